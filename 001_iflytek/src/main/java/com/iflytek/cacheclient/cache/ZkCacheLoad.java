/*
 * Fetches cache values over HTTP from a server whose address is kept in ZooKeeper, and reloads
 * them when a per-key ZooKeeper node changes. loadCache gets the address through the CacheClient
 * singleton and reads the value as JSON. It then registers a listener whose callback runs
 * loadCache again, stores a non-null result in CacheManager and calls afterLoad. flush asks the
 * server by POST to update a cache. Subclasses supply the value type, the post-load hook and the
 * cache type name.
 */
package com.iflytek.cacheclient.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cacheclient.vo.ServerInfo;
import com.iflytek.cacheclient.zookeeper.CacheChangedListener;
import com.iflytek.cacheclient.zookeeper.CacheClient;
import com.iflytek.iframework.business.cache.CacheManager;
import com.iflytek.iframework.business.cache.SystemCacheLoad;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.zookeeper.KeeperException;

public abstract class  ZkCacheLoad  implements SystemCacheLoad{
	protected final Log logger  = LogFactory.getLog(getClass());
	/**
	 * 加载缓存
	 */
	@Override
	public Object loadCache(final String key) {
		ServerInfo serverInfo=null;
		try {
			serverInfo=CacheClient.getCacheClient().getServerInfo();
		} catch (KeeperException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Object data=null;
		try{
			//1、首先远程调用获取缓存数据
			ClientConfig config = new DefaultClientConfig();
	        Client client = Client.create(config);
	        // The value is requested at /service/cache/<key> on the address from ZooKeeper; the
	        // key is used as passed, not upper-cased.
	        WebResource  webResource = client.resource("http://"+serverInfo.getIp()+":"+serverInfo.getPort()+"/service/cache/"+key);
	        String rtn = webResource.get(String.class);
	        client.destroy();
	        GsonBuilder gsonBuilder = new GsonBuilder();
	        Gson gson = gsonBuilder.create();
	        // Gson needs the full generic Type from getGenericType so that collection or map
	        // values keep their element types.
	        data=gson.fromJson(rtn,getGenericType().getType());
		}catch(Exception e){
			e.printStackTrace();
			logger.error("加载缓存  出现异常！");
			logger.error(e.getMessage());
		}
		//2.向zk添加节点变化监听器 监听此key对应的节点变化
		CacheClient.getCacheClient().addCacheChangedListener(new CacheChangedListener(key){

			@Override
			public void reloadCache() {
				ZkCacheLoad.this.loadCache(key);
				logger.info(key+"缓存发生变化，更新缓存");
			}
			
		});
		//3.将获取的数据放入缓存（加载失败时保留原缓存）
		if (data != null) {
			CacheManager.putCache(key, data);
			//4.缓存加载后执行子类自定义逻辑
			afterLoad(key);
		}
		return data;
	}

	/**
	 * 得到缓存数据类型
	 */
	protected abstract GenericType<?> getGenericType();
	/**
	 * 缓存加载后执行方法
	 */
	protected abstract void afterLoad(String key);
	@Override
	public void flush(String key) {
		ServerInfo serverInfo=null;
		try {
			serverInfo=CacheClient.getCacheClient().getServerInfo();
		} catch (KeeperException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		try{
			//1、远程调用通知服务端更新缓存
			ClientConfig config = new DefaultClientConfig();
	        Client client = Client.create(config);
	        // Example: cacheType "DICT" and key "abc" give /service/updatecache/DICT/DICT_ABC.
	        WebResource  webResource = client.resource("http://"+serverInfo.getIp()+":"+serverInfo.getPort()+"/service/updatecache/" +cacheType()+ "/"+cacheType()+"_"+StringUtils.upperCase(key));
	        String rtn = webResource.post(String.class);
	        client.destroy();
	        logger.info("更新缓存"+rtn);
		}catch(Exception e){
			e.printStackTrace();
			logger.error("加载缓存  出现异常！");
			logger.error(e.getMessage());
		}
	}
	/**
	 * 缓存类型
	 * @return
	 */
	protected abstract String cacheType();
}
