/*
 * Lets a worker request a transfer of a repair order by entering a reason. onCreate reads
 * "reapirId" and "hang" from the starting intent and loads a list of unit names into danweis. It
 * then sets listeners: tapping text_1 sends the reason through method(), and a successful send
 * closes the screen. Leaving with the title back button or the back key starts
 * RepairWeiDetailactivity with the same "hang" value and id, sent under the key "reparId" that
 * RepairWeiActivity also uses. The pickers fill an id field with the entry picked at the same
 * index in a name list built from the matching bean list.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

//维修转单
public class RepairWeiZhuanDanMessActivity extends Activity {
    private RequestQueue queue;
    private Context context;
    private AlertDialog pickerDialog;
    private TextView text_1, hotle_big_tv, hotle_big_tv1;
    private LinearLayout back;
    private RelativeLayout rl_hotle_big, rl_hotle_big1;
    private EditText repair_description;
    /**
     * Beans behind weixiuis: index i of the name list is the name of bean i, so a picked position
     * maps back to an id.
     */
    private List<WeiXiuBean> weixiugs;
    /**
     * Unit names shown in the danwei picker, index-aligned with workers.
     */
    private List<String> danweis = new ArrayList<String>();
    private List<String> weixiuis = new ArrayList<String>();
    /**
     * url1 holds the "hang" extra, kept only to pass back to the detail screen.
     */
    private String url1, reapirId, weixiuId, danweiId;
    private List<BanjiBean> workers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Called after requestWindowFeature, as the window feature must be set first.
        setContentView(R.layout.repair_pai_zhuandan_mess_activity);

        queue = NoHttp.newRequestQueue();
        initView();
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reapirId");

        url1 = intent.getStringExtra("hang");
        initData();
        initListener();

    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        text_1 = (TextView) findViewById(R.id.text_1);
        hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
        rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
        repair_description = (EditText) findViewById(R.id.repair_description);

        // The unit row starts hidden, so its click listener can't fire while it is gone.
        rl_hotle_big.setVisibility(View.GONE);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the detail screen again with the same extras instead of only finishing.
                Intent intent = new Intent(context, RepairWeiDetailactivity.class);
                intent.putExtra("hang", url1);
                intent.putExtra("reparId", reapirId);
                startActivity(intent);
                finish();
            }
        });

        text_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                method();
            }
        });

        rl_hotle_big.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                danwei();
            }
        });
    }

    /**
     * A reason that is empty or only whitespace gets a toast and no request. Otherwise a GET sends
     * userId, the repair id as lrepairid, and the reason as completion. On success the screen
     * finishes without reopening the detail screen.
     */
    protected void method() {
        String description = repair_description.getText().toString().trim();

        String userid = SpUtils.getSp(context, "USERID");
        Intent intent = getIntent();
        // Read again from the intent, so this local always holds the value passed in.
        String reapirId = intent.getStringExtra("reapirId");
        if (TextUtils.isEmpty(description)) {
            ToastUtils.toast(context, "请填写转单原因");
        } else {
            String url = Urls.WORKER_Pai_Zhuan;
            Log.i("url", "urlurl:" + url);
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
            request.add("userId", userid);
            request.add("lrepairid", reapirId);
            request.add("completion", description);
            // what=3 tags the submit request apart from the list loads, which use 0 and 1.
            queue.add(3, request, new OnResponseListener<String>() {

                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    ToastUtils.toast(context, "提交成功");
                    finish();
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

    /**
     * Dialog listing weixiuis. A tap writes that name and the matching weixiugs id, then dismisses
     * the dialog held in pickerDialog.
     */
    protected void weixiugongpop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(v);
        ListView listView = (ListView) v.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hotle_big_tv1.setText(weixiuis.get(position));

                weixiuId = weixiugs.get(position).id;
                pickerDialog.dismiss();

            }
        });
        // Kept in the field so the item handler above can close this dialog.
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Same picker pattern for units: a tap sets hotle_big_tv and danweiId from workers at the same
     * position, which holds because danweis was built from workers in order.
     */
    protected void danwei() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(v);
        ListView listView = (ListView) v.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, danweis);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hotle_big_tv.setText(danweis.get(position));
                danweiId = workers.get(position).id;
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * On start only the unit list is loaded.
     */
    private void initData() {
        danweiMethod();
    }

    protected void weixiugong() {

        String userid = SpUtils.getSp(context, "USERID");
        // userid is appended straight to the URL rather than sent as a parameter.
        String url = Urls.WORKER + userid;
        Log.i("a", "ggurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Clearing before refilling keeps repeated loads from duplicating names.
                weixiuis.clear();
                Gson gson = new Gson();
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
        String url = Urls.REPAIR_DANWEI;
        Log.i("a", "sanwurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Cleared first so that reloading doesn't duplicate names, keeping danweis aligned
                // index-for-index with the new workers list.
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
        // The back key reopens the detail screen and finishes this one, then still passes the
        // event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, RepairWeiDetailactivity.class);
            intent.putExtra("hang", url1);
            intent.putExtra("reparId", reapirId);
            startActivity(intent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cancelled before the queue stops, while the activity is being
        // torn down.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }
}
