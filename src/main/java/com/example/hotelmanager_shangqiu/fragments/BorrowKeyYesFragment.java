/*
 * Shows a list of key records fetched from the server and opens a detail screen for the tapped
 * one. getWoring POSTs the trimmed search text as stuName with the stored user id. It parses the
 * reply into comeBeans2 and attaches MyAdapter, which reads that field for its rows. It runs in
 * onStart, so the list reloads each time the fragment starts, and again on each tap of the query
 * button; a tapped row passes that record's id to BorrowKeyGuiHaiActivity.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.BorrowKeyGuiHaiActivity;
import com.example.hotelmanager_shangqiu.info.ComeBean;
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

public class BorrowKeyYesFragment extends Fragment{



    private Context context;

    private RequestQueue queue;

    private LinearLayout query_student;
    private ListView listview;

    private MyAdapter adapter ;
    /**
     * Null until the first successful reply; the adapter is set on the list only after this is
     * assigned, and each reply replaces it.
     */
    private List<ComeBean> comeBeans2;
    private EditText election_flower_room;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.list_gouout, null);
        listview = (ListView) view.findViewById(R.id.go_listview);
        election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
        query_student = (LinearLayout) view.findViewById(R.id.query_student);
        // One NoHttp queue per created view, cancelled and stopped in onDestroyView.
        queue = NoHttp.newRequestQueue();
        adapter = new MyAdapter();
        initData();
        initListener();
        return view;


    }

    @Override
    public void onDestroyView() {
        // Cancels queued and running requests before stopping the queue's threads.
        queue.cancelAll();
        queue.stop();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list whenever the fragment starts again, e.g. after
        // returning from BorrowKeyGuiHaiActivity.
        getWoring();
    }

    /**
     * 请求列表
     */
    private void getWoring() {
        // An empty search box still sends the request, with stuName as an empty string.
        String unit = election_flower_room.getText().toString().trim();
        SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        // Null when no user id was stored.
        String userId = sp.getString("USERID",null);
        String stateURL = Urls.BORROW_GUIHUAN_LIST;
        Log.i("borrowList","borrowUrl:" + stateURL);

        Request<String> stringRequest = NoHttp.createStringRequest(stateURL, RequestMethod.POST);
        stringRequest.add("stuName",unit);
        stringRequest.add("userId",userId);
        // what 0 tags this request; none of the callbacks look at it.
        queue.add(0,stringRequest, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                        // The loading dialog is shown when the request starts and dismissed in
                        // onSucceed or onFailed and again in onFinish, which follows either
                        // outcome.
                        LoadDialog.show(context);
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        LoadDialog.dismiss(context);
                        Gson gson = new Gson();
                        comeBeans2 = gson.fromJson(response.get(),new TypeToken<List<ComeBean>>(){}.getType());

                        // MyAdapter reads comeBeans2 directly, so it always sees the latest list.
                        // It is attached, and the list redrawn, after every result, even an empty one.
                        if (comeBeans2.size()>0){

                            Log.i("comeBee","comeBena:" + comeBeans2.size());
                        }
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        ToastUtils.toast(context,"联网失败");
                        LoadDialog.dismiss(context);
                    }

                    @Override
                    public void onFinish(int what) {
                        LoadDialog.dismiss(context);
                    }
                });
    }


    private void initListener() {

        /**
         * listview的点击事件
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes comeBeans2 directly because the list has no header rows and
                // getItem uses the same index.
                Intent intent = new Intent();
                intent.setClass(context,BorrowKeyGuiHaiActivity.class);
                // The extra key is "keiId" exactly as spelled, so the opened activity must read it
                // under that name.
                intent.putExtra("keiId",comeBeans2.get(position).id);
                context.startActivity(intent);

            }
        });

        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWoring();
            }
        });


    }


    public void initData(){

    }

    /**
     * Reads comeBeans2 on every call instead of keeping its own copy, so the count and rows follow
     * the newest list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return  comeBeans2.size();
        }

        @Override
        public Object getItem(int position) {
            return comeBeans2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change meaning whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused: a row is inflated and its four TextViews cached in a
            // ViewHolder tag only when convertView is null.
            ViewHolder holder = null;

            if(convertView == null){
                convertView = View.inflate(context, R.layout.list_go_item,null);

                holder = new ViewHolder();

                holder.vh_tv_type = (TextView)convertView.findViewById(R.id.go_time);
                holder.vh_tv_state = (TextView)convertView.findViewById(R.id.go_con1);
                holder.vh_tv_worker = (TextView)convertView.findViewById(R.id.go_con2);
                holder.vh_tv_time = (TextView)convertView.findViewById(R.id.go_con3);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Every call rewrites all four texts, so a reused row never shows the previous record;
            // go_time gets keyDate, go_con1 the bed information, go_con2 the student name, go_con3
            // the mobile number.
            holder.vh_tv_type.setText(comeBeans2.get(position).keyDate);
            holder.vh_tv_state.setText(comeBeans2.get(position).bedinformation);
            holder.vh_tv_worker.setText(comeBeans2.get(position).studentName);
            holder.vh_tv_time.setText(comeBeans2.get(position).studentMobile);

            return convertView;
        }
    }

    /**
     * Caches a row's TextViews; getView fills only the four vh_tv_ fields.
     */
    public class ViewHolder{

        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
        private TextView come_sype;

        LinearLayout ll_come_ground;
        View come_vi;
    }

}
