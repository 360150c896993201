// Stand-in for the jsec sign-in product's UserInfo (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class UserInfo {
	private String sfzh;

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
}
