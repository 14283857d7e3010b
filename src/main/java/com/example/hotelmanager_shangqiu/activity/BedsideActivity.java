/*
 * Shows a bed-swap form. The current student's details come from intent extras, and a second
 * student is found by typing a student number. Each edit to the number field sends a lookup
 * request. A reply for the number still typed is parsed into studentMessageBean and fills the
 * target fields. Confirm posts the current bed id, the looked-up bed id, the reason and the stored
 * user id. A success reply closes this screen together with
 * StuLouyuWindowsDetailsActivity.instance. One NoHttp queue, created in initUI and stopped in
 * onDestroy, carries both kinds of request.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class BedsideActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private TextView student_message_name;
	private TextView sutdent_message_xuehao;
	private TextView sutdent_message_sex;
	private TextView sutdent_message_xueli;
	private TextView student_message_faculty;
	private TextView student_message_bed;
	private EditText ed_student_message_xuehao;
	private TextView ed_student_message_name;
	private TextView student_message_quyu;
	private TextView student_message_louyu;
	private TextView student_message_louceng;
	private TextView student_message_room;
	private TextView student_message_bedaddress;
	private EditText register_reason;
	private Button bt_cancel;
	private Button bt_confirm;
	private StudentMessageBean studentMessageBean;
	private RequestQueue queue;
	/**
	 * The current student's bed id from the "bedId" extra; DuiDiaoMeth sends it as bedIdNow.
	 */
	private String nowbedId;
	private String s_name;
	private String stuNo;
	private String s_sex;
	private String xlName;
	private String classInfo;
	private String bedInfo;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_adjus_place);
		// The extras are copied into fields here, and initView writes them into its text views.
		// That means initUI must have run before initView. A missing extra leaves its field null.
		Intent intent = getIntent();
		nowbedId = intent.getStringExtra("bedId");
		s_name = intent.getStringExtra("s_name");
		stuNo = intent.getStringExtra("stuNo");
		s_sex = intent.getStringExtra("s_sex");
		xlName = intent.getStringExtra("xlName");
		classInfo = intent.getStringExtra("classInfo");
		bedInfo = intent.getStringExtra("bedInfo");
		userid = SpUtils.getSp(context,"USERID");
		// The queue must exist before the first edit to the number field, because the watcher adds
		// requests to it.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	/**
	 * Read from SpUtils under "USERID" in initUI and sent as userId on confirm.
	 */
	private String userid;

	@Override
	public void initView() {
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		sutdent_message_xuehao = (TextView) findViewById(R.id.sutdent_message_xuehao);
		sutdent_message_sex = (TextView) findViewById(R.id.sutdent_message_sex);
		sutdent_message_xueli = (TextView) findViewById(R.id.sutdent_message_xueli);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		student_message_bed = (TextView) findViewById(R.id.student_message_bed);
		student_message_name.setText(s_name);
		sutdent_message_xuehao.setText(stuNo);
		sutdent_message_sex.setText(s_sex);
		sutdent_message_xueli.setText(xlName);
		student_message_faculty.setText(classInfo);
		student_message_bed.setText(bedInfo);
		ed_student_message_xuehao = (EditText) findViewById(R.id.ed_student_message_xuehao);
		// The watcher is attached here, so lookups start as soon as the user first edits the
		// number field.
		ed_student_message_xuehao.addTextChangedListener(new MyWatchChange());
		ed_student_message_name = (TextView) findViewById(R.id.ed_student_message_name);
		student_message_quyu = (TextView) findViewById(R.id.student_message_quyu);
		student_message_louyu = (TextView) findViewById(R.id.student_message_louyu);
		student_message_louceng = (TextView) findViewById(R.id.student_message_louceng);
		student_message_room = (TextView) findViewById(R.id.student_message_room);
		student_message_bedaddress = (TextView) findViewById(R.id.student_message_bedaddress);
		register_reason = (EditText) findViewById(R.id.register_reason);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}

	@Override
	public void initTitle() {
		title_text.setText("对调床位");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes this screen and also the screen held in
				// StuLouyuWindowsDetailsActivity.instance.
				context.finish();
				StuLouyuWindowsDetailsActivity.instance.finish();
			}
		});
		bt_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DuiDiaoMeth();
			}
		});
	}

	/**
	 * 对调床位 提交对调信息。
	 */
	protected void DuiDiaoMeth() {
	    // Submitting needs three things: a typed student number, a reason, and at least one
	    // successful lookup. studentMessageBean holds the lookup for the number currently typed,
	    // and is null until that lookup answers.
	    String reason = register_reason.getText().toString().trim();
		if(!TextUtils.isEmpty(ed_student_message_xuehao.getText().toString().trim())&&
				!TextUtils.isEmpty(reason) && studentMessageBean != null){
			Request<String> request = NoHttp.createStringRequest(
					Urls.TD_SAVE,
					RequestMethod.POST);
			request.add("bedIdNow", nowbedId);
			// The target bed comes from the latest accepted lookup rather than from the typed
			// number. The null check above guarantees that a lookup has been accepted.
			request.add("bedIdGo", studentMessageBean.bedId);
			request.add("reason", reason);
			request.add("userId", userid);
			// 33 is the request code that NoHttp passes back to each callback; these callbacks do
			// not read it.
			queue.add(33, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what,
						Response<String> response) {
					// 获取到数据 解析
					if (response.get() != null) {
						// Success is decided by whether the reply text contains the character 1. A
						// body of "1" closes both screens, and a body without that character shows
						// the failure message. A null body shows nothing.
						if (response.get().contains("1")) {
							ToastUtils.toast(context, "对调成功");
							context.finish();
							StuLouyuWindowsDetailsActivity.instance.finish();
						}else{
							ToastUtils.toast(context, "对调失败");
						}
					}
				}

				// A network failure shows a message, and the screen stays open.
				@Override
				public void onFailed(int what, String url,
						Object tag, Exception exception,
						int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}else{
			ToastUtils.toast(context, "请完善信息");
		}
	}

	class MyWatchChange implements TextWatcher {

		/**
		 * This fires on every edit, sending one lookup per change, including when the field is
		 * cleared. Replies can arrive in any order; only a reply for the number still typed fills
		 * the fields.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the bean first makes confirm refuse until a reply for the new text arrives.
			// Target fields filled by an earlier reply keep showing their old text in the
			// meantime.
			studentMessageBean = null;
			final String sid = s.toString();
			Request<String> request = NoHttp.createStringRequest(
					Urls.STUDENT_MESSAGE,
					RequestMethod.POST);
			request.add("s_id", sid);
			queue.add(2, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what,
						Response<String> response) {
					// 获取到数据 解析
					if (!sid.equals(ed_student_message_xuehao.getText().toString())) {
						// A reply whose number no longer matches the field is dropped. For
						// example, a reply for "12" that arrives after the field reads "123"
						// cannot overwrite the newer lookup. The comparison uses the untrimmed
						// text.
						return;
					}
					Gson gson = new Gson();
					// The reply body is parsed as one StudentMessageBean. Its fields feed both the
					// target text views and the bedIdGo value used on confirm.
					studentMessageBean = gson.fromJson(
							response.get(),
							StudentMessageBean.class);
					ed_student_message_name
							.setText(studentMessageBean.s_name);
					student_message_quyu.setText(studentMessageBean.areaName);
					student_message_louyu.setText(studentMessageBean.buildName);
					// The floor is shown with a suffix appended, so a floorNum of 5 appears as
					// "5层".
					student_message_louceng.setText(studentMessageBean.floorNum
							+ "层");
					student_message_room.setText(studentMessageBean.roomName);
					student_message_bedaddress.setText(studentMessageBean.bedName);
				}

				// A failed lookup leaves studentMessageBean null, so confirm shows the
				// incomplete-information message.
				@Override
				public void onFailed(int what, String url,
						Object tag, Exception exception,
						int responseCode, long networkMillis) {
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
}
