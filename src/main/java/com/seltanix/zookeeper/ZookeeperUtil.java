/*
 * Keeps one static ZooKeeper client shared by all callers and reads or writes node data through
 * it. getInstance creates the client lazily through init, which reads connectionArgs from a config
 * file, opens a session and waits up to sessionTimeout for it to connect. loadConfig and setData
 * both go through getInstance, while getDataAndMonitor uses whatever client it is given and leaves
 * a watcher on the node. When a session expires, the connection watcher closes the client and
 * stores a new one in the same static field. KeeperException and InterruptedException are printed
 * and give a null result instead of being thrown.
 */
package com.seltanix.zookeeper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.Stat;

public class ZookeeperUtil {

    private static final Log LOG = LogFactory.getLog(ZookeeperUtil.class);
    private static ZooKeeper zk = null;
    /**
     * Remains "" if zk.conf cannot be read or has no connectionArgs entry.
     */
    private static String connectString = "";
    /**
     * The same 2000 ms serves as the session timeout and as the limit on the first connection
     * wait.
     */
    private static final int sessionTimeout = 2000;

    /**
     * get zookeeper connection instance
     * 
     * @return ZooKeeper
     */
    public static ZooKeeper getInstance() {
        // The client is created on the first call only; later calls return the stored client,
        // including one that was swapped in after a session expired.
        if (ZookeeperUtil.zk == null) {
            ZookeeperUtil.zk = init();
        }

        return ZookeeperUtil.zk;
    }

    /**
     * init zookeeper: load configuration information <br>
     * and set a watcher on the zookeeper connection
     * 
     * @return ZooKeeper
     */
    private static ZooKeeper init() {
        Properties properties = new Properties();
        // The relative path is resolved against the process working directory. Try-with-resources
        // closes the stream even if load fails.
        try (InputStream is = new BufferedInputStream(new FileInputStream("../../etc/zk.conf"))) {
            properties.load(is);
            Object obj = properties.get("connectionArgs");
            connectString = obj == null ? "" : obj.toString();

        } catch (FileNotFoundException fne) {
            // On a missing file, init goes on and connects with the current connectString.
            LOG.info("ZookeeperUtil:zk.conf not exist");
            fne.printStackTrace();
        }
        catch (IOException ie) {
            LOG.info("ZookeeperUtil:zk init IO's problems");
            ie.printStackTrace();
        }
        // The ZooKeeper constructor returns before the session is up. This latch makes init wait
        // for the first SyncConnected event, at most sessionTimeout milliseconds.
        final CountDownLatch connectionLatch = new CountDownLatch(1);
        try {
            // The watcher receives every connection state change for this client, not only the
            // first one.
            zk = new ZooKeeper(connectString, sessionTimeout, new Watcher() {

                @Override
                public void process(WatchedEvent event) {
                    Event.KeeperState stat = event.getState();
                    if (stat == Event.KeeperState.SyncConnected) {
                        // Only the first SyncConnected releases the wait. Later reconnects count
                        // down a latch that is already at zero, which has no effect.
                        connectionLatch.countDown();
                    }
                    else if (stat == Event.KeeperState.AuthFailed) {

                    }
                    else if (stat == Event.KeeperState.Disconnected) {

                    }
                    else if (stat == Event.KeeperState.Expired) {
                        // 会话过期后不断重试，直到重新建立连接
                        while (true) {
                            // The loop runs on the client's event thread and retries at once, with
                            // no delay, until a new client is built.
                            try {
                                zk.close();
                                // Passes this same watcher to the new client, so later expiries of
                                // the new session are handled the same way. Its SyncConnected
                                // event reaches the spent latch and changes nothing.
                                zk = new ZooKeeper(connectString, sessionTimeout, this);
                                break;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            });
        } catch (IOException ie) {
            LOG.info("ZookeeperUtil:zk init process IO's problems");
            ie.printStackTrace();
        }
        try {
            // Without a session by then the client is returned unconnected (null if it could not be
            // made), and its calls fail until it connects.
            if (!connectionLatch.await(sessionTimeout, TimeUnit.MILLISECONDS)) {
                LOG.info("ZookeeperUtil: no zookeeper connection within " + sessionTimeout + " ms");
                // On timeout the client is returned as is; the ZooKeeper client may still finish
                // connecting in the background.
                return zk;
            }
        } catch (InterruptedException ie) {
            LOG.info("ZookeeperUtil:zk init Interrupted problems");
            ie.printStackTrace();
        }
        LOG.info("ZookeeperUtil: the success for geting the zookeeper connection instance");
        return zk;
    }

    /**
     * load config information from zookeeper.
     * 
     * @param nodePath
     *            such as "/crawler/sys/etc/hbase_site.xml"
     * @return config
     */
    public static String loadConfig(String nodePath) {
        // Stores the result back into the static field, which getInstance already holds.
        zk = ZookeeperUtil.getInstance();
        String data = null;
        try {
            // A null Stat means the node does not exist. Passing false leaves no watch on it.
            if (zk.exists(nodePath, false) == null) {
                LOG.error("config:" + nodePath + " not exist");
                return data;
            }
            byte temp[] = zk.getData(nodePath, false, null);
            // Decodes the bytes with the platform default charset.
            data = new String(temp);

        } catch (KeeperException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        return data;
    }

    /**
     * The existence check sets no watch, but getData registers the given watcher. ZooKeeper
     * watches fire once, so the caller must read again to keep monitoring the node.
     */
    public static String getDataAndMonitor(String nodePath, Watcher watcher, ZooKeeper zk) {

        String data = null;
        try {
            if (zk.exists(nodePath, false) == null) {
                System.out.println("config:" + nodePath + " not exist");
                return data;
            }
            byte temp[] = zk.getData(nodePath, watcher, null);

            data = new String(temp);

        } catch (KeeperException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        return data;
    }

    /**
     * set data
     * 
     * @param path
     *            node path
     * @param data
     *            node data
     * @return
     */
    public static Stat setData(String path, String data) {
        zk = ZookeeperUtil.getInstance();
        Stat rs = null;
        try {
            // Version -1 matches any node version, so this overwrites the node without a version
            // check. A missing node raises KeeperException, which is printed and gives null. The
            // string is encoded with the platform default charset.
            rs = zk.setData(path, data.getBytes(), -1);
        } catch (KeeperException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        return rs;

    }

    /**
     * Reads one configuration node and prints it, which exercises init and loadConfig together.
     */
    public static void main(String args[]) {
        String hbaseConfig = ZookeeperUtil.loadConfig("/crawler/sys/etc/hbase_site.xml");
        System.out.println(hbaseConfig);

    }
}
