/*
 * Shows a list of timeout records fetched from the server for the tag passed in the launching
 * Intent, and lets the user send a reminder for any row. initUI reads that tag and the stored user
 * id and creates the request queue that both initData and the adapter's reminder call use;
 * onDestroy stops it. initData posts the tag, parses the JSON array into TimeoutBeanLists and only
 * then attaches MyAdapter, which reads that list for its count and rows. Tapping a row's ll_cuicu
 * area stores that row's id in lrepairid and calls cuicuMoth, which posts the user id and that id
 * and toasts the outcome.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.TimeoutBean;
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

public class TimeoutReminding extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Value of the "tag" Intent extra, sent unchanged as the "tag" form parameter of the list
	 * request.
	 */
	private String tag;
	/**
	 * Set only by a successful list response; MyAdapter reads it directly, so it must be assigned
	 * before the adapter is attached, which onSucceed does in that order.
	 */
	private List<TimeoutBean> TimeoutBeanLists;
	private String userid;

	public void initUI() {
		setContentView(R.layout.activity_timeout_remind);
		// The queue must exist before initData or cuicuMoth add requests to it, so initUI has to
		// run first.
		queue = NoHttp.newRequestQueue();
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");

		userid = SpUtils.getSp(context, "USERID");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue shared by the list request and every reminder request.
		queue.stop();
	}

	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	public void initTitle() {
		title_text.setText("超时提醒");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void initData() {

		String url = Urls.BAO_OUTTIME;
		// Posts the tag as a form field; the reply body is expected to be a JSON array of records.
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("tag", tag);
		// Request id 1 marks the list load and 2 the reminder; neither listener looks at the id.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The TypeToken keeps the full List<TimeoutBean> type at runtime so Gson builds
				// TimeoutBean elements instead of generic maps.
				TimeoutBeanLists = gson.fromJson(response.get(),new TypeToken<List<TimeoutBean>>() {}.getType());
				// A new adapter is attached on each successful load, so the list always reflects
				// the latest parsed array.
				MyAdapter adapter = new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				// The loading dialog is not closed here; onFinish closes it after success or
				// failure.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}

	/**
	 * Binds each TimeoutBean to a list_item_timeoutremind row and wires its reminder button.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return TimeoutBeanLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the bean; rows are read from TimeoutBeanLists
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view exists; the ViewHolder stored as the
			// view tag saves repeating the findViewById lookups on reuse.
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.list_item_timeoutremind, null);
				holder=new ViewHolder();
				holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.ll_cuicu = (LinearLayout) convertView.findViewById(R.id.ll_cuicu);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			TimeoutBean bean=TimeoutBeanLists.get(position);
			SetPicImage.setListZhiPicImage(bean.imgUrl, holder.election_image);
			holder.tv_title.setText(bean.title);
			holder.tv_content.setText(bean.content);
			holder.tv_name.setText(bean.applyPerson);
			holder.tv_time.setText(bean.giveDate);
			// The tag is rewritten on every bind so a recycled row reports its current position: a
			// view first bound at position 0 and reused for position 7 carries 7 when clicked.
			holder.ll_cuicu.setTag(position);
			final ViewHolder finalHolder = holder;
			holder.ll_cuicu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				int clickedPosition = (Integer) finalHolder.ll_cuicu.getTag();
				// lrepairid is an activity field that cuicuMoth reads, so it must be set right
				// before the call.
				lrepairid = TimeoutBeanLists.get(clickedPosition).id;
				cuicuMoth();
				}
			});
			return convertView;
		}
		class ViewHolder{
			public ImageView election_image;
			public TextView tv_title;
			public TextView tv_state;
			public TextView tv_content;
			public TextView tv_name;
			public TextView tv_time;
			public LinearLayout ll_cuicu;
		}
		
		/**
		 * Sends one reminder for the record whose id is in lrepairid, on behalf of userid.
		 */
		protected void cuicuMoth() {
			
			String url = Urls.BAO_CUICU;
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
			request.add("userId", userid);
			request.add("lrepairid", lrepairid);
			queue.add(2, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					// Only a body exactly equal to "1" counts as success; any other body,
					// including an empty one, shows the failure toast.
					if ("1".equals(response.get())) {
						ToastUtils.toast(context, "催促成功");
					}else {
						ToastUtils.toast(context, "催促失败");
					}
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
	}
	@Override
	public void initListener() {

	}
	/**
	 * Id of the record last chosen for a reminder, written by the row click handler and read by
	 * cuicuMoth.
	 */
	private String lrepairid;
}
