/*
 * Shows the journal of one repair order as a timeline list, with buttons that hand the order on to
 * other screens. onCreate builds a NoHttp request queue and finds the views. initData then sends
 * one GET to the address in the "hang" extra with the stored user id appended, parses the JSON
 * with Gson into hangbean, and only after that attaches MyAdapter, which reads hangbean for every
 * row. MyAdapter picks each row's texts, visibilities and image grid from the record's type
 * string, and the two grid adapters load thumbnails with Universal Image Loader. The rating button
 * and the three action buttons pass the repair id and the built address to the next activity, and
 * the action buttons also close this one.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HangDetailsBean;
import com.example.hotelmanager_shangqiu.info.RepairJournalDetailBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.view.DialogShowView;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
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

public class RepairPaiDetailactivity extends Activity {
    private LinearLayout repair_my_1, repair_my_2, repair_my_3, repair_all;
    private RequestQueue queue;
    /**
     * Address of the journal request: the "hang" extra followed by "&userId=" and the stored user
     * id. The rating click cuts it back at that marker; the action buttons pass it on whole.
     */
    private String url;
    private TextView journal_time;
    private TextView journal_name;
    private TextView journal_content;
    private List<RepairJournalDetailBean> repairBean;
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private ListView repair_journal_listview;
    /**
     * Repair order id, read from the "reparId" extra and forwarded under the keys "reapirId" and
     * "lrepairId".
     */
    private String reapirId;
    /**
     * Value of the "selectNum" extra, 0 when the extra is missing; 0 shows repair_all and any
     * other value hides it.
     */
    private int selectNum;
/**
 * Parsed journal response, null until the request succeeds. MyAdapter is attached only after this
 * is set, because getCount and getView both read it.
 */
