/*
 * Lets a dorm supervisor pick a building and a check date, then opens
 * SuguanSleepManagerDetailsActivity with the building id, the date and the building name. initData
 * posts the user id read from SpUtils to Urls.SUGUAN_LY and fills datalists and the parallel
 * checkName list from the Gson-parsed reply. CheckLy shows checkName in a list dialog and, on a
 * tap, stores the matching name and id; getBrushtime writes a formatted date into the time field.
 * The query button proceeds only when both text fields are non-empty. Both dialogs are held in the
 * single pickerDialog field so their item and button handlers can close them.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SugLyInfo;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 校级归寝管理 （归寝查询）
 * */
public class SuperDormQueryActivity extends BaseActivity{
	private LinearLayout title_back;
	private TextView title_text;
	private RelativeLayout seleep_query_faculty_ll;
	private RelativeLayout seleep_query_time_ll;
	private TextView seleep_query_faculty_tv;
	private TextView seleep_query_time_tv;
	private Button common_btn;
	private RequestQueue queue;
	private AlertDialog pickerDialog;
	private Context context;
	/**
	 * Building records from the last successful reply; null until one arrives, and index-aligned
	 * with checkName because checkName is built from it in order.
	 */
	private List<SugLyInfo.Data> datalists;
	/**
	 * Id of the building tapped in CheckLy and sent as build_id; it stays null if no building was
	 * tapped, since the query button checks only the displayed name.
	 */
	private String  checkId;
	/**
	 * Backing list of the building dialog's adapter; cleared on every successful reply before it
	 * is refilled.
	 */
	private List<String> checkName=new ArrayList<>();
	@Override
	public void initUI() {
		setContentView(R.layout.activity_select_sushe);
		context=this;
		// Created here and stopped in onDestroy, so the queue lives exactly as long as the
		// activity.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {
		// Must run after initUI, since findViewById needs the layout set there.
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
		seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
		seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
		seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	@Override
	public void initTitle() {
		title_text.setText("归寝查询");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initData() {
		// User id saved earlier under the USERID key; it is the only parameter of the building
		// request.
		String userid= SpUtils.getSp(context,"USERID");
		//获取宿管楼宇
		Request<String> mRequest= NoHttp.createStringRequest(Urls.SUGUAN_LY, RequestMethod.POST);
		mRequest.add("user_id",userid);
		// The what code 1 is handed back to every callback; this screen makes only one request, so
		// the callbacks ignore it.
		queue.add(1, mRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				// Cleared before parsing, so a reply that fails to parse or has no data leaves the
				// dialog empty instead of showing old names.
				checkName.clear();
				SugLyInfo sugLyInfo;
				// Malformed JSON, or a reply without data, returns quietly with no toast, and
				// datalists keeps any earlier value.
				try {
					sugLyInfo=new Gson().fromJson(response.get(),SugLyInfo.class);
				} catch (JsonSyntaxException e) {
					return;
				}
				if (sugLyInfo == null || sugLyInfo.data == null){
					return;
				}
				datalists = sugLyInfo.data;
				// Copies names in the same order as datalists, so dialog position i maps to
				// datalists.get(i).
				if (datalists.size()>0){
					for (int i = 0;i<datalists.size();i++){
						String name = datalists.get(i).name;
						checkName.add(name);
					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				// Only a network failure shows a toast; the loading dialog is closed here and
				// again in onFinish.
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		//归寝时间
		seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBrushtime();
			}
		});
		//查询
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim() also strips the two trailing spaces that getBrushtime appends, so the
				// date goes out as year-month-day with nothing after it.
				String checkTime = seleep_query_time_tv.getText().toString().trim();
				String facultyName = seleep_query_faculty_tv.getText().toString().trim();
				if (TextUtils.isEmpty(facultyName)||TextUtils.isEmpty(checkTime)){
					ToastUtils.toast(context,"请选择楼宇信息和时间");
				}else {
					Intent intent = new Intent();
					intent.setClass(context,SuguanSleepManagerDetailsActivity.class);
					// The three extras carry the picked building id, the trimmed date and the
					// displayed building name.
					intent.putExtra("build_id",checkId);
					intent.putExtra("check_time",checkTime);
					intent.putExtra("loyu",facultyName);
					startActivity(intent);
				}
			}
		});
		//楼宇
		seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckLy();
			}
		});
	}
	//弹窗框
	protected void CheckLy() {
		// The building picker is rebuilt on every open, so it shows checkName as it stands at that
		// moment; before the request succeeds the list is empty and nothing can be tapped.
		AlertDialog.Builder builder= new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView mListView = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1,checkName);
		mListView.setAdapter(arrayAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes datalists directly, relying on checkName having been built from
				// it in the same order.
				seleep_query_faculty_tv.setText(datalists.get(position).name);
				checkId=datalists.get(position).id;
				pickerDialog.dismiss();
			}
		});
		// The builder gets no view; the inflated list is attached with setContentView after
		// show().
		pickerDialog=builder.create();
		pickerDialog.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int widthPixels=dm.widthPixels;
		int heightPixels=dm.heightPixels;
		// Size follows the screen: on a 1080×1920 screen the dialog is 712×1056 pixels, since
		// 1080×0.66 is 712.8 and the int cast truncates.
		WindowManager.LayoutParams params=pickerDialog.getWindow().getAttributes();
		//宽度占屏幕的0.66，高度占0.55
		params.width=(int)(widthPixels*0.66);
		params.height=(int)(heightPixels*0.55);
		//使点击屏幕周围消失
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		// Set after show() and after sizing, replacing the dialog's empty default content with the
		// list.
		pickerDialog.setContentView(view);
	}

	/**
	 * 获取时间
	 * */
	protected void getBrushtime() {
		// Shows a date picker preset to today; OK writes the chosen date to the time field, while
		// the cancel row only closes the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view=View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker=(DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout ok_ll=(LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout no_ll=(LinearLayout) view.findViewById(R.id.ll_no);
		// Calendar months are zero-based, which is also what DatePicker.init expects, so the month
		// needs no adjustment here.
		Calendar cale=Calendar.getInstance();
		cale.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cale.get(Calendar.YEAR),//
	            cale.get(Calendar.MONTH),//
	            cale.get(Calendar.DAY_OF_MONTH),//
	            null);
		ok_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer buffer=new StringBuffer();
				// getMonth() is zero-based, so +1 gives the calendar month: index 2 prints as 03,
				// and %02d pads single-digit days the same way.
				String string=buffer.append(String.format("%d-%02d-%02d", //
		                datePicker.getYear(),//
		                datePicker.getMonth() + 1,//
		                datePicker.getDayOfMonth()))//
		                .append("  ").toString();
				seleep_query_time_tv.setText(string);
				// pickerDialog is read at click time and is assigned below before any click can happen.
				pickerDialog.cancel();
			}
		});
		no_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without touching the time field, so any date chosen earlier stays.
				pickerDialog.dismiss();
			}
		});
		
		// This replaces any earlier building dialog in pickerDialog; both pickers share the one field.
		pickerDialog =builder.create();
		pickerDialog.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int widthPixels=dm.widthPixels;
		int heightPixels=dm.heightPixels;
		WindowManager.LayoutParams params=pickerDialog.getWindow().getAttributes();
		//宽度占屏幕的0.66，高度占0.55
		params.width=(int)(widthPixels*0.66);
		params.height=(int)(heightPixels*0.55);
		//使点击屏幕周围消失
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		// Attached after sizing, the same way as in CheckLy.
		pickerDialog.setContentView(view);
	}

}
