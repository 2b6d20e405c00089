/*
 * Crawler worker whose filter accepts every downloaded page, so each fetched page moves on to
 * parsing.
 */
package com.seltanix.tmptask.movienet.thread;

import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.thread.BaseCrawlerThread;

public class CmovienetWorker extends BaseCrawlerThread {

	public CmovienetWorker(String cid) {
		super(cid);
	}

	@Override
	public boolean filter(String url, String html, Task task) {
		return true;
	}

}
