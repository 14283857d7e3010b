/*
 * Lists violation records filtered by the student name typed in the search box, and opens
 * BreakDelayActivity for a tapped record. onStart calls initData, which POSTs the trimmed name as
 * stuName, parses the reply into weiBeans and sets a new Myadapter on the list. It then calls
 * initListener, which makes the query button rerun initData and makes a row tap pass that record's
 * id as "delayId". Every row shows the fixed state text "尚未处理". The NoHttp queue is created with
 * the view and stopped in onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.BreakDelayActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.BreakDelayWeiBean;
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

public class BreakDealFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private LinearLayout query_student;
    private EditText election_flower_room;
    private RequestQueue queue;
    /**
     * Replaced on every successful reply; row binding and item clicks both index into this field,
     * which holds the same list just given to the new Myadapter.
     */
    private List<BreakDelayWeiBean> weiBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.break_deal_fragment,null);
        elsetion_list = (ListView)view.findViewById(R.id.elsetion_list);
        query_student = (LinearLayout) view.findViewById(R.id.query_student);
        election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
        // Created here but first used in onStart, which runs after onCreateView.
        queue = NoHttp.newRequestQueue();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        queue.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("onStart","onStart:");
        // Both run on every start: the list reloads, and the listeners are set again, replacing
        // the previous ones since each view holds a single listener of each kind.
        initData();
        initListener();
    }

    private void initListener() {

        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                intent.setClass(context,BreakDelayActivity.class);
                // position indexes weiBeans directly since the list has no header rows; the opened
                // activity reads the id under "delayId".
                intent.putExtra("delayId",weiBeans.get(position).id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {

        String stuName = election_flower_room.getText().toString().trim();
        String delayURL = Urls.WEI_DEYLAY;
        Log.i("weichul","weichulURL:" + delayURL);

        // Only stuName is sent; no user id goes with this request.
        Request<String> stringRequest = NoHttp.createStringRequest(delayURL,RequestMethod.POST);
        stringRequest.add("stuName",stuName);

        Log.i("stuName","stuName:" + stuName);
        // The loading dialog is shown on start and dismissed in onSucceed or onFailed and again in
        // onFinish.
        queue.add(0,stringRequest,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                weiBeans = gson.fromJson(response.get(),new TypeToken<List<BreakDelayWeiBean>>(){}.getType());

                // A new adapter is built for every reply instead of updating the old one, so
                // setAdapter redraws the whole list.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Inflates break_deal_fragment_listview rows and caches their TextViews in a ViewHolder tag;
     * the list reaches the base adapter through the constructor.
     */
    class Myadapter extends DefaultListBaseAdapter{

        /**
         * Set to the position being bound and used at once to index weiBeans; it carries no
         * meaning between calls.
         */
        private int number ;

        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null){
                convertView = View.inflate(context, R.layout.break_deal_fragment_listview, null);
                holder = new ViewHolder();

                holder.nameText = (TextView) convertView.findViewById(R.id.text1);
                holder.studentIdText = (TextView) convertView.findViewById(R.id.text2);
                holder.peccancyText = (TextView) convertView.findViewById(R.id.text3);
                holder.dateText = (TextView) convertView.findViewById(R.id.text4);
                holder.stateText = (TextView) convertView.findViewById(R.id.text5);
                holder.text6 = (TextView) convertView.findViewById(R.id.text6);


                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            number = position;
            // Each call rewrites the texts, so a reused row shows only the current record.
            BreakDelayWeiBean weiBean = weiBeans.get(number);
            holder.nameText.setText(weiBean.studentName);
            // The student number gets a label, e.g. sId "1001" is shown as "学号：1001".
            holder.studentIdText.setText("学号：" +weiBean.sId);
            holder.peccancyText.setText(weiBean.peccancyName);
            holder.dateText.setText(weiBean.createDate);
            // The state is the same fixed string for every row, not read from the bean.
            holder.stateText.setText("尚未处理");

            return convertView;
        }
    }

    /**
     * Holds a row's views; getView writes text only into the first five TextViews.
     */
    class ViewHolder{

        TextView nameText;
        TextView studentIdText;
        TextView peccancyText;
        TextView dateText;
        TextView stateText;
        TextView text6;
        LinearLayout ll_leave1;
    }
}
