/*
 * Lists the signed-in user's service-supervision entries, requesting only those with state "已回复",
 * and opens an evaluation screen for the tapped row. onCreate creates the request queue and wires
 * the views and the title once. onStart reruns initData on every return to the foreground. A
 * successful response is parsed into xingmBean, and a new typed adapter is built from it. The
 * click listener maps row positions back into that same list. On failure a toast appears and the
 * current list stays unchanged.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviceListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

//服务督导
public class ServiceSuperviceMyPingjiaActivity extends Activity {
	private TextView title_text;
	private LinearLayout title_back;
	private Context context;
	private ListView elsetion_list;
	/**
	 * Null until the first successful response and replaced as a whole by each later one; clicks
	 * can only reach it once an adapter built from it is set.
	 */
	private List<ServiceSuperviceListBean> xingmBean;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features can only be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_my_activity);
		context = ServiceSuperviceMyPingjiaActivity.this;
		queue = NoHttp.newRequestQueue();
		// Runs before initTitle and initListener because both dereference the views it finds.
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading on each start picks up entries whose state changed while another screen was
		// shown.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued and running requests first, then stops the queue's dispatching; the queue
		// is not reused after this.
		queue.cancelAll();
		queue.stop();
	}

	private void initTitle() {
		title_text.setText("我发布过的");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceSuperviceMyPingjiaActivity.this.finish();
			}
		});
	}

	private void initView() {
		elsetion_list =(ListView)findViewById(R.id.elsetion_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ServiceSupervicePingjiaActivity.class);
				// position is the row position. It matches the index in xingmBean because the adapter
				// was built from that list.
				intent.putExtra("id", xingmBean.get(position).id);
				startActivity(intent);
			}
		});
	}

	//查询已回复的数据
	private void initData() {
		// USERID comes from shared preferences and is sent together with the state filter below.
		String userId = SpUtils.getSp(context, "USERID");
		String lietsUrl = Urls.GET_SERVICE_lits;
		Log.i("lietsUrl", "lidmyURL:"+lietsUrl);
		Log.i("lietsUrl", "userId:"+userId);
		final Request<String> request = NoHttp.createStringRequest(lietsUrl,
				RequestMethod.POST);
		request.add("userId",userId); // String类型。
		// This second parameter is what narrows the query to entries marked "已回复" for this user.
		request.add("state","已回复"); // String类型。

		// 666 is only an identifier passed back to the callbacks, and none of them branch on it.
		queue.add(666, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Logs the raw body before parsing, so a malformed response is still visible in
				// logcat.
				Log.i("onSucceed评价---", response.get());
				Gson gson = new Gson();
				xingmBean = gson.fromJson(response.get(),
						new TypeToken<List<ServiceSuperviceListBean>>() {
						}.getType());
				MyCheckAdapter adapter = new MyCheckAdapter(xingmBean);
				// A new adapter per response resets scrolling and replaces every row at once.
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
								 Exception exception, int responseCode, long networkMillis) {
				// A failed load leaves xingmBean and the adapter as they were, so earlier rows
				// remain usable.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	public void writeUi(TextView textView, String s) {
		textView.setText(s);
	}

	/**
	 * Typed with the bean class, so rows read from the adapter's data come back without casts.
	 */
	class MyCheckAdapter extends DefaultListBaseAdapter<ServiceSuperviceListBean> {
		private int clickposition;

		public MyCheckAdapter(List<ServiceSuperviceListBean> data) {
			super(data);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and resolves its children only when no recycled view is supplied; the
			// ViewHolder stored in the tag is reused afterwards.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.servcie_supervise_activity_item , null);
				holder = new ViewHolder();
				holder.typeText = (TextView) convertView.findViewById(R.id.text_1);
				holder.dateText = (TextView) convertView.findViewById(R.id.text_2);
				holder.contentText = (TextView) convertView.findViewById(R.id.text_3);
				holder.clickCountText = (TextView) convertView.findViewById(R.id.text_4);
				holder.threadCountText = (TextView) convertView.findViewById(R.id.text_5);
				holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
				holder.ll_leave1 =(LinearLayout)convertView.findViewById(R.id.ll_leave1);
				convertView.setTag(holder);
			} else {
				
				holder = (ViewHolder) convertView.getTag();
			}
			// Takes the row from the adapter's own data, while the log line below indexes
			// xingmBean at the same position.
			ServiceSuperviceListBean bean = data.get(position);
			Log.i("aa", "typeName:"+xingmBean.get(position).checkType);
			holder.typeText.setText(bean.checkType);
			holder.dateText.setText(bean.checkDate);
			holder.contentText.setText(bean.content);
			holder.clickCountText.setText("点击"+bean.click_rate);
			// For example, a thread_rate of 3 is shown as "跟帖3".
			holder.threadCountText.setText("跟帖"+bean.thread_rate);
			clickposition = position;
			// Each branch sets the background, the icon and the text colour together, so recycled
			// views never carry the last row's styling. A "咨询" row gets apartment_stay_green,
			// zixun and #60ca88, and any other value, including null, uses the final branch.
			if ("表扬".equals(bean.checkType) ) {
				holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red);
				holder.image_1.setBackgroundResource(R.drawable.biaoyang);
				holder.typeText.setTextColor(Color.parseColor("#ff6565"));
			}else if("投诉".equals(bean.checkType) ){
				holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red1);
				holder.image_1.setBackgroundResource(R.drawable.tousu);
				holder.typeText.setTextColor(Color.parseColor("#ff6702"));
			}else if("咨询".equals(bean.checkType) ){
				holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_green);
				holder.image_1.setBackgroundResource(R.drawable.zixun);
				holder.typeText.setTextColor(Color.parseColor("#60ca88"));
			}else {
				holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay);
				holder.image_1.setBackgroundResource(R.drawable.jianyi);
				holder.typeText.setTextColor(Color.parseColor("#20a8f2"));
			}
			return convertView;
		}

	}

	class ViewHolder {
		TextView typeText;
		TextView dateText;
		TextView contentText;
		TextView clickCountText;
		TextView threadCountText;
		ImageView image_1;
		ImageView  image_2;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}

}
