/*
 * Keeps a server address and, once CreateConnection has opened it, the socket; getSocket returns
 * null before that call.
 */
package com.seltanix.util.uploadFileBySocket;

import java.io.IOException;
import java.net.Socket;

public class ClientSocket {
	private String ip;
	private int port;
	private Socket socket = null;

	public ClientSocket(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public void CreateConnection() throws IOException {
		socket = new Socket(ip, port);
	}

	public Socket getSocket() {
		return socket;
	}
}
