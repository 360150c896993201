// Stand-in for the jsec sign-in product's JsecService (not fetched): the nine calls CPHSecurityManager makes.
package com.iflytek.jsec.cac.service.security;

import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;

import java.util.List;

public interface JsecService {

	User getCurrentUser();

	UserInfo getCurrentUserInfo();

	User getUserByLoginName(String loginName);

	UserInfo getUserInfoByLoginName(String loginName);

	List<User> getUserListByOrgId(String orgId);

	List<User> getUserListByOrgCodeAndRoleId(String orgCode, List<String> roleIds);

	List<Authority> getAuthorityListByUserId(String userId);

	List<Authority> getFirstAuthorityListByCurrentUser();

	String getFrameSetWebContext();
}
