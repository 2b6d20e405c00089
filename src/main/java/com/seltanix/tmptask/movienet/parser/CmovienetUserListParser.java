/*
 * Parses one page of a user's follower list. For each entry it derives the user's profile URL from
 * the fans link and records a parent-child relation through Dboption. It queues a
 * TASK_TYPE_USERINFO task for each user with a nonzero fan count, passing along the parent id from
 * the list URL so CmovienetUserInfoParser can decide whether to expand that user. Only a first
 * page, one whose URL lacks "&p=", queues pages 2 through N, so page tasks never spawn further
 * page tasks. Errors are printed, and the method returns null.
 */
package com.seltanix.tmptask.movienet.parser;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.movienet.entity.UserRelationMovie;
import com.seltanix.tmptask.movienet.jdbc.Dboption;

import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class CmovienetUserListParser implements Iparser
{

	private static Logger log = Logger.getLogger(CmovienetUserListParser.class);
	/**
	 * Static, so one Dboption is shared by every instance of this parser.
	 */
	private static Dboption dbutil = new Dboption();
	/* (non-Javadoc)
	 * @see com.seltanix.tmptask.Iparser#parseHtml(java.lang.String, com.seltanix.tmptask.Task)
	 */
	@Override
	public Map<String, Object> parseHtml(String html,Task task)
	{
		try
		{
			HtmlCleaner cleaner = new HtmlCleaner();

			TagNode root = cleaner.clean(html);
			
			int total=0;
			Object[] lis=null;
			try
			{
				lis=root.evaluateXPath("//ul[@id='showseatchuser']/li");
				for(Object o:lis)
				{
					TagNode li=(TagNode)o;
					//获取粉丝数
					// An entry without the fans link, or whose link has no "/fans", is skipped.
					if(li.evaluateXPath("dl[2]/p[2]/span[2]/em[1]/a[1]").length==0)
						continue;
					TagNode fans=(TagNode) li.evaluateXPath("dl[2]/p[2]/span[2]/em[1]/a[1]")[0];
					String fansUrl=fans.getAttributeByName("href");
					if(fansUrl==null || fansUrl.indexOf("/fans")<0)
						continue;
					// The profile URL is the fans href cut before "/fans", so
					// "/space/42/fans?type=x" gives "/space/42".
					String userUrl=fansUrl.substring(0, fansUrl.indexOf("/fans"));
					// Non-numeric fan text throws NumberFormatException, which the outer catch
					// absorbs; that ends the rest of the page and skips paging.
					int fannum=Integer.parseInt(fans.getText().toString());
					
					UserRelationMovie relation = new UserRelationMovie();
					relation.setUserUrl(userUrl);
					relation.setUserId(Utils.getiidFromUrl(userUrl));
					relation.setParentUserId(Utils.getiidFromUrl(task.getUrl()));
					// Relations whose parent id is "1000001" are not stored, but their users are
					// still queued below.
					if(!relation.getParentUserId().equals("1000001"))
					dbutil.insertUserRelationMovie(relation);
					
					if(fannum!=0)
					{
						System.out.println("urserurl:"+userUrl);
						Task userInfoTask=new Task();
						userInfoTask.setType(Constants.TASK_TYPE_USERINFO);
						userInfoTask.setUrl(userUrl);
						userInfoTask.setParentUserId(Utils.getiidFromUrl(task.getUrl()));
						userInfoTask.setParentUrl(task.getUrl());
						WorkQueue.putTask(userInfoTask);
						total++;
					}
					
					
				}
			}
			catch (XPatherException e)
			{
				e.printStackTrace();
			}
			log.info("url:"+task.getUrl()+".has good friends num is "+total);
			// Page tasks are built by appending "&p=N", so this check keeps them from queuing the
			// page range again.
			if (task.getUrl().indexOf("&p=") < 0)
			{
				addUserListPage(root,task);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Delegates to getPageUrl with the same root and task.
	 */
	private void addUserListPage(TagNode root, Task task)
	{
		getPageUrl(root,task);
	}
	public static void main(String[] args)
	{
		String url="http://d.1905.com/space/1000001/fans?type=follower&p=80665";
	}
	
	//获取总页数 并添加用户页列表任务
	private static void getPageUrl(TagNode root,Task task)
	{
		// Appends "&p=" directly, so the task URL must already have a query part for the page
		// number to form a parameter.
		String prefixUrl = task.getUrl() + "&p=";
		int totalPage = 0;
		try
		{
			// The fifth pager link holds the last page number, possibly prefixed with "..", so
			// "..37" queues pages 2 to 37, which is 36 tasks. A total of 0 or 1 queues nothing,
			// and fewer than five links throws an index exception that parseHtml's outer catch
			// absorbs.
			TagNode page = (TagNode) root.evaluateXPath("//div[@id='new_page']/a[5]")[0];
			totalPage = Integer.parseInt(page.getText().toString().replace("..", ""));
			int totalPageNum = 0;
			for (int i = 2; i <= totalPage; i++)
			{
				System.out.println(prefixUrl + i);
				Task subtask = new Task();
				subtask.setUrl(prefixUrl + i);
				subtask.setType(Constants.TASK_TYPE_USERINFO_LIST);
				WorkQueue.putTask(subtask);
				totalPageNum++;
			}
			log.info("url:" + task.getUrl() + ".userListPageTotalNum is " + totalPageNum);
		} catch (XPatherException e)
		{

			e.printStackTrace();
		}
	}

}
