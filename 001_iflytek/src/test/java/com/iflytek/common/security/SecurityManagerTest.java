/*
 * Checks BusinessSecurityManager, taken from the Spring context in security-context.xml, against
 * an InMemoryJsecService. Before each test the service is refilled with three users, authorities
 * for user "1", one user info, a frame-set context and a signed-in login name. The class setup
 * also inserts a few rows into jsec tables through the context's DataSource; the context is
 * static, so those rows stay for every test. The tests assert user, role, authority, menu and info
 * lookups, MissUserSessionException for an absent session or an unknown login name, and the fixed
 * answers of MockSecurityManager.
 */
package com.iflytek.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.common.security.exception.MissUserSessionException;
import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.Role;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;
import com.iflytek.jsec.cac.domain.UserRole;
import com.iflytek.jsec.cac.service.security.InMemoryJsecService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class SecurityManagerTest {

	private static ClassPathXmlApplicationContext context;

	private InMemoryJsecService jsec;

	private BusinessSecurityManager manager;

	@BeforeClass
	public static void wire() {
		context = new ClassPathXmlApplicationContext("security-context.xml");
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		// The columns are filled by position; the id '1' and the name 'zhang' match the first
		// in-memory user.
		jdbc.update("insert into t_Jsec_User values ('1', 'zhang')");
		// This sfzh for id '1' is what getUserBySfzh is expected to resolve back to zhang.
		jdbc.update("insert into t_Jsec_User_Info values ('1', '340100199001010011')");
		// Maps a subsystem name to its url, which getMenuByMenuName is expected to return.
		jdbc.update("insert into t_jsec_subsystem values ('综合查询', '/query')");
	}

	/**
	 * Builds a User with one UserRole per role id, each wrapping a Role with only its id set; the
	 * order of the role ids is kept, and the "R1,R2" assertion depends on it.
	 */
	private static User user(String id, String loginName, String orgId, String... roleIds) {
		User user = new User();
		user.setId(id);
		user.setLoginName(loginName);
		user.setOrgId(orgId);
		List<UserRole> roles = new ArrayList<UserRole>();
		for (String roleId : roleIds) {
			Role role = new Role();
			role.setId(roleId);
			UserRole userRole = new UserRole();
			userRole.setRole(role);
			roles.add(userRole);
		}
		user.setUserRoleList(roles);
		return user;
	}

	private static Authority authority(String name) {
		Authority authority = new Authority();
		authority.setName(name);
		return authority;
	}

	@Before
	public void users() {
		jsec = context.getBean(InMemoryJsecService.class);
		manager = context.getBean(BusinessSecurityManager.class);
		// zhang and li share org 340100 and wang is in 340200; the org test expects the list order
		// zhang, li.
		jsec.setUsers(Arrays.asList(user("1", "zhang", "340100", "R1", "R2"), user("2", "li", "340100", "R3"), user("3", "wang", "340200", "R1")));
		Map<String, List<Authority>> authorities = new HashMap<String, List<Authority>>();
		// Only user "1" has authorities, so li (id "2") gets the stub's empty list.
		authorities.put("1", Arrays.asList(authority("QUERY"), authority("admin"), authority("report")));
		jsec.setAuthorities(authorities);
		UserInfo info = new UserInfo();
		info.setSfzh("340100199001010011");
		jsec.setUserInfos(Collections.singletonMap("zhang", info));
		jsec.setFrameSetWebContext("/portal");
		jsec.setCurrentLoginName("zhang");
	}

	private static List<String> loginNames(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getLoginName());
		}
		return names;
	}

	/**
	 * Only the last call may throw; a failing assertEquals before it throws AssertionError
	 * instead, and that fails the test.
	 */
	@Test(expected = MissUserSessionException.class)
	public void currentUserIsMissingWhileNobodyIsSignedIn() {
		assertEquals("zhang", manager.getCurrentUser().getLoginName());
		// A null argument is still expected to give the signed-in user.
		assertEquals("zhang", manager.getCurrentUser(null).getLoginName());
		jsec.setCurrentLoginName(null);
		manager.getCurrentUser();
	}

	@Test(expected = MissUserSessionException.class)
	public void userByLoginNameOrMissingForAnUnknownName() {
		assertEquals("2", manager.getUserByLoginName("li").getId());
		// The stub returns null for an unknown name; the manager is expected to turn that into
		// MissUserSessionException.
		manager.getUserByLoginName("nobody");
	}

	@Test
	public void usersOfAnOrgAndThoseWithGivenRoles() {
		assertEquals(Arrays.asList("zhang", "li"), loginNames(manager.getUsers("340100")));
		// li matches through R3, and R9 belongs to nobody; zhang holds R1 and R2, so zhang is left
		// out.
		assertEquals(Arrays.asList("li"), loginNames(manager.getUserListByOrgCodeAndRoleId("340100", Arrays.asList("R3", "R9"))));
		// wang, the only user of 340200, holds only R1, so the list is empty.
		assertEquals(Arrays.asList(), loginNames(manager.getUserListByOrgCodeAndRoleId("340200", Arrays.asList("R2"))));
	}

	@Test
	public void rolesAndAuthoritiesOfAUser() {
		User zhang = manager.getUserByLoginName("zhang");
		assertEquals("R1,R2", manager.getRoleMcsOfUser(zhang));
		assertTrue(manager.isUserHasRole(zhang, "R2"));
		assertFalse(manager.isUserHasRole(zhang, "R3"));
		assertFalse(manager.isUserHasRole(zhang, " "));
		// The stored authority is "admin", so this expects a case-insensitive match.
		assertTrue(manager.isUserHasAuth(zhang, "Admin"));
		assertFalse(manager.isUserHasAuth(manager.getUserByLoginName("li"), "admin"));
	}

	@Test
	public void menuInReverseOrderUserInfoAndFrameSet() {
		// The stub stores QUERY, admin, report; the expected menu is reversed, so index 0 is
		// report and index 2 is QUERY.
		List<Authority> menu = manager.getFirstMenhuOfCurrentUser();
		assertEquals("report", menu.get(0).getName());
		assertEquals("QUERY", menu.get(2).getName());
		assertEquals("340100199001010011", manager.getCurrentUserInfo(null).getSfzh());
		assertEquals("340100199001010011", manager.getUserInfoByLoginName("zhang").getSfzh());
		assertEquals("/portal", manager.getFrameSetWebContext());
	}

	@Test
	public void userBySfzhAndMenuUrlFromTheJsecTables() {
		// The in-memory users carry no sfzh and no menu url, so these answers are expected to come
		// from the rows inserted in wire().
		assertEquals("zhang", manager.getUserBySfzh("340100199001010011").getLoginName());
		assertNull(manager.getUserBySfzh("000000000000000000"));
		assertEquals("/query", manager.getMenuByMenuName("综合查询"));
		// An unknown menu name is expected to give an empty string, while an unknown sfzh gives
		// null.
		assertEquals("", manager.getMenuByMenuName("无此菜单"));
	}

	@Test
	public void mockSecurityManagerAnswersAsWritten() {
		// Built directly, outside the context, and expected to answer with fixed data: sadmin, two
		// users for that org with null role ids, and nine menu entries.
		MockSecurityManager mock = new MockSecurityManager();
		assertEquals("sadmin", mock.getCurrentUser().getLoginName());
		assertEquals(2, mock.getUserListByOrgCodeAndRoleId("210100000000", null).size());
		assertEquals(9, mock.getFirstMenhuOfCurrentUser().size());
	}
}
