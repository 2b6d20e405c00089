package com.seltanix.tmptask;

import com.seltanix.utils.DataUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.log4j.Logger;

public class WorkQueue {

    private static Logger log = Logger.getLogger(WorkQueue.class);

    /**
     * Bounded at 10,000,000 tasks; put blocks while the queue is full.
     */
    public static LinkedBlockingDeque<Task> queue = new LinkedBlockingDeque<Task>(10000000);

    // key值为url的md5值
    public static Map<String, Integer> downloadedUrl = new ConcurrentHashMap<String, Integer>();

    public static void putTask(Task task){

        // A URL is enqueued only if its MD5 is not yet recorded. putIfAbsent checks and records it
        // in one step, so of two threads adding the same URL only one enqueues it, and it stays
        // recorded even when put is interrupted. Nothing here removes keys.
        if(downloadedUrl.putIfAbsent(DataUtil.calcMD5(task.getUrl()), 1) == null) {
            try {
                queue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getQueueSize(){
        return queue.size();
    }
}
