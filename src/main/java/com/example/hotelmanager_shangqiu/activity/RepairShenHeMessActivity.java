/*
 * Shows a repair order's approval screen. On creation it reads the order id and a pass-through
 * value from the launching intent, queues fetches for the construction-unit list and the
 * repair-worker list on one NoHttp queue, and wires the title back button and the submit text.
 * Submitting sends the typed reason, the stored user id and the order id to the approval endpoint,
 * and closes the screen when a response arrives. Both back paths reopen the detail screen with the
 * two intent values and then finish.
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

public class RepairShenHeMessActivity extends Activity {

	private EditText repair_description;
	private LinearLayout back;
	private Context context;
	private TextView text_1;
	/**
	 * Order id from the "reapirId" extra; it is handed back to the detail screen under the key
	 * "reparId".
	 */
	private String reapirId;
	/**
	 * Value of the "hang" extra, kept only to hand back to the detail screen unchanged.
	 */
	private String url1;
	private RequestQueue queue;
	private AlertDialog pickerDialog;
	/**
	 * Parsed construction units. Index i here matches index i of danweis because one loop fills
	 * both, and the picker relies on that to map a tapped row to an id.
	 */
	private List<BanjiBean> workers;
	private TextView hotle_big_tv;
	private RelativeLayout rl_hotle_big;
	private List<String> danweis = new ArrayList<>();
	private String danweiId;
	private TextView hotle_big_tv1;
	private RelativeLayout rl_hotle_big1;
	/**
	 * Parsed repair workers, kept index-aligned with weixiuis the same way so a tapped name maps
	 * to its id.
	 */
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<>();
	private String weixiuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = RepairShenHeMessActivity.this;
		setContentView(R.layout.repair_shenhe_mess_activity);
		// One queue per activity. The numbers passed to add (0, 1, 3) tag each request's
		// callbacks, and onDestroy stops the queue.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		// Runs after the queue exists, since both fetches add to it.
		initData();
		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		repair_description = (EditText) findViewById(R.id.repair_description);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, RepairShenHeDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}
		});
		text_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				method();
			}
		});
	}

	/**
	 * 维修单审核通过的方法
	 */
	protected void method() {
		String userId = SpUtils.getSp(context, "USERID");
		// Reads the same extra as the field. The three values below go out as GET query
		// parameters.
		String  reapirId =getIntent().getStringExtra("reapirId");
		// Trimmed, so whitespace-only input is sent as an empty reason.
		String repair = repair_description.getText().toString().trim();
		String url = Urls.PASS_REPAIR;
		Log.i("url", "urlurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		request.add("userId", userId);
		request.add("lrepairid", reapirId);
		request.add("shenhereson", repair);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context,"提交成功");
				finish();
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int what) {
			}
		});

	}

	/**
	 * 弹出维修工列表
	 */
	protected void weixiugongpop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The tap position indexes both the name list and the bean list, which holds only
				// while both were built from the same response.
				hotle_big_tv1.setText(weixiuis.get(i));
				weixiuId = weixiugs.get(i).id;
				// pickerDialog is shared by both pickers and holds whichever one was shown last.
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}

	/**
	 * 弹出施工单位
	 */
	protected void danwei() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, danweis));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				hotle_big_tv.setText(danweis.get(i));
				danweiId = workers.get(i).id;
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//施工单位
		danweiMethod();
		//维修工
		weixiugong();
	}

	/**
	 * 维修工
	 */
	protected void weixiugong() {
		String userId = SpUtils.getSp(context, "USERID");
		// The user id is appended directly to the URL path rather than added as a parameter.
		String url = Urls.WORKER + userId;
		Log.i("a", "ggurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first keeps a repeated response from appending duplicate names.
				weixiuis.clear();
				Gson gson = new Gson();
				// Gson builds the bean list from a JSON array; a body that is not valid JSON of
				// that shape makes fromJson throw.
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>() {
				}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * 施工单位
	 */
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
				// Cleared first for the same reason as the worker list, so the names and beans
				// stay one-to-one.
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
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the title back button: it reopens the detail screen and
		// then closes this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, RepairShenHeDetailactivity.class);
			intent.putExtra("hang", url1);
			intent.putExtra("reparId", reapirId);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops the queue so no further requests are dispatched for this screen.
		queue.stop();
		super.onDestroy();
	}
}
