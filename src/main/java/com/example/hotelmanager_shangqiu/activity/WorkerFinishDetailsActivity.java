/*
 * Shows the step-by-step history of one repair order as a list. initData takes a request URL and
 * an order number from the launching Intent, fetches the URL with Volley, parses the JSON reply
 * with Gson into fbeans, and only then attaches MyAdapter to the ListView. MyAdapter uses each
 * entry's type string to choose the row's label, colour, texts and which optional lines show. For
 * two types it also fills a nested image grid through MyGridViewAdaper or MyGridViewAdaper1. Both
 * the title back button and the hardware Back key open RepairlistActivity and finish this screen,
 * and onDestroy stops the request queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.example.hotelmanager_shangqiu.info.WorkerFinishDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修详情，这里用的ListView
 * 报修
 */
public class WorkerFinishDetailsActivity extends Activity {
    private ListView listview;
    private MyAdapter adapter;
    private LinearLayout back;
    private TextView title_text;
    private Context context;
    private TextView repair_details;
     private TextView title;
    boolean hide = true;
    /**
     * Created in initData for this screen's single request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.repairlist_details_activity);
        context = this;
        // initView must run first, because initTitle and initData both use the views it looks up.
        initView();
        initTitle();
        initData();
    }
    private void initTitle() {
         title_text.setText("报修流程");
            // 返回按钮的点击事件
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back navigation opens the repair list explicitly rather than only finishing,
                    // so the list screen is started fresh.
                    Intent intent = new Intent(context, RepairlistActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // 初始化控件
    public void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title_text = (TextView) findViewById(R.id.title_text);
        listview = (ListView) findViewById(R.id.pager_repairlist_listview);
        repair_details= (TextView) findViewById(R.id.repair_details);

        // The adapter is only created here; it is attached to the ListView in onResponse, once
        // fbeans holds the parsed list.
        adapter = new MyAdapter();

    }

    // 加载数据
    public void initData() {
        Intent intent=getIntent();

        // The "finish" extra is used as the full request URL; "document_number" is only displayed.
        String finish=intent.getStringExtra("finish");
        String orderId=intent.getStringExtra("document_number");
        repair_details.setText("报修编号："+orderId);
        Log.i("url", "wanurl::::"+finish);
        // A StringRequest built with only a URL issues a GET, and Volley delivers both callbacks
        // on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(finish,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // Replaces fbeans with a new parsed list. The anonymous TypeToken carries
                        // the generic element type, so each JSON element becomes a
                        // WorkerFinishDetailsBean.
                        fbeans = gson.fromJson(response,
                                new com.google.gson.reflect.TypeToken<List<WorkerFinishDetailsBean>>() {
                                }.getType());
                       System.out.println(fbeans.size());
                        // Attaching the adapter after fbeans is replaced makes the ListView read
                        // the new size through getCount.
                        listview.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; the adapter is never attached, so the list
                // stays blank.
                ToastUtils.toast(WorkerFinishDetailsActivity.this, "联网失败");
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }


    /**
     * Starts empty, so getCount returns 0 until a response replaces it. Both adapters read from
     * it.
     */
    ArrayList<WorkerFinishDetailsBean> fbeans = new ArrayList<WorkerFinishDetailsBean>();
     //完成小页面的适配器
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            return fbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are addressed only by position; there is no item object and no stable id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // The two view types keep recycled rows apart: "未审核" rows are type 1 and every other
            // type is 0. For example, types ["未审核", "已审核", "已派工"] give 1, 0, 0. Both groups
            // inflate the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (fbeans.get(position).type.equals("未审核")) {
                return 1;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder vh;
            // A new row is inflated and its child views are looked up once and stored in a
            // ViewHolder tag. A recycled row reuses its tag instead of calling findViewById again.
            if (convertView == null) {
                view = View.inflate(WorkerFinishDetailsActivity.this,
                        R.layout.finifsh_details_item, null);
                vh = new ViewHolder();
                vh.vh_tv1 = (TextView) view.findViewById(R.id.fin_tv_1);
                vh.vh_tv2 = (TextView) view.findViewById(R.id.fin_tv_2);
                vh.vh_tv3 = (TextView) view.findViewById(R.id.fin_tv_3);
                vh.vh_tv4 = (TextView) view.findViewById(R.id.fin_tv_4);
                vh.vh_tv5 = (TextView) view.findViewById(R.id.fin_tv_5);
                vh.vh_tv6 = (TextView) view.findViewById(R.id.fin_tv_6);
                vh.fin_tv_lou = (TextView) view.findViewById(R.id.fin_tv_lou);
                vh.vh_btn = (Button) view.findViewById(R.id.ufin_btn);
                vh.myGridView = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            // Branches compare the type string exactly. Any value that matches none of them falls
            // through to the final branch, which is labelled "回访". Every branch sets the
            // visibility of tv5, tv6, the building line and the grid, so a recycled row never
            // keeps another row's layout.
            if(fbeans.get(position).type.equals("未审核")){

                vh.vh_tv1.setText("申报");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("报修人："+fbeans.get(position).applyPerson);
                vh.vh_tv4.setText("报修区域："+fbeans.get(position).areaName);
                vh.vh_tv5.setText("报修地址："+fbeans.get(position).address);
                vh.vh_tv6.setText("报修内容："+fbeans.get(position).description_img);
                vh.fin_tv_lou.setText("报修楼宇："+fbeans.get(position).buildingName);

                vh.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
                // Only this branch changes tv4's size and margins. Because "未审核" rows have their
                // own view type, these views are reused only for other "未审核" rows, so the other
                // branches never need to undo the change.
                vh.vh_tv4.setTextSize(11);
                LinearLayout.LayoutParams p = ( LinearLayout.LayoutParams)vh.vh_tv4.getLayoutParams();
                p.setMargins (0, 0, 0, 0);
                vh.vh_tv5.setVisibility(View.VISIBLE);
                vh.vh_tv6.setVisibility(View.VISIBLE);
                vh.fin_tv_lou.setVisibility(View.VISIBLE);
                vh.myGridView.setVisibility(View.VISIBLE);
                // The images come from the first entry's repairQ, not from this row's entry, and
                // are used only when that list is non-empty. If the list is empty, the grid keeps
                // whatever adapter it already had.
                if(!fbeans.get(0).repairQ.isEmpty()){
                    MyGridViewAdaper adaper = new MyGridViewAdaper(fbeans.get(0).repairQ);
                    vh.myGridView.setAdapter(adaper);
                }

            }else if(fbeans.get(position).type.equals("已审核")){
                vh.vh_tv1.setText("审核");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("审核人："+fbeans.get(position).person);
                // Without this check, concatenating a null would show "审核意见：null"; a null opinion
                // shows an empty value instead.
                if(fbeans.get(position).audit_opinion==null){
                    vh.vh_tv4.setText("审核意见："+"");
                }else{
                    vh.vh_tv4.setText("审核意见："+fbeans.get(position).audit_opinion);
                }
                vh.vh_tv5.setText("响应时间："+fbeans.get(position).response);

                vh.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
                vh.vh_tv5.setVisibility(View.VISIBLE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.fin_tv_lou.setVisibility(View.GONE);
                vh.myGridView.setVisibility(View.GONE);
            }else if(fbeans.get(position).type.equals("已派工")){
                vh.vh_tv1.setText("派工");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("派工人："+fbeans.get(position).person);
                vh.vh_tv4.setText("维修工："+fbeans.get(position).workerName);
                vh.vh_tv5.setText("维修工电话："+fbeans.get(position).telephone);
                vh.vh_tv6.setText("响应时间："+fbeans.get(position).response);

                vh.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
                vh.vh_tv5.setVisibility(View.VISIBLE);
                vh.vh_tv6.setVisibility(View.VISIBLE);
                vh.myGridView.setVisibility(View.GONE);
                vh.fin_tv_lou.setVisibility(View.GONE);
            }else if(fbeans.get(position).type.equals("已转单")){
                vh.vh_tv1.setText("转单");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("转单人："+fbeans.get(position).person);
                // "已转单", "挂起" and "驳回" rows share one shape, person plus reason, and hide every
                // optional line.
                vh.vh_tv4.setText("转单原因："+fbeans.get(position).reson);
                vh.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
                vh.vh_tv5.setVisibility(View.GONE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.fin_tv_lou.setVisibility(View.GONE);
                vh.myGridView.setVisibility(View.GONE);
            }else if(fbeans.get(position).type.equals("挂起")){
                vh.vh_tv1.setText("挂起");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("挂起人："+fbeans.get(position).person);
                vh.vh_tv4.setText("挂起原因："+fbeans.get(position).reson);
                vh.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
                vh.fin_tv_lou.setVisibility(View.GONE);
                vh.vh_tv5.setVisibility(View.GONE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.myGridView.setVisibility(View.GONE);
            }else if(fbeans.get(position).type.equals("驳回")){
                vh.vh_tv1.setText("驳回");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("驳回人："+fbeans.get(position).person);
                vh.vh_tv4.setText("驳回原因："+fbeans.get(position).reson);
                vh.vh_tv1.setTextColor(Color.parseColor("#ff5000"));
                vh.fin_tv_lou.setVisibility(View.GONE);
                vh.vh_tv5.setVisibility(View.GONE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.myGridView.setVisibility(View.GONE);
            }else if(fbeans.get(position).type.equals("已完工")){
                vh.vh_tv1.setText("完工");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("完工人："+fbeans.get(position).workerName);
                vh.vh_tv4.setText("响应时间："+fbeans.get(position).response);
                vh.vh_tv1.setTextColor(Color.parseColor("#188CD7"));
                vh.vh_tv5.setText("完工用料："+fbeans.get(position).wuliao);
                vh.vh_tv6.setText("工时费："+fbeans.get(position).gongshi);
                vh.vh_tv5.setVisibility(View.VISIBLE);
                vh.vh_tv6.setVisibility(View.VISIBLE);
                vh.fin_tv_lou.setVisibility(View.GONE);
                vh.myGridView.setVisibility(View.VISIBLE);

                // Unlike the "未审核" branch, this grid uses this row's own repairH list, and it sets
                // a new adapter whether or not the list is empty.
                MyGridViewAdaper1 adaper = new MyGridViewAdaper1(fbeans.get(position).repairH);
                vh.myGridView.setAdapter(adaper);


            }else{
                // Fallback for every type string not matched above.
                vh.vh_tv1.setText("回访");
                vh.vh_tv2.setText(fbeans.get(position).date);
                vh.vh_tv3.setText("回访人："+fbeans.get(position).person);
                vh.vh_tv4.setText("回访原因："+fbeans.get(position).reson);
                vh.myGridView.setVisibility(View.GONE);
                vh.vh_tv1.setTextColor(Color.parseColor("#78bb38"));
                vh.vh_tv5.setVisibility(View.GONE);
                vh.vh_tv6.setVisibility(View.GONE);
                vh.fin_tv_lou.setVisibility(View.GONE);
            }

            return view;
        }

    }

    /**
     * listview里面的gridview适配器
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {

        /**
         * Is given fbeans.get(0).repairQ at its only construction, which is the same list getView
         * reads from.
         */
        public MyGridViewAdaper(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHoler holer = null;
            if (convertView == null) {
                holer = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list,
                        null);// 调用自定义的xml布局进行填充
                holer.image = (ImageView) convertView
                        .findViewById(R.id.grid_list);
                convertView.setTag(holer);

            } else {
                holer = (GridViewHoler) convertView.getTag();
            }
            // The options are rebuilt on every call. They show a loading drawable while fetching,
            // an error drawable when the URI is empty, cache in memory and round the corners with
            // radius 20.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)// 加载中的图片
                    .showImageForEmptyUri(R.drawable.i_error)// 加载失败的图片
                    .cacheInMemory(true)// 按url缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)// 压缩图片
                    .displayer(new RoundedBitmapDisplayer(20))// 圆角
                    .build();
            // Reads the first entry's repairQ again rather than a stored field. This matches the
            // list passed to the constructor, so positions line up.
            List<WorkerFinishDetailsBean.Repairq> review = fbeans.get(0).repairQ;//获取列表里面的图片图片
            // ImageLoader loads the image asynchronously into the recycled ImageView, with each
            // cell identified by its position.
            ImageLoader.getInstance().displayImage(review.get(position).imgUrl, holer.image, options);

            return convertView;
        }

    }

    /**
     * listview里面的gridview适配器
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {

        private List<WorkerFinishDetailsBean.Repairh> repairH;

        public MyGridViewAdaper1(List data) {
            super(data);
            // Keeps a typed reference to the same list handed to the base class, so getView can
            // read imgUrl by position.
            repairH = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHoler holer = null;
            if (convertView == null) {
                holer = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list,
                        null);// 调用自定义的xml布局进行填充
                holer.image = (ImageView) convertView
                        .findViewById(R.id.grid_list);
                convertView.setTag(holer);

            } else {
                holer = (GridViewHoler) convertView.getTag();
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)// 加载中的图片
                    .showImageForEmptyUri(R.drawable.i_error)// 加载失败的图片
                    .cacheInMemory(true)// 按url缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)// 压缩图片
                    .displayer(new RoundedBitmapDisplayer(20))// 圆角
                    .build();
            List<WorkerFinishDetailsBean.Repairh> review = repairH;//获取列表里面的图片图片
            ImageLoader.getInstance().displayImage(review.get(position).imgUrl, holer.image, options);

            return convertView;
        }

    }



    /**
     * 适配器里面的item组件，给gridView定义的
     */
    class GridViewHoler {
        /**
         * Holds the grid cell's only child view, so findViewById runs once for each inflated cell.
         */
        ImageView image;
    }
   /** listview的适配器里面的item组件
*/
    public class ViewHolder {
        /**
         * Cached child views of one list row, looked up when the row is inflated and reused when
         * it is recycled.
         */
        TextView vh_tv1,vh_tv2,vh_tv3,vh_tv4,vh_tv5,vh_tv6,fin_tv_lou; // 声明控件对象/
        MyGridView myGridView;
        Button vh_btn; // 声明控件对象
    }
    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the title button: it opens RepairlistActivity and finishes this
        // screen. The key event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, RepairlistActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initData never created the queue. Stopping the
        // queue halts its dispatcher threads once the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }



}
