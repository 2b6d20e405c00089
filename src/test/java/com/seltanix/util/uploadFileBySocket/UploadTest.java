package com.seltanix.util.uploadFileBySocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seltanix.Stdout;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The client sends the file PARSER_PATH of the working folder to -Dupload.ip, port 8821. The
 * methods run in name order: the server is started by the second one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UploadTest {

    private final File sent = new File(UploadFileClient.PARSER_PATH);
    private final File saved = new File(Server.SAVE_PATH + sent.getName());

    @After
    public void clean() {
        sent.delete();
        saved.delete();
    }

    @Test
    public void clientWithNoServerPrintsItsFailureAndSendsNothing() throws Exception {
        Files.write(sent.toPath(), new byte[] {1, 2, 3});
        System.setProperty("upload.ip", "127.0.0.1");

        String out = Stdout.of(UploadFileClient::new);

        assertEquals("连接服务器失败!", out.trim());
        assertFalse(saved.exists());
    }

    @Test
    public void uploadsSaveTheSentBytes() throws Exception {
        System.setProperty("upload.ip", "127.0.0.1");
        Thread server = new Thread(() -> Server.main(new String[0]));
        server.setDaemon(true);
        server.start();
        // a probe connection would end the server, which stops at its first failed receive
        Thread.sleep(1000);
        for (int size : new int[] {20000, 70001}) {
            byte[] bytes = new byte[size];
            new Random(size).nextBytes(bytes);
            Files.write(sent.toPath(), bytes);
            saved.delete();

            new UploadFileClient();

            for (int i = 0; i < 50 && saved.length() < size; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(100);
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        }
    }
}