private HangDetailsBean hangbean;

    private ImageView repair_setback_pic;
    private LinearLayout repir_pingjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_pai_detail_activity);
        // Queue owned by this activity and stopped in onDestroy.
        queue=NoHttp.newRequestQueue();
        context=this;

        // initView runs first so the views exist when initListener attaches handlers, and initData
        // needs queue and context set above. The click handlers read url and reapirId only when
        // tapped, so initData has filled them by then.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue made in onCreate, ending its work together with this activity.
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);
        repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
        repair_my_2 = (LinearLayout) findViewById(R.id.repair_my_2);
        repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
        repair_all = (LinearLayout) findViewById(R.id.repair_all);
        selectNum = getIntent().getIntExtra("selectNum", 0);
        // Example: an intent without "selectNum" yields 0 and repair_all is shown; selectNum 2
        // hides it.
        if (selectNum == 0) {
            repair_all.setVisibility(View.VISIBLE);
        } else {
            repair_all.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The title text is set here, not in initView, together with the handlers of the header
        // bar.
        title_text.setText("报修派工");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RatedActivity saves the rating for this repair and, on back, shows its journal: the
                // timeline address without the staff user's "&userId=" added here.
                Intent intent=new Intent(context, RatedActivity.class);
                intent.putExtra("lrepairId", reapirId);
                intent.putExtra("repairJournal", url.substring(0, url.indexOf("&userId=")));
                startActivity(intent);
            }
        });
        repair_my_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three action buttons forwards the same two extras, the id and the
                // full address including userId. It then finishes this activity, so pressing back
                // does not return to this journal.
                Intent intent = new Intent(context, RepairPaiWeiXiuActivity.class);
                intent.putExtra("reapirId", reapirId);
                intent.putExtra("hang",url);
                startActivity(intent);
                finish();
            }
        });
        repair_my_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairPaiGuaQiMessActivity.class);
                intent.putExtra("reapirId", reapirId);
                intent.putExtra("hang",url);
                startActivity(intent);
                finish();
            }
        });
        repair_my_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairPaiZhuanDanMessActivity.class);
                intent.putExtra("reapirId", reapirId);
                intent.putExtra("hang",url);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initData() {
        // User id saved under the "USERID" key through SpUtils; it becomes the userId query value.
        String userId = SpUtils.getSp(context, "USERID");
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reparId");
        // Example: "hang" = ".../journal?repairId=7" and user id "u1" give
        // ".../journal?repairId=7&userId=u1". The extra must already carry a query string, since
        // the id is joined with "&" and not "?". If "hang" is absent, Java concatenation puts the
        // text "null" in front.
        url = intent.getStringExtra("hang")+"&userId="+userId;
        selectNum = intent.getIntExtra("selectNum", 0);
        Log.i("journal", "journal:" + url);
        Log.i("selectNum", "selectNum:" + selectNum);
        // Single GET whose body is read as a string. The what code 0 in queue.add tags it for the
        // callbacks, which don't use it.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                 // response.get() returns the body text, and Gson fills HangDetailsBean fields
                 // from the JSON keys of the same names. The field must be assigned before the
                 // adapter below is built.
                 hangbean = gson.fromJson(response.get(), HangDetailsBean.class);
                // A new adapter is made for each successful response; the list then asks it for
                // getCount rows.
                repair_journal_listview.setAdapter(new MyAdapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * One row per entry of hangbean.repairList. repairBean and clickNumber are overwritten on
     * every getView call, so they describe the current row only while that call runs; the grid
     * click handlers capture row instead.
     */
    public class MyAdapter extends BaseAdapter {
        private HangDetailsBean.Repair repairBean;
        private int clickNumber;

        @Override
        public int getCount() {
            // One row per journal record; an empty repairList gives an empty list.
            return hangbean.repairList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Child views are looked up once per newly inflated row and cached in its tag, and
            // recycled views reuse that holder. Because views are recycled, every type branch
            // below sets the visibility of vh_tv_3 to vh_tv_8 and of both grids, so a row never
            // keeps the layout of the row it showed before.
            if (convertView == null) {
                convertView = View.inflate(RepairPaiDetailactivity.this, R.layout.listview_reapir_journal, null);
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
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            repairBean = hangbean.repairList.get(position);
            clickNumber = position;
            // row this view shows, kept for the image click below
            final int row = position;
            // Cells of the first grid show the first record's repairQ images, so the tapped index
            // is looked up in that same list and its URL opened with DialogShowView.
            viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogShowView.getDialoigShow(context, hangbean.repairList.get(0).repairQ.get(position).imgUrl);
                }
            });
            viewHolder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped index selects from this row's repairH, the same list the "已完工"
                    // branch hands to MyGridViewAdaper1.
                    DialogShowView.getDialoigShow(context, hangbean.repairList.get(row).repairH.get(position).imgUrl);
                }
            });
            // Record's imgUrl goes through SetPicImage into repair_iamge_2.
            SetPicImage.setListZhiPicImage(repairBean.imgUrl, viewHolder.repair_iamge_2);

            // The top row gets the repair_7 marker and every later row the time_point dot, so the
            // start of the timeline stands out.
            if(position==0){
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            }else{
                viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }

            // The branch is chosen by exact match of the record's type string. Any value that
            // matches none of the listed strings falls through to the final branch and is shown as
            // "已评价".
            if (repairBean.type.equals("未审核")) {
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_7.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.VISIBLE);
                viewHolder.myGridView_1.setVisibility(View.GONE);

                // "未审核" is the only type that shows the first grid, and its adapter is given the
                // first record's repairQ.
                MyGridViewAdaper adaper = new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
                viewHolder.myGridView.setAdapter(adaper);
                viewHolder.vh_tv_1.setText("申报");
                viewHolder.vh_tv_2.setText("来源：" + repairBean.bxResource);
                viewHolder.vh_tv_3.setText("报修人 ：" + repairBean.applyPerson);
                viewHolder.vh_tv_4.setText("类型：" + repairBean.itemName);
                // Text colour is set in each branch that shows vh_tv_4, because a recycled view
                // keeps the colour of its previous row; only "已转单" uses red.
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_5.setText("报修内容：" + repairBean.description_img);
                // Example: area "A", building "B" and address "101" give "报修地址 ：A-B-101".
                viewHolder.vh_tv_6.setText("报修地址 ：" + repairBean.areaName + "-" + repairBean.buildingName + "-" + repairBean.address);
                viewHolder.vh_tv_7.setText("申报时间：" + repairBean.date);
            } else if (repairBean.type.equals("已审核")) {
                viewHolder.vh_tv_1.setText("已审核");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("审核人：" + repairBean.person);
                // Example: response "15" and person "P" give "用时【15分钟】，【P】进行审核操作。".
                viewHolder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.person + "】进行审核操作。");
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("已派工")) {
                viewHolder.vh_tv_1.setText("已派工");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("派工人：" + repairBean.person);
                // Uses person as the one who dispatched and workerName as the assigned worker in
                // the same sentence.
                viewHolder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.person + "】指派维修工【" + repairBean.workerName + "】承修。");
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("已完工")) {
                viewHolder.vh_tv_1.setText("已完工");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("维修工：" + repairBean.person);
                // The label line shows person while the sentence names workerName, and this is the
                // only branch that shows the second grid.
                viewHolder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.workerName + "】进行维修完成操作。");
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.VISIBLE);
                // clickNumber equals position at this point, so the grid gets the current row's
                // repairH photos.
                MyGridViewAdaper1 adaper = new MyGridViewAdaper1(hangbean.repairList.get(clickNumber).repairH);
                viewHolder.myGridView_1.setAdapter(adaper);
            } else if (repairBean.type.equals("已回访")) {
                viewHolder.vh_tv_1.setText("已回访");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("回访人：" + repairBean.person);
                // reson carries the follow-up opinion here. In the "已转单", "驳回" and "挂起" rows it
                // carries the reason text, and in the final branch the rating.
                viewHolder.vh_tv_4.setText("管理员【" + repairBean.person + "】进行回访，并提出了回访意见【" + repairBean.reson + "】");
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);

            } else if (repairBean.type.equals("已转单")) {
                viewHolder.vh_tv_1.setText("已转单");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("转单人：" + repairBean.person);
                viewHolder.vh_tv_4.setText("转单原因：" + repairBean.reson);
                // Red text sets transfer reasons apart from the grey used by the other branches.
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("驳回")) {
                viewHolder.vh_tv_1.setText("已驳回");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("驳回人：" + repairBean.person);
                viewHolder.vh_tv_4.setText("驳回原因：" + repairBean.reson);
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("挂起")) {
                viewHolder.vh_tv_1.setText("已挂起");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("挂起人：" + repairBean.person);
                // For "挂起" the reason is shown as it is, without a prefix.
                viewHolder.vh_tv_4.setText(repairBean.reson);
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("已催促")) {
                viewHolder.vh_tv_1.setText("已催促");
                viewHolder.vh_tv_2.setText(repairBean.date);
                // The "已催促" row names workerName in both texts rather than person.
                viewHolder.vh_tv_3.setText("维修工：" + repairBean.workerName);
                viewHolder.vh_tv_4.setText("对【" + repairBean.workerName + "】进行催促");
                viewHolder.vh_tv_4.setTextColor(Color.parseColor("#717171"));
                viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
                viewHolder.vh_tv_5.setVisibility(View.GONE);
                viewHolder.vh_tv_6.setVisibility(View.GONE);
                viewHolder.vh_tv_7.setVisibility(View.GONE);
                viewHolder.vh_tv_8.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.myGridView_1.setVisibility(View.GONE);
            } else {
                // Fallback branch: it uses applyPerson and puts its sentence in vh_tv_5 with
                // vh_tv_4 hidden, unlike every other branch after the first.
                viewHolder.vh_tv_1.setText("已评价");
                viewHolder.vh_tv_2.setText(repairBean.date);
                viewHolder.vh_tv_3.setText("评价人：" + repairBean.applyPerson);
                viewHolder.vh_tv_5.setText("用户【" + repairBean.applyPerson + "】给出了【" + repairBean.reson + "】的评价");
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
     * Child views of one journal row, looked up once and stored in the row view's tag.
     */
    public class ViewHolder {
        MyGridView myGridView,myGridView_1;
        private TextView vh_tv_1;
        private TextView vh_tv_2;
        private TextView vh_tv_3;
        private TextView vh_tv_4;
        private TextView vh_tv_5;
        private TextView vh_tv_6;
        private TextView vh_tv_7;
        private TextView vh_tv_8;
        ImageView repair_iamge_1, repair_iamge_2;
    }

    /**
     * Holds the single image view of a grid cell.
     */
    class GridViewHoler {
        ImageView image;
    }

    /**
     * Thumbnails for the first grid. The constructor's list goes to DefaultListBaseAdapter, while
     * getView takes its URLs from the first record's repairQ, the list the "未审核" branch passes in.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {//gridview适配器

        public MyGridViewAdaper(List mList) {
            super(mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler holder = null;
            if (convertView == null) {
                holder = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                holder.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHoler) convertView.getTag();
            }
            // Options are rebuilt for each cell. They show i_error while loading and for an empty
            // URI and keep images in the memory cache. RGB_565 uses 2 bytes per pixel instead of
            // the 4 of ARGB_8888, and RoundedBitmapDisplayer with radius 0 keeps the corners
            // square.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
                List<HangDetailsBean.Repair.Repairq> repairq= hangbean.repairList.get(0).repairQ;
                // Each cell's URL comes from the first record's repairQ at the cell's position.
                ImageLoader.getInstance().displayImage(repairq.get(position).imgUrl, holder.image, options);
            return convertView;
        }
    }
    /**
     * Thumbnails for the second grid, read from the list given to the constructor.
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {//gridview适配器
        private List<HangDetailsBean.Repair.Repairh> repairH;

        public MyGridViewAdaper1(List mList) {
            super(mList);
            // The raw List is also kept as a typed reference, so getView can read each Repairh's
            // imgUrl without casts.
            repairH = mList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler holder = null;
            if (convertView == null) {
                holder = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                holder.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHoler) convertView.getTag();
            }
            // Same display options as the first grid.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // The cell position indexes the repairH list passed to the constructor.
            ImageLoader.getInstance().displayImage(repairH.get(position).imgUrl, holder.image, options);
            return convertView;
        }
    }
}
