/*
 * Decides, for a list of Android runtime permissions, whether to ask the system for the missing
 * ones or to return a dialog that sends the user to a settings screen. A private SharedPreferences
 * file records each permission once it has been requested. Together with the rationale flag, that
 * record separates first requests from permissions the user has blocked. The dialog's confirm
 * button picks a settings screen by device manufacturer and, for one maker, by a version value
 * read from build.prop, falling back to the standard app-details screen. Its cancel button exits
 * the app through the application object.
 */
package com.example.hotelmanager_shangqiu.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.MyApplication;
import com.example.hotelmanager_shangqiu.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PermissionManager {
    private static PermissionManager instance;
    /**
     * Preferences file whose keys are permission strings, each set to true once that permission
     * has been passed to a system request.
     */
    private static final String PREFS_NAME = "permission_manager_requested";

    private PermissionManager() {
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a dialog only when every missing permission has a false rationale flag and was
     * requested before, and the caller must show it; otherwise it returns null, having either
     * requested permissions or found all of them granted.
     */
    public AlertDialog checkPermission(Activity activity, List<String> allPermission) {
        // Only permissions not yet granted are considered; when none are missing, the method falls
        // through to return null.
        List<String> permissions = isOpenPermissions(activity, allPermission);
        if (permissions.size() > 0) {
            List<String> requestPermission = new ArrayList<>();
            List<String> enterPermission = new ArrayList<>();
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            for (String permission : permissions) {
                // The rationale flag is false after "don't ask again", and also for a permission
                // never requested before, so a permission not yet requested gets a system request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        || !prefs.getBoolean(permission, false)) {
                    requestPermission.add(permission);
                } else {
                    enterPermission.add(permission);
                }
            }
            // A system request takes priority over the dialog. For example, if camera was never
            // requested and storage is blocked, only camera is requested and null is returned;
            // storage gets its dialog on a later call.
            if (requestPermission.size() > 0) {
                //shouldShowRequestPermissionRationale返回true或从未申请过的权限，申请
                String[] permissionArr = requestPermission.toArray(new String[0]);
                if (permissionArr != null) {
                    // The flags are written before the request, so the next call already sees
                    // these permissions as requested; apply updates the in-memory preferences at
                    // once and writes to disk in the background.
                    SharedPreferences.Editor editor = prefs.edit();
                    for (String permission : permissionArr) {
                        editor.putBoolean(permission, true);
                    }
                    editor.apply();
                    // Request code 0; the outcome is delivered to the activity's permission-result
                    // callback, not to this class.
                    ActivityCompat.requestPermissions(activity, permissionArr, 0);
                }
            } else if (enterPermission.size() > 0) {
                //弹出dialog对话框通知权限被禁用的消息，说明权限的作用
                return createPermissionReasonDialog(activity, enterPermission.get(0));
            }
        }
        return null;
    }

    /**
     * Keeps the input order and any duplicates, and returns an empty list when everything is
     * granted.
     */
    private List<String> isOpenPermissions(Context context, List<String> allPermission) {
        List<String> permissions = new ArrayList<>();
        for (String permission : allPermission) {
            if (!isOpenPermission(context, permission)) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    private boolean isOpenPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InflateParams")
    private AlertDialog createPermissionReasonDialog(Activity activity, String permission) {
        // Inflated with a null parent, since the dialog supplies the container; the lint warning
        // about this is suppressed above.
        View view = activity.getLayoutInflater().inflate(R.layout.permission_reason_alert, null);
        TextView tv_permission_name = view.findViewById(R.id.tv_permission_name);
        TextView tv_permission_reason = view.findViewById(R.id.tv_permission_reason);
        TextView tv_affirm = view.findViewById(R.id.tv_affirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout draw its own frame instead
            // of the default dialog panel.
            window.setBackgroundDrawable(new ColorDrawable(
                    ContextCompat.getColor(activity, R.color.transparent)
            ));
        }
        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false);
        // Both storage permissions share one message; any permission not listed here keeps the
        // layout's default texts.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                tv_permission_name.setText("未开启存储权限！");
                tv_permission_reason.setText("该权限用于应用数据的存储，是否去设置？");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                tv_permission_name.setText("未开启电话状态权限！");
                tv_permission_reason.setText("该权限用于同步数据，是否去设置？");
                break;
            case Manifest.permission.CAMERA:
                tv_permission_name.setText("未开启相机权限！");
                tv_permission_reason.setText("该权限用于二维码扫描等服务，是否去设置？");
                break;
        }
        // Dismisses first so the dialog is not left on screen behind the settings activity.
        tv_affirm.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            gotoPermissionSetting(activity);
        });
        // Declining closes every activity through the application object instead of returning to
        // the caller.
        tv_cancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            //退出应用
            MyApplication.getInstance().finishAllExit();
        });
        return dialog;
    }

    /**
     * 跳转到权限设置界面
     */
    private void gotoPermissionSetting(Context context) {
        // Matches the manufacturer name in lower case; any maker other than the two listed goes to
        // the standard app-details screen.
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "xiaomi":
                // 小米
                gotoMiUiPermission(context);
                break;
            case "meizu":
                // 魅族
                gotoMeiZuPermission(context);
                break;
            default:
                gotoAppSetting(context);
        }
    }

    /**
     * 小米
     */
    private void gotoMiUiPermission(Context context) {
        // A null or empty version value, for instance when build.prop cannot be read, leads
        // straight to the standard screen.
        String property = getProperty();
        if (!TextUtils.isEmpty(property)) {
            switch (property) {
                // "V5" uses the standard screen, "V6" and "V7" open an explicit component, and any
                // other version opens a different editor activity; a start failure in either
                // explicit case falls back to app details.
                case "V5":
                    gotoAppSetting(context);
                    break;
                case "V6":
                case "V7":
                    Intent i6_7 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    i6_7.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
                    i6_7.putExtra("extra_pkgname", context.getPackageName());
                    i6_7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(i6_7);
                    } catch (Exception e6_7) {
                        e6_7.printStackTrace();
                        gotoAppSetting(context);
                    }
                    break;
                default:
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        gotoAppSetting(context);
                    }
                    break;
            }
        } else {
            gotoAppSetting(context);
        }
    }

    /**
     * 魅族
     */
    private void gotoMeiZuPermission(Context context) {
        // Opens a vendor security action by name, passing the package so that screen shows this
        // app's entry, and falls back to app details if no activity handles it.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoAppSetting(context);
        }
    }

    /**
     * 原生
     */
    private void gotoAppSetting(Context context) {
        // Final fallback for every other path; it has no catch of its own, so a failure to start
        // propagates to the click handler.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Loads the system partition's build.prop as a Properties file and returns the version key, or
     * null when the key is absent or reading fails.
     */
    private String getProperty() {
        FileInputStream fis = null; //读取
        try {
            Properties p = new Properties();
            //设置文件获取位置
            File file = new File(Environment.getRootDirectory(), "build.prop");
            fis = new FileInputStream(file);
            p.load(fis);//将属性文件流装载到Properties对象中
            return p.getProperty("ro.miui.ui.version.name", null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closed in finally so the stream is released whether or not loading succeeded; a
            // close error is only logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
