/*
 * Shows one service-supervision post and lets the user reply to it. onCreate builds the views,
 * then initData loads the post by the "id" intent extra and fills the header fields, the image
 * grid and the follow-up list. Tapping the reply button reveals a submit area. Its query button
 * calls method(), which posts the reply text and reloads the post through initData on success.
 * Both requests share one NoHttp queue, which is stopped in onDestroy. The two adapters read
 * straight from the superviceBean field, so they depend on initData having filled it.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviseDetailBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督
 */
public class ServiceSupserviceListDetailActivity extends Activity {

    // 返回和标题
    private LinearLayout title_back;
    private TextView title_text;
    private MyListView elsetion_list;
    private MyGridView hotle_stay_dormitory;
    private TextView election_ids_query;
    private Context context;
    private EditText election_flower_room;
    private TextView service_title, service_time, service_name, service_click, service_gen, service_content, service_ll_text;
    private LinearLayout service_ll;
    /**
     * Created in onCreate and used by both initData (request what 0) and method (request what 1).
     */
    private RequestQueue queue;
    /**
     * Set only in initData's success callback; the adapters index into its lists by row position.
     */
    private ServiceSuperviseDetailBean superviceBean;
    /**
     * Read from the intent in initData and sent as postId by method, so a reply needs initData to
     * have run first.
     */
    private String id;
    private TextView service_huifu;
    private LinearLayout service_ll_tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉顶部标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Assigned before initData so the response callbacks and adapters have a Context for
        // toasts and inflation.
        context = this;
        setContentView(R.layout.service_supervice_list_activity);

        // 1.创建请求队列
        queue = NoHttp.newRequestQueue();


        // 控件
        initView();
        // 标题
        initTitle();

