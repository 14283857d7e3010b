/*
 * Lists repair records awaiting a return visit for the user whose ID is stored in preferences.
 * Each onStart, and each pull-down refresh after a one-second delay, runs initData: it POSTs the
 * state label to NOT_PASS_REPAIR, parses the JSON array into hangbeans and binds a fresh
 * MyAdapter. Pull-up runs initMore, which requests the next page from REPAIR_JUORNAL, appends its
 * rows to the rows list and calls notifyDataSetChanged. Tapping a row opens
 * RepairRetuen1Detailactivity with that record's url, id and selectNum. The request queue is
 * created in onCreate and cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.RepairSetbackBean;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * Registered as both the header and the footer listener of the PullToRefreshView in onCreate.
 */
public class NeedsReturnActvity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View view;
	private MyListView gridView;
	private ListView repair_pai_list;
	/**
	 * Sent to the detail screen as an extra; only the dialUp branch of the radio listener assigns
	 * it, to 0.
	 */
	private int selectNum = 0;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioGroup mSelect;
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private PullToRefreshView mPullToRefreshView;
	private String userid;
	private String typeName;
	/**
	 * Reset to 1 by every initData and incremented before each initMore request, so the first
	 * pull-up after a load asks for page 2, the next for page 3.
	 */
	private int pageNum;
	/**
	 * Replaced as a whole by each successful initData; getView and the item click index it by
	 * position.
	 */
	private List<RepairZongBean> hangbeans;
	private MyAdapter adapter;
	private String url;
	private ListView elsetion_list;
	private List<RepairSetbackBean.Rows> rows;
	private int counts;
	private RequestQueue queue;

	/**
	 * The layout is inflated into a field so that initView, initTitle and initListener can find
	 * their views before setContentView attaches it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		// Must exist before onStart, because initData adds its request to this queue.
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the detail screen fetches the list again from
		// page 1.
		initData();

	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled first, then the queue is stopped.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		// The same label that initView puts on the only visible radio button; it is also sent as
		// the state field by initMore.
		typeName = "待回访";
		// The user ID travels in the query string, while the state goes in the POST body below.
		url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> reques = NoHttp.createStringRequest(url, RequestMethod.POST);
		reques.add("state", typeName);
		// What-code 0 marks this first-page load; initMore uses 1.
		queue.add(0, reques, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// A TypeToken is used because the body is a top-level JSON array, and a plain
				// class literal cannot carry the element type of a List.
				hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
				}.getType());
				// A new adapter replaces the old one on each load, so the list shows only the
				// first page again.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On failure the previous adapter, if any, stays in place and only a toast is
				// shown.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Two of the three radio buttons are hidden, so the group offers a single choice.
	 */
	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		mDialUp.setText("待回访");
	}

	private void initTitle() {

		title_text.setText("报修回访");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		// Items are looked up in hangbeans by the clicked position, so this list must be the one
		// the adapter is showing.
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(context, RepairRetuen1Detailactivity.class);
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}


	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				// Checking dialUp sets selectNum to 0, so selectMethod, which reloads only when
				// selectNum is 1, does not call initData for this choice.
				case R.id.dialUp://报修
					selectNum = 0;
					mDialUp.setTextColor(Color.parseColor("#20a8f2"));
					selectMethod();
					break;
				default:
					selectMethod();
			}

		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second the footer spinner is closed first and the next-page request is sent
		// afterwards, so the spinner is hidden before the data arrives.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	protected void selectMethod() {
		if (selectNum == 1) {
			initData();
		}
	}

	protected void initMore() {
		// Incremented before the request is built, so the page number sent is one past the last
		// one requested.
		pageNum ++ ;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Request<String> reques = NoHttp.createStringRequest(url, RequestMethod.POST);
		reques.add("userId", userid);
		reques.add("state", typeName);
		reques.add("pageNum", pageNum);//第几页
		// Unlike initData, the user ID, state and page go in the POST body, and the reply is read
		// as a RepairSetbackBean object whose rows hold the page.
		queue.add(1, reques, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairSetbackBean setbackBean = gson.fromJson(response.get(), RepairSetbackBean.class);
				rows.addAll(setbackBean.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// After one second the header gets a local-time stamp, and initData then reloads
				// from page 1.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

	/**
	 * The data list goes to DefaultListBaseAdapter, but getView reads its rows from hangbeans by
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairZongBean bean;

		public MyAdapter(List mDatas) {
			super(mDatas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: views are inflated and looked up only when none is recycled;
			// otherwise the holder is read back from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();
				holder.descriptionText = (TextView) convertView.findViewById(R.id.text1);
				holder.descriptionImgText = (TextView) convertView.findViewById(R.id.text2);
				holder.dateText = (TextView) convertView.findViewById(R.id.text3);
				holder.applicantText = (TextView) convertView.findViewById(R.id.text4);
				holder.stateText = (TextView) convertView.findViewById(R.id.text6);
				holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Kept in a field and overwritten on every bind.
			bean  = hangbeans.get(position);
			// Set to VISIBLE on every bind, both for new and for recycled rows.
			holder.applicantText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(bean.description);//描述
			holder.descriptionImgText.setText(bean.description_img);//描述图片
			holder.dateText.setText(bean.createDate);//时间
			holder.applicantText.setText(bean.applyPerson);//申请人
			holder.stateText.setText(bean.state);//维修状态
			SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return convertView;
		}
	}
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		LinearLayout ll_bg;
		TextView descriptionText;
		TextView descriptionImgText;
		TextView dateText;
		TextView applicantText;
		TextView text5;
		TextView stateText;
		ImageView repair_setback_pic;
	}
}
