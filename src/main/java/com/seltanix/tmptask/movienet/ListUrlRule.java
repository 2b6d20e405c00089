/*
 * Seeds the work queue with starting tasks. addUnpayListUrl and addPayListUrl each fetch one index
 * page, read its category links and queue one list task per link, skipping the link labelled "全部".
 * The free list reads each target from an onclick handler, and the paid list prefixes a relative
 * href with its host. addUserList queues a single follower-list task for a fixed user id.
 */
package com.seltanix.tmptask.movienet;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class ListUrlRule {
	
	//华为中国官网论坛
	public static String prefixUrl_huafen = "http://cn.club.vmall.com/forumall-";
	//百度贴吧
	public static String prefixUrl_tieba = "http://tieba.baidu.com/f?kw=%BB%AA%CE%AA%C8%D9%D2%AB";
	
	private static Logger log = Logger.getLogger(ListUrlRule.class);
	
	public static void addUnpayListUrl() {
		String url = "http://www.1905.com/vod/list/n_1/o3p1.html";
		String html = Utils.getHtmlFromUrl(url);
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		try {
			String liXpath = "//section[@id='mod_index']/div[2]/p[@class='search-index-R']/a";
			Object[] objs = root.evaluateXPath(liXpath);
			String listurl = "";
			String temp = "";
			Task task;
			int total = 0;
			for (Object o : objs) {
				TagNode atag = (TagNode) o;
				// Compared on exact anchor text, so the "全部" link is not queued as a category.
				if (atag.getText().toString().equals("全部")) {
					continue;
				}
				temp = atag.getAttributeByName("onclick");
				// Keeps the text between the first and last single quote, so onclick="go('X')"
				// gives X. An onclick with no quote gives substring(0, -1), which throws
				// StringIndexOutOfBoundsException.
				listurl = temp.substring(temp.indexOf("'") + 1, temp.lastIndexOf("'"));
				System.out.println(listurl);
				task = new Task();
				task.setUrl(listurl);
				task.setType(Constants.TASK_TYPE_LIST_UNPAY);
				WorkQueue.putTask(task);
				total++;
			}
			System.out.println("url:" + url + " add task num is " + total);
		} catch (XPatherException e) {
			e.printStackTrace();
		}
	}
	
	public static void addPayListUrl() {
		String url = "http://vip.1905.com/list/p1o6.shtml";
		String html = Utils.getHtmlFromUrl(url);
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		try {
			String liXpath = "//ul[@class='inner_catalogList']/li[2]/div[2]/a";
			Object[] objs = root.evaluateXPath(liXpath);
			String listurl = "";
			String temp = "";
			Task task;
			int total = 0;
			for (Object o : objs) {
				TagNode atag = (TagNode) o;
				if (atag.getText().toString().equals("全部")) {
					continue;
				}
				temp = atag.getAttributeByName("href");
				// href is site-relative here, so the host is prepended.
				listurl = "http://vip.1905.com" + temp;
				System.out.println(listurl);
				task = new Task();
				task.setUrl(listurl);
				task.setType(Constants.TASK_TYPE_LIST_PAY);
				WorkQueue.putTask(task);
				total++;
			}
			System.out.println("total:" + total);
		} catch (XPatherException e) {
			e.printStackTrace();
		}
	}
	
	public static void addUserList() {
		String url = "http://d.1905.com/space/7273570/fans?type=follower";
		// Matches the numeric id in the URL path above.
		int iid = 7273570;
		Task task = new Task();
		task.setUrl(url);
		task.setIid(iid);
		task.setType(Constants.TASK_TYPE_USERINFO_LIST);
		WorkQueue.putTask(task);
	}
	
	
	public static void main(String[] args) {
		addPayListUrl();
	}
}
