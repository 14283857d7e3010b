/*
 * Shows the work logs the current user has sent, fetched by a POST request that carries the user
 * id read from shared preferences, and lets the user filter them by start date, end date and
 * title. onCreateView builds the view, requests the full list and wires the listeners. Tapping
 * tv_2 switches fl_content between the list and a search form, and the static flag records which
 * one is showing. The search form's date rows open date-picker dialogs that write formatted dates
 * into text views. Its query button posts those dates with the title and swaps the list back in
 * when the result is non-empty. The adapter and the item-click handler both read the listRizhi
 * field, so they see whichever response was loaded last.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.WorkDayDetailActivity;
import com.example.hotelmanager_shangqiu.activity.WorkDayWriteActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.WithMeFaRiZhi;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.TimePickerDialog;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

public class WorkDayMyFaFragment extends Fragment implements View.OnClickListener, TimePickerDialog.TimePickerDialogInterface, View.OnTouchListener{
    private Context context;
    /**
     * list_v is inflated once and kept in a field, so a successful search can put the same list
     * view back into fl_content after the search form has replaced it.
     */
    private View view, list_v, list_v1;
    private TextView title_text, tv_1, tv_2, tv_starttime, tv_endtime;
    private ListView elsetion_list;
    private LinearLayout back, ll_work_write;
    private FrameLayout fl_content;
    private EditText et_1, et_content;
    private RequestQueue queue;
    private MyAdapter adapter;
    private List<String> list;
    /**
     * Holds the rows of the last successful response; row positions in the ListView index straight
     * into this list.
     */
    private List<WithMeFaRiZhi.Datas> listRizhi;
    private FragmentManager manager;
    /**
     * Holds whichever date dialog was created last; the ok and cancel handlers close the dialog
     * stored here, not a local copy.
     */
    private Dialog dialog;
    private TimePickerDialog timePickerDialog;
    private String usid;

    /**
     * Static, so its value is shared by every instance of this fragment. 0 means the list is
     * showing and tv_2 is grey; 1 means the search form is showing and tv_2 is blue. onCreateView
     * resets it to 0.
     */
    public static int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is captured once here and used later for inflating views, toasts,
        // the loading dialog and reading shared preferences.
        this.context = getActivity();
        manager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.work_day_my_fa_activity, null);
        // A fresh request queue is made for each view creation; onDestroyView cancels and stops
        // it.
        queue = NoHttp.newRequestQueue();
        flag = 0;
        usid = SpUtils.getSp(context, "USERID");
        Log.i("我发出人-----",usid);

        // initView must run before initData and initListener, because the response callback and
        // the listeners use elsetion_list, tv_2 and ll_work_write, which are found there.
        initView();
        initData();
        initListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels queued and running requests, then stops the queue, before the view hierarchy is
        // torn down.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroyView();
    }


    private void initView() {
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);

        // The list layout is added as the initial child of fl_content; both the list and the
        // write-log entry row live inside it.
        list_v = View.inflate(context, R.layout.list_view, null);
        fl_content.addView(list_v);
        elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
        ll_work_write = (LinearLayout) list_v.findViewById(R.id.ll_work_write);
    }


    private void initData() {
        String url = Urls.WITHME_FA_RIZHI;
        Log.i("我发出日志url-----",url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        // Request code 1 is passed as "what"; none of the callbacks here branch on it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
                String errorCode = withMeFaRiZhi.ErrorCode;
                // An ErrorCode of "0" marks success; any other code shows a "no data" toast and
                // leaves the list as it was.
                if ("0".equals(errorCode)){
                    listRizhi = withMeFaRiZhi.Data;
                    Log.i("我发出日志listRizhi-----",listRizhi.toString());
                    // The adapter is built over the same list object that was just stored in
                    // listRizhi, which keeps adapter rows and click positions in step.
                    adapter = new MyAdapter(listRizhi);
                    if (adapter != null) {
                        elsetion_list.setAdapter(adapter);
                    }
                }else {
                    ToastUtils.toast(context, "暂无数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initListener() {
        tv_2.setOnClickListener(this);
        ll_work_write.setOnClickListener(this);

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position picks the entry from listRizhi, and its id is passed to the
                // detail screen under the extra key "id".
                WithMeFaRiZhi.Datas withMeFaRiZhi = listRizhi.get(position);
                Intent intent = new Intent(context, WorkDayDetailActivity.class);
                intent.putExtra("id", withMeFaRiZhi.id);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_2:
                // First tap, with flag 0: replace the list with a newly inflated search form.
                // Because it is inflated again on every switch, text from a previous search is not
                // kept.
                if (flag == 0){
                    tv_2.setTextColor(Color.parseColor("#20a8f2"));
                    fl_content.removeAllViews();
                    list_v1 = View.inflate(context, R.layout.work_serach_fa, null);
                    fl_content.addView(list_v1);

                    RelativeLayout el_start_time = (RelativeLayout) list_v1.findViewById(R.id.el_start_time);
                    tv_starttime = (TextView) list_v1.findViewById(R.id.tv_starttime);
                    RelativeLayout el_end_time = (RelativeLayout) list_v1.findViewById(R.id.el_end_time);
                    tv_endtime = (TextView) list_v1.findViewById(R.id.tv_endtime);
                    et_content = (EditText) list_v1.findViewById(R.id.et_content);
                    Button btn = (Button) list_v1.findViewById(R.id.common_btn);
                    btn.setText("查询");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFaqiShaiXu();
                        }
                    });

                    // The start-time row reacts to touch through this fragment's onTouch, while
                    // the end-time row uses an ordinary click listener; both open the same kind of
                    // date dialog.
                    el_start_time.setOnTouchListener(this);
                    el_end_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getEndtime();
                        }
                    });
                    flag = 1;
                }else {
                    // Second tap, with flag 1: grey out tv_2, clear the form and commit a
                    // transaction that places a new instance of this fragment into fl_content. Its
                    // onCreateView sets flag back to 0 and requests the full list again.
                    tv_2.setTextColor(Color.parseColor("#6f6f6f"));
                    fl_content.removeAllViews();

                    WorkDayMyFaFragment workDayMyFaFragment = new WorkDayMyFaFragment();
                    manager.beginTransaction().replace(R.id.fl_content,workDayMyFaFragment).commit();
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }

                    flag = 0;
                }
                break;

            case R.id.ll_work_write:
                Intent intent = new Intent(context, WorkDayWriteActivity.class);
                startActivity(intent);
                break;
        }
    }

    //发送日志的筛选
    protected void getFaqiShaiXu() {
        // trim removes the two trailing spaces that the date dialogs append, so the dates are sent
        // as plain yyyy-MM-dd text.
        String startTime = tv_starttime.getText().toString().trim();
        String endTime = tv_endtime.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        // All three fields are required; if any one is empty, no request is sent and a "complete
        // the information" toast is shown.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(content)){
            String URL = Urls.WITHME_FA_RIZHI;
            Log.i("发出日志的筛选url-----",URL);
            Request<String> request = NoHttp.createStringRequest(URL, RequestMethod.POST);
            // Same endpoint as initData, with the date range and title added as filter parameters.
            request.add("userId",usid);
            request.add("send_startTime", startTime);
            request.add("send_endTime", endTime);
            request.add("send_title", content);
            queue.add(1, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
                    String errorCode = withMeFaRiZhi.ErrorCode;
                    // When ErrorCode is not "0", the search form stays on screen and no message is
                    // shown.
                    if ("0".equals(errorCode)){
                        listRizhi = withMeFaRiZhi.Data;
                        Log.i("发出日志的筛选listRizhi-----",listRizhi.toString());
                        // An empty result keeps the search form open and shows a toast. A
                        // non-empty one restores list_v, rebinds the adapter, sets flag to 0 and
                        // greys tv_2, so the next tap on tv_2 opens the form again.
                        if (listRizhi.size() != 0){
                            fl_content.removeAllViews();
                            fl_content.addView(list_v);
                            elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
                            adapter = new MyAdapter(listRizhi);
                            elsetion_list.setAdapter(adapter);
                            flag = 0;
                            tv_2.setTextColor(Color.parseColor("#6f6f6f"));
                        }else {
                            ToastUtils.toast(context, "暂无数据");
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    ToastUtils.toast(context, "联网失败");
                }

                @Override
                public void onFinish(int what) {
                    LoadDialog.dismiss(context);
                }
            });
        }else {
            ToastUtils.toast(context, "请完善信息");
        }
    }

    /**
     * Opens the end-date picker. It mirrors the start-date dialog in onTouch, but its result goes
     * into tv_endtime.
     */
    protected void getEndtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);// 初始化日期选择器

        LinearLayout ll_ok = (LinearLayout) dialogView.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout) dialogView.findViewById(R.id.ll_no);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The picker starts at today's date. A null change listener means nothing happens while
        // the user scrolls; the value is read only when ok is tapped.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1. With month index 2 and day 5,
                // the result is "<year>-03-05" followed by two spaces.
                StringBuffer sb =
                        new StringBuffer().append(String.format("%d-%02d-%02d",
                                datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth())).append("  ");
                tv_endtime.setText(sb);
                dialog.cancel();
            }
        });

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Width and height are set after show() so that they override the dialog window's
        // defaults. On a 1080×1920 screen this gives 712×1056 pixels, since 1080 × 0.66 = 712.8
        // and 1920 × 0.55 = 1056, each truncated by the int cast.
        dialog = builder.create();
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.66); // 宽度设置为屏幕的 0.66
        p.height = (int) (screenHeight * 0.55); // 高度设置为屏幕的 0.55
        dialog.setCanceledOnTouchOutside(true); // 点击窗口外可取消
        dialog.getWindow().setAttributes(p); // 设置生效
        // The inflated picker layout is set as the dialog's content after it is shown, replacing
        // the empty AlertDialog content.
        dialog.setContentView(dialogView);
    }


    @Override
    public void positiveListener() {
        timePickerDialog.getYear();
        timePickerDialog.getMonth();
        timePickerDialog.getDay();
    }

    //按下时弹出开始时间选择框
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = View.inflate(context, R.layout.work_datepicker_layout, null);
            final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);// 初始化日期选择器
            LinearLayout ll_ok = (LinearLayout) dialogView.findViewById(R.id.ll_ok);
            LinearLayout ll_no = (LinearLayout) dialogView.findViewById(R.id.ll_no);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

            ll_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb =
                            new StringBuffer().append(String.format("%d-%02d-%02d",
                                    datePicker.getYear(), datePicker.getMonth() + 1,
                                    datePicker.getDayOfMonth())).append("  ");
                    // Same format as in getEndtime (a zero-padded, one-based month and day, then
                    // two spaces), written into the start-time field.
                    tv_starttime.setText(sb);
                    dialog.cancel();
                }
            });

            ll_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (screenWidth * 0.66); // 宽度设置为屏幕的 0.66
            p.height = (int) (screenHeight * 0.55); // 高度设置为屏幕的 0.55
            dialog.setCanceledOnTouchOutside(true); // 点击窗口外可取消
            dialog.getWindow().setAttributes(p); // 设置生效
            dialog.setContentView(dialogView);

        }
        return true;
    }

    @Override
    public void negativeListener() {

    }


    /**
     * getView reads rows from the fragment's listRizhi field, not from the list passed to the
     * superclass. The two must therefore be the same list, and every construction in this fragment
     * passes listRizhi.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Standard view-holder reuse: the row layout is inflated and its views looked up only
            // when there is no recycled view; otherwise the cached holder is taken from the view's
            // tag.
            if (convertView == null){
                convertView = View.inflate(context, R.layout.work_day_my_fa_activity_list, null);

                viewHolder = new ViewHolder();
                viewHolder.work_name = (TextView) convertView.findViewById(R.id.work_name);
                viewHolder.work_time = (TextView) convertView.findViewById(R.id.work_time);
                viewHolder.work_title = (TextView) convertView.findViewById(R.id.work_title);
                viewHolder.work_content = (TextView) convertView.findViewById(R.id.work_content);
                viewHolder.work_readNum = (TextView) convertView.findViewById(R.id.work_readNum);
                viewHolder.work_countNum = (TextView) convertView.findViewById(R.id.work_countNum);
                viewHolder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);

                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }

            // Rows are filled from listRizhi by position, so a row always shows the entry that the
            // item-click handler would open for the same position.
            WithMeFaRiZhi.Datas withMeFaRiZhi = listRizhi.get(position);
            Log.i("我发出日志withMeFaRiZhi-----",withMeFaRiZhi.toString());
            Log.i("我发出日志username-----",withMeFaRiZhi.userName);

            viewHolder.work_name.setText(withMeFaRiZhi.userName);
            viewHolder.work_time.setText(withMeFaRiZhi.sendTime);
            viewHolder.work_readNum.setText(withMeFaRiZhi.readNum);
            viewHolder.work_countNum.setText(withMeFaRiZhi.countNum);
            viewHolder.work_title.setText(withMeFaRiZhi.title);
            viewHolder.work_content.setText(withMeFaRiZhi.sendText);
            // Loads the sender's avatar from portrait_url into iv_tou through the app's image
            // helper.
            SetPicImage.setListPicImage(withMeFaRiZhi.portrait_url,viewHolder.iv_tou);
            return convertView;
        }

        /**
         * Caches the row's child views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView work_name, work_time, work_title, work_content, work_readNum, work_countNum;
            ImageView iv_tou;
        }
    }

}
