/*
 * Shows a food screen with a horizontal strip of category names and a vertical list whose rows all
 * open the order screen. A filter dialog holds three single-choice grids for area, sort order and
 * taste. onCreate sets up the screen in a fixed order: find views, set the title, attach adapters,
 * then attach listeners. Each time the filter link is tapped, showShaixuanDialog inflates the
 * dialog layout into the view field, finds its grids, attaches their adapters and listeners, and
 * shows it. The three boolean arrays are shared by the grid click listeners and the grid adapters,
 * and they keep each grid's selection after the dialog closes.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.HorizontalListView;
import com.example.hotelmanager_shangqiu.view.MyGridView;

public class BeautifulyFoodActivity extends Activity {

	private HorizontalListView horizon_listview;
	private String[] arrlists;
	private ListView elsetion_list;
	private LinearLayout llout_shaixuan;
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private AlertDialog dialog;
	private MyGridView grid_quyu;
	private MyQuyuAdapter myAdapter;
	private String[] arrlist;
	private String[] arrlist1;
	/**
	 * One flag per area option, indexed like arrlist. MyQuyuAdapter.getView reads it by position,
	 * so its length must stay equal to arrlist's six labels. The click listener keeps at most one
	 * flag true. Because it is a field, a selection still shows when the dialog is opened again.
	 */
	boolean[] rbtn_state = new boolean[] { false, false, false, false, false,
			false };
	private MyPaixuAdapter myPaixuAdapter;
	private MyGridView grid_paixu;
	/**
	 * Sort-order flags, one for each of the four arrlist1 labels, with the same at-most-one-true
	 * rule.
	 */
	boolean[] rbtn_state_paixu = new boolean[] { false, false, false, false };
	private MyKouAdapter myKouAdapter;
	private MyGridView grid_kouwei;
	/**
	 * Taste flags, one for each of the five arrlist2 labels, with the same at-most-one-true rule.
	 */
	boolean[] rbtn_state_kou = new boolean[] { false, false, false, false,
			false };
	private LinearLayout llout_ok;
	private String[] arrlist2;
	/**
	 * The dialog layout from the most recent showShaixuanDialog call; initDiagView looks up the
	 * grids and the OK button inside it.
	 */
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature requested above must be set before this call, because Android
		// rejects window feature requests once content is set.
		setContentView(R.layout.activity_beautiful_food);
		context = this;
		// initView has to run first, because initTitle, initData and initListener all use the
		// views it finds.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		llout_shaixuan = (LinearLayout) findViewById(R.id.llout_shaixuan);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	private void initTitle() {
		title_text.setText("美食");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		Myadapter myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
		// arrlists must be assigned before MyHoradapter is attached, because its getCount reads
		// this array. Myadapter does not read it, so that adapter can be set before it.
		arrlists = new String[] { "新品推荐", "特色小吃", "营养炖品", "午饭套餐", "酒水饮料", "五谷特饮" };
		MyHoradapter horadapter = new MyHoradapter();
		horizon_listview.setAdapter(horadapter);
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 直接跳转到下单页
				Intent intent = new Intent();
				// Every row opens the same order screen; the tapped position and id are not put
				// into the intent.
				intent.setClass(context, PlaceAndorderActivity.class);
				startActivity(intent);
			}
		});
		llout_shaixuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出对话框
				showShaixuanDialog();
			}
		});
	}

	protected void showShaixuanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A fresh layout replaces view on each opening. The calls below depend on their order:
		// initDiagView searches this view, initDiagData attaches adapters to the grids it found,
		// and initDiagListener refers to those adapters.
		view = View.inflate(context, R.layout.alert_pop_window, null);
		builder.setView(view);
		initDiagView();
		initDiagData();
		initDiagListener();
		// The dialog field is assigned here, before show. The OK listener reads that field only
		// when it is clicked, so it always dismisses the current dialog.
		dialog = builder.create();
		dialog.show();
	}

	private void initDiagView() {
		grid_quyu = (MyGridView) view.findViewById(R.id.grid_quyu);
		grid_paixu = (MyGridView) view.findViewById(R.id.grid_paixu);
		grid_kouwei = (MyGridView) view.findViewById(R.id.grid_kouwei);
		llout_ok = (LinearLayout) view.findViewById(R.id.llout_ok);
	}

	private void initDiagData() {
		// The label counts are 6, 4 and 5. They must match the lengths of rbtn_state,
		// rbtn_state_paixu and rbtn_state_kou, which the adapters index with the same positions.
		arrlist = new String[] { "全部", "2号食堂", "3号食堂", "4号食堂", "5号食堂",
				"6号食堂" };
		arrlist1 = new String[] { "离我最近", "销量最高", "评分最高", "送餐速度快" };
		arrlist2 = new String[] { "全部", "粤菜", "川菜", "豫菜", "湘菜" };
		myAdapter = new MyQuyuAdapter();
		grid_quyu.setAdapter(myAdapter);// 区域
		myPaixuAdapter = new MyPaixuAdapter();
		grid_paixu.setAdapter(myPaixuAdapter);
		myKouAdapter = new MyKouAdapter();
		grid_kouwei.setAdapter(myKouAdapter);
	}

	private void initDiagListener() {
		llout_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing keeps the three flag arrays as they are. In this class they are read
				// only by the grid adapters.
				dialog.dismiss();
			}
		});
		grid_quyu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a selected cell clears it, and tapping any other cell selects it and
				// clears the rest. For example, from {F,T,F,F,F,F}, tapping 3 gives {F,F,F,T,F,F},
				// and tapping 3 again gives all false.
				if (rbtn_state[position]) {
					rbtn_state[position] = false;
				} else {
					rbtn_state[position] = true;
					for (int i = 0; i < rbtn_state.length; i++) {
						if (i != position) {
							if (rbtn_state[i]) {
								rbtn_state[i] = false;
							}
						}
					}
				}
				// The grid has to redraw so that getView applies the new backgrounds.
				myAdapter.notifyDataSetChanged();
			}
		});
		grid_paixu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same toggle rule as the area grid, applied to the four sort options.
				if (rbtn_state_paixu[position]) {
					rbtn_state_paixu[position] = false;
				} else {
					rbtn_state_paixu[position] = true;
					for (int i = 0; i < rbtn_state_paixu.length; i++) {
						if (i != position) {
							if (rbtn_state_paixu[i]) {
								rbtn_state_paixu[i] = false;
							}
						}
					}
				}
				myPaixuAdapter.notifyDataSetChanged();
			}
		});
		grid_kouwei.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Same toggle rule as the area grid, applied to the five taste options.
				if (rbtn_state_kou[position]) {
					rbtn_state_kou[position] = false;
				} else {
					rbtn_state_kou[position] = true;
					for (int i = 0; i < rbtn_state_kou.length; i++) {
						if (i != position) {
							if (rbtn_state_kou[i]) {
								rbtn_state_kou[i] = false;
							}
						}
					}
				}
				myKouAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Shows each arrlist label in a list_item_quyu cell. The cell background comes from the
	 * rbtn_state flag at the same position.
	 */
	class MyQuyuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlist.length;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewDiagHolder mDiagViewHolder = null;
			// A new cell is inflated and its views cached in a holder tag only when the grid has
			// no view to reuse. A reused cell gets its holder back from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				mDiagViewHolder = new ViewDiagHolder();
				// 找到相应的布局
				mDiagViewHolder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				mDiagViewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);

				convertView.setTag(mDiagViewHolder);
			} else {
				mDiagViewHolder = (ViewDiagHolder) convertView.getTag();
			}
			// The background is set in both branches because a reused cell still carries the
			// background of whatever position it showed before.
			if (rbtn_state[position]) {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);

			} else {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			mDiagViewHolder.tv_content.setText(arrlist[position]);
			return convertView;
		}

		class ViewDiagHolder {
			public LinearLayout llout;
			public TextView tv_content;
		}

	}

	/**
	 * Shows the arrlist1 sort labels in the same cell layout, with the background taken from
	 * rbtn_state_paixu.
	 */
	class MyPaixuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlist1.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				android.view.ViewGroup parent) {
			ViewPaiHolder mDiagViewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				mDiagViewHolder = new ViewPaiHolder();
				mDiagViewHolder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				mDiagViewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);

				convertView.setTag(mDiagViewHolder);
			} else {
				mDiagViewHolder = (ViewPaiHolder) convertView.getTag();
			}

			if (rbtn_state_paixu[position]) {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);

			} else {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			mDiagViewHolder.tv_content.setText(arrlist1[position]);
			return convertView;
		}

		class ViewPaiHolder {
			public LinearLayout llout;
			public TextView tv_content;
		}

	}

	/**
	 * Shows the arrlist2 taste labels in the same cell layout, with the background taken from
	 * rbtn_state_kou.
	 */
	class MyKouAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlist2.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewKouHolder mDiagViewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				mDiagViewHolder = new ViewKouHolder();
				mDiagViewHolder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				mDiagViewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(mDiagViewHolder);
			} else {
				mDiagViewHolder = (ViewKouHolder) convertView.getTag();
			}

			if (rbtn_state_kou[position]) {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);

			} else {
				mDiagViewHolder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			mDiagViewHolder.tv_content.setText(arrlist2[position]);
			return convertView;
		}

		class ViewKouHolder {
			public LinearLayout llout;
			public TextView tv_content;
		}

	}

	/**
	 * Always reports nine rows, each inflated from list_item_onlinecait. getView looks up the
	 * row's text views into a holder but sets none of them, so each row shows whatever the layout
	 * itself contains.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 9;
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
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_onlinecait, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				mViewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				mViewHolder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				mViewHolder.tv_cai_count = (TextView) convertView
						.findViewById(R.id.tv_cai_count);
				mViewHolder.click_people_num = (TextView) convertView
						.findViewById(R.id.click_people_num);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_money;
			public TextView tv_cai_count;
			public TextView click_people_num;
		}

	}

	/**
	 * Fills the horizontal strip with one list_item_products cell per entry of arrlists.
	 */
	class MyHoradapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlists.length;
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

			ViewproHolder mViewHolder = null;

			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_products, null);

				mViewHolder = new ViewproHolder();
				// 找到相应的布局
				mViewHolder.ll_contentlist = (LinearLayout) convertView
						.findViewById(R.id.ll_contentlist);
				mViewHolder.tv_txt = (TextView) convertView
						.findViewById(R.id.tv_txt);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewproHolder) convertView.getTag();
			}
			// Each cell shows the category name followed by three spaces.
			mViewHolder.tv_txt.setText(arrlists[position] + "   ");
			return convertView;
		}

		class ViewproHolder {
			public LinearLayout ll_contentlist;
			public TextView tv_txt;
		}

	}
}
