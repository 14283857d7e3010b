/*
 * Shows the processing history of one repair request and lets the user urge it. initData reads the
 * request number and a history URL from the launching intent, fetches the URL with Volley and
 * parses the JSON array into PressDetailBean records. The list adapter is attached only after
 * parsing, so MyAdapter reads a filled list; it draws one row per record, styled by the record's
 * type, plus a trailing row holding the urge button. That button sends a second request from a
 * stored user id and the intent's pressId, then returns to RepairlistActivity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.PressDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PressDetailActivity extends Activity {
    /**
     * Set to this activity in onCreate; used to build intents and to inflate grid cells.
     */
    private Context context;
    private LinearLayout back;
    private TextView title_text, title;
    private ListView listview;
    /**
     * Created in onCreate before initData queues the history request; PressMethod reuses it and
     * onDestroy stops it.
     */
    private RequestQueue queue;
    private MyAdapter adapter;
    /**
     * Null until the history response is parsed; the adapter is attached only after this is
     * assigned, so its methods read it only then.
     */
    private List<PressDetailBean> pressDetailBean;
    /**
     * Filled from shared preferences each time PressMethod runs.
     */
    private String userid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repairlist_details_activity);
        // The queue has to exist before initData, which adds the first request to it.
        queue = Volley.newRequestQueue(this);
        context = this;
        initView();
        initTitle();
        initData();
    }

    /**
     * The back area opens RepairlistActivity as a new activity and finishes this one, rather than
     * simply finishing.
     */
    private void initTitle() {
        title_text.setText("报修流程");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The adapter is created here but attached to the list only in the history response, because
     * getCount reads pressDetailBean, which is still null at this point.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.repair_details);
        title_text = (TextView) findViewById(R.id.title_text);

        listview = (ListView) findViewById(R.id.pager_repairlist_listview);

        adapter = new MyAdapter();
    }

    private void initData() {
        Intent intent = getIntent();
        // document_number is only shown in the heading; the press extra is the full URL of the
        // history request.
        String document_number = intent.getStringExtra("document_number");
        title.setText("报修编号：" + document_number);
        String press = intent.getStringExtra("press");

        // The StringRequest constructor that takes only a URL sends a GET, and Volley delivers
        // both callbacks on the main thread, so views are touched there directly.
        StringRequest request = new StringRequest(press,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The body has to be a JSON array; TypeToken supplies the generic List
                        // type that Gson cannot get from a class literal alone.
                        pressDetailBean = gson.fromJson(response,
                                new TypeToken<List<PressDetailBean>>() {
                                }.getType());
                        listview.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no adapter is attached, so the list stays empty.
                ToastUtils.toast(PressDetailActivity.this, "联网失败");
            }
        });
        queue.add(request);

    }

    /**
     * Rows 0 to size-1 show the history records; the single row after them carries the urge
     * button.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the urge button: with 3 records the list shows 4 rows, positions 0
            // to 2 for records and 3 for the button.
            return pressDetailBean.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return pressDetailBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each freshly inflated row stores its looked-up views as its tag, so a recycled row
            // skips the findViewById calls.
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(PressDetailActivity.this,
                        R.layout.press_detail_item, null);
                vh = new ViewHolder();
                vh.vh_tv1 = (TextView) convertView.findViewById(R.id.press_tv_1);
                vh.vh_tv2 = (TextView) convertView.findViewById(R.id.press_tv_2);
                vh.vh_tv3 = (TextView) convertView.findViewById(R.id.press_tv_3);
                vh.vh_tv4 = (TextView) convertView.findViewById(R.id.press_tv_4);
                vh.vh_tv5 = (TextView) convertView.findViewById(R.id.press_tv_5);
                vh.vh_tv6 = (TextView) convertView.findViewById(R.id.press_tv_6);
                vh.press_tv_lou = (TextView) convertView.findViewById(R.id.press_tv_lou);
                vh.press_repair = (Button) convertView.findViewById(R.id.press_repair);
                vh.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Because rows are recycled across record types and the button row, every branch sets
            // the visibility of all nine views; leaving one out would let a view from the row's
            // previous use show through.
            if (position < pressDetailBean.size()) {
                // The record's type string picks the layout: "未审核" shows the original report with
                // all six text lines, the building line and the photo grid.
                if (pressDetailBean.get(position).type.equals("未审核")) {
                    vh.vh_tv1.setText("申报");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("报修人：" + pressDetailBean.get(position).applyPerson);
                    vh.vh_tv4.setText("报修区域：" + pressDetailBean.get(position).areaName);
                    vh.vh_tv5.setText("报修地址：" + pressDetailBean.get(position).address);
                    vh.vh_tv6.setText("报修内容：" + pressDetailBean.get(position).description_img);
                    vh.press_tv_lou.setText("报修楼宇：" + pressDetailBean.get(position).buildingName);
                    vh.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.VISIBLE);
                    vh.vh_tv6.setVisibility(View.VISIBLE);
                    vh.press_tv_lou.setVisibility(View.VISIBLE);
                    vh.press_repair.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.VISIBLE);
                    // The grid's images come from the first record's repairQ list, and a new grid
                    // adapter is built each time this row is bound.
                    MyGridViewAdaper adaper = new MyGridViewAdaper(pressDetailBean.get(0).repairQ);
                    vh.myGridView.setAdapter(adaper);

                } else if (pressDetailBean.get(position).type.equals("驳回")) {
                    vh.vh_tv1.setText("驳回");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("驳回人:" + pressDetailBean.get(position).person);
                    vh.vh_tv4.setText("驳回原因：" + pressDetailBean.get(position).reson);
                    vh.vh_tv1.setTextColor(Color.parseColor("#ff5000"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.GONE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);

                } else if (pressDetailBean.get(position).type.equals("已审核")) {
                    vh.vh_tv1.setText("审核");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("审核人：" + pressDetailBean.get(position).person);
                    vh.vh_tv4.setText("审核原因：" + pressDetailBean.get(position).reson);
                    vh.vh_tv5.setText("响应时间：" + pressDetailBean.get(position).response);
                    vh.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.VISIBLE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);


                } else if (pressDetailBean.get(position).type.equals("已派工")) {
                    vh.vh_tv1.setText("派工");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("派工人：" + pressDetailBean.get(position).person);
                    vh.vh_tv4.setText("维修工：" + pressDetailBean.get(position).workerName);
                    vh.vh_tv5.setText("维修工电话：" + pressDetailBean.get(position).telephone);
                    vh.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.vh_tv5.setVisibility(View.VISIBLE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);

                } else if (pressDetailBean.get(position).type.equals("已转单")) {
                    vh.vh_tv1.setText("转单");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("转单人：" + pressDetailBean.get(position).person);
                    vh.vh_tv4.setText("转单原因：" + pressDetailBean.get(position).reson);
                    vh.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);

                } else if (pressDetailBean.get(position).type.equals("挂起")) {
                    vh.vh_tv1.setText("挂起");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("挂起人：" + pressDetailBean.get(position).person);
                    vh.vh_tv4.setText("挂起原因：" + pressDetailBean.get(position).reson);
                    vh.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.GONE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);

                } else {
                    vh.vh_tv1.setText("催促");
                    vh.vh_tv2.setText(pressDetailBean.get(position).date);
                    vh.vh_tv3.setText("维修工：" + pressDetailBean.get(position).workerName);
                    vh.vh_tv4.setText("维修电话：" + pressDetailBean.get(position).telephone);
                    vh.vh_tv1.setTextColor(Color.parseColor("#ff0000"));
                    vh.vh_tv1.setVisibility(View.VISIBLE);
                    vh.vh_tv2.setVisibility(View.VISIBLE);
                    vh.vh_tv3.setVisibility(View.VISIBLE);
                    vh.vh_tv4.setVisibility(View.VISIBLE);
                    vh.vh_tv5.setVisibility(View.GONE);
                    vh.vh_tv6.setVisibility(View.GONE);
                    vh.press_tv_lou.setVisibility(View.GONE);
                    vh.myGridView.setVisibility(View.GONE);
                    vh.press_repair.setVisibility(View.GONE);

                }
            } else {
                vh.myGridView.setVisibility(View.GONE);
                vh.vh_tv1.setVisibility(View.GONE);
                vh.vh_tv2.setVisibility(View.GONE);
                vh.vh_tv3.setVisibility(View.GONE);
                vh.vh_tv4.setVisibility(View.GONE);
                vh.vh_tv5.setVisibility(View.GONE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.press_tv_lou.setVisibility(View.GONE);
                vh.press_repair.setVisibility(View.VISIBLE);
                vh.press_repair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PressMethod();
                    }
                });
            }
            return convertView;

        }

        /**
         * Reads the stored user id and the intent's pressId, appends them as the userId and
         * lrepairid query parameters to Urls.WORKER_Cui_Cu and sends a GET. The response body is
         * ignored: any success goes back to RepairlistActivity and closes this screen.
         */
        private void PressMethod() {
            // A missing USERID key in the "userid" preferences file yields null.
            SharedPreferences sp = getSharedPreferences("userid", Context.MODE_PRIVATE);
            userid = sp.getString("USERID", null);
            Intent intent = getIntent();
            String pressId = intent.getStringExtra("pressId");
            String pressUrl = Urls.WORKER_Cui_Cu + "userId=" + userid + "&lrepairid=" + pressId;
            Log.i("urls", "pressUrl:" + pressUrl);
            StringRequest request = new StringRequest(pressUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Intent intent = new Intent(context, RepairlistActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.toast(PressDetailActivity.this, "联网失败");
                }
            });
            queue.add(request);
        }

        /**
         * Caches one row's views: six text lines, the building line, the urge button and the photo
         * grid.
         */
        class ViewHolder {
            TextView vh_tv1;
            TextView vh_tv2;
            TextView vh_tv3;
            TextView vh_tv4;
            TextView vh_tv5;
            TextView vh_tv6;
            TextView press_tv_lou;
            Button press_repair;
            MyGridView myGridView;
        }

        class GridViewHoler {
            ImageView image;
        }

        /**
         * Binds each grid cell to the image at the same position in the first record's repairQ
         * list, loaded with Universal Image Loader.
         */
        public class MyGridViewAdaper extends DefaultListBaseAdapter {

            public MyGridViewAdaper(List list) {
                super(list);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GridViewHoler holder;
                if (convertView == null) {
                    holder = new GridViewHoler();
                    convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.grid_list);
                    convertView.setTag(holder);
                } else {
                    holder = (GridViewHoler) convertView.getTag();
                }
                // Options are rebuilt for every cell: a loading placeholder, an error image when
                // the URL is empty, and corners rounded with a 20-pixel radius.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.i_loading)
                        .showImageForEmptyUri(R.drawable.i_error)
                        // 设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(20)).build();// 设置图片的解码类型

                // Reads the first record's repairQ list again; it is the same list the row passed
                // to the constructor.
                List<PressDetailBean.Repairq> repairQ = pressDetailBean.get(0).repairQ;

                // The load runs asynchronously, so the placeholder shows until the image arrives.
                ImageLoader.getInstance().displayImage(repairQ.get(position).imgUrl,
                        holder.image, options);

                return convertView;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads once the screen is destroyed.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key, like the title back area, opens RepairlistActivity and finishes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, RepairlistActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
