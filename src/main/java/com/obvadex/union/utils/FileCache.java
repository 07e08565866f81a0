/*
 * Stores each string value as one UTF-8 file named by its key inside a single directory, which
 * open creates if needed. get returns null both for a missing key and for a read failure, put only
 * prints write failures, and remove reports whether a file was actually deleted.
 */
package com.obvadex.union.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 目录中的文件缓存，每个key一个文件
 */
public class FileCache {

	private final File dir;

	private FileCache(File dir) {
		this.dir = dir;
	}

	public static FileCache open(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return new FileCache(dir);
	}

	public String get(String key) {
		try {
			// contains checks isFile, so a subdirectory named like the key reads as absent and get
			// returns null for it.
			return contains(key) ? new String(Files.readAllBytes(new File(dir, key).toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String key, String value) {
		try {
			Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean remove(String key) {
		return new File(dir, key).delete();
	}

	public boolean contains(String key) {
		return new File(dir, key).isFile();
	}
}
