/*
 * Shows a student's dormitory sanitation scores, with a picker that narrows the query to one check
 * batch. onCreate makes one NoHttp queue and sends three GET requests on it. Request 1 fills the
 * dormitory label from the student record, request 4 loads the batch list, and request 0 loads the
 * scores. The batch list is kept twice, as beans in beackBean and as names in checkBeachList, in
 * the same order. Picking a name in the dialog stores that batch's id, and the query button then
 * re-runs the score request with it. Each score row nests a star-rated item list and an image
 * grid, each with its own adapter.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SanitationChackActivtiy extends Activity {

    private LinearLayout title_back;
    private TextView title_text;
    private RequestQueue queue;
    private Context context;
    private TextView election_ids_query, election_flower_room,sushe_name;
    private ListView elsetion_list;
    private List<SanitationCheckBean> checkBeans ;
    private List<CheckBeackBean> beackBean;
    /**
     * Filled in the same order as beackBean, so an index into this list also indexes beackBean;
     * created up front so the dialog can bind to it before any batch has arrived.
     */
    private List<String> checkBeachList = new ArrayList<>();
    private String beackid;
    private AlertDialog beachDialog;
    /**
     * Null until a batch is picked in the dialog, so the first score request in onCreate goes out
     * without a chosen batch id.
     */
    private String checkBeachId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sanitation_check_activtiy);
        context=this;
        // The queue must exist before any of the request methods below run, because every request
        // is added to it.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initLIstener();
        // The three requests are only queued here, so their callbacks may arrive in any order.
        getNowMessage();
        getBeachWorking();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling pending requests stops their callbacks from updating views or showing dialogs
        // for an activity that is already gone; stop then ends the queue's work.
        queue.cancelAll();
        queue.stop();
    }

    private void initTitle() {
        title_text.setText("卫生成绩查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        election_ids_query = (TextView) findViewById(R.id.election_ids_query);
        sushe_name = (TextView) findViewById(R.id.sushe_name);
        election_flower_room = (TextView) findViewById(R.id.election_flower_room);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

    }

    private void initLIstener() {
        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checkBeachId, set by the dialog, reaches the request; the label text stored
                // in beackid is not read by initData.
                beackid=election_flower_room.getText().toString().trim();
                // Re-sends the score request, which builds a fresh adapter and replaces the rows
                // shown before.
                initData();
            }
        });
        election_flower_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the dialog before request 4 has answered shows an empty list, because it
                // binds to checkBeachList as it stands at that moment.
                beachPOP();
            }
        });

    }


    private void getBeachWorking() {

        // 请求request对象，请求的url，和get请求标示符
        Request<String> beachRequest = NoHttp.createStringRequest(Urls.GET_BESCH, RequestMethod.GET);
        //通过队列添加请求，第一个参数表示这个请求自己取一个id，第二个参数为请求的request，第三个参数是相应的监听
        queue.add(4, beachRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                //json字符串转换为type类型数据
                Type type = new TypeToken<List<CheckBeackBean>>() {
                }.getType();
                //获取请求回来的json字符串并解析
                beackBean = gson.fromJson(response.get(), type);


                // Each successful response appends to checkBeachList without clearing it, which
                // matches getBeachWorking being called once, from onCreate.
                for (int i = 0; i < beackBean.size(); i++) {

                    checkBeachList.add(beackBean.get(i).name);

                }


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                //网络访问失败执行的方法
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * Builds a new dialog on each tap from the ban_ji_list layout and lists the batch names in the
     * platform's one-line list item.
     */
    protected void beachPOP() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
        final View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        customizeDialog.setView(dialogView);
        ListView pop_ban_ji_liste = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList);
        pop_ban_ji_liste.setAdapter(arrayAdapter);

        pop_ban_ji_liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes beackBean directly, which holds only because
                // checkBeachList was built from beackBean in the same order.
                election_flower_room.setText(beackBean.get(position).name);

                checkBeachId = beackBean.get(position).id;
                Log.i("beack", "beackId:" + checkBeachId);
                // beachDialog is assigned further down, before show, so it is set by the time any
                // item can be clicked.
                beachDialog.dismiss();
            }
        });
        beachDialog = customizeDialog.create();
        beachDialog.show();
    }
    private void getNowMessage() {
        //取到当前用户的xuehao
        String studentXuehao = SpUtils.getSp(context, "studentxuehao");
        Log.i("studentXuehao:",studentXuehao);
        // The student number stored under studentxuehao goes into the URL as the s_id query
        // parameter; the score request uses the separate USERID value instead.
        String studentUrl=Urls.STUDENT_MESSAGE+"?s_id="+studentXuehao;
        Log.i("studentUrl:","studentUrl:"+studentUrl);
        Request<String> studentRequest = NoHttp.createStringRequest(studentUrl,RequestMethod.GET);
        queue.add(1,studentRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson=new Gson();
                StudentMessageBean studentMessageBean = gson.fromJson( response.get(), StudentMessageBean.class);//解析取回来的数据
                // Gson yields null for an empty body, so the label is left unchanged in that case.
                if(studentMessageBean!=null){
                    sushe_name.setText(studentMessageBean.bedinformation);//显示当前用户信息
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


    /**
     * Called once from onCreate and again from the query button; each call queues a new request
     * under id 0 with its own progress dialog.
     */
    private void initData() {
        String userId = SpUtils.getSp(context, "USERID");
        String url=Urls.SANITTION_CHECKt;
        Log.i("sanitation","sanitationUrl:"+url);
        Request<String> sanitionRequest = NoHttp.createStringRequest(url, RequestMethod.GET);
        // studentId and batchId are sent as request parameters rather than being written into the
        // URL by hand.
        sanitionRequest.add("studentId",userId);
        sanitionRequest.add("batchId",checkBeachId);

        Log.i("sanitation","userId:"+userId);
        Log.i("sanitation","checkBeachId:"+checkBeachId);

        queue.add(0,sanitionRequest, new OnResponseListener<String>() {
            // Each listener instance owns its dialog, so overlapping queries do not share or
            // dismiss each other's dialog.
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询.....");
                dialog.show();

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // onFinish dismisses again after success or failure, so the dialog closes whatever
                // the outcome.
                dialog.dismiss();
                Gson gson=new Gson();
                Type type = new TypeToken<List<SanitationCheckBean>>(){}.getType();
                // The parsed list is kept in checkBeans because MyCheckAdapter reads rows from
                // that field and not from the list passed to it.
                checkBeans = gson.fromJson(response.get(), type);
                MyCheckAdapter adapter=new MyCheckAdapter(checkBeans);
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtils.toast(context,"联网失败");

            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }

        });


    }



    /**
     * Inner class, so it uses the activity's context and its checkBeans field.
     */
    class MyCheckAdapter extends DefaultListBaseAdapter{

        public MyCheckAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the views only for a new row; a recycled row brings its holder
            // back through the view tag.
            if (convertView == null) {
                convertView =View.inflate(context, R.layout.sanitation_check_item,null);
                holder=new ViewHolder();
                holder.batchCodeText = (TextView) convertView.findViewById(R.id.text2);
                holder.checkDateText = (TextView) convertView.findViewById(R.id.text3);
                holder.gradeText = (TextView) convertView.findViewById(R.id.text4);
                holder.remarksText = (TextView) convertView.findViewById(R.id.text5);
                holder.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                holder.myListview = (MyListView) convertView.findViewById(R.id.elsetion_list);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            SanitationCheckBean sanitationcheckBean = checkBeans.get(position);
            holder.batchCodeText.setText(sanitationcheckBean.batchCode);
            holder.checkDateText.setText(sanitationcheckBean.checkDate);
            holder.gradeText.setText(sanitationcheckBean.grade+"");
            holder.remarksText.setText(sanitationcheckBean.remarks);

            // Each bind makes new nested adapters from the row's itemPoint and newImageUrl lists,
            // so a recycled row never shows another record's items or images.
            MyAdapter myAdapter = new MyAdapter(sanitationcheckBean.itemPoint);
            holder.myListview.setAdapter(myAdapter);

            MyGridAdapter gridAdapter=new MyGridAdapter(sanitationcheckBean.newImageUrl);
            holder.myGridview.setAdapter(gridAdapter);
            return convertView;
        }
    }


      class MyAdapter extends DefaultListBaseAdapter{
          public MyAdapter(List list) {
              super(list);
          }

          @Override
          public View getView(int position, View convertView, ViewGroup parent) {
              ViewH holder;
              if(convertView==null){
                  convertView= View.inflate(context, R.layout.sanitation_check_hostory_jilu_listview,null);

                  holder=new ViewH();
                  holder.nameText = (TextView) convertView.findViewById(R.id.text1);
                  holder.rating = (RatingBar) convertView.findViewById(R.id.floor_rating_bar);

                  convertView.setTag(holder);
              }else{
                  holder = (ViewH) convertView.getTag();
              }

              // data is the itemPoint list of one score record, given to the constructor in
              // MyCheckAdapter.getView.
              SanitationCheckBean.Itempoint itempoint = (SanitationCheckBean.Itempoint) data.get(position);

              // total and point arrive as strings and must parse as numbers. The maximum is split
              // into five star steps: total 20 gives starStep 4, so point 12 shows 3 stars.
              int total = Integer.parseInt(itempoint.total);
              float starStep = total / 5f;

              holder.nameText.setText(itempoint.name);

              float point= Float.parseFloat(itempoint.point);

              holder.rating.setRating(point/starStep);
              return convertView;
          }

          class  ViewH{

              private TextView nameText;

              private RatingBar rating;
          }

      }


/**
 * Shows one row's check photos in a grid, one image cell per newImageUrl entry.
 */
class MyGridAdapter extends DefaultListBaseAdapter{

    public MyGridAdapter(List list) {
        super(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHh holder;
        if(convertView==null){
            convertView=View.inflate(context,R.layout.sanitstion_check_history_image_listview,null);
            holder=new ViewHh();
            holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
            convertView.setTag(holder);
        }else{
            holder= (ViewHh) convertView.getTag();
        }

        SanitationCheckBean.Newimageurl newImageUrl = (SanitationCheckBean.Newimageurl) data.get(position);
        //图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.i_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.i_error) // resource or drawable
                .cacheInMemory(true) //缓存至内存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        // Loading runs in the image library, which sets the image on the recycled ImageView once
        // the bitmap is ready.
        ImageLoader.getInstance().displayImage(newImageUrl.imgUrl, holder.imagee, options);
        return convertView;
    }
    class ViewHh{
        private ImageView imagee;

    }
}



    class ViewHolder{
        TextView text1;
        TextView batchCodeText;
        TextView checkDateText;
        TextView gradeText;
        TextView remarksText;
        MyListView myListview;
        MyGridView myGridview;
    }
}
