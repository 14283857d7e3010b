/*
 * Shows a paged list of repair tickets fetched from the server, and opens a detail screen when a
 * ticket is tapped. onCreate inflates the layout, hides the status tabs and calls initData.
 * initData posts the status filter and the page number saved under the "flag" preference, then
 * binds a new MyAdapter over the returned rows. Pulling up runs initMore, which advances and saves
 * that page number and appends the next page to the same rows list. Pulling down removes the saved
 * number, so initData starts again at page 1. The rows field is shared by the adapter, the click
 * handler and both loaders.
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
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报修广场
 */
public class RepairJournalActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private LinearLayout back;
	private TextView title_text;

	private RadioGroup mSelect;
	private RadioButton mDialUp, mContacts;

	private View view;
	private RequestQueue queue;

	private ListView elsetion_list;
	private RepairSetbackBean repairJournal;
	private List<RepairSetbackBean.Rows> rows;
	private MyListView gridView;
	private String typeName;
	private Context context;
	/**
	 * Last page requested. initData reloads it from the "flag" preference, defaulting to 1, and
	 * initMore moves it, so the field and the preference are kept equal.
	 */
	private int pageNum;
	private String userid;
	private int counts;
	private MyAdapter adapter;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * 0 means any status, 1 awaiting evaluation and 2 rejected. It picks the state sent by
	 * initData, is passed to the detail screen, and chooses the completed label in getView.
	 */
	private int selectNum = 0;// 选择状态
	private LinearLayout llout_search;
	private RadioButton zhongjian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = RepairJournalActivity.this;
		// All later findViewById calls go through this inflated view, because setContentView only
		// runs at the end of onCreate.
		view = View.inflate(this, R.layout.repair_my_fragment, null);
		
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		gridView = (MyListView) view.findViewById(R.id.gridView1);

		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		queue = NoHttp.newRequestQueue();
		// 找到对应布局的视图
		initView();
		// With the tabs hidden the user cannot switch them, so selectNum stays at 0 and the list
		// loads with an empty state filter.
		mSelect.setVisibility(View.GONE);

		initTitle();
		// initData needs queue and the list view, so it must run after they are looked up above.
		initData();
		initListener();
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 定义头部刷新监听事件
		mPullToRefreshView.setOnFooterRefreshListener(this);// 定义底部刷新监听事件
		
		// 实现上次更新的时间
		mPullToRefreshView.setLastUpdated((new Date()).toLocaleString());
				
		setContentView(view);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/** 对张标题进行设置 */
	private void initTitle() {
		title_text.setText("报修广场");

		// 返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RepairJournalActivity.this.finish();
			}
		});
	}

	/**
	 * 找到对应布局的视图
	 */
	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
	}

	private void initListener() {

		mSelect.setOnCheckedChangeListener(listener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, RepairJournalDetailActivity.class);
				// The position indexes rows directly, because the adapter renders that same list.
				intent.putExtra("repairJournal", rows.get(position).url);
				intent.putExtra("lrepairId", rows.get(position).id);// 工单id
				intent.putExtra("selectNum", selectNum);// 哪个报修状态被选中
				intent.putExtra("selectNum1", 0);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Each tab sets selectNum, colours its own label blue and greys the other two, then reloads
	 * through selectMethod. The reload sends the new filter and replaces the shown list.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum = 2;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum = 1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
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
	 * Calls initData for 0, 1 or 2; any other value makes no request.
	 */
	protected void selectMethod() {
		if (selectNum == 0) {
			initData();
		} else if (selectNum == 1) {// 查询待评价
			initData();
		} else if (selectNum == 2) {// 查询已驳回
			initData();
		}
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		// 获取保存在本地的页码
		pageNum = (Integer) SpUtils.get(context, "flag", 1);
		
		// For a selectNum outside 0 to 2, typeName keeps whatever value it had before.
		if (selectNum == 0) {// 不限状态
			typeName = "";
		} else if (selectNum == 1) {// 查询待评价
			typeName = "待评价";
		} else if (selectNum == 2) {// 查询已驳回
			typeName = "已驳回";
		}
		Request<String> request = NoHttp.createStringRequest(Urls.REPAIR_JUORNAL, RequestMethod.POST);
		request.add("state", typeName);
		request.add("pageNum", pageNum);

		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				String jsonObject = response.get();
				// This replaces rows and builds a new adapter, so pages appended by initMore are
				// dropped. The new rows list is the one initMore later extends in place.
				repairJournal = gson.fromJson(jsonObject, RepairSetbackBean.class);
				rows = repairJournal.rows;
				counts = repairJournal.total;
				adapter = new MyAdapter(rows);
				gridView.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	// 下拉刷新与上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one second delay the footer spinner is closed first, and then the next page is
		// requested.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Shows the refresh time, then calls the no-argument completion as well.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				// Without the stored key, initData falls back to page 1, so a pull-down always
				// reloads from the start.
				SpUtils.remove(context, "flag");
				initData();
			}
		}, 1000);// 这里的1000为延时毫秒数
	}

	// 上拉加载更多
	protected void initMore() {
		// A null adapter means no initData call has succeeded yet, so the first page is loaded
		// instead of a next page.
		if (adapter == null) {
			initData();
			return;
		}
		// For example, page 1 becomes 2 and "flag" is saved as 2. If the request fails, onFailed
		// puts both back to 1.
		pageNum=pageNum+1;
		SpUtils.put(context, "flag", pageNum);
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Only the page number is sent here; no state parameter goes with this request.
		request.add("pageNum", pageNum);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				String jsonObject = response.get();
				RepairSetbackBean repairSetbackBean = gson.fromJson(jsonObject, RepairSetbackBean.class);

				// initMore reloads the first page instead while no initData has succeeded, so rows
				// and adapter exist here. New rows go onto the list the adapter is bound to, and
				// notifyDataSetChanged then shows them.
				rows.addAll(repairSetbackBean.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());

				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// Undoes the increment so the next pull-up asks for the same page again.
				pageNum = pageNum - 1;
				SpUtils.put(context, "flag", pageNum);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the page key and then clears the whole preference store through SpUtils.clear.
		// Stopping the queue ends its request handling when the screen is destroyed.
		SpUtils.remove(context, "flag");
		SpUtils.clear(context);
		queue.stop();
	}

	class ViewHolder {
		TextView text1, text2, text3, text4, text5, text6;
		LinearLayout ll_bg;
		TextView tv_address;
		ImageView repair_setback_pic;
	}

	/**
	 * Renders one ticket per row. getView reads the activity's rows field, which initData passes
	 * to this constructor.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row keeps its ViewHolder in the tag, so the lookups run only for newly
			// inflated rows.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();

				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text6 = (TextView) convertView.findViewById(R.id.text6);

				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				// 设置图片
				holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RepairSetbackBean.Rows activity = rows.get(position);

			holder.text1.setText(activity.title);
			holder.text2.setText(activity.repairContent);
			holder.text3.setText(activity.createDate);

			// The address field is hidden on every row of this list.
			holder.tv_address.setVisibility(View.GONE);

			// Maps the server state to a label. For example, 已派工 shows 待维修, and 已回访 shows 待评价 only
			// when selectNum is 1. Any state not listed, null included, shows 已评价.
			if ("未审核".equals(activity.state)) {
				holder.text6.setText("待审核");
			} else if ("已审核".equals(activity.state) || "已派工".equals(activity.state)
					|| "已转单".equals(activity.state) || "挂起".equals(activity.state) || "驳回".equals(activity.state)) {
				holder.text6.setText("待维修");
			} else if ("已完工".equals(activity.state) || "已回访".equals(activity.state)) {
				// 此处区分 已完工和待评价
				if(selectNum==1){
					holder.text6.setText("待评价");
				}else {
					holder.text6.setText("已完工");
				}
			}else {
				holder.text6.setText("已评价");
			}
			// Loads the ticket image into the row through SetPicImage, using the imgUrl from the
			// response.
			SetPicImage.setListZhiPicImage(activity.imgUrl, holder.repair_setback_pic);
			
			return convertView;
		}
	}

}
