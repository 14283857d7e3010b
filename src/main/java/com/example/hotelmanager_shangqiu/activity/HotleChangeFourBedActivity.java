/*
 * Shows one four-bed dormitory room and lets the stored student request a move into one of its
 * beds. onCreate binds the views, then initData reads the room from the launching Intent and
 * fetches its beds over NoHttp. For each bed, initData either stores the bed's id through
 * imagestayColor or marks the bed taken through imgaeColors, and fills the parallel lists that
 * MyAdapter shows. Tapping one of the four bed images checks that bed's taken flag, then either
 * shows a toast or opens Dialog, whose confirm button calls submitMethod with the bed's id. Both
 * requests go through the queue created in onCreate and stopped in onDestroy.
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

public class HotleChangeFourBedActivity extends Activity implements OnClickListener{
	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private TextView select_address;
	private RequestQueue queue;
	private MyListView elsetion_list;
	private AlertDialog confirmDialog;
	private ImageView imageView2,imageView3,imageView01,imageView02;
	/**
	 * Parallel lists with one entry per bean whose state is "已入住". They are appended together in
	 * initData, so index i in each list describes the same bed, and MyAdapter reads them by
	 * position.
	 */
	private List<String> names=new ArrayList<>();
	private List<String> banjis=new ArrayList<>();
	private List<String> aihaos=new ArrayList<>();
	private List<String> bedNumbers=new ArrayList<>();
	private List<String> stats=new ArrayList<>();
	
	private List<SelectRoomTuBean> roomToBeans;
	private String userId;
	private List<String> selectBedNumbers=new ArrayList<>();
	
	private List<String> ids=new ArrayList<>();
	/**
	 * Server ids of beds 1 to 4, set only by imagestayColor. Each stays null until the bed-list
	 * response names that bed with the matching state.
	 */
	private String bed1Id;
	private String bed2Id;
	private String bed3Id;
	private String bed4Id;
	/**
	 * Set to 1 by imgaeColors, and onClick refuses a bed whose flag is 1. No code here sets a flag
	 * back to 0.
	 */
	private int bed1Taken=0;
	private int bed2Taken=0;
	private int bed3Taken=0;
	private int bed4Taken=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_four_activity);
		context=this;
		// The queue must exist before initData enqueues the bed request. initView runs first
		// because initTitle and initData use the view fields it fills.
		queue=NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate so requests still pending are not carried on for
		// this activity.
		if(queue!=null){
			queue.stop();
		}
	}
    private void initTitle() {
    	title_text.setText("调换宿舍");
    	title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
    	title_back=(LinearLayout)findViewById(R.id.title_back);
    	title_text=(TextView)findViewById(R.id.title_text);
    	select_address=(TextView)findViewById(R.id.select_address);
    	elsetion_list=(MyListView)findViewById(R.id.elsetion_list);
    	imageView2=(ImageView)findViewById(R.id.imageView2);
    	imageView3=(ImageView)findViewById(R.id.imageView3);
    	imageView01=(ImageView)findViewById(R.id.ImageView01);
    	imageView02=(ImageView)findViewById(R.id.ImageView02);
	}
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}
	/**
	 * Asks the user to confirm the move to the bed bedId. The dialog shows the stored student and class
	 * names.
	 */
	protected void Dialog(final String bedId) {
		// Both values are read from SpUtils storage and shown in the dialog unchanged.
		String sName=SpUtils.getSp(context, "studentName");
		String bName=SpUtils.getSp(context, "bName");
		Log.i("a","sName:"+sName);
		Log.i("a","bName:"+bName);
    	AlertDialog.Builder builder=new AlertDialog.Builder(context);
    	View inflate=View.inflate(context, R.layout.select_room_dialog, null);
    	builder.setView(inflate);
    	TextView sushe=(TextView)inflate.findViewById(R.id.select_sushe);
    	TextView nameText=(TextView)inflate.findViewById(R.id.select_dia_1);
    	TextView classText=(TextView)inflate.findViewById(R.id.select_dia_2);
    	TextView hintText=(TextView)inflate.findViewById(R.id.select_dia_3);
    	Button alert_negative=(Button)inflate.findViewById(R.id.alert_negative);
    	Button alert_position=(Button)inflate.findViewById(R.id.alert_position);
    	
    	nameText.setText(sName);
    	classText.setText("班级："+bName);
    	hintText.setText("确认无误后即可点击确认调换");
    	alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// confirmDialog always holds the most recently created dialog, which both buttons close.
				confirmDialog.dismiss();
			}
		});
    	//确认调换按钮；
    	alert_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("a","id12:"+bedId);
				// The request is queued before the dialog closes, and closing it does not cancel
				// the request.
				submitMethod(bedId);
				confirmDialog.dismiss();
			}
		});
   	 confirmDialog = builder.create();
   	 confirmDialog.show();
	}
	protected void submitMethod(String bedId) {
		Log.i("a","id12:"+bedId);
		// For example, userId "12" and bedId "34" give the base URL followed by
		// "?studentId=12&bedId=34". userId comes from initData, so submitting depends on initData
		// having run.
		String url=Urls.IS_CHANGE_CENG_SUBMIT_HOTLE+"?studentId="+userId+"&bedId="+bedId;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The what value 1 separates this request from the bed-list load, which uses 0, although
		// neither callback reads it.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response","response:"+response.get());
				try{
					JSONObject jsnObj= new JSONObject(response.get());
					// getInt and getString throw JSONException when a key is missing. The catch
					// below only prints it, so no toast appears in that case.
					int errorCode = jsnObj.getInt("errorCode");
					String message = jsnObj.getString("errorMessage");
					Log.i("errorCode","errorCode:"+ errorCode);
					Log.i("message","message:"+ message);
					// Both branches toast the server's errorMessage, so errorCode only reaches the
					// log.
					if(1==errorCode){
						ToastUtils.toast(context, message);
					}else{
						ToastUtils.toast(context, message);
					}
				}catch(JSONException e){
					e.printStackTrace();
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

	private void initData() {
		Intent intent = getIntent();
		// A missing extra is null, and string concatenation then shows "null" in that part of the
		// address.
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		select_address.setText(louName+"-"+cengName+"-"+fangName);
		// Stored in a field because submitMethod sends it later as studentId.
		userId=SpUtils.getSp(context, "USERID");
		String URL = Urls.IS_CHANGE_CENG_STUENT_HOTLE+"?roomId="+id;
		Log.i("aa", "select_like_URL:"+URL);
		Request<String> request = NoHttp.createStringRequest(URL, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// The TypeToken keeps the List element type that Java erasure would otherwise
				// drop. Gson returns null for an empty body, which the check below handles.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {}.getType());
				// The lists are cleared before refilling so that a repeated response does not
				// duplicate rows.
				names.clear();
				banjis.clear();
				aihaos.clear(); 
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();
				if(roomToBeans!=null){
					for (int i = 0; i < roomToBeans.size(); i++) {
						// For example, a bean with "2号床位" and state "已入住" makes imageView2
						// visible, stores bed2Id and adds a row. A bean with "3号床位" and any other
						// state turns imageView01 red and sets bed3Taken to 1, and it gets no row.
						if("已入住".equals(roomToBeans.get(i).state)){
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
						}else{
							imgaeColors(i);
						}
						
					}
				}
				// A new adapter is built on each response, and it shows an empty list when
				// roomToBeans is null.
				MyAdapter adapter=new MyAdapter(names);
				elsetion_list.setAdapter(adapter);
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
	/**
	 * Bed labels map to images as follows: bed 1 to imageView3, bed 2 to imageView2, bed 3 to
	 * ImageView01 and bed 4 to ImageView02. A label outside these four changes no image or id, but
	 * initData still lists it.
	 */
	protected void imagestayColor(int i) {
		if("1号床位".equals(roomToBeans.get(i).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			bed1Id=roomToBeans.get(i).id;
		}else if ("2号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			bed2Id=roomToBeans.get(i).id;
		}else if ("3号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			bed3Id=roomToBeans.get(i).id;
		}else if ("4号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			bed4Id=roomToBeans.get(i).id;
		}
	}
	/**
	 * Uses the same label-to-image mapping as imagestayColor, adds the addres_red background and
	 * sets the bed's taken flag instead of its id.
	 */
	protected void imgaeColors(int k) {
		if("1号床位".equals(roomToBeans.get(k).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			bed1Taken=1;
		}else if ("2号床位".equals(roomToBeans.get(k).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			bed2Taken=1;
		}else if ("3号床位".equals(roomToBeans.get(k).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			bed3Taken=1;
		}else if ("4号床位".equals(roomToBeans.get(k).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			bed4Taken=1;
		}
	}	

	/**
	 * Hands names to the superclass, while getView reads all of the parallel lists at the same
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter{
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			ViewHoler holer;
			// A recycled row keeps its looked-up TextViews in the tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView==null){
				convertView=View.inflate(context,R.layout.select_room_tu_list,null);
				holer=new ViewHoler();
				holer.name=(TextView)convertView.findViewById(R.id.select_name);
				holer.banji=(TextView)convertView.findViewById(R.id.select_banji);
				holer.aihao=(TextView)convertView.findViewById(R.id.select_aihao);
				holer.select_bed_number=(TextView)convertView.findViewById(R.id.select_bed_number);
				convertView.setTag(holer);
			}else{
				holer=(ViewHoler)convertView.getTag();
			}
			holer.name.setText(names.get(i));
			holer.banji.setText(banjis.get(i));
			holer.aihao.setText(aihaos.get(i));
			// Shows the bed label and its state joined by "-".
			holer.select_bed_number.setText(bedNumbers.get(i)+"-"+stats.get(i));
			return convertView;
		}
	}
	class ViewHoler{
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
	}

	@Override
	public void onClick(View v) {
		// Each image checks the flag and id of its own bed, using the same mapping as
		// imagestayColor. For example, imageView3 uses bed1Taken and bed1Id. Before the bed-list
		// response arrives, every flag is 0 and every id is null.
		switch(v.getId()){
		case R.id.imageView2:
			if(1==bed2Taken){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(bed2Id);
			}
			break;
		case R.id.imageView3:
			Log.i("a","judje:"+bed1Taken);
			if(1==bed1Taken){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(bed1Id);
			}
			break;
		case R.id.ImageView01:
			if(1==bed3Taken){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(bed3Id);
			}
			break;
		case R.id.ImageView02:
			if(1==bed4Taken){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(bed4Id);
			}
			break;
		}
	}
}
