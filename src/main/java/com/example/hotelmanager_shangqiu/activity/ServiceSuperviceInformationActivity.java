/*
 * Shows the messages for the user stored under "USERID", loaded by POST from Urls.SERCICE_WODE_XX
 * in pages of 10. initData runs on every onStart and on a header pull; it resets to page 1 and
 * replaces both the list and the adapter. A footer pull runs initMore, which fetches the next page
 * and appends it to the same list. loadGeneration ties each page request to the reload it
 * followed, so pages answered after a newer reload are dropped, and a failed page rolls pageNum
 * back. Tapping a row opens AdvisoryReplyActivity with the message id and poster name.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.MyMessageBean;
import com.example.hotelmanager_shangqiu.info.WodeXxBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的消息
 *
 */
public class ServiceSuperviceInformationActivity extends Activity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RequestQueue queue;
    /**
     * Read once in onCreate and sent as "userId" with every request.
     */
    String userid;
    /**
     * Last page requested: 1 after initData, one more for each initMore.
     */
    private int pageNum;
    /**
     * Bumped by initData so that next-page responses sent before it are ignored.
     */
    private int loadGeneration;
    /**
     * Rows on screen. initData replaces it, initMore appends to it, and both the row click and
     * Myadapter.getView index it by position.
     */
    private List<WodeXxBean> WodeXxBeans;
    private MyListView elsetion_list;
    private Myadapter myadapter;
    private List<MyMessageBean> mesagesLists;
    private PullToRefreshView mPullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_supervice_my_activity);
        context = ServiceSuperviceInformationActivity.this;
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
        initView();
        initTitle();
        initListener();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The header starts with the creation time as its last update.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 each time the screen becomes visible, including on return from
        // AdvisoryReplyActivity.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue stops, so none of their callbacks run
        // after the screen closes.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        title_text.setText("消息");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化data
     */
    private void initData() {
        pageNum = 1;
        // Example: initMore captured generation 1 for page 3, then a pull refresh raises it to 2;
        // the page 3 response is parsed but dropped.
        loadGeneration++;
        Request<JSONArray> setMessage = NoHttp.createJsonArrayRequest(
                Urls.SERCICE_WODE_XX, RequestMethod.POST);
        setMessage.add("pageNumber", pageNum);
        // pageNumber goes as an int and pageSize as the string "10".
        setMessage.add("pageSize", "10");
        setMessage.add("userId", userid);
        // Both request types use what = 1; each is handled by its own listener, not by what.
        queue.add(1, setMessage, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                JSONArray jsonArray = response.get();
                Log.i("我的消息", jsonArray.toString());
                Gson gson = new Gson();
                WodeXxBeans = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<WodeXxBean>>() {
                        }.getType());
                // getView reads the WodeXxBeans field directly, so it and the list given to the
                // superclass are the same object until the next reload replaces both.
                myadapter = new Myadapter(WodeXxBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 初始化listener
     */
    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position indexes WodeXxBeans directly.
                String messageId = WodeXxBeans.get(position).id;
                String posterName = WodeXxBeans.get(position).posterName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                intent.putExtra("id", messageId);
                intent.putExtra("posterName", posterName);
                startActivity(intent);
            }
        });
    }

    class Myadapter extends DefaultListBaseAdapter {
        /**
         * Scratch field, overwritten by each getView call.
         */
        private WodeXxBean wodeXxBean;

        public Myadapter(List<WodeXxBean> WodeXxBeans) {
            super(WodeXxBeans);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.list_informations_item, null);
                holder = new ViewHolder();
                holder.tv_person_pinglun = (TextView) convertView
                        .findViewById(R.id.tv_person_pinglun);
                holder.tv_pinglun_content = (TextView) convertView
                        .findViewById(R.id.tv_pinglun_content);
                holder.tv_pinglun_time = (TextView) convertView
                        .findViewById(R.id.tv_pinglun_time);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.img_iv = (RoundImageView) convertView
                        .findViewById(R.id.img_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            wodeXxBean = WodeXxBeans.get(position);
            holder.tv_person_pinglun.setText(wodeXxBean.posterName);
            holder.tv_pinglun_content.setText(wodeXxBean.content);
            holder.tv_pinglun_time.setText(wodeXxBean.createDate);
            holder.tv_title.setText(wodeXxBean.title);
            SetPicImage.setPicBitmap(context, holder.img_iv,
                    wodeXxBean.portrait_url);
            return convertView;
        }

        class ViewHolder {
            public TextView tv_person_pinglun;
            public TextView tv_pinglun_content;
            public TextView tv_pinglun_time;
            public TextView tv_title;
            public RoundImageView img_iv;

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 1000 ms, closes the footer indicator, then starts the next page load.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                initMore();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Sets the header label to the current time, then also makes the no-argument call;
                // initData starts after both.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);
    }

    protected void initMore() {
        // No first page yet means nothing to append to, so pageNum is left unchanged.
        if (WodeXxBeans == null) {
            return;
        }
        pageNum++;
        // Page and generation are captured at send time so the callbacks can compare them with the
        // state when the answer arrives.
        final int page = pageNum;
        final int generation = loadGeneration;
        Request<JSONArray> setMessage = NoHttp.createJsonArrayRequest(
                Urls.SERCICE_WODE_XX, RequestMethod.POST);
        setMessage.add("pageNumber", pageNum);
        setMessage.add("pageSize", "10");
        setMessage.add("userId", userid);
        queue.add(1, setMessage, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                JSONArray jsonArray = response.get();
                Log.i("我的消息", jsonArray.toString());
                Gson gson = new Gson();
                List<WodeXxBean> WodeXxBeans1 = gson.fromJson(
                        jsonArray.toString(),
                        new TypeToken<List<WodeXxBean>>() {
                        }.getType());
                // Stale pages are parsed but never touch the list or the adapter.
                if (generation != loadGeneration) {
                    return;
                }
                // An empty page leaves the list unchanged while pageNum stays advanced.
                WodeXxBeans.addAll(WodeXxBeans1);
                myadapter.notifyDataSetChanged();
            }


            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                // Example: page 3 is sent and pageNum is 3; if it fails with no reload or later
                // page since, pageNum goes back to 2 so the next footer pull asks for page 3
                // again. If another initMore had moved pageNum to 4, no rollback happens.
                if (generation == loadGeneration && pageNum == page) {
                    pageNum--;
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
