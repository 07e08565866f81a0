/*
 * Gives a plain existence check and directory creation that can first remove an existing tree,
 * deleting children before their parent.
 */
package com.obvadex.union.utils;

import java.io.File;

public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** 创建目录；replace为true时先删除已存在的 */
	public static boolean createDirectory(String path, boolean replace) {
		File dir = new File(path);
		if (replace && dir.exists()) {
			delete(dir);
		}
		// mkdirs returns false when the directory already exists, so with replace false an
		// existing directory gives false.
		return dir.mkdirs();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
