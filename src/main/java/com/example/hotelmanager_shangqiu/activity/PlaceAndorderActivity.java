/*
 * Shows a food screen with two lists. The item list uses Myadapter with three rows, and the
 * comment list uses CommentAdapter with two rows, each holding a six-cell image grid from
 * MyGridBimapView. The adapters inflate their row layouts and cache the looked-up views in
 * holders, but set no content on them, so rows show whatever the layouts define. Taps only
 * navigate: the order button opens FirmOrderActivity, any item row opens BusinessFoodActivity and
 * any comment row opens NewCommentaryActivity, none of them passing extras.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;

//美食
public class PlaceAndorderActivity extends Activity {

	private LinearLayout ll_xiadan, title_back;
	private TextView title_text;
	private Context context;
	private MyListView elsetion_list, elsetion_pinglun_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_placeandorder);
		context = this;
		// initView must run before initTitle and initListener, because both dereference the views
		// it finds.
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initView() {
		ll_xiadan = (LinearLayout) findViewById(R.id.ll_xiadan);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		elsetion_pinglun_list = (MyListView) findViewById(R.id.elsetion_pinglun_list);
	}

	private void initTitle() {

		title_text.setText("美食");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	private void initData() {

		// Each adapter is created once; its fixed count, not any data, decides how many rows
		// appear.
		Myadapter myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
		CommentAdapter commentAdapter = new CommentAdapter();
		elsetion_pinglun_list.setAdapter(commentAdapter);

	}

	private void initListener() {

		// 下单
		ll_xiadan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, FirmOrderActivity.class);
				startActivity(intent);
			}
		});

		// 店铺信息
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is ignored, so every row opens the same screen without extras.
				Intent intent = new Intent();

				intent.setClass(context, BusinessFoodActivity.class);
				startActivity(intent);
			}
		});

		// 评论Item
		elsetion_pinglun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("最新评论点击", "'最新评论1111111111111111111");
				Intent intent = new Intent();
				intent.setClass(context, NewCommentaryActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Item-list adapter: getCount fixes three rows, and getItem and getItemId both return the
	 * position itself, with getItem boxing it as an Integer.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {

			return 3;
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
			ViewHolder viewHolder = null;
			// A new view and holder are built only when no view is offered for reuse; a recycled
			// view brings back the holder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_onlinecait, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				viewHolder.tv_cai_count = (TextView) convertView
						.findViewById(R.id.tv_cai_count);
				viewHolder.click_people_num = (TextView) convertView
						.findViewById(R.id.click_people_num);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The row is returned without writing anything to the holder's views.
			return convertView;
		}

		/**
		 * Caches the five TextViews so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			public TextView tv_title, tv_content, tv_money, tv_cai_count,
					click_people_num;
		}
	}

	// 评论适配器
	class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Comment-list adapter with two fixed rows; getItem and getItemId return the position
			// as above.
			return 2;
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
			PinglunViewHolder pinglunViewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_comment, null);
				pinglunViewHolder = new PinglunViewHolder();
				pinglunViewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				pinglunViewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				pinglunViewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				pinglunViewHolder.grid_new_pinglun = (MyGridView) convertView
						.findViewById(R.id.grid_new_pinglun);
				pinglunViewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				pinglunViewHolder.tv_pinglun = (TextView) convertView
						.findViewById(R.id.tv_pinglun);
				pinglunViewHolder.tv_dianzan = (TextView) convertView
						.findViewById(R.id.tv_dianzan);
				convertView.setTag(pinglunViewHolder);
			} else {
				pinglunViewHolder = (PinglunViewHolder) convertView.getTag();
			}
			// A new grid adapter is attached on every getView call, including for recycled rows,
			// so each comment row always shows six cells.
			MyGridBimapView myGridBimapView = new MyGridBimapView();
			pinglunViewHolder.grid_new_pinglun.setAdapter(myGridBimapView);

			return convertView;
		}

		class PinglunViewHolder {
			public TextView tv_name, tv_time, tv_content, tv_address,
					tv_pinglun, tv_dianzan;

			public MyGridView grid_new_pinglun;
		}
	}

	// 图片的Adapter
	class MyGridBimapView extends BaseAdapter {

		@Override
		public int getCount() {

			// Six image cells per comment row.
			return 6;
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
			TuPianViewHolder tuPianViewHolder = null;
			if (convertView == null) {

				convertView = View
						.inflate(context, R.layout.list_item_tupian, null);
				tuPianViewHolder = new TuPianViewHolder();

				tuPianViewHolder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);

				convertView.setTag(tuPianViewHolder);

			} else {

				tuPianViewHolder = (TuPianViewHolder) convertView.getTag();

			}

			// Cells are returned as inflated; iv_img is looked up but is given no image here.
			return convertView;
		}

		/**
		 * Holds the single ImageView of a grid cell so recycled cells skip the lookup.
		 */
		class TuPianViewHolder {

			public ImageView iv_img;

		}

	}
}
