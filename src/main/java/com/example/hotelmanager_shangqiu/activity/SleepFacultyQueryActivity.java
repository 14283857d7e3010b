/*
 * Lets the user pick a faculty and a past date, then opens FacultyQueryDetailsActivity with them.
 * onCreate sets up the request queue and today's date, then posts the stored USERID to
 * Urls.YX_LIST. A reply with errorCode 1 fills two parallel collections: the bean list and the
 * name list shown in the faculty dialog. The faculty dialog and the date dialog each write a
 * TextView and a field. The query button checks those values and today's date before it starts the
 * detail screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllYuanxiBean;
import com.example.hotelmanager_shangqiu.info.YxListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepFacultyQueryActivity extends Activity {
	private RelativeLayout seleep_query_faculty_ll,seleep_query_time_ll;
	private TextView title_text,seleep_query_faculty_tv,seleep_query_time_tv;
	private ImageView firstpage_menu;
	private Context context;
	private Button common_btn;
	private AlertDialog dialog, dateDialog;
	/**
	 * Display names only, appended in the same order as list, so a dialog position is also an
	 * index into list.
	 */
	private ArrayList<String> yuanxiList = new ArrayList<String>();
	private List<AllYuanxiBean> yuanxiBean;
	/**
	 * Stays null until a reply with errorCode 1 arrives; the faculty dialog's item click reads
	 * yxId and yxName from it by position.
	 */
	List<YxListBean.YxList> list;
	/**
	 * Null until a faculty is picked, which the query button treats as "nothing chosen".
	 */
	private String yuanxiId;
	private String yxName;
	/**
	 * Created in onCreate and stopped in onDestroy, so the list request belongs to this screen's
	 * lifetime.
	 */
	private RequestQueue queue;
	/**
	 * Set once in onCreate, so it keeps the day the screen was opened even if the screen stays
	 * open past midnight.
	 */
	private String strDate;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_faculty_query);
	        context=this;
	        // The queue must exist before initData adds its request to it.
	        queue = NoHttp.newRequestQueue();
	        initView();
	        initTitle();
	        getCurrentDate();
	        initData();
	        initListener();
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	 private void getCurrentDate() {
		// 获取当前日期
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 // The pattern zero-pads every part and puts year first, so comparing two such strings as
		 // text orders them the same way as the dates.
		 strDate = sdf.format(new Date(System.currentTimeMillis()));
	}

	private void initView() {
		 title_text = (TextView) findViewById(R.id.title_text);
	        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
	        common_btn=(Button) findViewById(R.id.common_btn);
	        common_btn.setText("查询");
	        seleep_query_faculty_ll=(RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
	        seleep_query_time_ll=(RelativeLayout) findViewById(R.id.seleep_query_time_ll);
	        seleep_query_faculty_tv=(TextView) findViewById(R.id.seleep_query_faculty_tv);
	        seleep_query_time_tv=(TextView) findViewById(R.id.seleep_query_time_tv);
	}

	private void initTitle() {
		title_text.setText("院系查询");
        firstpage_menu.setImageResource(R.drawable.back);
        ((LinearLayout) findViewById(R.id.title_back)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	private void initData() {
		String userId= SpUtils.getSp(context,"USERID");
		Request<String> request=NoHttp.createStringRequest(Urls.YX_LIST, RequestMethod.POST);
		request.add("userId",userId);
		// The request is tagged with what value 2; only onSucceed acts, so a network failure
		// leaves the faculty list empty with no message.
		queue.add(2,request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The list is read only when the reply's errorCode is 1; otherwise the user is
				// told the account is not valid.
				YxListBean yxListBean;
				try {
					// Malformed JSON is turned into null so it falls through to the same "invalid
					// user" toast as a non-1 errorCode.
					yxListBean=new Gson().fromJson(response.get(),YxListBean.class);
				} catch (JsonSyntaxException e) {
					yxListBean = null;
				}
				if (yxListBean != null && yxListBean.errorCode == 1){
					list=yxListBean.list;
					if (list.size()>0){
						for (int i = 0; i < list.size(); i++) {
							yuanxiList.add(list.get(i).yxName);
						}
					}
				}else {
					ToastUtils.toast(context,"用户不合法");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	private void initListener() {
		common_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String time=seleep_query_time_tv.getText().toString().trim();
				// Both the faculty id and the date text must be non-empty before the date check
				// runs.
				if (TextUtils.isEmpty(yuanxiId)||TextUtils.isEmpty(time)){
					ToastUtils.toast(context,"请选择院系信息和时间");
				}else {
					// The picker text is trimmed above, so it matches the "yyyy-MM-dd" of strDate
					// for the same day. Today and later dates are rejected; earlier dates pass.
					if (strDate.compareTo(time) <= 0){
						ToastUtils.toast(context,"不能选择当天时间,请选择前一天时间");
					}else {
						// The extra keys "yuanxi", "yxName" and "time" are what the detail screen
						// receives; time is the trimmed picker text.
						Intent intent=new Intent();
						intent.putExtra("yuanxi",yuanxiId);
						intent.putExtra("yxName",yxName);
						intent.putExtra("time",time);
						intent.setClass(context, FacultyQueryDetailsActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		seleep_query_faculty_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popYuanxi();
			}
		});
		
		seleep_query_time_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getBrushtime();
			}
		});
		
	}

	/**
	 * 日期选择器弹框
	 */
	@SuppressLint("NewApi")
	protected void getBrushtime() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.work_datepicker_layout,  null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout ll_ok=(LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no=(LinearLayout) view.findViewById(R.id.ll_no);
		// The picker opens on today. Calendar and DatePicker both count months from 0, so the
		// month value passes through unchanged.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
		        cal.get(Calendar.DAY_OF_MONTH), null);
		ll_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int year = datePicker.getYear();
		        int month = datePicker.getMonth() + 1;// 月份是从0开始的
		        int day = datePicker.getDayOfMonth();
		        StringBuffer sb = new StringBuffer();
		        // %02d pads month and day, so month 3 and day 7 become 03 and 07 and match the
		        // strDate layout for the compare. The two trailing spaces are removed by trim() in
		        // the query click.
		        sb.append(String.format("%d-%02d-%02d", year, month, day)).append("  ");
		        seleep_query_time_tv.setText(sb);
		        dateDialog.cancel();
			}
		});
		ll_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dateDialog.dismiss();
			}
		});
		// The OK and cancel listeners read dateDialog only when clicked, so it must be assigned
		// before the dialog is shown.
		dateDialog = builder.create();
		dateDialog.show();
		// Size is taken from the current screen. For example, a 1080-pixel-wide screen gives a
		// dialog 712 pixels wide, because 1080 × 0.66 = 712.8 and the int cast drops the fraction.
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The window attributes are read after show(), when the dialog's window has been set up.
		WindowManager.LayoutParams params = dateDialog.getWindow().getAttributes();
		params.width = (int) (width * 0.66);
		params.height = (int) (height * 0.55);
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.getWindow().setAttributes(params);
		// The builder was given no view, so the inflated layout is installed here, after sizing,
		// as the whole dialog content.
		dateDialog.setContentView(view);
	}

	/**
	 * 院系弹框
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void popYuanxi() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list,  null);
		ListView listView = (ListView) view.findViewById(R.id.ban_ji_lis);
		// The adapter shows yuanxiList as it is at open time; before the list reply arrives it
		// shows no rows.
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1,
				android.R.id.text1, yuanxiList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				seleep_query_faculty_tv.setText(yuanxiList.get(position));
				// The same position is used in list, which relies on yuanxiList having been filled
				// from list in the same order.
				yuanxiId=list.get(position).yxId;
				yxName=list.get(position).yxName;
				dialog.dismiss();
			}

		});
		dialog = builder.create();
		dialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (width * 0.66);
		params.height = (int) (height * 0.55);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(params);
		dialog.setContentView(view);
	}

}
