/*
 * Reads one page of a free-film listing. It queues a TASK_TYPE_UNPAYITEM1 task for each absolute
 * film link and a TASK_TYPE_LIST_UNPAY task for each pager link, then returns null. Item
 * extraction runs first, and addPageUrl is called afterwards even when that extraction hit an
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

public class CmovienetUnpayListParser implements Iparser
{
	private static Logger log = Logger.getLogger(CmovienetUnpayListParser.class);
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
			// Only the first anchor in each grid cell is read, and only hrefs starting with
			// "http:" are queued, so relative links are dropped; total counts queued items only.
			Object[] as=root.evaluateXPath("//div[@class='grid-2x grid-3x-md grid-6x-sm']/a[1]");
			for(Object o:as)
			{
				
				TagNode a=(TagNode) o;
				itemUrl=a.getAttributeByName("href");
				if(itemUrl.startsWith("http:"))
				{
					total++;
					Task itemTask=new Task();
					itemTask.setType(Constants.TASK_TYPE_UNPAYITEM1);
					itemTask.setUrl(itemUrl);
					WorkQueue.putTask(itemTask);
				}
			}
			log.info("url:"+task.getUrl()+".add items task num is "+total);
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
	private void addPageUrl(TagNode root,Task task)
	{
		String url="";
		try
		{
			// Each pager href is queued exactly as found, with no filtering of relative links or
			// repeats in this method.
			Object[] objs=root.evaluateXPath("//section[@id='vod-page']/a");
			int total=0;
			for(Object o:objs)
			{
				TagNode atag=(TagNode)o;
				url=atag.getAttributeByName("href");
				Task pageTask=new Task();
				pageTask.setUrl(url);
				pageTask.setType(Constants.TASK_TYPE_LIST_UNPAY);
				WorkQueue.putTask(pageTask);
				total++;
			}
			System.out.println("url:"+task.getUrl()+" add page task nums is "+total);
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	//test
	public static void main(String[] args)
	{
		String url="http://www.1905.com/vod/list/n_1_t_5/o3p20.html";
	}

}
