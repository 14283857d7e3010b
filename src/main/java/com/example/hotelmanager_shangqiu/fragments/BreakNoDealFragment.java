/*
 * Loads a list of records from the server, filtered by a search box, and opens a detail screen
 * when a row is tapped. On every onStart, and on every tap of query_student, initData posts the
 * trimmed search text to Urls.Yi_DEYLAY. It parses the JSON array reply into yiBean and wraps it
 * in a fresh Myadapter. Both the adapter rows and the item click read the shared yiBean list, so
 * row N is yiBean.get(N). The request queue lives from onCreateView until onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.BreakDelaYiActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.BreakDelayYiBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class BreakNoDealFragment extends Fragment {
	private Context context;
	private ListView elsetion_list;
	private LinearLayout query_student;
	private EditText election_flower_room;

	private RequestQueue queue;
	private List<BreakDelayYiBean> yiBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as the context because the network callbacks, the adapter inflation
		// and the detail Intent all use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.break_no_deal_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		election_flower_room = (EditText) view
				.findViewById(R.id.election_flower_room);

		// The queue has to exist before onStart, since onStart calls initData and that queues the
		// first request right away.
		queue = NoHttp.newRequestQueue();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (queue != null) {
			// Stops the queue built in onCreateView; the next onCreateView builds a new one.
			queue.stop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen reloads the list with whatever text is
		// in the search box. Setting the listeners again only replaces the earlier ones.
		initData();
		initListener();
	}

	private void initListener() {
		query_student.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();
			}
		});
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes yiBean, the list from the last successful load, and
				// that entry's id goes to the detail activity as the "delayId" extra.
				Intent i = new Intent();
				i.setClass(context, BreakDelaYiActivity.class);
				i.putExtra("delayId", yiBean.get(position).id);
				context.startActivity(i);
			}
		});
	}

	private void initData() {
		String num = election_flower_room.getText().toString().trim();
		String YiURL = Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + YiURL);
		Request<String> rb = NoHttp.createStringRequest(YiURL,
				RequestMethod.POST);
		// The trimmed search text is sent as the stuName form field of the POST.
		rb.add("stuName", num);
		// 0 is the what value that NoHttp hands back to each callback of this request.
		queue.add(0, rb, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed已处理列表", response.get());
				Gson gson = new Gson();
				// The body is read as a JSON array of BreakDelayYiBean. Each success builds a new
				// adapter, which replaces the rows the list showed before.
				yiBean = gson.fromJson(response.get(),
						new TypeToken<List<BreakDelayYiBean>>() {
						}.getType());

				Myadapter myadapter = new Myadapter(yiBean);
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// A network failure only shows a toast, so the list keeps what it last displayed.
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				// onFinish dismisses the dialog again, so it closes however the request ends.
				LoadDialog.dismiss(context);
			}
		});

	}

	class Myadapter extends DefaultListBaseAdapter {
		private int number;

		public Myadapter(List beans) {
			super(beans);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated once and its TextViews are cached in a ViewHolder stored as the
			// tag. Recycled rows then skip the findViewById calls.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.break_deal_fragment_listview, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.text1);
				holder.studentIdText = (TextView) convertView.findViewById(R.id.text2);
				holder.peccancyText = (TextView) convertView.findViewById(R.id.text3);
				holder.dateText = (TextView) convertView.findViewById(R.id.text4);
				holder.optionText = (TextView) convertView.findViewById(R.id.text5);
				holder.text6 = (TextView) convertView.findViewById(R.id.text6);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			this.number = position;
			// Reads the fragment's yiBean, the same list this adapter was built from, so the
			// positions line up.
			BreakDelayYiBean bean = yiBean.get(position);
			holder.nameText.setText(bean.studentName);
			// Only the student number gets a fixed label prefix; the other four fields are shown
			// as received.
			holder.studentIdText.setText("学号：" + bean.sId);
			holder.peccancyText.setText(bean.peccancyName);
			holder.dateText.setText(bean.createDate);
			holder.optionText.setText(bean.handleroption);
			return convertView;
		}

	}

	/**
	 * Holds the views of one row; getView fills only the five text fields it sets.
	 */
	class ViewHolder {
		TextView nameText, studentIdText, peccancyText, dateText, optionText, text6, text7;
		LinearLayout ll_leave1;
	}

}
