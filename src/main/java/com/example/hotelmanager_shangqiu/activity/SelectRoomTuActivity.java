/*
 * Shows the eight beds of one dorm room and lets the logged-in student claim an open bed. initData
 * fetches the room's bed list from the server and sorts each bed by its state. Open beds get their
 * server id stored in id1–id8. Occupied beds get a red background, a judje flag and a row in the
 * occupant list below the bed images. Tapping a bed image goes through onClick, which opens the
 * confirm Dialog only for beds not flagged as occupied; confirming calls submitMethod, and a
 * server reply with errorCode 1 runs initData again so the screen reflects the new booking.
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
import android.view.View.OnClickListener;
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

public class SelectRoomTuActivity extends Activity implements OnClickListener {

	private LinearLayout title_back;
	private TextView title_text,select_address;
	private Context context;
	/**
	 * Each image view stands for one bed slot: bed 1 is imageView4, 2 is imageView01, 3 is
	 * imageView5, 4 is imageView6, 5 is imageView03, 6 is imageView2, 7 is imageView3 and 8 is
	 * imageView02.
	 */
	private ImageView imageView2,imageView01,imageView4,imageView5,imageView3,imageView03,imageView02,imageView6;
	/**
	 * These six lists run in parallel: the occupied-bed branch of initData appends to all of them
	 * together, so index i in each describes the same occupant row of the adapter.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> iamges = new ArrayList<String>();
	private MyListView elsetion_list;
	/**
	 * Filled, together with ids, for each bed whose state is 网上选房 (open for online selection).
	 */
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	/**
	 * judjeN is set to 1 by imgaeColors when bed N is occupied; onClick then shows a toast instead
	 * of the confirm dialog.
	 */
	private int judje1=0,judje2=0,judje3=0,judje4=0,judje5=0,judje6=0,judje7=0,judje8=0;
	private List<SelectRoomTuBean> roomToBeans;
	/**
	 * idN is the server id of open bed N, stored by imagestayColor and passed to Dialog when that
	 * bed's image is tapped.
	 */
	private String id1,id2,id3,id4,id5,id6,id7,id8;
	private String userId,idd;
	private AlertDialog confirmDialog;
	/**
	 * Created in onCreate and stopped in onDestroy; both the load request and the submit request
	 * go through it.
	 */
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题栏
		// The queue must exist before initData runs, because initData adds its request to it
		// immediately.
		queue = NoHttp.newRequestQueue();
		setContentView(R.layout.select_room_tu_activity);
		context=this;
		// initView has to run first, since initTitle, initData and initListener all use the view
		// fields it assigns.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling pending requests keeps their callbacks from updating views and showing toasts
		// after the activity is gone.
		queue.cancelAll();
		queue.stop();
	}

	private void initTitle() {
		title_text.setText("网上选房");

		title_back.setOnClickListener(new OnClickListener() {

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
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView03 = (ImageView) findViewById(R.id.ImageView03);
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
	}

	private void initListener() {
		imageView4.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		imageView6.setOnClickListener(this);
		imageView03.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}
	
	/**
	 * Shows the student's name and class from shared preferences and asks the student to confirm
	 * the bed. bedId is captured for the confirm button.
	 */
	protected void Dialog(final String bedId) {
		// Both values come from shared preferences written elsewhere in the app; they are only
		// displayed in the dialog.
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		AlertDialog.Builder builder =new AlertDialog.Builder(context);		
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);
		TextView title=(TextView) view.findViewById(R.id.select_sushe);
		TextView name=(TextView) view.findViewById(R.id.select_dia_1);
		TextView banji=(TextView) view.findViewById(R.id.select_dia_2);
		Button alertNegative=(Button) view.findViewById(R.id.alert_negative);
		Button alertPosition=(Button) view.findViewById(R.id.alert_position);
		name.setText(sName);
		banji.setText("班级："+bName);
		alertNegative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		alertPosition.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				// The submit request is asynchronous, so the dialog closes right away and the
				// outcome arrives later as a toast.
				submitMethod(bedId);
				confirmDialog.dismiss();
			}
		});
		// confirmDialog always holds the dialog created most recently. Both buttons dismiss it after
		// they act.
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	protected void submitMethod(String bedId) {
		Log.i("a", "id12:"+bedId);
		// userId is set by initData, so it must have run first. Example: userId "42" and bedId "7"
		// give REQUEST_SUBMIT_LIKE + "?loginid=42&bedid=7".
		String url=Urls.REQUEST_SUBMIT_LIKE+"?loginid="+userId+"&bedid="+bedId;
		
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// what = 1 marks this as the submit request; the load request in initData uses 0.
		queue.add(1, request, new OnResponseListener<String>() {
		
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:"+response.get());
				try {
					JSONObject jsonObject=new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// errorCode 1 counts as a successful booking. Reloading through initData
					// fetches the bed list again, so the chosen bed can come back as occupied; any
					// other code only shows the server's message.
					if(1==errorCode){
						ToastUtils.toast(context, message);
						initData();
					}else{
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// Shown on any network or HTTP failure; the bed stays as it was on screen.
				ToastUtils.toast(context, "联网失败");

			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		String roomInfo = intent.getStringExtra("roomInfo");
		Log.i("aa", "roomInfo:"+roomInfo);
		Log.i("aa", "louName:"+louName);
		// When the caller passed no building name, the prebuilt roomInfo text is shown instead.
		// Otherwise the parts are joined with dashes, e.g. "A", "3", "301" become "A-3-301".
		if(louName==null){
			select_address.setText(roomInfo);
		}else{
			select_address.setText(louName+"-"+cengName+"-"+fangName);
		}
		
		// Stored in a field because submitMethod builds its URL from the same login id.
		userId = SpUtils.getSp(context, "USERID");

		String select_like_URL=Urls.REQUEST_SELECT_LIKE+"?id="+id+"&loginid="+userId;
		Log.i("aa", "select_like_URL:"+select_like_URL);
		
		
		Request<String> request = NoHttp.createStringRequest(select_like_URL, RequestMethod.GET);
		// 把请求添加进请求队列,方便管理
		// what 一个标记 将来这个what对应的请求请求完成了会返回
		queue.add(0, request, new OnResponseListener<String>() {
			
			private ProgressDialog dialog;

			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson=new Gson();
				// The body is expected to be a JSON array; Gson maps each element to a
				// SelectRoomTuBean.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {
				}.getType());
				// All lists are cleared first, so a reload after a successful submit replaces the
				// occupant rows instead of appending duplicates.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				stats.clear();
				selectBedNumbers.clear();
				ids.clear();
				iamges.clear();
				
				if(!roomToBeans.isEmpty()){
					for (int i = 0; i < roomToBeans.size(); i++) {
						// Beds in the 网上选房 state are open; only their ids are recorded, through
						// imagestayColor.
						if("网上选房".equals(roomToBeans.get(i).state)){
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
						}else if("审核中".equals(roomToBeans.get(i).state)
								||"已入住".equals(roomToBeans.get(i).state)
								||"待入住".equals(roomToBeans.get(i).state)){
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
				// A new adapter is built on each load. Its count comes from names, and getView
				// reads the other parallel lists at the same position.
				MyAdapter adapter = new MyAdapter(names);
				elsetion_list.setAdapter(adapter);
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				
			}
		});
		
		
		
	}

	/**
	 * Matches the bean's bed name in either form, "N" or "N号床位", and shows the matching slot
	 * image. Example: bedName "3号床位" makes imageView5 visible and stores that bean's id in id3 for
	 * onClick.
	 */
	protected void imagestayColor(int i) {
		if("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)){
			imageView4.setVisibility(View.VISIBLE);
			id1=roomToBeans.get(i).id;
		}else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			id2=roomToBeans.get(i).id;
		}else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)){
			imageView5.setVisibility(View.VISIBLE);
			id3=roomToBeans.get(i).id;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)){
			imageView6.setVisibility(View.VISIBLE);
			id4=roomToBeans.get(i).id;
		}else if("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)){
			imageView03.setVisibility(View.VISIBLE);
			id5=roomToBeans.get(i).id;
		}else if("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			id6=roomToBeans.get(i).id;
		}else if("7".equals(roomToBeans.get(i).bedName)||"7号床位".equals(roomToBeans.get(i).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			id7=roomToBeans.get(i).id;
		}else if("8".equals(roomToBeans.get(i).bedName)||"8号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			id8=roomToBeans.get(i).id;
		}else{
			imageView4.setBackgroundResource(R.drawable.addres_red);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			imageView02.setBackgroundResource(R.drawable.addres_red);
		}

	}

	/**
	 * Same name matching as imagestayColor, but for an occupied bed. It shows the slot, paints it
	 * red and sets its judje flag, so a later tap only shows a toast.
	 */
	protected void imgaeColors(int i) {
		if("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)){
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setBackgroundResource(R.drawable.addres_red);
			judje1=1;
		}else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			judje2=1;
		}else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)){
			imageView5.setVisibility(View.VISIBLE);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			judje3=1;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)){
			imageView6.setVisibility(View.VISIBLE);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			judje4=1;
		}else if("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)){
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			judje5=1;
		}else if("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje6=1;
		}else if("7".equals(roomToBeans.get(i).bedName)||"7号床位".equals(roomToBeans.get(i).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje7=1;
		}else if("8".equals(roomToBeans.get(i).bedName)||"8号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje8=1;
		}else{
			imageView4.setBackgroundResource(R.drawable.addres_red);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			imageView02.setBackgroundResource(R.drawable.addres_red);
		}

	}

	/**
	 * Lists the occupants of the room, one row per occupied bed, with name, class, hobby, bed and
	 * state, and a photo.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHoler = null;
			// Rows are recycled: a new row is inflated only when there is no convertView, and its
			// looked-up views are kept in a ViewHoler stored as the view's tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				viewHoler = new ViewHoler();
				viewHoler.name = (TextView) convertView.findViewById(R.id.select_name);
				viewHoler.banji = (TextView) convertView.findViewById(R.id.select_banji);
				viewHoler.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				viewHoler.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				viewHoler.election_image=(ImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(viewHoler);
			} else {
				viewHoler = (ViewHoler) convertView.getTag();
			}
			
			viewHoler.name.setText(names.get(position));
			viewHoler.banji.setText(banjis.get(position));
			viewHoler.aihao.setText(aihaos.get(position));
			// Shows the bed name and its state joined by a dash, e.g. "2号床位-已入住".
			viewHoler.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			// Loads the occupant's picture from the URL in the bean's img_url into the row's image
			// view.
			SetPicImage.setListZhiPicImage(iamges.get(position), viewHoler.election_image);
			return convertView;
		}

	}

	/**
	 * Caches the row's child views so getView does not call findViewById again for recycled rows.
	 */
	class ViewHoler {
		TextView name, banji, aihao, select_bed_number;
		ImageView election_image;
	}

	@Override
	public void onClick(View v) {
		// Every bed image routes here. An occupied bed (judje flag 1) gets the toast "this bed is
		// already chosen"; any other bed opens the confirm dialog with the id that imagestayColor
		// stored for that slot.
		switch (v.getId()) {
		case R.id.imageView4:
			Log.i("a", "judje:"+judje1);
			if(1==judje1){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id1);
			}
			break;
		case R.id.ImageView01:
			if(1==judje2){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id2);
			}
			break;
		case R.id.imageView5:
			if(1==judje3){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id3);
			}
			break;
		case R.id.imageView6:
			if(1==judje4){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id4);
			}
			break;
		case R.id.ImageView03:
			if(1==judje5){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id5);
			}
			break;
		case R.id.imageView2:
			if(1==judje6){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id6);
			}
			break;
		case R.id.imageView3:
			if(1==judje7){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id7);
			}
			break;
		case R.id.ImageView02:
			if(1==judje8){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
			Dialog(id8);
			}
			break;
		}
		
	}
}
