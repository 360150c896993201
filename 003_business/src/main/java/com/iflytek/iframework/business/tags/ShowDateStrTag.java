/*
 * Tag that reads dateStr in fromFmt, rewrites it in toFmt through DateUtils and prints the result.
 * A blank input prints an empty string.
 */
package com.iflytek.iframework.business.tags;

import com.iflytek.iframework.utils.DateUtils;
import com.iflytek.iframework.utils.StringUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 功能描述：时间类型转换 TAG
 */
public class ShowDateStrTag extends TagSupport{

    private static final long serialVersionUID = -5554013594331864055L;
    private String dateStr;
    /**
     * Default formats: a compact digit-only timestamp is converted to a dash-and-colon form.
     */
    private String fromFmt = "yyyyMMddHHmmss";
    private String toFmt = "yyyy-MM-dd HH:mm:ss";
    
    @Override
    @SuppressWarnings("deprecation")
    public int doStartTag() throws JspException {
        JspWriter out = this.pageContext.getOut();
        try {
            String str = "";
            // Null or blank dateStr skips the conversion and leaves str empty.
            if(StringUtils.isNotBlank(dateStr)){
                str = DateUtils.parseDate(DateUtils.toDate(dateStr, fromFmt),toFmt);
            }
            // Turns a null result into an empty string so the literal text "null" is never
            // printed.
            if(str == null){
                str = "";
            }
            out.print(str);
        } catch (IOException e) {
        	e.getMessage();
        }
        return SKIP_BODY;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getFromFmt() {
        return fromFmt;
    }

    public void setFromFmt(String fromFmt) {
        this.fromFmt = fromFmt;
    }

    public String getToFmt() {
        return toFmt;
    }

    public void setToFmt(String toFmt) {
        this.toFmt = toFmt;
    }
    
}
