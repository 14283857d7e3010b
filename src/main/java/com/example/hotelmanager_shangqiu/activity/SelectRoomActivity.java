/*
 * Lists the dormitory buildings available for online room selection and opens the floor screen for
 * the building the user taps. onCreate builds the layout and request queue, then runs view lookup,
 * title setup, data loading and listener setup. initData sends a GET with the user id from
 * SpUtils, parses the reply into SelectRoomBean objects and attaches MySelectAdapter only when at
 * least one building came back. A tap sends that building's id and name to SelectRoomCengActivity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SelectRoomBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class SelectRoomActivity extends Activity{
	
	private Context context;
	private List<String> datas;
	private List<SelectRoomBean> selectRoomBean;
	private GridView service_my_service;
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_activity);
		context =this;
		
		queue = NoHttp.newRequestQueue();
		
		// initView must run first, because the following three methods use the view fields it
		// assigns.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}
	
	
	

	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}




	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		service_my_service=(GridView) findViewById(R.id.service_my_service);
		
	}

	private void initData() {
		//网络请求
		String userId = SpUtils.getSp(context, "USERID");
		// The user id is passed as a query parameter concatenated directly into the URL, rather
		// than added through request.add.
		String url = Urls.REQUEST_SELECT_LOU+"?userid="+userId;
		Log.i("ss", "selectlouUrl:"+url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);

		//第一个参数标识请求。可以通过what来区分和确定是哪个请求的返回结果
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				Gson gson = new Gson();
				// A malformed JSON reply is caught and treated as null, which leads to the same
				// outcome as an empty list.
				try {
					selectRoomBean = gson.fromJson(result, new TypeToken<List<SelectRoomBean>>(){}.getType());
				} catch (JsonParseException e) {
					selectRoomBean = null;
				}
				// When the list is null or empty no adapter is attached, so the grid shows no
				// cells and none can be clicked.
				if (selectRoomBean!=null&&selectRoomBean.size()!=0) {
					MySelectAdapter adapter = new MySelectAdapter(selectRoomBean);
					service_my_service.setAdapter(adapter);
				}
				
				
			}
			@Override
			public void onFinish(int what) {
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		// A ColorDrawable with color 0 is fully transparent, so grid cells show no highlight when
		// pressed.
		service_my_service.setSelector(new ColorDrawable(0));
		
		
		
	}
	private void initListener() {
		service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent(context, SelectRoomCengActivity.class);
				// The position indexes selectRoomBean directly. Cells exist only once a non-empty
				// list has been attached, so the list is present whenever this runs.
				intent.putExtra("id", selectRoomBean.get(position).id);
				intent.putExtra("louName", selectRoomBean.get(position).name);
				startActivity(intent);
				
			}
		});
	}


	class MySelectAdapter extends DefaultListBaseAdapter{
		
		public MySelectAdapter(List aList) {
			super(aList);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView==null) {
				convertView = View.inflate(context, R.layout.select_room_gridview, null);
				holder = new ViewHolder();
				holder.select_lou = (TextView) convertView.findViewById(R.id.select_lou);
				holder.designText = (TextView) convertView.findViewById(R.id.number1);
				holder.implementText = (TextView) convertView.findViewById(R.id.number2);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the selectRoomBean field rather than the list handed to super; here both are
			// the same list object, so rows and data line up.
			holder.select_lou.setText(selectRoomBean.get(position).name);
			holder.designText.setText(selectRoomBean.get(position).design);
			holder.implementText.setText(selectRoomBean.get(position).implement);
			return convertView;
		}
		
	}
	
	class ViewHolder{
		TextView select_lou;
		TextView designText;
		TextView implementText;
	}

}
