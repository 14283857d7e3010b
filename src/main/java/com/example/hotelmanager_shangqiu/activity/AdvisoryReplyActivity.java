/*
 * Shows one post's detail screen and lets the user add a comment to it. The post id and poster
 * name come from the launching Intent. initData POSTs the id, parses the JSON reply with Gson into
 * an AdvisoryReplyBean, then fills the header views, an image grid from listMsg and a reply list
 * from listGt. Sending a comment POSTs the user id, post id and trimmed text, and on success calls
 * initData again so the whole screen reloads. Both requests go through the one RequestQueue made
 * in onCreate, which onDestroy cancels and stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.AdvisoryReplyBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 发帖回复
 */
public class AdvisoryReplyActivity extends Activity {
    private LinearLayout title_back;
    private TextView title_text;
    // 内容listview
    private MyListView elsetion_list;
    private LinearLayout llout_bg;
    private RoundImageView img_iv;
    private GridView gridview;
    private TextView tv_replydate;
    private ImageView iv_gfimg;

    private TextView tv_name;
    private TextView tv_time;

    private TextView tv_title;
    private TextView tv_type;

    private TextView tv_reply;
    private TextView tv_look;

    private TextView tv_content;

    // 评论内容
    private EditText election_content;
    // 发送
    private LinearLayout election_send;
    // 官方回复
    private TextView tv_official_reply;
    /**
     * Single NoHttp queue shared by the detail request (what 1) and the comment request (what 2);
     * it is created in onCreate and shut down in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Post id from the "id" extra; it is sent as "id" when loading and as "postId" when
     * commenting.
     */
    private String serid;

