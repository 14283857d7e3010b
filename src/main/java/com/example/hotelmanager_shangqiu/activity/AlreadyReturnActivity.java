/*
 * Shows the current user's repair records whose state is "已回访" in a pull-to-refresh list. Each
 * time the screen becomes visible, initData reads the stored USERID, posts the state to
 * Urls.NOT_PASS_REPAIR and builds a new adapter over the parsed hangbeans list. Pulling the header
 * reloads the list after one second. Pulling the footer advances pageNum and posts to
 * Urls.REPAIR_JUORNAL, appending the parsed rows and notifying the adapter. Tapping a row opens
 * RepairRetuen1Detailactivity for that record, and a single NoHttp queue created in onCreate
 * carries every request until onDestroy cancels and stops it.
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
 * 已回访的activity
 */
public class AlreadyReturnActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private TextView title_text;
	private LinearLayout back;
	private MyListView gridView;
	private List<RepairSetbackBean.Rows> rows;
	private MyAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private int counts;

	private View view;
	private Context context;
	/**
	 * Page counter for footer loads: initData resets it to 1 and initMore increments it before
	 * sending.
	 */
	private int pageNum;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton zhongjian;
    private RadioButton mContacts1;
    private RadioGroup mSelect;
	private RequestQueue queue;
	
	private String url;
	private ListView repair_pai_list;
	private ListView elsetion_list;
	private String userid;
	private String typeName;
	/**
	 * Sent to the detail screen as the "selectNum" extra; checking dialUp sets it to 0, and
	 * selectMethod reloads only when it is 1.
	 */
	private int selectNum = 0;
	/**
	 * Result of the latest initData response; getView and the item click both index it by list
	 * position, so it must be the same list the adapter was built from.
	 */
	private List<RepairZongBean> hangbeans;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this runs
		// ahead of setContentView at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		// The root is inflated manually and kept in a field so initView and initTitle can look up
		// children before setContentView attaches it.
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		
		initView();
		initTitle();
		// The queue must exist before onStart calls initData, which adds to it.
		queue = NoHttp.newRequestQueue();
		
		initListener();

		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate reloads the list each time the activity becomes
		// visible again, for example after returning from the detail screen.
		initData();
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
	
		typeName = "已回访";
		// userId travels in the query string while the state goes as a POST body parameter.
		url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);

		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		// Request id 0 marks the list load; initMore uses id 1.
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body is parsed as a JSON array of RepairZongBean, and a fresh adapter
				// replaces the previous one instead of being notified.
				hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
				}.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
	

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
        mContacts = (RadioButton) view.findViewById(R.id.contacts);
        mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
        zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
        mSelect = (RadioGroup) view.findViewById(R.id.select);
        // Two of the tab buttons are hidden and dialUp is relabelled with the state name, leaving
        // it as the visible choice.
        mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		mDialUp.setText("已回访");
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
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(context, RepairRetuen1Detailactivity.class);
				// position indexes hangbeans directly; this holds because the adapter was created
				// over that same list.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Checking dialUp sets selectNum to 0 and colours its text; any other id calls selectMethod
	 * with selectNum unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			// RadioButton单选按钮监听器。
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				selectMethod();
				break;

			default:
				selectMethod();
				break;
			}
		}
	};

	/**
	 * Reloads through initData only when selectNum is 1; with selectNum 0 it does nothing.
	 */
	protected void selectMethod() {
    	if (selectNum==1) {
    		initData();
		}
	}
	

	/**
	 * getView reads rows from the activity's hangbeans field rather than from the list passed to
	 * the superclass.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			// A row is inflated and its holder built only when no recycled view is offered;
			// recycled rows reuse the holder stored in their tag.
			if (view == null) {
				view = View.inflate(AlreadyReturnActivity.this.context, R.layout.repair_my_fragment_listiitem, null);
				viewHolder = new ViewHolder();
				viewHolder.descriptionText = (TextView) view.findViewById(R.id.text1);
				viewHolder.descriptionImgText = (TextView) view.findViewById(R.id.text2);
				viewHolder.dateText = (TextView) view.findViewById(R.id.text3);
				viewHolder.applicantText = (TextView) view.findViewById(R.id.text4);
				viewHolder.stateText = (TextView) view.findViewById(R.id.text6);
				viewHolder.repair_setback_pic = (ImageView) view.findViewById(R.id.repair_setback_pic);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			bean = hangbeans.get(position);
			//避免复用数据不对，先设置所有可见     
			viewHolder.applicantText.setVisibility(View.VISIBLE);

			viewHolder.descriptionText.setText((bean.description));
			viewHolder.descriptionImgText.setText((bean.description_img));
			viewHolder.dateText.setText((bean.createDate));
			viewHolder.applicantText.setText(bean.applyPerson);
			viewHolder.stateText.setText(bean.state);
			//图片设置
			SetPicImage.setListZhiPicImage(bean.imgUrl, viewHolder.repair_setback_pic);

			return view;
		}

		/**
		 * Overwritten on every getView call, so it only ever holds the row bound most recently.
		 */
		private RepairZongBean bean;

	}

	class ViewHolder {
		TextView descriptionText;
		TextView descriptionImgText;
		TextView dateText;
		TextView applicantText;
		TextView text5;
		TextView stateText;
		ImageView repair_setback_pic;
		LinearLayout ll_bg;
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// After a 1000 ms delay the header is completed, first with a timestamp label and then
		// without one, before the list is reloaded.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());


				// 加载完后调用该方法  
				mPullToRefreshView.onHeaderRefreshComplete();
				// initData also resets pageNum to 1, so paging restarts after a header refresh.
				initData();

			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	protected void initMore() {
		// Incremented before the request: after initData sets 1, the first footer load asks for
		// page 2.
		pageNum ++;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);

		// Unlike initData, userId, state and pageNum are all sent as POST parameters.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		request.add("state",typeName);
		request.add("pageNum",pageNum);

		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// This endpoint returns a single object whose rows are appended to the rows field
				// before the adapter is notified.
				RepairSetbackBean repairSetbackBean = gson.fromJson(response.get(), RepairSetbackBean.class);
				rows.addAll(repairSetbackBean.rows);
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


}
