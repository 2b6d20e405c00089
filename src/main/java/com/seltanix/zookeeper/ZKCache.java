/*
 * Caches three configuration maps that are read from fixed ZooKeeper nodes and parsed by
 * JsonUtils.parseObject. Each synchronized getter loads its map on its first call and keeps it in
 * a static field. If loading gives null because the node is missing, the read failed or parsing
 * threw, the field stays null and the next call tries again. The load methods themselves read
 * ZooKeeper on every call.
 */
package com.seltanix.zookeeper;

import com.bfd.parse.utils.JsonUtils;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZKCache {

    /**
     * Logs to the logger named "schedule", not to one named after this class.
     */
    public static final Log LOG = LogFactory.getLog("schedule");

    private static Map<String, String> configMap = null;
    private static Map<String, String> weightConfigMap = null;
    private static Map<String, Object> dbconfigMap = null;

    /**
     * Static synchronized methods share the class lock, so a slow ZooKeeper load in one getter
     * blocks the other two getters.
     */
    public static synchronized Map<String, String> getConfigMap() {
        if (configMap == null) {
            configMap = loadConfigMap();
            LOG.info("success to load config from zk...");
        }

        return configMap;
    }

    public static synchronized Map<String, String> getWeightConfigMap() {
        if (weightConfigMap == null) {
            weightConfigMap = loadWeightConfigMap();
            LOG.info("success to load weightconfig from zk...");
        }

        return weightConfigMap;
    }

    public static synchronized Map<String, Object> getDBConfigMap() {
        if (dbconfigMap == null) {
            dbconfigMap = loadDBConfigMap();
            LOG.info("success to load dbconfig.xml from zk...");
        }

        return dbconfigMap;
    }

    private static Map<String, String> loadConfigMap() {
        String iceConfig = "/crawler/sys/etc/config";
        String data = ZookeeperUtil.loadConfig(iceConfig);
        if (data == null) {
            return null;
        }

        Map<String, String> map = null;
        try {
            // A parse exception is printed and leaves map null, which the getter treats as not
            // loaded yet.
            map = JsonUtils.parseObject(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return map;

    }

    public static Map<String, String> loadWeightConfigMap() {
        String wcConfig = "/crawler/sys/etc/weightconfig";
        String data = ZookeeperUtil.loadConfig(wcConfig);
        if (data == null) {
            return null;
        }

        Map<String, String> map = null;
        try {
            map = JsonUtils.parseObject(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return map;

    }

    /**
     * The node's content is parsed as JSON, like the other two nodes.
     */
    public static Map<String, Object> loadDBConfigMap() {
        String dbConfig = "/crawler/sys/etc/dbconfig.xml";
        String data = ZookeeperUtil.loadConfig(dbConfig);
        if (data == null) {
            return null;
        }

        Map<String, Object> map = null;
        try {
            map = JsonUtils.parseObject(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return map;

    }

}
