/*
 * Sends a health publicity entry to SAVE_HEALTH, with a required theme and optional text and
 * photos, through the form helpers of PhotoFormFragment. onCreateView inflates the form and passes
 * it to initForm. submit checks the theme, builds the request with request(..), adds the photo
 * files and sends it. When the reply has errorCode 1, the form is emptied.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卫生公示: a theme, a text and photos sent to SAVE_HEALTH; the 公示记录 tab (PublicRecordFragment)
 * lists them by day.
 */
public class HealthPublicityFragment extends PhotoFormFragment {

    private EditText et_theme;
    private EditText et_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is inherited from PhotoFormFragment.
        View view = View.inflate(context, R.layout.fragment_health_publicity, null);
        et_theme = (EditText) view.findViewById(R.id.et_theme);
        et_content = (EditText) view.findViewById(R.id.et_content);
        initForm(view);
        return view;
    }

    @Override
    protected void submit() {
        String theme = et_theme.getText().toString().trim();
        // A theme that is empty after trimming is refused before any request is sent.
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.toast(context, "请输入公示主题");
            return;
        }
        // The arguments after the URL are name and value pairs, in that order.
        Request<String> request = request(Urls.SAVE_HEALTH, "userId", SpUtils.getSp(context, "USERID"),
                "theme", theme, "mark", et_content.getText().toString().trim());
        photos.addFiles(request);
        send(request, new Reply() {
            @Override
            public void got(String body) throws JSONException {
                JSONObject jsonObject = new JSONObject(body);
                // Only errorCode 1 counts as success; otherwise the server's errorMessage is
                // shown, or 提交失败 when it is absent.
                if (jsonObject.getInt("errorCode") == 1) {
                    ToastUtils.toast(context, "提交成功");
                    et_theme.setText("");
                    et_content.setText("");
                    photos.clear();
                } else {
                    ToastUtils.toast(context, jsonObject.optString("errorMessage", "提交失败"));
                }
            }
        });
    }
}
