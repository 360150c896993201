/*
 * Renders a popup layer holding a dhtmlXTree picker and the inline JavaScript that drives it,
 * writing HTML straight to the JSP output in doTag. Every attribute is pasted verbatim into
 * element ids, script function names or URLs, so layerId must be a valid JavaScript identifier and
 * must also name a page object exposing trigger, options, overlay, popupLayer and doEffects. The
 * emitted script defines layerId_change to build the tree and load it from url, layerId_fuzzyQuery
 * to rebuild it from a paged keyword search, layerId_clear to empty the callback fields and
 * layerId_save to copy checked nodes into them. A document click handler hides the layer when a
 * click lands outside a fixed box around the trigger.
 */
package com.iflytek.iframework.business.tags;

import com.iflytek.iframework.utils.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.log4j.Logger;

public class TreeTag extends SimpleTagSupport {  
	protected Logger logger = Logger.getLogger(getClass()); //日志工具
	private String url; //树的数据访问路径
	private String mainDivId; //外层div的ID
	private String dataMode; //树加载方式
	private String treeType; //树的样式（空为普通树/2为复选树/3为三态复选树）
	/**
	 * Any non-blank value, even "false", adds isFilter=true to the search URL.
	 */
	private String isFilter; //是否过滤
	private String treeDivId; //树所在div的ID
	private String closeButtonId; //关闭按钮ID
	/**
	 * Any non-blank value makes the search input appear.
	 */
	private String isFuzzyQuery; //是否有模糊查询
	private String callBackTextId; //回调页面显示的值（名字的集合）
	private String callBackHiddenId; //回调页面实际的值（ID的集合）
	private String onClickHandler; //自定义回调函数
	/**
	 * Prefix for every generated script function and helper element id.
	 */
	private String layerId; //弹出层的ID
	
