/*
 * Shows a list of classroom sanitation check records and opens a record's details when it is
 * tapped. On creation it loads the school list. Picking a school, then an area, then a building,
 * then a floor each sends a POST whose response fills the next picker's list and only then wires
 * that picker's row to open it. Picking a floor queries the records, and the search icon queries
 * by room name instead; both responses replace selectDormitory and install a fresh Myadapter. The
 * fragment's fields hold the chosen ids and the lists shared by pickers and callbacks, and all
 * requests go through one queue that lives as long as the view.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.example.hotelmanager_shangqiu.activity.RecorddetailsActivity;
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
* 教室历史
*/
public class TeaSanitationCheckHistoryFragment extends Fragment{
	

	/**
	 * Reads selectDormitory on every call rather than holding its own copy, so each new response
	 * is shown by building a new adapter and setting it on the list.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A response without a data array shows an empty list.
			return selectDormitory.data==null?0:selectDormitory.data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the record; the item click handler instead indexes
			// selectDormitory.data by position itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are inflated and their TextViews looked up only when no recycled view is
			// offered; recycled rows reuse the ViewHolder stored in the tag.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.list_item_jilu, null);
				holder=new ViewHolder();
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				holder.text_fen=(TextView) convertView.findViewById(R.id.text_fen);
				holder.text_address=(TextView) convertView.findViewById(R.id.text_address);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Each row shows the check time, score and room of the record at the same index as the
			// row.
			holder.tv_time.setText(selectDormitory.data.get(position).drCheckTime);
			holder.text_fen.setText(selectDormitory.data.get(position).drScore);
			holder.text_address.setText("房间号："+selectDormitory.data.get(position).drRoom);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;
		}
		
	}
	private EditText et_querry;
	private ImageView iv_img;
	/**
	 * Floor records in response order; index i here matches index i in lcList, which the floor
	 * picker relies on.
	 */
	private List<Allfloor> Allfloorlist;

