/*
 * Shows statistics for one faculty (院系) and the majors under it, and lets the user switch faculty
 * from a dialog. Two requests go to the faculty-list URL. getYxList takes the first faculty's id
 * and calls initData, and getYxWorking collects faculty names for the picker. initData posts
 * userId and yxId to the faculty-window URL, fills the header counts from the first returned bean
 * and binds its majors to the list. Picking a faculty in yxPop resets yxId and calls initData
 * again. Tapping a major opens ZyFacultiesWindow with that major's id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WindYxBean;
import com.example.hotelmanager_shangqiu.info.YxListBean;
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

import java.util.ArrayList;
import java.util.List;

/**院系视窗
 */
public class SelectFacultyWindowActivity extends BaseActivity{
	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;
	//网络请求队列
	private RequestQueue queue;
	private String userid;
	private List<WindYxBean> windyxLists;
	/**
	 * The faculty currently shown; the header, Myadapter and the item click listener all read its
	 * listZy, so it must be set before the adapter is attached.
	 */
	private WindYxBean windYxBean;
	//院系id
	private String yxId;
	/**
	 * Faculty list from the last successful faculty-list response; yxPop reads it by the picker's
	 * position, so it has to stay in the same order as yxNames.
	 */
	private List<YxListBean.YxList> yxlists;
	/**
	 * Picker labels, built by getYxWorking in the same order as yxlists so that picker position i
	 * names yxlists entry i.
	 */
	private List<String> yxNames=new ArrayList<String>();
	private AlertDialog facultyDialog;
	private RelativeLayout rell_select_yx;
	private TextView tv_yx_name;
	private TextView tv_yuanxi;
	private TextView tv_zy_count;
	private TextView tv_bj_count;
	private TextView tv_stu_count;
	private TextView tv_stu_yrzcount;
	private TextView tv_stu_wrzcount;
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_select_facultwindow);
		queue = NoHttp.newRequestQueue();
		userid = SpUtils.getSp(context, "USERID");
		Log.i("userid", userid);
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			// Pending requests are cancelled first, then the queue's dispatching is stopped.
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void initView() {
		elsetion_list = (ListView) findView(R.id.elsetion_list);
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		rell_select_yx = (RelativeLayout) findViewById(R.id.rell_select_yx);
		tv_yx_name = (TextView) findViewById(R.id.tv_yx_name);
		tv_yuanxi =(TextView) findViewById(R.id.tv_yuanxi);
		tv_zy_count=(TextView) findViewById(R.id.tv_zy_count);
		tv_bj_count=(TextView) findViewById(R.id.tv_bj_count);
		tv_stu_count=(TextView) findViewById(R.id.tv_stu_count);
		tv_stu_yrzcount=(TextView) findViewById(R.id.tv_stu_yrzcount);
		tv_stu_wrzcount=(TextView) findViewById(R.id.tv_stu_wrzcount);

		// Starts the first load: when the faculty list arrives, its first entry becomes the
		// faculty shown.
		getYxList();
	}
	private void getYxList() {
		String url = Urls.YX_LIST;
		Log.i("url-------",url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		// The request tag 2 is also used by getYxWorking; neither listener checks what, so the tag
		// has no effect on which listener runs.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				//解析返回的json
				Gson gson = new Gson();
				YxListBean list = gson.fromJson(result, YxListBean.class);
				yxlists =list.list;
				// With an empty faculty list initData is never called from here, so the header and
				// major list stay blank.
				if (yxlists.size()!=0) {
					yxId = yxlists.get(0).yxId;
					initData();
				}
			}
			
			@Override
			public void onStart(int what) {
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
	}

	@Override
	public void initTitle() {
		title_text.setText("院系视窗");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// Sends the same faculty-list request a second time, this time only to fill the picker
		// names. The picker shows no entries until this response has arrived.
		getYxWorking();
	}
	
	private void getYxWorking() {
		String url = Urls.YX_LIST;
		Log.i("url-------",url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				//解析返回的json
				Gson gson = new Gson();
				YxListBean list = gson.fromJson(result, YxListBean.class);
				yxlists =list.list;
				if (yxlists.size()>0) {
					yxId = yxlists.get(0).yxId;
					Log.i("yxId", yxId);
					// Names are appended without clearing, so running this again would repeat
					// every faculty in the picker.
					for (int i = 0; i < yxlists.size(); i++) {
						yxNames.add(yxlists.get(i).yxName);
					}
				}
			}
			
			
			@Override
			public void onStart(int what) {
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
	@Override
	public void initData() {
		String url = Urls.WIND_FACULTY;
		Log.i("url-------",url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("yxId", yxId);
		// 60 * 1000 = 60000 ms, a one-minute read timeout for this request.
		request.setReadTimeout(60*1000);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				Log.i("院系视窗(院系-专业)------",result);
				// The loading dialog is dismissed here and again in onFinish, so it also closes on
				// the failure path.
				LoadDialog.dismiss(context);
				//解析返回的json
				Gson gson = new Gson();
				windyxLists = gson.fromJson(result, new TypeToken<List<WindYxBean>>(){}.getType());
				// Only the first element is used; if the response holds two faculties, the second
				// is ignored. An empty array leaves the previous header and list in place.
				if (windyxLists.size()!=0) {
					windYxBean = windyxLists.get(0);
					tv_yuanxi.setText(windYxBean.yxName);
					tv_zy_count.setText(windYxBean.zyCount);
					tv_bj_count.setText(windYxBean.bjCount);
					tv_stu_count.setText(windYxBean.stuCount);
					tv_stu_yrzcount.setText(windYxBean.stuYrzCount);
					tv_stu_wrzcount.setText(windYxBean.stuWrzCount);
					
					// A fresh adapter is attached on each success, so switching faculty replaces
					// the old major rows.
					Myadapter myadapter = new Myadapter();
					elsetion_list.setAdapter(myadapter);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes listZy directly, which matches Myadapter's row order.
				WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
				Intent intent = new Intent();
				intent.setClass(context, ZyFacultiesWindow.class);
				intent.putExtra("zyId", listzy.zyId);
				startActivity(intent);
			}
		});
		rell_select_yx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yxPop();
			}
		});
	}
	/**
	 * Builds a picker dialog over yxNames. Choosing an entry writes the name into tv_yx_name, sets
	 * yxId from yxlists at the same position, closes the dialog and calls initData to reload the
	 * statistics.
	 */
	protected void yxPop() {
		// 院系选择对话框
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		View inflate = View.inflate(context, R.layout.ban_ji_list, null);
		ListView listview = (ListView) inflate.findViewById(R.id.ban_ji_lis);
		listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, yxNames));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_yx_name.setText(yxlists.get(position).yxName);
				yxId = yxlists.get(position).yxId;
				Log.i("院系名字", "comeBean:"+yxlists.get(position).yxName);
				Log.i("院系id", "comeBean:"+yxId);
				facultyDialog.dismiss();
				initData();
			}
		});
		facultyDialog = builder.create();// 创建窗口实例
		facultyDialog.show();// 显示窗口
		DisplayMetrics dm = context.getResources().getDisplayMetrics();// 获取屏幕宽高
		int width = dm.widthPixels;// 屏幕宽度
		int height = dm.heightPixels;// 屏幕高度
		WindowManager.LayoutParams attributes = facultyDialog.getWindow().getAttributes();
		// Sizes the dialog from the screen. For a 1080 × 1920 display, width is (int)(1080 × 0.66)
		// = 712 and height is (int)(1920 × 0.55) = 1056.
		attributes.width = (int) (width * 0.66);
		attributes.height = (int) (height * 0.55);
		facultyDialog.setCanceledOnTouchOutside(true);
		// 将对话框的大小按屏幕大小的百分比设置
		facultyDialog.getWindow().setAttributes(attributes);
		// The picker layout is attached only after show() and the size change; the builder itself
		// is given no view.
		facultyDialog.setContentView(inflate);
	}
	
	
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from the current windYxBean, so after a faculty switch the count
			// follows the new bean.
			return windYxBean.listZy.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a Listzy; callers needing the bean read
			// windYxBean.listZy instead.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_new_faults, null);
				holder = new ViewHolder();
				holder.tv_zhuanye = (TextView) convertView.findViewById(R.id.tv_zhuanye);
				holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
				holder.tv_stu_count = (TextView) convertView.findViewById(R.id.tv_stu_count);
				holder.tv_yi_room = (TextView) convertView.findViewById(R.id.tv_yi_room);
				holder.tv_no_room = (TextView) convertView.findViewById(R.id.tv_no_room);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
			holder.tv_zhuanye.setText(listzy.zyName);
			holder.tv_class_count.setText(listzy.zyXbjCount);
			holder.tv_stu_count.setText(listzy.zyXstuCount);
			holder.tv_yi_room.setText(listzy.zyXyrzCount);
			holder.tv_no_room.setText(listzy.zyXwrzCount);

			return convertView;
		}

		class ViewHolder {
			public TextView tv_zhuanye;
			public TextView tv_class_count;
			public TextView tv_stu_count;
			public TextView tv_yi_room;
			public TextView tv_no_room;
		}
	}
}
