package com.seltanix.tmptask.k17;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;

/**
 * Starts the 17k crawler: one worker, then list page 1 and the list pages after it.
 */
public class StartK17 {

	public static void main(String[] args) {
		new Thread(new K17Worker(Constants.CID_17K)).start();
		Task task = new Task();
		task.setUrl("http://bbs.17k.com/forum-724-1.html");
		task.setType(Constants.TASK_TYPE_SUBJECT_LIST_17k);
		WorkQueue.putTask(task);
		K17ListUrlRule.add17kListUrl();
	}
}
