/*
 * Screen that lists repair orders already dispatched for the current user. Each time the activity
 * starts, two requests run. initData GETs the dispatched count for the radio button label.
 * selectMethod POSTs a state filter and shows the returned orders through MyAdapter. Tapping a row
 * opens RepairPaiDetailactivity with that order's url and id. All requests share one queue, which
 * is cancelled and stopped on destroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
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
 * 已经派单
 */
public class AlreadyPaiActivity extends Activity {

    /**
     * Set to this activity in onCreate and used by the callbacks, the adapter and the click
     * listener.
     */
    private Context context;
    private RadioButton zhongjian;
    private LinearLayout back;
    private TextView title_text;
    private ListView repair_pai_list;
    private MyAdapter adapter;
    private RepairZongBean hangbeanlist;
    /**
     * The latest parsed order list, shared by MyAdapter and the click listener so that a tapped
     * position matches the row shown.
     */
    private List<RepairZongBean> hangbeans;
    private String userid;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which Android enforces.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.repair_pai_fragment);
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initListener();
    }



    @Override
    protected void onStart() {
        super.onStart();
        initData();
        selectMethod();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the queue stopped before the activity is torn down,
        // so no callback reaches a destroyed screen.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        zhongjian = findViewById(R.id.dialUp);
        repair_pai_list = findViewById(R.id.repair_pai_list);
        back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
    }


    private void initTitle() {
        title_text.setText("已派工");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void initData() {
        userid = SpUtils.getSp(context, "USERID");
        // GET request with the user id and tag=1 as query parameters. Only ypgCount from the
        // response is used.
        String content = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
        Log.i("content", "content:" + content);
        Request<String> request = NoHttp.createStringRequest(content, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                ReapirContentBean Bean = gson.fromJson(response.get(), ReapirContentBean.class);
                // The label puts the count in parentheses, e.g. ypgCount 4 gives "已派工(4)".
                zhongjian.setText("已派工" + "(" + Bean.ypgCount + ")");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private void selectMethod() {
        userid = SpUtils.getSp(context, "USERID");
        // The user id is appended directly to Urls.NOT_SEND, while the state filter travels as a
        // POST parameter.
        String typeName = Urls.NOT_SEND + userid;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + typeName);
        Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + "已派工");
        Request<String> request = NoHttp.createStringRequest(typeName, RequestMethod.POST);
        request.add("state", "已派工");
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Each response replaces hangbeans and gets a new adapter, so the list shows only
                // the latest result.
                hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
                }.getType());
                adapter = new MyAdapter(hangbeans);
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

    private void initListener() {
        repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RepairPaiDetailactivity.class);
                intent.putExtra("hang", hangbeans.get(position).url);
                intent.putExtra("reparId", hangbeans.get(position).id);
                // selectNum 1 is passed with the order id and url to the detail screen.
                intent.putExtra("selectNum", 1);
                context.startActivity(intent);
            }
        });
    }


    class ViewHolder {
        ImageView repair_setback_pic;
        TextView descriptionText;
        TextView descriptionImgText;
        TextView dateText;
        TextView applicantText;
        LinearLayout ll_bg;
        TextView text5;
        TextView stateText;
    }

    /**
     * The list given to the super constructor is the same hangbeans object that getView reads,
     * since selectMethod builds both from one value.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, and only new rows inflate the
            // layout.
            if (v == null) {
                v = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
                holder = new ViewHolder();
                holder.descriptionText = v.findViewById(R.id.text1);
                holder.descriptionImgText = v.findViewById(R.id.text2);
                holder.dateText = v.findViewById(R.id.text3);
                holder.applicantText = v.findViewById(R.id.text4);
                holder.stateText = v.findViewById(R.id.text6);
                holder.repair_setback_pic = v.findViewById(R.id.repair_setback_pic);
                v.setTag(holder);


            } else {
                holder = (ViewHolder) v.getTag();
            }

            RepairZongBean hangBean = hangbeans.get(i);
            // Visibility is set on every bind so a recycled row always shows the applicant.
            holder.applicantText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(hangBean.description);
            holder.descriptionImgText.setText(hangBean.description_img);
            holder.dateText.setText(hangBean.createDate);
            holder.applicantText.setText(hangBean.applyPerson);
            holder.stateText.setText(hangBean.state);
            // Every row sets its picture from that row's imgUrl, replacing whatever a recycled
            // view showed.
            SetPicImage.setListZhiPicImage(hangBean.imgUrl, holder.repair_setback_pic);
            return v;
        }
    }

}
