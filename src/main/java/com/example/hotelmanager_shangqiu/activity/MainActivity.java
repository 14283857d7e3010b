/*
 * Hosts the main screen. onCreate marks the "first" preference, registers the push alias with the
 * stored user id, posts a login log, builds three tab fragments and starts a version check. A
 * RadioGroup swaps the fragment in fl_content by index. getNetWoring loads a profile for either a
 * student or another user, chosen by the stored "errorCode", and caches its fields through
 * SpUtils. Back needs two presses within two seconds to close the screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.AboutUsFragment;
import com.example.hotelmanager_shangqiu.fragments.FirstFragment;
import com.example.hotelmanager_shangqiu.fragments.ServiceFragment;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Tools;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.util.version.VersionUpdateUtil;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity {
	
	private RadioGroup rgTab;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	/**
	 * Used together with startTime to drive the press-back-twice exit in onBackPressed.
	 */
	private boolean isFirstPressBack = true;
	private long startTime;
	private Context context;
	private String userId;
	private RequestQueue queue;
	/**
	 * Starts true in every new instance, so the version check runs on each onCreate; clearing it
	 * afterwards does not carry over to a recreated activity.
	 */
	private boolean is_check_version = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maic);
		context = MainActivity.this;
		SharedPreferences first = getSharedPreferences("first",MODE_PRIVATE);
		// apply writes the flag asynchronously, and isFirst is set to true every time this screen
		// is created.
		first.edit().putBoolean("isFirst",true).apply();
		queue = NoHttp.newRequestQueue();
		userId = SpUtils.getSp(context, "USERID");


		//极光推送的别名设置
		JPushInterface.setAlias(context,1,userId);
		// getSaveLog and getNetWoring both use queue and userId, so both must be assigned above
		// first.
		getSaveLog();
		findViews();
		initData();
		setListeners();
		getNetWoring();
		if(is_check_version) {
			VersionUpdateUtil.versionUpdating(context);
			is_check_version = false;
		}
	}
	/*
	请求网络，保存登录日志
	 */
	private void getSaveLog() {
		Request request = NoHttp.createStringRequest(Urls.SAVE_LOG, RequestMethod.POST);
		request.add("loginType", "Android");
		// appVersion and deviceCode come from Tools. All four callbacks are empty, so the response
		// is never read.
		request.add("appVersion", Tools.getVersionCode(context));
		request.add("deviceCode", Tools.getDeviceSign(context));
		request.add("userId", userId);
		queue.add(222, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {


			}

			@Override
			public void onSucceed(int what, Response<String> response) {


			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {


			}

			@Override
			public void onFinish(int what) {


			}
		});
	}
	/**
	 * Branches on the stored errorCode. "2" fetches by studentId from GET_PEOPLE1 and caches nine
	 * fields. Any other value fetches by userId from GET_PEOPLE and caches only name and phone.
	 * Both branches read USERID directly from the "userid" preferences file rather than through
	 * SpUtils.
	 */
	private void getNetWoring() {
		String errorCode  = SpUtils.getSp(context, "errorCode");
		if ("2".equals(errorCode)) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("userid", MODE_PRIVATE);
			String studentId = sharedPreferences.getString("USERID", null);
			// The id is sent in the query string of a GET request, with what code 0.
			final Request<String> request = NoHttp.createStringRequest(Urls.GET_PEOPLE1+"?studentId="+studentId, RequestMethod.GET);
			queue.add(0,request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson  = new Gson();
					PeopleMaterialBean peopleMaterialBean  = gson.fromJson(response.get(), PeopleMaterialBean.class);
					if (peopleMaterialBean != null) {
						SpUtils.setSp(context, "studentxuehao", peopleMaterialBean.s_id);
						SpUtils.setSp(context, "studentName", peopleMaterialBean.s_name);
						// The key "studentId" receives the profile's id field; "studentName" and
						// "name" both receive s_name.
						SpUtils.setSp(context, "studentId", peopleMaterialBean.id);
						SpUtils.setSp(context, "bName", peopleMaterialBean.bName);
						SpUtils.setSp(context, "name", peopleMaterialBean.s_name);
						SpUtils.setSp(context, "phone", peopleMaterialBean.mobile);
						SpUtils.setSp(context, "areaName", peopleMaterialBean.areaName);
						SpUtils.setSp(context, "buildName", peopleMaterialBean.buildName);
						SpUtils.setSp(context, "repairAddress", peopleMaterialBean.repairAddress);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

				}

				@Override
				public void onFinish(int what) {

				}
			});
		} else {
			SharedPreferences sharedPreferences = context.getSharedPreferences("userid", MODE_PRIVATE);
			// This local userId shadows the field of the same name.
			String userId = sharedPreferences.getString("USERID", null);
			Request<String> request = NoHttp.createStringRequest(Urls.GET_PEOPLE + "?userId=" + userId, RequestMethod.GET);
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {


				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					PeopleMaterialBean peopleMaterialBean = gson.fromJson(response.get(), PeopleMaterialBean.class);
					if (peopleMaterialBean != null) {
						SpUtils.setSp(context, "name", peopleMaterialBean.name);
						SpUtils.setSp(context, "phone", peopleMaterialBean.mobile);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

				}

				@Override
				public void onFinish(int what) {

				}
			});
		}
	}

	//添加Fragment
	protected void initData() {
		// All three fragments are created once and reused on every tab switch; index 0 is shown
		// first.
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new FirstFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new AboutUsFragment());
		
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
	}
	private void setListeners() {
		rgTab.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
	}
	@Override
	public void onBackPressed() {
		// The first press shows the toast and records the time. A later press more than 2000 ms
		// after the last toast shows it again and restarts the window. A press within 2000 ms
		// finishes the activity. For example, presses at 0 ms and 1500 ms exit, while presses at 0
		// ms and 2500 ms do not.
		if (fm.getBackStackEntryCount() == 0) {
			if (isFirstPressBack) {
				ToastUtils.toast(this, "再次按返回键退出");
				startTime = System.currentTimeMillis();
				isFirstPressBack = false;
			} else if (System.currentTimeMillis() - startTime > 2000) {
				ToastUtils.toast(this, "再次按返回键退出");
				startTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			// If the back stack has entries, the default handling pops them instead of counting
			// toward exit.
			super.onBackPressed();
		}
	}
	
	private final class OnCheckedChangeListenerImplementation implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An unknown checkedId falls to default and keeps index 0, which shows the first tab.
			int fragmentNum = 0;
			switch (checkedId) {
			case R.id.rb_firstpage:
				fragmentNum  = 0;
				break;
			case R.id.rb_service:
				fragmentNum  = 1;
				break;
			case R.id.rb_aboutus:
				fragmentNum  = 2;
				break;
			default:
				break;
			}
			// The whole back stack is cleared before the replace, so Back never returns to a
			// fragment from a previous tab.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) ;
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.fl_content, fragments.get(fragmentNum)).commit();
		}

	}

	@Override
	protected void onDestroy() {
		// The queue is stopped before the superclass teardown runs.
		queue.stop();
		super.onDestroy();
	}

	private void findViews() {
		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
	}


}
