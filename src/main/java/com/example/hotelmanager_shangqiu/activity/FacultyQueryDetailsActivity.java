/*
 * Shows attendance figures for one department on a chosen day. The department id, its name and the
 * day arrive as extras on the launching Intent, and a POST to Urls.ALL_CLASS_INFO returns JSON
 * that Gson maps to YuanxiDetailsBean. The response fills four counters, a circular percentage
 * view and a list of grades, which the inner MyAdapter serves from the shared gradeList field.
 * Tapping the date row opens a date picker; the picked day replaces yuanxitime and getWorking
 * repeats the same request. Tapping the error-count row or a list row opens a further detail
 * screen with the current id or grade and the current day.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.YuanxiDetailsBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsView2;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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
 * 院系统计详情
 */
public class FacultyQueryDetailsActivity extends Activity {

	private ImageView firstpage_menu;
	private TextView title_text;
	private CircularStatisticsView2 circu_guiqin;
	private TextView tv_error_toal_count, tv_nomal_count, tv_wei_count, tv_late_count;
	private ListView listview;
	/**
	 * Grades from the latest response. MyAdapter and the item click listener both read this field,
	 * so it stays null until the first request succeeds.
	 */
	private List<YuanxiDetailsBean.Gradelist> gradeList;
	private YuanxiDetailsBean yuanxiBean;
	private RequestQueue queue;
	private Context context;
	/**
	 * Id, name and day come from the Intent extras "yuanxi", "yxName" and "time". yuanxitime is
	 * overwritten when a new day is picked, so screens opened later receive the picked day.
	 */
	private String yuanxiId;
	private String yxName;
	private String yuanxitime;
	/**
	 * Created only by a successful response in initData; getWorking reattaches it but never
	 * creates it.
	 */
	private MyAdapter adapter;
	private LinearLayout llout_error_per;
	private TextView tv_admin;
	private LinearLayout llout_brush_time;
	private TextView tv_brush_time;
	/**
	 * Kept in a field so the OK and cancel listeners, which are built before the dialog exists,
	 * can close it.
	 */
	private AlertDialog dialog;
	private String username;

