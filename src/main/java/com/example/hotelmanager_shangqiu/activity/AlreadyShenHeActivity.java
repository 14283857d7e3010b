/*
 * Shows the current user's repair records in state "已审核", with a count on the dialUp button. On
 * each onStart two requests go onto one NoHttp queue. initData (what 0) reads the stored USERID,
 * posts the state to Urls.NOT_PASS_REPAIR and installs a new adapter over the parsed hangbeans
 * list. initContentData (what 1) then GETs Urls.MY_REPAIR_CON and writes yshCount into the button
 * label. Tapping a row opens RepairShenHeDetailactivity for that record with selectNum fixed at 1,
 * and onDestroy cancels and stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 已审核的activity
 */
public class AlreadyShenHeActivity extends Activity {

	private TextView title_text;
	private LinearLayout back;
	private MyAdapter adapter;

	private View view;
	private Context context;
	
	private RadioButton mDialUp;
	private RequestQueue queue;
	
	private ListView repair_pai_list;
	private String userid;
	/**
	 * Result of the latest initData response; getView and the item click both index it by
	 * position, so it must match the adapter's data.
	 */
	private List<RepairZongBean> hangbeans;
	private LinearLayout llout_search;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, hence this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		
		initView();
		initTitle();
		// Created in onCreate so it is non-null by the time onStart adds requests and onDestroy
		// stops it.
		queue = NoHttp.newRequestQueue();
		
		initListener();

		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		//进来请求已审核的条目个数接口
		
		initData();
		// Must follow initData, which assigns the userid this request puts into its URL.
		initContentData();
	}

	@Override
	protected void onDestroy() {
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
	}

	private void initTitle() {
	 
		title_text.setText("已审核");

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	//请求条目个数
	private void initContentData() {
		// tag=1 is sent as a fixed query value alongside the userid read by initData.
		String urlcontent = Urls.MY_REPAIR_CON + "?userId=" + userid+"&tag=1";
		Log.i("content","content:" + urlcontent);
		Request<String> requestContent = NoHttp.createStringRequest(urlcontent, RequestMethod.GET);
		queue.add(1, requestContent, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The label takes yshCount, so a count of 3 shows as "已审核(3)"; the log line prints
				// dpjCount instead.
				ReapirContentBean vcontentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				

				Log.i("a", "vcontentBean:" + vcontentBean.dpjCount);
				mDialUp.setText("已审核(" + vcontentBean.yshCount + ")");
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	
	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		// userId travels in the query string while the state goes as a POST body parameter.
		String url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		String typeName = "已审核";
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body is parsed as a JSON array of RepairZongBean, and a fresh adapter
				// replaces any earlier one.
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


	private void initListener() {
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(context, RepairShenHeDetailactivity.class);
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				// The detail screen always receives selectNum 1 from this list.
				intent.putExtra("selectNum", 1);
				context.startActivity(intent);
			}
		});
	}

	
	

	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			// A row is inflated and its holder built only when no recycled view is offered;
			// otherwise the holder is read back from the tag.
			if (view == null) {
				view = View.inflate(AlreadyShenHeActivity.this.context, R.layout.repair_my_fragment_listiitem, null);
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

			// Reads from the activity's hangbeans field rather than the list handed to the
			// superclass.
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
		 * Overwritten on every getView call, holding only the row bound most recently.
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

	

}
