/*
 * Exercises the HTML tools: article extraction in GetContent, the node walk of GetXpathByContent
 * that gives every element an xpath and a css path, lookups by text and by attribute, the xpath
 * value getters of HtmlCleanerUtil, and the node tree that GetPathByVisualTree builds for a Swing
 * tree. allNodes puts the cleaned document first as the root at /html, then every node the walk
 * collects, in visit order. PAGE is shared by the path tests: two divs of class c, the first with
 * id main holding two p and a span.
 */
package com.seltanix.utils.htmlcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltanix.GetContent.GetContent;
import com.seltanix.Stdout;
import com.seltanix.visualTree.GetPathByVisualTree;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultMutableTreeNode;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.junit.Test;

public class PageToolsTest {

    private static final String PAGE = "<html><body><div id=\"main\" class=\"c\"><p>one</p><span>x</span>"
            + "<p title=\"线时间\">在线 5 小时</p></div><div class=\"c\"><p>three</p></div></body></html>";

    /**
     * The root is added by hand because getAllNodeXpath appends only the nodes below the one it is
     * given.
     */
    private static List<SelfNode> allNodes(String html) {
        SelfNode root = new SelfNode();
        root.setTagNode(new HtmlCleaner().clean(html));
        root.setXpath("/html");
        List<SelfNode> all = new ArrayList<SelfNode>();
        all.add(root);
        GetXpathByContent.getAllNodeXpath(root, all);
        return all;
    }

    @Test
    public void getContentKeepsTheArticleAndDropsTheLinkMenu() throws Exception {
        // A saved copy of a news page, read from a path relative to the working folder.
        String html = new String(Files.readAllBytes(Paths.get("../stubs/pages/news.cnblogs.com/n/510052")), StandardCharsets.UTF_8);

        String text = GetContent.getContent("http://news.cnblogs.com/n/510052", html);

        assertTrue(text.startsWith("据最新调查显示"));
        assertTrue(text.endsWith("因此开始设立专门的开源管理岗位。"));
        assertFalse(text.contains("热门新闻"));
        assertFalse(text.contains("保留所有权利"));
    }

    @Test
    public void getContentFallsBackToThePageWithoutTagsWhenThereIsNoTextToRead() {
        // With only a script and an image there is no body text to choose, so the page's text with
        // its tags removed, the script body, is returned.
        assertEquals("var a = 1;", GetContent.getContent("u", "<html><head><script>var a = 1;</script></head><body><img/></body></html>"));
    }

    @Test
    public void allNodeXpathsCountIndexesPerTagAndParent() {
        // Each entry is a node's xpath and css path separated by a space; skip(1) drops the root
        // that allNodes added.
        List<String> paths = allNodes(PAGE).stream().skip(1).map(n -> n.getXpath() + " " + n.getCssPath()).collect(Collectors.toList());

        // Xpath indexes count from 1 among siblings of the same tag, so the second p is p[2] even
        // with a span between them. Css path segments are tag@id@class@index with the index
        // counting from 0, so that p is p@@@1, and the second div, which has no id, is div@@c@1.
        // The empty head is the one HtmlCleaner adds.
        assertEquals(List.of("/html/head[1] /head@@@0", "/html/body[1] /body@@@0",
                "/html/body[1]/div[1] /body@@@0/div@main@c@0",
                "/html/body[1]/div[1]/p[1] /body@@@0/div@main@c@0/p@@@0",
                "/html/body[1]/div[1]/span[1] /body@@@0/div@main@c@0/span@@@0",
                "/html/body[1]/div[1]/p[2] /body@@@0/div@main@c@0/p@@@1",
                "/html/body[1]/div[2] /body@@@0/div@@c@1",
                "/html/body[1]/div[2]/p[1] /body@@@0/div@@c@1/p@@@0"), paths);
    }

    @Test
    public void nodesAreFoundByTheirTextAndByAnAttribute() throws Exception {
        List<SelfNode> all = allNodes(PAGE);

        // getXpathByContent prints the matched text and its xpath rather than returning them, so
        // standard output is captured.
        assertEquals("three xpath is :/html/body[1]/div[2]/p[1]",
                Stdout.of(() -> GetXpathByContent.getXpathByContent(all, "three")).trim());
        // The match comes from the title attribute 线时间 on the second p, whose own text 在线 5 小时
        // does not contain it.
        assertTrue(Stdout.of(() -> GetXpathByContent.getCsspathByContent(all, "线时间"))
                .endsWith("线时间 css path is :/body@@@0/div@main@c@0/p@@@1\n"));
    }

    @Test
    public void xpathValuesFallBackToTheirDefaults() {
        // HtmlCleaner wraps the fragment in html and body; the text of the p is padded with spaces
        // on both sides.
        TagNode root = new HtmlCleaner().clean("<p id=\"n\"> 12 </p><b>1,200</b><a href=\"http://x/1\">1</a><a>2</a>");

        // The last argument names what to read: text for the trimmed text, or else an attribute
        // name. A node that is not found gives the default.
        assertEquals("12", HtmlCleanerUtil.getValueByXpath(root, "//p", "d", "text"));
        assertEquals("n", HtmlCleanerUtil.getValueByXpath(root, "//p", "d", "id"));
        assertEquals("d", HtmlCleanerUtil.getValueByXpath(root, "//i", "d", "text"));
        assertEquals(12, HtmlCleanerUtil.getIntValueByXpath(root, "//p", 5, "text"));
        assertEquals(5, HtmlCleanerUtil.getIntValueByXpath(root, "//i", 5, "text"));
        // The text 1,200 gives 0, not the default 5. A missing id attribute on the same b gives
        // the default from both getters.
        assertEquals(0, HtmlCleanerUtil.getIntValueByXpath(root, "//b", 5, "text"));
        assertEquals("d", HtmlCleanerUtil.getValueByXpath(root, "//b", "d", "id"));
        assertEquals(5, HtmlCleanerUtil.getIntValueByXpath(root, "//b", 5, "id"));
        // Only anchors with an href contribute, so the second a is left out.
        assertEquals(List.of("http://x/1"), HtmlCleanerUtil.getItemAttrFromList(root, "//a", "href"));
    }

    @Test
    public void theTreeWindowMirrorsTheNodeTreeOfTheFile() throws Exception {
        // getHtmlTree takes no argument; the page it builds from is written to this path first.
        Files.write(Paths.get("d:\\weiba.html"), PAGE.getBytes(StandardCharsets.UTF_8));
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");

        GetPathByVisualTree.addAllNodes(top, GetPathByVisualTree.getHtmlTree());

        // top gets head and body. The first child of body is the first div, holding its three
        // child nodes, and the depth of 3 runs top, body, div, p.
        assertEquals(2, top.getChildCount());
        DefaultMutableTreeNode div = (DefaultMutableTreeNode) top.getChildAt(1).getChildAt(0);
        assertEquals("/html/body[1]/div[1]", ((SelfNode) div.getUserObject()).getXpath());
        assertEquals(3, div.getChildCount());
        assertEquals(3, top.getDepth());
    }
}
