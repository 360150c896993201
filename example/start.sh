#!/usr/bin/env bash
# Starts the example: a real ZooKeeper on 127.0.0.1:2181 (CacheConfig's default), the cache-server
# stand-in registered in it with example/data, and Jetty serving the app on http://localhost:8080/.
# Ctrl-C stops all three.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
mvn -B -q -f stubs dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
classpath="stubs/target/classes:$(cat stubs/target/classpath.txt)"
mkdir -p example/target/zookeeper
java -cp "$classpath" org.apache.zookeeper.server.ZooKeeperServerMain 2181 example/target/zookeeper &
zookeeper=$!
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/2181) 2>/dev/null && break; sleep 0.2; done
java -cp "$classpath" com.iflytek.stubs.CacheServer 127.0.0.1:2181 8090 example/data &
cacheServer=$!
trap 'kill $cacheServer $zookeeper' EXIT
mvn -B -f example jetty:run
