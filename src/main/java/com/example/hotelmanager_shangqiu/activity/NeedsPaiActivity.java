/*
 * Shows the repair requests that still await dispatch for the stored user. Every onStart sends two
 * requests on one queue: a GET to MY_REPAIR_CON with tag=1 whose dpgCount fills the radio button
 * label, and a POST to NOT_SEND plus the user id with state "待派工" whose JSON array becomes
 * hangbeans. A new MyAdapter is built over that list on each success. Tapping a row opens
 * RepairPaiDetailactivity with that row's url and id, read from the same hangbeans list the
 * adapter draws from.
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
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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

public class NeedsPaiActivity extends Activity {
    /**
     * Created once in onCreate and reused for both requests on every onStart.
     */
    private RequestQueue queue;
    private Context context;
    private ListView repair_pai_list;
    private MyAdapter adapter;
    /**
     * Null until the first successful list reply; both getView and the item click handler index
     * into it by position.
     */
    private List<RepairZongBean> hangbeans;
    private RadioButton mDialUp;
    private String userid;
    private LinearLayout llout_search, back;
    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        // Pending requests are cancelled before the queue is stopped and before super.onDestroy
        // runs.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }
    private void initView() {
        mDialUp = (RadioButton)findViewById(R.id.dialUp);
        repair_pai_list = (ListView) findViewById(R.id.repair_pai_list);
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    private void initTitle() {
        title_text.setText("待派工");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        userid = SpUtils.getSp(context, "USERID");
        // The user id is concatenated into the query unencoded; for an id of 42 the URL is
        // MY_REPAIR_CON followed by "?userId=42&tag=1".
        final String url = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
        Log.i("content", "content:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // What codes 1 and 0 only label the two requests; each has its own listener, so neither
        // code is checked.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                ReapirContentBean vcontentBean = gson.fromJson(response.get(), ReapirContentBean.class);
                Log.i("a", "vcontentBean:" + vcontentBean.dpjCount);
                // For a dpgCount of 3 the radio button reads "待派工(3)"; the log line above prints
                // dpjCount, a different field.
                mDialUp.setText("待派工(" + vcontentBean.dpgCount + ")");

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
    private void selectMethod(){
        userid = SpUtils.getSp(context, "USERID");
        // The user id is appended directly to NOT_SEND with no separator added here, so the base
        // URL must already end where the id belongs.
        final String url = Urls.NOT_SEND+userid;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
        Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + "待派工");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("state","待派工");
        // This listener shows no loading dialog; only initData's request drives LoadDialog.
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // A TypeToken is needed so Gson knows the element type; a raw List class would
                // yield untyped maps instead of RepairZongBean objects.
                hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
                }.getType());

                // The adapter receives the same list object stored in hangbeans, so rows and click
                // positions stay aligned after each reload.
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
                // The extra keys "hang", "reparId" and "selectNum" must match what
                // RepairPaiDetailactivity reads; selectNum is always 0 from this screen.
                intent.putExtra("hang", hangbeans.get(position).url);
                intent.putExtra("reparId",hangbeans.get(position).id);
                intent.putExtra("selectNum",0);
                context.startActivity(intent);

            }
        });
    }

    /**
     * getView reads rows from the outer hangbeans field rather than from the data handed to the
     * base class; the two are the same list here.
     */
    class MyAdapter extends DefaultListBaseAdapter {
        public MyAdapter(List data) {
            super(data);
        }

        /**
         * Overwritten on every getView call and used only within that call.
         */
        private RepairZongBean bean;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row view is inflated only when none is recycled; its child views are cached in a
            // ViewHolder stored as the view's tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
                holder = new ViewHolder();
                holder.descriptionText = (TextView) convertView.findViewById(R.id.text1);
                holder.descriptionImgText = (TextView) convertView.findViewById(R.id.text2);
                holder.dateText = (TextView) convertView.findViewById(R.id.text3);
                holder.applicantText = (TextView) convertView.findViewById(R.id.text4);
                holder.stateText = (TextView) convertView.findViewById(R.id.text6);
                holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bean = hangbeans.get(position);
            // applicantText is made visible on every bind, so a recycled row always shows the applicant.
            holder.applicantText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(bean.description);
            holder.descriptionImgText.setText(bean.description_img);
            holder.dateText.setText(bean.createDate);
            holder.applicantText.setText(bean.applyPerson);
            holder.stateText.setText(bean.state);
            // The row image is set from the bean's imgUrl through SetPicImage on every bind,
            // replacing whatever a recycled row showed.
            SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);

            return convertView;
        }
    }

    /**
     * Holds the child views of one row so a recycled row can be rebound without looking them up
     * again.
     */
    class ViewHolder {
        TextView descriptionText;
        TextView descriptionImgText;
        TextView dateText;
        TextView applicantText;
        TextView text5;
        TextView stateText;
        ImageView repair_setback_pic;
        LinearLayout ll_bg;
    }

}
