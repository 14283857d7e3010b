/*
 * Lets a worker pick repair materials from the goods list of a WorkerUnfinishDetailsBean, change
 * each count, and see a running price total, then builds comma-joined id, name and count strings
 * on submit. setJieSuanMessage must be called before the activity is created, because the per-row
 * arrays are sized from that bean while fields initialize. Row clicks, the +/- buttons and the
 * select-all checkbox all edit shared state: mSelectState, the sunId/sunNumber/sunName arrays,
 * totalPrice and numall. JieSuanMethod reads that state, either rebuilding the static strings from
 * the arrays or keeping the ones doCheckAll already built.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishDetailsBean.GoodsList;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairBalanceActivity extends Activity implements View.OnClickListener {

	private LinearLayout back;
	private Context context;
	private TextView title_text;
	private ListView cart_shopping_listview;
	private CheckBox cb_call_select;
	private TextView tv_balance_counts;
	private TextView jiesuan_button;
	private List<GoodsList> goodlists = new ArrayList<>();
	/**
	 * Keyed by list position, and only true is ever stored; an unselected row is deleted or
	 * cleared. So size() is the number of selected rows, which the select-all check compares
	 * against the goods count.
	 */
	private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
	/**
	 * A float, like the prices added to it: remainNum 3 at outPrice "2.5" adds 7.5.
	 */
	private float totalPrice = 0;
	/**
	 * This is 1 after any row click or count change on a selected row, and 0 after select-all is
	 * switched on. JieSuanMethod rebuilds
	 * the strings from the per-row arrays only when it is not 0.
	 */
	private int numall;
	private MyJieSuanAdapter jieSuanAdapter;
	private Context mContext;
	private RequestQueue requestQueue;
	/**
	 * PinjieCount, ids and names are static, so the last built lists stay readable after this
	 * activity finishes, until the next build overwrites them.
	 */
	public static String PinjieCount;
	public static String ids;
	/**
	 * Set only by setJieSuanMessage and shared by every instance. The adapter, handler and click
	 * code all read goodsList from it.
	 */
	private static WorkerUnfinishDetailsBean ufbean;
	public static String names;
	private String lrepairid;

	private String numbers;
	/**
	 * One slot per row, indexed by list position, and null means the row is not selected. sunId
	 * holds ids, sunNumber holds counts and sunName holds names.
	 */
	private String[] sunId = new String[ufbean.goodsList.size()];
	private String[] sunNumber = new String[ufbean.goodsList.size()];
	private String[] sunName = new String[ufbean.goodsList.size()];

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if a feature is
		// requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_balabce_activity);
		this.context = this;
		requestQueue = Volley.newRequestQueue(this);
		mContext = RepairBalanceActivity.this;

		// Views are found first because the adapter, handler and listeners set up next all use
		// them.
		initView();
		jieSuanAdapter = new MyJieSuanAdapter();
		init();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	private void init() {
		// Starts the handler loop, which re-posts message 1 until ufbean is set and then attaches
		// the adapter.
		handler.sendEmptyMessage(1);
	}

	private void initData() {
		cart_shopping_listview.setAdapter(jieSuanAdapter);
		cb_call_select.setOnClickListener(this);
		jiesuan_button.setOnClickListener(this);
		cart_shopping_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Marks the per-row arrays as the source JieSuanMethod must rebuild from.
						numall = 1;
						GoodsList gl = ufbean.goodsList.get(position);
						ViewHolder holder = (ViewHolder) view.getTag();
						Log.i("item", "item:" + position);
						// 取原有的状态
						boolean isChecked = !mSelectState.get(position,
								Boolean.valueOf(false)).booleanValue();
						// Flips the clicked row's own checkbox so it shows the new state without a
						// rebind.
						holder.chose.toggle();

						if (isChecked) {
							PinJieTemp = (String.valueOf(gl.remainNum));
							sunId[position] = null;
							sunId[position] = gl.id;
							sunNumber[position] = null;
							sunNumber[position] = String.valueOf(gl.remainNum);
							sunName[position] = null;
							sunName[position] = gl.name;
							mSelectState.put(position, true);
							// Adds the whole row, remainNum times outPrice.
							// outPrice must parse as a float, or this throws
							// NumberFormatException.
							totalPrice += gl.remainNum
									* Float.parseFloat(gl.outPrice);
						} else {
							PinJieTemp = (null);
							sunId[position] = null;
							sunNumber[position] = null;
							sunName[position] = null;
							mSelectState.delete(position);
							totalPrice -= gl.remainNum
									* Float.parseFloat(gl.outPrice);
						}
						tv_balance_counts.setText("合计:￥" + totalPrice);
						// For example, with 3 goods and 3 selected rows the select-all box turns
						// on; deselecting any one turns it off.
						if (mSelectState.size() == ufbean.goodsList.size()) {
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
		title_text.setText("维修用料");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cart_shopping_listview.setSelector(R.drawable.list_selector);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 设置数据
			if (ufbean == null) {
				// The message is re-sent with no delay, so the loop keeps running on the main
				// thread until ufbean is non-null.
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);
				cart_shopping_listview.setAdapter(jieSuanAdapter);
			}
		}

	};

	/**
	 * Must be called before this activity is started; the array fields and the adapter read the
	 * bean as soon as the instance exists.
	 */
	public static void setJieSuanMessage(WorkerUnfinishDetailsBean bean) {
		ufbean = bean;
	}

	public class ViewHolder {
		CheckBox chose;
		ImageView image;
		TextView proName;
		TextView proPrice;
		TextView proCount;
		Button pro_add;
		Button pro_reduce;
	}

	class MyJieSuanAdapter extends BaseAdapter {
		/**
		 * One holder field is reused across getView calls. The click listeners below capture the
		 * final position, not the holder.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return ufbean.goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return ufbean.goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(RepairBalanceActivity.this,
						R.layout.repair_jiesuan_activity, null);
				mHolder = new ViewHolder();
				mHolder.chose = (CheckBox) convertView
						.findViewById(R.id.pro_checkbox);
				mHolder.proName = (TextView) convertView
						.findViewById(R.id.pro_name);
				mHolder.proPrice = (TextView) convertView
						.findViewById(R.id.pro_shopPrice);
				mHolder.proCount = (TextView) convertView
						.findViewById(R.id.pro_count);
				mHolder.pro_add = (Button) convertView
						.findViewById(R.id.pro_add);
				mHolder.pro_reduce = (Button) convertView
						.findViewById(R.id.pro_reduce);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
			GoodsList gl = ufbean.goodsList.get(position);
			mHolder.proName.setText(gl.name);
			mHolder.proPrice.setText(gl.outPrice);
			mHolder.proCount.setText(gl.remainNum + "");
			// Rows are recycled, so each bind restores the checkbox from mSelectState instead of
			// trusting the reused view.
			boolean isChecked = mSelectState.get(position,
					Boolean.valueOf(false));
			mHolder.chose.setChecked(isChecked);
			// 增加或是减少东西数量操作
			mHolder.pro_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int positionAdd = position;
					Log.i("positionAdd", "positionAdd:" + position);
					// 取原有的状态
					boolean isChecked = mSelectState.get(positionAdd,
							Boolean.valueOf(false));
					PinJieTemp = (String.valueOf(ufbean.goodsList
							.get(position).remainNum));
					// The count is changed in the bean itself, so the rebind shows it and later
					// row clicks and select-all use it. Worked example: a selected row with
					// remainNum 3 and outPrice "2.5" contributes 7.5; pressing + makes it 4 and
					// the total 10.0.
					ufbean.goodsList.get(position).remainNum += 1;
					notifyDataSetChanged();
					// Only a selected row moves the total, and by one unit price, because its full
					// amount was already added when it was selected.
					if (isChecked) {
						numall = 1;
						totalPrice += Float
								.parseFloat(ufbean.goodsList.get(position).outPrice);
						sunNumber[position] = null;
						sunNumber[position] = String
								.valueOf(ufbean.goodsList.get(position).remainNum);

						Log.i("totalPrice", "totalPriceaaaa:" + totalPrice);
						tv_balance_counts.setText("合计:￥" + totalPrice);
					}

				}
			});
			mHolder.pro_reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops counts at 0. Pressing − at 0 changes neither the count nor the total.
					if (ufbean.goodsList.get(position).remainNum == 0) {
						return;
					}
					int positionR = position;
					Log.i("positionR", "positionR:" + position);
					// 取原有的状态
					boolean isChecked = mSelectState.get(positionR,
							Boolean.valueOf(false));
					PinJieTemp = (String.valueOf(ufbean.goodsList
							.get(position).remainNum));
					ufbean.goodsList.get(position).remainNum -= 1;
					notifyDataSetChanged();
					if (isChecked) {
						numall = 1;
						float price = Float
								.parseFloat(ufbean.goodsList.get(position).outPrice);
						sunNumber[position] = null;
						sunNumber[position] = String
								.valueOf(ufbean.goodsList.get(position).remainNum);
						// Prefixes a comma to the previous count; the result is only logged.
						PinJieTemp = ",".concat(PinJieTemp);
						Log.i("PinJieTemp", "PinJieTemprrrr:" + PinJieTemp);
						totalPrice -= price;
						tv_balance_counts.setText("合计:￥" + totalPrice);
					}
				}
			});

			return convertView;
		}
	}

	// 选择维修用料
	private String PinJieTemp;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_call_select:
			// 全选和全部选
			doCheckAll();
			break;
		case R.id.jiesuan_button:
			JieSuanMethod();
			break;
		}
	}

	private void JieSuanMethod() {
		// numall is 0 before any interaction and after select-all is switched on. In that case the
		// static strings built by doCheckAll, or left from earlier, are used as they are.
		if (numall != 0) {
			ids = null;
			// Joins the non-null slots in position order. For example, sunId {"7", null, "9"}
			// gives "7,9". The names and counts loops below work the same way.
			for (int m = 0; m < sunId.length; m++) {
				if (sunId[m] == null) {
					ids = ids;
				} else {
					if (ids == null) {
						ids = sunId[m];
					} else {
						ids = ids + "," + sunId[m];
					}
				}

			}
			names = null;
			for (int l = 0; l < sunName.length; l++) {
				if (sunName[l] == null) {
					names = names;
				} else {
					if (names == null) {
						names = sunName[l];
					} else {
						names = names + "," + sunName[l];
					}
				}

			}
			Log.i("ids", "ids:" + ids);
			PinjieCount = null;
			for (int n = 0; n < sunNumber.length; n++) {
				if (sunNumber[n] == null) {
					PinjieCount = PinjieCount;
				} else {
					if (PinjieCount == null) {
						PinjieCount = sunNumber[n];
					} else {
						PinjieCount = PinjieCount + "," + sunNumber[n];
					}
				}
			}

		} else {
			ids = ids;
			names = names;
			PinjieCount = PinjieCount;
		}

		Log.i("PinjieCount", "PinjieCount:" + PinjieCount);
		// The "jieSuanId" intent extra is only read and logged here.
		lrepairid = getIntent().getStringExtra("jieSuanId");
		Log.i("lrepairid", "lrepairid:" + lrepairid);
		// PinjieCount is null when no row is selected, so this shows a toast and stays open.
		// Otherwise the activity logs the lists and finishes.
		if (TextUtils.isEmpty(PinjieCount)) {
			ToastUtils.toast(context, "请选择维修用料");
		} else {
			String url = Urls.WORKER_Yi_Pai_JieSuan;
			Log.i("url", "PinjieCount:" + PinjieCount);
			Log.i("url", "ids:" + ids);
			Log.i("url", "names:" + names);
			finish();
		}

	}

	private void doCheckAll() {
		// A CheckBox toggles before its click listener runs, so isChecked here is already the
		// state the user just chose.
		if (cb_call_select.isChecked()) {
			numall = 0;
			// Selecting all recomputes the total from scratch as each row's full count times its
			// price, dropping any earlier partial sums.
			totalPrice = 0;
			if (ufbean.goodsList != null) {
				mSelectState.clear();
				int size = ufbean.goodsList.size();
				// An empty goods list returns here, before the strings and arrays are touched.
				if (size != 0) {
					for (int position = 0; position < size; position++) {
						mSelectState.put(position, true);
						totalPrice += ufbean.goodsList.get(position).remainNum
								* Float.parseFloat(ufbean.goodsList
										.get(position).outPrice);
					}
				} else {
					return;
				}
				jieSuanAdapter.notifyDataSetChanged();
				tv_balance_counts.setText("合计:￥" + totalPrice);
			}
			ids = null;
			PinjieCount = null;
			names = null;
			// The arrays are filled as well, so a row click after select-all (which sets numall to
			// 1) rebuilds from the full set minus that row.
			for (int a = 0; a < ufbean.goodsList.size(); a++) {
				sunId[a] = ufbean.goodsList.get(a).id;
				sunNumber[a] = String.valueOf(ufbean.goodsList.get(a).remainNum);
				sunName[a] = ufbean.goodsList.get(a).name;
				if (ids == null) {
					ids = ufbean.goodsList.get(a).id;
				} else {
					ids = ids + "," + ufbean.goodsList.get(a).id;
				}

				if (PinjieCount == null) {
					PinjieCount = String
							.valueOf(ufbean.goodsList.get(a).remainNum);
				} else {
					PinjieCount = PinjieCount
							+ ","
							+ String.valueOf(ufbean.goodsList.get(a).remainNum);
				}

				if (names == null) {
					names = String.valueOf(ufbean.goodsList.get(a).name);
				} else {
					names = names + "," + ufbean.goodsList.get(a).name;
				}
				Log.i("PinjieCount", "PinjieCount全选的：" + PinjieCount);
			}

		} else {
			// Unchecking clears the strings, every array slot, the selection map and the total
			// together, leaving no row selected.
			ids = null;
			PinjieCount = null;
			names = null;
			Log.i("PinjieCount", "PinjieCount全bu选的：" + PinjieCount);
			Arrays.fill(sunId, null);
			Arrays.fill(sunNumber, null);
			Arrays.fill(sunName, null);
			totalPrice = 0;
			mSelectState.clear();
			jieSuanAdapter.notifyDataSetChanged();
			tv_balance_counts.setText("合计:￥0.0");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
