/*
 * Shows the windows on one floor of a restaurant as a grid. initUI reads drId and wFloorNum from
 * the launching intent, and initTitle shows the floor number followed by 层. initData posts both
 * values and binds the parsed RestaurantWindow list to a new MyAdapter. Each cell loads its window
 * image through Universal Image Loader with rounded corners and shows the window name.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RestaurantWindow;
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
 * 窗口列表
 */
public class RestaurantWindowListActivity extends BaseActivity {

	private GridView first_my_service;
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private RequestQueue queue;
	private List<RestaurantWindow> RestaurantWindows;
	/**
	 * Both values come from the launching intent and are sent unchanged in the request; either is
	 * null if the caller did not supply that extra.
	 */
	private String drId;
	private String wFloorNum;

	@Override
	public void initUI() {
		setContentView(R.layout.approve_center_activity1);
		context=this;
		queue=NoHttp.newRequestQueue();
		drId=getIntent().getStringExtra("drId");
		wFloorNum=getIntent().getStringExtra("wFloorNum");
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	@Override
	public void initTitle() {
		// For example, a wFloorNum of 2 gives the title 2层; a missing extra would show null层.
		title_text.setText(wFloorNum+"层");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// The server answers with a JSON array of windows matching the posted restaurant id and
		// floor number.
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.Restaurant_Window, RequestMethod.POST);
		request.add("drId", drId);
		request.add("wFloorNum", wFloorNum);
		// The what value 1 identifies the request; failure is ignored, so the grid stays empty if
		// the first load fails.
		queue.add(1,request,new OnResponseListener<JSONArray>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson=new Gson();
				// Gson maps each array element onto a RestaurantWindow by field name, and a new
				// adapter is attached for the parsed list.
				RestaurantWindows=gson.fromJson(response.get().toString(), new TypeToken<List<RestaurantWindow>>(){}.getType());
				first_my_service.setAdapter(new MyAdapter());
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				
			}
		});
	}
	
	/**
	 * 设置圆角图片
	 */
	public void showGivenCornerImg(String picUrl,int radius , int margin ,int defaltimg, ImageView imageView)
	{
		// Options are built on every call; because images are cached in memory and on disk, a
		// recycled cell showing the same URL can be served from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				//设置图片在下载期间显示的图片  
				.showImageOnLoading(defaltimg)
				//缓存在内存
				.cacheInMemory()
				//缓存在磁盘
				.cacheOnDisc()
				//圆角效果   
				.displayer(new FlexibleRoundedBitmapDisplayer(radius , margin))
				.build();
	
		// ImageLoader.getInstance() must have been initialised with a configuration before
		// displayImage can load anything.
		ImageLoader.getInstance().displayImage(picUrl, imageView, options);
	}

	@Override
	protected void onDestroy() {
		// No null check here: the queue is assigned in initUI, which must have run before the
		// activity is destroyed.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	/**
	 * The grid cells get no click handling, so this screen only displays windows.
	 */
	@Override
	public void initListener() {
		
	}
	
	class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
		   // The cell count follows the parsed list, which is set before this adapter is created.
		   return RestaurantWindows.size();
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
			ViewHolder viewHolder;
			// New cells are inflated and their views looked up once; recycled cells reuse the
			// holder stored in the tag.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.list_item_food, null);
			    viewHolder=new ViewHolder();
			    viewHolder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
			    viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			    convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			RestaurantWindow rw=RestaurantWindows.get(position);
			/**窗口图片*/
			showGivenCornerImg(rw.wImageUrl, 18, 3, R.drawable.zwtp_03, viewHolder.iv_img);
			/**窗口名字*/
			viewHolder.tv_name.setText(rw.wName);
			return convertView;
		}
		
		/**
		 * Holds one cell's image and name views so recycled cells skip findViewById.
		 */
		class ViewHolder
		{
			public ImageView iv_img;
			public TextView tv_name;
		}
		
	}
}
