/*
 * Lists senders fetched from Urls.FIND_SENDER, lets the user tick any number of them, and hands
 * the ticked ones back to the caller as the serializable extra "persList" under result code
 * REQUEST_FOR_INSTALL. onCreate builds the request queue and views, then loads the full list into
 * allsenders, which MyAdapter reads on every call. A work-number search reloads allsenders with a
 * "code" parameter and swaps already ticked senders back in. onItemClick toggles isChecked and
 * keeps count and persList in step. The title back button, the system back key and the confirm
 * button all return persList.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllSendPerson;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择发送人
 *
 */
public class SelectSenderActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Rows shown by MyAdapter; each fetch replaces it entirely. It stays null until the first
	 * successful response.
	 */
	private List<AllSendPerson> allsenders;
	private LinearLayout title_back;
	private TextView title_text;
	private EditText election_flower_room;
	private LinearLayout election_ids_query;

	private RequestQueue queue;

	private Context context;
	private ListView listview;
	private MyAdapter adapter;
	private TextView tv_count;
	private Button bt_yes;
	/**
	 * Number of ticked senders shown in tv_count; only onItemClick changes it, always together
	 * with persList.
	 */
	private int count = 0;
	/**
	 * Ticked senders returned to the caller; it holds the same objects that sit in allsenders, so
	 * isChecked set on one is seen through the other.
	 */
	private ArrayList<AllSendPerson> persList = new ArrayList<AllSendPerson>();

	private String portrait_url;

	private String personnelName;

	boolean blg;

	/**
	 * Result code used by every setResult call here.
	 */
	protected static final int REQUEST_FOR_INSTALL = 3;

	private static final int REQUEST_FOR_BACK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_person);
		context=SelectSenderActivity.this;
		// Created before initData so the first request has a queue to join; stopped in onDestroy.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.listview);
		tv_count = (TextView) findViewById(R.id.tv_count);
		bt_yes = (Button) findViewById(R.id.bt_yes);
	}

	/**
	 * 初始化title
	 */
	private void initTitle() {
		title_text.setText("选择发送人");
		// Returns whatever is ticked so far, even an empty list, the same way as onBackPressed.
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("persList", persList);
				intent.putExtras(bundle);
				setResult(REQUEST_FOR_INSTALL, intent);
				finish();
			}
		});
	}

	/**
	 * 初始化data
	 */
	private void initData() {
		// Unfiltered request, sent with what = 3.
		Request<String> setMessage = NoHttp.createStringRequest(
				Urls.FIND_SENDER, RequestMethod.GET);
		queue.add(3, setMessage, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				String json = response.get();
				Log.i("onSucceed所有发送人", json);
				// 使用gson解析
				final Gson gson = new Gson();
				allsenders = gson.fromJson(json,
						new TypeToken<List<AllSendPerson>>() {
						}.getType());
				// With no rows no adapter is set, so the list stays blank until a search creates
				// one.
				if (allsenders.size() == 0) {
					ToastUtils.toast(context, "暂无数据");
				} else {
					adapter = new MyAdapter();
					listview.setAdapter(adapter);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
		election_ids_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWorking();
			}
		});
		listview.setOnItemClickListener(this);

		bt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("persList", persList);
				intent.putExtras(bundle);
				setResult(REQUEST_FOR_INSTALL, intent);
				// The result is already set before this check, so the pending result holds
				// persList even when the activity stays open; it only closes with at least one
				// sender ticked.
				if (persList.size() == 0) {
					ToastUtils.toast(context, "请选择发送人");
				} else {
					finish();
				}
			}
		});
	}

	protected void getWorking() {
		// Trimmed, so input of only spaces counts as empty.
		String worknumber = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(worknumber)) {
			ToastUtils.toast(context, "请输入员工工号");
		} else {
			Request<String> setMessage = NoHttp.createStringRequest(
					Urls.FIND_SENDER, RequestMethod.GET);
			// Same URL as the full list; the "code" parameter carries the typed work number.
			setMessage.add("code", worknumber);
			queue.add(4, setMessage, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					String json = response.get();
					Log.i("onSucceed所有发送人", json);
					// 使用gson解析
					final Gson gson = new Gson();
					allsenders = gson.fromJson(json,
							new TypeToken<List<AllSendPerson>>() {
							}.getType());
					// A sender already ticked keeps his ticked object, so he is not added twice.
					for (AllSendPerson picked : persList) {
						// Example: persList holds object A with id "7"; the new response has
						// object B with id "7" at index 2; set(2, A) makes that row show ticked,
						// and clicking it later removes A from persList.
						for (int i = 0; i < allsenders.size(); i++) {
							if (picked.id.equals(allsenders.get(i).id)) {
								allsenders.set(i, picked);
							}
						}
					}
					// Sets the adapter (created here if the full list never made one) so the
					// list reloads from the replaced allsenders.
					if (adapter == null) {
						adapter = new MyAdapter();
					}
					listview.setAdapter(adapter);
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the field at call time, so a replaced allsenders shows after setAdapter or
			// notifyDataSetChanged.
			return allsenders.size();
		}

		@Override
		public Object getItem(int position) {
			return allsenders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// onItemClick ignores the id and uses the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_sender_item,
						null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.img_head = (RoundImageView) convertView
						.findViewById(R.id.img_head);
				holder.box = (CheckBox) convertView.findViewById(R.id.box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AllSendPerson allsender = allsenders.get(position);
			// Set on every bind, so a recycled row never keeps the tick of the row it last showed.
			holder.box.setChecked(allsender.isChecked);
			holder.tv_name.setText(allsender.personnelName);
			// The image address is FIND_SENDER_HEAD with the sender's portrait_url appended.
			SetPicImage.setListPicImage(Urls.FIND_SENDER_HEAD
					+ allsender.portrait_url, holder.img_head);
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_name;
			public RoundImageView img_head;
			public CheckBox box;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Goes through MyAdapter.getItem, i.e. allsenders.get(position).
		AllSendPerson person = (AllSendPerson) listview
				.getItemAtPosition(position); // 获取条目绑定的对象
		if (person.isChecked) {
			person.isChecked = false;
			// One shared key, overwritten on each click, so it only holds the most recent toggle.
			SpUtils.putBoolean(context, "flag", person.isChecked);
			// Example: tick two senders, then untick one: count goes 1, 2, 1 and persList ends
			// with one entry.
			count--;
			// Removes the first element of persList equal to the clicked object.
			persList.remove(person);
		} else {
			person.isChecked = true;
			SpUtils.putBoolean(context, "flag", person.isChecked);
			count++;
			persList.add(person);
		}
		tv_count.setText("" + count);
		if (adapter != null) {
			// Redraws the rows so the checkbox follows the new isChecked.
			adapter.notifyDataSetChanged();
		}
		Log.i("count====", "" + count);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue so no further callbacks run for this closed screen.
		queue.stop();
	}

	@Override
	public void onBackPressed() {
		// the result must be set before finishing, so finish() is called last
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("persList", persList);
		intent.putExtras(bundle);
		setResult(REQUEST_FOR_INSTALL, intent);
		finish();
	}
}
