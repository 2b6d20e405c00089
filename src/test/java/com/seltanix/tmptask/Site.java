package com.seltanix.tmptask;

import java.io.File;
import java.net.ServerSocket;

import site.SiteServer;

/**
 * Starts the site stand-in on the sample pages of stubs/ and points the JVM's proxy at it.
 */
public class Site {

    public static ServerSocket start() throws Exception {
        ServerSocket server = SiteServer.start(0, new File("../stubs/pages"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return server;
    }

    /**
     * Starts a worker on a daemon thread, as the crawler starts do, with a short pause per page.
     */
    public static void startWorker(Runnable worker) {
        Constants.requestInterval = 10;
        Thread t = new Thread(worker);
        t.setDaemon(true);
        t.start();
    }
}
