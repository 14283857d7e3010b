/*
 * Starts a version check against Urls.VERSION_CODE through AllenVersionChecker and supplies the
 * custom update dialog. The GET reply goes to MyRequestVersionListener, which decides whether an
 * update exists. When it returns update data, the library shows the dialog built by
 * createVersionUpdateDialog. The APK is downloaded into FileUtil's path, without the library's own
 * progress dialog.
 */
package com.example.hotelmanager_shangqiu.util.version;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.FileUtil;
import com.example.hotelmanager_shangqiu.util.Urls;

public class VersionUpdateUtil {
    /**
     * Variant for background checks: with no loading dialog, the listener shows no "already
     * latest" toast.
     */
    public static void versionUpdating(Context context) {
        versionUpdating(context,null);
    }

    public static void versionUpdating(Context context,AlertDialog loadingDialog) {
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.GET)
                .setRequestUrl(Urls.VERSION_CODE)
                .setRequestParams(new HttpParams())
                .request(new MyRequestVersionListener(context,loadingDialog))
                .setCustomVersionDialogListener(createVersionUpdateDialog())
                .setDownloadAPKPath(FileUtil.getFilePath())
                .setShowDownloadingDialog(false)
                .executeMission(context);
    }

    private static CustomVersionDialogListener createVersionUpdateDialog() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.VersionUpdateDialog, R.layout.dialog_custom_version_update);
            // Overrides the false set by BaseDialog's constructor, so this dialog can be closed by
            // tapping outside it.
            baseDialog.setCanceledOnTouchOutside(true);
            TextView tv_version_update_title=baseDialog.findViewById(R.id.tv_version_update_title);
            tv_version_update_title.setText(versionBundle.getTitle());
            TextView tv_version_update_content=baseDialog.findViewById(R.id.tv_version_update_content);
            tv_version_update_content.setText(versionBundle.getContent());
            return baseDialog;
        };
    }
}
