/*
 * JSP tag that writes a whole select element in doStartTag: it opens the tag with the name
 * attribute, lets the subclass append options to the same buffer, then closes and prints it.
 * selected is only stored here for subclasses to use.
 */
package com.iflytek.iframework.business.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 功能描述：下拉框标签基类，输出select，选项由子类填充
 */
public abstract class AbstractSelectTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	protected String name; // select名称

	protected String selected; // 选中项的值

	/**
	 * 填充option
	 */
	protected abstract void fillOptions(StringBuffer selectBuffer);

	public int doStartTag() throws JspException {
		// A null name prints as name="null".
		StringBuffer selectBuffer = new StringBuffer("<select name=\"" + name + "\">");
		fillOptions(selectBuffer);
		selectBuffer.append("</select>");
		try {
			pageContext.getOut().print(selectBuffer);
		} catch (IOException e) {
			throw new JspException(e);
		}
		// SKIP_BODY means any tag body is not evaluated.
		return SKIP_BODY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
