package com.seltanix.zookeeper;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Runs in a JVM of its own from bin/zk, with no ZooKeeper server on 127.0.0.1:2181.
 */
public class ZookeeperNoServerTest {

    @Test(timeout = 30000)
    public void loadConfigGivesNullWhenNoServerAnswers() {
        assertNull(ZookeeperUtil.loadConfig("/crawler/sys/etc/hbase_site.xml"));
    }
}
