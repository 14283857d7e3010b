/*
 * Shows one student's record, fetched by the id passed in the launching Intent, and lets the user
 * submit a handling note for it. onCreate looks up the views, sets the title bar and calls
 * initData, which sends a GET (what 0) on the activity's own NoHttp queue. The reply is parsed
 * into StudentsBean1 and fills the name, code, bed and school views. The photo is downloaded
 * separately on a worker thread by setPicBitmap and handed back through handler. The button calls
 * nethod, which POSTs the same studentId and type with the saved user id, a timestamp and the
 * typed note (what 1), and closes the screen when errorCode is 1.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StudentsBean1;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生信息
 *
 */
public class StudentsMessage1Activity extends Activity {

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
	private StudentsBean1 messageWarningBeans;
	/**
	 * Created in onCreate before initData enqueues anything, and stopped in onDestroy, so each
	 * activity instance owns one queue.
	 */
	private RequestQueue queue;
	/**
	 * Read from the "id" extra in initData. It is reused both as the GET query value and as a POST
	 * field, so nethod relies on initData having run first, which onCreate guarantees.
	 */
	private String studentId;
	private EditText check_reason;
	/**
	 * Read from the "type" extra and sent unchanged as proType when the note is submitted.
	 */
	private String typ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.students_message_activity1);
		context=this;
		queue = NoHttp.newRequestQueue();
		// initView must run before initTitle and initData, because both dereference the view
		// fields it fills.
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
	 * Only these views are looked up from students_message_activity1. The other view fields stay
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
		student_message_method = (Button) findViewById(R.id.student_message_method);
		check_reason = (EditText) findViewById(R.id.check_reason);


	}


	private void initListener() {
		student_message_method.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nethod();
			}
		});
	}


	/**
	 * Submits the handling note. The pattern puts two spaces between the date and the 24-hour
	 * time. An empty note is sent as an empty string, because nothing checks it before sending.
	 */
	protected void nethod() {

		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd  HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String solveTime = formatter.format(curDate);
		// Sends whatever SpUtils has stored under the USERID key.
		String userId = SpUtils.getSp(context,"USERID");
		String solveContent = check_reason.getText().toString().trim();
		Request<String> request = NoHttp.createStringRequest(Urls.Sleep_EVER_STUDENT_QUERY_METHOD, RequestMethod.POST);
		request.add("studentId",studentId);
		request.add("userId",userId);
		request.add("proType",typ);
		request.add("solveTime",solveTime);
		request.add("solveContent",solveContent);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				// Expects a JSON object with errorCode and errorMessage. If either key is missing,
				// a JSONException is thrown and only logged, so no toast appears and the screen
				// stays open.
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode","errorCode:"+errorCode);
					Log.i("message","message:"+message);
					// errorCode 1 counts as success: the message is shown and the activity closes.
					// Any other code shows the message and leaves the note in place for another
					// try.
					if (1==errorCode){
						ToastUtils.toast(context,message);
						finish();
					}
					else {
						ToastUtils.toast(context,message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

				// A network failure only shows a toast, so the user can press the button again.
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}


	private void initData() {

		Intent intent = this.getIntent();
		// If the "id" extra is absent, studentId is null and the URL is built with the text null,
		// for example "?id=null".
		studentId = intent.getStringExtra("id");
		typ = intent.getStringExtra("type");
		Log.i("is","studentID:"+studentId);


		String url = Urls.Sleep_EVER_STUDENT_QUERY + "?id=" + studentId;
		Log.i("wanings","wanuinStudenURl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			// A new dialog is created in onStart for each request. Every other callback dismisses
			// it.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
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
					// returns null for an empty body, so both cases leave the views untouched.
					messageWarningBeans = gson.fromJson(response.get(), StudentsBean1.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
					messageWarningBeans = null;
				}
				if (messageWarningBeans!=null) {
					// The photo download starts on a worker thread, and the text fields below are
					// filled right away without waiting for it.
					setPicBitmap(student_mess_image, messageWarningBeans.imgUrl);
					student_message_name.setText(messageWarningBeans.studentName);
					student_message_xuehao.setText(messageWarningBeans.studentCode);
					// In this layout the faculty view shows bedName and the address view shows
					// schoolInfo.
					student_message_faculty.setText(messageWarningBeans.bedName);
					studemt_address.setText(messageWarningBeans.schoolInfo);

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
	 * the Bitmap posted by setPicBitmap's worker thread and sets it on student_mess_image. A null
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
					// A null or malformed pic_url throws here. The catch below only logs it, so
					// there is no image and no toast.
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
						} catch (IOException e) {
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
