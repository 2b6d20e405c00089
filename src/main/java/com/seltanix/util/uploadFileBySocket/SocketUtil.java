/*
 * Sends one file over a socket and receives it on the other end, with each side closing the socket
 * when it is done, so one connection carries exactly one file.
 */
package com.seltanix.util.uploadFileBySocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The file travels as its name (writeUTF), its length (writeLong) and then its bytes.
 */
public class SocketUtil {

	/**
	 * Writes the header, then streams the file's bytes to the socket; the finally block closes the
	 * socket whether or not the send succeeds.
	 */
	public static void sendFileBySocket(Socket socket, String filePath) throws IOException {
		File file = new File(filePath);
		try (InputStream in = new FileInputStream(file);
				DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
			out.writeUTF(file.getName());
			out.writeLong(file.length());
			in.transferTo(out);
			out.flush();
		} finally {
			socket.close();
		}
	}

	/**
	 * Saves the received file as Server.SAVE_PATH + name, creating the folder, and closes the
	 * socket.
	 */
	public static void receiveFile(Socket socket) throws IOException {
		try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
			String name = in.readUTF();
			long length = in.readLong();
			new File(Server.SAVE_PATH).mkdirs();
			try (OutputStream out = new FileOutputStream(Server.SAVE_PATH + name)) {
				byte[] buf = new byte[8192];
				long left = length;
				while (left > 0) {
					// Reads at most the bytes still owed, so nothing past the announced length is
					// consumed; for a 20000-byte file the reads ask for 8192, 8192, then 3616.
					int n = in.read(buf, 0, (int) Math.min(buf.length, left));
					if (n < 0) {
						throw new IOException("connection closed after " + (length - left) + " of " + length + " bytes");
					}
					out.write(buf, 0, n);
					left -= n;
				}
			}
			System.out.println("接收完成，文件存为" + Server.SAVE_PATH + name + "，长度" + length);
		} finally {
			socket.close();
		}
	}
}
