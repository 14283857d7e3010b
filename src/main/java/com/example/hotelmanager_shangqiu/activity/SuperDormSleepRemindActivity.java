/*
 * Shows today's sleep-check summary for the logged-in supervisor. initView fixes today's date as
 * yyyy-MM-dd, and initData posts it with the stored user id to Urls.SUG_WARNING. The Gson-parsed
 * reply goes into warningDetails, which fills the header fields, drives the ring chart's
 * percentage and backs MyAdapter, whose rows list per-building counts. MyAdapter reads
 * warningDetails on every call, so it is attached only after a reply with a non-empty build_list
 * has arrived.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SugWarningDetails;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsViewThree;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宿管归寝管理（归寝提醒）
 * */
public class SuperDormSleepRemindActivity extends BaseActivity{

	private LinearLayout title_back;
	private TextView title_text;
	private TextView tv_yx;
	private TextView tv_brush_time;
	private CircularStatisticsViewThree circu_guiqin;
	private TextView tv_error_toal_count;
	private TextView tv_nomal_count;
	private TextView tv_wei_count;
	private TextView tv_late_count;
	private ListView listview;
	private RequestQueue queue;
	/**
	 * Today's date, computed once in initView; it is both sent as check_time and shown in
	 * tv_brush_time, so the request must be made after initView.
	 */
	private String currentTime;
	private Context context;
	/**
	 * Last parsed reply; MyAdapter reads it live instead of holding its own copy.
	 */
	private SugWarningDetails warningDetails;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_sleep_remind);
		context=this;
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_yx = (TextView) findViewById(R.id.tv_yx);
		tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);
		circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
		tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
		tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
		tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
		tv_late_count = (TextView) findViewById(R.id.tv_late_count);
		listview = (ListView) findViewById(R.id.listview);
		//当前时间
		currentTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void initTitle() {
		title_text.setText("归寝提醒");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		String userid= SpUtils.getSp(context,"USERID");
		//宿舍归寝详情
		Request<String> WarnRequest= NoHttp.createStringRequest(Urls.SUG_WARNING, RequestMethod.POST);
		WarnRequest.add("user_id",userid);
		WarnRequest.add("check_time",currentTime);
		queue.add(1, WarnRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				// Logs the raw reply body under the onSucceed tag before parsing.
				Log.i("onSucceed",response.get());
				Gson gson=new Gson();
				warningDetails = gson.fromJson(response.get(), SugWarningDetails.class);
				if (warningDetails!=null){
					String tolayrate = warningDetails.data.tolay_rate;
					// tolay_rate arrives as a fraction in a string: "0.85" parses to 0.85f and is
					// shown as 85 on the chart, while zero is passed as a plain 0.
					float tolayRateTwo = Float.parseFloat(tolayrate);
					if (tolayRateTwo==0.0){
						circu_guiqin.setPercentage(0);
					}else{
						circu_guiqin.setPercentage(tolayRateTwo*100);
					}
					//具体赋值
					tv_yx.setText(warningDetails.data.user_name);
					tv_brush_time.setText(currentTime);
					// The counts go straight from the reply fields into the text views.
					tv_error_toal_count.setText(warningDetails.data.warningBack_num);
					tv_nomal_count.setText(warningDetails.data.allStudent_num);
					tv_wei_count.setText(warningDetails.data.noBack_num);
					tv_late_count.setText(warningDetails.data.lateBack_num);
					// With an empty build_list no adapter is set, so getCount is never consulted.
					if (warningDetails.data.build_list.size()>0){
						listview.setAdapter(new MyAdapter());
					}
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// A failure only closes the loading dialog; the fields keep whatever the layout
				// shows.
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {

	}
	/**
	 * ListView适配器
	 * */
	class MyAdapter extends BaseAdapter{

		/**
		 * Row count follows build_list of the current warningDetails.
		 */
		@Override
		public int getCount() {
			return warningDetails.data.build_list.size();
		}

		/**
		 * Returns the position itself rather than a record; the row data is fetched in getView.
		 */
		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Reuses a recycled row when one is given, so views are looked up only on first
			// inflation and are then kept in the tag.
			ViewHolder holder = null;
			if(view == null){
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.list_warning_faculty, null);
				//初始化控件
				holder.tv_class = (TextView) view.findViewById(R.id.tv_class);
				holder.tv_classperson_count = (TextView) view.findViewById(R.id.tv_classperson_count);
				holder.tv_wei_percount = (TextView) view.findViewById(R.id.tv_wei_percount);
				holder.tv_late_count = (TextView) view.findViewById(R.id.tv_late_count);
				holder.tv_error_count = (TextView) view.findViewById(R.id.tv_error_count);
				holder.tv_moring_count = (TextView) view.findViewById(R.id.tv_moring_count);
				holder.tv_class_count = (TextView) view.findViewById(R.id.tv_class_count);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			//赋值
			SugWarningDetails.Data.BuildList buildList = warningDetails.data.build_list.get(i);
			holder.tv_class.setText(buildList.dim_name);
			holder.tv_classperson_count.setText(buildList.headcount);
			holder.tv_wei_percount.setText(buildList.day_noback_count);
			holder.tv_late_count.setText(buildList.day_lateback_count);
			holder.tv_error_count.setText(buildList.day_warning_count);
			holder.tv_moring_count.setText(buildList.day_earlyout_count);
			return view;
		}

		/**
		 * Caches a row's text views so that scrolling does not repeat findViewById.
		 */
		class ViewHolder {
			public TextView tv_class;
			public TextView tv_classperson_count;
			public TextView tv_wei_percount;
			public TextView tv_late_count;
			public TextView tv_error_count;
			public TextView tv_moring_count;
			public TextView tv_class_count;
		}
	}
}
