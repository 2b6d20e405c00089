/*
 * Fetches one 17k forum thread page and prints the second element of the crawler's result, the
 * HTML, to standard output.
 */
package com.seltanix.tmptask.k17;

import com.seltanix.utils.httpclient.MyCrawler;

public class Test {

	public static void main(String[] args) {
		String url = "http://bbs.17k.com/thread-3239983-1-3.html";
		MyCrawler crawler = new MyCrawler();
		String html = crawler.get(url)[1];
		System.out.println(html);
	}
	
}
