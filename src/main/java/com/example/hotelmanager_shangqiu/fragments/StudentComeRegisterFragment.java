/*
 * Registers a visitor for a student and posts the record to the server. Typing a student number
 * triggers a lookup that fills the student's name, class, bed, phone and photo. Tapping the
 * category row fetches visit categories into a picker that sets classifyId, and the goods dialog
 * fills two parallel lists of item names and counts. The submit button checks the form, POSTs it,
 * and resets it on success. A background thread posts to mHandler once a second to refresh the
 * arrival time, and onDestroyView stops that thread and the request queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ComeRegisterBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class StudentComeRegisterFragment extends Fragment {

	/**
	 * Taken from getActivity() in onCreate and used for every toast, dialog and Glide call; the
	 * valid-time picker casts it to Activity.
	 */
	private Context context;
	private View partView;
	private RequestQueue queue;
	private TextView register_name,register_address, register_address_ad, register_phone;
	private static final int msgKey1 = 1;
	/**
	 * Snapshots of the form read in method() at submit time; classifyId is set only by a click in
	 * the category picker, not from the text.
	 */
	private String xuehao, classify, comeName, comePhone, idCard, comeTime, validTime, number, reason, classifyId;
	private ImageView register_imager;
	/**
	 * Category list from the last initData response; classIfyP's item click reads it by position,
	 * so it must stay in the same order as classifyName.
	 */
	private List<ComeRegisterBean> comeBean;
	private RelativeLayout rl_come_regist,register_valid_time_ll;
	private TextView register_classify_tv,register_come_time_tv,register_valid_time_tv;
	private EditText register_xuehao,register_come_name,register_come_phone,come_register_IDcard,same_number;
	private EditText register_reason;
	private TextView come_register_jia;
	private AlertDialog dialog;
	private AlertDialog goodsDialog;
	private Button common_btn;
	/**
	 * classifyName holds the category names shown in the picker. godsNames and numCounts always
	 * have the same length and pair up by index, because addGoodsAndnumbers adds to both together.
	 */
	private List<String> classifyName = new ArrayList<>();
	private List<String> godsNames = new ArrayList<>();
	private List<String> numCounts = new ArrayList<>();
	/**
	 * Comma-joined forms of godsNames and numCounts sent as the "name" and "count" parameters;
	 * they are null until the first submit with goods and again after tijiaoHou.
	 */
	private String WpNames,NumNames;
	private TimeThread timeThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		partView = inflater.inflate(R.layout.come_register_activity, null);
		// A new queue for each view, so it must be stopped in onDestroyView.
		queue = NoHttp.newRequestQueue();
		initView();
		initListener();
		/////////////////// 获取系统时间 //////////////////
		timeThread = new TimeThread();
		// Keeps the arrival-time field showing the current time until onDestroyView interrupts it.
		// See mHandler.
		timeThread.start();
		return partView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Interrupting ends TimeThread: a sleep in progress throws InterruptedException and run()
		// returns, and if the interrupt lands between ticks, the next sleep throws at once.
		if (timeThread != null) {
			timeThread.interrupt();
			timeThread = null;
		}
		// Drops ticks already queued, so handleMessage does not write to register_come_time_tv
		// after the view is torn down.
		mHandler.removeMessages(msgKey1);
		queue.stop();
	}

	private void initView() {
		register_xuehao = partView.findViewById(R.id.register_xuehao);
		// Every edit of the student number starts a lookup; see MyWatchChange.
		register_xuehao.addTextChangedListener(new MyWatchChange());
		register_name = partView.findViewById(R.id.register_name);
		register_address = partView.findViewById(R.id.register_address);
		register_address_ad = partView.findViewById(R.id.register_address_ad);
		register_phone = partView.findViewById(R.id.register_phone);
		register_imager = partView.findViewById(R.id.register_imager);
		rl_come_regist = partView.findViewById(R.id.rl_come_regist);
		register_classify_tv = partView.findViewById(R.id.register_classify_tv);
		register_come_time_tv = partView.findViewById(R.id.register_come_time_tv);
		register_valid_time_ll = partView.findViewById(R.id.register_valid_time_ll);
		register_valid_time_tv = partView.findViewById(R.id.register_valid_time_tv);
		register_come_name = partView.findViewById(R.id.register_come_name);
		register_come_phone = partView.findViewById(R.id.register_come_phone);
		come_register_IDcard = partView.findViewById(R.id.come_register_IDcard);
		same_number = partView.findViewById(R.id.same_number);
		register_reason = partView.findViewById(R.id.register_reason);
		common_btn = partView.findViewById(R.id.common_btn);
		come_register_jia = partView.findViewById(R.id.come_register_jia);
	}

	private void initListener() {
		rl_come_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();   //获取来访分类
			}
		});
		/*-------------有效时间----------*/
		register_valid_time_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current time in this pattern is the picker's starting value; the picker
				// writes its choice into register_valid_time_tv.
				String time0 = "yyyy年MM月dd日    HH:mm";
				SimpleDateFormat sdf = new SimpleDateFormat(time0);
					String date = sdf.format(new Date(System.currentTimeMillis()));
					DateTimePickDialogUtil dialogUtil = new DateTimePickDialogUtil((Activity) context, date);
					dialogUtil.dateTimePicKDialog(register_valid_time_tv);
			}
		});
		come_register_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGoods();
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	/**
	 * Runs on the submit button. It gathers the fields, checks required text, goods pairing,
	 * phone, ID card and companion count in that order, stopping at the first failure with a
	 * toast, then POSTs the form.
	 */
	protected void method() {
		if(godsNames.size() > 0 && numCounts.size()>0){
			// ArrayList.toString gives "[pen, cup]"; cutting the first and last character leaves
			// "pen, cup". If no goods were added, the previous values stay.
			WpNames = godsNames.toString().substring(1,godsNames.toString().length()-1);
			NumNames = numCounts.toString().substring(1,numCounts.toString().length()-1);
		}
		xuehao = register_xuehao.getText().toString().trim();
		classify = register_classify_tv.getText().toString().trim();
		comeName = register_come_name.getText().toString().trim();
		comePhone = register_come_phone.getText().toString().trim();
		comeTime = register_come_time_tv.getText().toString().trim();
		validTime = register_valid_time_tv.getText().toString().trim();
		number = same_number.getText().toString().trim();
		reason = register_reason.getText().toString().trim();
		idCard = come_register_IDcard.getText().toString().trim();
		// Reason and goods are optional; every other field must be non-empty, including the
		// arrival time, which TimeThread keeps filled.
		if(!TextUtils.isEmpty(idCard)&&!TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(classify) && !TextUtils.isEmpty(comeName) && !TextUtils.isEmpty(comePhone)
				&& !TextUtils.isEmpty(comeTime) && !TextUtils.isEmpty(validTime) && !TextUtils.isEmpty(number)){
			if(godsNames.size()!=numCounts.size()){
				ToastUtils.toast(context,"物品与数量列表要保持一致，没有请填 0");
				return;
			}
			// A comma inside a name would blur with the ", " separator that the joined string uses
			// between items.
			for (String goodsName : godsNames) {
				if (goodsName.contains(",")) {
					ToastUtils.toast(context, "物品名称不能包含逗号");
					return;
				}
			}
			//判断手机号是否输入正确
			String regex2 = "^((1[34758][0-9]))\\d{8}$";
			// Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18, e.g.
			// "13812345678" passes, while "16812345678" or a 10-digit number fails.
			Pattern pattern2 = Pattern.compile(regex2);
			Matcher matcher2 = pattern2.matcher(comePhone);
			if(!matcher2.matches()){
				Toast.makeText(context,"手机号输入有误",Toast.LENGTH_LONG).show();
				return;
			}
			//身份证号
			String regex3 ="(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])";
			// Accepts 15 or 18 characters, all digits except the last, which may also be X or x;
			// "11010519491231002X" passes and a 16-character value fails.
			Pattern pattern3 = Pattern.compile(regex3);
			Matcher matcher3 = pattern3.matcher(idCard);
			System.out.println(matcher3.matches() + "---");
			if(!matcher3.matches()){
				Toast.makeText(context,"身份证号输入有误",Toast.LENGTH_LONG).show();
                return;
			}
			if(!TextUtils.isEmpty(number)){
				// Arrives here non-empty from the check above. A count that is no int is refused,
				// and the value must be below 100.
				int count;
				try {
					count = Integer.parseInt(number);
				} catch (NumberFormatException e) {
					ToastUtils.toast(context, "同行人数输入有误");
					return;
				}
				if(count>=100){
					ToastUtils.toast(context,"同行人数不能大于等于100");
					return;
				}
			}

			// The stored user id goes in the query string; every other value is sent as a POST
			// parameter.
			String userid = SpUtils.getSp(context, "USERID");
			Request<String> request = NoHttp.createStringRequest(Urls.COME_WRITE+"?userId=" + userid, RequestMethod.POST);
			request.add("s_id",xuehao);
			request.add("type",classifyId);
			request.add("visitPerson",comeName);
			request.add("visitMobile",comePhone);
			request.add("visitDate",comeTime);
			request.add("visitendDate",validTime);
			request.add("visitCount",number);
			request.add("remarks",reason);
			request.add("visitIdcard",idCard);
			request.add("name",WpNames);
			request.add("count",NumNames);
			// The what value 7 is only passed back to this request's own listener.
			queue.add(7, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// Any response body containing the character "1" counts as a save; otherwise
					// the form is left as typed.
					if (response.get().contains("1")) {
						ToastUtils.toast(context,"保存成功");
						tijiaoHou();
					}else{
						ToastUtils.toast(context,"保存失败");
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context,"联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});
		}else{
			ToastUtils.toast(context,"请完善相关信息");
		}
	}

	/**
	 * Resets the input fields and goods after a successful save. The looked-up student name,
	 * class, bed, phone and photo views keep their contents.
	 */
	protected void tijiaoHou() {
		// Clearing this field fires MyWatchChange, which sends a lookup with an empty s_id.
		register_xuehao.setText("");
		register_classify_tv.setText("");
		register_come_name.setText("");
		register_come_phone.setText("");
		String dateTime = String.valueOf(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		Log.i("time","time:"+date);
		// Uses a minute-level pattern, but the next TimeThread tick within a second replaces it
		// with mHandler's seconds format.
		register_come_time_tv.setText(date);
		register_valid_time_tv.setText("");
		same_number.setText("");
		register_reason.setText("");
		come_register_IDcard.setText("");
		WpNames = null;
		NumNames = null;
		// Clearing both lists together keeps them the same length for the next submit.
		godsNames.clear();
		numCounts.clear();
	}

	/*-----------------来访分类--------------------*/
	private void initData() {
		// Fetches the visit categories each time the row is tapped. The loading dialog is shown in
		// onStart and dismissed on success, failure and finish.
		Request<String> request = NoHttp.createStringRequest(Urls.COME_CLASSIFY,RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson fills a List<ComeRegisterBean> from the JSON array; classifyName is rebuilt
				// from it so the picker rows match comeBean's indexes.
				comeBean = gson.fromJson(response.get(), new TypeToken<List<ComeRegisterBean>>() {
				}.getType());
				classifyName.clear();
				for (int i = 0; i < comeBean.size(); i++) {
					classifyName.add(comeBean.get(i).name);
				}
				classIfyP();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	protected void classIfyP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> array = new ArrayAdapter<>(context, android.R
				.layout.simple_list_item_1, android.R.id.text1, classifyName);
		lis.setAdapter(array);

		lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				register_classify_tv.setText(comeBean.get(position).name);
				// The visible name goes to the text view, but the id is what method() sends as
				// "type".
				classifyId = comeBean.get(position).id;
				dialog.dismiss();
			}
		});
		// The window attributes and content view are set after show(). setContentView then puts
		// the list in place of the builder's empty content.
		dialog = builder.create();
		dialog.show();
		// 获取屏幕的宽和高
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;// 宽
		int height = dm.heightPixels;// 高
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Example: on a 1080×1920 screen the dialog is 712 px wide (1080 × 0.66 = 712.8,
		// truncated) and 1056 px tall.
		params.width =(int) (width * 0.66); // 宽度为屏幕的0.66
		params.height =(int) (height * 0.55); // 高度为屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(params);
		dialog.setContentView(view);
	}

	/**添加物品*/
	protected void addGoods() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.activity_alert_goods, null);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		LinearLayout ll_yes = (LinearLayout) view.findViewById(R.id.ll_yes);
		// A new layout is inflated on each opening, so the fields start empty and these references
		// always point at the latest dialog.
		goods1 = (EditText) view.findViewById(R.id.goods1);
		goods2 = (EditText) view.findViewById(R.id.goods2);
		goods3 = (EditText) view.findViewById(R.id.goods3);
		goods4 = (EditText) view.findViewById(R.id.goods4);
		goods5 = (EditText) view.findViewById(R.id.goods5);

		number1 = (EditText) view.findViewById(R.id.number1);
		number2 = (EditText) view.findViewById(R.id.number2);
		number3 = (EditText) view.findViewById(R.id.number3);
		number4 = (EditText) view.findViewById(R.id.number4);
		number5 = (EditText) view.findViewById(R.id.number5);
		ll_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsDialog.dismiss();
			}
		});
		ll_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGoodsAndnumbers();

			}
		});
		goodsDialog = builder.create();
		goodsDialog.show();
		// By default an AlertDialog window is not focusable for the input method; clearing these
		// flags lets its EditTexts bring up the keyboard.
		goodsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Shows the keyboard as soon as the dialog opens.
		goodsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// 获取屏幕的宽和高
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;// 宽
		int height = dm.heightPixels;// 高
		WindowManager.LayoutParams params = goodsDialog.getWindow().getAttributes();
		// Wider than the category picker; on a 1080 px screen that is 831 px.
		params.width =(int) (width * 0.77); // 宽度为屏幕的0.77
		params.height =(int) (height * 0.55); // 高度为屏幕的0.55
		goodsDialog.setCanceledOnTouchOutside(true);
		goodsDialog.getWindow().setAttributes(params);
		goodsDialog.setContentView(view);
	}

	private EditText goods1,goods2,goods3,goods4,goods5;
	private EditText number1,number2,number3,number4,number5;
	/**
	 * Rebuilds both lists from the five rows when the confirm button is pressed, replacing earlier
	 * goods rather than adding to them.
	 */
	protected void addGoodsAndnumbers() {
		godsNames.clear();
		numCounts.clear();
		String garticle1 = goods1.getText().toString().trim();
		String garticle2 = goods2.getText().toString().trim();
		String garticle3 = goods3.getText().toString().trim();
		String garticle4 = goods4.getText().toString().trim();
		String garticle5 = goods5.getText().toString().trim();

		String count1 = number1.getText().toString().trim();
		String count2 = number2.getText().toString().trim();
		String count3 = number3.getText().toString().trim();
		String count4 = number4.getText().toString().trim();
		String count5 = number5.getText().toString().trim();
		// A row counts only when both name and count are filled. For example, "pen"/"2" with
		// "cup"/"" gives godsNames [pen] and numCounts [2].
		if(!TextUtils.isEmpty(garticle1)&&!TextUtils.isEmpty(count1)){
			godsNames.add(garticle1);
			numCounts.add(count1);
		}
		if(!TextUtils.isEmpty(garticle2)&&!TextUtils.isEmpty(count2)){
			godsNames.add(garticle2);
			numCounts.add(count2);
		}
		if(!TextUtils.isEmpty(garticle3)&&!TextUtils.isEmpty(count3)){
			godsNames.add(garticle3);
			numCounts.add(count3);
		}
		if(!TextUtils.isEmpty(garticle4)&&!TextUtils.isEmpty(count4)){
			godsNames.add(garticle4);
			numCounts.add(count4);
		}
		if(!TextUtils.isEmpty(garticle5)&&!TextUtils.isEmpty(count5)){
			godsNames.add(garticle5);
			numCounts.add(count5);
		}
		goodsDialog.dismiss();
	}

	class MyWatchChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		/*-----------------学生信息--------------------*/
		@Override
		public void afterTextChanged(Editable s) {
			// Sends the whole current text each time, so typing "123" sends lookups for "1", "12"
			// and "123"; each response fills the views when it arrives.
			Request<String> request = NoHttp.createStringRequest(Urls.STUDENT_MESSAGE + "?s_id=" + s.toString(), RequestMethod.POST);
			queue.add(1, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					// When Gson returns null, the student views are left as they were.
					StudentMessageBean studentMessage = gson.fromJson(response.get(), StudentMessageBean.class);
					if (studentMessage != null) {
						register_name.setText(studentMessage.s_name);
						register_address.setText(studentMessage.classinfo);
						register_address_ad.setText(studentMessage.bedinformation);
						register_phone.setText(studentMessage.mobile);
						Glide.with(context).load(studentMessage.imgUrl).into(register_imager);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context,"联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});
		}
	}

	/**
	 * @function: UI更新必须在主线程中，而获取系统时间需要在子线程中获取
	 * 两个线程之间通过Hnadler对象通信来进行，在子线程中发送消息，然后在
	 * Handler中接收消息然后更新UI就可以了
	 */
	private Handler mHandler = new Handler(){
		// The Handler is created on the main thread with no Looper argument, so this runs there
		// and may touch views; TimeThread only sends the message.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
				case msgKey1:
					// Redrawn from the clock on every tick, so the field shows seconds and any
					// text typed into it is replaced within a second.
					String mTime0 = "yyyy-MM-dd  HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(mTime0);
					String date = sdf.format(new Date(System.currentTimeMillis()));
				register_come_time_tv.setText(date);
					break;
				default:

					break;
			}
		}
	};

	//通过继承Thread类，来获得时间
	public class TimeThread extends Thread {
		@Override
		public void run() {
			//在run方法中是不会阻断主线程运行的
			do{
				// The loop has no exit condition; only an interrupt, caught below, ends it.
				try{
					Thread.sleep(1000);  //sleep()函数是按Thread.currentThread()获得当前线程，
					// 然后调用sleep的方法，是让当前运行的线程的等待
					Message msg = new Message();
					msg.what = msgKey1;
					// Each message tells mHandler to redraw the arrival time.
					mHandler.sendMessage(msg);
				}catch(InterruptedException e){
					e.printStackTrace();
					// Returning ends the thread after onDestroyView interrupts it.
					return;
				}
			}while(true);
		}
	}

}
