/*
 * Label tag that shows content cut to a set number of characters. doStartTag builds the markup
 * into sb: the full escaped content goes in the title attribute, and the possibly truncated
 * escaped text goes inside the label. doEndTag then prints sb, so doStartTag must run first on the
 * same instance. stringToken is a separate byte-based cutting helper that neither tag method
 * calls.
 */
package com.iflytek.iframework.business.tags;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

/**
 * 功能描述：截取字符串的Tag标签类
 */
public class SubStringTag extends TagSupport {

    /**
     * 输出的标签内容，内容过长时截取后显示
     */
    private StringBuffer sb;

    /**
     * The pattern also matches an empty string, but an empty length is handled on its own before
     * the pattern result is used.
     */
    private Pattern pattern = Pattern.compile("\\d*"); // 定义 Pattern 要求为数字或值为空

    private String content; // 内容

    private String length; // 字数长度

    /**
     * 取得内容信息
     * 
     * @return String
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置内容信息
     * 
     * @param content 内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 取得字数长度信息
     * 
     * @return String
     */
    public String getLength() {
        return length;
    }

    /**
     * 设置字数长度信息
     * 
     * @param length 字数长度
     */
    public void setLength(String length) {
        this.length = length;
    }

    /**
     * 功能描述：按长度截取内容并生成label标签.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        boolean lengthIsNumber = length != null && pattern.matcher(length).matches();
        int len = 0;
        sb = new StringBuffer();
        sb.append("<label title='"+HtmlUtils.htmlEscape(content)+"'>");
        // A null or empty length produces a label with a title but no text.
        if (length == null || length.length() == 0) {
        } else {
            // A length that is not numeric, such as "abc", sets the limit to the content's own
            // length, so the content is shown in full.
            if (!lengthIsNumber) {
                len = content.length();
            } else {
                // A digit string too large for an int makes parseInt throw NumberFormatException.
                len = Integer.parseInt(length);
            }
            if (content == null || content.length() == 0) {

            } else {
                // For content "abcdef", length "4" gives "abcd..." and length "6" shows the whole
                // text without dots.
                if (content.length() <= len) {
                    sb.append(HtmlUtils.htmlEscape(this.content));
                } else {
                    sb.append(HtmlUtils.htmlEscape(content.substring(0, len))).append("...");
                }
            }
        }
        sb.append("</label>");
        // TagSupport's default skips the body, so the markup is written only in doEndTag.
        return super.doStartTag();
    }

    /**
     * 功能描述：最后输出.
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        try {
            super.pageContext.getOut().println(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.doEndTag();
    }

    /**
     * 功能描述：按字节长度截取字符串.
     * 
     * @param str 需要处理的字符串
     * @param length 截取的字节长度
     * @return String 截取后的字符串，str为空时返回null
     */
    public String stringToken(String str, int length) {
        // Each char's byte count comes from the platform default charset. Whole chars are appended
        // until the running total reaches length, so the result can go past length. With length 3
        // and chars of 2 bytes each, the totals go 2 then 4, and the result keeps two chars.
        String resultStr = "";
        int resultLength = 0;
        // A null or empty str returns null, not an empty string.
        if (str == null || str.length() == 0) {
            return null;
        }
        char[] tokens = str.toCharArray();
        for (int i = 0; i < tokens.length; i++) {
            if (resultLength < length) {
                resultLength = resultLength + String.valueOf(tokens[i]).getBytes().length;
                resultStr = resultStr + tokens[i];
            } else {
                break;
            }
        }
        return resultStr;
    }
}
