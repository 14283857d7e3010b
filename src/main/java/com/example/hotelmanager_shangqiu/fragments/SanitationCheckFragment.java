/*
 * Records a room sanitation check. The user picks an area, a building, a floor, a room and a batch
 * through chained list dialogs, each filled by a NoHttp request. The user can also tap label
 * chips, choose a bed and attach up to nine photos before submitting. The picked ids are kept in
 * fields, and each picker clears the fields below it. Photos live in the static
 * Bimp.tempSelectBitmap list, which the album and gallery screens also use. The rows only respond
 * in this order: area, then building, then floor, then room. After each successful submit,
 * tijiaoHou moves to the next room in roomNumberBean and resets the form, while TimeThread and
 * mHandler refresh the clock text every second.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BedInfoBean;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.HygienicLabel;
import com.example.hotelmanager_shangqiu.info.HygienicLabel.Label;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;
import com.example.hotelmanager_shangqiu.phone.Bimp;
import com.example.hotelmanager_shangqiu.phone.FileUtils;
import com.example.hotelmanager_shangqiu.phone.GalleryActivity;
import com.example.hotelmanager_shangqiu.phone.ImageItem;
import com.example.hotelmanager_shangqiu.phone.PublicWay;
import com.example.hotelmanager_shangqiu.phone.Res;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明： 卫生检查
 */
public class SanitationCheckFragment extends Fragment {
	private View parentView;
	private TextView sanitation_quyu_tv,sanitation_louyu_tv,sanitation_louceng_tv,sanitation_check_tv;
	private TextView check_time_tv,check_batch_tv;
	private	LinearLayout sanitation_quyu_ll,sanitation_louyu_ll,sanitation_louceng_ll,sanitation_check_ll;
	private	RelativeLayout check_batch_ll;
	private Context  context;
	/**
	 * Ids of the current cascade choice. Each picker nulls the ids below it, so a stale lower id
	 * cannot survive a parent change. loucengId holds the floor name, not an id, because popLC
	 * stores the name. bed_id is set by a bed grid tap and is sent only by the no-photo submit.
	 */
	private String quyuId,louyuId,loucengId,roomNumberId,bed_id;
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	/**
	 * Set on the first area tap. select1 wires the building row only when this is true, so the
	 * building row stays inert until the area picker has been opened once.
	 */
	private	boolean quyuPickerOpened =false;
	/**
	 * Display names kept parallel to the matching bean list. A picker position indexes both lists,
	 * so they must be filled in the same order.
	 */
	private List<String> quyuList = new ArrayList<String>();// 区域数据源
	private List<String> louyuList = new ArrayList<String>();//楼宇数据源
	private List<String> louCengList = new ArrayList<String>();//楼层
	private List<String> checkBeachList = new ArrayList<String>();//批次
	private List<String> roomList = new ArrayList<String>();//房间
	/**
	 * Label groups from the latest label request. Their socorelabel entries are flattened into
	 * arrayListLable for the chip grid.
	 */
	private List<HygienicLabel> lablelist;

	private List<CheckBeackBean>  beackBean;
	private List<BedInfoBean> bedinfolist;
	/**
	 * Created in onCreateView and stopped in onDestroyView, so every request callback here runs
	 * while the view exists.
	 */
	private RequestQueue queue;
	private TimeThread timeThread;
	private AlertDialog   pickerDialog;
	/**
	 * Index in roomNumberBean of the current room. The room picker sets it, tijiaoHou advances it
	 * and selectBed reads the room id back from it.
	 */
	private int posit;//位置
	/**
	 * One request code shared by the camera and album launches, so onActivityResult cannot tell
	 * them apart.
	 */
	private static final int TAKE_PICTURE = 0x000001;//照相
	private MyGridView noScrollgridview;
	private GridAdapter adapter;
	private PopupWindow pop;
	private Button delay_method;//提交
	private MyGridView elsetion_list;
	private MyGridView gview;
	private AlertDialog dlg;
	private RelativeLayout  check_bed_dafen;//选择床位打分、
	private LinearLayout ll_popup;
	public static Bitmap  bimap ;
	private String checkBeachId;//批次id
	private EditText delay_reason;
	private String time,reason;
	private lableAdapter lableAdapter;
	private HygienicLabel hygienicLabel;

