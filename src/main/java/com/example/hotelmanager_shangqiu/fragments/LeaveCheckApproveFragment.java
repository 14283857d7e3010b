/*
 * Lists leave requests that the server returns for the state value 已通过. When the view is created,
 * the fragment opens a request queue and posts that state to the leave-check endpoint. The JSON
 * reply is parsed into LeaveCheckApproveBean rows and shown through Myadapter. The queue lives
 * only as long as the view: onDestroyView cancels pending requests, stops the queue and clears the
 * field.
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
import com.example.hotelmanager_shangqiu.info.LeaveCheckApproveBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class LeaveCheckApproveFragment extends Fragment {
    private List<LeaveCheckApproveBean> weiBeans;
    private ListView elsetion_list;
    private Context context;
    private RequestQueue queue;

    private List<String> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // The queue is created per view rather than in onCreate, matching its teardown in
        // onDestroyView, so each recreated view gets a fresh queue.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;

    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            // Pending requests are cancelled before the queue stops, and nulling the field makes
            // the null check skip this block until a new view creates another queue.
            queue.cancelAll();
            queue.stop();
            queue = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        getWorking();

    }

    private void getWorking() {

        String leave_approveURL = Urls.LEAVE_CHECK_LIST;

        Log.i("leave_chech","leave_approveURL:"+leave_approveURL);

        final Request<String> request = NoHttp.createStringRequest(leave_approveURL, RequestMethod.POST);

        // Only requests in this state are fetched, and the adapter labels every row as approved
        // without reading a state field.
        request.add("state","已通过");

        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Gson gson = new Gson();
                // The reply body is a JSON array string; Gson maps it to the bean list, which
                // backs the adapter and which getView reads back by index.
                weiBeans = gson.fromJson(response.get(), new TypeToken<List<LeaveCheckApproveBean>>() {
                }.getType());
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);

            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                // On failure only a toast is shown and no adapter is set, so the list stays empty.
                ToastUtils.toast(context, "联网失败");

            }

            @Override
            public void onFinish(int i) {

            }


        });

    }

    class Myadapter extends DefaultListBaseAdapter {
        /**
         * Scratch fields overwritten on every getView call; they hold only the row currently being
         * bound.
         */
        private LeaveCheckApproveBean bean;
        private int number;

        public Myadapter(List dataSourceList) {
            super(dataSourceList);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // The row is inflated and its views looked up only when there is no recycled view;
            // otherwise the holder comes from the tag.
            if (view == null) {


                view = View.inflate(context, R.layout.list_item_application_for_leave, null);
                holder = new ViewHolder();
                holder.text_name = (TextView) view.findViewById(R.id.text1);
                holder.text_leave_date = (TextView) view.findViewById(R.id.text2);
                holder.text_sid = (TextView) view.findViewById(R.id.text3);
                holder.text_class = (TextView) view.findViewById(R.id.text4);
                holder.text_start = (TextView) view.findViewById(R.id.text5);
                holder.text_reason = (TextView) view.findViewById(R.id.text6);

                holder.text_end = (TextView) view.findViewById(R.id.text_end);
                holder.text_qj_day = (TextView) view.findViewById(R.id.text_qj_day);
                holder.text_state = (TextView) view.findViewById(R.id.text_state);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            number = i;
            bean = weiBeans.get(number);
            holder.text_name.setText("姓名：" + bean.studentName);


            // leaveDate fills both text_leave_date and text_start, and endDate goes to text_end.
            holder.text_leave_date.setText(bean.leaveDate);
            holder.text_sid.setText(bean.sId);
            holder.text_class.setText(bean.class_name);

            // Shows the day count, two spaces, then the unit; for example, fordays 3 gives "3  天".
            holder.text_qj_day.setText(bean.fordays + "  " + "天");
            holder.text_start.setText(bean.leaveDate);
            holder.text_end.setText(bean.endDate);
            holder.text_reason.setText("请假事由：" + bean.reason);

            // A fixed approved label in green is set on every bind, whatever the bean contains.
            holder.text_state.setText("已批准");
            holder.text_state.setTextColor(Color.parseColor("#17C295"));

            return view;
        }

    }

    /**
     * Declared on the fragment rather than inside Myadapter; each inflated row keeps one in its
     * tag.
     */
    class ViewHolder {
        TextView text_name;
        TextView text_leave_date;
        TextView text_sid;
        TextView text_class;
        TextView text_start;
        TextView text_reason;
        TextView text_end;
        TextView text_qj_day;
        TextView text_state;
    }
}
