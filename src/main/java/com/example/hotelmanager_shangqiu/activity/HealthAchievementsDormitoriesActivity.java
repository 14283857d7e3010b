/*
 * Lets the user narrow dormitory hygiene scores by picking a school, then a major, then a class,
 * each from a popup list, and shows the matching dormitory records. The school list is loaded once
 * in initData. Picking a school fetches its majors, and only when that fetch succeeds does the
 * major row become clickable; majors unlock classes the same way. Picking a class posts all three
 * ids to the dormitory query, whose result fills the list through Myadapter. Each picker keeps its
 * server list next to a parallel list of display names, so a tapped position indexes both, and a
 * tapped record opens RecorddetailsActivity with its drId.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllClassByCondition;
import com.example.hotelmanager_shangqiu.info.AllOrganization;
import com.example.hotelmanager_shangqiu.info.AllmajorByCondition;
import com.example.hotelmanager_shangqiu.info.SelectByOrg;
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
import org.json.JSONObject;

public class HealthAchievementsDormitoriesActivity extends BaseActivity {
	/**
	 * 返回
	 */
	private LinearLayout title_back;
	/**
	 * 标题
	 */
	private TextView title_text;
	/**
	 * 学校
	 */
	private ImageView iv_img;
	/**
	 * Row that opens the school picker; sanitation_school_tv shows the chosen school name.
	 */
	private LinearLayout sanitation_school_ll;
	private TextView sanitation_school_tv;
	private EditText et_querry;
	private ListView elsetion_list;
	private Myadapter myadapter;
	/**
	 * Holds the picker dialog last opened by any of the three pop methods; each item listener
	 * dismisses whatever this field holds when the row is tapped.
	 */
	private AlertDialog pickerDialog;

	/**
	 * 全部机构
	 */
	private List<AllOrganization> AllOrganizations;

	/**
	 * School names in the same order as AllOrganizations, so a row position in the school popup is
	 * also the index of its orgId.
	 */
	private List<String> yxList = new ArrayList<String>();
	private RequestQueue queue;
	private Context context;
	/**
	 * Set when a school is picked; sent as orgId to the majors query and as orgid to the dormitory
	 * query.
	 */
	private String orgId;

	/**
	 * 专业
	 */
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	/**
	 * Major names parallel to AllmajorByConditionlist, filled only after a successful majors
	 * fetch.
	 */
	private List<String> zyList = new ArrayList<String>();
	/**
	 * 专业列表
	 */
	private List<AllmajorByCondition> AllmajorByConditionlist;
	/**
	 * Chosen major's id; sent as depId to the class query and as magorid to the dormitory query.
	 */
	private String depId;

	/**
	 * 班级
	 */
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	/**
	 * 班级列表
	 */
	private List<AllClassByCondition> AllClassByConditionlist;
	/**
	 * Id read from the picked class entry and sent as classid to the dormitory query.
	 */
	private String classId;

	/**
	 * Class names parallel to AllClassByConditionlist.
	 */
	private List<String> classList = new ArrayList<String>();

	
	/**
	 * Parsed dormitory query result backing Myadapter and the record click handler; null before
	 * the first successful query and set back to null on failure.
	 */
	private SelectByOrg selectByOrg;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_healthy_dormitories);
		context = HealthAchievementsDormitoriesActivity.this;
		// The queue is created here because initData and every fetch method add their requests to
		// it.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		// Pending school, major, class or dormitory requests are cancelled and the queue stopped
		// as the activity goes away.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		

		sanitation_school_ll = (LinearLayout) findViewById(R.id.sanitation_school_ll);
		sanitation_school_tv = (TextView) findViewById(R.id.sanitation_school_tv);

		sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);

		sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);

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
		/**
		 * 全部机构
		 */
		Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.ALL_ORGANIZATION,
				RequestMethod.POST);
		// The request tag is 1. On failure a message is shown, yxList stays empty and the school
		// popup shows no rows.
		queue.add(1, request, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson = new Gson();
				// The array is parsed into AllOrganizations and yxList is rebuilt from it, so both
				// hold the same entries in the same order.
				AllOrganizations = gson.fromJson(response.get().toString(),
						new TypeToken<List<AllOrganization>>() {
						}.getType());
				yxList.clear();
				for (int i = 0; i < AllOrganizations.size(); i++) {
					yxList.add(AllOrganizations.get(i).orgName);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	@Override
	public void initListener() {

		// Only the school row gets a listener here; the major and class rows get theirs later from
		// dianZy and dianClass, once their lists have loaded.
		sanitation_school_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击弹出校区
				popYx();

			}
		});
		
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转健康记录详情
				String drId = selectByOrg.data.get(position).drId;
				Intent intent = new Intent();
				intent.setClass(context, RecorddetailsActivity.class);
				intent.putExtra("drId",drId);
				intent.putExtra("type", "宿舍");
				startActivity(intent);
			}
		});

	}

	/**
	 * 点击弹出校区
	 */
	protected void popYx() {
		// Builds a popup listing yxList; if the school request has not succeeded yet, the list is
		// empty.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);

		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, yxList));

		// 机构点击收拾
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a row stores the matching orgId, starts the majors fetch and closes the
				// popup; the fetch result arrives later and only then enables the major row.
				sanitation_school_tv.setText(yxList.get(position));
				// 获取机构ID
				orgId = AllOrganizations.get(position).orgId;
				// 调取专业的方法 数据
				getzydata();
				// 弹出框
				pickerDialog.dismiss();
			}
		});

		pickerDialog = builder.create();
		pickerDialog.show();
		// 获取屏幕的宽和高
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Dialog size is a fraction of the screen: on a 1080 by 1920 screen the width becomes
		// (int)(1080*0.66)=712 and the height (int)(1920*0.55)=1056 pixels.
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		android.view.WindowManager.LayoutParams params = pickerDialog.getWindow()
				.getAttributes();

		// 设置宽度
		params.width = (int) (width * 0.66);
		// 设置高度
		params.height = (int) (height * 0.55);

		pickerDialog.setCanceledOnTouchOutside(true);

		// Attributes are applied after show(), on the dialog window that now exists; popZy and
		// popClass repeat the same sizing.
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(view);
	}

	/**
	 * 专业的方法 数据
	 */
	protected void getzydata() {
		/**
		 * 专业
		 */
		Request<JSONArray> request_select_org = NoHttp
				.createJsonArrayRequest(Urls.ALL_MAJORBYCONDITION,
						RequestMethod.POST);

		request_select_org.add("orgId", orgId);

		// Uses request tag 2, the same tag as the class query.
		queue.add(2, request_select_org, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson = new Gson();
				AllmajorByConditionlist = gson.fromJson(response.get()
						.toString(),
						new TypeToken<List<AllmajorByCondition>>() {
						}.getType());
				// zyList is cleared and refilled so it mirrors AllmajorByConditionlist position by
				// position; dianZy then wires the major row.
				zyList.clear();
				for (int i = 0; i < AllmajorByConditionlist.size(); i++) {
					zyList.add(AllmajorByConditionlist.get(i).depName);
				}
				// 点击专业收拾
				dianZy();

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * 点击专业收拾
	 */
	protected void dianZy() {

		// Sets or replaces the major row's click listener after each successful majors fetch, so
		// the row does nothing until a school's majors have loaded.
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击弹出专业
				popZy();
			}

		});
	}

	/**
	 * 点击弹出专业
	 */
	protected void popZy() {

		// Same popup layout and sizing as popYx, listing zyList.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);

		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, zyList));

		// 专业点击收拾
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position indexes both zyList and AllmajorByConditionlist; the chosen
				// depId drives the class fetch.
				sanitation_quyu_tv.setText(zyList.get(position));
				// 获取专业ID
				depId = AllmajorByConditionlist.get(position).depId;
				// 调班级的方法 数据
				getClassData();
				// 弹出框
				pickerDialog.dismiss();
			}
		});

		pickerDialog = builder.create();
		pickerDialog.show();
		// 获取屏幕的宽和高
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		android.view.WindowManager.LayoutParams params = pickerDialog.getWindow()
				.getAttributes();

		// 设置宽度
		params.width = (int) (width * 0.66);
		// 设置高度
		params.height = (int) (height * 0.55);

		pickerDialog.setCanceledOnTouchOutside(true);

		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(view);

	}

	/**
	 * 班 级的方法 数据
	 */
	protected void getClassData() {

		/**
		 * 班级
		 */
		Request<JSONArray> request_select_class = NoHttp
				.createJsonArrayRequest(Urls.ALL_CLASSBYCONDITION,
						RequestMethod.POST);
		// Classes are requested for the chosen major's depId.
		request_select_class.add("depId", depId);

		queue.add(2, request_select_class, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson = new Gson();
				AllClassByConditionlist = gson.fromJson(
						response.get().toString(),
						new TypeToken<List<AllClassByCondition>>() {
						}.getType());
				// classList is built from each class entry's depName field, parallel to
				// AllClassByConditionlist.
				classList.clear();
				for (int i = 0; i < AllClassByConditionlist.size(); i++) {

					classList.add(AllClassByConditionlist.get(i).depName);
				}
				// 点击班级收拾
				dianClass();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * 点击班级收拾
	 */
	protected void dianClass() {

		// As with dianZy, the class row does nothing until the first class fetch succeeds.
		sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击弹出班级
				popClass();
			}

		});

	}

	/**
	 * 点击弹出班级
	 */
	protected void popClass() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);

		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				classList));

		// 班级点击收拾
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a class records its id and immediately runs the dormitory query with
				// the current school, major and class ids.
				sanitation_louyu_tv.setText(classList.get(position));
				// 获取班级ID
				classId = AllClassByConditionlist.get(position).depId;
				getWoring();
				// 弹出框
				pickerDialog.dismiss();
			}
		});

		pickerDialog = builder.create();
		pickerDialog.show();
		// 获取屏幕的宽和高
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		android.view.WindowManager.LayoutParams params = pickerDialog.getWindow()
				.getAttributes();
		// 设置宽度
		params.width = (int) (width * 0.66);
		// 设置高度
		params.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);

		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.setContentView(view);

	}

	/**
	 * 宿舍数据
	 */
	protected void getWoring() {

		// Unlike the picker queries, this one expects a JSON object, which is parsed whole into
		// SelectByOrg.
		Request<JSONObject> request_select_work = NoHttp.createJsonObjectRequest(Urls.SELET_CTBYORG,RequestMethod.POST);
		//orgid（机构id）//magorid（专业id）/classid（班级id）
		request_select_work.add("orgid", orgId);
		// The parameter names here are orgid, magorid and classid, not the orgId and depId keys of
		// the picker requests.
		request_select_work.add("magorid", depId);
		request_select_work.add("classid", classId);
		
		queue.add(4, request_select_work, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				// 数据查询成功
				Gson gson = new Gson();
				// A fresh Myadapter is attached on every success, so the list redraws from the new
				// selectByOrg.
				selectByOrg = gson.fromJson(response.get().toString(), SelectByOrg.class);

				myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure the adapter is removed before selectByOrg is cleared, so the list
				// shows no rows and none can be tapped.
				elsetion_list.setAdapter(null);
				selectByOrg = null;
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * 适配器
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count is the size of selectByOrg.data; the adapter is only attached right after
			// selectByOrg is set from a successful response.
			return selectByOrg.data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a record; callers read selectByOrg.data
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Row views are inflated once and reused: the ViewHolder stored as the tag keeps the
			// three TextViews, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_jilu,
						null);
				holder = new ViewHolder();

				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView
						.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView
						.findViewById(R.id.text_address);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows the check time, the score and the labelled room number.
			holder.tv_time.setText(selectByOrg.data.get(position).drCheckTime);
			holder.text_fen.setText(selectByOrg.data.get(position).drScore);
			holder.text_address.setText("房间号："+selectByOrg.data.get(position).drRoom);
			
			return convertView;
		}

		class ViewHolder {
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;
		}
	}

}
