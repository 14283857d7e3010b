/*
 * Fetches and shows one student's return-to-dorm figures for the student number and date passed in
 * by PersonalQueryActivity. onCreate reads the xuehao and time extras and creates a NoHttp queue,
 * then initData posts both values as id and time. On success the JSON is parsed into
 * SingleQueryBean, and the name and three counts are shown. nobackNum drives both the status text
 * and the ring percentage, which divides it by the day of month taken from the date. The queue is
 * stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SingleQueryBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsViewThree;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

//个人页面的归寝查询
public class PersonalSleepingQueryActivity extends Activity {

	private RequestQueue queue;
	private TextView tv_name, tv_time, tv_nomal_count, tv_late_count,
			tv_wei_count, tv_state;
	private CircularStatisticsViewThree circu_guiqin;
	private String xuehao, time;
	private String result;
	private Context context;
	private TextView title_text;
	private ImageView firstpage_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_inquiry);
		context = this;

		Intent intent = getIntent();
		xuehao = intent.getStringExtra("xuehao");
		// The date arrives already trimmed, so its last two characters are the two-digit day.
		time = intent.getStringExtra("time");
		queue = NoHttp.newRequestQueue();

		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {

		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(time);
		circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
		tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
		tv_late_count = (TextView) findViewById(R.id.tv_late_count);
		tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
		tv_state = (TextView) findViewById(R.id.tv_state);

	}

	private void initTitle() {
		title_text.setText("归寝查询");
		firstpage_menu.setImageResource(R.drawable.back);

		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PersonalSleepingQueryActivity.this.finish();

			}
		});
	}

	private void initData() {
		Request<String> sign = NoHttp.createStringRequest(
				Urls.SINGLE_QUERY_DETAILS, RequestMethod.POST);
		sign.add("id", xuehao);
		sign.add("time", time);
		// Both the read and the connect timeout are 30 seconds.
		sign.setReadTimeout(30000);
		sign.setConnectTimeout(30000);

		// 66 is the what code passed back to each callback; none of them branches on it.
		queue.add(66, sign, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				// The loading dialog is dismissed here and again in onFinish.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				SingleQueryBean sq = gson.fromJson(response.get(),
						SingleQueryBean.class);
				String nobackNum = sq.nobackNum;
				// Integer.parseInt throws NumberFormatException if nobackNum is null or not
				// numeric.
				int i = Integer.parseInt(nobackNum);

				// day of month taken from the end of the date string
				result = time.substring(time.length() - 2);
				Log.i("time===", result);
				// A day such as "07" becomes "7"; parseInt gives 7 either way.
				if (Integer.parseInt(result) < 10) {
					result = result.substring(1);
				}

				Log.i("result2===", result);
				Log.i("nobackNum===", nobackNum);
				tv_name.setText(sq.studentName);
				// Guards the division, so a day of "00" shows 0% instead of an infinite float.
				if (Integer.parseInt(result) == 0) {
					circu_guiqin.setPercentage(0);
				} else {
					// Worked case: nobackNum 3 on day "15" gives 3 / 15.0 * 100 = 20.0.
					circu_guiqin.setPercentage((i / Float.parseFloat(result)) * 100);
				}

				tv_nomal_count.setText(sq.normalNum);
				tv_late_count.setText(sq.nightNum);
				tv_wei_count.setText(sq.notReturnNum);

				// Any positive not-returned count shows the warning status; zero or a negative
				// value shows normal.
				if (i > 0) {
					tv_state.setText("有未归");
				} else {
					tv_state.setText("正常");
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {

				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

				LoadDialog.dismiss(context);
			}

		});

	}

	private void initListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue when the activity is destroyed.
		queue.stop();
	}
}
