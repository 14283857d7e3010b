/*
 * Shows one item awaiting review, loaded by its id, and lets the user pass or reject it with a
 * written opinion. Setup follows the order in which BaseActivity.onCreate calls the hooks. initUI
 * reads the stored user id and the item id from the launching intent, and creates the request
 * queue. initView binds the widgets, initData posts the id and fills the text fields and image
 * grid from the parsed AuditDetailsBean, and initListener wires the two buttons. Both buttons post
 * the same id, user id and opinion to one review endpoint, differ only in the state value, and
 * close the screen when the reply reports success.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.AuditDetailsBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 审核详情
 */
public class AuditDetailsActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;

    private TextView tv_button_adopt, tv_button_reject;
    private MyGridView grid_img;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_project;
    private TextView tv_content;

    /**
     * Set only when the details request succeeds; MyAdapter reads listMsg from it, so that adapter
     * needs this bean loaded first.
     */
    private AuditDetailsBean auditDetailsBean;
    private RequestQueue queue;
    /**
     * This class's own context field, set to this in initUI; it is separate from the context field
     * BaseActivity also sets.
     */
    private Context context;
    private EditText repair_description;
    /**
     * Image URLs from the last details response, indexed by grid position so a tapped cell maps to
     * its URL.
     */
    private String[] urls;
    /**
     * Item id from the launching intent; sent with the details request and with both review
     * requests.
     */
    private String id;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_audit);
        context = this;
        // Sent as userId with each review request.
        userid = SpUtils.getSp(this, "USERID");
        // The queue must exist before initData, which onCreate calls after this method and which
        // adds the details request.
        queue = NoHttp.newRequestQueue();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_content = (TextView) findViewById(R.id.tv_content);
        repair_description = (EditText) findViewById(R.id.repair_description);
        tv_button_adopt = (TextView) findViewById(R.id.tv_button_adopt);
        tv_button_reject = (TextView) findViewById(R.id.tv_button_reject);
        grid_img = (MyGridView) findViewById(R.id.grid_img);
    }

    @Override
    public void initTitle() {
        title_text.setText("审核");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Requests the details with what code 1; the reply arrives asynchronously, so the text
        // views keep what the layout gives them until it does.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.NOT_REVIEWED_THE_DETAILS, RequestMethod.POST);

        request.add("id", id);

        queue.add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Log.i("onSucceed", response.get().toString());
                Gson gsonI = new Gson();
                auditDetailsBean = gsonI.fromJson(response.get().toString(), AuditDetailsBean.class);
                tv_title.setText(auditDetailsBean.title);
                tv_type.setText(auditDetailsBean.serviceTypeName);

                tv_project.setText(auditDetailsBean.itemName);

                tv_content.setText(auditDetailsBean.content);
                // Joins every image URL with a trailing comma, e.g. a.jpg and b.jpg give
                // a.jpg,b.jpg, and split then drops the trailing empty piece, leaving two URLs in
                // list order.
                String imag_car = "";
                for (int junk = 0; junk < auditDetailsBean.listMsg.size(); junk++) {
                    imag_car = imag_car + auditDetailsBean.listMsg.get(junk).imgUrl + ",";
                }
                urls = imag_car.split(",");

                // "".split(",") yields one empty entry, so an empty list must be checked separately
                if (!TextUtils.isEmpty(imag_car) && urls.length > 0) {
                    grid_img.setVisibility(View.VISIBLE);
                    // The adapter gets the split array, so grid positions match indexes into urls.
                    DynamicGridAdapter adapter = new DynamicGridAdapter(urls, context);
                    grid_img.setAdapter(adapter);
                    grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The id parameter here hides the activity's id field; only the
                            // position is used, to pick the tapped URL.
                            imageBrower(position, urls[position]);
                        }
                    });
                } else {
                    grid_img.setVisibility(View.GONE);
                }

            }

            // A failed load shows a message, and the fields keep whatever the layout shows.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    /**
     * Opens the pager with a one-element array holding only the tapped URL, so index 0 is the
     * shown image; the urls parameter is a single URL and hides the urls field.
     */
    private void imageBrower(int position, String urls) {//展开图片
        String[] images = {urls};
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        tv_button_adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkingYes();
            }
        });

        tv_button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkingNo();
            }
        });

    }

    private String userid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI when the screen is destroyed; the null check guards a
        // queue that was never created.
        if (queue != null) {
            queue.stop();
        }
    }

    protected void getWorkingYes() {//审核通过

        // Trimming makes a spaces-only opinion count as empty, in which case only a toast is shown
        // and nothing is sent.
        String description = repair_description.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.toast(context, "请输入审核意见");
        } else {
            String path = Urls.GET_SERVICE_SHENHE;
            Log.i("审核通过url-----", path);
            Request<String> request = NoHttp.createStringRequest(path, RequestMethod.POST);
            request.add("id", id);
            // The state value alone tells the server this is a pass; getWorkingNo sends the same
            // fields with the reject value, and both use what code 3.
            request.add("state", "已审核");
            request.add("userId", userid);
            request.add("auditOpinion", description);
            queue.add(3, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                    // Success means the reply text contains the character 1 anywhere; any other
                    // reply shows nothing and keeps the screen open.
                    if (response.get().contains("1")) {
                        ToastUtils.toast(context, "审核成功");
                        finish();
                    }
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
    }

    protected void getWorkingNo() {//驳回

        // Same check as in getWorkingYes: a blank opinion only shows a toast.
        String description = repair_description.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.toast(context, "请输入审核意见");
        } else {
            Request<String> request = NoHttp.createStringRequest(Urls.GET_SERVICE_SHENHE, RequestMethod.POST);
            request.add("id", id);
            request.add("state", "驳回");
            request.add("userId", userid);
            request.add("auditOpinion", description);

            queue.add(3, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                    // Same success test as the pass path; the screen closes only when it holds.
                    if (response.get().contains("1")) {
                        ToastUtils.toast(context, "驳回成功");
                        finish();
                    }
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
    }

    /**
     * Grid adapter that loads each listMsg image into a cell; it reads auditDetailsBean directly,
     * so the details must be loaded before it is used.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return auditDetailsBean.listMsg.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh viewh;
            // A cell is inflated and its ImageView cached in a tagged holder only when no view is
            // recycled; recycled cells reuse that holder.
            if (convertView == null) {
                viewh = new ViewHh();
                convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                viewh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(viewh);
            } else {
                viewh = (ViewHh) convertView.getTag();
            }
            // The image is set on every call, recycled cells included, so a reused cell shows the
            // picture for its new position.
            SetPicImage.setListZhiPicImage(auditDetailsBean.listMsg.get(position).imgUrl, viewh.imagee);
            return convertView;
        }

        class ViewHh {
            private ImageView imagee;
        }
    }
}
