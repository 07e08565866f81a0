/*
 * Process-wide uncaught-exception handler that appends package version, Build fields and the
 * exception's stack traces to a text file on external storage. init keeps the previously installed
 * default handler, then installs this singleton. On a crash, handleException fills the shared
 * infos map and writes the log. The exception is then passed on to the saved handler, or, when
 * there was none, the process is killed after a short pause.
 */
package com.obvadex.union.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eager singleton; the private constructor means every caller shares this one instance and its
     * infos map.
     */
    private static CrashHandler instance = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Reused across calls and never cleared, so a key written earlier keeps its value until
     * overwritten; HashMap gives the log lines no fixed order.
     */
    private Map<String, String> infos = new HashMap<String, String>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The context must be non-null before a crash happens, because collectDeviceInfo calls methods
     * on it while the exception is being handled.
     */
    public void init(Context context) {
        this.context = context;

        // 保存系统错误处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置为系统错误处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false on every path as written, so whenever a previous handler
        // was saved it receives the exception; the sleep-and-kill branch runs only when none was
        // saved.
        if (!handleException(ex) && defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
        else {
            try {
                // Waits 3000 ms before killing the process; an interrupt only prints its trace and
                // the kill still follows.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * A null throwable returns at once with nothing logged; otherwise the info is gathered and
     * written before returning.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        collectDeviceInfo(this.context);

        saveCrashLog(ex);

        return false;
    }

    public void collectDeviceInfo(Context context) {
        try {

            PackageManager pm = context.getPackageManager();

            // Only NameNotFoundException is caught here; when it occurs the version keys are
            // skipped and the Build fields are still collected.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                // versionCode is an int, turned into text by appending an empty string.
                String versionCode = pi.versionCode + "";

                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reads every declared field of Build by reflection with a null receiver; a field that is
        // not static or holds null throws, is caught per field, and is left out of the map.
        Field[] fields = Build.class.getDeclaredFields();

        for (Field f : fields) {
            try {
                f.setAccessible(true);
                infos.put(f.getName(), f.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "error.txt" after a write and also when storage is not mounted (nothing written);
     * returns null if any file step throws. handleException ignores the result.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; no field is zero-padded, so minute 7 prints
        // as "7", not "07".
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String timestamp = new StringBuilder().append(year).append("-")
                .append(month).append("-").append(date).append(" ").append(hour)
                .append(":").append(minute).append(":").append(second)
                .toString();

        // Three blank lines and a star banner holding the timestamp separate this entry from
        // earlier ones in the same file.
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("************************************************"
                + timestamp + "****************************************"
                + "\r\n");
        sb.append("\r\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(new StringBuilder().append(key).append("=")
                    .append(value).append("\n").toString());

        }

        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // After the top-level trace, the loop writes a separate trace for each nested cause,
        // walking getCause until it reaches null.
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();

        sb.append(result);

        String fileName = "error.txt";

        try {
            // Writing happens only when external storage reports mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = StoragePaths.configDir;
                File dir = new File(path);

                // mkdir creates only the last directory level; if its parent is absent the
                // FileWriter below throws and the method returns null.
                if (!dir.exists())
                    dir.mkdir();

                File file = new File(path + File.separator + fileName);

                if (!file.exists()) {
                    file.createNewFile();
                }

                // Opened in append mode, so each crash adds to the same file instead of replacing
                // it.
                FileWriter fw = new FileWriter(file, true);
                fw.write(sb.toString());
                fw.close();
            }

        } catch (Exception e) {
            return null;
        }

        return fileName;
    }
}
