/*
 * Loads one properties resource from the classpath when the class is initialized, and answers
 * lookups from it, each with a default. The single instance is created by the static field, so
 * getInstance never loads anything itself. The city file path is read once, right after a
 * successful load.
 */
package com.fenvovel.address.util;

import com.televigation.log.TVCategory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class KDTreeConfig {
    private static final TVCategory LOG = (TVCategory) TVCategory.getInstance(KDTreeConfig.class);
    /**
     * Created during class initialization; a load failure is logged rather than thrown, so this
     * instance exists even with empty properties.
     */
    private static KDTreeConfig INSTANCE = new KDTreeConfig("/config/kdtree.properties");
    private Properties props = new Properties();
    private String sourceFile;

    public String getSourceFile() {
        return this.sourceFile;
    }

    private KDTreeConfig(String globalConfig) {
        try (InputStream in = KDTreeConfig.class.getResourceAsStream(globalConfig)) {
            if (in == null) {
                throw new FileNotFoundException(globalConfig);
            }
            this.props.load(in);
            init();
        } catch (IOException e) {
            // A missing file or a read failure is only logged. init is skipped, so sourceFile stays null.
            LOG.error(new StringBuffer().append("Cannot load configuration file:").append(globalConfig).toString(), e);
        }
    }

    private void init() {
        // The built-in path applies when the key is absent from a file that did load.
        this.sourceFile = getProperty("cities_file", "/storage/City_Centroid_Sort.csv");
    }

    public static KDTreeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The decimal instance ID is the key; for ID 3 with no entry "3" the result is
     * "address_capture3.properties".
     */
    public String getPropertyFileName(int instanceID) {
        return getProperty(Integer.toString(instanceID), new StringBuffer().append("address_capture").append(instanceID).append(".properties").toString());
    }

    public String getProperty(String key) {
        return this.props.getProperty(key, "");
    }

    public String getProperty(String key, String defaultValue) {
        return this.props.getProperty(key, defaultValue);
    }

    /**
     * Any failure returns defaultValue: a missing key (parseInt of null) or text such as "12x".
     */
    public int getProperty(String key, int defaultValue) {
        try {
            return Integer.parseInt(this.props.getProperty(key));
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public long getProperty(String key, long defaultValue) {
        try {
            return Long.parseLong(this.props.getProperty(key));
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
