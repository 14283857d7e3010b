/*
 * Shows the unfinished repair orders of the user whose ID is stored in preferences. Each onStart
 * sends two independent requests on one queue. A GET to MY_REPAIR_CON with tag=1 fetches counts
 * and writes dwgCount into the radio button's label. A POST to WORKER_UNFINISH with the user ID
 * and state fetches a RepairHangBean, whose rows back the list. Tapping a row opens
 * RepairWeiDetailactivity with that row's url and id; the queue is cancelled and stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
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
import com.example.hotelmanager_shangqiu.info.RepairHangBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class NeedsWanGActivity extends Activity {
	private View view;
	private ListView repair_pai_list;
	/**
	 * Never reassigned in this class, so the detail screen always receives 0.
	 */
	private int selectNum = 0;
	private RadioButton mDialUp;
	private LinearLayout llout_search;
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private String userid;
	private MyAdapter adapter;
	/**
	 * Set from the rows of each successful list response; getView and the item click read it by
	 * position.
	 */
	private List<RepairHangBean.Rows> hangbeans;
	private RequestQueue queue;

	/**
	 * The layout is inflated into a field so views can be looked up before setContentView, and the
	 * queue is created here because onStart needs it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Must run before initData, because it is the step that reads userid from preferences and
		// stores it in the field.
		initContentData();
		initData();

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
		title_text.setText("待完工");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initContentData() {
		userid = SpUtils.getSp(context, "USERID");
		// The user ID and tag=1 travel in the query string of a GET, unlike the list request,
		// which POSTs its fields.
		String url = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
		Log.i("content", "content:" + url);
		Request<String> reques = NoHttp.createStringRequest(url, RequestMethod.GET);
		// What-code 1 marks the count request, 0 the list request; the two run independently, so
		// either reply may arrive first.
		queue.add(1, reques, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				Log.i("a", "vcontentBean:" + contentBean.dpjCount);
				// The button label shows the count in brackets after the state name, e.g. a
				// dwgCount of 3 appends "(3)".
				mDialUp.setText("待完工"+"("+contentBean.dwgCount+")");
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Relies on initContentData having set userid first.
	 */
	private void initData() {
		Request<String> reques = NoHttp.createStringRequest(Urls.WORKER_UNFINISH, RequestMethod.POST);
		reques.add("userId", userid);
		reques.add("state", "待完工");

		queue.add(0, reques, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairHangBean bean = gson.fromJson(response.get(), RepairHangBean.class);
				// The whole list is replaced, and a new adapter is bound to it below.
				hangbeans = bean.rows;
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On failure the list keeps whatever adapter it had before.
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
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(context, RepairWeiDetailactivity.class);
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}

	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List mDatas) {
			super(mDatas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated and looked up only when no recycled view is given; otherwise the
			// holder is read back from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();
				holder.descriptionText = (TextView) convertView.findViewById(R.id.text1);
				holder.descriptionImgText = (TextView) convertView.findViewById(R.id.text2);
				holder.dateText = (TextView) convertView.findViewById(R.id.text3);
				holder.applicantText = (TextView) convertView.findViewById(R.id.text4);
				holder.stateText = (TextView) convertView.findViewById(R.id.text6);
				holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RepairHangBean.Rows bean = hangbeans.get(position);
			holder.applicantText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(bean.description);//描述
			holder.descriptionImgText.setText(bean.description_img);//描述图片
			holder.dateText.setText(bean.createDate);//时间
			holder.applicantText.setText(bean.applyPerson);//申请人
			// The state text is fixed to the same state the request asked for, not read from the
			// row.
			holder.stateText.setText("待完工");//维修状态
			SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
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
