/*
 * Process-wide ZooKeeper client that reads the cache server's address once and registers per-key
 * change watches. getCacheClient lazily creates the single instance, which opens its ZooKeeper
 * connection when it is constructed. getServerInfo caches the address after the first read.
 * addCacheChangedListener records listeners in a shared static map.
 */
package com.iflytek.cacheclient.zookeeper;

import com.iflytek.cacheclient.base.CacheConfig;
import com.iflytek.cacheclient.utils.ZkUtils;
import com.iflytek.cacheclient.vo.ServerInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.ZooKeeper;

public class CacheClient {
	private ZooKeeper zk=ZkUtils.getZookeeper(CacheConfig.ZK_ADDR);
	private static CacheClient cacheClient;
	public static Map<String, CacheChangedListener> cacheChangedListeners=Collections
			.synchronizedMap(new HashMap<String, CacheChangedListener>());	
	/**
	 * 服务地址信息
	 */
	private ServerInfo serverInfo;
	
	private CacheClient (){}

	public static synchronized CacheClient getCacheClient(){
		if(cacheClient==null)
			cacheClient=new CacheClient();
		return cacheClient;
	}
	
	public ServerInfo getServerInfo() throws KeeperException, InterruptedException{
		if(serverInfo==null){
			String rootPath= CacheConfig.CACHE_ZK_ROOT;
			// Node data holds the ip and port as text; the port is parsed with Integer.valueOf, so
			// non-numeric data throws NumberFormatException.
			String ip=new String(zk.getData(rootPath+"/server/ip", true, null));
			int port=Integer.valueOf(new String(zk.getData(rootPath+"/server/port", true, null)));
			serverInfo=new ServerInfo(ip, port);
		}
		return serverInfo;
	}
	
	/**
	 * 添加缓存变化监听
	 * @param cacheChangedListener
	 */
	public synchronized void  addCacheChangedListener(CacheChangedListener cacheChangedListener){
		// The map is keyed by the raw key while the watched node name is upper-cased; exists sets
		// the watch even when the node is absent.
		if(cacheChangedListeners.get(cacheChangedListener.getKey())==null){
			try {
				cacheChangedListeners.put(cacheChangedListener.getKey(), cacheChangedListener);
				zk.exists(CacheConfig.CACHE_ZK_ROOT+"/cachenames/"+StringUtils.upperCase(cacheChangedListener.getKey()),cacheChangedListener.getWatcher());
			} catch (KeeperException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
