/*
 * Shows the minute check items fetched for one item, room and type as a tickable list, and returns
 * the ticked ones to the caller. initUI reads the three intent extras and creates the queue, which
 * must exist before initData posts the request. The success callback parses the JSON array into
 * minuteCheckItemlist and builds arrayList, one Boolean per position that is true where the server
 * state is "1". A row click flips that Boolean and mirrors it into the bean, a per-position
 * preference and koufenList, and getView re-syncs koufenList from arrayList on every draw. The
 * confirm button sends koufenList and the ids back under result code REQUEST_FOR_BED.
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
public class SmallKoufenBedActivity  extends BaseActivity {
	/**
	 * Extras from the starting intent; they are sent as request parameters and echoed back in the
	 * result bundle.
	 */
	private String ciItemType,smallid,roomid;
	private RequestQueue queue;
	private ListView taglist;
	private List<KouFenTagBean> KouFenTagBeanlist;
	private List<AllMinuteCheckItem> minuteCheckItemlist;
	/**
	 * Used as the result code, not a request code, in both setResult calls, so the caller sees 3.
	 */
	protected static final int REQUEST_FOR_BED= 3;
	private MyAdapter myAdapter;
	private LinearLayout ll_yes;
	private LinearLayout ll_no;
	/**
	 * Items to deduct, handed back on confirm; every add is preceded by a contains check, so each
	 * item appears at most once.
	 */
	private ArrayList<AllMinuteCheckItem> koufenList=new ArrayList<AllMinuteCheckItem>();
    /**
     * Checked state per list position, parallel to minuteCheckItemlist; the click handler and
     * getView both read it, so its size must match that list.
     */
    private ArrayList<Boolean> arrayList = new ArrayList<>();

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
		// The "what" value 1 is handed back to each callback and is not used.
		queue.add(1, request , new OnResponseListener<JSONArray>() {
			
			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("扣分小项", response.get().toString());
				Gson gson = new Gson();
				// Gson maps each JSON object to an AllMinuteCheckItem; the JSONArray is turned
				// back into text because Gson parses it from a string here.
				minuteCheckItemlist = gson.fromJson(response.get().toString(), new TypeToken<List<AllMinuteCheckItem>>() {
			    }.getType());
				myAdapter=new MyAdapter();
				taglist.setAdapter(myAdapter);
				// Cleared so a repeated load does not append to old positions; koufenList is not
				// cleared, so items picked in an earlier load stay in it.
				arrayList.clear();

				// Example: states "1", "0", "1" give arrayList [true, false, true] and add items 0
				// and 2 to koufenList.
				for (int i = 0; i < minuteCheckItemlist.size(); i++){
					//如果是“1”的话，checked就是true,即勾上了
					if ("1".equals(minuteCheckItemlist.get(i).state)){
						arrayList.add(true);
						if(!koufenList.contains(minuteCheckItemlist.get(i))){
							koufenList.add(minuteCheckItemlist.get(i));
						}
					}else {
						arrayList.add(false);
					}
				}
				Log.i("arrayList=======",arrayList.toString());
			}
			
			@Override
			public void onStart(int what) {}
			
			@Override
			public void onFinish(int what) {}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				// On network failure the screen closes without setting a result.
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		taglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// getItemAtPosition goes through the adapter's getItem, so this is
				// minuteCheckItemlist at that position.
				AllMinuteCheckItem item=(AllMinuteCheckItem)taglist.getItemAtPosition(position);
				Log.i("isChecked",item.isChecked+"");
                //上一次是checked，那这一次checked 为false
                if (arrayList.get(position)){
                    item.isChecked=false;
                    // arrayList and the bean change together, since getView copies arrayList back
                    // into isChecked on the next draw. Example: clicking position 1 of [true,
                    // false, true] gives [true, true, true] and adds item 1.
                    arrayList.set(position,item.isChecked);
                    Log.i("boolean1",item.isChecked+"");

                    Log.i("arrayList1==========",String.valueOf(arrayList));
                    //存起点击事件后最新的checkbox状态
                    SpUtils.putBoolean(context, position+"", item.isChecked);
                    //把勾去掉，移除不需要扣分项
                    if(koufenList.contains(item)){
                        koufenList.remove(item);
                    }

                }//上一次是没checked，那这一次checked 为true
                else {
                    item.isChecked=true;
                    arrayList.set(position,item.isChecked);
                    Log.i("boolean2",item.isChecked+"");

                    Log.i("arrayList2=============",String.valueOf(arrayList));

                    //存起点击事件后最新的checkbox状态
                    SpUtils.putBoolean(context, position+"", item.isChecked);

                    //把勾勾上，把该扣分项添加
                    if(!koufenList.contains(item)){
                        koufenList.add(item);
                    }
                }
				
				if (myAdapter!=null) {
					// The redraw runs getView for visible rows, which re-applies arrayList to the
					// boxes and to koufenList.
					myAdapter.notifyDataSetChanged();
				}
				
			}
		});
		
		ll_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// koufenList is an ArrayList, so it fits putSerializable; the caller reads it
				// under "koufenList" along with type, roomid and smallid.
				bundle.putSerializable("koufenList",koufenList);
				bundle.putString("type",ciItemType);
				bundle.putString("roomid", roomid);
				bundle.putString("smallid",smallid);
				intent.putExtras(bundle);
				setResult(REQUEST_FOR_BED, intent);
				SmallKoufenBedActivity.this.finish();
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back sends result code 3 with an empty Intent, so the caller gets the confirm code but
		// no koufenList.
		setResult(REQUEST_FOR_BED, new Intent());
		super.onBackPressed();
		finish();
	}

	 /**
	  * Reads minuteCheckItemlist, which is only set once the request succeeds; the adapter is
	  * created in that callback, so getCount has a list to size.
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
			// Every row reports id 0; the click handler works by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Inflates a row only when ListView has none to recycle, and caches its views in a
			// ViewHolder tag so recycled rows skip findViewById.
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
			// koufenList is synced here as well as in the click handler. An item the server marked
			// "1" joins it as soon as the response arrives.
			Boolean b = arrayList.get(position);

            // Overwrites the bean's flag from arrayList on every draw, so arrayList wins over
            // whatever isChecked Gson parsed.
            item.isChecked=b;
			holder.box.setChecked(item.isChecked);
	      //每个需要被扣分的项目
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
