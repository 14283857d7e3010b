/*
 * Registers a student's early-out or late-return entry. Each edit of the student-number field
 * sends a Volley GET for that student. A reply counts only if the field still holds the same
 * number; it then fills name, class, bed and phone and starts a background photo download that
 * reports back through handler. A TimeThread posts a tick every second to mHandler, which writes
 * the current time into the time field, and that text is what gets submitted. Submitting needs a
 * number, a time and a loaded name; it POSTs four form fields, and errorCode 1 opens
 * MorningOutNightComeActivity and finishes the host activity.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.example.hotelmanager_shangqiu.activity.MorningOutNightComeActivity;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  早出晚归登记 
 *
 */
public class MorningNightFragment extends Fragment {
	
	/**
	 * Set from getActivity() in onCreate and used for inflating, toasts and the final
	 * Activity.finish() cast, so it must be set before onCreateView runs.
	 */
	private Context context;
	private View view;
	private LinearLayout back;
	private TextView title_text;
	
	private EditText xue_hao;
	private ImageView hotle_big_tou_image;
	private TextView hotle_big_name,hotle_big_adress,hotle_big_adress_ad,hotle_big_phone;
	private RadioGroup bg_group;
	private RadioButton bg_morning,bg_night;
	private RelativeLayout hotle_big_time_ll,rell_leixing;
	private TextView hotle_big_time_tv;
	private Button common_btn;
	/**
	 * A new Volley queue is made in each onCreateView and stopped in onDestroyView.
	 */
	private RequestQueue queue;
	private ImageView firstpage_menu;
	/**
	 * Holds the most recent accepted lookup result and is overwritten by every matching reply.
	 */
	private StudentMessageBean studentbean;
	
	/**
	 * These four values are captured in tiJiaoMethod so that getParams can read them later, when
	 * Volley builds the POST body.
	 */
	private String xuehao;
	private String time;
	private String leixing;
	private String benzhu;
	private EditText hotle_big_beizhu;
	
	// 消息
	private static final int msgKey1 = 1;
	private int wid;
	private int heig;
	private AlertDialog typeDialog;
	private TextView check_break_tv;
	private TimeThread timeThread;
	
