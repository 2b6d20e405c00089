/*
 * Checks the settings readers: the typed getters of ConfigUtils over a properties file written to
 * target, ConfigUtils.main, LoadConfig and PropertiesUtil. Each getter returns the file's value
 * when it parses, and the given default when the key is absent or the text does not parse.
 */
package com.seltanix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltanix.Stdout;
import com.seltanix.tmptask.PropertiesUtil;
import com.seltanix.tmptask.movienet.LoadConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Run from bin/, whose ../etc is the repository's etc/.
 */
public class SettingsTest {

    @Test
    public void configUtilsTypedGettersFallBackOnAbsentAndMalformedValues() throws Exception {
        // The file is rewritten on every run, so readFile sees exactly these seven keys.
        File file = new File("../target/settings-test.properties");
        Files.write(file.toPath(), List.of("int=12", "badInt=12a", "long=9000000000", "badLong=9.5", "bool=TRUE",
                "notBool=yes", "empty="));
        ConfigUtils config = ConfigUtils.getInstance();
        config.readFile(file);

        assertEquals(12, config.getIntProp("int", 0));
        // "12a" is not an int, so the default 7 comes back; "9.5" below falls back the same way
        // for longs.
        assertEquals(7, config.getIntProp("badInt", 7));
        assertEquals(7, config.getIntProp("absent", 7));
        // 9000000000 is above Integer.MAX_VALUE, so only the long getter can return it.
        assertEquals(9000000000L, config.getLongProp("long", 0));
        assertEquals(3L, config.getLongProp("badLong", 3));
        // "TRUE" is accepted whatever its case. "yes" reads as false and does not fall back to the
        // default true.
        assertTrue(config.getBoolProp("bool", false));
        assertFalse(config.getBoolProp("notBool", true));
        assertTrue(config.getBoolProp("absent", true));
        // An empty value comes back as the empty string; only an absent key gives the default.
        assertEquals("", config.getProp("empty", "default"));
        assertEquals("default", config.getProp("absent", "default"));
    }

    @Test
    public void configUtilsMainPrintsTheZooKeeperAddress() throws Exception {
        assertEquals("127.0.0.1:2181", Stdout.of(() -> ConfigUtils.main(new String[0])).trim());
    }

    @Test
    public void loadConfigReadsAFileAndGivesEmptySettingsForAMissingOne() {
        assertEquals("127.0.0.1:2181", LoadConfig.getInstance().getPro("../etc/zk.conf").getProperty("connectionArgs"));
        // A missing file gives empty settings, not an exception.
        assertTrue(LoadConfig.getInstance().getPro("../etc/missing.properties").isEmpty());
        assertEquals("500", PropertiesUtil.getProperty("crawlhuafenuser.requestInterval", "none"));
        assertEquals("none", PropertiesUtil.getProperty("absent", "none"));
    }
}
