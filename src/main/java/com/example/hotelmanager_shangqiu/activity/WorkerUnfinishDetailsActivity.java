/*
 * Shows a repair order's history to a repair worker and lets the worker either submit the order as
 * unfinished, with optional photos and chosen materials, or transfer it with a reason. onCreate
 * inflates the layout, fetches the order history from the URL in the "hang" extra, and binds it
 * through MyAdapter once it is parsed. The last list row opens RepairBalanceActivity, whose static
 * ids, counts and names are read back in onActivityResult and shown through BalanceAdapter. Photos
 * live in the shared Bimp.tempSelectBitmap list, which the camera or AlbumActivity fills and
 * GridAdapter shows; its background loading thread signals the handler to refresh the grid. The
 * submit button posts to one of two endpoints depending on whether photos were picked, and each
 * successful request returns to RepairlistActivity and finishes this screen.
 */
package com.example.hotelmanager_shangqiu.activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishDetailsBean;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;
import com.example.hotelmanager_shangqiu.phone.Bimp;
import com.example.hotelmanager_shangqiu.phone.FileUtils;
import com.example.hotelmanager_shangqiu.phone.GalleryActivity;
import com.example.hotelmanager_shangqiu.phone.ImageItem;
import com.example.hotelmanager_shangqiu.phone.PublicWay;
import com.example.hotelmanager_shangqiu.phone.Res;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修工未完成页面
 */
public class WorkerUnfinishDetailsActivity extends Activity {
 private TextView repair_details,title_text,title;
 private LinearLayout select_department,back ,select_ll;
 private MyListView  listview, balabceList;
 private   EditText repair_description;
 private  View parentView;
 private Button upload_btn;
 private MyGridView noScrollgridview;
 /**
  * Single-slot array, so the TextWatcher class inside MyAdapter can store the latest non-empty
  * note text; zhuanMethod copies slot 0 into finishReason. Every row writes the same slot, so the
  * last edit wins.
  */
 String[] mesReason=new String[1];
 //弹出框--------
 private AlertDialog transferDialog;
 private Button zhuandanBtn,alert_position;
 private EditText hang_reason;
 private TextView department_pick;
 /**
  * lrepairid is set from the "ufinishId" extra in zhuanMethod; userid is loaded from preferences
  * in initData and reloaded in unFinishMethod when photos are attached.
  */
 private String lrepairid,userid,finishReason;
 private  RequestQueue queue;
 private  Context context;
 private  MyAdapter adapter;
 public MyAdapter myAdapter;
 /**
  * ids and pinJieCount are comma-joined strings copied from RepairBalanceActivity's static fields;
  * pinJieCounts and wuNames are their split forms, which BalanceAdapter reads by position.
  */
 private String ids,pinJieCount;
    private String[] pinJieCounts;//品的数量
    private List<String> wuNames;//物料名称
    private PopupWindow pop ;
    private LinearLayout ll_popup;
    public static Bitmap bimap ;
    private  GridAdapter grideAdapter;
    private File f1;
    /**
     * Request code shared by the camera intent and the album picker, so both results arrive in the
     * TAKE_PICTUR case of onActivityResult.
     */
    public static final int  TAKE_PICTUR=2; //相机
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  Res.init(this);
  context=WorkerUnfinishDetailsActivity.this;
  bimap = BitmapFactory.decodeResource(
    getResources(),
    R.drawable.icon_addpic_unfocused);
  // Resets the shared photo state so pictures picked on an earlier screen do not appear in this
  // grid; GridAdapter.loading counts Bimp.max up from zero to the list size.
  Bimp.max = 0;
  Bimp.tempSelectBitmap.clear();
  parentView=getLayoutInflater().inflate(R.layout.work_unfinish_detail, null);
  setContentView(parentView);
  // The queue must exist before initData runs and before either button can add a request;
  // onDestroy stops it.
  queue= NoHttp.newRequestQueue();
  // initView must run first, because initTitle, initListener and Init use the views it looks up.
  initView();
    initTitle();
   String document_number=getIntent().getStringExtra("document_number");
  repair_details.setText("报修编号："+document_number);
  initData();
  initListener();
    Init();
 }

    private void initTitle() {
        title_text.setText("报修流程");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar's back control starts the repair list as a new activity and closes
                // this screen.
                Intent intent=new Intent(context,RepairlistActivity.class);
                startActivity(intent);
                WorkerUnfinishDetailsActivity.this.finish();
            }
        });
    }

    public void initView(){
  back= (LinearLayout) findViewById(R.id.back);
     title_text= (TextView) findViewById(R.id.title_text);
    repair_details= (TextView) findViewById(R.id.repair_details);
  listview= (MyListView) findViewById(R.id.pager_repairlist_listview);
  balabceList= (MyListView) findViewById(R.id.pager_repairlist);
   zhuandanBtn= (Button) findViewById(R.id.zhuandan);
   zhuandanBtn.setVisibility(View.VISIBLE);
   repair_description= (EditText)findViewById(R.id.repair_description);
   upload_btn= (Button) findViewById(R.id.mine_repair_upload_btn);
   noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
   // The adapter is created here but attached to listview only after initData has parsed ufbeans,
   // since getCount reads ufbeans.repairList.
   adapter=new MyAdapter();

 }
 private void initListener() {
//转单
  zhuandanBtn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    zhaunMethod();
   }
  });
