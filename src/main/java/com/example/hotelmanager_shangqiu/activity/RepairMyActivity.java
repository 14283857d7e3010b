/*
 * Shows the signed-in user's repair requests as a pull-to-refresh list, filtered by one of four
 * states, with a count on each filter button. Each time the activity starts, initData reads the
 * user id from SpUtils and posts a request for page 1 of the current state. initContentData then
 * uses that id to fetch the counts. A radio change sets selectNum and reloads through
 * selectMethod. A header pull reloads page 1, while a footer pull calls initMore, which requests
 * the next page and appends it to the rows list the adapter already shows; tapping a row opens
 * RepairJournalDetailActivity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
import com.example.hotelmanager_shangqiu.info.RepairSetbackBean;
import com.example.hotelmanager_shangqiu.info.RepairSetbackBean.Rows;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView.OnFooterRefreshListener;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView.OnHeaderRefreshListener;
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

public class RepairMyActivity extends Activity implements OnHeaderRefreshListener,OnFooterRefreshListener{

	private View view;
	//刷新控件 
    private PullToRefreshView mPullToRefreshView;
    private MyListView gridView;
    private RadioGroup mSelect;
    private MyAdapter adapter;
    private TextView title_text;
    private LinearLayout back;
    private LinearLayout llout_search;
	private RadioButton zhongjian,mContacts,mContacts1,mDialUp;
    /**
     * Filter index that initData turns into the state string; it starts at 0, the dialUp filter,
     * until a radio button changes it.
     */
    private int selectNum=0;//筛选接受
 // 筛选切换时的字体颜色切换
    private OnCheckedChangeListener listener=new OnCheckedChangeListener() {
        // Maps the checked button to selectNum (dialUp 0, zhongjian 1, contacts 2, contacts1 3),
        // paints that button in the highlight colour and the other three grey, then reloads page 1
        // through selectMethod; an unmatched id leaves selectNum and the colours as they were and
        // only reloads.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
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
            case R.id.dialUp:
                selectNum=0;
                mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                selectMethod();
                break;
            default:
                selectMethod();
                break;
            }
        }
    };
	/**
	 * Rows of the list now shown; each initData success replaces the list and initMore grows it in
	 * place. Both the adapter and the item click handler read it, and it stays null until the
	 * first page arrives.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private Context context;
	private RequestQueue queue;
	private int counts;
	/**
	 * Last page requested: initData resets it to 1 and initMore raises it before sending, so two
	 * successful footer pulls after a reload ask for pages 2 and then 3.
	 */
	private int pageNum;
	private String userid;
	/**
	 * State string last sent to the server; initMore reuses it so extra pages match the filter
	 * that loaded page 1.
	 */
	private String typeName;
	private ListView elsetion_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, as Android requires for window features; the
		// layout is inflated by hand so its views can be looked up before it is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(this, R.layout.repair_my_fragment, null);
		mPullToRefreshView 	 = (PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
		gridView 			 = (MyListView)view.findViewById(R.id.gridView1);
		back 				 = (LinearLayout)view.findViewById(R.id.title_back);
		title_text 			 = (TextView)view.findViewById(R.id.title_text);
		// initView must come before initListener, which attaches the change listener to the
		// RadioGroup that initView finds.
		initView();
		initTitle();
	   
	    // Created here so it exists before onStart sends the first requests; all three request
	    // methods share it.
	    queue = NoHttp.newRequestQueue();
	   
	    initListener();
	    
	    mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate when the activity is destroyed.
		queue.stop();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from the detail screen reloads page 1 and the counts.
		// initData must go first because it sets userid, which initContentData puts in its URL.
		initData();
		//得到数量
		initContentData();
	}
	
	private void initContentData() {
		// GET with the user id and tag=0 as query parameters; the four counts in the reply become
		// the radio button labels, so a dpjCount of 3 makes the dialUp button show its label
		// followed by (3).
		String content =  Urls.MY_REPAIR_CON+"?userId="+userid+"&tag=0";			
		Log.i("content", "content:"+content);
	    Request<String>	request = NoHttp.createStringRequest(content, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
					Log.i("a", "vcontentBean:"+contentBean.dpjCount);
					mDialUp.setText("待评价("+contentBean.dpjCount+")");    
					zhongjian.setText("已评价("+contentBean.ypjCount+")");
					mContacts.setText("已驳回("+contentBean.ybhCount+")");
					mContacts1.setText("待维修("+contentBean.dwxCount+")");
					
			}

			@Override
			public void onStart(int what) {

			}

				// A failed count request leaves the button labels as they were.
				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					
				}

				@Override
				public void onFinish(int what) {
					
				}
			});
	}


	private void initTitle() {
		title_text.setText("我的报修");
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void initView() {
		mDialUp = (RadioButton)view.findViewById(R.id.dialUp);           //待评价
        mContacts = (RadioButton)view.findViewById(R.id.contacts);       //已驳回
        mContacts1 = (RadioButton)view.findViewById(R.id.contacts1);     //待维修
        zhongjian = (RadioButton)view.findViewById(R.id.zhongjian);      //已评价
        
        mSelect = (RadioGroup)view.findViewById(R.id.select);
        
	}
	
private void initListener() {
		
		mSelect.setOnCheckedChangeListener(listener);
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes rows directly, so rows must be the same list the adapter is
				// drawing. The row's url and id go along with the current selectNum and a fixed 1.
				Intent i = new Intent(context,RepairJournalDetailActivity.class);
				i.putExtra("repairJournal", rows.get(position).url);	
				i.putExtra("lrepairId", rows.get(position).id);
				i.putExtra("selectNum", selectNum);
				i.putExtra("selectNum1", 1);
				context.startActivity(i);
			}
		});

	}


