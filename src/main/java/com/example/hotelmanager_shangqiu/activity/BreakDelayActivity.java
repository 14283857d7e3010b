/*
 * Builds on the read-only violation screen with a handling form. initView shows the ll_handle
 * section and gives the photo container to PickedPhotos; initListener wires the add-photo button
 * and the submit button. Chosen photos come back through onActivityResult into PickedPhotos, which
 * later adds them to the request. Submit posts the id, the user id, the measure and the opinion,
 * and ReplyListener.saved is given finish to close the screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.PickedPhotos;
import com.example.hotelmanager_shangqiu.util.ReplyListener;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;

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
        // super runs first, so title_text and the detail containers are found before this screen's
        // own views.
        super.initView();
        findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
        delay_handler_et = (EditText) findViewById(R.id.delay_handler_et);
        delay_option_et = (EditText) findViewById(R.id.delay_option_et);
        photos = new PickedPhotos((LinearLayout) findViewById(R.id.delay_photos));
    }

    @Override
    public void initTitle() {
        // Has to follow super, which sets 违章详情; this line then replaces that title.
        super.initTitle();
        title_text.setText("违章处理");
    }

    @Override
    public void initListener() {
        findViewById(R.id.delay_add_photo).setOnClickListener(
                v -> startActivityForResult(PickedPhotos.pickIntent(context), PickedPhotos.REQUEST_CODE));
        findViewById(R.id.common_btn).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to PickedPhotos along with its request code and result code.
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
        // For example, one picked photo selects WEI_DEYLAY_Hander and no photos select
        // WEI_DEYLAY_Hander2.
        Request<String> request = NoHttp.createStringRequest(
                photos.size() > 0 ? Urls.WEI_DEYLAY_Hander : Urls.WEI_DEYLAY_Hander2, RequestMethod.POST);
        request.add("id", delayId);
        request.add("userId", SpUtils.getSp(context, "USERID"));
        request.add("handler", handler);
        request.add("handleroption", option);
        photos.addTo(request);
        // What code 1 keeps this request apart from the detail load, which uses 0 on the shared
        // queue.
        queue.add(1, request, ReplyListener.saved(context, this::finish));
    }
}
