/*
 * Loads properties once at class initialization from ../etc/config, a path relative to the working
 * directory. getProperty returns defaultValue for keys that are absent.
 */
package com.seltanix.tmptask;

import com.seltanix.tmptask.movienet.LoadConfig;

import java.util.Properties;

public class PropertiesUtil {

    private static Properties pro = LoadConfig.getInstance().getPro("../etc/config");

    public static String getProperty(String key, String defaultValue){
        return pro.getProperty(key, defaultValue);
    }
}
