/*
 * Shows a tabbed list of repair orders whose tabs depend on the user's role, which is read from
 * the "userid" shared preferences along with the user id. initData picks two or three titles,
 * request URLs and BasePager pages in matching order, then binds MyAdapter and the
 * TabPageIndicator to the ViewPager and calls getData. getData sends one Volley request per tab.
 * In each response it parses the JSON into that role's bean list and hands the list to the page
 * class through its static setMessage. The role string is compared the same way in initData and in
 * every callback, so these checks must stay in step.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.indicator.TabPageIndicator;
import com.example.hotelmanager_shangqiu.info.PressBean;
import com.example.hotelmanager_shangqiu.info.RepairSendBean;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;
import com.example.hotelmanager_shangqiu.info.ReturnBean;
import com.example.hotelmanager_shangqiu.info.ReviewBean;
import com.example.hotelmanager_shangqiu.info.WorkerFinishBean;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishBean;
import com.example.hotelmanager_shangqiu.pager.BasePager;
import com.example.hotelmanager_shangqiu.pager.HangPager;
import com.example.hotelmanager_shangqiu.pager.PressPager;
import com.example.hotelmanager_shangqiu.pager.RepairlistReturnPager;
import com.example.hotelmanager_shangqiu.pager.RepairlistReviewPager;
import com.example.hotelmanager_shangqiu.pager.SendPager;
import com.example.hotelmanager_shangqiu.pager.WorkerFinishPager;
import com.example.hotelmanager_shangqiu.pager.WorkerUnfInishPager;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RepairlistActivity extends Activity {
	private TabPageIndicator indicator;
	private ViewPager viewpager;
	private ImageView repair_back;
	/**
	 * Pages in tab order; index i here is shown under indicator_resource[i], and the list's size
	 * is the adapter's page count.
	 */
	private List<BasePager> pager_resource = null;
	
	private RepairlistReviewPager review;
	private RepairlistReturnPager rreturn;
	private SendPager send;
	private HangPager hang;
	private PressPager press;
	private WorkerUnfInishPager unfinish;
	private WorkerFinishPager finish;
	
	/**
	 * Sized for the three-tab 受理人 role; the two-tab roles leave the last slot null, which is never
	 * read because getCount then returns two.
	 */
	String[] indicator_resource = new String[3];//标题内容
	private String jurisdiction;//权限
	private RequestQueue queue;
	private Context context;
	private String id;
	private MyAdapter adapter;
	/**
	 * Built in initData and read by getData; url3 is set and requested only for the 受理人 role.
	 */
	private String url1,url2,url3;
	ArrayList<ReviewBean> reviewbeans;
	ArrayList<ReturnBean> returnbeans;
	ArrayList<RepairSendBean> sendbeans;
	ArrayList<RepairZongBean> hangbeans;
	ArrayList<PressBean> pressBeans;
	ArrayList<WorkerUnfinishBean> workerubeans;
	ArrayList<WorkerFinishBean> workerfbeans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //不显示标题栏
		setContentView(R.layout.activity_repair_list);
		// One queue per activity, stopped in onDestroy.
		queue = Volley.newRequestQueue(this);
		context = this;
		initView();
		initData();
	}
	
	public void initView() {
		indicator = (TabPageIndicator) findViewById(R.id.repair_list_indicator);
		viewpager = (ViewPager) findViewById(R.id.repair_list_viewpager);
		repair_back = (ImageView) findViewById(R.id.repair_back);
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RepairlistActivity.this.finish();
			}
		});
		pager_resource = new ArrayList<BasePager>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("re", "aaaaaaaaadsf:::::donResume");
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("aaa", "aaaaaa:::::::onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("aaa", "aaaaaa:::::::onStop");
		// The activity finishes as soon as it is no longer visible, so returning to this screen
		// creates a fresh instance that reloads everything.
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		Log.i("aaa", "aaaaaa:::::::onDestroy");
		// Stopping the queue halts its dispatchers, so requests still pending are not delivered
		// after the activity is gone.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.i("a","aaonKeyDown");
			// finish is requested here and super is still called, so the default back handling
			// runs as well.
			this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	public void initData() {
		// Emptying the list first keeps a second call from appending a duplicate set of pages
		// after the old ones.
		if (pager_resource != null) {
			pager_resource.clear();
		}
		SharedPreferences spf = getSharedPreferences("userid", Context.MODE_PRIVATE);
		id = spf.getString("USERID", null);//重新获取
		Log.i("id", "id:" + id);
		jurisdiction = spf.getString("jurisdiction", null);// 没有时默认值为null
		Log.i("log", "jurisdiction" + jurisdiction);
		// Any value other than the two role strings falls to the last branch, which builds the
		// worker's two tabs.
		if (jurisdiction.equals("管理员")) {
			indicator_resource[0] = "待审核";
			indicator_resource[1] = "待回访";
			SpUtils.getSp(context, "USERID");
			url1 = Urls.NOT_PASS_REPAIR;
			url2 = Urls.NOT_RETURN_REPAIR;
			Log.i("url1", "管理员url1:" + url1);
			Log.i("url2", "管理员url2:" + url2);
			review = new RepairlistReviewPager(this);
			pager_resource.add(review);
			rreturn = new RepairlistReturnPager(this);
			pager_resource.add(rreturn);
		} else if(jurisdiction.equals("受理人")){
			indicator_resource[0] = "派工";
			indicator_resource[1] = "挂起";
			indicator_resource[2] = "催促";
			url1 = Urls.NOT_SEND + id;
			url2 = Urls.NOT_HANG + id;
			url3 = Urls.NOT_PRESS + id;
			Log.i("url1", "urls1:" + url1);
			Log.i("url2", "urls2:" + url2);
			Log.i("url3", "urls3:" + url3);
			send = new SendPager(this);
			pager_resource.add(send);
			hang = new HangPager(this);
			pager_resource.add(hang);
			press = new PressPager(this);
			pager_resource.add(press);
			
		}else{
			indicator_resource[0] = "待完工";
			indicator_resource[1]="已完工";
			// Unlike the finished list, this URL passes the id as a query parameter: with id "42"
			// it becomes Urls.WORKER_UNFINISH + "?userId=42", while the finished one is
			// Urls.WORKER_FINISH + "42".
			url1 = Urls.WORKER_UNFINISH + "?userId=" + id;
			Log.i("url1", "url1:" + url1);
			url2 = Urls.WORKER_FINISH + id;
			Log.i("url2", "wanurl2:::" + url2);
			unfinish = new WorkerUnfInishPager(this);
			pager_resource.add(unfinish);
			finish = new WorkerFinishPager(this);
			pager_resource.add(finish);
		}
		// The adapter is created only after pager_resource is filled, since getCount and
		// instantiateItem read it, and the indicator is given the ViewPager only once that adapter
		// is set.
		adapter = new MyAdapter();
		Log.i("sdfdfdf", "dsfdsfdsfadapter");
		viewpager.setAdapter(adapter);
		indicator.setViewPager(viewpager);
		// Requests go out only after the pages are built and attached.
		getData();
	}
	
	// 按权限请求各页数据并交给对应的页面
	public void getData() {
		    Gson gson = new Gson();
		    // The first URL feeds the first tab; the callback repeats the role check to choose the
		    // bean type and the page class that receives the list.
		    StringRequest request = new StringRequest(url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            	if (jurisdiction.equals("管理员")) {
            		// The TypeToken carries the generic List type, so Gson builds ReviewBean
            		// objects rather than untyped maps.
            		reviewbeans = gson.fromJson(s,new TypeToken<List<ReviewBean>>(){}.getType());
					RepairlistReviewPager.setMessage(reviewbeans);
				}else if(jurisdiction.equals("受理人")){
					sendbeans = gson.fromJson(s,new TypeToken<List<RepairSendBean>>(){}.getType());
					SendPager.setMessage(sendbeans);
				}else{
					workerubeans = gson.fromJson(s,new TypeToken<List<WorkerUnfinishBean>>(){}.getType());
					WorkerUnfInishPager.setMessage(workerubeans);
				}
            }
        }, new Response.ErrorListener() {
            // The error listeners do nothing, so when a request fails that page's setMessage is
            // not called.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
		    
		    // The second URL feeds the second tab with the same role dispatch.
		    StringRequest request1 = new StringRequest(url2,new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					if (jurisdiction.equals("管理员")) {
						returnbeans = gson.fromJson(s,new TypeToken<List<ReturnBean>>(){}.getType());
		            	RepairlistReturnPager.setMessage(returnbeans);
					}else if(jurisdiction.equals("受理人")){
						hangbeans = gson.fromJson(s,new TypeToken<List<RepairZongBean>>(){}.getType());
						HangPager.setMessage(hangbeans);
					}else{
						workerfbeans = gson.fromJson(s, new TypeToken<List<WorkerFinishBean>>(){}.getType());
						WorkerFinishPager.setMessage(workerfbeans);
					}
				}
			}, new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError volleyError) {
		        }
		    });
			// Only the 受理人 role has a third tab, so the press request is built and queued only
			// here.
			if (jurisdiction.equals("受理人")) {
				StringRequest request2 = new StringRequest(url3,new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						pressBeans = gson.fromJson(s, new TypeToken<List<PressBean>>(){}.getType());
						PressPager.setMessage(pressBeans);
					}
				}, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError volleyError) {
			        }
			    });
				queue.add(request2);
			}
		    // Volley runs these requests on its own threads and delivers each response to the main
		    // thread as it arrives, so the tabs can fill in any order.
		    queue.add(request);
		    queue.add(request1);
		
	}
	/**
	 * Adapter over pager_resource: each page builds its own view, and that view is also the key
	 * object the ViewPager tracks.
	 */
	public class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pager_resource.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			BasePager pager =  pager_resource.get(position);
			// initView and initData run every time the ViewPager recreates this position, for
			// example after the page was destroyed when it scrolled out of range.
			View view = pager.initView();
			pager.initData();
			container.addView(view);
			// Returning the view itself as the key is what makes the identity check in
			// isViewFromObject hold and lets destroyItem cast the key back to a View.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
		   // Supplies the tab text that the indicator shows for each page.
		   return indicator_resource[position];
		  }
		
	}	
}
