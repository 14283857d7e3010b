/*
 * Shows a list of entries whose state is the fixed value sent in initData, and lets the user send
 * urge requests for one entry or all of them. initData POSTs to Urls.SERCICE_DUCU and parses the
 * JSON array with Gson into replyBeanlist. MyAdapter draws each row and builds a nested
 * MyImgAdapter grid for that entry's images. Tapping a row opens AdvisoryReplyActivity; tapping a
 * row's status label calls goPressDucu; the button calls oneKeyDucu. All requests share one NoHttp
 * queue, which is created in onCreate and stopped in onDestroy, and carry the userid read from
 * SpUtils.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.AdvisoryReplyActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.NewSerciveHuif;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

import java.util.List;

import org.json.JSONArray;

public class NoDucuFragment extends Fragment {
	private ListView elsetion_list;
	private Button register_method;
	private Context context;
	private RequestQueue queue;
	private MyAdapter adapter;
	private View view;
	/**
	 * Stays null until the first successful list response; after that the item click handler and
	 * MyAdapter.getView both index into it.
	 */
	private List<NewSerciveHuif> replyBeanlist;
	private String userid;
	/**
	 * Reassigned to the current entry's image list on every MyAdapter.getView call, so it only
	 * holds the list of the row bound most recently.
	 */
	private List<NewSerciveHuif.Imglist> imglist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context, userid and queue are set here because onCreateView runs after onCreate and
		// its initData call needs the queue right away.
		super.onCreate(savedInstanceState);
		context=getActivity();
		userid=SpUtils.getSp(context, "USERID");
		queue=NoHttp.newRequestQueue();
	}

	@Override
	public void onDestroy() {
		// Stops the queue created in onCreate, which every request in this fragment goes through.
		super.onDestroy();
		queue.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Passing a null parent means the layout root's own layout params are ignored when it is
		// attached.
		view=inflater.inflate(R.layout.fragment_noducu, null);
		// initView must run first, because initData and initListener use the list and button it
		// looks up.
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		register_method = (Button) view.findViewById(R.id.register_method);
	}

	private void initData() {
		// Each call builds a fresh adapter from the response, so calling it again replaces the
		// whole list instead of appending.
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.SERCICE_DUCU, RequestMethod.POST);
		request.add("state", "未督促");
		queue.add(1,request,new OnResponseListener<JSONArray>() {
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("未督促数据", response.get().toString());
				Gson gson=new Gson();
				// The TypeToken keeps the generic List<NewSerciveHuif> type so Gson can build
				// typed elements; fields are matched by their JSON names.
				replyBeanlist=gson.fromJson(response.get().toString(), new TypeToken<List<NewSerciveHuif>>(){}.getType());
				adapter = new MyAdapter(replyBeanlist);
				elsetion_list.setAdapter(adapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
		
	}
	/**
	 * Called from a row's status label with that entry's id; sends the id together with the stored
	 * userId, and on success only shows a toast without reloading the list.
	 */
	protected void goPressDucu(String id) {
		String url=Urls.SINGLE_DU;
		Log.i("单条督促url----", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id", id);
		request.add("userId", userid);
		// Uses what=1, the same value as initData; no callback here reads the value.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("单条督促onSucceed----", response.get());
				ToastUtils.toast(context, "督促成功");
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
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position maps straight into replyBeanlist because the adapter was built from
				// that same list object in onSucceed.
				String postId=replyBeanlist.get(position).id;
				String posterName=replyBeanlist.get(position).postName;
				Intent intent=new Intent();
				intent.setClass(context, AdvisoryReplyActivity.class);
				intent.putExtra("id", postId);
				intent.putExtra("posterName", posterName);
				startActivity(intent);
			}
		});
		register_method.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oneKeyDucu();
			}
		});
	}
	protected void oneKeyDucu() {
		// Sends only userId and no entry ids, leaving the choice of entries to the server; the
		// response body is not read.
		Request<String> request=NoHttp.createStringRequest(Urls.ALL_DUCU, RequestMethod.POST);
		request.add("userId", userid);
		// what=222 tags this request in the queue, but the callbacks do not branch on it.
		queue.add(222, request,new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context, "一键督促成功");
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * getView reads rows from the fragment's replyBeanlist rather than from the list passed to
	 * super; the two are the same object because initData builds the adapter from replyBeanlist.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		private NewSerciveHuif replyPersonBean;

		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row and caches its child views in a ViewHolder tag only when no
			// recycled view is given; recycled rows reuse the tagged holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.list_item_newest, null);
				holder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_stateup = (TextView) convertView.findViewById(R.id.tv_stateup);
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
				holder.ll_xiab = (LinearLayout) convertView.findViewById(R.id.ll_xiab);
				holder.grid_imgs = (GridView) convertView.findViewById(R.id.grid_imgs);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Declared final so the status-label click listener below can capture this row's
			// entry.
			final NewSerciveHuif replyPersonBean = replyBeanlist.get(position);
			imglist = replyPersonBean.imglist;
			holder.ll_xiab.setVisibility(View.GONE);
			// For the state in this check, the label text is set to the urge caption; both
			// branches apply the same blue color.
			if ("未审核".equals(replyPersonBean.state)) {
				holder.tv_stateup.setText("督促");
				holder.tv_stateup.setTextColor(Color
						.parseColor("#20A8F2"));
			} else {
				holder.tv_stateup.setTextColor(Color.parseColor("#20A8F2"));
			}
			// The listener is replaced on every bind, so a recycled row sends the id of the entry
			// it currently shows, not the entry it showed before.
			holder.tv_stateup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id=replyPersonBean.id;
					goPressDucu(id);
				}
			});
			// 图片
			SetPicImage.setPicBitmap(context,
					holder.img_iv, replyPersonBean.portrait_url);
			holder.tv_name.setText(replyPersonBean.postName);
			holder.tv_time.setText(replyPersonBean.createDate);
			holder.tv_title.setText(replyPersonBean.title);
			holder.tv_content.setText(replyPersonBean.content);
			holder.tv_type.setText(replyPersonBean.checkType);
			// 标签颜色
			if ("建议".equals(replyPersonBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("投诉".equals(replyPersonBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
			} else if ("咨询".equals(replyPersonBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("表扬".equals(replyPersonBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			}
			// A new image adapter is built per bind from this entry's list; its getCount calls
			// size() on that list, so a null imglist throws when the grid asks for its count.
			MyImgAdapter imgAdapter=new MyImgAdapter(imglist);
			holder.grid_imgs.setAdapter(imgAdapter);
			return convertView;
		}

		class ViewHolder {
			public LinearLayout ll_xiab;
			public LinearLayout llout_bg;
			public TextView tv_stateup;
			public TextView tv_content;
			public TextView tv_time;
			public RoundImageView img_iv;
			public TextView tv_name;
			public TextView tv_title;
			public TextView tv_type;
			public GridView grid_imgs;
		}
	}
	/**
	 * getItem returns the position rather than the image, and getItemId returns the same index.
	 */
	class MyImgAdapter extends BaseAdapter{
		private final List<NewSerciveHuif.Imglist> imglist;

		MyImgAdapter(List<NewSerciveHuif.Imglist> imglist) {
			this.imglist = imglist;
		}

		@Override
		public int getCount() {
			return imglist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh holder=null;
			// Uses the same holder pattern as MyAdapter, caching the single ImageView of each grid
			// cell.
			if (convertView==null) {
				holder=new ViewHh();
				convertView=View.inflate(context, R.layout.lose_grid_view_image_item, null);
				holder.imagee=(ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(holder);
			}else{
				holder=(ViewHh) convertView.getTag();
			}
			NewSerciveHuif.Imglist image=imglist.get(position);
			// Glide loads this image's imgUrl into the cell each time it is bound, so a recycled
			// cell shows the URL of its current position.
			Glide.with(context).load(image.imgUrl).into(holder.imagee);
			return convertView;
		}
		class ViewHh{
			ImageView imagee;
		}

		
	}

}
