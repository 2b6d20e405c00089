/*
 * Holds one field-extraction rule: the node tag, xpath content, output type, parse order, rule
 * text and type, plus link, raw link and text values that are set afterward through setters.
 * fromMap builds a rule from a parameter map and returns null when a required key is missing or a
 * value has the wrong type. The full constructor stamps createtime with today's date, while the
 * no-argument constructor leaves every field at its default, so createtime stays null until
 * setCreatetime is called.
 */
package com.seltanix.utils.templateParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class Template {
	/**
	 * Used only by the failure path of fromMap.
	 */
	private static final Logger log = Logger.getLogger(Template.class);

	//数据id
	private int id;
	//标签
	private String nodeName;
	//是否必须
	private String required;
	//字段内容，指定xpath
	private String cid;
	//字段返回类型
	private String output;
	//解析顺序
	private String dns;
	//字段别名
	private String alias;
	// 解析规则
	private String tmpl;
	//字段的类型
	private String type;
	//测试url
	private String testurl;
	//是否启用
	private int active;
	//循环运行次数
	private int num;
	//记录创建时间
	private String createtime;
	// fromMap 要求必须存在的键
	private static String[] flds = { "nodeName", "required", "cid", "output",
			"dns","tmpl", "type"};
	
	//对应的链接
	private String link;
	//链接类型，标签上/属性属性值上/标签内
	private String linkType;
	
	public String getRawlink() {
		return rawlink;
	}

	public void setRawlink(String rawlink) {
		this.rawlink = rawlink;
	}

	//对应的原始链接
	private String rawlink;
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	//标签内的内容
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Copies every argument as given and derives createtime. The Integer id is unboxed into the
	 * int field, so passing null throws NullPointerException here.
	 */
	public Template(Integer id, String nodeName, String required, String cid,
			String output, String dns,String tmpl, String type, String alias,
			int active, int num, String testurl) {
		super();
		this.id = id;
		this.nodeName = nodeName;
		this.required = required;
		this.cid = cid;
		this.output = output;
		this.dns = dns;
		this.tmpl = tmpl;
		this.type=type;
		this.alias = alias;
		this.active = active;
		this.num = num;
		this.testurl = testurl;
		// Formats in the JVM default time zone, so an object built at 00:30 local time gets that
		// local day's date as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.createtime = sdf.format(new Date());
	}

	/**
	 * Leaves every field at its default: 0 for id, active and num, and null for the strings,
	 * createtime included.
	 */
	public Template() {

	}

	/**
	 * Checks the required keys first, then reads each value with a cast. Only failures inside the
	 * try below become a null result; a non-String value under nodeName, cid or another string key
	 * throws ClassCastException out of this method.
	 */
	public static Template fromMap(Map<String, Object> param) {
		Set<String> keySet = param.keySet();
		// Only checks that the key is present, so a key mapped to null passes and gives a null
		// field.
		for (String fld : flds) {
			if (!keySet.contains(fld))
				return null;
		}

		
		// "id" is not in flds, so a map without it gives null here, and the unboxing in the
		// constructor call below then throws.
		Integer id = (Integer) param.get("id");
		String nodeName = (String) param.get("nodeName");
		String required = (String) param.get("required");
		String cid = (String) param.get("cid");
		String output = (String) param.get("output");
		String dns = (String) param.get("dns");
		String tmpl = (String) param.get("tmpl");
		String type=(String)param.get("type");
		// Absent keys give "" for alias and testurl, but a present key with a null value gives
		// null.
		String alias = "";
		if (param.containsKey("alias")) {
			alias = (String) param.get("alias");
		}
		String testurl = "";
		if (param.containsKey("testurl")) {
			testurl = (String) param.get("testurl");
		}
		// Default to 0 when the keys are absent.
		int active = 0;
		int num = 0;
		// A non-Integer active or num throws ClassCastException here. A missing id also ends in
		// this catch, because the constructor call sits inside the try.
		try {
			if (param.containsKey("active")) {
				active = (Integer) param.get("active");
			}
			if (param.containsKey("num")) {
				num = (Integer) param.get("num");
			}
			return new Template(id, nodeName, required, cid, output, dns,
					 tmpl, type, alias, active, num, testurl);
		} catch (Exception e) {
			log.info("parse active or num error, request args error");
			return null;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getTmpl() {
		return tmpl;
	}

	public void setTmpl(String tmpl) {
		this.tmpl = tmpl;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCid() {
		return cid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setTesturl(String testurl) {
		this.testurl = testurl;
	}

	public String getTesturl() {
		return testurl;
	}


}
