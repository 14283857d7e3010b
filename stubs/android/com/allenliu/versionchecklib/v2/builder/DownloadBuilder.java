/*
 * Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib, not served by any
 * registry). executeMission requests the version URL for real (GET with the parameters in the
 * query string, or POST as a form body) on a worker thread, then on the main thread hands the
 * reply to the RequestVersionListener; when it returns UIData, the dialog built by the
 * CustomVersionDialogListener is shown. As in the library, the dialog's buttons with the ids
 * versionchecklib_version_dialog_cancel / _commit close it; commit also downloads the APK at the
 * UIData's download URL on a worker thread to the download path, as "<package name>.apk".
 * Installing it is the device's part and is not rebuilt; the downloading-dialog flag is only kept.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Checks for a newer version and downloads it: the reply body goes to the listener on the main
 * thread, and the APK is written to the download path only after commit is tapped. A connect or
 * read error, or a status outside 200 to 299, reaches onRequestVersionFailure with the exception's
 * message, also on the main thread. Errors during the APK download are only printed, and a failed
 * download does not call the listener.
 */
public class DownloadBuilder {

    private final HttpRequestMethod requestMethod;
    private final String requestUrl;
    private final HttpParams requestParams;
    private final RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private String downloadAPKPath;
    private boolean showDownloadingDialog = true;

    DownloadBuilder(HttpRequestMethod requestMethod, String requestUrl, HttpParams requestParams,
                    RequestVersionListener requestVersionListener) {
        this.requestMethod = requestMethod;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public void executeMission(final Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = requestVersion();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, body);
                            if (uiData != null && customVersionDialogListener != null) {
                                Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
                                bindButtons(context, dialog, uiData.getDownloadUrl());
                                dialog.show();
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestVersionListener.onRequestVersionFailure(e.getMessage());
                        }
                    });
                }
            }
        }, "VersionCheck").start();
    }

    private String requestVersion() throws IOException {
        String params = encodeParams();
        String target = requestUrl;
        if (requestMethod == HttpRequestMethod.GET && params.length() > 0) {
            target = target + (target.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            connection.setRequestMethod(requestMethod.name());
            if (requestMethod == HttpRequestMethod.POST) {
                byte[] form = params.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(connection.getInputStream(), bytes);
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void bindButtons(final Context context, final Dialog dialog, final String downloadUrl) {
        dialog.findViewById(libraryId(context, "versionchecklib_version_dialog_cancel")).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(libraryId(context, "versionchecklib_version_dialog_commit")).setOnClickListener(v -> {
            dialog.dismiss();
            final File apk = new File(downloadAPKPath, context.getPackageName() + ".apk");
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    try {
                        copy(connection.getInputStream(), new FileOutputStream(apk));
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }, "VersionDownload").start();
        });
    }

    /** The library's ids are declared by the custom layout, so they are looked up in the app's resources. */
    private static int libraryId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private String encodeParams() throws IOException {
        StringBuilder form = new StringBuilder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> param : requestParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }
}
