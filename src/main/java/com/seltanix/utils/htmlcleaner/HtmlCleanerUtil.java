/*
 * Static helpers over HtmlCleaner TagNode trees: evaluate an XPath and read the first match's text
 * or an attribute, collect attribute values from all matches, remove matched elements, and join an
 * element's direct text. XPath errors are printed and become null, a default value, an unchanged
 * tree or a partial list instead of being thrown. Every match is cast to TagNode, so the
 * expressions passed in must select elements.
 */
package com.seltanix.utils.htmlcleaner;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.BaseToken;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class HtmlCleanerUtil {
	
	private static Logger log = Logger.getLogger(HtmlCleanerUtil.class);

	
	/**
	 * 拼接节点下所有非空的直接文本内容
	 * @param tagNode
	 * @return
	 */
	public static String getContentByTagNode(TagNode tagNode){
		// Keeps only direct, non-blank text children, untrimmed; text inside nested elements is
		// not included.
		List<BaseToken> tags = tagNode.getAllChildren();
		StringBuffer sb = new StringBuffer();
		for(BaseToken tag : tags) {
			if(tag instanceof ContentNode ) {
				if(((ContentNode) tag).getContent().trim().length() != 0){
					sb.append(((ContentNode) tag).getContent());
				}
			}
		}
		return sb.toString();
	}
	/**
	 * return attribute value List (only values starting with "http:")
	 * @param node
	 * @param listXpath
	 * @param attrName
	 * @return List<String>
	 */
	public static List<String> getItemAttrFromList(TagNode node,String listXpath,String attrName){
		 int total =0;
		 String itemUrl="";
		 List<String> rs = new ArrayList<String>();
		 try {
			 // Each match is cast to TagNode, so listXpath must select elements. Only values
			 // starting with "http:" are kept, so "https:" values and elements without the
			 // attribute are not. An XPath error is printed and the list gathered so far is
			 // returned.
			 Object[] as=node.evaluateXPath(listXpath);
			 for(Object o:as){
				 TagNode a=(TagNode)o;
				 itemUrl = a.getAttributeByName(attrName);
				 System.out.println(itemUrl);
				 if(itemUrl!=null && itemUrl.startsWith("http:")){
					 total++;
					 rs.add(itemUrl);
				 }
			 }
		 } catch (XPatherException e) {
			e.printStackTrace();
		 }
		 log.info("");
		 return rs;
	}
	
	
	//移除此标签
	public static void removeByTag(TagNode root,String tagType){
		
		// tagType is a full XPath expression such as //script, not a bare tag name; every match is
		// detached from the tree, and an XPath error leaves the tree as it was.
		try {
			Object[] scripts = root.evaluateXPath(tagType);
			System.out.println("scripts size is "+scripts.length);
			for(Object obj : scripts){
				((TagNode)obj).removeFromTree();
			}
		} catch (XPatherException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first match in document order, or null when the XPath fails or matches nothing.
	 */
	public static TagNode getTagnodeByXpath(TagNode node,String xpath) {
		Object[] objs = null;
		try {
			objs = node.evaluateXPath(xpath);
		} catch (XPatherException e) {
			e.printStackTrace();
		}
		if(objs == null || objs.length == 0){
			return null;
		}else{
			return (TagNode)objs[0];
		}
	}
	
	//获取元素的属性
	public static String getValueByTagnode(TagNode node,String attrName){
		// A missing attribute comes back as "" instead of null.
		if(node.getAttributeByName(attrName)!=null){
			return node.getAttributeByName(attrName);
		}else{
			return "";
		}
	}
	
	//根据xpath获取第一个匹配元素的文本或属性值
	public static String getValueByXpath(TagNode node, String xpath, String defaultValue, String attrName) {
		// attrName "text" in any case selects the element's trimmed text; any other name selects
		// that attribute, trimmed. No match, an XPath error or a missing attribute all return
		// defaultValue.
		String str = "";
		Object[] objs = null;
		try {
			objs = node.evaluateXPath(xpath);
		} catch (XPatherException e) {
			e.printStackTrace();
			return defaultValue;
		}
		if(objs.length == 0){
			return defaultValue;
		}else{
			TagNode tag = (TagNode)objs[0];
			if("text".equalsIgnoreCase(attrName)){
				str = tag.getText().toString().trim();
			}else if(tag.getAttributeByName(attrName)==null){
				return defaultValue;
			}else{
				str = tag.getAttributeByName(attrName).trim();
			}
			return str;
		}
		
	}
	/**
	 * Uses the same lookup as getValueByXpath, then parses the value: " 12 " gives 12, but "12px"
	 * gives 0, not defaultValue, because a parse failure is mapped to 0.
	 */
	public static int getIntValueByXpath(TagNode node, String xpath, int defaultValue, String attrName) {
		String str = "";
		Object[] objs = null;
		try {
			objs = node.evaluateXPath(xpath);
		} catch (XPatherException e) {
			e.printStackTrace();
			return defaultValue;
		}
		if(objs.length == 0){
			return defaultValue;
		}else{
			TagNode tag = (TagNode)objs[0];
			if("text".equalsIgnoreCase(attrName)){
				str = tag.getText().toString().trim();
			}else if(tag.getAttributeByName(attrName)==null){
				return defaultValue;
			}else{
				str = tag.getAttributeByName(attrName).trim();
			}
			int rs = 0;
			try{
				rs = Integer.parseInt(str);
			}catch(NumberFormatException e){
				e.printStackTrace();
				rs = 0;
			}
			return rs;
		}
		
	}
	
}
