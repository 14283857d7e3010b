/*
 * Shows the detail of one supervision item, identified by the "id" intent extra, and lets the user
 * submit a star score for it. onCreate builds a NoHttp queue and binds the views, then initData
 * fetches the detail and fills the text views and the image grid. The rating bar listener keeps
 * the chosen score, and the submit button calls metho, which posts id and score and closes the
 * screen when the server answers errorCode 1. superviceBean is shared between the detail callback
 * and the grid adapter, and the queue is stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviseDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督评价
 */
public class ServiceSupervicePingjiaActivity extends Activity implements RatingBar.OnRatingBarChangeListener {
	private Button hotle_head_method;
	private RatingBar rating_bar;
	private TextView fen;
	private LinearLayout title_back;
	private TextView title_text;
	private String id;
	private MyListView elsetion_list;
	private MyGridView hotle_stay_dormitory;
	/**
	 * One queue carries both the detail fetch and the score submission; onCreate creates it and
	 * onDestroy stops it.
	 */
	private RequestQueue queue;
	private TextView service_title;
	private TextView service_time;
	private TextView service_name;
	private TextView service_click;
	private TextView service_gen;
	private TextView service_content;
	private TextView service_ll_text;
	private LinearLayout service_ll;
	/**
	 * Set only by the detail response; MyGridAdapter reads image URLs from it, which is safe
	 * because the grid adapter is attached only after this field is assigned.
	 */
	private ServiceSuperviseDetailBean superviceBean;
	private int score;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_pingjia_activity);

		// The queue must exist before initData runs, since initData adds its request to it.
		queue = NoHttp.newRequestQueue();
		context = this;
		// initView runs first because the following init methods dereference the view fields it
		// assigns.
		initView();
		initTiitle();
		initData();
		initListenrer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate so it does not outlive the activity.
		queue.stop();
	}

	private void initTiitle() {
		title_text.setText("评价");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		hotle_stay_dormitory = (MyGridView) findViewById(R.id.hotle_stay_dormitory);
		service_title = (TextView) findViewById(R.id.service_title);
		service_time = (TextView) findViewById(R.id.service_time);
		service_name = (TextView) findViewById(R.id.service_name);
		service_click = (TextView) findViewById(R.id.service_click);
		service_gen = (TextView) findViewById(R.id.service_gen);
		service_content = (TextView) findViewById(R.id.service_content);
		service_ll_text = (TextView) findViewById(R.id.service_ll_text);
		service_ll = (LinearLayout) findViewById(R.id.service_ll);
		rating_bar = (RatingBar) findViewById(R.id.rating_bar);
		fen = (TextView) findViewById(R.id.fen);
		hotle_head_method = (Button) findViewById(R.id.hotle_head_method);
	}

	private void initListenrer() {
		// Looks up the same rating bar view again; the activity itself implements the change
		// listener, so onRatingChanged receives every change.
		RatingBar bar = (RatingBar) findViewById(R.id.rating_bar);
		bar.setOnRatingBarChangeListener(this);
		hotle_head_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				metho();
			}
		});
	}

	/**
	 * Posts the item id and the current score. score stays 0 until the rating bar reports a change,
	 * so submitting without touching the stars sends score 0.
	 */
	protected void metho() {
		Request<String> createStringRequest = NoHttp.createStringRequest(Urls.GET_SERVICE_LEIBIE_PINGJIAL, RequestMethod.POST);
		createStringRequest.add("id", id);
		createStringRequest.add("score", score);
		queue.add(1, createStringRequest, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					// The reply is expected to be a JSON object with errorCode and errorMessage;
					// if either is missing, the JSONException is only printed and the user sees no
					// toast.
					JSONObject object = new JSONObject(response.get());
					int errorCode = object.getInt("errorCode");
					String message = object.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// errorCode 1 counts as success: the server message is shown and the screen
					// closes. Any other code shows the message and stays open, so the user can
					// change the score and submit again.
					if (errorCode == 1) {
						ToastUtils.toast(context, message);
						ServiceSupervicePingjiaActivity.this.finish();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	private void initData() {

		// The same id is later posted by metho; if the extra is absent, string concatenation puts
		// the text "null" into the detail URL.
		id = getIntent().getStringExtra("id");

		// The id is sent as a query parameter on the URL itself, even though the request method is
		// POST.
		String detailurl = Urls.GET_SERVICE_LEIBIE_DETAIL + "?id=" + id;
		Log.i("a", "detailurl:" + detailurl);
		Request<String> createStringRequest = NoHttp.createStringRequest(detailurl, RequestMethod.POST);
		queue.add(0, createStringRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Gson maps the response body onto the bean's fields: title, checkDate,
				// ftUserName, click_rate, thread_rate, content, replyContent and listMsg.
				superviceBean = gson.fromJson(response.get(), ServiceSuperviseDetailBean.class);

				service_title.setText(superviceBean.title);
				service_time.setText(superviceBean.checkDate);
				service_name.setText(superviceBean.ftUserName);
				service_click.setText("点击" + superviceBean.click_rate);
				service_gen.setText("跟帖" + superviceBean.thread_rate);
				service_content.setText(superviceBean.content);
				// The reply block is hidden only when replyContent is null; an empty string still
				// shows the block with no text.
				if (superviceBean.replyContent == null) {
					service_ll.setVisibility(View.GONE);
				} else {
					service_ll.setVisibility(View.VISIBLE);
					service_ll_text.setText(superviceBean.replyContent);
				}
				// The adapter receives listMsg as its data, but its getView reads the URLs back
				// from superviceBean.listMsg at the same position.
				MyGridAdapter adapter = new MyGridAdapter(superviceBean.listMsg);
				hotle_stay_dormitory.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Fills the grid with the item's images, one cell per listMsg entry, recycling cells through a
	 * ViewHh holder kept in the view tag.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter {

		public MyGridAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHh holder = null;
			View view;
			if (convertView == null) {
				holder = new ViewHh();
				view = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);

				holder.imagee = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHh) view.getTag();

			}
			// Options are rebuilt on every call: a loading placeholder, an error image for an
			// empty URI, an in-memory cache, RGB_565 bitmaps and corners rounded with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_loading).showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
			String url = superviceBean.listMsg.get(position).imgUrl;
			ImageLoader.getInstance().displayImage(url, holder.imagee, options);
			return view;
		}

	}

	class ViewHh {
		ImageView imagee;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

		// Only whole stars count. For example, a rating of 3.5 on a 5-star bar shows "3/5分" and
		// stores score 3.
		int numStars = ratingBar.getNumStars();
		fen.setText((int) rating + "/" + numStars + "分");
		score = (int) rating;
	}
}
