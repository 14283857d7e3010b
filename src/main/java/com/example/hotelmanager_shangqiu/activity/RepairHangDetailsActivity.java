/*
 * Shows the processing history of one repair order and lets the user pick a repair worker and
 * submit the order to them. initData fetches the order detail from the URL passed in the intent,
 * parses it into hangbean, attaches MyAdapter and then chains getWorker to load the worker list.
 * MyAdapter draws one row per history entry, styled by its type, plus a trailing row where
 * showWorkPop fills worname and paiGongId and the send button calls method to post them. The title
 * back button, the back key and a successful submit all open RepairlistActivity and finish this
 * screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HangDetailsBean;
import com.example.hotelmanager_shangqiu.info.HangDetailsBean.Repair.Repairq;
import com.example.hotelmanager_shangqiu.info.WorkerBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单详情
 *
 */
public class RepairHangDetailsActivity extends Activity {

	/**
	 * Set to this activity in onCreate and used as the context for toasts, intents and inflating
	 * grid cells.
	 */
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private TextView title;
	private ListView listview;
	private MyAdapter adapter;
	/**
	 * Single Volley queue created in onCreate, shared by the detail, worker and submit requests,
	 * and stopped in onDestroy.
	 */
	private RequestQueue queue;
	/**
	 * Stays null until the detail response arrives. MyAdapter reads it in getCount and getView, so
	 * the adapter is attached only after this is set.
	 */
	private HangDetailsBean hangbean;
	/**
	 * Empty until the getWorker response replaces the whole list, so a dialog opened earlier shows
	 * no items.
	 */
	private List<WorkerBean> workers = new ArrayList<>();
	/**
	 * Filled together with reapidId from zhuanList, so index i of both lists refers to the same
	 * entry.
	 */
	private List<String> departments = new ArrayList<>();
	private List<String> reapidId = new ArrayList<>();
	/**
	 * Appended to on every showWorkPop call, together with paiId.
	 */
	private List<String> worksnames = new ArrayList<>();
	private List<String> paiId = new ArrayList<>();
	/**
	 * Name of the chosen worker. While null, the trailing row shows "请选择" and the send button only
	 * shows a toast.
	 */
	private String worname = null;
	/**
	 * Id of the chosen worker, sent as workerId by method.
	 */
	private String paiGongId = null;
	/**
	 * Department name and id chosen in showDepPop.
	 */
	private String depname = null;
	private String id = null;
	/**
	 * Read from the intent extra "reparId" each time method runs and sent as lrepairid.
	 */
	private String reapirId;
	/**
	 * Read from the "userid" preferences under key "USERID". It is null if nothing was stored
	 * there.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		queue = Volley.newRequestQueue(this);
		context = this;
		// initView must come first because initTitle and initData use the views it looks up.
		initView();
		initTitle();

		initData();

	}

	private void initTitle() {
		title_text.setText("报修流程");
		// Starts a new RepairlistActivity and finishes this screen, instead of only finishing.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent listIntent = new Intent(context, RepairlistActivity.class);
				startActivity(listIntent);
				finish();
			}
		});
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		title_text = (TextView) findViewById(R.id.title_text);
		title =  (TextView)this.findViewById(R.id.repair_details);
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);
		// Created here but attached to the list only in the detail response, because getCount
		// needs hangbean.
		adapter = new MyAdapter();

	}

	public void initData() {
		SharedPreferences userid = getSharedPreferences("userid", Context.MODE_PRIVATE);
		this.userid = userid.getString("USERID", null);

		Intent intent = getIntent();

		String document_number = intent.getStringExtra("document_number");
		title.setText("报修编号："+document_number);
		// The "hang" extra is used as a URL that already carries a query string, so userId is
		// added with "&". If the extra is missing, the string begins with "null".
		String hang = intent.getStringExtra("hang")+"&userId="+this.userid;
		Log.i("hang","hanguurk:"+hang);

		// This constructor sends a GET request. The listener runs on the main thread, so it can
		// touch views directly.
		StringRequest mStringRequest = new StringRequest(hang, new Listener<String>() {
			@Override
			public void onResponse(String bean) {
				Gson gson = new Gson();
				hangbean = gson.fromJson(bean, HangDetailsBean.class);
				// Attached only now, after hangbean is assigned, because MyAdapter dereferences it
				// as soon as the list asks for rows.
				listview.setAdapter(adapter);
				for (int i = 0; i < hangbean.zhuanList.size(); i++) {
					departments.add(hangbean.zhuanList.get(i).name);
					reapidId.add(hangbean.zhuanList.get(i).id);
				}

				SharedPreferences id = getSharedPreferences("userid", Context.MODE_PRIVATE);
				String strid = id.getString("USERID", null);
				Log.i("id","id:"+strid);
				// The worker list is requested only after the detail succeeds. On failure, workers
				// stays empty and the worker dialog has no items.
				getWorker(strid);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.toast(RepairHangDetailsActivity.this, "联网失败");
			}
		});
		queue.add(mStringRequest);
	}

	public void getWorker(String id) {
		// The user id is appended directly to Urls.WORKER with no separator added here.
		String url = Urls.WORKER+id;
		System.out.println(url);
		StringRequest mStringRequest = new StringRequest(url, new Listener<String>() {
			@Override
			public void onResponse(String str) {
				Log.i("WorkerBean", "WorkerBean:" + str);
				Gson gson = new Gson();
				// The TypeToken keeps the List<WorkerBean> element type that generic erasure would
				// drop. The result replaces the list rather than adding to it.
				workers = gson.fromJson(str, new TypeToken<List<WorkerBean>>() {}.getType());
				Log.i("获取的到的维修工的大小：", "获取的到的维修工的大小：" + workers.size());
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		queue.add(mStringRequest);
	}

	/**
	 * Posts the chosen worker for this repair order. It is called from the send button only when
	 * worname is not empty.
	 */
	private void method() {
		// 转单
		SharedPreferences userid = getSharedPreferences("userid", Context.MODE_PRIVATE);
		this.userid = userid.getString("USERID", null);
		reapirId = getIntent().getStringExtra("reparId");
		// This query-string URL is only logged. The request below posts to the bare
		// Urls.WORKER_Pai and sends the values in the body through getParams.
		String url = Urls.WORKER_Pai+this.userid+"&lrepairid="+reapirId+"&workerId="+paiGongId;
		Log.i("url","urlurl:"+url);
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, Urls.WORKER_Pai, new Listener<String>() {
			@Override
			public void onResponse(String str) {
				// On success, returns to the list screen the same way the back button does.
				ToastUtils.toast(context, "成功");
				Intent listIntent = new Intent(context, RepairlistActivity.class);
				startActivity(listIntent);
				finish();
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				Log.i("转单提交", "转单提交联网失败");
				ToastUtils.toast(context, "联网失败");
			}
		}) {
			/*
			 * reapirId, user.id, paiGongId
			 * @see com.android.volley.toolbox.StringRequest#getParams()
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the POST body, so the fields are read at send
				// time, not when the request is created.
				Map<String, String> map = new HashMap<String, String>();

				map.put("lrepairid", reapirId);
				map.put("userId", RepairHangDetailsActivity.this.userid);
				map.put("workerId", paiGongId);
				Log.i("lrepairid", "lrepairid:"+reapirId);
				Log.i("userId", "userId:"+RepairHangDetailsActivity.this.userid);
				Log.i("workerId", "workerId:"+paiGongId);
				return map;
			}
		};
		queue.add(mStringRequest);
	}

	public void showWorkPop() {
		// Runs on every dialog open, so worksnames and paiId grow by workers.size() each time.
		for (int i = 0; i < workers.size(); i++) {
			worksnames.add(workers.get(i).name);
			paiId.add(workers.get(i).id);
		}
		// setItems needs an array, so the names are copied out of workers in list order.
		final String workerNames[] = new String[workers.size()];
		for (int i = 0; i < workers.size(); i++) {
			workerNames[i] = workers.get(i).name;
		}
		View view = View.inflate(this, R.layout.showpop, null);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv,
				worksnames);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(workerNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (worname != null) {
					worname = null;
				}
				worname = workerNames[which];
				// paiId.get(which) pairs with workerNames[which] because both were filled from workers in
				// the same order. The first workers.size() entries of paiId line up with the
				// dialog items.
				paiGongId=paiId.get(which);

				// Redraws the rows so the trailing row's hang_ren shows the chosen name.
				adapter.notifyDataSetChanged();

				/*
				 * 在派人的adapter里得Text设置一个选择的名字，请求参数是选择工人的ID
				 */
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Same dialog pattern as showWorkPop, but for departments. The choice is kept in depname and
	 * id.
	 */
	public void showDepPop() {
		// 获取部门数组
		final String deps[] = new String[departments.size()];
		// Sized from reapidId, which has the same length as departments because both are filled in
		// one loop.
		final String depId[] = new String[reapidId.size()];
		for (int i = 0; i < departments.size(); i++) {
			deps[i] = departments.get(i);
			depId[i] = reapidId.get(i);
		}
		View view = View.inflate(this, R.layout.showpop, null);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv,
				departments);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(deps, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (depname != null) {
					depname = null;
					id = null;
				}
				depname = deps[which];

				// depId[which] pairs with deps[which] because both arrays are copied by the same
				// index.
				id = depId[which];

				adapter.notifyDataSetChanged();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	class GridViewHoler {
		ImageView image;
	}

	/**
	 * Shows the images of a repair entry in the grid. getView reads
	 * hangbean.repairList.get(0).repairQ at index i rather than the list passed in, and the row
	 * adapter builds it from that same list, so its count matches the indexes used.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter {
		public MyGridViewAdaper(List datas) {
			super(datas);
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {

			GridViewHoler holder;
			// Inflates a cell only when none is recycled, and keeps the ImageView in the tag for
			// later reuse.
			if (view == null) {
				holder = new GridViewHoler();
				view = View.inflate(context, R.layout.grid_adapter_list, null);
				holder.image = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(holder);
			} else {
				holder = (GridViewHoler) view.getTag();
			}

			// Display options are rebuilt for every cell: a loading image, an error image for an
			// empty URL, a memory cache, RGB_565 decoding and a corner radius of 20.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_loading) // 设置图片在加载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error) // 设置图片地址为空时显示的图片
					.cacheInMemory(true) // 设置是否缓存在内存中
					.bitmapConfig(Config.RGB_565) // 设置图片的Decode类型要更节省内存
					.displayer(new RoundedBitmapDisplayer(20)) // 设置图片圆角
					.build();

			List<Repairq> reapirQ = hangbean.repairList.get(0).repairQ;

			ImageLoader.getInstance().displayImage(reapirQ.get(i).imgUrl, holder.image, options);

			return view;
		}

	}

	/**
	 * One row per history entry plus one trailing dispatch row. For example, 3 entries in
	 * repairList give 4 rows: positions 0 to 2 show history and position 3 shows the worker
	 * selector and send button.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hangbean.repairList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled. Each branch below therefore sets the visibility of every field,
			// so a reused row does not keep views shown for another type.
			ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(RepairHangDetailsActivity.this, R.layout.hang_details_item, null);
				holder = new ViewHolder();
				holder.vh_tv1 = (TextView) view.findViewById(R.id.hang_tv_1);
				holder.vh_tv2 = (TextView) view.findViewById(R.id.hang_tv_2);
				holder.vh_tv3 = (TextView) view.findViewById(R.id.hang_tv_3);
				holder.vh_tv4 = (TextView) view.findViewById(R.id.hang_tv_4);
				holder.vh_tv5 = (TextView) view.findViewById(R.id.hang_tv_5);
				holder.vh_tv6 = (TextView) view.findViewById(R.id.hang_tv_6);
				holder.hang_tv_lou = (TextView) view.findViewById(R.id.hang_tv_lou);
				holder.hang_ren = (TextView) view.findViewById(R.id.hang_ren);
				holder.hang_send = (Button) view.findViewById(R.id.hang_btn);
				holder.vh_hang_ren = (LinearLayout) view.findViewById(R.id.hang_detail_ren);
				holder.hang_select_department = (LinearLayout) view.findViewById(R.id.hang_select_department);
				holder.myGridView = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
				holder.vh_hang_send = (LinearLayout) view.findViewById(R.id.hang_send);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Positions below repairList.size() are history entries. The single position equal to
			// it is the dispatch row.
			if (position < hangbean.repairList.size()) {
				// The type text chooses the label, its colour and which fields show. Any type not
				// matched below is drawn as a 派工 entry.
				if (hangbean.repairList.get(position).type.equals("未审核")) {
					holder.vh_tv1.setText("申报");
					holder.vh_tv2.setText(hangbean.repairList.get(position).date);
					holder.vh_tv3.setText("报修人："+hangbean.repairList.get(position).applyPerson);
					holder.vh_tv4.setText("报修区域："+hangbean.repairList.get(position).areaName);
					holder.vh_tv5.setText("报修地址："+hangbean.repairList.get(position).address);
					holder.vh_tv6.setText("报修内容："+hangbean.repairList.get(position).description_img);
					holder.hang_tv_lou.setText("报修楼宇："+hangbean.repairList.get(position).buildingName);

					holder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.VISIBLE);
					holder.vh_tv6.setVisibility(View.VISIBLE);
					holder.vh_hang_send.setVisibility(View.GONE);
					holder.hang_tv_lou.setVisibility(View.VISIBLE);
					holder.myGridView.setVisibility(View.VISIBLE);
					// The grid always uses the images of entry 0, whatever the position of this
					// 未审核 row.
					MyGridViewAdaper mAdapter = new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
					holder.myGridView.setAdapter(mAdapter);

				} else if (hangbean.repairList.get(position).type.equals("已审核")) {
					holder.vh_tv1.setText("审核");
					holder.vh_tv2.setText(hangbean.repairList.get(position).date);
					holder.vh_tv3.setText("审核人：" + hangbean.repairList.get(position).person);
					holder.vh_tv4.setText("审核意见：" + hangbean.repairList.get(position).reson);
					holder.vh_tv5.setText("响应时间：" + hangbean.repairList.get(position).response);
					holder.myGridView.setVisibility(View.GONE);
					holder.vh_tv1.setTextColor(Color.parseColor("#70cc1e"));

					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.VISIBLE);
					holder.vh_tv6.setVisibility(View.GONE);
					holder.hang_tv_lou.setVisibility(View.GONE);
					holder.vh_hang_send.setVisibility(View.GONE);

				} else if (hangbean.repairList.get(position).type.equals("已转单")) {
					holder.vh_tv1.setText("转单");
					holder.vh_tv2.setText(hangbean.repairList.get(position).date);
					holder.vh_tv3.setText("转单人：" + hangbean.repairList.get(position).person);
					holder.vh_tv4.setText("转单原因："+hangbean.repairList.get(position).reson);
					holder.myGridView.setVisibility(View.GONE);
					holder.vh_tv1.setTextColor(Color.parseColor("#ffb100"));

					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.GONE);
					holder.vh_tv6.setVisibility(View.GONE);
					holder.hang_tv_lou.setVisibility(View.GONE);
					holder.vh_hang_send.setVisibility(View.GONE);
				} else if (hangbean.repairList.get(position).type.equals("挂起")) {
					holder.vh_tv1.setText("挂起");
					holder.vh_tv2.setText(hangbean.repairList.get(position).date);
					holder.vh_tv3.setText("挂起人：" + hangbean.repairList.get(position).person);
					holder.vh_tv4.setText("挂起原因："+hangbean.repairList.get(position).reson);
					holder.myGridView.setVisibility(View.GONE);
					holder.vh_tv1.setTextColor(Color.parseColor("#58cc58"));

					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.GONE);
					holder.hang_tv_lou.setVisibility(View.GONE);
					holder.vh_tv6.setVisibility(View.GONE);
					holder.vh_hang_send.setVisibility(View.GONE);

					holder.myGridView.setVisibility(View.GONE);
				} else {
					holder.vh_tv1.setText("派工");
					holder.vh_tv2.setText(hangbean.repairList.get(position).date);
					holder.vh_tv3.setText("派工人：" + hangbean.repairList.get(position).person);
					holder.vh_tv4.setText("维修工：" + hangbean.repairList.get(position).workerName);
					holder.vh_tv5.setText("维修工电话：" + hangbean.repairList.get(position).telephone);
					holder.vh_tv6.setText("响应时间："+hangbean.repairList.get(position).response);

					holder.vh_tv1.setTextColor(Color.parseColor("#a135ce"));

					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.VISIBLE);
					holder.myGridView.setVisibility(View.GONE);
					holder.hang_tv_lou.setVisibility(View.GONE);
					holder.vh_tv6.setVisibility(View.VISIBLE);
					holder.vh_hang_send.setVisibility(View.GONE);
				}
			} else {
				// Dispatch row: it hides every history field and shows only the worker selector
				// and the send button.
				holder.vh_tv1.setText("派工");
				holder.vh_tv2.setVisibility(View.GONE);
				holder.vh_tv3.setVisibility(View.GONE);
				holder.vh_tv4.setVisibility(View.GONE);
				holder.vh_tv5.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.hang_tv_lou.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);

				holder.vh_hang_send.setVisibility(View.VISIBLE);
				if (worname == null) {
					holder.hang_ren.setText("请选择");
				} else {
					holder.hang_ren.setText(worname);
				}
				// The listeners are set again on every bind, because the recycled row may have
				// carried other state.
				holder.hang_select_department.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						showWorkPop();

					}
				});

				holder.hang_send.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// TextUtils.isEmpty is true both for null and for "", so no request is
						// sent before a worker is picked.
						if (TextUtils.isEmpty(worname)) {
							ToastUtils.toast(context, "请选择");
						} else {
							method();
						}
					}
				});
			}
			return view;
		}
	}

	public class ViewHolder {
		private TextView vh_tv1;
		private TextView vh_tv2;
		private TextView vh_tv3;
		private TextView vh_tv4;
		private TextView vh_tv5;
		private TextView vh_tv6;
		private TextView hang_tv_lou;
		private TextView hang_ren;
		private Button hang_send;
		private LinearLayout vh_hang_ren;
		private LinearLayout hang_select_department;
		MyGridView myGridView;
		private LinearLayout vh_hang_send;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key also opens a new RepairlistActivity and finishes this screen. The event is
		// still passed on to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent departActivity = new Intent(context, RepairlistActivity.class);
			startActivity(departActivity);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further queued requests are processed after this
		// screen is gone.
		queue.stop();
	}
}
