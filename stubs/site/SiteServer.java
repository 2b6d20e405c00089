// Site stand-in: the public web sites the crawlers fetch cannot be reached here, so this small HTTP
// proxy answers a GET for http://HOST/PATH?QUERY with the file <pagesFolder>/HOST/PATH?QUERY
// (index.html for a path ending in / with no query, or no path at all), and 404 when there is no
// such file. Start it as: java site.SiteServer <port> <pagesFolder>, then run a program with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package site;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SiteServer {

	public static ServerSocket start(int port, final File pages) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					new Thread(() -> answer(s, pages)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	private static void answer(Socket s, File pages) {
		try (Socket socket = s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			URI uri = URI.create(in.readLine().split(" ")[1]);
			String host = uri.getHost();
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				if (host == null && line.toLowerCase().startsWith("host:")) {
					host = line.substring(5).trim();
				}
			}
			String path = uri.getRawPath();
			if (uri.getRawQuery() != null) {
				path += "?" + uri.getRawQuery();
			} else if (path.isEmpty() || path.endsWith("/")) {
				path += "/index.html";
			}
			File file = new File(new File(pages, host), path);
			System.out.println("site stand-in: GET " + uri + (file.isFile() ? "" : " -> 404"));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			OutputStream out = socket.getOutputStream();
			out.write(((file.isFile() ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
					+ "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		ServerSocket server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("site stand-in on 127.0.0.1:" + server.getLocalPort() + " serving " + args[1]);
		Thread.currentThread().join();
	}
}
