/*
 * Tries a ReentrantLock without waiting and then with a two-second timeout, first while the lock
 * is free and then while a daemon thread holds it and never releases it. Each attempt prints
 * whether it got the lock, and unlocks only if it did, so a failed attempt never calls unlock.
 */
package com.seltanix.thread;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 在单独的任务中获取锁，避免竞争
 *
 */
public class AttemptLocking22 {

    private ReentrantLock lock = new ReentrantLock();

    public void untime(){
        // Returns at once. It gives true if the lock is free or if the current thread already
        // holds it, since the lock is reentrant.
        boolean caplock = lock.tryLock();

        try{
            System.out.println("tryLock() in untime:" + caplock);
        } finally {
            if (caplock){
                lock.unlock();
            }
        }
    }

    public void timed(){
        boolean caplock = false;
        try{
            caplock = lock.tryLock(2, TimeUnit.SECONDS);
        } catch (InterruptedException e){
            throw new RuntimeException();
        }

        try{
            System.out.println("tryLock() in timed:" + caplock);
        } finally {
            if (caplock){
                lock.unlock();
            }
        }
    }

    public static void main(String[] args) {
        final AttemptLocking22 al22 = new AttemptLocking22();
        al22.untime();
        al22.timed();

        new Thread(){
            {
                // 用于lock的线程只执行一次就会退出,将其设置为守护,就不会断继续执行
                setDaemon(true);
            }
            @Override
            public void run() {
                al22.lock.lock();
                // This thread already holds the lock, so tryLock in untime succeeds reentrantly:
                // the hold count goes 1 to 2 and back to 1, and the lock stays held.
                al22.untime();
                System.out.println("lock acquired and i will not release it");
            }
        }.start();

        try{
            // The pause lets the daemon thread take the lock first, so the untime call below
            // prints false and timed waits two seconds before printing false.
            TimeUnit.SECONDS.sleep(2);
        } catch (InterruptedException e){
            e.printStackTrace();
        }

        al22.untime();
        al22.timed();

    }
}
