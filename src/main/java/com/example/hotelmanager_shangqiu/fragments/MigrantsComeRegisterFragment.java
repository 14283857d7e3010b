/*
 * Shows a form that registers an outside visitor and posts it to the server. The form holds a
 * category, arrival time, valid-until time, personal details, companion count, place, reason and
 * an optional list of carried items. onCreateView binds the views, wires the click listeners and
 * starts a background thread whose once-a-second messages keep the arrival-time label on the
 * current clock. The category picker and the goods dialog write into a label and into the parallel
 * godsNames/numCounts lists. tijiaoMethd checks all of this in order, joins the lists into
 * comma-separated strings and sends one POST. A success reply clears the form through tijiaoHou,
 * and onDestroyView stops the thread, pending ticks and the request queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.Bean;
import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 住客来访 外来人员 登记
 *
 */
public class MigrantsComeRegisterFragment extends Fragment {

	private View partView;
	private AlertDialog dialog;
	/**
	 * Taken from the host activity in onCreate and used to build every dialog, toast and the date
	 * picker, so those calls only work while the fragment is attached.
	 */
	private Context context;
	/**
	 * Held as a field so the dialog's own click listeners and addGoodsAndnumbers can dismiss it.
	 * Each addGoods call replaces it with a new dialog.
	 */
	private AlertDialog goodsDialog;

	/**
	 * The only message code TimeThread sends and mHandler handles. onDestroyView also removes
	 * pending messages by this code.
	 */
	private static final int msgKey1 = 1;
	private RelativeLayout rl_come_regist;
	private TextView register_classify_tv;
	private TextView register_come_time_tv;
	private RelativeLayout register_valid_time_ll;
	private TextView register_valid_time_tv;
	private EditText register_come_name;
	private EditText register_come_phone;
	private EditText register_reason;
	private Button common_btn;
	private EditText come_register_address;
	private EditText same_number;
	private EditText come_register_IDcard;
	private TextView come_register_jia;

	/**
	 * The choices shown by classIfyP. The chosen text is copied into register_classify_tv and
	 * later sent as the "type" field.
	 */
	private String[] classifyName = { "保洁", "维修", "其他" };
	private RequestQueue queue;

	/**
	 * Item names paired by index with numCounts. addGoodsAndnumbers adds to both lists together,
	 * so entry i of one belongs to entry i of the other.
	 */
	private List<String> godsNames = new ArrayList<String>();
	private EditText goods1;
	private EditText goods2;
	private EditText goods3;
	private EditText goods4;
	private EditText goods5;

	private EditText number1;
	private EditText number2;
	private EditText number3;
	private EditText number4;
	private EditText number5;

	private List<String> numCounts = new ArrayList<String>();
	private List<String> list2;
	private List<String> lisss;

