/*
 * Shows a paged list of service-supervision posts fetched as JSON arrays, and opens a reply screen
 * for a tapped post. The first page loads when the view is created and again on pull-down,
 * replacing the list and the adapter. Pull-up fetches the next page and appends it to the same
 * list. pageNum is the state shared by the two paths: the first-page load resets it to 1, and the
 * next-page load raises it before sending and lowers it again on failure. Each row shows poster,
 * text, counters and a frame coloured by post type, plus a nested grid of attached images loaded
 * with Glide.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.AdvisoryReplyActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.NewServData;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Registers itself as both the pull-down and the pull-up listener of the PullToRefreshView; each
 * callback waits one second on the view before acting.
 */
public class HottestFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private MyAdapter adapter;
    private RequestQueue queue;
    /**
     * Null until the first page arrives; replaced wholesale on each first-page load and grown in
     * place by initMore.
     */
    private List<NewServData> NewServDatalist;

    private Context context;
    private MyListView elsetion_list;
    private PullToRefreshView mPullToRefreshView;

    private View view;
    /**
     * 1-based number of the last page requested; initData resets it to 1 and initMore steps it.
     */
    private int pageNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The queue belongs to the fragment instance, not to its view, so it survives view
        // recreation and is stopped only in onDestroy.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hostest, null);

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);

        initView();
        // initView must run before initListener, which sets the click listener on the
        // elsetion_list that initView looks up.
        initData();
        initListener();
        //下拉刷新设置
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        //上拉加载监听
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // Seeds the header label with the current local time; onHeaderRefresh overwrites it after
        // each refresh.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        return view;
    }

    private void initView() {

        elsetion_list = (MyListView) view.findViewById(R.id.elsetion_list);

    }

    private void initData() {
        // Resetting to 1 makes a pull-down refresh restart paging, so the next pull-up asks for
        // page 2.
        pageNum = 1;
        // 服务监督最新
        Request request = NoHttp.createJsonArrayRequest(Urls.SERCICE_HOST, RequestMethod.POST);
        request.add("pageNumber", pageNum);
        // The page size is sent as the string "10", while the page number is sent as an int.
        request.add("pageSize", "10");
        // 添加到请求队列
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                // Gson maps the array straight into NewServData objects; the new list and a new
                // adapter replace the old ones, so rows appended by initMore are dropped on
                // refresh.
                NewServDatalist = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>() {
                }.getType());
                adapter = new MyAdapter(NewServDatalist);
                elsetion_list.setAdapter(adapter);

            }

            // Failures are ignored here: the list keeps its old content and pageNum stays at 1.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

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
                // position indexes NewServDatalist directly, the same list the adapter binds each
                // row from.
                String postId = NewServDatalist.get(position).id;
                String posterName = NewServDatalist.get(position).posterName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                // The started activity must read the values under the extra keys "id" and
                // "posterName".
                intent.putExtra("id", postId);
                intent.putExtra("posterName", posterName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer completion runs before the next-page request is sent, so the spinner closes
        // without waiting for the network.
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
                // The first call sets the timestamp label and the no-argument call follows it;
                // only after both is page 1 reloaded.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);

    }

    //上拉刷新
    protected void initMore() {
        // Without a first page there is nothing to append to, and adapter is still null, so paging
        // waits until initData succeeds.
        if (NewServDatalist == null) {
            return;
        }
        // Incremented before sending; for example, after a refresh pageNum is 1, so this request
        // asks for page 2.
        pageNum++;

        Request request = NoHttp.createJsonArrayRequest(Urls.SERCICE_HOST, RequestMethod.POST);
        request.add("pageNumber", pageNum);
        request.add("pageSize", "10");
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {

                Log.i("刷新服务监督最新数据", response.get().toString());
                Gson gson = new Gson();
                List<NewServData> rows = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>() {
                }.getType());
                // Appends to the list that getView reads through NewServDatalist;
                // notifyDataSetChanged then redraws so the new rows appear below the old ones.
                NewServDatalist.addAll(rows);
                Log.i("NewServDatalist", "rowsassssssssssssssssss:" + NewServDatalist.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Rolls the counter back so the next pull-up requests the same page again; for
                // example, a failed request for page 3 leaves pageNum at 2.
                pageNum--;
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * Binds one post per row by position; the list goes to DefaultListBaseAdapter, but getView
     * reads the fragment's NewServDatalist field.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List<NewServData> dataSourceList) {
            super(dataSourceList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are looked up once when a row is inflated and cached in its tag; recycled rows
            // reuse the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_newest, null);
                holder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
                holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_stateup = (TextView) convertView.findViewById(R.id.tv_stateup);
                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                holder.grid_imgs = (GridView) convertView.findViewById(R.id.grid_imgs);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NewServData newServData = NewServDatalist.get(position);
            SetPicImage.setPicBitmap(context, holder.img_iv, newServData.portrait_url);
            // Hidden on every bind, because this list never shows the state label that the row
            // layout carries.
            holder.tv_stateup.setVisibility(View.GONE);
            holder.tv_name.setText(newServData.posterName);
            holder.tv_time.setText(newServData.createDate);
            holder.tv_title.setText(newServData.title);
            holder.tv_content.setText(newServData.content);
            holder.tv_reply.setText(newServData.thread_rate);
            holder.tv_look.setText(newServData.click_rate);
            holder.tv_type.setText(newServData.checkType);
            // Only the complaint type (投诉) gets the red frame and red type text; suggestion,
            // consultation and praise share the blue style.
            if ("建议".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("投诉".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
            } else if ("咨询".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("表扬".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }
            // A fresh image-grid adapter is created on every bind, so a recycled row shows only
            // this post's images.
            MyImgAdapter gridViewAdapter = new MyImgAdapter(newServData.conmentImg);
            holder.grid_imgs.setAdapter(gridViewAdapter);
            return convertView;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_title;
            public TextView tv_content;
            public TextView tv_reply;
            public TextView tv_look;
            public TextView tv_type;
            public TextView tv_stateup;
            public LinearLayout llout_bg;
            public GridView grid_imgs;
        }
    }

    class MyImgAdapter extends BaseAdapter {

        List<NewServData.Conmentimg> conmentImg;

        public MyImgAdapter(List<NewServData.Conmentimg> conmentImg) {
            this.conmentImg = conmentImg;
        }

        @Override
        public int getCount() {
            // A post with a null image list gives zero cells, so getView is never asked for a
            // position in a null list.
            return conmentImg == null ? 0 : conmentImg.size();
        }

        @Override
        public Object getItem(int pos) {
            // Returns the position itself rather than the image record.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHh holder = null;
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }

            NewServData.Conmentimg conmentimg = conmentImg.get(position);
            // Glide loads imgUrl asynchronously into the cached ImageView, tied to the fragment's
            // context.
            Glide.with(context)
                    .load(conmentimg.imgUrl)
                    .into(holder.imagee);

            return convertView;
        }

        class ViewHh {
            ImageView imagee;
        }
    }
}
