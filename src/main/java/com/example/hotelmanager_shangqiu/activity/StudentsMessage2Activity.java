/*
 * Shows a student record taken entirely from Intent extras, with no request for the text. initData
 * copies username, studentCode, bedName, schoolInfo and solveContent into the views, then passes
 * imgUrl to setPicBitmap. setPicBitmap downloads and decodes the photo on a worker thread and
 * hands the Bitmap to handler, which sets it on the main thread. The NoHttp queue is created in
 * onCreate and stopped in onDestroy. initListener attaches nothing, so the back area's click
 * handler is the only one set here.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StudentsBean1;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 学生信息
 *
 */
public class StudentsMessage2Activity extends Activity {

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
	private StudentsBean1 messageWarningBeans;
	private RequestQueue queue;
	private String studentId;
	/**
	 * A plain TextView here, because it only displays the note passed in as solveContent.
	 */
	private TextView check_reason;
	private String typ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.students_message_activity2);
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
	 * Only these views are looked up from students_message_activity2. The other view fields stay
	 * null, so any code that sets them needs a findViewById here first.
	 */
	private void initView() {

		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		back = (LinearLayout) findViewById(R.id.title_back);

		student_mess_image = (ImageView) findViewById(R.id.student_mess_image);
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);


		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		studemt_address = (TextView) findViewById(R.id.studemt_address);
		check_reason = (TextView) findViewById(R.id.check_reason);


	}


	private void initListener() {
	}


	/**
	 * Each absent extra comes back as null. TextView.setText treats null as empty text, so a
	 * missing field shows blank rather than failing.
	 */
	private void initData() {

		Intent intent = this.getIntent();
		String username = intent.getStringExtra("username");
		String studentCode = intent.getStringExtra("studentCode");
		String bedName = intent.getStringExtra("bedName");
		String schoolInfo = intent.getStringExtra("schoolInfo");
		String solveContent = intent.getStringExtra("solveContent");
		String imgUrl = intent.getStringExtra("imgUrl");
		student_message_name.setText(username);
		student_message_xuehao.setText(studentCode);
		// In this layout the faculty view shows bedName and the address view shows schoolInfo.
		student_message_faculty.setText(bedName);
		studemt_address.setText(schoolInfo);
		check_reason.setText(solveContent);
		// If imgUrl is missing, the URL constructor in setPicBitmap throws. The catch there only
		// logs it, and the image view keeps its layout default.
		setPicBitmap(student_mess_image,imgUrl);
	}
	/**
	 * Created while the activity is being constructed, so it runs on the main thread. It takes the
	 * Bitmap from setPicBitmap's worker thread and sets it on student_mess_image. A null Bitmap
	 * from a failed decode clears the image.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			Bitmap bitmap =(Bitmap) msg.obj;
			student_mess_image.setImageBitmap(bitmap);
		}
	};

	/**
	 * Starts a new thread for each call, with a 10-second connect timeout. Only a 200 reply is
	 * decoded and sent to handler.
	 */
	public void setPicBitmap(final ImageView bf,final String pic_url){
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = null;
				InputStream inputStream = null;
				HttpURLConnection httpURLConnection = null;

				try {
					url = new URL(pic_url);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();

					httpURLConnection.setRequestMethod("GET"); //设置请求方法为get
					httpURLConnection.setConnectTimeout(10000);//10秒链接超时
					httpURLConnection.connect();

					// Any status other than 200 shows a toast. runOnUiThread is needed because
					// this code runs on the worker thread.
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
