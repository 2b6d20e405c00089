/*
 * Turns a forum list page into further crawl tasks and lines in a stats file. parseHtml cleans the
 * page once, queues the thread links, then passes the same tree to getListPage, getSubList and
 * getReplys2Clicks in that order. Each helper catches its own XPath errors, so an XPath failure in
 * one does not stop the next. Every URL queued or written here goes through HuafenUtils.formatUrl
 * first, and totalNum is the only state shared across calls.
 */
package com.seltanix.tmptask.huafen.parser;

import com.bfd.crawler.utils.FileUtil;
import com.bfd.crawler.utils.JsonUtils;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.huafen.HuafenUtils;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

/**
 * Parses a forum list page. It queues an item task per thread link and a list task per pager link
 * and per sub-forum link, and appends view and reply counts to a file.
 */
public class HuaFenListParser implements Iparser {
	/**
	 * Static and atomic, so it adds up thread links over every list page that any worker thread
	 * parses in this JVM.
	 */
	public static AtomicLong totalNum = new AtomicLong();
	private static Logger log = Logger.getLogger(HuaFenListParser.class);
	public static Pattern pList = Pattern
			.compile("<a\\s+?class=\"s xst\"[\\s\\S]*?href=\"(.*?)\"");

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		try {
			HtmlCleaner cleaner = new HtmlCleaner();
			TagNode root = cleaner.clean(html);
			// Only the first matching table is searched for thread links.
			Object[] tableObjs = root.evaluateXPath("//table[@id='threadlisttableid']");
			// A page without the thread table has no thread links, but its pager and sub-forum
			// links are still read.
			Object[] hrefObjs = tableObjs.length == 0 ? new Object[0] : ((TagNode) tableObjs[0]).evaluateXPath(".//a[@class='s xst']");
			for (int i = 0; i < hrefObjs.length; i++) {
				String tempUrl = ((TagNode) hrefObjs[i]).getAttributeByName("href");
				Task itemTask = new Task();
				itemTask.setUrl(HuafenUtils.formatUrl(tempUrl));
				itemTask.setType(Constants.TASK_TYPE_ITEM);
				WorkQueue.putTask(itemTask);
			}
			log.info(Utils.getCurrentThreadName() + " url:" + task.getUrl()
					+ ".get items size is " + hrefObjs.length);
			// Added after the queuing loop, so the total counts links that were queued even if a
			// later helper fails.
			totalNum.addAndGet(hrefObjs.length);
			log.info(Utils.getCurrentThreadName() + " now total totalNum is "
					+ totalNum);
			getListPage(root, task.getUrl());
			getSubList(root, task.getUrl());
			getReplys2Clicks(root, task);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error("error url : " + task.getUrl());
		}
		// No result map is returned; all output goes to the work queue and the stats file.
		return null;
	}

	private void getReplys2Clicks(TagNode root, Task task) {
		try {
			// Each tbody of the thread table is read on its own; when there is no tbody, nothing
			// is written.
			Object[] tbodys = root.evaluateXPath("//table[@id='threadlisttableid']/tbody");
			if (tbodys.length == 0) {
				return;
			}
			for (Object tbody : tbodys) {
				TagNode tableTag = (TagNode) tbody;
				Object[] replys = tableTag.evaluateXPath("//span[@class='thd-ico thd-replies']");
				Object[] clicks = tableTag.evaluateXPath("//span[@class='thd-ico thd-view']");
				Object[] as = tableTag.evaluateXPath("//a[@class='s xst']");
				// A tbody missing any one of the reply count, the view count or the title link is
				// skipped, so a line is written only when all three are found.
				if(replys.length == 0 || clicks.length == 0 || as.length == 0) {
					continue;
				}
				String reply = ((TagNode) replys[0]).getText().toString();
				String click = ((TagNode) clicks[0]).getText().toString();
				String a = HuafenUtils.formatUrl(((TagNode)as[0]).getAttributeByName("href"));
				// Columns are list URL, thread URL, view count, then reply count; for 350 views
				// and 12 replies the line ends "\t350\t12\n", with views before replies.
				String rs = task.getUrl() + "\t" +a  + "\t" + click+ "\t" + reply+"\n";
				// Lines are appended, so repeated runs keep adding lines to huafenInfoCount.
				FileUtil.appendToFile("huafenInfoCount", rs);
				log.info(rs);
			}
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error("error url : " + task.getUrl());
		}
	}

	private void getSubList(TagNode root, String url) {
		try {
			Object[] objs = root.evaluateXPath("//div[@class='bm_c']");
			// Without a bm_c block there is no sub-forum section, and nothing is queued.
			if (objs.length == 0) {
				return;
			}
			TagNode table = (TagNode) objs[0];
			// Takes only the first link of each sub-forum cell and queues it as a list task.
			objs = table.evaluateXPath("//td[@class='fl_g']/dl[1]/dt[1]/a[1]");
			for (Object obj : objs) {
				TagNode a = (TagNode) obj;
				String subUrl = a.getAttributeByName("href");
				Task itemTask = new Task();
				itemTask.setUrl(HuafenUtils.formatUrl(subUrl));
				// Queued as list tasks, the same type as pager links, not as item tasks.
				itemTask.setType(Constants.TASK_TYPE_LIST);
				WorkQueue.putTask(itemTask);
				log.info("get sublisturltask:" + JsonUtils.toJSONString(itemTask));
			}
			log.info(Utils.getCurrentThreadName() + "url:" + url + " get sublist task count is " + objs.length);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error("error url : " + url);
		}
	}

	private void getListPage(TagNode root, String url) {
		try {
			// Only the first pg block is read, and every anchor in it becomes a new list task,
			// including pages already seen; nothing here removes duplicates.
			Object[] objs = root.evaluateXPath("//div[@class='pg']");
			if (objs == null || objs.length == 0) {
				log.info(Utils.getCurrentThreadName() + " url:" + url + ".no page!");
				return;
			}
			Object[] hrefs = ((TagNode) objs[0]).evaluateXPath(".//a");
			for (int i = 0; i < hrefs.length; i++) {
				String tempUrl = ((TagNode) hrefs[i]).getAttributeByName("href");
				Task task = new Task();
				task.setUrl(HuafenUtils.formatUrl(tempUrl));
				task.setType(Constants.TASK_TYPE_LIST);
				WorkQueue.putTask(task);
			}
			log.info(Utils.getCurrentThreadName() + " url:" + url + ".get list page size is " + hrefs.length);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " the error url is " + url);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url is " + url);
		}

	}

	/**
	 * Fetches one live list page and runs the parser on it, so running it queues real tasks and
	 * appends to the stats file.
	 */
	public static void main(String[] args) {
		String entranceUrl = "http://www.huafans.cn/forum-173-1.html";
		String html = new MyCrawler().get(entranceUrl)[1];
		System.out.println(html);
		Task task = new Task();
		task.setUrl(entranceUrl);
		new HuaFenListParser().parseHtml(html, task);
	}

}
