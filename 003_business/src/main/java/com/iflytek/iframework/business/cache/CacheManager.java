/*
 * Process-wide key/value store reached through static methods; the synchronized map lets threads
 * put and get concurrently.
 */
package com.iflytek.iframework.business.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统cache管理：按key存取缓存数据
 */
public class CacheManager {
	private static final Map<String, Object> caches = Collections.synchronizedMap(new HashMap<String, Object>());

	public static void putCache(String key, Object data) {
		// Putting an existing key replaces its old data.
		caches.put(key, data);
	}

	public static Object getCache(String key) {
		return caches.get(key);
	}
}
