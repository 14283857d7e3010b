/*
 * Screen for passing a repair order on to a chosen unit. onCreate reads the repair id and the
 * "hang" extra, then fetches the unit list from Urls.REPAIR_DANWEI. The list is parsed into
 * workers, and their names are copied into danweis in the same order. Tapping rl_hotle_big opens a
 * picker over danweis, and a pick stores the label and the matching id in danweiId. Tapping text_1
 * checks the form and sends a GET to Urls.WORKER_SEND; success closes the screen. Both the title
 * back button and the hardware back key reopen RepairPaiDetailactivity before finishing.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class RepairPaiZhuanDanMessActivity extends Activity {
	
	private LinearLayout back;
	private TextView text_1;
	private Context context;
	private TextView hotle_big_tv;
	private RequestQueue queue;
	/**
	 * Parsed unit list, index-aligned with danweis; stays null until the first successful unit
	 * response.
	 */
	private List<BanjiBean> workers;
	private AlertDialog pickerDialog;
	private RelativeLayout rl_hotle_big;
	/**
	 * The picker's ArrayAdapter is built over this same list instance, so it is refilled with
	 * clear/add rather than being reassigned.
	 */
	private List<String> danweis = new ArrayList<>();
	private RelativeLayout rl_hotle_big1;
	private TextView hotle_big_tv1;
	private EditText repair_description;
	private List<WeiXiuBean> weixiugs;
	/**
	 * Names shown by weixiugongpop, index-aligned with weixiugs in the same way danweis is aligned
	 * with workers.
	 */
	private List<String> weixiuis = new ArrayList<>();
	private String weixiuId;
	private String url1;
	private String reapirId;
	/**
	 * Id of the picked unit, sent as "depart"; it is only set by a pick in the danwei dialog.
	 */
	private String danweiId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.context =this;
		
		setContentView(R.layout.repair_pai_zhuandan_mess_activity);
		
		// The queue must exist before initData, because danweiMethod enqueues on it right away.
		queue = NoHttp.newRequestQueue();
		
		initView();
		
		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		
		initData();
		
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the queue stops, so their listeners don't toast or
		// finish after the screen is gone.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}
	



	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		
		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
	
		repair_description = (EditText) findViewById(R.id.repair_description);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back reopens the detail screen instead of just finishing. It passes url1 as
				// "hang" and reapirId under the key "reparId".
				Intent intent = new Intent(context, RepairPaiDetailactivity.class);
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
		
		rl_hotle_big.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				danwei();
			}

			
		});
		
	}

	protected void method() {
		
		// Both values are trimmed, so input made only of spaces counts as empty and triggers the
		// prompt toast.
		String description = repair_description.getText().toString().trim();
		String userId = SpUtils.getSp(context, "USERID");
		
		// Same value as the reapirId field, read again from the launching intent.
		String repairId = getIntent().getStringExtra("reapirId");
		// This is the label that the danwei picker writes, so it holds text only after a unit has
		// been chosen.
		String banType = hotle_big_tv.getText().toString().trim();
		if(TextUtils.isEmpty(description)||TextUtils.isEmpty(banType)){
			
			ToastUtils.toast(context, "请完善相关信息");
			
			return;
			
		}
		
		// GET request, so each request.add value is sent as a query parameter.
		Request<String> request = NoHttp.createStringRequest(Urls.WORKER_SEND, RequestMethod.GET);
		request.add("userId", userId);
		request.add("lrepairid", repairId );
		request.add("completion", description);
		request.add("depart", danweiId);
		// The what code 3 only tags the request; this listener never reads it.
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The response body isn't inspected: any delivered response shows the toast and
				// closes the screen.
				ToastUtils.toast(context, "提交成功");
				finish();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
		
	}

	/**
	 * A new dialog is built on every tap over whatever danweis holds at that moment, so it is
	 * empty until danweiMethod has succeeded.
	 */
	protected void danwei() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		
		ban_ji_lis.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, danweis));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hotle_big_tv.setText(danweis.get(position));
				
				// Works because danweis was filled from workers in the same order, so position
				// indexes both lists.
				danweiId = workers.get(position).id;
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		// The size and content view are applied after show(), once the dialog window has been
		// created.
		pickerDialog.show();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int heigth = displayMetrics.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
		// For example, a 1080x1920 screen gives a dialog of 712x1056 (0.66 and 0.55 of each side,
		// truncated).
		params.width= (int) (width*0.66);
		params.height = (int) (heigth*0.55);
		pickerDialog.setCanceledOnTouchOutside(true);// 点外面，关闭此窗口
		pickerDialog.getWindow().setAttributes(params);
		// Clearing this flag lets the soft keyboard work with views inside the dialog.
		pickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The view is set on the dialog itself, not the builder, so it replaces the default
		// AlertDialog layout.
		pickerDialog.setContentView(view);
	}

	private void initData() {
		danweiMethod();
	}

	/**
	 * The user id is appended to the URL as a query string rather than added as a request
	 * parameter.
	 */
	private void danweiMethod() {
		String userId = SpUtils.getSp(context, "USERID");
		String url = Urls.REPAIR_DANWEI+"?userId="+userId;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first means a repeated response replaces the names instead of
				// duplicating them.
				danweis.clear();
				Gson gson = new Gson();
				// Gson maps the JSON array to BanjiBean objects, and workers is replaced with the
				// new list.
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>(){}.getType());
				for (int i = 0; i < workers.size(); i++) {
					danweis.add(workers.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
		
	}
	
	
	/*
	 * 按下keycode_back  
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Same navigation as the title back button. Execution then continues into the default
			// key handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(context,RepairPaiDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			} 
			
			return super.onKeyDown(keyCode, event);
		}
		
		
		
	
	
	
	protected void weixiugong() {
		String userId = SpUtils.getSp(context, "USERID");
		// The user id is concatenated directly onto Urls.WORKER with no parameter name.
		String url = Urls.WORKER+userId;
		Log.i("a", "ggurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Cleared and refilled in step with weixiugs so the two lists stay index-aligned.
				weixiuis.clear();
				Gson gson = new Gson();
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>(){}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	
	/**
	 * Unlike danwei, the view is set through the builder and the dialog keeps its default size. It
	 * reuses the pickerDialog field, so the dialog built last is the one an item click dismisses.
	 */
	protected void weixiugongpop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				// The position indexes weixiugs because weixiuis was filled from it in the same
				// order.
				weixiuId = weixiugs.get(position).id;
				
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	
	}

}
