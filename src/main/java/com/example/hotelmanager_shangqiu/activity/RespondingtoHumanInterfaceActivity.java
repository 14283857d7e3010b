/*
 * Shows a paged list of service feedback posts for the stored user, filtered by reply state. Each
 * page comes from a POST request on a NoHttp queue and is parsed with Gson into NewSerciveHuif
 * items. onCreate builds the views and loads page 1 through initData. Switching the radio group or
 * pulling the header reloads page 1, and pulling the footer appends the next page through
 * initMore. pageNum, loadGen and NewSerciveHuiflist are shared by these paths, and loadGen lets
 * callbacks of an older load tell that they are stale. Tapping a row opens a screen chosen by the
 * row's state, and each row holds a grid of the post's images.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.NewSerciveHuif;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class RespondingtoHumanInterfaceActivity extends Activity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private LinearLayout back;
    private TextView title_text;
    private Context context;
    private MyListView elsetion_list;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Items currently shown. A fresh load replaces the whole list, and a further page is appended
     * to it. The row click handler and MyAdapter read it by position.
     */
    private List<NewSerciveHuif> NewSerciveHuiflist;
    private String userid;
    private RequestQueue queue;
    /**
     * Number of the page last requested. It is reset to 1 by initData, raised by initMore and
     * stepped back when a further page fails.
     */
    private int pageNum;
    private MyAdapter adapter;
    private List<NewSerciveHuif.Imglist> imglist;
    private RadioButton rbt_newest;
    private RadioButton rbt_hottest;
    private RadioGroup mSelect;
    /**
     * Filter value sent as the "state" parameter. It starts as "未回复" and the radio group switches
     * it between the two labels.
     */
    private String state;
    /**
     * Counts fresh loads. Each request captures the value current when it was sent, and its
     * callbacks compare it with this field to tell whether a newer load has started since.
     */
    private int loadGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huifu_person);
        context = this;
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        // User id read from shared preferences, sent with every list request.
        userid = SpUtils.getSp(context, "USERID");
        // Queue owned by this activity, used for both first-page and further-page requests and
        // stopped in onDestroy.
        queue = NoHttp.newRequestQueue();
        state = "未回复";
        //控件
        initView();
        //标题
        initTitle();
        //展示列表
        initData();
        //点击事件
        initListener();

        // Header pulls restart from page 1 and footer pulls fetch the next page, both through the
        // callbacks below.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // 最后更新:
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests before stopping the queue, so no list callback is pending
        // once the activity is gone.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    //标题
    private void initTitle() {
        title_text.setText("服务监督");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initView() {
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_newest = (RadioButton)findViewById(R.id.rbt_newest);
        rbt_hottest = (RadioButton)findViewById(R.id.rbt_hottest);
        // The two buttons are relabelled as the two filter values, matching the strings the
        // listener assigns to state.
        rbt_newest.setText("未回复");
        rbt_hottest.setText("已回复");
        mSelect = (RadioGroup)findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
    }

    /**
     * Each change of the checked button sets the filter and reloads from page 1. Ids other than
     * the two buttons change nothing.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rbt_newest:
                    state = "未回复";
                    initData();
                    break;
                case R.id.rbt_hottest:
                    state = "已回复";
                    initData();
                    break;
            }
        }
    };

    /**
     * Starts a fresh load of page 1 for the current filter. It is used at start, on filter change
     * and on header pull.
     */
    private void initData() {
        pageNum = 1;
        // Raising the counter marks every older in-flight request as stale. For example, if load 3
        // is pending and the user switches filter, load 4 starts, and a later failure of load 3
        // leaves the list alone.
        final int gen = ++loadGen;
        Request request = NoHttp.createJsonArrayRequest(Urls.SERCICE_HUIFU, RequestMethod.POST);

        request.add("pageNumber", pageNum);
        request.add("pageSize", "10");
        request.add("userId", userid);
        request.add("state", state);

        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }
            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Log.i("回复人数据", response.get().toString());
                Gson gson = new Gson();
                // Replaces the list wholesale and binds a new adapter over it, so the screen shows
                // only page 1 of the current filter.
                NewSerciveHuiflist = gson.fromJson(response.get().toString(), new TypeToken<List<NewSerciveHuif>>() {
                }.getType());
                adapter = new MyAdapter(NewSerciveHuiflist);
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only the newest load clears the list. A stale failure still shows the toast but
                // keeps what a newer load has shown.
                if (gen == loadGen) {
                    // Shows an empty list, and the next pull-up asks for page 1.
                    pageNum = 0;
                    NewSerciveHuiflist = new ArrayList<NewSerciveHuif>();
                    adapter = new MyAdapter(NewSerciveHuiflist);
                    elsetion_list.setAdapter(adapter);
                }
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fields are taken from the item at the clicked position in the current list.
                String itemId = NewSerciveHuiflist.get(position).id;
                String postName = NewSerciveHuiflist.get(position).postName;
                String serviceTypeId = NewSerciveHuiflist.get(position).serviceTypeId;

                String state = NewSerciveHuiflist.get(position).state;
                // Rows in state "已审核" open AdvisoryReplyDetailsActivity with the service type id.
                // Rows in state "已回复" open AdvisoryReplyActivity without it, and rows in any other
                // state open nothing.
                if("已审核".equals(state)){
                    Intent intent = new Intent();
                    intent.setClass(context, AdvisoryReplyDetailsActivity.class);
                    intent.putExtra("id", itemId);
                    intent.putExtra("posterName", postName);
                    intent.putExtra("serviceTypeId", serviceTypeId);

                    startActivity(intent);
                }else if("已回复".equals(state)){
                    Intent intent = new Intent();
                    intent.setClass(context, AdvisoryReplyActivity.class);
                    intent.putExtra("id", itemId);
                    intent.putExtra("posterName", postName);

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay, hides the footer indicator and then requests the next page.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                initMore();
            }
        }, 1000);
    }

    protected void initMore() {
        // Before any list exists there is nothing to append to, so no page is requested. After a
        // failed first load the list is empty rather than null, so paging still proceeds.
        if (NewSerciveHuiflist == null) {
            return;
        }
        // Increments before building the request. After a fresh load of page 1, the first pull-up
        // asks for page 2, which is items 11 to 20 at 10 per page. A failed request steps the
        // number back so the same page is asked for again.
        pageNum++;
        // Captures the counter without raising it, so a fresh load started while this page is in
        // flight makes the page stale.
        final int gen = loadGen;
        Request request = NoHttp.createJsonArrayRequest(Urls.SERCICE_HUIFU, RequestMethod.POST);

        request.add("pageNumber", pageNum);
        request.add("pageSize", "10");
        request.add("userId", userid);
        request.add("state", state);

        // What-code 2 marks further-page requests, and initData uses 1 for first-page loads.
        queue.add(2, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Log.i("回复人数据", response.get().toString());
                Gson gson = new Gson();
                List<NewSerciveHuif> morelist = gson.fromJson(response.get().toString(), new TypeToken<List<NewSerciveHuif>>() {
                }.getType());
                // Drops the page if a fresh load has started since the request, because that load
                // has reset both the list and pageNum.
                if (gen != loadGen || NewSerciveHuiflist == null) {
                    return;
                }
                // Appends in server order. The bound adapter reads this same list, so notifying it
                // is enough to show the new rows.
                NewSerciveHuiflist.addAll(morelist);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                if (gen == loadGen) {
                    // The step back applies only to the current load. After a fresh load has reset
                    // pageNum to 1, or to 0 on failure, decrementing would request the wrong page
                    // next.
                    pageNum--;
                }
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After the same 1000 ms delay, closes the header indicator and reloads page 1.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first call sets the "更新于:" label with the current time as it completes the
                // header refresh.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);
    }

    /**
     * Binds one row per feedback post. It reads rows from NewSerciveHuiflist at the given
     * position, so that list and the adapter's data must stay the same list.
     */
    class MyAdapter extends DefaultListBaseAdapter {


        /**
         * Holds the item of the row bound most recently and is overwritten on each getView call.
         */
        private NewSerciveHuif newSerciveHuif;

        public MyAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row view is inflated once and its child views are cached in the tag. Recycled
            // rows reuse the cache instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_newest, null);
                holder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_stateup = (TextView) convertView.findViewById(R.id.tv_stateup);
                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                holder.ll_xiab = (LinearLayout) convertView.findViewById(R.id.ll_xiab);
                holder.grid_imgs = (GridView) convertView.findViewById(R.id.grid_imgs);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            newSerciveHuif = NewSerciveHuiflist.get(position);
            // Sets the shared imglist field for this row. MyImgAdapter copies that field when it
            // is built further down in this method, so this must run before the grid adapter is
            // created.
            imglist = newSerciveHuif.imglist;

            // The lower section of the row layout is hidden on every row.
            holder.ll_xiab.setVisibility(View.GONE);


            SetPicImage.setPicBitmap(context, holder.img_iv, newSerciveHuif.portrait_url);
            holder.tv_name.setText(newSerciveHuif.postName);
            holder.tv_time.setText(newSerciveHuif.createtime);
            holder.tv_title.setText(newSerciveHuif.title);
            holder.tv_content.setText(newSerciveHuif.content);
            // Items in state "已审核" are shown as "未回复". Any other state is shown as it arrives.
            if ("已审核".equals(newSerciveHuif.state)) {
                holder.tv_stateup.setText("未回复");
            } else {
                holder.tv_stateup.setText(newSerciveHuif.state);
            }
            holder.tv_type.setText(newSerciveHuif.checkType);
            // Sets the frame and type colour from checkType. "投诉" gets the red frame and red text,
            // and "建议", "咨询" and "表扬" get the blue ones.
            if ("建议".equals(newSerciveHuif.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("投诉".equals(newSerciveHuif.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
            } else if ("咨询".equals(newSerciveHuif.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("表扬".equals(newSerciveHuif.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }
            // Each bind creates a fresh image adapter, which takes this row's image list.
            holder.grid_imgs.setAdapter(new MyImgAdapter());


            return convertView;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_title;
            public TextView tv_content;
            public TextView tv_type;
            public TextView tv_stateup;
            public GridView grid_imgs;
            public LinearLayout llout_bg;
            public LinearLayout ll_xiab;
        }
    }

    /**
     * 展示九宫格图片的adapter
     */
    class MyImgAdapter extends BaseAdapter {

        /**
         * Copied once at construction, so each grid keeps its own row's images even after later
         * rows overwrite imglist.
         */
        private final List<NewSerciveHuif.Imglist> imgs = imglist;

        @Override
        public int getCount() {
            // Reads the image list taken when this adapter was built for its row.
            return imgs.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the image entry. getView reads imgs directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh holder;
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }


            // Loads the entry's imgUrl with Glide into the cached image view of this cell.
            NewSerciveHuif.Imglist image = imgs.get(position);
            Glide.with(context).load(image.imgUrl).into(holder.imagee);
            return convertView;
        }

        class ViewHh {
            ImageView imagee;
        }
    }
}
