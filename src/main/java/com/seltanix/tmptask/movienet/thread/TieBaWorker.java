/*
 * Crawler worker that lets a page go on to parsing only when the first anchor with class
 * plat_title_h3 reads exactly 华为荣耀吧. An XPath error, a missing anchor or any other exception
 * during the check lets the page through instead of dropping it.
 */
package com.seltanix.tmptask.movienet.thread;

import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.thread.BaseCrawlerThread;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class TieBaWorker extends BaseCrawlerThread {
	private static Logger log = Logger.getLogger(TieBaWorker.class);

	public TieBaWorker(String cid) {
		super(cid);
	}

	@Override
	public boolean filter(String url, String html, Task task) {
		// The task's URL, not the url argument, is passed on; it is used only in log and console
		// output.
		return checkIsHuaWei(html, task.getUrl());
	}

	// 该页面是否是华为荣耀吧
	public static boolean checkIsHuaWei(String html, String url) {
		try {
			HtmlCleaner cleaner = new HtmlCleaner();
			TagNode root = cleaner.clean(html);
			Object[] objs = root.evaluateXPath("//a[@class='plat_title_h3']");

			// With no matching anchor, objs is empty and this throws; the generic catch below then
			// returns true.
			TagNode node = (TagNode) objs[0];
			String name = node.getText().toString().trim();
			if (name.equals("华为荣耀吧"))
				return true;
			else {
				System.out.println("url:" + url + ". is not 华为荣耀吧");
				return false;
			}
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error("error url is " + url + ".html is " + html);
			System.out.println("error url is " + url + ".html is " + html);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("error url is " + url + ".html is " + html);
			System.out.println("error url is " + url + ".html is " + html);
			return true;
		}
	}
}
