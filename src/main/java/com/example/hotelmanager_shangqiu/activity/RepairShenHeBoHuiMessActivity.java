/*
 * Lets a reviewer enter a rejection reason for one repair request and send it to the server. The
 * request id comes from the launching intent. Tapping text_1 sends the user id, that id and the
 * trimmed reason in one GET, and a successful reply shows a toast and closes the screen. On
 * creation the screen also loads two lists, units and workers, each into a bean list plus a
 * parallel name list. danwei and weixiugongpop show these in a picker dialog and map the tapped
 * position back to an id. Leaving by the title back button or the back key starts the detail
 * screen again with the hang and reparId extras.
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

public class RepairShenHeBoHuiMessActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private TextView hotle_big_tv;
	private TextView hotle_big_tv1;
	private RequestQueue queue;
	/**
	 * Names shown by the unit picker, kept in the same order as workers.
	 */
	private List<String> danweis=new ArrayList<String>();
	private List<String> weixiuis=new ArrayList<String>();// 维修工
	private EditText repair_description;
	private RelativeLayout rl_hotle_big;
	private TextView text_1;
	private List<BanjiBean> workers;
	private List<WeiXiuBean> weixiugs;
	private AlertDialog pickerDialog;
	private String reapirId;
	private RelativeLayout rl_hotle_big1;
	/**
	 * Set only when a unit is picked in danwei, and null until then.
	 */
	private String danweiId;
	private String url1;
	private String weixiuId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		setContentView(R.layout.repair_shenhe_bohui_mess_activity);
		// Created before initData, which queues both list requests at once.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		// reapirId and hang are kept only so the detail screen can be rebuilt on the way back.
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		initData();
		//设置监听
		initListener();
		
	}

	private void initView() {
		back=(LinearLayout)findViewById(R.id.title_back);
	
		text_1=(TextView)findViewById(R.id.text_1);
		repair_description=(EditText)findViewById(R.id.repair_description);
	}
	private void initListener() {
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击返回，返回到审核详情页面
				Intent intent = new Intent(context,
						RepairShenHeDetailactivity.class);
				// Starts a new detail screen from the stored extras, and finish then removes this
				// one from the back stack.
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
	}
	
	
	
	
	protected void method() {
		
		String userid = SpUtils.getSp(context, "USERID");
		// Read again from the intent into a local variable that shadows the field. It holds the
		// same extra.
		String reapirId = getIntent().getStringExtra("reapirId");
		// Trimmed, so a reason made only of spaces is sent as an empty string.
		String reason=repair_description.getText().toString().trim();
		
		String url = Urls.NOT_Agree_REPAIR;
		Log.i("url", "urlurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// userId, lrepairid and shenhereson are added as request parameters of the GET.
		request.add("userId", userid);
		request.add("lrepairid", reapirId);
		request.add("shenhereson", reason);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The body is not parsed, so any reply that reaches onSucceed counts as submitted
				// and closes the screen.
				ToastUtils.toast(context, "提交成功");
				finish();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			
			}
		});
	
		
	}
	/**
	 * The clicked position indexes both weixiuis and weixiugs. weixiugong fills them in the same
	 * order, so the shown name and the stored id match. pickerDialog is shared with danwei and holds
	 * whichever dialog was shown last.
	 */
	protected void weixiugongpop() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		dialog.setView(view);
		ListView banji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis);
		banji_lis.setAdapter(adapter);
		banji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				// 这里绑定的维修工的id
					weixiuId = weixiugs.get(position).id;
					pickerDialog.dismiss();
			}
		});
		pickerDialog = dialog.create();
		pickerDialog.show();
	}
	
	
	/**
	 * Works like weixiugongpop but for units. position indexes danweis for the shown name and
	 * workers for the id, and danweiMethod fills both lists in the same order.
	 */
	protected void danwei() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		dialog.setView(view);
		ListView banji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis);
		banji_lis.setAdapter(adapter);
		banji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				hotle_big_tv.setText(danweis.get(position));
				
				//这里绑定的维修公司id
					 danweiId = workers.get(position).id;
					pickerDialog.dismiss();
			}
		});
		pickerDialog = dialog.create();
		pickerDialog.show();
	}
	
	private void initData() {
		// Both requests go out together on the shared queue. Their replies may arrive in either
		// order, since each one fills only its own lists.
		danweiMethod();// 单位
		weixiugong();// 维修工
	}
	
	
	/*
	 * 维修工的方法
	 */
	protected void weixiugong() {
		String userid=SpUtils.getSp(context, "USERID");
		
		// The user id is appended directly to the WORKER path, with no separator added here.
		String url = Urls.WORKER+userid;
		Log.i("a", "ggurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				// Cleared before refilling, so a repeated load does not duplicate names.
				weixiuis.clear();

				Gson gson = new Gson();
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>() {
                }.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					// 这里绑定的维修工名字
					weixiuis.add(weixiugs.get(i).name);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
	
	
	/*
	 * 维修单位的方法
	 */
	private void danweiMethod() {
		
		String url = Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				//单位 
				danweis.clear();

				Gson gson = new Gson();
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
                }.getType());
				// Names are added in workers order, so index i of danweis and workers refers to
				// the same entry.
				for (int i = 0; i < workers.size(); i++) {
					
					danweis.add(workers.get(i).name);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
	
	
	//监听返回键，然后跳转到详情页面
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// The back key starts the detail screen with the same extras as the title back button
			// and finishes this screen. The event is still passed on to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(context,
						RepairShenHeDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}

			return super.onKeyDown(keyCode, event);

		}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled and the queue created in onCreate is stopped when the
		// activity is destroyed.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	
}
