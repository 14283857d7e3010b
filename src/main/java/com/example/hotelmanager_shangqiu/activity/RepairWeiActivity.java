/*
 * Shows a repair worker's orders in two tabs, "待完工" (pending) and "已完工" (completed), in a
 * pull-to-refresh list filled page by page from the server. onCreate builds the views, then sends
 * two requests: initContentData for the tab counts and initData for one page of the selected tab.
 * The chosen tab lives in selectNum and the current page in the shared-preferences key "fg". Tab
 * switches, the header pull and onResume remove "fg" before calling initData, so it reads the
 * default page 1, while initMore raises the page and stores it. Tapping a row opens
 * RepairWeiDetailactivity for that row.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
import com.example.hotelmanager_shangqiu.info.RepairHangBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报修完工
 */
public class RepairWeiActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * One NoHttp queue carries every request from this screen and is stopped in onDestroy.
     */
    private RequestQueue queue;
    private Context context;
    private PullToRefreshView mPullToRefreshView;
    private MyListView repair_pai_list;
    private String url;
    /**
     * Last parsed first-page response; its rows list becomes the adapter's data.
     */
    private RepairHangBean hangbeans;
    /**
     * Shared list behind the adapter: initData replaces it and initMore appends to it in place, so
     * item clicks and getView index the rows currently shown.
     */
    private List<RepairHangBean.Rows> rows;
    /**
     * Root view inflated by hand, so all lookups go through it until setContentView is called at
     * the end of onCreate.
     */
    private View view;
    private LinearLayout back;
    private TextView title_text;
    private RadioGroup mSelect;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioButton mContacts1;
    private RadioButton zhongjian;
    /**
     * Read once from the "USERID" preference and sent as userId with every request.
     */
    private String userid;
    //标记选中的是哪个
    private int selectNum = 0;
    private MyAdapter adapter;
    /**
     * Page number last requested, mirrored in preference "fg"; page 1 is the first page.
     */
    private int pageNum;
    /**
     * State label sent as "state". initData sets it from selectNum, and initMore reuses it so
     * appended pages come from the same tab.
     */
    private String typeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why the content view is set only after all
        // views are wired.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        userid = SpUtils.getSp(RepairWeiActivity.this, "USERID");
        queue = NoHttp.newRequestQueue();
        view = View.inflate(context, R.layout.repair_paiwg_fragment, null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh);
        repair_pai_list = (MyListView) view.findViewById(R.id.repair_pai_list);
        back = (LinearLayout) view.findViewById(R.id.title_back);
        title_text = (TextView) this.view.findViewById(R.id.title_text);
        initView();
        initTitle();
        initData();
        initContentData();
        initListener();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        setContentView(view);
    }

    @Override
    protected void onResume() {
        // Android calls onResume right after onCreate, so on first start both the count and list
        // requests are sent twice.
        super.onResume();
        // Refreshes the tab counts and the list when returning from the detail screen. The list is
        // rebuilt from page 1.
        initContentData();
        SpUtils.remove(context, "fg");
        initData();
    }

    private void initTitle() {
        title_text.setText("报修完工");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairWeiActivity.this.finish();
            }
        });
    }

    /**
     * Only dialUp (tab 0) and zhongjian (tab 1) stay visible. The two hidden buttons still get
     * recoloured in the listener.
     */
    private void initView() {
        mDialUp = (RadioButton) this.view.findViewById(R.id.dialUp);
        mContacts = (RadioButton) this.view.findViewById(R.id.contacts);
        mContacts1 = (RadioButton) this.view.findViewById(R.id.contacts1);
        zhongjian = (RadioButton) this.view.findViewById(R.id.zhongjian);
        mSelect = (RadioGroup) this.view.findViewById(R.id.select);

        //隐藏多余的按钮
        mContacts1.setVisibility(View.GONE);
        mContacts.setVisibility(View.GONE);
    }

    /**
     * GET with userId and tag=1. On success, dwgCount and ywgCount go into the two tab labels,
     * e.g. dwgCount 3 shows "待完工(3)". A failure leaves the labels unchanged.
     */
    private void initContentData() {
        String url = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=" + "1";
        Log.i("content", "content:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                ReapirContentBean bean = new Gson().fromJson(response.get(), ReapirContentBean.class);
                mDialUp.setText("待完工(" + bean.dwgCount + ")");
                zhongjian.setText("已完工(" + bean.ywgCount + ")");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        //单选按钮事件
        mSelect.setOnCheckedChangeListener(listener);

        //ListView条目点击事件
        repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, RepairWeiDetailactivity.class);
                intent.putExtra("hang", rows.get(position).url);
                intent.putExtra("reparId", rows.get(position).id);
                // Tells the detail screen which tab the order was opened from.
                intent.putExtra("selectNum", selectNum);
                context.startActivity(intent);
            }
        });
    }

    //RadioGroup选中事件
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        // Sets selectNum, colours the active tab blue and the others grey, then reloads through
        // selectMethod. Any other id reloads with the previous selectNum.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.dialUp:
                    selectNum = 0;
                    mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                case R.id.zhongjian:
                    selectNum = 1;
                    zhongjian.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                default:
                    selectMethod();
                    break;
            }
        }

    };

    /**
     * 判断点击的是哪一个
     * 然后从新initData
     */
    protected void selectMethod() {
        // Both tabs do the same thing: drop the saved page, then reload page 1 with the new
        // selectNum. Any other value does nothing.
        switch (selectNum) {
            case 0:
                SpUtils.remove(context, "fg");
                initData();
                break;
            case 1:
                SpUtils.remove(context, "fg");
                initData();
                break;
        }
    }

    private void initData() {
        //从SharePreferences中取出页码
        pageNum = (int) SpUtils.get(context, "fg", 1);
        switch (selectNum) {
            case 0:
                typeName = "待完工";
                break;
            case 1:
                typeName = "已完工";
                break;
        }
        url = Urls.WORKER_UNFINISH;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("state", typeName);
        request.add("pageNum", pageNum);
        // what=0 identifies the list request; initContentData and initMore both use 1.
        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("报修完工", response.get());
                Gson gson = new Gson();
                // Each success replaces rows and builds a new adapter, so any pages appended by
                // initMore are dropped and the list restarts at this page.
                hangbeans = gson.fromJson(response.get(), RepairHangBean.class);
                rows = hangbeans.rows;

                adapter = new MyAdapter(rows);
                repair_pai_list.setAdapter(adapter);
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
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 1000 ms, closes the footer spinner, then asks for the next page. The rows arrive
        // later, through initMore's callback.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                initMore();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Sets the header's "updated at" text to the current time before the header is
                // closed.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                // Clearing the page makes the following initData fetch page 1 again.
                SpUtils.remove(context, "fg");
                initData();
            }
        }, 1000);
    }

    //刷新加载更多数据
    protected void initMore() {
        // Until the first page has loaded, footer pulls do nothing, so pageNum is not advanced for
        // a list that doesn't exist yet.
        if (rows == null || adapter == null) {
            return;
        }
        // The page is advanced and saved before the request, e.g. after page 1 a pull sends
        // pageNum 2 and stores 2 in "fg".
        pageNum++;
        Log.i("保存页码", pageNum + "");
        SpUtils.put(context, "fg", pageNum);
        Request<String> request = NoHttp.createStringRequest(Urls.WORKER_UNFINISH, RequestMethod.POST);
        request.add("userId", userid);
        request.add("state", typeName);
        request.add("pageNum", pageNum);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("多页内容", response.get());
                RepairHangBean bean = new Gson().fromJson(response.get(), RepairHangBean.class);
                // Appends into the same list the adapter holds, so notifyDataSetChanged is enough
                // to show the new rows.
                rows.addAll(bean.rows);
                Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Rolls back the increment so the next pull retries the same page, e.g. a failed
                // page 2 restores 1 in both the field and "fg".
                pageNum--;
                SpUtils.put(context, "fg", pageNum);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The saved page is removed so it can't carry into another screen's paging.
        SpUtils.remove(context, "fg");
        SpUtils.clear(context);
        queue.stop();
    }

    //定义适配器
    class MyAdapter extends DefaultListBaseAdapter {

        /**
         * The list goes to DefaultListBaseAdapter, but getView reads the activity's rows field,
         * which is the same object when built in initData.
         */
        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are inflated once and then recycled, with their child views cached in a
            // ViewHolder kept as the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
                holder = new ViewHolder();
                holder.text1 = (TextView) convertView.findViewById(R.id.text1);
                holder.text2 = (TextView) convertView.findViewById(R.id.text2);
                holder.text3 = (TextView) convertView.findViewById(R.id.text3);
                holder.text4 = (TextView) convertView.findViewById(R.id.text4);
                holder.text6 = (TextView) convertView.findViewById(R.id.text6);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RepairHangBean.Rows row = rows.get(position);

            // Reset on every bind, because a recycled view arrives in whatever state its last row
            // left it.
            holder.text4.setVisibility(View.VISIBLE);
            //赋值
            holder.text1.setText(row.description);
            holder.text2.setText(row.description_img);
            holder.text3.setText(row.createDate);
            holder.text4.setText(row.applyPerson);
            // Location shown as area-building-address joined with hyphens.
            holder.tv_address.setText(row.areaName+"-"+row.buildingName+"-"+row.address);
            // The pending tab always shows a fixed "待完工" label, while the completed tab shows each
            // row's own state.
            if (selectNum == 0) {
                holder.text6.setText("待完工");
            } else if (selectNum == 1) {
                holder.text6.setText(row.state);
            }
            SetPicImage.setListZhiPicImage(row.imgUrl, holder.repair_setback_pic);
            return convertView;
        }
    }

    //内部类

    class ViewHolder {
        /**
         * Cached child views for one recycled row, filled when the row is inflated.
         */
        TextView text1, text2, text3, text4, text6,tv_address;
        ImageView repair_setback_pic;
        LinearLayout ll_bg;
    }
}
