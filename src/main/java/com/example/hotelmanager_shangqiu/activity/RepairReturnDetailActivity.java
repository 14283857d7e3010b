/*
 * Shows the processing history of one repair order and lets the user send that order back with a
 * typed reason. onCreate runs initView, then initListener, then initData. initView reads the
 * launching intent, creates the Volley queue and creates the list adapter. initData fetches a JSON
 * array of ReturnDetailsBean records from the url in the ReturnBean extra, stores it in details,
 * and attaches MyAdapter. MyAdapter draws each record as one step, chosen by its type string, and
 * two grid adapters load step images with Universal Image Loader. The return button reads the
 * reason and calls retrun, which POSTs it and then goes back to RepairlistActivity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReturnBean;
import com.example.hotelmanager_shangqiu.info.ReturnDetailsBean;
import com.example.hotelmanager_shangqiu.info.ReviewBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both the title-bar back button and the hardware back key leave by starting a new
 * RepairlistActivity and finishing this one.
 */
public class RepairReturnDetailActivity extends Activity {

    private TextView title_text;
    private LinearLayout back;

    private ListView listview;
    /**
     * Holds the launching intent. initView sets it, so initView must run before initData reads the
     * "return" extra from it.
     */
    private Intent intent = null;
    /**
     * 修编号
     */
    private TextView repair_num;
    /**
     * 解析json串
     */
    private ArrayList<ReturnDetailsBean> details = new ArrayList<>();
    /**
     * 请求队列
     */
    private RequestQueue queue;
    /**
     * Created in initView but attached to the ListView only after a response with at least one
     * record. Until then the list stays empty.
     */
    private MyAdapter adapter;
    /**
     * Comes from the "return" extra. Its url drives the detail fetch, and its id is sent as
     * lrepairid when the order is returned.
     */
    private ReturnBean return_bean;