	private static final int msgKey1 =1;
	/**
	 * Created on the main thread as a field initializer, so handleMessage runs there and may touch
	 * check_time_tv. The format here includes seconds, so it overwrites the minute-only text that
	 * tijiaoHou writes on the next tick.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == msgKey1){
				SimpleDateFormat sdf   =  new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
				String date = sdf.format(new Date(System.currentTimeMillis()));
				check_time_tv.setText(date);
			}
		}
	};




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the later callbacks and adapters, which all use this activity context instead
		// of calling getActivity again.
		context = getActivity();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Res.init runs before any photo helper is used, and the activity is registered in
		// PublicWay.activityList.
		Res.init(context);
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		PublicWay.activityList.add((Activity) context);
		parentView=View.inflate(context, R.layout.sanitation_check_activity, null);
		// Resets the shared photo state, so photos picked on an earlier screen do not show in this
		// grid or get uploaded with this check.
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
		queue = NoHttp.newRequestQueue();
		// initView must run first because initListener and Init look up the views it stores.
		// initData and getBeachWorking start async loads of the area and batch names, so the
		// pickers stay empty until those responses arrive.
		initView();
		initData();
		getBeachWorking();
		initListener();
		Init();


		return parentView;	
	}



	@SuppressLint("SimpleDateFormat") 
	private void initView() {
		elsetion_list = (MyGridView) parentView.findViewById(R.id.elsetion_list);
		gview = (MyGridView) parentView.findViewById(R.id.gview);

		check_time_tv = (TextView) parentView.findViewById(R.id.check_time_tv);
		check_bed_dafen = (RelativeLayout) parentView.findViewById(R.id.check_bed_dafen);
		check_batch_ll = (RelativeLayout) parentView.findViewById(R.id.check_batch_ll);
		check_batch_tv = (TextView) parentView.findViewById(R.id.check_batch_tv);


		sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv =(TextView) parentView.findViewById(R.id.sanitation_quyu_tv);

		sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv =(TextView) parentView.findViewById(R.id.sanitation_louyu_tv);


		sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv =(TextView) parentView.findViewById(R.id.sanitation_louceng_tv);



		sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv =(TextView) parentView.findViewById(R.id.sanitation_check_tv);
		delay_method = (Button) parentView.findViewById(R.id.common_btn);
		delay_reason = (EditText) parentView.findViewById(R.id.delay_reason);
		// Started once per view. onDestroyView interrupts it, which makes run leave its loop.
		timeThread=  new SanitationCheckFragment.TimeThread();
		timeThread.start();
	}



	private	void  initListener(){
		// A chip tap paints the chip blue, adds its littleId to listids if absent and rebuilds
		// buffer as a quoted, comma-separated list. For ids a and b, buffer becomes 'a','b'.
		// Tapping a chip again does not remove it.
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				buffer = new StringBuffer();
				TextView lable_bt = (TextView) view.findViewById(R.id.tv_txt);

				lable_bt.setTextColor(0xff32a4f6);
				String littleId = arrayListLable.get(position).littleId;
				if (!listids.contains(littleId)) {
					listids.add(littleId);

				}

				for (int i = 0; i < listids.size(); i++) {
					String labelId = listids.get(i);
					labelId = "'" + labelId + "'";
					// listids always holds at least the id just tapped, so buffer is never empty
					// when its last comma is deleted below.
					buffer.append(labelId + ",");// 得到标签ID
				}
				// 将buffer末尾的，号去掉
				buffer.deleteCharAt(buffer.length() - 1);
			}


		});

		check_bed_dafen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAgendaialog();

			}
		});

		// Picking a bed stores its id, then replaces the chip grid with the general label list
		// from GET_PERSON_LABLE. Label ids already in listids are kept.
		gview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				bed_id = bedinfolist.get(position).id;
				showBedLable();
			}
		});
		// Opens the area picker from quyuList. If initData has not answered yet, the list is
		// empty. select1 is then called on every tap and rewires the building row each time.
		sanitation_quyu_ll.setOnClickListener(new OnClickListener() {//区域
			@Override
			public void onClick(View v) {
				quyuPickerOpened =true;
				popQY();
				select1();	
			}


		});
		check_batch_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popCheck();//批次

			}
		});

		delay_method.setOnClickListener(new OnClickListener() {//提交方法

			@Override
			public void onClick(View v) {
				TiJiaomethod();

			}
		});

	}

	/**
	 * Empties arrayListLable before the request, so the current chip grid shows nothing until the
	 * new labels arrive. On success, it flattens every group's socorelabel into arrayListLable and
	 * sets a new MyTagAdapter. It shares request what 77 with showHygieniclabel.
	 */
	protected  void showBedLable() {
		arrayListLable.clear();
		final Request<String> request = NoHttp
				.createStringRequest(Urls.GET_PERSON_LABLE, RequestMethod.GET);
		queue.add(77, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				com.google.gson.Gson gson = new com.google.gson.Gson();

				lablelist = gson.fromJson(
						response.get(),
						new TypeToken<List<HygienicLabel>>() {
						}.getType());

				for (int i = 0; i < lablelist.size(); i++) {

					List<Label> socorelabel = lablelist.get(i).socorelabel;

					for (int j = 0; j < socorelabel.size(); j++) {

						Label label = socorelabel.get(j);

						arrayListLable.add(label);
					}
				}

				MyTagAdapter lableAdapter = new MyTagAdapter();
				elsetion_list.setAdapter(lableAdapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
								 Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});


	}
	/**
	 * Confirmation dialog for bed scoring. dlg is assigned before show, so both buttons can
	 * dismiss it. The confirm button calls selectBed first.
	 */
	protected	void showAgendaialog() {

		AlertDialog.Builder agendaialog = new AlertDialog.Builder(getActivity());
		View agenda = getLayoutInflater().inflate(R.layout.dialog_bed, null);
		agendaialog.setView(agenda);
		LinearLayout alert_negative = (LinearLayout) agenda.findViewById(R.id.alert_negative);
		LinearLayout alert_position = (LinearLayout) agenda.findViewById(R.id.alert_position);


		alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBed();
				dlg.dismiss();
			}
		});
		dlg = agendaialog.create();
		dlg.show();

	}
	private StringBuffer buffer = new StringBuffer();//标签
	private ArrayList<String> listids = new ArrayList<String>();
	/**
	 * userId comes from the "userid" preferences under key USERID and is null if it was never
	 * stored. time is whatever the clock text shows at the moment of the tap.
	 */
	protected	void TiJiaomethod() {

		SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		String userId = sp.getString("USERID", null);
		time = check_time_tv.getText().toString().trim();
		reason = delay_reason.getText().toString().trim();
		String quyu = sanitation_quyu_tv.getText().toString().trim();
		String louyu = sanitation_louyu_tv.getText().toString().trim();
		String louceng = sanitation_louceng_tv.getText().toString().trim();
		String room = sanitation_check_tv.getText().toString().trim();
		String url="";




		// Requires the four cascade ids, the time and the four shown names to be non-empty. Batch,
		// remarks, bed and labels are not checked, so they may be sent null or empty.
		if((!TextUtils.isEmpty(quyuId))&&(!TextUtils.isEmpty(louyuId))&&(!TextUtils.isEmpty(loucengId))&&(!TextUtils.isEmpty(roomNumberId))
				&&(!TextUtils.isEmpty(time))&&(!TextUtils.isEmpty(quyu))&&(!TextUtils.isEmpty(louyu))&&(!TextUtils.isEmpty(louceng))
				&&(!TextUtils.isEmpty(room))){
			FileBinary[] binary = new FileBinary[Bimp.tempSelectBitmap.size()];

			// With photos, this posts to SAVE_WEISHENG as multipart, without bedId or grade.
			// Without photos, it posts to SAVE_WEISHENG2 with grade "0" and bedId.
			if(Bimp.tempSelectBitmap.size()>0){

				url = Urls.SAVE_WEISHENG;
				final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
				request.add("userId", userId);
				request.add("areaId", quyuId);
				request.add("buildingId", louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", "");
				request.add("checkPoint", "");
				request.add("label", buffer.toString());


				// Photo keys are numbered from 1. Two photos are sent as f_file[]1 and f_file[]2,
				// each read from the image path stored in its ImageItem.
				for(int i = 0 ;i<Bimp.tempSelectBitmap.size();i++){
					String file_path = Bimp.tempSelectBitmap.get(i).getImagePath();
					binary[i] = new FileBinary(new File(file_path));
					int index = i+1;
					request.add("f_file[]"+index, binary[i]);
				}

				queue.add(5, request, new OnResponseListener<String>() {
					private ProgressDialog quan;
					@Override
					public void onStart(int what) {
						// The dialog is created in onStart. The dismiss calls in onSucceed,
						// onFailed and onFinish rely on onStart having already run.
						quan = new ProgressDialog(context);
						quan.setTitle("正在编辑数据...");
						quan.show();
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						quan.dismiss();
						try {
							JSONObject object = new JSONObject(response.get());
							// errorCode 1 counts as success and moves on to the next room. Any
							// other code only shows a toast and leaves the form as it is. A body
							// that is not JSON is only logged.
							int error = object.getInt("errorCode");
							if (1 == error) {
								ToastUtils.toast(context, "提交成功");
								tijiaoHou();

							} else {
								ToastUtils.toast(context, "提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(int what, String url, Object tag,
										 Exception exception, int responseCode, long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						quan.dismiss();
					}

					@Override
					public void onFinish(int what) {
						quan.dismiss();
					}
				});



			}else{
				url = Urls.SAVE_WEISHENG2;
				final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
				request.add("userId", userId);
				request.add("areaId", quyuId);
				request.add("buildingId", louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				request.add("grade", 0+"");
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", "");
				request.add("checkPoint", "");
				request.add("bedId", bed_id);
				request.add("label", buffer.toString());


				queue.add(6, request, new OnResponseListener<String>() {
					private ProgressDialog quan;
					@Override
					public void onStart(int what) {
						quan = new ProgressDialog(context);
						quan.setTitle("正在编辑数据...");
						quan.show();
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						quan.dismiss();
						try {
							JSONObject object = new JSONObject(response.get());
							int error = object.getInt("errorCode");
							if (1 == error) {
								ToastUtils.toast(context, "提交成功");
								tijiaoHou();

							} else {
								ToastUtils.toast(context, "提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(int what, String url, Object tag,
										 Exception exception, int responseCode, long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						quan.dismiss();
					}

					@Override
					public void onFinish(int what) {
						quan.dismiss();
					}
				});
			}


		}else{
			ToastUtils.toast(context, "请完善相关信息");
		}




	}

	/**
	 * Advances to the next room unless the current one is last. With 5 rooms, posit 3 becomes 4;
	 * at posit 4, a toast is shown and the same room stays selected. Either way, the rest of the
	 * form is reset for a fresh check.
	 */
	private void tijiaoHou() {

		if(posit <roomNumberBean.size()-1){
			++posit;
			sanitation_check_tv.setText(roomNumberBean.get(posit).name);
			roomNumberId = roomNumberBean.get(posit).id;

		}else{
			ToastUtils.toast(context, "已是最后的房间");
		}
		// This label request is built from roomNumberId after posit and roomNumberId change
		// above.
		showHygieniclabel();
		listids.clear();
		buffer = new StringBuffer();
		bed_id = null;
		gview.setVisibility(View.GONE);
		check_bed_dafen.setVisibility(View.VISIBLE);
		delay_reason.setText("");
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
		// Bimp.max is zeroed and the photo list cleared first, so the grid's loading pass counts
		// up to an empty list and shows only the add tile.
		adapter.update();
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date    =    sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
		check_time_tv.setText(date);


	}
	/**
	 * Rewires the building row on every area tap. A building tap clears louyuList before the
	 * fetch, so names from an earlier area do not pile up, and then wires the floor row.
	 */
	protected void select1(){
		if(quyuPickerOpened){
			sanitation_louyu_ll.setOnClickListener(new OnClickListener() {//楼宇


				@Override
				public void onClick(View v) {

					louyuList.clear();

					selectGetWoring1();
					select2();
				}
			});
		}
	}

	/**
	 * Each floor tap clears louCengList before fetching, then wires the room row, so the room row
	 * does nothing until a floor tap has happened.
	 */
	protected	void  select2(){

		sanitation_louceng_ll.setOnClickListener(new OnClickListener() {//楼层

			@Override
			public void onClick(View v) {
				louCengList.clear();
				getWorking2();
				select3();

			}	
		});

	}
	protected	void	 select3(){

		sanitation_check_ll.setOnClickListener(new OnClickListener() {//房间

			@Override
			public void onClick(View v) {


				getWoring3();
			}
		});	


	}
	/**
	 * Needs a chosen room. It shows the bed grid in place of the scoring row, then posts the room
	 * id read back from roomNumberBean at posit. Failures are silent, and the grid keeps its
	 * earlier adapter.
	 */
	protected	void selectBed() {
		if (TextUtils.isEmpty(roomNumberId)) {
			ToastUtils.toast(context, "请先选择房间");
		} else {
			gview.setVisibility(View.VISIBLE);
			check_bed_dafen.setVisibility(View.GONE);
			String bedInfourl = Urls.GET_BED_INFO;
			Log.i("onSucceed床位信息url", bedInfourl);
			Request<String> request = NoHttp.createStringRequest(bedInfourl,
					RequestMethod.POST);
			roomNumberId = roomNumberBean.get(posit).id;
			request.add("roomId", roomNumberId);
			queue.add(222, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Log.i("onSucceed床位信息", response.get());
					com.google.gson.Gson gson = new com.google.gson.Gson();

					bedinfolist = gson.fromJson(response.get(),
							new TypeToken<List<BedInfoBean>>() {
							}.getType());
					gview.setAdapter(new BedAdapter());

				}

				@Override
				public void onFailed(int what, String url, Object tag,
									 Exception exception, int responseCode, long networkMillis) {

				}

				@Override
				public void onFinish(int what) {

				}
			});
		}
	}


	/**
	 * Fetches the labels for the current room, with roomNumberId passed in the query string. It
	 * flattens them into arrayListLable in the same way as showBedLable.
	 */
	protected void showHygieniclabel() {
		arrayListLable.clear();
		String lableurl = Urls.GET_LABLE+"?roomId="+roomNumberId;
		Log.i("卫生标签====",lableurl);
		final Request<String> request = NoHttp.createStringRequest(lableurl, RequestMethod.GET);
		queue.add(77, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				com.google.gson.Gson gson = new com.google.gson.Gson();

				lablelist = gson.fromJson(
						response.get(),
						new TypeToken<List<HygienicLabel>>() {
						}.getType());

				Log.i("卫生标签lablelist", lablelist.toString());
				for (int i = 0; i < lablelist.size(); i++) {

					List<Label> socorelabel = lablelist.get(i).socorelabel;

					for (int j = 0; j < socorelabel.size(); j++) {

						Label label = socorelabel.get(j);

						arrayListLable.add(label);
					}
				}
				Log.i("卫生标签arrayListLable", arrayListLable.toString());
				MyTagAdapter lableAdapter = new MyTagAdapter();
				elsetion_list.setAdapter(lableAdapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
								 Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Rooms are requested by building, floor name and batch. The picker opens only when the reply
	 * holds at least one room, so an empty result shows nothing.
	 */
	protected	void  getWoring3(){
		roomList.clear();
		String roomurl = Urls.GET_Room_WEI;
		Log.i("房间号------", "roomurl:" + roomurl);
		final Request<String> request = NoHttp.createStringRequest(roomurl,
				RequestMethod.POST);
		request.add("buildingId", louyuId);
		request.add("floorNum", loucengId);
		request.add("batchId", checkBeachId);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				com.google.gson.Gson gson = new com.google.gson.Gson();
				roomNumberBean = gson.fromJson(response.get(),
						new TypeToken<List<RoomNumberBean>>() {
						}.getType());

				if (roomNumberBean != null && roomNumberBean.size() != 0) {

					for (int i = 0; i < roomNumberBean.size(); i++) {

						roomList.add(roomNumberBean.get(i).name);
					}

					checkPop3(sanitation_check_tv);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
								 Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {

				LoadDialog.dismiss(context);

			}
		});

	}



	/**
	 * Floors for the chosen building. The caller has already cleared louCengList, and onSucceed
	 * appends names and then opens popLC.
	 */
	protected	void  getWorking2() {

		String loucengUrl = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼cc", "louccurl:" + loucengUrl);
		final Request<String> request = NoHttp.createStringRequest(loucengUrl, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				com.google.gson.Gson gson = new com.google.gson.Gson();
				loucengBean = gson.fromJson(
						response.get(),
						new TypeToken<List<LouCengBean>>() {
						}.getType());

				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);

				}

				popLC();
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
	 * Buildings for the chosen area. louyuList is cleared by the building row's click before this
	 * call, and the reply fills it before popLY opens.
	 */
	protected	void 	selectGetWoring1() {
		String louyuUrl = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + louyuUrl);
		final Request<String> request = NoHttp.createStringRequest(louyuUrl, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				com.google.gson.Gson gson = new com.google.gson.Gson();
				louyuBean = gson.fromJson(
						response.get(),
						new TypeToken<List<LouyuBean>>() {
						}.getType());

				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);

				}

				popLY();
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
	 * Room picker over MyboxAdapter, so each row shows the room's state icon. Choosing a room sets
	 * posit, the room id and name, and reloads that room's labels.
	 */
	protected	void	checkPop3(final TextView view_sort) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(layout);
		ListView ban_ji_list = (ListView) layout.findViewById(R.id.ban_ji_lis);
		MyboxAdapter czaAdapter = new MyboxAdapter();
		ban_ji_list.setAdapter(czaAdapter);

		ban_ji_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				posit = position;
				view_sort.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				pickerDialog.dismiss();
				showHygieniclabel();

			}
		});
		// pickerDialog is shared by all pickers. Each picker overwrites it, and the item listeners
		// dismiss whichever dialog was created last.
		pickerDialog = builder.create();
		pickerDialog.show();

	}
	private void popLC() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(layout);
		ListView ban_ji_list = (ListView) layout.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> quAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
		ban_ji_list.setAdapter(quAdapter);

		ban_ji_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// The label gets a "层" suffix, but loucengId keeps the bare name. That bare name
				// is the value sent as floor and floorNum. The room choice is cleared because it
				// belonged to the old floor.
				sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
				loucengId = loucengBean.get(position).name;
				roomNumberId = null;
				sanitation_check_tv.setText("");
				pickerDialog.dismiss();

			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}
	private void popLY() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(layout);
		ListView ban_ji_list = (ListView) layout.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> quAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
		ban_ji_list.setAdapter(quAdapter);

		ban_ji_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A new building invalidates the floor and room, so their ids and texts are
				// cleared. The submit check then refuses until they are chosen again.
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				loucengId = null;
				roomNumberId = null;
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("");
				pickerDialog.dismiss();

			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}
	private void popQY() {


		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(layout);
		ListView ban_ji_list = (ListView) layout.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> quAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
		ban_ji_list.setAdapter(quAdapter);

		ban_ji_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A new area clears every level below it, both ids and texts.
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("");
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("");
				pickerDialog.dismiss();

			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}




	//获取区域
	private void initData() {
		// Request what 0. onSucceed clears quyuList before filling it, so a repeated call does not
		// duplicate names.
		Request<String> quyurequest = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
		queue.add(0, quyurequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
				}.getType());
				for(int i = 0;i<quyuBean.size();i++){
					quyuList.add(quyuBean.get(i).name);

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

	/**
	 * checkBeachList is cleared when the request starts, not when it answers, so the batch picker
	 * is empty until the reply arrives.
	 */
	private void getBeachWorking() {
		checkBeachList.clear();
		String Beachurl = Urls.GET_BESCH;
		Request<String> rbeach = NoHttp.createStringRequest(Beachurl, RequestMethod.GET);
		queue.add(4, rbeach, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				beackBean = gson.fromJson(
						response.get(),
						new TypeToken<List<CheckBeackBean>>() {
						}.getType());

				for (int i = 0; i < beackBean.size(); i++) {
					checkBeachList.add(beackBean.get(i).name);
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


	private void popCheck() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(layout);
		ListView ban_ji_list = (ListView) layout.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> chAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList);
		ban_ji_list.setAdapter(chAdapter);

		ban_ji_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				check_batch_tv.setText(beackBean.get(position).name);
				// The batch id feeds both the room query and the submit request. Until a batch is
				// chosen, both send null.
				checkBeachId = beackBean.get(position).id;
				pickerDialog.dismiss();

			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}

	// 初始化------------------------------------------------------------------------
	private void Init() {

		Bimp.tempSelectBitmap.clear();
		// Bottom sheet offering camera, album and cancel. The backdrop view, the cancel button and
		// each action dismiss it and stop the slide animation. A background drawable is set
		// together with setOutsideTouchable, so touches outside the sheet also dismiss it.
		pop = new PopupWindow(context);

		View view = View.inflate(context, R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, AlbumActivity.class);
				// The album result comes back with the same TAKE_PICTURE code. The sliding
				// transition is applied to the host activity.
				startActivityForResult(intent, TAKE_PICTURE);
				((Activity) context)
						.overridePendingTransition(R.anim.activity_translate_in,
								R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (MyGridView) parentView
				.findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(context);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The cell at the index equal to the photo count is the add tile, which opens the
				// sheet. Any other cell opens GalleryActivity at that photo. With nine photos
				// there is no add cell, since getCount stops at 9.
				if (position == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd", "----------");
					ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(context,
							GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Photos may have been added or removed in the album, gallery or camera screens, so the
		// grid is recounted on every return.
		adapter.update();
	}

	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One cell per photo plus an add tile, capped at nine. Three photos give 4 cells, the
			// fourth being the add tile. Nine photos give 9 cells and no add tile.
			if (Bimp.tempSelectBitmap.size() == 9) {

				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// With 9 photos the add tile's image is hidden.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created on the main thread with the adapter, so message 1 can safely call
		 * notifyDataSetChanged on the fragment's adapter field.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 1:
						adapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * A background thread counts Bimp.max up to the photo count, posting a refresh after each
		 * step and one more when they are equal. With max 0 and 2 photos, max becomes 1 and then
		 * 2, and three refreshes are posted.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}
	@SuppressLint("SimpleDateFormat") 
	public void photo() {
		// No output file is passed, so the camera returns only a small bitmap in the "data" extra,
		// which onActivityResult saves.
		Intent openCameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE) {
			// Photos are added only below nine and on RESULT_OK. The file is named after the
			// current millis, and the path SDPATH + name + ".JPEG" is what the submit later
			// uploads.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == Activity.RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());

				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);

				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
				Bimp.tempSelectBitmap.add(takePhoto);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Empties the shared photo list so the next screen using Bimp does not inherit these
		// photos.
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The interrupt ends TimeThread through its InterruptedException break. Stopping the queue
		// keeps pending callbacks from touching views that are being destroyed.
		timeThread.interrupt();
		queue.stop();
		super.onDestroyView();
	}

	/**
	 * Holder used by MyboxAdapter, which refers to this outer class. BedAdapter and lableAdapter
	 * declare their own ViewHolder.
	 */
	class ViewHolder {
		ImageView iv_img;
		TextView text_name;
	}

	/**
	 * Renders arrayListLable as chips showing littleName. Positions match that list, so a chip tap
	 * maps straight to its littleId.
	 */
	class MyTagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayListLable.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TxtViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_gridv_item, null);
				holder = new TxtViewHolder();
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (TxtViewHolder) convertView.getTag();
			}
			Label label = arrayListLable.get(position);
			holder.tv_txt.setText(label.littleName);

			return convertView;
		}

		class TxtViewHolder {
			public TextView tv_txt;

		}
	}

	/**
	 * Flattened labels from every group of the last label request. It is shared by MyTagAdapter
	 * and the chip click listener, and both label loaders clear and refill it.
	 */
	ArrayList<Label> arrayListLable = new ArrayList<Label>();

	class lableAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lablelist.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_lable, null);
				holder = new ViewHolder();
				holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_lable.setText(hygienicLabel.bigName);

			return convertView;
		}

		class ViewHolder {
			public TextView tv_lable;

		}
	}

	/**
	 * Row per room in roomNumberBean. It reads the list at draw time, so the picker follows
	 * whatever getWoring3 last stored.
	 */
	class MyboxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return roomNumberBean.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_box, null);
				holder = new ViewHolder();
				holder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RoomNumberBean boxBean = roomNumberBean.get(position);// 获取数据
			holder.text_name.setText(boxBean.name);

			String whetherUsing = boxBean.state;
			// State "0" hides the icon and "1" shows it. Any other value leaves the visibility the
			// recycled row already had.
			if ("0".equals(whetherUsing)) {
				holder.iv_img.setVisibility(View.GONE);
			} else if ("1".equals(whetherUsing)) {
				holder.iv_img.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

	/**
	 * One cell per bed in bedinfolist. Positions match the list, so a gview tap maps its position
	 * straight to the bed id.
	 */
	class BedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bedinfolist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_info, null);
				holder = new ViewHolder();
				holder.bt_bedinfo = (TextView) convertView
						.findViewById(R.id.bt_bedinfo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BedInfoBean boxBean = bedinfolist.get(position);// 获取数据
			holder.bt_bedinfo.setText(boxBean.name);

			return convertView;
		}

		class ViewHolder {
			public TextView bt_bedinfo;

		}

	}

	/**
	 * Posts msgKey1 about once a second until interrupted. The handler then writes the current time on
	 * the main thread, because the text view cannot be changed from this thread.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				try {
					// Sleeps before the first post, so the clock text first changes about one
					// second after the thread starts.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			} while (true);
		}
	}

}
