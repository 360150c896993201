/*
 * Implements the security interface against the jsec service and, for two lookups, native SQL
 * through the Hibernate DAO base. Most methods delegate to JsecService; the current-user and
 * login-name lookups throw MissUserSessionException instead of returning null.
 */
package com.iflytek.common.security;

import com.iflytek.common.security.exception.MissUserSessionException;
import com.iflytek.iframework.orm.hibernate.HibernateEntityDao;
import com.iflytek.iframework.utils.StringUtils;
import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;
import com.iflytek.jsec.cac.domain.UserRole;
import com.iflytek.jsec.cac.service.security.JsecService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 安全相关接口实现.
 * <p/>
 */
public class CPHSecurityManager extends HibernateEntityDao<User> implements BusinessSecurityManager {

	/**
	 * 操作员Service.
	 */
	@Autowired
	private JsecService jsecService;

	@Override
	public User getCurrentUser(HttpSession session) {
		// The session argument is ignored; the user comes from jsecService.
		return getCurrentUser();
	}

	@Override
	public String getRoleMcsOfUser(User requestor) {
		// Joins role ids with commas: roles with ids r1 and r2 give "r1,r2", and no roles or a
		// null list give an empty string.
		StringBuilder roleMcss = new StringBuilder();
		List<UserRole> roles = requestor.getUserRoleList();

		if (roles != null) {
			for (UserRole role : roles) {
				if (roleMcss.length() > 0) {
					roleMcss.append(",");
				}
				roleMcss.append(role.getRole().getId());
			}
		}
		return roleMcss.toString();
	}

	@Override
	public List<User> getUsers(String orgCode) {
		return jsecService.getUserListByOrgId(orgCode);
	}

	@Override
	public User getUserByLoginName(String userLoginName) {
		User user = jsecService.getUserByLoginName(userLoginName);
		if (user == null) {
			throw new MissUserSessionException();
		}
		return user;
	}

	@Override
	public List<Authority> getFirstMenhuOfCurrentUser() {
		List<Authority> list = jsecService.getFirstAuthorityListByCurrentUser();
		if (list == null) {
			return list;
		}

		List<Authority> data = new ArrayList<Authority>(10);
		// Copies the list in reverse order; a null list from the service is returned as is.
		for (int i = list.size() - 1; i >= 0; i--) {
			data.add(list.get(i));
		}
		return data;
	}

	@Override
	public String getFrameSetWebContext() {
		return jsecService.getFrameSetWebContext();
	}

	@Override
	public UserInfo getCurrentUserInfo(HttpSession session) {
		return jsecService.getCurrentUserInfo();
	}

	@Override
	public UserInfo getUserInfoByLoginName(String userLoginName) {
		return jsecService.getUserInfoByLoginName(userLoginName);
	}

	@Override
	public User getUserBySfzh(String sfzh) {
		String sql = "Select b.Login_Name " + " From t_Jsec_User_Info a, t_Jsec_User b " + " Where a.User_Id = b.Id "
				+ " And a.Sfzh =?";

		// ALIAS_TO_ENTITY_MAP turns each row into a map keyed by column alias. Only the first row
		// is used, and the returned User carries just the login name; the result is null when no
		// row matches.
		List<?> list = super.createSqlQuery(sql, new Object[] { sfzh }).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();

		if (list != null && !list.isEmpty()) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) list.get(0);

			User user = new User();
			// The key is read in upper case, so this relies on the database reporting the alias
			// that way.
			user.setLoginName((String) map.get("LOGIN_NAME"));
			return user;
		}

		return null;
	}

	@Override
	public boolean isUserHasAuth(User user, String auth) {
		boolean flag = false;
		// Scans the user's authorities from jsecService and stops at the first name match.
		List<Authority> auths = jsecService.getAuthorityListByUserId(user.getId());
		for (Authority authority : auths) {
			if (auth.equalsIgnoreCase(authority.getName())) { // 不区分大小写
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public boolean isUserHasRole(User user, String roleId) {
		List<UserRole> roles = user.getUserRoleList();
		// A blank roleId or a null role list gives false; the id match is case-sensitive.
		if (StringUtils.isNotBlank(roleId) && roles != null) {
			for (UserRole role : roles) {
				if (roleId.equals(role.getRole().getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据菜单中文名得到菜单对应的URL
	 * 
	 * @return
	 */
	@Override
	public String getMenuByMenuName(String menuName) {
		String jdbcselect = "select web_context from t_jsec_subsystem t where t.sub_systen_name=?";
		// uniqueResult expects at most one row; when there is none the method returns an empty
		// string.
		Object obj = super.createSqlQuery(jdbcselect, new Object[] { menuName }).uniqueResult();
		if (obj != null) {
			return obj.toString();
		}

		return "";
	}

	@Override
	public User getCurrentUser() {
		User user=jsecService.getCurrentUser();
		if (user == null) {
			throw new MissUserSessionException();
		}
		return user;
	}

	@Override
	public List<User> getUserListByOrgCodeAndRoleId(String orgCode, List<String> roleId) {
		return jsecService.getUserListByOrgCodeAndRoleId(orgCode, roleId);
	}

}
