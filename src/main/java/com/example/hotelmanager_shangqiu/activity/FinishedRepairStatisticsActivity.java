/*
 * Fetches finished-repair statistics with a NoHttp GET, then shows the total count, a bar chart of
 * per-name totals and a list of the same entries. The reply is parsed with Gson into
 * BaoFinishBean. Its overList feeds both the chart, by being copied into parallel name and value
 * lists and then arrays for ChartDrawing, and the inner adapter, which reads the overList field
 * directly. initUI creates the request queue, so it has to run before initData. The queue is
 * stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BaoFinishBean;
import com.example.hotelmanager_shangqiu.info.BaoFinishBean.Overlist;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.ChartDrawing;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;

public class FinishedRepairStatisticsActivity extends BaseActivity {

	private com.yolanda.nohttp.RequestQueue queue;
	
	private LinearLayout title_back;
	private TextView title_text;
	/**已完成数量*/
	private TextView tv_allcount;
	private MyListView elsetion_list;
	/**统计图*/
	private GraphicalView bChart;
	/**list集合*/
	private List<Overlist> overList;
	/**实体类*/
	private BaoFinishBean baoFinishBean;
	/**String数组*/
    private String[] arraycart;
    /**折点位置*/
    private ArrayList<Integer> mData = new ArrayList<Integer>();
    /**记录名称*/
    private ArrayList<String> cartings = new ArrayList<String>();
    /**
     * Holds the series data and renderer settings that ChartFactory turns into the bar view.
     */
    private ChartDrawing lineChart;
    private GraphicalView lChart;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_yifinish_repails);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_allcount = (TextView) findViewById(R.id.tv_allcount);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
	}

	@Override
	public void initTitle() {
		title_text.setText("已完成统计");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void initData() {
		Request<String>  request = NoHttp.createStringRequest(Urls.BAO_FINISH, RequestMethod.GET);
		// The 1 is the "what" code passed back to every callback; the callbacks here ignore it.
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("报修统计已完成onSucceed====", response.get());
				// The load dialog is also dismissed in onFinish.
				LoadDialog.dismiss(context);
				Gson  gson = new Gson();
				baoFinishBean = gson.fromJson(response.get(), BaoFinishBean.class);
				// Appending "" turns the count into a string, so setText shows the value instead
				// of picking the overload that takes a resource id.
				tv_allcount.setText(baoFinishBean.overCount+"");
				overList = baoFinishBean.overList;
				//添加名称和数值
				for (int i = 0; i < overList.size(); i++) {
					cartings.add(overList.get(i).name);
					mData.add(overList.get(i).total);
				}
				//声明Y轴点数组
				int[] valArray = new int[mData.size()];
		        // Unboxes the totals into a primitive array for set_XYSeries; for example, totals
		        // 3 and 5 become {3, 5}.
		        for(int i = 0; i < mData.size(); i++){
		        	valArray[i] = mData.get(i);
		        }
		        // Label i in arraycart stays paired with value i in valArray because both come
		        // from the same loop order.
		        arraycart = cartings.toArray(new String[cartings.size()]);
		        //传入数据
		        lineChart = new ChartDrawing(" ", " ", " ", arraycart);
		        lineChart.set_XYSeries(valArray, " ");
		        //引入数据
                lineChart.set_XYMultipleSeriesRenderer_Style(lineChart.set_XYSeriesRender_Style());
                
                LinearLayout layout = (LinearLayout) findViewById(R.id.barChart_container);
                layout.setBackgroundColor(Color.WHITE);
                //获得view
                bChart = ChartFactory.getBarChartView(getBaseContext(), lineChart.getDataset(),lineChart.getMultiRenderer(), BarChart.Type.DEFAULT);
                layout.addView(bChart);
				// The adapter is set only after overList is assigned, because getCount calls
				// overList.size() and would fail on a null list.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			// overList is non-null here because this adapter is created only in onSucceed, after
			// the list is assigned.
			return overList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// 如果没有就创建
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_nofinish, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_cunt = (TextView) convertView.findViewById(R.id.tv_cunt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Overlist overlist = overList.get(position);
			holder.tv_name.setText(overlist.name);
			// The total is turned into a string for the same reason as the count above.
			holder.tv_cunt.setText(overlist.total+"");
			return convertView;
		}
     class ViewHolder{
    	public  TextView tv_name;
    	public TextView tv_cunt;
     }
	}
}
