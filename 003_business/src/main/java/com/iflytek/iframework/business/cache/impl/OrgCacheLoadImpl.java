/*
 * Organization dictionary that overrides only cacheType, so the inherited getList and getMc work
 * under the ORG prefix.
 */
package com.iflytek.iframework.business.cache.impl;

/**
 * 机构缓存：缓存key为 ORG_TAG，项为机构代码、名称、拼音简称
 */
public class OrgCacheLoadImpl extends PublicZdCacheLoadImpl {
	/**
	 * Own instance so getList calls this class's cacheType, not the parent's.
	 */
	private static final OrgCacheLoadImpl INSTANCE = new OrgCacheLoadImpl();

	@Override
	protected String cacheType() {
		return "ORG";
	}

	public static String getOrgMc(String code, boolean isJc) {
		return getMc(INSTANCE.getList("TAG"), code, isJc);
	}
}
