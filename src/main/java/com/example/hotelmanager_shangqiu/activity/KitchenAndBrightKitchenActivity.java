package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

// 餐饮主界面

public class KitchenAndBrightKitchenActivity extends BaseActivity{
	/**
	 * Appended to, never cleared; the grid items and click lookups both index into this list.
	 */
	private ArrayList<String> arrlists=new ArrayList<String>();
	private LinearLayout back;
	@Override
	public void initUI() {
		setContentView(R.layout.approve_center_activity1);
		// The adapter inflates rows with this context and the click listener builds intents with
		// it.
		context=KitchenAndBrightKitchenActivity.this;
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	@Override
	public void initTitle() {
		title_text.setText("餐饮监督");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		
		// The labels are matched by exact text in onItemClick and in getView. Renaming one here
		// means changing both places, or that tile gets no icon and taps do nothing.
		arrlists.add("明厨亮灶");
		arrlists.add("餐厅评价");
		arrlists.add("菜品点评");
		arrlists.add("评价统计");
		arrlists.add("人气统计");
		
		first_my_service.setAdapter(new MyAdapter(arrlists));
	}

	@Override
	public void initListener() {
		first_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrlists directly because the adapter was built from this same
				// list.
				String label = arrlists.get(position);
				Intent intent = new Intent();
				if("明厨亮灶".equals(label)){
					intent.setClass(context, KitchenListActivity.class);
					startActivity(intent);
				}else if("餐厅评价".equals(label)){
					intent.setClass(context, RestaurantEvaluationActivity.class);
					startActivity(intent);
				}else if("菜品点评".equals(label)){
					intent.setClass(context, CommentsOnDishesActivity.class);
					startActivity(intent);
				}else if("评价统计".equals(label)){
					intent.setClass(context, RestaurantEvaluationStatisticsActivity.class);
					startActivity(intent);
				}else if("人气统计".equals(label)){
					intent.setClass(context, RestaurantPopularityStatisticsActivity.class);
					startActivity(intent);

				}
			}
		});
	}
	private GridView first_my_service;
	private TextView title_text;
	private Context context;
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflate and look up the child views only once per row view, then reuse them through
			// the tag.
			if (convertView == null) {
				
				convertView = View.inflate(context,
						R.layout.approve_center_activity_list,
						null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
				holder.text = (TextView) convertView
						.findViewById(R.id.gv_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the outer arrlists, which is the list passed to the constructor.
			String label = arrlists.get(position);
			holder.text.setText(label);
			// A label not listed here keeps whatever background the recycled view had before.
			if("明厨亮灶".equals(label)){
				holder.img.setBackgroundResource(R.drawable.food_jiandu);
			}else if("餐厅评价".equals(label)){
				holder.img.setBackgroundResource(R.drawable.food_pinajia);
			}else if("菜品点评".equals(label)){
				holder.img.setBackgroundResource(R.drawable.caipin);
			}else if("评价统计".equals(label)){
				holder.img.setBackgroundResource(R.drawable.evaluation);
			}else if("人气统计".equals(label)){
				holder.img.setBackgroundResource(R.drawable.graphic);

			}
			return convertView;
		}
	}
	class ViewHolder{
		ImageView img;
		TextView text;
	}
	
}
