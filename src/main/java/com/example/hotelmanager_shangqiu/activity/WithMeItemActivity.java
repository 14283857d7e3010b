/*
 * Lists items handed over by the previous screen under the "与我相关的" title and opens a detail screen
 * for the tapped item. The list arrives as the "withmelist" intent extra and is bound at once in
 * initView. Separately, initData posts the saved user id to Urls.GET_STU and keeps the s_id from
 * the reply. The click listener puts that s_id together with the tapped item's tag, state, content
 * and time into the intent for MeFaQiBaoxDetailsActivity. The request queue lives from onCreate
 * until onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.info.WithMeBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WithMeItemActivity extends Activity {


    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private ListView listview;

    /**
     * Comes from the intent, not from the network. The adapter and the click listener both index
     * it by row position.
     */
    private List<WithMeBean> withmelist;
    private RequestQueue queue;
    /**
     * Set only when the GET_STU reply arrives. It is null until then and is forwarded as it
     * stands.
     */
    private String s_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_baox);
        // The cast is unchecked, so the caller must put a serializable List of WithMeBean under
        // this key. getCount reads its size as soon as the adapter is attached in initView.
        withmelist = (List<WithMeBean>) getIntent().getSerializableExtra("withmelist");
        // Created before initData, which adds a request to it.
        queue = NoHttp.newRequestQueue();
        initView();
        // Runs before initTitle and initListener, but its reply arrives later, so those steps
        // never wait for s_id.
        initData();
        initTitle();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void initData() {
        String getStu = Urls.GET_STU;
        String sp = SpUtils.getSp(context, "USERID");
        Request<String> requests = NoHttp.createStringRequest(getStu, RequestMethod.POST);
        // The stored user id is sent under the studentId key, and the reply is parsed as a single
        // PeopleMaterialStuBean object.
        requests.add("studentId", sp);
        queue.add(1, requests, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                PeopleMaterialStuBean info = gson.fromJson(response.get(), PeopleMaterialStuBean.class);
                // Only s_id is kept from the reply. Nothing on screen changes, so this request
                // only affects what a later row tap sends.
                s_id = info.s_id;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter can be attached right away because withmelist is already filled from the
        // intent.
        listview.setAdapter(new MyAdapter());
    }

    private void initTitle() {
        title_text.setText("与我相关的");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WithMeBean withMeBean = withmelist.get(position);
                // Each displayed field is copied from the tapped row into an extra, so the detail
                // screen receives the row's values together with s_id.
                Intent intent = new Intent(context, MeFaQiBaoxDetailsActivity.class);
                intent.putExtra("s_id", s_id);
                intent.putExtra("tag",withMeBean.tag);
                intent.putExtra("state",withMeBean.state);
                intent.putExtra("content",withMeBean.content);
                intent.putExtra("time",withMeBean.time);
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return withmelist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean, and the click listener reads
            // withmelist directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;
            // The four text views are inflated and cached only when no recycled view is offered.
            // Otherwise the holder comes back from the tag and the recycled view itself is
            // returned.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.list_item_mefaqi_two, null);
                viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.tv_deal = (TextView) view.findViewById(R.id.tv_deal);
                viewHolder.tv_content_txt = (TextView) view.findViewById(R.id.tv_content_txt);
                viewHolder.tv_time_txt = (TextView) view.findViewById(R.id.tv_time_txt);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            WithMeBean withMeBean = withmelist.get(position);
            viewHolder.tv_title.setText(withMeBean.tag);
            viewHolder.tv_deal.setText(withMeBean.state);
            viewHolder.tv_content_txt.setText(withMeBean.content);
            viewHolder.tv_time_txt.setText(withMeBean.time);
            // The state text sets the color: Color.RED for "驳回", the opaque ARGB value 0xFFFDC14D
            // for "未审核", and 0xFF1FA7F1 for any other state. Every branch sets a color, so a
            // recycled row never keeps the color of its previous state.
            if("驳回".equals(withMeBean.state)){
                viewHolder.tv_deal.setTextColor(Color.RED);
            }else if("未审核".equals(withMeBean.state)){
                viewHolder.tv_deal.setTextColor(0xFFFDC14D);
            }else{
                viewHolder.tv_deal.setTextColor(0xFF1FA7F1);
            }

            return view;
        }

        /**
         * Cached references to one row's four text views, stored as the row view's tag.
         */
        class ViewHolder {
            public TextView tv_title;
            public TextView tv_deal;
            public TextView tv_content_txt;
            public TextView tv_time_txt;
        }
    }

}
