/*
 * Shows the step-by-step history of one repair order. It reads an order id from the launching
 * Intent, posts it to the details endpoint, parses the JSON array into GodAndBadDetailsBean
 * records and renders one list row per record. initUI must run before initData because it sets the
 * id and the NoHttp queue that initData posts through, and initView must run first so the list
 * view exists when the response arrives. MyAdapter chooses each row's labels and visible fields
 * from the record's type string. Two grid adapters fill thumbnail grids, from the first record's
 * repairQ or from a given record's repairH, and all three adapters share the parsed list held in
 * journalDetails.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.GodAndBadDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.DialogShowView;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 好评差评的详情
 */

public class GoodAndBadDetailsActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private ListView repair_journal_listview;
    /**
     * Created in initUI, used by initData, and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Order id taken from the Intent extra "id" and sent back to the server as the POST parameter
     * with the same name.
     */
    private String id;
    /**
     * Assigned only in onSucceed. Every adapter below reads it directly, so none of them can be
     * created before a response has been parsed.
     */
    private  List<GodAndBadDetailsBean> journalDetails;


    @Override
    public void initUI() {
        // The layout must be set here, before initView looks up its views with findViewById.
        setContentView(R.layout.activity_goodandbad_details);
         // The launching screen must supply this extra, because initData sends it unchanged as the
         // request parameter.
         id = getIntent().getStringExtra("id");
        Log.i("好评差评详情id",  id);
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
    }

    @Override
    public void initTitle() {
        title_text.setText("报修评价");
        // The back area in the title bar simply closes this screen.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

        String url = Urls.GANDB_DETAILS;
        Log.i("好评差评详情url", url);
        // A string-bodied POST request, so the response arrives as raw JSON text and is parsed by
        // hand in onSucceed.
        Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        stringRequest.add("id", id);
        // The value 1 is handed back as `what` in each callback. Only one request is queued here,
        // so the callbacks never compare it.
        queue.add(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("好评差评详情onSucceed", response.get());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument
                // List<GodAndBadDetailsBean> at runtime, which Gson needs to build bean objects
                // rather than untyped maps.
                journalDetails = gson.fromJson(response.get(), new TypeToken<List<GodAndBadDetailsBean>>() {
                }.getType());
                // An empty JSON array leaves the list without any adapter, so the screen shows no
                // rows. Otherwise a fresh adapter is attached once per response.
                if (journalDetails.size() != 0) {
                    repair_journal_listview.setAdapter(new MyAdapter());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Any failure reported by NoHttp only shows a toast. Nothing retries, and the list
                // stays as it was.
                ToastUtils.toast(GoodAndBadDetailsActivity.this, "联网失败");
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
        super.onDestroy();
        // Stops the queue this activity created, so no more responses are delivered to a screen
        // that is gone.
        queue.stop();
    }

    /**
     * Renders one timeline row per record in journalDetails, and getCount follows the list's size.
     * Each row's content depends on the record's type field.
     */
    public class MyAdapter extends BaseAdapter {

        private  int clickNumber;

        @Override
        public int getCount() {
            return journalDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the view-holder pattern: the row layout is inflated and its subviews looked up only
         * when ListView has no recycled view to pass in. Otherwise the holder cached in the view's
         * tag is reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_reapir_journal, null);
                viewHolder = new ViewHolder();

                viewHolder.vh_tv_1 = (TextView) convertView.findViewById(R.id.rev_tv_1);
                viewHolder.vh_tv_2 = (TextView) convertView.findViewById(R.id.rev_tv_2);
                viewHolder.vh_tv_3 = (TextView) convertView.findViewById(R.id.rev_tv_3);
                viewHolder.vh_tv_4 = (TextView) convertView.findViewById(R.id.rev_tv_4);
                viewHolder.vh_tv_5 = (TextView) convertView.findViewById(R.id.rev_tv_5);
                viewHolder.vh_tv_6 = (TextView) convertView.findViewById(R.id.rev_tv_6);
                viewHolder.vh_tv_7 = (TextView) convertView.findViewById(R.id.rev_tv_7);
                viewHolder.vh_tv_8 = (TextView) convertView.findViewById(R.id.rev_tv_8);
                viewHolder.repair_iamge_2 = (ImageView) convertView.findViewById(R.id.repair_iamge_2);
                viewHolder.repair_iamge_1 = (ImageView) convertView.findViewById(R.id.repair_iamge_1);
                viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                viewHolder.myGridView_1 = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory1);

                // The holder is stored in the tag so that later binds of this recycled view skip
                // the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //点击图片事件
            clickNumber = position;
            // Tapping a thumbnail in the first grid indexes into the first record's repairQ, the
            // same list the grid adapter is built from in the 未审核 branch. So the tapped position
            // matches the image that was displayed.
            viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogShowView.getDialoigShow(context, journalDetails.get(0).repairQ.get(position).imgUrl);
                }
            });

            // A new listener replaces the old one on every bind, so a recycled row never keeps a
            // listener pointing at the record it showed before.
            viewHolder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // use this row's position, not the last row that was bound
                    DialogShowView.getDialoigShow(context, journalDetails.get(position).repairH.get(index).imgUrl);
                }
            });


            // The tpUrl image is set for every row, whatever its type.
            SetPicImage.setListZhiPicImage(journalDetails.get(position).tpUrl, viewHolder.repair_iamge_2);
            GodAndBadDetailsBean bean = journalDetails.get(position);
            // Only the first row gets the repair_7 marker. All later rows get time_point, so the
            // first step stands out in the timeline.
            if (position == 0){
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            } else {
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }
            // Matches the type with exact string equality. Any value that none of these branches
            // match falls through to the last branch and is shown as 已评价.
            if (journalDetails.get(position).type.equals("未审核")) {
                viewHolder.vh_tv_1.setText("申报");
                viewHolder.vh_tv_2.setText("来源：" + journalDetails.get(position).bxSource);
                viewHolder.vh_tv_3.setText("申报人 ：" + journalDetails.get(position).applyPerson);
                viewHolder.vh_tv_4.setText("类型：" + journalDetails.get(position).itemName);
                viewHolder.vh_tv_5.setText("报修内容：" + journalDetails.get(position).description_img);
                // The address joins three fields with hyphens. For example, areaName "A",
                // buildingName "B" and address "101" give "报修地址 ：A-B-101".
                viewHolder.vh_tv_6.setText("报修地址 ：" + bean.areaName + "-" + bean.buildingName+"-" + bean.address);
                viewHolder.vh_tv_7.setText("申报时间：" + journalDetails.get(position).date);
                // Each branch sets the visibility of vh_tv_3 through vh_tv_8 and of both grids,
                // because a recycled row may still carry the visibility left by a different type.
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_7.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);


                viewHolder.myGridView.setVisibility(View.VISIBLE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
                // The submission grid is always filled from the first record's repairQ, whichever
                // row is 未审核.
                MyGridViewAdaper adaper = new MyGridViewAdaper(journalDetails.get(0).repairQ);
                viewHolder.myGridView.setAdapter(adaper);
            } else if (journalDetails.get(position).type.equals("已审核")) {
                viewHolder.vh_tv_1.setText("已审核");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("审核人：" + journalDetails.get(position).person);
                // Response is shown as minutes. For example, response 12 and person X give
                // "用时【12分钟】，【X】进行审核操作。".
                viewHolder.vh_tv_4.setText("用时【" + journalDetails.get(position).response + "分钟】，" +
                        "【" + journalDetails.get(position).person + "】进行审核操作。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("已派工")) {
                viewHolder.vh_tv_1.setText("已派工");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("派工人：" + journalDetails.get(position).person);
                // Here person is the one who accepted and assigned the order and workerName is the
                // assigned repair worker. For example, 15, X and Y give
                // "用时【15分钟】，受理人【X】指派维修工【Y】承修。".
                viewHolder.vh_tv_4.setText("用时【" + journalDetails.get(position).response + "分钟】，" +
                        "受理人【" + journalDetails.get(position).person + "】指派维修工【" + journalDetails.get(position).workerName + "】承修。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("已完工")) {
                viewHolder.vh_tv_1.setText("已完工");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("维修工：" + journalDetails.get(position).person);
                viewHolder.vh_tv_4.setText("用时【" + journalDetails.get(position).response + "分钟】，"
                        + "【" + journalDetails.get(position).workerName + "】进行维修完成操作。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                // Only the completion row shows the second grid, which holds the completion
                // photos.
                viewHolder.myGridView_1.setVisibility(View.VISIBLE);


                // The position is passed along so that MyGridViewAdaper1 reads repairH back from
                // this same record.
                MyGridViewAdaper1 adaper = new MyGridViewAdaper1(journalDetails.get(position).repairH, position);
                viewHolder.myGridView_1.setAdapter(adaper);
            } else if (journalDetails.get(position).type.equals("已回访")) {
                viewHolder.vh_tv_1.setText("已回访");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("回访人：" + journalDetails.get(position).person);
                // The follow-up row uses reson for the follow-up opinion, wrapped in 【】 after the
                // person's name.
                viewHolder.vh_tv_4.setText("管理员【" + journalDetails.get(position).person + "】进行回访，并提出了回访意见【" + journalDetails.get(position).reson + "】");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("已转单")) {
                viewHolder.vh_tv_1.setText("已转单");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("转单人：" + journalDetails.get(position).person);
                // For transfers, reson holds the transfer reason.
                viewHolder.vh_tv_4.setText("转单原因：" + journalDetails.get(position).reson);
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("驳回")) {
                viewHolder.vh_tv_1.setText("已驳回");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("驳回人：" + journalDetails.get(position).person);
                viewHolder.vh_tv_4.setText("驳回原因：" + journalDetails.get(position).reson);
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("挂起")) {
                viewHolder.vh_tv_1.setText("已挂起");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("挂起人：" + journalDetails.get(position).person);
                // For the suspended case the reson text is shown on its own, without a label.
                viewHolder.vh_tv_4.setText(journalDetails.get(position).reson);
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (journalDetails.get(position).type.equals("已催促")) {
                viewHolder.vh_tv_1.setText("已催促");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                // The reminder row names the worker from workerName, not person, unlike the other
                // branches.
                viewHolder.vh_tv_3.setText("维修工：" + journalDetails.get(position).workerName);
                viewHolder.vh_tv_4.setText("对【" + journalDetails.get(position).workerName + "】进行催促");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else {
                // In this fallback branch the evaluation text goes into vh_tv_5 and vh_tv_4 is
                // hidden, the reverse of the other non-submission branches. The evaluator shown is
                // applyPerson.
                viewHolder.vh_tv_1.setText("已评价");
                viewHolder.vh_tv_2.setText(journalDetails.get(position).date);
                viewHolder.vh_tv_3.setText("评价人："+journalDetails.get(position).applyPerson);
                viewHolder.vh_tv_5.setText("用户【"+journalDetails.get(position).applyPerson+"】给出了【"+
                        journalDetails.get(position).reson+"】的评价");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.GONE);
                viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the views looked up in MyAdapter.getView, so each recycled row avoids repeated
     * findViewById calls.
     */
    public class ViewHolder {
        private TextView vh_tv_1, vh_tv_2, vh_tv_3, vh_tv_4, vh_tv_5, vh_tv_6,vh_tv_7,vh_tv_8;
        MyGridView myGridView,myGridView_1;
        ImageView repair_iamge_2,repair_iamge_1;
    }

    /**
     * Fills the submission-photo grid of the 未审核 row. The list given to the constructor goes to
     * DefaultListBaseAdapter, while getView reads the images directly from journalDetails.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {


        public MyGridViewAdaper(java.util.List list) {
            super(list);
        }


        /**
         * Inflates grid_adapter_list only when no recycled cell is available, then loads the
         * cell's image asynchronously through Universal Image Loader.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            GridViewHoler gridViewHoler = null;
            if (convertView == null) {
                gridViewHoler = new GridViewHoler();
                 view = View.inflate(context, R.layout.grid_adapter_list, null);
                 gridViewHoler.image  = (ImageView) view.findViewById(R.id.grid_list);
                 view.setTag(gridViewHoler);
            } else {
                gridViewHoler = (GridViewHoler) convertView.getTag();
                view = convertView;
            }

            // A fresh options object is built for every cell. The i_error drawable is shown both
            // while loading and for an empty URI, and RGB_565 uses two bytes per pixel instead of
            // four. A corner radius of 0 in RoundedBitmapDisplayer leaves the corners square.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    //设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.i_error)
                    //设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)
                    //设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                    //设置图片解码配置
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    //设置图片显示方式
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // Reads from the first record's repairQ, the same list passed to the constructor in
            // the 未审核 branch, so position indexes the same images that the list holds.
            List<GodAndBadDetailsBean.Repairq> repairQ = journalDetails.get(0).repairQ;
            ImageLoader.getInstance().displayImage(repairQ.get(position).imgUrl, gridViewHoler.image, options);

            return view;
        }
    }

    /**
     * Fills the completion-photo grid of one 已完工 row. The record is fixed by pos at construction,
     * so each row's grid shows its own photos.
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        /**
         * Index into journalDetails of the record whose repairH this grid shows.
         */
        private  int pos;
        public MyGridViewAdaper1(java.util.List list,int pos) {
            super(list);
            this.pos = pos;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Follows the same recycle-or-inflate path as MyGridViewAdaper.getView, differing only
            // in the list the image URL comes from.
            View view = null;
            GridViewHoler gridViewHoler = null;
            if (convertView == null) {
                gridViewHoler = new GridViewHoler();
                view = View.inflate(context, R.layout.grid_adapter_list, null);
                gridViewHoler.image  = (ImageView) view.findViewById(R.id.grid_list);
                view.setTag(gridViewHoler);
            } else {
                gridViewHoler = (GridViewHoler) convertView.getTag();
                view = convertView;
            }

            // Uses the same display settings as the other grid: the i_error placeholder, an
            // in-memory cache, RGB_565 decoding and square corners.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    //设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.i_error)
                    //设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)
                    //设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                    //设置图片解码配置
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    //设置图片显示方式
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // Looks up the record by the stored pos rather than the cell position, so cell
            // position only indexes within that record's repairH.
            List<GodAndBadDetailsBean.Repairh> repairH = journalDetails.get(pos).repairH;
            ImageLoader.getInstance().displayImage(repairH.get(position).imgUrl, gridViewHoler.image, options);

            return view;
        }
    }

    /**
     * Caches the single ImageView of a grid cell for both grid adapters.
     */
    class GridViewHoler {

        ImageView image;
    }


}
