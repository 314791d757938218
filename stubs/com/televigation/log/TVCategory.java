/*
 * Stand-in for the maker's own logging class, which no registry serves. It is a log4j logger:
 * getInstance hands back TVCategory instances kept in log4j's hierarchy, and log4j does the logging.
 */
package com.televigation.log;

import org.apache.log4j.Category;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class TVCategory extends Logger {
    private static final LoggerFactory FACTORY = new LoggerFactory() {
        public Logger makeNewLoggerInstance(String name) {
            return new TVCategory(name);
        }
    };

    protected TVCategory(String name) {
        super(name);
    }

    public static Category getInstance(String name) {
        return LogManager.getLogger(name, FACTORY);
    }

    public static Category getInstance(Class clazz) {
        return getInstance(clazz.getName());
    }
}
