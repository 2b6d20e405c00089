/*
 * Extracts a web page's body text from its HTML source by parsing it into weighted paragraphs and
 * joining the text of those whose weight is exactly 0.3 or at least 0.6. If parsing throws, it
 * instead returns the whole source with every HTML tag stripped. main fetches a page with
 * MyCrawler, uses element 1 of the returned array as the source, and prints the extracted text.
 */
package com.seltanix.GetContent;

import com.seltanix.utils.MyStringUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.text.DecimalFormat;

import org.joy.analyzer.Paragraph;
import org.joy.analyzer.html.HTMLDocument;
import org.joy.analyzer.html.ParseException;

/**
 * 从网页中提取正文部分, 使用第三方jar包实现
 * 
 */
public class GetContent {
	/**
     * 从网页中提取内容
     * @param url 网页链接
     * @param content 网页的源代码
     * @return 文章内容
     */
    public static String getContent(String url, String content) {
        HTMLDocument doc = null;
		try {
			doc = HTMLDocument.createHTMLDocument(url, content);
		} catch (ParseException e) {
			e.printStackTrace();
			//全部的内容
			return MyStringUtil.removeAllHtmlTags(content); 
		} catch(NullPointerException e) {
			e.printStackTrace();
			return MyStringUtil.removeAllHtmlTags(content);
		}
        StringBuffer rs = new StringBuffer();
        //通过权重获取网页正文部分
        for (Paragraph p : doc.getParagraphs()) {
            double score = p.getWeight();
            // Weights are doubles, so 0.3 must match exactly; a paragraph weighing 0.45 is
            // dropped, while 0.6 or 0.92 is kept.
            if ((score == 0.3 || score >= 0.6)  && p != null ) {

                // Prints each kept paragraph with its weight to two decimals and its offset, for
                // inspection.
                System.out.println(p.getText() + "     -----" + new DecimalFormat("0.00").format(score) + "偏移:" + p.getOffset() + "\n");
                rs.append(p.getText());
            }
        }
		// Returns an empty string when no paragraph qualifies.
		return rs.toString();
    }

    public static void main(String[] args) {
    	String url = "http://news.cnblogs.com/n/510052#comment";
    	String content = new MyCrawler().get(url)[1];
        String content2 = GetContent.getContent(url, content);
        System.out.println("----------------------------------------------");
        System.out.println(content2);
    }
}
