/*
 * Runs the check-in screen where staff pick a faculty, grade and class and type a student number,
 * then hands those picks to CheckInStudentListActivity. onCreate binds the views, then initData
 * fires the faculty and grade requests on one shared NoHttp queue, and initListener wires the rows
 * and the button. Replies fill name lists that back the picker dialogs, and each name list is
 * filled from a bean list in the same order, so a tapped position finds that bean's id. The single
 * pickerDialog field holds the last picker opened. The class list is fetched per faculty, and the
 * class row responds only after the faculty row has been tapped once.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BanjiBean;
import com.example.hotelmanager_shangqiu.info.NianjiBean;
import com.example.hotelmanager_shangqiu.info.YuanXiBean;
import com.example.hotelmanager_shangqiu.info.YxListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 入住办理
 */
public class CheckInManagerActivity extends Activity {

    private LinearLayout back;
    private TextView title_text;
    private Context context;
    private RelativeLayout seleep_query_faculty_ll;
    private TextView seleep_query_faculty_tv;
    private RelativeLayout seleep_query_classify_ll;
    private TextView seleep_query_classify_tv;
    private RelativeLayout seleep_query__ll;
    private TextView seleep_query_tv;
    private EditText seleep_xuehao;
    private Button common_btn;
    /**
     * Class rows from the latest getWorking reply; banjiName is rebuilt from it in the same order,
     * so picker position p maps to entry p. It is replaced on each reply and is null before the
     * first.
     */
    private List<BanjiBean> banjiBean;
    /**
     * Grade rows parsed once in getNianjiWoring; nianjiName mirrors it by index.
     */
    private List<NianjiBean> nanjiBean;
    /**
     * Shared by every request in this screen; created in onCreate before initData adds to it, and
     * cancelled and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Display names backing the pickers' adapters. Each adapter wraps these same list objects, so
     * rows added after a picker opens appear once notifyDataSetChanged runs.
     */
    private List<String> yuanxiName = new ArrayList<>();
    private List<String> nianjiName = new ArrayList<>();
    private List<String> banjiName = new ArrayList<>();
    /**
     * Each picker method overwrites this, and both item clicks and notifyShownPicker act on
     * whatever it holds at that moment.
     */
    private AlertDialog pickerDialog;
    private List<YuanXiBean> yuanxiBena;
    /**
     * Picked ids stay null until their picker is used; yuanxiId is also the facultyId that
     * getWorking sends.
     */
    private String yuanxiId;
    private String banjiId;
    private String nianjiId;
    /**
     * The grade name, not nianjiId, is what tijiaoMethod forwards under "nianji".
     */
    private String nianjiNa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.check_in_manager);
        context = CheckInManagerActivity.this;
        // The queue must exist before initData, which adds requests to it.
        queue = NoHttp.newRequestQueue();

        // initView comes first because initTitle, initListener and the request callbacks all use
        // the bound views.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before stopping the queue, and before super.onDestroy, keeps pending requests
        // from reaching callbacks that touch the views and dialogs of a finished activity.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    public void initTitle() {
        title_text.setText("入住办理");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        //院系
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
        //年级
        seleep_query_classify_ll = (RelativeLayout) findViewById(R.id.seleep_query_classify_ll);
        seleep_query_classify_tv = (TextView) findViewById(R.id.seleep_query_classify_tv);
        //班级
        seleep_query__ll = (RelativeLayout) findViewById(R.id.seleep_query_ll);
        seleep_query_tv = (TextView) findViewById(R.id.seleep_query_tv);
        //学号
        seleep_xuehao = (EditText) findViewById(R.id.seleep_xuehao);
        //下一步
        common_btn = (Button) findViewById(R.id.common_btn);


    }

    /**
     * Shows a yes/no list in the same ban_ji_list layout; tapping either row only dismisses it and
     * stores nothing. Unlike the other pickers it hands the view to the builder and keeps the
     * default dialog size.
     */
    protected void dialog() {
        String[] strings = new String[]{"是", "否"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, strings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pickerDialog holds whichever picker was opened last, so this dismisses the current
                // dialog.
                pickerDialog.dismiss();
            }

        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }


    /**
     * The faculty row both opens the faculty picker and, through select1, installs the class-row
     * listener; tapping it again just reinstalls the same listener.
     */
    private void initListener() {
        //院系
        seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop1();
                select1();
            }
        });

        //年级
        seleep_query_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassify();
            }
        });
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaoMethod();
            }
        });
    }

    /**
     * Forwards the ids held at the moment of the tap, so any picker left unused sends null, while
     * xuehao is the trimmed field text and may be empty.
     */
    protected void tijiaoMethod() {
        String yuanxi = seleep_query_faculty_tv.getText().toString().trim();
        String banji = seleep_query_classify_tv.getText().toString().trim();
        String nianji = seleep_query_tv.getText().toString().trim();
        String xuehao = seleep_xuehao.getText().toString().trim();
        Intent intent = new Intent(context,CheckInStudentListActivity.class);
        intent.putExtra("yuanxi",yuanxiId);
        // The "banji" key carries the picked class id (sent on as lassId) and "nianji" the grade name.
        intent.putExtra("banji",banjiId);
        intent.putExtra("nianji",nianjiNa);
        intent.putExtra("xuehao",xuehao);
        startActivity(intent);
    }

    /**
     * Grade picker; it reads nianjiName as it stands, so it opens empty if the grade reply has not
     * arrived yet and fills in when notifyShownPicker runs.
     */
    protected void popClassify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, nianjiName);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position p indexes nanjiBean directly, which holds because nianjiName was
                // appended from nanjiBean in the same order.
                seleep_query_classify_tv.setText(nanjiBean.get(position).name);
                nianjiId = nanjiBean.get(position).id;
                nianjiNa = nanjiBean.get(position).name;
                pickerDialog.dismiss();
            }

        });
        pickerDialog = builder.create();
        pickerDialog.show();
        // The window is sized after show(), and these lines repeat unchanged in Pop1 and
        // banDialog.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowsWeight = dm.widthPixels;// 窗口宽度
        int windowsHeight = dm.heightPixels;// 窗口高度
        WindowManager.LayoutParams attributes = pickerDialog.getWindow().getAttributes();
        // On a 1080x1920 screen this gives 712 by 1056 pixels, since the int cast drops the .8 of
        // 712.8.
        attributes.width = (int) (windowsWeight * 0.66); // 宽度设置为屏幕的0.66
        attributes.height = (int) (windowsHeight * 0.55); // 高度设置为屏幕的0.55
        pickerDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        pickerDialog.getWindow().setAttributes(attributes);
        // The builder was given no view, so the list is attached here and becomes the dialog's
        // whole content, with no title or buttons.
        pickerDialog.setContentView(view);
    }


    /**
     * Only installs the class-row listener; until the faculty row has been tapped once, tapping
     * the class row does nothing.
     */
    protected void select1() {

        seleep_query__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorking();
            }
        });

    }

    /**
     * Faculty picker over yuanxiName, sized and attached the same way as popClassify.
     */
    protected void Pop1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, yuanxiName);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // yxlist is read by the same position; if the faculty reply was rejected or
                // failed, yuanxiName stays empty, so there is no row to tap.
                seleep_query_faculty_tv.setText(yxlist.get(position).yxName);
                yuanxiId = yxlist.get(position).yxId;
                pickerDialog.dismiss();
            }

        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowsWeight = dm.widthPixels;// 窗口宽度
        int windowsHeight = dm.heightPixels;// 窗口高度
        WindowManager.LayoutParams attributes = pickerDialog.getWindow().getAttributes();
        attributes.width = (int) (windowsWeight * 0.66); // 宽度设置为屏幕的0.66
        attributes.height = (int) (windowsHeight * 0.55); // 高度设置为屏幕的0.55
        pickerDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        pickerDialog.getWindow().setAttributes(attributes);
        pickerDialog.setContentView(view);

    }

    /**
     * 根据院系获取班级
     */
    protected void getWorking() {
        // Uses whichever faculty Pop1 last stored; each tap on the class row sends a fresh request
        // rather than reusing the last list.
        String sleepurll = Urls.GET_YUANXIS+"?facultyId="+yuanxiId;
        Log.i("url", "sleepurll:" + sleepurll);
        Request<String> request = NoHttp.createStringRequest(sleepurll, RequestMethod.GET);
        // The what codes given to queue.add (5 here, 1 and 2 in the initial requests) are not read
        // by any of these callbacks.
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Clearing first leaves only this faculty's classes; with a null or empty reply
                // the picker still opens, empty.
                banjiName.clear();
                Gson gson = new Gson();
                banjiBean = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
                }.getType());
                if (banjiBean != null && banjiBean.size() != 0) {
                    for (int i = 0; i < banjiBean.size(); i++) {
                        banjiName.add(banjiBean.get(i).name);
                    }
                }

                // The class picker opens only from a successful reply; a failed request shows a
                // toast and no dialog.
                banDialog();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败 ");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 展示班级
     */
    protected void banDialog() {
        // Built fresh after every class reply, so its adapter wraps banjiName as just rebuilt.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, banjiName);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // banjiBean and banjiName come from the same reply in the same order, so the
                // position picks the matching class id.
                seleep_query_tv.setText(banjiBean.get(position).name);
                banjiId = banjiBean.get(position).id;
                pickerDialog.dismiss();
            }

        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowsWeight = dm.widthPixels;// 窗口宽度
        int windowsHeight = dm.heightPixels;// 窗口高度
        WindowManager.LayoutParams attributes = pickerDialog.getWindow().getAttributes();
        attributes.width = (int) (windowsWeight * 0.66); // 宽度设置为屏幕的0.66
        attributes.height = (int) (windowsHeight * 0.55); // 高度设置为屏幕的0.55
        pickerDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        pickerDialog.getWindow().setAttributes(attributes);
        pickerDialog.setContentView(view);
    }

    /**
     * Both requests run on the queue at once and their replies can arrive in either order; each
     * one refreshes whatever picker is already open.
     */
    public void initData() {
        //院系
        getYuanxiWoring();
        //年级
        getNianjiWoring();
    }

    /**
     * Appends to nianjiName without clearing, which relies on this request running only once per
     * onCreate.
     */
    private void getNianjiWoring() {
        Request<String> request = NoHttp.createStringRequest(Urls.GET_NIANJIS, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                nanjiBean = gson.fromJson(response.get(), new TypeToken<List<NianjiBean>>() {
                }.getType());
                for (int i = 0; i < nanjiBean.size(); i++) {
                    nianjiName.add(nanjiBean.get(i).name);
                }
                // Lets a grade picker opened before this reply show the new rows.
                notifyShownPicker();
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

    // A picker opened before its list arrived shows that same list, so it is told of the new rows.
    private void notifyShownPicker() {
        // The isShowing check skips a dismissed picker. Whichever picker is up gets notified,
        // which is harmless when its list was not the one that changed.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            ((ArrayAdapter) ((ListView) pickerDialog.findViewById(R.id.ban_ji_lis)).getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Faculty entries from an accepted reply; Pop1 reads ids from it by position, in step with
     * yuanxiName, and it stays null until errorCode 1 arrives.
     */
    List<YxListBean.YxList> yxlist;

    private void getYuanxiWoring() {
        // The user id saved under "USERID" is sent as the POST parameter userId, so the server
        // decides which faculties this user sees.
        String userId = SpUtils.getSp(context, "USERID");
        final Request<String> request = NoHttp.createStringRequest(Urls.YX_LIST, RequestMethod.POST);
        request.add("userId", userId);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed院系", response.get());
                // The list is read only when the reply's errorCode is 1; any other reply shows the
                // invalid-user toast.
                YxListBean yxListBean;
                // Malformed JSON is caught and treated like a rejected reply, ending in the same
                // toast.
                try {
                    yxListBean = new Gson().fromJson(response.get(), YxListBean.class);
                } catch (JsonSyntaxException e) {
                    yxListBean = null;
                }
                if (yxListBean != null && yxListBean.errorCode == 1) {
                    yxlist = yxListBean.list;
                    //遍历yxlist，取出院系名称
                    if (yxlist != null && yxlist.size() > 0) {
                        for (int i = 0; i < yxlist.size(); i++) {
                            yuanxiName.add(yxlist.get(i).yxName);
                        }
                        notifyShownPicker();
                    }

                } else {
                    ToastUtils.toast(context, "用户不合法");
                }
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

}
