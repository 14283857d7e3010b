/*
 * Loads the current user's to-do categories and turns each into a row with an icon, a name and a
 * count; tapping a row opens the screen for that category. initData posts the stored USERID to
 * Urls.DEALBAN and keeps the parsed list in dealbanList, which both Mydapter and the item-click
 * handler read. The row's name string is the only key. The same chain of equals checks picks the
 * icon in getView and the target activity in the click handler, so a new category must be added to
 * both.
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

public class WatingDealActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private RequestQueue queue;
	private List<DealBanBean> dealbanList;
	private ListView listview;
	private DealBanBean lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.wating_deal_activity);
		// The queue must exist before initData adds the request to it; it is stopped in onDestroy.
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

	private void initTitle() {
		title_text.setText("待办");
	}

	private void initData() {
		String userid = SpUtils.getSp(context, "USERID");
		Request<String> request = NoHttp.createStringRequest(Urls.DEALBAN, RequestMethod.POST);
		request.add("userId", userid);
		// The what value here is 4; the callbacks receive it, but none of them reads it.
		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is dismissed both here and in onFinish, so it also closes after a
				// failure.
				LoadDialog.dismiss(context);

				// A null body, or a null parse result (Gson gives null for empty JSON), leaves the
				// list without an adapter.
				if (response.get() != null) {
					Gson gson = new Gson();
					dealbanList = gson.fromJson(response.get(), new TypeToken<List<DealBanBean>>() {
					}.getType());
					if (dealbanList == null) {
						return;
					}

					Mydapter mydapter = new Mydapter();
					listview.setAdapter(mydapter);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Taps only arrive after the adapter is set, so dealbanList is filled at this
				// point.
				DealBanBean bean = dealbanList.get(position);

				// Each check is an exact string match on bean.name with the constant first, so a
				// null name matches nothing; the last branch starts no activity.
				if ("需要办理入住的".equals(bean.name)) {
					intent.setClass(context, DealStayinStudentInfoActivity.class);
					startActivity(intent);

				} else if ("需要派工的".equals(bean.name)) {
					intent.setClass(context, NeedsPaiActivity.class);
					startActivity(intent);

				} else if ("需要报修审核".equals(bean.name)) {
					intent.setClass(context, WaitShenHeActivity.class);
					startActivity(intent);

				} else if ("需要完工的报修".equals(bean.name)) {
					intent.setClass(context, NeedsWanGActivity.class);
					startActivity(intent);

				} else if ("需要回访的".equals(bean.name)) {
					intent.setClass(context, NeedsReturnActvity.class);
					startActivity(intent);

				} else if ("需要报失审核的数据".equals(bean.name)) {

				}
			}
		});
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);
	}

	class Mydapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dealbanList.size();
		}

		@Override
		public Object getItem(int position) {
			// The position doubles as both item and id; the click handler reads dealbanList
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(context, R.layout.lite_item_dealban, null);

				vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// lists is a field that getView overwrites on every call, so it holds only the row
			// being bound.
			lists = dealbanList.get(position);

			if ("需要办理入住的".equals(lists.name)) {
				vh.iv_img.setBackgroundResource(R.drawable.to_stay_in);

			} else if ("需要派工的".equals(lists.name)) {
				vh.iv_img.setBackgroundResource(R.drawable.repairs_paig);

			} else if ("需要报修审核".equals(lists.name)) {
				vh.iv_img.setBackgroundResource(R.drawable.repairs_shenhe);

			} else if ("需要完工的报修".equals(lists.name)) {
				vh.iv_img.setBackgroundResource(R.drawable.repairs_complete);

			} else if ("需要回访的".equals(lists.name)) {
				vh.iv_img.setBackgroundResource(R.drawable.repairs_comeback);

			} else if ("需要报失审核的数据".equals(lists.name)) {
				// This category reuses the return-visit icon.
				vh.iv_img.setBackgroundResource(R.drawable.repairs_comeback);

			}

			vh.tv_content.setText(lists.name);
			// data carries the count text and is trimmed, so " 3 " shows as "3"; a null data
			// throws here.
			vh.tv_number.setText(lists.data.trim());
			return convertView;
		}
	}

	/**
	 * Holds the icon, name and count views of one row, stored as the row's tag.
	 */
	class ViewHolder {
		public ImageView iv_img;
		public TextView tv_content;
		public TextView tv_number;
	}

}
