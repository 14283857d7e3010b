/*
 * Shows public-area sanitation score records for a school and area the user picks in two list
 * dialogs, and opens a detail screen for a tapped record. initData loads the schools into data and
 * xqList. Picking a school in popXq sets lId and calls getpublicData, which fills ggList and only
 * then wires the area row through listenerGg. Picking an area in popGg sets fId and calls
 * getselectPublic, which stores selectPublicBean and installs Myadapter over it. All three
 * requests share the per-activity queue, and both pickers share the pickerDialog field.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllLandByCondition;
import com.example.hotelmanager_shangqiu.info.AllPublicAreaByCondition;
import com.example.hotelmanager_shangqiu.info.SelectPublicBean;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicHealthAchievementsActivity extends BaseActivity{

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_school_ll;
	private TextView sanitation_school_tv;
	private ListView elsetion_list;
	private RequestQueue queue;	
	/**
	 * Parsed school entries; xqList holds their lName values in the same order, so a picker
	 * position indexes both lists.
	 */
	private List<AllLandByCondition.Data> data;//院校名称
	private List<String> xqList = new ArrayList<String>();
	/**
	 * Area names filled from allPublicAreaByCondition.data in order, so a picker position also
	 * indexes that data list.
	 */
	private List<String> ggList = new ArrayList<String>();
	AlertDialog pickerDialog;
	/**
	 * School id chosen in popXq; it is sent as landNo for the area lookup and as schoolid for the
	 * record lookup.
	 */
	private String lId;
	/**
	 * Area id chosen in popGg; it is sent as areaid together with lId.
	 */
	private String fId;
	private AllPublicAreaByCondition allPublicAreaByCondition;
	private SelectPublicBean selectPublicBean;

	public void initUI() {
		setContentView(R.layout.activity_health_achievements);
		context = this;
		// One queue serves this screen; requests are tagged with what codes 1 (schools), 2 (areas)
		// and 3 (records).
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			// Pending requests are cancelled and the queue stopped when the screen is destroyed.
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
		sanitation_school_ll = (LinearLayout) findViewById(R.id.sanitation_school_ll);
		sanitation_school_tv = (TextView) findViewById(R.id.sanitation_school_tv);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	@Override
	public void initTitle() {
		title_text.setText("卫生成绩");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// The school list request is a POST with no parameters.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				Urls.ALL_LANDBYCONDITION, RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson = new Gson();
				AllLandByCondition allLandByCondition = gson.fromJson(response
						.get().toString(), AllLandByCondition.class);
				data = allLandByCondition.data;
				// Clearing first keeps xqList the same length and order as data if the response
				// arrives again.
				xqList.clear();
				for (int i = 0; i < data.size(); i++) {
					xqList.add(data.get(i).lName);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	public void initListener() {
		// Only the school row is wired here; the area row gets its listener once an area list has
		// loaded (see listenerGg).
		sanitation_school_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popXq();
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list rows come from selectPublicBean.data in order, so position picks the
				// record whose paId becomes the drId extra, with a fixed type value for the detail
				// query.
				String paId = selectPublicBean.data.get(position).paId;
				Intent intent = new Intent();
				intent.setClass(context, PublicRecorddetailsActivity.class);
				intent.putExtra("drId",paId);
				intent.putExtra("type","公共区域");
				startActivity(intent);
				
				}
		});
	}


