/*
 * Second-hand market screen with two tabs. One is a release form that loads categories, gathers
 * images and posts a buy or sell listing to ERSHOU_SAVE. The other shows the user's own listings
 * in MeSecondMarketFragment, swapped into fl_mine. It extends FragmentActivity and runs its own
 * init sequence from onCreate, assigning context and queue before initData uses them. The radio
 * group toggles visibility between the form's ScrollView and the fragment container.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.PickedImageAdapter;
import com.example.hotelmanager_shangqiu.fragments.MeSecondMarketFragment;
import com.example.hotelmanager_shangqiu.info.RrshouSxBean;
import com.example.hotelmanager_shangqiu.util.FormRequests;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手市场-我要发布：发布求购/出售信息及图片（发布后待审核），“我的发布”页签列出自己发布的信息
 */
public class MeGoingReleaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate before any init method runs.
     */
    private Context context;
    private RequestQueue queue;
    private LinearLayout back;
    private TextView title_text;
    private RadioGroup rg_tab;
    private ScrollView sv_form;
    private FrameLayout fl_mine;
    private RadioButton rb_sell;
    private EditText et_title, et_price, et_phone, et_qq, et_goods;
    private Spinner sp_goods_type;
    private Button btn_release;
    private PickedImageAdapter images;
    /**
     * Index-aligned with the sp_goods_type labels. It is empty until ERSHOU_SX replies, so release
     * rejects the category before then.
     */
    private List<RrshouSxBean> goodTypes = new ArrayList<RrshouSxBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_me_going_release);
        // context and queue must be assigned before initData, which builds the image adapter and
        // the category request with them.
        context = this;
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        sv_form = (ScrollView) findViewById(R.id.sv_form);
        fl_mine = (FrameLayout) findViewById(R.id.fl_mine);
        rb_sell = (RadioButton) findViewById(R.id.rb_sell);
        et_title = (EditText) findViewById(R.id.et_title);
        sp_goods_type = (Spinner) findViewById(R.id.sp_goods_type);
        et_price = (EditText) findViewById(R.id.et_price);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_goods = (EditText) findViewById(R.id.et_goods);
        btn_release = (Button) findViewById(R.id.btn_release);
    }

    private void initTitle() {
        title_text.setText("我要发布");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 物品类别
     */
    private void initData() {
        images = new PickedImageAdapter(context);
        ((GridView) findViewById(R.id.grid_images)).setAdapter(images);
        // Labels are built in goodTypes order, so the spinner position equals the list index that
        // release reads.
        FormRequests.fillSpinner(queue, Urls.ERSHOU_SX, sp_goods_type, json -> {
            goodTypes = new Gson().fromJson(json, new TypeToken<List<RrshouSxBean>>() {
            }.getType());
            List<String> names = new ArrayList<String>();
            for (RrshouSxBean type : goodTypes) {
                names.add(type.name);
            }
            return names;
        });
    }

    private void initListener() {
        // 发布信息 / 我的发布：每次切到“我的发布”都重新加载，刚发布的信息也会列出
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_mine shows the form and hides the list container.
                boolean mine = checkedId == R.id.rb_mine;
                sv_form.setVisibility(mine ? View.GONE : View.VISIBLE);
                fl_mine.setVisibility(mine ? View.VISIBLE : View.GONE);
                if (mine) {
                    // A fresh fragment instance replaces whatever sat in fl_mine, so no earlier
                    // list state carries over.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_mine, new MeSecondMarketFragment()).commit();
                }
            }
        });
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // Picked images come back through onActivityResult.
        findViewById(R.id.bt_add_image).setOnClickListener(v ->
                startActivityForResult(PickedImageAdapter.pickIntent(context), PickedImageAdapter.REQUEST_PICK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // images is created in initData, which onCreate runs before the add-image button can be
        // tapped.
        images.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate.
        queue.stop();
    }

    /**
     * 发布：标题、类别、价格、电话必填
     */
    private void release() {
        String title = et_title.getText().toString().trim();
        String price = et_price.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Checks stop at the first failure and toast only that prompt. QQ and goods description
        // are optional and sent as typed, even if empty.
        int typeIndex = sp_goods_type.getSelectedItemPosition();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.toast(context, "请输入标题");
        } else if (typeIndex < 0 || typeIndex >= goodTypes.size()) {
            ToastUtils.toast(context, "请选择物品类别");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.toast(context, "请输入价格");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(context, "请输入联系电话");
        } else {
            Request<String> request = NoHttp.createStringRequest(Urls.ERSHOU_SAVE, RequestMethod.POST);
            request.add("userId", SpUtils.getSp(context, "USERID"));
            // rb_sell checked sends 出售; any other state of the group sends 求购.
            request.add("type", rb_sell.isChecked() ? "出售" : "求购");
            request.add("title", title);
            // Sends the category name rather than its id.
            request.add("goodsType", goodTypes.get(typeIndex).name);
            request.add("price", price);
            request.add("phone", phone);
            request.add("qq", et_qq.getText().toString().trim());
            request.add("goods", et_goods.getText().toString().trim());
            images.addTo(request);
            FormRequests.save(queue, request, this, btn_release);
        }
    }
}
