/*
 * Tag that turns a comma-separated list of codes into their display names, joined by commas. For
 * each code it calls OrgCacheLoadImpl.getOrgMc when lxbm is ORG_TAG in any letter case, and
 * PublicZdCacheLoadImpl.getDictMc with the type lxbm otherwise. isJc is passed through to both
 * lookups.
 */
package com.iflytek.iframework.business.tags;

import com.iflytek.iframework.business.cache.impl.OrgCacheLoadImpl;
import com.iflytek.iframework.business.cache.impl.PublicZdCacheLoadImpl;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ShowTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    protected Logger logger = Logger.getLogger(this.getClass());

    private String lxbm; // 字典类型编码

    private String selectval; // 字典项值

    private boolean isJc; //是否拼音简称

    public int doStartTag() throws JspException {
        JspWriter out = pageContext.getOut();
        try {
            StringBuilder sb = new StringBuilder();
            // selectval must not be null. For "01,02", each code is looked up in turn and the
            // names are joined as "name1,name2".
            String[] keys = selectval.split(",");
            for (String key : keys) {
                if ("ORG_TAG".equalsIgnoreCase(lxbm)) {
                    sb.append(OrgCacheLoadImpl.getOrgMc(key, isJc));
                } else {
                    sb.append(PublicZdCacheLoadImpl.getDictMc(lxbm, key, isJc));
                }
                sb.append(",");
            }
            // split always returns at least one element, so at least one comma has been added and
            // removing the last character is safe.
            sb.deleteCharAt(sb.length() - 1);
            out.print(sb.toString());
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
        return SKIP_BODY;
    }

    public String getLxbm() {
        return lxbm;
    }

    public void setLxbm(String lxbm) {
        this.lxbm = lxbm;
    }

    public String getSelectval() {
        return selectval;
    }

    public void setSelectval(String selectval) {
        this.selectval = selectval;
    }

    public boolean getIsJc() {
        return isJc;
    }

    public void setIsJc(boolean isJc) {
        this.isJc = isJc;
    }

}
