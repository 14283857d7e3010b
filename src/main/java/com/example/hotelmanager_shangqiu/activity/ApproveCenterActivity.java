/*
 * Shows an approval-center screen whose tiles come from the server. On creation it posts the
 * stored user id to the home-data URL, parses the JSON reply with Gson into a DongTaiBean, and
 * fills a GridView with one tile per entry of its listCheckService list. The adapter and the click
 * listener both read the entry's name at a given position from the same dongtaiBean field, so a
 * tile's icon and label, and the screen it opens, follow from the same name match. The request
 * queue is created in onCreate and is cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.DongTaiBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 审批中心Activity
 */
public class ApproveCenterActivity extends Activity implements View.OnClickListener
{
	private LinearLayout back;
	private TextView title_text;

	private LinearLayout approvce_ll1, approvce_ll2, approvce_ll3, approvce_ll4,
			approvce_ll5, approvce_ll6, approvce_ll7, approvce_ll8,
			approvce_ll9, approvce_ll10, approvce_ll11, approvce_ll12;
	private GridView first_my_service;
	private SharedPreferences user;
	private Context context;
	private String message;

	private TextView title_text2;
	private RequestQueue queue;
	private DongTaiBean dongtaiBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this call has
		// to stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.approve_center_activity1);
		context = this;
		// onDestroy cancels and stops this queue, so requests still pending when the screen closes
		// are dropped.
		queue = NoHttp.newRequestQueue();
		user = context.getSharedPreferences("userid",
				android.content.Context.MODE_PRIVATE);

		// Views are looked up first because initTitle and initListener use them, and the response
		// callback started by initData sets the adapter on the grid.
		intiView();
		initData();
		initTitle();

		// The request runs asynchronously, so dongtaiBean is assigned only when the response
		// arrives, after this listener is already attached.
		initListener();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle()
	{
		title_text.setText("审批中心");
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing the activity returns to whichever screen started it.
				finish();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void intiView()
	{
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text2 = (TextView) findViewById(R.id.text_1);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	/**
	 * 初始化点击事件
	 */
	private void initListener()
	{
		first_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The tile's name is compared against the known service names in order, and the
				// first match starts its screen. For example, an entry named 退宿审核 opens
				// TuiSuCheckActivity, and a name that matches none starts nothing.
				Intent intent = new Intent();
				//请假审核要跳转的界面
				if ("请假审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, LeaveCheckComeActivity.class);
					startActivity(intent);
				}
				//外宿审核要跳转的界面
				else if ("外宿审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, OutApplyRoomActivity.class);
					startActivity(intent);
				}
				//退宿审核要跳转的界面
				else if ("退宿审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, TuiSuCheckActivity.class);
					startActivity(intent);
				}
				else if ("室长审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, HeadCheckActivity.class);
					startActivity(intent);
				}
				else if ("调宿审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, TiaoRoomCheckActivity.class);
					startActivity(intent);
				}
				else if ("选房审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, SelectRoomCheckActivity.class);
					startActivity(intent);
				}
				else if ("报失审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, ApproveFindingActivity.class);
					startActivity(intent);
				}
				
				else if ("延退审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, DelayTuiSuCheckActivity.class);
					startActivity(intent);
				}

				else if ("报修派工".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, RepairPaiActivity.class);
					startActivity(intent);
				}
				
				else if ("报修审核".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, RepairShenHeActivity.class);
					startActivity(intent);
				}
				
				else if ("报修完工".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, RepairWeiActivity.class);
					startActivity(intent);
				}
				