	private String[] strings;
	private String[] numbers;
	private String NumNames;
	private String WpNames;
	private Bean bean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView runs, so initView, the listeners and the dialogs can all rely on
		// it being non-null.
		context = getActivity();
	}

	/**
	 * Posts msgKey1 once a second so the handler refreshes the arrival-time label. The loop ends
	 * when the thread is interrupted.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			// Sleeps first, so the label gets its first value about one second after the thread
			// starts. Interrupting the sleep ends the loop through the catch's return.
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			} while (true);
		}
	}

	private TimeThread timeThread;

	/**
	 * Created on the main thread with no looper argument, so it handles messages on that thread.
	 * That lets it touch register_come_time_tv, which the background TimeThread must not do.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// Writes seconds with two spaces before the time, e.g. "2020-01-02  13:04:05".
				// This format replaces whatever tijiaoHou wrote within a second.
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date now = new Date(System.currentTimeMillis());
				String date = sDateFormat.format(now);
				register_come_time_tv.setText(date);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		partView = inflater
				.inflate(R.layout.fragment_margin_comeregis, null);

		// The queue must exist before any submit, since tijiaoMethd adds to it; onDestroyView
		// stops it.
		queue = NoHttp.newRequestQueue();
		// Views are looked up before initListener attaches listeners to them and before the thread
		// starts ticking into register_come_time_tv.
		initView();
		// 初始化数据
		initData();
		// 添加监听
		initListener();
		timeThread = new TimeThread();
		timeThread.start();

		return partView;
	}

	@Override
	public void onDestroyView() {
		// Interrupting ends TimeThread's loop. Removing queued msgKey1 messages keeps a tick
		// already posted from writing into the destroyed view.
		if (timeThread != null) {
			timeThread.interrupt();
			timeThread = null;
		}
		mHandler.removeMessages(msgKey1);
		queue.stop();
		super.onDestroyView();
	}

	private void initView() {

		rl_come_regist = (RelativeLayout) partView
				.findViewById(R.id.rl_come_regist);
		register_classify_tv = (TextView) partView
				.findViewById(R.id.register_classify_tv);
		register_come_time_tv = (TextView) partView
				.findViewById(R.id.register_come_time_tv);
		register_valid_time_ll = (RelativeLayout) partView
				.findViewById(R.id.register_valid_time_ll);
		register_valid_time_tv = (TextView) partView
				.findViewById(R.id.register_valid_time_tv);

		register_come_name = (EditText) partView
				.findViewById(R.id.register_come_name);
		register_come_phone = (EditText) partView
				.findViewById(R.id.register_come_phone);
		come_register_IDcard = (EditText) partView
				.findViewById(R.id.come_register_IDcard);
		same_number = (EditText) partView.findViewById(R.id.same_number);
		come_register_address = (EditText) partView
				.findViewById(R.id.come_register_address);
		register_reason = (EditText) partView.findViewById(R.id.register_reason);
		common_btn = (Button) partView.findViewById(R.id.common_btn);
		come_register_jia = (TextView) partView
				.findViewById(R.id.come_register_jia);

	}

	/**
	 * Shows the category list as a dialog sized from the screen. Tapping a row copies
	 * classifyName[position] into register_classify_tv and dismisses the dialog through the dialog
	 * field.
	 */
	protected void classIfyP() {
		// 弹窗里面的选项
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View dialogView = View
				.inflate(context, R.layout.ban_ji_list, null);
		ListView list = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, classifyName);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 设置布局文字
				register_classify_tv.setText(classifyName[position]);
				dialog.dismiss();
			}
		});

		dialog = builder.create();
		dialog.show();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		// Sizing works on the shown window, so it follows show(). On a 1080×1920 screen:
		// 1080*0.66=712.8→712 wide, 1920*0.55=1056 high.
		params.width = (int) (width * 0.66); // 宽度为屏幕的0.66
		params.height = (int) (height * 0.55);// 高度设置为屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(params);
		// Calling this after show() replaces the builder's default content with the inflated list
		// view.
		dialog.setContentView(dialogView);

	}

	private void initListener() {
		rl_come_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				classIfyP();
			}
		});
		register_valid_time_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is seeded with the current time in this pattern. It writes its chosen
				// value into register_valid_time_tv, which tijiaoMethd reads as visitendDate.
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy年MM月dd日    HH:mm");

				Date now = new Date(System.currentTimeMillis());
				String date = sDateFormat.format(now);
				// The cast needs the host to be an Activity, which holds because context comes
				// from getActivity().
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						(Activity) context, date);
				dateTimePicKDialog.dateTimePicKDialog(register_valid_time_tv);
			}
		});
		// 添加物品
		come_register_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addGoods();
			}

		});
		// 提交按钮
		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tijiaoMethd();
			}
		});
	}

	protected void tijiaoMethd() {
		// The lists are joined only when both are non-empty. Otherwise WpNames and NumNames keep
		// whatever they last held, which is null at first and after a successful save.
		if (godsNames.size() > 0 && numCounts.size() > 0) {

			// Drops the brackets from List.toString(): ["towel", "cup"] gives "towel, cup". Item
			// names therefore cannot contain commas, which the check further down enforces.
			WpNames = godsNames.toString().substring(1,
					godsNames.toString().length() - 1);
			NumNames = numCounts.toString().substring(1,
					numCounts.toString().length() - 1);

			Log.i("WpNames", WpNames);
			Log.i("NumNames", NumNames);

		}

		// 获取登录员工的ID
		String USERID = SpUtils.getSp(context, "USERID");
		String userId = USERID;
		String type = register_classify_tv.getText().toString().trim();
		String visitDate = register_come_time_tv.getText().toString().trim();
		String visitendDate = register_valid_time_tv.getText().toString()
				.trim();

		String visitPerson = register_come_name.getText().toString().trim();
		String visitMobile = register_come_phone.getText().toString().trim();
		String visitIdcard = come_register_IDcard.getText().toString().trim();
		String visitCount = same_number.getText().toString().trim();
		String vistPlace = come_register_address.getText().toString().trim();
		String remarks = register_reason.getText().toString().trim();

		// Every field except goods is required. One empty value shows a single toast and stops the
		// submit before any pattern check.
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(visitDate)
				|| TextUtils.isEmpty(visitendDate)
				|| TextUtils.isEmpty(visitPerson)
				|| TextUtils.isEmpty(visitMobile)
				|| TextUtils.isEmpty(visitIdcard)
				|| TextUtils.isEmpty(visitCount)
				|| TextUtils.isEmpty(vistPlace) || TextUtils.isEmpty(remarks)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}

		// 手机号校验
		Pattern mobilePattern = Pattern
				.compile("^((1[34758][0-9]))\\d{8}$");
		// matches() needs the whole string to fit: 11 digits, a leading 1, then one of 3, 4, 7, 5
		// or 8. For example, "13812345678" passes and "12812345678" fails.
		Matcher mobileMatcher = mobilePattern.matcher(visitMobile);
		if (!mobileMatcher.matches()) {
			Toast.makeText(context, "手机号输入有误", Toast.LENGTH_LONG).show();
			return;
		}
		// 身份证 校验
		Pattern idcardPattern = Pattern
				.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
		// Accepts only 15 or 18 characters, all digits except the last, which may also be X or x.
		// Lengths like 16 or 17 fail both alternatives.
		Matcher idcardMatcher = idcardPattern.matcher(visitIdcard);
		System.out.println(idcardMatcher.matches() + "---");
		if (!idcardMatcher.matches()) {
			Toast.makeText(context, "身份证号输入有误", Toast.LENGTH_LONG).show();
			return;
		}
		if (!TextUtils.isEmpty(visitCount)) {
			int count;
			try {
				// Non-numeric text such as "3a" lands in the catch. Negative values parse and
				// pass, because only the upper bound of 100 is checked.
				count = Integer.parseInt(visitCount);
			} catch (NumberFormatException e) {
				ToastUtils.toast(context, "同行人数输入有误");
				return;
			}
			if (count >= 100) {
				ToastUtils.toast(context, "同行人数不能大于等于100");
				return;
			}
		} else
			return;

		// The two lists are always filled in pairs by addGoodsAndnumbers, so this check stands
		// before the comma check on names.
		if (godsNames.size() != numCounts.size()) {
			ToastUtils.toast(context, "物品与数量列表要保持一致，没有请填 0");
			return;
		}
		for (String goodsName : godsNames) {
			if (goodsName.contains(",")) {
				ToastUtils.toast(context, "物品名称不能包含逗号");
				return;
			}
		}

		Request<String> request = NoHttp.createStringRequest(Urls.OUT_WRITE,
				RequestMethod.POST);
		request.add("userId", userId);
		request.add("type", type);
		request.add("visitDate", visitDate);
		request.add("visitIdcard", visitIdcard);
		request.add("visitendDate", visitendDate);
		request.add("visitCount", visitCount);

		request.add("name", WpNames);
		request.add("count", NumNames);

		request.add("vistPlace", vistPlace);
		request.add("remarks", remarks);

		request.add("visitPerson", visitPerson);
		request.add("visitMobile", visitMobile);

		// The 2 is the "what" code passed back to each callback below. The callbacks run after
		// this method has returned, so the form may already be changed.
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String json = response.get();
				Log.i("外来人员提交onSucceed", json);
				// Any reply containing the character "1" counts as success; every other reply
				// keeps the form as entered.
				if (json.contains("1")) {
					ToastUtils.toast(context, "保存成功");
					// tijiaoHou() also clears godsNames and numCounts, so the next submission
					// sends goods only if the goods dialog is confirmed again.
					tijiaoHou(); // 提交之后同时清空内容
				} else
					ToastUtils.toast(context, "保存失败");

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
	 * Resets the form after a save. The arrival label gets a minute-precision time here, then the
	 * running TimeThread overwrites it on its next tick.
	 */
	protected void tijiaoHou() {
		register_classify_tv.setText("");
		register_come_name.setText("");
		register_come_phone.setText("");
		long currentTimeMillis = System.currentTimeMillis();

		Date date = new Date(currentTimeMillis);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String time = format.format(date);
		Log.i("time", "time:" + time);
		register_come_time_tv.setText(time);

		come_register_address.setText("");
		register_valid_time_tv.setText("");

		same_number.setText("");
		register_reason.setText("");
		come_register_IDcard.setText("");
		// Clearing both strings and lists means a later submit sends goods only if the goods
		// dialog is confirmed again.
		WpNames = null;
		NumNames = null;
		godsNames.clear();
		numCounts.clear();
	}

	/**
	 * Builds a fresh goods dialog with five name/number row pairs, each time replacing the
	 * EditText fields read by addGoodsAndnumbers. Values entered before are therefore not shown
	 * again.
	 */
	protected void addGoods() {
		// 弹窗里面的选项
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater factory = LayoutInflater.from(context);
		final View goodsView = factory.inflate(
				R.layout.activity_alert_goods, null);
		// The view found under R.id.ll_no is stored in ll_yes and only dismisses the dialog. The
		// one under R.id.ll_yes is stored in ll_no and collects the entries.
		LinearLayout ll_yes = (LinearLayout) goodsView
				.findViewById(R.id.ll_no);
		LinearLayout ll_no = (LinearLayout) goodsView
				.findViewById(R.id.ll_yes);

		goods1 = (EditText) goodsView.findViewById(R.id.goods1);

		goods2 = (EditText) goodsView.findViewById(R.id.goods2);
		goods3 = (EditText) goodsView.findViewById(R.id.goods3);
		goods4 = (EditText) goodsView.findViewById(R.id.goods4);
		goods5 = (EditText) goodsView.findViewById(R.id.goods5);

		number1 = (EditText) goodsView.findViewById(R.id.number1);
		number2 = (EditText) goodsView.findViewById(R.id.number2);
		number3 = (EditText) goodsView.findViewById(R.id.number3);
		number4 = (EditText) goodsView.findViewById(R.id.number4);
		number5 = (EditText) goodsView.findViewById(R.id.number5);

		ll_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsDialog.dismiss();
			}

		});

		ll_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGoodsAndnumbers(); // 商品列表加入到LIst当中

			}
		});

		goodsDialog = builder.create();
		goodsDialog.show();

		// Clearing these flags lets the EditTexts in a content view set after show() take focus
		// and bring up the keyboard.
		goodsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //编辑框取得焦点
		goodsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); //键盘弹出
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		WindowManager.LayoutParams params = goodsDialog.getWindow()
				.getAttributes();
		// On a 1080-pixel-wide screen, 1080*0.77=831.6→831 pixels.
		params.width = (int) (width * 0.77); // 宽度为屏幕的0.77
		params.height = (int) (height * 0.55);// 高度设置为屏幕的0.55
		goodsDialog.setCanceledOnTouchOutside(true);
		goodsDialog.getWindow().setAttributes(params);
		goodsDialog.setContentView(goodsView);

	}

	/**
	 * Rebuilds both lists from the five rows each time it runs, so confirming twice does not stack
	 * entries. A row counts only when both name and number are non-empty, e.g. name "cup" with a
	 * blank number is skipped. Rows keep their top-to-bottom order, and the count is never checked
	 * to be numeric.
	 */
	protected void addGoodsAndnumbers() {
		godsNames.clear();
		numCounts.clear();
		String goodsName1 = goods1.getText().toString().trim();
		String goodsName2 = goods2.getText().toString().trim();
		String goodsName3 = goods3.getText().toString().trim();
		String goodsName4 = goods4.getText().toString().trim();
		String goodsName5 = goods5.getText().toString().trim();

		String countNumber1 = number1.getText().toString().trim();
		String countNumber2 = number2.getText().toString().trim();
		String countNumber3 = number3.getText().toString().trim();
		String countNumber4 = number4.getText().toString().trim();
		String countNumber5 = number5.getText().toString().trim();

		if (!TextUtils.isEmpty(goodsName1) && !TextUtils.isEmpty(countNumber1)) {
			godsNames.add(goodsName1);
			numCounts.add(countNumber1);
		}

		if (!TextUtils.isEmpty(goodsName2) && !TextUtils.isEmpty(countNumber2)) {
			godsNames.add(goodsName2);
			numCounts.add(countNumber2);
		}
		if (!TextUtils.isEmpty(goodsName3) && !TextUtils.isEmpty(countNumber3)) {
			godsNames.add(goodsName3);
			numCounts.add(countNumber3);
		}
		if (!TextUtils.isEmpty(goodsName4) && !TextUtils.isEmpty(countNumber4)) {
			godsNames.add(goodsName4);
			numCounts.add(countNumber4);
		}
		if (!TextUtils.isEmpty(goodsName5) && !TextUtils.isEmpty(countNumber5)) {
			godsNames.add(goodsName5);
			numCounts.add(countNumber5);
		}

		Log.i("物品名称====", godsNames.toString());
		Log.i("物品数量====", numCounts.toString());
		// The dialog closes after collecting, so the lists hold the confirmed rows until the next
		// confirm or a successful save.
		goodsDialog.dismiss();

	}

	private void initData() {

	}

}
