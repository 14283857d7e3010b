/*
 * Records goods being taken out or brought in for a student: the form fills in the student's
 * details from their ID, keeps a live clock and posts the entry to the server. Typing in the ID
 * field sends a lookup whose answer fills the name, class, bed and phone labels and starts a
 * background photo download that reaches the image view through a handler. A background thread
 * ticks once a second so mHandler rewrites the time label on the main thread. A dialog picks the
 * out/in state, and the submit button checks the fields and posts them with the stored user id
 * through the Volley queue created in onCreateView and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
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

public class StudentBidGoodsFragment extends Fragment {

	private View partView;
	private Context context;
	private TextView title_text;
	private ImageView firstpage_menu,hotle_big_tou_image;
	private EditText hotle_big_goods_xuehao,hotle_big_goods,hotle_big_beizhu;
	private TextView hotle_big_name;
	private TextView hotle_big_adress;
	private TextView hotle_big_adress_ad;
	private TextView hotle_big_phone;
	private TextView hotle_big_time_tv;
	private TextView hotle_big_tv;
	private RelativeLayout rl_hotle_big;
	private Button common_btn;
	
	/**
	 * Holds the dialog that popO builds so its item listener can dismiss it; each call to popO
	 * replaces it.
	 */
	private AlertDialog directionDialog ;

	/**
	 * The message code that TimeThread sends and mHandler handles; onDestroyView also uses it to
	 * drop ticks still queued.
	 */
	private static final int msgKey1 = 1;
	/**
	 * These strings are filled by method() and read later by getParams when Volley builds the
	 * request body, so they must be set before the request is queued.
	 */
	private String miaoshu;
	private String xuehao;
	private String time;
	private String goodsName;
	private RequestQueue queue;
	private SharedPreferences sp;
	private String beizhu;
	private String userId;
	private TimeThread timeThread;
	
	/**
	 * 动态的显示时间
	 */
	  private Handler mHandler = new Handler(){     
	        @Override     
	        public void handleMessage(Message msg) {     
	            super.handleMessage(msg);     
	                     
	            // Handles only msgKey1 ticks; the label always shows the time the tick was
	            // handled, not the time it was sent.
	            switch (msg.what){     
	            case msgKey1:   
	       //当前时间
	                Date curDate = new Date(System.currentTimeMillis());
	                // Gives text such as year-month-day, two spaces, then hours:minutes:seconds,
	                // and method() sends that text unchanged as "times".
	                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
	       //格式化为字符串
	                String   str   =   sdf.format(curDate);
	                hotle_big_time_tv.setText(str);  
	                break;    
	            default:     
	                break;     
	            }     
	        }     
	    };    
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept as the context for Volley, dialogs, toasts and shared
		// preferences throughout the fragment.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		partView = inflater.inflate(R.layout.fragment_stu_biggoods, null);
		// A new queue is made each time the view is built; onDestroy stops it.
		queue = Volley.newRequestQueue(context);
		initView();
		initData();
		initListener();
		// The first tick comes one second after start, so until then the time label shows only
		// what the layout gives it.
		timeThread = new TimeThread();
		timeThread.start();
		return partView;
	}

	@Override
	public void onDestroyView() {
		// Interrupting ends TimeThread's sleep loop, and removing queued msgKey1 messages keeps
		// ticks already sent from writing to a destroyed view.
		timeThread.interrupt();
		mHandler.removeMessages(msgKey1);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads once the fragment itself is gone.
		queue.stop();
	}

	private void initView() {
		title_text = partView.findViewById(R.id.title_text);
		firstpage_menu = partView.findViewById(R.id.firstpage_menu);
		hotle_big_goods_xuehao = partView.findViewById(R.id.hotle_big_goods_xuehao);// 学号
		hotle_big_tou_image = partView.findViewById(R.id.hotle_big_tou_image);// 头像
		hotle_big_name = partView.findViewById(R.id.hotle_big_name);// 名字
		hotle_big_adress = partView.findViewById(R.id.hotle_big_adress);//  班级信息
		hotle_big_adress_ad = partView.findViewById(R.id.hotle_big_adress_ad);// 床位
		hotle_big_phone = partView.findViewById(R.id.hotle_big_phone);// 手机号
		hotle_big_goods = partView.findViewById(R.id.hotle_big_goods);// 物品名称
		hotle_big_beizhu = partView.findViewById(R.id.hotle_big_beizhu);// 备注
		hotle_big_tv = partView.findViewById(R.id.hotle_big_tv);// 状态  带出带入
		hotle_big_time_tv = partView.findViewById(R.id.hotle_big_time_tv);// 时间
		common_btn = partView.findViewById(R.id.common_btn);
		rl_hotle_big = partView.findViewById(R.id.rl_hotle_big);// 状态
		
	}

	private void initData() {
		// Each edit triggers a lookup, so typing a ten-character ID sends ten requests, and their
		// answers update the labels in whatever order they arrive.
		hotle_big_goods_xuehao.addTextChangedListener(new MyWatchChange());
	}
	
	/**
	 * 加载网络图片
	 * @param iv
	 * @param pic_url
	 */
	
	 public void setPicBitmap(ImageView iv, final String pic_url){
	        // The download runs on its own thread with a 10-second connect timeout; only a 200
	        // response is decoded, any other code shows a toast, and any exception is only
	        // printed.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                HttpURLConnection conn = null;
	                try {
	                    URL url = new URL(pic_url);
	                    conn= (HttpURLConnection)url.openConnection();
	                    conn.setRequestMethod("GET");
	                    conn.setConnectTimeout(10000);
	                    conn.connect();
	                    if(conn.getResponseCode() == 200){
	                        InputStream in = conn.getInputStream();
	                        Bitmap bitmap;
	                        try {
	                            // decodeStream returns null for data it cannot decode, and that
	                            // null bitmap is still sent, which clears the photo.
	                            bitmap = BitmapFactory.decodeStream(in);
	                        } finally {
	                            in.close();
	                        }
	                        //获取消息对象
	                        Message msg = handler.obtainMessage();
	                        msg.obj = bitmap;
	                        //发送消息
	                        handler.sendMessage(msg);

	                    }else {
	                    	// Toast 只能在主线程显示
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
	                    // Disconnecting in finally releases the connection on success, on non-200
	                    // and on exceptions alike.
	                    if (conn != null) {
	                        conn.disconnect();
	                    }
	                }
	            }
	        }).start();
	    }

	    //解析图片显示数据
	    private Handler handler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            // Every message on this handler is treated as carrying a bitmap, so only
	            // setPicBitmap should send to it.
	            Bitmap detail = (Bitmap)msg.obj;
	            hotle_big_tou_image.setImageBitmap(detail);
	        }
	    };
	
	
	
	


	
	
	
	private void initListener() {
		rl_hotle_big.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popO();
			}
		});
		
		common_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	private void popO() {
		// The array order matches list positions, so position 0 gives the first entry and position
		// 1 the second.
		final String[] objects = {"带出","带入"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View inflate = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = inflate.findViewById(R.id.ban_ji_lis);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, objects);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hotle_big_tv.setText(objects[position]);
				// directionDialog is assigned before show(), so it is set by the time an item can be
				// clicked.
				directionDialog.dismiss();
			}
		});
		
		// The dialog is created and shown before the window size is changed, since the size is set
		// on the window of the shown dialog.
		directionDialog = builder.create();
		directionDialog.show();
		/**
		 * 获取屏幕的宽度和高度
		 */
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Window window = directionDialog.getWindow();
//		设置弹出框的属性
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The dialog is sized from the screen; for example a 1080 by 1920 screen gives 712 by 1056
		// pixels after the casts truncate.
		attributes.width = (int)(0.66*width);
		attributes.height = (int)(0.55*height);
		directionDialog.setCanceledOnTouchOutside(true);
		directionDialog.getWindow().setAttributes(attributes);
		// The builder had no view, so the list is put in as the dialog's content only after it is
		// shown and sized.
		directionDialog.setContentView(inflate);
	}
	
	
	/**
	 * Shows the same two choices as a dropdown anchored below the given layout and writes the
	 * chosen one into the given text view; the touch interceptor returns false so touches reach
	 * the popup as usual.
	 */
	protected void pop1(RelativeLayout rl_hotle_big2, final TextView big_tv2) {
		final String [] data = {"带出","带入"};
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.popwindow_item, R.id.pop_item_tv,data);
		View inflate = View.inflate(context, R.layout.popuwindow, null);
		final PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setTouchable(true);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		ListView pop_lv = inflate.findViewById(R.id.pop_lv);
		
		pop_lv.setAdapter(adapter);
		
		pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				big_tv2.setText(data[position]);
				pw.dismiss();
			}
		});
		
		pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bac));
		pw.showAsDropDown(rl_hotle_big2);
		
		
		
	}
	
	/**
	 * 提交
	 */
	
	protected void method() {
		 // Reads the form once per tap; the remark is the only field the check below lets be
		 // empty.
		 goodsName = hotle_big_goods.getText().toString().trim();
		 xuehao = hotle_big_goods_xuehao.getText().toString().trim();
		 time = hotle_big_time_tv.getText().toString().trim();
		 miaoshu = hotle_big_tv.getText().toString().trim();
		 beizhu = hotle_big_beizhu.getText().toString().trim();
		 Log.i("sss", "物品名称:"+goodsName);
		 Log.i("sss", "学号:"+xuehao);
		 Log.i("sss", "时间:"+time);
		 Log.i("sss", "描述:"+miaoshu);
		 Log.i("sss", "备注:"+beizhu);
		  sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		  // When no user id has been stored this is null, and the concatenation below then puts
		  // the text "null" into the URL.
		  userId = sp.getString("USERID", null);
		 
		 Log.i("aa", "userId:L"+userId);
		 // The time field is empty only before the first clock tick, so a submit that early is
		 // rejected.
		 if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(time) || TextUtils.isEmpty(miaoshu)) {
			ToastUtils.toast(context, "请完善相关信息");
		}else{
			 String method = Urls.PUT_GOODS+"?userId="+userId;
				StringRequest request = new StringRequest(Request.Method.POST,method, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// 解析返回数据
						try {
							JSONObject jsonObject = new JSONObject(response);
							// An errorCode of 1 counts as success; any other value, or a body that
							// is not JSON, shows the failure toast.
							int errorCode = jsonObject.getInt("errorCode");
							// A response without "errorMessage" throws here and is reported as
							// a failure.
							jsonObject.getString("errorMessage");
							if (1==errorCode) {
								ToastUtils.toast(context, "提交成功");
								// Clearing the ID field runs the text watcher, which sends a
								// lookup with an empty ID; the time label is left alone because it
								// keeps ticking.
								hotle_big_goods_xuehao.setText("");// 学号
								hotle_big_goods.setText("");// 物品
								hotle_big_tv.setText("");// 状态
								hotle_big_beizhu.setText("");// 备注
								
								
							}else{
								ToastUtils.toast(context, "提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.toast(context, "提交失败");
						}
						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.toast(context, "联网失败");
					}
				}){
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// Volley sends these as form parameters in the POST body, reading the
						// fields method() set just before queuing.
						Map<String, String> map = new HashMap<String,String>();
						map.put("name", goodsName);
						map.put("s_id", xuehao);
						map.put("times", time);
						map.put("state", miaoshu);
						map.put("remarks", beizhu);
						return map;
					}
				};
				queue.add(request);
		}		
		
	}
	
	
	class MyWatchChange implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Uri.encode escapes the typed text so characters such as spaces or non-ASCII letters
			// go into the query as percent codes.
			String method = Urls.STUDENT_MESSAGE+"?s_id="+Uri.encode(s.toString());
			StringRequest request = new StringRequest(method,new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					 /**
					  * 学生信息接口返回数据
					  */
					Gson gson = new Gson();
					// Gson gives null for an empty body, which the check below skips; a non-empty
					// body that is not valid JSON throws here instead.
					StudentMessageBean messageBean = gson.fromJson(response, StudentMessageBean.class);
					if (null!=messageBean) {
						hotle_big_name.setText(messageBean.s_name);// 名字
						hotle_big_adress.setText(messageBean.classinfo);//  班级信息
						hotle_big_adress_ad.setText(messageBean.bedinformation);// 床位
						hotle_big_phone.setText(messageBean.mobile);// 手机号
						// 加载网络图片
						setPicBitmap(hotle_big_tou_image,messageBean.imgUrl);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.toast(context, "联网失败");
				}
			});
			queue.add(request);
			
		}

	}

	// 写一个线程定时发送消息
	  public class TimeThread extends Thread{     
		    @Override     
		    public void run(){     
		        // Sleeps then sends, so ticks are about one second apart; an interrupt during
		        // sleep, or one set just before the next sleep, ends the thread through the catch.
		        do{     
		            try {     
		                Thread.sleep(1000);     
		                // A fresh Message is made for every tick because a sent message belongs to
		                // the queue until it is handled.
		                Message msg = new Message();     
		                msg.what = msgKey1;     
		                mHandler.sendMessage(msg); 
		                
		                
		            } catch (InterruptedException e) {     
		                return;
		            }     
		        }while(true);         
		    }     
		}     
	
	
	 
	    
}
