/*
 * Shows the current user's completed repair orders in a list and puts the completed count on the
 * dialUp radio button. Each onStart sends two NoHttp requests through one shared queue: a GET with
 * what=1 that reads the count bean, and a POST with what=0 whose rows become both the adapter data
 * and the hangbeans list the click listener reads. Tapping a row opens RepairWeiDetailactivity
 * with that row's url, id and selectNum. onDestroy cancels and stops the queue so pending requests
 * are dropped instead of reaching a finished screen.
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
import com.example.hotelmanager_shangqiu.info.RepairWanBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 报修全部已完工界面
 */

public class AlreadyWanGActivity extends Activity {

    private Context context;

    private LinearLayout back;

    private View view;

    private TextView title_text;
    private ListView repair_pai_list;
    private MyAdapter adapter;

    private String userid;

    private RequestQueue queue;
    /**
     * Rows from the last list response. It stays null until the first POST succeeds, and the
     * adapter's getView and the item click listener both index this same list.
     */
    private List<RepairWanBean.Rows> hangbeans;

    private RadioButton mDialUp;

    /**
     * Private and never reassigned, so it stays 1: rows show their own server state, and the
     * detail screen receives 1.
     */
    private int selectNum = 1;
    private LinearLayout llout_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;//初始化上下文
        //获取视图、变量等
        view = View.inflate(this, R.layout.repair_pai_fragment, null);
        repair_pai_list = view.findViewById(R.id.repair_pai_list);
        back = view.findViewById(R.id.title_back);
        title_text = view.findViewById(R.id.title_text);
        initView();

        //加载页面头部
        initTitle();

        // Created once here rather than in onStart, because onStart sends requests on every visit
        // and onDestroy stops this single queue.
        queue = NoHttp.newRequestQueue();

        //添加监听
        initListener();

        setContentView(view);
    }




    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes to the foreground, so both requests are sent again and
        // the list is rebuilt. initContentData goes first because it loads userid, which the POST
        // in initData sends.
        initContentData();//初始化数据
        initData();//加载数据
    }

    @Override
    protected void onDestroy() {
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    //获取这个页面所有的view
    private void initView() {
        mDialUp = view.findViewById(R.id.dialUp);
    }

    private void initTitle() {
        title_text.setText("已完工");//设置title文本
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContentData() {
        userid = SpUtils.getSp(context, "USERID");
        // The user id and tag=1 go in the query string, and only ywgCount is read from the reply.
        String contentUrl = Urls.MY_REPAIR_CON + "?userId=" + userid+"&tag=1";
        Log.i("content", "content:" + contentUrl);
        Request<String> contentRequest = NoHttp.createStringRequest(contentUrl, RequestMethod.GET);
        queue.add(1, contentRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                Gson gson = new Gson();
                ReapirContentBean bean = gson.fromJson(result, ReapirContentBean.class);
                // For a ywgCount of 5, the button reads 已完工(5).
                mDialUp.setText("已完工"+"("+bean.ywgCount+")");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //加载数据
    private void initData() {
        String urls = Urls.WORKER_UNFINISH;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + urls);
        Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + "已完工");
        // Sends userId and the fixed state 已完工 as form fields. The what value 0 tells this reply
        // apart from the count request in the shared queue.
        Request<String> request = NoHttp.createStringRequest(urls, RequestMethod.POST);
        request.add("userId", userid);
        request.add("state", "已完工");
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String hangteacherinfo = response.get();
                Log.i("已完工报修----------", hangteacherinfo);
                Gson gson = new Gson();
                RepairWanBean bean = gson.fromJson(hangteacherinfo, RepairWanBean.class);

                // A new adapter is built for every response instead of refreshing the old one, so
                // the list and hangbeans are swapped together.
                hangbeans = bean.rows;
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

    //添加监听
    private void initListener() {
        //给lis_view设监听
        repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes hangbeans directly, which lines up with the rows on screen
                // because the adapter was built from that same list.
                Intent intent = new Intent(context, RepairWeiDetailactivity.class);
                intent.putExtra("hang", hangbeans.get(position).url);
                intent.putExtra("reparId", hangbeans.get(position).id);
                intent.putExtra("selectNum",selectNum);
                context.startActivity(intent);
            }
        });
    }

    //viewHolder
    class ViewHolder {
        TextView stateText;//状态
        TextView descriptionText;
        TextView descriptionImgText;
        TextView dateText;
        TextView applicantText;
        TextView text5;
        ImageView repair_setback_pic;
        LinearLayout ll_bg;
    }

    //ListView适配器
    class MyAdapter extends DefaultListBaseAdapter {
        /**
         * The list goes to DefaultListBaseAdapter, while getView below reads the row data from
         * hangbeans, the same list object.
         */
        public MyAdapter(List datas) {
            super(datas);
        }
        private RepairWanBean.Rows bean;
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A row is inflated and its holder stored as the view tag only when no recycled view
            // is offered. Recycled rows take their holder back from the tag instead of calling
            // findViewById again.
            if (view == null) {
                view = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
                viewHolder = new ViewHolder();
                viewHolder.descriptionText = view.findViewById(R.id.text1);
                viewHolder.descriptionImgText = view.findViewById(R.id.text2);
                viewHolder.dateText = view.findViewById(R.id.text3);
                viewHolder.applicantText = view.findViewById(R.id.text4);
                viewHolder.stateText = view.findViewById(R.id.text6);
                viewHolder. repair_setback_pic = view.findViewById(R.id.repair_setback_pic);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();

            }
            // The cast checks at run time that the element at position i is a Rows.
            bean = RepairWanBean.Rows.class.cast(hangbeans.get(i));
            viewHolder.applicantText.setVisibility(View.VISIBLE);
            viewHolder.descriptionText.setText(bean.description);
            viewHolder.descriptionImgText.setText(bean.description_img);
            viewHolder.dateText.setText(bean.createDate);
            viewHolder.applicantText.setText(bean.applyPerson);


            // With selectNum at 1, the state text comes from bean.state. The 0 branch would show
            // the fixed label instead.
            if(selectNum==0){
                viewHolder.stateText.setText("已完工");
            }else if(selectNum==1){
                viewHolder.stateText.setText(bean.state);
            }

            SetPicImage.setListZhiPicImage(bean.imgUrl,viewHolder.repair_setback_pic);
            return view;
        }
    }

}
