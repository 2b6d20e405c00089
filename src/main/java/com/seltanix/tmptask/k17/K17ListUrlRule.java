/*
 * Fetches the first page of one 17k forum listing, reads the total page count from the pager's
 * last link, and puts one typed list-page task for each later page on the shared WorkQueue.
 */
package com.seltanix.tmptask.k17;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.utils.httpclient.MyCrawler;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class K17ListUrlRule {
	public static String prefixUrl_huafen = "http://cn.club.vmall.com/forumall-";
	public static String prefixUrl_tieba = "http://tieba.baidu.com/f?kw=%BB%AA%CE%AA%C8%D9%D2%AB";
	private static Logger log = Logger.getLogger(K17ListUrlRule.class);
	/**
	 * Page 1 is only read for the count and is not queued; if the pager link is missing or gives
	 * fewer than 2 pages, nothing is added, and a NumberFormatException from parseInt is not
	 * caught here.
	 */
	public static void add17kListUrl(){
		String url = "http://bbs.17k.com/forum-724-1.html";
		MyCrawler crawler = new MyCrawler();
		String[] resArray = crawler.get(url);
		String html = resArray[1];
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode rootNode = cleaner.clean(html);
		try {
			Object[] obj = rootNode.evaluateXPath("//div[@class='pg']/a[@class='last']");
			if(obj.length > 0){
				TagNode checkNode = (TagNode)obj[0];
				int totalPageNum = Integer.parseInt(Utils.getIntFromString(checkNode.getText().toString()));
				log.info("url:" + url + ",totalPageNum:" + totalPageNum);
				String tempUrl = "";
				// queue every list page after the first one
				for(int j = 2; j <= totalPageNum; j ++){
					// The seed URL contains "-1" just once, so for j = 5 it becomes
					// forum-724-5.html.
					tempUrl = url.replace("-1", "-" + j);
					Task task = new Task();
					task.setUrl(tempUrl);
					task.setType(Constants.TASK_TYPE_SUBJECT_LIST_17k);
					log.info("add list url :" + task.getUrl());
					WorkQueue.putTask(task);
				}
			}
		} catch (XPatherException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		add17kListUrl();
	}
}
