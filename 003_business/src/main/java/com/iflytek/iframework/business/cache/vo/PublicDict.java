/*
 * Dictionary item with code, name and pinyin abbreviation, exposed read-only through getters.
 */
package com.iflytek.iframework.business.cache.vo;

/**
 * 公共字典项
 */
public class PublicDict {
	private String dm; // 编码
	private String mc; // 名称
	private String pyjc; // 拼音简称

	public String getDm() {
		return dm;
	}

	public String getMc() {
		return mc;
	}

	public String getPyjc() {
		return pyjc;
	}
}
