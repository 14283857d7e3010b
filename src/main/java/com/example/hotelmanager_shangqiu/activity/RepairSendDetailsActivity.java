/*
 * Shows one repair order's process history as a list and lets the user dispatch it to a worker, or
 * file a department transfer or a suspension with a reason. onCreate binds the views, then
 * initData fetches the order details from a URL passed in the launching intent and parses them
 * into sendbean. Only after that does it attach the adapter, fill the department lists and call
 * getWorker to load the worker list. The adapter draws one row per history entry plus a final
 * dispatch row. Pickers and a text watcher store the user's choices in shared fields, and the
 * submit methods read those fields when they POST through the one Volley queue. Successful
 * submissions, the header back button and the back key each start RepairlistActivity and finish
 * this one.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SendDetailsBean;
import com.example.hotelmanager_shangqiu.info.WorkerBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修流程activity
 */
public class RepairSendDetailsActivity extends Activity {
    /**
     * The activity itself, kept in a field so anonymous listeners can build dialogs, toasts and
     * intents without qualifying the outer instance.
     */
    private Context context = RepairSendDetailsActivity.this;
    /**
     * userid is read from SharedPreferences "userid" under key "USERID", and reapirId from the
     * intent extra "reparId". Both are re-read just before each request, so their values come from
     * the latest call.
     */
    private String userid, reapirId;
    private ListView listview;
    private LinearLayout back;
    private TextView title, title_text;
    /**
     * Stays null until initData's response is parsed; MyAdapter.getCount dereferences it, which is
     * why the adapter is attached to the list only after parsing.
     */
    private SendDetailsBean sendbean;
    private MyAdapter adapter;
    /**
     * departments and reapidId are filled in the same loop from zhuanList, so index i names the
     * department whose id sits at reapidId index i; showDepPop relies on this pairing.
     */
    private List<String> departments = new ArrayList<String>();
    private List<String> worksnames = new ArrayList<String>();
    private List<String> reapidId = new ArrayList<String>();
    private List<String> paiId = new ArrayList<String>();
    private RequestQueue queue;
    private Button zhuandanBtn, guaqiBtn;
    /**
     * Replaced wholesale by getWorker's parsed response, and empty until that response arrives, so
     * a worker picker opened earlier lists nothing.
     */
    private List<WorkerBean> workers = new ArrayList<WorkerBean>();
    /**
     * Selection state: depname and id are written by showDepPop, worname and paiGongId by
     * showWorkPop. All stay null until the user picks something.
     */
    private String depname = null;
    private String worname = null;
    private String id = null;
    private String paiGongId = null;
    private String hangReason, hangReason2, repairReason, repairReason2, guaReason;
    private EditText hang_reason, zhuan_reason;
    private TextView hang_reason2;
    /**
     * Holds whichever reason dialog was built most recently; the cancel buttons and the
     * getHangData and getZhuanData success handlers dismiss through this one reference.
     */
    private AlertDialog reasonDialog;
    private LinearLayout select_ll;
    /**
     * Written by each row's text watcher: MessageReason gains an entry on every non-empty edit,
     * mesReason[0] keeps the latest untrimmed text, and messagePositon keeps the row it came from.
     */
    private List<String> MessageReason = new ArrayList<String>();
    String[] mesReason = new String[1];
    private int messagePositon;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repairlist_details_activity);
        // Views and the request queue must exist before initTitle sets the header text and
        // initData queues its request, so initView runs first.
        initView();
        initTitle();
        initData();
        initListener();
    }

    /**
     * 头部
     */
    private void initTitle() {
        title_text.setText("报修流程");
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns to the list by starting RepairlistActivity afresh and finishing this
                // screen, rather than relying on the back stack.
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.repair_details);
        title_text = (TextView) findViewById(R.id.title_text);
        listview = (ListView) findViewById(R.id.pager_repairlist_listview);
        zhuandanBtn = (Button) findViewById(R.id.zhuandan);
        guaqiBtn = (Button) findViewById(R.id.guaqi);
        zhuandanBtn.setVisibility(View.VISIBLE);
        guaqiBtn.setVisibility(View.VISIBLE);
        // Created here but not set on the ListView yet, because getCount would read sendbean
        // before it has been parsed.
        adapter = new MyAdapter();
        // One queue per activity, shared by every request below and stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the activity is destroyed.
        queue.stop();
    }

    /**
     * 按钮监听
     */
    private void initListener() {
        zhuandanBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zhaunMethod();
            }
        });
        guaqiBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guaMethod();
            }
        });
    }

    /**
     * Builds a dialog from the zhuan_dan layout, and confirming submits through getZhuanData to
     * Urls.WORKER_Hang. reasonDialog is shared with zhaunMethod, so cancel dismisses whichever dialog
     * was opened last.
     */
    private void guaMethod() {
        Builder builder = new Builder(context);
        View view = View.inflate(context, R.layout.zhuan_dan, null);
        builder.setView(view);
        zhuan_reason = (EditText) view.findViewById(R.id.zhuan_reason);
        Button alert_position = (Button) view.findViewById(R.id.alert_position);
        Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
        alert_negative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        alert_position.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getZhuanData();
            }
        });
        reasonDialog = builder.create();
        reasonDialog.show();
    }

    /**
     * Opens the hang_dialog layout: a reason field, a department row that opens showDepPop, and
     * confirm and cancel buttons. hang_reason and hang_reason2 are reassigned on every opening, so
     * getHangData and showDepPop always act on the newest dialog.
     */
    private void zhaunMethod() {
        Builder builder = new Builder(context);
        View view = View.inflate(context, R.layout.hang_dialog, null);
        builder.setView(view);
        hang_reason = (EditText) view.findViewById(R.id.zhuan_reason);
        select_ll = (LinearLayout) view.findViewById(R.id.department_pic_select);
        hang_reason2 = (TextView) view.findViewById(R.id.department_pick);
        Button alert_position = (Button) view.findViewById(R.id.alert_position);
        Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
        select_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDepPop();
            }
        });
        alert_negative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        alert_position.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getHangData();
            }
        });
        reasonDialog = builder.create();
        reasonDialog.show();
    }

    /**
     * Validates the dialog input and then POSTs the reason and chosen department. For example,
     * reason "leak" with depname still null shows the toast and sends nothing; both values must be
     * non-empty.
     */
    protected void getHangData() {
        hangReason2 = hang_reason.getText().toString().trim();
        if (TextUtils.isEmpty(hangReason2) || TextUtils.isEmpty(depname)) {
            ToastUtils.toast(context, "请完善提交信息");
        } else {
            userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
            Intent intent = getIntent();
            reapirId = intent.getStringExtra("reparId");
            // mesReason[0] is the last text typed into any list row's reason field, not the dialog
            // text; here it feeds only the logged URL.
            repairReason2 = mesReason[0];
            Log.i("sds", "sdsL:" + repairReason2);
            // This concatenated string is only written to the log; the request itself goes to the
            // bare Urls.WORKER_SEND with its values in the form body.
            String reapirUrl = Urls.WORKER_SEND + userid + "&lrepairid=" + reapirId + "&completion=" + repairReason2 + "&depart=" + id;
            Log.i("url", "urlurl:" + reapirUrl);
            // Form POST to Urls.WORKER_SEND. Volley calls getParams when it builds the body, so
            // the fields are read at send time.
            StringRequest repairRequest = new StringRequest(Request.Method.POST, Urls.WORKER_SEND, new Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Any successful HTTP response counts as success; the body is not inspected
                    // before the dialog is closed and the list screen is reopened.
                    ToastUtils.toast(context, "成功");
                    reasonDialog.dismiss();
                    Intent intent = new Intent(context, RepairlistActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i("转单提交", "转单提交联网失败");
                    ToastUtils.toast(context, "联网失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("lrepairid", reapirId);
                    map.put("userId", userid);
                    map.put("depart", id);
                    map.put("completion", hangReason2);
                    Log.i("lrepairid", "lrepairid:" + reapirId);
                    Log.i("userId", "userId:" + userid);
                    Log.i("depart", "depart:" + id);
                    return map;
                }
            };
            queue.add(repairRequest);
        }
    }

    /**
     * Runs from the confirm button of the dialog built by guaMethod. Only a non-empty trimmed
     * reason is accepted; otherwise a toast is shown and nothing is sent.
     */
    protected void getZhuanData() {
        guaReason = zhuan_reason.getText().toString().trim();
        if (TextUtils.isEmpty(guaReason)) {
            ToastUtils.toast(context, "请填写原因");
        } else {
            userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
            Intent intent = getIntent();
            reapirId = intent.getStringExtra("reparId");
            // Only logged. The posted body below uses the key lrepairid, not the lmworker name in
            // this string.
            String reapirUrl = Urls.WORKER_Hang + userid + "&lmworker=" + reapirId + "&completion=" + guaReason;
            Log.i("url", "urlurl:" + reapirUrl);
            StringRequest repairRequest = new StringRequest(Request.Method.POST, Urls.WORKER_Hang, new Listener<String>() {

                @Override
                public void onResponse(String response) {
                    ToastUtils.toast(context, "成功");
                    reasonDialog.dismiss();
                    Intent intent = new Intent(context, RepairlistActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i("转单提交", "转单提交联网失败");
                    ToastUtils.toast(context, "联网失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The body has three keys: repair id, user id and the reason typed in
                    // zhuan_reason.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("lrepairid", reapirId);
                    map.put("userId", userid);
                    map.put("completion", guaReason);
                    Log.i("lrepairid", "lrepairid:" + reapirId);
                    Log.i("userId", "userId:" + userid);
                    Log.i("userId", "userId:" + userid);
                    return map;
                }
            };
            queue.add(repairRequest);
        }
    }

    /**
     * 联网获取报修流程数据
     */
    public void initData() {
        // If no USERID has been stored this is null, and the concatenation below appends the text
        // "null".
        userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
        Intent intent = getIntent();
        String number = intent.getStringExtra("document_number");
        title.setText("报修编号：" + number);
        // The extra "send" must already be a full URL with a query string, because userId is
        // appended with "&" rather than "?".
        String repairUrl = intent.getStringExtra("send") + "&userId=" + userid;
        Log.i("repair", "repairUrl:" + repairUrl);
        // With no method argument, StringRequest issues a GET.
        StringRequest repairRequest = new StringRequest(repairUrl, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                sendbean = gson.fromJson(response, SendDetailsBean.class);
                // Attaching the adapter only here guarantees sendbean is non-null whenever
                // getCount or getView run.
                listview.setAdapter(adapter);
                // Each zhuanList entry adds its name and id at the same index of the two lists.
                // initData runs once per onCreate, so the lists are not filled twice.
                for (int i = 0; i < sendbean.zhuanList.size(); i++) {
                    departments.add(sendbean.zhuanList.get(i).name);
                    reapidId.add(sendbean.zhuanList.get(i).id);
                }
                SharedPreferences sp = getSharedPreferences("userid", Context.MODE_PRIVATE);
                String id = sp.getString("USERID", null);
                Log.i("id", "id:" + id);
                // Starting the worker fetch from inside this callback means it runs only after the
                // details succeed; if they fail, workers stays empty.
                getWorker(id);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.toast(RepairSendDetailsActivity.this, "联网失败");
            }
        });
        queue.add(repairRequest);
    }

    /**
     * 联网获取该维修工数据
     *
     * @param id
     */
    public void getWorker(String id) {
        // The user id is appended directly to Urls.WORKER, so that constant must end where the id
        // value belongs.
        String workUrl = Urls.WORKER + id;
        System.out.println(workUrl);
        StringRequest workRequest = new StringRequest(workUrl, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("WorkerBean", "WorkerBean:" + response);
                Gson gson = new Gson();
                // Gson needs the TypeToken to keep the generic element type; a plain List.class
                // would produce maps instead of WorkerBean objects.
                workers = gson.fromJson(response, new TypeToken<List<WorkerBean>>() {
                }.getType());
                Log.i("获取的到的维修工的大小：", "获取的到的维修工的大小：" + workers.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.toast(RepairSendDetailsActivity.this, "联网失败");
            }
        });
        queue.add(workRequest);
    }

    /**
     * 弹出科室选择对话框
     */
    public void showDepPop() {
        // Copies both parallel lists into fixed arrays, so the click handler indexes a snapshot
        // that later changes to the lists cannot shift.
        final String[] deps = new String[departments.size()];
        final String[] depId = new String[reapidId.size()];
        for (int i = 0; i < departments.size(); i++) {
            deps[i] = departments.get(i);
            depId[i] = reapidId.get(i);
        }
        View departmentPop = View.inflate(this, R.layout.showpop, null);
        ArrayAdapter<String> mDepAdapter = new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv, departments);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // which is the tapped row. For example, tapping the second entry sets depname to deps[1]
        // and id to depId[1], the id read from the same zhuanList element.
        builder.setItems(deps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing first and then assigning means each pick simply overwrites the previous
                // choice.
                if (depname != null) {
                    depname = null;
                    id = null;
                }
                depname = deps[which];
                id = depId[which];
                // Writes into the label of the most recently built hang dialog, the only place
                // that opens this picker.
                hang_reason2.setText(depname);
                adapter.notifyDataSetChanged();
            }
        });
        AlertDialog levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * 弹出维修工对话框
     */
    public void showWorkPop() {
        // Each opening appends the current workers again, so worksnames and paiId grow with every
        // opening. paiId.get(which) lines up with workerNames only while workers keeps the order it had
        // at the first opening.
        for (int i = 0; i < workers.size(); i++) {
            worksnames.add(workers.get(i).name);
            paiId.add(workers.get(i).id);
        }
        // Built fresh from workers on every opening, so the dialog shows each worker once even
        // though worksnames keeps growing.
        final String[] workerNames = new String[workers.size()];
        for (int i = 0; i < workers.size(); i++) {
            workerNames[i] = workers.get(i).name;
        }
        View departmentPop = View.inflate(this, R.layout.showpop, null);
        ArrayAdapter<String> mDepAdapter = new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv, worksnames);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(workerNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (worname != null) {
                    worname = null;
                }
                // worname drives the dispatch row label, which the notifyDataSetChanged call below
                // redraws.
                worname = workerNames[which];
                paiGongId = paiId.get(which);
                adapter.notifyDataSetChanged();
            }
        });
        AlertDialog levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * 提交
     */
    public void submitMethod() {
        // Posts repair id, user id, department id and mesReason[0] to Urls.WORKER_SEND, like
        // getHangData but without validation and without dismissing a dialog.
        userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reparId");
        repairReason2 = mesReason[0];
        Log.i("sds", "sdsL:" + repairReason2);
        String reapirUrl = Urls.WORKER_SEND + userid + "&lrepairid=" + reapirId + "&completion=" + repairReason2 + "&depart=" + id;
        Log.i("url", "urlurl:" + reapirUrl);
        StringRequest repairRequest = new StringRequest(Request.Method.POST, Urls.WORKER_SEND, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                ToastUtils.toast(context, "成功");
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("转单提交", "转单提交联网失败");
                ToastUtils.toast(context, "联网失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lrepairid", reapirId);
                map.put("userId", userid);
                map.put("depart", id);
                map.put("completion", repairReason2);
                Log.i("lrepairid", "lrepairid:" + reapirId);
                Log.i("userId", "userId:" + userid);
                Log.i("depart", "depart:" + id);
                return map;
            }
        };
        queue.add(repairRequest);
    }

    /**
     * 维修工派单
     */
    public void PaiMethod() {
        // Posts repair id, user id and paiGongId to Urls.WORKER_Pai. The dispatch row calls it
        // only after checking that worname is set, and showWorkPop sets paiGongId together with
        // worname.
        userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reparId");
        String reapirUrl = Urls.WORKER_Pai + userid + "&lrepairid=" + reapirId + "&workerId=" + paiGongId;
        Log.i("url", "urlurl:" + reapirUrl);
        StringRequest repairRequest = new StringRequest(Request.Method.POST, Urls.WORKER_Pai, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                ToastUtils.toast(context, "成功");
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("转单提交", "转单提交联网失败");
                ToastUtils.toast(context, "联网失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lrepairid", reapirId);
                map.put("userId", userid);
                map.put("workerId", paiGongId);
                Log.i("lrepairid", "lrepairid:" + reapirId);
                Log.i("userId", "userId:" + userid);
                Log.i("workerId", "workerId:" + paiGongId);
                return map;
            }
        };
        queue.add(repairRequest);
    }

    /**
     * 挂起
     */
    public void HangUpMethod() {
        // Posts repair id, user id and hangReason as the completion text to Urls.WORKER_Hang; the
        // URL string built below is only logged.
        userid = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null);
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reparId");
        String reapirUrl = Urls.WORKER_Hang + userid + "&lmworker=" + reapirId + "&completion=" + hangReason;
        Log.i("url", "urlurl:" + reapirUrl);
        StringRequest repairRequest = new StringRequest(Request.Method.POST, Urls.WORKER_Hang, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                ToastUtils.toast(context, "成功");
                Intent intent = new Intent(context, RepairlistActivity.class);
                startActivity(intent);
                finish();
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("转单提交", "转单提交联网失败");
                ToastUtils.toast(context, "联网失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lrepairid", reapirId);
                map.put("userId", userid);
                map.put("completion", hangReason);
                Log.i("lrepairid", "lrepairid:" + reapirId);
                Log.i("userId", "userId:" + userid);
                Log.i("userId", "userId:" + userid);
                return map;
            }
        };
        queue.add(repairRequest);
    }

    /**
     * listview适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * mholder is the holder of the row bound last; index is the position of the reason field
         * most recently touched.
         */
        private ViewHolder mholder;
        private Integer index = -1;

        @Override
        public int getCount() {
            return sendbean.repairList.size() + 1;

        }

        /**
         * Rows are addressed only by position; item and id lookups are not used, so these return
         * placeholders.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Returns 1 for history entries whose type is neither "未审核" nor "已审核", else 0. Types
         * ["未审核", "已审核", "X"] give 0, 0, 1, and the dispatch row at position 3 gives 0. Transfer
         * rows change vh_tv4's size and margin, and the separate type keeps those altered views
         * from being recycled into other rows.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < sendbean.repairList.size() && !sendbean.repairList.get(position).type.equals("未审核")
                    && !sendbean.repairList.get(position).type.equals("已审核")) {
                return 1;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Children are looked up and listeners attached only when a view is first inflated;
            // recycled views reuse the holder stored in the view tag.
            if (convertView == null) {
                convertView = View.inflate(RepairSendDetailsActivity.this, R.layout.send_details_item, null);
                holder = new ViewHolder();
                holder.vh_tv1 = (TextView) convertView.findViewById(R.id.send_tv_1);
                holder.vh_tv2 = (TextView) convertView.findViewById(R.id.send_tv_2);
                holder.vh_tv3 = (TextView) convertView.findViewById(R.id.send_tv_3);
                holder.vh_tv4 = (TextView) convertView.findViewById(R.id.send_tv_4);
                holder.vh_tv5 = (TextView) convertView.findViewById(R.id.send_tv_5);
                holder.vh_tv6 = (TextView) convertView.findViewById(R.id.send_tv_6);
                holder.vh_type_reason = (TextView) convertView.findViewById(R.id.reason_type);
                holder.vh_dep = (TextView) convertView.findViewById(R.id.department_pick);
                holder.vh_wor = (TextView) convertView.findViewById(R.id.work_pick);
                holder.send_tv_lou = (TextView) convertView.findViewById(R.id.send_tv_lou);
                holder.vh_deal_lin = (LinearLayout) convertView.findViewById(R.id.deal_send);
                holder.vh_department_lin = (LinearLayout) convertView.findViewById(R.id.select_department);
                holder.vh_worker_lin = (LinearLayout) convertView.findViewById(R.id.select_worker);
                holder.vh_options_lin = (LinearLayout) convertView.findViewById(R.id.hang_option_lin);
                holder.work_pick_select = (LinearLayout) convertView.findViewById(R.id.work_pick_select);
                holder.department_pic_select = (LinearLayout) convertView.findViewById(R.id.department_pic_select);
                holder.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                holder.vh_btn_change = (Button) convertView.findViewById(R.id.change_repair);
                holder.vh_btn_send = (Button) convertView.findViewById(R.id.send_repair);
                holder.vh_btn_hang = (Button) convertView.findViewById(R.id.hang_repair);
                holder.vh_reason = (EditText) convertView.findViewById(R.id.reason);
                // The tag carries the row position. It is reset when a view is recycled, so the
                // watcher and touch listener read the row the view currently shows.
                holder.vh_reason.setTag(position);
                holder.vh_reason.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Records the row on touch release. Returning false leaves the event to
                        // the EditText so it still takes focus and places the cursor.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            index = (Integer) v.getTag();
                        }
                        return false;
                    }
                });

                // One watcher per inflated view, holding that view's holder so it can read the
                // current position tag.
                class MyTextWatcher implements TextWatcher {
                    private ViewHolder mHolder;

                    public MyTextWatcher(ViewHolder mHolder) {
                        super();
                        this.mHolder = mHolder;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is ignored, so clearing a field leaves the last value. Typing
                        // "a", then "ab", then deleting twice leaves mesReason[0] at "a", because
                        // the final empty state is skipped.
                        if (s != null && !"".equals(s.toString())) {
                            int position = (Integer) mHolder.vh_reason.getTag();
                            messagePositon = position;
                            // Every keystroke appends, so typing "abc" adds "a", "ab" and "abc".
                            MessageReason.add(s.toString().trim());
                            mesReason[0] = s.toString();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                }
                holder.vh_reason.addTextChangedListener(new MyTextWatcher(holder));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.vh_reason.setTag(position);
            }
            // Records this row's holder in mholder before the row is filled in.
            getViewHolder(holder);

            // Positions inside repairList show a history entry, chosen by its type string; any
            // later position is the dispatch row.
            if (position < sendbean.repairList.size()) {
                if (sendbean.repairList.get(position).type.equals("未审核")) {
                    holder.vh_tv1.setText("申报");
                    holder.vh_tv2.setText(sendbean.repairList.get(position).date);
                    holder.vh_tv3.setText("报修人：" + sendbean.repairList.get(position).applyPerson);
                    holder.vh_tv4.setText("报修区域：" + sendbean.repairList.get(position).areaName);
                    holder.vh_tv5.setText("报修地址：" + sendbean.repairList.get(position).address);
                    holder.vh_tv6.setText("报修内容：" + sendbean.repairList.get(position).description_img);
                    holder.send_tv_lou.setText("报修楼宇：" + sendbean.repairList.get(position).buildingName);
                    holder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
                    holder.vh_tv2.setVisibility(View.VISIBLE);
                    holder.vh_tv3.setVisibility(View.VISIBLE);
                    holder.vh_tv4.setVisibility(View.VISIBLE);
                    holder.vh_tv5.setVisibility(View.VISIBLE);
                    holder.vh_tv6.setVisibility(View.VISIBLE);
                    holder.send_tv_lou.setVisibility(View.VISIBLE);
                    holder.vh_deal_lin.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.VISIBLE);
                    // The image grid is always filled from repairQ of the first history entry, not
                    // of the entry at this position.
                    MyGridViewAdaper myGridViewAdaper = new MyGridViewAdaper(sendbean.repairList.get(0).repairQ);
                    holder.myGridView.setAdapter(myGridViewAdaper);

                } else if (sendbean.repairList.get(position).type.equals("已审核")) {
                    holder.vh_tv1.setText("审核");
                    holder.vh_tv2.setText(sendbean.repairList.get(position).date);
                    holder.vh_tv3.setText("审核人：" + sendbean.repairList.get(position).person);
                    holder.vh_tv4.setText("审核意见：" + sendbean.repairList.get(position).reson);
                    holder.vh_tv5.setText("响应时间：" + sendbean.repairList.get(position).response);
                    holder.vh_tv1.setTextColor(Color.parseColor("#70cc1e"));
                    holder.vh_tv2.setVisibility(View.VISIBLE);
                    holder.vh_tv3.setVisibility(View.VISIBLE);
                    holder.vh_tv4.setVisibility(View.VISIBLE);
                    holder.vh_tv5.setVisibility(View.VISIBLE);
                    holder.vh_tv6.setVisibility(View.GONE);
                    holder.vh_deal_lin.setVisibility(View.GONE);
                    holder.send_tv_lou.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.GONE);
                } else {
                    holder.vh_tv1.setText("转单");
                    holder.vh_tv2.setText(sendbean.repairList.get(position).date);
                    holder.vh_tv3.setText("转单人：" + sendbean.repairList.get(position).person);
                    holder.vh_tv4.setText("转单原因：" + sendbean.repairList.get(position).reson);
                    // The smaller text and 40 px bottom margin stay on this view after binding;
                    // the view type set in getItemViewType limits its reuse to other transfer
                    // rows.
                    holder.vh_tv4.setTextSize(11);
                    LinearLayout.LayoutParams percParams = (LinearLayout.LayoutParams) holder.vh_tv4.getLayoutParams();
                    percParams.setMargins(0, 0, 0, 40);
                    holder.vh_tv4.setLayoutParams(percParams);
                    holder.vh_tv1.setTextColor(Color.parseColor("#ffb100"));
                    holder.vh_tv2.setVisibility(View.VISIBLE);
                    holder.vh_tv3.setVisibility(View.VISIBLE);
                    holder.vh_tv4.setVisibility(View.VISIBLE);
                    holder.vh_tv5.setVisibility(View.GONE);
                    holder.send_tv_lou.setVisibility(View.GONE);
                    holder.vh_tv6.setVisibility(View.GONE);
                    holder.vh_deal_lin.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.GONE);
                }
            } else {
                // Dispatch row: hides the history text, grid, department and option sections and
                // shows only the worker picker and the send button.
                holder.vh_tv1.setText("派工");

                holder.vh_tv2.setVisibility(View.GONE);
                holder.vh_tv3.setVisibility(View.GONE);
                holder.vh_tv4.setVisibility(View.GONE);
                holder.vh_tv5.setVisibility(View.GONE);
                holder.vh_tv6.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.vh_deal_lin.setVisibility(View.VISIBLE);
                holder.vh_btn_change.setVisibility(View.GONE);
                holder.vh_btn_send.setVisibility(View.VISIBLE);
                holder.vh_btn_hang.setVisibility(View.GONE);
                holder.send_tv_lou.setVisibility(View.GONE);
                holder.vh_department_lin.setVisibility(View.GONE);
                holder.vh_worker_lin.setVisibility(View.VISIBLE);
                holder.vh_options_lin.setVisibility(View.GONE);
                // Resets the send button margins to 20 above and 70 below on every bind of this
                // row.
                LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) holder.vh_btn_send.getLayoutParams();
                btnParams.setMargins(0, 20, 0, 70);
                holder.vh_btn_send.setLayoutParams(btnParams);
                // Shows the picked worker name, or the prompt when none has been chosen yet.
                if (worname == null) {
                    holder.vh_wor.setText("请选择");
                } else {
                    holder.vh_wor.setText(worname);
                }
                // Listeners are set again on every bind, replacing those from earlier binds of the
                // same recycled view.
                holder.vh_worker_lin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWorkPop();
                    }
                });
                holder.vh_btn_send.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is redrawn first; then an empty worname shows a toast and
                        // stops, and a chosen worker goes on to PaiMethod.
                        adapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(worname)) {
                            ToastUtils.toast(context, "请选择");
                        } else {
                            PaiMethod();
                        }
                    }
                });
            }
            return convertView;
        }

        private void getViewHolder(ViewHolder holder) {
            mholder = holder;
        }
    }

    /**
     * Caches the child views of send_details_item so findViewById runs once per inflated row
     * instead of on each bind.
     */
    public class ViewHolder {
        private TextView vh_tv1, vh_tv2, vh_tv3, vh_tv4, vh_tv5, vh_tv6, vh_wor, vh_dep, vh_type_reason;
        private LinearLayout vh_deal_lin, vh_department_lin, vh_worker_lin, vh_options_lin, work_pick_select, department_pic_select;
        private Button vh_btn_change, vh_btn_send, vh_btn_hang;
        private EditText vh_reason;
        private TextView send_tv_lou;
        MyGridView myGridView;
    }

    /**
     * Grid adapter for the report images; the list handed to the constructor goes to
     * DefaultListBaseAdapter.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {
        public MyGridViewAdaper(List list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates grid_adapter_list once per new cell and reuses the cached ImageView for
            // recycled cells.
            GridViewHoler holer;
            if (convertView == null) {
                holer = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                holer.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holer);
            } else {
                holer = (GridViewHoler) convertView.getTag();
            }
            // Rebuilt on every call: a loading placeholder while fetching, an error image for an
            // empty URI, memory caching, RGB_565 bitmaps, and corners rounded with radius 20.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)//设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                    .build();
            // The URL is read from repairList.get(0).repairQ at this position, the same list the
            // adapter was built with, so positions match.
            ImageLoader.getInstance().displayImage(sendbean.repairList.get(0).repairQ.get(position).imgUrl, holer.image, options);
            return convertView;
        }
    }

    /**
     * Caches the single ImageView of a grid cell.
     */
    class GridViewHoler {
        ImageView image;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns to the list the same way as the header back button:
        // RepairlistActivity is started again and this screen finishes before the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(context, RepairlistActivity.class);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
