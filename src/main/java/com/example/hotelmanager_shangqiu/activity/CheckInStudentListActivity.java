/*
 * Lists students with their check-in state and lets the user submit a state change for one of
 * them. The filter values arrive as intent extras, and initData posts them to Urls.PUT_BANLI,
 * parses the JSON array into checkInManagerBean and binds a fresh Myadapter. The search button
 * puts the typed value in xuehao and reloads. Tapping a row opens a detail dialog whose two action
 * buttons set nUM; banliMethod then posts that choice with the row's id and reloads the list on
 * success. checkInManagerBean, ids and nUM are the state these steps share, and all network work
 * goes through the one queue created in onCreate.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.CheckInManagerBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

public class CheckInStudentListActivity extends Activity {
    private RequestQueue queue;
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private String yuanxiId;
    private String nianjiId;
    private String nianjiNa;
    private String xuehao;
    /**
     * Replaced wholesale by each successful load. popMethod indexes it with the ListView position,
     * which stays valid because the adapter is built from this same list.
     */
    private List<CheckInManagerBean> checkInManagerBean;
    private ListView elsetion_list;
    private EditText election_flower_room;
    private LinearLayout query_student;
    private AlertDialog studentDialog;
    /**
     * Id of the row last opened in popMethod. banliMethod sends it as studentId, so it must be set
     * before any submit.
     */
    private String ids;
    /**
     * Choice made in the dialog, read by banliMethod: 0 for the first action button, 1 for the
     * second.
     */
    private int nUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_in_student_list_activity);
        // The queue must exist before initData enqueues the first load; onDestroy cancels and
        // stops it.
        queue = NoHttp.newRequestQueue();
        context = this;
        // initView has to run first because initTitle and initListener dereference the view fields
        // it fills.
        initView();
        initTitle();
        Intent intent = getIntent();
        yuanxiId = intent.getStringExtra("yuanxi");
        // Extra "banji" is stored in nianjiId and sent as lassId, while extra "nianji" is sent as
        // grade.
        nianjiId = intent.getStringExtra("banji");
        nianjiNa = intent.getStringExtra("nianji");
        xuehao = intent.getStringExtra("xuehao");
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending load or submission when the screen closes, then stops the queue.
        queue.cancelAll();
        queue.stop();
    }

    private void initTitle() {
        title_text.setText("学生入住情况");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        query_student = (LinearLayout) findViewById(R.id.query_student);
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popMethod(position);
            }
        });
        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text overwrites the xuehao from the intent, so every later reload uses
                // it, including the one after a submit. The other three filters stay as received.
                xuehao = election_flower_room.getText().toString().trim();
                initData();
            }
        });
    }

    /**
     * position must index checkInManagerBean as currently loaded. Each call builds a new dialog
     * and replaces studentDialog.
     */
    protected void popMethod(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.check_in_student_dialog, null);
        builder.setView(view);
        TextView check_dialog_name = (TextView) view.findViewById(R.id.check_dialog_name);
        TextView check_dialog_xuehao = (TextView) view.findViewById(R.id.check_dialog_xuehao);
        TextView check_diaolog_state = (TextView) view.findViewById(R.id.check_diaolog_state);
        TextView check_dialog_yuanxi = (TextView) view.findViewById(R.id.check_dialog_yuanxi);
        TextView check_dialog_zhuanye = (TextView) view.findViewById(R.id.check_dialog_zhuanye);
        TextView check_dialog_banji = (TextView) view.findViewById(R.id.check_dialog_banji);
        TextView check_dialog_chuang = (TextView) view.findViewById(R.id.check_dialog_chuang);


        LinearLayout hotle_big_method = (LinearLayout) view.findViewById(R.id.hotle_big_method);
        LinearLayout hotle_big_method_1 = (LinearLayout) view.findViewById(R.id.hotle_big_method_1);
        LinearLayout ll_dismiss = (LinearLayout) view.findViewById(R.id.ll_dismiss);

        // All seven fields come from the row at position, so the dialog shows a snapshot that does
        // not change if the list reloads while it is open.
        check_dialog_name.setText(checkInManagerBean.get(position).s_name);
        check_dialog_xuehao.setText(checkInManagerBean.get(position).s_id);
        check_diaolog_state.setText(checkInManagerBean.get(position).checkinState);
        check_dialog_yuanxi.setText(checkInManagerBean.get(position).facultyName);
        check_dialog_zhuanye.setText(checkInManagerBean.get(position).majorName);
        check_dialog_banji.setText(checkInManagerBean.get(position).className);
        check_dialog_chuang.setText(checkInManagerBean.get(position).bedInfo);
        // Captured now, so the action buttons submit for this row even if a later load replaces
        // checkInManagerBean.
        ids = checkInManagerBean.get(position).id;
        hotle_big_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nUM is set before banliMethod reads it. The dialog closes as soon as the request
                // is queued, not when it completes.
                nUM = 0;
                banliMethod();
                studentDialog.dismiss();
            }
        });

        hotle_big_method_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nUM = 1;
                banliMethod();
                studentDialog.dismiss();
            }
        });
        ll_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentDialog.dismiss();
            }
        });

        // The click handlers read studentDialog only when clicked, so it must be assigned here
        // before any button can be pressed.
        studentDialog = builder.create();
        studentDialog.show();
    }

    protected void banliMethod() {
        String url = Urls.HOALAY_BANLI;
        // The user id stored in shared preferences under "USERID" is sent as inputUser.
        String userId = SpUtils.getSp(context, "USERID");
        // Any nonzero nUM is sent as 1, so nUM 0 gives state 0 and nUM 1 gives state 1.
        int num = nUM == 0 ? 0 : 1;
        Log.i("ss", "number:" + num);
        Log.i("ss", "nUM:" + nUM);
        Log.i("ss", "userId:" + userId);
        Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        stringRequest.add("studentId", ids);
        stringRequest.add("state", num);
        stringRequest.add("inputUser", userId);
        Log.i("ss", "ids:" + ids);
        // What-code 1 tags this submit in the callbacks; the list load uses 4.
        queue.add(1, stringRequest, new OnResponseListener<String>() {

            // Created in onStart, so each submission gets its own progress dialog held by this
            // listener.
            private ProgressDialog dialog;

            @Override
            public void onStart(int i) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                dialog.dismiss();
                ToastUtils.toast(context, "提交成功");
                // Reloading with the current filters refreshes the rows so the submitted change
                // can appear.
                initData();
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                // onFinish runs after success or failure and dismisses again; dismissing a dialog
                // that is no longer showing has no effect.
                dialog.dismiss();
            }

        });
    }

    /**
     * Posts the four filter values. On success it parses the body as a JSON array of
     * CheckInManagerBean and binds a new adapter over it.
     */
    private void initData() {
        String studentsUrl = Urls.PUT_BANLI;
        Log.i("xx", "studentsUrl:" + studentsUrl);
        Request<String> stringRequest = NoHttp.createStringRequest(studentsUrl, RequestMethod.POST);
        stringRequest.add("facuId", yuanxiId);
        stringRequest.add("lassId", nianjiId);
        stringRequest.add("grade", nianjiNa);
        stringRequest.add("sId", xuehao);
        Log.i("xuehao--", xuehao);
        queue.add(4, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The TypeToken supplies the generic List type that Gson needs to know the element
                // class.
                checkInManagerBean = gson.fromJson(response.get(), new TypeToken<List<CheckInManagerBean>>() {
                }.getType());
                // A new adapter replaces the previous one on every load, so the ListView always
                // shows the list that popMethod indexes.
                Myadapter myadapter = new Myadapter(checkInManagerBean);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);

            }

            @Override
            public void onFinish(int i) {
                // LoadDialog.dismiss also runs in onSucceed and onFailed, so the loader closes on
                // whichever path ends the request.
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Holds one row's four TextViews as the view tag, so recycled rows skip findViewById.
     */
    class ViewHoler {
        public TextView select_name;
        public TextView xingming;
        public TextView chuangwei;
        public TextView select_bed_number;
    }

    class Myadapter extends DefaultListBaseAdapter<CheckInManagerBean> {
        public Myadapter(List<CheckInManagerBean> studentList) {
            super(studentList);
        }

        /**
         * Reuses convertView and its cached holder when one is given; otherwise it inflates the
         * row layout and stores a new ViewHoler in its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.check_in_student_list_item, null);
                holer = new ViewHoler();
                holer.select_name = (TextView) convertView.findViewById(R.id.select_name);
                holer.xingming = (TextView) convertView.findViewById(R.id.select_banji);
                holer.chuangwei = (TextView) convertView.findViewById(R.id.select_aihao);
                holer.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            // Row columns in order: s_id, then s_name in the select_banji view, bedInfo in the
            // select_aihao view and checkinState in the select_bed_number view.
            holer.select_name.setText(data.get(position).s_id);
            holer.xingming.setText(data.get(position).s_name);
            holer.chuangwei.setText(data.get(position).bedInfo);
            holer.select_bed_number.setText(data.get(position).checkinState);

            return convertView;
        }
    }
}
