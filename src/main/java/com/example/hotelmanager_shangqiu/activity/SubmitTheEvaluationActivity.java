/*
 * Collects a six-category star rating and a free-text remark for a named item, then posts them to
 * the server as one evaluation. initUI reads the drName extra and the stored number and name.
 * initView binds the six rating bars and attaches listeners that copy each rating into an int
 * field. The submit button runs tijiaoMethod, which refuses to send until all six fields are
 * nonzero and the remark is not blank. When the response contains "0000", the screen shows a toast
 * and closes.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RatingBar;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

public class SubmitTheEvaluationActivity extends BaseActivity {

	/**
	 * Created in initUI and stopped in onDestroy; each submission is queued on it with what-code
	 * 1.
	 */
	private RequestQueue queue;
	private LinearLayout back;
	private TextView title_text;
	private Button common_btn;
	private Context context;
	private EditText hotle_message_reason;
	private String username;
	private String drName;
	private String number;

	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;
	private RatingBar ratingBar5;
	private RatingBar ratingBar6;
	/**
	 * Each rr field holds the last rating from its bar, truncated to an int. They start at 0,
	 * which tijiaoMethod treats as not yet rated.
	 */
	private int rrSafetyHealth;
	private int rrDeal;
	private int rrTaste;
	private int rrPrice;
	private int rrServiceImage;
	private int rrComprehensiveEvaluation;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_submit_evalution);
		context = this;
		queue = NoHttp.newRequestQueue();
		drName = getIntent().getStringExtra("drName");
		// Number and username are read once when the screen opens and later sent as rrNum and
		// rrName, so changes made after that are not picked up.
		number = SpUtils.getSp(context, "number");
		username = SpUtils.getSp(context, "name");
		Log.i("number", number);
		Log.i("username", username);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue created in initUI when the activity is destroyed.
		queue.stop();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		hotle_message_reason = (EditText) findViewById(R.id.hotle_message_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
		ratingBar5 = (RatingBar) findViewById(R.id.ratingBar5);
		ratingBar6 = (RatingBar) findViewById(R.id.ratingBar6);
		// Listeners can only be attached here, because the bars are non-null only after the
		// findViewById calls above.
		setXingListener();

	}

	/**
	 * Wires each of the six bars to its own field. The cast to int drops any fraction, so a rating
	 * of 3.5 is stored as 3 and 0.5 as 0, which counts as unrated.
	 */
	private void setXingListener() {

		ratingBar1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrSafetyHealth = (int) ratingCount;
				Log.i("安全卫生", "" + rrSafetyHealth);
			}
		});

		ratingBar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrDeal = (int) ratingCount;
				Log.i("菜品分量", "" + rrDeal);
			}
		});

		ratingBar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrTaste = (int) ratingCount;
				Log.i("菜品味道", "" + rrTaste);
			}
		});

		ratingBar4.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrPrice = (int) ratingCount;
				Log.i("菜品价格", "" + rrPrice);
			}
		});

		ratingBar5.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrServiceImage = (int) ratingCount;
				Log.i("服务形象", "" + rrServiceImage);
			}
		});
		ratingBar6.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				rrComprehensiveEvaluation = (int) ratingCount;
				Log.i("综合评价", "" + rrComprehensiveEvaluation);
			}
		});

	}

	@Override
	public void initTitle() {
		// Uses title_text and back, so initView must already have run.
		title_text.setText("评价");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tijiaoMethod();
			}
		});
	}

	/**
	 * Validates the input and then posts it. For example, remark "good" with the bars at 4, 5, 3,
	 * 4, 5 and 0 fails the check because the last field is 0, so only the toast is shown.
	 */
	protected void tijiaoMethod() {
		String reson = hotle_message_reason.getText().toString().trim();
		if (!TextUtils.isEmpty(reson) && rrSafetyHealth != 0 && rrDeal != 0 && rrTaste != 0 && rrPrice != 0
				&& rrServiceImage != 0 && rrComprehensiveEvaluation != 0) {
			// Every value goes as a POST parameter: the six ratings as ints and the trimmed remark
			// as rrRemark.
			Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.Evaluation_Preservation, RequestMethod.POST);
			request.add("rrNum", number);
			request.add("rrName", username);
			request.add("drName", drName);
			request.add("rrSafetyHealth", rrSafetyHealth);
			request.add("rrDeal", rrDeal);
			request.add("rrPrice", rrPrice);
			request.add("rrServiceImage", rrServiceImage);
			request.add("rrComprehensiveEvaluation", rrComprehensiveEvaluation);
			request.add("rrTaste", rrTaste);
			request.add("rrRemark", reson);
			queue.add(1, request, new OnResponseListener<JSONObject>() {

				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<JSONObject> response) {
					// Success is judged only by whether the JSON text contains "0000" anywhere.
					// Any other response leaves the screen open with no message.
					if (response.get().toString().contains("0000")) {
						ToastUtils.toast(context, "保存成功");
						finish();
					}
				}

				@Override
				public void onFinish(int what) {

				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {

				}
			});
		} else {
			// Shown when the remark is blank after trimming or any rating is still 0.
			ToastUtils.toast(context, "请完善评价信息");
		}
	}

	@Override
	public void initData() {

	}

}
