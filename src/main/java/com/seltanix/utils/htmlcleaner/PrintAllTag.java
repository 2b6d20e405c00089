/*
 * Fetches a page, cleans it and prints the root's children four ways to compare HtmlCleaner
 * traversal calls. getAllChildren lists every direct child token, getAllElements(true) lists
 * element descendants at every depth, and getAllElementsList(false) and getChildTagList list only
 * direct child elements. Non-element tokens are printed by their simple class name so they can be
 * told apart from tags.
 */
package com.seltanix.utils.htmlcleaner;

import com.seltanix.utils.httpclient.MyCrawler;

import java.util.List;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

/**
 * 理清root的所有子节点输出方法
 */
public class PrintAllTag {
	
	public static void main(String [] args){
		String url = "http://www.baidu.com";
		MyCrawler crawler = new MyCrawler();
		String html = crawler.get(url)[1];
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		// getAllChildren includes every child token, not only elements; a text or comment child
		// is printed as its class name.
		List<BaseToken> tagNodes = root.getAllChildren();
		System.out.println("root.getAllChildren();");
		for(BaseToken node : tagNodes){
			System.out.println(node instanceof TagNode ? ((TagNode)node).getName() : node.getClass().getSimpleName());
		}
		System.out.println("---------end--------------");
		System.out.println("root.getAllElements(true);");
		//返回根节点下面所有的元素（包含子节点下面的子节点）/html/body /html/head
		TagNode [] tagNodeArray = root.getAllElements(true);
		for(int i=0;i<tagNodeArray.length;i++){
			System.out.println(tagNodeArray[i].getName());
		}
		System.out.println("---------end--------------");
		System.out.println("root.getAllElementsList(false);");
		// With false only direct child elements are returned, so this list should print the same
		// names as getChildTagList below.
		List<TagNode> tagList = root.getAllElementsList(false);
		for(TagNode tag: tagList){
			System.out.println(tag.getName());
		}
		System.out.println("---------end--------------");
		List<TagNode> tagnodes = root.getChildTagList();
		System.out.println("root.getChildTagList();");
		for(int i=0;i<tagnodes.size();i++){
			System.out.println(tagnodes.get(i).getName());
		}
		
	}

}
