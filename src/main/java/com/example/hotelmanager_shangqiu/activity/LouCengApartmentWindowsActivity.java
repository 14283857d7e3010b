/*
 * Shows one building's floor summary. The intent extra "buildId", the stored "USERID" and the
 * typed floor number are posted to Urls.GY_LOUC. The first element of the returned JSON list fills
 * the building counters and backs a ListView with one row per floor. Tapping a floor opens
 * VacantBedActivity for that floor and building, and the query button reloads the data with a new
 * floor number. gyWindLouc is shared by the request callback, the adapter and the item-click
 * listener.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.GyWindLouc;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

/**
 * 公寓视窗界面
 */
public class LouCengApartmentWindowsActivity extends BaseActivity {
	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Holds the parsed response; only its first element is used, kept in gyWindLouc.
	 */
	private List<GyWindLouc> GyWindLoucLists;
	private GyWindLouc gyWindLouc;
	//楼层号
	private String roomLc;
	//楼号
	private String buildId;
	private String userid;
	private TextView tv_louyu,tv_yx_count,tv_stu_count,tv_yi_room,tv_no_room;
	/**楼层号输入* */
	private EditText election_flower_room;
	/** 楼层查询* **/
	private TextView election_ids_query;
	/**
	 * Created in initUI and stopped in onDestroy; every request from this screen is queued with
	 * what code 1.
	 */
	private RequestQueue queue ;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_louapart_window);
		buildId = getIntent().getStringExtra("buildId");
		userid = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list= (ListView) findView(R.id.elsetion_list);
		title_back= (LinearLayout) findView(R.id.title_back);
		title_text= (TextView) findView(R.id.title_text);
		tv_louyu= (TextView)findViewById(R.id.tv_louyu);
		tv_yx_count= (TextView)findViewById(R.id.tv_yx_count);
		tv_stu_count= (TextView)findViewById(R.id.tv_stu_count);
		tv_yi_room= (TextView)findViewById(R.id.tv_yi_room);
		tv_no_room= (TextView)findViewById(R.id.tv_no_room);
		election_flower_room= (EditText)findViewById(R.id.election_flower_room);
		election_ids_query= (TextView)findViewById(R.id.election_ids_query);
	}

	@Override
	public void initTitle() {
		title_text.setText("公寓视窗");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GY_LOUC, RequestMethod.POST);
		request.add("userId", userid);
		request.add("buildId", buildId);
		request.add("roomLc", roomLc);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson maps the response body, which must be a JSON array, into a list of
				// GyWindLouc; the anonymous TypeToken keeps the generic element type.
				GyWindLoucLists=gson.fromJson(response.get(), new TypeToken< List<GyWindLouc>>(){}.getType());
				// An empty list leaves the previous header texts and adapter on screen unchanged.
				if (GyWindLoucLists.size()!=0) {
					gyWindLouc = GyWindLoucLists.get(0);
					tv_louyu.setText(gyWindLouc.buildName);
					tv_yx_count.setText(gyWindLouc.lyXyxCount);
					tv_stu_count.setText(gyWindLouc.lyXcwCount);
					tv_yi_room.setText(gyWindLouc.lyXyrzCount);
					tv_no_room.setText(gyWindLouc.lyXwrzCount);
					// A new adapter is set on each successful load. It reads gyWindLouc when
					// binding rows, so reassigning gyWindLouc above is what changes the rows.
					Myadapter myadapter = new Myadapter();
					elsetion_list.setAdapter(myadapter);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// The dialog is dismissed both here and in onSucceed, so it also closes after a
				// failure.
				LoadDialog.dismiss(context);
			}

		});
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions map one-to-one onto gyWindLouc.listLc, the same list the adapter
				// counts, so a click relies on gyWindLouc having been loaded.
				GyWindLouc.Listlc listlc = gyWindLouc.listLc.get(position);
				Intent intent = new Intent();
				intent.setClass(context,VacantBedActivity.class);
				intent.putExtra("roomLc",listlc.floorNum);
				intent.putExtra("buildId",buildId);
				startActivity(intent);
			}
		});
		//查询楼层
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuerryLouyu();
			}
		});
	}
	/**
	 * 查询楼层
	 */
	protected void QuerryLouyu() {
		// trim makes input of only spaces count as empty, which shows the prompt instead of
		// querying.
		roomLc = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(roomLc)) {
			ToastUtils.toast(context, "请输入楼层号查询");
		} else {
			initData();
			// The box is cleared after the request is queued; roomLc keeps the typed value, so the
			// request is unaffected.
			election_flower_room.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}


	/**
	 * Creates one row per entry in gyWindLouc.listLc; the adapter keeps no list of its own.
	 */
	class  Myadapter extends BaseAdapter{
		@Override
		public int getCount() {
			return gyWindLouc.listLc.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given. Its three TextViews are
			// cached in a ViewHolder stored as the view's tag, so reused rows only rebind text.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_louceng, null);
				holder = new ViewHolder();
				holder.tv_louc= (TextView)convertView.findViewById(R.id.tv_louc);
				holder.tv_yi_room= (TextView)convertView.findViewById(R.id.tv_yi_room);
				holder.tv_no_room= (TextView)convertView.findViewById(R.id.tv_no_room);
				convertView.setTag(holder);
			}else {
				holder= (ViewHolder)convertView.getTag();
			}
			GyWindLouc.Listlc listlc = gyWindLouc.listLc.get(position);
			// The floor number is followed by a floor suffix, e.g. floorNum "3" is shown as "3层".
			holder.tv_louc.setText(listlc.floorNum+"层");
			holder.tv_yi_room.setText(listlc.lcXyrzCount);
			holder.tv_no_room.setText(listlc.lcXwrzCount);
			return convertView;
		}

		class ViewHolder{
			public TextView tv_louc,tv_yi_room,tv_no_room;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
