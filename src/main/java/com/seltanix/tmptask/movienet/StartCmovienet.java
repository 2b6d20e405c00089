package com.seltanix.tmptask.movienet;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.movienet.thread.CmovienetWorker;

/**
 * Starts the 1905 film crawler: one worker, then the free-film, paid-film and fans seeds.
 */
public class StartCmovienet {

	public static void main(String[] args) {
		new Thread(new CmovienetWorker(Constants.CID_MOVIENET)).start();
		ListUrlRule.addUnpayListUrl();
		ListUrlRule.addPayListUrl();
		ListUrlRule.addUserList();
	}
}
