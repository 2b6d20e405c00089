/*
 * Reads one page of a paid-film listing. It queues a TASK_TYPE_PAYITEM1 task for each absolute
 * film link and a TASK_TYPE_LIST_PAY task for each pagination link, then returns null. Item
 * extraction runs first, and addPageUrl is called afterwards whether or not that extraction hit an
 * XPath error.
 */
package com.seltanix.tmptask.movienet.parser;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;

import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class CmovienetpayListParser implements Iparser
{
	private static Logger log = Logger.getLogger(CmovienetpayListParser.class);
	/* (non-Javadoc)
	 * @see com.seltanix.tmptask.Iparser#parseHtml(java.lang.String, com.seltanix.tmptask.Task)
	 */
	@Override
	public Map<String, Object> parseHtml(String html,Task task)
	{
		HtmlCleaner cleaner = new HtmlCleaner();
		
		TagNode root = cleaner.clean(html);
		
		int total=0;
		String itemUrl="";
		try
		{
			// Only the first anchor of each list item is read, and only hrefs starting with
			// "http:" are queued; total counts queued items, not every anchor found.
			Object[] as=root.evaluateXPath("//ul[@class='list clearfix_smile']/li/a[1]");
			for(Object o:as)
			{
				
				TagNode a=(TagNode) o;
				itemUrl=a.getAttributeByName("href");
				System.out.println(itemUrl);
				if(itemUrl.startsWith("http:"))
				{
					total++;
					Task itemTask=new Task();
					itemTask.setType(Constants.TASK_TYPE_PAYITEM1);
					itemTask.setUrl(itemUrl);
					WorkQueue.putTask(itemTask);
				}
			}
			log.info("url:"+task.getUrl()+".extract items num is "+total);
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
			log.error("url:"+task.getUrl()+".no items");
		}
		
		//获取下一页
		addPageUrl(root,task);
		
		return null;
	}
	
	//得到下一页地址
	private void addPageUrl(TagNode root,Task task)
	{
		String url="";
		try
		{
			// Every anchor in the pagination div becomes a list task, with no filtering of
			// repeats; the href is prefixed with the fixed host before queuing.
			Object[] objs=root.evaluateXPath("//div[@class='pagination']/a");
			int total=0;
			for(Object o:objs)
			{
				TagNode atag=(TagNode)o;
				url=atag.getAttributeByName("href");
				// 分页链接为相对路径,补全域名
				url="http://vip.1905.com"+url;
				Task itemTask=new Task();
				itemTask.setUrl(url);
				itemTask.setType(Constants.TASK_TYPE_LIST_PAY);
				WorkQueue.putTask(itemTask);
				total++;
				System.out.println("pageurl:"+url);
			}
			// This count covers page tasks only; item tasks were logged separately in parseHtml.
			System.out.println("url:"+task.getUrl()+" get page task num is "+total);
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	//test
	public static void main(String[] args)
	{
		String url="http://vip.1905.com/list/t_1/p1o6.shtml";
		Task task=new Task();
		task.setUrl(url);
	}

}
