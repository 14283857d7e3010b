/*
 * Shows a student's overnight-stay application form and submits it to the server. On creation the
 * layout's views are looked up, the title bar is wired, the student's name, ID and bed are fetched
 * by a GET on one shared request queue, and the click listeners are installed. Two rows open one
 * shared date picker, and the field `num` decides which row the chosen date fills. The submit
 * button checks that both dates and a reason are filled in, then POSTs them with the stored user
 * ID and shows the server's message in a toast.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外宿申请
 *
 */
public class HotleOutApplyActivity extends Activity {



	private LinearLayout title_back;
	private TextView title_text;
	private TextView title_history;
	private Context context;

	/**
	 * Owned by this activity: created in onCreate before any request is queued, then cancelled and
	 * stopped in onDestroy.
	 */
	private RequestQueue queue;
	private TextView hotle_delay_xuehao;
	private TextView hotle_delay_name;
	private RelativeLayout hotle_out_apply_rl;
	private RelativeLayout hotle_out_apply_start_rl;
	private TextView hotle_out_apply_time;
	private TextView hotle_out_apply_start_time;
	private TextView my_now_sushe;
	private EditText hotle_delay_reason;
	private Button common_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_out_apply_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		// initView has to run first, because initTitle, initData and initListener all use the
		// views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			// Dropping pending requests and stopping the queue keeps callbacks from updating the
			// views of a destroyed activity.
			queue.cancelAll();
			queue.stop();
		}
	}

	private void initTitle() {
		title_text.setText("外宿申请");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_history = (TextView) findViewById(R.id.title_history);
		
		hotle_delay_xuehao = (TextView) findViewById(R.id.hotle_delay_xuehao);
		hotle_delay_name = (TextView) findViewById(R.id.hotle_delay_name);
		hotle_out_apply_rl = (RelativeLayout) findViewById(R.id.hotle_out_apply_rl);
		hotle_out_apply_start_rl = (RelativeLayout) findViewById(R.id.hotle_out_apply_start_rl);
		hotle_out_apply_time = (TextView) findViewById(R.id.hotle_out_apply_time);
		hotle_out_apply_start_time = (TextView) findViewById(R.id.hotle_out_apply_start_time);
		my_now_sushe = (TextView) findViewById(R.id.my_now_sushe);
		hotle_delay_reason = (EditText) findViewById(R.id.hotle_delay_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
	}
	private void initListener() {
		hotle_out_apply_start_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The start-date and end-date rows share one picker and one listener, so this flag
				// set before showing it tells the listener which field to fill: 0 fills the start
				// date.
				num=0;
				// Id 1 is the only id onCreateDialog builds. Android keeps a managed dialog per
				// id, so later taps reuse the same picker.
				showDialog(1);
			}
		});
		hotle_out_apply_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				num=1;
				showDialog(1);
			}
		});
		common_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitMethod();
			}
		});
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			// The picker opens on the current date, read from the device clock when the dialog is
			// built.
			final Calendar c = Calendar.getInstance();
			ayear = c.get(Calendar.YEAR);
			amon = c.get(Calendar.MONTH);
			aday = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, listener, ayear, amon, aday);
		}
		return null;

	}
	/**
	 * Builds a "yyyy-MM-dd" string from the picked date and writes it into the start or end field,
	 * chosen by num.
	 */
	public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				ayear = year;
				// DatePicker months count from 0, so 1 is added. Picking the third month passes 2,
				// which becomes 3.
				amon = monthOfYear + 1;
				aday = dayOfMonth;
				String amonth = "";
				String aday1 ="";

				
				// Month and day are zero-padded to two digits: month 3 with day 5 becomes "03" and
				// "05", giving "-03-05" after the year.
				if (amon<10) {
					amonth="0"+amon;
				}else {
					amonth=""+amon;
				}
				if (aday<10) {
					aday1="0"+aday;
				}else {
					aday1=""+aday;
				}
				
				// num 0: start date, otherwise end date
				if (num==0) {
					hotle_out_apply_start_time.setText(ayear + "-" + amonth + "-" + aday1);
				}else {
					hotle_out_apply_time.setText(ayear + "-" + amonth + "-" + aday1);
				}
			}
		};
	/**
	 * ayear, amon and aday are shared scratch values: onCreateDialog writes them to set the
	 * initial date, and the listener overwrites them on each pick.
	 */
	private int ayear;
	private int amon;
	private int aday;
	/**
	 * Set by the row click just before showDialog(1), and read by the date listener afterwards.
	 */
	private int num;
	protected void submitMethod() {
		String studentId = SpUtils.getSp(context, "USERID");
		String startTime = hotle_out_apply_start_time.getText().toString().trim();
		String endTime = hotle_out_apply_time.getText().toString().trim();
		String reason = hotle_delay_reason.getText().toString().trim();

		// Only emptiness is checked here. The two dates are not compared with each other, and the
		// student ID is not checked.
		if (TextUtils.isEmpty(startTime)
				|| TextUtils.isEmpty(endTime)
				|| TextUtils.isEmpty(reason)){
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}
		String url=Urls.OUT_APPLY;
		// The ID, reason and both dates go as POST form parameters. Their keys are the names the
		// server reads.
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("studentId", studentId);
		request.add("reason", reason);
		request.add("outTime", startTime);
		request.add("endTime", endTime);
		// The what value 1 tags this request, while initData uses 0 on the same queue. Each
		// request still gets its own listener.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				// The reply is expected to be a JSON object holding errorCode and errorMessage.
				// The server's message is toasted whatever the code is.
				String json = response.get();
				try {
					JSONObject jsonObject = new JSONObject(json);
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					if (1 == errorCode){
						ToastUtils.toast(context, message);
					}else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or lacks those keys, leaves the outcome unknown,
					// so the user is told to check again later.
					e.printStackTrace();
					ToastUtils.toast(context, "提交结果未知，请稍后查看");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// onFinish follows both success and failure, so the loading dialog is dismissed
				// here as well as in those callbacks.
				LoadDialog.dismiss(context);
			}
		});
	}



	private void initData() {
		String studentId = SpUtils.getSp(context, "USERID");
		// The student ID is appended to the URL as a query string without encoding.
		String messageUrl=Urls.GET_STU+"?studentId="+studentId;
		Log.i("a", "messageUrl:"+messageUrl);
		Request<String> request = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson=new Gson();
				// fromJson can return null, for example on an empty body, so the fields are filled
				// only when a bean was parsed.
				PeopleMaterialStuBean fromJson = gson.fromJson(response.get(), PeopleMaterialStuBean.class);
				if(fromJson!=null){
					hotle_delay_name.setText(fromJson.s_name);
					hotle_delay_xuehao.setText(fromJson.s_id);
					String bedInfor = fromJson.bedInfor;
					my_now_sushe.setText(bedInfor);
				}
			}

			// A failed profile load is silent: the name, ID and bed fields keep their layout
			// defaults.
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

}
