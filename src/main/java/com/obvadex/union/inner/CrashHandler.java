/*
 * Installs itself as the process-wide uncaught-exception handler and appends a crash report to
 * error.txt under StorageDirs.configDir. register stores the context and records any earlier
 * default handler. On a crash, handleError puts the app version and every readable Build field
 * into deviceInfo. It then builds a report with a timestamp banner, those entries and the stack
 * traces, and writes it only if external storage is mounted. handleError returns false, so the
 * crash is passed on to the earlier handler when one exists. With no earlier handler, the thread
 * sleeps three seconds and then kills the process.
 */
package com.obvadex.union.inner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局未捕获异常处理器，把错误报告追加写入外部存储的error.txt
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly at class load, so every getInstance call returns the same handler.
     */
    private static CrashHandler instance = new CrashHandler();// 该CrashHandler是个单例的

    /**
     * Entries build up across calls; a second collection overwrites keys with the same name and
     * does not clear the map.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    /**
     * Stays null when no default handler existed before register; uncaughtException then takes the
     * kill branch.
     */
    private Thread.UncaughtExceptionHandler previousHandler;// 之前的默认UncaughtException处理类

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 处理未捕获错误
     *
     * @param throwable
     * @return 是否处理完成
     */
    private boolean handleError(Throwable throwable) {
        // A null throwable skips the report entirely; the return is false either way.
        if (throwable == null) {
            return false;
        }

        // Uses the context saved by register, so register must run before a crash can be reported.
        collectDeviceInfo(context);

        buildErrorReport(throwable);
        
        // Always false, so whether the crash is forwarded in uncaughtException depends only on
        // previousHandler.
        return false;
    }

    /**
     * 创建错误报告
     *
     * @param throwable
     * @return 错误文件名
     */
    private String buildErrorReport(Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // The Calendar month is zero-based, hence +1. Fields are not zero-padded, so 09:07:05
        // prints as 9:7:5.
        String currentTimeStr = calendar.get(Calendar.YEAR) + "-"
            + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)
            + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
            + calendar.get(Calendar.SECOND);

        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("************************************************" + currentTimeStr + "****************************************\r\n");
        sb.append("\r\n");

        // HashMap gives no fixed order, so the key=value lines may appear in any order from one
        // report to the next.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append((entry.getKey()) + "=" + (entry.getValue()) + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = throwable;
        // 依次打印异常及其cause链
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        String errorLogPath = null;
        try {
            // Check if external storage is mounted.
            String stateExternalStorage = Environment.getExternalStorageState();
            if (stateExternalStorage.equals(Environment.MEDIA_MOUNTED)) {

                // check whether our working directory exists; if not, create it.
                String egDir = StorageDirs.configDir;
                File dirFile = new File(egDir);
                if (dirFile.exists() == false) {
                    // mkdir creates only the last path segment, so this succeeds only when sdkDir
                    // already exists, for example after StorageDirs.ensureDirs.
                    dirFile.mkdir();
                }

                File saveFile = new File(egDir + File.separator + "error.txt");

                if (saveFile.exists() == false) {
                    saveFile.createNewFile();
                }

                // The true flag opens the file in append mode, so each crash adds a report after
                // the earlier ones.
                FileWriter bufferOut = new FileWriter(saveFile, true);

                bufferOut.write(sb.toString());

                bufferOut.close();
            }
            errorLogPath = "error.txt";
        } catch (Exception ex) {
            errorLogPath = null;
        }
        return errorLogPath;
    }

    /**
     * 收集设备参数信息
     * 
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {

        try {
            PackageManager pm = ctx.getPackageManager();
            // A missing package name throws NameNotFoundException; it is caught below and only the
            // version entries are skipped.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null" so the report line is never
                // empty.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reads every declared field of Build by reflection; get(null) reads static fields. A
        // field that throws, or whose value is null, is skipped by the per-field catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * register UncaughtException handler
     * 
     * @param ctx
     */
    public void register(Context ctx) {
        context = ctx;
        // The check stops a second register call from saving this handler as its own predecessor,
        // which would make uncaughtException call itself again and again.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = handleError(ex);
        if (!handled && previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause comes before the process is killed and System.exit(1)
                // runs.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
