/*
 * Lets a student choose a new bed and send a bed change request with a reason. The choice is made
 * in cascade: initData fetches the areas once, and each tap on the building, floor, room or bed
 * row fetches that level's choices using the value picked one level up, then lists them in a
 * dialog. Picking an entry stores its id and clears the ids and labels of every level below it, so
 * a filled label always belongs to the current chain. confirmMeth checks the labels and the
 * reason, then posts the current and target bed ids with the user id, and on success finishes this
 * screen and StuLouyuWindowsDetailsActivity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BedInfoBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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
 * @Describe 调换床位申请界面 把新的床位和申请原因传给后台
 */
public class AdjustablePlacesActivity extends BaseActivity implements View.OnClickListener {

	private TextView student_message_bedaddress;
	private LinearLayout ll_check_quyu;
	private LinearLayout ll_check_louyu;
	private LinearLayout ll_check_louceng;
	private LinearLayout ll_check_room;
	private LinearLayout ll_check_bed;
	private TextView student_message_quyu;
	private TextView student_message_louyu;
	private TextView student_message_louceng;
	private TextView student_message_room;
	private EditText register_reason;
	private LinearLayout title_back;
	private TextView title_text;
	private Button bt_cancel;//取消
	private Button bt_confirm;//确认
	/**
	 * Reassigned by each picker method right after it builds its dialog and before show(); the
	 * item click handlers dismiss through this field rather than through a local reference.
	 */
	private AlertDialog pickerDialog;
	/**
	 * Created in initUI and stopped in onDestroy. Every request here goes through it with its own
	 * what code (0 areas, 11 buildings, 2 floors, 3 rooms, 222 beds, 88 save), which none of the
	 * listeners reads.
	 */
	private RequestQueue queue;
	/**
	 * Bean lists are replaced by each successful parse and read by dialog position, so each must
	 * stay in the same order as its name list, which the loops building the name lists keep.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private List<BedInfoBean> bedinfolist;
	/**
	 * Name lists back the picker adapters. Each success handler appends to them, so each is
	 * cleared before or during its load; without that, repeated taps would show duplicate rows.
	 */
	private List<String> louyuList = new ArrayList<>();
	private List<String> louCengList = new ArrayList<>();
	private List<String> roomList = new ArrayList<>();
	private List<String> bedList = new ArrayList<>();
	/**
	 * bedIdNow comes from the intent and is the bed held now. bedIdGo is the target bed, set only
	 * in showBed and reset to null whenever a higher level is picked again.
	 */
	private String bedIdNow;
	private String bedIdGo;
	private String s_name, stuNo, s_sex, xlName, classInfo, bedInfo;
	/**
	 * quyuPickerOpened becomes true once the area picker has been opened, even if no area was picked. Only
	 * after that does a tap on the building row fetch buildings.
	 */
	private boolean quyuPickerOpened = false;
	private boolean louyuPickerOpened = false;
	/**
	 * Current choice per level, null until picked and reset when a higher level changes. loucengId
	 * holds the floor's name rather than an id, because the room query sends that name as
	 * floorNum.
	 */
	private String louyuId;
	private String loucengId;
	private String roomNumberId;
	private List<String> quyuList = new ArrayList<>();
	private String quyuId;
	/**
	 * Read from shared preferences under the key USERID in initUI and sent as userId with the save
	 * request.
	 */
	private String userid;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_tiaohuan_bed);
		Intent intent = getIntent();
		bedIdNow = intent.getStringExtra("bedId");
		s_name = intent.getStringExtra("s_name");//学生姓名
		stuNo = intent.getStringExtra("stuNo");//学号
		s_sex = intent.getStringExtra("s_sex");//性别
		xlName = intent.getStringExtra("xlName");//学历
		classInfo = intent.getStringExtra("classInfo");//班级
		bedInfo = intent.getStringExtra("bedInfo");//床位

		userid = SpUtils.getSp(context, "USERID");

		queue = NoHttp.newRequestQueue();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {

		// Fills the read-only student rows from the intent extras and wires the five picker rows
		// to onClick. The label views kept in fields are the same ones confirmMeth later reads to
		// decide whether a full target has been chosen.
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		TextView student_message_name = (TextView) findViewById(R.id
				.student_message_name);
		TextView sutdent_message_xuehao = (TextView) findViewById(R.id
				.sutdent_message_xuehao);
		TextView sutdent_message_sex = (TextView) findViewById(R.id
				.sutdent_message_sex);
		TextView sutdent_message_xueli = (TextView) findViewById(R.id
				.sutdent_message_xueli);
		TextView student_message_faculty = (TextView) findViewById(R.id
				.student_message_faculty);
		TextView student_message_bed = (TextView) findViewById(R.id
				.student_message_bed);

		student_message_name.setText(s_name);
		sutdent_message_xuehao.setText(stuNo);
		sutdent_message_sex.setText(s_sex);
		sutdent_message_xueli.setText(xlName);
		student_message_faculty.setText(classInfo);
		student_message_bed.setText(bedInfo);

		ll_check_quyu = (LinearLayout) findViewById(R.id.ll_check_quyu);
		ll_check_louyu = (LinearLayout) findViewById(R.id.ll_check_louyu);
		ll_check_louceng = (LinearLayout) findViewById(R.id
				.ll_check_louceng);
		ll_check_room = (LinearLayout) findViewById(R.id.ll_check_room);
		ll_check_bed = (LinearLayout) findViewById(R.id.ll_check_bed);

		ll_check_quyu.setOnClickListener(this);
		ll_check_louyu.setOnClickListener(this);
		ll_check_louceng.setOnClickListener(this);
		ll_check_room.setOnClickListener(this);
		ll_check_bed.setOnClickListener(this);

		student_message_quyu = (TextView) findViewById(R.id.student_message_quyu);
		student_message_louyu = (TextView) findViewById(R.id
				.student_message_louyu);
		student_message_louceng = (TextView) findViewById(R.id
				.student_message_louceng);
		student_message_room = (TextView) findViewById(R.id.student_message_room);

		//目标床位详细信息地址
		student_message_bedaddress = (TextView) findViewById(R.id
				.student_message_bedaddress);

		register_reason = (EditText) findViewById(R.id.register_reason);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			//选择目标区域
			case R.id.ll_check_quyu:
				quyuPickerOpened = true;
				popQY();
				break;

			//选择目标楼宇
			case R.id.ll_check_louyu:
				// Buildings are fetched only after the area picker has been opened at least once;
				// louyuList is cleared first because the success handler of loadLouyu appends to
				// it.
				if (quyuPickerOpened) {
					louyuPickerOpened = true;
					louyuList.clear();
					loadLouyu();
				}
				break;
			//选择目标楼层
			case R.id.ll_check_louceng:
				// Unlike the building row, the floor, room and bed rows have no guard and send
				// whatever value the level above currently holds.
				louCengList.clear();
				loadLouceng();
				break;
			//选择目标寝室号
			case R.id.ll_check_room:
				loadRooms();
				break;
			//选择目标床位
			case R.id.ll_check_bed:
				selectBed();
				break;

		}
	}


	/**
	 * 选择目标床位
	 */
	private void selectBed() {
		// Posts the chosen room id; on success bedList is rebuilt in the same order as bedinfolist
		// and showBed lists it.
		Request request = NoHttp.createStringRequest(Urls.GET_BED_INFO, RequestMethod.POST);
		request.add("roomId", roomNumberId);
		queue.add(222, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Cleared before parsing, so a null parse leaves the list empty and returns
				// without opening a dialog.
				bedList.clear();
				bedinfolist = gson.fromJson(response.get(), new TypeToken<List
						<BedInfoBean>>() {
				}.getType());
				if (bedinfolist == null) {
					return;
				}
				for (int i = 0; i < bedinfolist.size(); i++) {
					bedList.add(bedinfolist.get(i).name);
				}
				showBed();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
					networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * A tap stores the bed's id in bedIdGo and its name in the address label; that label is the
	 * last location field confirmMeth checks before the reason.
	 */
	protected void showBed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View loginView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(loginView);

		ListView stu_ban_ji_listview = (ListView) loginView.findViewById
				(R.id.ban_ji_lis);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				bedList);
		stu_ban_ji_listview.setAdapter(mAdapter);
		stu_ban_ji_listview.setOnItemClickListener(new AdapterView
				.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				student_message_bedaddress.setText(bedinfolist.get(position).name);
				bedIdGo = bedinfolist.get(position).id;
				// pickerDialog is shared by all five pickers and holds the most recently created
				// dialog. This matches the dialog that was clicked as long as only one picker is
				// open at a time.
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}

	/**
	 * 加载四级页面
	 */
	private void loadRooms() {
		// Cleared before the request is sent, since the success handler only appends.
		roomList.clear();
		String roomurl = Urls.GET_Room_WEI;
		Log.i("房间号------", "roomurl:" + roomurl);
		Request request = NoHttp.createStringRequest(roomurl, RequestMethod.POST);

		request.add("buildingId", louyuId);
		// Sends the floor name kept in loucengId: a floor listed as "3" is shown as "3层" but sent
		// here as floorNum "3".
		request.add("floorNum", loucengId);

		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(response.get(), new TypeToken<List
						<RoomNumberBean>>() {
				}.getType());

				// The room dialog opens only for a non-empty result; a null or empty list shows
				// nothing and leaves the room label unchanged.
				if (roomNumberBean != null && roomNumberBean.size() != 0) {
					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);
					}
					checkPop3(ll_check_room, student_message_room);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
					networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Its parameters shadow the fields of the same name; the click handler writes to the passed
	 * label, while roomList and roomNumberBean still come from fields. Picking a room clears only
	 * the bed choice.
	 */
	protected void checkPop3(LinearLayout ll_check_room,
							 final TextView student_message_room) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View loginView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(loginView);

		ListView stu_ban_ji_listview = (ListView) loginView.findViewById
				(R.id.ban_ji_lis);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				roomList);
		stu_ban_ji_listview.setAdapter(mAdapter);
		stu_ban_ji_listview.setOnItemClickListener(new AdapterView
				.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				student_message_room.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				bedIdGo = null;
				student_message_bedaddress.setText("");
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}

	/**
	 * 加载三级页面
	 */
	private void loadLouceng() {
		// The building id goes in the query string of a GET, unlike the room and bed lookups,
		// which send POST form parameters.
		String louccurl = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼cc", "louccurl:" + louccurl);
		Request request = NoHttp.createStringRequest(louccurl,
				RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(), new TypeToken<List
						<LouCengBean>>() {
				}.getType());

				// A null parse returns without a dialog; louCengList was already cleared by
				// onClick, so it stays empty.
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				popLC();

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
					networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Picking a floor stores its name as loucengId, shows it with the suffix 层, and clears the
	 * room and bed ids and labels below it.
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View loginView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(loginView);

		ListView stu_ban_ji_listview = (ListView) loginView.findViewById
				(R.id.ban_ji_lis);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		stu_ban_ji_listview.setAdapter(mAdapter);
		stu_ban_ji_listview.setOnItemClickListener(new AdapterView
				.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				student_message_louceng.setText(loucengBean.get(position).name
						+ "层");
				loucengId = loucengBean.get(position).name;
				roomNumberId = null;
				bedIdGo = null;
				student_message_room.setText("");
				student_message_bedaddress.setText("");
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}

	/**
	 * 加载二级页面
	 */
	private void loadLouyu() {

		// Appends quyuId as the areaId query parameter of a GET request.
		String louyuurl = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + louyuurl);
		Request request = NoHttp.createStringRequest(louyuurl,
				RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List
						<LouyuBean>>() {
				}.getType());

				// A null parse returns before popLY, so no dialog appears and louyuList stays as
				// onClick left it, empty.
				if (louyuBean == null) {
					return;
				}
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				popLY();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
					networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	protected void popLY() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View loginView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(loginView);

		ListView stu_ban_ji_listview = (ListView) loginView.findViewById
				(R.id.ban_ji_lis);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louyuList);
		stu_ban_ji_listview.setAdapter(mAdapter);
		stu_ban_ji_listview.setOnItemClickListener(new AdapterView
				.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				// louyuId is changed here, and the floor, room and bed already picked are
				// cleared together with their labels.
				student_message_louyu.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				loucengId = null;
				roomNumberId = null;
				bedIdGo = null;
				student_message_louceng.setText("");
				student_message_room.setText("");
				student_message_bedaddress.setText("");
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}

	/**
	 * 选择目标区域
	 */
	private void popQY() {

		// Lists the area names loaded by initData; if that request failed or has not yet returned,
		// the dialog opens with no rows.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View loginView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(loginView);

		ListView stu_ban_ji_listview = (ListView) loginView.findViewById
				(R.id.ban_ji_lis);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				quyuList);
		stu_ban_ji_listview.setAdapter(mAdapter);
		stu_ban_ji_listview.setOnItemClickListener(new AdapterView
				.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				// Picking an area resets the whole chain below it: building, floor, room and bed
				// ids and all four of their labels.
				student_message_quyu.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				bedIdGo = null;
				student_message_louyu.setText("");
				student_message_louceng.setText("");
				student_message_room.setText("");
				student_message_bedaddress.setText("");
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();

	}

	@Override
	public void initTitle() {
		// The title back button finishes only this screen, while the cancel button also finishes
		// the detail screen.
		title_text.setText("调换床位");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

	@Override
	public void initData() {

		//获取区域

		Request request = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
		// The areas are only stored here, not shown; quyuList is cleared first so a repeated load
		// does not duplicate rows.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(), new TypeToken<List
						<QuYuBean>>() {
				}.getType());
				if (quyuBean == null) {
					return;
				}
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
					networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	@Override
	public void initListener() {

		//确认调宿请求
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmMeth();
			}
		});
		//取消
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel finishes both this screen and the detail screen through its static
				// instance, the same pair a successful save closes.
				context.finish();
				StuLouyuWindowsDetailsActivity.instance.finish();
			}
		});
	}

	/**
	 * 确认调宿
	 */
	protected void confirmMeth() {

		//调宿原因
		String reason = register_reason.getText().toString().trim();
		//目标床位信息
		String quyu = student_message_quyu.getText().toString().trim();
		String louyu = student_message_louyu.getText().toString().trim();
		String louceng = student_message_louceng.getText().toString().trim();
		String room = student_message_room.getText().toString().trim();

		String bedAddress = student_message_bedaddress.getText().toString()
				.trim();

		//进行非空判空
		if (!TextUtils.isEmpty(quyu) && !TextUtils.isEmpty(louyu) && !TextUtils.isEmpty(louceng) && !TextUtils.isEmpty
				(room)) {
			// Checks run in order: the four location labels, then the bed label, then the reason,
			// and any failure shows the same prompt. A filled bed label implies bedIdGo is set,
			// since every higher picker clears the two together.
			if (!TextUtils.isEmpty(bedAddress)) {
				if (!TextUtils.isEmpty(reason)) {

					// Posts the current and target bed ids, the trimmed reason and userId as form
					// fields to the save URL.
					Request request = NoHttp.createStringRequest(Urls.TS_SAVE, RequestMethod.POST);
					request.add("bedIdNow", bedIdNow);//当前床位Id
					request.add("bedIdGo", bedIdGo);
					request.add("reason", reason);

					request.add("userId", userid);

					queue.add(88, request, new OnResponseListener<String>() {
						@Override
						public void onStart(int what) {

						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							if (response.get() != null) {
								// Success means the body contains the character 1 anywhere: a body
								// of "1" counts as success, "0" as failure, and a null body shows
								// no message at all.
								if (response.get().contains("1")) {
									ToastUtils.toast(context, "调宿成功");
									context.finish();
									StuLouyuWindowsDetailsActivity.instance.finish();
								} else {
									ToastUtils.toast(context, "调宿失败");
								}

							}
						}

						@Override
						public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
											 long networkMillis) {
							ToastUtils.toast(context, "联网失败");
						}

						@Override
						public void onFinish(int what) {

						}
					});
				} else {
					ToastUtils.toast(context, "请完善信息");
				}
			} else {
				ToastUtils.toast(context, "请完善信息");
			}
		} else {
			ToastUtils.toast(context, "请完善信息");
		}

	}
}
