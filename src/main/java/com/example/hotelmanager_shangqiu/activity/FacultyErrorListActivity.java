/*
 * Lists warning entries for an id and a time passed in by the caller, and opens the detail screen
 * for a tapped entry. onCreate reads the extras "Id" and "time" and creates a request queue.
 * initData posts both values to Urls.ERROR_LIST, but only when both are non-empty; otherwise
 * nothing is fetched and the list stays blank. On success the JSON array is parsed into errorList
 * and a new MyAdapter is set on the ListView. The adapter and the item click handler both read
 * that shared list by position.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ReeorListBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class FacultyErrorListActivity extends Activity {

    private Context context;
    private TextView title_text;
    private ImageView firstpage_menu;
    private ListView listview;
    private RequestQueue queue;
    private String s_id;
    private String yuanxitime;
    /**
     * Filled only by the success callback. Row n of the list shows errorList.get(n), and a tap on
     * row n reads the same element.
     */
    private List<ReeorListBean> errorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faculty_error);
        context = this;

        Intent intent = getIntent();
        s_id = intent.getStringExtra("Id");
        yuanxitime = intent.getStringExtra("time");
        queue = NoHttp.newRequestQueue();

        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue is stopped, so no response from this
        // screen is handled once it is torn down.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        listview = (ListView) findViewById(R.id.listview);


    }

    private void initTitle() {
        title_text.setText("预警列表");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // TextUtils.isEmpty is true for both null and "", so a missing extra skips the request
        // entirely.
        if (!TextUtils.isEmpty(s_id) && !TextUtils.isEmpty(yuanxitime)) {
            String errorListUrl = Urls.ERROR_LIST;
            Log.i("院系预警列表url---", errorListUrl);
            Request<String> errorListRequest = NoHttp.createStringRequest(errorListUrl, RequestMethod.POST);
            errorListRequest.add("id", s_id);
            errorListRequest.add("time", yuanxitime);
            Log.i("s_id---",s_id);
            Log.i("yuanxitime---",yuanxitime);
            queue.add(1, errorListRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    Log.i("onSucceed院系内容---", response.get());
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass carries the generic element type, so Gson
                    // builds ReeorListBean objects rather than generic maps.
                    errorList = gson.fromJson(response.get(), new TypeToken<List<ReeorListBean>>() {
                    }.getType());

                    // Each successful load installs a fresh adapter, which reads errorList
                    // directly.
                    MyAdapter myAdapter = new MyAdapter();
                    listview.setAdapter(myAdapter);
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
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches the index into errorList, because the adapter binds rows in
                // list order.
                String stuId = errorList.get(position).studentId;

                Intent intent = new Intent();
                intent.putExtra("stuId", stuId);
                // The same time value that filtered this list is forwarded, so the detail request
                // uses the matching period.
                intent.putExtra("time", yuanxitime);
                intent.setClass(context, FacultyErrorDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads errorList from the enclosing activity on every call, so it is only set after errorList
     * has been assigned.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count always equals the number of parsed entries.
            return errorList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; code that needs the entry reads errorList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //定义一个ViewHolder
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available. A new row is then inflated
            // and its views are looked up once and cached in a ViewHolder.
            if (convertView == null) {
                //如果convertView为空
                viewHolder = new ViewHolder();
                //加载布局
                convertView = View.inflate(context, R.layout.list_error_lists_item, null);
                //找到控件并存入ViewHolder
                viewHolder.iv_img = convertView.findViewById(R.id.iv_img);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_error = convertView.findViewById(R.id.tv_error);
                viewHolder.tv_yuanxi = convertView.findViewById(R.id.tv_yuanxi);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);

                // The holder is stored as the row's tag, so a recycled row can skip findViewById.
                convertView.setTag(viewHolder);
            } else {
                //如果convertView不为空，从Tag中取出ViewHolder
                viewHolder = (ViewHolder) convertView.getTag();

            }
            // Every field is rebound on each call, including for recycled rows, so values from the
            // row's previous position are overwritten.
            ReeorListBean erroeItem = errorList.get(position);
            viewHolder.tv_name.setText(erroeItem.studentName);
            viewHolder.tv_error.setText(erroeItem.noBackState);
            viewHolder.tv_yuanxi.setText(erroeItem.bjName);
            viewHolder.tv_time.setText(erroeItem.nobackTime);
            // Glide loads imgUrl asynchronously into the row's RoundImageView.
            Glide.with(context).load(erroeItem.imgUrl).into(viewHolder.iv_img);
            return convertView;
        }

        /**
         * Caches the five child views of one row layout.
         */
        class ViewHolder {
            public RoundImageView iv_img;
            public TextView tv_name;
            public TextView tv_error;
            public TextView tv_yuanxi;
            public TextView tv_time;
        }
    }
}
