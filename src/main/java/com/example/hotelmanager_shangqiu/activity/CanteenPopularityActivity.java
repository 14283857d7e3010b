/*
 * Fetches per-canteen totals for a chosen period and shows them both as a line chart and as a
 * numbered list. initData posts the label currently in tv_time as the "tag" parameter. A reply
 * that parses with errorCode "1" and has a non-empty list is flattened into two parallel arrays,
 * which initTu and setData turn into the chart, while MyAdapter reads stBean directly for the
 * rows. The dialog from getMeth writes the picked label into tv_time and calls initData again, so
 * tv_time carries the choice into the next request. The request queue lives from onCreate to
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyMarkerView;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

public class CanteenPopularityActivity extends Activity {

    private Context context;

    private TextView tv_time;

    private LinearLayout ll_query;

    private LinearLayout title_back;

    private TextView title_text;

    private ListView elsetion_list;

    /**
     * One NoHttp queue serves this screen; it is created in onCreate, stopped in onDestroy, and
     * every request of this activity goes through it.
     */
    private RequestQueue queue;

    /**
     * Holds the last reply that passed the errorCode check. It is replaced only by replies with
     * errorCode "1", and MyAdapter reads its list.
     */
    private StBean stBean;

    /**
     * The four period labels shown in the selection dialog; the chosen one is copied into tv_time
     * and sent unchanged as the tag value.
     */
    private String[] peolists = {"本年", "本月", "本周", "本日"};

    /**
     * Kept in a field so that the row-click listener, which is created before the dialog exists,
     * can dismiss it.
     */
    private AlertDialog timeDialog;

    /**
     * stNames and totals are parallel arrays built from the same reply: stNames[i] and totals[i]
     * describe the same canteen, and setData uses i as the x index for both.
     */
    private String[] stNames;

    private String[] totals;

    private String settime;

    private LineChart mChart;

    private FrameLayout fl_content;

    private ArrayList<Fragment> fragments;

    private FragmentManager fm;

    private RadioGroup mSelect;

    private RadioButton mDialUp, mContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_canteen_popular);

        context = this;

        // Created before initData, which adds the first request to it.
        queue = NoHttp.newRequestQueue();

        initView();

        initTitle();

        initData();

        initListener();

    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests and stops the queue before the activity is torn down, so no
        // request from this screen outlives it.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * 初始化控件
     **/
    private void initView() {

        // 返回
        title_back = (LinearLayout) findViewById(R.id.title_back);

        // 标题文字
        title_text = (TextView) findViewById(R.id.title_text);

        // 时间
        tv_time = (TextView) findViewById(R.id.tv_time);

        //设置默认加载一年的
        tv_time.setText("本年");

        mChart = (LineChart) findViewById(R.id.chart1);

        //标题
        title_text.setText("食堂人气");

        //ListView
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        // 选择时间
        ll_query = (LinearLayout) findViewById(R.id.ll_query);
    }

    /**
     * 标题
     **/
    private void initTitle() {
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载数据
     **/
    private void initData() {

        // The period sent is whatever tv_time shows: the default label set in initView on the
        // first load, or the label picked in getMeth afterwards.
        String time = tv_time.getText().toString().trim();

        Log.i("time", time);

        String url = Urls.ST_PERS;

        Log.i("url", url);

        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Both timeouts are 60 × 1000 = 60000 milliseconds, one minute each.
        request.setReadTimeout(60 * 1000);
        request.setConnectTimeout(60 * 1000);

        //添加数据
        request.add("tag", time);

        // The what value 1 is handed back to each callback, but none of them reads it.
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Log.i("食堂人气----", response.get());

                LoadDialog.dismiss(context);

                // The list is shown only when the body parses and its errorCode is "1". Otherwise
                // a no-data toast is shown.
                StBean reply = parseReply(response.get());
                if (reply != null && "1".equals(reply.errorCode)) {
                    stBean = reply;
                    List<StBean.Lists> list = stBean.list;

                    if (list.size() > 0) {

                        // Names and totals are joined with a trailing comma and then split. For
                        // names A, B with totals 12, 30 the strings become "A,B," and "12,30,",
                        // and split yields {"A","B"} and {"12","30"}, because String.split drops
                        // the trailing empty string.
                        String stnames = "";
                        String totals = "";

                        for (int i = 0; i < list.size(); i++) {

                            stnames += list.get(i).stName + ",";

                            Log.i("stName", stnames);

                            totals += list.get(i).total + ",";

                            Log.i("total", totals);

                        }

                        stNames = stnames.split(",");

                        // The field is named through the activity because the local String totals
                        // declared above shadows it.
                        CanteenPopularityActivity.this.totals = totals.split(",");

                        // 实例化图表
                        initTu();

                        // A new adapter is set on every successful reply, so the rows always
                        // follow the current stBean, and it is attached only when the list is
                        // non-empty.
                        MyAdapter myAdapter = new MyAdapter();

                        elsetion_list.setAdapter(myAdapter);

                    } else {

                        ToastUtils.toast(context, "没有相关数据");
                    }

                } else {
                    ToastUtils.toast(context, "没有相关数据");
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                LoadDialog.dismiss(context);

                ToastUtils.toast(context, "没有相关数据");

            }

            @Override
            public void onFinish(int what) {

                LoadDialog.dismiss(context);
            }
        });

    }

    /** The reply as a StBean, or null when the body is not JSON. */
    private static StBean parseReply(String body) {
        // Gson throws JsonSyntaxException on malformed JSON. That case becomes null, so callers
        // treat it the same as a reply without errorCode "1".
        try {
            return new Gson().fromJson(body, StBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 选择时间
     **/
    private void initListener() {

        // 选择时间
        ll_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择时间
                getMeth();

            }
        });

    }

    /** 弹出时间选择对话框 **/
    protected void getMeth() {
        // Builds a list dialog of the period labels. Picking a row updates tv_time, closes the
        // dialog and reloads the data for that period.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View contentView = View.inflate(context, R.layout.ban_ji_list, null);

        ListView listView = (ListView) contentView.findViewById(R.id.ban_ji_lis);

        // 加载适配器文件

        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                peolists));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The label must be written before initData runs, because initData reads tv_time
                // to build the request.
                tv_time.setText(peolists[position]);

                // timeDialog is assigned by create() below, before any row can be tapped.
                timeDialog.dismiss();

                initData();

            }
        });

        timeDialog = builder.create();

        timeDialog.show();

        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取分辨率
        // The size is relative to the screen. On a 1080 × 1920 display the dialog becomes 712 ×
        // 1056 pixels, since the int cast truncates 712.8 to 712.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = timeDialog.getWindow().getAttributes(); // 获取对话框当前的参值
        lp.width = (int) (width * 0.66); // 宽度设置为屏幕的0.66
        lp.height = (int) (height * 0.55); // 高度设置为屏幕的0.55
        timeDialog.setCanceledOnTouchOutside(true);
        timeDialog.getWindow().setAttributes(lp); // 设置生效
        timeDialog.setContentView(contentView);

    }

    /**
     * 刷新数据
     **/
    protected void shuaxinData() {

        // Follows the same reply handling as initData, but uses what value 2 and no explicit
        // timeouts, and on failure shows a network-failure toast instead of the no-data one. The
        // loading dialog is closed in onFinish.
        String time = tv_time.getText().toString().trim();

        Request<String> request = NoHttp.createStringRequest(Urls.ST_PERS, RequestMethod.POST);
        request.add("tag", time);
        //添加到请求队列
        queue.add(2, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("食堂人气----", response.get());

                LoadDialog.dismiss(context);

                StBean reply = parseReply(response.get());
                if (reply != null && "1".equals(reply.errorCode)) {
                    stBean = reply;
                    List<StBean.Lists> list = stBean.list;

                    if (list.size() > 0) {

                        String stnames = "";
                        String totals = "";

                        for (int i = 0; i < list.size(); i++) {

                            stnames += list.get(i).stName + ",";

                            Log.i("stName", stnames);

                            totals += list.get(i).total + ",";

                            Log.i("total", totals);

                        }

                        stNames = stnames.split(",");

                        CanteenPopularityActivity.this.totals = totals.split(",");
                        // 实例化图表
                        initTu();

                        MyAdapter myAdapter = new MyAdapter();

                        elsetion_list.setAdapter(myAdapter);

                    } else {

                        ToastUtils.toast(context, "没有相关数据");
                    }

                } else {
                    ToastUtils.toast(context, "没有相关数据");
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

    /**
     * 加载数据适配器
     **/
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reached only after stBean was set from a reply whose list is non-empty, because the
            // adapter is attached only in that case.
            return stBean.list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            ViewHolder holder;

            if (convertView == null) {
                view = View.inflate(context, R.layout.list_item_cantongji, null);

                holder = new ViewHolder();
                // 序列
                holder.tv_xulie = (TextView) view.findViewById(R.id.tv_xulie);
                // 食堂
                holder.tv_canting = (TextView) view.findViewById(R.id.tv_canting);
                // 比例
                holder.tv_scale = (TextView) view.findViewById(R.id.tv_scale);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            StBean.Lists lists = stBean.list.get(position);

            // position + 1 is evaluated before the join with the empty string, so row 0 shows "1".
            holder.tv_xulie.setText(position + 1 + "");
            holder.tv_canting.setText(lists.stName);
            // The total is shown exactly as the string in the reply, without any formatting.
            holder.tv_scale.setText(lists.total);

            return view;
        }

        class ViewHolder {
            public TextView tv_xulie;
            public TextView tv_canting;
            public TextView tv_scale;
        }

    }

    /**
     * 设置图表
     **/
    private void initTu() {

        // The Y axis starts at zero, values are drawn at their points, and only the bottom border
        // is drawn, in light grey.
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(true);
        mChart.setDrawBorder(true);
        mChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.BOTTOM});
        mChart.setDescription("");
        mChart.setAlpha(0.8f);
        mChart.setBorderColor(Color.rgb(213, 216, 214));

        mChart.setInvertYAxisEnabled(false);
        // 启用图表高亮显示
        mChart.setHighlightEnabled(true);
        // 启用/禁用触碰图表
        mChart.setTouchEnabled(true);
        // 启用图表的拖动
        mChart.setDragEnabled(true);
        // 启用图表的缩放
        mChart.setScaleEnabled(true);

        mChart.setPinchZoom(true);
        // 显示指标视图
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        // 设置标记视图
        mChart.setMarkerView(mv);

        mChart.setHighlightIndicatorEnabled(false);

        //设置默认的字体
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        // The font is loaded from the assets on each chart rebuild and is then applied to values,
        // axis labels and the legend.
        mChart.setValueTypeface(tf);

        //X轴上标签
        XLabels xLabels = mChart.getXLabels();

        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setTypeface(tf);
        xLabels.setTextSize(10f);
        xLabels.setSpaceBetweenLabels(3);

        // 改变默认设置
        YLabels yLabels = mChart.getYLabels();

        yLabels.setTypeface(tf);
        yLabels.setTextSize(10f);
        // The Y axis shows five labels.
        yLabels.setLabelCount(5);

        // The data is set after the axes are configured and before the animations and invalidate,
        // so the animations play over the new values.
        setData();

        // 指定X轴应该设置一个动画从左到右和一段时间
        mChart.animateX(4000);
        // 指定动画在Y轴方向设置动画
        // 动画的时间间隔和缓冲选项
        mChart.animateY(3000);

        // 指定动画x和y轴的方向设置动画
        // 动画x和轴的缓冲选项
        mChart.animateXY(3000, 3000);

        // 自定义滚动和比例
        mChart.setScaleMinima(0.5f, 1f);

        // The legend uses a line-shaped key in the same green as the data line.
        Legend rfleL = mChart.getLegend();

        rfleL.setForm(Legend.LegendForm.LINE);
        rfleL.setTypeface(tf);
        rfleL.setTextSize(15);

        rfleL.setTextColor(Color.rgb(104, 241, 175));
        //设置大小
        rfleL.setFormSize(30);

        // Redraws the chart with the new data and settings.
        mChart.invalidate();

    }

    /**
     * 显示数据
     **/
    private void setData() {

        ArrayList<String> xVals = new ArrayList<String>();

        // Each canteen name becomes one x-axis label, in list order.
        for (int i = 0; i < stNames.length; i++) {
            xVals.add(stNames[i]);
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < totals.length; i++) {

            // Each total is parsed as a float and placed at x index i, matching xVals.get(i). With
            // totals {"12","30"} the entries are (12, 0) and (30, 1).
            yVals.add(new Entry(Float.parseFloat(totals[i]), i));

        }

        LineDataSet set1;

        set1 = new LineDataSet(yVals, "");
        // The line is drawn as a cubic curve with intensity 0.2, without fill and without point
        // circles.
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setCircleSize(5f);

        set1.setHighLightColor(Color.rgb(244, 117, 117));

        set1.setColor(Color.rgb(104, 241, 175));

        // A single dataset with an empty label is shown over the shared x labels.
        LineData data = new LineData(xVals, set1);

        mChart.setData(data);

    }

}
