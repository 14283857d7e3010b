/*
 * Shows one scoring record in detail. The record's id and type come from the launching intent and
 * are posted to Urls.DETAIL_DORMITORY. The JSON reply is mapped by Gson into DetailDormitory,
 * which fills the school name, time, score and remarks, an image grid and a text list. The init
 * methods override BaseActivity hooks, and initUI must run before the others: it sets the layout
 * that initView searches and creates the queue that initData uses. The queue is stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.DetailDormitory;
import com.example.hotelmanager_shangqiu.info.JiLuDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the parsed reply in detailDormitory; the list adapter reads it, so that adapter is created
 * only after a successful response.
 */
public class RecorddetailsActivity extends BaseActivity {
    private RequestQueue queue;
    private LinearLayout title_back;//返回
    private TextView title_text;//布局名称
    private MyListView elsetion_list;
    private MyGridView gridview;
    private TextView text_roomcount, tv_time, text_fen, text_address;
    private String drId;
    private JiLuDetailsBean jiLuDetailsBean;
    private List<JiLuDetailsBean.Listkfitem> listKfItem;
    private List<JiLuDetailsBean.Listkfitem.Listlittleitem> listLittleItem;
    private JiLuDetailsBean.Listkfitem listkfitembean;
    private String type;
    private DetailDormitory detailDormitory;

    @Override
    public void initUI() {
        setContentView(R.layout.actvity_newrecord_details);
        // Both extras are posted unchanged as the id and type parameters; a missing extra is sent
        // as null.
        drId = getIntent().getStringExtra("drId");
        type = getIntent().getStringExtra("type");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        gridview = (MyGridView) findViewById(R.id.grid_all_img);
        text_roomcount = (TextView) findViewById(R.id.text_roomcount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        text_fen = (TextView) findViewById(R.id.text_fen);
        text_address = (TextView) findViewById(R.id.text_address);

    }

    @Override
    public void initTitle() {
        title_text.setText("记录详情");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Requests the record as a JSON object by POST; the reply is handled on the callback
        // below.
        Request<JSONObject> jsonObjectRequest = NoHttp
                .createJsonObjectRequest(Urls.DETAIL_DORMITORY, RequestMethod.POST);
        jsonObjectRequest.add("id", drId);
        jsonObjectRequest.add("type", type);
        queue.add(1, jsonObjectRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Log.i("打分记录详情", response.get().toString());
                Gson gson = new Gson();
                // The JSON is turned back into text so Gson can map it onto DetailDormitory; the
                // fields used below come from its data member.
                detailDormitory = gson.fromJson(response.get().toString(),
                        DetailDormitory.class);
                text_roomcount.setText(detailDormitory.data.drSchoolName);

                tv_time.setText(detailDormitory.data.drCheckTime);

                text_fen.setText(detailDormitory.data.drScore);

                text_address.setText(detailDormitory.data.cdRemarks);

                // cdIage holds the record's image addresses as one comma-separated string.
                String cdIage = detailDormitory.data.cdIage;

                // Comma-separated image addresses. "a.jpg,b.jpg," gives 2 cells because trailing
                // empty entries are dropped. "" and "," give zero entries, so the grid is hidden.
                urls = cdIage.isEmpty() ? new String[0] : cdIage.split(",");

                if (urls.length > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    // Each grid cell shows one entry of urls; a tap opens the image viewer with
                    // that entry.
                    gridview.setAdapter(new DynamicGridAdapter(urls, context));
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            imageBrower(position, urls[position]);
                        }
                    });
                } else {
                    gridview.setVisibility(View.GONE);
                }
                // Built here rather than in initView, because its getCount reads
                // detailDormitory.data.list, which exists only after this response.
                Myadapter myadapter = new Myadapter();
                elsetion_list.setAdapter(myadapter);
                // A disabled list does not respond to item taps, so its rows only display text.
                elsetion_list.setEnabled(false);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed request leaves every field empty and only shows a toast.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Wraps the tapped address in a one-element array with index 0, so the pager shows just that
     * image rather than the whole grid.
     */
    private void imageBrower(int position, String url) {
        String[] urls = {url};
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }

    /**
     * Grid adapter with one cell per entry of jiLuDetailsBean.listPicture. Each cell loads that
     * entry's imgUrl with Glide into a recycled ImageView.
     */
    class MyImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jiLuDetailsBean.listPicture.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler gridViewHoler = null;
            // Inflates a cell only when there is no recycled view; a recycled view already carries
            // its holder as its tag.
            if (convertView == null) {
                gridViewHoler = new GridViewHoler();
                convertView = View.inflate(context,
                        R.layout.grid_adapter_list, null);
                gridViewHoler.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gridViewHoler);
            } else {
                gridViewHoler = (GridViewHoler) convertView.getTag();
            }
            String imgUrl = jiLuDetailsBean.listPicture.get(position).imgUrl;
            Glide.with(context).load(imgUrl).into(gridViewHoler.image);
            return convertView;
        }

        class GridViewHoler {
            ImageView image;
        }

    }

    /**
     * List adapter with one row per string in detailDormitory.data.list. Each string is shown as
     * the row's title.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detailDormitory.data.list.size();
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
            ViewHolder holder = null;
            // Reuses a recycled row's holder from its tag, so findViewById runs only when a row is
            // first inflated.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(context,
                        R.layout.list_item_koufmx, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

                holder.listmxs = (MyListView) convertView.findViewById(R.id.listmxs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info = detailDormitory.data.list.get(position);
            holder.tv_title.setText(info);
            return convertView;
        }

        class ViewHolder {
            public TextView tv_title;
            public MyListView listmxs;
        }

    }

    /**
     * Kept as a field so the grid's click listener reads the array from the latest response; a
     * position maps straight to an index of it.
     */
    private String[] urls;
}
