/*
 * Lets an inspector pick an area, building, floor and room through a chain of list dialogs, rate
 * that room's check items with star bars, attach up to nine photos and post the result to a
 * server. The building, floor and room rows get their click handlers from the level above
 * (select1, then select2, then select3), and each network callback fills a name list before it
 * shows the matching dialog. Each area, building or floor choice clears the ids and labels below
 * it. Choosing a room loads its check items into checkBean, zeroes the ten score slots and
 * rebuilds the rating list, whose listeners keep countNumber as their sum. Photos live in the
 * static Bimp.tempSelectBitmap list, which the grid adapter, the camera result and the upload all
 * read, while a background thread refreshes the check-time label every second until onDestroyView
 * stops it along with the request queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.flowlayout.FlowLayout;
import com.example.hotelmanager_shangqiu.flowlayout.OnLinesChangeListener;
import com.example.hotelmanager_shangqiu.flowlayout.OnLinesUpToMaxListener;
import com.example.hotelmanager_shangqiu.flowlayout.TagAdapter;
import com.example.hotelmanager_shangqiu.flowlayout.TagFlowLayout;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckBean;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;
import com.example.hotelmanager_shangqiu.phone.Bimp;
import com.example.hotelmanager_shangqiu.phone.FileUtils;
import com.example.hotelmanager_shangqiu.phone.GalleryActivity;
import com.example.hotelmanager_shangqiu.phone.ImageItem;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.phone.PublicWay;
import com.example.hotelmanager_shangqiu.phone.Res;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state of the scoring screen in fields, so a value set in one picker or network
 * callback is what the submit step later reads.
 */
@SuppressLint("HandlerLeak") public class StudentBedgradingFragment extends Fragment{
    private Context context;

    private View            parentView;
    private RequestQueue    queue;
    private TagFlowLayout tagFlowLayout;
    private TextView more_tag_bt;
    private TextView tv;
    private AlertDialog pickerDialog;
    private TextView check_time_tv;
    private Button delay_method;
    private EditText delay_reason;
    /**
     * Shows "总分:" followed by countNumber; every rating change rewrites it, and it is reset to 0
     * when a room's items load.
     */
    private TextView sanitation_count;//表的总分
    private RelativeLayout check_batch_ll;//选择检查批次
    private TextView check_batch_tv;//选择检查批次
    private TextView tv_yy;
    private TextView look_more;
    private LinearLayout sanitation_quyu_ll;
    private TextView sanitation_quyu_tv;
    private LinearLayout sanitation_louyu_ll;
    private TextView sanitation_louyu_tv;
    private LinearLayout sanitation_louceng_ll;
    private TextView sanitation_louceng_tv;
    private LinearLayout sanitation_check_ll;
    private TextView sanitation_check_tv;
    private MyListView elsetion_list;//卫生检查打分条
    private PopupWindow             pop;//上传图片选择
    private LinearLayout            ll_popup;//选择相机还是相册
    /**
     * Grid adapter used by onResume, tijiaoHou and the GridAdapter's own handler, which refreshes
     * the grid through this field.
     */
    private GridAdapter             adapter;
    /**
     * Request code for both the camera intent and the album activity, so onActivityResult handles
     * both in one branch.
     */
    private static final int        TAKE_PICTURE = 1;
    private MyGridView        noScrollgridview;
    public static Bitmap            bimap;
    private File                    f1;
    private boolean quyuPickerOpened=false;
    private boolean louyuPickerOpened=false;
    /**
     * Starts true, so the first tap on the more-tags button shows every line; each tap flips it.
     */
    private boolean isExpanded = true;
    /**
     * Index in roomNumberBean of the room being scored; set when a room is chosen and advanced by
     * one after each successful submit.
     */
    private int posit;
    /**
     * Null until the first room is chosen; its order fixes which score slot each rating row writes
     * and the order of the ids and points sent on submit.
     */
    private List<SanitationCheckBean> checkBean;//检查项列表
    private List<QuYuBean> quyuBean;//区域列表
    private List<LouyuBean> louyuBean;//楼宇列表
    private List<LouCengBean> loucengBean;//楼层列表
    private List<CheckBeackBean> beackBean;//检查批次
    private List<RoomNumberBean> roomNumberBean;//房间号列表
    private List<String> quyuList = new ArrayList<>();//区域列表
    private List<String> louyuList = new ArrayList<>();//楼宇列表
    private List<String> louCengList = new ArrayList<>();//楼层列表
    private List<String> checkBeachList = new ArrayList<>();//检查批次消息列表
    private List<String> roomList = new ArrayList<>();//房间号列表

