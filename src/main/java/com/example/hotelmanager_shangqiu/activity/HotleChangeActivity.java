/*
 * Lists the buildings that the logged-in student may move to and opens the floor screen for the
 * building that is tapped. initData POSTs the student id, taken from SpUtils under "USERID", to
 * Urls.IS_CHANGE_HOTLE. The JSON array in the response is parsed into louBeans and shown in the
 * grid through MyChangerAdapter. The item click handler and the adapter both read the shared
 * louBeans list by position. The request queue is created in onCreate and cancelled and stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HotleChangeActivityBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class HotleChangeActivity extends Activity {

    private Context context;
    private GridView service_my_service;
    /**
     * Set only when the request succeeds; until then the grid has no adapter, so there is nothing
     * to click.
     */
    private List<HotleChangeActivityBean> louBeans;
    private RequestQueue queue;
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Created before initData adds the request, and owned by this activity until onDestroy.
        queue = NoHttp.newRequestQueue();
        setContentView(R.layout.hotle_change_activity);
        //加载view
        initView();
        //加载头部
        initTitle();
        //加载数据
        initData();
        //加载事件
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before stopping the queue, so no callback arrives after the
        // activity is gone.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initTitle() {
        title_text.setText("调换宿舍");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        service_my_service = (GridView) findViewById(R.id.service_my_service);
    }

    private void initListener() {
        service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped building's id and name to the floor screen; position indexes
                // louBeans, the same list the adapter displays.
                Intent intent = new Intent(context, HotleChangeCengActivity.class);
                intent.putExtra("id",louBeans.get(position).id);
                intent.putExtra("louName",louBeans.get(position).name);
                startActivity(intent);
            }
        });
    }

    private void initData() {

        String iduser = SpUtils.getSp(context, "USERID");
        // The student id is appended as a query parameter even though the request method is POST.
        // For example, an id of 42 gives IS_CHANGE_HOTLE + "?studentId=42".
        String chenageHOtle = Urls.IS_CHANGE_HOTLE + "?studentId=";
        String chenageHOtleUrl = chenageHOtle + iduser;
        Log.i("a", "chenageHOtleUrl:" + chenageHOtleUrl);
        Request<String> mRequest = NoHttp.createStringRequest(chenageHOtleUrl, RequestMethod.POST);
        // The what value 0 identifies this request in the callbacks; it is the only request this
        // activity adds.
        queue.add(0, mRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Bean的字段都是public的，可以直接调用
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds
                // HotleChangeActivityBean objects rather than maps.
                louBeans = gson.fromJson(response.get(), new TypeToken<List<HotleChangeActivityBean>>() {
                }.getType());

                //得到数据
                if (!louBeans.isEmpty()) {
                    MyChangerAdapter adapter = new MyChangerAdapter(louBeans);
                    service_my_service.setAdapter(adapter);
                } else {
                    ToastUtils.toast(context, "不在调宿范围内");
                }
            }


            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Any network or HTTP failure only shows the toast; the request is not retried.
                ToastUtils.toast(context, "联网失败");

            }


            @Override
            public void onFinish(int what) {

            }


        });
    }

    /**
     * Adapts the building list to select_room_gridview cells, delegating list handling to
     * DefaultListBaseAdapter with the list passed in.
     */
    class MyChangerAdapter extends DefaultListBaseAdapter {

        public MyChangerAdapter(List list) {
            super(list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells carry their holder in the view tag, so findViewById runs only when a
            // cell is first inflated.
            VieweHolder vieweHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_gridview, null);
                vieweHolder = new VieweHolder();
                vieweHolder.select_lou = (TextView) convertView.findViewById(R.id.select_lou);
                vieweHolder.number1 = (TextView) convertView.findViewById(R.id.number1);
                vieweHolder.number2 = (TextView) convertView.findViewById(R.id.number2);
                convertView.setTag(vieweHolder);
            } else {
                vieweHolder = (VieweHolder) convertView.getTag();
            }
            // Reads from louBeans, which is the same list handed to the constructor. number1 shows
            // the design field and number2 shows the delFlag field.
            vieweHolder.select_lou.setText(louBeans.get(position).name);
            vieweHolder.number1.setText(louBeans.get(position).design);
            vieweHolder.number2.setText(louBeans.get(position).delFlag);
            return convertView;
        }
    }

    class VieweHolder {
        TextView select_lou;
        TextView number1;
        TextView number2;
    }
}
