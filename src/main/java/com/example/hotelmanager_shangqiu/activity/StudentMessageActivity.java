/*
 * Displays one student's details for the id passed in the "s_ID" Intent extra. onCreate binds the
 * views, creates the NoHttp queue, sets the title, and sends a GET to Urls.STUDENT_MESSAGES. The
 * reply is parsed with Gson into studentBeans; writeMessage copies its fields into the text views
 * and starts a thread that downloads the avatar with HttpURLConnection. The decoded bitmap comes
 * back through a Handler so the view is updated on the main thread. onDestroy stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StudentsMessBean;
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

public class StudentMessageActivity extends Activity {

	private Context context;
	private Button common_btn;
	private TextView title_text;
	private ImageView firstpage_menu;

	// 控件初始化
	private RoundImageView student_mess_image; // 头像
	private TextView student_message_name; // 名字
	private TextView student_message_xuehao; // 学号
	private TextView student_message_sex; // 性别
	private TextView sutdent_message_class; // 年级
	private TextView student_message_minority; // 民族
	private TextView student_message_classity; // 学历
	private TextView student_message_time; // 入学时间
	private TextView student_message_phone; // 电话
	private TextView student_message_IDcard; // 身份证
	private TextView student_message_faculty; // 院系
	private TextView student_message_adress; // 宿舍
	/**
	 * Holds the latest parsed reply. onSucceed sets it and writeMessage reads it straight after.
	 */
	private StudentsMessBean studentBeans;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.student_message_activity);
		// initView must run before initTitle, which uses firstpage_menu, and the queue must exist
		// before initData adds to it, so the calls below keep this order.
		context = this;
		// 找控件
		initView();
		// 创建请求队列
		queue = NoHttp.newRequestQueue();
		// 标题
		initTitle();
		// 发起网络请求
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	// 找控件
	private void initView() {

		// 标题
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView)findViewById(R.id.firstpage_menu);
		// 学生基本信息
		student_message_name = (TextView) findViewById(R.id.student_message_name); // 名字
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao); // 学号
		student_message_sex = (TextView) findViewById(R.id.student_message_sex); // 性别
		sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class); // 年级
		student_message_minority = (TextView) findViewById(R.id.student_message_minority); // 民族
		student_message_classity = (TextView) findViewById(R.id.student_message_classity); // 学历
		student_message_time = (TextView) findViewById(R.id.student_message_time); // 入学时间
		student_message_phone = (TextView) findViewById(R.id.student_message_phone); // 电话
		student_message_IDcard = (TextView) findViewById(R.id.student_message_IDcard); // 身份证
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty); // 院系
		student_message_adress = (TextView) findViewById(R.id.student_message_adress); // 宿舍

		student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image); // 头像
	}

	// 标题
	private void initTitle() {
		title_text.setText("学生信息");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 网络请求
	private void initData() {
		Intent intent = getIntent();
		String s_ID = intent.getStringExtra("s_ID");

		// Built by plain concatenation without encoding. An extra of 2015001 gives
		// STUDENT_MESSAGES + "?s_id=2015001", and a missing extra gives "?s_id=null".
		String sutdentURL = Urls.STUDENT_MESSAGES + "?" + "s_id" + "=" + s_ID;
		Log.i("学生", "sutdentURL：" + sutdentURL);
		Request<String> request = NoHttp.createStringRequest(sutdentURL,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				studentBeans = gson.fromJson(response.get(),
						StudentsMessBean.class);
				// writeMessage reads studentBeans directly, so it relies on running after the
				// assignment above.
				writeMessage();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// This toast is the only failure the user sees; the text views keep their layout
				// contents.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	protected void writeMessage() {
		student_message_name.setText(studentBeans.s_name);
		student_message_xuehao.setText(studentBeans.s_id);
		// s_sex is shown exactly as received, with no mapping to a label.
		student_message_sex.setText(studentBeans.s_sex);
		sutdent_message_class.setText(studentBeans.grade);
		student_message_minority.setText(studentBeans.nationals);
		student_message_classity.setText(studentBeans.education);
		student_message_time.setText(studentBeans.admission_time);
		student_message_phone.setText(studentBeans.mobile);
		student_message_IDcard.setText(studentBeans.id_card);
		student_message_faculty.setText(studentBeans.classinfo);
		student_message_adress.setText(studentBeans.bedinformation);
		// The text fields are filled before this call, so they appear before the picture arrives.
		setPicBitmap(student_mess_image, studentBeans.imgUrl);
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to the
	 * main looper and may touch views. Each message's obj is a Bitmap that is set on
	 * student_mess_image.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;

			// 传值
			student_mess_image.setImageBitmap(bitmap);
		};
	};

	// 头像加载
	public void setPicBitmap(ImageView imageView, final String pic_url){
		
				// Each call starts a new thread for the network work; only the handler touches the
				// UI.
				new Thread(new Runnable() {

					@Override
					public void run() {
						HttpURLConnection conn = null;
						try {
							URL url = new URL(pic_url);
							// 获得连接
							conn = (HttpURLConnection) url
									.openConnection();
							// 设置超时时间为10000
							conn.setRequestMethod("GET");
							// Connection attempts give up after 10,000 ms, that is 10 seconds.
							conn.setConnectTimeout(10000);
							// 连接
							conn.connect();
							// 请求码
							int responseC    = conn.getResponseCode();
							// Only HTTP 200 is decoded. Any other code, such as 404 or 500, posts
							// a 请求失败 toast to the main thread instead.
							if (responseC    == HttpURLConnection.HTTP_OK) {
								// 获得流信息
								InputStream in = conn.getInputStream();
								// 把流信息转化为Bitmap

								Bitmap bitmap;
								try {
									// decodeStream yields null when the bytes are not an image,
									// and that null is still sent, so the view ends up without a
									// picture.
									bitmap = BitmapFactory.decodeStream(in);
								} finally {
									// Closing in finally releases the stream even if decoding
									// throws.
									in.close();
								}

								// 给出Handler信息
								Message message = handler.obtainMessage();
								message.obj = bitmap;
								// 发送信息
								handler.sendMessage(message);

							} else {
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
							}
						} catch (Exception e) {
							// Malformed URLs, I/O errors and timeouts end here and are only
							// logged. No message reaches the handler, so the avatar stays as it
							// was.
							e.printStackTrace();
						} finally {
							if (conn != null) {
								// Runs on every path (success, error status or exception) whenever
								// a connection was opened.
								conn.disconnect();
							}
						}
					}
				}).start();
		
	}

	private void initListener() {

	}

}