	/**
	 * The extras and the request queue must be set before initView, which writes the name and day
	 * into the header, and before initData, which sends them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faculty_details_count);
		context = this;
		username = SpUtils.getSp(this, "name");
		Intent intent = getIntent();
		yuanxiId = intent.getStringExtra("yuanxi");
		yxName = intent.getStringExtra("yxName");
		yuanxitime = intent.getStringExtra("time");
		queue = NoHttp.newRequestQueue();

		initView();
		initTitle();
		initData();
		initListener();

	}

	@Override
	protected void onDestroy() {
		// Stops the queue that both requests on this screen were added to.
		queue.stop();
		super.onDestroy();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		circu_guiqin = (CircularStatisticsView2) findViewById(R.id.circu_guiqin);
		tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
		llout_error_per = (LinearLayout) findViewById(R.id.llout_error_per);
		listview = (ListView) findViewById(R.id.listview);

		tv_admin = (TextView) findViewById(R.id.tv_admin);
		// The header shows the name and day exactly as passed in. getWorking later reads the day
		// text back from this row and sends it to the server.
		tv_admin.setText(yxName);
		llout_brush_time = (LinearLayout) findViewById(R.id.llout_brush_time);
		tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);
		tv_brush_time.setText(yuanxitime);


		tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
		tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
		tv_late_count = (TextView) findViewById(R.id.tv_late_count);

	}

	private void initTitle() {

		title_text.setText("院系统计");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sends the id, the day and the stored USERID as POST parameters, with a 60 s read timeout and
	 * a 30 s connect timeout. The load dialog is shown while the call runs.
	 */
	private void initData() {
        String userid = SpUtils.getSp(context, "USERID");
        String u = Urls.ALL_CLASS_INFO;
        Log.i("院系统计url", u);
        Request<String> request = NoHttp.createStringRequest(u, RequestMethod.POST);
        request.setReadTimeout(60 * 1000);
        request.setConnectTimeout(30 * 1000);
        request.add("id", yuanxiId);
        request.add("time", yuanxitime);
        request.add("user_id", userid);
        // 333 is the what value handed back to each callback; these callbacks do not read it.
        queue.add(333, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                String result = response.get();
                Log.i("onSucceed院系统计", result);
                Gson gson = new Gson();
                yuanxiBean = gson.fromJson(result, YuanxiDetailsBean.class);
                if (yuanxiBean != null) {
                    gradeList = yuanxiBean.gradeList;
                    // total is a float in the bean and is cast to int so the text shows no decimal
                    // part. The other three counts go to setText as they are.
                    tv_nomal_count.setText("" + (int) yuanxiBean.departDataNum.total);
                    tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
                    tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
                    tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);

                    float leave = yuanxiBean.departDataNum.leave;

                    float normalNum = yuanxiBean.departDataNum.normalNum;

                    float s1 = yuanxiBean.departDataNum.total;
                    // Sets the share of normal students among those not on leave: normalNum /
                    // (total - leave) * 100. With total 50, leave 10 and normalNum 30, the view
                    // gets 30 / 40 * 100 = 75. A zero total, or everyone on leave, sets 0 instead
                    // of dividing by zero.
                    if (s1 == 0.0f || s1 - leave == 0.0f) {
                        circu_guiqin.setPercentage(0.0f);
                    } else {
                        circu_guiqin.setPercentage(normalNum / (s1 - leave) * 100);
                    }
                    // Each success here makes a new adapter, which reads gradeList afresh on every
                    // getCount and getView call.
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // onFinish also dismisses the load dialog, so both the failure path and the
                // success path end with a dismiss call.
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
		
	}

	private void initListener() {

		// 错误学生详情
		llout_error_per.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the error list only when the count text is not exactly "0". The error list
				// receives the same id and day.
				String num = tv_error_toal_count.getText().toString().trim();
				if (!"0".equals(num) && num != null) {

					Intent intent = new Intent();
					intent.putExtra("Id", yuanxiId);
					intent.putExtra("time", yuanxitime);
					intent.setClass(context, FacultyErrorListActivity.class);
					startActivity(intent);
				}

			}
		});

		// listListener
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes gradeList directly, which matches the rows because MyAdapter
				// builds them from the same list.
				String gradeId = gradeList.get(position).gradeId;
				String gradeName = gradeList.get(position).gradeName;
				Intent intent = new Intent();
				intent.setClass(context, ClassCountDetailsActivity.class);
				intent.putExtra("time", yuanxitime);
				intent.putExtra("gradeId", gradeId);
				intent.putExtra("gradeName", gradeName);
				startActivity(intent);

			}
		});

		llout_brush_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBrushtime();
			}
		});



	}

	/**
	 * Builds a dialog holding a DatePicker set to today. OK writes the chosen day into the date
	 * row and calls getWorking; the cancel row only closes the dialog.
	 */
	protected void getBrushtime() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout llOk = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout llNo = (LinearLayout) view.findViewById(R.id.ll_no);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);

		llOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StringBuffer sb = new StringBuffer();
				// DatePicker months start at 0, hence the + 1: month index 2 and day 7 become
				// "-03-07". Two spaces are appended after the date, and getWorking trims them off
				// before sending.
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append("  ");
				tv_brush_time.setText(sb);
				dialog.cancel();

				getWorking();
			}
		});
		llNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The dialog is shown first, then its window is sized to 66% of the screen width and 55%
		// of the height, and only then is the picker layout set as its content.
		dialog = builder.create();
		dialog.show();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (width * 0.66); // 宽度设置
		p.height = (int) (height * 0.55);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);

		dialog.setContentView(view);

	}

	/**
	 * Repeats the initData request for the day now shown in the date row. Unlike initData, it sets
	 * no explicit read or connect timeouts.
	 */
	protected void getWorking() {


		// The trimmed text also becomes yuanxitime, so the error list and grade screens opened
		// afterwards use the new day.
		final String timetext = yuanxitime = tv_brush_time.getText().toString().trim();

		String url = Urls.ALL_CLASS_INFO;
		Log.i("院系统计点击时间刷新url", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id", yuanxiId);
		request.add("time", timetext);
		request.add("user_id", SpUtils.getSp(context, "USERID"));
		// 1 is the what value passed back to the callbacks below, which ignore it.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				String result = response.get();
				Gson gson = new Gson();
				yuanxiBean = gson.fromJson(result, YuanxiDetailsBean.class);
				if (yuanxiBean != null) {
					gradeList = yuanxiBean.gradeList;
					tv_nomal_count.setText("" + (int) yuanxiBean.departDataNum.total);
					tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
					tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
					tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);

					float leave = yuanxiBean.departDataNum.leave;
					float normalNum = yuanxiBean.departDataNum.normalNum;
					float s1 = yuanxiBean.departDataNum.total;
					if (s1 == 0.0f || s1 - leave == 0.0f) {
						circu_guiqin.setPercentage(0.0f);
					} else {
						circu_guiqin.setPercentage(normalNum / (s1 - leave) * 100);
					}
					// Reattaching the existing adapter makes the list redraw from the new
					// gradeList. If the first request never succeeded, there is no adapter and the
					// list stays empty.
					if (adapter != null) {
						listview.setAdapter(adapter);
					}

				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

				LoadDialog.dismiss(context);
			}
		});

	}

	/**
	 * Gives one row per entry in gradeList; getItem returns the position rather than the grade
	 * object.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gradeList.size();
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

			ViewHolder holder = null;
			// Each row is inflated once and its six TextViews are cached in a ViewHolder stored as
			// the view's tag, so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_item_faculty, null);
				holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
				holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
				holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
				holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
				holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
				holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			YuanxiDetailsBean.Gradelist oaClassInfo = gradeList.get(position);

			// The grade name and the five counts are passed to setText as they come from the bean.
			holder.tv_class.setText(gradeList.get(position).gradeName);
			holder.tv_classperson_count.setText(oaClassInfo.total);
			holder.tv_wei_percount.setText(oaClassInfo.notReturnNum);
			holder.tv_late_count.setText(oaClassInfo.nightNum);
			holder.tv_error_count.setText(oaClassInfo.nobackNum);
			holder.tv_moring_count.setText(oaClassInfo.earlyNum);

			return convertView;
		}

		class ViewHolder {

			public TextView tv_class;
			public TextView tv_classperson_count;
			public TextView tv_wei_percount;
			public TextView tv_late_count;
			public TextView tv_error_count;
			public TextView tv_moring_count;
		}

	}

	
}
