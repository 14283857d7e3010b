/*
 * Shows, read-only, the room-head applications with state 2 for the current user's students.
 * onCreateView inflates the list and at once posts the stored USERID and state 2 to
 * HEAD_CHECK_LIST on a new queue. The reply, a JSON array, is parsed with Gson into a list that
 * goes to a new Myadapter. onDestroyView stops the queue and clears the field, so each view
 * creation works with a fresh queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HeadCheckFragmentBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 室长审核, tab 已同意: the room-head applications approved (state 2) among the students the current
 * user looks after, read-only.
 */
public class HeadCheckAgreeFragment extends Fragment {

    private Context context;
    private ListView elsetion_list;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken here because there is no onCreate; it is used by the adapter and the listener.
        context = getActivity();
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        Request<String> request = NoHttp.createStringRequest(Urls.HEAD_CHECK_LIST, RequestMethod.POST);
        request.add("userId", SpUtils.getSp(context, "USERID"));
        // The state filter 2 is sent as a number.
        request.add("state", 2);
        requestQueue = NoHttp.newRequestQueue();
        // The request starts as soon as the view is built; rows appear when the reply arrives.
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Shown at the start; each callback below closes it.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                // The reply must be a top-level JSON array; TypeToken keeps the element type for
                // Gson.
                List<HeadCheckFragmentBean> beans = new Gson().fromJson(response.get(),
                        new TypeToken<List<HeadCheckFragmentBean>>() {
                        }.getType());
                // The list goes to DefaultListBaseAdapter, whose data field getView reads below.
                elsetion_list.setAdapter(new Myadapter(beans));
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
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            // Stops the queue; nulling the field keeps a later call from reusing it.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Rows over the approved applications; counting and lookup come from DefaultListBaseAdapter.
     */
    class Myadapter extends DefaultListBaseAdapter<HeadCheckFragmentBean> {

        Myadapter(List<HeadCheckFragmentBean> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are filled again below, so no old text remains.
                convertView = View.inflate(context, R.layout.head_check_agree_fragment_listview, null);
            }
            HeadCheckFragmentBean bean = data.get(position);
            ((TextView) convertView.findViewById(R.id.text1)).setText("姓名:  " + bean.sName);
            ((TextView) convertView.findViewById(R.id.text2)).setText(bean.applyTime);
            ((TextView) convertView.findViewById(R.id.text3)).setText(bean.sId);
            ((TextView) convertView.findViewById(R.id.text4)).setText(bean.campusName + "-" + bean.buildingName + "-" + bean.roomName);
            ((TextView) convertView.findViewById(R.id.text5)).setText("批准时间：" + bean.passTime);
            return convertView;
        }
    }
}
