/*
 * Reads a text asset or a raw resource into one String through the Context's Resources. Each
 * method reads the stream line by line with a BufferedReader over an InputStreamReader using the
 * platform default charset, and closes both readers in a finally block. Each returns null for a
 * missing context, and readAsset also for an empty file name. Each also returns null when reading
 * throws an IOException.
 */
package com.obvadex.union.facade;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 资源读取帮助类
 */
public class ResourceReader {

    public static String readAsset(Context context, String assetsFile) {
        if (context == null || TextUtils.isEmpty(assetsFile)) {
            return null;
        }

        // The builder collects lines with their terminators removed, so an empty asset gives ""
        // and not null.
        StringBuilder sb = new StringBuilder("");

        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            InputStream inputStream = context.getResources().getAssets().open(assetsFile);
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);

            // Lines are joined with no separator, so a file holding "a" and "b" on two lines comes
            // back as "ab".
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    break;
                }
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The closes run on success and on failure; a failed close is only logged, so the
            // value already chosen for return is kept.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only when open or readLine threw an IOException that was caught above.
        return null;
    }

    /**
     * 读取资源文件
     */
    public static String readRawResource(Context context, int resId) {
        // Only the context is checked here; resId goes straight to openRawResource.
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);

            // Same joining rule as readAsset: line breaks are dropped, and an empty resource
            // yields "".
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    break;
                }
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }
        return null;
    }
}
