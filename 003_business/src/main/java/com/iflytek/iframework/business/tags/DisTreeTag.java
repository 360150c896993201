/*
 * JSP tag that writes a visible text input for the name and a hidden input for the code, followed
 * by a script. The script builds a TydicSuggestObj bound to the visible input and the given URL,
 * and passes it the hidden field, the dictionary table and its code, name and pinyin column names.
 * Only the two value attributes pass through HtmlUtils.htmlEscape. The ids, names, URL and column
 * names are written out as given.
 */
package com.iflytek.iframework.business.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

/**
 * 功能描述：自动提示树形结构显示标签
 */
public class DisTreeTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    private String mcName; //名称
    private String mcValue; //名称值
    private String xhName; //序号
    private String xhValue; //序号值
    private String zdTabel; //字典表
    private String dmCol; //编码字段
    private String mcCol; //名称字段
    private String jpCol; //简拼字段
    private String url; //URL路径

    public int doStartTag() throws JspException {
        StringBuffer selectBuffer = new StringBuffer();
        // 树形结构显示控件ussestObj
        selectBuffer.append("<input id=\"" + this.mcName+ "\"  name=\"" + this.mcName + "\" class=\"xx_input\" value=\"" + HtmlUtils.htmlEscape(this.mcValue) + "\" />");
        // 隐藏属性值
        selectBuffer.append("<input type=\"hidden\" id=\"" + this.xhName+ "\"  name=\"" + this.xhName + "\" value=\"" + HtmlUtils.htmlEscape(this.xhValue) + "\" />");
        
        // The script comes after both inputs, so the elements it refers to by id already exist
        // when it runs.
        selectBuffer.append("<script type=\"text/javascript\">");
        selectBuffer.append("var suggestObj = new TydicSuggestObj(\""+this.mcName+"\",\""+this.url+"\");"); // 控件ID
        // The hidden code input is the data field and the visible name input is the display field.
        selectBuffer.append("suggestObj.setDataField(\""+this.xhName+"\");"); 
        selectBuffer.append("suggestObj.setDataFiecn(\""+this.mcName+"\");"); 
        // The table and column names are sent to the client object unchanged.
        selectBuffer.append("suggestObj.setDataDieTableName(\""+this.zdTabel+"\");"); //字典表
        selectBuffer.append("suggestObj.setDataDieCode(\""+this.dmCol+"\");"); //编码字段
        selectBuffer.append("suggestObj.setDataDieCode_Cn(\""+this.mcCol+"\");"); //名称字段
        selectBuffer.append("suggestObj.setDataDiePy(\""+this.jpCol+"\");"); //简拼字段
        selectBuffer.append("</script>");
        
        JspWriter out = pageContext.getOut();
        // If writing fails with an IOException, the exception is caught and the tag writes
        // nothing.
        try {
            out.print(selectBuffer);
        } catch (IOException e) {
        	e.getMessage();
        }
        
        // Any body inside the tag is not evaluated.
        return SKIP_BODY;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getXhName() {
        return xhName;
    }

    public void setXhName(String xhName) {
        this.xhName = xhName;
    }

    public String getZdTabel() {
        return zdTabel;
    }

    public void setZdTabel(String zdTabel) {
        this.zdTabel = zdTabel;
    }

    public String getDmCol() {
        return dmCol;
    }

    public void setDmCol(String dmCol) {
        this.dmCol = dmCol;
    }

    public String getMcCol() {
        return mcCol;
    }

    public void setMcCol(String mcCol) {
        this.mcCol = mcCol;
    }

    public String getJpCol() {
        return jpCol;
    }

    public void setJpCol(String jpCol) {
        this.jpCol = jpCol;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getMcValue() {
        return mcValue;
    }

    public void setMcValue(String mcValue) {
        this.mcValue = mcValue;
    }

    public String getXhValue() {
        return xhValue;
    }

    public void setXhValue(String xhValue) {
        this.xhValue = xhValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
