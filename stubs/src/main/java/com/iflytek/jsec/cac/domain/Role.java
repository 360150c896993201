// Stand-in for the jsec sign-in product's Role (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class Role {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
