/*
 * Turns a paid movie page into a PayMovie and stores it with Dboption.insertPayMovie. The HTML is
 * cleaned by HtmlCleaner and read with XPath: the title, the info list items, the breadcrumb
 * links, the money and member counts, the prices and the play count. The iid is taken from the
 * task URL through Utils.getiidFromUrl. Optional nodes that are absent leave their fields null.
 * The title and play-count nodes are indexed at [0] without a check, so if either is missing an
 * ArrayIndexOutOfBoundsException escapes the XPatherException handler and no insert happens.
 */
package com.seltanix.tmptask.movienet.parser;

import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.movienet.entity.PayMovie;
import com.seltanix.tmptask.movienet.jdbc.Dboption;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class CmovienetPayItem1Parser implements Iparser {

	public static Pattern pSubjectId = Pattern.compile("android-(\\d+?)-");
	private static Logger log = Logger.getLogger(CmovienetPayItem1Parser.class);
	/**
	 * Each parser instance owns its own Dboption, which borrows a pooled connection per call.
	 */
	private Dboption dbutil = new Dboption();

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		PayMovie pay = new PayMovie();
		try {
			TagNode title = ((TagNode) root
					.evaluateXPath("//h1[@class='clr9 name']")[0]);
			pay.setName(title.getText().toString());
			Object[] uls = root.evaluateXPath("//ul[@class='f_song list']/li");
			for (Object o : uls) {
				TagNode ul = (TagNode) o;
				// The score is taken from the span's class attribute, not its text. Each li with a
				// span overwrites it, so the last such li wins.
				if (ul.evaluateXPath("span").length > 0) {
					TagNode span = (TagNode) ul
							.evaluateXPath("span")[0];
					pay.setScore(span.getAttributeByName("class"));
				}
				String value = ul.getText().toString();
				// Each li's text is checked against three label strings in order, and only the
				// first match is used. When the full-width colon is absent, indexOf gives -1, the
				// +1 turns that into 0, and the whole text is kept.
				if (value.indexOf("\u5e74\u4efd") >= 0) {
					pay.setOntime(value.substring(value.indexOf("\uff1a") + 1));
				} else if (value.indexOf("\u5bfc\u6f14") >= 0) {
					// Splits on ASCII ": " and keeps everything after the colon, trimmed, so "x: y"
					// yields "y".
					pay.setDirector(value.substring(value.indexOf(": ") + 1).trim());
				} else if (value.indexOf("\u4e3b\u6f14") >= 0) {
					pay.setActor(value.substring(value.indexOf("\uff1a") + 1));
				}

			}
			Object[] objs = root
					.evaluateXPath("//div[@class='clr9 crumb']/a");
			// The breadcrumb link texts are joined with a trailing slash each, so links A and B
			// give "A/B/", and no links give "".
			StringBuffer act = new StringBuffer();
			for (Object o : objs) {
				TagNode a = (TagNode) o;
				act.append(a.getText()).append("/");
			}
			pay.setCat(act.toString());
			
			// Each optional node is evaluated once to test for it and again to read it. When the
			// node is absent the field stays null.
			if(root.evaluateXPath("//em[@id='moneyCount']").length > 0)
			{
				TagNode money1 = ((TagNode) root
						.evaluateXPath("//em[@id='moneyCount']")[0]);
				pay.setMoney(money1.getText().toString());
			}
			
			if(root.evaluateXPath("//em[@id='allMoneyCount']").length > 0)
			{
				TagNode money2 = ((TagNode) root
						.evaluateXPath("//em[@id='allMoneyCount']")[0]);
				pay.setTotalmoney(money2.getText().toString());
			}
			
			if(root.evaluateXPath("//em[@id='memberCount']").length > 0)
			{
				TagNode money3 = ((TagNode) root
						.evaluateXPath("//em[@id='memberCount']")[0]);
				pay.setPaypeople(money3.getText().toString());
			}
			
			if(root.evaluateXPath("//div[@class='prize']/em").length > 0)
			{
				TagNode singlePrice = ((TagNode) root
						.evaluateXPath("//div[@class='prize']/em")[0]);
				pay.setSingleprice(singlePrice.getText().toString());
			}
			
			
			// The whole prize div's text is used, and getText includes descendant text, so this
			// value also contains the em text stored as the single price.
			if(root.evaluateXPath("//div[@class='prize']").length > 0)
			{
				TagNode monthPrice = ((TagNode) root
						.evaluateXPath("//div[@class='prize']")[0]);
				pay.setMonthprice(monthPrice.getText().toString());
			}
			
			pay.setUrl(task.getUrl());
			// Required node: the unchecked [0] throws when the page has no em of class num.
			TagNode playTimes = ((TagNode) root
						.evaluateXPath("//em[@class='num']")[0]);
			pay.setPlaypeople(playTimes.getText().toString());
			// Integer.parseInt throws NumberFormatException if the extracted id is not numeric,
			// and that also bypasses the catch.
			pay.setIid(Integer.parseInt(Utils.getiidFromUrl(task.getUrl())));
			
			System.out.println("url:"+task.getUrl()+".rs is "+JsonUtils.toJSONString(pay));
			dbutil.insertPayMovie(pay);
		} catch (XPatherException e) {
			e.printStackTrace();
		}
		// Null is returned both after a successful insert and after an XPatherException.
		return null;

	}

	public static void main(String[] args) {
		String url = "http://vip.1905.com/play/812591.shtml";
	}
}
