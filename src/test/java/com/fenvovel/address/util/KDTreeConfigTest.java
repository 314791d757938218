/*
 * Checks KDTreeConfig's singleton lookups: typed getters return the parsed setting, or the given
 * default when the setting is missing or unparsable; a missing plain lookup gives an empty string;
 * and file names follow the instance number.
 */
package com.fenvovel.address.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KDTreeConfigTest {
    private final KDTreeConfig config = KDTreeConfig.getInstance();

    @Test
    public void lookupsReadTheSettingsAndFallBackOnDefaults() {
        assertEquals("src/test/resources/cities.csv", config.getSourceFile());
        assertEquals("", config.getProperty("missing"));
        assertEquals("d", config.getProperty("missing", "d"));
        assertEquals(7, config.getProperty("not_a_number", 7));
        assertEquals(8L, config.getProperty("not_a_number", 8L));
        assertEquals(12, config.getProperty("count", 0));
        assertEquals(12L, config.getProperty("count", 0L));
    }

    @Test
    public void propertyFileNameIsTheInstanceKeyOrItsDefault() {
        assertEquals("custom7.properties", config.getPropertyFileName(7));
        // With no key for instance 3, the name follows the default pattern.
        assertEquals("address_capture3.properties", config.getPropertyFileName(3));
    }
}
