package com.seltanix.tmptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.seltanix.tmptask.huafen.parser.HuaFenListParser;
import com.seltanix.tmptask.k17.K17Worker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class BaseCrawlerThreadTest {

    @Test
    public void workerSkipsABlankPageAndHandsOthersToTheParserOfCidAndType() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<String>();
        // Registers a stub under "plumbing|page", the key that a worker with cid plumbing builds
        // for tasks of type page.
        ParserFactory.parserMap.put("plumbing|page", new Iparser() {
            @Override
            public Map<String, Object> parseHtml(String html, Task task) {
                seen.add(task.getUrl() + " " + html.contains("bbs-block"));
                return null;
            }
        });
        assertSame(HuaFenListParser.class, ParserFactory.getParser(Constants.CID_HUAFEN + "|" + Constants.TASK_TYPE_LIST).getClass());
        Site.start();
        Site.startWorker(new K17Worker("plumbing"));

        WorkQueue.putTask(PlumbingTest.task("http://www.huafans.cn/no-such-page.html", "page"));
        WorkQueue.putTask(PlumbingTest.task("http://www.huafans.cn/forum.php", "page"));
        // Polls for at most 100 × 50 ms, five seconds, until the stub has seen a page and the
        // queue is drained.
        for (int i = 0; i < 100 && (seen.isEmpty() || WorkQueue.getQueueSize() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("http://www.huafans.cn/forum.php true"), seen);
    }
}
