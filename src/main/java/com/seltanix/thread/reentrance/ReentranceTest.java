/*
 * Two threads run one shared Runnable. Each waits up to three seconds for a fair lock and then
 * increments the shared static num. A thread that gets no lock in time prints a time-out message
 * and leaves num unchanged.
 */
package com.seltanix.thread.reentrance;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ReentranceTest {

    public static int num = 0;

    /**
     * A fair lock (true) hands the lock to the longest-waiting thread, not to whichever thread
     * asks last.
     */
    public static ReentrantLock lock = new ReentrantLock(true);

    /**
     * 处理失败超时的机制
     * @param args
     */
    public static void main(String[] args) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                addNum();
            }

            public void addNum(){
                boolean getLock = false;
                try {
                    getLock = lock.tryLock(3, TimeUnit.SECONDS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // If tryLock is interrupted, getLock stays false, so an interrupted thread also
                // reports a time-out.
                if(!getLock){
                    System.out.println("threadname:" + Thread.currentThread().getName() + ".time out");
                    return;
                }
                try{
                    num++;
                } catch (Exception e){
                    return;
                } finally {
                    System.out.println("threadname:" + Thread.currentThread().getName() + ".success");
                    // This is reached only after the lock was acquired, because the early return
                    // above comes before the try. Each successful tryLock is therefore matched by
                    // exactly one unlock.
                    lock.unlock();
                }
            }
        };

        new Thread(run).start();
        new Thread(run).start();
    }
}
