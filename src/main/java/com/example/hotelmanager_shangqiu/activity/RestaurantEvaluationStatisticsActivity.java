/*
 * Shows restaurant evaluation statistics for a chosen date range as a list. initData posts the
 * current starttime and endtime as startDate and endDate. It parses the returned JSON array with
 * Gson into RestaurantEvaluations and attaches a new MyAdapter that reads that list. Tapping
 * ll_shaixuan_more opens EvaluationStatisticalTimeActivity for a result, and onActivityResult
 * stores the returned start and end strings and calls initData again, so each pick replaces the
 * list. The request queue is created in initUI and cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RestaurantEvaluation;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;

//餐饮评价统计
public class RestaurantEvaluationStatisticsActivity extends BaseActivity {
	private ListView elsetion_list;
	private LinearLayout ll_shaixuan_more;
	private Context context;
	private String title;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult; the
	 * popularity screen keeps its own field with the same value 1.
	 */
	public static int requestOk=1;
	private MyAdapter adapter;
	/**
	 * Assigned only in onSucceed, and MyAdapter reads it directly, so the adapter is attached only
	 * after a response has been parsed into it.
	 */
	private List<RestaurantEvaluation> RestaurantEvaluations;
	/**
	 * Both date fields stay at their default null until the first result comes back from the date
	 * picker; after that they hold the strings it returned.
	 */
	private String starttime;
	private String endtime;
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Cancel sign attached to every evaluation request through setCancelSign, letting the queue
	 * identify these requests as a group.
	 */
	private int sign=1;//用于取消请求

	@Override
	public void initUI() {
		setContentView(R.layout.activity_restaurant_evalua);
		context=this;
		// initData adds its requests to this queue, so it must exist before any load; onDestroy
		// releases it.
		queue=NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		ll_shaixuan_more=(LinearLayout) findViewById(R.id.ll_shaixuan_more);
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
		title="评价统计";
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
		// The server answers with a JSON array, one element per restaurant, for the posted date
		// range.
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.PINGJIA_TONGJI, RequestMethod.POST);
		request.add("startDate", starttime);
		request.add("endDate", endtime);
		request.setCancelSign(sign);
		// The what value 1 identifies this request to the listener; only onSucceed does any work,
		// so on failure the previously shown list stays as it was.
		queue.add(1,request,new OnResponseListener<JSONArray>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson=new Gson();
				// toString turns the org.json array back into text so Gson can map each element
				// onto a RestaurantEvaluation by field name.
				RestaurantEvaluations=gson.fromJson(response.get().toString(), new TypeToken<List<RestaurantEvaluation>>(){}.getType());
				// A fresh adapter is set for every response instead of notifying the old one, so
				// the ListView rebinds all rows to the new list.
				adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);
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
		// Only the request code and a non-null intent are checked, not resultCode; if the picker
		// returns without an intent, the dates and list stay unchanged.
		if(requestCode==requestOk&&data!=null){
			starttime=data.getStringExtra("start");
			endtime=data.getStringExtra("end");
			initData();
		}
	}
	@Override
	protected void onDestroy() {
		if(queue!=null){
			// Outstanding requests are cancelled first, then the queue is stopped; it is never
			// restarted, so this screen loads nothing after this point.
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}
	
	
	class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
		   // The row count follows the parsed list; because the adapter is only built after
		   // parsing, the list is already assigned here.
		   return RestaurantEvaluations.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the record; code needing the
			// RestaurantEvaluation must index RestaurantEvaluations.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated and its child views looked up once, then the holder is stored
			// as the tag and reused when the ListView recycles the row.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.list_item_restaurant, null);
			    viewHolder=new ViewHolder();
			    viewHolder.iv_imgs=(ImageView) convertView.findViewById(R.id.iv_imgs);
			    viewHolder.tv_title_name=(TextView) convertView.findViewById(R.id.tv_title_name);
			    viewHolder.tv_restaurant_rankings=(TextView) convertView.findViewById(R.id.tv_restaurant_rankings);
			    viewHolder.tv_comprehensive_score=(TextView) convertView.findViewById(R.id.tv_comprehensive_score);
			    viewHolder.tv_evaluation_times=(TextView) convertView.findViewById(R.id.tv_evaluation_times);
			    viewHolder.tv_comprehensive_evaluation=(TextView) convertView.findViewById(R.id.tv_comprehensive_evaluation);
			    viewHolder.tv_safety_health=(TextView) convertView.findViewById(R.id.tv_safety_health);
			    viewHolder.tv_ingredients=(TextView) convertView.findViewById(R.id.tv_ingredients);
			    viewHolder.tv_taste_dishes=(TextView) convertView.findViewById(R.id.tv_taste_dishes);
			    viewHolder.tv_price_vegetable=(TextView) convertView.findViewById(R.id.tv_price_vegetable);
			    viewHolder.tv_service_image=(TextView) convertView.findViewById(R.id.tv_service_image);
			    convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			RestaurantEvaluation re=RestaurantEvaluations.get(position);
			/**餐饮图片*/
			SetPicImage.setListZhiPicImage(re.drImageUrl, viewHolder.iv_imgs);
			/**餐饮名称*/
			viewHolder.tv_title_name.setText(re.drName);
			// The pattern 0.0 gives exactly one decimal place: 3 formats as 3.0, and 4.25 as 4.2
			// under DecimalFormat's default half-even rounding.
			DecimalFormat df = new DecimalFormat("0.0");//格式化小数  
			// The rank is taken from the server's sort field and shown without formatting, as is
			// countValue below.
			viewHolder.tv_restaurant_rankings.setText(re.sort);
			/**综合评分*/
			viewHolder.tv_comprehensive_score.setText(df.format(re.ultimatelyValue));
			/**评价次数*/
			viewHolder.tv_evaluation_times.setText(re.countValue);
			/**综合评价*/
			viewHolder.tv_comprehensive_evaluation.setText(df.format(re.comprehensiveEvaluationAvg));
			/**安全卫生*/
			viewHolder.tv_safety_health.setText(df.format(re.safetyHealthAvg));
			/**食材干净*/
			viewHolder.tv_ingredients.setText(df.format(re.dealAvg));
			/**口味菜品*/
			viewHolder.tv_taste_dishes.setText(df.format(re.tasteAvg));
			/**特色价格*/
			viewHolder.tv_price_vegetable.setText(df.format(re.priceAvg));
			/**服务形象*/
			viewHolder.tv_service_image.setText(df.format(re.serviceImageAvg));
			return convertView;
		}
		
		/**
		 * Holds the row's child views so a recycled row is refilled without calling findViewById
		 * again.
		 */
		class ViewHolder
		{
			public TextView tv_service_image;
			public TextView tv_price_vegetable;
			public TextView tv_taste_dishes;
			public TextView tv_ingredients;
			public TextView tv_safety_health;
			public TextView tv_comprehensive_evaluation;
			public TextView tv_evaluation_times;
			public TextView tv_comprehensive_score;
			public TextView tv_restaurant_rankings;
			public TextView tv_title_name;
			public ImageView iv_imgs;
		}
		
	}

}
