/*
 * Fetches violation records from the server, filtered by the name typed into
 * `election_flower_room`, and shows them in a list; tapping a row opens `BreakDelaYiActivity` for
 * that record. `initUI` sets the layout and creates the NoHttp queue that `onDestroy` stops.
 * `initData` posts the trimmed text, parses the JSON reply into `yiBean` and installs a new
 * `Myadapter`. The response callback, the adapter's `getView` and the item-click listener all
 * share `yiBean`, so rows and clicks always read the list from the latest successful response.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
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

public class NewBreakManageActivity extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	/**
	 * Created in `initUI` and stopped in `onDestroy`; `initData` needs it to exist before it can
	 * add a request.
	 */
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Stays null until the first successful response, and each later success replaces it whole. No
	 * adapter is set before then, so the list has no rows to click or draw.
	 */
	private List<BreakDelayYiBean> yiBean;
	private LinearLayout query_student;
	private EditText election_flower_room;


	@Override
	public void initUI() {
		setContentView(R.layout.break_newno_deal_fragment);
		context = this;
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}
	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		query_student = (LinearLayout) findViewById(R.id.query_student);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
	}

	@Override
	public void initTitle() {
		title_text.setText("违章通报");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Reads the box at the moment of the call, trimmed, so " Li " is sent as "Li". An empty
		// box sends an empty string rather than omitting the parameter.
		final String stuName = election_flower_room.getText().toString().trim();
		final String YiURL = Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + YiURL);

		Request<String> YiRequest = NoHttp.createStringRequest(YiURL, RequestMethod.POST);
		YiRequest.add("stuName",stuName);
		// The `what` value 0 is handed to each callback, but none of them checks it because this
		// screen queues only one kind of request.
		queue.add(0, YiRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed已处理列表",response.get());
				Gson gson = new Gson();
				// The `TypeToken` carries the element type that a plain `List.class` would lose,
				// so Gson builds `BreakDelayYiBean` objects; the reply therefore has to be a JSON
				// array.
				yiBean = gson.fromJson(response.get(),new TypeToken<List<BreakDelayYiBean>>(){}.getType());
				// A fresh adapter is built on every success, so a new query replaces the old rows
				// instead of adding to them.
				Myadapter myadapter = new Myadapter(yiBean);
				elsetion_list.setAdapter(myadapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}


	@Override
	public void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-running `initData` picks up whatever is in the text box now and refreshes the
				// list with the server's answer.
				initData();
			}
		});


		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context,BreakDelaYiActivity.class);
				// The list position indexes `yiBean` directly, which works because the adapter was
				// built from that same list.
				intent.putExtra("delayId",yiBean.get(position).id);
				context.startActivity(intent);
			}
		});
	}




	/**
	 * Its list goes to `DefaultListBaseAdapter`, but `getView` reads each row's bean from the
	 * activity's `yiBean`; the two match because both come from one response.
	 */
	class Myadapter extends DefaultListBaseAdapter {
		private int number;
		public Myadapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A new row is inflated and its views looked up once; a recycled row brings its holder
			// back through the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.break_deal_fragment_listview, null);
				viewHolder = new ViewHolder();
				viewHolder.studentNameText = (TextView) convertView.findViewById(R.id.text1);
				viewHolder.studentIdText = (TextView) convertView.findViewById(R.id.text2);
				viewHolder.peccancyNameText = (TextView) convertView.findViewById(R.id.text3);
				viewHolder.dateText = (TextView) convertView.findViewById(R.id.text4);
				viewHolder.handlerOptionText = (TextView) convertView.findViewById(R.id.text5);
				viewHolder.text6 = (TextView) convertView.findViewById(R.id.text6);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			number = position;
			BreakDelayYiBean bean = yiBean.get(position);
			viewHolder.studentNameText.setText(bean.studentName);
			// The id gets a fixed label in front, so an `sId` of 2015001 shows as "学号：2015001".
			viewHolder.studentIdText.setText("学号："+bean.sId);
			viewHolder.peccancyNameText.setText(bean.peccancyName);
			viewHolder.dateText.setText(bean.createDate);
			viewHolder.handlerOptionText.setText(bean.handleroption);
			return convertView;
		}
	}

	/**
	 * Keeps the `TextView`s found in one row so that a recycled row skips the lookups.
	 */
	class ViewHolder{
		TextView studentNameText;
		TextView studentIdText;
		TextView peccancyNameText;
		TextView dateText;
		TextView handlerOptionText;
		TextView text6;
		TextView text7;
		LinearLayout ll_leave1;
	}
}
