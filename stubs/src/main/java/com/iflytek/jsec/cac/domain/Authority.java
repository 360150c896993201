// Stand-in for the jsec sign-in product's Authority (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class Authority {
	private String name;
	private String displayName;
	private String menuUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
