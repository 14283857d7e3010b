/*
 * Shows a screen where the user types a student number and taps a query row to look up scores. The
 * trimmed text is sent as the "Sid" form field in a Volley POST to the score-list URL. The JSON
 * array reply is parsed with Gson into a bean list, which backs the ListView through the inner
 * adapter. onCreate must call initView before initTitle and initListener, because those two use
 * the views and the request queue that initView creates. The queue is stopped when the activity is
 * destroyed.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.FindStudenrBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindStusentActivity extends Activity{
	private LinearLayout back ;
	private Context context;
	private EditText election_flower_room ;
	private TextView title_text ;
	private ListView elsetion_list ;
	/**
	 * Replaced on each successful reply. getView indexes this field, not the list handed to the
	 * adapter's constructor, although both are the same object when the adapter is created.
	 */
	private List<FindStudenrBean> conBeans;
	private LinearLayout llout_search ;
	/**
	 * getParams reads this field rather than a local copy, so it sends whatever the field holds
	 * when Volley builds the request body.
	 */
	private String xuehao;
	private com.android.volley.RequestQueue queue;
	private LinearLayout ll_query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_student_activity);
		context = this ;
		initView();
		initTitle();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatcher threads once the screen is gone.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
	
	public void initTitle(){
		title_text.setText("新生成绩查询");
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		queue = Volley.newRequestQueue(this);
		back = (LinearLayout) findViewById(R.id.title_back);
		
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		ll_query = (LinearLayout) findViewById(R.id.ll_query);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}
	
	public void initListener(){
		ll_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}
	
	public void initData(){
		// Trimming makes input of only spaces count as empty, so it shows the toast instead of
		// sending a request.
		xuehao = election_flower_room.getText().toString().trim();
		if(TextUtils.isEmpty(xuehao)){
			ToastUtils.toast(context, "学号不能为空");
		}else{
			String URL = Urls.findScoreList;
			Log.i("ss","sss:URL:"+URL);
			StringRequest request = new	StringRequest(Method.POST,URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gjson = new Gson();
							// Gson expects the body to be a JSON array. The TypeToken keeps the
							// generic element type, so each array element becomes a
							// FindStudenrBean.
							conBeans = gjson.fromJson(response,new TypeToken<List<FindStudenrBean>>() {
									}.getType());
							Log.i("onResponse成绩查询------", "cons:"+response);
							MyAdapter adapter = new MyAdapter(conBeans);
							elsetion_list.setAdapter(adapter);
							// The input box is cleared only after a successful reply; after a
							// network error the typed number stays.
							election_flower_room.setText("");
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.toast(context, "联网失败");
						}
					}){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("Sid",xuehao);
					return map;
				}
			};
			queue.add(request);
		}
		
	}


	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List<FindStudenrBean> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View	view;
			Viewh holder;
			// A recycled row already carries its Viewh in the tag, so the four findViewById
			// lookups run only for newly inflated rows.
			if(convertView == null){
				holder = new Viewh();
				view = View.inflate(context, R.layout.find_student_list, null);
				holder.nameText = (TextView) view.findViewById(R.id.text1);
				holder.pointText = (TextView) view.findViewById(R.id.text2);
				holder.startDateText = (TextView) view.findViewById(R.id.text3);
				holder.endDateText = (TextView) view.findViewById(R.id.text4);
				view.setTag(holder);
			}else
			{
				view = convertView;
				holder = (Viewh) view.getTag();
			}
			// Each row shows the name plus the score and the term start and end dates, each after
			// a fixed label.
			holder.nameText.setText(conBeans.get(position).name);
			holder.pointText.setText("分数："+conBeans.get(position).point);
			holder.startDateText.setText("学期开始时间："+conBeans.get(position).startdate);
			holder.endDateText.setText("学期结束时间："+conBeans.get(position).enddate);
			return view;
		}
	}
	class Viewh{
		TextView  	nameText;
		TextView  	pointText;
		TextView  	startDateText;
		TextView  	endDateText;
	}


}
