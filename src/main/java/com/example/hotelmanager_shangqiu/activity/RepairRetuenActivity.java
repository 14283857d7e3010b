/*
 * Lists repair follow-up records and lets the user switch between the pending and visited states
 * with a radio group; tapping a row opens a detail screen. onCreate inflates the layout, wires the
 * views and listeners, and creates a NoHttp request queue. onStart then calls initData, which
 * posts the user id and a state label, parses the JSON reply into hangbeans and installs a fresh
 * adapter. The selected tab is held in selectNum, which sets the request's state, the row state
 * text and an extra passed to the detail screen. Pull-down reloads page one through initData, and
 * pull-up calls initMore, which posts the next page number and appends the returned rows.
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
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报修回访主界面
 */
public class RepairRetuenActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View view;
	private ListView repair_pai_list;
	private Context context;
	// 请求队列
	private RequestQueue queue;
	private MyAdapter adapter;
	// 判断显示那个界面的标示
	private int selectNum = 0;
	private TextView title_text;
	private LinearLayout back;
	private PullToRefreshView mPullToRefreshView;
	private String typeName;
	// 页码
	private int pageNum;
	// 用户id
	private String userid;
	// 网络地址
	private String url;
	private LinearLayout llout_search;
	// 总条数
	private int counts;
	private ListView elsetion_list;
	/**
	 * Holds the list from the latest initData response and stays null until the first success.
	 * Both the adapter and the item click index into it by position.
	 */
	private List<RepairZongBean> hangbeans;
	private com.example.hotelmanager_shangqiu.view.MyListView gridView;
	/**
	 * Accumulates pages returned by initMore. It starts empty and in this class is only appended
	 * to.
	 */
	private List<RepairSetbackBean.Rows> rows = new ArrayList<RepairSetbackBean.Rows>();
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioGroup mSelect;
	private RadioButton zhongjian;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout is inflated into a View first, so every findViewById goes through it before
		// setContentView at the end of onCreate.
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		// initView must run before initListener, because initListener attaches to mSelect, which
		// is looked up there.
		initView();
		initTitle();
		// 网络请求初始化
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, including a return from the detail screen, so the list is
		// fetched again and pageNum is reset to 1 each time.
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the queue stops, so their callbacks no longer
		// update this activity's views.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	/** 标题数据 */
	private void initTitle() {
		title_text.setText("报修回访");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 按钮
	 */
	private void initView() {

		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		// Hiding the two middle buttons leaves dialUp (pending) and zhongjian (visited) as the
		// visible tabs.
		mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		mDialUp.setText("待回访");
		zhongjian.setText("已回访");
	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		// 给listview设置点击事件
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						RepairRetuen1Detailactivity.class);
				// position indexes hangbeans directly, and the adapter is built from that same
				// list, so tapped rows and beans line up. selectNum tells the detail screen which
				// tab the row came from.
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
			// Each case sets selectNum, gives the chosen button the highlight colour and the
			// others grey, then reloads. zhongjian maps to 1, while contacts and contacts1 map to
			// 2 and 3.
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum = 2;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;

			case R.id.contacts1:
				selectNum = 3;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#20a8f2"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum = 1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			default:
				selectMethod();
				break;
			}
		}

	};

	/**
	 * initData is called for any selectNum from 0 to 3; any other value loads nothing.
	 */
	protected void selectMethod() {
		if (selectNum == 0) {
			initData();
		} else if (selectNum == 1) {
			initData();
		} else if (selectNum == 2) {
			initData();
		} else if (selectNum == 3) {
			initData();
		}
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		// typeName is reassigned only for tabs 0 and 1. For 2 or 3 it keeps whatever value it last
		// held.
		if (selectNum == 0) {
			typeName = "待回访";
		} else if (selectNum == 1) {
			typeName = "已回访";
		}
		// userId goes in the query string, while state is sent in the POST body.
		url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		// 取值数据
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("state", typeName);
		// what = 0 marks this first-page request; initMore uses 1.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("报修回访----------", response.get());

				/* 把json转成bean类 */
				Gson gson = new Gson();
				// The body is parsed as a bare JSON array of RepairZongBean. A new adapter
				// replaces the previous one on every successful load.
				hangbeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairZongBean>>() {
						}.getType());

				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/*
	 * 列表项控件缓存
	 */
	class ViewHolder {
		TextView descriptionText;
		TextView descriptionImgText;
		TextView dateText;
		TextView applicantText;
		TextView text5;
		TextView stateText;
		LinearLayout ll_bg;
		ImageView repair_setback_pic;

	}

	/*
	 * 自定义适配器
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List list) {
			super(list);
		}

		private RepairZongBean bean;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its views cached in a ViewHolder only when no recycled view is
			// offered; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();

				holder.descriptionText = (TextView) convertView.findViewById(R.id.text1);
				holder.descriptionImgText = (TextView) convertView.findViewById(R.id.text2);
				holder.dateText = (TextView) convertView.findViewById(R.id.text3);
				holder.applicantText = (TextView) convertView.findViewById(R.id.text4);
				holder.stateText = (TextView) convertView.findViewById(R.id.text6);
				holder.repair_setback_pic = (ImageView) convertView
						.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bean = hangbeans.get(position);
			// Visibility is reset on each bind because the view may be a recycled one.
			holder.applicantText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(bean.description);
			holder.descriptionImgText.setText(bean.description_img);
			holder.dateText.setText(bean.createDate);
			holder.applicantText.setText(bean.applyPerson);
			// stateText is written only for tabs 0 and 1. On other tabs a recycled row keeps its old
			// text.
			if (selectNum == 0) {
				holder.stateText.setText("待回访");
			} else if (selectNum == 1) {
				holder.stateText.setText(bean.state);
			}
			com.example.hotelmanager_shangqiu.view.SetPicImage
					.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return convertView;
		}
	}

	/** 加载更多数据 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the footer is closed first, and then initMore sends its request.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);

	}

	/** 下拉刷新 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The first call passes a last-updated label built from the current time. The
				// header is then completed and the first page fetched again.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);

	}

	protected void initMore() {
		// The page advances before the request is sent and is rolled back in onFailed. After
		// initData, the first load-more asks for page 2.
		pageNum = pageNum + 1;
		// Load-more posts to a different endpoint from initData and sends userId, state and
		// pageNum in the body.
		String URL = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + URL);
		// 取值数据
		Request<String> request = NoHttp.createStringRequest(URL,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairSetbackBean repairSetdbacks = gson.fromJson(
						response.get(), RepairSetbackBean.class);
				// The reply is parsed as a RepairSetbackBean wrapper, and its rows are appended to
				// rows. notifyDataSetChanged then makes the adapter rebind its current items.
				rows.addAll(repairSetdbacks.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// This undoes the increment made in initMore so that a retry asks for the same
				// page. For example, page 2 fails, pageNum returns to 1, and the next pull-up
				// requests 2 again.
				pageNum = pageNum - 1;
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}

		});

	}
}
