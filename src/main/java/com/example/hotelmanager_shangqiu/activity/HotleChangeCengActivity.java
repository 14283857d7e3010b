/*
 * Loads the floors of one building for the signed-in user and shows them as a tappable grid.
 * Tapping a floor highlights it, stores its id and name, and loads that floor's rooms into a list;
 * each room row holds a small grid of its beds. Tapping a room opens one of four room screens,
 * picked by the room's standard, and passes it the room id and name plus the floor and building
 * names. Both loads go through one request queue that lives from onCreate to onDestroy. Click
 * positions index the parallel lists selectRoomCengBeans/rbtn_state and fangjianBeans/roomNumber.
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
import android.widget.HorizontalScrollView;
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

public class HotleChangeCengActivity extends Activity{

	private int NUM = 9;
	private DisplayMetrics dm;
	private int LIEWIDTH;
	private List<SelectRoomCengBean> selectRoomCengBeans;
	private GridView gridView;
	private MyCengAdapter adapter;
	private Context context;
	/**
	 * Created in onCreate before initData queues the floor request; cancelled and stopped in
	 * onDestroy.
	 */
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Holds one highlight flag per floor grid position. setValue sizes it to the floor list, and
	 * both the click handler and MyCengAdapter index it by position.
	 */
	boolean []rbtn_state = new boolean[] {false, false, false, false, false, false, false, false, false, false, false, false};
	
	private ListView elsetion_list;
	private List<SelectRoomCengFangjianBean> fangjianBeans;
	/**
	 * Holds each room's roomStandard in fangjianBeans order, so a list click position indexes both
	 * lists.
	 */
	private List<String>roomNumber = new ArrayList<String>();
	/**
	 * userId and louName are set in initData; louCengId and cengName are set by a floor click just
	 * before getNetWorking reads them.
	 */
	private String louCengId,cengName,userId,louName;
	private HorizontalScrollView horizontalScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_change_ceng_activity);
		context = this;
		// The queue must exist before initData adds its request, and initView must run before
		// initTitle and initListener because they use the views it looks up.
		queue = NoHttp.newRequestQueue();
		initView();//findview id
		initTitle();
		initData();
		initListener();
		

	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the queue is stopped and the activity is torn
		// down.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initTitle() {
		title_text.setText("调换宿舍");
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
	private void initListener() {
		
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The fixed label is tested with endsWith against the room's standard, so the
				// branch fires when the standard equals the label or is a trailing part of it. The
				// labels are tried in order: eight-person, six-person, then four-person.
				if("八人间".endsWith(roomNumber.get(position))){
					Intent intent = new Intent(context,HotleChangeRoomActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
					
				}else if("六人间".endsWith(roomNumber.get(position))){
					Intent intent = new Intent(context,HotleChangeSixBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				}else if("四人间".endsWith(roomNumber.get(position))){
					Intent intent = new Intent(context,HotleChangeFourBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				}else{
					// Any standard that none of the three labels accepts opens the double-bed
					// screen, with the same four extras.
					Intent intent = new Intent(context,HotleChangeDoubleBedActivity.class);
					intent.putExtra("id", fangjianBeans.get(position).id);
					intent.putExtra("fangName", fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				}
			
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a highlighted floor clears it. Tapping any other floor sets it and
				// clears the rest, so at most one floor is lit. Example: [T,F,F] then tap 2 gives
				// [F,F,T]; tapping 2 again gives all false.
				if(rbtn_state[position]){
					rbtn_state[position] = false;
				}else{
					rbtn_state[position] = true;
					for(int i=0;i<rbtn_state.length;i++){
						if(i!=position){
							if(rbtn_state[i]){
								rbtn_state[i] = false ;
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				// The floor id and name are stored and the rooms reloaded even when the tap has
				// just cleared the highlight.
				louCengId = selectRoomCengBeans.get(position).id;
				cengName = selectRoomCengBeans.get(position).name;
				getNetWorking();
			}
		});
	}
	
	protected void getNetWorking() {
		// The query carries the student id from shared preferences and the floor id chosen by the
		// last grid tap.
		String url = Urls.IS_CHANGE_CENG_ROOM_HOTLE + "?studentId=" +userId + "&floorId="+louCengId;
		Log.i("louCengId", "louCengId:"+louCengId);
		Log.i("louCengId", "louCengurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		// Request code 1 keeps this room request apart from the floor request, which uses code 0.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what,Response<String> response) {
				Gson gson = new Gson();
				fangjianBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomCengFangjianBean>>() {
				}.getType());
				// An empty reply clears the previous floor's rooms and roomNumber.
				if(!fangjianBeans.isEmpty()){
					// keep roomNumber aligned with the rooms of the current floor
					roomNumber.clear();
					for(int i=0;i<fangjianBeans.size();i++){
						roomNumber.add(fangjianBeans.get(i).roomStandard);
					}
					 // A fresh adapter is built for each reply, so the list always shows the
					 // latest floor's rooms.
					 MyFangjianAdapter adapter3 = new MyFangjianAdapter(fangjianBeans);
					 elsetion_list.setAdapter(adapter3);
				}else{
					roomNumber.clear();
					elsetion_list.setAdapter(null);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");
			}
			@Override
			public void onFinish(int what) {
			}
		});
			
		}
	
	private void setValue() {
		// The flags are resized to the floor count, all false, replacing the twelve-entry default
		// so every grid position has exactly one flag.
		rbtn_state = new boolean[selectRoomCengBeans.size()];
		adapter = new MyCengAdapter(selectRoomCengBeans);
		gridView.setAdapter(adapter);
	}
	
	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		 louName = intent.getStringExtra("louName");
		 userId = SpUtils.getSp(context, "USERID");
		// The building id comes from the launching intent and the student id from shared
		// preferences under USERID.
		String url = Urls.IS_CHANGE_CENG_HOTLE + "?studentId=" +userId + "&buildId="+id;
		Log.i("select", "selectCengUrl:"+url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what,Response<String> response) {
				Gson gson = new Gson();
				selectRoomCengBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomCengBean>>() {
				}.getType());
				// An empty floor list leaves the grid without an adapter, so there is nothing to
				// tap and no room request is made.
				if(!selectRoomCengBeans.isEmpty()){
					setValue();
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	class MyCengAdapter extends DefaultListBaseAdapter{

		public MyCengAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holde;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_ceng_list, null);
				holde = new ViewHolde();
				holde.select_text = (TextView) convertView.findViewById(R.id.select_text);
				holde.select_ceng_1 = (LinearLayout) convertView.findViewById(R.id.select_ceng_1);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			// Reads selectRoomCengBeans directly; this is the same list that setValue hands to the
			// constructor.
			holde.select_text.setText(selectRoomCengBeans.get(position).name);
			 // A lit floor gets white text on the selected background, and any other floor gets
			 // black text on the plain one. Both are set each time because recycled rows keep
			 // their old look.
			 if(rbtn_state[position]){
				  holde.select_text.setTextColor(Color.parseColor("#ffffff"));
				  holde.select_ceng_1.setBackgroundResource(R.drawable.apartment_select_room);
			 }else{
			  holde.select_ceng_1.setBackgroundResource(R.drawable.apartment_select_room_1);
			  holde.select_text.setTextColor(Color.parseColor("#000000"));
			 }
			return convertView;
		}
	}
	
	/**
	 * One holder class serves the three row layouts; each adapter fills only its own fields and
	 * leaves the rest null.
	 */
	class ViewHolde{
		TextView select_text;//楼层名
		LinearLayout select_ceng_1;//楼层名背景
		TextView select_room_fangjian_hao;//房间号
		TextView select_room_fangjian_hao_1;//楼层名
		TextView bed_number;
		MyGridView select_grid_view;
		
	}
	
	
	
	
	class MyFangjianAdapter extends DefaultListBaseAdapter{

		public MyFangjianAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolde holde;
			if (convertView == null) {
				// Recycled rows reuse the holder stored in their tag, so the lookups run only when
				// a row is first inflated.
				convertView = View.inflate(context, R.layout.select_room_ceng_gangjian_list, null);
				holde = new ViewHolde();
				holde.select_room_fangjian_hao =(TextView) convertView.findViewById(R.id.select_room_fangjian_hao);
				holde.select_room_fangjian_hao_1 =(TextView) convertView.findViewById(R.id.select_room_fangjian_hao_1);
				holde.select_grid_view = (MyGridView) convertView.findViewById(R.id.select_grid_view);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
				
			}
			// Reads the current fangjianBeans, which is the list handed to this adapter when it
			// was set.
			SelectRoomCengFangjianBean fangjianBeanLists = fangjianBeans.get(position);
			// Every room row repeats the name of the floor that was last tapped.
			holde.select_room_fangjian_hao_1.setText(cengName);
			holde.select_room_fangjian_hao.setText(fangjianBeanLists.name+"室");
			// A new bed adapter is built from the room's bedInfo on every bind, so a recycled
			// row's nested grid shows this room's beds.
			MyGridAdapter adapter2 = new MyGridAdapter(fangjianBeans.get(position).bedInfo);
			holde.select_grid_view.setAdapter(adapter2);
			// The nested bed grid is made non-clickable, disabled and unpressed, so tapping a room
			// row triggers only the row's own click.
			holde.select_grid_view.setClickable(false);
			holde.select_grid_view.setEnabled(false);
			holde.select_grid_view.setPressed(false);
			
			return convertView;
		}
	}
	
	
	
	class MyGridAdapter extends DefaultListBaseAdapter{

		public MyGridAdapter(List list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolde holde;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_fangjian_gridview_list, null);
				holde = new ViewHolde();
				holde.bed_number = (TextView) convertView.findViewById(R.id.bed_number);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			// Reads beds through the list given to the constructor.
			SelectRoomCengFangjianBean.Bedinfo bedinfo = (SelectRoomCengFangjianBean.Bedinfo) data.get(position);
			// Each cell shows only the bed's name.
			holde.bed_number.setText(bedinfo.name);
			
			return convertView;
		}
		
	}
	
	
}