//未完成
  upload_btn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
     unFinishMethod();
   }
  });
 }

    /**
     * Submits the order as unfinished. Materials come from RepairBalanceActivity's static ids and
     * PinjieCount at click time, not from a copy kept in this activity, and the order id comes
     * from the "ufinishId" extra.
     */
    protected void unFinishMethod() {
        String completion =repair_description.getText().toString().trim();
        pinJieCount = RepairBalanceActivity.PinjieCount;
        ids = RepairBalanceActivity.ids;
     final String ufinishId=getIntent().getStringExtra("ufinishId");

        // With at least one picked photo, the request goes to WORKER_Yi_Pai_JieSuan with the files
        // attached; otherwise the same four text fields go to WORKER_Yi_Pai_JieSuan2.
        if(Bimp.tempSelectBitmap.size()>0){//说明有图片
            SharedPreferences sharedPreferences = context.getSharedPreferences("userid", context.MODE_PRIVATE);
            userid = sharedPreferences.getString("USERID", null);
            Request<String> request= NoHttp.createStringRequest(Urls.WORKER_Yi_Pai_JieSuan, RequestMethod.POST);
            request.add("lrepairid",ufinishId);
            request.add("ids",ids );
            request.add("count",pinJieCount );
            request.add("completion",completion);
            FileBinary []files=new FileBinary[Bimp.tempSelectBitmap.size()];
            List<String> fileNames=new ArrayList<>();
            for(int i=0;i<Bimp.tempSelectBitmap.size();i++){
                String path=Bimp.tempSelectBitmap.get(i).getImagePath();
                files[i]=new FileBinary(new File(path));
                // File keys are numbered from 1: two photos are sent as "f_file[]1" and
                // "f_file[]2".
                int num=i+1;
                request.add("f_file[]"+num,files[i]);
            }

            // What code 0 tags this upload; 1, 2 and 3 tag the no-photo submit, the history load
            // and the transfer.
            queue.add(0, request, new OnResponseListener<String>() {
                private  ProgressDialog progressDialog;
                @Override
                public void onStart(int i) {
                    // The dialog is created in onStart and held by this listener, so onSucceed,
                    // onFailed and onFinish all dismiss the same instance.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("正在编辑数据...");
                    progressDialog.show();
                }

                @Override
                public void onSucceed(int i, Response<String> response) {
                    // On success the response body is not read; the app returns to
                    // RepairlistActivity and this screen finishes.
                    progressDialog.dismiss();
                    ToastUtils.toast(context,"提交成功");
                    Intent intent=new Intent();
                    intent.setClass(context,RepairlistActivity.class);
                    context.startActivity(intent);
                    WorkerUnfinishDetailsActivity.this.finish();
                }

                @Override
                public void onFailed(int i,String s, Object o, Exception e, int i1, long l) {
                    ToastUtils.toast(context,"联网失败");
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish(int i) {
                    progressDialog.dismiss();
                }
            });
        }else{
            Request<String> request= NoHttp.createStringRequest(Urls.WORKER_Yi_Pai_JieSuan2, RequestMethod.POST);
            request.add("lrepairid",ufinishId);
            request.add("ids",ids );
            request.add("count",pinJieCount );
            request.add("completion",completion);
            queue.add(1, request, new OnResponseListener<String>() {
                private ProgressDialog progressDialog;
                @Override
                public void onStart(int i) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("正在编辑....");
                    progressDialog.show();
                }

                @Override
                public void onSucceed(int i, Response<String> response) {
                    progressDialog.dismiss();
                    ToastUtils.toast(context,"提交成功");
                    Intent intent=new Intent();
                    intent.setClass(context,RepairlistActivity.class);
                    context.startActivity(intent);
                    WorkerUnfinishDetailsActivity.this.finish();
                }

                @Override
                public void onFailed(int i,String s, Object o, Exception e, int i1, long l) {
                    ToastUtils.toast(context,"联网失败");
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish(int i) {
                    progressDialog.dismiss();
                }
            });
        }

    }

    /**
 * 弹出框弹出转单
 */
private  void  zhaunMethod(){
 // Builds the transfer dialog from hang_dialog with the department picker hidden. Confirm keeps
 // the dialog open and shows a toast while the reason is empty; otherwise it passes the trimmed
 // reason to zhuanMethod.
 AlertDialog.Builder builder=new AlertDialog.Builder(context);
 View view=View.inflate(context, R.layout.hang_dialog,null);
 builder.setView(view);
 hang_reason= (EditText) view.findViewById(R.id.zhuan_reason);
 select_department= (LinearLayout) view.findViewById(R.id.select_department);
 department_pick= (TextView) view.findViewById(R.id.department_pick);
 //隐藏部门
 select_department.setVisibility(View.GONE);
 alert_position= (Button) view.findViewById(R.id.alert_position);
 Button alert_negative= (Button) view.findViewById(R.id.alert_negative);
 alert_negative.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View view) {
   transferDialog.dismiss();
  }
 });
 alert_position.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View view) {
   String content=hang_reason.getText().toString().trim();
   if(TextUtils.isEmpty(content) ){
    ToastUtils.toast(context,"请填写原因");
   }else{
    zhuanMethod(content);
   }
  }
 });
 // transferDialog is kept in a field so the cancel listener, created before the dialog exists, can
 // dismiss it.
 transferDialog =builder.create();
 transferDialog.show();
}

 /**
  * 初始化数据
  */
 public void  initData(){
  // userid is stored in the field, where zhuanMethod later sends it with the transfer.
  SharedPreferences sharedPreferences = getSharedPreferences("userid", MODE_PRIVATE);
  userid=sharedPreferences.getString("USERID",null);
  // The "hang" extra must already carry a query string, since userId is appended with '&': an
  // extra ending in "?id=5" with user 42 becomes one ending in "?id=5&userId=42".
  String url=getIntent().getStringExtra("hang")+"&userId="+userid;
   Log.i("url","sdfdsfurl:"+url);
  Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
  queue.add(2, request, new OnResponseListener<String>() {
   private ProgressDialog  dialog;
   @Override
   public void onStart(int i) {
    dialog = new ProgressDialog(context);
    dialog.setTitle("正在编辑....");
    dialog.show();
   }

   @Override
   public void onSucceed(int i, Response<String> response) {
   dialog.dismiss();
    Gson gson=new Gson();
    // ufbeans is the field that MyAdapter and MyGridViewAdaper read; the bean is also handed to
    // RepairBalanceActivity before the list is bound.
    ufbeans = gson.fromJson(response.get(),WorkerUnfinishDetailsBean.class);
    if(ufbeans!=null){
     //结算
     RepairBalanceActivity.setJieSuanMessage(ufbeans);
     // Binding only now keeps getCount from reading a null ufbeans.
     listview.setAdapter(adapter);
    }
   }

   @Override
   public void onFailed(int i,String s, Object o, Exception e, int i1, long l) {
    ToastUtils.toast(context,"联网失败");
    dialog.dismiss();
   }

   @Override
   public void onFinish(int i) {
    dialog.dismiss();
   }
  });

 }
 WorkerUnfinishDetailsBean ufbeans;
 /**
  * Lists each history entry of the order, then one extra row whose button opens material
  * selection.
  */
 public class MyAdapter extends BaseAdapter {

  /**
   * Position of the last note box touched, taken from that box's tag when the finger lifts.
   */
  private Integer index=-1;
  @Override
  public int getCount() {
   // One row per history entry plus the trailing button row: three entries give four rows, and row
   // 3 is the button.
   return ufbeans.repairList.size()+1;
  }

  @Override
  public Object getItem(int i) {
   return  null;
  }

  @Override
  public long getItemId(int i) {
   return 0;
  }

  @Override

  public View getView(final int i, View view, final ViewGroup viewGroup) {
   final   ViewHolder mHolder;
   if(view==null){
    view=View.inflate(WorkerUnfinishDetailsActivity.this, R.layout.unfinish_details_item,null);
    mHolder=new ViewHolder();
    mHolder.vh_tv1= (TextView) view.findViewById(R.id.ufin_tv_1);
    mHolder.vh_tv2= (TextView) view.findViewById(R.id.ufin_tv_2);
    mHolder.vh_tv3= (TextView) view.findViewById(R.id.ufin_tv_3);
    mHolder.vh_tv4= (TextView) view.findViewById(R.id.ufin_tv_4);
    mHolder.vh_tv5= (TextView) view.findViewById(R.id.ufin_tv_5);
    mHolder.vh_tv6= (TextView) view.findViewById(R.id.ufin_tv_6);
    mHolder.ufin_tv_lou= (TextView) view.findViewById(R.id.ufin_tv_lou);
    mHolder.vh_btn= (Button) view.findViewById(R.id.ufin_btn);
    mHolder.vh_btn_wan= (Button) view.findViewById(R.id.ufin_btn_wan);
    mHolder.vh_ufin_option_lin= (LinearLayout) view.findViewById(R.id.ufin_option_lin);
    mHolder.unfinish_method_ll= (LinearLayout) view.findViewById(R.id.unfinish_method_ll);
    mHolder.myGridView= (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
    mHolder.vh_ed= (EditText) view.findViewById(R.id.ufin_option);
    mHolder.vh_ed.setTag(i);
    mHolder.vh_ed.setOnTouchListener(new View.OnTouchListener() {
     @Override
     public boolean onTouch(View view, MotionEvent motionEvent) {

      if(motionEvent.getAction() == MotionEvent.ACTION_UP){
       index = (Integer) view.getTag();
      }    // 记录被点击的输入框所在位置
      return false;
     }
    });
    //自定义 TextWatcher
    class MyTextWatcher implements TextWatcher {
     private ViewHolder mHolder;
     public MyTextWatcher(ViewHolder mHolder)
     {
      this.mHolder = mHolder;
     }

     @Override
     public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

     }

     @Override
     public void beforeTextChanged(CharSequence charSequence, int i, int i1,  int i2) {

     }

     @Override
     public void afterTextChanged(Editable s) {
      if (s != null && !"".equals(s.toString())) {
       int position = (Integer) mHolder.vh_ed.getTag();// 得到是哪个item的编辑款里面改变了数据

       mesReason[0]=s.toString();
      }

     }
    }
    mHolder.vh_ed.addTextChangedListener(new MyTextWatcher(mHolder));
    view.setTag(mHolder);

   }else{
    mHolder= (ViewHolder) view.getTag();
    mHolder.vh_ed.setTag(i);
   }
   // Also stores this holder in the activity's mHolder field.
   getViewHolder(mHolder);
   // Rows below repairList.size() show history entries; the row whose index equals the size is the
   // button row.
   if(i<ufbeans.repairList.size()){
    // The entry's type string picks the label, its color and which fields show, and any type not
    // matched by the four checks is shown as a hang entry. Each branch sets every view's
    // visibility, because recycled rows keep the previous row's state.
    if (ufbeans.repairList.get(i).type.equals("未审核")) {
     mHolder.vh_tv1.setText("申报");
     mHolder.vh_tv2.setText(ufbeans.repairList.get(i).date);
     mHolder.vh_tv3.setText("报修人："+ufbeans.repairList.get(i).applyPerson);
     mHolder.vh_tv4.setText("报修区域："+ufbeans.repairList.get(i).areaName);
     mHolder.vh_tv5.setText("报修地址："+ufbeans.repairList.get(i).address);
     mHolder.vh_tv6.setText("报修内容："+ufbeans.repairList.get(i).description_img);
     mHolder.ufin_tv_lou.setText("报修楼宇："+ufbeans.repairList.get(i).buildingName);
     mHolder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
     mHolder.vh_tv1.setVisibility(View.VISIBLE);
     mHolder.vh_tv2.setVisibility(View.VISIBLE);
     mHolder.vh_tv3.setVisibility(View.VISIBLE);
     mHolder.vh_tv4.setVisibility(View.VISIBLE);
     mHolder.vh_tv5.setVisibility(View.VISIBLE);
     mHolder.vh_tv6.setVisibility(View.VISIBLE);
     mHolder.ufin_tv_lou.setVisibility(View.VISIBLE);
     mHolder.vh_btn.setVisibility(View.GONE);
     mHolder.vh_btn_wan.setVisibility(View.GONE);
     mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
     mHolder.unfinish_method_ll.setVisibility(View.GONE);
     mHolder.myGridView.setVisibility(View.VISIBLE);
     // The photo grid always takes its pictures from the first history entry's repairQ list.
     MyGridViewAdaper adaper=new MyGridViewAdaper(ufbeans.repairList.get(0).repairQ);
     mHolder.myGridView.setAdapter(adaper);
    }else if(ufbeans.repairList.get(i).type.equals("已审核")){
     mHolder.vh_tv1.setText("审核");
     mHolder.vh_tv2.setText(ufbeans.repairList.get(i).date);
     mHolder.vh_tv3.setText("审核人：" + ufbeans.repairList.get(i).person);
     // A null reason shows the bare label instead of the text "null".
     if(ufbeans.repairList.get(i).reson==null){
      mHolder.vh_tv4.setText("审核意见：");
     }else{
      mHolder.vh_tv4.setText("审核意见：" + ufbeans.repairList.get(i).reson);
     }

     mHolder.vh_tv5.setText("响应时间："+ufbeans.repairList.get(i).response);
     mHolder.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
     mHolder.vh_tv1.setVisibility(View.VISIBLE);
     mHolder.vh_tv2.setVisibility(View.VISIBLE);
     mHolder.vh_tv3.setVisibility(View.VISIBLE);
     mHolder.vh_tv4.setVisibility(View.VISIBLE);
     mHolder.vh_tv5.setVisibility(View.VISIBLE);
     mHolder.vh_tv6.setVisibility(View.GONE);
     mHolder.ufin_tv_lou.setVisibility(View.GONE);
     mHolder.vh_btn.setVisibility(View.GONE);
     mHolder.myGridView.setVisibility(View.GONE);
     mHolder.vh_btn_wan.setVisibility(View.GONE);
     mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
     mHolder.unfinish_method_ll.setVisibility(View.GONE);
    }else if(ufbeans.repairList.get(i).type.equals("已派工")){
     mHolder.vh_tv1.setText("派工");
     mHolder.vh_tv2.setText(ufbeans.repairList.get(i).date);
     mHolder.vh_tv3.setText("派工人：" + ufbeans.repairList.get(i).person);
     mHolder.vh_tv4.setText("维修工：" + ufbeans.repairList.get(i).workerName);
     mHolder.vh_tv5.setText("维修工电话：" + ufbeans.repairList.get(i).telephone);
     mHolder.vh_tv6.setText("响应时间："+ufbeans.repairList.get(i).response);
     mHolder.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
     mHolder.vh_tv1.setVisibility(View.VISIBLE);
     mHolder.vh_tv2.setVisibility(View.VISIBLE);
     mHolder.vh_tv3.setVisibility(View.VISIBLE);
     mHolder.vh_tv4.setVisibility(View.VISIBLE);
     mHolder.vh_tv5.setVisibility(View.VISIBLE);
     mHolder.vh_tv6.setVisibility(View.VISIBLE);
     mHolder.vh_btn.setVisibility(View.GONE);
     mHolder.ufin_tv_lou.setVisibility(View.GONE);
     mHolder.vh_btn_wan.setVisibility(View.GONE);
     mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
     mHolder.unfinish_method_ll.setVisibility(View.GONE);
     mHolder.myGridView.setVisibility(View.GONE);

    }
    else if(ufbeans.repairList.get(i).type.equals("已转单")){
     mHolder.vh_tv1.setText("转单");
     mHolder.vh_tv2.setText(ufbeans.repairList.get(i).date);
     mHolder.vh_tv3.setText("转单人：" + ufbeans.repairList.get(i).person);
     mHolder.vh_tv4.setText("转单原因：" + ufbeans.repairList.get(i).reson);
     mHolder.ufin_tv_lou.setVisibility(View.GONE);
     mHolder.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
     mHolder.vh_tv1.setVisibility(View.VISIBLE);
     mHolder.vh_tv2.setVisibility(View.VISIBLE);
     mHolder.vh_tv3.setVisibility(View.VISIBLE);
     mHolder.vh_tv4.setVisibility(View.VISIBLE);
     mHolder.vh_tv5.setVisibility(View.GONE);
     mHolder.vh_tv6.setVisibility(View.GONE);
     mHolder.vh_btn.setVisibility(View.GONE);
     mHolder.vh_btn_wan.setVisibility(View.GONE);
     mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
     mHolder.unfinish_method_ll.setVisibility(View.GONE);
     mHolder.myGridView.setVisibility(View.GONE);
    } else{
     mHolder.vh_tv1.setText("挂起");
     mHolder.vh_tv2.setText(ufbeans.repairList.get(i).date);
     mHolder.vh_tv3.setText("挂起人：" + ufbeans.repairList.get(i).person);
     mHolder.vh_tv4.setText("挂起原因：" + ufbeans.repairList.get(i).reson);
     mHolder.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
     mHolder.myGridView.setVisibility(View.GONE);
     mHolder.vh_tv1.setVisibility(View.VISIBLE);
     mHolder.vh_tv2.setVisibility(View.VISIBLE);
     mHolder.vh_tv3.setVisibility(View.VISIBLE);
     mHolder.vh_tv4.setVisibility(View.VISIBLE);
     mHolder.vh_tv5.setVisibility(View.GONE);
     mHolder.vh_tv6.setVisibility(View.GONE);
     mHolder.vh_btn.setVisibility(View.GONE);
     mHolder.ufin_tv_lou.setVisibility(View.GONE);
     mHolder.vh_btn_wan.setVisibility(View.GONE);
     mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
     mHolder.unfinish_method_ll.setVisibility(View.GONE);
    }
   }else {
    // Button row: all text views, the note box and the grid are hidden, and only vh_btn_wan shows.
    mHolder.vh_tv1.setVisibility(View.GONE);
    mHolder.vh_tv2.setVisibility(View.GONE);
    mHolder.vh_tv3.setVisibility(View.GONE);
    mHolder.vh_tv4.setVisibility(View.GONE);
    mHolder.vh_tv5.setVisibility(View.GONE);
    mHolder.vh_tv6.setVisibility(View.GONE);
    mHolder.vh_btn.setVisibility(View.GONE);
    mHolder.ufin_tv_lou.setVisibility(View.GONE);
    mHolder.vh_btn_wan.setVisibility(View.VISIBLE);
    mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
    mHolder.vh_ed.setVisibility(View.GONE);
    mHolder.vh_ufin_option_lin.setVisibility(View.GONE);
    mHolder.unfinish_method_ll.setVisibility(View.GONE);
    mHolder.vh_ed.setVisibility(View.GONE);
    mHolder.myGridView.setVisibility(View.GONE);
    mHolder.vh_btn_wan.setText("请选择维修用料");
    mHolder.vh_btn_wan.setTextSize(15);
    mHolder.vh_btn_wan.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
    //跳转到选择用品的接口
      Intent intent =new Intent(WorkerUnfinishDetailsActivity.this,RepairBalanceActivity.class);
      // Passes the order id on; request code 3 brings the result back to the material case of
      // onActivityResult.
      intent.putExtra("jieSuanId",getIntent().getStringExtra("ufinishId"));
      startActivityForResult(intent,3);
     }
    });
   }

   return view;
  }
 }
 /**
  * Keeps the most recently bound row holder in the activity's mHolder field.
  */
 public void getViewHolder(ViewHolder holder){
  mHolder=holder;
 }
 /**
  * Holder shared by MyAdapter rows and BalanceAdapter rows; each adapter fills only the fields its
  * layout has.
  */
 public class ViewHolder{
  private TextView vh_tv1,vh_tv2,vh_tv3,vh_tv4,vh_tv5,vh_tv6,ufin_tv_lou;
  private Button vh_btn,vh_btn_wan;
  private EditText vh_ed;
  MyGridView myGridView;
  private LinearLayout vh_ufin_option_lin,unfinish_method_ll;//备注
  ImageView vh_img;
  private  TextView balance_number,balance_wuliao;//结算
 }
 private ViewHolder mHolder;

   /**
    * Posts a transfer with the order id from the "ufinishId" extra, which it also stores in
    * lrepairid, and the userid loaded in initData. finishReason comes from the row note box
    * through mesReason.
    */
   private void zhuanMethod(String reason) {
    finishReason=     this.mesReason[0];
    Intent intent=getIntent();
    Log.i("finishReason","finishReason:"+finishReason);
    Log.i("dsfdsf","fdsfsdfdsf:"+intent.getStringExtra("ufinishId"));
    this.lrepairid=intent.getStringExtra("ufinishId");
    String logUrl =Urls.WORKER_Pai_Zhuan+"?userId="+userid+"&lrepairid="+intent.getStringExtra("ufinishId")+"&completion="+finishReason;
    Log.i("url","url1111:"+logUrl);
    // The reason typed in the dialog is posted as completion. logUrl above is built only for the
    // log.
    Request<String> request= NoHttp.createStringRequest(Urls.WORKER_Pai_Zhuan, RequestMethod.POST);
    request.add("lrepairid",this.lrepairid );
    request.add("userId",userid );
    request.add("completion",reason);
    //number,String:请求的what,可以在回调方法中区分是哪个请求
    /**
    *request：请求对象
    *onResponseListener：回调对象，当请求结果返回时会通知这个对象
    */
   queue.add(3,request, new OnResponseListener<String>() {
    private ProgressDialog dialog;
    @Override
    public void onStart(int i) {
     dialog = new ProgressDialog(context);
     dialog.setTitle("正在编辑....");
     dialog.show();
    }

    @Override
    public void onSucceed(int i, Response<String> response) {
     dialog.dismiss();
      ToastUtils.toast(context,"成功");
     // On success the app returns to the repair list and this screen finishes.
     Intent intent=new Intent(context,RepairlistActivity.class);
     startActivity(intent);
     WorkerUnfinishDetailsActivity.this.finish();
    }

    @Override
    public void onFailed(int i,String s, Object o, Exception e, int i1, long l) {
     ToastUtils.toast(context,"联网失败");
     dialog.dismiss();
    }

    @Override
    public void onFinish(int i) {
     dialog.dismiss();
    }
   });

  }

 /**
  * Loads each picture by URL through Universal Image Loader, with loading and error placeholders,
  * memory caching, RGB_565 decoding and corners rounded by 20.
  */
 public  class MyGridViewAdaper extends DefaultListBaseAdapter {
  public MyGridViewAdaper(List list) {
   super(list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
   GridViewHoler viewHolder;
   if (convertView == null) {
    viewHolder = new GridViewHoler();
    convertView = View.inflate(context, R.layout.grid_adapter_list, null);
    viewHolder.image = (ImageView) convertView.findViewById(R.id.grid_list);
    convertView.setTag(viewHolder);
   }else{
    viewHolder = (GridViewHoler) convertView.getTag();
   }
   DisplayImageOptions options = new DisplayImageOptions.Builder()
     .showImageOnLoading(com.example.hotelmanager_shangqiu.R.drawable.i_loading)      // 设置图片在下载期间显示的图片
     .showImageForEmptyUri(com.example.hotelmanager_shangqiu.R.drawable.i_error)  // 设置图片Uri为空或是错误的时候显示的图片
     .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
     .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
     .displayer(new RoundedBitmapDisplayer(20))  // 是否设置为圆角，弧度为多少
     .build();
   // Position indexes the repairQ list of entry 0, the same list that MyAdapter passes to the
   // constructor.
   List<WorkerUnfinishDetailsBean.RepairList.Repairq> list=ufbeans.repairList.get(0).repairQ;
   String imgUrl =list.get(position).imgUrl;
   ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image,options);
   return convertView;
  }
 }

 class GridViewHoler{
  ImageView image;

 }
