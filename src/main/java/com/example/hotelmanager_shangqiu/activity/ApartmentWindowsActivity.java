/*
 * Shows an apartment overview screen. One request fetches a list of area summaries, and the first
 * summary fills the header counters and supplies the building rows of the list. A search box sends
 * the typed text to a separate lookup endpoint; when that reports a building match, the summary
 * request is sent again with the text as buildName. Tapping a row opens the floor screen with that
 * row's buildId. The queue, the last search text and the loaded summary are fields shared by the
 * callbacks, so the list and the row click both depend on gyWindQu having been loaded.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.GyWindQu;
import com.example.hotelmanager_shangqiu.info.MohuQueryBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class ApartmentWindowsActivity extends BaseActivity{
    //视窗区域管理页面
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private EditText election_flower_room;//查询内容输入框
    private LinearLayout election_ids_query;//查询按钮
    private RequestQueue queue;
    private String userid;
    /**
     * Whole parsed response of the last summary request; only its first element is used.
     */
    private List<GyWindQu> GyWindQulist;
    private TextView tv_quyu;//视窗区域
    private TextView tv_yx_count;//意向数
    private TextView tv_dong;//楼栋数
    private TextView tv_stu_count;//床位人数
    private TextView tv_yi_room;//已入住数
    private TextView tv_no_room;//未入住数
    /**
     * Last text from the search box. getdata sends it as buildName, so it is unset until a search
     * runs and is reused by every later reload.
     */
    private  String buildName;
    /**
     * First entry of the latest non-empty response. Both the adapter and the row click read its
     * listLy, so row positions and click positions index the same list.
     */
    private  GyWindQu gyWindQu;

    @Override
    public void initUI() {
        // The layout must be set here before initView looks up views. The single queue created
        // here carries both the summary and the search requests and is stopped in onDestroy.
        setContentView(R.layout.activity_apartmentwindows);
        //1.创建队列
        queue = NoHttp.newRequestQueue();
        // User id from shared preferences, sent with each summary request.
        userid = SpUtils.getSp(context, "USERID");
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);

        tv_quyu=(TextView)findViewById(R.id.tv_quyu);
        tv_yx_count=(TextView)findViewById(R.id.tv_yx_count);
        tv_dong=(TextView)findViewById(R.id.tv_dong);
        tv_stu_count=(TextView)findViewById(R.id.tv_stu_count);
        tv_yi_room=(TextView)findViewById(R.id.tv_yi_room);
        tv_no_room=(TextView)findViewById(R.id.tv_no_room);
        election_flower_room=(EditText)findViewById(R.id.election_flower_room);
        election_ids_query=(LinearLayout)findViewById(R.id.election_ids_query);
    }

    @Override
    public void initTitle() {
        title_text.setText("公寓视窗");

        //返回键
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Also reached from a successful building search, which reloads with the new buildName.
        getdata();
    }

    private void getdata() {
        // 2.创建request
        Request<String> request = NoHttp.createStringRequest(Urls.GY_LOUY, RequestMethod.POST);
        // 3.添加请求参数
        request.add("userId", userid);
        request.add("buildName", buildName);

        // what 1 tags the summary request; each request has its own listener, so the code is never
        // checked.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The whole body is parsed as a JSON array of summaries.
                GyWindQulist=gson.fromJson(response.get(), new TypeToken<List<GyWindQu>>() {}.getType());
                // An empty array leaves the header and the list as they were. For example, a
                // search whose reload returns [] keeps the previous rows on screen.
                if(GyWindQulist.size()==0){
                    return;
                }
                // Only the first summary drives the header and the list.
                gyWindQu=GyWindQulist.get(0);
                tv_quyu.setText(gyWindQu.areaName);
                tv_yx_count.setText(gyWindQu.yxCount);
                tv_dong.setText(gyWindQu.lyCount);
                tv_stu_count.setText(gyWindQu.cwCount);
                tv_yi_room.setText(gyWindQu.stuYrzCount);
                tv_no_room.setText(gyWindQu.stuWrzCount);

                // A fresh adapter is set on every success so the ListView redraws from the newly
                // assigned gyWindQu.
                Myadapter myadapter=new Myadapter();
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The loading dialog is closed by onFinish, which follows this callback.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Runs after either success or failure, so the dialog also closes when the request
                // fails.
                LoadDialog.dismiss(context);
            }
        });
    }
    @Override
    public void initListener() {

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                // position indexes the same listLy the adapter drew, so the tapped row's buildId
                // is the one passed on.
                GyWindQu.Listly listly=gyWindQu.listLy.get(position);

                Intent intent=new Intent();
                intent.setClass(context,LouCengApartmentWindowsActivity.class);

                intent.putExtra("buildId",listly.buildId);

                startActivity(intent);
            }
        });
        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuerryLouyu();
            }
        });
    }
    private void QuerryLouyu() {
        // The text is trimmed, so input of only spaces counts as empty and shows the toast instead
        // of sending a request.
        buildName = election_flower_room.getText().toString().trim();
        if (TextUtils.isEmpty(buildName)) {
            ToastUtils.toast(context, "查询内容不能为空");
        } else {
            // 请求服务器
            // 2.创建request
            Request<String> request = NoHttp.createStringRequest(Urls.GY_MOHU_QUEER, RequestMethod.POST);
            // 3.添加请求参数
            request.add("judgmentName", buildName);
           // what 2 tags the lookup request, which shows no loading dialog.
           queue.add(2, request, new OnResponseListener<String>() {
               @Override
               public void onStart(int what) {

               }

               @Override
               public void onSucceed(int what, Response<String> response) {
                   Log.i("查询内容onSucceed", String.valueOf(response.get()));

                   // A null body is skipped without any message.
                   if(response.get()!=null){
                       Gson gson = new Gson();
                       MohuQueryBean mohuQueryBean = gson.fromJson(response.get(), MohuQueryBean.class);

                       // Only errorCode "0" together with type "楼宇" counts as a building hit and
                       // reloads through initData with buildName. Every other combination,
                       // including a room match, shows the no-data toast.
                       if("0".equals(mohuQueryBean.errorCode)&&"楼宇".equals(mohuQueryBean.type)) {
                           initData();
                       }else if("1".equals(mohuQueryBean.errorCode)&&"房间".equals(mohuQueryBean.type)) {
                           ToastUtils.toast(context, "没有数据");
                       }else {
                           ToastUtils.toast(context, "没有数据");
                       }
                   }

               }

               @Override
               public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                   ToastUtils.toast(context,"联网失败");
               }

               @Override
               public void onFinish(int what) {

               }
           });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a queue that initUI never created. Stopping the queue ends its
        // dispatching once the screen is gone.
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * Draws one row per entry of gyWindQu.listLy. It is only constructed in onSucceed after
     * gyWindQu is assigned, so getCount has a list to read.
     */
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return gyWindQu.listLy.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry; the click handler looks the entry up in
            // listLy itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. Its child lookups are
            // cached in the tag so reused rows skip findViewById.
            if (convertView==null){
                convertView= View.inflate(context, R.layout.list_item_apartment,null);
                holder=new ViewHolder();
                holder.tv_louyu=(TextView) convertView.findViewById(R.id.tv_louyu);
                holder.tv_class_count=(TextView) convertView.findViewById(R.id.tv_class_count);
                holder.tv_stu_count=(TextView) convertView.findViewById(R.id.tv_stu_count);
                holder.tv_yi_room=(TextView) convertView.findViewById(R.id.tv_yi_room);
                holder.tv_no_room=(TextView) convertView.findViewById(R.id.tv_no_room);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            GyWindQu.Listly listly=gyWindQu.listLy.get(position);
            holder.tv_louyu.setText(listly.buildName);
            holder.tv_class_count.setText(listly.lyXyxCount);
            holder.tv_stu_count.setText(listly.lyXcwCount);
            holder.tv_yi_room.setText(listly.lyXyrzCount);
            holder.tv_no_room.setText(listly.lyXwrzCount);

            return convertView;
        }
        class ViewHolder
        {
            public TextView tv_louyu;
            public TextView tv_class_count;
            public TextView tv_stu_count;
            public TextView tv_yi_room;
            public TextView tv_no_room;



        }
    }
}
