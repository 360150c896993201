// Stand-in for the jsec sign-in product's UserRole (not fetched): only the members this project calls.
package com.iflytek.jsec.cac.domain;

public class UserRole {
	private Role role;

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
