/*
 * Parses a film detail page into an UnPayMovie keyed by the task's iid, prints it as JSON and
 * writes it through Dboption's updateUnPayMovie. parseHtml walks the staff list items and picks a
 * field for each one from the label text in its strong tag. It then reads the rating count and
 * calls getSeeWantSeeNum, which fetches a separate score response for the content id taken from
 * the task URL. An XPatherException anywhere in parseHtml stops the work before the database
 * update, and parseHtml returns null on every path.
 */
package com.seltanix.tmptask.movienet.parser;

import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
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

public class CmovienetUnPayItem2Parser implements Iparser
{

	/**
	 * The lazy group captures the digits between "android-" and the next "-", so "android-123-x"
	 * yields "123".
	 */
	public static Pattern pSubjectId=Pattern.compile("android-(\\d+?)-");
	private static Logger log = Logger.getLogger(CmovienetUnPayItem2Parser.class);
	
	/**
	 * 得到标题
	 *
	 * @param postListObj
	 * @return
	 */
	private String getTitle(TagNode  postListObj,String url)
	{
		TagNode titleObj=null;
		try
		{
			// Only an XPath error is caught here; a page with no such anchor makes the [0] index
			// throw an array index exception to the caller instead of returning "".
			titleObj = (TagNode) postListObj.evaluateXPath("//a[@id='thread_subject']")[0];
			
			return titleObj.getText().toString();
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
			log.warn("url:"+url+".no title");
			return "";
		}
		
	}
	/**
	 * 判断是否为帖子
	 *
	 * @param postObj
	 * @return
	 */
	private boolean isSubject(TagNode postObj)
	{
		boolean result = false;
		Object[] regObjs = null;
		try
		{
			// Any allow_reg div anywhere in the document counts as a post; no match, or any
			// exception, gives false.
			regObjs = postObj.evaluateXPath("//div[@class='allow_reg']");
			if (regObjs.length <= 0)
				return false;
			else
				return true;
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
			result = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	/**
	 * 得到用户主页
	 *
	 * @param trFirst
	 * @return
	 */
	private String getUserHomeUrl(TagNode  trFirst,String url)
	{
		String result = "";
		Object[] authiObjs = null;
		try
		{
			// Takes the href of the first author link; no match gives "", and any exception is
			// logged and also gives "".
			authiObjs = trFirst.evaluateXPath("//div[@class='authi']/a");
			if (authiObjs == null || authiObjs.length == 0)
			{
				return "";
			}
			TagNode hrefObj = (TagNode) authiObjs[0];
			result = hrefObj.getAttributeByName("href");

		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.error("url:"+url+".no userhomeurl ");
			result = "";
		}
		return result;
	}
	/**
	 * 解析主题发帖时间
	 *
	 * @param trFirst
	 * @return
	 */
	private String getPostTime(TagNode  trFirst,String url)
	{
		TagNode postTimeObj = null;
		String result = "";
		try
		{
			postTimeObj = (TagNode) trFirst.evaluateXPath("//div[@class='authi']/em")[0];
			// When the em holds a span, that span's title attribute carries the time; otherwise
			// the em text is used with the "发表于" prefix stripped, so "发表于 12:30" gives "12:30".
			if (postTimeObj.evaluateXPath("span").length > 0)
			{
				postTimeObj = (TagNode) postTimeObj.evaluateXPath("span")[0];
				result = postTimeObj.getAttributeByName("title");
			}
			else
			{
				result = postTimeObj.getText().toString();
				result = result.replace("发表于", "").trim();
			}
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
			log.error("url:"+url+".no posttime");
			result = "";
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see com.seltanix.tmptask.Iparser#parseHtml(java.lang.String, com.seltanix.tmptask.Task)
	 */
	@Override
	public Map<String, Object> parseHtml(String html,Task task)
	{
		HtmlCleaner cleaner = new HtmlCleaner();
		
		// A fresh tree is built on each call, so no page state carries between calls except
		// through the dbutil field.
		TagNode root = cleaner.clean(html);
		UnPayMovie unpay=new UnPayMovie();
		// The iid from the task identifies the record that updateUnPayMovie writes at the end.
		unpay.setIid(task.getIid());
		try
		{
			Object[] objs=root.evaluateXPath("//ol[@class='movStaff line_BSld']/li");
			for(Object o:objs)
			{
				TagNode li=(TagNode)o;
				TagNode strong=(TagNode)li.evaluateXPath("//strong")[0];
				String columntype=strong.getText().toString();
				// Items whose label contains "获奖记录" are skipped; otherwise the first keyword
				// matched in the chain below decides the field, so a label holding two keywords
				// fills only the earlier one.
				if(columntype.indexOf("获奖记录")<0)
				{
					if(columntype.indexOf("导演")>=0)
					{
						TagNode director=(TagNode) li.evaluateXPath("a")[0];
						unpay.setDirector(director.getText().toString());
					}
					else if(columntype.indexOf("主演")>=0)
					{
						Object[] actorObjs=li.evaluateXPath("//a[@class='laBlueS_f']");
						StringBuffer actors=new StringBuffer();
						for(Object obj:actorObjs)
						{
							TagNode actor=(TagNode)obj;
							actors.append(actor.getText()).append("/");
						}
						unpay.setActor(actors.toString());
					}
					else if(columntype.indexOf("类型/地区")>=0)
					{
						// All tags but the last are joined with a trailing "/" as the type, and
						// the last tag is taken as the area. Tags A, B, C give type "A/B/" and
						// area "C"; a single tag gives an empty type and area from that tag.
						Object[] typeObjs=li.evaluateXPath("//div[@class='golbalTag']/a[@class='laBlueS_f pr06']");
						StringBuffer types=new StringBuffer();
						for(int i=0;i<typeObjs.length;i++)
						{
							TagNode type=(TagNode)typeObjs[i];
							if(i==typeObjs.length-1)
							{
								unpay.setArea(type.getText().toString().trim());
							}
							else
							{
								types.append(type.getText().toString().trim()).append("/");
							}
							
						}
						unpay.setType(types.toString());
					}
					else if(columntype.indexOf("票房")>=0)
					{
						// The box-office value is the text of the first matching anchor; no match
						// throws an array index exception that the XPatherException catch does not
						// handle.
						TagNode money=(TagNode) li.evaluateXPath("//a[@class='laBlueS_f']")[0];
						unpay.setMoney(money.getText().toString());
					}
					else if(columntype.indexOf("上映日期")>=0)
					{
						Object[] ontimeObjs=li.evaluateXPath("//a[@class='laBlueS_f']");
						StringBuffer times=new StringBuffer();
						for(Object obj:ontimeObjs)
						{
							TagNode type=(TagNode)obj;
							times.append(type.getText()).append("-");
						}
						unpay.setOntime(times.toString());
						// Parts are joined with "-", then "月" becomes "-", "日" is removed, and the
						// last character is dropped. For example, one part "5月20日" gives "5月20日-",
						// then "5-20-", then "5-20". With no parts the date stays empty.
						unpay.setOntime(unpay.getOntime().replaceAll("月", "-").replace("日", ""));
						if(unpay.getOntime().length()>0)
							unpay.setOntime(unpay.getOntime().substring(0,unpay.getOntime().length()-1));
					}
					else if(columntype.indexOf("电影基因")>=0)
					{
						Object[] geneObjs=li.evaluateXPath("//a[@class='maintag']");
						StringBuffer genes=new StringBuffer();
						for(Object obj:geneObjs)
						{
							TagNode gene=(TagNode)obj;
							genes.append(gene.getText()).append("/");
						}
						unpay.setGene(genes.toString());
					}
				}
			}
			//得到评价人数
			TagNode people1=(TagNode)root.evaluateXPath("//q[@id='rating_num']")[0];
			// Non-numeric rating text makes parseInt throw NumberFormatException, which is not
			// caught here, so the database update below is skipped.
			unpay.setScorepeople(Integer.parseInt(people1.getText().toString()));
			//获取 想看 看过人数
			String contentId=Utils.getiidFromUrl(task.getUrl());
			getSeeWantSeeNum(contentId,unpay);
			System.out.println("url:"+task.getUrl()+".rs is "+JsonUtils.toJSONString(unpay));
			// The update runs only after every field and both counts were filled without an
			// exception.
			dbutil.updateUnPayMovie(unpay);
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	//得到看过和想看的人数
	public static final String getSeeWantSeeUrl="http://interact.1905.com/Ajax/getContentScore/?contentid=${contentId}&appid=YOUR_APP_ID&objid=1&aspectid=12&callback=count_tosee";
	
	public static final Pattern getSee=Pattern.compile("score\":\"(\\d+)\"");
	
	public static final Pattern getTotal=Pattern.compile("num\":\"(\\d+)\"");
	private void getSeeWantSeeNum(String contentId,UnPayMovie unpay)
	{
		int total=0;
		int see=0;
		String url=getSeeWantSeeUrl.replace("${contentId}", contentId);
		String html=Utils.getHtmlFromUrl(url);
		// When no "num" value is found, both counts stay 0. Otherwise, hope-to-see is num minus
		// score: num 120 and score 45 give seepeople "45" and hopeseepeople "75".
		if(TextUtil.getRegexGroup(getTotal, html, 1).equals(""))
		{
			total=0;
			see=0;
		}
		else
		{
			total=Integer.parseInt(TextUtil.getRegexGroup(getTotal, html, 1));
			see=Integer.parseInt(TextUtil.getRegexGroup(getSee, html, 1));
		}
		unpay.setSeepeople(see+"");
		unpay.setHopeseepeople((total-see)+"");
	}
	
	//test
	public static void main(String[] args)
	{
		String url="http://www.1905.com/mdb/film/2228619/?fr=vod_3";
		MyCrawler c=new MyCrawler();
		String html=c.get(url)[1];
		System.out.println(html);
		Task t1=new Task();
		t1.setUrl(url);
		t1.setIid(820276);
		CmovienetUnPayItem2Parser p=new CmovienetUnPayItem2Parser();
		p.parseHtml(html,t1);
	}
	/**
	 * Each parser instance gets its own Dboption; field initializers run at construction, so it is
	 * ready before parseHtml is called.
	 */
	private Dboption dbutil=new Dboption();
}
