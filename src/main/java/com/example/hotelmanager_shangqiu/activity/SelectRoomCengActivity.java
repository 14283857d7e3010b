/*
 * Shows one building's floors as a grid, then the rooms of a tapped floor in a list, with each
 * room's beds in a nested grid; tapping a room opens a bed-selection screen picked by the room's
 * standard. onCreate binds the views, then initData requests the floor list for the building id
 * taken from the intent, and a non-empty reply reaches setValue, which installs the floor adapter.
 * A floor tap updates the selection flags in rbtn_state, stores louCengId and cengName, and calls
 * getNetWorking, which loads that floor's rooms into fangjianBeans and roomNumber. The room click
 * handler depends on those two lists sharing indexes, and every request goes through one NoHttp
 * queue that onDestroy stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SelectRoomCengBean;
import com.example.hotelmanager_shangqiu.info.SelectRoomCengFangjianBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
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

/*
 * 选房楼层界面
 */
public class SelectRoomCengActivity extends Activity {
	private DisplayMetrics dm;
	private String louyuId;
	private String userId;
	private String louCengId;
	// 楼层
	private List<SelectRoomCengBean> SelectRoomCengBeans;
	private List<SelectRoomCengFangjianBean> fangjianBeans;
	private ListView elsetion_list;
	private MyCengAdapter adapter;
	private LinearLayout title_back;
	private TextView title_text;
	private GridView gridView;
	private int LIEWIDTH;

