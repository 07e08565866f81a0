/*
 * Reads a raw resource or an asset file into one String, line by line. It returns null when the
 * context is null, when the asset name is empty, or when reading fails with an IOException. Both
 * readers are closed in finally on every path, including the early return of the result.
 */
package com.obvadex.union.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceTextReader {

	/**
	 * 从raw中读取文本内容
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static String readRawText(Context context, int resId) {
		if (context == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		try {
			// Decodes with the default charset, which is UTF-8 on Android. An unknown resId throws
			// Resources.NotFoundException, which is not an IOException and so escapes this method.
			streamReader = new InputStreamReader(context.getResources()
					.openRawResource(resId));
			reader = new BufferedReader(streamReader);
			String line = "";
			// readLine drops line terminators and nothing is put between the appended lines, so a
			// file holding "a", a newline, then "b" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					// Closing the BufferedReader also closes the InputStreamReader it wraps, so
					// the second close below has no further effect.
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 从assets中读取文本内容
	 * 
	 * @param context
	 * @param asset
	 * @return
	 */
	public static String readAssetText(Context context, String asset) {
		if (context == null || TextUtils.isEmpty(asset)) {
			return null;
		}
		StringBuilder sb = new StringBuilder("");
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		try {
			// A missing asset makes AssetManager.open throw an IOException, so the method returns
			// null instead of propagating the error.
			streamReader = new InputStreamReader(context.getResources()
					.getAssets().open(asset));
			reader = new BufferedReader(streamReader);
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return null;
	}
}
