/*
 * Runnable whose run method does nothing, so a thread started with it ends at once.
 */
package com.seltanix.nio;

public class Client implements Runnable {

    @Override
    public void run() {
    }
}
