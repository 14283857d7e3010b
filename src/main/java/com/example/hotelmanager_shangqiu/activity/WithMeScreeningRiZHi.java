/*
 * Lets the user filter their own sent logs by start date, end date and title text, and then shows
 * the matching logs. Tapping either date row opens a DatePickerDialog whose listener writes the
 * chosen date into tv_start_time or tv_end_time. Tapping hotle_big_method runs initData, which
 * posts the user id and the three trimmed field values to Urls.WITHME_FA_RIZHI. A reply with
 * ErrorCode "0" replaces listRizhi and attaches a new MyAdapter; any other reply shows a toast.
 * Nothing is fetched until that search tap.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.WithMeFaRiZhi;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * 我发出的日志
 *
 */
public class WithMeScreeningRiZHi extends Activity {

	private TextView title_text;
	private Context context;
	private LinearLayout title_back;
	private RelativeLayout el_start_time;
	private RelativeLayout el_end_time;
	private TextView tv_start_time;
	private TextView tv_end_time;

	private LinearLayout hotle_big_method;
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Read once in onCreate from the value stored under "USERID" and reused for every search.
	 */
	private String usid;
	private EditText et_content;
	/**
	 * Replaced on each successful search. MyAdapter.getView reads this field rather than the list
	 * handed to its constructor.
	 */
	private List<WithMeFaRiZhi.Datas> listRizhi;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_serach_fa);
		context = this;
		queue= NoHttp.newRequestQueue();
		usid = SpUtils.getSp(context, "USERID");
		Log.i("我发出人-----",usid);
		// Seeds the pickers' starting date with today's year, zero-based month and day.
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);
		initView();
		inittitle();
		// initData is not called here, so the list stays empty until the user taps the search
		// control.
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void inittitle() {

		title_text.setText("筛选");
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
		el_start_time = (RelativeLayout) findViewById(R.id.el_start_time);
		el_end_time = (RelativeLayout) findViewById(R.id.el_end_time);
		tv_start_time = (TextView) findViewById(R.id.tv_1);
		tv_end_time = (TextView) findViewById(R.id.tv_2);
		hotle_big_method = (LinearLayout) findViewById(R.id.hotle_big_method);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		et_content = (EditText) findViewById(R.id.et_content);

	}


	private void initData() {

		// Each field is sent as it is displayed after trimming. Trimming removes the trailing
		// space that the date listeners append. A date that was never picked is sent as whatever
		// text the view already holds.
		String startTime = tv_start_time.getText().toString().trim();
		String endTime = tv_end_time.getText().toString().trim();
		String title = et_content.getText().toString().trim();

		String withmeurl = Urls.WITHME_FA_RIZHI;
		Log.i("我发出日志url-----",withmeurl);
		Request<String> request = NoHttp.createStringRequest(withmeurl, RequestMethod.POST);
		request.add("userId",usid);
		request.add("send_startTime",startTime);
		request.add("send_endTime",endTime);
		request.add("send_title",title);

		// 1 is the request's what code; the callbacks do not use it.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("我发出日志-----",response.get());
				Gson gson = new Gson();
				WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);

				// ErrorCode is compared with the string "0", so only that exact value counts as
				// success.
				if("0".equals(withMeFaRiZhi.ErrorCode)) {

					listRizhi = withMeFaRiZhi.Data;
					Log.i("我发出日志listRizhi-----", listRizhi.toString());

					// Each search builds a fresh adapter, and its list is the same object just
					// stored in listRizhi.
					MyAdapter myAdapter = new MyAdapter(listRizhi);
					elsetion_list.setAdapter(myAdapter);

				}else {
					// Any other ErrorCode is treated as an empty result.
					ToastUtils.toast(context,"暂无数据");
				}
			}

			// Failures show a toast.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});


	}


	private void initListener() {
		el_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog routes to onCreateDialog with this id. The Activity keeps the dialog
				// it creates, so onCreateDialog runs only once per id.
				showDialog(DATE_DIALOG);
			}
		});

		el_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOGG);
			}
		});

		hotle_big_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});

	}

	/**
	 * Shared by both pickers, and each listener overwrites them. As a result, a picker that is
	 * first created after the other one has been set starts at the date picked there.
	 */
	int mYear;
	int mMonth;
	int mDay;

	/**
	 * Dialog ids for the start-date and end-date pickers; onCreateDialog switches on them.
	 */
	final int DATE_DIALOG = 1;
	final int DATE_DIALOGG = 2;


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG:
				return new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
			case DATE_DIALOGG:
				return new DatePickerDialog(this, mdateListener2, mYear, mMonth, mDay);
		}
		// Any other id yields no dialog.
		return null;
	}

	/**
	 * Writes the picked start date. DatePicker months are zero-based, so a month index of 2 is
	 * shown as 3 and the text reads year-3-day followed by a space; initData later trims that
	 * space away.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			mYear = year;
			mMonth = month;
			mDay = dayOfMonth;

			tv_start_time.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" "));
		}
	};

	/**
	 * Formats the date the same way as the start listener but writes tv_end_time. It also
	 * overwrites the shared date fields.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			mYear = year;
			mMonth = month;
			mDay = dayOfMonth;

			tv_end_time.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" "));
		}
	};

	class MyAdapter extends DefaultListBaseAdapter{

		/**
		 * getView reads listRizhi, which points at this same list when each adapter is built.
		 */
		public MyAdapter(List mList) {
			super(mList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// A row is inflated and its seven views cached only when the ListView offers no
			// recycled view; a recycled row reuses its tagged holder.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.work_day_my_fa_activity_list,null);
				mHolder = new ViewHolder();
				mHolder.work_name = (TextView) convertView.findViewById(R.id.work_name);
				mHolder.work_time = (TextView) convertView.findViewById(R.id.work_time);
				mHolder.work_title = (TextView) convertView.findViewById(R.id.work_title);
				mHolder.work_content = (TextView) convertView.findViewById(R.id.work_content);
				mHolder.work_readNum = (TextView) convertView.findViewById(R.id.work_readNum);
				mHolder.work_countNum = (TextView) convertView.findViewById(R.id.work_countNum);
				mHolder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}

			WithMeFaRiZhi.Datas withMeFaRiZhi = listRizhi.get(position);
			Log.i("我发出日志withMeFaRiZhi-----",withMeFaRiZhi.toString());
			Log.i("我发出日志username-----",String.valueOf(withMeFaRiZhi.userName));

			mHolder.work_name.setText(withMeFaRiZhi.userName);
			mHolder.work_time.setText(withMeFaRiZhi.sendTime);

			mHolder.work_readNum.setText(withMeFaRiZhi.readNum);
			mHolder.work_countNum.setText(withMeFaRiZhi.countNum);

			mHolder.work_title.setText(withMeFaRiZhi.title);
			mHolder.work_content.setText(withMeFaRiZhi.sendText);

			return convertView;
		}

		/**
		 * Cached views of one log row, stored as the inflated row's tag.
		 */
		class ViewHolder{
			TextView work_name;
			TextView work_time;
			TextView work_title;
			ImageView iv_tou;
			TextView work_readNum;
			TextView work_countNum;
			TextView work_content;

		}
	}
}
