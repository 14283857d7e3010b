package com.example.hotelmanager_shangqiu.phone;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.example.hotelmanager_shangqiu.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera photos so they can be uploaded as files. SDPATH ends with "/"; a photo saved as
 * name is at SDPATH + name + ".JPEG".
 */
public class FileUtils {

    public static String SDPATH = photoDir();

    private static String photoDir() {
        MyApplication app = MyApplication.getInstance();
        File base = app == null ? null : app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "hotelmanager/photo");
        }
        return base.getAbsolutePath() + File.separator;
    }

    public static void saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            Log.e("FileUtils", "saveBitmap: no bitmap for " + picName);
            return;
        }
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, picName + ".JPEG"));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.e("FileUtils", "saveBitmap failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
