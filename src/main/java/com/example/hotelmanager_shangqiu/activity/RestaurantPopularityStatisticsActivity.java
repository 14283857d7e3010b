/*
 * Shows restaurant popularity for a chosen date range as both a bar chart and a list. initData
 * posts startDate and endDate and parses the JSON array into RestaurantPopularitys. It then copies
 * each entry's label and value into cartings and mData for BargraphView.updateThisData and
 * attaches a new MyAdapter for the list. Dates are chosen in EvaluationStatisticalTimeActivity,
 * and onActivityResult stores them and reloads. The request queue lives from initUI until
 * onDestroy cancels and stops it.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RestaurantPopularity;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.BargraphView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//餐饮人气统计
public class RestaurantPopularityStatisticsActivity extends BaseActivity {
	private ListView elsetion_list;
	private LinearLayout ll_shaixuan_more;
	private Context context;
	private String title;
	public static int requestOk=1;
	private MyAdapter adapter;
	private List<RestaurantPopularity> RestaurantPopularitys;
	private String starttime;
	private String endtime;
	private RequestQueue queue;
	private BargraphView hisgramview;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Sign 3 tags this screen's requests so the response callbacks can cancel them by sign once an
	 * answer arrives or fails.
	 */
	private int cancelSign=3;//用于取消请求
	/**
	 * Parallel lists: index i of mData holds the value and index i of cartings the label of the
	 * same record, rebuilt on each successful response.
	 */
	private ArrayList<Long> mData=new ArrayList<Long>();
	private ArrayList<String> cartings=new ArrayList<String>();

	@Override
	public void initUI() {
		setContentView(R.layout.activity_popular_statics);
		context=this;
		queue=NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		ll_shaixuan_more=(LinearLayout) findViewById(R.id.ll_shaixuan_more);
		hisgramview=(BargraphView) findViewById(R.id.hisgramview);
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
		title="人气统计";
	}

	@Override
	public void initTitle() {
		title_text.setText(title);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.RESTAURANT_POPULARITY,RequestMethod.POST);
		request.add("startDate", starttime);
		request.add("endDate", endtime);
		request.setCancelSign(cancelSign);
		queue.add(1, request,new OnResponseListener<JSONArray>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson=new Gson();
				RestaurantPopularitys=gson.fromJson(response.get().toString(), new TypeToken<List<RestaurantPopularity>>(){}.getType());
				// 图表只显示本次查询的数据
				cartings.clear();
				mData.clear();
				for(int i=0;i<RestaurantPopularitys.size();i++)
				{
					cartings.add(RestaurantPopularitys.get(i).label);
					// The cast to long feeds the chart; if value is fractional, it truncates, so
					// 12.7 becomes 12 on the chart while the list row shows the value itself.
					mData.add((long) RestaurantPopularitys.get(i).value);
				}
				hisgramview.updateThisData(mData,cartings);
				adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);
				// Cancels any request still queued under sign 3; onFinish and onFailed repeat
				// this, so cancellation also happens when the request fails.
				queue.cancelBySign(cancelSign);
			}
			
			@Override
			public void onFinish(int what) {
				queue.cancelBySign(cancelSign);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				queue.cancelBySign(cancelSign);
			}
		});
	}

	@Override
	public void initListener() {
		ll_shaixuan_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, EvaluationStatisticalTimeActivity.class);
				intent.putExtra("title",title);
				startActivityForResult(intent, requestOk);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null intent are checked; the returned start and end
		// replace the stored range before the reload.
		if(requestCode==requestOk && data!=null){
			starttime=data.getStringExtra("start");
			endtime=data.getStringExtra("end");
			initData();
		}
	}
	@Override
	protected void onDestroy() {
		if(queue!=null){
			// Pending requests are cancelled before the queue stops; the queue is not restarted
			// afterwards.
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}
	
	class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
		   // The count comes from the parsed list, which is assigned before this adapter is
		   // created in onSucceed.
		   return RestaurantPopularitys.size();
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
			// Inflates and looks up the two text views only for new rows; recycled rows reuse the
			// holder kept in the tag.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.list_item_popluar, null);
			    viewHolder=new ViewHolder();
			    viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			    viewHolder.tv_counts=(TextView) convertView.findViewById(R.id.tv_counts);
			    convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			RestaurantPopularity re=RestaurantPopularitys.get(position);
			viewHolder.tv_name.setText(re.label);
			// Appending an empty string turns the number into text, so setText shows the value
			// instead of treating an int as a resource id.
			viewHolder.tv_counts.setText(re.value+"");
			return convertView;
		}
		/**
		 * Caches the name and count views of one row.
		 */
		class ViewHolder
		{
			public TextView tv_counts;
			public TextView tv_name;
		}
		
	}

}
