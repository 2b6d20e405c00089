/*
 * Turns a free movie page into an UnPayMovie row and queues a follow-up detail task. The name,
 * score and hit count come from regexes run on the raw HTML. The same-actor and same-genre lists
 * come from XPath on the cleaned tree, and the iid comes from the task URL. After
 * Dboption.insertUnPayMovie writes the row, createDetailTask puts a TASK_TYPE_UNPAYITEM2 task on
 * WorkQueue. That task carries the same iid and the page's summary link URL.
 */
package com.seltanix.tmptask.movienet.parser;

import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.movienet.entity.UnPayMovie;
import com.seltanix.tmptask.movienet.jdbc.Dboption;
import com.seltanix.utils.TextUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class CmovienetUnPayItem1Parser implements Iparser {

	public static Pattern pSubjectId = Pattern.compile("android-(\\d+?)-");
	private static Logger log = Logger
			.getLogger(CmovienetUnPayItem1Parser.class);

	/**
	 * Each pattern captures lazily up to the next double quote, so title : "Foo" yields Foo. The
	 * spacing around the colon must match exactly.
	 */
	public static final Pattern getName = Pattern
			.compile("title : \"(.*?)\"");
	public static final Pattern iid = Pattern.compile("vid : \"(.*?)\"");
	public static final Pattern score = Pattern
			.compile("score : \"(.*?)\"");
	public static final Pattern hits = Pattern
			.compile("hits : \"(.*?)\"");
	private Dboption dbutil = new Dboption();

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		UnPayMovie unpay = new UnPayMovie();
		unpay.setName(TextUtil.getRegexGroup(getName, html, 1));
		// parseInt throws NumberFormatException on a non-numeric id, before anything is inserted
		// or queued.
		unpay.setIid(Integer.parseInt(Utils.getiidFromUrl(task.getUrl())));
		unpay.setScore(TextUtil.getRegexGroup(score, html, 1).trim());
		unpay.setPlay(TextUtil.getRegexGroup(hits, html, 1).trim());
		unpay.setSameactor(getSameMovie(root, "film_sameactor"));
		unpay.setSametype(getSameMovie(root, "film_samegene"));
		
		unpay.setUrl(task.getUrl());
		System.out.println("url:"+task.getUrl()+".rs is "+JsonUtils.toJSONString(unpay));
		dbutil.insertUnPayMovie(unpay);
		//create item2 task
		createDetailTask(root, unpay.getIid());
		return null;

	}
	
	/**
	 * Queues at most one task: none when the summary link is absent, otherwise one for the first
	 * link's href.
	 */
	private void createDetailTask(TagNode root,int iid)
	{
		try {
			// An XPatherException here is only printed, so execution falls through to the second
			// evaluation below.
			if(root.evaluateXPath("//span[@class='summary']/a").length == 0)
				return;
		} catch (XPatherException e1) {
			e1.printStackTrace();
		}
		Task task = new Task();
		task.setIid(iid);
		task.setType(Constants.TASK_TYPE_UNPAYITEM2);
		try {
			TagNode a = ((TagNode) root
					.evaluateXPath("//span[@class='summary']/a")[0]);
			String detailUrl = a.getAttributeByName("href");
			task.setUrl(detailUrl);
			System.out.println("detailurl:"+detailUrl);
			WorkQueue.putTask(task);
		} catch (XPatherException e) {
			e.printStackTrace();
		}
	}

	private String getSameMovie(TagNode root, String divClass) {
		StringBuffer rs = new StringBuffer();
		try {
			Object[] divs = root.evaluateXPath("//div[@id='"+divClass+"']/div/div/div/h3/a");
			for(Object o:divs)
			{
				TagNode div = (TagNode)o;
				rs.append(div.getText()+"/");
			}
			

		} catch (XPatherException e) {
			e.printStackTrace();
		}
		return rs.toString();
	}

	/**
	 * Manual run: fetches one page with MyCrawler, uses element [1] of the result as the HTML, and
	 * parses it. This writes to the database and the work queue just as a real task would.
	 */
	public static void main(String[] args) {
		String url = "http://www.1905.com/vod/info/86149.shtml";

		String html = new MyCrawler().get(url)[1];
		System.out.println(html);
		Task task = new Task();
		task.setUrl(url);
		new CmovienetUnPayItem1Parser().parseHtml(html, task);
	}
}
