package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.PickedPhotos;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles an unprocessed violation ("delayId"): its detail as in BreakDelaYiActivity, then the
 * measure taken, the opinion and photos of the handling. Once saved it is processed and shows in
 * the bulletin.
 */
public class BreakDelayActivity extends BreakDelaYiActivity {
    private EditText delay_handler_et, delay_option_et;
    private PickedPhotos photos;

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
        delay_handler_et = (EditText) findViewById(R.id.delay_handler_et);
        delay_option_et = (EditText) findViewById(R.id.delay_option_et);
        photos = new PickedPhotos((LinearLayout) findViewById(R.id.delay_photos));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_text.setText("违章处理");
    }

    @Override
    public void initListener() {
        findViewById(R.id.delay_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(PickedPhotos.pickIntent(context), PickedPhotos.REQUEST_CODE);
            }
        });
        findViewById(R.id.common_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photos.onResult(requestCode, resultCode, data);
    }

    /** WEI_DEYLAY_Hander with the photos, WEI_DEYLAY_Hander2 when there are none. */
    private void submit() {
        String handler = delay_handler_et.getText().toString().trim();
        String option = delay_option_et.getText().toString().trim();
        if (TextUtils.isEmpty(handler) || TextUtils.isEmpty(option)) {
            ToastUtils.toast(context, "请填写处理措施和处理意见");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(
                photos.size() > 0 ? Urls.WEI_DEYLAY_Hander : Urls.WEI_DEYLAY_Hander2, RequestMethod.POST);
        request.add("id", delayId);
        request.add("userId", SpUtils.getSp(context, "USERID"));
        request.add("handler", handler);
        request.add("handleroption", option);
        photos.addTo(request);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject reply = new JSONObject(response.get());
                    ToastUtils.toast(context, reply.getString("errorMessage"));
                    if (reply.getInt("errorCode") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtils.toast(context, "提交失败");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
}
