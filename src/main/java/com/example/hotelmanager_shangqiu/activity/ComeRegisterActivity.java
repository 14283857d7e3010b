/*
 * Runs a visitor-registration form. Typing a student number fetches that student's details and
 * photo, and a dialog picks a visit category that was loaded from the server at start. Up to five
 * goods rows collect item names and quantities, and the confirm button checks every field and
 * POSTs the record. All HTTP requests except the photo download share one Volley queue; the photo
 * is fetched on its own thread and handed to a main-thread Handler. A background thread rewrites
 * the visit-time field every second, so the submitted visit time is the last tick before the tap,
 * and per-row watchers store goods input in shared arrays that method() later joins and checks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.Bean;
import com.example.hotelmanager_shangqiu.info.ComeRegisterBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ComeRegisterActivity extends Activity {
	private EditText register_xuehao;
	private TextView title_text;
	private ImageView firstpage_menu;
	private Button common_btn;
	private ImageView register_imager;
	private TextView register_name;
	private TextView register_address;
	private TextView register_address_ad;
	private TextView register_phone;
	private TextView register_classify_tv;
	private LinearLayout register_classify_ll;
	private EditText register_come_name;
	private EditText register_come_phone;
	private RelativeLayout register_come_time_ll;
	private TextView register_come_time_tv;
	private RelativeLayout register_valid_time_ll;
	private TextView register_valid_time_tv;
	private EditText same_number;
	private EditText register_reason;
	private EditText come_register_IDcard;
	/**
	 * Backing list of MyAdapter: getCount returns its size, so each add-button tap that appends to
	 * it shows one more goods row.
	 */
	private List<Bean> beans;
	private MyAdapter myadapter;
	private TextView come_register_jia;
	private MyListView come_list;
	/**
	 * One Bean created in initData; every added row appends this same instance to beans.
	 */
	private Bean bean;
	private RelativeLayout rl_come_regist;
	private Context context;
	private static final int msgKey1 = 1;
	/**
	 * Counts add-button taps, refused ones included; rows are appended only while it is at most 5.
	 */
	private int num;
	private SharedPreferences sp;
	/**
	 * Item names indexed by row position, written by the goods watchers; slots for rows never
	 * typed into stay null and are skipped in method().
	 */
	private String strings[];
	/**
	 * Quantities indexed by row position, filled and skipped the same way as strings.
	 */
	private String numbers[];
	private List<String> numberList;
	private List<String> nameList;
	/**
	 * Comma-terminated join of the names, or null when no row has a name; it decides which request
	 * branch method() takes.
	 */
	private String goodsNames;
	private String goodsNumbers;
	private int numberCount;
	private int nameCount;
	/**
	 * Scan cursor shared by both comma-counting loops in method().
	 */
	private int commaPos;
	/**
	 * Categories parsed in load(); classifyName is filled in the same order, so one list position
	 * indexes both.
	 */
	private List<ComeRegisterBean> comeBean;
	private String classify;
	private String xuehao;
	private String comeName;
	private String comePhone;
	private String comeTime;
	private String validTime;
	private String number;
	private String reason;
	private String userId;
	private RequestQueue queue;
	private String idCard;
	/**
	 * Id of the last category picked in the dialog or popup, sent as the "type" parameter.
	 */
	private String classifyId;
	private List<String> classifyName = new ArrayList<String>();
	private AlertDialog classifyDialog;
	private TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.come_register_activity);
		context = ComeRegisterActivity.this;
		// The queue must exist before initData, because its load() call adds the category request
		// at once.
		queue = Volley.newRequestQueue(this);
		initView();
		initLitle();
		initData();
		initListener();

		// 获得当前时间，在控件上显示
		timeThread = new TimeThread();
		timeThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue dispatching its pending requests once the screen is gone.
		queue.stop();
		// The interrupt wakes TimeThread from sleep, and its catch returns, ending the loop.
		timeThread.interrupt();
		// Drops a tick already posted but not yet handled, so none reaches the field after
		// destroy.
		mHandler.removeMessages(msgKey1);
	}

	// 初始化控件
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		register_xuehao = (EditText) findViewById(R.id.register_xuehao);
		register_imager = (ImageView) findViewById(R.id.register_imager);
		register_name = (TextView) findViewById(R.id.register_name);
		register_address = (TextView) findViewById(R.id.register_address);
		register_address_ad = (TextView) findViewById(R.id.register_address_ad);
		register_phone = (TextView) findViewById(R.id.register_phone);
		register_classify_tv = (TextView) findViewById(R.id.register_classify_tv);
		register_classify_ll = (LinearLayout) findViewById(R.id.register_classify_ll);
		register_come_name = (EditText) findViewById(R.id.register_come_name);
		register_come_phone = (EditText) findViewById(R.id.register_come_phone);
		register_come_time_ll = (RelativeLayout) findViewById(R.id.register_come_time_ll);
		register_come_time_tv = (TextView) findViewById(R.id.register_come_time_tv);
		register_valid_time_ll = (RelativeLayout) findViewById(R.id.register_valid_time_ll);
		register_valid_time_tv = (TextView) findViewById(R.id.register_valid_time_tv);
		same_number = (EditText) findViewById(R.id.same_number);
		register_reason = (EditText) findViewById(R.id.register_reason);
		come_register_IDcard = (EditText) findViewById(R.id.come_register_IDcard);
		common_btn = (Button) findViewById(R.id.common_btn);
		come_register_jia = (TextView) findViewById(R.id.come_register_jia);
		come_list = (MyListView) findViewById(R.id.c_list);
		rl_come_regist = (RelativeLayout) findViewById(R.id.rl_come_regist);

	}

	// 一些小设置
	private void initLitle() {
		title_text.setText("来访登记");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 确定按钮的OnClickListener
		common_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads, checks and submits the whole form.
				method();
			}
		});
	}

	// 设置控件的监听
	private void initListener() {
		// 来访分类的跳转
		rl_come_regist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				classIfyP();

			}
		});

		// 来访期效的设定
		register_valid_time_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current time in this format is the picker's starting value; the picker
				// receives the valid-time TextView, whose text method() reads as validTime.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
				String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
				DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil((Activity) context, date);
				dateTimePickDialog.dateTimePicKDialog(register_valid_time_tv);

			}

		});

		come_register_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				num++;
				// The sixth tap and any later one only shows a toast, so at most five rows ever
				// exist.
				if (num > 5) {
					ToastUtils.toast(context, "已添加至最大数量");
				} else {
					come_list.setVisibility(View.VISIBLE);
					beans.add(bean);
					myadapter.notifyDataSetChanged();
					Log.i("ssss", "ddd:" + beans.size());
				}
			}
		});
	}

	protected void method() {
		// The lists are fields that persist between taps; without clearing, a second submit would
		// append every entry again.
		nameList.clear();
		numberList.clear();
		// Collects names in row order, skipping null slots; so if rows 0 and 2 are filled,
		// nameList holds two names.
		for (int i = 0; i < strings.length; i++) {
			if (strings[i] != null) {
				nameList.add(strings[i]);
			}

		}

		// Reset so a submit with no names leaves goodsNames null and takes the branch that sends
		// no goods.
		goodsNames = null;

		// Every name is followed by a comma, including the last one: ["pen", "cup"] gives
		// "pen,cup,". Counting commas after each append gives the number of names, so nameCount ends at
		// 2 here.
		for (int i = 0; i < nameList.size(); i++) {
			if (goodsNames == null) {
				goodsNames = nameList.get(i) + ",";
			} else {
				goodsNames += nameList.get(i) + ",";
			}
			Log.i("ssss", "goodsNames:" + goodsNames);
			Log.i("ssss", "goodsNames:" + goodsNames.length());
			// The count restarts from zero after every append, so only the final iteration's value
			// matters; with an empty nameList the loop never runs and nameCount keeps its earlier
			// value.
			nameCount = 0;
			commaPos = 0;

			// Each search starts just past the last comma found; for "pen,cup," it finds index 3,
			// then index 7, then -1.
			while ((commaPos = goodsNames.indexOf(",", commaPos)) != -1) {

				commaPos += 1;
				nameCount++;

			}
			Log.i("num2", "num2:" + nameCount);

		}

		for (int i = 0; i < numbers.length; i++) {
			if (numbers[i] != null) {
				numberList.add(numbers[i]);
			}

		}

		goodsNumbers = null;
		// This builds the quantity string the same way as the names, so ["1", "3"] gives "1,3,"
		// and numberCount ends at 2. The submit check needs numberCount to equal nameCount, which means every filled
		// name has a filled quantity.
		for (int i = 0; i < numberList.size(); i++) {
			if (goodsNumbers == null) {
				goodsNumbers = numberList.get(i) + ",";
			} else {
				goodsNumbers += numberList.get(i) + ",";
			}
			Log.i("ssss", "goodsNumbers:" + goodsNumbers);

			numberCount = 0;
			commaPos = 0;

			while ((commaPos = goodsNumbers.indexOf(",", commaPos)) != -1) {

				commaPos += 1;
				numberCount++;

			}
			Log.i("ssss", "num1:" + numberCount);

		}

		// Values are read into fields because the getParams override below reads them from there.
		xuehao = register_xuehao.getText().toString().trim();
		classify = register_classify_tv.getText().toString().trim();
		comeName = register_come_name.getText().toString().trim();
		comePhone = register_come_phone.getText().toString().trim();
		comeTime = register_come_time_tv.getText().toString().trim();
		validTime = register_valid_time_tv.getText().toString().trim();
		number = same_number.getText().toString().trim();
		reason = register_reason.getText().toString().trim();
		idCard = come_register_IDcard.getText().toString().trim();

		// Reason and goods are optional; every other field must be non-empty after trimming, or
		// the form is refused before any other check.
		if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(classify)
				|| TextUtils.isEmpty(comeName) || TextUtils.isEmpty(comePhone) || TextUtils.isEmpty(comeTime)
				|| TextUtils.isEmpty(validTime) || TextUtils.isEmpty(number)) {
			ToastUtils.toast(context, "请完善相关信息");
		} else {
			// Both counts are compared, not the lists themselves, so the check only ensures that
			// as many names as quantities were filled.
			if (numberCount != nameCount) {
				ToastUtils.toast(context, "物品与数量列表要保持一致，没有请填 0");
			} else {
				// Eleven digits: 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
				// "13812345678" passes; "12812345678" fails at its second digit.
				String regEx = "^((1[34758][0-9]))\\d{8}$";
				Pattern phonePattern = Pattern.compile(regEx);
				Matcher phoneMatcher = phonePattern.matcher(comePhone);
				if (!phoneMatcher.matches()) {
					ToastUtils.toast(context, "手机号输入有误");
				} else {

					// 身份证验证正则
					String idcardRegex = "(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])";
					// Accepts 15 or 18 characters, all digits except the last, which may also be X
					// or x; "11010519491231002X" passes and a 16-character value fails.
					Pattern idcardPattern = Pattern.compile(idcardRegex);
					Matcher idcardMatcher = idcardPattern.matcher(idCard);
					System.out.println(idcardMatcher.matches() + "---");
					if (!idcardMatcher.matches()) {
						ToastUtils.toast(context, "身份证号输入有误");
					} else {
						if (!TextUtils.isEmpty(number)) {
							// The companion count must be below 100. A count that is no int is
							// refused.
							int count;
							try {
								count = Integer.parseInt(number);
							} catch (NumberFormatException e) {
								ToastUtils.toast(context, "同行人数输入有误");
								return;
							}
							if (count >= 100) {
								ToastUtils.toast(context, "同行人数不能大于等于100");
							} else {
								// A comma inside a name could not be told apart from the separator
								// in goodsNames, so such a name blocks the submit.
								for (String goodsName : nameList) {
									if (goodsName.contains(",")) {
										ToastUtils.toast(context, "物品名称不能包含逗号");
										return;
									}
								}
								// With names present the request adds the joined name and count
								// strings; otherwise the branch below sends the visit fields
								// alone.
								if (goodsNames != null) {
									// The user id stored under "USERID" goes in the query string;
									// the form fields travel in the POST body that getParams
									// builds.
									sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
									userId = sp.getString("USERID", null);

									String url_come_write = Urls.COME_WRITE + "?userId=" + userId;
									Log.i("ss", "userid:" + userId);
									StringRequest sr = new StringRequest(Method.POST, url_come_write,
											new Listener<String>() {

												@Override
												public void onResponse(String response) {
													try {
														JSONObject jo = new JSONObject(response);
														int errorCode = jo.getInt("errorCode");
														String message = jo.getString("errorMessage");
														Log.i("errorCode", "errorCode:" + errorCode);
														Log.i("message", "message:" + message);
														// errorCode 1 means success; the activity then
														// starts a new copy of itself and finishes, which
														// leaves an empty form.
														if (1 == errorCode) {
															ToastUtils.toast(context, "提交成功");
															Intent intent = new Intent(context,
																	ComeRegisterActivity.class);
															startActivity(intent);
															finish();
														} else {
															ToastUtils.toast(context, "联网失败");
														}
													} catch (JSONException e) {
														// A reply that is not the expected JSON is only
														// printed; the user gets no message.
														e.printStackTrace();
													}

												}
											}, new ErrorListener() {

												@Override
												public void onErrorResponse(VolleyError error) {
													ToastUtils.toast(context, "联网失败");

												}
											}) {
										@Override
										protected Map<String, String> getParams() throws AuthFailureError {
											// The keys are the server's parameter names; both
											// joined strings keep their trailing comma, so
											// "pen,cup," and "1,3," are sent as they are.
											Map<String, String> map = new HashMap<String, String>();
											map.put("s_id", xuehao);
											map.put("type", classifyId);
											map.put("visitPerson", comeName);
											map.put("visitMobile", comePhone);
											map.put("visitDate", comeTime);
											map.put("visitendDate", validTime);
											map.put("visitCount", number);
											map.put("remarks", reason);
											map.put("visitIdcard", idCard);
											map.put("name", goodsNames);
											map.put("count", goodsNumbers);
											return map;
										}
									};
									queue.add(sr);
								} else {
									// Same request as above, except that no goods parameters are
									// sent and a non-1 errorCode shows a different message.
									sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
									userId = sp.getString("USERID", null);

									String url_come_write = Urls.COME_WRITE + "?userId=" + userId;
									Log.i("ss", "userid:" + userId);
									StringRequest sr = new StringRequest(Method.POST, url_come_write,
											new Listener<String>() {

												@Override
												public void onResponse(String response) {
													try {
														JSONObject jo = new JSONObject(response);
														int errorCode = jo.getInt("errorCode");
														String message = jo.getString("errorMessage");
														Log.i("errorCode", "errorCode:" + errorCode);
														Log.i("message", "message:" + message);
														if (1 == errorCode) {
															ToastUtils.toast(context, "提交成功");
															Intent intent = new Intent(context,
																	ComeRegisterActivity.class);
															startActivity(intent);
															finish();
														} else {
															ToastUtils.toast(context, "提交失败");
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}

												}
											}, new ErrorListener() {

												@Override
												public void onErrorResponse(VolleyError error) {
													ToastUtils.toast(context, "联网失败");

												}
											}) {
										@Override
										protected Map<String, String> getParams() throws AuthFailureError {
											Map<String, String> map = new HashMap<String, String>();
											map.put("s_id", xuehao);
											map.put("type", classifyId);
											map.put("visitPerson", comeName);
											map.put("visitMobile", comePhone);
											map.put("visitDate", comeTime);
											map.put("visitendDate", validTime);
											map.put("visitCount", number);
											map.put("remarks", reason);
											map.put("visitIdcard", idCard);
											return map;
										}
									};
									queue.add(sr);

								}

							}

						} else {
							ToastUtils.toast(context, "请输入同行人数");
						}

					}

				}

			}
		}

	}

	// 给listView的item 设置数据
	private void initData() {
		// Starts the category request first, so the list is usually filled before the user opens
		// the dialog.
		load();

		// Every edit of the student number triggers a new lookup request.
		register_xuehao.addTextChangedListener(new MyWatchChange());

		beans = new ArrayList<Bean>();
		// Twenty slots per array, indexed by row position; only five rows can be added, so
		// positions 0 to 4 are used.
		strings = new String[20];
		numbers = new String[20];
		bean = new Bean();
		nameList = new ArrayList<String>();
		numberList = new ArrayList<String>();

		myadapter = new MyAdapter();
		come_list.setAdapter(myadapter);
	}

	/**
	 * Created on the main thread at construction, so setPicBitmap's worker thread can pass its
	 * Bitmap here to be shown.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// BitmapFactory returns null for data it cannot decode, and a null bitmap clears the
			// image.
			Bitmap bitmap = (Bitmap) msg.obj;
			register_imager.setImageBitmap(bitmap);
		}
	};
	
	/**
	 * The download runs on a new thread because Android refuses network access on the main thread.
	 */
	public void setPicBitmap(final ImageView view, final String pic_url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(pic_url);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// Gives up connecting after ten seconds.
					conn.setConnectTimeout(10 * 1000);
					conn.connect();
					// Only HTTP 200 is decoded; any other status shows a toast and leaves the
					// image unchanged.
					if (conn.getResponseCode() == 200) {
						Bitmap bitmap;
						// The stream is closed by try-with-resources before the bitmap is sent on.
						try (InputStream in = conn.getInputStream()) {
							bitmap = BitmapFactory.decodeStream(in);
						}
							android.os.Message msg = handler.obtainMessage();
							msg.obj = bitmap;
							handler.sendMessage(msg);
						} else {
							// Toast 只能在主线程中显示
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
	
				} catch (Exception e) {
					// Bad URLs, timeouts and I/O errors end here and are only printed.
					e.printStackTrace();
				} finally {
					if (conn != null) {
						// Runs on every path, so the connection is released even after an
						// exception.
						conn.disconnect();
					}
				}
			}
		}).start();
	}



	// 加载数据的方法
	private void load() {

		// 网址
		String url_come_classify = Urls.COME_CLASSIFY;
		Log.i("aa", "COME_CLASSIFYurl:" + url_come_classify);

		// The two-argument StringRequest uses GET.
		StringRequest sr = new StringRequest(url_come_classify, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 数据在response中
				Gson gson = new Gson();
				// The response is parsed as a JSON array of categories; names are added in the
				// same order, which keeps positions aligned with comeBean.
				comeBean = gson.fromJson(response, new TypeToken<List<ComeRegisterBean>>() {
				}.getType());
				for (int i = 0; i < comeBean.size(); i++) {
					classifyName.add(comeBean.get(i).name);
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		queue.add(sr);
	}

	// 来访分类的点击事件 调用 弹窗
	private void classIfyP() {
		// A new dialog is built on each tap; its adapter wraps classifyName directly, so it lists
		// nothing until load() has received a response.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView bJ_lv = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, classifyName);
		bJ_lv.setAdapter(adapter);
		bJ_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes comeBean because classifyName was filled in
				// comeBean's order.
				register_classify_tv.setText(comeBean.get(position).name);
				classifyId = comeBean.get(position).id;
				Log.i("comeBena", "comeBean:" + comeBean.get(position).name);
				Log.i("comeBena", "comeBean:" + classifyId);
				// classifyDialog is assigned below before the dialog is shown, so it is set before
				// any item can be tapped.
				classifyDialog.dismiss();
			}
		});
		classifyDialog = builder.create();
		classifyDialog.show();
	}

	/**
	 * Shows the categories as a dropdown below the given layout; picking one sets the given
	 * TextView and classifyId, then closes the popup.
	 */
	protected void classifyPOp(LinearLayout register_classify_ll2, final TextView register_classify_tv2) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv,
				classifyName);
		View contentView = View.inflate(context, R.layout.popuwindow, null);
		final PopupWindow pw = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置点击别处是否能关闭弹窗
		pw.setTouchable(true);
		// Returning false means the interceptor consumes no touch, so touches reach the popup as
		// normal.
		pw.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		ListView pop_lv = (ListView) contentView.findViewById(R.id.pop_lv);
		pop_lv.setAdapter(adapter);
		pop_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				register_classify_tv2.setText(comeBean.get(position).name);
				classifyId = comeBean.get(position).id;
				Log.i("comeBena", "comeBean:" + comeBean.get(position).name);
				Log.i("comeBena", "comeBean:" + classifyId);
				pw.dismiss();
			}
		});
		// On older Android versions a PopupWindow closes on an outside touch only when it has a
		// background drawable.
		pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bac));
		pw.showAsDropDown(register_classify_ll2);
	}

	// ListView的Adapter
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// One row per entry in beans, so adding to beans and calling notifyDataSetChanged
			// shows a new row.
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder saves the row's views and current watchers so a recycled row needs no
			// second lookup.
			ListViewHolder holder;
			View view = null;
			if (convertView == null) {
				holder = new ListViewHolder();
				view = View.inflate(context, R.layout.come_list_come, null);
				holder.goods_et = (EditText) view.findViewById(R.id.et1);
				holder.number_et = (EditText) view.findViewById(R.id.et2);

				view.setTag(holder);

			} else {
				holder = (ListViewHolder) convertView.getTag();
				view = convertView;
			}
			// 物品名称输入监听
			class myWat implements TextWatcher {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is skipped, so clearing a field leaves its earlier value in
					// strings.
					if (s != null && !"".equals(s.toString())) {
						beans.get(position).goods = s.toString();
						Log.i("aa", "aa+" + position);
						// method() reads names from this array, not from beans.
						strings[position] = s.toString();
						Log.i("a", "a:" + strings[position]);

					}

				}
			}

			// A recycled row drops the watcher of the position it showed before.
			holder.goods_et.removeTextChangedListener(holder.goodsWatcher);
			// Each call builds a new watcher bound to the row's current position, replacing the
			// one for the row's previous position.
			holder.goodsWatcher = new myWat();
			holder.goods_et.addTextChangedListener(holder.goodsWatcher);
			
			// 物品数量输入监听
			class myWat1 implements TextWatcher{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Same rule as names: empty text is ignored and the value is stored in numbers
					// at this row's position.
					if(s != null && !"".equals(s.toString())){
						beans.get(position).number = s.toString();
						Log.i("aa", "aa22+" + position);
						numbers[position] = s.toString();
						Log.i("a", "a22:" + numbers[position]);

					}
					
					
				}
			}
			holder.number_et.removeTextChangedListener(holder.numberWatcher);
			// Keeps the holder's reference current so the next reuse can remove this watcher.
			holder.numberWatcher = new myWat1();
			holder.number_et.addTextChangedListener(holder.numberWatcher);
			return view;
		}
	}

	/**
	 * Caches a row's two inputs and the watchers now on them, so reuse can detach the old watchers
	 * first.
	 */
	class ListViewHolder {
		EditText goods_et;
		EditText number_et;
		TextWatcher goodsWatcher;
		TextWatcher numberWatcher;
	}

	class MyWatchChange implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * Fires on every edit, so typing "2018" sends four lookups; each response rewrites the
		 * fields, so the last to arrive wins.
		 */
		@Override
		public void afterTextChanged(Editable s) {

			// 网址
			String url_come_info = Urls.STUDENT_MESSAGE + "?s_id=" + s.toString();
			Log.i("student", "studenturl:" + url_come_info);

			StringRequest sr = new StringRequest(url_come_info, new Listener<String>() {

				@Override
				public void onResponse(String response) {

					// 数据在response中
					Gson gson = new Gson();
					// Gson returns null for an empty body, which the check below skips.
					StudentMessageBean smb = gson.fromJson(response, StudentMessageBean.class);
					if (smb != null) {
						
						register_name.setText(smb.s_name);
						register_address.setText(smb.classinfo);
						register_address_ad.setText(smb.bedinformation);
						register_phone.setText(smb.mobile);
						// The photo is fetched separately on a worker thread and shown through
						// handler.
						setPicBitmap(register_imager, smb.imgUrl);

					}

				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.toast(context, "联网失败");
				}
			});
			queue.add(sr);
		}
	}

	// 每秒通知一次，刷新来访时间
	public class TimeThread extends Thread {
		@Override
		public void run() {
			// Sends msgKey1 about once a second. The handler then writes the current time into the
			// visit-time field, which is what gets submitted as visitDate. onDestroy interrupts it,
			// which ends the loop.
			do {
				try {
					// The first tick arrives one second after start, so the time field stays empty
					// until then.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Returning is the only way out of the loop.
					return;
				}
			} while (true);
		}
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and can update
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case msgKey1:
				// This format differs from the valid-time picker's, so visitDate is sent as, for
				// example, "2024-01-05  14:03:07" with two spaces.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
				String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
				register_come_time_tv.setText(date);
				break;
			default:
				break;
			}
		}
	};

}
