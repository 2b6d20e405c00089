// Site stand-in: the public web sites the crawlers fetch cannot be reached here, so this small HTTP
// proxy answers a GET for http://HOST/PATH?QUERY with the file <pagesFolder>/HOST/PATH?QUERY
// (index.html for a path ending in / with no query), and 404 when there is no such file.
// Start it as: java site.SiteServer <port> <pagesFolder>, then run a program with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class SiteServer {

	public static HttpServer start(int port, final File pages) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", (HttpExchange ex) -> {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			String path = uri.getRawPath();
			if (uri.getRawQuery() != null) {
				path += "?" + uri.getRawQuery();
			} else if (path.endsWith("/")) {
				path += "index.html";
			}
			File file = new File(new File(pages, host), path);
			System.out.println("site stand-in: GET " + uri + (file.isFile() ? "" : " -> 404"));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			ex.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("site stand-in on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
	}
}