// 物料结算
 class BalanceAdapter extends DefaultListBaseAdapter{



     public BalanceAdapter(List list) {
         super(list);
     }

     @Override
     public View getView(int position, View view, ViewGroup viewGroup) {
         ViewHolder mHolder;
         if(view==null){
             mHolder=new  ViewHolder();
             view= View.inflate(context,R.layout.balace_list,null);
             mHolder.balance_number= (TextView) view.findViewById(R.id.balance_number);
             mHolder.balance_wuliao= (TextView) view.findViewById(R.id.balance_wuliao);
             view.setTag(mHolder);

         }else{
             mHolder= (ViewHolder) view.getTag();
         }
         // Position indexes both wuNames and pinJieCounts, so the two comma lists must line up:
         // names "A,B" with counts "2,1" give rows A/2 and B/1.
         mHolder.balance_wuliao.setText(wuNames.get(position));
         mHolder.balance_number.setText(pinJieCounts[position]);
         return view;
     }
 }
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  if (keyCode == KeyEvent.KEYCODE_BACK) {
   Intent intent=new Intent(context,RepairlistActivity.class);
   startActivity(intent);
   this.finish();
   for (int i = 0; i < PublicWay.activityList.size(); i++) {
    if (null != PublicWay.activityList.get(i)) {
     PublicWay.activityList.get(i).finish();
    }
   }
   System.exit(0);
  }

  return super.onKeyDown(keyCode, event);
 }
 /**
  * 初始化pop.....
  */



 public void Init() {
     // Clears the selection again so the grid built below starts empty.
     Bimp.tempSelectBitmap.clear();
  pop = new PopupWindow(context);
  View view = View.inflate(context, R.layout.item_popupwindows, null);
  ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
  pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
  pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  // A background drawable is set so that, with outside touch enabled, a tap outside the popup
  // dismisses it.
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
  parent.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    pop.dismiss();
    ll_popup.clearAnimation();
   }
  });
  cameraButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    photo();
    pop.dismiss();
    ll_popup.clearAnimation();

   }
  });
  albumButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    Intent intent = new Intent(context, AlbumActivity.class);
    startActivityForResult(intent,TAKE_PICTUR);
    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    pop.dismiss();
       ll_popup.clearAnimation();

   }
  });
  cancelButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    pop.dismiss();
       ll_popup.clearAnimation();
   }
  });
  noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
  grideAdapter = new GridAdapter(context);
  grideAdapter.update();
  noScrollgridview.setAdapter(grideAdapter);
  noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View v, int position,
     long id) {
    // The cell whose index equals the photo count is the add cell and opens the popup. Any other
    // cell opens GalleryActivity for that photo, with "1" as position and the index as ID.
    if (position == Bimp.tempSelectBitmap.size()) {
        Log.i("ddddddd","----------");
     pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    } else {
     Intent intent = new Intent(context,
       GalleryActivity.class);
     intent.putExtra("position", "1");
     intent.putExtra("ID", position);
     startActivity(intent);
    }
   }
  });
 }

 public String getString(String s) {
  if(s==null){
   return ""  ; }
  else {
   for (int i = s.length()-1; i >0; i--) {
    s.charAt(i);
   }
  }
  return  null;
 }

 /**
  * Shows the picked photos from Bimp.tempSelectBitmap, followed by an add cell.
  */
 public class GridAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private int selectedPosition = -1;
  private boolean shape;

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

  public int getCount() {
   // The count is capped at nine: three photos give four cells, the last being the add cell, while
   // nine photos give nine cells and no add cell.
   if (Bimp.tempSelectBitmap.size() == 9) {
    return 9;
   }
   return (Bimp.tempSelectBitmap.size() + 1);
  }

  public Object getItem(int position) {

   return null;
  }

  public long getItemId(int position) {

   return 0;
  }

  public void setSelectedPosition(int position) {
   selectedPosition = position;
  }

  public int getSelectedPosition() {
   return selectedPosition;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
   ViewHolder holder = null;
   if (convertView == null) {
    convertView = inflater.inflate(R.layout.item_published_grida,
      parent, false);
    holder = new ViewHolder();
    holder.image = (ImageView) convertView
      .findViewById(R.id.item_grida_image);
    convertView.setTag(holder);
   } else {
    holder = (ViewHolder) convertView.getTag();
   }
   if (position == Bimp.tempSelectBitmap.size()) {
    holder.image.setImageBitmap(BitmapFactory.decodeResource(
      context.getResources(),
      R.drawable.icon_addpic_unfocused));
    // The add cell sits at the index equal to the photo count. When nine photos are already chosen,
    // that index is 9 and the cell is kept but its image is hidden.
    if (position == 9) {
     holder.image.setVisibility(View.GONE);
    }else{
     holder.image.setVisibility(View.VISIBLE);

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
   * A background thread raises Bimp.max step by step to the current photo count. It posts message
   * 3 at each step and once more at the end, and the handler turns each message into
   * notifyDataSetChanged. Example: max 0 with two photos posts three messages.
   */
  public void loading() {
   new Thread(new Runnable() {
    public void run() {
     while (true) {
      if (Bimp.max == Bimp.tempSelectBitmap.size()) {
       Message message = new Message();
       message.what = 3;
       handler.sendMessage(message);
       break;
      } else {
       Bimp.max += 1;
       Message message = new Message();
       message.what = 3;
       handler.sendMessage(message);
      }
     }
    }
   }).start();
  }
 }

 /**
  * Created with the activity on the main thread, so grid refreshes triggered from the loading
  * thread run there.
  */
 Handler handler = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   switch (msg.what) {
    case 3:
     grideAdapter.notifyDataSetChanged();
     break;
   }
   super.handleMessage(msg);
  }
 };

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
  switch (requestCode) {
   case TAKE_PICTUR:
    Log.i("dsfds","dsfdsdsfsf");
    // A capture is kept only on RESULT_OK and only while fewer than nine photos are picked. The
    // bitmap from the "data" extra is saved under the current time in milliseconds, and that path
    // under FileUtils.SDPATH is what unFinishMethod uploads.
    if (Bimp.tempSelectBitmap.size() < 9 && resultCode == Activity.RESULT_OK) {
     String fileName = String.valueOf(System.currentTimeMillis());
     Bitmap bm = (Bitmap) intent.getExtras().get("data");
     FileUtils.saveBitmap(bm, fileName);

     ImageItem takePhoto = new ImageItem();
     takePhoto.setBitmap(bm);
     takePhoto.setImagePath(FileUtils.SDPATH+fileName+".JPEG");
     Bimp.tempSelectBitmap.add(takePhoto);
     Log.i("Bimp.tempSelectBitmap","Bimp.tempSelectBitmap:"+Bimp.tempSelectBitmap.size());
     Log.i("Bimp.tempSelectBitmap","Bimp.tempSelectBitmap:"
       +Bimp.tempSelectBitmap.get(0).getImagePath());
    }
    break;
   // Result from RepairBalanceActivity: its static fields are read whatever the resultCode, and
   // names and counts are split on commas.
   case 3:
       Log.i("unfin","unfinishaaaaaaaaaaaaaaaaaaaaaaaa");
       pinJieCount = RepairBalanceActivity.PinjieCount;
       ids = RepairBalanceActivity.ids;
       String names=RepairBalanceActivity.names;
       if(pinJieCount!=null&&names!=null){
           String [] names2=names.split(",");

           pinJieCounts =pinJieCount.split(",");
           wuNames=new ArrayList<String>();
           for (int i = 0; i < names2.length; i++) {
               wuNames.add(names2[i]);
           }
           Log.i("pinJieCount","pinJieCount:"+pinJieCount);
           Log.i("ids","ids:"+ids );
           Log.i("ids","wuNames:"+wuNames.get(0) );
           Log.i("ids","pinJieCounts:"+pinJieCounts[0] );

       }
       // wuNames keeps any earlier selection when the new values are null, so the list then shows
       // the previous materials.
       if(wuNames!=null){
           BalanceAdapter balanceAdapter=new BalanceAdapter(wuNames);
           balabceList.setAdapter(balanceAdapter);
       }
       break;
  }

 }
 /**
  * Opens the system camera without an output URI, so the result carries a small bitmap in the
  * "data" extra, which onActivityResult saves.
  */
 public void photo() {
  Intent openCameraIntent = new Intent(
    MediaStore.ACTION_IMAGE_CAPTURE);
  startActivityForResult(openCameraIntent, TAKE_PICTUR);

 }

 @Override
 protected void onPause() {
  Log.i("aaaa", "aaaaaaaaaaaaaonPause");
  super.onPause();

 }

 @Override
 protected void onRestart() {
  // Reruns loading when the user returns from the camera, album or gallery, so the grid shows the
  // updated selection.
  grideAdapter.update();
  Log.i("aaaaaaaaaa", "aaaaaaaaaaaaa");
  super.onRestart();
 }

 @Override
 protected void onStop() {
  Log.i("aaaa", "onStop");
  System.gc();
  super.onStop();

 }

 @Override
 protected void onDestroy() {
  Log.i("aaaa", "onDestroy");
  // Clears the shared photo list so the next screen using Bimp starts empty, then stops the
  // request queue created in onCreate.
  Bimp.tempSelectBitmap.clear();
  Log.i("aa", "aaonDestroy"+Bimp.tempSelectBitmap.size());
  queue.stop();
  super.onDestroy();
 }

}
