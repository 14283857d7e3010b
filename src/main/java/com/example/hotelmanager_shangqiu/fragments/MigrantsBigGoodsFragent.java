/*
 * Provides a form for registering goods that an outside person takes out or brings in, with the
 * direction chosen from a dialog and a clock field that updates every second. onCreateView
 * inflates the form, wires the direction row to popO and the button to initData, and starts a
 * TimeThread that posts msgKey1 to mHandler each second so the time field shows the current time.
 * initData requires all seven fields to be filled and the phone and ID numbers to match their
 * patterns, then posts the values to Urls.OUT_GOODS and toasts the result. onDestroyView
 * interrupts the thread, clears pending ticks and stops the request queue, and the next
 * onCreateView creates all of them again.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MigrantsBigGoodsFragent  extends Fragment {

	/**
	 * Message code for one clock tick, shared by TimeThread and mHandler.
	 */
	private static final int msgKey1 = 1;
	private View partview;
	private RelativeLayout rl_hotle_big;
	private TextView hotle_big_tv;
	private TextView hotle_big_time_tv;
	private Button common_btn;
	private EditText hotle_big_name,hotle_big_phone, hotle_big_idcard, hotle_big_goods,hotle_big_beizhu;
	private RequestQueue queue;
	private Context context;
	/**
	 * Kept in a field so the list's click listener can dismiss the dialog that contains it.
	 */
	private AlertDialog directionDialog;
	private TimeThread timeThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		partview = inflater.inflate(R.layout.fragment_migrant_biggoods, null);

		// Made per view and stopped in onDestroyView, so its lifetime follows the view rather than
		// the fragment.
		queue = NoHttp.newRequestQueue();
		initView();
		initListener();
		// 启动每秒刷新时间的线程
		timeThread = new TimeThread();
		// The thread posts msgKey1 to mHandler once a second until onDestroyView interrupts it,
		// and a new one starts on every onCreateView.
		timeThread.start();
		return partview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timeThread != null) {
			timeThread.interrupt();
			timeThread = null;
		}
		// Clears ticks the thread had already queued, so none of them updates hotle_big_time_tv
		// after the view is gone.
		mHandler.removeMessages(msgKey1);
		queue.stop();
	}

	private void initView() {
		hotle_big_name = (EditText) partview.findViewById(R.id.hotle_big_name);
		hotle_big_phone = (EditText) partview.findViewById(R.id.hotle_big_phone);
		hotle_big_idcard = (EditText) partview
				.findViewById(R.id.hotle_big_idcard);
		hotle_big_goods = (EditText) partview.findViewById(R.id.hotle_big_goods);
		hotle_big_beizhu = (EditText) partview.findViewById(R.id.hotle_big_beizhu);
		rl_hotle_big = (RelativeLayout) partview
				.findViewById(R.id.rl_hotle_big);
		hotle_big_tv = (TextView) partview.findViewById(R.id.hotle_big_tv);
		hotle_big_time_tv = (TextView) partview.findViewById(R.id.hotle_big_time_tv);
		common_btn = (Button) partview.findViewById(R.id.common_btn);
	}

	/**
	 * 校验并提交登记信息
	 */
	private void initData() {

		String name = hotle_big_name.getText().toString().trim();
		String phone = hotle_big_phone.getText().toString().trim();
		String idcard = hotle_big_idcard.getText().toString().trim();
		String goods = hotle_big_goods.getText().toString().trim();
		String beizhu = hotle_big_beizhu.getText().toString().trim();
		// state and time are read from the display TextViews that popO and mHandler fill, and they
		// go through the same non-empty check as the typed fields.
		String state = hotle_big_tv.getText().toString().trim();
		String time = hotle_big_time_tv.getText().toString().trim();

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
				&& !TextUtils.isEmpty(idcard) && !TextUtils.isEmpty(goods)&& !TextUtils.isEmpty(beizhu)
				&& !TextUtils.isEmpty(state)&& !TextUtils.isEmpty(time)) {
			// Phone rule: a 1, then one of 3, 4, 7, 5 or 8, then nine more digits, 11 digits in
			// all; for example 13812345678 passes and 12812345678 fails on its second digit.
			Pattern pattern = Pattern
					.compile("^((1[34758][0-9]))\\d{8}$");
			Matcher matcher = pattern.matcher(phone);
			if (matcher.matches()) {
					// matches() needs the whole string to fit one branch: 15 or 18 characters, all
					// digits except the last, which may also be X or x; a 17-digit string is
					// rejected.
					Pattern idcardPattern = Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
					Matcher idcardMatcher = idcardPattern.matcher(idcard);
					System.out.println(idcardMatcher.matches()+"---");
					if(idcardMatcher.matches()){
						Request<String> request = NoHttp.createStringRequest(Urls.OUT_GOODS, RequestMethod.POST);
					request.add("personName", name);
					request.add("mobile", phone);
					request.add("idCard", idcard);
					request.add("goodsName", goods);
					request.add("state", state);
					request.add("inputTime", time);
					request.add("remark", beizhu);
					queue.add(1, request, new OnResponseListener<String>() {

						@Override
						public void onStart(int what) {
							LoadDialog.show(context);
						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							Log.i("onSucceed外来人员登记", response.get());
							LoadDialog.dismiss(context);
							// Any reply body that contains the character 1 anywhere counts as
							// success.
							if(response.get().contains("1")){
								ToastUtils.toast(context, "添加成功");
							}else{
								ToastUtils.toast(context, "添加失败");
							}
						}

						@Override
						public void onFailed(int what, String url, Object tag,
								Exception exception, int responseCode,
								long networkMillis) {
							ToastUtils.toast(context, "联网失败");
							LoadDialog.dismiss(context);
						}

						// onFinish also dismisses the loading dialog, so it closes after both
						// success and failure.
						@Override
						public void onFinish(int what) {
							LoadDialog.dismiss(context);
						}
					});
					}else{
						Toast.makeText(context, "证件号号输入有误", Toast.LENGTH_SHORT).show();
					}
			}else{
				Toast.makeText(context, "联系方式输入有误", Toast.LENGTH_LONG).show();
			}
			

		} else {
			ToastUtils.toast(context, "请完善信息");
		}

	}

	/**
	 * Whole-string check: a 1, one of 3, 4, 5, 7 or 8, then nine digits; a null or empty value
	 * returns false before any matching.
	 */
	public static boolean isMobile(String mobile) {
		if (TextUtils.isEmpty(mobile))
			return false;
		else
			return mobile.matches("[1][34578]\\d{9}");
	}

	private void initListener() {
		rl_hotle_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popO();
			}
		});

		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();
			}
		});

	}

	/**
	 * Shows a list dialog with the two directions; tapping one copies it into hotle_big_tv, which
	 * initData later sends as state.
	 */
	protected void popO() {
		final String[] objects = { "带出", "带入" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(
				context,
				android.R.layout.simple_list_item_1, android.R.id.text1, objects));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				hotle_big_tv.setText(objects[position]);
				// Closes the dialog held in directionDialog, which each popO call replaces with a new one.
				directionDialog.dismiss();
			}
		});
		directionDialog = builder.create();
		// Size and content are set after show(): the width is 66% and the height 55% of the
		// screen, so a 1080 by 1920 pixel screen gives 712 by 1056 after the int casts.
		directionDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeigth = dm.heightPixels;
		WindowManager.LayoutParams lp = directionDialog.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.66);
		lp.height = (int) (screenHeigth * 0.55);
		directionDialog.setCanceledOnTouchOutside(true);
		directionDialog.getWindow().setAttributes(lp);
		// The inflated list replaces the dialog's content directly rather than being passed
		// through the builder.
		directionDialog.setContentView(view);
	}

	/**
	 * Sleeps before each send, so the first tick arrives about one second after start.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			} while (true);
		}
	}

	/**
	 * 处理程序
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// On each tick, formats the current time with two spaces between date and time and
				// writes it into hotle_big_time_tv, which initData later submits as inputTime.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				hotle_big_time_tv.setText(str);
				break;
			default:
				break;
			}
		}
	};
}
