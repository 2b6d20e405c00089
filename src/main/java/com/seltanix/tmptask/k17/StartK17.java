package com.seltanix.tmptask.k17;

import com.seltanix.tmptask.Constants;

/**
 * Starts the 17k crawler: one worker, then the list pages after the first.
 */
public class StartK17 {

	public static void main(String[] args) {
		new Thread(new K17Worker(Constants.CID_17K)).start();
		K17ListUrlRule.add17kListUrl();
	}
}
