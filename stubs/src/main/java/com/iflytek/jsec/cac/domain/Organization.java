// Stand-in for the jsec sign-in product's Organization (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class Organization {
	private String name;
	private String fullName;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
