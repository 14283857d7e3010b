/*
 * Shows the details of one opinion record. The record's id and display name arrive as the intent
 * extras "fid" and "name". onCreate finds the views, sets up the title bar and posts the id to
 * Urls.GZ_YJLIST_DETAILS on a NoHttp queue. On success, the JSON is parsed into a
 * GzListDetailsBean and fills the main image, time, content and an image grid, while the name
 * comes from the intent. The queue exists only for the lifetime of the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.GzListDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class LookOptionsDetaisActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private RequestQueue queue;
	private ImageView img_iv;
	private TextView tv_name;
	/**
	 * Record id from the intent, sent as the "workopionId" form field.
	 */
	private String fid;
	private MyGridView service_all_service;
	private TextView tv_time;
	private TextView tv_content;
	/**
	 * Null until the request succeeds; MyImaAdat reads its listImgUrl, which is why the adapter is
	 * attached only inside onSucceed.
	 */
	private GzListDetailsBean gzListDetailsBean;
	/**
	 * Shown as given by the caller; the response's fields are not used for the name.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lookoptions_detais);
		context = this;
		Intent intent = getIntent();
		fid = intent.getStringExtra("fid");
		name = intent.getStringExtra("name");
		queue = NoHttp.newRequestQueue();
		// initView must run first, because initTitle and initData both use the view fields it
		// assigns.
		initView();
		initTitle();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops this activity's own queue, created in onCreate, when the screen is destroyed.
		queue.stop();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		img_iv = (ImageView) findViewById(R.id.img_iv);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		service_all_service = (MyGridView) findViewById(R.id.service_all_service);
	}

	private void initTitle() {
		title_text.setText("看意见");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GZ_YJLIST_DETAILS, RequestMethod.POST);
		request.add("workopionId", fid);
		// The what value 1 is passed back to each callback, but none of them branches on it.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is dismissed here and again in onFinish, so it closes whichever
				// callback runs.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				gzListDetailsBean = gson.fromJson(response.get(), GzListDetailsBean.class);
				SetPicImage.setPicBitmap(context, img_iv, gzListDetailsBean.f_imgurl);
				tv_name.setText(name);
				tv_time.setText(gzListDetailsBean.f_inputtime);
				tv_content.setText(gzListDetailsBean.f_content);
				// Attaching the adapter only now means getCount never runs before
				// gzListDetailsBean is assigned.
				service_all_service.setAdapter(new MyImaAdat());
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// Only a toast is shown on failure; the fields keep their layout defaults and no
				// grid adapter is set.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Grid adapter with one cell per URL in gzListDetailsBean.listImgUrl.
	 */
	class MyImaAdat extends BaseAdapter {

		@Override
		public int getCount() {
			return gzListDetailsBean.listImgUrl.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the URL at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHh holder = null;
			// View-holder reuse: a new cell inflates the layout and stores its ImageView as the
			// tag, and a recycled cell gets it back from the tag.
			if (convertView == null) {
				holder = new ViewHh();
				view = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				holder.imagee = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHh) view.getTag();
			}
			// Runs on every bind, recycled or not, so a reused cell is pointed at the URL for its
			// new position.
			SetPicImage.setListZhiPicImage(gzListDetailsBean.listImgUrl.get(position), holder.imagee);
			return view;
		}

		class ViewHh {
			ImageView imagee;
		}

	}

}
