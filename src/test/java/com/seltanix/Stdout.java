/*
 * Swaps System.out and System.err for one shared buffer while the body runs, so the returned text
 * keeps the order in which both streams were written.
 */
package com.seltanix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a piece of code and returns what it printed on System.out and System.err.
 */
public class Stdout {

    public interface Body {
        void run() throws Exception;
    }

    public static String of(Body body) throws Exception {
        PrintStream old = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream both = new PrintStream(buf, true, "UTF-8");
        System.setOut(both);
        System.setErr(both);
        try {
            body.run();
        } finally {
            // Restored in finally, so a throwing body does not leave later tests writing into the
            // buffer.
            System.setOut(old);
            System.setErr(oldErr);
        }
        String out = buf.toString(StandardCharsets.UTF_8);
        old.print(out);
        return out;
    }
}
