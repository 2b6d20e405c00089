/*
 * Parses a user profile page into a UserInfoMovie, prints it as JSON and inserts it through
 * Dboption. The name comes from the header link, and the first three numeric links are read in
 * order as follows, fans and a third count. Only when the task's parent user id equals "1000001"
 * does it go on to queue the follower-list task through addFansListTask. Any XPath error ends the
 * method without the insert, and it returns null.
 */
package com.seltanix.tmptask.movienet.parser;

import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.movienet.entity.UserInfoMovie;
import com.seltanix.tmptask.movienet.jdbc.Dboption;

import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class CmovienetUserInfoParser implements Iparser
{
	private static Logger log = Logger.getLogger(CmovienetUserInfoParser.class);
	/**
	 * Created per parser instance and used only for the insert in parseHtml.
	 */
	Dboption dbutil=new Dboption();
	/* (non-Javadoc)
	 * @see com.seltanix.tmptask.Iparser#parseHtml(java.lang.String, com.seltanix.tmptask.Task)
	 */
	@Override
	public Map<String, Object> parseHtml(String html, Task task)
	{
		UserInfoMovie info=new UserInfoMovie();
		
		HtmlCleaner cleaner = new HtmlCleaner();
		
		TagNode root = cleaner.clean(html);
		
		try
		{
			TagNode name=(TagNode)root.evaluateXPath("//span[@class='name font_yahei']/a")[0];
			info.setUserName(name.getText().toString());
			Object[] objs=root.evaluateXPath("//strong[@class='font_verdana']/a");
			// Positions 0, 1 and 2 map to focues, fans and dingding. Fewer than three matches, or
			// non-numeric text, throws an exception that the XPatherException catch does not
			// handle.
			TagNode focus=(TagNode)objs[0];
			TagNode fans=(TagNode)objs[1];
			TagNode dingding=(TagNode)objs[2];
			info.setFocues(Integer.parseInt(focus.getText().toString()));
			info.setFans(Integer.parseInt(fans.getText().toString()));
			info.setDingding(Integer.parseInt(dingding.getText().toString()));
			info.setUrl(task.getUrl());
			// The user id is derived from the task URL by Utils rather than read from the page.
			info.setUserId(Utils.getUserIdFromUrl(task.getUrl()));
			System.out.println("url:"+task.getUrl()+".rs is "+JsonUtils.toJSONString(info));
			dbutil.insertUserInfoMovie(info);
			// 如果解析的是登录用户的信息,则需要添加他的粉丝
			if (task.getParentUserId().equals("1000001"))
			{
				addFansListTask(root,task);
			}
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	// 添加 关注用户列表
	private void addFansListTask(TagNode root, Task task)
	{
		try
		{
			// The followernum anchor's href becomes a TASK_TYPE_USERINFO_LIST task, which
			// CmovienetUserListParser handles; a page without it throws an index exception to the
			// caller.
			TagNode a = (TagNode) root.evaluateXPath("//a[@id='followernum']")[0];
			Task goodFriendTask = new Task();
			// Turns "&amp;" in the href into "&" so the query parameters stay separate in the
			// queued URL.
			goodFriendTask.setUrl(a.getAttributeByName("href").replace("amp;", ""));
			goodFriendTask.setType(Constants.TASK_TYPE_USERINFO_LIST);
			WorkQueue.putTask(goodFriendTask);
		}
		catch (XPatherException e)
		{
			e.printStackTrace();
		}
	}
	
	//test 
	public static void main(String[] args)
	{
		String url="http://d.1905.com/space/sampleuser";
	}

}
