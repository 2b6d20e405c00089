/*
 * Fetches a page, cleans it with HtmlCleaner and drops its script and style elements, then walks
 * the element tree, wrapping each element in a SelfNode. Each SelfNode records an indexed xpath, a
 * cssPath of tag@id@class@index segments, its direct text and its attribute values joined
 * together. main seeds a flat list with the root as "/html", and getAllNodeXpath appends every
 * descendant element in depth-first pre-order. The search methods then scan that list for a
 * substring in text or attributes and print the matches. The removals must run before the walk, or
 * script and style elements would get entries too.
 */
package com.seltanix.utils.htmlcleaner;

import com.seltanix.utils.httpclient.MyCrawler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CommentNode;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.EndTagToken;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

/**
 * 根据文本内容拿到xpath
 *
 */
public class GetXpathByContent {
	public static void main(String [] args){
		String url = "http://www.huafans.cn/thread-2634365-2-1.html";
		MyCrawler crawler = new MyCrawler();
		// Element 1 of the array returned by the crawler is used as the page HTML.
		String html = crawler.get(url)[1];
		HtmlCleaner cleaner = new HtmlCleaner();
		System.out.println("html:"+html);
		TagNode root = cleaner.clean(html);
		HtmlCleanerUtil.removeByTag(root, "//script");
		HtmlCleanerUtil.removeByTag(root, "//style");
		SelfNode selfRoot = new SelfNode();
		selfRoot.setTagNode(root);
		// The root is the html element, and child xpaths are built by appending to this prefix, e.g.
		// the body child becomes /html/body[1]; the root's cssPath stays "".
		selfRoot.setXpath("/html");
		List<SelfNode> allSelfNodes = new ArrayList<SelfNode>();
		allSelfNodes.add(selfRoot);
		// After this call the list holds the root followed by every element in document pre-order,
		// each parent before its children.
		getAllNodeXpath(selfRoot,allSelfNodes);
		System.out.println("--------------allxpath-------------------");
		for(SelfNode tmp:allSelfNodes){
			System.out.println(";cssPath:"+tmp.getCssPath()+";allattrs:"+tmp.getAllAttrs());
		}
		// Matches the substring against each node's direct text and its joined attribute values;
		// matches go to standard error.
		getCsspathByContent(allSelfNodes,"线时间");
	}
	
