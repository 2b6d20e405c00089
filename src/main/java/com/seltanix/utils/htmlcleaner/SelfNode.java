/*
 * Holds one HtmlCleaner element together with the xpath, cssPath, direct text, class, id and
 * joined attribute values derived from it, plus parent and child links that form a tree. cssPath
 * and allAttrs start as "" so that concatenating path segments and searching attributes work for
 * the root; the other strings start null until set.
 */
package com.seltanix.utils.htmlcleaner;

import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.TagNode;

public class SelfNode {
	private TagNode tagNode;
	private String xpath;
	private String content;
	private String classStr;
	private String id;
	private String cssPath = "";
	private String allAttrs = "";
	private SelfNode parent;
	private List<SelfNode> children = new ArrayList<SelfNode>();

	/**
	 * Returns the direct text, which is null for a root whose content was never set.
	 */
	public String toString(){
		return content;
	}
	public void addChild(SelfNode child){
		children.add(child);
	}
	/**
	 * Returns the live list, so changes made through it alter this node's children.
	 */
	public List<SelfNode> getChildren(){
		return children;
	}
	public SelfNode getParent() {
		return parent;
	}
	public void setParent(SelfNode parent) {
		this.parent = parent;
	}
	
	public String getAllAttrs() {
		return allAttrs;
	}
	public void setAllAttrs(String allAttrs) {
		this.allAttrs = allAttrs;
	}
	public String getCssPath() {
		return cssPath;
	}
	public void setCssPath(String cssPath) {
		this.cssPath = cssPath;
	}
	public String getClassStr() {
		return classStr;
	}
	public void setClassStr(String classStr) {
		this.classStr = classStr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public TagNode getTagNode() {
		return tagNode;
	}
	public void setTagNode(TagNode tagNode) {
		this.tagNode = tagNode;
	}
	public String getXpath() {
		return xpath;
	}
	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
