/*
 * Fetches the students of one class by POSTing the class id and student name from the launching
 * intent, then lists each student's name, class, state and bed or address. The JSON reply is
 * parsed into WindStuBjBeanlist, which is shared by the adapter and the row click handler. The
 * adapter is attached only when that list is non-empty. Tapping a row opens
 * StudentSingleInfoActivity for that student. The request queue made at setup is shut down when
 * the activity is destroyed.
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
import com.example.hotelmanager_shangqiu.info.WindStuBjBean;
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
 * 院系视窗
 */
public class ClassFaultWindowDetailsActivity extends BaseActivity{
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;

    private RequestQueue queue;
    private String bjid;
    private String stuName;
    /**
     * Stays null until onSucceed parses a reply; both the adapter and the click listener index
     * into it by row position.
     */
    private List<WindStuBjBean> WindStuBjBeanlist;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_class_fault);
        // Either extra may be absent, giving null, and is then added to the request as-is.
        bjid = getIntent().getStringExtra("bjId");
        stuName = getIntent().getStringExtra("stuName");
        // The activity owns this queue; onDestroy cancels and stops it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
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
        Request request = NoHttp.createStringRequest(Urls.WIND_BJSTU, RequestMethod.POST);
        request.add("bjId", bjid);
        request.add("stuName", stuName);

        // The what value 1 is passed back to each callback, and it is the only request this screen
        // sends.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed here and again in onFinish, so it closes on both success
                // and failure.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body is expected to be a JSON array of WindStuBjBean objects; an empty body
                // makes fromJson return null, which the check below handles.
                WindStuBjBeanlist = gson.fromJson(response.get(), new TypeToken<List<WindStuBjBean>>() {}.getType());
                // For an empty or null result no adapter is set, so the list simply shows no rows.
                if (WindStuBjBeanlist != null && WindStuBjBeanlist.size()!=0){
                    Myadapter myadapter = new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a toast is shown on failure; there is no retry and the list keeps no
                // adapter.
                ToastUtils.toast(context,"联网失败");
            }
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter is only created after the list was found non-null and non-empty, so
            // size() here has a list to read.
            return WindStuBjBeanlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; the click handler reads the bean from
            // WindStuBjBeanlist itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so the inflate and
            // findViewById calls are skipped.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_class_faultsdetails, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WindStuBjBean windStuBjBean = WindStuBjBeanlist.get(position);
            holder.tv_name.setText(windStuBjBean.s_name);
            holder.tv_class.setText(windStuBjBean.bjName);
            holder.tv_state.setText(windStuBjBean.state);
            // Calling equals on state requires it to be non-null. For example, a state of "否"
            // shows "无" in the address column, and any other state shows bedInfo.
            if (windStuBjBean.state.equals("否")){
                holder.tv_address.setText("无");
            }
            else {
                holder.tv_address.setText(windStuBjBean.bedInfo);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView tv_name;
            public TextView tv_class;
            public TextView tv_state;
            public TextView tv_address;
        }
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows map one-to-one and in order onto list entries, so position 2 is the third
                // parsed student.
                WindStuBjBean windStuBjBean = WindStuBjBeanlist.get(position);
                Intent intent = new Intent();
                intent.setClass(context, StudentSingleInfoActivity.class);
                intent.putExtra("studentId", windStuBjBean.studentId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue is stopped, and the null check covers a
        // queue that was never created.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroy();
    }
}