        // 数据
        initData();
        // 监听
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the screen is destroyed.
        queue.stop();
    }


    // 标题
    private void initTitle() {
        title_text.setText("咨询回复");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        hotle_stay_dormitory = (MyGridView) findViewById(R.id.hotle_stay_dormitory);
        service_title = (TextView) findViewById(R.id.service_title);
        service_time = (TextView) findViewById(R.id.service_time);
        service_name = (TextView) findViewById(R.id.service_name);
        service_click = (TextView) findViewById(R.id.service_click);
        service_gen = (TextView) findViewById(R.id.service_gen);
        service_content = (TextView) findViewById(R.id.service_content);
        service_ll_text = (TextView) findViewById(R.id.service_ll_text);
        service_ll = (LinearLayout) findViewById(R.id.service_ll);
        service_ll_tijiao = (LinearLayout) findViewById(R.id.service_ll_tijiao);
        service_huifu = (TextView) findViewById(R.id.service_huifu);
        election_ids_query = (TextView) findViewById(R.id.election_ids_query);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);

    }

    private void initListener() {
        service_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the submit area; method() hides it again after a reply succeeds.
                service_ll_tijiao.setVisibility(View.VISIBLE);
            }
        });

        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method();
            }
        });
    }

    /**
     * 回复方法
     */
    protected void method() {
        // Builds a POST with the stored user id, the current post id and the trimmed reply text as
        // form fields. The reply text may be empty here.
        String uid = SpUtils.getSp(context, "USERID");
        String content = election_flower_room.getText().toString().trim();
        String huifuUrl = Urls.GET_SERVICE_LEIBIE_BAOCUN;
        Log.i("a", "huifuUrl:" + huifuUrl);
        Request request = NoHttp.createStringRequest(huifuUrl, RequestMethod.POST);
        request.add("userId", uid);
        request.add("postId", id);
        request.add("theardcontent", content);

        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                try {
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.getInt("errorCode");
                    String message = json.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // errorCode 1 means success; any other code only shows the server's
                    // errorMessage. The area stays open with the text kept so the user can retry.
                    if (1 == errorCode) {
                        // 回复成功
                        ToastUtils.toast(context, message);
                        // Reloading refetches the post so the new follow-up appears in the list.
                        initData();
                        service_ll_tijiao.setVisibility(View.GONE);// 隐藏
                        // Resets the box to a single space, not an empty string.
                        election_flower_room.setText(" ");

                    } else {
                        // 回复失败
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON or lacks either key is only logged, and
                    // the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 数据接收
     */
    private void initData() {
        // 请求地址
        id = getIntent().getStringExtra("id");

        // Unlike the reply, the id goes in the query string. For example, id "7" becomes
        // GET_SERVICE_LEIBIE_DETAIL + "?id=7", sent as a POST with no body fields.
        String url = Urls.GET_SERVICE_LEIBIE_DETAIL+"?id="+id;
        Log.i("a","detailurl:"+url);
        // 2.创建请求对象
        Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Replaces superviceBean, which the new adapters below read from.
                superviceBean = gson.fromJson(response.get(), ServiceSuperviseDetailBean.class);
                service_title.setText(superviceBean.title);
                service_time.setText(superviceBean.checkDate);
                service_name.setText(superviceBean.ftUserName);
                // The counts are shown with a label prefix, e.g. click_rate 12 gives "点击12".
                service_click.setText("点击"+superviceBean.click_rate);
                service_gen.setText("跟帖"+superviceBean.thread_rate);
                service_content.setText(superviceBean.content);

                //没有回复内容时隐藏回复区域
                if (superviceBean.replyContent==null){
                    service_ll.setVisibility(View.GONE);
                    }else {
                    service_ll.setVisibility(View.VISIBLE);
                    //显示回复内容
                    service_ll_text.setText(superviceBean.replyContent);
                }
                //添加数据
                MyGridAdapter gridAdapter = new MyGridAdapter(superviceBean.listMsg);
                hotle_stay_dormitory.setAdapter(gridAdapter);
                MyCheckAdapter myListAdapter = new MyCheckAdapter(superviceBean.listGt);
                elsetion_list.setAdapter(myListAdapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only the detail load reports network failure to the user.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Sets the given text on the given view.
     */
    public void writeUi(TextView view, String text) {
        view.setText(text);
    }

    /**
     * 跟帖列表项控件
     */
    class ViewHolder {
        TextView floorNameText, timeText, text3, text4, contentText;
        ImageView image_1;
        ImageView image_2;
        LinearLayout ll_leave1;
        LinearLayout ll_leave2;
    }

    class MyCheckAdapter extends DefaultListBaseAdapter {
        public MyCheckAdapter(List dataList) {
            super(dataList);
        }

        /**
         * Holds the position of the row most recently bound by getView.
         */
        private int clickposition;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and tags a new row only when no recycled view is passed in; otherwise it
            // reuses the cached holder.
            if (convertView==null){
                // Only floorNameText, timeText, contentText and image_1 are looked up; the other holder
                // fields stay null.
                convertView = View.inflate(context, R.layout.service_supervice_list_detail_item,null);
                holder= new ViewHolder();
                holder.floorNameText = (TextView) convertView.findViewById(R.id.text1);
                holder.timeText = (TextView) convertView.findViewById(R.id.text2);
                holder.contentText = (TextView) convertView.findViewById(R.id.text5);
                holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Reads from superviceBean.listGt rather than the list given to the constructor;
            // initData passes that same list.
            ServiceSuperviseDetailBean.Listgt listGt = superviceBean.listGt.get(position);
            // Java evaluates position+1 first, so position 2 with threadname "abc" shows "3Fabc"
            // (floor numbers start at 1).
            holder.floorNameText.setText(position+1+"F"+listGt.threadname);
            holder.timeText.setText(listGt.theardtime);
            holder.contentText.setText(listGt.theardcontent);
            holder.contentText.setText(listGt.theardcontent);
            holder.contentText.setText(listGt.theardcontent);
            clickposition = position;
            return convertView;

        }


    }

    /**
     * Holds the single image view of a grid cell.
     */
    class ViewHh {
        ImageView imagee;
    }

    class MyGridAdapter extends DefaultListBaseAdapter {
        public MyGridAdapter(List dataList) {
            super(dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh viewhh = null;
            if (convertView == null){
                viewhh = new ViewHh();
                convertView = View.inflate(context,R.layout.sanitstion_check_history_image_listview,null);
                viewhh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(viewhh);

            }else{
                viewhh = (ViewHh)convertView.getTag();
            }
            // Options are rebuilt for each cell. RGB_565 stores 2 bytes per pixel, and the
            // displayer rounds corners with radius 10. A null or empty URL shows i_error, and
            // i_loading is shown while an image loads.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)
                    .showImageForEmptyUri(R.drawable.i_error)

                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();

            // Reads the URL from superviceBean.listMsg, the same list initData passed to this
            // adapter.
            String imgUrl = superviceBean.listMsg.get(position).imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, viewhh.imagee, options);

            return convertView;
        }
    }

}