/**
 * 筛选逻辑
 */
protected void selectMethod() {
    // Every filter value takes the same path, since initData itself maps selectNum to the state
    // string; a value outside 0 to 3 does nothing here.
    if (selectNum == 0) {
    // 待评价
        initData();
    } else if (selectNum == 1) {
    // 已评价
    	initData();
    } else if (selectNum == 2) {
     //已驳回
    	initData();
    } else if (selectNum == 3) {
     //待维修
    	initData();
    }
}

private void initData() {
		// Reloads from page 1 with a fresh user id from SpUtils; if selectNum were outside 0 to 3,
		// typeName would keep its previous value.
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		if(selectNum == 0){
			typeName = "待评价";
		}else if(selectNum == 1){
			typeName = "已评价";
		}else if(selectNum == 2){
			typeName = "已驳回";
		}else if(selectNum == 3){
			typeName = "待维修";
		}
	    String url = Urls.REPAIR_JUORNAL;
	    Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		// POST with userId, state and pageNum as form parameters, under request code 0; the count
		// and more-page requests both use code 1.
		Request<String>	request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
	    request.add("state", typeName);
	    request.add("pageNum",pageNum);
	    queue.add(0, request, new OnResponseListener<String>() {

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					RepairSetbackBean bean = gson.fromJson(response.get(), RepairSetbackBean.class);
					// Replaces rows and builds a new adapter over that list, so pages appended
					// earlier are dropped and the list starts again from page 1; counts keeps the
					// server's total.
					rows = bean.rows;
					Log.i("rows", "rowsaaaaaaaaaaaaaaaaaaa:"+rows.size());
					counts = bean.total;
					adapter = new MyAdapter(rows);
					gridView.setAdapter(adapter);
			}

			@Override
			public void onStart(int what) {

			}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					
					// On failure, rows and the adapter keep whatever was shown before.
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});
	}

	@Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay, closes the footer indicator and then requests the next page;
        // the new rows arrive later through initMore's callback.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                //加载更多数据
                initMore();
            }
        }, 1000);
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the same one-second delay, closes the header with an updated-time label,
                // then reloads page 1 for the current filter.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                //刷新数据
                initData();
            }
        }, 1000);
    }

	protected void initMore() {
	    // Raised before sending so the request asks for the page after the last one. onFailed
	    // lowers it again so the next pull retries the same page: if page 2 fails, pageNum returns
	    // to 1 and the next pull asks for 2 again.
	    pageNum++;
	    String url = Urls.REPAIR_JUORNAL;
	    Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
	    Request<String>	request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
	    request.add("state", typeName);
	    request.add("pageNum",pageNum);
	    queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					RepairSetbackBean bean = gson.fromJson(response.get(), RepairSetbackBean.class);
					// This appends to the list the adapter already holds, so notifying is enough.
					// If initData has not succeeded yet, rows is still null and nothing is appended.
					if (rows == null || adapter == null) {
						return;
					}
					rows.addAll(bean.rows);
					Log.i("rows", "rowsassssssssssssssssss:"+rows.size());
					//刷新数据 
					adapter.notifyDataSetChanged();
			}

			@Override
			public void onStart(int what) {

			}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					pageNum--;
					ToastUtils.toast(context, "联网失败");
					
				}

				@Override
				public void onFinish(int what) {

				}
			});
		
	}




	 /**
	  * Binds each row to a recycled item view. It reads from the activity's rows field, which is
	  * the same list passed to the base adapter, so rows appended in initMore appear after
	  * notifyDataSetChanged.
	  */
	 class MyAdapter extends DefaultListBaseAdapter{
		 /**
		  * Row last bound by getView; it is used only within a single call.
		  */
		 private Rows bean;
		 
		 public MyAdapter(List list) {
				super(list);
			}


		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder = null;
			 // A new item view is inflated and its child views are cached in a ViewHolder tag only
			 // once; recycled views reuse that holder.
			 if(convertView == null){
				 convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				 holder = new ViewHolder();
				 holder.titleText 		= (TextView)convertView.findViewById(R.id.text1);
				 holder.contentText 		= (TextView)convertView.findViewById(R.id.text2);
				 holder.dateText 		= (TextView)convertView.findViewById(R.id.text3);
				 holder.stateText 		= (TextView)convertView.findViewById(R.id.text6);
				 holder.tv_address	= (TextView)convertView.findViewById(R.id.tv_address);  
				 holder.repair_setback_pic = (ImageView)convertView.findViewById(R.id.repair_setback_pic);
				 convertView.setTag(holder);
			 }else{
				 holder = (ViewHolder)convertView.getTag();
			 }

			 bean = rows.get(position);
			 
			 holder.titleText.setText(bean.title);
			 holder.contentText.setText(bean.repairContent);
			 holder.dateText.setText(bean.createDate);
			 // The address field is hidden on every row.
			 holder.tv_address.setVisibility(View.GONE);
			 // Maps the server state to the shown label: most values display unchanged, but 未审核
			 // shows as 待审核 and 驳回 shows as 已驳回. Any state not listed, null included, shows as
			 // 已评价.
			 if("未审核".equals(bean.state)){
				 holder.stateText.setText("待审核");
			 }else if("已审核".equals(bean.state)){
				 holder.stateText.setText("已审核");
			 }else if("已派工".equals(bean.state)){
				 holder.stateText.setText("已派工");
			 }else if("已转单".equals(bean.state)){
				 holder.stateText.setText("已转单");
			 }else if("挂起".equals(bean.state)){
				 holder.stateText.setText("挂起");
			 }else if("已完工".equals(bean.state)){
				 holder.stateText.setText("已完工");
			 }else if("已回访".equals(bean.state)){
				 holder.stateText.setText("已回访");
			 }else if("驳回".equals(bean.state)){
				 holder.stateText.setText("已驳回");
			 }else {
				 holder.stateText.setText("已评价");
			 }
			 SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return convertView;	 
		 
		 }
	}
	 
	 /**
	  * Holds the views looked up once for each inflated item, so getView skips findViewById when a
	  * view is reused.
	  */
	 class ViewHolder{
		TextView titleText;
		TextView contentText;
		TextView dateText;
		TextView text4;
		TextView text5;
		TextView stateText;
		TextView tv_address;
		LinearLayout ll_bg;
		ImageView repair_setback_pic;
		 
	 }
}
