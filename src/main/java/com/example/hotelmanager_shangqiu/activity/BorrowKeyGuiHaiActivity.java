/*
 * Shows one returned key loan as read-only text. onCreate binds the views, then requests the loan
 * detail using the id from the intent's "keiId" extra. It fills the student code, name, class,
 * bed, departure time and return time from the reply, which Gson parses. The photo is downloaded
 * on a separate thread and handed to a main-thread Handler that sets it on borrow_image. The
 * screen has no submit action; the back area in the title only finishes it.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.KeyDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BorrowKeyGuiHaiActivity extends Activity {
	private TextView title_text;
	private ImageView firstpage_menu;
	private SharedPreferences sp;
	private RequestQueue queue;
	private TextView borrow_xuehao;
	private ImageView borrow_image;
	private TextView borrwo_name;
	private TextView borrow_phone;
	private TextView borrow_adress;
	private TextView borrow_adress_ad;
	private TextView go_out_time_tv;
	private Context context;
	private TextView gui_huan_time_tv;
	private String userId;
	private String keyId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.borrow_key_gui_gai);
		context = this;
		// The queue is used only by initData and is stopped in onDestroy.
		queue = Volley.newRequestQueue(this);
		initView();
		initTitle();
		initData();
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers when the screen closes; the image thread does
		// not use this queue.
		queue.stop();
	}

	private void initView() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		this.borrow_xuehao=(TextView) findViewById(R.id.borrow_xuehao);
		this.borrow_image=(ImageView) findViewById(R.id.borrow_image);
		this.borrwo_name=(TextView) findViewById(R.id.borrwo_name);
		this.borrow_adress=(TextView) findViewById(R.id.borrow_adress);
		this.borrow_adress_ad=(TextView) findViewById(R.id.borrow_adress_ad);
	    this.go_out_time_tv=(TextView) findViewById(R.id.go_out_time_tv);
	    this.gui_huan_time_tv=(TextView) findViewById(R.id.gui_huan_time_tv);
	}

	private void initTitle() {
		title_text.setText("借钥匙归还");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_back);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		// When the extra is absent, keyId is null and the URL receives the text "null" as the id.
		this.keyId=getIntent().getStringExtra("keiId");
		String keyDetailurl=Urls.KET_DETAIL+"?id="+keyId;
		Log.i("keyDetailurl", "keyDetailurl:"+keyDetailurl);
		 // This is a GET by default. Volley delivers both callbacks on the main thread, so the
		 // views are set directly.
		 StringRequest detailRequest = new StringRequest(keyDetailurl, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Gson gson=new Gson();
					KeyDetailBean  keyDetailBean= gson.fromJson(response,KeyDetailBean.class);
					borrow_xuehao.setText(keyDetailBean.studentCode);
					// The photo loads in the background while the remaining fields are filled
					// immediately.
					setPicBitmap(borrow_image, keyDetailBean.imgUrl);
					borrwo_name.setText(keyDetailBean.studentName);
					borrow_adress.setText(keyDetailBean.classinfo);
					borrow_adress_ad.setText(keyDetailBean.bedinfo);
					go_out_time_tv.setText(keyDetailBean.keyDate);
					// Here the return time is the stored backDate from the server, not the current
					// clock as on the borrow screen.
					gui_huan_time_tv.setText(keyDetailBean.backDate);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network or HTTP error only a toast appears, and the fields keep the
					// contents from the layout.
					ToastUtils.toast(context, "联网失败");

				}
			});
			queue.add(detailRequest);
	}
	
	
    /**
     * 根据picurl加载图片
     * */
    public void setPicBitmap(final ImageView view, final String pic_url) {

        // HttpURLConnection blocks, so each call starts a new thread for the download.
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(pic_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // The connection must be accepted within 10000 ms (10 s); otherwise an
                    // exception goes to the catch.
                    conn.setConnectTimeout(10000);
                    conn.connect();

                    // Only status 200 is decoded; any other status shows a failure toast instead.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            // This finally closes the stream even if decoding throws, and it runs
                            // before the bitmap is sent.
                            is.close();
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
                    // Errors are only printed, and the image stays unchanged.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // The connection is released on every path, including after an exception.
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * This field is initialised on the main thread, so the Handler runs there. A null bitmap from
     * a failed decode clears the image.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message message){
             Bitmap bp = (Bitmap) message.obj;
             borrow_image.setImageBitmap(bp);
        }
    };


}
