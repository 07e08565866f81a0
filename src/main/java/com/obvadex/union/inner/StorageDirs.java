/*
 * Holds the SDK's fixed directory paths under the external storage root, each computed once when
 * the class loads. ensureDirs creates sdkDir and then its child configDir, but only when
 * WRITE_EXTERNAL_STORAGE is granted and external storage is mounted.
 */
package com.obvadex.union.inner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import android.support.v4.app.ActivityCompat;

import com.obvadex.union.utils.FileUtils;

/**
 * Android手机上SDK占用的存储目录
 */
public class StorageDirs {

    /** 外部存储根目录 */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** sdk根目录，外部存储空间的/Android/easygame/ */
    public static final String sdkDir = externalStorageDir + "/Android/easygame/";

    /** 配置文件根目录 */
    public static final String configDir = sdkDir + "config/";

    public static void ensureDirs() {
        // Checks the permission against SdkState's context, so that context must be set before the
        // call; without the permission the method returns quietly.
        if (ActivityCompat.checkSelfPermission(SdkState.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String stateExternalStorage = Environment.getExternalStorageState();
        if (!stateExternalStorage.equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储未挂载时不创建目录
            return;
        }
        // The parent directory is created before its config/ child.
        ensureDir(sdkDir);
        ensureDir(configDir);
    }

    private static void ensureDir(String path) {
        // Creates a directory only when the path does not exist yet, so repeated calls do nothing
        // more.
        if (FileUtils.exists(path) == false) {
            FileUtils.createDirectory(path, false);
        }
    }

}