	/**
	 * 尚未实现
	 */
	public static void getMaxLengthXpath(List<SelfNode> allNodes){
		
	}
	/**
	 * 尚未实现
	 */
	public static void getMaxCommonXpath(List<SelfNode> allNodes){
		
	}
	/**
	 * 拼接节点下所有非空的直接文本内容
	 * @param tagNode
	 * @return
	 */
	public static String getContentByTagNode(TagNode tagNode){
		// Only direct ContentNode children count, so text inside nested elements is left out;
		// whitespace-only pieces are skipped and the rest are kept untrimmed, e.g. <p>a<b>x</b>
		// c</p> gives "a c".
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
	 * 输出内容包含指定文本的节点的xpath
	 * @param allNodes
	 * @param content
	 */
	public static void getXpathByContent(List<SelfNode> allNodes,String content){
		// A node matches when its direct text contains content anywhere; nodes with null or blank
		// text, such as the root, are skipped.
		int size = allNodes.size();
		for(int i=0;i<size;i++){
			SelfNode temp = allNodes.get(i);
			if(temp.getContent() == null || temp.getContent().trim().length() == 0) continue;
			if(temp.getContent().equals(content)||temp.getContent().indexOf(content)>=0){
				System.out.println(content+" xpath is :"+temp.getXpath());
			}
		}
	}
	/**
	 * 目前cssPath的内容，只是为内容 标签名、id、class-->为最终取值服务
	 * @param allNodes
	 * @param content
	 */
	public static void getCsspathByContent(List<SelfNode> allNodes,String content){
		System.out.println("-------------getCsspathByContent-----------------");
		int size = allNodes.size();
		for(int i=0;i<size;i++){
			SelfNode temp = allNodes.get(i);
			// A node is skipped only when both text and attributes are blank; only the root has
			// null text, and its allAttrs is "", so it is always skipped here, and getContent
			// below is never null.
			if(((temp.getContent() == null || temp.getContent().trim().length() == 0) 
					&& (temp.getAllAttrs() == null || temp.getAllAttrs().trim().length() == 0))) continue;
			if(temp.getContent().indexOf(content)>=0 ||
					(temp.getAllAttrs().indexOf(content)>=0)){
				System.err.println(content+" css path is :"+temp.getCssPath());
			}
		}
	}
	/**
	 * 获得node所有属性字符串，用于判定正文
	 * @param node
	 * @return
	 */
	public static String getAllAttrValueStr(TagNode node){
		// Values are joined with no separator and attribute names are ignored, so id="a" class="b"
		// yields "ab" or "ba" depending on map order, and a search term can match across two
		// values.
		Map<String,String> attrs = node.getAttributes();  
		Iterator<Map.Entry<String,String>> it = attrs.entrySet().iterator();
		String rs = "";
		while (it .hasNext()) {  
		Map.Entry<String,String> entry = it .next();
		rs = rs+entry.getValue();
		}
		return rs;
	}
	
	/**
	 * 递归遍历节点树，找出所有元素节点的xpath和cssPath
	 * @param node
	 * @param allNodes
	 */
	public static void getAllNodeXpath(SelfNode node,List<SelfNode> allNodes){
		if(node==null) return;
		List<BaseToken> subNodes = node.getTagNode().getAllChildren();
		if(subNodes.size()==0) return;
		// The counters are local to this call, so sibling numbering restarts under each parent and
		// counts only elements with the same tag name.
		Map<String,Integer> tagNum = new HashMap<String,Integer>();
		for(BaseToken token : subNodes){
			System.out.println("baseToken:"+token.getRow());
			// Text, end-tag and comment tokens get no SelfNode and do not advance the sibling
			// counters.
			if(!(token instanceof TagNode)){
				//目前过滤掉以下几类
				System.out.println("has filter!class is "+token.getClass().getName());
				if(token instanceof ContentNode ) {
					System.out.println("content:"+((ContentNode) token).getContent());
				}
				if(token instanceof EndTagToken) {
					System.out.println("endtagtoken:"+((EndTagToken)token).getName());
				}
				if(token instanceof CommentNode) {
					System.out.println("comment:"+((CommentNode) token).getCommentedContent());
				}
				continue;
			} 
			TagNode temp = (TagNode)token;
			if(tagNum.get(temp.getName())==null) tagNum.put(temp.getName(),1);
			else tagNum.put(temp.getName(),tagNum.get(temp.getName())+1);
				SelfNode selfNode = new SelfNode();
				selfNode.setTagNode(temp);
				// Uses a 1-based index per tag name: the third div under /html/body[1] becomes
				// /html/body[1]/div[3].
				selfNode.setXpath(node.getXpath()+"/"+temp.getName()+"["+tagNum.get(temp.getName())+"]");
				selfNode.setContent(getContentByTagNode(temp));
				selfNode.setClassStr(temp.getAttributeByName("class"));
				selfNode.setId(temp.getAttributeByName("id"));
				// The same element gets a 0-based index here, with empty fields for a missing id
				// or class, e.g. "/body@@@0/div@@main@2".
				selfNode.setCssPath(node.getCssPath()+"/"+temp.getName()+"@"+
							(temp.getAttributeByName("id")==null?"":temp.getAttributeByName("id"))
							+"@"+(temp.getAttributeByName("class")==null?"":temp.getAttributeByName("class"))
							+"@"+(tagNum.get(temp.getName())-1)+"");
				selfNode.setAllAttrs(getAllAttrValueStr(temp));
				selfNode.setParent(node);
				node.addChild(selfNode);
				// The node is added before recursing, which gives the pre-order list; recursion
				// depth equals the tree depth.
				allNodes.add(selfNode);
				getAllNodeXpath(selfNode, allNodes);
		}
	}
	
	/**
	 * 打印第一层子节点
	 */
	public static void getChilds(TagNode node){
		// Prints column, row and class of each direct child token, then extra detail according to
		// its kind.
		System.out.println("-----------child----------------");
		List<BaseToken> nodes = node.getAllChildren();
		for(BaseToken nodet : nodes){
			System.out.println(nodet.getCol()+":"+nodet.getRow()+":"+nodet.getClass());
			if(nodet instanceof ContentNode ) {
				System.out.println("content:"+((ContentNode) nodet).getContent());
			}
			if(nodet instanceof EndTagToken) {
				System.out.println("endtagtoken:"+((EndTagToken)nodet).getName());
			}
			if(nodet instanceof CommentNode) {
				System.out.println("comment:"+((CommentNode) nodet).getCommentedContent());
			}
			if(nodet instanceof TagNode){
				System.out.println("TagNode:"+((TagNode)nodet).getAttributeByName("id")+":"+((TagNode)nodet).getAttributeByName("class"));
			}
			if(nodet instanceof CommentNode) {
				System.out.println("comment:"+((CommentNode) nodet).getCommentedContent());
			}
		}
	}
	
}
