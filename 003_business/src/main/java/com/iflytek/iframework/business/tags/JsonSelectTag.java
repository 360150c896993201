/*
 * Select tag whose options come from a JSON object string. fillOptions adds one option for each
 * key: the trimmed key becomes the value attribute and the JSON value's text becomes the label.
 * The option whose key equals the trimmed inherited selected value gets marked selected.
 */
package com.iflytek.iframework.business.tags;

import java.util.Iterator;

import net.sf.json.JSONObject;

public class JsonSelectTag  extends AbstractSelectTag {
	
	private static final long serialVersionUID = -7077987190591688850L;
	
    /** 
     * json字符串 类型:json格式字符串
     */
    protected String jsonvalue;

	/**
	 * 功能描述：生成Html
	 * @return void
	 */
    @Override
    protected void fillOptions(StringBuffer selectBuffer) {
        // When jsonvalue is null or blank, no options are added.
        if (jsonvalue == null || "".equals(jsonvalue.trim())) {
            return;
        }
        JSONObject jsonObject = JSONObject.fromObject(jsonvalue);
        Iterator keyIter = jsonObject.keys();
        String key = "";
        while (keyIter.hasNext()) {
            key = (String) keyIter.next();
            key = key.trim();
            Object value = jsonObject.get(key);
            // A null selected counts as an empty string, so an empty key would match it. With key
            // "1" and selected " 1 ", the output is option value="1" selected.
            String tempKey = (selected == null) ? "" : selected.trim();
            if (key.equals(tempKey)) {
                key += "\" selected";
            } else {
                key += "\"";
            }
            // The key already carries its closing quote, plus the selected attribute when it
            // matched, so only the ">" is added here.
            selectBuffer.append("<option value=\"" + key + ">" + value.toString() + "</option>");
        }
    }

    public String getJsonvalue() {
        return jsonvalue;
    }

    public void setJsonvalue(String jsonvalue) {
        this.jsonvalue = jsonvalue;
    }

}