    public void doTag() throws JspException, IOException { 
    	JspWriter out = getJspContext().getOut(); 
    	// The cast only succeeds when the tag runs inside a JSP page, where the JSP context is a
    	// PageContext.
    	HttpServletRequest request = (HttpServletRequest)((PageContext)getJspContext()).getRequest();
    	// Prefixed to every image, autoloading and data URL so the markup works under any
    	// deployment path.
    	String path = request.getContextPath();
    	// The outer div is written with display:none; nothing in this tag makes it visible.
    	out.print("<div id=\"" + mainDivId + "\" class=\"blk\" style=\"overflow:hidden;display:none;width: 240px;height:310px;\">\r\n");
		out.print("<div class=\"head\"><div class=\"head-right\"></div></div>\r\n");
		out.print("<div class=\"main\" style=\"height:290px;overflow:auto;\">\r\n");
		out.print("<a id=\"" + closeButtonId + "\" style=\"float:right;width:30px;text-align:center;padding-top:2px;\">" + "关闭" + "<a id=\"" + layerId + "_clear\" href=\"#\" onclick =\"" + layerId + "_clear()\" style=\"float:right;width:30px;text-align:center;padding-top:2px;\">" + "清除");
		// The save button is offered only for treeType "2" or "3", the two modes that turn on
		// checkboxes, since layerId_save reads checked branches.
		if(StringUtils.isNotBlank(treeType) && ("2".equals(treeType) || "3".equals(treeType))){
			out.print("<a id=\"" + layerId + "_save\" href=\"#\" onclick=\"" + layerId + "_save()\" style=\"float:right;width:20px;" +
					"text-align:center;padding-top:2px;\">");
			out.print("<img src='" + path + "/css/icon/3thsave.png' alt='保存' title='保存'/></a>\r\n");
				
		}
		// Paging links stay hidden until layerId_fuzzyQuery runs with a non-empty key; they pass
		// 'add' or 'cut' as pageType.
		out.print("<div id=\"" + layerId + "_page\" style=\"display:none\">\r\n");
		out.print("<a href=\"#\" onclick=\"" + layerId + "_fuzzyQuery('add')\"" +
				" style=\"float:right;width:20px;text-align:center;padding-top:3px;\">");
		out.print("<img src='" + path + "/css/icon/3thnext.png' alt='下一页' title='下一页'/></a>\r\n");
		out.print("<a href=\"#\" onclick=\"" + layerId + "_fuzzyQuery('cut')\"" +
				" style=\"float:right;width:20px;text-align:center;padding-top:3px;\">");
		out.print("<img src='" + path + "/css/icon/3thbefore.png' alt='上一页' title='上一页'/></a>\r\n");
		out.print("</div>\r\n");
		// The input's initial value doubles as a grey placeholder that is swapped out on focus and
		// back on blur; onchange calls the search with pageType left undefined.
		if(StringUtils.isNotBlank(isFuzzyQuery)){
			out.print("<input type=\"text\" id=\"" + layerId + "_key" +"\" name=\"" + 
						layerId + "_key" + "\" value=\"请输入代码或名称\" ");
			out.print("onchange=\"" + layerId + "_fuzzyQuery();\"" + 
						" onfocus=\"if(value==defaultValue){value='';this.style.color='#000'}\"");
			out.print(" onblur=\"if(!value){value=defaultValue;this.style.color='#999'}\" " + 
						"style=\"color:#999999\"></input>\r\n");
		}
		out.print("<div id=\"" + treeDivId + "\" >\r\n");
		out.print("<script type=\"text/javascript\">\r\n");
		// Hides the layer for clicks outside a 322 by 302 box anchored at the trigger's offset;
		// e.g. with the trigger at left 100, a click at clientX 450 exceeds eX 422 and closes it,
		// also emptying the search input.
		out.print("$(document).click(function(event){\r\n");
		out.print("var mX = event.clientX;\r\n");
		out.print("var mY = event.clientY;\r\n");
		out.print("var sX = " + layerId + ".trigger.offset().left;\r\n");
		out.print("var eX = sX + 322;");
		out.print("var sY = " + layerId + ".trigger.offset().top;\r\n");
		out.print("var eY = sY + 302;\r\n");
		out.print("if(mX < sX || eX < mX){\r\n");
		out.print(layerId + ".options.useOverlay?" + layerId + ".overlay.hide():null;\r\n");
        out.print(layerId + ".options.useFx?" + layerId + ".doEffects(\"" + closeButtonId + "\"):" + 
        			layerId + ".popupLayer.hide();\r\n");
        out.print("if(document.getElementById(\"" + layerId + "_key" +"\") != null){");
        out.print("document.getElementById(\"" + layerId + "_key" +"\").value = \"\";\r\n");
        out.print("}");
        out.print("return false;\r\n");
        out.print("}\r\n");
        // The vertical test repeats the same close steps, so a click outside either range alone is
        // enough to close.
        out.print("if(mY < sY || eY < mY){\r\n");
        out.print(layerId + ".options.useOverlay?" + layerId + ".overlay.hide():null;\r\n");
        out.print(layerId + ".options.useFx?" + layerId +".doEffects(\"" 
        		+ closeButtonId + "\"):" + layerId + ".popupLayer.hide();\r\n");
        out.print("if(document.getElementById(\"" + layerId + "_key" +"\") != null){");
        out.print("document.getElementById(\"" + layerId + "_key" +"\").value = \"\";\r\n");
        out.print("}");
        out.print("return false;\r\n");
        out.print("}\r\n");
        out.print("});\r\n");
        // Destroys any earlier tree and empties its container before rebuilding, so repeated calls
        // never stack trees; typeof avoids a ReferenceError on the first call.
        out.print("function " + layerId + "_change(){\r\n");
    	out.print("if(typeof " + layerId + "_tree != 'undefined'){");
    	out.print(layerId + "_tree.destructor();document.getElementById(\"" + treeDivId + "\").innerHTML= \" \";}");
    	out.print(layerId + "_tree = new dhtmlXTreeObject(\"");
    	out.print(treeDivId);
    	out.print("\",\"100%\",\"100%\",0);\r\n");
    	out.print(layerId + "_tree.setImagePath(\"");
    	out.print(path);
    	out.print("/scripts/dhtmlxTree/codebase/imgs/csh_bluefolders/\");\r\n");
    	// Child nodes always autoload from getDeptUserTree.do; the url attribute is used only for
    	// the first load.
    	out.print(layerId + "_tree.setXMLAutoLoading(\"");
    	out.print(path);
    	out.print("/base/ajax/getDeptUserTree.do\");\r\n");
    	// "3" turns on checkboxes plus three-state checking; any other value leaves a plain tree.
    	if(StringUtils.isNotBlank(treeType)){
    		if("2".equals(treeType)){
    			out.print(layerId + "_tree.enableCheckBoxes(1);\r\n");
    		}else if("3".equals(treeType)){
    			out.print(layerId + "_tree.enableCheckBoxes(1);\r\n");
    			out.print(layerId + "_tree.enableThreeStateCheckboxes(1);\r\n");
    		}
    	}
    	out.print(layerId + "_tree.setDataMode(\"");
    	out.print(dataMode);
    	out.print("\");\r\n");
    	// Inserted unquoted, so the attribute must be a function name or other script expression.
    	if(StringUtils.isNotBlank(onClickHandler)){
    		out.print(layerId + "_tree.setOnClickHandler(");
    		out.print(onClickHandler);
    		out.print(");\r\n");
    	}
    	out.print(layerId + "_tree.loadJSON(\"");
    	// url is appended straight after the context path, so it must start with "/".
    	out.print(request.getContextPath() + url);
    	out.print("\");\r\n");
    	out.print("}\r\n");
        // The page count comes from the element with id page1, which is not prefixed by layerId;
        // an empty key falls back to the full tree through layerId_change.
        out.print("function " + layerId + "_fuzzyQuery(pageType){\r\n");
        out.print("var pageCount = $(\"#page1\").val();\r\n");
        out.print("var key = $(\"#" + layerId + "_key\").val();\r\n");
    	out.print("if(key == \"\"){\r\n");
		out.print("$(\"#" + layerId + "_page\").css(\"display\",\"none\");\r\n");
		out.print(layerId + "_change();\r\n");
    	out.print("return;\r\n");
    	out.print("} else {\r\n");
    	out.print("$(\"#" + layerId + "_page\").css(\"display\",\"inline\");\r\n");
    	out.print("}\r\n");
        out.print("if(typeof " + layerId + "_tree != 'undefined'){");
    	out.print(layerId + "_tree.destructor();}\r\n");
    	out.print(layerId + "_tree = new dhtmlXTreeObject(\"");
    	out.print(treeDivId);
    	out.print("\",\"100%\",\"100%\",0);\r\n");
    	out.print(layerId + "_tree.setImagePath(\"");
    	out.print(path);
    	out.print("/scripts/dhtmlxTree/codebase/imgs/csh_bluefolders/\");\r\n");
    	out.print(layerId + "_tree.setXMLAutoLoading(\"");
    	out.print(path);
    	out.print("/base/ajax/getDeptUserTree.do\");\r\n");
    	if(StringUtils.isNotBlank(treeType)){
    		if("2".equals(treeType)){
    			out.print(layerId + "_tree.enableCheckBoxes(1);\r\n");
    		}else if("3".equals(treeType)){
    			out.print(layerId + "_tree.enableCheckBoxes(1);\r\n");
    			out.print(layerId + "_tree.enableThreeStateCheckboxes(1);\r\n");
    		}
    	}
    	out.print(layerId + "_tree.setDataMode(\"");
    	out.print(dataMode);
    	out.print("\");\r\n");
    	if(StringUtils.isNotBlank(onClickHandler)){
    		out.print(layerId + "_tree.setOnClickHandler(");
    		out.print(onClickHandler);
    		out.print(");\r\n");
    	}
    	// A blank or "null" page count is replaced by 0 before parseInt.
    	out.print("if(typeof pageCount == undefined || pageCount == \"\" || pageCount == \"null\"){\r\n");
    	out.print("pageCount = 0;\r\n");
    	out.print("}\r\n");
    	out.print(layerId + "_tree.loadJSON(\"");
    	// Java emits a script-side concatenation; e.g. key "abc", pageCount "2" and pageType 'add'
    	// end the request with &key=abc&pageCount=2&pageType=add.
    	out.print(request.getContextPath() + "/base/ajax/queryDeptUserTree.do?id=" + "130000000000" + "&key=\"" + "+key+");
    	out.print("\"&pageCount=\" + parseInt(pageCount) + " +
    			"\"&pageType=\"" + "+pageType");
    	if(StringUtils.isNotBlank(isFilter)){
    		out.print("+\"&isFilter=true\"");
    	}
    	out.print(");\r\n");
    	out.print("}\r\n");
    	// Both branches emit the same statements, so the callback fields are emptied whatever the
    	// treeType.
    	out.print("function " + layerId + "_clear(){\r\n");
    	if(StringUtils.isNotBlank(treeType) && ("2".equals(treeType) || "3".equals(treeType))){
    		out.print("$(\"#");
    		out.print(callBackTextId);
    		out.print("\").val(\"\");");
    		out.print("$(\"#");
    		out.print(callBackHiddenId);
    		out.print("\").val(\"\");\r\n");
    	}else{
    		out.print("$(\"#");
    		out.print(callBackTextId);
    		out.print("\").val(\"\");");
    		out.print("$(\"#");
    		out.print(callBackHiddenId);
    		out.print("\").val(\"\");\r\n");
    	}
    	out.print("}\r\n");
    	// Expects the checked-id string to carry a comma at each end: for ",5,7," the split yields
    	// "", "5", "7", "", blanks are skipped, names are joined with a trailing comma that is cut
    	// off, and the hidden field gets "5,7" after one character is stripped from each end.
    	out.print("function " + layerId + "_save(){\r\n");
    	out.print("var nodeNames = " + layerId + "_tree.getAllCheckedBranches();\r\n");
    	out.print("var name =\"\";\r\n");
    	out.print("for(var i = 0;i < nodeNames.split(',').length; i++){\r\n");
    	out.print("if(nodeNames.split(',')[i] != \"\"){");
    	out.print("name += " + layerId + "_tree.getItemText(nodeNames.split(',')[i]) + \",\";");
    	out.print("}\r\n}\r\n");
    	out.print("$(\"#");
		out.print(callBackTextId);
		out.print("\").val(name.substring(0,name.length-1));\r\n");
		out.print("$(\"#");
		out.print(callBackHiddenId);
		out.print("\").val(nodeNames.substring(1,nodeNames.length-1));\r\n");
		// Closes the layer the same way as an outside click but leaves the search input as it is.
		out.print(layerId + ".options.useOverlay?" + layerId + ".overlay.hide():null;\r\n");
        out.print(layerId + ".options.useFx?" + layerId + ".doEffects(\"" + closeButtonId + "\"):" + 
        			layerId + ".popupLayer.hide();");
    	out.print("}\r\n");
    	out.print("</script>\r\n");
		// Closes the tree div, the main div and finally the outer layer div in that order.
		out.print("</div>\r\n");
		out.print("</div>\r\n");
		out.print("<div class=\"foot\"><div class=\"foot-right\"></div></div>\r\n</div>\r\n");
    }   
    
