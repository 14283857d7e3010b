/*
 * Shows the signed-in user's repair requests in two tabs, to be rated and already rated, as a
 * paged list with pull-to-refresh. onCreate builds the views and the NoHttp queue. onStart then
 * reloads page one and the two tab counts. The user id, state name, page number, row list and
 * adapter are shared fields. initData sets them up, and initMore, the tab listener and the item
 * click all rely on them. initData replaces the list, while initMore appends the next page to that
 * same list.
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

public class RepairPingJiaActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
		/**声明控件*/
	    private MyAdapter adapter;
	    private PullToRefreshView mPullToRefreshView;
	    private View view;
	    private LinearLayout back;
	    /**声明上下文*/
	    private Context context;
	    /**存放请求*/
	    private RequestQueue queue;
	    /**声明View*/
	    private MyListView gridView;
		private RadioButton mDialUp;
		private RadioButton mContacts;
		private TextView title_text;
		private RadioButton mContacts1;
		private RadioButton zhongjian;
		private RadioGroup mSelect;
		private ListView elsetion_list;
		/**没有进行报修评价*/
	    private int selectNum=0;

	    private int counts ;
	    /**登录用户的id和类别*/
	    private String userid;
	    private String typeName;
	    /**当前要显示第几页*/
	    private int pageNum;
	    private List<RepairSetbackBean.Rows> rows;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			context=this;
			// The layout is inflated into a field first, so initView and initTitle can find its
			// children before setContentView runs at the end of onCreate.
			view = View.inflate(context, R.layout.repair_my_fragment, null);
			mPullToRefreshView = (PullToRefreshView) view
					.findViewById(R.id.main_pull_refresh_view);
			gridView = (MyListView) view.findViewById(R.id.gridView1);
			back = (LinearLayout) view.findViewById(R.id.title_back);
			title_text = (TextView) view.findViewById(R.id.title_text);
			
			initView();
			initTitle();
			// The queue must exist before onStart, because both loads in onStart add requests to
			// it.
			queue = NoHttp.newRequestQueue();
			initListener();
			
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
			// Seeds the header's last-updated text with the time the screen was created.
			mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
			setContentView(view);
			
		
		}

		@Override
		protected void onDestroy() {
			// Stops the queue before the activity is torn down.
			queue.stop();
			super.onDestroy();
		}
		


		/**
		 * Runs on every return to the screen, so a rating made in the detail screen shows up here.
		 * initData must run first, because it reads userid from SpUtils and initContentData puts
		 * that id in its URL.
		 */
		@Override
		protected void onStart() {
			super.onStart();
			initData();
			initContentData();
		}

		/**联网获取待评价，及已评价数量*/
		private void initContentData() {
			// The user id and a fixed tag of 0 go into the query string as they are.
			String content = Urls.MY_REPAIR_CON+"?userId="+userid+"&tag="+0;
			Log.i("content", "content:"+content);
			Request<String> request = NoHttp.createStringRequest(content, RequestMethod.GET);
			queue.add(1, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
				     Gson gson = new Gson();
				    // The two counts become the tab labels, for example a dpjCount of 3 gives
				    // "待评价(3)". On failure the labels keep their earlier text.
				    ReapirContentBean RepairStateBean = gson.fromJson(response.get(), ReapirContentBean.class);
				    mDialUp.setText("待评价("+RepairStateBean.dpjCount+")");
				    zhongjian.setText("已评价("+RepairStateBean.ypjCount+")");
				}
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

				}
				@Override
				public void onFinish(int what) {}
			});
			
		}

		private void initTitle() {
			title_text.setText("报修评价");
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RepairPingJiaActivity.this.finish();
				}
			});
		}

		/**
		 * Only dialUp and zhongjian stay visible, so the group works as a two-tab switch and
		 * selectNum is only ever set to 0 or 1 here.
		 */
		private void initView() {
			mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
			mContacts = (RadioButton) view.findViewById(R.id.contacts);
			mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
			zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
			mSelect = (RadioGroup) view.findViewById(R.id.select);
			
			mContacts.setVisibility(View.GONE);
			mContacts1.setVisibility(View.GONE);
		}
	@SuppressWarnings("deprecation")
	private void initListener() {
		/**管理切换栏切换效果*/
		mSelect.setOnCheckedChangeListener(listener  );
		/**对条目进行点击进入详情*/
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes into rows, the list shown by the current adapter. The detail
				// screen gets the row's url and id, the current tab in selectNum, and a fixed
				// value of 1 in selectNum1.
				Intent intent = new Intent(context, RepairJournalDetailActivity.class);
				intent.putExtra("repairJournal",rows.get(position).url);
				intent.putExtra("lrepairId", rows.get(position).id);
				intent.putExtra("selectNum", selectNum);
				intent.putExtra("selectNum1", 1);
				context.startActivity(intent);
			}
		});
	}
	/**
	 * The checked tab turns blue (#20a8f2) and the other grey (#c7c7c7), then page one of the new
	 * tab is loaded. The default branch reloads without changing selectNum.
	 */
	private RadioGroup.OnCheckedChangeListener listener =new RadioGroup.OnCheckedChangeListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.dialUp://待评价
						selectNum=0;
						mDialUp.setTextColor(Color.parseColor("#20a8f2"));
						zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
						selectMethod();
						break;
					case R.id.zhongjian://已评价
						selectNum=1;
						zhongjian.setTextColor(Color.parseColor("#20a8f2"));
						mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
						selectMethod();
						break;
					default:
						selectMethod();
						break;
					}
			}
          };
  /** 根据选择结果 选择方法*/
    protected void selectMethod() {
		if(selectNum == 0){//待评价的数据
			initData();
		}else if(selectNum == 1){//已评价的数据
			
			initData();
		}else if (selectNum==2){//是已驳回的数据
		    initData();
		}else if(selectNum==3){//待维修的数据
			initData();
		}
	}
    /**
     * Binds the rows fetched by initData and initMore. bean is overwritten on each getView call,
     * so it only holds the row being drawn.
     */
    class MyAdapter extends DefaultListBaseAdapter{
		private RepairSetbackBean.Rows bean;

		public MyAdapter(List sources) {
			super(sources);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated and its children are looked up once. A recycled row
			// reuses the holder stored in its tag.
			if(convertView==null){
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.text1);//标题
				holder.contentText = (TextView)convertView.findViewById(R.id.text2);//内容
				holder.dateText = (TextView)convertView.findViewById(R.id.text3);//时间
				holder.stateText = (TextView)convertView.findViewById(R.id.text6);//订单状态
				holder.repair_setback_pic = (ImageView)convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			bean = rows.get(position);
			holder.titleText.setText(bean.title);
			holder.contentText.setText(bean.repairContent);
			holder.dateText.setText(bean.createDate);
			// The server state is mapped to the label shown. "未审核" shows as "待审核" and "驳回" as
			// "已驳回", and any state not listed, including null, shows as "已评价".
			if ("未审核".equals(bean.state)) {
				holder.stateText.setText("待审核");
			}else if ("已审核".equals(bean.state)) {
				holder.stateText.setText("已审核");
			}else if ("已派工".equals(bean.state)) {
				holder.stateText.setText("已派工");
			}else if ("已转单".equals(bean.state)) {
				holder.stateText.setText("已转单");
			}else if ("挂起".equals(bean.state)) {
				holder.stateText.setText("挂起");
			}else if ("已完工".equals(bean.state)) {
				holder.stateText.setText("已完工");
			}else if ("已回访".equals(bean.state)) {
				holder.stateText.setText("已回访");
			}  else if ("驳回".equals(bean.state)) {
				holder.stateText.setText("已驳回");
			}else{
				holder.stateText.setText("已评价");
			}
			String imgUrl = bean.imgUrl;
			SetPicImage.setListZhiPicImage(imgUrl, holder.repair_setback_pic);
			return convertView;
		}
		
	}
	/**
	 * Resets to page one and posts userId, the state name and pageNum. On success the list and
	 * adapter are rebuilt. If selectNum is outside 0 to 3, typeName keeps its previous value.
	 */
	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		// Resetting here means a later initMore asks for page 2. For example, after a header
		// refresh pageNum is 1, and one footer pull sends 2.
		pageNum=1;//每次获取第一页
		if (selectNum == 0) {// 待评价
			typeName="待评价";
		} else if (selectNum == 1) {// 已评价
			typeName="已评价";
		}else if (selectNum==2){//是已驳回
		    typeName="已驳回";
		}else if(selectNum==3){//待维修
			typeName="待维修";
		}
		String content = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+content);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		Request<String> request = NoHttp.createStringRequest(content, RequestMethod.POST);
		request.add("userId", userid);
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
				RepairSetbackBean repairSetbackBean = gson.fromJson(response.get(), RepairSetbackBean.class);
				// rows is replaced by the new page's list, and the new adapter is built on that
				// same object. This is why initMore can append to rows and then only call
				// notifyDataSetChanged.
				rows = repairSetbackBean.rows;
				Log.i("rows", "rowsaaaaaaaaaaaaaaaaaaa:" + rows.size());
				counts = repairSetbackBean.total;
				adapter = new MyAdapter(rows);
				gridView.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure the toast is shown and the previous rows and adapter stay in place.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});
	}
	/**下拉上拉刷新*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, ends the footer animation, then requests the next page. The animation
		// ends before the data arrives.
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
		// Waits 1000 ms, sets the header's update-time text, ends the animation, then reloads page
		// one of the current tab.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
				
			}

		}, 1000);
	}
    
  

    /**
     * pageNum is advanced before the request is sent. It is stepped back on failure or when there
     * is no list yet, so a failed pull on page 2 leaves pageNum at 1 and the next pull asks for 2
     * again.
     */
    protected void initMore() {
    	pageNum++;
    	String content = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+content);
		Request<String> request = NoHttp.createStringRequest(content, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		// Uses request id 1, while initData uses 0.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				 Gson gson = new Gson();
				 RepairSetbackBean	repairSetbackBean = gson.fromJson(response.get(), RepairSetbackBean.class);
				 // This appends the next page to the same list object the adapter was built on, so
				 // notifyDataSetChanged shows the new rows without a new adapter. Without an
				 // earlier initData success there is no list to add to, so the page is dropped.
				 if (rows == null || adapter == null) {
					 pageNum--;
					 return;
				 }
				 rows.addAll(repairSetbackBean.rows);
				 Log.i("rows", "rowsassssssssssssssssss:"+rows.size());
				 adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				pageNum--;
			}

			@Override
			public void onFinish(int what) {}
		});
    }
  
    /**
     * Holds a row's child views, looked up once per inflated row, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
    	public TextView titleText;
    	public TextView contentText;
    	public TextView dateText;
    	public TextView text4;
    	public TextView text5;
    	public TextView stateText;
    	/**图片*/
    	ImageView repair_setback_pic;
    	LinearLayout ll_bg;
   }
}
