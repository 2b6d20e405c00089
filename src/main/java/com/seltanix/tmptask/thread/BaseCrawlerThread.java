/*
 * Base for crawler workers. Each worker loops forever, taking tasks from the shared WorkQueue and
 * downloading the task URL. Empty responses are skipped, and the subclass's filter decides whether
 * to continue. An accepted page has &quot; and &nbsp; replaced, goes to the parser registered
 * under cid|task type, and the thread then sleeps for Constants.requestInterval. Exceptions are
 * logged and the loop goes on to the next task.
 */
package com.seltanix.tmptask.thread;

import com.bfd.crawler.download.httclient43.crawler.httpclient.Crawl4HttpClient;
import com.bfd.crawler.utils.ThreadUtils;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.ParserFactory;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.utils.JsonUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import org.apache.log4j.Logger;

public abstract class BaseCrawlerThread implements Runnable {
	private static Logger log = Logger.getLogger(BaseCrawlerThread.class);
	/**
	 * Site id joined with the task type to form the parser key, e.g. cid "7" and type "list" give
	 * "7|list".
	 */
	String cid;

	public BaseCrawlerThread(String cid) {
		this.cid = cid;
	}

	/**
	 * 对html进行过滤
	 * 
	 * @param task
	 * @param html
	 * @return true 可以继续解析，false 无法进行解析
	 */
	public abstract boolean filter(String url, String html, Task task);

	@Override
	public void run() {
		String url = "";
		String html = "";
		long interval = Constants.requestInterval;
		while (true) {
			try {
				log.info(ThreadUtils.getCurrentThreadName() + " workqueue size is " + WorkQueue.getQueueSize());
				Task task = WorkQueue.queue.take();
				url = task.getUrl();
				
				log.info(Utils.getCurrentThreadName() + " start crawl url：" + url);
				html = Crawl4HttpClient.getHtmlByDefaultHeader(task.getUrl());
				// Blank pages and pages the filter rejects skip the sleep, so the next task is
				// taken at once.
				if (html == null || html.trim().length() == 0) {
					continue;
				}
				if (filter(task.getUrl(), html, task)) {
					html = html.replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ");
					ParserFactory.getParser(cid + "|" + task.getType()).parseHtml(html, task);
					Thread.sleep(interval);
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.error(Utils.getCurrentThreadName() + " error url is " + url, e);
			}
		}
	}

	public static void main(String[] args) {
		String url = " http://vip.1905.com/list/t_3/p35o6.shtml";
		String[] html = new MyCrawler().get(url);
		System.out.println(JsonUtil.toJSONString(html));
	}
}
