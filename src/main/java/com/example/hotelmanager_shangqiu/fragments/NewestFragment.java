/*
 * Shows a paged list of posts fetched from a server, with pull-down to reload and pull-up to load
 * the next page. initData requests page 1 through the NoHttp queue, parses the JSON array with
 * Gson into NewServDatalist and builds a fresh MyAdapter. initMore requests the following page and
 * appends it to that same list. Both refresh callbacks wait one second before acting. MyAdapter
 * renders each post and gives each row a nested MyImgAdapter for the post's images, and tapping a
 * row opens AdvisoryReplyActivity with the post's id and poster name.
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

public class NewestFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{


    private Context context;
    private View view;

    /**
     * Shared by the page-1 and next-page requests, both of which are queued with what-code 1.
     */
    private RequestQueue queue;
    private PullToRefreshView mPullToRefreshView;
    private MyListView elsetion_list;
    private MyAdapter adapter;
    /**
     * Backing list for rows and row taps. It is null until the first successful response, replaced
     * on every reload and grown in place by initMore.
     */
    private List<NewServData> NewServDatalist;
    /**
     * Last page requested. initData resets it to 1, and initMore raises it before sending and
     * lowers it again on failure.
     */
    private int pageNum;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created here rather than in onCreateView so it lasts as long as the fragment, matching
        // the stop in onDestroy.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newwest, null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);

        // initView must run first because initData and initListener both use elsetion_list.
        initView();
        initData();
        initListener();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // Seeds the header's last-updated text with the device's current time in locale format.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        return view;
    }


    private void initView() {
        elsetion_list = (MyListView) view.findViewById(R.id.elsetion_list);
    }

    private void initData(){
        // Reset so a pull-down reload starts paging again from the first page.
        pageNum = 1;

        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.SERCICE_NEW_DATA, RequestMethod.POST);
        // Asks the server for ten rows per page. The size is sent as the string "10".
        request.add("pageNumber",pageNum);
        request.add("pageSize","10");

        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {

                Gson gson = new Gson();

                // Replaces the list object, so any rows appended by initMore are dropped and a new
                // adapter is built over the new list.
                NewServDatalist = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>(){}.getType());

                adapter = new MyAdapter(NewServDatalist);
                elsetion_list.setAdapter(adapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                // Shows the exception message as a toast. The list is left unchanged, so rows
                // already loaded stay on screen.
                ToastUtils.toast(getActivity(), exception.getMessage());
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
    private void initListener(){

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // position indexes directly into NewServDatalist, the same list getView reads by
                // position, so the tapped row and the opened post match.
                String id = NewServDatalist.get(position).id;
                String posterName = NewServDatalist.get(position).posterName;

                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("posterName", posterName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // After 1000 ms the footer indicator is hidden and only then is the next page requested,
        // so the indicator is gone before that request finishes.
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
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                // Reloads page 1 after the header indicator has been closed.
                initData();
            }
        }, 1000);
    }

    /**
     * Appends to NewServDatalist and notifies adapter, and both are set only in initData's success
     * callback, so it does nothing until page 1 has loaded.
     */
    protected void initMore(){
        if (NewServDatalist == null || adapter == null) {
            return;
        }
        // Raised before the request. Example: after page 1 loads, one pull-up asks for page 2 and
        // the next asks for page 3.
        pageNum=pageNum+1;

        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.SERCICE_NEW_DATA, RequestMethod.POST);
        request.add("pageNumber",pageNum);
        request.add("pageSize","10");

        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {

                Log.i("刷新服务监督最新数据",""+response.get().toString());
                Gson gson  = new Gson();
                List<NewServData> newServData = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>(){}.getType());
                // Appends in place to the list the adapter was built with, so notifyDataSetChanged
                // is enough to show the new rows.
                NewServDatalist.addAll(newServData);
                Log.i("NewServDatalist", "rowsassssssssssssssssss:" + NewServDatalist.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Undoes the increment so the next pull-up asks for the same page again. Example:
                // pageNum goes to 2, the request fails, it drops back to 1, and the next pull-up
                // asks for 2 again.
                pageNum=pageNum-1;
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Row adapter. The list handed to super is NewServDatalist, which getView also reads directly
     * by position.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List dds) {
            super(dds);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Only a freshly inflated row looks up its child views; a recycled row reuses the
            // holder kept in its tag.
            if(convertView == null){
                holder = new ViewHolder();

                convertView = View.inflate(context, R.layout.list_item_newest,null);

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
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            NewServData newServData = NewServDatalist.get(position);

            SetPicImage.setPicBitmap(context,holder.img_iv,newServData.portrait_url);

            // The status label is hidden on every bind, recycled rows included.
            holder.tv_stateup.setVisibility(View.GONE);

            holder.tv_name.setText(newServData.posterName);

            holder.tv_time.setText(newServData.createDate);

            holder.tv_title.setText(newServData.title);

            holder.tv_content.setText(newServData.content);

            holder.tv_reply.setText(newServData.thread_rate);

            holder.tv_look.setText(newServData.click_rate);

            holder.tv_type.setText(newServData.checkType);

            // The post type picks the row border and type text colour. "投诉" gets the red shape and
            // #EE3C3C; "建议", "咨询" and "表扬" get the blue shape and #20A9F2.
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

            // A new image adapter is made on every bind, so a recycled row shows the images of the
            // post now at its position.
            MyImgAdapter myImgAdapter = new MyImgAdapter(newServData.conmentImg);
            holder.grid_imgs.setAdapter(myImgAdapter);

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

        /**
         * May be null when a post has no images. getCount then reports zero cells, so getView is
         * never asked for a cell.
         */
        List<NewServData.Conmentimg> conmentImg ;

        public MyImgAdapter(List<NewServData.Conmentimg> conmentImg){
            this.conmentImg = conmentImg;
        }

        @Override
        public int getCount() {
            return conmentImg==null?0:conmentImg.size();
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

            ViewHh viewHolder = null;

            if (convertView == null) {
                viewHolder = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);

                viewHolder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHh) convertView.getTag();
            }


            NewServData.Conmentimg Conmentimg1 = conmentImg.get(position);

            // Glide loads the image from its URL into this cell's ImageView.
            Glide.with(context).load(Conmentimg1.imgUrl).into(viewHolder.imagee);



            return convertView;
        }


        class ViewHh {
            ImageView imagee;
        }



    }

}
