/*
 * Base class that offers subclasses an int counter, and a countdown that busy-polls the clock
 * until more than 5000 ms have passed.
 */
package com.seltanix.thread;

/**
 * <p>
 *      中断的辅助类
 * </p>
 *
 */
abstract class SampleSupport {

    protected int counter;

    public void startTheCountdown(){
        long currentTime = System.currentTimeMillis();
        long diff;
        do {
            diff = System.currentTimeMillis() - currentTime;

        } while (diff <= 5000);
    }
}
