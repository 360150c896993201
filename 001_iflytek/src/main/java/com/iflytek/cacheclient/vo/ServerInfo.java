/*
 * Immutable value holding the IP address and port of one cache server, set in the constructor.
 */
package com.iflytek.cacheclient.vo;

/**
 * 缓存服务地址信息
 */
public class ServerInfo {
	private final String ip;
	private final int port;

	public ServerInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
