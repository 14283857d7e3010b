/*
 * Lists repair requests for the signed-in user by review state and lets each one be opened for
 * review. onStart reloads page one of the list for the current tab (selectNum) and then fetches
 * the per-state counts shown in the tab labels. Checking a tab sets selectNum and reloads.
 * initData turns selectNum into a state string in typeName, which initMore reuses for paging, and
 * stores the parsed list in hangbeans, which both the adapter and the item click read by position.
 * All requests share one NoHttp queue that is cancelled and stopped in onDestroy.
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
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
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

public class RepairShenHeActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ListView repair_pai_list;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioButton zhongjian;

	private RadioGroup mSelect;
	private Context context;
	private MyAdapter adapter;

	/**
	 * Page index of the list. initData resets it to 1 and initMore increments it before each
	 * request.
	 */
	private int pageNum;
	private TextView title_text;
	private LinearLayout llout_search;
	private LinearLayout back;
	private RequestQueue queue;
	/**
	 * Review state sent as the state parameter. It is set from selectNum in initData and reused
	 * unchanged by initMore, so paging stays on the tab that was last loaded.
	 */
	private String typeName;
	/**
	 * Read from shared preferences in initData. initContentData builds its URL from it, so it must
	 * run after initData, as onStart does.
	 */
	private String userid;
	/**
	 * Index of the checked tab: 0 pending, 1 reviewed, 2 rejected, 3 suspended. It is also passed
	 * to the detail screen on item click.
	 */
	private int selectNum=0;
	private MyListView gridView;
	private ListView elsetion_list;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Replaced as a whole on each accepted initData reply. A new MyAdapter is built around this
	 * same list, so adapter rows and click positions index it alike.
	 */
	private List<RepairZongBean> hangbeans;
	private int counts;
	private String url;
	private List<RepairSetbackBean.Rows> rows;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before any content view is set, which here happens only at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout is inflated into a field so that initView, initTitle and initListener can
		// find views before setContentView attaches it.
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list=(ListView)view.findViewById(R.id.repair_pai_list);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		// Created before onStart runs, since both initData and initContentData queue requests on
		// it.
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}
	// 添加数据
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so the list and counts are refreshed after
		// returning from the detail screen. initData comes first because it sets the userid that
		// initContentData uses.
		initData();
		initContentData();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled and the queue is stopped when the activity is destroyed.
		// The queue is created once in onCreate.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initTitle() {
		title_text.setText("报修审核");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton)view.findViewById(R.id.zhongjian);
		// Labels start at zero and are overwritten by initContentData once the counts arrive.
		mDialUp.setText("待审核(0)");
		zhongjian.setText("已审核(0)");
		mContacts.setText("已驳回(0)");
		mSelect = (RadioGroup)view.findViewById(R.id.select);
		// The fourth tab (selectNum 3, suspended) is hidden, so the user can check only three
		// tabs.
		mContacts1.setVisibility(View.GONE);
		
	}
	//获得审核数量
	private void initContentData(){
		// Sends a GET with userId and tag=1 in the query. If userid is null, string concatenation
		// puts the text "null" into the URL.
		String url=Urls.MY_REPAIR_CON+"?"+"userId="+userid+"&tag="+1;
		Log.i("content", "content:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The reply parses into one object. Its dshCount, yshCount and ybhCount fill the
				// pending, reviewed and rejected labels. onFailed is empty, so on failure the
				// labels keep their previous text.
				ReapirContentBean vcontentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				Log.i("a","vcontentBean:"+vcontentBean.dpjCount);
				mDialUp.setText("待审核("+vcontentBean.dshCount+")");
				zhongjian.setText("已审核("+vcontentBean.yshCount+")");
				mContacts.setText("已驳回("+vcontentBean.ybhCount+")");
				
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				
			}
		});
	}

	// 设置点击事件
	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent=new Intent(context,RepairShenHeDetailactivity.class);
				// position indexes hangbeans, the same list the adapter shows. The item's url and
				// id and the current tab go to the detail screen.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}

	// 这里用于点击选择,那个按钮
	protected void selectMethod() {
		// Every branch calls initData, which reads selectNum itself, so the tab matters only
		// through that field. A value outside 0 to 3 triggers no load.
		if (selectNum == 0) { // 待审核
			initData();
		} else if (selectNum == 1) {// 已审核
			initData();
		} else if (selectNum == 2) {
			// 已驳回
			initData();
		}
		else if(selectNum==3){
				initData();
			}
	}

	private void initData() {
		// Reread on every load, so a changed stored user id takes effect on the next refresh.
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		// If selectNum is outside 0 to 3, typeName keeps its previous value.
		if (selectNum == 0) {
			typeName="待审核";
		} else if (selectNum == 1) {
			typeName="已审核";
		} else if (selectNum == 2) {
			typeName="已驳回";
		}else if(selectNum==3){
			typeName="已挂起";
		}
		// userId goes in the query string, while state is added to the POST body below.
		url = Urls.NOT_PASS_REPAIR+"?"+"userId="+userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("state", typeName);
		// The tab is captured at send time, and onSucceed drops the reply if the user has switched
		// tabs since. For example, a request is sent on tab 0 and the user then checks tab 1. The
		// tab-0 reply arrives while selectNum is 1 and is ignored, so it can't replace the tab-1
		// list.
		final int requestedTab = selectNum;
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				if (requestedTab != selectNum) {
					return;
				}
				Gson gson = new Gson();
				
				// The body is a JSON array of RepairZongBean. A new adapter is set because
				// hangbeans is now a different list instance.
				hangbeans=gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
                }.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast is shown, and the current list stays on screen.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}
	
	// 刷新加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay posted on the view, the footer spinner is closed and the next
		// page is requested.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore(); // 刷新成功之后刷新内容
			}

		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The header is closed with the update time. initData then reloads page 1 of the
				// current tab and resets pageNum.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete(); // 刷新成功之后刷新内容
				initData();
			}
		}, 1000);

	}

	// 上拉加载时进行的动作
	protected void initMore() {
		// Incremented before sending. After initData's reset to 1, the first pull-up asks for page
		// 2, the next for page 3, and so on.
		pageNum++;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// Unlike initData, all three values go in the POST body, and they go to REPAIR_JUORNAL.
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
				RepairSetbackBean wxjdzjlbean = gson.fromJson(response.get(),
						RepairSetbackBean.class);
				rows.addAll(wxjdzjlbean.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * Each case sets selectNum, gives its own button the highlight colour and the others grey,
	 * then reloads. selectNum must be set before selectMethod because initData reads it.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.dialUp:
				selectNum=0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum=1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum=2;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));

				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));

				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;

			case R.id.contacts1:
				selectNum=3;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));

				mContacts.setTextColor(Color.parseColor("#c7c7c7"));

				mContacts1.setTextColor(Color.parseColor("#20a8f2"));

				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			// An unrecognised id reloads with selectNum unchanged.
			default:
				selectMethod();
				break;
			}
		}

	};

	/**
	 * Rows are read from hangbeans by position rather than from the list given to the superclass.
	 * Both refer to the same list when the adapter is built in initData.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairZongBean bean;

		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row carries its ViewHolder in its tag, so findViewById runs only once per
			// inflated row.
			ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();
				holder.descriptionText = (TextView) view.findViewById(R.id.text1);
				holder.descriptionImgText = (TextView) view.findViewById(R.id.text2);
				holder.dateText = (TextView) view.findViewById(R.id.text3);
				holder.applicantText = (TextView) view.findViewById(R.id.text4);
				holder.stateText = (TextView) view.findViewById(R.id.text6);

				holder.repair_setback_pic = (ImageView) view
						.findViewById(R.id.repair_setback_pic);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			bean = hangbeans.get(position);
			holder.applicantText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(bean.description);
			holder.descriptionImgText.setText(bean.description_img);
			holder.dateText.setText(bean.createDate);

			holder.applicantText.setText(bean.applyPerson);
			holder.stateText.setText(bean.state);

			SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return view;
		}
	}

	/**
	 * Caches one row's views between binds and is stored as the row view's tag.
	 */
	class ViewHolder {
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