	/**
	 * Display names for the floor picker, rebuilt on each floor response.
	 */
	private List<String> lcList=new ArrayList<>();
	/**
	 * Building response; its data list lines up index for index with lyList.
	 */
	private aAllByConditions aAllByConditions;
	private Context context;
	private View parentView;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	private ListView elsetion_list;
	private LinearLayout sanitation_cshool_ll;
	private TextView sanitation_cshool_tv;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	/**
	 * Ids chosen in the area, building and school pickers, in that field order; each is sent as a
	 * parameter of the next request and all three go with the record query.
	 */
	private String fId;
	private String hbId;
	private String lId;
	/**
	 * Created in onCreateView and stopped in onDestroyView, so it belongs to one view instance.
	 */
	private RequestQueue queue;
	/**
	 * Area response; its data list lines up index for index with qyList.
	 */
	private AllAreaByCondition areaByCondition;
	private AlertDialog pickerDialog;
	/**
	 * School records; index i matches xqList entry i.
	 */
	private List<AllLandByCondition.Data> data;
	private List<String> xqList=new ArrayList<>();
	private List<String> qyList=new ArrayList<>();
	private List<String> lyList=new ArrayList<>();
	/**
	 * Latest record query result, read by Myadapter and by the list's item click handler.
	 */
	private SelectDormitory selectDormitory;
	private Myadapter adapter;
	/**
	 * Floor id taken from the picked floor entry.
	 */
	private String lcid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for inflating views, building dialogs and showing toasts; it is the host activity
		// at the time of creation.
		context=getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView=View.inflate(context, R.layout.teasanitation_checkhistory_activity, null);
		// A new queue per view means a recreated view does not reuse the queue stopped when the
		// previous view was destroyed.
		queue=NoHttp.newRequestQueue();
		// Views must be looked up before initData and initListener, which use the fields initView
		// sets.
		initView();
		initData();
		initListener();
		return parentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending requests are cancelled before the queue stops, so no callback writes into views
		// that are gone.
		queue.cancelAll();
		queue.stop();
	}
	/** 
	* 初始化控件
	*/
	private void initView(){
		et_querry = (EditText) parentView.findViewById(R.id.et_querry);
		iv_img = (ImageView) parentView.findViewById(R.id.iv_img);
		elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);
		sanitation_cshool_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_school_ll);
		sanitation_cshool_tv = (TextView) parentView.findViewById(R.id.sanitation_school_tv);
		sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
	}
	
	private void initData(){
		// Loads the school list (request code 1) with no parameters.
		Request<JSONObject> request=NoHttp.createJsonObjectRequest(Urls.ALL_LANDBYCONDITION, RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<JSONObject>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson = new Gson();
				AllLandByCondition allLandByCondition = gson.fromJson(response.get().toString(), AllLandByCondition.class);
				// Kept so that a picked position can be mapped back to the school's lId.
				data = allLandByCondition.data;
				// Cleared first so that a repeated response does not append duplicate names.
				xqList.clear();
				for (int i = 0; i < data.size(); i++) {
					xqList.add(data.get(i).lName);
				}
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				
			}
		});
	}
	private void initListener(){
		// Only the school row is wired here; the area, building and floor rows get listeners once
		// the previous level's response arrives. Until the school response arrives, the school
		// picker opens with an empty list.
		sanitation_cshool_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popXq();
			}
		});
		iv_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search icon runs the room-name query.
				getWorking();
				
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the current selectDormitory.data, the same list Myadapter
				// draws from.
				final String drid = selectDormitory.data.get(position).drId;
				Intent intent=new Intent();
				intent.setClass(context, RecorddetailsActivity.class);
				intent.putExtra("drId", drid);
				// Passes the record id and the record type to the details screen.
				intent.putExtra("type", "教室");
				TeaSanitationCheckHistoryFragment.this.startActivity(intent);
			}
		});
		
		
	}
	protected void getWorking() {
		// Text is trimmed before use, and the trimmed text is both logged and sent.
		String room=et_querry.getText().toString().trim();
		Log.i("room", room);
		// Returns early only when the field's text equals the prompt string.
		if("请输入房间号".equals(room)){
			ToastUtils.toast(context, "请输入房间号查询");
			return;
		}
		// Uses the same endpoint as the floor query (request code 6 here, 5 there) but sends
		// roomName instead of location parameters.
		Request<JSONObject> request=NoHttp.createJsonObjectRequest(Urls.SELECT_CLASS, RequestMethod.POST);
		request.add("roomName", room);
		queue.add(6, request, new OnResponseListener<JSONObject>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson=new Gson();
				// The parsed response replaces the old result before a new adapter is built, so
				// the list shows only this query.
				selectDormitory=gson.fromJson(response.get().toString(), SelectDormitory.class);
				adapter=new Myadapter();
				elsetion_list.setAdapter(adapter);
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On network failure a toast is shown and the list is emptied by removing its
				// adapter.
				ToastUtils.toast(context, "联网失败");
				elsetion_list.setAdapter(null);
			}
		});
	}
	/** 
	* 弹出学校列表
	*/
	protected void popXq() {
		
		// All four pickers share pickerDialog. Each open replaces it, so the item click dismisses the
		// dialog that is currently showing.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		// Each open inflates a new list view bound to the current xqList contents.
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lv_class=(ListView) view.findViewById(R.id.ban_ji_lis);
		//设置适配器
		lv_class.setAdapter(new ArrayAdapter(context, 
				  android.R.layout.simple_list_item_1, android.R.id.text1, xqList));
		lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_cshool_tv.setText(xqList.get(position));
				// xqList was filled from data in the same order, so the list position picks the
				// matching school.
				lId = data.get(position).lId;
				// The area request starts before the dialog closes; its response wires the area
				// row.
				getqydata();
				pickerDialog.dismiss();
			}
		});
		// The dialog is shown before it is sized and given content. Width and height are 66% and
		// 55% of the screen, so 1080 by 1920 pixels gives 712 by 1056 after truncation.
		pickerDialog=builder.create();
		pickerDialog.show();
		
		//动态设置大小
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;
		int heightPixels = outMetrics.heightPixels;
		
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width=(int) (widthPixels*0.66);
		attributes.height=(int) (heightPixels*0.55);//dialog高度
		pickerDialog.setCanceledOnTouchOutside(true);//设置点击外面dialog消失
		window.setAttributes(attributes);
		// Setting the content after show replaces the dialog's layout with the list view.
		pickerDialog.setContentView(view);
	}
	/** 
	* 根据学校来获取区域
	*/
	protected void getqydata() {
		
		Request<JSONObject> request=NoHttp.createJsonObjectRequest(Urls.ALL_AREABYCONDITION, RequestMethod.POST);
		// The chosen school id goes in as landNo; the request code is 2.
		request.add("landNo", lId);
		queue.add(2, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson=new Gson();
				areaByCondition=gson.fromJson(response.get().toString(), AllAreaByCondition.class);
				// qyList is cleared and refilled in response order so positions stay aligned with
				// areaByCondition.data.
				qyList.clear();
				for (int i = 0; i < areaByCondition.data.size(); i++) {
					qyList.add(areaByCondition.data.get(i).fAreaname);
				}
				// Each successful response sets the area row's listener again; the new one
				// replaces the old.
				listenerQy();
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				
			}
		});
	}
	/** 
	* 区域监听器
	*/
	protected void listenerQy(){
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening does nothing new if qyList is empty; the picker just shows no rows.
				popQy();		
			}
		});
	}
	/** 
	* 弹出区域列表
	*/
	protected void popQy() {
		
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lv_class=(ListView) view.findViewById(R.id.ban_ji_lis);
		//设置适配器
		lv_class.setAdapter(new ArrayAdapter(context, 
				  android.R.layout.simple_list_item_1, android.R.id.text1, qyList));
		lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_quyu_tv.setText(qyList.get(position));
				// Position maps to the area record at the same index, whose fId feeds the building
				// request.
				fId = areaByCondition.data.get(position).fId;
				// Picking an area reloads buildings; earlier building and floor choices stay on
				// screen until replaced.
				getlydata();
				pickerDialog.dismiss();
			}
		});
		pickerDialog=builder.create();
		pickerDialog.show();
		
		//动态设置大小
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;
		int heightPixels = outMetrics.heightPixels;
		
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width=(int) (widthPixels*0.66);
		attributes.height=(int) (heightPixels*0.55);//dialog高度
		pickerDialog.setCanceledOnTouchOutside(true);//设置点击外面dialog消失
		window.setAttributes(attributes);
		pickerDialog.setContentView(view);
	}
	protected void getlydata() {
		Request<JSONObject> request=NoHttp.createJsonObjectRequest(Urls.ALL_BYCONDITIONS, RequestMethod.POST);
		// The chosen area id goes in as areaId; the request code is 3.
		request.add("areaId", fId);
		queue.add(3, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson=new Gson();
				aAllByConditions=gson.fromJson(response.get().toString(), aAllByConditions.class);
				// When data is null, lyList and the building row's listener stay as they were from
				// any earlier response.
				if(aAllByConditions.data!=null){
					lyList.clear();
					for (int i = 0; i < aAllByConditions.data.size(); i++) {
						lyList.add(aAllByConditions.data.get(i).hbHousbuildingname);
					}
					// The building row becomes clickable only after a response with data.
					listenreLy();
				}

			}

			@Override
			public void onFinish(int what) {
				
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				
			}
		});
	}
	/** 
	* 楼宇监听器
	*/
	protected void listenreLy(){
		sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLy();		
			}
		});
	}
	/** 
	* 弹出楼宇列表
	*/
	protected void popLy() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lv_class=(ListView) view.findViewById(R.id.ban_ji_lis);
		//设置适配器
		lv_class.setAdapter(new ArrayAdapter(context, 
				  android.R.layout.simple_list_item_1, android.R.id.text1, lyList));
		lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				sanitation_louyu_tv.setText(lyList.get(position));
				// Position maps to the building record at the same index, whose hbId feeds the
				// floor request.
				hbId = aAllByConditions.data.get(position).hbId;
				getLcdata();
				pickerDialog.dismiss();
			}
		});
		pickerDialog=builder.create();
		pickerDialog.show();
		
		//动态设置大小
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;
		int heightPixels = outMetrics.heightPixels;
		
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width=(int) (widthPixels*0.66);
		// Sized the same way as the school picker, after show.
		attributes.height=(int) (heightPixels*0.55);//dialog高度
		pickerDialog.setCanceledOnTouchOutside(true);//设置点击外面dialog消失
		window.setAttributes(attributes);
		pickerDialog.setContentView(view);
	}
	/** 
	* 根据楼宇，获取楼层
	*/
	protected void getLcdata() {
		// The floor endpoint answers with a bare JSON array, so an array request is used and Gson
		// parses it with a TypeToken list type.
		Request<JSONArray> request=NoHttp.createJsonArrayRequest(Urls.ALL_FLOOR, RequestMethod.POST);
		// The chosen building id goes in as buildId; the request code is 4.
		request.add("buildId", hbId);
		queue.add(4, request, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson=new Gson();
				Allfloorlist=gson.fromJson(response.get().toString(), new TypeToken<List<Allfloor>>(){}.getType());
				// lcList is rebuilt in Allfloorlist order, so picker positions index both lists.
				lcList.clear();
				for (int i = 0; i < Allfloorlist.size(); i++) {
					lcList.add(Allfloorlist.get(i).name);
				}
				// The floor row gets its listener once floors have been loaded.
				listenerLc();
				
			}

			@Override
			public void onFinish(int what) {
				
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				
			}
		});
	}
	/** 
	* 楼层监听器
	*/
	protected void listenerLc() {
		sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLc();		
			}
		});
	}
	/** 
	* 弹出楼层列表
	*/
	protected void popLc() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lv_class=(ListView) view.findViewById(R.id.ban_ji_lis);
		//设置适配器
		lv_class.setAdapter(new ArrayAdapter(context, 
				  android.R.layout.simple_list_item_1, android.R.id.text1, lcList));
		lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				sanitation_louceng_tv.setText(lcList.get(position));
				// Position maps to the floor record at the same index.
				lcid = Allfloorlist.get(position).id;
				// The record query reads the floor label set just above, so setText must happen
				// before this call.
				getTeafenData();
				pickerDialog.dismiss();
			}
		});
		pickerDialog=builder.create();
		pickerDialog.show();
		
		//动态设置大小
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;
		int heightPixels = outMetrics.heightPixels;
		
		Window window = pickerDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width=(int) (widthPixels*0.66);
		attributes.height=(int) (heightPixels*0.55);//dialog高度
		pickerDialog.setCanceledOnTouchOutside(true);//设置点击外面dialog消失
		window.setAttributes(attributes);
		pickerDialog.setContentView(view);
		
	}
	protected void getTeafenData() {
		// The floor is sent as the text shown in the floor row, not as an id.
		String floor=sanitation_louceng_tv.getText().toString().trim();
		Request<JSONObject> request=NoHttp.createJsonObjectRequest(Urls.SELECT_CLASS, RequestMethod.POST);
		// School, area and building are sent as ids together with the floor text; the request code
		// is 5.
		request.add("school", lId);
		request.add("region", fId);
		request.add("building", hbId);
		request.add("floor", floor);
		queue.add(5, request, new OnResponseListener<JSONObject>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson=new Gson();
				// Same handling as the room search: replace the result and set a new adapter.
				selectDormitory=gson.fromJson(response.get().toString(), SelectDormitory.class);
				adapter=new Myadapter();
				elsetion_list.setAdapter(adapter);
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On failure the list is emptied and a network error toast is shown.
				ToastUtils.toast(context, "联网失败");
				elsetion_list.setAdapter(null);
			}
		});
	}
	protected void getSelectWorking() {
		
	}
}
