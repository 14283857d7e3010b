/*
 * Shows one student's details for a bed and offers swap, room-change and check-out actions.
 * initData posts bedId to Urls.GY_STU_INFO on the queue created in initUI, parses the reply with
 * Gson into kBedStuInfo, fills the text views and starts a background thread that downloads the
 * photo and hands the Bitmap to handler. The swap and room-change buttons copy fields from
 * kBedStuInfo into an Intent, so they do nothing until that load succeeds. The check-out button
 * asks for confirmation, then posts studentId and the logged-in userId to Urls.BED_TUISU.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.KBedStuInfo;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StuLouyuWindowsDetailsActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout title_back;
	private TextView title_text;
	private RoundImageView student_mess_image;
	private TextView student_message_name, student_message_xuehao, student_message_sex, sutdent_message_class, student_message_minority, student_message_classity,
			student_message_time, student_message_phone, student_message_IDcard, student_message_faculty, student_message_adress;

	private Button bt_duidiao, bt_tiaosu, bt_tuisu; // 调换 调宿 退宿按钮

	/**
	 * Assigned in initUI, so other code can reach the current screen through this static field.
	 */
	public static StuLouyuWindowsDetailsActivity instance = null;
	private String bedId, studentId, userid;
	private ProgressDialog dialog; // 进度条
	private RequestQueue queue;
	/**
	 * Stays null until a reply parses; onClick tests it before building either transfer Intent.
	 */
	private KBedStuInfo kBedStuInfo;
	private AlertDialog exitDialog;

	/**
	 * Created on the main thread, so handleMessage runs there and may touch the image view; it
	 * expects msg.obj to be the Bitmap sent by setPicBitmap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {

			Bitmap pic = (Bitmap) msg.obj;
			student_mess_image.setImageBitmap(pic);
		}
	};

	@Override
	public void initUI() {
		setContentView(R.layout.activity_gongyu_stuinfo);
		instance = this;
		Intent intent = getIntent();
		bedId = intent.getStringExtra("bedId");// 学生寝室ID
		studentId = intent.getStringExtra("studentId"); // 学生表id
		userid = SpUtils.getSp(context, "USERID"); // 登录用户ID
		// The queue must exist before initData and tuisuMeth add requests to it.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue built in initUI once the screen is destroyed.
		queue.stop();
	}

	@Override
	public void initView() {

		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image);
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
		student_message_sex = (TextView) findViewById(R.id.student_message_sex);
		sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class);
		student_message_minority = (TextView) findViewById(R.id.student_message_minority);
		student_message_classity = (TextView) findViewById(R.id.student_message_classity);
		student_message_time = (TextView) findViewById(R.id.student_message_time);
		student_message_phone = (TextView) findViewById(R.id.student_message_phone);
		student_message_IDcard = (TextView) findViewById(R.id.student_message_IDcard);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		student_message_adress = (TextView) findViewById(R.id.student_message_adress);

		bt_tiaosu = (Button) findViewById(R.id.bt_tiaosu);
		bt_duidiao = (Button) findViewById(R.id.bt_duidiao);
		bt_tuisu = (Button) findViewById(R.id.bt_tuisu);

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_duidiao:
			// Before the info has loaded, or when parsing gave null, this tap does nothing.
			if (kBedStuInfo == null) {
				break;
			}
			// BedsideActivity and AdjustablePlacesActivity get the same seven extras, with bedId
			// taken from this screen's Intent rather than from the reply.
			intent.setClass(context, BedsideActivity.class);
			intent.putExtra("bedId", bedId);
			intent.putExtra("s_name", kBedStuInfo.s_name);
			intent.putExtra("stuNo", kBedStuInfo.stuNo);
			intent.putExtra("s_sex", kBedStuInfo.s_sex);
			intent.putExtra("xlName", kBedStuInfo.xlName);
			intent.putExtra("classInfo", kBedStuInfo.classInfo);
			intent.putExtra("bedInfo", kBedStuInfo.bedInfo);
			startActivity(intent);
			break;
		case R.id.bt_tiaosu:
			if (kBedStuInfo == null) {
				break;
			}
			intent.setClass(context, AdjustablePlacesActivity.class);
			intent.putExtra("bedId", bedId);
			intent.putExtra("s_name", kBedStuInfo.s_name);
			intent.putExtra("stuNo", kBedStuInfo.stuNo);
			intent.putExtra("s_sex", kBedStuInfo.s_sex);
			intent.putExtra("xlName", kBedStuInfo.xlName);
			intent.putExtra("classInfo", kBedStuInfo.classInfo);
			intent.putExtra("bedInfo", kBedStuInfo.bedInfo);
			startActivity(intent);
			break;
		case R.id.bt_tuisu:
			exitMethod();
			break;


		}

	}

	private void exitMethod() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.exit_method, null);
		alert.setView(view);
		LinearLayout alert_position = (LinearLayout) view.findViewById(R.id.alert_position);
		LinearLayout alert_negative = (LinearLayout) view.findViewById(R.id.alert_negative);
		TextView tv_exit_content = (TextView) view.findViewById(R.id.tv_exit_content);
		tv_exit_content.setText("确认退宿吗");
		alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// exitDialog is assigned before the dialog is shown, so it is set whenever these
				// listeners can run.
				exitDialog.dismiss();
			}
		});
		alert_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is asynchronous, so the dialog closes at once and the result arrives
				// later in tuisuMeth's listener.
				tuisuMeth();
				exitDialog.dismiss();
			}
		});
		exitDialog = alert.create();
		exitDialog.show();
	}

	/**
	 * 退宿
	 */
	protected void tuisuMeth() {
		// Uses request id 2, keeping it apart from the info load, which uses 1.
		Request<String> request = NoHttp.createStringRequest(Urls.BED_TUISU, RequestMethod.POST);
		request.add("studentId", studentId);
		request.add("userId", userid);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("退宿onSucceed", response.get());
				// Success means the body contains the character "1" anywhere; on success the
				// screen closes, otherwise a failure toast is shown.
				if (response.get().contains("1")) {
					ToastUtils.toast(context, "退宿成功");
					context.finish();
				} else {
					ToastUtils.toast(context, "退宿失败");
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

	@Override
	public void initTitle() {
		title_text.setText("学生信息");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GY_STU_INFO, RequestMethod.POST);
		request.add("bedId", bedId);
		Log.i("学生信息bedId====", bedId);
		// The progress dialog is created in onStart, so onSucceed and onFinish assume onStart has
		// already run.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询中....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				if (response.get() != null) {
					Gson gson = new Gson();
					// Gson gives null for an empty body, and the early return then leaves the
					// views blank and the action buttons inactive.
					kBedStuInfo = gson.fromJson(response.get(),
							KBedStuInfo.class);
					if (kBedStuInfo == null) {
						return;
					}
					// The photo download runs alongside the text filling below and may finish
					// after it.
					setPicBitmap(student_mess_image, kBedStuInfo.imgUrl);
					student_message_name.setText(kBedStuInfo.s_name);
					student_message_xuehao.setText(kBedStuInfo.stuNo);
					student_message_sex.setText(kBedStuInfo.s_sex);
					// The class view shows grade, the faculty view shows classInfo and the address
					// view shows bedInfo.
					sutdent_message_class.setText(kBedStuInfo.grade);
					student_message_classity.setText(kBedStuInfo.xlName);
					student_message_time.setText(kBedStuInfo.rxTime);
					student_message_phone.setText(kBedStuInfo.mobile);
					student_message_IDcard.setText(kBedStuInfo.id_card);
					student_message_faculty.setText(kBedStuInfo.classInfo);
					student_message_adress.setText(kBedStuInfo.bedInfo);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				// Called after onSucceed has already dismissed the dialog; dismissing a dialog
				// that is already closed has no effect.
				dialog.dismiss();
			}
		});

	}

	/**
	 * 加载图片
	 */
	public void setPicBitmap(ImageView iv, String   pic_url) {
		// Network access is not allowed on the main thread, so the download runs on its own thread
		// and returns the result through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(pic_url);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					// The 10000 ms limit covers only connecting; reading the body has no timeout
					// set here.
					conn.setConnectTimeout(10000);
					conn.connect();
					// Only HTTP 200 is decoded; any other code shows a toast through
					// runOnUiThread. If the data cannot be decoded, decodeStream returns null and
					// the image is cleared.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						Bitmap pic = BitmapFactory.decodeStream(in);
						in.close();
						Message msg = handler.obtainMessage();
						msg.obj = pic;
						handler.sendMessage(msg);
					} else {
						// Toasts must be shown from the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				} catch (Exception e) {
					// Any error, including the MalformedURLException from a missing imgUrl, is
					// only printed, and the image stays unchanged.
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	@Override
	public void initListener() {

		// This activity's onClick handles all three buttons; the back control gets its own
		// listener in initTitle.
		bt_tiaosu.setOnClickListener(this);
		bt_duidiao.setOnClickListener(this);
		bt_tuisu.setOnClickListener(this);
	}

}