//选择学校
	protected void popXq() {
		// Builds a list dialog over xqList; choosing an entry updates the school label, sets lId
		// and starts the area fetch.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View classView;
		classView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView banJiList = (ListView) classView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				xqList);
		banJiList.setAdapter(arrayAdapter);
		banJiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sanitation_school_tv.setText(xqList.get(position));// 设置显示学校名称
				// data and xqList share ordering, so the same position yields the matching school
				// id.
				lId = data.get(position).lId;
				getpublicData();
				// pickerDialog is shared with popGg and always holds the most recently created dialog.
				pickerDialog.dismiss();
			}
		});
		// The dialog is created and shown before its window is resized and given content.
		pickerDialog=builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int popwidth = dm.widthPixels;
		int popheight = dm.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
		// The dialog size is a fraction of the screen: on a 1080x1920 display it is 712 px wide
		// (1080 × 0.66 = 712.8, truncated) and 1056 px tall (1920 × 0.55).
		params.width = (int) (popwidth * 0.66);
		params.height =  (int) (popheight * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		// The inflated list replaces the dialog's content only after show(), once the window
		// exists.
		pickerDialog.setContentView(classView);
	}


	/**
	 * 
	 * 获取区域
	 * 
	 */
	protected void getpublicData() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.ALL_PUBLICAREABY_CONDITION, RequestMethod.POST);
		// The area list is filtered by the school chosen in popXq.
		request.add("landNo", lId);
		queue.add(2, request, new OnResponseListener<JSONObject>() {
			
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", response.get().toString());
				Gson gson = new Gson();
				allPublicAreaByCondition = gson.fromJson(response.get().toString(), AllPublicAreaByCondition.class);
				// Clearing keeps ggList aligned with the newly parsed area data when the school
				// changes.
				ggList.clear();
				for (int i = 0; i < allPublicAreaByCondition.data.size(); i++) {
					ggList.add(allPublicAreaByCondition.data.get(i).fAreaname);
				}
				// The area row becomes clickable only after a successful area response, so popGg
				// always sees a filled ggList.
				listenerGg();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
			
			@Override
			public void onFinish(int what) {
			}
		});
		
	}

	protected void listenerGg() {
		// setOnClickListener replaces any earlier listener, so calling this again after each
		// school change leaves a single handler.
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popGg();
			}
		});
	}
	/**
	 * Builds a list dialog over ggList with the same sizing as popXq; choosing an entry sets fId
	 * and loads the matching records.
	 */
	protected void popGg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View classView;
		classView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView banJiList = (ListView) classView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				ggList);
		banJiList.setAdapter(arrayAdapter);
		banJiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sanitation_quyu_tv.setText(ggList.get(position));// 设置显示区域名称
				// position indexes ggList, which was filled in the same order as
				// allPublicAreaByCondition.data.
				fId = allPublicAreaByCondition.data.get(position).fId;
				// Both lId and fId are set by this point, because this dialog can only open after
				// a school has been chosen.
				getselectPublic();
				pickerDialog.dismiss();
			}
		});
		pickerDialog=builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int popwidth = dm.widthPixels;
		int popheight = dm.heightPixels;
		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
		params.width = (int) (popwidth * 0.66);
		params.height =  (int) (popheight * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(classView);
	}

	/*
	 * 选择公共区域类型获取数据
	 */
	protected void getselectPublic() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.SELECT_PUBLIC, RequestMethod.POST);
		// The record query is keyed on both the school and the area.
		request.add("schoolid", lId);
		request.add("areaid", fId);
		queue.add(3, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson = new Gson();
				selectPublicBean = gson.fromJson(response.get().toString(), SelectPublicBean.class);
				// A new adapter is set on each response, which replaces the rows shown for any
				// earlier selection.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	
	/**
	 * Renders one row per entry of selectPublicBean.data, reading the field at call time, so it
	 * relies on getselectPublic having stored a response first.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return selectPublicBean.data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflated rows keep their ViewHolder in the tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_jilu, null);
				holder = new ViewHolder();
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_time.setText(selectPublicBean.data.get(position).paCheckTime);
			holder.text_fen.setText(selectPublicBean.data.get(position).paScore);
			// The address cell joins school and area with a dash, for example
			// "paSchool-paAreaName".
			holder.text_address.setText(selectPublicBean.data.get(position).paSchool+"-"+selectPublicBean.data.get(position).paAreaName);
			return convertView;
		}
		class ViewHolder {
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;
		}
	}
}
