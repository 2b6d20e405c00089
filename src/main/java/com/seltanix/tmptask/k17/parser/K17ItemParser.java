/*
 * Parses one forum thread page into database rows. parseHtml cleans the HTML, removes script and
 * style tags, and walks the post divs under the post list. The opening post (floor 1) goes through
 * getSubject, which stores a Subject and queues the thread's later pages. Every other post goes
 * through getReply, which stores a Reply. Both paths use getOtherInfo for the shared fields, write
 * through one static Dboption, and parseHtml returns null on every path.
 */
package com.seltanix.tmptask.k17.parser;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.k17.entity.Entity;
import com.seltanix.tmptask.k17.entity.Reply;
import com.seltanix.tmptask.k17.entity.Subject;
import com.seltanix.tmptask.k17.jdbc.Dboption;
import com.seltanix.utils.RegexPatternUtils;
import com.seltanix.utils.TextUtil;
import com.seltanix.utils.htmlcleaner.HtmlCleanerUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class K17ItemParser implements Iparser {
	
	private static Logger log = Logger.getLogger(K17ItemParser.class);
	
	/**
	 * Static, so every parser instance writes through the same Dboption.
	 */
	private static Dboption dbUtil = new Dboption();

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		//去除script和style标签
		HtmlCleanerUtil.removeByTag(root, "//script");
		HtmlCleanerUtil.removeByTag(root, "//style");
		try {
			// Selects only the direct div children of the post list; those whose id does not start
			// with "post_" are skipped below.
			String div2xpath = "//div[@id='postlist']/div";
			Object[] objs = root.evaluateXPath(div2xpath);
			// A page without the post list stores nothing and queues nothing.
			if (objs.length == 0) {
				return null;
			}
			for (Object obj : objs) {
				TagNode div = (TagNode) obj;
				String divid = HtmlCleanerUtil.getValueByTagnode(div, "id");
				if (divid.startsWith("post_")) {
					//获取楼层
					String floorStr = "//div[@class='pi']/strong[1]/a[1]/em[1]";
					// Stays -1 when the floor text is not a number, so that post is then stored as
					// a reply with floor -1.
					int floor = -1;
					try {
						floor = Integer.parseInt(HtmlCleanerUtil.getValueByXpath(div, floorStr, "","text"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						log.error("url:" + task.getUrl() +".err floor:"+HtmlCleanerUtil.getValueByXpath(div, floorStr, "","text"));
					}
					log.info("floor :" + floor);
					// Only floor 1 gets root as well as div, because the title and the page count
					// sit outside the post's own div.
					if (floor == 1) {
						getSubject(root, div, task);
					} else {
						getReply(div, floor, task);
					}
					System.out.println("-----------------------------------------------------------");
				}
			}
		} catch (XPatherException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Reads the page-count label (default "0"), keeps its digits and queues pages 2..num by
	 * rewriting "-1-" in the URL. For example, thread-2736945-1-1.html with num 3 yields
	 * thread-2736945-2-1.html and thread-2736945-3-1.html. Page 1 is never queued again, and a
	 * missing label queues nothing.
	 */
	private void addReplyPageTask(TagNode root, String url) {
		String pgStr = "//div[@class='pg']/label[1]/span[1]";
		String numStr = HtmlCleanerUtil.getValueByXpath(root, pgStr, "0","text");
		log.info("url:" + url + ".get reply task num is :" + numStr);
		int num = Integer.parseInt(RegexPatternUtils.getSingleIdFromStr(numStr));
		log.info("num:" + num);
		for (int i = 2; i <= num; i++) {
			Task pageTask = new Task();
			pageTask.setUrl(url.replace("-1-", "-" + i + "-"));
			pageTask.setType(Constants.TASK_TYPE_REPLY_17k);
			WorkQueue.putTask(pageTask);
		}
	}
	
	private void getSubject(TagNode root, TagNode div, Task task) {
		Subject subject = new Subject();
		String titleStr = "//div[@id='postlist']/table[1]/tbody[1]/tr[1]/td[2]/h1[1]";
		String title = HtmlCleanerUtil.getValueByXpath(root, titleStr, "","text");
		log.info("title:" + title);
		subject.setTitle(title);
		
		getOtherInfo(div, subject, task);
		//保存主题，并添加回复分页任务
		dbUtil.insert17kSubject(subject);
		addReplyPageTask(root, task.getUrl());
	}

	/**
	 * Fills the fields common to Subject and Reply from one post div, and the subject id from the
	 * task URL.
	 */
	private void getOtherInfo(TagNode div, Entity entity, Task task) {
		String contentStr = "//div[@class='t_fsz']/table[1]/tbody[1]/tr[1]/td[1]";
		String content = HtmlCleanerUtil.getValueByXpath(div, contentStr, "","text");
		log.info("content:" + content);
		entity.setContent(content);
		
		String timeStr = "//div[@class='authi']/em[1]";
		String time = HtmlCleanerUtil.getValueByXpath(div, timeStr, "","text");
		// Drops the leading "发表于" label, so only the time text is stored.
		time = time.replace("发表于", "").trim();
		log.info("time:" + time);
		entity.setCreateTime(time);
		
		String nameStr = "//div[@class='authi']/a";
		String name = HtmlCleanerUtil.getValueByXpath(div, nameStr, "","text");
		entity.setAuthorName(name);
		String userIdStr = "//div[@class='authi']/a";
		// Reads the same anchor as the name, but its href; the digits extracted from it become the
		// author id.
		String userId = HtmlCleanerUtil.getValueByXpath(div, userIdStr, "","href");
		log.info("name:" + name);
		userId = RegexPatternUtils.getSingleIdFromStr(userId);
		entity.setAuthorId(userId);
		log.info("userId:" + userId);
		
		String contentIdStr = "//div[@class='t_fsz']/table[1]/tbody[1]/tr[1]/td[1]";
		// The content cell's id attribute, reduced to its digits, becomes the content id.
		String contentId = HtmlCleanerUtil.getValueByXpath(div, contentIdStr, "","id");
		contentId = RegexPatternUtils.getSingleIdFromStr(contentId);
		log.info("contentId:" + contentId);
		entity.setContentId(contentId);
		
		// The subject id is group 1 of the getSubjectId pattern matched against the page URL, so
		// replies on later pages carry the same subject id as floor 1.
		String subjectIdstr = TextUtil.getRegexGroup(RegexPatternUtils.getSubjectId, task.getUrl(), 1);
		int subjectId = Integer.parseInt(subjectIdstr);
		entity.setSubjectId(subjectId);
	}
	
	private void getReply(TagNode div, int floornum, Task task) {
		Reply reply = new Reply();
		reply.setFloornum(floornum);
		getOtherInfo(div, reply, task);
		dbUtil.insert17kReply(reply);
	}
	
	
	public static void main(String[] args) {
		String url = "http://bbs.17k.com/thread-2736945-1-1.html";
		// Element 1 of the crawler's result array is used as the page HTML.
		String html = new MyCrawler().get(url)[1];
		Task task = new Task();
		task.setUrl(url);
		new K17ItemParser().parseHtml(html, task);
	}

}
