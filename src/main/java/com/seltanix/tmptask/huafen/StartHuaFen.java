package com.seltanix.tmptask.huafen;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.utils.ConfigUtils;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 定时爬起
 *
 */
public class StartHuaFen {

    private static Logger log = Logger.getLogger(StartHuaFen.class);

    public static int requestInterval = 0;

    public static int timesInterval = 0;

    public static void main(String[] args) {
        // Must run before the getIntProp calls below read their values.
        ConfigUtils.getInstance().readFile(new File("../etc/config"));

        Constants.requestInterval = ConfigUtils.getInstance().getIntProp("crawlhuafenuser.requestInterval", 5000);

        // This local shadows the static timesInterval field, which stays 0.
        int timesInterval = ConfigUtils.getInstance().getIntProp("crawlhuafenuser.timesInterval", 30);

        int threadNum = ConfigUtils.getInstance().getIntProp("crawlhuafenuser.threadNum",10);

        log.info("requestTimes:" + Constants.requestInterval);
        log.info("timesInterval:" + timesInterval);
        log.info("threadnum:" + threadNum);

        // 启动工作线程
        for(int i = 0 ; i < threadNum; i ++){
            // Workers start one second apart, before any seed URLs are queued.
            new Thread(new HuaFenWorker(Constants.CID_HUAFEN)).start();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        ListUrlRule.addAllHuaFenListUrlForHuafans();

        try {
            // Waits 30 minutes before the first check of the queue.
            Thread.sleep(1000 * 60 * 30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        while (true){
            // On an empty queue, waits timesInterval minutes and checks again; a new circle is
            // seeded only when the queue has stayed empty through that wait. A non-empty queue
            // makes the loop repeat at once, without sleeping.
            if(WorkQueue.queue.size() == 0){
                try {
                    Thread.sleep(1000*60*timesInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(WorkQueue.queue.size() == 0){
                    log.info("begin new circle!");
                    // putTask skips URLs already in WorkQueue.downloadedUrl, so the map is cleared
                    // first and the new circle queues every board again.
                    WorkQueue.downloadedUrl.clear();
                    ListUrlRule.addAllHuaFenListUrlForHuafans();
                }
            }
        }
    }
}
