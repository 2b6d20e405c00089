/*
 * Reads a forum list page and queues one task per thread link found. It takes the first link in
 * the first header cell of each row body of the forum table. It keeps only hrefs ending in "html",
 * prefixes them with the site root and queues them with type TASK_TYPE_REPLY_17k. parseHtml always
 * returns null.
 */
package com.seltanix.tmptask.k17.parser;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class K17ListParser implements Iparser {
	
	
	private static Logger log = Logger.getLogger(K17ListParser.class);

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		try {
			// The first anchor of the first th in the first row of each tbody, within the table
			// whose summary is forum_724.
			String tbody2xpath = "//table[@summary='forum_724']/tbody/tr[1]/th[1]/a[1]";
			Object[] tbodys = root.evaluateXPath(tbody2xpath);
			int total = 0;
			String url = "";
			for (Object tbody : tbodys) {
				TagNode a = (TagNode) tbody;
				url = a.getAttributeByName("href").trim();
				// Other hrefs are skipped and not counted.
				if (url.endsWith("html")) {
					// The href is taken as relative, so the site root is prepended.
					url = "http://bbs.17k.com/" + url;
					log.info("url:" + url);
					Task itemTask = new Task();
					itemTask.setUrl(url);
					itemTask.setType(Constants.TASK_TYPE_REPLY_17k);
					WorkQueue.putTask(itemTask);
					total++;
				}
			}
			// The logged total is the number of queued tasks, not the number of anchors matched.
			log.info("url:" + task.getUrl() + " get itemurl " + total);			
		} catch (XPatherException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static void main(String[] args) {
		String url = "http://bbs.17k.com/forum-724-1.html";
		String html = new MyCrawler().get(url)[1];
		Task task = new Task();
		task.setUrl(url);
		new K17ListParser().parseHtml(html, task);
	}

}
