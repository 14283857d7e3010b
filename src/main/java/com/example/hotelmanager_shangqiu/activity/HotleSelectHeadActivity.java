/*
 * Lets a student apply once to become dormitory head. It shows the student's name, ID and bed,
 * fetched by a GET, and sends a typed reason to the server. A boolean kept in the "userId"
 * SharedPreferences file records a successful application. It is read when the screen opens, to
 * decide whether the submit listener is installed, and read again on each tap. The flag is written
 * only when the server answers with errorCode 1.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选室长
 *
 */
public class HotleSelectHeadActivity extends Activity {



	private LinearLayout title_back;
	private TextView title_text;
	private Context context;

	private RequestQueue requestQueue;
	private TextView et_repairor_name;
	private TextView et_xuehao;
	private TextView et_address;
	private EditText my_leave_reason;
	private Button common_btn;
	/**
	 * Opened in onCreate before initListener, because select reads the flag from it at once.
	 */
	private SharedPreferences sp;
	/**
	 * A snapshot of the flag taken when the screen opens. The click handler reads the preference
	 * again rather than this field.
	 */
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_head);
		context = this;
		requestQueue = NoHttp.newRequestQueue();
		sp = getSharedPreferences("userId", Context.MODE_PRIVATE);
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled so their callbacks cannot touch this activity after it is
		// destroyed.
		requestQueue.cancelAll();
		requestQueue.stop();
	}

	private void initTitle() {
		title_text.setText("选室长");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		common_btn = (Button) findViewById(R.id.common_btn);
		et_repairor_name = (TextView) findViewById(R.id.et_repairor_name);
		et_xuehao = (TextView) findViewById(R.id.et_xuehao);
		et_address = (TextView) findViewById(R.id.et_address);
		my_leave_reason = (EditText) findViewById(R.id.my_leave_reason);
	}

	private void initData() {
		String studentId = SpUtils.getSp(context, "USERID");
		String messageUrl=Urls.GET_STU+"?studentId="+studentId;
		Request<String> request = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);
		requestQueue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				PeopleMaterialStuBean fromJson;
				// A body that is not valid JSON for the bean ends the callback with a failure
				// toast, and the fields stay empty.
				try {
					fromJson = gson.fromJson(response.get(), PeopleMaterialStuBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					ToastUtils.toast(context, "加载失败");
					return;
				}
				if(fromJson!=null){
					et_repairor_name.setText(fromJson.s_name);
					et_xuehao.setText(fromJson.s_id);
					String bedInfor = fromJson.bedInfor;
					// The bed text is shown with a trailing newline added.
					et_address.setText(bedInfor+"\n");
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

	private void initListener() {
		// Whether the submit button gets a listener at all depends on the stored flag, so the
		// wiring is delegated to select.
		select();
	}

	// Only allows submitting once; the flag is stored after a successful submission
	private void select() {
		// The key "isFirs" must match the one written after a successful submission. The flag is
		// read when the screen opens and again on each tap.
		isFirst=sp.getBoolean("isFirs", false);
		Log.i("boolean", "isFirst1:"+isFirst);
		// When the flag is already set, no listener is installed, so taps on the button do nothing
		// after the one toast.
		if (!isFirst) {
			common_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This check is needed because a successful submission on this same screen
					// sets the flag after the listener has been installed.
					if (sp.getBoolean("isFirs", false)) {
						ToastUtils.toast(context, "你已提交过，不能重复提交");
						return;
					}
					getWorking();
				}
			});
		}else {
			ToastUtils.toast(context, "你已提交过，不能重复提交");
		}
	}
	protected void getWorking() {
		String student_id = SpUtils.getSp(context, "USERID");
		String reason = my_leave_reason.getText().toString().trim();
		String url = Urls.SELECT_HEAD;
		Log.i("sss", "selectHeadURL:"+url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// The ID and reason are sent as GET parameters. The reason is sent as typed, even when it
		// is empty.
		request.add("student_id", student_id);
		request.add("reason", reason);
		// The what value 0 is shared with initData's request on this queue. Each request has its
		// own listener, so the two replies are not mixed up.
		requestQueue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					// Only errorCode 1 counts as success and sets the flag. The server's message
					// is toasted in both branches.
					if (1 == errorCode){
						ToastUtils.toast(context, message);
						// apply writes to disk in the background, but it updates the in-memory
						// values at once, so the next tap already sees true.
						sp.edit().putBoolean("isFirs", true).apply();
					}else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					// A reply that is not JSON with these keys is logged and reported, and the flag
					// stays unset.
					e.printStackTrace();
					ToastUtils.toast(context, "服务器返回数据异常");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				// Also runs after success or failure, so the loading dialog is dismissed here too.
				LoadDialog.dismiss(context);
			}
		});
	}

}