    /**
     * Fixed deduction reasons shown in the tag flow layout; the tag click handler indexes this
     * array by the clicked position, so the order here is the display order.
     */
    private String[] tags = { "地面不干净，有垃圾", "墙壁不干净，乱贴乱画", "座椅未摆放整齐","书桌摆放不整齐","阳台杂乱不整洁","衣服晾晒不整齐",
            "床铺不整洁","床铺上摆放其他物品","鞋子没有摆放指定位置" , "鞋架堆放其他杂物","书架上摆放不整齐","桌面不干净或摆放其他东西(杂物摆放不整齐)","洗手间不干净","厕所不干净,有异味"
            ,"下水道丢放杂物,下水道不通顺","使用违章电器","使用劣质拖线板或充电器","离开宿舍没有将电器切断电源","宿舍整体印象不好"};
    /**
     * Ten score slots, one per check-item position: floor_number for position 0, glass_number for
     * 1, bed_number for 2, then Number4 to Number10 for positions 3 to 9, each holding whole stars
     * times the item's point divided by 5.
     */
    private int floor_number;
    private int glass_number;
    private int bed_number;
    /**
     * Sum of the ten slots; shown in sanitation_count and sent as grade.
     */
    private int countNumber;
    private TextView floor_score;//地面成绩
    private TextView glass_score;//玻璃成绩
    private TextView bed_score;//床铺成绩
    /**
     * Selection ids for the cascade; each is set to null when a level above it is chosen again,
     * and the submit step refuses to send while area, building, floor or room is empty.
     */
    private String quyuId;
    private String louyuId;
    /**
     * Holds the chosen floor's name rather than an id; it is sent as floorNum when listing rooms
     * and as floor on submit.
     */
    private String loucengId;
    private String roomNumberId;
    /**
     * Batch id set by popCheck; it is not among the fields the submit step requires.
     */
    private String checkBeachId;
    private String delayId;
    private String follerId;
    private String bedId;
    private String boliId;
    private String time;
    private String reason;
    /**
     * Built by the submit step: checkItem is the comma-terminated list of check-item ids and
     * checkN the matching comma-terminated scores, for example "7,8," with "12,16,".
     */
    private String checkItem;
    private String checkItemuRL;
    private String checkN;
    private int Number4;
    private int Number5;
    private int Number6;
    private int Number7;
    private int Number8;
    private int Number9;
    private int Number10;

