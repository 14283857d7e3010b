/*
 * Shows the repair requests awaiting review for the stored user and opens one for review when it
 * is tapped. onStart runs two requests on one NoHttp queue. A POST fetches the pending list, whose
 * parsed beans fill hangbeans and back MyAdapter. A GET fetches summary counts, and the pending
 * count goes into the dialUp radio button label. Item clicks read hangbeans at the tapped
 * position, so they depend on the list request having succeeded; the queue is stopped in
 * onDestroy.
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
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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
 * 待审核报修列表
 */
public class WaitShenHeActivity extends Activity {
	private Context context;
	private View view;
	private TextView title_text;
	private LinearLayout back;
	private ListView repair_pai_list;
	private RequestQueue queue;
	private LinearLayout llout_search;

	private String userid;
	private List<RepairZongBean> hangbeans;
	private MyAdapter adapter;
	private RadioButton mDialUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		// The layout is inflated by hand and searched through this view, so the lookups below work
		// before setContentView attaches it at the end of onCreate.
		view = View.inflate(this, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);

		initView();
		initTitle();

		// Created in onCreate, before onStart runs, since both loaders add their requests to this
		// queue.
		queue = NoHttp.newRequestQueue();
		initListener();

		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the detail screen reloads both the list and the
		// count. initData goes first because it reads USERID into userid, which initContentData
		// then puts into its own URL.
		initData();// 获取数据填充listView
		initContentData();// 获取数据填充相应控件；添加数字
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
	}

	private void initTitle() {
		title_text.setText("待审核");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initContentData() {
		// The user id and tag=1 go in the query string, and the response is parsed as a single
		// counts object rather than a list.
		String urlString = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
		Log.i("content", "content:" + urlString);
		Request<String> request = NoHttp.createStringRequest(urlString, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is dismissed here and again in onFinish, which also covers the
				// failure path.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				ReapirContentBean vcontentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				Log.i("a", "vcontentBean:" + vcontentBean.dpjCount);
				// Only dshCount is shown; with dshCount 3 the button reads the label text followed
				// by "(3)".
				mDialUp.setText("待审核" + "(" + vcontentBean.dshCount+")");
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		// The user id travels in the query string, while the state filter is sent as a POST
		// parameter.
		String urlString = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + urlString);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + "待审核");
		Request<String> request = NoHttp.createStringRequest(urlString, RequestMethod.POST);
		request.add("state", "待审核");

		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Gson turns the JSON array into the list that both the adapter and the click
				// handler read by position.
				hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairZongBean>>() {
				}.getType());

				// Each successful load builds a new adapter, which replaces whatever the list
				// showed before.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, RepairShenHeDetailactivity.class);
				// The bean's url and id are handed to the detail screen, with selectNum fixed at
				// 0.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				int i = 0;
				intent.putExtra("selectNum", i );

				context.startActivity(intent);
			}
		});
	}

	/**
	 * Rows come from hangbeans, the same list passed to the superclass constructor. Count and
	 * content stay in step as long as that field is not reassigned without a new adapter.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairZongBean bean;

		public MyAdapter(List mDatas) {
			super(mDatas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row's views are inflated and cached in a ViewHolder only when no recycled row is
			// offered; recycled rows reuse the holder stored as their tag.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				viewHolder = new ViewHolder();
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.text1);
				viewHolder.detailText = (TextView) convertView.findViewById(R.id.text2);
				viewHolder.dateText = (TextView) convertView.findViewById(R.id.text3);
				viewHolder.applicantText = (TextView) convertView.findViewById(R.id.text4);
				viewHolder.stateText = (TextView) convertView.findViewById(R.id.text6);
				viewHolder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			bean = hangbeans.get(position);
			viewHolder.applicantText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(bean.description);// 标题
			viewHolder.detailText.setText(bean.description_img);// 详细说明
			viewHolder.dateText.setText(bean.createDate);// 时间
			viewHolder.applicantText.setText(bean.applyPerson);// 姓名
			viewHolder.stateText.setText(bean.state);// 状态
			SetPicImage.setListZhiPicImage(bean.imgUrl, viewHolder.repair_setback_pic);// 设置图片
			return convertView;
		}
	}

	/**
	 * Holds one row's views so that getView skips repeated findViewById calls on recycled rows.
	 */
	class ViewHolder {
		ImageView repair_setback_pic;
		TextView titleText;
		TextView detailText;
		TextView dateText;
		TextView applicantText;
		TextView text5;
		TextView stateText;
		LinearLayout ll_bg;
	}

}
