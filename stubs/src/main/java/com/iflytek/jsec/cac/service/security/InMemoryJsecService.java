// Stand-in for the jsec sign-in product (not rebuilt): a plain in-memory JsecService.
// Its caller puts the users, their authorities (the first-level menu) and infos, the signed-in
// login name and the frame-set context into it; every call is answered by looking them up.
package com.iflytek.jsec.cac.service.security;

import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;
import com.iflytek.jsec.cac.domain.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemoryJsecService implements JsecService {

	private List<User> users = new ArrayList<User>();

	/** authorities by user id */
	private Map<String, List<Authority>> authorities = new HashMap<String, List<Authority>>();

	/** infos by login name */
	private Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();

	/** null while nobody is signed in */
	private String currentLoginName;

	private String frameSetWebContext;

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public void setAuthorities(Map<String, List<Authority>> authorities) {
		this.authorities = authorities;
	}

	public void setUserInfos(Map<String, UserInfo> userInfos) {
		this.userInfos = userInfos;
	}

	public void setCurrentLoginName(String currentLoginName) {
		this.currentLoginName = currentLoginName;
	}

	public void setFrameSetWebContext(String frameSetWebContext) {
		this.frameSetWebContext = frameSetWebContext;
	}

	public User getCurrentUser() {
		return getUserByLoginName(currentLoginName);
	}

	public UserInfo getCurrentUserInfo() {
		return getUserInfoByLoginName(currentLoginName);
	}

	public User getUserByLoginName(String loginName) {
		for (User user : users) {
			if (user.getLoginName().equals(loginName)) {
				return user;
			}
		}
		return null;
	}

	public UserInfo getUserInfoByLoginName(String loginName) {
		return userInfos.get(loginName);
	}

	public List<User> getUserListByOrgId(String orgId) {
		return getUserListByOrgCodeAndRoleId(orgId, null);
	}

	/** users of the org that hold one of the roles; with no role ids, all users of the org */
	public List<User> getUserListByOrgCodeAndRoleId(String orgCode, List<String> roleIds) {
		List<User> list = new ArrayList<User>();
		for (User user : users) {
			if (orgCode.equals(user.getOrgId()) && (roleIds == null || hasRole(user, roleIds))) {
				list.add(user);
			}
		}
		return list;
	}

	private boolean hasRole(User user, List<String> roleIds) {
		if (user.getUserRoleList() != null) {
			for (UserRole userRole : user.getUserRoleList()) {
				if (roleIds.contains(userRole.getRole().getId())) {
					return true;
				}
			}
		}
		return false;
	}

	public List<Authority> getAuthorityListByUserId(String userId) {
		List<Authority> list = authorities.get(userId);
		return list == null ? new ArrayList<Authority>() : list;
	}

	public List<Authority> getFirstAuthorityListByCurrentUser() {
		User user = getCurrentUser();
		return user == null ? null : getAuthorityListByUserId(user.getId());
	}

	public String getFrameSetWebContext() {
		return frameSetWebContext;
	}
}
