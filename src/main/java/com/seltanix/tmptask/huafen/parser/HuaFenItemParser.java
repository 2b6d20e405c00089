/*
 * Handles a forum thread page: for each post table, it queues a user-info task for the post's
 * author, and it queues each pager link as another thread-page task. parseHtml cleans the HTML
 * once. It hands every post table to getSubject (only the first table on a URL containing "-1-")
 * or to getReply, then calls getReplyPage on the whole tree. Before queuing, both author paths
 * make a synchronous HTTP request through getOnlineTime and store the online-hours string on the
 * new task under Constants.online. Failures inside the helper methods are logged and swallowed,
 * and parseHtml returns null rather than a result map.
 */
package com.seltanix.tmptask.huafen.parser;

import com.bfd.crawler.download.httclient43.crawler.httpclient.Crawl4HttpClient;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.huafen.jdbc.Dboption;
import com.seltanix.utils.TextUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class HuaFenItemParser implements Iparser {
	private static Logger log = Logger.getLogger(HuaFenItemParser.class);
    /**
     * Captures the digits between "thread-" and the next hyphen; for example,
     * "thread-123-1-1.html" gives "123".
     */
    public static Pattern pSubjectId = Pattern.compile("thread-(\\d+?)-");
    public static Pattern pTitle = Pattern.compile("<span\\s+?id=\"thread_subject\">([\\s\\S]*?)</span>");
    public static Dboption dbOption = new Dboption();
    public static Pattern pTime = Pattern.compile("(\\d+?)\\s*?(天|小时|分钟|秒)前");
	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		// Stays empty if the regex lookup throws, and parsing goes on with that empty id.
		String subjectId = "";
		try {
			subjectId = TextUtil.getRegexGroup(pSubjectId, task.getUrl(), 1);
		} catch (Exception e1) {
			e1.printStackTrace();
			log.error("error url : " + task.getUrl());
		}
		try {
			HtmlCleaner cleaner = new HtmlCleaner();
			TagNode root = cleaner.clean(html);
			// Each table of class plhin is treated as one post, in page order.
			Object[] objs = root.evaluateXPath("//table[@class='plhin']");
			for (int i = 0; i < objs.length; i++) {
				TagNode node = (TagNode) objs[i];
				// The first post is handled as the opening post only when the URL contains "-1-"
				// past index 0, as in "thread-123-1-1.html"; on other pages every post goes to
				// getReply.
				if (task.getUrl().indexOf("-1-") > 0 && i == 0) {
					getSubject(html,node, task.getUrl(), subjectId, root);
				} else {
					getReply(html, node, task.getUrl(), subjectId);
				}
			}
			// Runs after the post loop, so pager links are queued even when no post table matched.
			getReplyPage(html, task.getUrl(), root);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error("error url : " + task.getUrl());
		}
		return null;
	}

	private void getReply(String html,TagNode replyNode, String url, String subjectId) {
		try {
			// A post without an authi block is logged and skipped, and no user task is queued for
			// it.
			Object[] objs = replyNode.evaluateXPath(".//div[@class='authi']");
			if (objs == null || objs.length == 0) {
				log.info(Utils.getCurrentThreadName() + " url:" + url + ". is has not author!");
				return;
			}
			TagNode authorNode = (TagNode) objs[0];
			Object[] authorObj = authorNode.evaluateXPath(".//a[@class='xi2 z']");
			// If no anchor has class 'xi2 z', this index throws; the general catch below logs it,
			// so no task is queued for that post.
			TagNode a = (TagNode) authorObj[0];
			String authorId = a.getText().toString().trim();
			// The href is treated as relative and appended to the site root.
			String userurl = "http://www.huafans.cn/"+a.getAttributeByName("href");
			authorId = authorId.replaceAll("'", "\\'");
			
			// Makes one blocking HTTP request per post; an empty result (no match on the page) is
			// turned into "0", so the user-info task gets a digit string.
			String online = getOnlineTime(Utils.getIntFromString(userurl));
			if(online.trim().length() == 0) {
				online = "0";
			}
			Task task = new Task();
			task.getAttr().put(Constants.online,online);
			task.setType(Constants.TASK_TYPE_USERINFO);
			task.setUrl(userurl);
			WorkQueue.putTask(task);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url is " + url);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url is " + url);
		}
	}
	
	private String getOnlineTime(String authorId) {
		String online = "0";
		try {
			// Spaces become "+" before the id is placed in the query URL.
			authorId = authorId.replace(" ", "+");
			String url = "http://www.huafans.cn/space-uid-"+authorId+".html?ajaxmenu=1&inajax=1";
			String html = Crawl4HttpClient.getHtmlByDefaultHeader(url);
			// Matches text such as "在线时间: 12 小时" and yields "12"; the spacing around the number
			// must match exactly.
			Pattern p = Pattern.compile("在线时间: (\\d+) 小时");
			Matcher m = p.matcher(html);
			// Cleared so that a page without a match returns "", while a failed request returns
			// "0" from the catch; both callers map "" to "0".
			online = "";
			if(m.find()) {
				online = m.group(1);
			}
			if(online.trim().length() == 0) {
				log.info(Utils.getCurrentThreadName() + " online length is 0.url:" + url);
			}
		} catch(Exception e) {
			online = "0";
			e.printStackTrace();
		}
		return online.trim();
	}

	private void getSubject(String html,TagNode subjectNode, String url, String subjectId, TagNode root) {
		try {
			Object[] objs = subjectNode.evaluateXPath(".//div[@class='authi']");
			if (objs == null || objs.length == 0) {
				log.info(Utils.getCurrentThreadName() + " url:" + url + ". is has not author!");
				return;
			}
			TagNode authorNode = (TagNode) objs[0];
			Object[] authorObj = authorNode.evaluateXPath(".//a");
			// Unlike getReply, this takes the second anchor of any class inside authi rather than
			// one chosen by class.
			TagNode a = (TagNode) authorObj[1];
			String authorId = a.getText().toString().trim();
			String userurl = "http://www.huafans.cn/"+a.getAttributeByName("href");
			authorId = authorId.replaceAll("'", "\\'");
			 String online = getOnlineTime(Utils.getIntFromString(userurl));
			if(online.trim().length() == 0) {
				online = "0";
			}
			Task task = new Task();
			task.getAttr().put(Constants.online,online);
			task.setType(Constants.TASK_TYPE_USERINFO);
			task.setUrl(userurl);
			WorkQueue.putTask(task);

		} catch (XPatherException e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url :"+ url);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url :"+url);
		}

	}

	private void getReplyPage(String html, String url, TagNode root) {
		try {
			Object[] objs = root.evaluateXPath("//div[@class='pg']");
			if (objs == null || objs.length == 0) {
				log.info(Utils.getCurrentThreadName() + " url:" + url
						+ ".no page!");
				return;
			}
			Object[] hrefs = ((TagNode) objs[0]).evaluateXPath(".//a");
			for (int i = 0; i < hrefs.length; i++) {
				String tempUrl = ((TagNode) hrefs[i])
						.getAttributeByName("href");
				Task task = new Task();
				// Hrefs that already contain the site root are kept as they are, and others are
				// prefixed; every pager link is queued each time a page is parsed, with no
				// de-duplication here.
				if (tempUrl.indexOf("http://www.huafans.cn/") >= 0) {
					task.setUrl(tempUrl);
				} else {
					task.setUrl("http://www.huafans.cn/" + tempUrl);
				}
				task.setType(Constants.TASK_TYPE_ITEM);
				WorkQueue.putTask(task);
			}
			log.info(Utils.getCurrentThreadName() + " url:" + url
					+ ".get reply page size is " + hrefs.length);
		} catch (XPatherException e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " the error url is "+url);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(Utils.getCurrentThreadName() + " error url is " + url);
		}
	}

	public static void main(String[] args) {
		String url = "http://cn.club.vmall.com/forum-492-1.html";
		String html = new MyCrawler().get(url)[1];
		html = html.replaceAll("&quot;", "\"");
		System.out.println(html);
		System.out.println(new HuaFenItemParser().getOnlineTime("7848598"));
	}
	public static void main3(String[] args) {
		String str = "发表于 13秒前";
		
	}

}
