// Stand-in for the jsec sign-in product's Region (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class Region {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
