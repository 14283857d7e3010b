/*
 * Builds and sends a service supervision post. Three pickers each load an id/name list through
 * choose and keep the chosen id. The category and service-type lists need no input; the unit list
 * is loaded for the selected service type and is cleared whenever that type changes. Photos are
 * picked through PickedImageAdapter, and the result comes back via onActivityResult. submit checks
 * the picks and texts in a fixed order and shows the first missing one; otherwise it POSTs
 * everything with the images to GET_SERVICE_BAO, and the button stays disabled until the request
 * finishes.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.PickedImageAdapter;
import com.example.hotelmanager_shangqiu.util.SaveResponseListener;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务监督发布: a post with its category (check type), service type and service unit, title,
 * content and photos, sent to GET_SERVICE_BAO. Opened from the "发布" item of the supervision
 * popups; the 受理人 then accepts or returns it.
 */
public class ServiceSuperviseWriteActivity extends BaseActivity {

    /** Called with the id and name of the entry picked in a choice dialog. */
    interface OnChosen {
        /**
         * Runs from the dialog's item click, on the main thread, so it can update the views
         * directly.
         */
        void chosen(String id, String name);
    }

    private LinearLayout title_back;
    private TextView title_text;
    private TextView tv_check_type;
    private TextView tv_service_type;
    private TextView tv_service_unit;
    private EditText ed_title;
    private EditText ed_content;
    private MyGridView grid_images;
    private Button bt_add_image;
    private Button bt_submit;
    private RequestQueue queue;
    private PickedImageAdapter images;
    /** The picked ids; null until picked (the unit again after another service type). */
    private String checkTypeId;
    private String serviceTypeId;
    private String unitId;

    @Override
    public void initUI() {
        setContentView(R.layout.service_supervise_write_activity);
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        title_back = findView(R.id.title_back);
        title_text = findView(R.id.title_text);
        tv_check_type = findView(R.id.tv_check_type);
        tv_service_type = findView(R.id.tv_service_type);
        tv_service_unit = findView(R.id.tv_service_unit);
        ed_title = findView(R.id.ed_title);
        ed_content = findView(R.id.ed_content);
        grid_images = findView(R.id.grid_images);
        bt_add_image = findView(R.id.bt_add_image);
        bt_submit = findView(R.id.bt_submit);
    }

    @Override
    public void initTitle() {
        title_text.setText("发布");
        title_back.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The adapter holds the picked images; both onActivityResult and submit go through it.
        images = new PickedImageAdapter(context);
        grid_images.setAdapter(images);
    }

    @Override
    public void initListener() {
        tv_check_type.setOnClickListener(v -> choose(Urls.GET_SERVICE_LEIBIE, null, (id, name) -> {
            checkTypeId = id;
            tv_check_type.setText(name);
        }));
        tv_service_type.setOnClickListener(v -> choose(Urls.GET_SERVICE_LEIxing, null, (id, name) -> {
            serviceTypeId = id;
            tv_service_type.setText(name);
            // The units depend on the service type, so an earlier unit is dropped.
            unitId = null;
            tv_service_unit.setText("");
        }));
        tv_service_unit.setOnClickListener(v -> {
            // Without a service type there is nothing to filter the units by, so no request is
            // made.
            if (serviceTypeId == null) {
                ToastUtils.toast(context, "请先选择服务类型");
                return;
            }
            choose(Urls.GET_SERVICE_xingm, serviceTypeId, (id, name) -> {
                unitId = id;
                tv_service_unit.setText(name);
            });
        });
        bt_add_image.setOnClickListener(v ->
                startActivityForResult(PickedImageAdapter.pickIntent(context), PickedImageAdapter.REQUEST_PICK));
        bt_submit.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; the adapter receives the request code and can tell its own
        // picks apart.
        images.onResult(requestCode, resultCode, data);
    }

    /** Loads the [{id, name}] list of the url (for a service type when type is set) into a choice dialog. */
    private void choose(String url, String type, final OnChosen onChosen) {
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(url, RequestMethod.POST);
        // Only the unit list sends type; the category and service-type lists are requested with no
        // parameters.
        if (type != null) {
            request.add("type", type);
        }
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                JSONArray rows = response.get();
                final String[] ids = new String[rows.length()];
                final String[] names = new String[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    // ids and names are filled at the same index, so each dialog row keeps its
                    // matching id.
                    ids[i] = rows.optJSONObject(i).optString("id");
                    names[i] = rows.optJSONObject(i).optString("name");
                }
                // An empty list shows a toast instead of opening an empty dialog.
                if (names.length == 0) {
                    ToastUtils.toast(context, "暂无可选项");
                    return;
                }
                // which is the index of the tapped row, so the same index picks the id and the
                // name; tapping the third name passes ids[2] and names[2].
                new AlertDialog.Builder(context).setItems(names, (dialog, which) -> onChosen.chosen(ids[which], names[which])).show();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private void submit() {
        String title = ed_title.getText().toString().trim();
        String content = ed_content.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast.
        if (checkTypeId == null) {
            ToastUtils.toast(context, "请选择类别");
        } else if (serviceTypeId == null) {
            ToastUtils.toast(context, "请选择服务类型");
        } else if (unitId == null) {
            ToastUtils.toast(context, "请选择服务单位");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtils.toast(context, "请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(context, "请输入内容");
        } else {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.GET_SERVICE_BAO, RequestMethod.POST);
            request.add("userId", SpUtils.getSp(context, "USERID"));
            request.add("checkTypeId", checkTypeId);
            request.add("serviceTypeId", serviceTypeId);
            // The unit id is sent under the key itemId.
            request.add("itemId", unitId);
            request.add("title", title);
            request.add("content", content);
            // Adds the picked images to the same request before it is queued.
            images.addTo(request);
            // Disabled so repeated taps cannot queue the post again while it is in flight.
            bt_submit.setEnabled(false);
            queue.add(2, request, new SaveResponseListener(context) {
                @Override
                protected void onSaved() {
                    // Closes the screen once the listener reports the post saved.
                    finish();
                }

                @Override
                public void onFinish(int what) {
                    // Re-enables the button after every outcome, so a failed send can be retried.
                    super.onFinish(what);
                    bt_submit.setEnabled(true);
                }
            });
        }
    }
}
