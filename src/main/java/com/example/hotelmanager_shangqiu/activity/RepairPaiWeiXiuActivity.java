/*
 * Dispatches a repair order to a worker in two steps: the user picks a repair unit from a list
 * loaded at startup, then picks a worker from a list fetched for that unit, and a POST to
 * Urls.WORKER_Pai sends the chosen worker id with the user id and the repair id. Choosing a unit
 * sets num to 1 and clears any earlier worker choice, and num must be 1 before the worker row will
 * fetch anything. Both pickers are dialogs built from the same list layout and sized to a share of
 * the screen. The back row and the back key reopen RepairPaiDetailactivity with the incoming
 * extras.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

/*
 * 派修
 */
public class RepairPaiWeiXiuActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private RequestQueue queue;
	private RelativeLayout rl_hotle_big;
	private TextView hotle_big_tv,hotle_big_tv1,text_1;
	private List<BanjiBean> workers;
	private AlertDialog pickerDialog;
	/**
	 * Kept in the same order as workers, so the unit dialog's position n maps to workers position
	 * n.
	 */
	private List<String> danweis = new ArrayList<String>();
	private String danweiId;
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<String>();
	private RelativeLayout rl_hotle_big1;
	/**
	 * Stays 0 until a unit has been picked in danwei(), then becomes 1; the worker row checks it
	 * before fetching.
	 */
	private int num;
	/**
	 * Set to "" whenever the unit changes, so a worker picked under an earlier unit cannot be
	 * submitted.
	 */
	private String weixiuId;
	private String reapirId;
	private String url1;
	private MyLEIBIEAdapter leibieAdapter;
	/**
	 * Kept as a field so the item listener in weixiugongpop can call getItemAtPosition on the same
	 * list.
	 */
	private ListView ban_ji_lis;
	private String userid;
	private ArrayList<WeiXiuBean> weixiuList = new ArrayList<WeiXiuBean>();
	private ArrayList<String> namelists = new ArrayList<String>();
	private ArrayList<String> idlists = new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_weixiu_activity);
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
		hotle_big_tv1 = (TextView) findViewById(R.id.hotle_big_tv1);

		rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
		rl_hotle_big1 = (RelativeLayout) findViewById(R.id.rl_hotle_big1);
	
		
	
	}

	/*
	 * 点击事件
	 */
	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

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

		rl_hotle_big.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				danwei();
			}
		});

		rl_hotle_big1.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// The worker URL is built from danweiId, so the fetch runs only once a unit has
				// been chosen.
				if (num == 1) {
					weixiugong();
					
				} else {
					ToastUtils.toast(context, "请先选择承修单位");
				}
			}
		});
	}

	protected void method() {
		
		
		
		// A unit is checked before a worker, and TextUtils.isEmpty treats null and "" alike, so
		// the cleared weixiuId also fails this check.
		if (TextUtils.isEmpty(danweiId)) {
			ToastUtils.toast(context, "请选择承修单位");
		} else if (TextUtils.isEmpty(weixiuId)) {
			ToastUtils.toast(context, "请选择维修工");
		} else {
			String user = SpUtils.getSp(context, "USERID");
			String recID = getIntent().getStringExtra("reapirId");
			String url = Urls.WORKER_Pai;
			// The three parameters are sent as POST parameters rather than added to the URL.
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
			request.add("userId", user);
			request.add("lrepairid", recID);
			request.add("workerId", weixiuId);
			// A successful reply closes this screen directly; it does not go back through the
			// detail screen the way the back button does.
			queue.add(3, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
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
		
		// The adapter reads weixiugs, so this method expects weixiugong's response to have filled
		// that list before it runs.
		ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		leibieAdapter = new MyLEIBIEAdapter() ;
		ban_ji_lis.setAdapter(leibieAdapter);
			// The builder is given no view, so the dialog is created and shown first, and the
			// inflated list is set as its content afterwards.
			pickerDialog = builder.create();
			// 展示弹窗
			pickerDialog.show();
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getItemAtPosition returns the adapter's getItem value, so this is the
					// WeiXiuBean itself, and its id is taken directly.
					WeiXiuBean item = (WeiXiuBean) ban_ji_lis.getItemAtPosition(position);
					
					hotle_big_tv1.setText(item.name);
					weixiuId = item.id;
					pickerDialog.dismiss();
				}
			});
			
			DisplayMetrics  dm = context.getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			Window window = pickerDialog.getWindow();
			// 拿到Window对象的属性值
			WindowManager.LayoutParams params = window.getAttributes();
			
			// The width is 66% of the screen and the height 55%, cut down to whole pixels: a
			// 1080×1920 screen gives 712×1056.
			params.width = (int)((double) width*0.66);
			params.height = (int)((double) height*0.55);
			pickerDialog.setCanceledOnTouchOutside(true);
			window.setAttributes(params); 
			// The inflated list replaces the AlertDialog's whole content, after the window size
			// has already been set.
			pickerDialog.setContentView(view);

	}

	protected void danwei() {
		// 下拉列表
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);

		

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis));

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the unit resets the worker label and id and opens the worker picker by
				// setting num to 1.
				hotle_big_tv1.setText("维修工");
				weixiuId = "";
				num = 1;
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
		
		DisplayMetrics  dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int)((double) width*0.66);
		params.height = (int)((double) height*0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		window.setAttributes(params); 
		pickerDialog.setContentView(view);

	}

	private void initData() {

		// The user id has to be read first, because danweiMethod builds its URL from it.
		userid = SpUtils.getSp(context, "USERID");
	    danweiMethod();

	}

	protected void weixiugong() {
		
		// The unit id is appended straight onto the base URL; each tap of the worker row fetches
		// the list again.
		String url  = Urls.WORKER+danweiId;
		Log.i("a", "ggurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing before refilling keeps names from piling up over repeated fetches.
				weixiuis.clear();
				Gson gson = new Gson();
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>(){}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
				// The worker dialog opens only after the data arrives, so a failed request shows
				// the toast and no dialog.
				weixiugongpop();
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
	
		
		// The query string is built by hand, and the user id is added as it was stored.
		String url  = Urls.REPAIR_DANWEI+"?userId="+userid;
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
	// 维修工列表适配器
	public class MyLEIBIEAdapter extends BaseAdapter {  
		/**
		 * Every method reads weixiugs at call time, so the list shows whatever the latest worker
		 * response held.
		 */
		@Override  
		public int getCount() { // 数据源的数量  
			return weixiugs.size();  
		}
		@Override  
		public Object getItem(int position) { // 返回position对应的元素  
	
			return weixiugs.get(position);  
		}  
		@Override  
		public long getItemId(int position) {
			// Returns 0 for every row; click handling goes by position and getItemAtPosition, not
			// by this id.
			return 0;  
		}  
		@Override  
		public View getView(int position, View convertView, ViewGroup parent) { // 返回每个条目的布局  
			LeibieView imgView;
			// A new row view is inflated only when none can be recycled, and its child views are
			// cached in the tag so later calls skip findViewById.
			if (convertView == null) { 
				convertView = View.inflate(context,
						R.layout.service_supervice_write_leibie_item, null);
				imgView = new LeibieView();
				imgView.bg_morning = (TextView) convertView
						.findViewById(R.id.bg_morning);
				imgView.ll_bg = (LinearLayout) convertView
						.findViewById(R.id.ll_bg);
				convertView.setTag(imgView);
			} else {  
				imgView = (LeibieView) convertView.getTag();  
			}  
			// 根据position得到对应的数据  
			WeiXiuBean bean = weixiugs.get(position);  
			
			imgView.bg_morning.setText(bean.name);
			// The checked flag is stored on the row, and it chooses a light gray background when
			// true and white when false.
			imgView.ll_bg.setTag(bean.isChecked);
			if (bean.isChecked) {
				imgView.ll_bg.setBackgroundColor(Color.parseColor("#F5F5F5"));
				
			} else {
				imgView.ll_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
				
			}
			return convertView;  
		}  
	}  
	
	/**
	 * The view holder for one worker row, kept in the row view's tag.
	 */
	class LeibieView {  
		TextView bg_morning;
		LinearLayout ll_bg;
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		// The queue is assigned in onCreate, so it is already set here; cancelling and stopping it
		// keeps late callbacks from reaching this finished activity.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

}
