/*
 * Listens on port 8821 and calls SocketUtil.receiveFile for each accepted connection before
 * accepting the next. Any exception, including a failure to bind the port, ends the server.
 */
package com.seltanix.util.uploadFileBySocket;

import java.net.ServerSocket;
import java.net.Socket;

public class Server {
	int port = 8821;
	public static final String SAVE_PATH = "/home/crawl/crawl_tcl/service/";

	void start() {
		Socket s = null;
		try {
			ServerSocket ss = new ServerSocket(port);
			while (true) {
				s = ss.accept();
				System.out.println("建立socket链接");
				SocketUtil.receiveFile(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] arg) {
		new Server().start();
	}
}
