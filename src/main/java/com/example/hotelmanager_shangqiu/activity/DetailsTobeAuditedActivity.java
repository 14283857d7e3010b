/*
 * Lets a reviewer check one second-hand listing and pass or reject it. initUI reads the "id" extra
 * and makes a request queue. initData posts that id to the listing-details URL and fills the text
 * views from a TobeAuditedBean parsed with Gson. The two buttons set state to "通过" or "驳回" and
 * call adoptData, which needs a non-empty review note. It then posts the state, the note and the
 * listing id in one request and closes the screen when the reply is recognised. Both requests
 * share the one queue, which onDestroy stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.TobeAuditedBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 待审核详情
 * 
 */
public class DetailsTobeAuditedActivity extends BaseActivity {
	
	private Context context;
	private LinearLayout back;/* 左上返回按钮 */
	private TextView title_text;/* 中间文字 */
	private TextView tv_name;// 用户名
	private TextView tv_state;// 物品类别、状态
	private TextView tv_type;// 类别、买货/卖货
	private TextView tv_time;// 时间
	private TextView tv_phone;// 电话
	private TextView tv_qq;// QQ
	private TextView tv_price;// 价格
	private TextView tv_content;// 商品描述
    private TextView tv_source;// 商品来源
	private EditText hotle_message_reason;// 审核意见
	private TextView tv_button_adopt;// 通过
	private TextView tv_button_reject;// 驳回
	private RequestQueue queue;
	/**
	 * Listing id from the Intent's "id" extra; it is sent as "id" in the details request and as
	 * "secondHandId" in the decision request.
	 */
	private String stringExtraid;
	/**
	 * The decision last chosen, written by a button's click just before that click passes it to
	 * adoptData.
	 */
	private String state;

	@Override
	public void initUI() {
		setContentView(R.layout.layoutactivity_details_tobeaydit);
		context=this;
		stringExtraid = getIntent().getStringExtra("id");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_source = (TextView) findViewById(R.id.tv_source);
		hotle_message_reason = (EditText) findViewById(R.id.hotle_message_reason);
		tv_button_adopt = (TextView) findViewById(R.id.tv_button_adopt);
		tv_button_reject = (TextView) findViewById(R.id.tv_button_reject);
	}
	@Override
	public void initTitle() {
		title_text.setText("待审核");
		back.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> stringRequest = NoHttp.createStringRequest(Urls.ERSHOU_TEA_DETAILS, RequestMethod.POST);
		stringRequest.add("id", stringExtraid);
		// Both requests on this queue use tag 1, and neither listener reads the what it receives
		// back.
		queue.add(1, stringRequest, new OnResponseListener<String>() {
            
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed详情", response.get());
                String json = response.get();
                // Gson maps the raw JSON string onto TobeAuditedBean, and each field then fills
                // its matching TextView.
                TobeAuditedBean tobeAuditedBean = new Gson().fromJson(json, TobeAuditedBean.class);
                tv_name.setText(tobeAuditedBean.people);
                tv_state.setText(tobeAuditedBean.goodsType);//买/卖 商品
                tv_type.setText(tobeAuditedBean.type);//买/卖
                tv_time.setText(tobeAuditedBean.createDate);//时间
                tv_phone.setText(tobeAuditedBean.phone);//电话
                tv_qq.setText(tobeAuditedBean.qq);//QQ
                tv_price.setText(tobeAuditedBean.price);//价格
                tv_content.setText(tobeAuditedBean.goods);//商品描述
            }
            
            @Override
            public void onStart(int what) {
                
            }
            
            @Override
            public void onFinish(int what) {
                
            }
            
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                
            }
        });
	}

	@Override
	public void initListener() {
		//通过
		tv_button_adopt.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The Chinese label itself is the value sent as the "state" parameter; the reject
                // button sends "驳回" instead.
                state = "通过";
                adoptData(state);
            }
        });
		//驳回
		tv_button_reject.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                state = "驳回";
                adoptData(state);
            }
        });
	}
	
	
	
	protected void adoptData(String str) {
		// The note is trimmed so that input made only of spaces counts as empty: "  " becomes "",
		// and nothing is sent.
		String options = hotle_message_reason.getText().toString().trim();
		// With an empty note only a prompt appears, no request is posted and the screen stays
		// open.
		if (TextUtils.isEmpty(options)) {
			ToastUtils.toast(context, "请输入审核意见");
		}else {
			Request<String> stringRequest = NoHttp.createStringRequest(Urls.ERSHOU_YESORNO, RequestMethod.POST);
			// One request carries the decision label, the reviewer's note and the listing id read
			// from the Intent.
			stringRequest.add("state", str);
			stringRequest.add("checkOption",options);
			stringRequest.add("secondHandId",stringExtraid);
			queue.add(1, stringRequest, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					Log.i("通过",response.get());
					// The reply is matched by substring. Any text containing "1" counts as
					// approved and is checked first, so a reply holding both "1" and "0" also
					// reads as approved. Only a reply containing "0" without any "1" reads as
					// rejected, and both outcomes close the screen.
					if (response.get().contains("1")) {
						ToastUtils.toast(context, "审核成功");
						finish();
					}else if (response.get().contains("0")) {
						ToastUtils.toast(context, "驳回成功");
						finish();
					}else {
						// Any other successful reply shows the network-failure prompt and keeps
						// the screen open, so the reviewer can press a button again.
						ToastUtils.toast(context, "联网失败");
					}
				}
				
				@Override
				public void onStart(int what) {
					
				}
				
				@Override
				public void onFinish(int what) {
					
				}
				
				// Network failures show a prompt and leave the screen open.
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					
				}
			});
		}
		
	}
}
