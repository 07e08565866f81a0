/*
 * Lazily opens a file cache in StoragePaths.configDir and exposes string put, get and contains
 * through one shared instance. If opening the cache throws, the error is dropped and the instance
 * is still created. In that case put does nothing, get returns null and contains returns false.
 */
package com.obvadex.union.store;

import com.obvadex.union.app.StoragePaths;
import com.obvadex.union.utils.FileCache;

import java.io.File;

public class CacheStore {

	// ------------------------------------------------------------------------------------

	// 单例
	private static CacheStore instance = null;

	private static FileCache cache = null;

	/**
	 * Synchronized, so the cache is opened at most once when threads race. A failed open is not
	 * retried, because instance is set anyway.
	 */
	public synchronized static CacheStore getInstance() {
		if (instance == null) {
			String filePath = StoragePaths.configDir;
			try {
				cache = FileCache.open(new File(filePath));
			} catch (Exception e) {
			}
			instance = new CacheStore();
		}
		return instance;
	}

	// ------------------------------------------------------------------------------------

	public void put(String key, String value) {
		if (cache != null) {
			cache.put(key, value);
		}
	}

	public String get(String key) {
		if (cache != null) {
			return cache.get(key);
		}
		return null;
	}

	public boolean contains(String key) {
		return cache != null ? cache.contains(key) : false;
	}
}
