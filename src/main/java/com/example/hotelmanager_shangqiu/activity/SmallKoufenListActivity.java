/*
 * Fetches the minute check items for an item, room and type and lets the user tick the ones to
 * deduct, returning them to the caller. On success every position's preference and every bean's
 * isChecked are reset to false before the adapter is set. A row click flips the bean's flag,
 * writes it to the preference keyed by position and updates koufenList. getView reads that
 * preference to set the box and re-syncs koufenList from it. Confirm sends koufenList and the ids
 * back under REQUEST_FOR_KOUFEN.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllMinuteCheckItem;
import com.example.hotelmanager_shangqiu.info.KouFenTagBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

import org.json.JSONArray;

/**
 * 小项列表
 */
public class SmallKoufenListActivity  extends BaseActivity {
	/**
	 * Extras from the starting intent, sent with the request and echoed back in the result bundle.
	 */
	private String ciItemType,smallid,roomid;
	private RequestQueue queue;
	private ListView taglist;
	private List<KouFenTagBean> KouFenTagBeanlist;
	private List<AllMinuteCheckItem> minuteCheckItemlist;
	/**
	 * Used as the result code in both setResult calls, so the caller sees 2.
	 */
	protected static final int REQUEST_FOR_KOUFEN= 2;
	private MyAdapter myAdapter;
	private LinearLayout ll_yes;
	private LinearLayout ll_no;
	/**
	 * Ticked items; contains checks before every add keep each item at most once.
	 */
	private ArrayList<AllMinuteCheckItem> koufenList=new ArrayList<AllMinuteCheckItem>();
	
	@Override
	public void initTitle() {
		
	}

	@Override
	public void initUI() {
		setContentView(R.layout.activity_small_koufen);
		smallid=getIntent().getStringExtra("smallid");
		ciItemType=getIntent().getStringExtra("ciItemType");
		roomid=getIntent().getStringExtra("roomid");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}
	
	@Override
	public void initView() {
		taglist=(ListView)findViewById(R.id.listview);
		ll_yes=(LinearLayout)findViewById(R.id.ll_yes);
		ll_no=(LinearLayout)findViewById(R.id.ll_no);
	}

	@Override
	public void initData() {
		Request request = NoHttp.createJsonArrayRequest(Urls.ALL_MINUTECHECKITEM, RequestMethod.POST);
		request.add("itemId",smallid);
		request.add("roomid", roomid);
		request.add("type",ciItemType);
		// The "what" value 1 comes back as what and is unused.
		queue.add(1, request , new OnResponseListener<JSONArray>() {
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("扣分小项", response.get().toString());
				Gson gson = new Gson();
				minuteCheckItemlist = gson.fromJson(response.get().toString(), new TypeToken<List<AllMinuteCheckItem>>() {
			    }.getType());
				// The per-position keys are shared by every item's list: start this one unticked.
				for (int i = 0; i < minuteCheckItemlist.size(); i++) {
					// For three items this writes false under "0", "1" and "2"; keys left by a
					// longer earlier list, such as "3", keep their old values.
					SpUtils.putBoolean(context, i + "", false);
					minuteCheckItemlist.get(i).isChecked = false;
				}
				myAdapter=new MyAdapter();
				taglist.setAdapter(myAdapter);
			}
			
			@Override
			public void onStart(int what) {}
			
			@Override
			public void onFinish(int what) {}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// Failure leaves the screen open with no adapter.
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	public void initListener() {
		taglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AllMinuteCheckItem item=(AllMinuteCheckItem)taglist.getItemAtPosition(position);
				// The toggle starts from the bean's isChecked, which is reset to unticked along with
				// the saved preference. The row itself shows the saved preference.
				if (item.isChecked) {
					item.isChecked=false;
					// getView reads this preference back on the redraw below, so the box follows
					// it.
					SpUtils.putBoolean(context, position+"", item.isChecked);
					if(koufenList.contains(item)){
						koufenList.remove(item);
					}
				}
				else {
					item.isChecked=true;
					SpUtils.putBoolean(context, position+"", item.isChecked);
					if(!koufenList.contains(item)){
						koufenList.add(item);
					}
				}
				
				if (myAdapter!=null) {
					// notifyDataSetChanged makes getView re-read the preference for visible rows
					// and re-sync koufenList.
					myAdapter.notifyDataSetChanged();
				}
				
			}
		});
		
		ll_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// koufenList is an ArrayList, so it fits putSerializable; the caller reads it with
				// type, roomid and smallid.
				bundle.putSerializable("koufenList",koufenList);
				bundle.putString("type",ciItemType);
				bundle.putString("roomid", roomid);
				bundle.putString("smallid",smallid);
				intent.putExtras(bundle);
				// Result code 2 marks a confirmed pick carrying the list and the three ids.
				setResult(REQUEST_FOR_KOUFEN, intent);
				SmallKoufenListActivity.this.finish();
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED and no data.
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back sends code 2 with an empty Intent, so the caller gets the confirm code but no list.
		setResult(REQUEST_FOR_KOUFEN, new Intent());
		super.onBackPressed();
		finish();
	}

	 /**
	  * Reads minuteCheckItemlist, which is set only in the success callback, the same place the
	  * adapter is created.
	  */
	 class MyAdapter extends BaseAdapter{

		 @Override
		public int getCount() {
			return minuteCheckItemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return minuteCheckItemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler uses position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Inflates a row only when none is recycled, and caches its views in the ViewHolder
			// tag.
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.list_item_koufen, null);
				
				holder=new ViewHolder();
				holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				holder.box=(CheckBox)convertView.findViewById(R.id.box);
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder)convertView.getTag();
			}
			
	        AllMinuteCheckItem item=minuteCheckItemlist.get(position);
			// 勾选状态取自按位置保存的值
			boolean b= SpUtils.getBoolean(context, position+"", false);
	        holder.box.setChecked(b);
	        // A row drawn ticked is added to koufenList and an unticked one removed, so drawing
	        // keeps the list in line with the saved values for visible rows.
	        if (b) {
				if(!koufenList.contains(item)){
					koufenList.add(item);
				}
			}
			else {
				if(koufenList.contains(item)){
					koufenList.remove(item);
				}
			}
			holder.tv_name.setText(item.imName);
			return convertView;
		}
		
		public class ViewHolder {
	        public CheckBox box;
	        public TextView tv_name;
	    }
	}
}
