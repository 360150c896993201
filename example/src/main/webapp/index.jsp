<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.iflytek.common.security.BusinessSecurityManager" %>
<%@ page import="com.iflytek.iframework.business.common.service.SuggestService" %>
<%@ page import="org.springframework.context.ApplicationContext" %>
<%@ page import="org.springframework.web.context.support.WebApplicationContextUtils" %>
<%@ taglib uri="iframework-tags" prefix="i" %>
<% ApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(application); %>
<html>
<head><title>iframework example</title></head>
<body>
<p>用户: <%= context.getBean(BusinessSecurityManager.class).getCurrentUser().getName() %></p>
<p>subString: <i:subString content="iframework 的示例页面" length="12"/></p>
<p>jsonSelect: <i:jsonSelect name="sf" selected="1" jsonvalue="{'1':'是','0':'否'}"/></p>
<p>typeSelect: <i:typeSelect name="xb" lxbm="XB" selected="2"/></p>
<p>show: <i:show lxbm="XB" selectval="1,2"/> (<i:show lxbm="XB" selectval="1,2" isJc="true"/>),
  <i:show lxbm="ORG_TAG" selectval="340100,340200"/></p>
<p>showDateStr: <i:showDateStr dateStr="20261210093000"/></p>
<p>disTree: <i:disTree mcName="mzmc" mcValue="" xhName="mzdm" xhValue="" zdTabel="T_ZD_MZ" dmCol="DM" mcCol="MC" jpCol="PYJC" url="/suggest"/></p>
<i:tree layerId="orgLayer" mainDivId="orgMain" treeDivId="orgTree" closeButtonId="orgClose" url="/tree.json"
  dataMode="json" treeType="2" isFuzzyQuery="true" callBackTextId="orgName" callBackHiddenId="orgCode"/>
<p>suggest "hz":</p>
<ul>
<% for (String line : context.getBean(SuggestService.class).getValue("T_ZD_MZ", "DM", "MC", "PYJC", "hz", 1, 10)) { %>
  <li><%= line %></li>
<% } %>
</ul>
</body>
</html>
