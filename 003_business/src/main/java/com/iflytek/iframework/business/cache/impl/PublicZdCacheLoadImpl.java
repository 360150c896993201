/*
 * Dictionary cache on ZkCacheLoad: getList builds a key from cacheType and the upper-cased name,
 * returns the list held in CacheManager, and otherwise calls loadCache. getMc scans a list for a
 * code and returns its name or pinyin abbreviation.
 */
package com.iflytek.iframework.business.cache.impl;

import com.iflytek.cacheclient.cache.ZkCacheLoad;
import com.iflytek.iframework.business.cache.CacheManager;
import com.iflytek.iframework.business.cache.vo.PublicDict;
import com.sun.jersey.api.client.GenericType;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 公共字典缓存：缓存key为 ZD_字典类型编码（大写），首次读取时加载
 */
public class PublicZdCacheLoadImpl extends ZkCacheLoad {
	private static final PublicZdCacheLoadImpl INSTANCE = new PublicZdCacheLoadImpl();

	@Override
	protected GenericType<?> getGenericType() {
		// The anonymous subclass keeps the List<PublicDict> element type available at runtime for
		// loading.
		return new GenericType<List<PublicDict>>() { };
	}

	@Override
	protected String cacheType() {
		return "ZD";
	}

	@Override
	protected void afterLoad(String key) {
		logger.debug(key + "缓存已加载");
	}

	@SuppressWarnings("unchecked")
	protected List<PublicDict> getList(String name) {
		// Example: name "xb" gives key "ZD_XB"; a null name stays null after upperCase, giving
		// "ZD_null".
		String key = cacheType() + "_" + StringUtils.upperCase(name);
		Object data = CacheManager.getCache(key);
		return (List<PublicDict>) (data != null ? data : loadCache(key));
	}

	/**
	 * 字典项的名称（isJc时为拼音简称），没有该项时返回""
	 */
	protected static String getMc(List<PublicDict> dicts, String dm, boolean isJc) {
		if (dicts != null) {
			for (PublicDict dict : dicts) {
				// The first matching item wins; an item whose code is null throws
				// NullPointerException.
				if (dict.getDm().equals(dm)) {
					return isJc ? dict.getPyjc() : dict.getMc();
				}
			}
		}
		return "";
	}

	public static List<PublicDict> getListByLxjp(String lxbm) {
		return INSTANCE.getList(lxbm);
	}

	public static String getDictMc(String lxbm, String dm, boolean isJc) {
		return getMc(getListByLxjp(lxbm), dm, isJc);
	}
}
