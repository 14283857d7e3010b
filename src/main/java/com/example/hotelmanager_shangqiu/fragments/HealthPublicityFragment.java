package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.phone.PhotoGrid;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卫生公示: a theme, a text and photos sent to SAVE_HEALTH; the 公示记录 tab (PublicRecordFragment)
 * lists them by day.
 */
public class HealthPublicityFragment extends Fragment {

    private Context context;
    private RequestQueue queue;
    private EditText et_theme;
    private EditText et_content;
    private PhotoGrid photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_health_publicity, null);
        queue = NoHttp.newRequestQueue();
        et_theme = (EditText) view.findViewById(R.id.et_theme);
        et_content = (EditText) view.findViewById(R.id.et_content);
        photos = new PhotoGrid(this, (MyGridView) view.findViewById(R.id.noScrollgridview));
        ((Button) view.findViewById(R.id.common_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        String theme = et_theme.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.toast(context, "请输入公示主题");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(Urls.SAVE_HEALTH, RequestMethod.POST);
        request.add("userId", SpUtils.getSp(context, "USERID"));
        request.add("theme", theme);
        request.add("mark", et_content.getText().toString().trim());
        photos.addFiles(request);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                try {
                    JSONObject object = new JSONObject(response.get());
                    if (object.getInt("errorCode") == 1) {
                        ToastUtils.toast(context, "提交成功");
                        et_theme.setText("");
                        et_content.setText("");
                        photos.clear();
                    } else {
                        ToastUtils.toast(context, object.optString("errorMessage", "提交失败"));
                    }
                } catch (JSONException e) {
                    ToastUtils.toast(context, "提交失败");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photos.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        photos.refresh();
    }

    @Override
    public void onDestroyView() {
        photos.clear();
        queue.cancelAll();
        super.onDestroyView();
    }
}
