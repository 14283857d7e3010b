/*
 * Lets the user write a work log with a title and body, choose recipients, and submit it. Tapping
 * the person button opens SelectSenderActivity for a result; the returned people are stored in
 * persLists and shown in a grid through MyAdapter, and tapping a grid cell removes that person.
 * persLists and idlists are kept in step: every change to persLists rebuilds idlists from each
 * person's id. Submitting checks the fields, joins the ids, and posts them through the NoHttp
 * queue created in onCreate and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllSendPerson;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;

public class WorkDayWriteActivity extends Activity implements View.OnClickListener {
    private Context context;

    private RequestQueue queue;

    private LinearLayout back, iv_per;
    private TextView title_text;
    private EditText et_title, et_content;
    private Button common_btn;

    private MyGridView service_all_person;

    private AlertDialog dialog2;

    /**
     * Holds only the ids of the people currently in persLists, in the same order; it is rebuilt in
     * full after each change rather than edited in place.
     */
    private ArrayList<String> idlists;
    private StringBuffer buffer;

    /**
     * Stays null until the first result comes back from the picker, so code that reads it before
     * then depends on that result having arrived.
     */
    private ArrayList<AllSendPerson> persLists;
    private MyAdapter adapter;

    private String usid;

    //REQUEST_FOR_INSTALL(请求码)
    private static final int REQUEST_FOR_INSTALL = 1;

    /**
     * Creates the id list in the constructor so it exists before onCreate; the submit path can
     * then read it even when no recipients were ever chosen.
     */
    public WorkDayWriteActivity() {
        buffer = new StringBuffer();
        idlists = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        setContentView(R.layout.work_day_write_activity);
        context = WorkDayWriteActivity.this;
        queue = NoHttp.newRequestQueue();
        // Reads the logged-in user's id from shared preferences; it is sent as userId with every
        // submission.
        usid = SpUtils.getSp(context, "USERID");

        // Views must be looked up before the title, data and listener setup, because those steps
        // use the view fields.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue when the activity is destroyed keeps queued requests from calling
        // back into a finished activity.
        queue.stop();
    }


    private void initTitle() {
        title_text.setText("写日志");
        // 返回点击事件
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {

        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        common_btn = (Button) findViewById(R.id.common_btn);
        iv_per = (LinearLayout) findViewById(R.id.iv_per);
        //PersSends
        service_all_person = findViewById(R.id.service_all_person);

    }

    private void initListener() {
        common_btn.setOnClickListener(this);
        iv_per.setOnClickListener(this);
        ///---------服务发送人---gridview去除人得监听-----
        service_all_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops the tapped person and then rebuilds idlists from what remains, so the ids
                // sent on submit match the grid exactly.
                AllSendPerson personnel = persLists.get(position);
                persLists.remove(personnel);
                Log.i("移除发送人persLists---", persLists.toString());
                //清空idlists
                idlists.clear();
                for (int i = 0; i < persLists.size(); i++) {
                    AllSendPerson per = persLists.get(i);
                    String pid = per.id;
                    idlists.add(pid);
                }
                Log.i("idlists移除发送人id---", idlists.toString());
                // The adapter reads the persLists field directly, so notifying it is enough to
                // redraw the grid without the removed person.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ///---------服务发送人---gridview去除人得监听-----

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                //提交按钮
                tijiaoMethod();

                break;
            case R.id.iv_per:
                //选人
                Intent intent = new Intent();
                intent.setClass(context, SelectSenderActivity.class);
                startActivityForResult(intent, REQUEST_FOR_INSTALL);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_FOR_INSTALL:
                //传递回来的数据
                if (data == null) {
                    return;
                } else {
                    // The returned list replaces the previous selection instead of adding to it,
                    // and idlists is rebuilt to match.
                    persLists = (ArrayList<AllSendPerson>) data.getSerializableExtra("persList");
                    //----------传递回来的数据persLists---------
                    Log.i("传递回来的数据persLists", persLists.toString());
                    //清空idlists
                    idlists.clear();
                    for (int i = 0; i < persLists.size(); i++) {
                        AllSendPerson per = persLists.get(i);
                        String pid = per.id;
                        idlists.add(pid);
                    }
                    Log.i("idlists添加发送人id---", idlists.toString());
                    //服务发送人
                    if (persLists.size() != 0) {
                        adapter = new MyAdapter();
                        //设置适配器
                        service_all_person.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void tijiaoMethod() {
        // Turns the id list into a comma-separated string by stripping the brackets from its
        // toString form. For example, ids 3 and 7 give "[3, 7]", which becomes "3, 7"; an empty
        // list gives "", which fails the check below.
        String sb = idlists.toString().replace("[", "").replace("]", "");
        Log.i("sb============", sb);
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        // A submission needs a title, a body and at least one recipient; if any of them is
        // missing, only a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(sb)) {
            ToastUtils.toast(context, "请完善相关信息");
        } else {
            String url_commit_pu= Urls.PUT_RIZHI;
            Log.i("写日志---", url_commit_pu);
            Request<String> request = NoHttp.createStringRequest(url_commit_pu, RequestMethod.POST);
            request.add("title", title);
            request.add("sendText", content);
            request.add("userId", usid);
            request.add("ids", sb);

            // The progress dialog is created in onStart and held in the listener, so the later
            // callbacks all dismiss that same dialog.
            queue.add(111, request, new OnResponseListener<String>() {
                private ProgressDialog dialog;

                @Override
                public void onStart(int what) {
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("正在提交....");
                    dialog.show();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    dialog.dismiss();
                    ToastUtils.toast(context, "提交成功");
                    // After a successful post, a new instance of this screen is opened and the
                    // current one is finished, which gives the user an empty form.
                    Intent intent=new Intent(context,WorkDayWriteActivity.class);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    dialog.dismiss();
                    ToastUtils.toast(context, "联网失败");
                    Log.i("onFailed---", exception.getMessage());

                }

                @Override
                public void onFinish(int what) {
                    dialog.dismiss();

                }
            });

        }
    }

    ///----------适配器-------------------
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return persLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the person; code that calls getItem gets an index
            // back, not an AllSendPerson.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and tags a new cell only when there is no recycled view. A recycled view
            // reuses its stored holder, so the child views are not looked up again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gridview_item_per, null);
                viewHolder = new ViewHolder();
                //---申明item里的内容控件---
                viewHolder.gv_image = convertView.findViewById(R.id.gv_image);
                viewHolder.gv_text = convertView.findViewById(R.id.gv_text);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AllSendPerson personnel = persLists.get(position);
            viewHolder.gv_text.setText(personnel.personnelName);
            String url_img=personnel.portrait_url;
            //----头像赋值-----
            SetPicImage.setListPicImage(url_img,viewHolder.gv_image);

            return convertView;
        }

        class ViewHolder {
            public RoundImageView gv_image;
            public TextView gv_text;
        }

    }
///----------适配器-------------------------------
}