    /**
     * 弹出退回的界面
     */
    private LinearLayout return_option_lin;
    /**
     * 退回的原因
     */
    private EditText return_option;
    /**
     * The activity itself, set in onCreate before the init calls. The listeners, toasts and grid
     * adapters all use it.
     */
    private Context context;
    private String intent_action;
    /**
     * 退回按钮
     */
    private Button return_btn;
    private ReviewBean review_bean;
    /**
     * Set from the EditText on each button click, just before retrun runs. getParams reads it when
     * Volley builds the request body.
     */
    private String returnReason;
    /**
     * Read from the "userid" preferences under key "USERID", with null as the default. retrun
     * reads it again before posting.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去标题
        setContentView(R.layout.repairlist_details_activity);
        context = this;
        // initView has to run first, because the listeners need the bound views and initData needs
        // intent, queue and adapter.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        title_text.setText("报修流程");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh list screen instead of relying on the back stack, then finishes
                // this one.
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 获取到退回的原因
                 */
                returnReason = return_option.getText().toString().trim();
                Log.i("returnReason", "returnReason:" + returnReason);
                // An empty field is not blocked: an empty string is sent as the reason.
                retrun();
            }
        });
    }

    /**
     * Binds the views, shows the activity-level return panel, and labels the order number from the
     * "document_number" extra. If that extra is missing, string concatenation shows the text
     * "null".
     */
    public void initView() {

        back = (LinearLayout) findViewById(R.id.back);
        title_text = findViewById(R.id.title_text);
        listview = findViewById(R.id.pager_repairlist_listview);
        repair_num = findViewById(R.id.repair_details);

        return_option_lin = findViewById(R.id.return_option_lin);
        return_option = findViewById(R.id.return_option);
        return_btn = findViewById(R.id.return_btn);
        // These are the activity's own return controls. The same ids inside each list row belong
        // to a different layout, and the adapter hides those.
        return_option_lin.setVisibility(View.VISIBLE);
        return_btn.setVisibility(View.VISIBLE);
        intent = getIntent();
        String document_number = intent.getStringExtra("document_number");
        repair_num.setText("报修编号：" + document_number);
        // A single queue serves both the detail fetch and the return POST. onDestroy stops it.
        queue = Volley.newRequestQueue(this);

        adapter = new MyAdapter();

    }

    /**
     * 联网加载数据
     */
    public void initData() {
        // Precondition: the activity must be started with a ReturnBean under "return". Otherwise
        // return_bean is null and reading its url fails.
        return_bean = (ReturnBean) intent.getSerializableExtra("return");
        // If no user id is stored, the concatenation below appends the literal "null".
        userid = getSharedPreferences("userid", MODE_PRIVATE).getString("USERID", null);
        String hang = return_bean.url;
        // "&userId=" is appended without a "?", so the bean's url must already carry a query
        // string.
        String url = hang + "&userId=" + userid;
        // The two-listener StringRequest constructor sends a GET.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // Gson maps the top-level JSON array onto a list of beans and replaces the whole
                // details list. The adapter reads that same field.
                details = gson.fromJson(s, new TypeToken<List<ReturnDetailsBean>>() {
                }.getType());
                // An empty array leaves the adapter unattached, so the screen shows only the
                // header.
                if (details.size() > 0) {
                    Log.i("address", "details.get(0).address:" + details.get(0).address );
                    listview.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown. details keeps its previous contents and no
                // retry is made.
                ToastUtils.toast(RepairReturnDetailActivity.this, "获取网络失败");
            }
        });
        queue.add(request);

    }


    /**
     * Reads the outer details field directly. Because setAdapter is called only after details is
     * assigned, no change notification is needed.
     */
    public class MyAdapter extends BaseAdapter {
        private ViewHolder mholder;

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;

            if (view == null) {
                view = View.inflate(RepairReturnDetailActivity.this, R.layout.return_details_item, null);
                holder = new ViewHolder();
                holder.vh_tv_1 = (TextView) view.findViewById(R.id.ret_tv_1);
                holder.vh_tv_2 = (TextView) view.findViewById(R.id.ret_tv_2);
                holder.vh_tv_3 = (TextView) view.findViewById(R.id.ret_tv_3);
                holder.vh_tv_4 = (TextView) view.findViewById(R.id.ret_tv_4);
                // Saved only at inflation time, in pixels, so later resets undo the 11sp size that
                // some branches set on a recycled row.
                holder.tv4TextSize = holder.vh_tv_4.getTextSize();
                // A separate copy, so that setMargins on the live params later does not change the
                // saved values.
                holder.tv4Margins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) holder.vh_tv_4.getLayoutParams());
                holder.vh_tv_5 = (TextView) view.findViewById(R.id.ret_tv_5);
                holder.vh_tv_6 = (TextView) view.findViewById(R.id.ret_tv_6);
                holder.ret_tv_lou = (TextView) view.findViewById(R.id.ret_tv_lou);
                holder.myGridView = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
                holder.vh_return_option_Lin = (LinearLayout) view.findViewById(R.id.return_option_lin);
                holder.vh_return_btn = (Button) view.findViewById(R.id.return_btn);
                holder.vh_return_option = (EditText) view.findViewById(R.id.return_option);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            getViewHolder(holder);
            // Uses the pixel unit because getTextSize returns pixels. For example, 14sp at a scale
            // of 3 is saved as 42px and restored as 42px, where setting 42 as sp would triple it.
            holder.vh_tv_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv4TextSize);
            ViewGroup.MarginLayoutParams tv4Params = (ViewGroup.MarginLayoutParams) holder.vh_tv_4.getLayoutParams();
            // Puts back the inflated margins, undoing the 40px bottom margin a reason-style branch
            // may have left on this recycled view.
            tv4Params.setMargins(holder.tv4Margins.leftMargin, holder.tv4Margins.topMargin, holder.tv4Margins.rightMargin, holder.tv4Margins.bottomMargin);
            holder.vh_tv_4.setLayoutParams(tv4Params);
            // 显示申报页面

            if (details.get(i).type.equals("未审核")) {
                holder.vh_tv_1.setText("申报");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("报修人：" + details.get(i).applyPerson);
                holder.vh_tv_4.setText("报修区域：" + details.get(i).areaName);
                holder.vh_tv_5.setText("报修地址：" + details.get(i).address);
                holder.vh_tv_6.setText("报修内容：" + details.get(i).description_img);
                holder.ret_tv_lou.setText("报修楼宇：" + details.get(i).buildingName);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.ret_tv_lou.setVisibility(View.VISIBLE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.VISIBLE);
                // The declaration step's grid is fed the repairQ image list of the first record.
                MyGridViewAdaper adaper = new MyGridViewAdaper(details.get(0).repairQ);
                holder.myGridView.setAdapter(adaper);
            } else if (details.get(i).type.equals("已审核")) {
                // 显示的是审核页面
                holder.vh_tv_1.setText("审核");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("审核人：" + details.get(i).person);
                holder.vh_tv_4.setText("审核意见：" + details.get(i).audit_opinion);
                holder.vh_tv_5.setText("响应时间：" + details.get(i).response);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);

                holder.vh_tv_6.setVisibility(View.GONE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);

            } else if (details.get(i).type.equals("已派工")) {
                holder.vh_tv_1.setText("派工");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("派工人：" + details.get(i).person);
                holder.vh_tv_4.setText("维修工：" + details.get(i).workerName);
                holder.vh_tv_5.setText("维修工电话：" + details.get(i).telephone);
                holder.vh_tv_6.setText("响应时间：" + details.get(i).response);
                holder.myGridView.setVisibility(View.GONE);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);

            } else if (details.get(i).type.equals("已转单")) {
                holder.vh_tv_1.setText("转单");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("转单人：" + details.get(i).person);
                holder.vh_tv_4.setText("转单原因：" + details.get(i).reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                // The one-argument setTextSize is in sp, unlike the pixel reset above.
                holder.vh_tv_4.setTextSize(11);
                // This cast requires ret_tv_4's parent in return_details_item to be a
                // LinearLayout. The 40 is in pixels.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.vh_tv_4.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 40);
                holder.vh_tv_4.setLayoutParams(linearParams);
                holder.myGridView.setVisibility(View.GONE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);
            } else if (details.get(i).type.equals("挂起")) {
                holder.vh_tv_1.setText("挂起");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("挂起人：" + details.get(i).person);
                holder.vh_tv_4.setText("挂起原因：" + details.get(i).reson);
                holder.vh_tv_4.setTextSize(11);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.vh_tv_4.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 40);
                holder.vh_tv_4.setLayoutParams(linearParams);
                holder.myGridView.setVisibility(View.GONE);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);
            } else if (details.get(i).type.equals("驳回")) {
                holder.vh_tv_1.setText("驳回");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("驳回人：" + details.get(i).person);
                holder.vh_tv_4.setText("驳回原因：" + details.get(i).reson);
                holder.myGridView.setVisibility(View.GONE);
                holder.vh_tv_4.setTextSize(11);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.vh_tv_4.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 40);
                holder.vh_tv_4.setLayoutParams(linearParams);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);

            } else {
                holder.vh_tv_1.setText("完工");
                holder.vh_tv_2.setText(details.get(i).date);
                holder.vh_tv_3.setText("完工人：" + details.get(i).workerName);
                holder.vh_tv_4.setText("响应时间：" + details.get(i).response);
                holder.vh_tv_5.setText("维修用料：" + details.get(i).wuliao);
                holder.vh_tv_6.setText("工时费：" + details.get(i).gongshi);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.ret_tv_lou.setVisibility(View.GONE);
                holder.vh_return_option_Lin.setVisibility(View.GONE);
                holder.vh_return_btn.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.VISIBLE);
                MyGridViewAdaper1 adaper = new MyGridViewAdaper1(details.get(i).repairH);
                holder.myGridView.setAdapter(adaper);
            }
            return view;
        }

        /**
         * Only stores the most recently bound holder in mholder.
         */
        private void getViewHolder(ViewHolder mholder) {
            this.mholder = mholder;
        }
    }

    /**
     * Sends the return request for return_bean.id with the current reason and the stored user id.
     */
    private void retrun() {

        SharedPreferences sp_userid = getSharedPreferences("userid", MODE_PRIVATE);
        userid = sp_userid.getString("USERID", null);
        // This query-style url is only logged. The request itself posts to the bare
        // Urls.NOT_Return_REPAIR and carries the values as form fields from getParams.
        String url = Urls.NOT_Return_REPAIR + userid + "&lrepairid=" + return_bean.id + "&huifangreson=" + returnReason;
        Log.i("url", "rtrunurl:" + url);
        // With POST and getParams overridden, Volley sends the map as a form-urlencoded body.
        StringRequest request = new StringRequest(Request.Method.POST, Urls.NOT_Return_REPAIR, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                // Any successful response counts as success, whatever its body says. The user is
                // then sent back to the list.
                ToastUtils.toast(context, "成功");
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The page stays open on failure, so the reason is kept and the button can be
                // pressed again.
                volleyError.printStackTrace();
                Log.i("转单提交", "转单提交联网失败");
                ToastUtils.toast(context, "联网失败");

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These key names must match what the server expects. They mirror the names in the
                // logged url.
                Map<String, String> map = new HashMap<String, String>();
                map.put("lrepairid", return_bean.id);
                map.put("userId", userid);
                map.put("huifangreson", returnReason);
                Log.i("lrepairid", "lrepairid:" + return_bean.id);
                Log.i("userId", "userId:" + userid);
                Log.i("depart", "returnReason:" + returnReason);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * 使用holder模式  定义类ViewHolder
     */

    public class ViewHolder {
        /**
         * Row views bound once at inflation and reused on recycling. The return_option ones are
         * hidden in every branch.
         */
        private TextView vh_tv_1;
        private TextView vh_tv_2;
        private TextView vh_tv_3;
        private TextView vh_tv_4;
        private TextView vh_tv_5;
        private TextView vh_tv_6;
        private TextView ret_tv_lou;
        private EditText vh_return_option;
        private Button vh_return_btn;
        private LinearLayout vh_return_option_Lin;
        /**
         * The image grid under a step. Only the declaration and completion branches make it
         * visible.
         */
        MyGridView myGridView;
        /**
         * The inflated text size of the fourth line, in pixels.
         */
        private float tv4TextSize;
        /**
         * A snapshot of the fourth line's inflated margins.
         */
        private ViewGroup.MarginLayoutParams tv4Margins;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initView when the screen is destroyed.
        queue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Treats the hardware back key like the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, RepairlistActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Caches the single image view of a grid cell in its tag.
     */
    class GridViewHoler {
        ImageView image;
    }

    /**
     * Grid of images for the declaration step. Each cell's url is looked up by position in
     * details.get(0).repairQ, not in the list passed to the constructor.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {

        public MyGridViewAdaper(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GridViewHoler holer;
            View view_h;
            if (view == null) {
                holer = new GridViewHoler();
                view_h = View.inflate(context, R.layout.grid_adapter_list, null);
                holer.image = view_h.findViewById(R.id.grid_list);

                view_h.setTag(holer);
            } else {
                holer = (GridViewHoler) view.getTag();
                view_h = view;

            }
            // Options are rebuilt for every cell. They show a loading image, an error image for an
            // empty uri, cache in memory, and use RGB_565, which takes 2 bytes per pixel instead
            // of 4. Corners are rounded with radius 20.
            DisplayImageOptions build = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading) //设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)  //设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20))  //是否设置为圆角，弧度为多少
                    .build();                                   // 创建配置过的DisplayImageOption对象
            List<ReturnDetailsBean.Repairq> detailsBeanList = details.get(0).repairQ;
            // ImageLoader must already be initialised with a configuration elsewhere, or
            // displayImage throws.
            ImageLoader.getInstance().displayImage(detailsBeanList.get(position).imgUrl, holer.image, build);

            return view_h;
        }
    }

    /**
     * Grid of images for a completion step. It keeps its own list, so each completion row shows
     * its own repairH images.
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        // 当前完工记录的图片列表
        private List<ReturnDetailsBean.Repairh> repairH;

        public MyGridViewAdaper1(List list) {
            super(list);
            // getView reads from this field, so it must be set here alongside the super call.
            this.repairH = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GridViewHoler holer;
            View view_h;
            if (view == null) {
                holer = new GridViewHoler();
                view_h = View.inflate(context, R.layout.grid_adapter_list, null);
                holer.image = view_h.findViewById(R.id.grid_list);

                view_h.setTag(holer);
            } else {
                holer = (GridViewHoler) view.getTag();
                view_h = view;

            }
            DisplayImageOptions build = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading) //设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)  //设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20))  //是否设置为圆角，弧度为多少
                    .build();                                   // 创建配置过的DisplayImageOption对象
            List<ReturnDetailsBean.Repairh> detailsBeanList = repairH;
            // Looks up the url by grid position in this adapter's own list and loads it with the
            // same options as the declaration grid.
            ImageLoader.getInstance().displayImage(detailsBeanList.get(position).imgUrl, holer.image, build);

            return view_h;
        }
    }
}
