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
import com.example.hotelmanager_shangqiu.info.KitchenHierarchyBean;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.FlexibleRoundedBitmapDisplayer;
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
 * Floors of one restaurant, fetched by drId. Tapping a floor opens RestaurantWindowListActivity
 * for that restaurant and floor.
 */
public class KitchenHierarchyListActivity extends BaseActivity {
	@Override
	public void initUI() {
		setContentView(R.layout.approve_center_activity1);
		context = this;
		queue = NoHttp.newRequestQueue();
		// Both extras are put by KitchenListActivity; getStringExtra returns null if one is
		// absent.
		drId=getIntent().getStringExtra("drId");
		drName=getIntent().getStringExtra("drName");
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	@Override
	public void initTitle() {
		title_text.setText(drName);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.Kitchen_Hierarchy, RequestMethod.POST);
		request.add("drId", drId);
		// Only onSucceed does anything. On failure the grid stays empty and KitchenHierarchyBeans
		// stays null.
		queue.add(1, request, new OnResponseListener<JSONArray>() {
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson = new Gson();
				// The body must be a JSON array whose objects match KitchenHierarchyBean, since
				// Gson maps fields by name.
				KitchenHierarchyBeans = gson.fromJson(response.get().toString(),new TypeToken<List<KitchenHierarchyBean>>() {}.getType());
					first_my_service.setAdapter(new MyAdapter());
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {

			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,int responseCode, long networkMillis) {
				
			}
		});
	}
	/**
	 * Shows the drawable while loading, caches in memory and on disk, and rounds corners by
	 * cornerPixels with margin.
	 */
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
				// The grid has items only after onSucceed has set the list, so this list is
				// non-null whenever a click arrives.
				KitchenHierarchyBean bean=KitchenHierarchyBeans.get(position);
				Intent intent=new Intent();
				intent.setClass(context, RestaurantWindowListActivity.class);
				intent.putExtra("drId", bean.drId);
				intent.putExtra("wFloorNum", bean.wFloorNum);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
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
	private String drId;
	private String drName;
	private List<KitchenHierarchyBean> KitchenHierarchyBeans;
	
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return KitchenHierarchyBeans.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; callers read KitchenHierarchyBeans directly.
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
			KitchenHierarchyBean bean=KitchenHierarchyBeans.get(position);
			showGivenCornerImg(bean.drImageUrl,18,3,R.drawable.zwtp_03,holder.iv_img);
			// For example, wFloorNum 3 gives the restaurant name followed by "  3层".
			holder.tv_name.setText(bean.drName+"  "+bean.wFloorNum+"层");
			return convertView;
		}
		class ViewHolder{
			public ImageView iv_img;
			public TextView tv_name;
		}
	}
}
