/*
 * Shows one day of one-card records for the card number stored under "XUEHAO", and moves back or
 * forward one day at a time. The Calendar field day holds the shared state. The prev and next
 * listeners shift it in place and call initData. initData formats the day, updates the label and
 * the next button, and posts a request. The response rebuilds the list only if the label still
 * shows the day that was asked for. A subclass can override title() and tranType() to list another
 * record kind under its own title.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.OneCardBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一卡通消费记录：按天查看（前一天 / 后一天），卡号为一卡通页面保存的 XUEHAO
 */
public class ShoppingHistoryActivity extends BaseActivity {

    /**
     * Gives a zero-padded year-month-day string. The same string is sent as the date parameter,
     * shown in tv_date, and compared against the label when a response comes back.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at the moment the screen is created and is the only state that sets which day is
     * queried. The listeners change it in place, never replace it.
     */
    private final Calendar day = Calendar.getInstance();
    private RequestQueue queue;
    private LinearLayout back;
    private TextView title_text, tv_prev, tv_date, tv_next;
    private ListView listview;

    @Override
    public void initUI() {
        setContentView(R.layout.shopping_history_activity);
        // This screen owns the queue, and onDestroy stops it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue made in initUI so that pending day requests do not outlive the screen.
        queue.stop();
    }

    protected String title() {
        return "消费记录";
    }

    /** The kind of one-card record listed: 消费 or 充值. */
    protected String tranType() {
        return "消费";
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_prev = (TextView) findViewById(R.id.tv_prev);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_next = (TextView) findViewById(R.id.tv_next);
        listview = (ListView) findViewById(R.id.listview);
        // The empty view appears whenever the adapter has no rows, for example when the errorCode
        // is anything other than "2".
        listview.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    public void initTitle() {
        title_text.setText(title());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Declared final so the response listener can capture it and tell a stale answer from the
        // current one.
        final String date = format.format(day.getTime());
        tv_date.setText(date);
        // 只能查到今天为止
        tv_next.setEnabled(!date.equals(format.format(Calendar.getInstance().getTime())));
        Request<String> request = NoHttp.createStringRequest(Urls.ONE_CARD, RequestMethod.POST);
        request.add("date", date);
        request.add("stuInfo", SpUtils.getSp(context, "XUEHAO"));
        request.add("tranType", tranType());
        // Every request uses the same what value 1. Responses are matched by date, not by this
        // value.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Two quick taps on prev send two requests. If the answer for the first day
                // arrives after the label already shows the second, the dates differ and that
                // answer is dropped, so it cannot overwrite the newer list.
                if (!date.equals(tv_date.getText().toString())) {
                    return;
                }
                OneCardBean oneCardBean = new Gson().fromJson(response.get(), OneCardBean.class);
                List<OneCardBean.ListBean> records = new ArrayList<OneCardBean.ListBean>();
                // Rows are taken only for "2", and "1" only shows a toast. Any other code falls
                // through with the empty list. If list is null, DefaultListBaseAdapter counts it
                // as zero rows.
                if ("2".equals(oneCardBean.errorCode)) {
                    records = oneCardBean.list;
                } else if ("1".equals(oneCardBean.errorCode)) {
                    ToastUtils.toast(context, "同步数据不存在");
                }
                // A fresh adapter replaces the previous day's rows. An empty result therefore
                // shows tv_empty.
                listview.setAdapter(new MyAdapter(records));
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void initListener() {
        tv_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls over month and year boundaries, so the first of a month minus
                // one day gives the last day of the month before.
                day.add(Calendar.DAY_OF_MONTH, -1);
                initData();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This can only run while tv_next is enabled, which initData turns off when the
                // label equals today's date.
                day.add(Calendar.DAY_OF_MONTH, 1);
                initData();
            }
        });
    }

    /**
     * Each row shows the record's time, place and amount exactly as the server sent those strings.
     */
    class MyAdapter extends DefaultListBaseAdapter<OneCardBean.ListBean> {

        MyAdapter(List<OneCardBean.ListBean> records) {
            super(records);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_onecard, null);
            }
            // data is the list handed to the constructor and held by DefaultListBaseAdapter.
            OneCardBean.ListBean record = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.JDATETIME);
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(record.TONAME);
            ((TextView) convertView.findViewById(R.id.tv_money)).setText(record.TRANAMT);
            return convertView;
        }
    }
}
