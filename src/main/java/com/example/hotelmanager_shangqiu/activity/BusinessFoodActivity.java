/*
 * Shows a list of six category labels beside a fragment container that starts with
 * NewProductFragment. onCreate looks up the views, wires the title buttons (back, search, cart),
 * fills the list and then attaches the item-click handler. Tapping row i replaces whatever
 * fragment sits in the container with the fragment for category i, so the order of arrlists and
 * the cases of the switch must stay in step. The manager field is shared by the first add and by
 * every later replace.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.BeverageFragment;
import com.example.hotelmanager_shangqiu.fragments.CerealsDrinkFragment;
import com.example.hotelmanager_shangqiu.fragments.LunchSetFragment;
import com.example.hotelmanager_shangqiu.fragments.NewProductFragment;
import com.example.hotelmanager_shangqiu.fragments.NutrientStewFragment;
import com.example.hotelmanager_shangqiu.fragments.SpecialSnacksFragment;

public class BusinessFoodActivity extends FragmentActivity {

	private ListView elsetion_list;

	private LinearLayout llo_shangjia_top;

	private LinearLayout llo_shangjia_list;

	private LinearLayout llout_back;

	private LinearLayout img_sousuo;

	private LinearLayout election_ids_query;
	private FrameLayout fallout;

	private FragmentManager manager;

	private String[] arrlists;

	private Myadapter myadapter;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The title bar is removed before setContentView, because the platform requires window
		// features to be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_businessfood);

		context = this;

		// Must be assigned before initView, which asks it whether the container already holds a
		// fragment.
		manager = getSupportFragmentManager();

		initView();

		initTitle();

		initData();

		initListener();

	}

	/** 初始化控件 **/
	private void initView() {
		// 整体背景
		llo_shangjia_list = (LinearLayout) findViewById(R.id.llo_shangjia_list);
		// 返回
		llout_back = (LinearLayout) findViewById(R.id.llout_back);
		// 搜索
		img_sousuo = (LinearLayout) findViewById(R.id.img_sousuo);
		// 购物车
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);

		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

		fallout = (FrameLayout) findViewById(R.id.fallout);
		// After a re-creation such as a rotation, the fragment manager restores the fragment that
		// was showing. The default fragment is therefore added only while the container is empty;
		// otherwise two fragments would be stacked in it.
		if (manager.findFragmentById(R.id.fallout) == null) {
			NewProductFragment  NewProductFragment =new NewProductFragment();
			manager.beginTransaction().add(R.id.fallout,NewProductFragment).commit();
		}

	}

	/** 标题 **/
	private void initTitle() {
		llout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		img_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转搜索页面
				Intent intent = new Intent();
				intent.setClass(context, FoodQuerryActivity.class);
				startActivity(intent);
			}
		});

		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ShoppingTrolleyActivity.class);
				startActivity(intent);

			}
		});

	}

	/** 加载数据 **/
	private void initData() {
		// Each label's index is the position passed to onItemClick, so inserting or reordering an
		// entry means changing the matching case in initListener.
		arrlists = new String[]{"新品推荐", "特色小吃", "营养炖品", "午饭套餐",	"酒水饮料", "五谷特饮"};
		myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
	}

	/** 点击事件增加 **/
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A fresh transaction is made for each tap, and none is added to the back stack,
				// so Back closes the activity rather than stepping through earlier categories.
				FragmentTransaction replace = manager.beginTransaction();
				// Positions follow arrlists: a tap on the third row gives position 2 and shows
				// NutrientStewFragment. A position with no case leaves the container unchanged.
				switch (position) {
					case 0:
						replace.replace(R.id.fallout,new NewProductFragment()).commit();
						break;
					case 1:
						replace.replace(R.id.fallout,new SpecialSnacksFragment()).commit();
						break;
					case 2:

						replace.replace(R.id.fallout,new NutrientStewFragment()).commit();
						break;

					case 3:
						replace.replace(R.id.fallout,new LunchSetFragment()).commit();
						break;
					case 4:
						replace.replace(R.id.fallout,new BeverageFragment()).commit();
						break;

					case 5:
						replace.replace(R.id.fallout,new CerealsDrinkFragment()).commit();
						break;
				}
			}

		});

	}




	// 适配器

	class Myadapter extends BaseAdapter {
		/**
		 * The row count follows arrlists, which initData fills before this adapter is created and
		 * attached.
		 */
		@Override
		public int getCount() {
			return arrlists.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both just return the position; the click handler uses only the
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A row is inflated only when the list offers no recycled view. The looked-up child
			// views are kept in the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				view = View.inflate(context, R.layout.list_item_products, null);
				holder = new ViewHolder();
				// 容器
				holder.ll_contentlist = (LinearLayout) view.findViewById(R.id.ll_contentlist);
				// 文字
				holder.tv_txt = (TextView) view.findViewById(R.id.tv_txt);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// 赋值
			holder.tv_txt.setText(arrlists[position] + "   ");
			return view;

		}

		class ViewHolder {
			public LinearLayout ll_contentlist;
			public TextView tv_txt;
		}

	}
}
