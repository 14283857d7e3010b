/*
 * Shows the current user's list of handled items under the "已办" title and opens a follow-up screen
 * for the tapped category. onCreate creates the request queue, binds the views and title, posts
 * the saved user id to Urls.YIDEAOBAN, and then attaches the row click listener. The JSON reply is
 * parsed into dealbanList, which Myadapter and the click listener both index by row position. A
 * loading dialog covers the request, and onDestroy stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.DealBanBean;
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

import java.util.List;

/**
 * 待办-->已办
 *
 */
public class WatingYiDealActivity extends Activity{


	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private ListView listview;
	private RequestQueue queue;
	/**
	 * Filled only by a successful reply. The adapter and the click listener both read it by
	 * position, so they rely on it being the list the ListView was last given.
	 */
	private List<DealBanBean> dealbanList;
	/**
	 * Holds the row currently being bound in getView and is overwritten for each row.
	 */
	private DealBanBean lists;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.wating_deal_activity);
		// The queue must exist before initData adds its request, so it is created ahead of the
		// init calls.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);
	}

	private void initTitle() {

		title_text.setText("已办");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {


		// The id saved under "USERID" is the only request parameter, so the server decides which
		// items come back.
		String userid = SpUtils.getSp(context, "USERID");
		Request<String> request = NoHttp.createStringRequest(Urls.YIDEAOBAN, RequestMethod.POST);
		request.add("userId", userid);
		// 4 is the request's what code, handed back to each callback; none of these callbacks read
		// it.
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				Gson gson = new Gson();
				// The body is expected to be a JSON array. Gson returns null for an empty body; in
				// that case no adapter is set and the list stays empty.
				dealbanList = gson.fromJson(response.get(), new TypeToken<List<DealBanBean>>(){}.getType());
				if (dealbanList == null) {
					return;
				}

				// Each successful reply attaches a new adapter. The adapter reads dealbanList
				// directly rather than keeping its own copy.
				Myadapter myadapter = new Myadapter();
				listview.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
				// Also dismisses the dialog here, so it closes after a failure as well as after a
				// success.
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
		// Rows exist only after an adapter has been set, and that happens only once dealbanList is
		// filled, so get(position) always has data.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				DealBanBean dealBanBean = dealbanList.get(position);
				// Picks the target screen by an exact match on the row's name; a name that matches
				// none of the labels starts nothing. The intent carries no extras.
				if("已派工的报修".equals(dealBanBean.name)){
					intent.setClass(context,AlreadyPaiActivity.class);
					startActivity(intent);
				}else if("已审核的报修".equals(dealBanBean.name)){
					intent.setClass(context, AlreadyShenHeActivity.class);
					startActivity(intent);
				}else if("已经完工的报修".equals(dealBanBean.name)){
					intent.setClass(context, AlreadyWanGActivity.class);
					startActivity(intent);
				}else if("报修已回访".equals(dealBanBean.name)){
					intent.setClass(context, AlreadyReturnActivity.class);
					startActivity(intent);
				}else if("报失已审核".equals(dealBanBean.name)){
				}

			}
		});
	}

	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows dealbanList's current size.
			return dealbanList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;


			// A row is inflated and its three views cached in a ViewHolder tag only when the
			// ListView offers no recycled view; a recycled row gets its holder back from the tag.
			if(convertView == null){
				mHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.lite_item_dealban,null);
				mHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				mHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				convertView.setTag(mHolder);
			}else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			lists = dealbanList.get(position);
			// The icon is chosen by matching the same name labels that the click listener uses.
			if("已派工的报修".equals(lists.name)){
				mHolder.iv_img.setBackgroundResource(R.drawable.repairs_paig);
			}else if("已审核的报修".equals(lists.name)){
				mHolder.iv_img.setBackgroundResource(R.drawable.repairs_shenhe);
			}else if("已经完工的报修".equals(lists.name)){
				mHolder.iv_img.setBackgroundResource(R.drawable.repairs_complete);
			}else if("报修已回访".equals(lists.name)){
				mHolder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}else if("报失已审核".equals(lists.name)){
				mHolder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}

			mHolder.tv_content.setText(lists.name);
			// data is trimmed before display, so whitespace around the server's value is not
			// shown.
			mHolder.tv_number.setText(lists.data.trim());

			return convertView;
		}
	}

	/**
	 * Holds the three views of one inflated row, stored as the row's tag so that recycled rows
	 * skip findViewById.
	 */
	class ViewHolder{
		public ImageView iv_img;
		public TextView tv_content;
		public TextView tv_number;
	}

}
