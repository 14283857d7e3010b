/*
 * Takes a typed reason for putting a repair order on hold and sends it, with the stored user id
 * and the repair id from the launching intent, as a GET request to Urls.WORKER_Hang; once that
 * request succeeds it shows a toast and closes. On creation it reads two intent extras and queues
 * two GET requests that fill parallel name lists from JSON arrays. The back row and the hardware
 * back key both reopen RepairPaiDetailactivity with the same two extras and then finish. The
 * NoHttp queue created in onCreate is cancelled and stopped in onDestroy.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class RepairPaiGuaQiMessActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private RequestQueue queue;
	private RelativeLayout rl_hotle_big;
	private TextView hotle_big_tv,hotle_big_tv1,text_1;
	/**
	 * Filled by danweiMethod; danweis holds the names of these beans in the same order, so a list
	 * position in one matches the same position in the other.
	 */
	private List<BanjiBean> workers;
	private AlertDialog pickerDialog;
	private List<String> danweis = new ArrayList<String>();
	private String danweiId;
	/**
	 * Filled by weixiugong; weixiuis holds each bean's name at the same index.
	 */
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<String>();
	private RelativeLayout rl_hotle_big1;
	private String weixiuId;
	/**
	 * Read from the extra "reapirId" and handed back to the detail screen under the key "reparId".
	 */
	private String reapirId;
	private String url1;
	
	private EditText repair_description;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_guaqi_mess_activity);
		// The queue must exist before initData runs, because initData adds requests to it right
		// away.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reapirId");
		// The extra "hang" is kept only so it can be passed back unchanged when returning to the
		// detail screen.
		url1 = intent.getStringExtra("hang");
		initData();

		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		repair_description = (EditText) findViewById(R.id.repair_description);
		
	
		
	
	}

	/*
	 * 点击事件
	 */
	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The id goes out under the key "reparId", which is not the "reapirId" key this
				// screen reads its own id from.
				Intent i = new Intent(context, RepairPaiDetailactivity.class);
				i.putExtra("hang", url1);
				i.putExtra("reparId", reapirId);
				startActivity(i);
				finish();
			}
		});
		
	
		text_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	protected void method() {
		// Surrounding whitespace is trimmed, so a reason made only of spaces counts as empty and
		// is rejected below.
		String repair = repair_description.getText().toString().trim();
		String user = SpUtils.getSp(context, "USERID");
		// Read straight from the intent with the same key as reapirId, so it carries the same
		// value.
		String recID = getIntent().getStringExtra("reapirId");
		
		if(TextUtils.isEmpty(repair)){
			ToastUtils.toast(context, "请填写挂起原因");
		}else {
			String url  = Urls.WORKER_Hang;
			Log.i("url", "urlurl:"+url);
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
			// userId comes from shared preferences, lrepairid is the repair order, and completion
			// carries the typed reason.
			request.add("userId", user);
			request.add("lrepairid", recID);
			request.add("completion", repair);
			// The request id 3 keeps this submit apart from the two loading requests, which use
			// ids 0 and 1.
			queue.add(3, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					// The response body is never read; reaching this callback is enough to report
					// success and close the screen.
					ToastUtils.toast(context, "提交成功");
					finish();
					
					
				}
				
				@Override
				public void onStart(int what) {
				}
				
				@Override
				public void onFinish(int what) {
				}
				
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}
			});
		}
	}

	// 维修工弹窗
	protected void weixiugongpop() {
		// 下拉列表
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);

		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		// The adapter wraps weixiuis itself, so the names are shown as that list stands when the
		// dialog is built.
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis));

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				// 维修工id
				weixiuId = weixiugs.get(position).id;
				// 关闭窗体
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		// 展示弹窗
		pickerDialog.show();

	}

	protected void danwei() {
		// 下拉列表
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);

		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis));

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_big_tv.setText(danweis.get(position));
				// 职务单位id
				danweiId = workers.get(position).id;
				// 关闭窗体
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		// 展示弹窗
		pickerDialog.show();

	}

	private void initData() {

		// Both requests are queued together and may finish in either order; until each one
		// finishes, its list stays empty.
		danweiMethod();
		weixiugong();
		
		
	}

	protected void weixiugong() {
		String userId = SpUtils.getSp(context, "USERID");
		
		// The user id is appended directly to the end of the base URL, with no separator added
		// here.
		String url  = Urls.WORKER+userId;
		Log.i("a", "ggurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first means a repeated response replaces the names instead of adding
				// duplicates.
				weixiuis.clear();
				Gson gson = new Gson();
				// Gson uses the TypeToken to keep the generic element type, so the JSON array
				// becomes a List of WeiXiuBean.
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>(){}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
			}
			
			@Override
			public void onStart(int what) {
			
			}
			
			@Override
			public void onFinish(int what) {

			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}
		});
	}

	private void danweiMethod() {
	
		
		// Unlike the worker request, this URL has no user id added.
		String url  = Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				danweis.clear();
				Gson gson = new Gson();
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>(){}.getType());
				for (int i = 0; i < workers.size(); i++) {
					danweis.add(workers.get(i).name);
				}
				
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {

			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The detail screen is opened and this one finished, and then the key event still goes on
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {				
				Intent i = new Intent(context, RepairPaiDetailactivity.class);
				i.putExtra("hang", url1);
				i.putExtra("reparId", reapirId);
				startActivity(i);
				finish();
			}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Every pending request is cancelled and the queue is stopped, so no callback can reach
		// this activity after it is destroyed.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

}
