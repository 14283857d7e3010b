/*
 * Shows one service-supervision entry passed in through Intent extras (poster, date, content, type
 * and id), lists the follow-up messages for it, and lets the user send either a typed follow-up or
 * a one-tap one without text. A single NoHttp queue created in onCreate carries all requests and
 * is cancelled and stopped in onDestroy. initData posts userId and id to the list endpoint, parses
 * a JSON array into duculists and binds a fresh MyAdapter. Both send paths post to the same
 * endpoint and call initData again on success, so the list is reloaded after every follow-up sent.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.DucuListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

//一键督促
public class OneKeypushActivity extends Activity {
    private TextView title_text;
    private LinearLayout title_back;
    private String postName;
    private String createDate;
    private String content;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private LinearLayout llout_ducu;
    private ListView elsetion_list;
    private LinearLayout election_send;
    private LinearLayout llout_type_bg;
    private Context context;
    private ImageView img_iv;
    private TextView tv_type;
    /**
     * Entry type text; initView uses it to choose the badge frame and text color.
     */
    private String checkType;
    private RequestQueue queue;
    private String userid;
    /**
     * Replaced on every load by initData; MyAdapter reads it directly.
     */
    private List<DucuListBean> duculists;
    private EditText edt_content;
    /**
     * Id of the supervision entry, sent with every request on this screen.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_one_hey_push);
        context = this;
        Intent intent = getIntent();
        postName = intent.getStringExtra("postName");
        createDate = intent.getStringExtra("createDate");
        content = intent.getStringExtra("content");
        checkType = intent.getStringExtra("checkType");
        // A missing extra gives null; a null checkType matches none of the type branches and keeps
        // the layout's default badge.
        id = intent.getStringExtra("id");

        userid = SpUtils.getSp(context, "USERID");
        // The one queue for the list load and both kinds of follow-up.
        queue = NoHttp.newRequestQueue();

        initView();
        initTitle();
        initData();
        initListener();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the queue stops, so their callbacks do not arrive
        // after the screen closes.
        queue.cancelAll();
        queue.stop();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        img_iv = (ImageView) findViewById(R.id.img_iv);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        //类型：建议、投诉等
        tv_type = (TextView) findViewById(R.id.tv_type);
        llout_type_bg = (LinearLayout) findViewById(R.id.llout_type_bg);
        tv_name.setText(postName);
        tv_time.setText(createDate);
        tv_content.setText(content);
        tv_type.setText(checkType);
        // 投诉 uses the red-framed shape and red text; 建议, 咨询 and 表扬 use the blue frame and blue
        // text; any other value keeps the layout defaults.
        if("建议".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
            tv_type.setTextColor(Color.parseColor("#20A9F2"));
        }else if("投诉".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_red_kuang);
            tv_type.setTextColor(Color.parseColor("#EE3C3C"));
        }else if("咨询".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
            tv_type.setTextColor(Color.parseColor("#20A9F2"));
        }else if("表扬".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
            tv_type.setTextColor(Color.parseColor("#20A9F2"));
        }


        llout_ducu = (LinearLayout) findViewById(R.id.llout_ducu);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        edt_content = (EditText) findViewById(R.id.edt_content);
        election_send = (LinearLayout) findViewById(R.id.election_send);
    }

    private void initTitle() {
        title_text.setText("服务监督");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        //督促列表
        String url = Urls.DUCU_LIST;
        Log.i("督促列表url",url);
        // POST with userId and the entry id; 2 is the what value for this request.
        Request<String> re_request = NoHttp.createStringRequest(url, RequestMethod.POST);
        re_request.add("userId", userid);// 这里添加一个字符串参数,
        re_request.add("id",id);
        queue.add(2, re_request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("督促列表onSucceed", response.get());
                Gson gson = new Gson();
                // A TypeToken is needed because the body is a bare JSON array and the generic List
                // type is erased at runtime.
                duculists = gson.fromJson(response.get(), new TypeToken<List<DucuListBean>>() {
                }.getType());

                // A new adapter is bound on each load instead of notifying the old one, so a
                // reload replaces the rows.
                MyAdapter adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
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

    private void initListener() {
        //发送
        election_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发布内容
                final String content = edt_content.getText().toString().trim();
                String url = Urls.SINGLE_DU;
                Log.i("单条督促url----",url);
                Request<String> re_request = NoHttp.createStringRequest(url, RequestMethod.POST);
                re_request.add("id", id);// 这里添加一个字符串参数,
                re_request.add("userId", userid);// 这里添加一个字符串参数,
                re_request.add("content", content);// 这里添加一个字符串参数,
                // 4 is the what value for a typed follow-up; the endpoint is the same one the
                // one-tap path uses.
                queue.add(4, re_request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.i("单条督促onSucceed----", response.get());
                        ToastUtils.toast(context,"督促成功");
                        // The box is cleared only on success, so after a network failure the typed
                        // text stays for another try.
                        edt_content.setText("");
                        // Reloads the list so it reflects the follow-up just sent.
                        initData();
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
        });

        //一键督促
        llout_ducu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPressDucu();
            }
        });
    }
    //联网请求一键督促
    protected void goPressDucu() {
        // Same endpoint as the typed send, but the content parameter is left out.
        String url = Urls.SINGLE_DU;
        Log.i("单条督促url----",url);
        Request<String> re_request = NoHttp.createStringRequest(url, RequestMethod.POST);
        re_request.add("id", id);// 这里添加一个字符串参数,
        re_request.add("userId", userid);// 这里添加一个字符串参数,
        // 1 is the what value for the one-tap request.
        queue.add(1, re_request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("单条督促onSucceed----", response.get());
                ToastUtils.toast(context,"督促成功");
                // Reloads the list after the one-tap follow-up, in the same way as the typed send.
                initData();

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

    /**
     * Backed by duculists, which initData assigns before it creates this adapter.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return duculists.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the bean; rows read duculists directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LeibieView holder = null;
            // Inflates a row only when no recycled view is given, keeping the text view in the tag
            // for reuse.
            if (view == null) {
                view = View.inflate(context, R.layout.service_supervice_ducu_item, null);
                holder = new LeibieView();
                holder.bg_morning = (TextView)view.findViewById(R.id.bg_morning);
                view.setTag(holder);
            } else {
                holder = (LeibieView) view.getTag();
            }


            final DucuListBean ducuListBean = duculists.get(i);
            // Only the content of each follow-up is shown; the bean's other fields are not
            // displayed.
            holder.bg_morning.setText(ducuListBean.content);

            return view;
        }

        class LeibieView {

            TextView bg_morning;

        }

    }
}
