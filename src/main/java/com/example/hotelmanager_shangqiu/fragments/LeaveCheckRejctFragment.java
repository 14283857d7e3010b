/*
 * Lists leave requests in state 已驳回 for viewing only; the rows have no actions. onCreateView
 * inflates the layout, creates a NoHttp queue and posts to the same LEAVE_CHECK_LIST endpoint as
 * the pending list, but with a different state value. Gson parses the reply into weiBeans, and
 * Myadapter binds that list row by row, giving every row a fixed 已驳回 label in one colour.
 * onDestroyView stops the queue if onCreateView created it.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.LeaveCheckRejectBean;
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

public class LeaveCheckRejctFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private RequestQueue queue;
    /**
     * Replaced with each parsed reply. getView indexes into this list, so it must match the list
     * given to the current adapter.
     */
    private List<LeaveCheckRejectBean> weiBeans;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_reject_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        // The queue must exist before initData, because getWorking adds its request to it at once.
        queue = NoHttp.newRequestQueue();
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onCreateView reached the point where the
        // queue is created.
        if (queue != null) {
            queue.stop();
        }
    }


    private  void initData(){
        getWorking();
    }

    private void getWorking(){
        String  url = Urls.LEAVE_CHECK_LIST;
        Log.i("leave_chech", "leave_rejectURL" + ":" +url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The only difference from the pending-list request is this state value; the URL and the
        // what value 0 are the same.
        request.add("state", "已驳回");
        queue.add(0,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body must be a JSON array of LeaveCheckRejectBean objects. Each load builds
                // a new adapter, replacing the previous one.
                weiBeans  = gson.fromJson(response.get(),new TypeToken<List<LeaveCheckRejectBean>>(){}.getType());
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
     * getView reads rows from weiBeans, which is the same list handed to DefaultListBaseAdapter in
     * getWorking.
     */
    class Myadapter   extends DefaultListBaseAdapter {
        private LeaveCheckRejectBean bean;
        private  int number;
        public  Myadapter(List list){
            super(list);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Looks up the views only when a row is first inflated; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView ==null){
                convertView = View.inflate(context, R.layout.list_item_application_for_leave,null);
                holder = new ViewHolder();
                holder.text_name =  (TextView) convertView.findViewById(R.id.text1);//name
                holder.text_leave_date =  (TextView) convertView.findViewById(R.id.text2);//--请假时间
                holder.text_sid =  (TextView) convertView.findViewById(R.id.text3);//--编号
                holder.text_class =  (TextView) convertView.findViewById(R.id.text4);//--班级
                holder.text_qj_day =  (TextView) convertView.findViewById(R.id.text_qj_day);//--请假天数

                holder.text_start =  (TextView) convertView.findViewById(R.id.text5);//--开始时间
                holder.text_end =  (TextView) convertView.findViewById(R.id.text_end);//--结束时间
                holder.text_reason =  (TextView) convertView.findViewById(R.id.text6);//--请假原因
                holder.text_state = (TextView) convertView.findViewById(R.id.text_state);//状态
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            number = position;
            // bean and number are instance fields, rewritten on each bind, so they only hold the
            // last row drawn.
            bean = weiBeans.get(position);

            holder.text_name.setText("姓名"+"："+ bean.studentName);
            holder.text_leave_date.setText(bean.leaveDate);
            holder.text_sid.setText(bean.sId);
            holder.text_class.setText( bean.class_name);
            // A fordays value of 2 shows as "2  天".
            holder.text_qj_day.setText(bean.fordays + "  天");//-----天数

            // The start field uses leaveDate, the same value also shown in text_leave_date.
            holder.text_start.setText(bean.leaveDate);
            holder.text_end.setText(bean.endDate);
            holder.text_reason.setText("请假事由："+bean.reason);
            // The state text and colour are fixed for every row rather than read from the bean,
            // because this list only loads rejected requests.
            holder.text_state.setText("已驳回");
            holder.text_state.setTextColor(Color.parseColor("#17C295"));

            return convertView;
        }



    }

    /**
     * Caches one row's views in its tag; the fields differ from the pending list's holder because
     * the layout is different.
     */
    class ViewHolder{
        TextView text_name;//==name
        TextView text_leave_date;// ---请假时间
        TextView text_sid;// ----编号
        TextView text_class;//----班级

        TextView text_start;//-----开始时间
        TextView text_end;//-----结束时间
        TextView text_qj_day;//------请假天数
        TextView text_reason;//-----请假事由
        TextView text_state;//--请假状态
    }



}
