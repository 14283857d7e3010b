/*
 * Shows one two-bed room, lists the students who already hold its beds, and lets the stored user
 * book a free bed. initData fetches the room's bed records and sorts each one by state. An open
 * bed keeps its id in id1 or id2; an occupied bed adds a row to parallel lists and turns its icon
 * red through judje1 or judje2. Tapping a bed icon either toasts that the bed is taken or opens a
 * confirm dialog whose positive button calls submitMethod, and a successful or unparseable reply
 * reloads through initData. imageView3 stands for bed 1 and imageView2 for bed 2, and one NoHttp
 * queue serves both requests until onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SelectRoomTuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomDoubleBedActivity extends Activity implements View.OnClickListener {

	private LinearLayout title_back;
	private TextView title_text;
	private TextView select_address;
	private MyListView elsetion_list;
	
	/**
	 * Last parsed reply of the bed query; imagestayColor and imgaeColors index into it, so it must
	 * be set before they run.
	 */
	private List<SelectRoomTuBean> roomToBeans;
	
	/**
	 * Parallel per-occupant lists that the adapter reads at the same position; each gets its entry
	 * in the same loop branch, so they stay equal in length.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> iamges = new ArrayList<String>();
	/**
	 * Bed names and ids of beds still open, filled only for records in the first state literal.
	 */
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	
	private Context context;
	/**
	 * Icon for bed 2; imageView3 below is the icon for bed 1.
	 */
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * Created in onCreate before initData enqueues on it, and stopped in onDestroy.
	 */
	private RequestQueue queue;
	/**
	 * The dialog's button listeners dismiss through this field; it is assigned before show, so it
	 * is set by the time either button can be clicked.
	 */
	private AlertDialog confirmDialog;
	/**
	 * Refreshed from shared preferences on every initData; submitMethod sends it as loginid.
	 */
	private String userId;
	/**
	 * Ids of the bed 1 and bed 2 records, set only when that bed is open; otherwise they keep
	 * their earlier value or null.
	 */
	private String id1;
	private String id2;
	/**
	 * Becomes 1 once a reply shows the bed occupied, which makes a click on that bed's icon toast
	 * instead of opening the dialog.
	 */
	private int judje1 = 0;
	private int judje2 = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_doubleded_activity);
		
		this.context = this;
		// The queue must exist before initData, and initView must run before initTitle and
		// initData because both write to the views.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending requests and stops the queue before the activity is torn down.
		queue.cancelAll();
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
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		select_address = (TextView) findViewById(R.id.select_address);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
	}
	
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
	
	}
	
	//对话框
	protected void Dialog(final String bedId) {
		// The dialog text comes from the stored studentName and bName values, not from the bed
		// record; bedId is captured for the confirm button.
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);
		
		TextView select_sushe = (TextView) view.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);
		Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view.findViewById(R.id.alert_position);
		
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		
		
		alert_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		alert_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				// The booking request is queued before the dialog closes and runs on after it is
				// gone.
				submitMethod(bedId);
				confirmDialog.dismiss();
			}
		});
		
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	protected void submitMethod(final String bedId) {
		Log.i("a", "id12:"+bedId);
		
		// Books bed bedId for the stored user by passing loginid and bedid as query parameters.
		String select_like = Urls.REQUEST_SUBMIT_LIKE + "?loginid=" + userId + "&bedid=" + bedId;
		
		// Enqueued with what=1, separate from the list query's what=0 on the shared queue.
		Request<String> request = NoHttp.createStringRequest(select_like,RequestMethod.GET);
		
		queue.add(1, request, new OnResponseListener<String>() {
			
			private ProgressDialog dialog;
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:"+response.get());
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// The reply must be a JSON object with errorCode and errorMessage; a missing
					// key throws JSONException and lands in the catch below.
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
				
					// Only errorCode 1 counts as success and triggers a reload so the icons and
					// list show the new booking; any other code just shows the server's message.
					if(1==errorCode){
						ToastUtils.toast(context, message);
						initData();
					}else{
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(context, "数据解析失败");
					// A reply that cannot be parsed also reloads, so the screen shows the server's
					// current state.
					initData();
				}
			}
			
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
	 				long networkMillis) {
				// A network failure only toasts; the screen is not reloaded.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
		
	}

	//数据请求
	private void initData() {
		// The room id and the address parts arrive as intent extras from the calling screen.
		Intent intent = getIntent(); 
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		String roomInfo = intent.getStringExtra("roomInfo");
		
		Log.i("aa", "roomInfo:"+roomInfo);
		Log.i("aa", "louName:"+louName);
		// Without louName the ready-made roomInfo is shown; otherwise louName, cengName and
		// fangName are joined with hyphens.
		if(louName==null){
			select_address.setText(roomInfo);
		}else{
			select_address.setText(louName+"-"+cengName+"-"+fangName);
		}
		
		userId = SpUtils.getSp(context, "USERID");
		
		// Queries the beds of room id for this user with two GET parameters.
		String select_like = Urls.REQUEST_SELECT_LIKE + "?id=" + id + "&loginid=" + userId ;
		Log.i("aa", "select_like_URL:"+select_like);
		
		Request<String> request = NoHttp.createStringRequest(select_like, RequestMethod.GET);
		
		queue.add(0, request, new OnResponseListener<String>() {
			
			private ProgressDialog dialog;
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The whole body is parsed as a JSON array of SelectRoomTuBean.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>(){}.getType());
				
				// Every list is cleared before the refill so a reload after a booking does not
				// duplicate rows.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				stats.clear();
				selectBedNumbers.clear();
				ids.clear();
				iamges.clear();
				
				if(!roomToBeans.isEmpty()) {
					for(int i = 0; i < roomToBeans.size(); i++) {
						// The first state literal marks an open bed; the three other literals mark
						// a taken bed with an occupant row; records in any other state are
						// skipped.
						if("网上选房".equals(roomToBeans.get(i).state)){
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
						}else if("审核中".equals(roomToBeans.get(i).state) || "已入住".equals(roomToBeans.get(i).state) || "待入住".equals(roomToBeans.get(i).state)){
							
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
							iamges.add(roomToBeans.get(i).img_url);
							
							imgaeColors(i);
						}
					}
				}
				
				// A fresh adapter is built on each load, its size taken from names.
				MyAdapter adatper = new MyAdapter(names);
				elsetion_list.setAdapter(adatper);			
			}
			
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
	 				long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	//颜色设置
	protected void imagestayColor(int i) {
		// A bed matches either its suffixed label or the bare digit. For example, bedName "1"
		// shows imageView3 and stores that record's id in id1 for the dialog.
		if(("1号床位".equals(roomToBeans.get(i).bedName))||("1".equals(roomToBeans.get(i).bedName))){
			imageView3.setVisibility(View.VISIBLE);
			id1 = roomToBeans.get(i).id;
		}else if(("2号床位").equals(roomToBeans.get(i).bedName)||("2").equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			id2 = roomToBeans.get(i).id;
		}
	}
	/**
	 * Same bed matching as imagestayColor, but paints the icon red and sets judje1 or judje2 to 1
	 * so clicks are refused.
	 */
	protected void imgaeColors(int i) {
		if(("1号床位".equals(roomToBeans.get(i).bedName))||("1".equals(roomToBeans.get(i).bedName))){
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			
			judje1 = 1;
			
		}else if(("2号床位").equals(roomToBeans.get(i).bedName)||("2").equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			
			judje2 = 1;
			
		}
	}
	
	/**
	 * Rows come from the parallel lists, not from roomToBeans directly, so a row's position equals
	 * its occupant's index in each list.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHoler;
			// Inflates and caches the row's views only when no recycled row is offered; a recycled
			// row brings its holder back through the tag.
			if(convertView==null){
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				viewHoler = new ViewHoler();
				
				viewHoler.name = (TextView) convertView.findViewById(R.id.select_name);
				viewHoler.banji = (TextView) convertView.findViewById(R.id.select_banji);
				viewHoler.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				viewHoler.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				viewHoler.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				
				convertView.setTag(viewHoler);
				
			}else{
				viewHoler = (ViewHoler) convertView.getTag();
			}
			
			
			viewHoler.name.setText(names.get(position));
			viewHoler.banji.setText(banjis.get(position));
			viewHoler.aihao.setText(aihaos.get(position));
			// Shows bed and state joined by a hyphen, e.g. bed "2" gives "2-" followed by the
			// state text.
			viewHoler.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			
			
			// Loads the occupant's image URL into the row's image view.
			SetPicImage.setListZhiPicImage(iamges.get(position), viewHoler.election_image);
			
			return convertView;
			
		}
		
	}
	class ViewHoler{
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
		ImageView election_image;
	}

	@Override
	public void onClick(View v) {
		// A click on a taken bed toasts; a click on an open bed opens the dialog with that bed's
		// stored id.
		switch (v.getId()) {
		case R.id.imageView2://网上选房
			if(1==judje2){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id2);
			}
			
			break;
		case R.id.imageView3://网上选房
			Log.i("a", "judje:"+judje1);
			if(1==judje1){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id1);
			}
			break;
			
		}
	}

}
