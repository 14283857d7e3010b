/*
 * Loads the deduction tags for one check item as a tickable list and returns the ticked tags to
 * the caller. initUI keeps the smallid extra and creates the queue that initData posts to; on
 * success the string reply is parsed into KouFenTagBeanlist and the adapter is set. Each row click
 * flips the bean's own isChecked and adds it to or removes it from koufenList, and getView only
 * draws that flag. Confirm returns koufenList under result code REQUEST_FOR_DM.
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

/**
 * 大项列表
 */
public class SmallKoufenDmActivity  extends BaseActivity {
	private String  smallid;
	private RequestQueue queue;
	private ListView taglist;
	private List<KouFenTagBean> KouFenTagBeanlist;
	/**
	 * Passed to setResult as the result code, so the caller sees 5.
	 */
	protected static final int REQUEST_FOR_DM= 5;
	private MyAdapter myAdapter;
	private LinearLayout ll_yes;
	private LinearLayout ll_no;
	/**
	 * Tags chosen by clicking; the caller receives this list only through the confirm button.
	 */
	private ArrayList<KouFenTagBean> koufenList=new ArrayList<KouFenTagBean>();
	
	@Override
	public void initTitle() {
	}

	@Override
	public void initUI() {
		setContentView(R.layout.activity_small_koufen);
		
		smallid=getIntent().getStringExtra("smallid");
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
		//大项扣分
		Request request = NoHttp.createStringRequest(Urls.GET_KOU_LIST, RequestMethod.POST);
		request.add("checkItemId", smallid);
		// The "what" value 4 comes back to each callback as what, and is ignored here.
		queue.add(4, request , new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed扣分列表",response.get());
				Gson gson = new Gson();
				// Gson maps each element of the string body to a KouFenTagBean.
				KouFenTagBeanlist = gson.fromJson(response.get(), new TypeToken<List<KouFenTagBean>>() {
			    }.getType());
				myAdapter=new MyAdapter();
				// The adapter is created only here, so after a failure the list has no adapter and
				// no rows.
				taglist.setAdapter(myAdapter);
			}
			
			@Override
			public void onStart(int what) {}
			
			@Override
			public void onFinish(int what) {}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				Log.e("onFailed扣分列表", String.valueOf(exception));
				// Failure leaves the screen open with an empty list.
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	public void initListener() {
		taglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KouFenTagBean item=(KouFenTagBean)taglist.getItemAtPosition(position);
				// The bean's isChecked is the only checked state on this screen, so toggling it is
				// all getView needs.
				if (item.isChecked) {
					item.isChecked=false;
					// A single "flag" key is shared by all rows, so it holds only the value of the
					// last click.
					SpUtils.putBoolean(context, "flag", item.isChecked);
					// remove(Object) matches by equals and does nothing when the tag is absent.
					koufenList.remove(item);
				}
				else {
					item.isChecked=true;
					SpUtils.putBoolean(context, "flag", item.isChecked);
					
					// Added without a contains check; the add runs only when the bean was
					// unticked, so a tick, untick, tick cycle leaves one copy.
					koufenList.add(item);
				}
				
				if (myAdapter!=null) {
					// Redraws the rows so each box reflects the new isChecked.
					myAdapter.notifyDataSetChanged();
				}
			}
		});
		
		ll_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// Only the list goes back; no ids are added, unlike the item screens.
				bundle.putSerializable("koufenList",koufenList);
				intent.putExtras(bundle);
				setResult(REQUEST_FOR_DM, intent);
				SmallKoufenDmActivity.this.finish();
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back sends code 5 with an Intent that carries no extras.
		setResult(REQUEST_FOR_DM, new Intent());
		super.onBackPressed();
		finish();
	}

	 class MyAdapter extends BaseAdapter{

		 @Override
		public int getCount() {
			return KouFenTagBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			return KouFenTagBeanlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0; clicks rely on position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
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
			
	        KouFenTagBean item=KouFenTagBeanlist.get(position);
	        // Set on every draw, so a recycled row takes the state of the bean it now shows.
	        holder.box.setChecked(item.isChecked);

			holder.tv_name.setText(item.littleName);
			return convertView;
		}
		
		public class ViewHolder {
	        public CheckBox box;
	        public TextView tv_name;
	    }
	}
}
