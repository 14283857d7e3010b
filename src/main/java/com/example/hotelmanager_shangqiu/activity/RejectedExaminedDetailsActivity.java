/*
 * Shows the details of one audited item: it reads an "id" from the launching intent, posts it to
 * Urls.ERSHOU_DETAILS through a NoHttp request queue, and fills the views from the JSON reply.
 * initUI must run before initData, because initData needs id and queue, and initView must run
 * before initTitle and initData, because both use the views it finds. Gson turns the reply into a
 * RejectedExaminedBean, and its fields are copied one by one into the text and image views.
 * onDestroy cancels and stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RejectedExaminedBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class RejectedExaminedDetailsActivity extends BaseActivity {

	/**
	 * Item key read once from the intent extra "id" and posted as the request's only parameter.
	 */
	private String id;
	private LinearLayout back;
	private TextView title_text;
	private ImageView iv_img;
	private TextView tv_name;
	private TextView tv_state;
	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_phone;
	private TextView tv_qq;
	private TextView tv_price;
	private TextView tv_content;
	private TextView tv_source;
	private ImageView iv_img_per;
	private TextView tv_user;
	private TextView tv_contents;
	private TextView tv_condition;
	private TextView tv_user_time;
	private RequestQueue queue;
	private Context context;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_reject_exmin);
		this.context = this;
		id = getIntent().getStringExtra("id");
		// Each activity gets its own queue, which is cancelled and stopped in onDestroy.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_source = (TextView) findViewById(R.id.tv_source);
		iv_img_per = (ImageView) findViewById(R.id.iv_img_per);
		tv_user = (TextView) findViewById(R.id.tv_user);
		tv_contents = (TextView) findViewById(R.id.tv_contents);
		tv_condition = (TextView) findViewById(R.id.tv_condition);
		tv_user_time = (TextView) findViewById(R.id.tv_user_time);
	}

	@Override
	public void initTitle() {
		title_text.setText("已审核");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(
				Urls.ERSHOU_DETAILS, RequestMethod.POST);
		request.add("id", id);
		// The what value 1 is handed back to each callback. This is the only request added to the
		// queue.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onFinish(int what) {
			}

			// On failure a toast is shown and the views keep their layout defaults.
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Gson matches JSON keys to bean field names. A reply that doesn't parse as the
				// bean throws inside this callback, before any view is filled.
				RejectedExaminedBean bean = gson.fromJson(response.get(),
						RejectedExaminedBean.class);
				// Each image field is passed with its target view to SetPicImage: imgUrl goes to
				// iv_img and imgList to iv_img_per.
				SetPicImage.setPicBitmap(context, iv_img,bean.imgUrl );
				tv_name.setText(bean.people);
				// tv_state is filled from goodsType and tv_condition from state, so view names
				// don't predict which field they show.
				tv_state.setText(bean.goodsType);
				tv_type.setText(bean.type);
				tv_time.setText(bean.createDate);
				tv_phone.setText(bean.phone);
				tv_qq.setText(bean.qq);
				tv_price.setText(bean.price);
				tv_content.setText(bean.goods);
				SetPicImage.setPicBitmap(context, iv_img_per,bean.imgList );
				// The audit fields (auditpeople, auditopinion, state, modifyDate) fill the lower
				// section of the layout.
				tv_user.setText(bean.auditpeople);
				tv_contents.setText(bean.auditopinion);
				tv_condition.setText(bean.state);
				tv_user_time.setText(bean.modifyDate);
			}

			@Override
			public void onStart(int what) {
			}
		});
	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onDestroy() {
		// The null check covers an onDestroy that runs before initUI created the queue. cancelAll
		// drops the pending detail request before stop ends the queue's dispatching.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

}
