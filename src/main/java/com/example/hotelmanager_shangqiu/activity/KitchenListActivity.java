package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.KitchenListBean;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.FlexibleRoundedBitmapDisplayer;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;

/**
 * Restaurant list. Tapping one opens KitchenHierarchyListActivity with its drId and drName.
 */
public class KitchenListActivity extends BaseActivity {
	@Override
	public void initUI() {
		setContentView(R.layout.approve_center_activity1);
		context = this;
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	@Override
	public void initTitle() {
		title_text.setText("明厨亮灶");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {

		Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Kitchen_List, RequestMethod.POST);
		// Tags the request with sign so that cancelBySign can drop it, along with anything else
		// carrying the same sign.
		request.setCancelSign(sign);
				queue.add(1, request, new OnResponseListener<JSONArray>() {

					@Override
					public void onStart(int what) {
						// The loading dialog is shown here and dismissed on success, failure and
						// finish. After one outcome, dismiss can run twice for one request.
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<JSONArray> response) {
						Gson gson = new Gson();
						// Must be assigned before setAdapter, because getCount reads this list.
						KitchenListBeans = gson.fromJson(response.get().toString(),new TypeToken<List<KitchenListBean>>() {}.getType());
						first_my_service.setAdapter(new MyAdapter());
						LoadDialog.dismiss(context);
						// The response has already been delivered. This drops any other queued
						// request that shares the sign.
						queue.cancelBySign(sign);
					}

					@Override
					public void onFinish(int what) {
						LoadDialog.dismiss(context);
						queue.cancelBySign(sign);
					}

					@Override
					public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
						LoadDialog.dismiss(context);
						queue.cancelBySign(sign);
					}
				});
	}
	public void showGivenCornerImg(String url, int cornerPixels, int margin,
								   int drawable, ImageView target) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawable).cacheInMemory().cacheOnDisc()
				.displayer(new FlexibleRoundedBitmapDisplayer(cornerPixels, margin))
				.build();
		ImageLoader.getInstance().displayImage(url, target, options);
	}
	@Override
	public void initListener() {
		first_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				KitchenListBean bean=KitchenListBeans.get(position);
				Intent intent=new Intent();
				intent.setClass(context, KitchenHierarchyListActivity.class);
				intent.putExtra("drId",bean.drId);
				intent.putExtra("drName",bean.drName);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The queue is created in initUI, and the null check covers destruction before that runs.
		// Cancel first so that no callback reaches this activity, then stop the queue before the
		// activity is torn down.
		if (queue!=null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	private RequestQueue queue;
	private GridView first_my_service;
	private TextView title_text;
	private LinearLayout back;
	private Context context;
	private int sign = 1;
	private List<KitchenListBean> KitchenListBeans;
	class MyAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// This list is null until onSucceed assigns it. The adapter is only attached after
			// that, so getCount never sees null.
			return KitchenListBeans.size();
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
			
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_food, null);
				holder = new ViewHolder();
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			KitchenListBean bean=KitchenListBeans.get(position);
			holder.tv_name.setText(bean.drName);

			// 18-pixel corners with a 3-pixel margin; zwtp_03 is shown until the image loads.
			showGivenCornerImg(bean.drImageUrl,18,3,R.drawable.zwtp_03,holder.iv_img);

			return convertView;
		}
		class ViewHolder{
			public ImageView iv_img;
			public TextView tv_name;
		}
	}
	
}
