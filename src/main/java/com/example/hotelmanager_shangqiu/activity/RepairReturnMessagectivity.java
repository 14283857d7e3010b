/*
 * Lets a user submit a follow-up note on a repair record. The repair id and a "hang" value arrive
 * as intent extras, and the typed note is sent with the stored user id in a GET request; the
 * screen closes when a response arrives. On creation it also fetches two lists, repair units and
 * workers, into parallel name/bean lists that two dialog pickers read by index. Leaving through
 * the title back area or the Back key reopens the repair detail screen with the same extras. All
 * requests share one NoHttp queue, which onDestroy stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.example.hotelmanager_shangqiu.info.WeiXiuBean;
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

import java.util.ArrayList;
import java.util.List;

public class RepairReturnMessagectivity extends Activity {

    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private TextView text_1;
    private RelativeLayout rl_hotle_big1;
    private TextView hotle_big_tv1;
    private EditText repair_description;
    private Button personal_center_back;
    private TextView hotle_big_tv;
    private RelativeLayout rl_hotle_big;
    private RequestQueue queue;
    /**
     * Names of repair units shown by the unit picker; index i matches workers.get(i), so both
     * lists must be filled together, as danweiMethod does.
     */
    private List<String> danweis = new ArrayList<>();
    private AlertDialog pickerDialog;
    private List<BanjiBean> workers;
    /**
     * Names of workers shown by the worker picker, kept in the same order as weixiugs by
     * weixiugong.
     */
    private List<String> weixiuis = new ArrayList<>();
    /**
     * Id of the unit chosen in the unit picker; stays null until a row is tapped.
     */
    private String danweiId;
    private String weixiuId;
    private List<WeiXiuBean> weixiugs;
    /**
     * Repair id read from the "reapirId" extra in onCreate and forwarded when navigating back.
     */
    private String reapirId;
    /**
     * Value of the "hang" extra, passed on unchanged to the detail screen on back navigation.
     */
    private String url1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        context = this;
        setContentView(R.layout.repair_return_message_activity);
        // One queue carries all three requests, which use the what codes 0, 1 and 3.
        queue = NoHttp.newRequestQueue();
        initView();
        Intent it = getIntent();
        reapirId = it.getStringExtra("reapirId");
       // A missing extra leaves the field null, and that null is forwarded as is on back
       // navigation.
       url1=it.getStringExtra("hang");
        // Starts both list fetches at once, so each picker has rows only after its matching
        // response has been parsed.
        initData();
        initListener();

    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repair_description = (EditText) findViewById(R.id.repair_description);
        title_text.setText("报修回访");
        personal_center_back = (Button) findViewById(R.id.personal_center_back);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairRetuen1Detailactivity.class);
                intent.putExtra("hang", url1);
                // The id goes out under the key "reparId", spelled differently from the "reapirId"
                // key this screen reads in onCreate.
                intent.putExtra("reparId", reapirId);
                startActivity(intent);
                // finish drops this screen from the back stack, so returning from the detail
                // screen does not land here again.
                finish();
            }
        });

        personal_center_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method();
            }
        });
    }

    /**
     * Sends the note as query parameters of a GET request: userId from shared preferences,
     * lrepairid from the intent, and huifangreson as the trimmed text, so "  ok " is sent as "ok".
     * An empty note is sent as an empty parameter, because nothing here checks it.
     */
    protected void method() {

        String userId = SpUtils.getSp(context, "USERID");
        // Reads the extra again instead of using reapirId; both come from the same intent, so they
        // hold the same value.
        String repairId = getIntent().getStringExtra("reapirId");
        String reason = repair_description.getText().toString().trim();
        String url = Urls.NOT_Return_REPAIR;
        Log.i("url", "urlurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request.add("userId", userId);
        request.add("lrepairid", repairId);
        request.add("huifangreson", reason);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is not examined, so any response delivered here counts as submitted and
                // the screen closes.
                ToastUtils.toast(context, "提交成功");
                RepairReturnMessagectivity.this.finish();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the screen stays open with the note intact, so the user can press
                // submit again.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {


            }
        });
    }

    //维修工
    protected void weixiugongpop() {
        // Builds a new dialog on each call around weixiuis. If the worker fetch has not succeeded
        // yet, that list is empty and the dialog shows no rows.
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        final View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        adb.setView(dialogView);
        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis);

        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hotle_big_tv1.setText(weixiuis.get(position));
                // The tapped position indexes weixiugs directly because weixiuis was filled in the
                // same order; with workers A and B loaded, tapping row 1 shows B's name and stores
                // B's id.
                weixiuId = weixiugs.get(position).id;
                pickerDialog.dismiss();
            }
        });
        // pickerDialog is shared by both pickers, so each click handler dismisses whichever dialog was
        // created last.
        pickerDialog = adb.create();
        pickerDialog.show();
    }

    //维修单位
    protected void danwei() {

        // Same pattern as the worker picker, but over danweis for the labels and workers for the
        // ids.
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        final View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        adb.setView(dialogView);
        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, danweis);

        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hotle_big_tv.setText(danweis.get(position));
                // workers holds the unit beans parsed in danweiMethod, so position i here is the
                // unit at index i of that response.
                danweiId = workers.get(position).id;
                pickerDialog.dismiss();
            }
        });
        pickerDialog = adb.create();
        pickerDialog.show();
    }

    private void initData() {
        // The two requests are queued separately and either may finish first; each picker depends
        // only on its own list.
        danweiMethod();
        weixiugong();
    }

    //维修工
    protected void weixiugong() {

        String userId = SpUtils.getSp(context, "USERID");
        // The user id is appended to the WORKER base URL rather than sent as a parameter.
        String workerUrl = Urls.WORKER + userId;
        Log.i("a", "ggurl:" + workerUrl);
        Request<String> gongrequest = NoHttp.createStringRequest(workerUrl, RequestMethod.GET);
        queue.add(1, gongrequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Clearing first means a repeated response replaces the names instead of appending
                // duplicates.
                weixiuis.clear();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // WeiXiuBean objects rather than untyped maps.
                weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>() {
                }.getType());
                for (int i = 0; i < weixiugs.size(); i++) {
                    weixiuis.add(weixiugs.get(i).name);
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

    private void danweiMethod() {
        String danweiUrl = Urls.REPAIR_DANWEI;
        Log.i("a", "sanwurl:" + danweiUrl);
        Request<String> request = NoHttp.createStringRequest(danweiUrl, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Clearing before refilling keeps danweis the same length and order as workers.
                danweis.clear();
                Gson gson = new Gson();
                workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
                }.getType());
                for (int i = 0; i < workers.size(); i++) {
                    danweis.add(workers.get(i).name);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key does the same as the title back area: it reopens the detail screen with the
        // same extras and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(context, RepairRetuen1Detailactivity.class);
            intent.putExtra("hang", url1);
            intent.putExtra("reparId", reapirId);
            startActivity(intent);
            finish();
        }
        // The event still goes to the superclass, including the Back key after finish has been
        // called.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its request handling along with the activity; the null check
        // covers a queue that was never created.
        if (queue != null) {
            queue.stop();
        }
    }
}
