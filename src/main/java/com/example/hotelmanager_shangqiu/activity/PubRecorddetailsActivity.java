/*
 * Shows the details of one public-area sanitation record. initUI sets the layout, reads the pubLId
 * extra and creates a NoHttp queue; initView then looks up the views, which needs that layout in
 * place. initData POSTs pubLId to Urls.SANITATION_PUB_DETAILS, parses the reply into
 * PubFenDetails, fills the text views and attaches MyImgAdapter, which loads each picture URL with
 * Glide.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PubFenDetails;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 卫生公共区记录详情
 */
public class PubRecorddetailsActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private MyGridView grid_all_img;
    /**
     * Sent as the only POST parameter; getStringExtra gives null if the launching intent lacks the
     * extra.
     */
    private String pubLId;
    private RequestQueue queue;
    /**
     * Null until a successful response; MyImgAdapter is created only after it is set, so the
     * adapter reads it only then.
     */
    private PubFenDetails pubFenDetails;
    /**
     * text_roomcount shows the specific address with a prefix, while text_address shows the
     * allinfo field.
     */
    private TextView text_roomcount, tv_time,text_fen,text_address,tv_beizhu_content;
    @Override
    public void initUI() {
        setContentView(R.layout.actvity_newpubrecord_details);
        //接收数据
        pubLId = getIntent().getStringExtra("pubLId");

        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        grid_all_img = (MyGridView) findViewById(R.id.grid_all_img);
        text_roomcount=(TextView) findViewById(R.id.text_roomcount);
        tv_time=(TextView) findViewById(R.id.tv_time);
        text_fen=(TextView) findViewById(R.id.text_fen);
        text_address=(TextView) findViewById(R.id.text_address);
        tv_beizhu_content=(TextView) findViewById(R.id.tv_beizhu_content);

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
        Request<String> request = NoHttp.createStringRequest(Urls.SANITATION_PUB_DETAILS, RequestMethod.POST);
        request.add("pubLId", pubLId);
        // The what value 1 is passed back to every callback; none of them reads it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The body has to be a single JSON object matching PubFenDetails.
                pubFenDetails = gson.fromJson(response.get(), PubFenDetails.class);
                text_roomcount.setText("具体地址:"+pubFenDetails.f_address);
                tv_time.setText( pubFenDetails.f_input_time);
                text_fen.setText(pubFenDetails.f_total_point);
                text_address.setText(pubFenDetails.allinfo);
                tv_beizhu_content.setText(pubFenDetails.f_remark);
                // A new adapter is attached on each success; its count comes from listPicture, so
                // the reply needs that list.
                MyImgAdapter adapter = new MyImgAdapter();
                grid_all_img.setAdapter(adapter);
            }

            // Failures show a toast. The views keep their layout defaults and the image grid stays
            // without an adapter.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initUI created the queue; cancelAll drops
        // requests still waiting, and stop ends the queue's workers.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows one picture per entry of pubFenDetails.listPicture; getItem and getItemId return the
     * position and 0, not the data.
     */
    class MyImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pubFenDetails.listPicture.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler holder;
            // A new cell stores its ImageView as its tag so recycled cells skip the lookup.
            if (convertView == null) {
                holder = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                holder.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHoler) convertView.getTag();
            }


            String imgUrl = pubFenDetails.listPicture.get(position);
            // Glide loads the URL asynchronously, and because into targets the recycled ImageView,
            // a previous load into that view is replaced.
            Glide.with(context).load(imgUrl).into(holder.image);


            return convertView;
        }

        class GridViewHoler {
            ImageView image;
        }

    }





}
