/*
 * Shows one six-bed room, loaded by the roomId passed in the launching Intent, and lets the
 * student ask to move into one of its beds. initData sends a GET request and Gson parses the reply
 * into a list of SelectRoomTuBean. Each record is routed by its bedName to one of six bed images.
 * Records whose state matches the compared string fill the parallel lists shown by MyAdapter and
 * store a bed id; every other record marks its bed as taken. Tapping a bed image goes through
 * onClick to the confirmation Dialog and then to submitMethod, and a success reply (errorCode 1)
 * calls initData again to reload the room.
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

public class HotleChangeSixBedActivity extends Activity implements OnClickListener{
	private LinearLayout title_back;
	private TextView title_text;
	private RequestQueue queue;
	private Context context;
	private TextView select_address;
	private MyListView elsetion_list;
	/**
	 * The six bed images in bed order 1 to 6 are imageView3, imageView2, imageView01, imageView02,
	 * imageView03 and imageView04; imagestayColor, imgaeColors and onClick all use this same
	 * pairing.
	 */
	private ImageView imageView2,imageView3,
	imageView01,imageView02,imageView03,imageView04;
	/**
	 * Holds the last parsed response; imagestayColor and imgaeColors read it by index, so it must
	 * be set before either of them runs.
	 */
	private List<SelectRoomTuBean> roomToBeans;
	/**
	 * These parallel lists are appended in the same order for each record that passes the state
	 * check, so index i in each list refers to the same bed; MyAdapter reads them by position.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	/**
	 * Each bed id is set only when a record for that bed passes the state check in onSucceed, and
	 * stays null otherwise; onClick passes it to Dialog, which passes it on to the submit URL.
	 */
	private String bed1Id,bed2Id,bed3Id,bed4Id,bed5Id,bed6Id;
	private String userId;
	private AlertDialog confirmDialog;
	/**
	 * imgaeColors sets these flags to 1, and while a flag is 1 onClick shows a toast instead of
	 * the dialog; nothing in this class sets them back to 0.
	 */
	private int bed1Taken =0,
				bed2Taken=0,
				bed3Taken=0,
				bed4Taken=0,
				bed5Taken=0,
				bed6Taken=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_six_activity);
		context = this;
		// A single queue per activity, so onDestroy can cancel every pending request for this
		// screen.
		queue = NoHttp.newRequestQueue();
		// initView must run first, because initTitle, initData and initListener all use the views
		// it finds.
		initView();
		initTitle();
		initData();
		initListener();
	}
	@Override
	protected void onDestroy() {
		// Drops pending requests and then stops the queue before the activity is torn down, so no
		// callback runs against its views afterwards.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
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
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		select_address = (TextView) findViewById(R.id.select_address);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
		imageView03 = (ImageView) findViewById(R.id.ImageView03);
		imageView04 = (ImageView) findViewById(R.id.ImageView04);
	}
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
		imageView03.setOnClickListener(this);
		imageView04.setOnClickListener(this);
	}
	/**
	 * Asks the user to confirm the change to bedId, showing the stored student and class names.
	 * The dialog is kept in confirmDialog so the button listeners can dismiss it. A second call replaces
	 * the reference, so the buttons always close the most recent dialog.
	 */
	protected void Dialog(final String bedId) {
		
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
		TextView select_dia_3 = (TextView) view.findViewById(R.id.select_dia_3);
		Button cancelButton = (Button) view.findViewById(R.id.alert_negative);
		Button confirmButton = (Button) view.findViewById(R.id.alert_position);
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		select_dia_3.setText("确认无误后即可点击确认调换");
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				submitMethod(bedId);
				confirmDialog.dismiss();
			}
		});
		// The listeners read confirmDialog only when a button is clicked, and by then it has been
		// assigned here.
		confirmDialog = builder.create();
		confirmDialog.show();
		
	}
	
	protected void submitMethod(String bedId) {
		Log.i("a", "id12:"+bedId);
	    // Parameters are appended without encoding, and string concatenation turns a null userId
	    // or bedId into the text "null".
	    String roomUrl = Urls.IS_CHANGE_CENG_SUBMIT_HOTLE+"?studentId="+userId+"&bedId="+bedId;
	    Log.i("roomUrl","roomUrl:"+roomUrl);
		Request<String> roomRequest = NoHttp.createStringRequest(roomUrl, RequestMethod.GET);
		// The what value 1 keeps submit replies apart from the room load, which uses 0; neither
		// callback reads what.
		queue.add(1, roomRequest, new  OnResponseListener<String>() {
		/*调换宿舍的提交*/
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response","response:"+response.get());
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(response.get());
					// getInt and getString throw JSONException if either key is absent, which
					// lands in the catch block and shows no toast.
					int errorCode = jsobj.getInt("errorCode");
					String message = jsobj.getString("errorMessage");
					Log.i("errorCode","errorCode:"+errorCode);
					Log.i("message","message:"+message);
					// On errorCode 1 the room is reloaded so the bed images reflect the change;
					// any other code only shows the server's message.
					if(1 == errorCode){
						ToastUtils.toast(context, message);
						initData();
					}else {
						ToastUtils.toast(context, message);
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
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
	private void initData() {
		Intent intent = getIntent();
		// The address line joins louName, cengName and fangName with hyphens; for example A, 3 and
		// 301 display as A-3-301.
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		select_address.setText(louName+"-"+cengName+"-"+fangName);
		// userId is read only here, so submitMethod relies on initData having run at least once.
		userId = SpUtils.getSp(context, "USERID");
		String url = Urls.IS_CHANGE_CENG_STUENT_HOTLE+"?roomId="+id;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new  OnResponseListener<String>() {
		/*调换宿舍的六人间*/
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {					
				Gson gson = new Gson();
				// The body must be a JSON array; a null body gives a null roomToBeans, and the
				// check below then leaves the lists empty.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>(){}.getType());
				// The lists are cleared so that a reload after a successful submit does not append
				// duplicates.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();
				if(roomToBeans!=null){
					for (int i = 0; i < roomToBeans.size(); i++) {
						// Records whose state equals this string fill the list and store a bed id;
						// every other state goes to imgaeColors and marks its bed taken.
						if("已入住".equals(roomToBeans.get(i).state)){
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
						}else {
							imgaeColors(i);
						}
					}
				}
				// A new adapter is built on each response, so the list is rebuilt from the
				// refreshed data.
				MyAdapter myadapter = new MyAdapter(names);
				elsetion_list.setAdapter(myadapter);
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
	 * Shows the image for the record's bed and keeps its id for the click handler; a bedName
	 * outside the six compared strings matches no branch and is ignored. For example, a record
	 * with bedName "2号床位" makes imageView2 visible and stores its id in bed2Id.
	 */
	protected void imagestayColor(int i) {
		if("1号床位".equals(roomToBeans.get(i).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			bed1Id=roomToBeans.get(i).id;
		}else if("2号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			bed2Id = roomToBeans.get(i).id;
		}else if("3号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			bed3Id = roomToBeans.get(i).id;
		}else if("4号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			bed4Id = roomToBeans.get(i).id;
		}else if("5号床位".equals(roomToBeans.get(i).bedName)){
			imageView03.setVisibility(View.VISIBLE);
			bed5Id = roomToBeans.get(i).id;
		}else if("6号床位".equals(roomToBeans.get(i).bedName)){
			imageView04.setVisibility(View.VISIBLE);
			bed6Id = roomToBeans.get(i).id;
		}
	}
	
	/**
	 * Shows the bed image with the red background and sets that bed's taken flag, so onClick then
	 * refuses it; the image mapping is the same as in imagestayColor.
	 */
	protected void imgaeColors(int i) {
		if("1号床位".equals(roomToBeans.get(i).bedName)){
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			bed1Taken=1;
		}else if("2号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			bed2Taken=1;
		}else if("3号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			bed3Taken=1;
		}else if("4号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			bed4Taken=1;
		}else if("5号床位".equals(roomToBeans.get(i).bedName)){
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			bed5Taken=1;
		}else if("6号床位".equals(roomToBeans.get(i).bedName)){
			imageView04.setVisibility(View.VISIBLE);
			imageView04.setBackgroundResource(R.drawable.addres_red);
			bed6Taken=1;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each case checks its bed's taken flag first, and only an untaken bed opens the
		// confirmation with that bed's stored id.
		switch (v.getId()) {
			case R.id.imageView2:
				if(1==bed2Taken){
				ToastUtils.toast(context, "该床位现在已有人选");}
				else {
					Dialog(bed2Id);
				}
				break;
			case R.id.imageView3:
				Log.i("a", "judje:"+bed1Taken);
				if(1==bed1Taken){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else {
					Dialog(bed1Id);
				}
				break;
			case R.id.ImageView01:
				if(1==bed3Taken){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else {
					Dialog(bed3Id);
				}
				break;
			case R.id.ImageView02:
				if(1==bed4Taken){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else {
					Dialog(bed4Id);
				}
					
				break;
			case R.id.ImageView03:
				if(1==bed5Taken){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else {
					Dialog(bed5Id);
				}
				break;
			case R.id.ImageView04:
				if(1==bed6Taken){
					ToastUtils.toast(context, "该床位现在已有人选");
					
				}else {
					Dialog(bed6Id);
				}
				break;
			
			default:
				break;
		}
		
	}	
	/**
	 * Caches a row's four TextViews in the recycled view's tag, so getView avoids repeating
	 * findViewById.
	 */
	class ViewHoler{
		TextView name,banji,aihao,select_bed_number;
	}
	
	/**
	 * Receives names as its data, so the row count follows names while getView reads the other
	 * lists at the same position.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List data) {
			super(data);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHoler = null;
			// Inflates a row and builds a holder only when no recycled row is given; otherwise it
			// reuses the holder stored in the tag.
			if(convertView==null){
				convertView  = View.inflate(context,R.layout.select_room_tu_list, null);
				viewHoler = new ViewHoler();
				viewHoler.name = (TextView) convertView.findViewById(R.id.select_name);
				viewHoler.banji = (TextView) convertView.findViewById(R.id.select_banji);
				viewHoler.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				viewHoler.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				convertView.setTag(viewHoler);
			}else {
				viewHoler = (ViewHoler) convertView.getTag();
			}
			
			viewHoler.name.setText(names.get(position));
			viewHoler.banji.setText(banjis.get(position));
			viewHoler.aihao.setText(aihaos.get(position));
			// The row text joins the bed name and the state with a hyphen.
			viewHoler.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			return convertView;
		}


		
	}

}