	/**
	 * The chosen label is copied into check_break_tv, and that text is sent unchanged as the
	 * "type" parameter.
	 */
	private String[] leixingLists = new String[] {"早出","晚归"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.morning_night_actiivty, null);
		queue = Volley.newRequestQueue(context);
		// initView must run first because initData and initListener attach listeners to the views
		// it looks up.
		initView();
		initTitle();
		initData();
		initListener();
		// The loop posts a tick every 1000 ms until onDestroyView interrupts it.
		timeThread = new TimeThread();
		timeThread.start();
		return view;
	}

	@Override
	public void onDestroyView() {
		timeThread.interrupt();
		// Ticks already queued would otherwise still write into the time view after it is torn
		// down.
		mHandler.removeMessages(hand1);
		queue.stop();
		super.onDestroyView();
	}

	private void initView() {
		back = (LinearLayout) view.findViewById(R.id.back);
		firstpage_menu = (ImageView) view.findViewById(R.id.firstpage_menu);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		xue_hao = (EditText) view.findViewById(R.id.hotle_big_goods_xuehao);
		hotle_big_tou_image = (ImageView) view.findViewById(R.id.hotle_big_tou_image);
		hotle_big_name = (TextView) view.findViewById(R.id.hotle_big_name);
		hotle_big_adress = (TextView) view.findViewById(R.id.hotle_big_adress);
		hotle_big_adress_ad = (TextView) view.findViewById(R.id.hotle_big_adress_ad);
		hotle_big_phone = (TextView) view.findViewById(R.id.hotle_big_phone);
		hotle_big_time_ll = (RelativeLayout) view.findViewById(R.id.hotle_big_time_ll);
		rell_leixing = (RelativeLayout) view.findViewById(R.id.rell_leixing);
		hotle_big_time_tv = (TextView) view.findViewById(R.id.hotle_big_time_tv);
		check_break_tv = (TextView) view.findViewById(R.id.check_break_tv);
		common_btn = (Button) view.findViewById(R.id.common_btn);
		hotle_big_beizhu = (EditText) view.findViewById(R.id.hotle_big_beizhu);
		
	}

	private void initListener() {
		rell_leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLeixing();
			}
		});
		
		common_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tiJiaoMethod();
				
			}
		});
		
	}

	/**
	 * 选择早出/晚归类型
	 */
	protected void checkLeixing() {
		// The builder has no view. The dialog is shown, resized to 66% × 55% of the screen, and
		// only then given its content view. On a 1080×1920 screen that is 712×1056 px.
		Builder builder = new AlertDialog.Builder(context);
		View dialogs = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) dialogs.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,leixingLists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				check_break_tv.setText(leixingLists[position]);
				// typeDialog is assigned below, before the list can receive a click.
				typeDialog.dismiss();
			}
		});
		typeDialog = builder.create();
		typeDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int wid = dm.widthPixels;// 宽度
		int hig = dm.heightPixels;
		WindowManager.LayoutParams params = typeDialog.getWindow().getAttributes();
		params.width = (int) (wid * 0.66);
		params.height = (int) (hig * 0.55);
		typeDialog.setCanceledOnTouchOutside(true);
		typeDialog.getWindow().setAttributes(params);
		typeDialog.setContentView(dialogs);
	}
	

	private void initData() {
		xue_hao.addTextChangedListener(new MyWatchChange());
	}

	class MyWatchChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every keystroke clears the previous student's details. A name therefore appears only
			// after a lookup for the current text succeeds, and tiJiaoMethod relies on that.
			hotle_big_name.setText("");
			hotle_big_adress.setText("");
			hotle_big_adress_ad.setText("");
			hotle_big_phone.setText("");
			// Each edit sends its own request, so typing "123" queries "1", "12" and "123" in
			// turn.
			final String sid = s.toString();
			// Uri.encode escapes the raw text, so a space becomes %20.
			String student_url = Urls.STUDENT_MESSAGE + "?s_id="+ Uri.encode(sid);
			Log.i("student", "studenturl:" + student_url);
			StringRequest request = new StringRequest(student_url,
					new Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Replies can arrive out of order. A reply for "12" that arrives after
							// the field reads "123" is dropped, so an older student never
							// overwrites a newer one.
							if (!sid.equals(xue_hao.getText().toString())) {
								return;
							}
							Gson gson = new Gson();
							studentbean = gson.fromJson(response,
									StudentMessageBean.class);
							// Gson returns null for an empty body; in that case the fields stay
							// empty.
							if (studentbean != null) {
								hotle_big_name.setText(studentbean.s_name);
								hotle_big_adress.setText(studentbean.classinfo);
								hotle_big_adress_ad.setText(studentbean.bedinformation);
								hotle_big_phone.setText(studentbean.mobile);
								setPicBitmap(hotle_big_tou_image,studentbean.imgUrl);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure the fields stay cleared, so submission is refused until a
							// later edit succeeds.
							ToastUtils.toast(context, "联网失败");
						}
					});
			queue.add(request);
		}
	}

	protected void tiJiaoMethod() {
		xuehao = xue_hao.getText().toString().trim();
		time = hotle_big_time_tv.getText().toString().trim();
		benzhu = hotle_big_beizhu.getText().toString().trim();
		String name = hotle_big_name.getText().toString().trim();
		leixing = check_break_tv.getText().toString().trim();
		// The time field stays empty until the first tick, so a submit within about one second of
		// the view opening gets this prompt.
		if (TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(time)) {
			ToastUtils.toast(context, "请填写相关信息");
		}else {
			Log.i("student", "studentbean:" + name);
			// An empty name means no matching lookup has filled the fields, either because the
			// number was not found or because the reply has not arrived yet.
			if (TextUtils.isEmpty(name)) {
				ToastUtils.toast(context, "工号输入有误");
			}else {
				String url = Urls.MORNING_NIGHT;
				StringRequest request = new StringRequest(Method.POST, url, new Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A missing errorCode or errorMessage key, or a body that is not JSON,
							// throws JSONException and ends in the "提交失败" toast.
							int errorCode = jsonObject.getInt("errorCode");
							String errorMessage = jsonObject.getString("errorMessage");
							if (1 == errorCode) {
								ToastUtils.toast(context, errorMessage);
								Intent intent = new Intent(context, MorningOutNightComeActivity.class);
								// context came from getActivity(), so the cast below finishes the
								// activity that hosts this fragment.
								startActivity(intent);
								((Activity)context).finish();
							}else {
								ToastUtils.toast(context, errorMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.toast(context, "提交失败");
						}

					}
				}, new ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.toast(context, "联网失败");
						
					}
				}){
					@Override
					protected Map<String, String> getParams()throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put("studentNo", xuehao);
						params.put("time", time);
						params.put("type", leixing);
						params.put("reamrk", benzhu);
						return params;
					}
				};
				queue.add(request);
			}
		}
	}
	

	private void initTitle() {
	}
	
	// 获取当前时间
	private final int hand1 = 1;
	private final int hand2 = 2;
	/**
	 * A new thread is started in each onCreateView and ended by the interrupt in onDestroyView.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				try {
					// The thread sleeps before posting, so the first tick comes about one second
					// after start.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = hand1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt arriving during sleep is the only way out of the loop.
					return;
				}
			} while (true);
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == hand1) {

				// Produces the date, two spaces, then 24-hour time to the second. A new formatter
				// is built on each tick.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String yearHomestr = formatter.format(curDate);
				hotle_big_time_tv.setText(yearHomestr);
			}
		}
	};
	private AlertDialog disaa;

	// 在用异步加载网络图片的时候 用来进行网络访问主要是在子线程中访问数据 需要在主线程中更新UI线程，
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// msgKey1 is what setPicBitmap uses to deliver the decoded photo.
			case msgKey1:
				Bitmap bmap = (Bitmap) msg.obj;
				hotle_big_tou_image.setImageBitmap(bmap);
				break;
			case 2:
				disaa.dismiss();
				break;
			}
		}
	};

	/**
	 * 设置网络图片
	 * @param image
	 * @param pic_url
	 */
	public void setPicBitmap(final ImageView image, final String pic_url) {
		// Every call starts a new thread, so quick successive lookups can run several downloads,
		// and whichever finishes last sets the photo.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// A null or malformed URL throws here. The catch below only prints it, and the
					// photo is left as it was.
					URL url = new URL(pic_url);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// 10 × 1000 = 10000 ms connect timeout.
					conn.setConnectTimeout(10 * 1000);
					conn.connect();
					int code = conn.getResponseCode();
					// Only HTTP 200 is decoded. Any other code shows "请求失败", posted to handler
					// because Toast needs that thread.
					if (code == 200) {
						InputStream is = conn.getInputStream(); // 返回的是一个输入流
						// decodeStream returns null for undecodable data, and setImageBitmap(null)
						// then clears the image.
						Bitmap bmap = BitmapFactory.decodeStream(is);
						is.close();
						handler.obtainMessage().obj = bmap;
						handler.obtainMessage(msgKey1, bmap).sendToTarget();
					} else {
						// Toast 只能在主线程中显示
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Disconnects after success, after a non-200 code and after an exception
					// alike.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
	
}
