/*
 * Named crawler thread whose filter returns true for any url, html and task, adding nothing else
 * to BaseCrawlerThread.
 */
package com.seltanix.tmptask.k17;

import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.thread.BaseCrawlerThread;

public class K17Worker extends  BaseCrawlerThread{
	public K17Worker(String name){
		super(name);
	}
	
	@Override
	public boolean filter(String url,String html, Task task) {
		return true;
	}
}
