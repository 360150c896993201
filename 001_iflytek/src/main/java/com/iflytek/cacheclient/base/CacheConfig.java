/*
 * Mutable static settings: ZooKeeper address, session timeout in milliseconds, and cache root
 * node.
 */
package com.iflytek.cacheclient.base;

public class CacheConfig {
	public static  String ZK_ADDR = "127.0.0.1:2181";// zookeeper地址
	public static  int ZK_TIMEOUT = 500000;// zookeeper会话超时设置(毫秒）
	public static  String CACHE_ZK_ROOT="/cache"; //缓存在zk中的根节点路径
}
