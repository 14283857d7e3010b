/*
 * Shows dormitory sanitation score records, narrowed down by a chain of pickers for area,
 * building, floor and room. The area names load once at start-up. Each later picker fetches its
 * list over GET, using the ids chosen above it, and opens a sized dialog once the list arrives.
 * Picking a level resets every level below it. Picking a room, or tapping the search icon with a
 * typed room number, posts the current selection to the record endpoint. The parsed records go
 * into a list that the inner adapter and the row click both read, and a row tap opens the record
 * details screen. Every request runs on one queue, which is created in onCreate and stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.DaFenJiLuBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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

/**
 * Serves as the click listener for the four picker rows, which are all handled in one switch on
 * the view id.
 */
public class NewHealthPerformanceActivtiy extends Activity implements View.OnClickListener {
	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_check_tv;
	private Context context;
	/**
	 * Holds all of this screen's requests. onCreate creates it before initData queues the area
	 * request, and onDestroy stops it.
	 */
	private RequestQueue queue;
	/**
	 * Index-aligned with quyuList: position n in the area picker shows quyuList[n], and its id is
	 * read from quyuBean[n].
	 */
	private List<QuYuBean> quyuBean;
	private List<String> quyuList = new ArrayList<String>();
	private AlertDialog pickerDialog;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private boolean quyuPickerOpened = false;
	private boolean louyuPickerOpened = false;
	/**
	 * The selected ids start as null and are set by the pickers. The building, floor and room
	 * pickers put them into URLs, and the record queries post them as form fields.
	 */
	private String quyuId;
	private String louyuId;
	/**
	 * Despite the field name, popLC stores the floor's name here. getWoring3 then sends that name
	 * as floorNum.
	 */
	private String loucengId;
	private String roomNumberId;
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	private int posit;
	private String fjName;
	private List<String> roomList=new ArrayList<String>();
	private View parentView;
	/**
	 * Replaced by each record query. Myadapter reads this field live, so the rows follow whichever
	 * list was assigned last.
	 */
	private List<DaFenJiLuBean> DaFenJiLuBeanList;
	private ListView elsetion_list;
	private Myadapter adapter ;
	private EditText et_querry;
	private ImageView iv_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_heathy_sanitation);
		context = this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}
	@Override
	protected void onDestroy() {
		// Stops the shared queue as the screen is destroyed, before the superclass call.
		queue.stop();
		super.onDestroy();
	}
	private void initTitle() {
		title_text.setText("卫生成绩");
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
		et_querry = (EditText) findViewById(R.id.et_querry);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);

	}

	private void initData() {
		// The first argument of queue.add is the "what" code handed back to each callback as i.
		// None of the callbacks here read it.
		Request<String> apartmentRequest = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
		queue.add(0, apartmentRequest, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson = new Gson();
				// Clearing the list first keeps a second load from appending duplicate names.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
				}.getType());
				// Copies only the names for the list dialog, and keeps the same order as quyuBean
				// so picker positions map back to beans.
				for (int j = 0; j < quyuBean.size(); j++) {
					quyuList.add(quyuBean.get(j).name);
				}
			}
			@Override
			public void onStart(int i) {

			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				// On failure quyuList stays empty, so the area picker would open with no rows.
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int i) {

			}
		});
	}

	private void initListener() {
		sanitation_quyu_ll.setOnClickListener(this);
		sanitation_louyu_ll.setOnClickListener(this);
		sanitation_louceng_ll.setOnClickListener(this);
		sanitation_check_ll.setOnClickListener(this);

		// The search icon is the only trigger for the typed-room query. Picking a room in the room
		// picker runs the other query, getSelectWorking.
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWorking();
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after a record query has set the adapter, so DaFenJiLuBeanList
				// is filled whenever this runs. The checkId of the tapped record is passed on to
				// RecorddetailsActivity, which reads it as "drId" with the record's "type".
				String checkId = DaFenJiLuBeanList.get(position).checkId;
				Intent intent = new Intent();
				intent.setClass(context, RecorddetailsActivity.class);
				intent.putExtra("drId", checkId);
				intent.putExtra("type", "宿舍");
				startActivity(intent);
			}
		});
	}

	/**
	 * Combines the typed room number with whatever area, building, floor and room are selected at
	 * tap time. Blank or whitespace-only input is trimmed to empty, so it only shows a toast and
	 * sends nothing.
	 */
	protected void getWorking() {
		String queryString = et_querry.getText().toString().trim();
		if (TextUtils.isEmpty(queryString)) {
			ToastUtils.toast(context, "请输入查询条件");
		} else {
			Request<String> request = NoHttp.createStringRequest(Urls.SANITATION_CHECK_JILU, RequestMethod.POST);
			// Any level not chosen since the last reset higher up is still null at this point.
			request.add("areaId", quyuId);
			request.add("buildingId", louyuId);
			request.add("floor", loucengId);
			request.add("roomId", roomNumberId);
			request.add("roomNo", queryString);
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int i) {
					// The loading dialog opens when the request starts. It is dismissed on success
					// and on failure, and onFinish dismisses it again.
					LoadDialog.show(context);
				}
				@Override
				public void onSucceed(int i, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					DaFenJiLuBeanList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>(){
					}.getType());
					// Both branches install a fresh adapter, so an empty result still clears the
					// previous rows. The only difference is the "no records" toast.
					if(DaFenJiLuBeanList.size()>0){
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					}else{
						ToastUtils.toast(context,"没有打分记录");
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					}
				}
				@Override
				public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}
				@Override
				public void onFinish(int i) {
					LoadDialog.dismiss(context);
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sanitation_quyu_ll: // 区域
				quyuPickerOpened = true;
				popQY();
				break;
			case R.id.sanitation_louyu_ll: // 楼宇
				// The building picker opens only after the area picker has been opened at least
				// once. quyuPickerOpened is set when that dialog opens, not when an area is chosen, so quyuId
				// can still be unset here.
				if (quyuPickerOpened) {
					louyuPickerOpened = true;
					louyuList.clear();
					selectGetWoring1();
				}
				break;
			case R.id.sanitation_louceng_ll: // 楼层
				// Unlike the building row, the floor and room rows have no gate. Their requests go
				// out with whatever louyuId and loucengId hold, even null.
				louCengList.clear();
				getLouCWorking();
				break;
			case R.id.sanitation_check_ll: // 房间
				// The list is cleared here rather than in the response callback, which only
				// appends. Calling getWoring3 from anywhere else would stack names from earlier
				// loads.
				roomList.clear();
				getWoring3();

				break;
			default:
				break;
		}
	}

	/**
	 * Builds the room URL from the building id and floor name. For example, louyuId "7" and
	 * loucengId "3" give GET_Room + "?buildingId=7&floorNum=3".
	 */
	private void getWoring3() {
		String roomurl =  Urls.GET_Room ;
		roomurl += "?buildingId=" + louyuId + "&floorNum=" + loucengId;
		Log.i("楼cc", "roomurl:" + roomurl);

		Request<String> request = NoHttp.createStringRequest(roomurl, RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
				}.getType());
				// A null or empty response opens no dialog and shows no message, so the room row
				// just appears unresponsive.
				if (roomNumberBean != null && roomNumberBean.size() != 0){
					for (int j = 0; j < roomNumberBean.size(); j++) {
						roomList.add(roomNumberBean.get(j).name);
					}
					checkPop3(sanitation_check_ll, sanitation_check_tv);
				}
			}
			@Override
			public void onStart(int i) {

			}
			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int i) {

			}
		});
	}
	/**
	 * Opens the room list. Choosing an entry records the room and runs the record query straight
	 * away.
	 */
	protected void checkPop3(LinearLayout perferenceCourse,final TextView prefercourse_tv) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View parentView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView pop_list = (ListView) parentView.findViewById(R.id.ban_ji_lis);
		pop_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList));
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The room id is stored before the dialog closes and before getSelectWorking runs,
				// because that request posts roomNumberId.
				posit = position;
				prefercourse_tv.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
				Log.i("aaa", "roomNumberId:" + roomNumberId);
				fjName = roomNumberBean.get(position).name;
				pickerDialog.dismiss();

				getSelectWorking();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		// Sizes the dialog from the screen size. The cast truncates: a 1080x1920 screen gives
		// 1080*0.66 = 712 px wide and 1920*0.55 = 1056 px high.
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取分辨率,高宽
		int widigh = d.widthPixels;
		int highwith = d.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的值
		params.width = (int) (widigh * 0.66); // 宽度设置为屏幕的0.66
		params.height = (int) (highwith * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		// The list layout is installed as the dialog's content only after the window attributes
		// are set. That is why the builder was created without a view.
		pickerDialog.setContentView(parentView);
	}

	/**
	 * Same query and handling as getWorking, but without roomNo, and it skips the empty-input
	 * check. Only a room pick triggers it.
	 */
	protected void getSelectWorking() {
		Request<String> request = NoHttp.createStringRequest(Urls.SANITATION_CHECK_JILU, RequestMethod.POST);
		request.add("areaId", quyuId);
		request.add("buildingId", louyuId);
		request.add("floor", loucengId);
		request.add("roomId", roomNumberId);
		queue.add(22, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				DaFenJiLuBeanList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>(){
				}.getType());
				if(DaFenJiLuBeanList.size()>0){
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				}else{
					ToastUtils.toast(context,"没有打分记录");
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				}
			}
			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int i) {
				LoadDialog.dismiss(context);
			}
		});
	}

	//楼层
	private void getLouCWorking() {
		// Asks for the floors of the selected building. Only louyuId goes into the query string.
		String loucurl=Urls.GET_Ceng;
		loucurl += "?buildingId=" + louyuId;
		Log.i("楼层", "louccurl:" + loucurl);
		Request<String> request = NoHttp.createStringRequest(loucurl, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
				}.getType());
				// This loop appends without clearing; onClick clears louCengList before the
				// request, and that keeps the floor list from growing on repeated taps.
				for (int j = 0; j < loucengBean.size(); j++) {
					louCengList.add(loucengBean.get(j).name);
				}
				// The dialog opens only after the names are in the list, because the ArrayAdapter
				// is built over louCengList at that moment.
				popLC();
			}
			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int i) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Floor picker. A choice sets loucengId and resets the room level, since rooms depend on the
	 * floor.
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View parentView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView pop_list = (ListView) parentView.findViewById(R.id.ban_ji_lis);
		pop_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList));
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label adds the floor suffix for display, while loucengId keeps the bare name
				// used as floorNum in the room URL.
				sanitation_louceng_tv.setText(loucengBean.get(position).name+"层");
				loucengId = loucengBean.get(position).name;
				roomNumberId = null;
				sanitation_check_tv.setText("请选择");
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取分辨率,高宽
		int widigh = d.widthPixels;
		int highwith = d.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的值
		params.width = (int) (widigh * 0.66); // 宽度设置为屏幕的0.66
		params.height = (int) (highwith * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(parentView);
	}

	//楼宇
	private void selectGetWoring1() {
		// Asks for the buildings of the selected area. onClick only gets here after the area
		// picker has opened.
		String louyuuurl = Urls.GET_BUild;
		louyuuurl += "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + louyuuurl);
		Request<String> request = NoHttp.createStringRequest(louyuuurl, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
				}.getType());
				// Relies on onClick having cleared louyuList just before this request.
				for (int j = 0; j < louyuBean.size(); j++) {
					louyuList.add(louyuBean.get(j).name);
				}
				popLY();
			}
			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int i) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Building picker. It shows louyuList, which the building response has just filled.
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View parentView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView pop_list = (ListView) parentView.findViewById(R.id.ban_ji_lis);
		pop_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList));
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				// The building id chosen here is what the floor and room lookups put in their
				// URLs. A later area change clears it, as this clears the floor and room.
				louyuId = louyuBean.get(position).id;
				loucengId = null;
				roomNumberId = null;
				sanitation_louceng_tv.setText("请选择");
				sanitation_check_tv.setText("请选择");
				Log.i("aaa", "beack:" + louyuBean.get(position).name);
				Log.i("aaa", "checkId:" + louyuId);
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取分辨率,高宽
		int widigh = d.widthPixels;
		int highwith = d.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的值
		params.width = (int) (widigh * 0.66); // 宽度设置为屏幕的0.66
		params.height = (int) (highwith * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(parentView);
	}
	/**
	 * Area picker. It shows the names loaded once by initData and sends no request of its own, so
	 * it can open before that load has finished.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View parentView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView pop_list = (ListView) parentView.findViewById(R.id.ban_ji_lis);
		pop_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList));
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				// Changing the area invalidates every level below it, so all three ids return to
				// null and their labels reset.
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("请选择");
				sanitation_louceng_tv.setText("请选择");
				sanitation_check_tv.setText("请选择");
				Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc", "banjiid:" + quyuId);
				pickerDialog.dismiss();
			}
		});
		// pickerDialog is shared by all four pickers and each one overwrites it, so an item click
		// always dismisses the most recently created picker.
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取分辨率,高宽
		int widigh = d.widthPixels;
		int highwith = d.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的值
		params.width = (int) (widigh * 0.66); // 宽度设置为屏幕的0.66
		params.height = (int) (highwith * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(parentView);
	}
	/**
	 * Renders DaFenJiLuBeanList. getWorking and getSelectWorking build a new instance after each
	 * query instead of notifying an existing one.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from the live list field, so the adapter relies on the query having
			// assigned it before setAdapter is called.
			return DaFenJiLuBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the record. The row click looks records up in
			// DaFenJiLuBeanList itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as its tag, so the layout is inflated
			// and the views are looked up only once per row view.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_jilu, null);
				holder = new ViewHolder();
				holder.text_roomcount = (TextView) convertView.findViewById(R.id.text_roomcount);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each call rebinds all four text views from the record at this position, so recycled
			// rows never show stale values.
			DaFenJiLuBean daFenJiLuBean = DaFenJiLuBeanList.get(position);
			holder.text_roomcount.setText("房间号  ："+daFenJiLuBean.roomNo);
			holder.tv_time.setText(daFenJiLuBean.checkDate);
			holder.text_fen.setText(daFenJiLuBean.totalPoint);
			holder.text_address.setText("房间地址:"+daFenJiLuBean.roomInfor);
			return convertView;
		}

		/**
		 * Caches the four text views of one list_item_jilu row.
		 */
		class ViewHolder {
			public TextView text_roomcount;
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;

		}
	}
}
