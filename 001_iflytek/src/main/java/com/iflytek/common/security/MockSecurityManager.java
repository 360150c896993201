/*
 * Implements the security interface with fixed in-memory data and no external calls, so callers
 * get the same users, roles and menus on every call. Each call builds new objects, and most
 * methods ignore their arguments. Permission checks always pass while role checks always fail.
 */
package com.iflytek.common.security;

import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.Organization;
import com.iflytek.jsec.cac.domain.Region;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class MockSecurityManager implements BusinessSecurityManager {

	@Override
	public User getCurrentUser(HttpSession session) {
		// Ignores the session and delegates to getUser with org code 210000000000, giving the same
		// field values as getCurrentUser().
		return getUser("210000000000", "示例省级单位");
	}

	/**
	 * Builds the fixed admin user with id 1 and login sadmin, using the given code for the user's
	 * org id, organization and region alike.
	 */
	private User getUser(String orgCode, String orgName) {
		User user = new User();
		user.setId("1");
		user.setLoginName("sadmin");
		user.setName("管理员");

		user.setOrgId(orgCode);
		user.setOrgName(orgName);
		user.setSfzh("000000000000000001");

		Organization org = new Organization();
		org.setName(orgName);
		org.setFullName(orgName);
		org.setCode(orgCode);
		user.setOrganization(org);

		Region region = new Region();
		region.setCode(orgCode);
		region.setName(orgName);
		user.setRegion(region);

		return user;
	}

	@Override
	public String getRoleMcsOfUser(User requestor) {
		// Always returns the same two role names, comma-joined like CPHSecurityManager's result.
		return "ROLE_PORTAL_SLV,ROLE_CLBK_AD";
	}

	@Override
	public User getUserByLoginName(String userLoginName) {
		// The login name is ignored; the result always uses org code 120000000000, unlike the
		// 210000000000 of the current user.
		return getUser("120000000000", "示例省级单位");
	}

	@Override
	public List<User> getUsers(String orgCode) {
		List<User> user = new ArrayList<User>();

		User u1 = new User();
		u1.setId("1");
		u1.setLoginName("sadmin");
		u1.setName("管理员");
		u1.setOrgId("120000000000");
		u1.setOrgName("示例省级单位");
		u1.setSfzh("000000000000000001");

		Organization org = new Organization();
		org.setName("示例省级单位");
		org.setFullName("示例省级单位");
		org.setCode("120000000000");
		u1.setOrganization(org);
		user.add(u1);

		User u2 = new User();
		u2.setId("2");
		u2.setLoginName("000000000000000002");
		u2.setName("示例市级单位-测试用户");
		u2.setOrgId("130100000000");
		u2.setOrgName("示例市级单位");
		u2.setSfzh("000000000000000002");

		Organization org2 = new Organization();
		org2.setName("示例市级单位");
		org2.setFullName("示例市级单位");
		org2.setCode("130100000000");
		u2.setOrganization(org2);
		user.add(u2);

		return user;
	}

	@Override
	public List<Authority> getFirstMenhuOfCurrentUser() {
		// Nine top-level menu entries in display order, each with only a display name and "#" as
		// its URL.
		List<Authority> menus = new ArrayList<Authority>();

		Authority a1 = new Authority();
		a1.setDisplayName("平台首页");
		a1.setMenuUrl("#");
		menus.add(a1);

		Authority a2 = new Authority();
		a2.setDisplayName("重点人员管控");
		a2.setMenuUrl("#");
		menus.add(a2);

		Authority a3 = new Authority();
		a3.setDisplayName("重大事件预警");
		a3.setMenuUrl("#");
		menus.add(a3);

		Authority a4 = new Authority();
		a4.setDisplayName("辅助决策分析");
		a4.setMenuUrl("#");
		menus.add(a4);

		Authority a5 = new Authority();
		a5.setDisplayName("网上作战导侦");
		a5.setMenuUrl("#");
		menus.add(a5);

		Authority a6 = new Authority();
		a6.setDisplayName("信息智能检索");
		a6.setMenuUrl("#");
		menus.add(a6);

		Authority a7 = new Authority();
		a7.setDisplayName("系统运行监控");
		a7.setMenuUrl("#");
		menus.add(a7);

		Authority a8 = new Authority();
		a8.setDisplayName("信息发布管理");
		a8.setMenuUrl("#");
		menus.add(a8);

		Authority a9 = new Authority();
		a9.setDisplayName("系统配置管理");
		a9.setMenuUrl("#");
		menus.add(a9);

		return menus;
	}

	@Override
	public String getFrameSetWebContext() {
		return null;
	}

	@Override
	public UserInfo getCurrentUserInfo(HttpSession session) {
		// Only the ID number is set, and it ends in 2, while the user from getCurrentUser carries
		// one ending in 1.
		UserInfo user = new UserInfo();
		user.setSfzh("000000000000000002");
		return user;
	}

	@Override
	public UserInfo getUserInfoByLoginName(String userLoginName) {
		UserInfo user = new UserInfo();
		user.setSfzh("000000000000000002");
		return user;
	}

	@Override
	public User getUserBySfzh(String sfzh) {
		// The sfzh argument is ignored; a user with only the login name sadmin is returned.
		User user = new User();
		user.setLoginName("sadmin");
		return user;
	}

	@Override
	public boolean isUserHasAuth(User user, String auth) {
		// Every permission check succeeds, for any user or auth string.
		return true;
	}

	@Override
	public boolean isUserHasRole(User user, String roleId) {
		// Every role check fails, so code that branches on roles always takes the no-role path.
		return false;
	}

	@Override
	public User getCurrentUser() {
		User user = new User();
		user.setId("1");
		user.setLoginName("sadmin");
		user.setName("管理员");
		user.setOrgId("210000000000");
		user.setOrgName("示例省级单位");
		user.setSfzh("000000000000000001");

		Organization org = new Organization();
		org.setName("示例省级单位");
		org.setFullName("示例省级单位");
		org.setCode("210000000000");
		user.setOrganization(org);

		Region region = new Region();
		region.setCode("210000000000");
		region.setName("示例省级单位");
		user.setRegion(region);

		return user;
	}

	@Override
	public String getMenuByMenuName(String menuName) {
		// Returns null, whereas CPHSecurityManager returns an empty string when no menu matches.
		return null;
	}

	@Override
	public List<User> getUserListByOrgCodeAndRoleId(String orgCode, List<String> roleId) {
		// roleId is ignored. Three fixed org codes map to fixed user lists with only login name
		// and name set; for example, 210100000000 gives sadmin111 and admin111. Any other code
		// gives an empty list.
		List<User> list = new ArrayList<User>();
		if ("210000000000".equals(orgCode)) {
			User user = new User();
			user.setLoginName("sadmin");
			user.setName("超级管理员");

			User user2 = new User();
			user2.setLoginName("admin");
			user2.setName("普通管理员");

			User user3 = new User();
			user3.setLoginName("sjzx");
			user3.setName("数据中心管理员");
			
			User user4 = new User();
			user4.setLoginName("testuser");
			user4.setName("testuser");
			
			list.add(user);
			list.add(user2);
			list.add(user3);
			list.add(user4);
		}

		if ("210100000000".equals(orgCode)) {
			User user = new User();
			user.setLoginName("sadmin111");
			user.setName("超级管理员111");

			User user2 = new User();
			user2.setLoginName("admin111");
			user2.setName("普通管理员111");
			list.add(user);
			list.add(user2);
		}

		if ("210400000000".equals(orgCode)) {
			User user = new User();
			user.setLoginName("sjzx888");
			user.setName("数据中心管理员888");
			User user2 = new User();
			user2.setLoginName("testuser888");
			user2.setName("testuser888");
			list.add(user);
			list.add(user2);
		}
		return list;
	}
}
