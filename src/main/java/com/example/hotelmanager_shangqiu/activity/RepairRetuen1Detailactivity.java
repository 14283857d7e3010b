/*
 * Shows the timeline of one repair request on the follow-up (return visit) screen. onCreate sets
 * up a Volley queue and binds the views, then requests a JSON array from the "hang" URL with the
 * stored user id appended. Gson parses the reply into repairShenHeBean records, and only then is
 * MyAdapter attached to the ListView. MyAdapter lays out each row by the record's type string, and
 * the two grid adapters show a record's photo lists, where tapping a photo opens it through
 * DialogShowView. When the launch extra selectNum is 0, a follow-up button is shown that starts
 * RepairReturnMessagectivity and closes this screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.example.hotelmanager_shangqiu.info.RepairJournalDetailBean;
import com.example.hotelmanager_shangqiu.info.repairShenHeBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.DialogShowView;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/*
* 报修回访详情界面
* */

public class RepairRetuen1Detailactivity extends Activity{

    private List<RepairJournalDetailBean> repairBean;
    private LinearLayout title_back;
    private ListView repair_journal_listview;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * After initData, url holds the request address with the user id appended and reapirId holds
     * the repair id from the launch Intent; the follow-up button forwards both.
     */
    private String url,reapirId;
    private Context context;
    private TextView journal_time,journal_name,journal_content;
    /**
     * Parsed server records, null until a request succeeds. MyAdapter and both grid adapters read
     * this list, which is why the list adapter is attached only inside the success callback.
     */
    private List<repairShenHeBean> journalDetails;
    private LinearLayout repir_pingjia;
    private LinearLayout repair_my_1,repair_my_2,repair_my_3,repair_all;
    private ImageView repair_setback_pic;
    /**
     * Taken from the launch Intent. 0, which is also the default when the extra is absent, shows
     * the follow-up button; any other value hides it.
     */
    private int selectNum;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must be called before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_retrun1_ddetail_activity);
        // The queue must exist before initData, which adds its request to it.
        queue = Volley.newRequestQueue(this);
        // context is assigned before initData, because SpUtils reads the user id through it and
        // the listeners and adapters also use it.
        context=this;
        // initView runs first so the views exist when the success callback sets the list adapter
        // and when initListener attaches its click handlers.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads so no further queued requests are sent once the
        // screen is destroyed.
        queue.stop();
    }
    /*初始化控件*/
    private void initView(){
        repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);
        repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
        repair_my_2 = (LinearLayout) findViewById(R.id.repair_my_2);
        repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
        repair_all=(LinearLayout)findViewById(R.id.repair_all);
        TextView repair = (TextView) findViewById(R.id.repair_pingjia);
        // selectNum is read here, and again in initData, because the button's visibility is
        // decided before initData runs.
        selectNum = getIntent().getIntExtra("selectNum",0);
        Log.i("selectNum","selectNum:"+selectNum);
        repair.setText("回访");
        if(selectNum==0){//只有selectNum为0时显示回访按钮
            repir_pingjia.setVisibility(View.VISIBLE);
        }else {
            repir_pingjia.setVisibility(View.GONE);
        }

    }
    /*点击的监听器*/
    private void initListener() {
        title_text.setText("报修回访");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads reapirId and url when it is clicked, so it forwards the values
                // initData set.
                Intent intent = new Intent(context,RepairReturnMessagectivity.class);
                intent.putExtra("reapirId",reapirId);
                // Forwards the full request URL, including the appended userId, under the same
                // "hang" key this screen was given.
                intent.putExtra("hang",url);
                startActivity(intent);
                // Closing this screen means that backing out of the next screen does not return
                // here.
                finish();

            }
        });
    }
    /*解析数据*/
    private void initData(){
        // The user id is read from shared preferences under the key "USERID".
        String userid = SpUtils.getSp(context,"USERID");
        Intent intent = getIntent();
        // The repair id arrives under the extra key "reparId".
        reapirId = intent.getStringExtra("reparId");
        // The user id is appended as an extra query parameter. For example, if the extra ends in
        // "?id=5" and the stored id is "u1", the request ends in "?id=5&userId=u1".
        url = intent.getStringExtra("hang") + "&userId="+userid;
        selectNum = intent.getIntExtra("selectNum",0);
        Log.i("journal", "journal:" + url);
        Log.i("journal", "userid:" + userid);
        Log.i("selectNum", "selectNum:" + selectNum);
        // This StringRequest constructor sends a GET. Volley delivers both callbacks on the main
        // thread, so the success callback can touch views directly.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<repairShenHeBean>,
                // so Gson builds typed records rather than generic maps.
                journalDetails = gson.fromJson(s, new TypeToken<List<repairShenHeBean>>(){}.getType());
                // A new adapter is created for each successful response, and its getCount reads
                // the list that was just parsed.
                repair_journal_listview.setAdapter(new MyAdapter());
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown; no adapter is set, so the list stays empty.
                ToastUtils.toast(RepairRetuen1Detailactivity.this,"获取网络失败");
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Caches the views of one timeline row. It is stored as the row's tag, so a recycled row skips
     * the findViewById lookups.
     */
    public class ViewHolder{
        private TextView vh_tv_1;
        private TextView vh_tv_2;
        private TextView vh_tv_3;
        private TextView vh_tv_4;
        private TextView vh_tv_5;
        private TextView vh_tv_6;
        private TextView vh_tv_7;
        private TextView vh_tv_8;
        ImageView repair_iamge_1;
        ImageView repair_iamge_2;
        MyGridView myGridView;
        MyGridView myGridView_1;
    }
    /**
     * Turns each parsed record into one timeline row, choosing the texts, the visible fields and
     * the photo grid from the record's type.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Holds the record for the row being drawn. Inside this adapter it shadows the outer field
         * of the same name.
         */
        private repairShenHeBean repairBean;
        /**
         * Set to the position of the row drawn most recently and overwritten on every getView
         * call.
         */
        private int clickNumber;
        @Override
        public int getCount() {
            // Safe to read without a null check at this point, because the adapter is created only
            // after journalDetails has been assigned.
            return journalDetails.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A row is inflated only when the ListView offers no recycled view; otherwise the
            // cached holder is reused.
            if(view ==null){
                // inflate is a static method of View, so calling it through the parameter compiles
                // to a static call and does not dereference the null view.
                view = view.inflate(RepairRetuen1Detailactivity.this,R.layout.listview_reapir_journal,null);
                viewHolder = new ViewHolder();
                viewHolder.vh_tv_1 = (TextView) view.findViewById(R.id.rev_tv_1);
                viewHolder.vh_tv_2 = (TextView) view.findViewById(R.id.rev_tv_2);
                viewHolder.vh_tv_3 = (TextView) view.findViewById(R.id.rev_tv_3);
                viewHolder.vh_tv_4 = (TextView) view.findViewById(R.id.rev_tv_4);
                viewHolder.vh_tv_5 = (TextView) view.findViewById(R.id.rev_tv_5);
                viewHolder.vh_tv_6 = (TextView) view.findViewById(R.id.rev_tv_6);
                viewHolder.vh_tv_7 = (TextView) view.findViewById(R.id.rev_tv_7);
                viewHolder.vh_tv_8 = (TextView) view.findViewById(R.id.rev_tv_8);
                viewHolder.repair_iamge_2 = (ImageView) view.findViewById(R.id.repair_iamge_2);
                viewHolder.repair_iamge_1 = (ImageView) view.findViewById(R.id.repair_iamge_1);
                viewHolder.myGridView = (MyGridView)view.findViewById(R.id.hotle_stay_dormitory);//申报环节
                viewHolder.myGridView_1=(MyGridView)view.findViewById(R.id.hotle_stay_dormitory1);//处理环节
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            repairBean = journalDetails.get(position);
            clickNumber = position;
            // The listener below needs a final local, and this copy keeps the row's own position
            // for later taps.
            final int itemPosition = position;
            viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens a dialog with the image URL taken from the first record's repairQ list
                    // at the tapped index. This is the same list that MyGridViewAdaper draws.
                    DialogShowView.getDialoigShow(context,journalDetails.get(0).repairQ.get(i).imgUrl);
                }
            });
            viewHolder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // itemPosition ties each row's processing grid to its own record, so a tap
                    // opens that record's repairH image at the tapped index.
                    DialogShowView.getDialoigShow(context,journalDetails.get(itemPosition).repairH.get(i).imgUrl);
                }
            });
            SetPicImage.setListZhiPicImage(repairBean.tpUrl,viewHolder.repair_iamge_2);//设置头像
            // The first row gets the repair_7 marker and every later row gets the time_point
            // marker.
            if(position==0){
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            }else {
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }
            // Every branch sets the text of the rows it shows and the visibility of all text views
            // and both grids. A recycled row may have been drawn by a different branch, and
            // without this it would keep its old layout.
            if (repairBean.type.equals("未审核")) {
                viewHolder.vh_tv_1.setText("申报");
                viewHolder.vh_tv_2.setText("来源："+repairBean.bxSource);
                viewHolder.vh_tv_3.setText("申报人 ："+repairBean.applyPerson);
                viewHolder.vh_tv_4.setText("类型："+repairBean.itemName);
                viewHolder.vh_tv_5.setText("报修内容："+repairBean.description_img);
                // For example, areaName "A", buildingName "3" and address "101" display as "报修地址
                // ：A-3-101".
                viewHolder.vh_tv_6.setText("报修地址 ："+repairBean.areaName+"-"+repairBean.buildingName+"-"+repairBean.address);
                viewHolder.vh_tv_7.setText("申报时间："+repairBean.date);

                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_7.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.VISIBLE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
                // The declaration grid is given a new adapter over the first record's repairQ
                // photos each time such a row is bound.
                MyGridViewAdaper adaper = new MyGridViewAdaper(journalDetails.get(0).repairQ);
                viewHolder.myGridView.setAdapter(adaper);
            }else if(repairBean.type.equals("已审核")){
                viewHolder.vh_tv_1.setText("已审核");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("审核人："+repairBean.person);
                // Names the assigned unit from cxdwName and the person who must accept the task
                // from applyPerson.
                viewHolder.vh_tv_4.setText("系统将任务分配给【"+repairBean.cxdwName+"】等待受理人【"+repairBean.applyPerson+"】进行受理。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else if(repairBean.type.equals("已派工")){
                viewHolder.vh_tv_1.setText("已派工");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("派工人："+repairBean.person);
                // response is shown as minutes, so a value of 15 reads "用时【15分钟】".
                viewHolder.vh_tv_4.setText("用时【"+repairBean.response+"分钟】，受理人【"+repairBean.applyPerson+"】指派维修工【"+repairBean.workerName+"】承修。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else if(repairBean.type.equals("已完工")){
                viewHolder.vh_tv_1.setText("已完工");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("维修工："+repairBean.person);
                viewHolder.vh_tv_4.setText("用时【"+repairBean.response+"分钟】，【"+repairBean.workerName+"】进行维修完成操作。");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.VISIBLE);
                // Passing position lets MyGridViewAdaper1 look up photos in the same record whose
                // repairH list it was given.
                MyGridViewAdaper1 adaper = new MyGridViewAdaper1(journalDetails.get(position).repairH,position);
                viewHolder.myGridView_1.setAdapter(adaper);

            }else if(repairBean.type.equals("已回访")){
                viewHolder.vh_tv_1.setText("已回访");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("回访人："+repairBean.person);
                // reson holds the follow-up opinion here; the transfer and rejection branches use
                // the same field for their reasons.
                viewHolder.vh_tv_4.setText("管理员【"+repairBean.person+"】进行回访，并提出了回访意见【"+repairBean.reson+"】");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else if(repairBean.type.equals("已转单")){
                viewHolder.vh_tv_1.setText("已转单");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("转单人："+repairBean.person);
                viewHolder.vh_tv_4.setText("转单原因："+repairBean.reson);
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else if(repairBean.type.equals("驳回")){
                viewHolder.vh_tv_1.setText("已驳回");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("驳回人："+repairBean.person);
                viewHolder.vh_tv_4.setText("驳回原因："+repairBean.reson);
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else if(repairBean.type.equals("已催促")){
                viewHolder.vh_tv_1.setText("已催促");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("维修工："+repairBean.workerName);
                // For this type the worker's name fills both the person line and the sentence, and
                // person is not used.
                viewHolder.vh_tv_4.setText("对【"+repairBean.workerName+"】进行催促");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }else{
                viewHolder.vh_tv_1.setText("已评价");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("评价人："+repairBean.applyPerson);
                viewHolder.vh_tv_5.setText("用户【"+repairBean.applyPerson+"】给出了【"+repairBean.reson+"】的评价");
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.GONE);
                viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);

                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            }
            return view;
        }
    }
    /*处理图片的*/
    class GridViewHoler{
        ImageView image;
    }
    /**
     * Draws the declaration photos. The list passed to the constructor goes to
     * DefaultListBaseAdapter, and getView reads URLs from journalDetails.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {

        public MyGridViewAdaper(List<?> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHoler gridViewHoler;
            // As with list rows, a cell is inflated only when no recycled view is offered.
            if (convertView == null) {
                gridViewHoler = new GridViewHoler();
                convertView = View.inflate(context,R.layout.grid_adapter_list, null);
                gridViewHoler.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gridViewHoler);
            }else{
                gridViewHoler = (GridViewHoler) convertView.getTag();
            }
            // The options are rebuilt for every cell. i_error serves both as the loading
            // placeholder and for an empty URI, and RGB_565 uses 2 bytes per pixel instead of the
            // 4 used by ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()//设置默认图片
                    .showImageOnLoading(R.drawable.i_error)// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))// 圆角半径为0
                    .build();
            // The URL always comes from the first record's repairQ list, indexed by this cell's
            // position.
            List<repairShenHeBean.Repairq> repairQ = journalDetails.get(0).repairQ;
            ImageLoader.getInstance().displayImage(repairQ.get(position).imgUrl, gridViewHoler.image, options);
            return convertView;
        }
    }
    /**
     * Draws the processing photos of one specific record, the record selected by pos.
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        /**
         * Index into journalDetails of the record whose repairH photos this grid shows.
         */
        private int pos;
        public MyGridViewAdaper1(List<?> data,int position) {
            super(data);
            this.pos = position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler gridViewHoler;
            if (convertView == null) {
                gridViewHoler = new GridViewHoler();
                convertView = View.inflate(context,R.layout.grid_adapter_list, null);
                gridViewHoler.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gridViewHoler);
            }else{
                gridViewHoler = (GridViewHoler) convertView.getTag();
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()//设置默认图片
                    .showImageOnLoading(R.drawable.i_error)// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))// 圆角半径为0
                    .build();
            // pos matches the record whose repairH list the constructor received, so the cell
            // index lines up with that same list.
            List<repairShenHeBean.Repairh> repairH = journalDetails.get(pos).repairH;

            ImageLoader.getInstance().displayImage(repairH.get(position).imgUrl, gridViewHoler.image, options);
            return convertView;
        }
    }
}
