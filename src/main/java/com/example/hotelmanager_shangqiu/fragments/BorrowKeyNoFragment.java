/*
 * Lists key-borrow records. On every onStart, and whenever the query button is tapped, it POSTs
 * the typed student name and the stored user id to BORROW_KEY_LIST with NoHttp, parses the JSON
 * array into goBeans and binds it to the ListView through MyAdapter. Tapping a row opens
 * BorrowKeyActivity with that record's id. goBeans is shared between the response callback, the
 * adapter and the item listener, and each successful response replaces it wholesale.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.hotelmanager_shangqiu.activity.BorrowKeyActivity;
import com.example.hotelmanager_shangqiu.info.KeyGoOutBean;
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

/**
 * 借钥匙列表
 */
public class BorrowKeyNoFragment extends Fragment {
    private Context context;
    /**
     * A NoHttp queue is created per view in onCreateView and stopped in onDestroyView.
     */
    private RequestQueue queue;

    private ListView listview;
    private MyAdapter adapter;
    /**
     * Null until the first response parses; the adapter is attached only after a non-null parse,
     * so getCount is not called on the initial null.
     */
    private List<KeyGoOutBean> goBeans;
    private LinearLayout query_student;
    private EditText election_flower_room;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.list_gouout, null);
        listview = (ListView) view.findViewById(R.id.go_listview);
        election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
        query_student = (LinearLayout) view.findViewById(R.id.query_student);

        // Must exist before onStart, which calls getWoring and adds a request to it.
        queue = NoHttp.newRequestQueue();
        adapter = new MyAdapter();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("a", "BorrowKeyNoFragment:::onStart");
        // Refreshes the list each time the fragment becomes visible, for example after returning
        // from BorrowKeyActivity.
        getWoring();
    }
    // 联网获取
    private void getWoring(){
        // An empty field sends an empty stuName.
        String stuName = election_flower_room.getText().toString().trim();
        SharedPreferences user = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        String userId = user.getString("USERID", null);
        Request<String> request = NoHttp.createStringRequest(Urls.BORROW_KEY_LIST, RequestMethod.POST);
        request.add("stuName",stuName);
        request.add("userId",userId);
        // The loading dialog opens in onStart; onSucceed or onFailed closes it, and onFinish
        // closes it again on both paths.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();

                // Replaces the list the adapter reads from, because MyAdapter has no copy of its
                // own.
                goBeans = gson.fromJson(response.get(), new TypeToken<List<KeyGoOutBean>>() {
                }.getType());
                if (goBeans != null) {
                    // Setting the adapter again after each response makes the ListView rebuild its
                    // rows from the new goBeans.
                    listview.setAdapter(adapter);
                }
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

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(context, BorrowKeyActivity.class);
                // The extra key is spelled "keiId", and BorrowKeyActivity must read that exact
                // key; position indexes goBeans directly because the adapter keeps the same order.
                intent.putExtra("keiId",goBeans.get(position).id);
                context.startActivity(intent);

            }
        });

        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联网查询
                getWoring();
            }
        });

    }

    public void initData() {

    }


    /**
     * Caches the four row TextViews in the view's tag so that recycled rows skip the findViewById
     * calls.
     */
    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;

    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return goBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so it changes whenever a response reorders the list.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_go_item, null);
                holder = new ViewHolder();
                holder.vh_tv_type = (TextView) convertView.findViewById(R.id.go_time);
                holder.vh_tv_state = (TextView) convertView.findViewById(R.id.go_con1);
                holder.vh_tv_worker = (TextView) convertView.findViewById(R.id.go_con2);
                holder.vh_tv_time = (TextView) convertView.findViewById(R.id.go_con3);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Field names differ from what they show: type shows keyDate in go_time, state shows
            // bedinfo, worker shows studentName and time shows studentMobile.
            holder.vh_tv_type.setText(goBeans.get(position).keyDate);
            holder.vh_tv_state.setText(goBeans.get(position).bedinfo);
            holder.vh_tv_worker.setText(goBeans.get(position).studentName);
            holder.vh_tv_time.setText(goBeans.get(position).studentMobile);

            return convertView;
        }

    }
}
