/*
 * Lost-item report form: categories load into a spinner, picked images are collected through an
 * adapter, and the form is posted on submit. Subclasses override layout, title, missing, saveUrl
 * and addParams to reuse the same flow with another layout and request. submit validates through
 * missing, adds the shared fields, then addParams and the images, and hands the request to
 * FormRequests.save. initData uses the queue that initUI creates, and onDestroy cancels and stops
 * it.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.PickedImageAdapter;
import com.example.hotelmanager_shangqiu.info.LoseClassifyBean;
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
 * 失物招领-我要报失：物品名称、类别、丢失地点、描述、图片和联系方式，提交后待审核。
 * LoseFindingActivity（我要招领）沿用这张表单，换掉联系方式部分。
 */
public class LoseIssueActivity extends BaseActivity {

    /**
     * Protected so subclasses can load their own spinners on the same queue.
     */
    protected RequestQueue queue;
    private LinearLayout back;
    private TextView title_text;
    private Spinner sp_goods_type;
    private Button btn_submit;
    private PickedImageAdapter images;
    /**
     * Parsed categories, index-aligned with sp_goods_type. It stays empty until the load replies,
     * so missingItem rejects the category before then.
     */
    private List<LoseClassifyBean> goodTypes = new ArrayList<LoseClassifyBean>();

    @Override
    public void initUI() {
        // A subclass layout must still contain every view id this class looks up, or findViewById
        // returns null and the casts and calls fail.
        setContentView(layout());
        queue = NoHttp.newRequestQueue();
    }

    protected int layout() {
        return R.layout.lose_issue_activity;
    }

    protected String title() {
        return "我要报失";
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        sp_goods_type = (Spinner) findViewById(R.id.sp_goods_type);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initTitle() {
        title_text.setText(title());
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
    @Override
    public void initData() {
        // The adapter has to exist before onActivityResult forwards picks to it.
        images = new PickedImageAdapter(context);
        ((GridView) findViewById(R.id.grid_images)).setAdapter(images);
        // The converter fills goodTypes and returns the labels in the same order, so the spinner
        // position equals the list index used in missingItem and submit.
        FormRequests.fillSpinner(queue, Urls.PUT_LOSE_CLASSIFY, sp_goods_type, json -> {
            goodTypes = new Gson().fromJson(json, new TypeToken<List<LoseClassifyBean>>() {
            }.getType());
            List<String> names = new ArrayList<String>();
            for (LoseClassifyBean type : goodTypes) {
                names.add(type.name);
            }
            return names;
        });
    }

    @Override
    public void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The picked result comes back through onActivityResult under
        // PickedImageAdapter.REQUEST_PICK.
        findViewById(R.id.bt_add_image).setOnClickListener(v ->
                startActivityForResult(PickedImageAdapter.pickIntent(context), PickedImageAdapter.REQUEST_PICK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and the adapter gets the request and result codes to decide
        // what to keep.
        images.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because queue is assigned only in initUI.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    /** The trimmed text of an EditText of the form. */
    protected String text(int id) {
        // id must name an EditText in the current layout; otherwise the cast or the null view
        // throws.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The prompt for the first required field left empty, or null when the form is complete. */
    protected String missing() {
        // Item checks run first, then contact person and phone must both be non-empty.
        // contactAddress is sent but not required.
        String item = missingItem("请输入丢失地点");
        if (item != null) {
            return item;
        }
        if (TextUtils.isEmpty(text(R.id.et_person)) || TextUtils.isEmpty(text(R.id.et_phone))) {
            return "请输入联系人和联系电话";
        }
        return null;
    }

    /** Checks the item part of the form: name, category and place. */
    protected final String missingItem(String placePrompt) {
        // Checks follow the form order and return at the first empty field, so only one prompt is
        // shown.
        int typeIndex = sp_goods_type.getSelectedItemPosition();
        if (TextUtils.isEmpty(text(R.id.et_title))) {
            return "请输入物品名称";
        }
        // A position of -1 (nothing selected) or one past goodTypes, as before the categories
        // load, counts as not chosen.
        if (typeIndex < 0 || typeIndex >= goodTypes.size()) {
            return "请选择物品类别";
        }
        if (TextUtils.isEmpty(text(R.id.et_place))) {
            return placePrompt;
        }
        return null;
    }

    protected String saveUrl() {
        return Urls.PUT_LOSE_ISSUSE;
    }

    /** The parameters of this form's own part. */
    protected void addParams(Request<String> request) {
        request.add("contactPerson", text(R.id.et_person));
        request.add("contactPhone", text(R.id.et_phone));
        request.add("contactAddress", text(R.id.et_address));
    }

    private void submit() {
        // Null means every required field is filled. Otherwise the prompt is toasted and nothing
        // is sent.
        String missing = missing();
        if (missing != null) {
            ToastUtils.toast(context, missing);
            return;
        }
        Request<String> request = NoHttp.createStringRequest(saveUrl(), RequestMethod.POST);
        request.add("userId", SpUtils.getSp(context, "USERID"));
        request.add("title", text(R.id.et_title));
        // Sends the category name rather than an id. The index is in range because missing()
        // checked the same position.
        request.add("goodsType", goodTypes.get(sp_goods_type.getSelectedItemPosition()).name);
        request.add("place", text(R.id.et_place));
        request.add("goodsDescription", text(R.id.et_description));
        // Subclass hook: this class adds the contact fields, and LoseFindingActivity adds
        // receivePlaceId instead.
        addParams(request);
        images.addTo(request);
        FormRequests.save(queue, request, this, btn_submit);
    }
}
