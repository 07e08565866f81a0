package com.obvadex.union.save;

import com.obvadex.union.inner.StorageDirs;
import com.obvadex.union.utils.FileCache;

import java.io.File;

public class FileCacheStore {

	private static FileCache fileCache;

	private static FileCacheStore mInstance = null;

	public static synchronized FileCacheStore getInstance() {
		if (mInstance == null) {
			String cache_dir = StorageDirs.configDir;
			try {
				fileCache = FileCache.open(new File(cache_dir));
			} catch (Exception e) {
			}
			mInstance = new FileCacheStore();
		}
		return mInstance;
	}

	public String getValue(String key) {
		if (fileCache != null) {
			return fileCache.get(key);
		}
		return null;
	}

	public void putValue(String key, String value) {
		if (fileCache != null) {
			fileCache.put(key, value);
		}
	}

	public boolean removeValue(String key) {
		if (fileCache != null) {
			return fileCache.remove(key);
		} else {
			return false;
		}
	}
}
