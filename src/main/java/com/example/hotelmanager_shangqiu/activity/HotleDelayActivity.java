/*
 * Lets a student apply to delay moving out of a dormitory: pick a delay type, a start date, a
 * delay date and a reason, then submit. onCreate reads the student number and name from shared
 * preferences. It then puts three requests on one NoHttp queue: the current bed information, the
 * list of delay types, and the maximum number of delay days. The two date rows share one
 * DatePickerDialog, and the dateField flag set before showDialog tells the listener which date to
 * fill. A delay date is accepted only if it falls inside the day limit counted from the start
 * date, and method() posts the form only when its required fields are filled.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 延缓退宿申请界面
 */
public class HotleDelayActivity extends Activity 
{

	//标题信息
	private LinearLayout title_back;
	private ImageView firstpage_menu;
	private TextView title_text;
	//学号栏信息
	private TextView hotle_delay_xuehao;
	//姓名栏信息
	private TextView hotle_delay_name;
	//时间栏信息
	private TextView hotle_delay_time;
	/**
	 * Free-text reason; it must be non-empty after trimming or method() refuses to submit.
	 */
	private EditText hotle_delay_reason;
	
	//提交按钮
	private Button hotle_delay_method;
	
	//时间选择器
	private int ayear;
	/**
	 * onCreateDialog sets these to today with a 0-based month; onDateSet later overwrites them
	 * with the picked date and a 1-based month.
	 */
	private int amon;
	private int aday;
	
	//获取上下文
	private Context context;
	
	/**
	 * Kept as a field so the list's item listener, created before the dialog, can dismiss it.
	 */
	private AlertDialog typeDialog;
	
	private RelativeLayout hotle_delay_time_ll;
	private RelativeLayout hotle_delay_type_ll;
	/**
	 * weiBeans and typeName are filled together in the same order, so a list position indexes
	 * both.
	 */
	private List<RepairTypeBean> weiBeans;
	List<String> typeName=new ArrayList<>();
	private TextView hotle_delay_type;
	/**
	 * Id of the chosen delay type, sent as yhtsTypeId; it stays null until a row in the type
	 * dialog is tapped.
	 */
	private String classifyId;
	/**
	 * One queue carries every request, told apart by what codes: 0 bed info, 1 types, 2 submit, 3
	 * day limit.
	 */
	private RequestQueue queue;

