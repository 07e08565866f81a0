/*
 * Holds fixed paths on external storage and creates the SDK directory and its config subdirectory.
 * The paths are computed once, when the class is first loaded. Creation is skipped quietly unless
 * storage write permission is granted and external storage is mounted.
 */
package com.obvadex.union.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import android.support.v4.app.ActivityCompat;

import com.obvadex.union.utils.FileUtils;

public class StoragePaths {

    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String sdkDir = externalRoot + "/Android/easygame/";
    /**
     * Nested inside sdkDir; CrashHandler writes its log file here.
     */
    public static final String configDir = sdkDir + "config/";

    public static void createDirectories() {
        Context context = SdkState.getContext();
        // Returns without creating anything when the permission is not granted.
        int state = ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (state != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // sdkDir is created before configDir because configDir sits inside it.
        createDirectory(sdkDir);
        createDirectory(configDir);
    }

    private static void createDirectory(String path) {
        if (!FileUtils.exists(path))
            FileUtils.createDirectory(path, false);
    }
}
