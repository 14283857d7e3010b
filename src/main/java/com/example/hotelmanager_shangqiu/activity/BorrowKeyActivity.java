/*
 * Shows the detail of one key loan and lets the user submit its return. onCreate builds a Volley
 * queue, binds the views, fetches the loan detail by the id passed in the intent, and starts a
 * background ticker. Each tick makes a main-thread handler write the current time into the
 * return-time field. Pressing the button reads that field and posts it, together with the stored
 * user id and the key id, to the return endpoint; a reply with errorCode 1 closes the screen.
 * onDestroy stops the queue and the ticker, and drops queued ticks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.hotelmanager_shangqiu.info.KeyDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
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

public class BorrowKeyActivity extends Activity {

	private TextView title_text;
	private ImageView firstpage_menu;
	private SharedPreferences sp;
	private RelativeLayout goout_time;
	private RequestQueue queue;
	private TextView borrow_xuehao;
	private RoundImageView borrow_image;
	private TextView borrwo_name;
	private TextView borrow_phone;
	private TextView borrow_adress;
	private TextView borrow_adress_ad;
	private TextView go_out_time_tv;
	private RelativeLayout gui_huan_time;
	private TextView borrow_reason;
	private Button borrow_method;
	private Context context;
	private TextView gui_huan_time_tv;
	private String goTime;
	private String guihuanTime;
	private String reason;
	private String xuehao;
	private String userId;
	/**
	 * Tag carried by each tick message; mHandler ignores messages with any other what value.
	 */
	private static final int msgKey1 = 1;
	private String keyId;
	private TimeThread timeThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.brorrow_key_activity);
		context = this;
		// One queue serves this screen; both initData and method add to it, and onDestroy stops
		// it.
		queue = Volley.newRequestQueue(this);
		initView();
		initTitle();
		initData();
		initListener();
		// The ticker starts after initView, so gui_huan_time_tv is already bound when the first
		// tick writes to it one second later.
		timeThread = new TimeThread();
		timeThread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
		// Interrupting wakes the ticker out of its sleep; its catch block then returns and ends
		// the loop.
		timeThread.interrupt();
		// Removes ticks already queued, so the handler does not rewrite the time after
		// destruction.
		mHandler.removeMessages(msgKey1);
	}

	private void initView() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		this.borrow_xuehao=(TextView) findViewById(R.id.borrow_xuehao);
		this.borrow_image=(RoundImageView) findViewById(R.id.borrow_image);
		this.borrwo_name=(TextView) findViewById(R.id.borrwo_name);
		this.borrow_adress=(TextView) findViewById(R.id.borrow_adress);
		this.borrow_adress_ad=(TextView) findViewById(R.id.borrow_adress_ad);
		this.goout_time=(RelativeLayout)findViewById(R.id.go_out_time);
	    this.gui_huan_time=(RelativeLayout) findViewById(R.id.gui_huan_time);
	    this.go_out_time_tv=(TextView) findViewById(R.id.go_out_time_tv);
	    this.gui_huan_time_tv=(TextView) findViewById(R.id.gui_huan_time_tv);
	    this.borrow_reason=(TextView) findViewById(R.id.borrow_reason);
	    this.borrow_method=(Button) findViewById(R.id.common_btn);
	}

	private void initTitle() {
		title_text.setText("借出明细");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_back);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	private void initData() {
		// keyId comes from the "keiId" extra; when the extra is absent keyId is null, and the
		// concatenation below writes the text "null" as the id.
		this.keyId=((Activity) context).getIntent().getStringExtra("keiId");
		String keyDetailurl=Urls.KET_DETAIL+"?id="+keyId;
		Log.i("keyDetailurl", "keyDetailurl:"+keyDetailurl);
		 // A StringRequest built without a method is a GET. Volley calls both listeners on the
		 // main thread, so they can set views directly.
		 StringRequest detailRequest = new StringRequest(keyDetailurl, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Gson gson=new Gson();
					// Gson fills KeyDetailBean's fields from the JSON keys of the same names.
					KeyDetailBean  keyDetailBean= gson.fromJson(response,KeyDetailBean.class);
					borrow_xuehao.setText(keyDetailBean.studentCode);
					// The photo is fetched on its own thread, so the remaining fields are filled
					// right away without waiting for it.
					setPicBitmap(borrow_image, keyDetailBean.imgUrl);
					borrwo_name.setText(keyDetailBean.studentName);
					borrow_adress.setText(keyDetailBean.classinfo);
					borrow_adress_ad.setText(keyDetailBean.bedinfo);
					// The departure time comes from the server, while the return-time field is
					// left to the ticker.
					go_out_time_tv.setText(keyDetailBean.keyDate);
					borrow_reason.setText(keyDetailBean.remarks);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.toast(context, "联网失败");

				}
			});
			queue.add(detailRequest);
	}
	
	
    /**
     * 根据picurl加载图片
     * */
    public void setPicBitmap(final ImageView view, final String pic_url) {

        // The download runs off the main thread because HttpURLConnection blocks. The bitmap comes
        // back through handler, which sets it on borrow_image.
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(pic_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // The timeout is 10000 ms, so a host that does not accept the connection
                    // within 10 s throws and lands in the catch.
                    conn.setConnectTimeout(10000);
                    conn.connect();

                    // Only a 200 reply is decoded; any other status shows a failure toast instead.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Bitmap bitmap;
                        // The try-with-resources closes the stream as soon as decoding ends,
                        // before the bitmap is handed on.
                        try (InputStream in = conn.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        Message message = handler.obtainMessage();
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    }else{
                    	// Toast 只能在主线程显示
                    	runOnUiThread(new Runnable() {
                    		@Override
                    		public void run() {
                    			Toast.makeText(context, "请求失败",Toast.LENGTH_SHORT).show();
                    		}
                    	});

                    }
                } catch (Exception e) {
                    // Malformed URLs, network errors and timeouts are only printed, and the image
                    // view keeps whatever it showed.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // This runs on success, on failure and on exception alike, so the
                        // connection is always released.
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * This field is initialised while the activity is built on the main thread, so the Handler is
     * bound to the main looper and may touch views.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message message){
             Bitmap bp = (Bitmap) message.obj;
             // BitmapFactory.decodeStream returns null for undecodable data; in that case this
             // clears the image.
             borrow_image.setImageBitmap(bp);
        }
    };
	
	private void initListener() {
	    this.borrow_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BorrowKeyActivity.this.method();
				
			}
		});
		
	}


	protected void method() {
			
		// The time is read from the field the ticker keeps updating, so the submitted backDate is
		// the time shown at the moment of the press.
		this.guihuanTime=this.gui_huan_time_tv.getText().toString().trim();
		Log.i("tim", "guihTime:"+guihuanTime);
			// Because of the trim above, whitespace-only text also counts as empty.
			if(TextUtils.isEmpty(guihuanTime)){
				ToastUtils.toast(context, "请填写归还时间");
				
			}else{
		sp=context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		// userId is null when nothing is stored under USERID, and is then written as "null" into
		// the URL.
		userId=sp.getString("USERID", null);
		
		// userId and the key id travel in the query string; the return time goes in the POST body
		// through getParams.
		String url=Urls.KET_Back_METHOD+"?userId="+userId+"&id="+keyId;
	    StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				try {
					JSONObject jsonObject=new JSONObject(response);
					int errorCode=jsonObject.getInt("errorCode");
					String message=jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// Only errorCode 1 means success, and the screen then closes. Any other code
					// keeps it open.
					if(1==errorCode){
						ToastUtils.toast(context, "提交成功");
						((Activity) context).finish();
					}else{
						ToastUtils.toast(context, "提交失败");	
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or that lacks errorCode or errorMessage, ends here
					// with no toast.
					e.printStackTrace();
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
				Map<String,String> parseMap=new HashMap<String,String>();
				parseMap.put("backDate", guihuanTime);
				return parseMap;
			}
			
		};
		queue.add(stringRequest);
			
			}
	}

	// 每秒发送一次消息，刷新归还时间
	public class TimeThread extends Thread {
		@Override
		public void run() {
			// This sends a refresh message once per second until onDestroy interrupts the thread,
			// which ends the loop.
			while (true) {
				try {
					Thread.sleep(1000); // 休眠1秒

					// A fresh Message is built for each tick and delivered to mHandler on the main
					// thread.
					Message msg = new Message();

					msg.what = msgKey1;

					mHandler.sendMessage(msg);

				} catch (InterruptedException e) {

					e.printStackTrace();
					// Without this return, the while(true) loop would keep running after
					// onDestroy.
					return;
				}
			}
		}
	}

	/**
	 * 将当前系统时间格式化后显示为归还时间
	 */

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			if (msg.what == msgKey1) {

				// The pattern puts two spaces between the date and the 24-hour time. This exact
				// text is what method() later submits as backDate.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");

				Date date = new Date(System.currentTimeMillis());
				String sysDate = sdf.format(date);

				// The field is overwritten on each tick, so it always shows the latest second.
				gui_huan_time_tv.setText(sysDate);

			}

		}

	};

}
