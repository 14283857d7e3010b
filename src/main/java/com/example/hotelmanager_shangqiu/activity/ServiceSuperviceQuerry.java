/*
 * Lists the current user's own supervision posts page by page, with pull-to-refresh, a title
 * search, and a tap that opens the reply screen. initData requests page 1 and replaces both the
 * list and its adapter; initMore asks for the next page and appends it to the same list. Header
 * and footer pulls trigger these two methods after a one-second delay. The search stores its
 * trimmed text in content, which then goes out as the "title" filter on every later request. Each
 * row builds its own grid adapter over that post's images, which Glide loads.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviceListBean;
import com.example.hotelmanager_shangqiu.info.WodeFabu;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 服务监督结果
 */
public class ServiceSuperviceQuerry extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView elsetion_list;
	private LinearLayout llout_back;
	private LinearLayout title_back;
	private TextView title_text;
	private EditText election_flower_room;
	private LinearLayout election_ids_query;
	private RequestQueue queue;
	private List<ServiceSuperviceListBean> xingmBean;
	private ProgressDialog progressDialog;
	private Context context;
	private String userid;
	/**
	 * Replaced by each initData response and extended by initMore; item clicks and
	 * MyAdapter.getView both index into this list.
	 */
	private List<WodeFabu> NewServDatalist;
	private MyAdapter adapter;
	/**
	 * Last page requested: initData resets it to 1, initMore increments it, and a failed initMore
	 * decrements it again.
	 */
	private int pageNum;
	/**
	 * The search text sent as "title". It is null until the first search and stays set afterwards,
	 * so refreshes and paging keep the filter.
	 */
	String content;
	/**
	 * Reassigned for each row in MyAdapter.getView, then handed straight to that row's image
	 * adapter.
	 */
	private List<WodeFabu.Imglist> conmentImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_mypublish_querry);
		context = ServiceSuperviceQuerry.this;
		// The user id read through SpUtils under "USERID", sent as userId with every list request.
		userid = SpUtils.getSp(ServiceSuperviceQuerry.this, "USERID");
		// Created before initData, which adds the first request to it.
		queue = NoHttp.newRequestQueue();

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		initView();
		initTitle();
		initData();
		initListener();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The initial last-updated label uses the current time.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initView() {
		llout_back = (LinearLayout) findViewById(R.id.title_back);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initTitle() {
		llout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {

		// Resetting to 1 makes a pull-down refresh or a new search start again from the first
		// page.
		pageNum = 1;
		Request<JSONArray> createJsonArrayRequest = NoHttp.createJsonArrayRequest(Urls.SERCICE_WODE_FB, RequestMethod.POST);
		createJsonArrayRequest.add("pageNumber", pageNum);
		// The page size is sent as the string "10", while pageNumber is sent as an int.
		createJsonArrayRequest.add("pageSize", "10");
		createJsonArrayRequest.add("userId", userid);
		createJsonArrayRequest.add("title", content);
		queue.add(1, createJsonArrayRequest, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("我的发布数据", response.get().toString());
				Gson gson = new Gson();
				// A TypeToken is needed because Gson cannot read the element type of a generic
				// List at runtime.
				NewServDatalist = gson.fromJson(response.get().toString(), new TypeToken<List<WodeFabu>>() {
				}.getType());
				// A fresh adapter replaces the old one, so pages appended earlier by initMore
				// disappear from the view.
				adapter = new MyAdapter(NewServDatalist);
				elsetion_list.setAdapter(adapter);

			}

			// Failures here are ignored; the list keeps whatever it showed before.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second, the footer indicator is closed first and then the next page is
		// requested, so the indicator hides before the data arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Closes the header indicator with a timestamp label, closes it again without one,
				// then reloads page 1.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

	protected void initMore() {
		// The page is advanced before the request. On failure it is rolled back, so a retry asks
		// for the same page; for example, pageNum 2 becomes 3 and returns to 2.
		pageNum++;
		Request<JSONArray> createJsonArrayRequest = NoHttp.createJsonArrayRequest(Urls.SERCICE_WODE_FB, RequestMethod.POST);
		createJsonArrayRequest.add("pageNumber", pageNum);
		createJsonArrayRequest.add("pageSize", "10");
		createJsonArrayRequest.add("userId", userid);
		createJsonArrayRequest.add("title", content);
		queue.add(1, createJsonArrayRequest, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("刷新服务监督最新数据", response.get().toString());
				Gson gson = new Gson();
				List<WodeFabu> NewServData = gson.fromJson(response.get().toString(), new TypeToken<List<WodeFabu>>() {
				}.getType());
				// This relies on an earlier initData success, since it appends to the list and
				// notifies the adapter that initData created.
				NewServDatalist.addAll(NewServData);
				Log.i("NewServDatalist", "rowsassssssssssssssssss:" + NewServDatalist.size());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				pageNum--;
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	private void initListener() {
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// content is overwritten before the emptiness check, so an empty search reloads
				// nothing but clears the filter for later refreshes and paging.
				content = election_flower_room.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtils.toast(context, "请输入你要搜索的内容");
				} else {
					initData();
				}
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes NewServDatalist, the same list the adapter was built
				// on.
				String newsid = NewServDatalist.get(position).id;
				String posterName = NewServDatalist.get(position).posterName;
				Intent intent = new Intent();
				// The reply screen receives the post's id and posterName as extras.
				intent.setClass(context, AdvisoryReplyActivity.class);
				intent.putExtra("id", newsid);
				intent.putExtra("posterName", posterName);
				startActivity(intent);
			}
		});
	}

	class MyAdapter extends DefaultListBaseAdapter {
		/**
		 * Reused across getView calls; it holds whichever post was bound last.
		 */
		private WodeFabu newServData;

		public MyAdapter(List data) {
			super(data);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view;
			// A new row inflates the item layout and caches its child views in a ViewHolder tag; a
			// recycled row reuses the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.list_item_newest, null);

				holder.img_iv = (RoundImageView) view.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
				holder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
				holder.tv_look = (TextView) view.findViewById(R.id.tv_look);
				holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
				holder.llout_bg = (LinearLayout) view.findViewById(R.id.llout_bg);
				holder.grid_imgs = (GridView) view.findViewById(R.id.grid_imgs);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Reads from NewServDatalist directly rather than from the data passed to the
			// constructor.
			newServData = NewServDatalist.get(position);
			conmentImg = newServData.imglist;

			SetPicImage.setPicBitmap(context, holder.img_iv, newServData.portrait_url);
			holder.tv_name.setText(newServData.posterName);
			holder.tv_time.setText(newServData.createDate);
			holder.tv_title.setText(newServData.title);
			holder.tv_content.setText(newServData.content);
			holder.tv_reply.setText(newServData.thread_rate);
			holder.tv_look.setText(newServData.click_rate);
			holder.tv_type.setText(newServData.checkType);

			// The complaint type gets a red frame and red text, while the suggestion, inquiry and
			// praise types get blue. Any other value sets nothing, so a recycled row keeps the
			// previous row's styling.
			if ("建议".equals(newServData.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("投诉".equals(newServData.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
			} else if ("咨询".equals(newServData.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("表扬".equals(newServData.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			}

			// each row's grid keeps its own image list
			MyImgAdapter adapter = new MyImgAdapter(conmentImg);
			holder.grid_imgs.setAdapter(adapter);
			return view;
		}

		class ViewHolder {
			public RoundImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_reply;
			public TextView tv_look;
			public TextView tv_type;
			public LinearLayout llout_bg;
			public GridView grid_imgs;
		}

	}

	/**
	 * Backs each row's image grid, with one cell per entry in that post's image list.
	 */
	class MyImgAdapter extends BaseAdapter {
		private List<WodeFabu.Imglist> imgs;

		public MyImgAdapter(List<WodeFabu.Imglist> imgs) {
			this.imgs = imgs;
		}

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index itself, not the image entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled through a ViewHh holder stored as the view tag, as in the row
			// adapter.
			ViewHh holder = null;
			View view;
			if (convertView == null) {
				holder = new ViewHh();
				view = View.inflate(context, R.layout.lose_grid_view_image_item, null);

				holder.imagee = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHh) view.getTag();

			}
			WodeFabu.Imglist object = imgs.get(position);
			// Glide loads each entry's imgUrl into the cell, using the activity as the Glide
			// context.
			Glide.with(context).load(object.imgUrl).into(holder.imagee);
			return view;
		}

		class ViewHh {
			ImageView imagee;
		}
	}
}
