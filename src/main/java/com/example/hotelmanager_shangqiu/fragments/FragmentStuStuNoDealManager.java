/*
 * Lists the logged-in student's break records of one state and, on the unhandled tab, lets him
 * write an explanation for a record. onCreateView creates the request queue and calls initData.
 * initData posts the student id and state() to PERS_SLEEP, parses the reply into deals and
 * installs a new adapter. A row tap opens showExplain, whose 提交 button posts the text to DEAL_TIJ
 * through FormRequests.save, which is given initData for reloading. Subclasses change only
 * state(). onDestroyView cancels and stops the queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StuManagerDeal;
import com.example.hotelmanager_shangqiu.util.FormRequests;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 归寝管理(学生) 未处理: the student's late and not-returned records that are not handled yet. A
 * row asks for his explanation and submits it.
 */
public class FragmentStuStuNoDealManager extends Fragment {

    private Context context;
    private ListView elsetion_list;
    private TextView tv_empty;
    private RequestQueue queue;
    /**
     * Starts empty so that the row click handler has a list before the first reply. Each load
     * replaces the list rather than adding to it.
     */
    private List<StuManagerDeal.Data> deals = new ArrayList<>();

    /** The state of the records this tab lists: "0" not handled, "1" handled. */
    protected String state() {
        return "0";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating, requests, dialogs and toasts in the methods below.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = View.inflate(context, R.layout.fragment_stu_sleep_deal, null);
        elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);
        tv_empty = (TextView) parentView.findViewById(R.id.tv_empty);
        // tv_empty shows while the list has no adapter or the adapter has no rows.
        elsetion_list.setEmptyView(tv_empty);
        // Each view creation makes its own queue, and onDestroyView stops it.
        queue = NoHttp.newRequestQueue();
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only tab "0" opens the editor; on the handled tab a tap does nothing.
                if ("0".equals(state())) {
                    // Looks the row up in deals by position, the same list the adapter draws, so
                    // the record matches the row tapped.
                    showExplain(deals.get(position));
                }
            }
        });
        // Loads on every view creation, so reopening the tab refetches the records.
        initData();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            // Drops pending loads and submits before the queue stops dispatching.
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroyView();
    }

    private void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.PERS_SLEEP, RequestMethod.POST);
        // The student id is the value stored under USERID.
        request.add("studentId", SpUtils.getSp(context, "USERID"));
        request.add("state", state());
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A null body, or a reply without a data field, becomes an empty list so that
                // getCount never reads null.
                StuManagerDeal deal = new Gson().fromJson(response.get(), StuManagerDeal.class);
                deals = deal == null || deal.data == null ? new ArrayList<StuManagerDeal.Data>() : deal.data;
                // A fresh adapter for each load. MyAdapter reads the deals field on every call, so
                // it shows whichever list was assigned last.
                elsetion_list.setAdapter(new MyAdapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish closes the loading dialog after both success and failure.
                LoadDialog.dismiss(context);
            }
        });
    }

    /** Asks for the explanation of one record, filled with the one already sent. */
    private void showExplain(final StuManagerDeal.Data data) {
        // A new editor for each dialog, prefilled with the explanation already sent; it is empty
        // when that is null.
        final EditText et_explain = new EditText(context);
        et_explain.setHint("请填写未按时归寝的情况说明");
        et_explain.setText(data.break_self_criticism);
        new AlertDialog.Builder(context)
                .setTitle(data.break_type + " " + data.pass_time)
                .setView(et_explain)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, and an empty explanation is still sent.
                        submit(data.id, et_explain.getText().toString().trim());
                    }
                })
                .show();
    }

    private void submit(String id, String explain) {
        Request<String> request = NoHttp.createStringRequest(Urls.DEAL_TIJ, RequestMethod.POST);
        request.add("id", id);
        request.add("studentId", SpUtils.getSp(context, "USERID"));
        request.add("break_self_criticism", explain);
        // initData is passed so that the list can be fetched again after the save.
        FormRequests.save(queue, request, context, elsetion_list, this::initData);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return deals.size();
        }

        @Override
        public Object getItem(int position) {
            return deals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_stu_sleep_deal_item, null);
            }
            // Rows are read by position from the current deals.
            StuManagerDeal.Data data = deals.get(position);
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(data.break_type);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.pass_time);
            ((TextView) convertView.findViewById(R.id.tv_explain)).setText(data.break_self_criticism == null
                    ? ("0".equals(state()) ? "未填写情况说明，点击填写" : "未填写情况说明") : "情况说明：" + data.break_self_criticism);
            TextView tv_idea = (TextView) convertView.findViewById(R.id.tv_idea);
            // The opinion line is shown only once staff have given an opinion. The text is still
            // set for every row, but it stays hidden while break_idea is null.
            tv_idea.setVisibility(data.break_idea == null ? View.GONE : View.VISIBLE);
            tv_idea.setText("处理意见：" + data.break_idea + "（" + data.break_admin + " " + data.break_optime + "）");
            return convertView;
        }
    }
}
