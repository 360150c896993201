<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><p>数据库连接不可用，请稍后再试。(The database is unavailable.)</p></body></html>