	private String cengName;
	private String louName;
	private Context context;
	private RequestQueue queue;
	private int NUM = 9;
	/**
	 * One selected flag per floor cell, indexed by grid position. setValue sizes it to the floor
	 * list.
	 */
	boolean[] rbtn_state = { false, false, false, false, false, false, false,
			false, false, false, false, false };
	boolean[] rbtn_state1 = { false, false, false, false, false, false, false,
			false, false, false, false, false };
	/**
	 * Room standard of each loaded room, index-aligned with fangjianBeans; the room click handler
	 * reads it by list position.
	 */
	private List<String> roomNumber = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_ceng_activity);
		context = this;
		// One queue serves both the floor request and the room requests, so onDestroy can stop
		// them together.
		queue = NoHttp.newRequestQueue();
		// initView must run first: initTitle and initListener use the view fields it assigns, and
		// initData relies on context being set above.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView1);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	/**
	 * One cell per floor showing its name; a selected floor gets the apartment_select_room
	 * background with white text, and any other floor gets apartment_select_room_1 with black
	 * text. It reads rbtn_state[position], so the flag array must be at least as long as
	 * SelectRoomCengBeans.
	 */
	class MyCengAdapter extends DefaultListBaseAdapter {

		public MyCengAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolde holde;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_ceng_list, null);
				holde = new ViewHolde();
				holde.select_text = (TextView) convertView
						.findViewById(R.id.select_text);
				holde.select_ceng_1 = (LinearLayout) convertView
						.findViewById(R.id.select_ceng_1);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			holde.select_text.setText(SelectRoomCengBeans.get(position).name);
			if (rbtn_state[position]) {
				holde.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room);
				holde.select_text.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holde.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room_1);
				holde.select_text.setTextColor(Color.parseColor("#000000"));
			}

			return convertView;
		}
	}

	/**
	 * Shared holder for all three adapters; each adapter fills only the fields found in its own
	 * row layout and leaves the rest null.
	 */
	class ViewHolde {
		LinearLayout select_ceng_1;
		TextView select_text;
		MyGridView select_grid_view;
		TextView select_room_fangjian_hao_1;
		TextView select_room_fangjian_hao;
		TextView bed_number;
	}

	private void setValue() {
		// Resizing to the floor count keeps grid positions inside the array; with 15 floors, the
		// 12-entry initial array would fail at position 12. The new array is all false, so no
		// floor is selected after loading.
		rbtn_state = new boolean[SelectRoomCengBeans.size()];
		adapter = new MyCengAdapter(SelectRoomCengBeans);
		gridView.setAdapter(adapter);
	}

	/**
	 * One row per room: the current cengName, the room name followed by "室", and a grid of that
	 * room's beds.
	 */
	class MyFangjianAdapter extends DefaultListBaseAdapter {

		public MyFangjianAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holde;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_ceng_gangjian_list, null);
				holde = new ViewHolde();
				holde.select_room_fangjian_hao = (TextView) convertView
						.findViewById(R.id.select_room_fangjian_hao);
				holde.select_room_fangjian_hao_1 = (TextView) convertView
						.findViewById(R.id.select_room_fangjian_hao_1);
				holde.select_grid_view = (MyGridView) convertView
						.findViewById(R.id.select_grid_view);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			SelectRoomCengFangjianBean selectRoomCengFangjianBean = fangjianBeans
					.get(position);
			holde.select_room_fangjian_hao_1.setText(cengName);
			holde.select_room_fangjian_hao
					.setText(selectRoomCengFangjianBean.name + "室");
			// A fresh bed adapter is built on every bind, so a recycled row never shows the beds
			// of the room it last held; the nested grid is made non-clickable and disabled.
			MyGridAdapter myGridAdapter = new MyGridAdapter(
					selectRoomCengFangjianBean.bedInfo);
			holde.select_grid_view.setAdapter(myGridAdapter);
			holde.select_grid_view.setClickable(false);
			holde.select_grid_view.setEnabled(false);
			holde.select_grid_view.setPressed(false);
			return convertView;
		}
	}

	/**
	 * One cell per bed, showing the bed's name.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter {

		public MyGridAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holde;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_fangjian_gridview_list, null);
				holde = new ViewHolde();
				holde.bed_number = (TextView) convertView
						.findViewById(R.id.bed_number);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			// Uses the bed list this adapter was created with.
			SelectRoomCengFangjianBean.Bedinfo bedinfo = (SelectRoomCengFangjianBean.Bedinfo) data
					.get(position);

			holde.bed_number.setText(bedinfo.name);
			return convertView;
		}
	}

	private void initListener() {
		// The room's standard, read from roomNumber at the tapped position, picks the screen:
		// "八人间" goes to SelectRoomTuActivity, "六人间" to SelectRoomSixBedActivity, "四人间" to
		// SelectRoomFourBedActivity, and anything else to SelectRoomDoubleBedActivity. The test
		// calls the label's endsWith with the standard as argument. Every branch passes the same
		// four extras: id, fangName, cengName and louName.
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("八人间".endsWith(roomNumber.get(position))) {
					Intent intent = new Intent(context,
							SelectRoomTuActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				} else if ("六人间".endsWith(roomNumber.get(position))) {
					Intent intent = new Intent(context,
							SelectRoomSixBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("louName", louName);
					intent.putExtra("cengName", cengName);
					startActivity(intent);
				} else if ("四人间".endsWith(roomNumber.get(position))) {
					Intent intent = new Intent(context,
							SelectRoomFourBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("louName", louName);
					intent.putExtra("cengName", cengName);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							SelectRoomDoubleBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("louName", louName);
					intent.putExtra("cengName", cengName);
					startActivity(intent);
				}
			}
		});
		// Tapping the selected floor clears its flag; tapping any other floor sets its flag and
		// clears all the others, so at most one floor is highlighted. Either way the tapped
		// floor's rooms are fetched.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {

				if (rbtn_state[i]) {
					rbtn_state[i] = false;
				} else {
					rbtn_state[i] = true;
					for (int j = 0; j < rbtn_state.length; j++) {
						if (j != i) {
							if (rbtn_state[j]) {
								rbtn_state[j] = false;
							}
						}
					}
				}
				adapter.notifyDataSetChanged(); // 更新adapter，效果就出来了
				// For example, tapping cell 2 stores the id and name of
				// SelectRoomCengBeans.get(2), and getNetWorking then requests that floor's rooms.
				louCengId = SelectRoomCengBeans.get(i).id;
				cengName = SelectRoomCengBeans.get(i).name;
				getNetWorking();
			}

		});
	}

	/**
	 * Builds the floor query from the intent's building id and the user id stored under "USERID",
	 * as REQUEST_SELECT_CEnG?userid=…&id=…, and sends it as a GET.
	 */
	private void initData() {
		Intent intent = getIntent();
		louyuId = intent.getStringExtra("id");
		louName = intent.getStringExtra("louName");
		userId = SpUtils.getSp(context, "USERID");
		String selectCengUrl = Urls.REQUEST_SELECT_CEnG + "?userid=" + userId
				+ "&id=" + louyuId;
		Log.i("select", "selectCengUrl:" + selectCengUrl);
		Request<String> stringRequest = NoHttp.createStringRequest(
				selectCengUrl, RequestMethod.GET);
		// Request code 0 marks the floor query; onStart shows no progress dialog for it.
		queue.add(0, stringRequest, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				SelectRoomCengBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelectRoomCengBean>>() {
						}.getType());
				// With an empty reply the floor grid gets no adapter and stays blank.
				if (!SelectRoomCengBeans.isEmpty()) {
					setValue();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * Sends a GET to REQUEST_SELECT_FANGJIAN with userId and the louCengId stored by the last
	 * floor tap, as request code 1.
	 */
	protected void getNetWorking() {
		String louCengurl = Urls.REQUEST_SELECT_FANGJIAN + "?userid=" + userId
				+ "&id=" + louCengId;
		Log.i("louCengId", "louCengId:" + louCengId);
		Log.i("louCengId", "louCengurl:" + louCengurl);
		Request<String> stringRequest = NoHttp.createStringRequest(louCengurl,
				RequestMethod.GET);
		queue.add(1, stringRequest, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// The dialog opens when the request starts and is dismissed on success, on failure
				// and again in onFinish.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				dialog.dismiss();
				Log.i("onSucceed-----", response.get());
				// Clearing before the refill keeps roomNumber aligned index by index with the new
				// fangjianBeans.
				roomNumber.clear();
				Gson gson = new Gson();
				fangjianBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelectRoomCengFangjianBean>>() {
						}.getType());
				if (!fangjianBeans.isEmpty()) {
					for (int j = 0; j < fangjianBeans.size(); j++) {
						roomNumber.add(fangjianBeans.get(j).roomStandard);
					}
					MyFangjianAdapter myFangjianAdapter = new MyFangjianAdapter(
							fangjianBeans);
					elsetion_list.setAdapter(myFangjianAdapter);
				} else {
					// An empty floor removes the list adapter, so rooms from the previously chosen
					// floor disappear.
					elsetion_list.setAdapter(null);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网 失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
}
