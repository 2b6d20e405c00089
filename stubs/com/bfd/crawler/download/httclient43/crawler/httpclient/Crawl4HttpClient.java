// Stand-in for the crawler library's HttpClient 4.3 downloader, which no registry serves: a plain
// HTTP GET with a browser-like User-Agent, through the JVM's http.proxyHost/http.proxyPort.
package com.bfd.crawler.download.httclient43.crawler.httpclient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Crawl4HttpClient {

	private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * The page decoded with the charset the response names (UTF-8 when none); "" on any failure
	 * or non-2xx status.
	 */
	public static String getHtmlByDefaultHeader(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:120.0) Gecko/20100101 Firefox/120.0");
			if (conn.getResponseCode() / 100 != 2) {
				return "";
			}
			Matcher m = CHARSET.matcher(String.valueOf(conn.getContentType()));
			String charset = m.find() ? m.group(1) : "UTF-8";
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), charset);
			}
		} catch (Exception e) {
			return "";
		}
	}
}
