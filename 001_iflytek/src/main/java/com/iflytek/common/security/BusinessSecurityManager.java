package com.iflytek.common.security;

import com.iflytek.jsec.cac.domain.Authority;
import com.iflytek.jsec.cac.domain.User;
import com.iflytek.jsec.cac.domain.UserInfo;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * 安全相关接口.
 * <p/>
 */
public interface BusinessSecurityManager {

	/**
	 * 获取当前用户.
	 * 
	 * @param session 当前session
	 * @return 当前用户
	 */
	User getCurrentUser(HttpSession session);

	/**
	 * 获取用户的角色Id集合.
	 * 
	 * @return 角色Id集合
	 */
	String getRoleMcsOfUser(User requestor);

	/**
	 * Users of the organization given by orgCode.
	 */
	List<User> getUsers(String orgCode);

	/**
	 * CPHSecurityManager throws MissUserSessionException for an unknown login name instead of
	 * returning null.
	 */
	User getUserByLoginName(String userLoginName);

	/**
	 * 获取主菜单
	 * 
	 * @return 菜单列表
	 */
	List<Authority> getFirstMenhuOfCurrentUser();

	/**
	 * 获取主框架名称
	 * 
	 * @return
	 */
	String getFrameSetWebContext();

	/**
	 * 获取当前用户统一信息
	 * 
	 * @param session
	 * @return
	 */
	UserInfo getCurrentUserInfo(HttpSession session);

	UserInfo getUserInfoByLoginName(String userLoginName);

	/**
	 * Looks up a user by the sfzh value.
	 */
	User getUserBySfzh(String sfzh);

	/**
	 * 判断用户是否有某个权限
	 * 
	 * @param user
	 * @param auth
	 * @return
	 */
	boolean isUserHasAuth(User user, String auth);

	/**
	 * 判断用户是否有某个角色
	 * 
	 * @param user
	 * @param roleId
	 * @return
	 */
	boolean isUserHasRole(User user, String roleId);

	/**
	 * get:根据菜单中文名得到菜单对应的URL
	 * 
	 * @return
	 */
	public String getMenuByMenuName(String menuName);

	/**
	 * Variant of getCurrentUser(HttpSession) that takes no session.
	 */
	User getCurrentUser();

	/**
	 * 获取同一机构下拥有相应角色的用户
	 * 
	 * @param orgCode
	 *            机构代码
	 * @param roleId
	 *            角色id
	 * @return
	 */
	List<User> getUserListByOrgCodeAndRoleId(String orgCode, List<String> roleId);
}
