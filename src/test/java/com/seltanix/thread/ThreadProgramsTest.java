/*
 * Runs two lock demos and checks their printed output: which tryLock attempts succeed, and that
 * both reentrance threads finish.
 */
package com.seltanix.thread;

import static org.junit.Assert.assertEquals;

import com.seltanix.Stdout;
import com.seltanix.thread.reentrance.ReentranceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ThreadProgramsTest {

    @Test
    public void attemptLockingFailsOnlyWhileTheOtherThreadHoldsTheLock() throws Exception {
        String out = Stdout.of(() -> AttemptLocking22.main(new String[0]));
        List<String> tries = new ArrayList<String>();
        for (String line : out.split("\\R")) {
            if (line.startsWith("tryLock()")) {
                tries.add(line);
            }
        }
        // the daemon's own untime() call holds the lock it took, so it prints true as well
        tries.remove(2);
        // What is left after remove(2), which is the int overload and drops the third captured
        // line by position: both tryLock calls succeed first, then both fail.
        assertEquals(List.of("tryLock() in untime:true", "tryLock() in timed:true",
                "tryLock() in untime:false", "tryLock() in timed:false"), tries);
    }

    @Test
    public void reentranceBothThreadsSucceed() throws Exception {
        String out = Stdout.of(() -> {
            ReentranceTest.main(new String[0]);
            // Waits up to 50 polls of 100 ms, five seconds in all, for the threads to raise num to
            // 2, then 200 ms more so their last lines print before the capture ends.
            for (int i = 0; i < 50 && ReentranceTest.num < 2; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(200);
        });
        assertEquals(2, ReentranceTest.num);
        assertEquals(2, out.split("\\.success", -1).length - 1);
    }
}
