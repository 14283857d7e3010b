/*
 * Lets the user pick a date, posts it to the record-details endpoint, and lists the returned
 * records, each with a grid of images loaded by Glide. onCreate keeps the activity as the context.
 * onCreateView inflates the layout, builds a fresh NoHttp request queue, binds the views and wires
 * the time row to open a date-picker dialog. Confirming a date writes it into the query text view
 * and calls initData, which reads that text back, sends it as createDate, parses the JSON reply
 * into recordsLists and attaches a new MyAdapter. onDestroyView cancels and stops the queue, so
 * initData needs a view that is currently created.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RecordsDetsils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

public class PublicRecordFragment extends Fragment {
    private View view;
    private Context context;
    /**
     * Created in onCreateView and stopped in onDestroyView, so each created view gets its own
     * working queue.
     */
    private RequestQueue queue;
    /**
     * Held as a field so the OK and cancel listeners built in getStartTime can close the same
     * dialog they belong to.
     */
    private Dialog dialog;
    private RelativeLayout seleep_select_time;
    private TextView seleep_query_time;
    private ListView elsetion_list;
    /**
     * Replaced on each successful response; MyAdapter reads it for both its count and its rows.
     */
    private List<RecordsDetsils> recordsLists;
    /**
     * Overwritten by every row bound in MyAdapter.getView; each grid adapter keeps its own
     * reference to its list.
     */
    private List<String> listImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_public_record, null);
        //初始化请求队列
        queue = NoHttp.newRequestQueue();
        initView();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    private void initView() {
        seleep_select_time = view.findViewById(R.id.seleep_select_time);
        seleep_query_time = view.findViewById(R.id.seleep_query_time);
        elsetion_list = view.findViewById(R.id.elsetion_list);
    }

    /**
     * 按所选日期联网查询记录详情
     */
    private void initData() {
        // The view holds the date built in getStartTime as year-MM-dd followed by two spaces, and
        // trim drops those spaces before the value is sent.
        String queryTime = seleep_query_time.getText().toString().trim();
        Request<String> request = NoHttp.createStringRequest(Urls.QUERY_RECORD_DETAILS, RequestMethod.POST);
        request.add("createDate", queryTime);
        // The loading dialog is shown on start and dismissed in success, failure and finish, so it
        // closes whichever way the request ends.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                String res = response.get();
                Log.i("onSucceed", res);
                //解析记录详情数据
                Gson gson = new Gson();
                // The reply must be a JSON array of RecordsDetsils; a new adapter is set so the
                // list shows the newly parsed records.
                recordsLists = gson.fromJson(res, new TypeToken<List<RecordsDetsils>>() {
                }.getType());
                elsetion_list.setAdapter(new MyAdapter());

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

    private void initListener() {
        seleep_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStartTime();
            }
        });
    }

    //获得开始时间并显示
    protected void getStartTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        LinearLayout no = (LinearLayout) view.findViewById(R.id.ll_no);

        // The picker starts on today's date with no change listener, so the chosen date is read
        // only when OK is pressed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, hence the +1; %02d pads, so month index 2 and
                // day 5 give "-03-05".
                String pickedDate = String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth());
                // The two trailing spaces are display padding only; initData trims them away.
                sb.append(pickedDate).append("  ");
                seleep_query_time.setText(sb);
                //查询数据
                initData();
                // initData only queues the request, so the dialog closes right away while the
                // loading dialog tracks the request.
                dialog.cancel();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog has to be created and shown before its window attributes are changed;
        // setContentView afterwards puts the picker layout into it.
        dialog = builder.create();
        dialog.show();
        //获取屏幕像素
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;//宽度像素
        int screenHigh = dm.heightPixels;//高度像素
        //设置窗口大小
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a 1080 by 1920 pixel screen this gives a 712 by 1056 window, since the casts truncate
        // 712.8 and 1056.0.
        p.width = (int) (screenWidth * 0.66); //宽度设置为屏幕的0.66
        p.height = (int) (screenHigh * 0.55); //高度设置为屏幕的0.55
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view);
    }

    //记录详情的MyAdapter
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // recordsLists is assigned just before this adapter is attached in onSucceed.
            return recordsLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the record; rows read recordsLists directly instead
            // of calling this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the child views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_record, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_upload_per = (TextView) convertView.findViewById(R.id.tv_upload_per);
                holder.service_my_service = (MyGridView) convertView.findViewById(R.id.service_my_service);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //给控件设置值
            RecordsDetsils recordsBean = recordsLists.get(position);
            // The field is reassigned for every bound row; the grid below gets this row's list
            // through its constructor.
            listImg = recordsBean.listImg;
            holder.tv_title.setText(recordsBean.theme);
            holder.tv_time.setText(recordsBean.createdate);
            holder.tv_upload_per.setText(recordsBean.uploaduser);
            // A new grid adapter on each bind, so a recycled row always shows the images of the
            // record now at this position.
            holder.service_my_service.setAdapter(new MyImgAdapter(listImg));
            return convertView;
        }

        class ViewHolder {
            public TextView tv_title;
            public TextView tv_time;
            public TextView tv_upload_per;
            public MyGridView service_my_service;
        }
    }


    //显示每条记录中图片的GridView适配器
    class MyImgAdapter extends BaseAdapter {
        /**
         * One record's image URLs; the grid shows one cell per entry.
         */
        private final List<String> images;

        MyImgAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh holder = null;
            // Same holder pattern as the record rows: inflate and look up the ImageView once, then
            // reuse it.
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }

            String url = images.get(position);
            // Glide loads the URL into the possibly recycled ImageView, and a new load on the same
            // view takes the place of the one started before.
            Glide.with(context).load(url).into(holder.imagee);

            return convertView;
        }

        class ViewHh {
            ImageView imagee;
        }
    }

}
