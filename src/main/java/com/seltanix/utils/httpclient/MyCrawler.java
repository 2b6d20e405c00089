package com.seltanix.utils.httpclient;

import com.seltanix.utils.httpclient.getweibocookie.SystemParas;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HTTP GET through HttpURLConnection, so the JVM's http.proxyHost and http.proxyPort apply.
 */
public class MyCrawler {

	private static final Pattern pCharset = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns {charset, page}: the charset the page was decoded with (the response's, else
	 * SystemParas.default_encoding) and the page, which is "" on any failure or non-2xx status.
	 */
	public String[] get(String url) {
		String charset = SystemParas.default_encoding;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
			int status = conn.getResponseCode();
			Matcher m = pCharset.matcher(String.valueOf(conn.getContentType()));
			if (m.find()) {
				charset = m.group(1);
			}
			if (status < 200 || status >= 300) {
				return new String[] { charset, "" };
			}
			try (InputStream in = conn.getInputStream()) {
				return new String[] { charset, new String(in.readAllBytes(), charset) };
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new String[] { charset, "" };
		}
	}
}
