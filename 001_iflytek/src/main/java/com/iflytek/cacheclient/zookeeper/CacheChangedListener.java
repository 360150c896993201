/*
 * Ties a cache key to a one-shot ZooKeeper watcher: on a node change the listener drops itself
 * from CacheClient's listener map and calls the subclass's reloadCache.
 */
package com.iflytek.cacheclient.zookeeper;

import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.Watcher.Event.EventType;

/**
 * 缓存变化监听器：监听key对应的zk节点，节点变化时重新加载缓存
 */
public abstract class CacheChangedListener {
	private final String key;

	public CacheChangedListener(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Watcher getWatcher() {
		return new Watcher() {
			@Override
			public void process(WatchedEvent event) {
				// Connection-state events have type None and are ignored, so only node events
				// reload.
				if (event.getType() != EventType.None) {
					// zk的watch只触发一次：移除后reloadCache重新注册监听
					CacheClient.cacheChangedListeners.remove(key);
					reloadCache();
				}
			}
		};
	}

	/**
	 * 重新加载缓存
	 */
	public abstract void reloadCache();
}
