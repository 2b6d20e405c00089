/*
 * Tests ZookeeperUtil and ZKCache against a ZooKeeper server started once in this JVM on port
 * 2181, with a fresh data folder on every run, so no nodes survive from earlier runs. startServer
 * runs the server on a daemon thread, waits until the port accepts a connection, and then creates
 * /crawler/sys/etc and its parents; each test adds its own nodes under that path. The nodes are
 * persistent and the server is shared, so no two tests may create the same path.
 */
package com.seltanix.zookeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.server.ServerConfig;
import org.apache.zookeeper.server.ZooKeeperServerMain;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs from bin/zk, whose ../../etc/zk.conf points ZookeeperUtil at 127.0.0.1:2181, where the
 * ZooKeeper server of the zookeeper jar is started.
 */
public class ZookeeperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerConfig config = new ServerConfig();
        // The nanoTime suffix gives each run an empty data folder under target.
        config.parse(new String[] {"2181", "../../target/zk-data-" + System.nanoTime()});
        Thread server = new Thread(() -> {
            try {
                new ZooKeeperServerMain().runFromConfig(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // As a daemon, the server thread does not keep the JVM alive once the tests end.
        server.setDaemon(true);
        server.start();
        // Polls every 100 ms until a socket to the port opens, since the creates below need a
        // listening server.
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 2181)) {
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        // Parents come first, because ZooKeeper creates a node only when its parent exists.
        for (String node : new String[] {"/crawler", "/crawler/sys", "/crawler/sys/etc"}) {
            create(node, "");
        }
    }

    private static void create(String path, String data) throws Exception {
        // The data is stored as the string's bytes in the platform charset, with an open ACL.
        // Creating a path that already exists throws.
        ZookeeperUtil.getInstance().create(path, data.getBytes(), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
    }

    @Test
    public void loadConfigReadsANodeAndGivesNullForAnAbsentOne() throws Exception {
        create("/crawler/sys/etc/hbase_site.xml", "<configuration/>");
        assertEquals("<configuration/>", ZookeeperUtil.loadConfig("/crawler/sys/etc/hbase_site.xml"));
        // A path that was never created gives null, not an exception.
        assertNull(ZookeeperUtil.loadConfig("/crawler/sys/etc/absent"));
    }

    @Test
    public void setDataIsReadBackAndFiresTheMonitorsWatcher() throws Exception {
        create("/crawler/sys/etc/watched", "v1");
        BlockingQueue<WatchedEvent> events = new ArrayBlockingQueue<WatchedEvent>(4);
        ZooKeeper zk = ZookeeperUtil.getInstance();
        // getDataAndMonitor returns the current value and registers the queue's add as the
        // watcher, so the next change to the node lands in events.
        assertEquals("v1", ZookeeperUtil.getDataAndMonitor("/crawler/sys/etc/watched", events::add, zk));

        ZookeeperUtil.setData("/crawler/sys/etc/watched", "v2");

        assertEquals("v2", ZookeeperUtil.loadConfig("/crawler/sys/etc/watched"));
        // The event is delivered on the client's own event thread, so the test waits up to 10
        // seconds for it.
        WatchedEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals("/crawler/sys/etc/watched", event.getPath());
        assertEquals(WatchedEvent.class, event.getClass());
        // An absent node gives null here as well.
        assertNull(ZookeeperUtil.getDataAndMonitor("/crawler/sys/etc/absent", events::add, zk));
    }

    @Test
    public void zkCacheReadsJsonNodesIntoMaps() throws Exception {
        create("/crawler/sys/etc/config", "{\"threadNum\":\"4\",\"site\":\"huafen\"}");
        create("/crawler/sys/etc/dbconfig.xml", "{\"url\":\"jdbc:mariadb://127.0.0.1/x\",\"pool\":5}");

        // The JSON object stored in the config node becomes a map with one entry per key.
        assertEquals("huafen", ZKCache.getConfigMap().get("site"));
        assertEquals(2, ZKCache.getConfigMap().size());
        // JSON numbers keep their type: pool is the Integer 5, not a string.
        assertEquals(5, ZKCache.getDBConfigMap().get("pool"));
        // The map is null while no weightconfig node exists.
        assertNull(ZKCache.getWeightConfigMap());
        create("/crawler/sys/etc/weightconfig", "not json");
        // Text that is not JSON also gives null.
        assertNull(ZKCache.loadWeightConfigMap());
        // Once setData stores valid JSON, getWeightConfigMap returns the parsed map, so the
        // earlier null result is not kept.
        ZookeeperUtil.setData("/crawler/sys/etc/weightconfig", "{\"title\":\"0.6\"}");
        assertTrue(ZKCache.getWeightConfigMap().containsKey("title"));
    }
}
