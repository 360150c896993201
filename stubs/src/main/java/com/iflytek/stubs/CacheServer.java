// Stand-in for the cache server that ZkCacheLoad calls (not had). It registers its ip and port in
// ZooKeeper under /cache/server, answers GET /service/cache/{key} with {dataDir}/{key}.json, and on
// POST /service/updatecache/{type}/{name} re-reads {name}.json and sets /cache/cachenames/{name},
// which tells the clients watching that node to reload.
package com.iflytek.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.ZooDefs.Ids;
import org.apache.zookeeper.ZooKeeper;

public class CacheServer {
	private static final String ROOT = "/cache";

	private final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();
	private final File dataDir;
	private final ZooKeeper zk;
	private final HttpServer http;

	/** port 0 takes a free port */
	public CacheServer(String zkAddr, int port, File dataDir) throws IOException, KeeperException, InterruptedException {
		this.dataDir = dataDir;
		zk = new ZooKeeper(zkAddr, 30000, event -> { });
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/service/cache/", this::get);
		http.createContext("/service/updatecache/", this::update);
		http.start();
		set(ROOT + "/server/ip", "127.0.0.1");
		set(ROOT + "/server/port", String.valueOf(http.getAddress().getPort()));
	}

	/** args: ZooKeeper address, HTTP port, data folder */
	public static void main(String[] args) throws Exception {
		new CacheServer(args[0], Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("cache server on 127.0.0.1:" + args[1] + " serving " + args[2]);
	}

	public void stop() throws InterruptedException {
		http.stop(0);
		zk.close();
	}

	private void get(HttpExchange exchange) throws IOException {
		String key = lastSegment(exchange);
		byte[] data = cache.get(key);
		if (data == null && (data = read(key)) != null) {
			cache.put(key, data);
		}
		answer(exchange, data);
	}

	private void update(HttpExchange exchange) throws IOException {
		String name = lastSegment(exchange);
		byte[] data = read(name);
		if (data == null) {
			cache.remove(name);
		} else {
			cache.put(name, data);
		}
		try {
			set(ROOT + "/cachenames/" + name, String.valueOf(System.currentTimeMillis()));
		} catch (KeeperException | InterruptedException e) {
			throw new IOException(e);
		}
		answer(exchange, ("updated " + name).getBytes("UTF-8"));
	}

	private static String lastSegment(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private byte[] read(String key) throws IOException {
		File file = new File(dataDir, key + ".json");
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** sets the node's data, creating it and its parents when missing */
	private void set(String path, String value) throws KeeperException, InterruptedException {
		if (zk.exists(path, false) == null) {
			String parent = path.substring(0, path.lastIndexOf('/'));
			if (!parent.isEmpty() && zk.exists(parent, false) == null) {
				set(parent, "");
			}
			zk.create(path, value.getBytes(), Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
		} else {
			zk.setData(path, value.getBytes(), -1);
		}
	}
}
