/*
 * Shows one consultation thread and lets the user post a reply to it. The question's header (name,
 * time, text, avatar) and its attached image URLs come from the launching Intent. The replies come
 * from a POST to Urls.ZX_HUIFU. initData parses the reply list into ZxHuiFuDetailsList and then
 * builds both adapters. Myadapter lists the replies from that parsed list, and MyImaAdat shows the
 * Intent's image list in a grid. tijiaoMth posts a new reply and, when the server reports success,
 * calls initData again so the list and count reload. One RequestQueue carries both requests and is
 * cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.HuiFuSuccedBean;
import com.example.hotelmanager_shangqiu.info.ZxHuiFuDetails;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class AdvisoryReplyDetails extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private RoundImageView img_iv;
    private TextView tv_name, tv_time, tv_content, tv_pinglun_count;
    private EditText ed_content;
    private TextView check_method;
    private ListView elsetion_list;
    private String title;
    private String type;
    /**
     * Values read from the launching Intent. s_name, inputTime and zcontent are shown in the
     * header only after the reply list loads, while sId and dxUserId are sent only with a new
     * reply.
     */
    private String sId, dxUserId, s_name, inputTime;
    private String zcontent;
    private String imgUrl;
    private RequestQueue queue;
    private String userid;
    /**
     * Image URLs from the "list" extra; they feed MyImaAdat and do not change when the replies
     * reload.
     */
    private List<String> imgList;
    private MyGridView grid_all_img;

    /**
     * setContentView runs here, so the findViewById calls in initView find views only if this
     * method runs first.
     */
    @Override
    public void initUI() {
        setContentView(R.layout.activity_advisory_reply);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
//        用来做回复时的表单提交
        sId = intent.getStringExtra("sId");
        dxUserId = intent.getStringExtra("dxUserId");
        s_name = intent.getStringExtra("s_name");
        inputTime = intent.getStringExtra("inputTime");
        zcontent = intent.getStringExtra("zcontent");
        imgUrl = intent.getStringExtra("imgUrl");
        imgList = (List<String>) intent.getSerializableExtra("list");
        for (int i = 0; i < imgList.size(); i++) {
            Log.i("图片url", imgList.get(i));
        }
        // The stored user id is sent as replyUserId when posting a reply.
        userid = SpUtils.getSp(context, "USERID");
        // One queue carries both the load request (what 1) and the reply request (what 2), so
        // cancelling it in onDestroy stops both.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
        img_iv = findViewById(R.id.img_iv);
        ed_content = findViewById(R.id.ed_content);
        check_method = findViewById(R.id.check_method);
        elsetion_list = findViewById(R.id.elsetion_list);
        grid_all_img = findViewById(R.id.grid_all_img);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        tv_pinglun_count = findViewById(R.id.tv_pinglun_count);

    }

    @Override
    public void initTitle() {
        title_text.setText("咨询回复");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The request sends only title and type to select the thread, and the response body must
        // be a JSON array of ZxHuiFuDetails.
        Request<String> request = NoHttp.createStringRequest(Urls.ZX_HUIFU, RequestMethod.POST);
        request.add("title", title);
        request.add("type", type);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("咨询回复详情", response.get());
                // The dialog is dismissed here and again in onFinish, so it closes on both the
                // success and failure paths.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // A TypeToken is needed because Gson cannot learn the element type of a generic
                // List from a Class object alone.
                ZxHuiFuDetailsList = gson.fromJson(response.get(), new TypeToken<List<ZxHuiFuDetails>>() {
                }.getType());
                // The header text comes from the Intent extras, not from the response, so a reload
                // refreshes only the count and the reply rows.
                tv_name.setText(s_name);
                tv_time.setText(inputTime);
                tv_content.setText(zcontent);
                SetPicImage.setPicBitmap(context, img_iv, imgUrl);
                // The count is the size of the parsed list: three reply objects in the array show
                // "3".
                tv_pinglun_count.setText(ZxHuiFuDetailsList.size() + "");

                // Both adapters are created only after the list is parsed, so Myadapter.getCount
                // reads a filled list. Each reload replaces both adapters.
                MyImaAdat myImaAdat = new MyImaAdat();
                grid_all_img.setAdapter(myImaAdat);

                Myadapter myadapter = new Myadapter();
                elsetion_list.setAdapter(myadapter);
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

    /**
     * Null until the first successful load, then replaced by every later load.
     */
    private List<ZxHuiFuDetails> ZxHuiFuDetailsList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are cancelled so they don't update views of a destroyed activity.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    @Override
    public void initListener() {
        check_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tijiaoMth();
            }
        });
    }

    /**
     * Builds the reply form from the typed text plus the thread fields taken from the Intent and
     * the stored user id.
     */
    protected void tijiaoMth() {
        String replyContent = ed_content.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils.toast(context, "请输入回复内容");
        } else {
            Request<String> request = NoHttp.createStringRequest(Urls.ZX_REPLY, RequestMethod.POST);
            /**
             * replyContent=评论内容&&replyUserId=评论人id&&contype=问题类型&&sId=问题Id
             * &&title=标题&&dxUserId=对象的userId
             */
            request.add("replyContent", replyContent);
            request.add("replyUserId", userid);
            request.add("contype", type);
            request.add("sId", sId);
            request.add("title", title);
            request.add("dxUserId", dxUserId);
            queue.add(2, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    HuiFuSuccedBean huiFuSuccedBean = gson.fromJson(response.get(), HuiFuSuccedBean.class);
                    // Only an errorCode of "1" counts as success. The input is then cleared and
                    // initData refetches the thread so the new reply and the new count appear.
                    if ("1".equals(huiFuSuccedBean.errorCode)) {
                        ToastUtils.toast(context, "发表成功");
                        ed_content.setText("");
                        initData();
                    } else {
                        ToastUtils.toast(context, "发表失败");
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

    /**
     * One row per parsed reply, read by index from ZxHuiFuDetailsList.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ZxHuiFuDetailsList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, which saves repeated findViewById
            // calls.
            if (view == null) {
                view = View.inflate(context, R.layout.list_item_huifudetais, null);
                holder = new ViewHolder();
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_time = view.findViewById(R.id.tv_time);
                holder.tv_content = view.findViewById(R.id.tv_content);

                holder.img_iv = view.findViewById(R.id.img_iv);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A tag of "0" shows s_name and zcontent. Any other tag, including null, shows name
            // and replyContent.
            ZxHuiFuDetails zxHuiFuDetails = ZxHuiFuDetailsList.get(i);
            holder.tv_time.setText(zxHuiFuDetails.inputTime);
            //被咨询人，啧咨询人回复
            if ("0".equals(zxHuiFuDetails.tag)) {
                holder.tv_name.setText(zxHuiFuDetails.s_name);
                holder.tv_content.setText(zxHuiFuDetails.zcontent);

            } else {
                holder.tv_name.setText(zxHuiFuDetails.name);
                holder.tv_content.setText(zxHuiFuDetails.replyContent);

            }
            // Every row sets its image, so a recycled row never keeps an image from an earlier
            // position.
            SetPicImage.setListPicImage(zxHuiFuDetails.imgUrl, holder.img_iv);
            return view;
        }

        class ViewHolder {
            public TextView tv_name, tv_time, tv_content;
            public ImageView img_iv;
        }
    }

    /**
     * Grid adapter over the Intent's image URLs, one cell per URL.
     */
    class MyImaAdat extends BaseAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHh holder;

            // New cells inflate the layout and store the holder, while recycled cells reuse the
            // stored holder.
            if (view == null) {
                holder = new ViewHh();
                view = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                holder.imagee = view.findViewById(R.id.grid_list);
                view.setTag(holder);

            } else {
                holder = (ViewHh) view.getTag();

            }
            SetPicImage.setListZhiPicImage(imgList.get(i), holder.imagee);
            return view;
        }

        class ViewHh {
            ImageView imagee;

        }
    }
}
