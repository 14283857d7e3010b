package com.example.hotelmanager_shangqiu.util;

import android.os.Environment;

import com.example.hotelmanager_shangqiu.MyApplication;

import java.io.File;

/**
 * The app's folder on external storage: app-specific (getExternalFilesDir), so it is writable on
 * every Android version; the shared storage root is used only when that is unavailable.
 */
public class FileUtil {

    private static File appDir() {
        MyApplication app = MyApplication.getInstance();
        File dir = app == null ? null : app.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "hotelmanager");
        }
        return dir;
    }

    private static File downloadDir() {
        return new File(appDir(), "download");
    }

    /** Creates the app folders used for downloads if they are missing. */
    public static void createCacheDir() {
        File dir = downloadDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The download folder (APK updates), ending with "/", created if missing. */
    public static String getFilePath() {
        createCacheDir();
        return downloadDir().getAbsolutePath() + File.separator;
    }
}