    public String getCallBackTextId() {
		return callBackTextId;
	}
	public void setCallBackTextId(String callBackTextId) {
		this.callBackTextId = callBackTextId;
	}
	public String getCallBackHiddenId() {
		return callBackHiddenId;
	}
	public void setCallBackHiddenId(String callBackHiddenId) {
		this.callBackHiddenId = callBackHiddenId;
	}
	public String getOnClickHandler() {
		return onClickHandler;
	}
	public void setOnClickHandler(String onClickHandler) {
		this.onClickHandler = onClickHandler;
	}
	public String getIsFuzzyQuery() {
		return isFuzzyQuery;
	}
	public void setIsFuzzyQuery(String isFuzzyQuery) {
		this.isFuzzyQuery = isFuzzyQuery;
	}
	public String getCloseButtonId() {
		return closeButtonId;
	}
	public void setCloseButtonId(String closeButtonId) {
		this.closeButtonId = closeButtonId;
	}
	public String getIsFilter() {
		return isFilter;
	}
	public void setIsFilter(String isFilter) {
		this.isFilter = isFilter;
	}
	public String getMainDivId() {
		return mainDivId;
	}
	public void setMainDivId(String mainDivId) {
		this.mainDivId = mainDivId;
	}
	public String getTreeDivId() {
		return treeDivId;
	}
	public void setTreeDivId(String treeDivId) {
		this.treeDivId = treeDivId;
	}
	public Logger getLogger() {
		return logger;
	}
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDataMode() {
		return dataMode;
	}
	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}
	public String getTreeType() {
		return treeType;
	}
	/**
	 * Only "2" and "3" change the output; other non-blank values render a plain tree.
	 */
	public void setTreeType(String treeType) {
		this.treeType = treeType;
	}
	public String getLayerId() {
		return layerId;
	}
	public void setLayerId(String layerId) {
		this.layerId = layerId;
	}
}