    private Context context;
    /**
     * Replies shown by MylistAdapter; assigned only inside the detail request's onSucceed, so that
     * adapter must not be built before a successful load.
     */
    private List<AdvisoryReplyBean.Listgt> listGt;
    /**
     * Image entries backing the grid; like listGt, it is set only when the detail response
     * arrives.
     */
    private List<AdvisoryReplyBean.Listmsg> listMsg;
    /**
     * Trimmed comment text captured by the send click and read later by getWorking when it builds
     * the request.
     */
    private String txtContent;
    private MylistAdapter mylistAdapter;
    /**
     * Poster name from the launching Intent; the header shows this rather than a name from the
     * response.
     */
    private String ftName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advisiry_reply);
        context = this;
        Intent intent = getIntent();
        serid = intent.getStringExtra("id");
        ftName = intent.getStringExtra("posterName");

        queue = NoHttp.newRequestQueue();

        // initView has to run first because initTitle, initData's callbacks and initListener all
        // use the view fields it assigns; initData only queues an asynchronous request.
        initView();
        initTitle();
        // 获取数据
        initData();
        initListener();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        llout_bg = (LinearLayout) findViewById(R.id.llout_bg);
        img_iv = (RoundImageView) findViewById(R.id.img_iv);
        gridview = (GridView) findViewById(R.id.grid_imgs);
        tv_replydate = (TextView) findViewById(R.id.tv_replydate);
        iv_gfimg = (ImageView) findViewById(R.id.iv_gfimg);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_content = (TextView) findViewById(R.id.tv_content);
        election_content = (EditText) findViewById(R.id.election_content);
        election_send = (LinearLayout) findViewById(R.id.election_send);
        tv_official_reply = (TextView) findViewById(R.id.tv_official_reply);

        // These three layouts are found only to be hidden here and are not kept as fields.
        LinearLayout ll_zhuandan = (LinearLayout) findViewById(R.id.ll_zhuandan);
        LinearLayout ll_add = (LinearLayout) findViewById(R.id.ll_add);
        LinearLayout ll_use = (LinearLayout) findViewById(R.id.ll_use);
        ll_zhuandan.setVisibility(View.GONE);
        ll_add.setVisibility(View.GONE);
        ll_use.setVisibility(View.GONE);

    }

    private void initTitle() {
        // 标题布局
        title_text.setText("详情");
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        // urlStr is used only for the log line; the request reads the constant directly.
        String urlStr = Urls.FA_SERVICE_DETAILS;
        Log.i("发帖详情url", urlStr);
        Request<String> request = NoHttp.createStringRequest(
                Urls.FA_SERVICE_DETAILS, RequestMethod.POST);
        request.add("id", serid);
        // Request code 1 marks the detail load; the same listener runs on every reload triggered
        // by getWorking.
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed here, in onFailed and again in onFinish, so it closes
                // whichever path the request takes.
                LoadDialog.dismiss(context);
                String json = response.get();
                Gson gson = new Gson();
                // The JSON must map onto AdvisoryReplyBean's fields; listGt and listMsg are then
                // copied into the activity fields that both adapters read.
                AdvisoryReplyBean advisoryReplyBean = gson.fromJson(json,
                        AdvisoryReplyBean.class);
                listGt = advisoryReplyBean.listGt;
                listMsg = advisoryReplyBean.listMsg;
                tv_name.setText(ftName);
                tv_time.setText(advisoryReplyBean.createDate);

                tv_title.setText(advisoryReplyBean.title);
                tv_content.setText(advisoryReplyBean.content);
                tv_reply.setText(advisoryReplyBean.thread_rate);
                tv_look.setText(advisoryReplyBean.click_rate);
                tv_type.setText(advisoryReplyBean.checkType);


                tv_replydate.setText(advisoryReplyBean.replyDate);// 回复时间
                // The image next to the reply date shows only when replyDate is non-empty; an
                // empty or null date hides it.
                if (TextUtils.isEmpty(advisoryReplyBean.replyDate)) {
                    iv_gfimg.setVisibility(View.GONE);
                } else {
                    iv_gfimg.setVisibility(View.VISIBLE);
                }

                SetPicImage.setPicBitmap(context, img_iv,
                        advisoryReplyBean.portrait_url);

                // The checkType string picks the frame and label colour: the complaint value gets
                // the red frame and #EE3C3C, the other three listed values get the blue frame and
                // #20A9F2, and any other value leaves both as they were.
                if ("建议".equals(advisoryReplyBean.checkType)) {
                    llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                    tv_type.setTextColor(Color.parseColor("#20A9F2"));

                } else if ("投诉".equals(advisoryReplyBean.checkType)) {
                    llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                    tv_type.setTextColor(Color.parseColor("#EE3C3C"));
                } else if ("咨询".equals(advisoryReplyBean.checkType)) {
                    llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                    tv_type.setTextColor(Color.parseColor("#20A9F2"));
                } else if ("表扬".equals(advisoryReplyBean.checkType)) {
                    llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                    tv_type.setTextColor(Color.parseColor("#20A9F2"));
                }
                // With no replyContent, a waiting message is shown in place of the official reply.
                if (TextUtils.isEmpty(advisoryReplyBean.replyContent)) {
                    tv_official_reply.setText("请耐心等待官方回复");
                } else {
                    tv_official_reply.setText(advisoryReplyBean.replyContent);// 官方回复
                }


                // Joins every imgUrl with trailing commas and splits them again; for two entries
                // "a" and "b" the string becomes "a,b," and split drops the trailing empty item,
                // giving ["a","b"].
                String allImgUrl = "";
                for (int i = 0; i < listMsg.size(); i++) {
                    String imgurl = listMsg.get(i).imgUrl;
                    allImgUrl = allImgUrl + imgurl + ",";
                }
                final String[] urls = allImgUrl.split(",");
                if (urls.length > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    // DynamicGridAdapter takes the split URL array, not listMsg.
                    DynamicGridAdapter mGridAdapter = new DynamicGridAdapter(urls, context);
                    gridview.setAdapter(mGridAdapter);


                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The grid position is used directly as an index into listMsg, which
                            // also backs the grid cells, so both stay in the same order.
                            imageBrower(listMsg.get(position).imgUrl);
                        }

                    });
                } else {
                    gridview.setVisibility(View.GONE);
                }
                // The grid ends up using MyAdapter, which takes the place of the
                // DynamicGridAdapter set above; its cells come straight from listMsg.
                MyAdapter adapter = new MyAdapter();
                gridview.setAdapter(adapter);


                // A new list adapter is made on each load, so a reload after commenting shows the
                // refreshed listGt.
                mylistAdapter = new MylistAdapter();
                elsetion_list.setAdapter(mylistAdapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Builds one reply row per listGt entry with name, time, content and portrait.
     */
    class MylistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listGt.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the reply object, so callers of getItem get an index only.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's cached views via the tag set on first inflation, avoiding
            // repeated findViewById calls.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_reply_item,
                        null);
                holder = new ViewHolder();
                holder.img_iv = (RoundImageView) convertView
                        .findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AdvisoryReplyBean.Listgt listgt = listGt.get(position);
            holder.tv_name.setText(listgt.studentName);
            holder.tv_time.setText(listgt.theardtime);
            holder.tv_content.setText(listgt.theardcontent);

            // The portrait is set on every bind, recycled rows included, so a reused row never
            // keeps an earlier portrait.
            SetPicImage.setPicBitmap(context, holder.img_iv,
                    listgt.portrait_url);

            return convertView;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;


        }
    }

    // 图片浏览Activity
    private void imageBrower(String strpath) {
        // Opens the pager with a one-element array and index 0, so only the tapped image is
        // browsable.
        String[] imageUrls = new String[1];
        imageUrls[0] = strpath;
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }


    /**
     * Grid adapter with one cell per listMsg entry, each loading its imgUrl through the shared
     * ImageLoader instance.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listMsg.size();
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
            ViewHh vh;
            if (convertView == null) {
                vh = new ViewHh();
                convertView = View
                        .inflate(context,
                                R.layout.sanitstion_check_history_image_listview,
                                null);
                vh.imagee = ((ImageView) convertView
                        .findViewById(R.id.grid_list));
                convertView.setTag(vh);
            } else {
                vh = (ViewHh) convertView.getTag();
            }
            // 显示图片设置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10)).build();
            // Loading by position keeps each cell tied to the same listMsg entry that the click
            // handler opens.
            String imgUrl = listMsg.get(position).imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, vh.imagee,
                    options);

            return convertView;
        }

        class ViewHh {
            ImageView imagee;
        }

    }

    /**
     * 监听事件
     */
    private void initListener() {
        // 评论
        election_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it shows a prompt
                // instead of being sent.
                txtContent = election_content.getText().toString().trim();
                if (TextUtils.isEmpty(txtContent)) {
                    ToastUtils.toast(context, "请输入评论内容");
                } else {
                    getWorking();
                }
            }
        });
    }

    /**
     * 发送评论获取数据
     */
    protected void getWorking() {
        // The user id is read from SpUtils under the "USERID" key.
        String userid = SpUtils.getSp(context, "USERID");
        Request<String> request = NoHttp.createStringRequest(
                Urls.GET_SERVICE_LEIBIE_BAOCUN, RequestMethod.POST);
        request.add("userId", userid);
        request.add("postId", serid);
        request.add("theardcontent", txtContent);

        // Request code 2 marks the comment send; unlike the detail load, it shows no loading
        // dialog.
        queue.add(2, request, new OnResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                ToastUtils.toast(context, "发送成功");
                // The input is cleared, then initData re-fetches the post so the new comment
                // appears in the reply list.
                election_content.setText("");
                initData();
            }

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the queue is stopped, so queued requests are
        // dropped rather than run after the activity is gone.
        queue.cancelAll();
        queue.stop();
    }


}
