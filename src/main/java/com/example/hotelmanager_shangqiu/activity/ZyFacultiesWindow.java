/*
 * Loads one major by zyId, optionally narrowed by bjName, shows its class and student counts, and
 * lists its classes. Tapping a class opens ClassFaultWindowDetailsActivity with that class's bjId.
 * The parsed windZyBean is shared by the response handler, the adapter and the click listener. It
 * stays null until a non-empty response arrives, and only then is the adapter set. A loading
 * dialog is shown in onStart and closed in onFinish.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WindZyBean;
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

/**
 * 院系视窗(专业): one major's counts and its classes; a class opens its students. The "bjName"
 * extra (a searched class name) narrows the classes.
 */
public class ZyFacultiesWindow extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private TextView tv_zhuanye;
    private TextView tv_bj_count;
    private TextView tv_stu_count;
    private TextView tv_stu_yrzcount;
    private TextView tv_stu_wrzcount;
    private ListView elsetion_list;

    private RequestQueue queue;
    private String zyId;
    /**
     * Null when no class was searched for, and sent as it is.
     */
    private String bjName;
    /**
     * Set only from the first element of a successful, non-empty response. The adapter and the
     * click listener read it.
     */
    private WindZyBean windZyBean;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_zy_facultwindow);
        zyId = getIntent().getStringExtra("zyId");
        bjName = getIntent().getStringExtra("bjName");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        tv_zhuanye = (TextView) findViewById(R.id.tv_zhuanye);
        tv_bj_count = (TextView) findViewById(R.id.tv_bj_count);
        tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
        tv_stu_yrzcount = (TextView) findViewById(R.id.tv_stu_yrzcount);
        tv_stu_wrzcount = (TextView) findViewById(R.id.tv_stu_wrzcount);
        elsetion_list = (ListView) findView(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        title_text.setText("院系视窗");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.WIND_ZY, RequestMethod.POST);
        request.add("zyId", zyId);
        request.add("bjName", bjName);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Opened here and dismissed in onFinish, not in the success or failure handlers.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The server answers with a JSON array. The TypeToken keeps the element type so
                // that Gson builds WindZyBean objects rather than generic maps.
                List<WindZyBean> windZyBeans = new Gson().fromJson(response.get(), new TypeToken<List<WindZyBean>>() {
                }.getType());
                // On an empty array the toast appears and the earlier views and adapter stay as
                // they were.
                if (windZyBeans == null || windZyBeans.isEmpty()) {
                    ToastUtils.toast(context, "没有数据");
                    return;
                }
                // Only the first element is used, and any further elements are ignored.
                windZyBean = windZyBeans.get(0);
                tv_zhuanye.setText(windZyBean.zyName);
                tv_bj_count.setText(windZyBean.bjCount);
                tv_stu_count.setText(windZyBean.stuCount);
                tv_stu_yrzcount.setText(windZyBean.stuYrzCount);
                tv_stu_wrzcount.setText(windZyBean.stuWrzCount);
                // Set only after windZyBean is assigned, because every adapter method reads it.
                elsetion_list.setAdapter(new Myadapter());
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

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, ClassFaultWindowDetailsActivity.class);
                // Rows appear in listBj order, so the clicked position indexes listBj directly.
                // Rows exist only once the adapter is set, which means windZyBean is non-null by
                // the time this runs.
                intent.putExtra("bjId", windZyBean.listBj.get(position).bjId);
                startActivity(intent);
            }
        });
    }

    /** The classes of windZyBean.listBj. */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return windZyBean.listBj.size();
        }

        @Override
        public Object getItem(int position) {
            return windZyBean.listBj.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_zy_faults, null);
            }
            // Each class row shows its name, student count, and housed and unhoused counts.
            WindZyBean.Listbj listbj = windZyBean.listBj.get(position);
            ((TextView) convertView.findViewById(R.id.tv_banji)).setText(listbj.bjName);
            ((TextView) convertView.findViewById(R.id.tv_stu_count)).setText(listbj.bjXstuCount);
            ((TextView) convertView.findViewById(R.id.tv_yi_room)).setText(listbj.bjXyrzCount);
            ((TextView) convertView.findViewById(R.id.tv_no_room)).setText(listbj.bjXwrzCount);
            return convertView;
        }
    }
}
