#!/usr/bin/env bash
# Starts Redis and the remote cache server's stand-in (stubs/) on this machine, runs the tests
# (bash run.sh test) or the example (bash run.sh example), and stops both servers at the end.
set -eu
cd "$(dirname "$0")"
export CACHE_HOST=${CACHE_HOST:-127.0.0.1} REDIS_PORT=${REDIS_PORT:-6399} CACHE_PORT=${CACHE_PORT:-8899}
redis-server --bind "$CACHE_HOST" --port "$REDIS_PORT" --save '' --appendonly no >/dev/null &
servers=$!
java stubs/RemoteCacheServer.java "$CACHE_HOST" "$CACHE_PORT" &
servers="$servers $!"
trap 'kill $servers; wait' EXIT
for port in "$REDIS_PORT" "$CACHE_PORT"; do
  for _ in $(seq 100); do
    (echo >"/dev/tcp/$CACHE_HOST/$port") 2>/dev/null && break
    sleep 0.2
  done
done
case "${1:-test}" in
  test) mvn -B test ;;
  example) mvn -B -q test-compile exec:java -Dexec.mainClass=cn.zy.dev.tools.example.Example -Dexec.classpathScope=test ;;
  *) echo "usage: bash run.sh [test|example]" >&2; exit 2 ;;
esac
