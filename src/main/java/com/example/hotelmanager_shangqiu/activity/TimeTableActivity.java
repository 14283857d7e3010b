/*
 * Lists one day's schedule entries for the user ID stored in preferences, loaded by GET from the
 * day-lookup URL with the date taken from the header text view. initData fills the list once at
 * start, and getworking refreshes it after the date picker, an add, an edit or a delete succeeds.
 * Tapping a row opens an edit dialog, the add button opens a new-entry dialog, and each row's
 * delete view removes that entry. The field dlg holds whichever dialog is open, scheduleBeans
 * backs the adapter, and pop records the tapped entry in pos and schedullist for submitMe to read.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ScheduleLookBean;
import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.TimePickerDialog.TimePickerDialogInterface;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.SliderView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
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

public class TimeTableActivity extends Activity implements OnClickListener,
		TimePickerDialogInterface {
	private RequestQueue queue;
	private EditText et_title;
	private EditText et_content;
	private TextView choose_time;
	private EditText work_day_biaoti1, work_day_neirong1;
	/**
	 * Shared by the add dialog and the edit dialog, so whichever opened last is the one that the
	 * cancel handlers and the success callbacks dismiss.
	 */
	private AlertDialog dlg;

	private Myadapter myadapter;
	private TextView et_rement_title;
	private TextView et_rement_content;
	private TextView rement_choose_time;
	private android.widget.RelativeLayout llout_rement_choose_time;
	private LinearLayout bt_rement_cancel;
	private LinearLayout bt_ament;
	private Context context;
	/**
	 * Index of the entry opened by pop, which submitMe uses to look up the id it sends.
	 */
	private int pos;
	private String userId;
	private com.example.hotelmanager_shangqiu.view.SilderListView listview;
	/**
	 * The entry as it was when the edit dialog opened, kept so submitMe can tell whether anything
	 * changed.
	 */
	private ScheduleLookBean schedullist;
	private Button bt_add_agenda;

	/**
	 * Replaced as a whole list on every load; the adapter reads it directly, so rows always
	 * reflect the latest reply.
	 */
	private List<ScheduleLookBean> scheduleBeans;
	private TextView hotle_big_tv;
	private ImageView iv_no_content;
	private com.example.hotelmanager_shangqiu.util.TimePickerDialog mTimePickerDialog;
	private RelativeLayout rellout_query;
	private LinearLayout back;
	private TextView hotle_big_tv1;
	private RelativeLayout rl_hotle_big;

	/**
	 * Order matters: context must be set before the picker and preferences lookups, and the queue,
	 * userId and header text must exist before initData sends its first request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = TimeTableActivity.this;
		setContentView(R.layout.time_table_activity);
		mTimePickerDialog = new com.example.hotelmanager_shangqiu.util.TimePickerDialog(context);
		queue = NoHttp.newRequestQueue();
        userId = SpUtils.getSp(context, "USERID");
		initView();
		initData();
		initListener();

	}

	/**
	 * Stopping the queue here keeps responses from arriving after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initView() {

		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		// The header starts at today's date, and both loading methods read the date back from this
		// view, so it is the single source of the day being shown.
		String time = settime();
		hotle_big_tv.setText(time);
		back = (LinearLayout) findViewById(R.id.back);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		rellout_query = (RelativeLayout) findViewById(R.id.rellout_query);
		bt_add_agenda = (Button) findViewById(R.id.bt_add_agenda);
		listview = (com.example.hotelmanager_shangqiu.view.SilderListView) findViewById(R.id.listview);
	}

	/**
	 * Same request and response handling as getworking, except that an empty date returns quietly
	 * instead of showing a toast.
	 */
	private void initData() {
		// 第一次加载当天日程
		String time = hotle_big_tv.getText().toString().trim();
		if(TextUtils.isEmpty(time)){
			return ;
		}

		// The date and user ID are appended to the query string as they are, with no encoding.
		final String scheduleLookUrl = Urls.SCHEDULE_LOOK_DAY +"?studentId="+ userId+"&time="+time;
		Request request = NoHttp.createStringRequest(scheduleLookUrl,
				RequestMethod.GET);
		// onFinish also dismisses the loading dialog, so it closes on failure as well as on
		// success.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				scheduleBeans = parseSchedules(gson, response.get());
				// An empty reply turns into an empty list in parseSchedules, so this branch shows
				// the placeholder image instead of failing.
				if (scheduleBeans.size() != 0) {
					// 有日程时显示列表
					iv_no_content.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					myadapter = new Myadapter();
					listview.setAdapter(myadapter);
				} else {
					iv_no_content.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Calendar.MONTH counts from zero, hence the +1; no zero padding is added, so month 3, day 5
	 * gives "year-3-5", not "year-03-05".
	 */
	public String settime() {
		Calendar calendar = Calendar.getInstance();
		String year = calendar.get(Calendar.YEAR) + "";
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		String month = currentMonth + "";
		String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
		return year + "-" + month + "-" + day;
	}

	private void initListener() {
		back.setOnClickListener(this);
		rellout_query.setOnClickListener(this);
		bt_add_agenda.setOnClickListener(this);

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				pop(position);

			}
		});

	}

	// 点击列表出现对话框
	protected void pop(int position) {
		// Kept in a field so submitMe can compare the edited values with the original ones.
		schedullist = scheduleBeans.get(position);
		AlertDialog.Builder builder = new Builder(TimeTableActivity.this);
		View inflate = getLayoutInflater().inflate(R.layout.dialogone,
				null);
		llout_rement_choose_time = (android.widget.RelativeLayout) inflate
				.findViewById(R.id.llout_rement_choose_time);
		et_rement_title = (EditText) inflate.findViewById(R.id.et_rement_title);
		et_rement_content = (EditText) inflate
				.findViewById(R.id.et_rement_content);
		rement_choose_time = (TextView) inflate
				.findViewById(R.id.rement_choose_time);
		bt_rement_cancel = (LinearLayout) inflate
				.findViewById(R.id.bt_rement_cancel);
		bt_ament = (LinearLayout) inflate
				.findViewById(R.id.bt_ament);
		String title =  schedullist.title;
		String content = schedullist.content;
		// Date and time are joined with one space; submitMe rebuilds the same string to detect an
		// unchanged time.
		String time = schedullist.date + " " + schedullist.time;
		et_rement_title.setText(title);
		et_rement_content.setText(content);
		rement_choose_time.setText(time);
		// pos and the view fields above must be set before initOnclick, because the handlers read
		// them when clicked.
		pos = position;
		initOnclick();
		dlg = builder.create();
		dlg.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		int screenWidth = dm.widthPixels; // 宽度
		int screenHeight = dm.heightPixels; // 高度
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		// Sizes come from the screen, e.g. on 1080x1920 the dialog is 950 by 1344 pixels after the
		// int casts.
		params.width = (int) (0.88 * screenWidth);
		params.height = (int) (0.7 * screenHeight);
		dlg.setCanceledOnTouchOutside(true);
		dlg.getWindow().setAttributes(params);
		// Clearing this flag lets the EditTexts in the custom layout, which is added only after
		// show, bring up the soft keyboard.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 设置手动创建的布局
		dlg.setContentView(inflate);
	}

	// 点击列表出现对话框中的+编辑
	private void initOnclick() {
		bt_ament.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMe();
			}
		});
		// 取消按钮
		bt_rement_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// 选择时间
		llout_rement_choose_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRementTime();
			}
		});

	}

	// 如果修改了内容请求接口
	protected void submitMe() {
		String scheduleId = scheduleBeans.get(pos).id;
		String url = Urls.SCHEDULE_MODIFIES_DAY ;
		String title = et_rement_title.getText().toString().trim();
		String content = et_rement_content.getText().toString().trim();
		String time = rement_choose_time.getText().toString().trim();

		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
				|| TextUtils.isEmpty(time)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}

		// 判断是否做出修改
		if (title.equals(schedullist.title)
				&& content.equals(schedullist.content)
				&& time.equals(schedullist.date + " "
				+ schedullist.time)) {
			ToastUtils.toast(context, "修改内容相同，无需修改");
			return;
		}

		// Parameters go on a GET request; on success the list is reloaded before the dialog
		// closes, and the reply body is not examined.
		Request request = NoHttp.createStringRequest(url, RequestMethod.GET);
		request.add("scheduleId",scheduleId);
        request.add("time",time);
        request.add("title",title);
        request.add("content",content);
		// Request code 22 is also used by submit; both callbacks are separate listeners, so the
		// code itself does not tell them apart.
		queue.add(22, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				getworking();
				dlg.dismiss();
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

	// 点击日期的方法
	protected void showRementTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		String date = sDateFormat.format(new Date(System
				.currentTimeMillis()));
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				(Activity) context, date);
		dateTimePicKDialog.dateTimePicKDialog(rement_choose_time);
	}

	/**
	 * One handler serves the activity's own views and the buttons of the add dialog, which
	 * showAgendaialog registers with this activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:

				finish();
				break;
			case R.id.rellout_query:

				mTimePickerDialog.showDatePickerDialog();

				break;
			case R.id.bt_cancel:
				// Reached only from the add dialog's cancel button, so dlg is the add dialog at
				// this point.
				dlg.dismiss();
				break;
			case R.id.bt_add_agenda:
				showAgendaialog();
				break;
			case R.id.llout_choose_time:
				showTime();
				break;
			case R.id.bt_add:
				submit();
				break;
		}
	}

	// 点击item的查询方法
	// 点击选取时间后方法
	private void getworking() {

		// Read again from preferences into a local that shadows the field of the same name.
		String userId = SpUtils.getSp(context, "USERID");

		String time = hotle_big_tv.getText().toString().trim();
		if(TextUtils.isEmpty(time)){
			ToastUtils.toast(context, "请选择时间");
			return ;
		}
		final String scheduleLookUrl = Urls.SCHEDULE_LOOK_DAY +"?studentId="+ userId+"&time="+time;
		Log.i("a","scheduleLookUrl:"+scheduleLookUrl);
		Request request = NoHttp.createStringRequest(scheduleLookUrl,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				scheduleBeans = parseSchedules(gson, response.get());
				if (scheduleBeans.size() != 0) {
					// 有日程时显示列表
					iv_no_content.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					myadapter = new Myadapter();
					listview.setAdapter(myadapter);
				} else {
					iv_no_content.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/** An empty or non-list reply reads as no schedules. */
	private List<ScheduleLookBean> parseSchedules(Gson gson, String body) {
		List<ScheduleLookBean> beans;
		try {
			beans = gson.fromJson(body, new TypeToken<List<ScheduleLookBean>>() {
			}.getType());
		} catch (JsonParseException e) {
			beans = null;
		}
		return beans == null ? new ArrayList<ScheduleLookBean>() : beans;
	}

	/**
	 * A new adapter is created on each load, and it reads the activity's scheduleBeans for both
	 * the count and the items.
	 */
	class Myadapter extends BaseAdapter {
		private LayoutInflater mInflater = getLayoutInflater();

		@Override
		public int getCount() {
			return scheduleBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return scheduleBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows arrive as the SliderView built below, so the cast matches what this
			// method returns.
			SliderView sliderView = (SliderView) convertView;
			ViewHolder holder;
			if (sliderView == null) {
				View view = mInflater.inflate(
						R.layout.list_item_time_table, null);
				// The row layout is wrapped in a SliderView, and the holder is kept as its tag so
				// later binds skip findViewById.
				sliderView = new SliderView(TimeTableActivity.this);
				sliderView.setContentView(view);
				holder = new ViewHolder(sliderView);
				sliderView.shrink();
				sliderView.setTag(holder);
			} else {
				holder = (ViewHolder) sliderView.getTag();
			}
			ScheduleLookBean bean = scheduleBeans.get(position);
			String scheduleId = bean.id;
			holder.tv_time.setText(bean.time);
			holder.tv_title.setText(bean.title);
			holder.tv_content.setText(bean.content);
			// Reset on every bind because a recycled row may now show a different position.
			holder.llout_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteMethod(position);
				}
			});
			return sliderView;
		}
	}

	/**
	 * Looks up the row's views once per SliderView so that rebinding only sets text and the
	 * listener.
	 */
	class ViewHolder {
		public TextView tv_time, tv_title, tv_content;
		public LinearLayout llout_delete;

		public ViewHolder(SliderView sliderView) {
			tv_time = (TextView) sliderView.findViewById(R.id.tv_time);
			tv_title = (TextView) sliderView.findViewById(R.id.tv_title);
			tv_content = (TextView) sliderView.findViewById(R.id.tv_content);
			llout_delete = (LinearLayout) sliderView
					.findViewById(R.id.llout_delete);
		}
	}

	/**
	 * Looks up the id by list position, sends it in the query string with request code 23, and
	 * reloads the list on success without reading the reply.
	 */
	private void deleteMethod(int position) {
		String scheduleId = scheduleBeans.get(position).id;
		Request request = NoHttp.createStringRequest(Urls.SCHEDULE_DELETE_DAY + "?scheduleId=" + scheduleId,
				RequestMethod.GET);
		queue.add(23, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				getworking();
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
	 * Same picker setup as showRementTime, but it writes into the add dialog's time view.
	 */
	private void showTime() {
		// 得到当前时间的年月日
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		String date = sDateFormat.format(new Date(System
				.currentTimeMillis()));
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				(Activity) context, date);
		dateTimePicKDialog
				.dateTimePicKDialog(choose_time);
	}

	/**
	 * Reads the view fields that showAgendaialog assigned, so it must follow that dialog being
	 * opened.
	 */
	private void submit() {

		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		String time = choose_time.getText().toString().trim();

		Log.i("submit",title);
		Log.i("submit",content);
		Log.i("submit",time);

		// The time is checked against a fixed prompt string rather than for emptiness, so the
		// prompt text shown in the layout must match this literal exactly.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
				|| "请选择日期".equals(time)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}

		String url = Urls.SCHEDULE_DAY;
		Log.i("url",url);
		Request request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// Sends the userId field read in onCreate; getworking reads the ID from preferences again.
		request.add("studentId", userId);
		request.add("time", time);
		request.add("title", title);
		request.add("content", content);
		queue.add(22, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				// The list reloads for the date in the header, so an entry added for another day
				// does not appear until that date is picked.
				getworking();
				dlg.dismiss();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}

	/**
	 * Builds the add dialog the same way pop builds the edit dialog, but sends its clicks to the
	 * activity's onClick instead of anonymous listeners.
	 */
	private void showAgendaialog() {
		AlertDialog.Builder builder = new Builder(context);
		View inflate = getLayoutInflater().inflate(R.layout.dialog,
				null);

		android.widget.RelativeLayout tv_time = (android.widget.RelativeLayout) inflate
				.findViewById(R.id.llout_choose_time);

		// These fields now point into this dialog, and submit reads from them.
		et_title = (EditText) inflate.findViewById(R.id.et_title);

		et_content = (EditText) inflate.findViewById(R.id.et_content);

		choose_time = (TextView) inflate.findViewById(R.id.choose_time);

		LinearLayout bt_cancel = (LinearLayout) inflate
				.findViewById(R.id.bt_cancel);
		LinearLayout bt_add = (LinearLayout) inflate
				.findViewById(R.id.bt_add);

		bt_cancel.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		tv_time.setOnClickListener(this);

		dlg = builder.create();
		dlg.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		int screenWidth = dm.widthPixels; // 宽度
		int screenHeight = dm.heightPixels; // 高度
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		params.width = (int) (0.88 * screenWidth);
		params.height = (int) (0.7 * screenHeight);

		dlg.setCanceledOnTouchOutside(true);

		dlg.getWindow().setAttributes(params);
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 设置手动创建的布局
		dlg.setContentView(inflate);
	}

	/**
	 * Gives the field focus and asks the window to keep the soft keyboard visible.
	 */
	public static void showSoftInputFromWindow(Activity activity, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

	/**
	 * Called when the date picker is confirmed; the chosen date goes into the header in the same
	 * unpadded year-month-day form, and the list reloads for it.
	 */
	@Override
	public void positiveListener() {
		int year = mTimePickerDialog.getYear();
		int month = mTimePickerDialog.getMonth();
		int day = mTimePickerDialog.getDay();
		hotle_big_tv.setText(year+"-"+month+"-"+day);
		getworking();
	}

	/**
	 * Cancelling the picker leaves the header date and the list unchanged.
	 */
	@Override
	public void negativeListener() {

	}

}
