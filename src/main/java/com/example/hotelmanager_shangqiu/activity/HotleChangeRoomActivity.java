/*
 * Shows one dorm room's beds for a bed-change request and submits the bed the student confirms.
 * onCreate binds the views, then initData reads the room id and address from the launching Intent
 * and fetches the room's bed records. Each record is sorted by state: a 已入住 bed stores its id and
 * adds a row to the parallel lists that MyAdapter shows, and any other bed is painted red and
 * flagged. A tap on a bed image goes through onClick, which either toasts or opens the confirm
 * dialog with that bed's stored id. Confirming sends the user id and bed id to the server and
 * toasts the server's reply; both requests share one NoHttp queue that is torn down in onDestroy.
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
import com.google.gson.JsonParseException;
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

/**
 * 调换宿舍页面：显示房间内各床位的入住情况，
 * 点击床位后确认并提交调换。
 */
public class HotleChangeRoomActivity extends Activity implements OnClickListener {

	/**上下文的定义*/
	private Context context;
	/**网络请求队列*/
	private RequestQueue queue;
	/**标题返回按钮*/
	private LinearLayout title_back;
	/**当前获取的userId*/
	private String userId;
	/**标题的定义*/
	private TextView title_text;
	/**房间地址的显示*/
	private TextView select_address;
	/**已入住学生的列表*/
	private MyListView elsetion_list;
	/**3号床位*/
	private ImageView imageView5;
	/**6号床位*/
	private ImageView imageView2;
	/**7号床位*/
	private ImageView imageView3;
	/**1号床位*/
	private ImageView imageView4;
	/**4号床位*/
	private ImageView imageView6;
	/**2号床位*/
	private ImageView imageView01;
	/**8号床位*/
	private ImageView imageView02;
	/**5号床位*/
	private ImageView imageView03;
	/**当前床位存放学生信息的集合*/
	private List<SelectRoomTuBean> roomToBeans;
	/**当前床位存放存放学生姓名的集合*/
	private List<String> names = new ArrayList<String>();
	/**当前床位存放存放学生班级的集合*/
	private List<String> banjis = new ArrayList<String>();
	/**当前床位存放存放学生爱好的集合*/
	private List<String> aihaos = new ArrayList<String>();
	/**当前床位存放存放床位名称的集合*/
	private List<String> bedNumbers = new ArrayList<String>();
	/**当前床位存放存放学生状态的集合*/
	private List<String> stats = new ArrayList<String>();
	/**已入住床位名称的集合*/
	private List<String> selectBedNumbers = new ArrayList<String>();
	/**当前床位的ids集合*/
	private List<String> ids = new ArrayList<String>();

	private int judge;
	/**
	 * bedNId holds the id of bed N and is set only in imagestayColor, for an occupied bed; for any
	 * other bed it stays null and Dialog receives null.
	 */
	private String bed1Id, bed8Id, bed5Id, bed6Id, bed7Id, bed2Id, bed3Id, bed4Id;
	/**
	 * Each bedNTaken only ever changes from 0 to 1, and only in imgaeColors, that is for bed N when
	 * its state is not "已入住". A bed flagged 1 answers a click with a toast; a bed left at 0 opens
	 * the confirm dialog.
	 */
	private int bed1Taken = 0;
	private int bed2Taken = 0;
	private int bed3Taken = 0;
	private int bed4Taken = 0;
	private int bed5Taken = 0;
	private int bed6Taken = 0;
	private int bed7Taken = 0;
	private int bed8Taken = 0;
	
	/**
	 * Caches the four TextViews of one list row in the row's tag, so findViewById runs only when a
	 * row is first inflated.
	 */
	class ViewHoler {
		/**当前姓名控件的定义*/
		TextView name;
		/**当前班级控件的定义*/
		TextView banji;
		/**当前爱好控件的定义*/
		TextView aihao;
		/**当前床位-状态控件的定义*/
		TextView select_bed_number;
	}

	/**
	 * The order matters: initView must bind the views before initTitle and initData write to them,
	 * and initData starts an asynchronous request whose callback fills the bed views later.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_change_room_activity);
		// 获取上下文
		this.context = HotleChangeRoomActivity.this;
		//获取网络请求对象
		queue = NoHttp.newRequestQueue();
		//加载布局
		initView();
		//加载标题
		initTitle();
		//加载其他数据
		initData();
		//实现监听
		initLIstener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued or running requests before stopping the queue, so their callbacks do not
		// keep working on this closed page.
		queue.cancelAll();
		queue.stop();
	}


	/**
	 * 实现监听
	 */
	private void initLIstener() {
		//点击事件
		imageView4.setOnClickListener(this);
		// All eight bed images share the activity as their listener; onClick tells them apart by
		// view id, using the same id-to-bed mapping as initView.
		imageView01.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		imageView6.setOnClickListener(this);
		imageView03.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}

