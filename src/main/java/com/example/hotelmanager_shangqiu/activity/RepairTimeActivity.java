/*
 * Lets the user pick work-hour items for a repair order from a checkable list with one shared
 * quantity, and keeps a running total. The items come from a static bean that setJieSuanMessage
 * must set before the activity is constructed, because a field initializer sizes the name array
 * from it. Row taps, the select-all box and the add/reduce buttons update the selection map, the
 * name array and the total. The settle button proceeds only when all rows are selected; it joins
 * the chosen names and leaves them with a status code in public static fields before finishing.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;

import java.util.ArrayList;
import java.util.List;

public class RepairTimeActivity extends Activity implements View.OnClickListener {

	private LinearLayout back;
	private TextView title_text;
	private CheckBox cb_call_select;
	private TextView tv_balance_counts;
	private TextView jiesuan_button;
	private Context mContext;
	private RequestQueue requestQueue;
	private Context context;
	private ImageView ba;
	private MyJieSuanAdapter jieSuanAdapter;
	private ListView cart_shopping_listview;
	/**
	 * Maps row position to true for each selected row. Unselected positions are deleted rather
	 * than set to false, so size() equals the selected count.
	 */
	private SparseArray<Boolean> mSelectState = new SparseArray<>();
	/**
	 * A float, like the prices added to it: with total 0, count 1 and price "12.5", the total
	 * becomes 12.5.
	 */
	private float totalPrice = 0;
	/**
	 * Exit status left in a static field: 1 after the title back button, 2 after settling. The
	 * back key leaves it unchanged.
	 */
	public static int pCot;
	private static WorkerUnfinishDetailsBean ufbean;//工时信息bean
	private String PinJieTemp;
	public static String ids;
	public static String PinjieCount;
	private String lrepairid;//维修单id
	/**
	 * Quantity shared by every row. Each row displays it, and every total multiplies each selected
	 * price by it.
	 */
	public static  int pCount;
	/**
	 * Evaluated at construction, so ufbean must already be set; a null ufbean throws
	 * NullPointerException here. Slot i holds row i's name while that row is selected, and null
	 * otherwise.
	 */
	private String[] sunName = new String[ufbean.hourList.size()];
	public static String names;
	private String numbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_balabce_activity);
		context = RepairTimeActivity.this;
		requestQueue = Volley.newRequestQueue(this);
		mContext = this;
		initView();//初始化控件
		jieSuanAdapter = new MyJieSuanAdapter();
		init();
		initData();
	}
	private void init() {
		// Starts the handler's polling. The handler sets the adapter again once ufbean is seen.
		handler.sendEmptyMessage(1);
	}
	private void initData() {
		//点击条目的时候设置选中状态
		//将工时列表显示在listview中
		cart_shopping_listview.setAdapter(jieSuanAdapter);
		cb_call_select.setOnClickListener(this);//全选
		jiesuan_button.setOnClickListener(this);//结算
		cart_shopping_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorkerUnfinishDetailsBean.HourList hourList = ufbean.hourList.get(position);
				ViewHolder holder = (ViewHolder) view.getTag();
				String countText = holder.proCount.getText().toString().trim();
				Log.i("position", "点击了第"+position+"条目");
				Log.i("item", "item:" + position);
				// Takes the new state from the stored map rather than the checkbox, then toggles
				// the box to match.
				boolean isChecked = !mSelectState.get(position, false);
				holder.chose.toggle();
				// Every row shows the same pCount, so this re-reads the shared count. Non-numeric
				// text would throw NumberFormatException.
				pCount = Integer.parseInt(countText);
				if (isChecked) {
					sunName[position] = null;
					sunName[position] = hourList.name;
					mSelectState.put(position, true);//用于保存选中状态
					// With pCount 2 and price "15", selecting adds 30 and deselecting subtracts
					// 30.
					totalPrice += pCount * Float.parseFloat(hourList.price);
				} else {
					PinJieTemp=null;
					sunName[position] = null;
					mSelectState.delete(position);//删除特定数据
					totalPrice -= pCount * Float.parseFloat(hourList.price);
				}
				tv_balance_counts.setText("合计:￥" + totalPrice);
				// The select-all box mirrors whether every row is now selected.
				if (mSelectState.size() == ufbean.hourList.size()) {
					cb_call_select.setChecked(true);
				} else {
					cb_call_select.setChecked(false);
				}
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		cart_shopping_listview = (ListView) findViewById(R.id.cart_shopping_listview);
		cb_call_select = (CheckBox) findViewById(R.id.cb_call_select);
		tv_balance_counts = (TextView) findViewById(R.id.tv_balance_counts);
		jiesuan_button = (TextView) findViewById(R.id.jiesuan_button);


		title_text.setText("工时");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pCot=1;
				finish();
			}
		});

		cart_shopping_listview.setSelector(R.drawable.list_selector);
	}

	/**
	 * Must be called before the activity is created. The bean stays in a static field across
	 * instances.
	 */
	public  static void setJieSuanMessage(WorkerUnfinishDetailsBean bean){
		ufbean=bean;
		}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cb_call_select:
				doCheckAll();
				break;
			case R.id.jiesuan_button:
				// Settling requires the select-all box, so only a full selection proceeds.
				if (cb_call_select.isChecked()) {
					JieSuanMethod();
				} else {
					ToastUtils.toast(context,"请选择用时");
				}
				break;
		}
	}
	/**
	 * 结算按钮
	 */
	private void JieSuanMethod() {
		names = null;
		// Joins the non-null names with commas: {"A", null, "B"} gives "A,B". If every slot is
		// null, names stays null.
		for (int j = 0; j < sunName.length; j++) {
			if (sunName[j] == null) {
				names=names;
		} else if(names==null) {
				names=sunName[j];
			}else{
				names =names+","+sunName[j];
			}
		}
		Log.i("ids", "names:" + names);
		PinjieCount=null;
		Log.i("PinjieCount", "PinjieCount:" + PinjieCount);
		lrepairid = getIntent().getStringExtra("jieSuanId");
		Log.i("lrepairid", "lrepairid:" + lrepairid);
		String url = Urls.WORKER_Yi_Pai_JieSuan;
		Log.i("url", "PinjieCount:" + PinjieCount);
			Log.i("url", "ids:" + ids);
		Log.i("url", "names:" + names);
		// Signals a completed settlement through the static field before closing.
		pCot=2;
		finish();
	}
	/**
	 * 设置全选或全不选
	 */
	private void doCheckAll() {
		// Runs after the click has already flipped the box, so isChecked gives the new state.
		if (cb_call_select.isChecked()) {
			totalPrice = 0;
			if (ufbean.hourList != null) {
				mSelectState.clear();//清空之前的选择状态
				// An empty list returns early, leaving ids, PinjieCount, names and sunName
				// untouched.
				int count = ufbean.hourList.size();
				if (count == 0)
					return;
				for (int i = 0; i < count; i++) {
					mSelectState.put(i, true);//批量更改选择状态
					// Uses the current shared count: pCount 2 with prices "10" and "5" gives 30.
					totalPrice += pCount * Float.parseFloat(ufbean.hourList.get(i).price);
				}
				// 通知适配器数据更新
				jieSuanAdapter.notifyDataSetChanged();
				tv_balance_counts.setText("合计￥" + totalPrice);
			}
			ids=null;
			PinjieCount=null;
			names=null;
			// Fills every slot, so settling afterwards lists all names.
			for (int i = 0; i < ufbean.hourList.size(); i++) {
				sunName[i] = null;
			sunName[i] = ufbean.hourList.get(i).name;
				Log.i("PinjieCount","PinjieCount全选的："+PinjieCount);
			}
		} else {
			ids=null;
			PinjieCount=null;
			names=null;
			Log.i("PinjieCount","PinjieCount全bu选的："+PinjieCount);
			totalPrice = 0;
			mSelectState.clear();
			jieSuanAdapter.notifyDataSetChanged();
			tv_balance_counts.setText("合计￥0");
		}
	}

	public class ViewHolder {
		CheckBox chose;
		TextView proName;
		TextView proPrice;
		TextView proCount;
		Button pro_add;
		Button pro_reduce;
		ImageView image;
	}

	/**
	 * 结算界面适配器
	 */
	class MyJieSuanAdapter extends BaseAdapter {
		/**
		 * Holder of the row bound most recently; each getView call overwrites it.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return ufbean.hourList.size();
		}

		@Override
		public Object getItem(int position) {
			return ufbean.hourList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				// Inflates a new row only when no recycled view is passed in. Recycled rows carry
				// their holder in the tag.
				view = View.inflate(RepairTimeActivity.this, R.layout.repair_time_activity, null);
				mHolder = new ViewHolder();
				mHolder.chose = (CheckBox) view.findViewById(R.id.pro_checkbox);
				mHolder.proName = (TextView) view.findViewById(R.id.pro_name);
				mHolder.proPrice = (TextView) view.findViewById(R.id.pro_shopPrice);
				mHolder.proCount = (TextView) view.findViewById(R.id.pro_count);
				mHolder.pro_add = (Button) view.findViewById(R.id.pro_add);
				mHolder.pro_reduce = (Button) view.findViewById(R.id.pro_reduce);
				view.setTag(mHolder);
			} else {
				view = convertView;
				mHolder = (ViewHolder) view.getTag();
			}
			final WorkerUnfinishDetailsBean.HourList list = ufbean.hourList.get(position);
			mHolder.proName.setText(list.name);
			mHolder.proPrice.setText(list.price);
			// Every row shows the same shared count.
			mHolder.proCount.setText("" + pCount);
			boolean itemcheck = mSelectState.get(position, false);//itemcheck保存选择状态
			mHolder.chose.setChecked(itemcheck);
			// Listeners are reattached on each bind, so the captured position matches the row
			// currently shown.
			mHolder.pro_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final int positionAdd = position;
					Log.i("positionAdd", "positionAdd:" + positionAdd);
					boolean isChecked = mSelectState.get(positionAdd, false);//表示默认是false不选择状态
					pCount += 1;
					// Redraws all rows, since they all display the shared count. The total is
					// recounted over all selected rows.
					notifyDataSetChanged();
					recountTotal();
					Log.i("totalPrice", "totalPriceaaaa:" + totalPrice);
					tv_balance_counts.setText("合计:￥" + totalPrice);
				}
			});
			mHolder.pro_reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final int positionR = position;
					Log.i("positionR", "positionR:" + positionR);
					boolean isChecked2 = mSelectState.get(positionR, false);
						// The count never goes below zero. At zero the total is cleared here, but
						// recountTotal recomputes it right after.
						if (pCount == 0) {
							pCount = pCount;
							totalPrice = 0;
						} else {
							pCount -= 1;

						}
					notifyDataSetChanged();
					if (isChecked2) {
						float nowPrice = Float.parseFloat(ufbean.hourList.get(position).price);
						PinJieTemp =","+ PinJieTemp;
						Log.i("PinJieTemp", "PinJieTemprrrr:" + PinJieTemp);
					}
					recountTotal();//减少
					tv_balance_counts.setText("合计:￥" + totalPrice);
				}
			});
			return view;
		}
	}
	/**
	 * While ufbean is null it re-posts message 1 to itself, polling on the main thread. Once
	 * ufbean is set, it drops pending messages and attaches the adapter.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (ufbean==null) {
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);
				//将工时列表显示在listview中
				cart_shopping_listview.setAdapter(jieSuanAdapter);
			}
		}
	};
	/**
	 * Rebuilds the total from the selection map instead of adjusting it, adding pCount times the
	 * price of each selected row. The sum is cast to int, so pCount 1 with one selected price
	 * "12.5" gives 12.0.
	 */
	private void recountTotal() {
		float sum = 0;
		for (int i = 0; i < mSelectState.size(); i++) {
			sum += pCount * Float.parseFloat(ufbean.hourList.get(mSelectState.keyAt(i)).price);
		}
		totalPrice = (int) sum;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes without setting pCot, unlike the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
