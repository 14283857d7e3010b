/*
 * Shows the list of check-in applications fetched from the server and lets the user act on each
 * row through two buttons inside a swipeable row. onCreate creates the request queue, and initData
 * then sends a GET whose JSON array Gson turns into checkinfo. Only after that parse is MyAdapter
 * attached, because its getCount reads checkinfo. Each row's two buttons set the shared field nUM
 * to 0 or 1 and call pizhunMethod, which posts the student id, that state and the stored user id;
 * on success it calls initData again so the list is rebuilt from the server. onDestroy cancels and
 * stops the queue so no callback runs after the screen is gone.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.CheckInManagerBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.SilderListView;
import com.example.hotelmanager_shangqiu.view.SliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class DealStayinStudentInfoActivity extends Activity implements AdapterView.OnItemClickListener {

    private LinearLayout back;
    private SilderListView listview;
    private TextView title_text;
    /**
     * Created in onCreate and shared by the list request and every submit request; cancelled and
     * stopped in onDestroy.
     */
    private RequestQueue queue;
    private Context context;
    private CheckInManagerBean managerBeanList;
    /**
     * Filled only by the GET in initData, so it stays null until the first success, and each later
     * success replaces it with a new list.
     */
    private List<CheckInManagerBean> checkinfo;
    /**
     * Written by the row button just tapped, right before pizhunMethod reads it, so it always
     * reflects the latest tap.
     */
    private int nUM;
    private String url;
    private int pos;
    private CheckInManagerBean managerBeanlist;
    private AlertDialog dialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_deal_stayin);
        // Must exist before initData runs below, since initData adds its request to this queue.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.cancelAll();
        queue.stop();
    }

    private void initView() {
        listview = (SilderListView) findViewById(R.id.listview);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("办理入住");
        back = (LinearLayout) findViewById(R.id.title_back);
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Plain GET with no parameters; the whole list comes back in one response.
        Request<String> request = NoHttp.createStringRequest(Urls.PUT_BANLI, RequestMethod.GET);
        // The number 14 only tags this request in the callbacks; the listener below drives the
        // loading dialog and the parse.
        queue.add(14, request, new OnResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Dismissed here and again in onFinish, so the dialog closes whether or not
                // parsing succeeds.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body must be a JSON array of CheckInManagerBean; the TypeToken keeps the
                // element type so Gson builds beans rather than maps.
                checkinfo = gson.fromJson(response.get(),
                        new TypeToken<List<CheckInManagerBean>>() {
                        }.getType());
                // A new adapter on every load, so a reload after a submit redraws every row from
                // the new list.
                MyAdapter adapter = new MyAdapter();
                listview.setAdapter(adapter);

            }

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure only a toast ("联网失败", network failure) appears; the list keeps
                // whatever it last showed.
                ToastUtils.toast(context, "联网失败");
            }
        });
    }

    private void initListener() {
        listview.setOnItemClickListener(this);
    }

    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = getLayoutInflater();

        @Override
        public int getCount() {
            // Safe to read here only because the adapter is set after checkinfo has been assigned.
            return checkinfo.size();
        }

        @Override
        public Object getItem(int position) {
            return checkinfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows can be cast because getView only ever returns SliderView instances.
            SliderView slideView = (SliderView) convertView;
            ViewHolder holder;
            final CheckInManagerBean managerBean;
            if (slideView == null) {
                // The row layout is inflated without a parent and then wrapped in a SliderView,
                // which becomes the list item.
                View itemView = mInflater.inflate(R.layout.item_dealban, null);
                slideView = new SliderView(DealStayinStudentInfoActivity.this);
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.shrink();
                // The holder rides on the tag so a recycled row skips the six findViewById
                // lookups.
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();

            }
            // Looked up on every bind, including recycled rows, so text and click targets always
            // match this position.
            managerBean = checkinfo.get(position);
            // Captured as final so the listeners below post the id of the row they were bound
            // with.
            final String id = managerBean.id;

            holder.tv_name.setText(managerBean.s_name);
            holder.tv_class.setText(managerBean.className);
            holder.tv_bed.setText(managerBean.bedInfo);
            holder.tv_time.setText(managerBean.checkinState);

            // Listeners are replaced on each bind, so a recycled row never keeps the previous
            // row's id.
            holder.ll_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The first button submits state 0.
                    nUM = 0;
                    pizhunMethod(id);

                }
            });
            holder.ll_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The second button submits state 1.
                    nUM = 1;
                    pizhunMethod(id);

                }
            });


            return slideView;
        }

    }

    /**
     * Caches the four text fields and the two clickable areas of the row layout; ll_1 and ll_2 are
     * the two action buttons.
     */
    class ViewHolder {
        public TextView tv_name;
        public TextView tv_class;
        public TextView tv_bed;
        public TextView tv_time;
        public LinearLayout ll_1;
        public LinearLayout ll_2;

        public ViewHolder(SliderView view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_class = (TextView) view.findViewById(R.id.tv_class);
            tv_bed = (TextView) view.findViewById(R.id.tv_bed);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        }

    }


    /**
     * Posts one decision for a student: the id from the tapped row, the state taken from nUM, and
     * the logged-in user id.
     */
    private void pizhunMethod(String id) {
        String url = Urls.HOALAY_BANLI;
        Log.i("林，批准=================", url);
        // Reads the user id saved in preferences under the key "USERID" and sends it as inputUser.
        String userID = SpUtils.getSp(context, "USERID");
        // 0 for the first action button, 1 for the second
        int number;
        // Maps nUM to the posted state: 0 stays 0 and any other value becomes 1, so a tap on the
        // second button (nUM = 1) sends state 1.
        if (nUM == 0) {
            number = 0;
        } else {
            number = 1;
        }
        Log.i("ss", "number:" + number);
        Log.i("ss", "nUM:" + nUM);
        Log.i("ss", "userId:" + userID);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId", id);
        request.add("state", number);
        request.add("inputUser", userID);
        // Tag 1 separates this submit from the list request (tag 14) in the shared queue.
        queue.add(1, request, new OnResponseListener<String>() {

            // Created in onStart, so the dismiss calls in the later callbacks depend on onStart
            // having run first.
            private ProgressDialog progressDialog;

            @Override
            public void onSucceed(int what, Response<String> response) {
                progressDialog.dismiss();
                ToastUtils.toast(context, "提交成功");
                // Reloads the list so the row just handled reflects its new state from the server.
                initData();

            }

            @Override
            public void onStart(int what) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("正在提交.....");
                progressDialog.show();
            }

            @Override
            public void onFinish(int what) {
                progressDialog.dismiss();


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                progressDialog.dismiss();
                ToastUtils.toast(context, "联网失败");

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
