/*
 * Holds one template definition (node name, domain, output, target page, HTML pattern, type,
 * flags) plus link fields that are filled only through setters. fromMap builds an instance from a
 * map of arguments: it rejects the map when any key listed in flds is absent, gives optional
 * values defaults and hands everything to the full constructor, which stamps the creation date.
 * Conversion failures for active, num and id come back as null, while wrong-typed string or id
 * values throw, because those casts run before the try block.
 */
package com.seltanix.templateParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class Template {

    /**
     * Used only by fromMap to report a failed conversion.
     */
    private static final Logger log = Logger.getLogger(Template.class);

    private int id;        //模板的id
    private String nodeName;   //模板名称：审计报告
    private String required;   //是否必须 1是必须  0是可选
    private String cid;        //1级域名
    private String output;     //输出的内容
    private String dns;        //获取的内容在那个html中
    private String alias;      //列名 手机号
    private String tmpl;       //具体的模板 <td>咨询电话</td><td>%s</td>
    private String type;       //内容类别
    private String testurl;    //测试链接
    /**
     * active and num are 0 when fromMap finds no value for them.
     */
    private int active;
    private int num;
    /**
     * Set to the current date as yyyy-MM-dd by the full constructor; the no-arg constructor leaves
     * it null until setCreatetime is called.
     */
    private String createtime;

    // 构造模板时必须提供的键
    private static String[] flds={"nodeName","required","cid","output","dns","tmpl","type"};

    /**
     * link, linkType, text and rawlink are never set by either constructor or by fromMap, so they
     * stay null until their setters run.
     */
    private String link;
    private String linkType;
    private String text;
    private String rawlink;

    public String getRawlink() {
        return rawlink;
    }

    public void setRawlink(String rawlink) {
        this.rawlink = rawlink;
    }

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * id is boxed, so passing null makes the assignment to the int field throw
     * NullPointerException.
     */
    public Template(Integer id,String nodeName,String required,String cid,String output,String dns,String tmpl,String type,
                    String alias,int active,int num,String testurl){
        this.id=id;
        this.nodeName=nodeName;
        this.required=required;
        this.cid=cid;
        this.output=output;
        this.dns=dns;
        this.tmpl=tmpl;
        this.type=type;
        this.alias=alias;
        this.active=active;
        this.num=num;
        this.testurl=testurl;
        // new Date() is formatted in the JVM's default time zone, so the recorded day depends on
        // where the process runs.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        this.createtime=sdf.format(new Date());
    }

    /**
     * Every field keeps its Java default: strings null, and id, active and num 0.
     */
    public Template(){

    }

    /**
     * 从传入的map中构造模板，缺少必需的键或解析失败时返回null
     */
    public static Template fromMap(Map<String,Object> param){
        // Only key presence is checked, so a key mapped to null passes and its field becomes null;
        // id is not among the required keys.
        Set<String> keySet=param.keySet();
        for(String key:flds){
            if(!keySet.contains(key))
                return null;
        }
        // These casts sit outside the try block, so a value of the wrong type throws
        // ClassCastException to the caller instead of yielding null.
        Integer id=(Integer)param.get("id");
        String nodeName=(String)param.get("nodeName");
        String required=(String)param.get("required");
        String cid=(String)param.get("cid");
        String output=(String)param.get("output");
        String dns=(String)param.get("dns");
        String tmpl=(String)param.get("tmpl");
        String type=(String)param.get("type");
        // Absent alias and testurl become empty strings, not null.
        String alias="";
        if(param.containsKey("alias"))
            alias=(String)param.get("alias");
        String testurl="";
        if(param.containsKey("testurl"))
            testurl=(String)param.get("testurl");
        int active=0;
        int num=0;
        // The constructor call is inside the try, so a map holding all seven required keys but no
        // id fails when null is unboxed to int, and fromMap returns null after logging.
        try {
            if(param.containsKey("active"))
                active=(Integer)param.get("active");
            if(param.containsKey("num"))
                num=(Integer)param.get("num");
            Template template=new Template(id,nodeName,required,cid,output,dns,tmpl,type,alias,active,num,testurl);
            return template;
        }
        catch (Exception e){
            // The message names active or num even when the failure came from a missing id.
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

    public String getAlias() { return alias; }

    public void setAlias(String alias){
        this.alias=alias;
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