	/**
	 * The parameter bedId is the bed id passed in by onClick, and it is what the confirm button
	 * submits. sName and bName come from SpUtils and are only displayed; the request itself sends
	 * userId and the bed id.
	 */
	protected void Dialog(final String bedId) {
		String sName =	SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		AlertDialog.Builder builder=null;
		View childAt=null;
		builder = new AlertDialog.Builder(context);
		/**布局文件赋值给view*/
		childAt = View.inflate(context, R.layout.select_room_dialog, null);
		/**将view设置给对话框*/
		builder.setView(childAt);
		/**获取信息对象*/
		TextView select_sushe = (TextView) childAt.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) childAt.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) childAt.findViewById(R.id.select_dia_2);
		TextView select_dia_3 = (TextView) childAt.findViewById(R.id.select_dia_3);
		/**获取按钮对象*/
		Button alert_negative = (Button) childAt.findViewById(R.id.alert_negative);
		Button alert_position = (Button) childAt.findViewById(R.id.alert_position);
		/**赋值*/
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		select_dia_3.setText("确认无误后即可点击确认调换");
		
		// Cancel only closes the dialog; nothing is sent.
		alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		
		// submitMethod only queues the request, so the dialog closes at once and the result
		// arrives later as a toast.
		alert_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				submitMethod(bedId);
				confirmDialog.dismiss();
			}
		});
		// confirmDialog is reassigned on each call, and both button listeners read the field when
		// clicked, so they close the most recently created dialog.
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	/**
	 * Null until Dialog first runs; after that it holds the latest dialog Dialog built.
	 */
	private AlertDialog confirmDialog;

	protected void submitMethod(String bedId) {
		Log.i("a", "id12:"+bedId);
		// The query string is built by concatenation; for example userId "15" and bedId "7" give
		// ?studentId=15&bedId=7, and a null bedId is appended as the text "null".
		Request<String> request=NoHttp.createStringRequest(Urls.IS_CHANGE_CENG_SUBMIT_HOTLE+"?studentId="+userId+"&bedId="+bedId, RequestMethod.GET);
		// The request uses what code 1, while the room load in initData uses 0; each request has
		// its own listener.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				String json = response.get();
				Log.i("response", "response:" + response.get());
				try {
					JSONObject jsonObject=new JSONObject(json);
					int errorcode=jsonObject.getInt("errorCode");
					String errorMessage=jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorcode);
					Log.i("message", "message:" + errorMessage);
					// Both branches show the server's errorMessage, so the user sees the same kind
					// of feedback for success and for refusal.
					if(1==errorcode){
						ToastUtils.toast(context, errorMessage);
					}else{
						ToastUtils.toast(context, errorMessage);
					}
				} catch (JSONException e) {
					// A body that is not JSON, or that lacks errorCode or errorMessage, only
					// prints a stack trace, and the user gets no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
				// Any network or HTTP failure gives the same generic toast, whatever the response
				// code.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});
		
	}


	/**
	 * 加载其他数据
	 */
	private void initData() {
		// The room id and the three address parts come from the Intent that started this page.
		Intent intent = getIntent();
		String headid = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		// For extras "A", "2" and "203" the header reads "A-2-203"; a missing extra is
		// concatenated as "null".
		select_address.setText(louName +"-" +cengName +"-"+fangName);
		// Stored here for submitMethod, which sends it as studentId.
		userId = SpUtils.getSp(context, "USERID");
		//当前房间的信息的URL
		final String select_like_URL = Urls.IS_CHANGE_CENG_STUENT_HOTLE+"?roomId="+headid;
		Log.i("aa", "select_like_URL:" + select_like_URL);
		Request<String> request_select_like = NoHttp.createStringRequest(select_like_URL, RequestMethod.GET);
		// Runs asynchronously; the bed views and the list stay in their layout state until
		// onSucceed has run.
		queue.add(0, request_select_like, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String json = response.get();
				Gson gson = new Gson();
				try {
					// Gson reads the body as a JSON array of bed records.
					roomToBeans = gson.fromJson(json, new TypeToken<List<SelectRoomTuBean>>() {
					}.getType());
				} catch (JsonParseException e) {
					e.printStackTrace();
					// A body Gson cannot parse is treated like an empty room: the lists are
					// cleared and the loop below is skipped.
					roomToBeans = null;
				}
				// Clearing first makes the lists hold only this response's beds.
				names.clear();
				banjis.clear();
				bedNumbers.clear();
				aihaos.clear();
				selectBedNumbers.clear();
				ids.clear();
				// A null result also covers a body that Gson parses to null; the adapter is then
				// built over an empty names list.
				if (roomToBeans != null) {
					for (int i = 0; i < roomToBeans.size(); i++) {
						// Only records whose state is exactly 已入住 become list rows. For each one,
						// the five lists grow together, so index i in every list describes the
						// same bed.
						if ("已入住".equals(roomToBeans.get(i).state)) {										
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							// imagestayColor and imgaeColors re-read roomToBeans.get(i), so
							// roomToBeans must be assigned before either is called.
							imagestayColor(i);
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
						} else {
							// Any other state, including null, goes to imgaeColors, which flags
							// the bed so that a tap only shows a toast.
							imgaeColors(i);
						}
					}
				} 
				// Built after the loop, so the adapter sees the finished lists.
				MyAdapter myAdapter = new MyAdapter(names);
				elsetion_list.setAdapter(myAdapter);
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
	}

	/**人已入住*/
	protected void imagestayColor(int i) {
		// Bed names are matched exactly. For example, a record named "3号床位" makes imageView5
		// visible and stores its id in bed3Id.
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			bed1Id = roomToBeans.get(i).id;
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			bed2Id = roomToBeans.get(i).id;
		} else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			bed3Id = roomToBeans.get(i).id;
		} else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			bed4Id = roomToBeans.get(i).id;
		} else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			bed5Id = roomToBeans.get(i).id;
		} else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			bed6Id = roomToBeans.get(i).id;
		} else if ("7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			bed7Id = roomToBeans.get(i).id;
		} else if ("8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			bed8Id = roomToBeans.get(i).id;
		} else {
			// A name outside 1号床位 to 8号床位 paints all eight images red but sets no id, so this
			// record cannot be chosen.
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

	/**床位无人入住*/
	protected void imgaeColors(int i) {
		// Same name matching as imagestayColor, but the matched bed gets a red background and its
		// flag instead of an id.
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setBackgroundResource(R.drawable.addres_red);
			bed1Taken = 1;
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			bed2Taken = 1;
		} else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			bed3Taken = 1;
		} else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			bed4Taken = 1;
		} else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			bed5Taken = 1;
		} else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			bed6Taken = 1;
		} else if ("7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			bed7Taken = 1;
		} else if ("8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			bed8Taken = 1;
		} else {
			// As in imagestayColor, an unmatched name turns all eight images red; no flag is
			// changed.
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
	 * Receives names as its data, while getView also reads the other four lists at the same
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List mDatas) {
			super(mDatas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			// A new row is inflated only when there is no recycled view; otherwise the cached
			// holder is reused.
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				holer.name = (TextView) convertView.findViewById(R.id.select_name);
				holer.banji = (TextView) convertView.findViewById(R.id.select_banji);
				holer.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				holer.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			// banjis, aihaos, bedNumbers and stats are indexed with the same position as names, so
			// each needs an entry there.
			Log.i("a", "names:"+names.get(position));
			holer.name.setText(names.get(position));
			holer.banji.setText(banjis.get(position));
			holer.aihao.setText(aihaos.get(position));
			// For example, an occupied 3号床位 row shows "3号床位-已入住".
			holer.select_bed_number.setText(bedNumbers.get(position) + "-" + stats.get(position));	
			return convertView;
		}
	}

	/**
	 * The view ids do not follow bed order; the comments below give the bed each one stands for,
	 * and onClick and the two colour methods depend on the same mapping.
	 */
	private void initView() {
		/**标题返回按钮*/
		title_back = (LinearLayout) findViewById(R.id.title_back);
		/**标题*/
		title_text = (TextView) findViewById(R.id.title_text);
		/**房间地址*/
		select_address = (TextView) findViewById(R.id.select_address);
		/**已入住学生列表*/
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		/**6号床位*/
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		/**2号床位*/
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		/**1号床位*/
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		/**3号床位*/
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		/**7号床位*/
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		/**5号床位*/
		imageView03 = (ImageView) findViewById(R.id.ImageView03);
		/**8号床位*/
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
		/**4号床位*/
		imageView6 = (ImageView) findViewById(R.id.imageView6);

	}

	/**加载标题*/
	private void initTitle() {
		title_text.setText("调换宿舍");
		// The title's back area simply closes this page.
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each case checks the flag of its bed. A flagged bed gets a toast; any other bed opens
		// Dialog with its stored id, which is null if the bed was not set as occupied.
		switch (v.getId()) {
		case R.id.ImageView01:
			if (1==bed2Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed2Id);
			}
			break;
		case R.id.imageView2:
			if (1==bed6Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed6Id);
			}
			break;
		case R.id.imageView3:
			if (1==bed7Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed7Id);
			}
			break;
		case R.id.imageView4:
			// Logs the flag of bed 1 before it is checked.
			Log.i("a", "judje:"+bed1Taken);
			if (1==bed1Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed1Id);
			}
			break;
		case R.id.imageView5:
				if (1==bed3Taken) {
					ToastUtils.toast(context, "该床位现在已有人选");
				} else {
					Dialog(bed3Id);
				}
			break;
		case R.id.imageView6:
			if (1==bed4Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed4Id);
			}
			break;
		case R.id.ImageView02:
			if (1==bed8Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed8Id);
			}
			break;
		case R.id.ImageView03:
			if (1==bed5Taken) {
				ToastUtils.toast(context, "该床位现在已有人选");
			} else {
				Dialog(bed5Id);
			}
			break;
		default:
			break;
		}
	}

}
