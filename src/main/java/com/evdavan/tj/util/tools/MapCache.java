/*
 * Keeps a reference-counted key/value store. getInstance lazily creates one shared instance using
 * double-checked locking on the volatile field. put, get and free all go through one synchronized
 * operateMap. The first put stores the value with count 0; later puts and gets only raise the
 * count and return the stored object, and a later put ignores its new value. Each free lowers the
 * count and removes the entry once the count drops below zero.
 */
package com.evdavan.tj.util.tools;

import java.util.HashMap;
import java.util.Map;

public class MapCache {
	private Map<String, CacheInfo> cache;
	private static final int PUT = 0;
	private static final int GET = 1;
	private static final int FREE = 2;

	private class CacheInfo {
		public Object obj;
		public int ref;

		@Override
		public String toString() {
			return obj + "";
		}
	}

	public MapCache() {
		cache = new HashMap<String, CacheInfo>();
	}

	static volatile MapCache instance;

	public static MapCache getInstance() {
		if (instance == null)
			synchronized (MapCache.class) {
				if (instance == null)
					instance = new MapCache();
			}
		return instance;
	}

	public void put(String key, Object value) {
		operateMap(key, PUT, value);
	}

	/***
	 * operate action： PUT GET FREE
	 **/
	private synchronized Object operateMap(String key, int action, Object param) {
		if (cache == null)
			cache = new HashMap<String, CacheInfo>();
		CacheInfo cacheInfo = cache.get(key);
		if (cacheInfo != null) {
			if (action == GET || action == PUT) {
				cacheInfo.ref++;
				return cacheInfo.obj;
			}
			// Example: put, get, free, free moves the count 0, 1, 0, -1, so the second free
			// removes the key.
			cacheInfo.ref--;
			if (cacheInfo.ref < 0)
				cache.remove(key);
			return null;
		} else {
			if (action == PUT) {
				CacheInfo info = new CacheInfo();
				info.obj = param;
				info.ref = 0;
				cache.put(key, info);
			}
			return null;
		}
	}

	public Object get(String key) {
		return operateMap(key, GET, null);
	}

	public void free(String key) {
		operateMap(key, FREE, null);
	}

	public synchronized void clear() {
		if (cache != null)
			cache.clear();
		cache = null;
	}

	@Override
	public String toString() {
		return cache + "";
	}
}