				else if ("报修回访".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, RepairRetuenActivity.class);
					startActivity(intent);
				}
				
				else if ("二手市场".equals(dongtaiBean.listCheckService.get(position).name))
				{
					intent.setClass(context, ApprovingSecondHandMarketActivity.class);
					startActivity(intent);
				}
				
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		getNetWoring();
	}

	/**
	 * 进行网络请求
	 */
	private void getNetWoring()
	{
		// The user id comes from the value stored under "USERID" and is appended as a query string
		// even though the request is a POST. For example, id 1001 gives SHOU_YE_DATA +
		// "?userId=1001".
		String userId = SpUtils.getSp(context, "USERID");

		Request<String> request = NoHttp.createStringRequest(Urls.SHOU_YE_DATA
		+ "?userId="+userId, RequestMethod.POST);

		// The request is tagged with what = 0, and its result reaches this screen only through the
		// listener below.
		queue.add(0, request, new OnResponseListener<String>()
		{

				@Override
				public void onSucceed(int what, Response<String> response)
				{
					Log.i("a", "onSucceed:" + response.get());

					//解析gson
					Gson gson = new Gson();
					// The parsed bean is kept in a field because both the adapter's getView and
					// the item-click listener read its listCheckService later, by position.
					dongtaiBean = gson.fromJson(response.get(),
							DongTaiBean.class);

					List<DongTaiBean.listCheckService> listCheckService = dongtaiBean.listCheckService;

					//要展示审批权限的适配器
					MyAdapter adapter = new MyAdapter(
							dongtaiBean.listCheckService);

					// The adapter is attached only when the reply contained the list, so a reply
					// without it leaves the grid with no tiles.
					if (dongtaiBean.listCheckService != null)
					{
						first_my_service.setAdapter(adapter);
					}

				}
			

			// Nothing happens on failure, so the grid keeps no adapter and shows no tiles.
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis)
			{
			}

			@Override
			public void onFinish(int what)
			{

			}

			@Override
			public void onStart(int what)
			{

			}
		});
	}

	/**
	 * The adapter takes the list for sizing through DefaultListBaseAdapter, but getView reads
	 * names from dongtaiBean.listCheckService. Here these are the same list, because the response
	 * callback passes that field to the constructor.
	 */
	class MyAdapter extends DefaultListBaseAdapter
	{
		public MyAdapter(List list)
		{
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A row view is inflated only when there is no recycled one. Its holder is stored as
			// the tag, so reused views skip the findViewById lookups.
			if (convertView == null)
			{
				convertView = View.inflate(context,
						R.layout.approve_center_activity_list, null);
				holder = new ViewHolder();

				holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
				holder.text = (TextView) convertView.findViewById(R.id.gv_text);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			//请假审核
			if ("请假审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_qingjiash);
				holder.text.setText("请假审核");
			}
			//外宿审核
			else if ("外宿审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_waisu);
				holder.text.setText("外宿审核");
			}
			//退宿审核
			else if ("退宿审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_tuisu);
				holder.text.setText("退宿审核");
			}
			else if ("室长审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_sz);
				holder.text.setText("室长审核");
			}
			else if ("调宿审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_tisosu);
				holder.text.setText("调宿审核");
			}
			else if ("选房审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_xuanroom);
				holder.text.setText("选房审核");
			}
			else if ("报失审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_baos);
				holder.text.setText("报失审核");
			}
			else if ("延退审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_yantui);
				holder.text.setText("延退审核");
			}
			else if ("报修派工".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_paig);
				holder.text.setText("报修派工");
			}
			else if ("报修审核".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_baox);
				holder.text.setText("报修审核");
			}
			else if ("报修完工".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_wang);
				holder.text.setText("报修完工");
			}
			else if ("报修回访".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.approve_huif);
				holder.text.setText("报修回访");
			}
			else if ("二手市场".equals(dongtaiBean.listCheckService.get(position).name))
			{
				holder.img.setBackgroundResource(R.drawable.twoshichang);
				holder.text.setText("二手市场");
			}
			
			return convertView;
		}

	}

	/**
	 * Caches the icon and label views of one grid cell so recycled cells can be refilled directly.
	 */
	class ViewHolder
	{
		ImageView img;
		TextView text;
	}

	@Override
	protected void onDestroy()
	{
		// Pending requests are cancelled and the queue stopped before the superclass tears down
		// the activity.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	// 监听
	@Override
	public void onClick(View v)
	{
	}

}
