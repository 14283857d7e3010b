/*
 * Lists the current user's room-selection applications in the approved state, fetched by POST each
 * time the view is created. The request queue is made in onCreateView and is cancelled and stopped
 * in onDestroyView, so every new view starts its own queue. A loading dialog shows when the
 * request starts and is dismissed on success, on failure and on finish. A reply that does not
 * parse as a JSON array of SelecctRoomCheckBean shows a toast and sets no adapter. Myadapter binds
 * each bean to a row through ViewHolder.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SelecctRoomCheckBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 选宿申请-已批准
 */

public class SelectRoomCheckAgreeFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private List<SelecctRoomCheckBean> weiBeans;
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // Creates one queue per view, matching onDestroyView, where it is cancelled and stopped; a
        // recreated view gets a new queue.
        queue = NoHttp.newRequestQueue();

        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            // Cancels any pending request before stopping the queue.
            queue.cancelAll();
            queue.stop();
        }
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {
        // The user id saved under "USERID" limits the list to that user's applications.
        String userId = SpUtils.getSp(context, "USERID");
        String head_approveURL= Urls.SELECT_ROOM_CHECK_LIST;
        Log.i("leave_chech","head_approveURL:"+head_approveURL);
        Log.i("leave_chech","userId:"+userId);
        Request<String> request = NoHttp.createStringRequest(head_approveURL, RequestMethod.POST);
        request.add("userId", userId);
        request.add("state", 2);//2是已批准

        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed here, in onFailed and in onFinish, so each way the
                // request can end closes it.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<SelecctRoomCheckBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }
                // The adapter receives the same list that getView later reads through weiBeans.
                Myadapter myadapter=new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * Builds each row from weiBeans by position. When the adapter is constructed, weiBeans is the
     * list passed to the super constructor.
     */
    class Myadapter extends DefaultListBaseAdapter {
        /**
         * bean and number hold the most recently bound row and are overwritten on every getView
         * call.
         */
        private SelecctRoomCheckBean bean;
        private int number;
        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are found once per inflated row and kept in the tag, so recycled rows
            // skip the lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_check_agree_fragment_listview, null);
                holder = new ViewHolder();
                holder.text_name = (TextView) convertView.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
                holder.text3 = (TextView) convertView.findViewById(R.id.text3);
                holder.text_dorm = (TextView) convertView.findViewById(R.id.text4);
                holder.text5 = (TextView) convertView.findViewById(R.id.text5);
                holder.xuehao = convertView.findViewById(R.id.xuehao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            number = position;
            bean = weiBeans.get(position);
            // Only the name, time, student number and dorm are written; text3 and text5 keep the
            // text set in the layout.
            holder.text_name.setText("姓名："+bean.studentName);
            holder.text_apply_time.setText(bean.applyTime);
            holder.xuehao.setText("学号："+bean.sId);
            // Joins the dorm parts with dashes; for example, building A, room 101 and bed 3 show
            // the prefix followed by A-101-3.
            holder.text_dorm.setText("当前宿舍："+bean.buildingName+"-"+bean.roomName+"-"+bean.bedName);


            return convertView;
        }

    }

    /**
     * Caches the views of one row so getView can fill them without looking them up again.
     */
    class ViewHolder {
        TextView text_name;
        TextView text_apply_time;
        TextView text3;
        TextView text_dorm;
        TextView text5;
        TextView xuehao;
        LinearLayout ll_leave1, ll_leave2;

    }
}
