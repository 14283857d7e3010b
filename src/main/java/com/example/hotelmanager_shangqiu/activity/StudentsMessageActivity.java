/*
 * Loads a student's detailed record by the integer studentId extra and shows it read-only.
 * initData sends a GET to Urls.WARNING_STUDENT with that id on the activity's NoHttp queue and
 * shows a progress dialog while it runs. It then parses the body into StudentMessageWarningBean
 * with Gson and fills ten text views. The photo URL from the same bean goes to setPicBitmap, whose
 * worker thread downloads and decodes it and passes the Bitmap to handler for display.
 * initListener and nethod are empty, so no click handler is set beyond the back area's.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.example.hotelmanager_shangqiu.info.StudentMessageWarningBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 学生信息
 *
 */
public class StudentsMessageActivity extends Activity {

	private LinearLayout back;
	private ImageView firstpage_menu;
	private TextView title_text;
	private LinearLayout hotle_time_ll;
	private TextView hotle_time_tv;
	private int number;

	private Context context;

	private ImageView student_mess_image;
	private TextView student_message_name;
	private TextView student_message_xuehao;
	private TextView student_message_sex;
	private TextView sutdent_message_class;
	private TextView student_message_phone;
	private TextView student_message_faculty;
	private TextView studemt_address;
	private TextView student_pass_number;
	private TextView student_pass_time;
	private TextView student_pass_dir;
	private Button student_message_method;
	/**
	 * Holds the last parsed reply; it is set to null when parsing fails so that filling the views
	 * is skipped.
	 */
	private StudentMessageWarningBean messageWarningBeans;
	/**
	 * Created in onCreate before initData enqueues its request, and stopped in onDestroy.
	 */
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.students_message_activity);
		context=this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initTitle() {
		title_text.setText("学生信息");
		firstpage_menu.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	/**
	 * Looks up every text view that initData later fills. The back area is found by R.id.back in
	 * this layout.
	 */
	private void initView() {

		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		back = (LinearLayout) findViewById(R.id.back);

		student_mess_image = (ImageView) findViewById(R.id.student_mess_image);
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
		student_message_sex = (TextView) findViewById(R.id.student_message_sex);
		sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class);
		student_message_phone = (TextView) findViewById(R.id.student_message_phone);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		studemt_address = (TextView) findViewById(R.id.studemt_address);
		student_pass_number = (TextView) findViewById(R.id.student_pass_number);
		student_pass_time = (TextView) findViewById(R.id.student_pass_time);
		student_pass_dir = (TextView) findViewById(R.id.student_pass_dir);



	}


	private void initListener() {

	}


	protected void nethod() {

	}



	private void initData() {

		Intent intent = this.getIntent();
		// getIntExtra returns 0 when the extra is missing, so the request is still sent, with
		// "?id=0".
		int studentId = intent.getIntExtra("studentId",0);


		Log.i("is","studentID:"+studentId);


		// For a studentId of 42 this becomes WARNING_STUDENT followed by "?id=42".
		String url = Urls.WARNING_STUDENT + "?id=" + studentId;
		Log.i("wanings","wanuinStudenURl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// A new dialog is created in onStart for each request. Every other callback
				// dismisses it.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在编辑....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				dialog.dismiss();
				Gson gson = new Gson();
				try {
					// A malformed body throws JsonParseException and clears the bean. Gson also
					// returns null for an empty body, so both cases leave every view unchanged.
					messageWarningBeans = gson.fromJson(response.get(),StudentMessageWarningBean.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
					messageWarningBeans = null;
				}
				if (messageWarningBeans!=null) {
					// The photo download starts on a worker thread while the ten text fields below
					// are filled right away.
					setPicBitmap(student_mess_image, messageWarningBeans.imgUrl);
					student_message_name.setText(messageWarningBeans.studentName);
					student_message_xuehao.setText(messageWarningBeans.studentCode);
					student_message_sex.setText(messageWarningBeans.s_sex);
					sutdent_message_class.setText(messageWarningBeans.grade);
					student_message_phone.setText(messageWarningBeans.mobile);
					// The faculty view shows schoolInfo and the address view shows home_address.
					// The three pass views take alleyId, direction and times.
					student_message_faculty.setText(messageWarningBeans.schoolInfo);
					studemt_address.setText(messageWarningBeans.home_address);
					student_pass_number.setText(messageWarningBeans.alleyId);
					student_pass_dir.setText(messageWarningBeans.direction);
					student_pass_time.setText(messageWarningBeans.times);

				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
				// onFinish dismisses again after onSucceed or onFailed. A dialog that is no longer
				// showing is unaffected.
				dialog.dismiss();
			}
		});
	}
	/**
	 * Created while the activity is being constructed, so it runs on the main thread. It receives
	 * the Bitmap from setPicBitmap's worker thread and sets it on student_mess_image. A null
	 * Bitmap from a failed decode clears the image.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			Bitmap bitmap =(Bitmap) msg.obj;
			student_mess_image.setImageBitmap(bitmap);
		}
	};

	/**
	 * Starts a new thread for each call, with a 10-second connect timeout. A 200 reply is decoded
	 * and posted to handler, and any other status shows a toast through runOnUiThread.
	 */
	public void setPicBitmap(final ImageView bf,final String pic_url){
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = null;
				InputStream inputStream = null;
				HttpURLConnection httpURLConnection = null;

				try {
					// A null or malformed URL from the bean throws here. The catch below only logs
					// it, so there is no image and no toast.
					url = new URL(pic_url);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();

					httpURLConnection.setRequestMethod("GET"); //设置请求方法为get
					httpURLConnection.setConnectTimeout(10000);//10秒链接超时
					httpURLConnection.connect();

					if (httpURLConnection.getResponseCode() == 200) {//200"请求码=成功"

						inputStream = httpURLConnection.getInputStream();//获得请求返回数据
						//读取图片流
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						Message message = handler.obtainMessage();
						message.obj = bitmap;
						handler.sendMessage(message);

					}else {
						// Toast 需在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context,"请求失败",Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed before the connection is dropped, whether or not
					// decoding succeeded.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}
				}

			}
		}).start();
	}

}