    /**
     * Message code that TimeThread posts every second and mHandler answers by rewriting
     * check_time_tv.
     */
    private static final int msgKey1 = 1;
    private TimeThread timeThread;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity; every dialog, toast, preference read and inflate below uses it,
        // and onCreateView and the album button cast it to Activity.
        context = getActivity();
    }

    /**
     * Builds the screen in a fixed order: initView must run first because initListener and Init
     * attach to the views it finds, and the area and batch requests start here, so those pickers
     * show empty lists if opened before the responses arrive.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Res.init(context);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        PublicWay.activityList.add((Activity) context);

        // Bimp is static and outlives this fragment, so the photo list and the grid's loading
        // counter are reset before this view's grid is built.
        Bimp.max = 0;
        Bimp.tempSelectBitmap.clear();//清空上次缓存的照片资源
        parentView = View.inflate(context,R.layout.activity_bed_grading,null);
        // One request queue per view; the what codes passed to add (0 areas, 11 buildings, 2
        // floors, 3 rooms, 4 for both check items and batches, 5 and 6 for submits) are echoed
        // back to listeners, which do not branch on them.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        getBeachWorking();
        initListener();
        Init();
        return parentView;
    }

    private void initView() {
        tagFlowLayout = (TagFlowLayout)parentView.findViewById(R.id.tag_flow_layout);
        more_tag_bt = (TextView) parentView.findViewById(R.id.more_tag_bt);
        elsetion_list = (MyListView) parentView.findViewById(R.id.elsetion_list);
        check_time_tv = (TextView) parentView.findViewById(R.id.check_time_tv);
        check_batch_ll = (RelativeLayout) parentView.findViewById(R.id.check_batch_ll);
        check_batch_tv = (TextView) parentView.findViewById(R.id.check_batch_tv);
        sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
        sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
        sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
        sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
        sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
        sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
        sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
        sanitation_check_tv = (TextView) parentView.findViewById(R.id.sanitation_check_tv);
        sanitation_count = (TextView) parentView.findViewById(R.id.sanitation_count);
        delay_method = (Button) parentView.findViewById(R.id.delay_method);
        delay_reason = (EditText) parentView.findViewById(R.id.delay_reason);
        // Starts the one-second clock now, so check_time_tv keeps showing the current time until
        // onDestroyView interrupts the thread.
        timeThread = new TimeThread();
        timeThread.start();
    }


    /**
     * Rebuilds the rating list from checkBean; an empty list leaves the list view's previous
     * adapter and its rows in place.
     */
    private void initAdapter() {
        if (!checkBean.isEmpty()) {
            MyAdapter adapter = new MyAdapter(checkBean);
            elsetion_list.setAdapter(adapter);
        }
    }

    private void initListener() {
        /*将标签放到标签流布局tagFlowLayout中*/
        tagFlowLayout.setAdapter(new TagAdapter(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag view is inflated without attaching to the flow layout, which places it
                // itself; the field tv only ever keeps the last view inflated.
                tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag, tagFlowLayout, false);
                tv.setText(tags[position]);
                return tv;
            }

        });
        /*标签的点击事件，就是添加到后面编辑框里的EditText */
        StringBuilder sb = new StringBuilder();
        // sb is created once per initListener call and captured here, so it keeps every tag picked
        // since the view was built; clearing delay_reason elsewhere does not empty it, and the
        // next tag tap writes all earlier tags back along with the new one.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String tag = tags[position];
                // The duplicate test is a substring search on the accumulated text, and a repeat
                // tap only shows a toast; tapping tag 0 and then tag 3 leaves tag 0 text, a comma,
                // tag 3 text and a comma.
                if (!sb.toString().contains(tag)) {
                    sb.append(tag + ",");
                } else {
                    ToastUtils.toast(context, "该标签已添加");
                }
                // Overwrites the whole remarks box with sb on each tap, replacing any text typed
                // there by hand.
                delay_reason.setText(sb);
                return false;
            }
        });

        //监听行数的改变
        tagFlowLayout.setOnLinesChangeListener(new OnLinesChangeListener() {
            @Override
            public void onlinesChanged(int lines) {
                Log.i("szhua", "Listen+lines"+lines);
            }
        });
        //监听行数最多变化
        tagFlowLayout.setOnLinesUpToMaxListener(new OnLinesUpToMaxListener() {
            @Override
            public void onlinesUptoMax(int maxlines) {
                Log.i("szhua", "listen+max"+maxlines);
            }
               /*只运行一次*/
            @Override
            public void onlinesGreaterThanMaxFisrt(int maxlines) {
                Log.i("szhua", "listen+max"+maxlines);
                // The expand button stays hidden until the layout reports more lines than its
                // maximum.
                more_tag_bt.setVisibility(View.VISIBLE);
            }

        });
        /*展示更多 点击事件*/
        more_tag_bt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //设置是否展开
                if (isExpanded) {
                    // Expanding sets the minimum line count to Integer.MAX_VALUE and collapsing
                    // sets it back to 2; onChanged is called after each change so the layout shows
                    // the new limit.
                    tagFlowLayout.setMinLines(Integer.MAX_VALUE);
                    //刷新
                    tagFlowLayout.onChanged();
                    isExpanded = false;
                    more_tag_bt.setText("收起");
                } else {
                    tagFlowLayout.setMinLines(2);
                    tagFlowLayout.onChanged();
                    isExpanded = true;
                    more_tag_bt.setText("展示更多");
                }
            }
        });
        //选择区域
        sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the area picker as opened so select1 installs the building handler; before
                // the first area tap the building row has no click handler.
                quyuPickerOpened = true;
                // Shows whatever quyuList holds now, which is empty until the area request started
                // in onCreateView has succeeded.
                popQY();
                select1();
            }
        });
        //选择检查批次
        check_batch_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the batch names collected by getBeachWorking, or an empty list if that
                // request has not returned.
                popCheck();
            }
        });
        //提交评分表
        delay_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiJiaomethod();
            }
        });
    }

    /*提交评分表的方法*/
    protected void TiJiaomethod() {

        //读取用户ID
        SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        // USERID is read from the "userid" preferences file and is null if it was never stored; it
        // is sent unchanged.
        String user_id = sp.getString("USERID", null);

        // The check time comes from the label the clock thread keeps updating, so it is the time
        // shown at the moment of the tap.
        time = check_time_tv.getText().toString().trim();
        reason = delay_reason.getText().toString().trim();

        String SAVE_WEISHENG_REG = Urls.SAVE_WEISHENG;

        // Area, building, floor, room and time must be filled in; otherwise a toast asks for the
        // missing details and nothing is sent.
        if(TextUtils.isEmpty(quyuId)||TextUtils.isEmpty(louyuId)||TextUtils.isEmpty(loucengId)||TextUtils.isEmpty(roomNumberId)
                ||TextUtils.isEmpty(time)||TextUtils.isEmpty(countNumber+"")){

            ToastUtils.toast(context,"请完善相关信息");
            return;
        }
        // Check items load only after a room is chosen, so a null or empty list means no room has
        // been picked.
        if(checkBean==null||checkBean.size()==0){
            ToastUtils.toast(context,"请选择房间号");
            return;
        }
        int size = checkBean.size();
        // Walks the ids from last to first, prepending each one, which leaves them in list order
        // with a trailing comma: ids 7, 8, 9 give "9," then "8,9," then "7,8,9,".
        for (int i =checkBean.size()-1; i >=0; i--) {
            if(i==checkBean.size()-1) {
                checkItem = checkBean.get(i).id + ",";
            }else{
                checkItem = checkBean.get(i).id + ","+checkItem;
            }
        }
        // Joins the first size score slots in check-item order with a trailing comma, with a
        // branch for each size from one to ten; three items scored 12, 8 and 20 give "12,8,20,".
        if(1==size){checkN=floor_number+",";}
        else if(2==size){checkN=floor_number+","+glass_number+",";}
        else if(3==size){checkN=floor_number+","+glass_number+","+bed_number+",";}else
        if(4==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+",";}else
        if(5==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+",";}else
        if(6==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+","+Number6+",";}else
        if(7==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+","+Number6+","+Number7+",";}else
        if(8==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+","+Number6+","+Number7+","+Number8+",";}else
        if(9==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+","+Number6+","+Number7+","+Number8+","+Number9+",";}else
        if(10==size){checkN=floor_number+","+glass_number+","+bed_number+","+Number4+","+Number5+","+Number6+","+Number7+","+Number8+","+Number9+","+Number10+",";}

        Log.i("ss", "checkN:"+checkN);
        Log.i("checkItem", "checkItem:"+checkItem);
        // One FileBinary per selected photo; the array is filled only in the photo branch.
        FileBinary[] bins = new FileBinary[Bimp.tempSelectBitmap.size()];
        List<FileBinary> filesAsBinarys = new ArrayList<>();

        // Photos choose the endpoint: SAVE_WEISHENG with file parts when any are selected,
        // otherwise SAVE_WEISHENG2 with the same form fields only.
        if (Bimp.tempSelectBitmap.size()>0) {
            //有照片
            Request<String> request = NoHttp.createStringRequest(SAVE_WEISHENG_REG, RequestMethod.POST);
            request.add("userId", user_id);
            request.add("areaId", quyuId);
            request.add("buildingId", louyuId);
            request.add("floor", loucengId);
            request.add("roomId", roomNumberId);
            request.add("batch", checkBeachId);
            request.add("grade", countNumber);
            request.add("checkDate", time);
            request.add("remarks", reason);
            request.add("checkItem", checkItem);
            request.add("checkPoint", checkN);
            // Each photo is added under its own numbered key, so two photos are sent as
            // "f_file[]1" and "f_file[]2", read from the paths stored when they were taken or
            // picked.
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                String path = Bimp.tempSelectBitmap.get(i).getImagePath();
                bins[i] = new FileBinary(new File(path));
                request.add("f_file[]" + (i + 1), bins[i]);
            }
            queue.add(5, request, new OnResponseListener<String>() {
                // The progress dialog is created in onStart and dismissed in onSucceed or onFailed
                // and again in onFinish.
                private ProgressDialog quan;
                @Override public void onStart(int what) {
                    quan = new ProgressDialog(context);
                    quan.setTitle("正在编辑数据...");
                    quan.show();
                }
                @Override public void onSucceed(int what, Response<String> response) {
                    quan.dismiss();
                    try {
                        // The server answers with JSON holding errorCode and errorMessage; only
                        // errorCode 1 counts as success and moves on to the next room, while any
                        // other code or an unparseable body shows a failure toast and keeps the
                        // form as it is.
                        JSONObject ress = new JSONObject(response.get());
                        int errorCode = ress.getInt("errorCode");
                        String message = ress.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);
                        if(1==errorCode){
                        ToastUtils.toast(context,"提交成功");
                            tijiaoHou();
                        }else{
                            ToastUtils.toast(context,"提交失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.toast(context,"提交失败");
                    }
                }

                @Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    ToastUtils.toast(context,"联网失败");
                    quan.dismiss();
                }

                @Override public void onFinish(int what) {
                    quan.dismiss();
                }
            });}else{
            //无照片
            Request<String> request = NoHttp.createStringRequest(Urls.SAVE_WEISHENG2, RequestMethod.POST);
            request.add("userId", user_id);
            request.add("areaId", quyuId);
            request.add("buildingId", louyuId);
            request.add("floor", loucengId);
            request.add("roomId", roomNumberId);
            request.add("batch", checkBeachId);
            request.add("grade", countNumber);
            request.add("checkDate", time);
            request.add("remarks", reason);
            request.add("checkItem", checkItem);
            request.add("checkPoint", checkN);
            queue.add(6, request, new OnResponseListener<String>() {
                private ProgressDialog quan;
                @Override public void onStart(int what) {
                    quan = new ProgressDialog(context);
                    quan.setTitle("正在编辑数据...");
                    quan.show();
                }

                @Override public void onSucceed(int what, Response<String> response) {
                    quan.dismiss();
                    try {
                        JSONObject ress = new JSONObject(response.get());
                        int errorCode = ress.getInt("errorCode");
                        String message = ress.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);
                        if(1==errorCode){
                            ToastUtils.toast(context,"提交成功");
                            tijiaoHou();
                        }else{
                            ToastUtils.toast(context,"提交失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.toast(context,"提交失败");
                    }
                }
                @Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    ToastUtils.toast(context,"联网失败");
                    quan.dismiss();
                }

                @Override public void onFinish(int what) {
                    quan.dismiss();
                }
            });
        }

    }

    /**
     * Prepares the form for the next room after a successful submit: steps to the next room in
     * roomNumberBean, clears remarks and photos and writes the current minute into the time label.
     * checkBean and the ten score slots are not reloaded here, so the rating rows and the total
     * from the submitted room stay as they were.
     */
    private void tijiaoHou() {
        // posit是房间号列表角标，提交后切换到下一个房间
        if (posit < roomNumberBean.size() - 1) {
            sanitation_check_tv.setText(roomNumberBean.get(posit + 1).name);
            roomNumberId = roomNumberBean.get(posit + 1).id;
            posit = posit + 1;
            Log.i("aaa", "beack:" + roomNumberBean.get(posit).name);
            Log.i("aaa", "roomNumberId:" + roomNumberId);
        } else {
            ToastUtils.toast(context, "已是最后的房间");
        }
        delay_reason.setText("");
        // Both Bimp resets come before update so the grid's count restarts from zero and it shows
        // only the add cell.
        Bimp.max = 0;
        Bimp.tempSelectBitmap.clear();
        adapter.update();
        long systemTime = System.currentTimeMillis();
        // Minute-precision stamp; the clock thread replaces it with its seconds format on its next
        // tick.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        Log.i("time", "time:" + time);
        check_time_tv.setText(time);
    }

    //楼宇选择
    protected void select1() {
        // quyuPickerOpened is set by the area click and is never cleared here, so after the first area tap
        // the building listener is installed again on every area tap.
        if (quyuPickerOpened) {
            // The building tap clears the old names before fetching, so the dialog lists only
            // buildings for the current quyuId, and select2 then installs the floor handler.
            sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    louyuPickerOpened = true;
                    louyuList.clear();
                    selectGetWoring1();
                    select2();
                }
            });
        }
    }
    //楼层选择
    protected void select2() {
        // Installed on each building tap; the floor tap fetches floors for the current louyuId and
        // then installs the room handler through select3.
        sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                louCengList.clear();
                getWorking2();
                select3();
            }
        });
    }
    //房间号选择
    protected void select3() {
        // Each room tap fetches rooms again for the current building and floor, after clearing the
        // names from the previous fetch.
        sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomList.clear();
                getWoring3();
            }
        });
    }

    protected void getWoring3() {//房间号
        String roomUrl = Urls.GET_Room;
        // Building id and floor name go into the query string, so building "12" and floor "3" give
        // GET_Room plus "?buildingId=12&floorNum=3"; a null id is joined as the text "null".
        roomUrl = roomUrl+"?buildingId="+louyuId+"&floorNum="+loucengId;
        Log.i("楼cc","roomurl:"+roomUrl);
        Request<String> request = NoHttp.createStringRequest(roomUrl, RequestMethod.GET);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override public void onStart(int what) {

            }
            @Override public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Replaces the room list; a null or empty result returns without a dialog, so the
                // tap shows nothing.
                roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
                }.getType());

                if(roomNumberBean==null|| roomNumberBean.size()==0){
                    return;
                }
                for (int i = 0; i < roomNumberBean.size(); i++) {
                    roomList.add( roomNumberBean.get(i).name);
                }
                // The dialog is shown only after the names are in roomList, so a dialog position
                // equals the same index in roomNumberBean.
                checkPop3(sanitation_check_ll,sanitation_check_tv);
            }

            @Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override public void onFinish(int what) {

            }
        });
    }

    protected void getWorking2() {//楼层
        String loucUrl = Urls.GET_Ceng;
        // Floors are listed per building; names are added in response order, so a dialog position
        // maps to the same index in loucengBean.
        loucUrl = loucUrl+"?buildingId="+louyuId;
        Log.i("楼cc","louccurl:"+loucUrl);
        Request<String> request = NoHttp.createStringRequest(loucUrl, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override public void onStart(int what) {

            }
            @Override public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
                }.getType());
                for (int i = 0; i <loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
                popLC();
            }

            @Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override public void onFinish(int what) {

            }
        });
    }

    protected void selectGetWoring1() {//楼宇
        String louurl = Urls.GET_BUild;
        // Buildings are listed for the area id chosen in popQY; names are added in response order
        // so dialog positions match louyuBean indices.
        louurl = louurl+"?areaId="+quyuId;
        Log.i("楼宇","louyuuurl:"+louurl);
        Request<String> request = NoHttp.createStringRequest(louurl, RequestMethod.GET);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override public void onStart(int what) {

            }
            @Override public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
                }.getType());
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }
                popLY();
            }

            @Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override public void onFinish(int what) {

            }
        });
    }

    protected void checkPop3(LinearLayout ll, final TextView tv) {//房间号
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // posit records the chosen index so that tijiaoHou can step to the next room after
                // a submit.
                posit = position;
                tv.setText(roomNumberBean.get(position).name);
                roomNumberId = roomNumberBean.get(position).id;
                Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
                Log.i("aaa", "roomNumberId:" + roomNumberId);
                // Loading the room's check items zeroes the scores and rebuilds the rating list;
                // the request is asynchronous, so the list changes after this dialog closes.
                getWoringCheck();
                Log.i("CheckItemuRL", "CheckItemuRL:" + checkItemuRL);
                pickerDialog.dismiss();
            }
        });
        // pickerDialog is shared by every picker. Each item listener dismisses whichever picker dialog
        // was created most recently.
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void getWoringCheck() {//获取该房间号的检查项
        String classUrl = Urls.GET_CHECK_CLASS;
        // The room id from the room dialog selects which check items the server returns.
        classUrl = classUrl + "?roomId=" + roomNumberId;
        Log.i("url", "classUrl:" + classUrl);
        Request<String> request = NoHttp.createStringRequest(classUrl, RequestMethod.GET);
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                checkBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>() {
                }.getType());
                // All ten slots and the total are zeroed before the new items are shown, so the
                // previous room's ratings do not count toward this room's total.
                floor_number = 0;
                glass_number = 0;
                bed_number = 0;
                Number4 = 0;
                Number5 = 0;
                Number6 = 0;
                Number7 = 0;
                Number8 = 0;
                Number9 = 0;
                Number10 = 0;
                countNumber = 0;
                sanitation_count.setText("总分:" + countNumber);


                    initAdapter();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //楼层
    private void popLC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
                // The floor's name, not an id, is stored as loucengId; choosing a floor clears
                // only the room below it.
                loucengId = loucengBean.get(position).name;
                roomNumberId = null;
                sanitation_check_tv.setText("");
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + loucengId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    //楼宇
    private void popLY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_louyu_tv.setText(louyuBean.get(position).name);
                // A new building clears the floor and room choices and their labels, so both must
                // be picked again.
                louyuId = louyuBean.get(position).id;
                loucengId = null;
                roomNumberId = null;
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("");
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + louyuId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    //区域
    private void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_quyu_tv.setText(quyuBean.get(position).name);
                // A new area clears building, floor and room, so those rows must be picked again
                // in order.
                quyuId = quyuBean.get(position).id;
                louyuId = null;
                loucengId = null;
                roomNumberId = null;
                sanitation_louyu_tv.setText("");
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("");
                Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
                Log.i("mingc", "banjiid:" + quyuId);
                pickerDialog.dismiss();

            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    private void initData() {//请求区域列表
        String url = Urls.GET_APartment;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // quyuList is cleared only on success, just before refilling, so a failed request
                // keeps any earlier names.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
                }.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getBeachWorking() {//获取检查批次  消息
        String url = Urls.GET_BESCH;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // Batch names are appended to checkBeachList in response order, matching the beackBean
        // indices that popCheck reads.
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                beackBean = gson.fromJson(response.get(), new TypeToken<List<CheckBeackBean>>() {
                }.getType());
                for (int i = 0; i < beackBean.size(); i++) {
                    checkBeachList.add(beackBean.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void popCheck() {//选择批次的弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*点击框框中某个选项，框框消失*/
                check_batch_tv.setText(beackBean.get(position).name);
                // Only the batch label and id change; the area, building, floor and room choices
                // stay as they are.
                checkBeachId = beackBean.get(position).id;
                Log.i("beack", "beackId:" + checkBeachId);
                pickerDialog.dismiss();

            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Builds the camera-or-album popup and the photo grid; the popup is created once here and
     * shown only from the grid's add cell, and each of its buttons dismisses it and clears the
     * slide animation started when it was shown.
     */
    private void Init() {
        // Clears the static photo list again so the grid built below starts empty.
        Bimp.tempSelectBitmap.clear();
        pop = new PopupWindow(context);

        View view = View.inflate(context, R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, focusable and outside-touchable settings together let a tap
        // outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's root layout, outside the button panel, closes it the same way as
        // cancel.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, AlbumActivity.class);
                // The album result comes back under TAKE_PICTURE as well, so onActivityResult sees
                // both sources in one branch.
                startActivityForResult(intent, TAKE_PICTURE);
                ((Activity) context).overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        noScrollgridview = (MyGridView) parentView.findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(context);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index size is the add cell, present only while fewer than nine
                // photos are held; any other cell opens GalleryActivity with its index in "ID" and
                // "position" set to "1".
                if (position == Bimp.tempSelectBitmap.size()) {
                    Log.i("ddddddd", "----------");
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the selected photos from Bimp.tempSelectBitmap followed by one add cell; update starts
     * a background count that posts refreshes to the handler below, which runs on the main thread
     * because the adapter is created there in Init.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int                 selectedPosition = -1;
        private boolean             shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override public int getCount() {
            // Nine photos fill the grid with no add cell; fewer give one extra cell, so three
            // photos make four cells.
            if (Bimp.tempSelectBitmap.size() == 9) {
                return 9;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        @Override public Object getItem(int position) {

            return null;
        }

        @Override public long getItemId(int position) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * GridView Item设置
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Positions below the photo count show that photo's bitmap, and the position equal to
            // the count shows the add icon, decoded from resources on each bind.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_addpic_unfocused));
                // When nine photos are selected, the add cell is hidden.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
            }
            return convertView;
        }
        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Each message with what 1 refreshes the grid through the fragment's adapter field.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Raises Bimp.max toward the photo count one step at a time, posting a refresh for each
         * step and one more when they match: from max 0 with two photos, max becomes 1, then 2,
         * then the match sends the last refresh, three messages in all. When max already equals
         * the count, a single refresh is sent.
         */
        public void loading() {
            new Thread(new Runnable() {
                @Override public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    /**
     * Refreshes the grid on return from the camera, album or gallery screens, which may have
     * changed the shared photo list.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.update();
        Log.i("aa", "onResume()");
    }

    /**
     * Starts the system camera without an output file, so the picture comes back as the small
     * bitmap in the result's "data" extra.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE) {
            Log.i("dsfds", "dsfdsdsfsf");
            // A photo is added only for a successful result while fewer than nine are held; the
            // bitmap is saved under the current millisecond value as its file name.
            if (Bimp.tempSelectBitmap.size() < 9 && resultCode == Activity.RESULT_OK) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                FileUtils.saveBitmap(bm, fileName);

                ImageItem takePhoto = new ImageItem();
                takePhoto.setBitmap(bm);
                // The path recorded here is the one TiJiaomethod wraps in a FileBinary for the
                // upload.
                takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
                Bimp.tempSelectBitmap.add(takePhoto);
                Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:" + Bimp.tempSelectBitmap.size());
            }
        }
    }
    /**
     * Interrupting the clock thread makes its sleep throw and ends the loop; pending ticks are
     * removed so mHandler no longer writes to this view's label, and the request queue is stopped.
     */
    @Override public void onDestroyView() {
        timeThread.interrupt();
        mHandler.removeMessages(msgKey1);
        queue.stop();
        super.onDestroyView();
    }
    @Override public void onDestroy() {
        // Clears the static photo list so selections from this screen are not seen by the next
        // reader of Bimp.
        Bimp.tempSelectBitmap.clear();
        super.onDestroy();
    }

    private void initTitle() {
    }
    /**
     * Row holder for the rating list, keeping the item name and its star bar.
     */
    class ViewH {
        TextView text1;
        RatingBar  rating;
    }
    /**
     * Binds each check item to a row and gives rows 0 to 9 a listener that writes the matching
     * score slot; rows past index 9 get no listener of their own.
     */
    class MyAdapter extends DefaultListBaseAdapter{

        public MyAdapter( List list) {
            super(list);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewH vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.sanitation_ration_list, null);
                vh = new ViewH();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.rating = (RatingBar) convertView.findViewById(R.id.floor_rating_bar);
                convertView.setTag(vh);
            } else {
                vh = (ViewH) convertView.getTag();
            }
            vh.text1.setText(checkBean.get(position).name);
            // Every bind replaces the row's listener, so a recycled row writes to the slot of the
            // position it now shows.
            if(position==0) {
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(0).point) / 5;
                        floor_number = 0;
                        countNumber = 0;
                        // point must be an integer string, since parseInt throws otherwise; point
                        // "20" gives 4 per star and 3 stars give 12, point "22" also gives 4 per
                        // star so five stars reach 20, and the cast applies to rating before the
                        // multiply, so 3.5 stars count as 3.
                        floor_number = (int) rating * number;
                        // The total always adds all ten slots. All slots are reset to 0 whenever
                        // a room's check items load.
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (1==position){
                // Positions 1 to 9 use the same formula, each with its own item's point, writing
                // glass_number, bed_number and then Number4 to Number10.
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(1).point) / 5;
                        glass_number = 0;
                        countNumber = 0;
                        glass_number = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (2==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(2).point) / 5;
                        bed_number = 0;
                        countNumber = 0;
                        bed_number = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (3==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(3).point) / 5;
                        Number4 = 0;
                        countNumber = 0;
                        Number4 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (4==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(4).point) / 5;
                        int numStars = ratingBar.getNumStars();
                        Number5 = 0;
                        countNumber = 0;
                        Number5 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (5==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(5).point) / 5;
                        int numStars = ratingBar.getNumStars();
                        Number6 = 0;
                        countNumber = 0;
                        Number6 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (6==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(6).point) / 5;
                        int numStars = ratingBar.getNumStars();
                        Number7 = 0;
                        countNumber = 0;
                        Number7 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (7==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(7).point) / 5;
                        Number8 = 0;
                        countNumber = 0;
                        Number8 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (8==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(8).point) / 5;
                        Number9 = 0;
                        countNumber = 0;
                        Number9 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }else if (9==position){
                vh.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        int numStars = ratingBar.getNumStars();
                        //设置几颗星星就设置多少分
                        int number = Integer.parseInt(checkBean.get(9).point) / 5;
                        Number10 = 0;
                        countNumber = 0;
                        Number10 = (int) rating * number;
                        countNumber = glass_number + bed_number + floor_number+Number4+Number5+Number6+Number7+Number8+Number9+Number10;
                        sanitation_count.setText("总分:" + countNumber);
                    }
                });
            }

            return convertView;
        }
    }
    //获取时间 方法:
    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Sleeps one second, then posts msgKey1 to mHandler; the interrupt from onDestroyView
            // surfaces as InterruptedException from sleep and breaks the loop.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } while (true);
        }
    }
    /**
     * Created as a field on the main thread, so ticks from TimeThread are handled there and can
     * set check_time_tv directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                    // Seconds-precision format with two spaces between date and time, unlike the
                    // single-space minute format tijiaoHou writes.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                    String    str = sdf.format(new Date(System.currentTimeMillis()));
                    check_time_tv.setText(str);
                    break;
                default:
                    break;
            }
        }
    };
}