	private String studentId;
	private String xuehao;
	private String name;
	private String time;
	private String reason;
	private TextView my_now_sushe;
	private RelativeLayout hotle_delay_time_ll1;
	private TextView hotle_delay_time1;
	//0：选择起始时间，1：选择延缓时间
	private int dateField;
	//最大延缓天数
	private int number;
	/**
	 * Shows the day-limit hint; it is cleared once a valid delay date is set and restored when a
	 * new start date is picked.
	 */
	private TextView hotle_delay_time_tian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_delay_activity);
		
		context = this;
		// The queue must exist before initData, which immediately adds requests to it.
		queue = NoHttp.newRequestQueue();
		
		// initView must run first because the other init steps use the view fields it assigns.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy()
	{
		// Pending requests are cancelled before the queue stops, so their callbacks do not reach
		// this finished activity.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initView()
	{
		
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		
		hotle_delay_xuehao = (TextView) findViewById(R.id.hotle_delay_xuehao);
		hotle_delay_name = (TextView) findViewById(R.id.hotle_delay_name);
		hotle_delay_time = (TextView) findViewById(R.id.hotle_delay_time);
		hotle_delay_reason = (EditText) findViewById(R.id.hotle_delay_reason);
		hotle_delay_method = (Button) findViewById(R.id.common_btn);
		hotle_delay_time_ll = (RelativeLayout) findViewById(R.id.hotle_delay_time_ll);
		hotle_delay_type_ll = (RelativeLayout) findViewById(R.id.hotle_delay_type_ll);
		hotle_delay_time_ll1 = (RelativeLayout) findViewById(R.id.hotle_delay_time_ll1);
		
		hotle_delay_type = (TextView) findViewById(R.id.hotle_delay_type);
		my_now_sushe = (TextView) findViewById(R.id.my_now_sushe);
		hotle_delay_time1 = (TextView) findViewById(R.id.hotle_delay_time1);
		hotle_delay_time_tian = (TextView) findViewById(R.id.hotle_delay_time_tian);
	}
	
	private void initTitle() 
	{
		firstpage_menu.setImageResource(R.drawable.back);
		title_text.setText("延缓退宿申请");
		
		//返回键监听
		title_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	
	private void initData() 
	{
		//从本地存储读取学生信息并初始化
		studentId = SpUtils.getSp(context, "USERID");
		String studentXuehao = SpUtils.getSp(context, "studentxuehao");
		String studentName = SpUtils.getSp(context, "studentName");
		if(studentId != null || studentName !=null)
		{
			hotle_delay_xuehao.setText(studentXuehao);
			hotle_delay_name.setText(studentName);
		}
		
		// The bed-info request is sent the student number (xuehao), not the USERID value that is
		// later submitted as studentId.
		getNetWorking(studentXuehao);
		getWorkingType();
		getWorkingDay();
	}
	
	//天数网络请求
	private void getWorkingDay() {
		String dayUrl=Urls.DELAY_TUISU_TYPE_DAY;
		Log.i("url", "urlday:"+dayUrl);
		Request<String> request=NoHttp.createStringRequest(dayUrl, RequestMethod.GET);
		queue.add(3,request,new OnResponseListener<String>() {
			@Override
			public void onStart(int what)
			{				
			}
			@Override
			public void onSucceed(int what, Response<String> response)
			{
				try {
					JSONObject reply=new JSONObject(response.get());
					// The limit is read from the "name" key; for a reply {"name":7}, number
					// becomes 7 and the hint reads "7天)". If parsing fails, number stays 0 and
					// every delay date is later rejected.
					number = reply.getInt("name");
					Log.i("errorCode", "number:"+number);
					hotle_delay_time_tian.setText(number+"天)");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {}
			@Override
			public void onFinish(int what) {}
		});
	}

	private void getNetWorking(String studentNum) 
	{
		String url = Urls.STUDENT_MESSAGE;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The server looks the student up by s_id and answers with JSON mapped onto
		// StudentMessageBean.
		request.add("s_id", studentNum);
		queue.add(0, request, new OnResponseListener<String>()
		{
			
			@Override
			public void onStart(int what)
			{
			}
			
			@Override
			public void onSucceed(int what, Response<String> response)
			{
				Gson gson = new Gson();
				// Only bedinformation from the reply is shown, in the current-dorm row.
				StudentMessageBean stu = gson.fromJson(response.get(), StudentMessageBean.class);
				if(stu != null)
				{
					my_now_sushe.setText(stu.bedinformation);
				}
				
			}
			
			@Override
			public void onFinish(int what) {}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis)
			{
			
			}
		});
		
	}

	/* 设置相关的监听器 */
	private void initListener() 
	{
		
		// Start-date row: it sets dateField to 0 before opening the shared picker.
		hotle_delay_time_ll1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both date rows open the same dialog id, so dateField must be set first to tell
				// onDateSet which field to fill.
				dateField = 0;
				showDialog(1);
			}
		});
		
		// Delay-date row: dateField 1 makes onDateSet check the pick against the start date and
		// the day limit.
		hotle_delay_time_ll.setOnClickListener(new View.OnClickListener()
		{
            @Override
            public void onClick(View v)
            {
            	dateField = 1;
            	showDialog(1);
            }
        });
		
		hotle_delay_method.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				method();
			}

		});
		
		hotle_delay_type_ll.setOnClickListener(new  View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				pop();
			}
		});
	}
	
	/**
	 * Shared by both date rows; dateField decides which row the picked date is written to.
	 */
	public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{
			ayear = year;
			// DatePicker months are 0-based, so 1 is added; month and day are then zero-padded,
			// e.g. monthOfYear 2 and day 5 become "03" and "05".
			amon = monthOfYear + 1;
			aday = dayOfMonth;
			String mon="";
			String day="";
			if(amon<10){
				mon="0"+amon;
			}else{
				mon=""+amon;
			}
			if(aday<10){
				day="0"+aday;
			}else{
				day=""+aday;
			}
			// A new start date clears any delay date already chosen, so that delay date has to be
			// picked and checked again against the new start.
			if(dateField == 0)
			{
				String dats = ayear + "-" + mon + "-" + day;
				hotle_delay_time1.setText(dats);
				hotle_delay_time.setText("");
				hotle_delay_time_tian.setText(number+"天)");
			}
			else
			{
				
				String dats1 = hotle_delay_time1.getText().toString().trim();
				Log.i("dats1", "dats1:"+dats1);
				String dats = ayear + "-" + mon + "-" + day;
				long days;
				
				if(!TextUtils.isEmpty(dats1))
				{
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					GregorianCalendar gc=new GregorianCalendar();
					Date pickedDate = null;
					Date startDate = null;
					try{
						pickedDate = df.parse(dats);
						startDate = df.parse(dats1);
					}catch (ParseException e){
						e.printStackTrace();
					}
					long from = pickedDate.getTime();
					long to = startDate.getTime();
					//所选延缓日期距起始日期的天数
					days = (from - to)/(1000 * 60 * 60 * 24);
					// Accepted only when 0 <= days < number; with a limit of 7, a date 6 days out
					// is kept and one 7 days out is refused.
					if(days < 0 || number <= days)
					{
						ToastUtils.toast(context,"所选日期超过最大天数");
					}
					else
					{
						hotle_delay_time.setText(ayear+"-"+mon+"-"+day);
						hotle_delay_time_tian.setText("");
					}
				}
				else
				{
					// The delay date needs a start date first, because the day count is measured
					// from it.
					ToastUtils.toast(context,"请先选择延缓时间");
				}
			}
		}
	};
	/**
	 * Android calls this only the first time an id is shown and reuses that dialog afterwards, so
	 * the picker opens on today only the first time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
		case 1:
			Calendar ca = Calendar.getInstance();
			ayear = ca.get(Calendar.YEAR);
			amon = ca.get(Calendar.MONTH);
			aday = ca.get(Calendar.DATE);
			return new DatePickerDialog(this, listener, ayear, amon, aday);

		default:
			return null;
		}

	}
	
	/**
	 * Builds the type chooser from typeName; if the type request has not returned yet, the list is
	 * empty.
	 */
	protected void pop() 
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(context);

		View dialogview=View.inflate(context, R.layout.ban_ji_list, null);

		ListView typeList=(ListView) dialogview.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1,typeName);
		typeList.setAdapter(adapter);
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Works because typeName was built from weiBeans in the same order.
				hotle_delay_type.setText(weiBeans.get(position).name);
				//传一个yhtsTypeId;
				classifyId=weiBeans.get(position).id;
				
				Log.i("comeBena", "comeBean:"+weiBeans.get(position).name);
				Log.i("comeBena", "comeBean:"+classifyId);
				
				// typeDialog is kept as a field so the row click can close the dialog that holds it.
				typeDialog.dismiss();

			}
		});
		// The dialog is shown before its size is set, then sized to 66% of screen width and 55% of
		// height. On a 1080×1920 screen that is 712×1056. The content view is set last.
		typeDialog=builder.create();
		typeDialog.show();
		DisplayMetrics d=context.getResources().getDisplayMetrics();
		int width=d.widthPixels;
		int height=d.heightPixels;
		WindowManager.LayoutParams params=typeDialog.getWindow().getAttributes();

		params.width=(int) (width * 0.66);
		params.height=(int) (height * 0.55);
		typeDialog.setCanceledOnTouchOutside(true);
		typeDialog.getWindow().setAttributes(params);
		typeDialog.setContentView(dialogview);
	}

	
	/* 获取信息 */
	protected void getWorkingType()
	{
		String typeUrl=Urls.DELAY_TUISU_TYPE;
		Log.i("url", "url:"+typeUrl);
		Request<String> request=NoHttp.createStringRequest(typeUrl, RequestMethod.GET);
		queue.add(1,request,new OnResponseListener<String>() {

			@Override
			public void onStart(int what)
			{				
			}

			@Override
			public void onSucceed(int what, Response<String> response)
			{
				// Clearing first keeps typeName the same length and order as the newly parsed
				// weiBeans.
				typeName.clear();
				Gson gson=new Gson();
				weiBeans=gson.fromJson(response.get(), new TypeToken<List<RepairTypeBean>>(){}.getType());
				for(int i=0;i<weiBeans.size();i++){
					typeName.add(weiBeans.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis)
			{
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what)
			{				
			}
		});
	}

	/* 信息的收集以及提交 */
	protected void method() 
	{
		xuehao = hotle_delay_xuehao.getText().toString().trim();
		name = hotle_delay_name.getText().toString().trim();
		time = hotle_delay_time.getText().toString().trim();
		reason = hotle_delay_reason.getText().toString().trim();
		String type = hotle_delay_type.getText().toString().trim();
		String dats1 = hotle_delay_time1.getText().toString().trim();
		// The start date is not checked here: a delay date can only be set after a start date, and
		// a new start date clears it, so a non-empty delay date means a start date exists.
		if(TextUtils.isEmpty(type) || TextUtils.isEmpty(time) || TextUtils.isEmpty(reason))
		{
			ToastUtils.toast(context, "请完善相关信息");
		}
		else
		{
			String submitUrl=Urls.DELAY_TUISU;
			Request<String> request=NoHttp.createStringRequest(submitUrl, RequestMethod.POST);
			// The start date is sent as applyTime and the delay date as yhzDate.
			request.add("studentId", studentId);
			request.add("yhtsTypeId", classifyId);
			request.add("applyTime", dats1);
			request.add("yhzDate", time);
			request.add("delayReason", reason);	
			Log.i("asda",studentId);
			Log.i("姓名",name);
			Log.i("时间",time);
			Log.i("原因",reason);
			queue.add(2, request, new OnResponseListener<String>() {

				// Created in onStart and dismissed in onSucceed, onFailed and onFinish.
				private ProgressDialog dialog;

				@Override
				public void onStart(int what) 
				{
					dialog=new ProgressDialog(context);
					dialog.setTitle("正在提交......");
					dialog.show();

				}

				@Override
				public void onSucceed(int what, Response<String> response)
				{
					dialog.dismiss();
					try {
						JSONObject reply=new JSONObject(response.get());
						int errorCode=reply.getInt("errorCode");
						String message=reply.getString("errorMessage");
						Log.i("errorCode", "errorCode:"+errorCode);
						Log.i("message", "message:"+message);
						// Both branches show the server's errorMessage, so the user sees the
						// server's text whether errorCode is 1 or not.
						if(1==errorCode){
							ToastUtils.toast(context, message);
						}else{
							ToastUtils.toast(context, message);
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}


				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					dialog.dismiss();
				}

				@Override
				public void onFinish(int what) {
					dialog.dismiss();
				}

			});
		}
		
	}
}
