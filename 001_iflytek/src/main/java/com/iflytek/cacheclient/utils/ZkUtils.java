/*
 * Opens a ZooKeeper session and blocks the caller until the watcher sees SyncConnected or
 * CacheConfig.ZK_TIMEOUT milliseconds pass, then returns the client in both cases.
 */
package com.iflytek.cacheclient.utils;

import com.iflytek.cacheclient.base.CacheConfig;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.zookeeper.Watcher.Event.KeeperState;
import org.apache.zookeeper.ZooKeeper;

public class ZkUtils {
	/**
	 * 连接zookeeper，连接建立（或等待超过会话超时）后返回
	 */
	public static ZooKeeper getZookeeper(String addr) {
		final CountDownLatch connected = new CountDownLatch(1);
		try {
			// Only SyncConnected counts down; other states leave the latch waiting until the
			// timeout.
			ZooKeeper zk = new ZooKeeper(addr, CacheConfig.ZK_TIMEOUT, event -> {
				if (event.getState() == KeeperState.SyncConnected) {
					connected.countDown();
				}
			});
			connected.await(CacheConfig.ZK_TIMEOUT, TimeUnit.MILLISECONDS);
			return zk;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("连接zookeeper失败: " + addr, e);
		}
	}
}
