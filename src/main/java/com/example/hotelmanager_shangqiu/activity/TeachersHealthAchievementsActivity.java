/*
 * Shows hygiene score records for rooms and lets the user reach them two ways: typing a room name
 * and tapping the search icon, or narrowing down through four chained pickers for campus, area,
 * building and floor. Each picker choice stores an id in a field and posts a request on the shared
 * NoHttp queue. That request's success callback fills the next picker's name list and only then
 * attaches that picker's click listener. Both the search and the final floor choice replace
 * selectDormitory and install a fresh Myadapter, and tapping a row opens RecorddetailsActivity for
 * that record.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllAreaByCondition;
import com.example.hotelmanager_shangqiu.info.AllLandByCondition;
import com.example.hotelmanager_shangqiu.info.Allfloor;
import com.example.hotelmanager_shangqiu.info.SelectDormitory;
import com.example.hotelmanager_shangqiu.info.aAllByConditions;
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

/**
 * Each picker's name list is built by looping over one response in order, so it lines up index for
 * index with the data it came from: xqList with data, qyList with areaByCondition.data, lyList
 * with aAllByConditions.data and lcList with Allfloorlist. A click at position i in a picker
 * therefore reads its id from element i of the matching data list.
 */
public class TeachersHealthAchievementsActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private EditText et_querry;
	private ImageView iv_img;
	private ListView elsetion_list;
	private Context context;
	private RequestQueue queue;
	private Myadapter myadapter;
	AlertDialog pickerDialog;
	private LinearLayout sanitation_school_ll;
	private TextView sanitation_school_tv;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	/**
	 * Campus names for the first picker, filled by initData from the same response that is kept in
	 * data.
	 */
	private List<String> xqList = new ArrayList<>();
	/**
	 * Kept whole so popXq can read the campus id at the clicked position.
	 */
	private List<AllLandByCondition.Data> data;
	private List<String> qyList = new ArrayList<>();
	private List<String> lyList = new ArrayList<>();
	private List<String> lcList = new ArrayList<>();
	/**
	 * Selected campus id, set in popXq and sent as landNo for the area request and as school for
	 * the score request.
	 */
	private String lId;
	/**
	 * Selected building id, set in popLy and sent as buildId for the floor request and as building
	 * for the score request.
	 */
	private String hbId;
	/**
	 * Set from the picked floor in popLc; the score request sends the floor label text instead of
	 * this value.
	 */
	private String lcid;
	/**
	 * Latest room-record result from either the room search or the floor pick. Myadapter reads it
	 * on every getCount and getView call, and the code installs a new Myadapter each time it
	 * replaces this.
	 */
	private SelectDormitory selectDormitory;
	/**
	 * Floors of the selected building, parsed from a JSON array; popLc reads the floor id from it
	 * by position.
	 */
	List<Allfloor> Allfloorlist;
	/**
	 * Selected area id, set in popQy and sent as areaId for the building request and as region for
	 * the score request.
	 */
	private String fId;
	AllAreaByCondition areaByCondition;
	/**
	 * Buildings of the selected area; getlydata replaces it only when a response carries data.
	 */
	private aAllByConditions aAllByConditions;

	@Override
	public void initUI() {
		this.setContentView(R.layout.activity_tea_achievements);
		context = this;
		// Every request on this screen goes through this one queue, so it has to exist before
		// initData or any listener adds a request.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		et_querry = (EditText) findViewById(R.id.et_querry);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		sanitation_school_ll = (LinearLayout) findViewById(R.id.sanitation_school_ll);
		sanitation_school_tv = (TextView) findViewById(R.id.sanitation_school_tv);
		sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
	}

	@Override
	public void initTitle() {
		title_text.setText("卫生成绩");
		title_back.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Loads the campus list with request code 1 and no parameters. Failure is ignored, so
		// until a load succeeds the campus picker opens with the initially empty xqList.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.ALL_LANDBYCONDITION, RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				AllLandByCondition allLandByCondition = new Gson().fromJson(response.get().toString(),
						AllLandByCondition.class);
				data = allLandByCondition.data;
				xqList.clear();
				// Rebuilds xqList from scratch so its order matches data.
				for (int i = 0; i < data.size(); i++) {
					xqList.add(data.get(i).lName);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	@Override
	public void initListener() {
		iv_img.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWorking();
			}
		});
		sanitation_school_ll.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popXq();
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// Position i indexes selectDormitory.data directly, the same order Myadapter draws
				// rows in.
				String drId = selectDormitory.data.get(i).drId;
				Intent intent = new Intent();
				intent.setClass(context, RecorddetailsActivity.class);
				intent.putExtra("drId", drId);
				// The detail screen receives the record id plus a fixed type string.
				intent.putExtra("type", "教室");
				startActivity(intent);
			}
		});

	}

	/**
	 * Free-text room search with request code 6; it posts the trimmed input as roomName to the
	 * endpoint the floor picker also uses.
	 */
	protected void getWorking() {
		String rooms = et_querry.getText().toString().trim();
		// 判断是否输入宿舍号
		Log.i("room", rooms);
		// Only text exactly equal to the prompt string stops the request; any other value, an
		// empty one included, is sent.
		if ("请输入房间号".equals(rooms)) {
			ToastUtils.toast(context, "请输入房间号查询");
		} else {
			Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.SELECT_CLASS, RequestMethod.POST);
			request.add("roomName", rooms);
			queue.add(6, request, new OnResponseListener<JSONObject>() {

				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<JSONObject> response) {
					Gson gson = new Gson();
					// Whichever of this search and the floor query finishes last decides what the
					// list shows, because both overwrite this field.
					selectDormitory = gson.fromJson(response.get().toString(), SelectDormitory.class);
					myadapter = new Myadapter();
					elsetion_list.setAdapter(myadapter);
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});

		}
	}

	/**
	 * Adapter over selectDormitory.data that holds no copy of the records, so each row shows the
	 * field as it is when the list asks for that row.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return selectDormitory.data.size();
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both just the position; the row click reads the record from
			// selectDormitory.data itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when the list offers no recycled view. The holder stored in
			// the row's tag caches the three TextViews, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_jilu, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.text_fen = (TextView) convertView.findViewById(R.id.text_fen);
				viewHolder.text_address = (TextView) convertView.findViewById(R.id.text_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_time.setText(selectDormitory.data.get(position).drCheckTime);
			viewHolder.text_fen.setText(selectDormitory.data.get(position).drScore);
			// Time and score are shown as the record gives them; the room number gets a fixed
			// label in front.
			viewHolder.text_address.setText("房间号：" + selectDormitory.data.get(position).drRoom);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;

		}
	}

	// Dialog sized to a fraction of the screen, listing the campuses
	protected void popXq() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, xqList));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sanitation_school_tv.setText(xqList.get(position));
				// Because xqList and data share order, the clicked position picks the matching
				// campus id.
				lId = data.get(position).lId;
				// Building and floor names from an earlier campus are dropped here; the area list
				// is replaced only when getqydata succeeds.
				lyList.clear();
				lcList.clear();
				getqydata();
				pickerDialog.dismiss();
			}
		});
		// pickerDialog is shared by all four pickers. Each picker overwrites it, and each row click
		// dismisses whichever one was created last.
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		android.view.WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		// On a 1080 x 1920 screen this gives 1080 * 0.66 = 712 pixels wide after truncation and
		// 1920 * 0.55 = 1056 pixels high.
		layoutParams.width = (int) (width * 0.66);
		layoutParams.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		// The size goes onto the shown dialog's window, and then the picker list becomes the
		// dialog's content.
		pickerDialog.getWindow().setAttributes(layoutParams);
		pickerDialog.setContentView(view);
	}

	protected void getqydata() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.ALL_AREABYCONDITION, RequestMethod.POST);
		// Request code 2, with the campus id from popXq as its only parameter.
		request.add("landNo", lId);
		queue.add(2, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson = new Gson();
				areaByCondition = gson.fromJson(response.get().toString(), AllAreaByCondition.class);
				qyList.clear();
				for (int i = 0; i < areaByCondition.data.size(); i++) {
					qyList.add(areaByCondition.data.get(i).fAreaname);
				}
				// The area row becomes clickable only after the first successful load; each later
				// load attaches a new listener that does the same thing.
				listenerQy();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	protected void listenerQy() {
		sanitation_quyu_ll.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popQy();
			}
		});

	}

	/**
	 * Area picker built like popXq. A pick records fId, clears the building and floor names and
	 * requests the buildings.
	 */
	protected void popQy() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, qyList));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sanitation_quyu_tv.setText(qyList.get(position));
				// The id comes from areaByCondition.data at the same position as the clicked name
				// in qyList.
				fId = areaByCondition.data.get(position).fId;
				lyList.clear();
				lcList.clear();
				getlydata();
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		android.view.WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		layoutParams.width = (int) (width * 0.66);
		layoutParams.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(layoutParams);
		pickerDialog.setContentView(view);
	}

	protected void getlydata() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.ALL_BYCONDITIONS, RequestMethod.POST);
		// Request code 3, keyed by the area id chosen in popQy.
		request.add("areaId", fId);
		queue.add(3, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("\u00a5\ufffd\ufffd", response.get().toString());
				Gson gson = new Gson();
				aAllByConditions result = gson.fromJson(response.get().toString(), aAllByConditions.class);
				// When the response has no data, lyList stays empty from the area pick and the
				// building picker is not rewired.
				if (result.data != null) {
					aAllByConditions = result;
					lyList.clear();
					for (int i = 0; i < aAllByConditions.data.size(); i++) {
						lyList.add(aAllByConditions.data.get(i).hbHousbuildingname);
					}
					// The building row is wired only once a non-null building list has arrived.
					listenreLy();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	protected void listenreLy() {
		sanitation_louyu_ll.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLy();
			}
		});

	}

	/**
	 * Building picker. Unlike the two earlier pickers it does not clear lcList, which is replaced
	 * when getLcdata succeeds.
	 */
	protected void popLy() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, lyList));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sanitation_louyu_tv.setText(lyList.get(position));
				// hbId is the only value handed on; getLcdata reads it when it builds its request.
				hbId = aAllByConditions.data.get(position).hbId;
				getLcdata();
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		android.view.WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		layoutParams.width = (int) (width * 0.66);
		layoutParams.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(layoutParams);
		pickerDialog.setContentView(view);
	}

	protected void getLcdata() {
		// This endpoint answers with a JSON array, so the request and listener are typed JSONArray
		// and the body is parsed into a list of Allfloor through a TypeToken.
		Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.ALL_FLOOR, RequestMethod.POST);
		request.add("buildId", hbId);
		queue.add(4, request, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("\u00a5\ufffd\ufffd", response.get().toString());
				Gson gson = new Gson();
				Allfloorlist = gson.fromJson(response.get().toString(), new TypeToken<List<Allfloor>>() {
				}.getType());
				lcList.clear();
				for (int i = 0; i < Allfloorlist.size(); i++) {
					lcList.add(Allfloorlist.get(i).name);
				}
				// Wires the floor row, the last picker in the chain.
				listenerLc();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	protected void listenerLc() {
		sanitation_louceng_ll.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLc();
			}
		});

	}

	/**
	 * Floor picker; its choice ends the chain by querying the scores.
	 */
	protected void popLc() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, lcList));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sanitation_louceng_tv.setText(lcList.get(position));
				// lcid is recorded, but the query below takes the floor from the label text set
				// just above.
				lcid = Allfloorlist.get(position).id;
				getTeafenData();
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		android.view.WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		layoutParams.width = (int) (width * 0.66);
		layoutParams.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(layoutParams);
		pickerDialog.setContentView(view);
	}

	protected void getTeafenData() {
		// Read after popLc has set the label, so this holds the picked floor name.
		String louceng = sanitation_louceng_tv.getText().toString().trim();
		// Request code 5 posts school, region, building and floor to the endpoint the room search
		// uses with roomName.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.SELECT_CLASS, RequestMethod.POST);
		request.add("school", lId);
		request.add("region", fId);
		request.add("building", hbId);
		request.add("floor", louceng);
		queue.add(5, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("\ufffd\ufffd\u02a6\ufffd\ufffd\u05bc\ufffd\u00bc---------------", response.get().toString());
				Gson gson = new Gson();
				// Same parsing and adapter swap as the room search, so the list now shows the
				// rooms on the picked floor.
				selectDormitory = gson.fromJson(response.get().toString(), SelectDormitory.class);
				myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}
}
