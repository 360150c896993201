package com.iflytek.iframework.business.cache;

/**
 * 系统cache接口定义
 */
public interface SystemCacheLoad {
	
	/**
	 * 加载系统cache
	 */
	public Object loadCache(String key);
	
	/**
	 * 更新系统cache
	 */
	public void flush(String key);

}
