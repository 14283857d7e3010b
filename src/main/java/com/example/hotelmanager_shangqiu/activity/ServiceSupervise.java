/*
 * Loads the service-supervision entries from the server, shows them in a list, and lets the user
 * open an entry or reach the publish, personal and evaluation screens from a title popup. onCreate
 * builds the popup, looks up the views, and then wires the title and list listeners, in that
 * order, because the later steps use the views found by initView. Each onStart posts a request
 * through the activity's NoHttp queue. Its success callback parses the JSON array with Gson into
 * xingmBean and sets a fresh MyCheckAdapter. Both the row renderer and the item click handler
 * index into that same field. onDestroy stops the queue.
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
import com.example.hotelmanager_shangqiu.popwinddow.ActionItem;
import com.example.hotelmanager_shangqiu.popwinddow.TitlePopup;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

public class ServiceSupervise extends Activity implements View.OnClickListener{
	private TitlePopup titlePopup;
	private TextView title_text;
	private LinearLayout title_back;
	private ListView elsetion_list;
	private Context context;
	/**
	 * One request queue per activity, created in onCreate and stopped in onDestroy.
	 */
	private RequestQueue queue;
	/**
	 * Holds the entries from the last successful list response; it is null until the first
	 * response arrives and is replaced as a whole on each reload.
	 */
	private List<ServiceSuperviceListBean> xingmBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		context = this;
		queue = NoHttp.newRequestQueue();
		setContentView(R.layout.service_supervice_activity);
		inint();
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate, so its worker does not keep running after the
		// activity is gone.
		queue.stop();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate fetches the list again each time the screen becomes
		// visible, for example after returning from the publish or detail screen.
		initData();
	}
	public void showPop(View view) {
	        // The popup is always anchored to the view with id more, not to the view passed in.
	        titlePopup.show(findViewById(R.id.more));
	}
	private void inint() {
		titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(onitemClick);
	
		// onitemClick handles positions 0, 1 and 2 in the order of these addAction calls, so
		// reordering them changes which screen each entry opens.
		titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabu));
		titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wode));
		titlePopup.addAction(new ActionItem(context, "评价", R.drawable.thress_dian));
	}
		private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		
		public void onItemClick(ActionItem item, int position) {
			Intent intent = new Intent();
			// Any position other than 0 to 2 falls through the switch and opens nothing.
			switch (position) {
			case 0:// 发布
				intent.setClass(context, ServiceSuperviseWriteActivity.class);
				startActivity(intent);
				break;
			case 1:// 我的
				intent.setClass(context, ServiceSuperviceMyActivity.class);
				startActivity(intent);
				break;
			case 2:// 评价
				intent.setClass(context, ServiceSuperviceMyPingjiaActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	private void initTitle() {
		title_text.setText("服务监督");
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
	}
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent=new Intent(context,ServiceSupserviceListDetailActivity.class);
				// The row position indexes xingmBean directly, so it must be the list the adapter
				// shows; clicks are only possible once a response has set both.
				mIntent.putExtra("id", xingmBean.get(position).id);
				startActivity(mIntent);
				
			}
		});
	}
	private void initData() {

		SpUtils.getSp(context, "USERID");
		String lidURL=Urls.GET_SERVICE_lits;
		Log.i("lietsUrl", "lidURL:"+lidURL);
		Request<String> request = NoHttp.createStringRequest(lidURL, RequestMethod.POST);
		// Only entries whose state is 已审核 are requested.
		request.add("state", "已审核");
		// The first argument is the what code passed back to each callback; none of these
		// callbacks read it.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// The TypeToken lets Gson build a List of ServiceSuperviceListBean instead of a
				// list of generic maps.
				xingmBean=gson.fromJson(response.get(), new TypeToken<List<ServiceSuperviceListBean>>(){}.getType());
				// Every successful load sets a new adapter rather than notifying the previous one.
				MyCheckAdapter mycheckadapter=new MyCheckAdapter(xingmBean);
				elsetion_list.setAdapter(mycheckadapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}

		});


	}
	class MyCheckAdapter extends DefaultListBaseAdapter{
		private int clickposition;
		public MyCheckAdapter(List<ServiceSuperviceListBean> mData) {
			super(mData);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated and looked up only when no recycled row is supplied; otherwise
			// the holder stored in the row's tag is reused.
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.servcie_supervise_activity_item, null);
				holder=new ViewHolder();
				holder.typeText=(TextView) convertView.findViewById(R.id.text_1);
				holder.dateText=(TextView) convertView.findViewById(R.id.text_2);
				holder.contentText=(TextView) convertView.findViewById(R.id.text_3);
				holder.clickCountText=(TextView) convertView.findViewById(R.id.text_4);
				holder.threadCountText=(TextView) convertView.findViewById(R.id.text_5);
				holder.image_1=(ImageView) convertView.findViewById(R.id.image_1);
				holder.ll_leave1=(LinearLayout) convertView.findViewById(R.id.ll_leave1);
				convertView.setTag(holder);
			}
			holder=(ViewHolder) convertView.getTag();
			// Reads the activity's xingmBean, not the list passed to the constructor; the two are
			// the same list when the adapter is created.
			ServiceSuperviceListBean bean=xingmBean.get(position);
			Log.i("aa", "typeName:"+xingmBean.get(position).checkType);
			holder.typeText.setText(bean.checkType);
			holder.dateText.setText(bean.checkDate);
			holder.contentText.setText(bean.content);
			holder.clickCountText.setText("点击"+bean.click_rate);
			holder.threadCountText.setText("跟帖"+bean.thread_rate);
			clickposition=position;
				// Each branch sets the background, icon and text colour, so a recycled row never
				// keeps the look of its previous entry. With the literal first, a null checkType
				// cannot throw, and it falls into the last style along with any type other than
				// 表扬, 投诉 or 咨询.
				if ("表扬".equals(bean.checkType)) {
					holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red);
					holder.image_1.setBackgroundResource(R.drawable.biaoyang);
					holder.typeText.setTextColor(Color.parseColor("#ff6565"));
				} else if ("投诉".equals(bean.checkType)) {
					holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red1);
					holder.image_1.setBackgroundResource(R.drawable.tousu);
					holder.typeText.setTextColor(Color.parseColor("#ff6702"));
				}else if ("咨询".equals(bean.checkType)) {
					holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_green);
					holder.image_1.setBackgroundResource(R.drawable.zixun);
					holder.typeText.setTextColor(Color.parseColor("#60ca88"));
				} else {
					holder.ll_leave1.setBackgroundResource(R.drawable.apartment_stay);
					holder.image_1.setBackgroundResource(R.drawable.jianyi);
					holder.typeText.setTextColor(Color.parseColor("#20a8f2"));
				}
			return convertView;
		}
		
	}
	
	/**
	 * Keeps a row's child views in the row's tag, so getView can skip findViewById for recycled
	 * rows.
	 */
	class ViewHolder {
		TextView typeText;
		TextView dateText;
		TextView contentText;
		TextView clickCountText;
		TextView threadCountText;
		ImageView image_1;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}
	public void writeUi(TextView tv,String text) {
		tv.setText(text);
	}
	@Override
	public void onClick(View v) {
	
		
	}
}
