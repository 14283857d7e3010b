/*
 * Turns the version server's JSON reply into update data for the version-check library, or into a
 * toast when no update applies. The library calls onRequestVersionSuccess or
 * onRequestVersionFailure. On success the reply is parsed into a VersionInfo, given a default
 * title and content where they are empty, and passed to checkVersion. checkVersion compares the
 * server's version with the installed one through Tools and builds UIData only when the server's
 * version is newer. The optional loading dialog passed to the constructor is dismissed on either
 * outcome, and whether it was given also decides whether feedback toasts appear.
 */
package com.example.hotelmanager_shangqiu.util.version;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRequestVersionListener implements RequestVersionListener {
    private Context mContext;
    private AlertDialog loadingDialog;

    MyRequestVersionListener(Context context,AlertDialog dialog) {
        this.mContext = context;
        this.loadingDialog = dialog;
    }

    @Override
    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        VersionInfo versionInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply whose errorCode is the string "1" and which has an appmanage field is
            // parsed. Any other reply, or a JSONException, leaves versionInfo null, and
            // checkVersion then treats the app as up to date.
            if (TextUtils.equals(jsonObject.getString("errorCode"), "1")) {
                if (jsonObject.has("appmanage")) {
                    versionInfo = JSON.parseObject(jsonObject.getString("appmanage"), VersionInfo.class);
                    if (versionInfo != null) {
                        if (TextUtils.isEmpty(versionInfo.getTitle()))
                            versionInfo.setTitle("检测到新版本啦");
                        if (TextUtils.isEmpty(versionInfo.getContent()))
                            versionInfo.setContent("主要更新以下三点\n···");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkVersion(mContext, versionInfo);
    }

    @Override
    public void onRequestVersionFailure(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtils.toast(mContext,"获取数据失败");
        }
    }

    private UIData checkVersion(Context context, VersionInfo versionInfo) {
        if (versionInfo != null) {
            String versionCode = versionInfo.getVersion_code();
            // An empty code or "0" counts as no update.
            if (!TextUtils.isEmpty(versionCode) && !versionCode.equals("0")) {
                // A dotted code is compared part by part against the installed version name. A
                // plain number is compared against the installed version code.
                if (versionCode.contains(".")) {
                    String versionName = Tools.getVersionName(context);
                    if (compareVersionNames(versionCode, versionName) > 0) {
                        return createUIData(versionInfo);
                    }
                } else {
                    long versionName = Tools.getVersionCode(context);
                    // The server code is parsed as an int and compared with the installed version
                    // code; for example, "12" against an installed 11 builds the update data.
                    if (Integer.parseInt(versionCode) > versionName) {
                        return createUIData(versionInfo);
                    }
                }
            }
        }
        // Reached whenever no newer version was found. The toast appears only when the check was
        // started with a loading dialog, so background checks stay silent.
        if (loadingDialog != null) {
            ToastUtils.toast(mContext,"已经是最新版本");
        }
        // Returning null gives the library no update data.
        return null;
    }

    /**
     * Compares dotted versions part by part, padding the shorter one with "0". For example, "1.10"
     * vs "1.9" returns a positive value because 10 > 9, and "2.0" vs "2" returns 0. Parts that are
     * not numbers fall back to plain string comparison.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Only the title, download URL and content are passed on; the custom dialog in
     * VersionUpdateUtil reads the title and content back from this data.
     */
    private static UIData createUIData(VersionInfo versionInfo) {
        UIData uiData = UIData.create();
        uiData.setTitle(versionInfo.getTitle()).setDownloadUrl(versionInfo.getAppUrl()).setContent(versionInfo.getContent());
        return uiData;
    }
}
