/*
 * Shows how many repair requests are still unfinished, split into three age bands, as a histogram
 * and as text counts. initData GETs the counts and parses them into a BaoXcountBean. It copies the
 * three band counts into data, in the same order as the X-axis labels, and hands both to
 * HistogramView. Tapping a band row opens TimeoutReminding with a tag string that names that band.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BaoXcountBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.HistogramView;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 报修 未完成统计
 */
public class UnfinishedRepairStatisticsActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout title_back;
	private TextView title_text;
	private RequestQueue queue;
	private RelativeLayout rell_time_five;
	private RelativeLayout rell_time_three;
	private RelativeLayout rell_time_one;
	private HistogramView hisgramview;
	private TextView tv_big_count;
	private TextView tv_center_count;
	private TextView tv_small_count;
	private TextView tv_allcount;
	/**
	 * The first label is empty. The other three follow the same oldest-to-newest order as the
	 * entries of data.
	 */
	private String[] mText_X = new String[] {"","5天以上","3天到4天","1天到2天" };
	/**
	 * Holds the three band counts in the order 5+ days, 3–4 days and 1–2 days. It is filled in
	 * onSucceed.
	 */
	private int[] data =new int[3];
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_unfinish_repails);
		// The queue is stopped again in onDestroy.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		
		rell_time_five = (RelativeLayout) findViewById(R.id.rell_time_five);
		rell_time_three = (RelativeLayout) findViewById(R.id.rell_time_three);
		rell_time_one = (RelativeLayout) findViewById(R.id.rell_time_one);
		hisgramview = (HistogramView) findViewById(R.id.hisgramview);
		tv_big_count = (TextView) findViewById(R.id.tv_big_count);
		tv_center_count = (TextView) findViewById(R.id.tv_center_count);
		tv_small_count = (TextView) findViewById(R.id.tv_small_count);
		tv_allcount = (TextView) findViewById(R.id.tv_allcount);
	
		rell_time_five.setOnClickListener(this);
		rell_time_three.setOnClickListener(this);
		rell_time_one.setOnClickListener(this);
	}

	@Override
	public void initTitle() {
		title_text.setText("未完成统计");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnfinishedRepairStatisticsActivity.this.finish();
			}
		});
	}

	@Override
	public void initData() {
		String path = Urls.BAO_NOFINISH;
		// 项目请求链接
		Request<String> stringRequest = NoHttp.createStringRequest(path, RequestMethod.GET);

		queue.add(1, stringRequest, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				BaoXcountBean page = gson.fromJson(response.get(), BaoXcountBean.class);
				// bigCount, centerCount and littleCount fill data[0], data[1] and data[2],
				// matching the labels after the empty first one.
				data[0]=page.bigCount;
				data[1]=page.centerCount;
				data[2]=page.littleCount;
				hisgramview.upDateTextForX(mText_X);
				// Passes the same counts to HistogramView's static getText_Y before the instance
				// redraws with upData.
				HistogramView.getText_Y(data);
				hisgramview.upData(data);
				tv_big_count.setText(page.bigCount+"");
				tv_center_count.setText(page.centerCount+"");
				tv_small_count.setText(page.littleCount+"");
				// The total comes from the server's wwcCount. It is not summed from the three band
				// counts, so it can differ from their sum.
				tv_allcount.setText(page.wwcCount+"");
				
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On a network failure the histogram and counts keep their layout defaults. The
				// dialog is closed in onFinish.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

				LoadDialog.dismiss(context);
			}

		});

	}

	@Override
	public void onClick(View v) {
		// Each band row opens TimeoutReminding. The "tag" extra says which band: "0" for 5+ days,
		// "1" for 3–4 days and "2" for 1–2 days.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.rell_time_five: //5天以上
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "0");
			startActivity(intent);
			break;
		case R.id.rell_time_three://3天到4天
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "1");
			startActivity(intent);
			break;
		case R.id.rell_time_one://1到2天
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "2");
			startActivity(intent);
			break;
		}
		
	}

	/**
	 * The click listeners are already attached in initView, so there is nothing to register here.
	 */
	@Override
	public void initListener() {
		
	}

}
