/*
 * Lets a student submit a move-out request. onCreate inflates the layout and shows the stored
 * student number and name. It then wires listeners: tapping rl_tui_su opens a dialog of fixed
 * reasons, and picking one fills both hotle_tui_su_reason and the tuiReason field. common_btn
 * checks tuiReason before calling tuiSuMethod. That method posts the stored USERID and the chosen
 * reason to Urls.APPLICATION_TUISU through the activity's NoHttp queue, shows a progress dialog
 * while the request runs, and toasts the server's message. The queue is created in onCreate and
 * stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退宿申请
 */
public class HotleTuiSuActivity extends Activity {

	private TextView title_text;
	private LinearLayout title_back;
	private TextView hotle_holiday_stay_xuehao;
	private TextView hotle_holiday_stay_name;
	private LinearLayout hotle_tui_su;
	private TextView hotle_tui_su_reason;
	private Button common_btn;
	private RequestQueue requestQueue;
	private Context context;
	private ListView listview;
	private AlertDialog reasonDialog;
	private RelativeLayout rl_tui_su;
	/**
	 * Stays null until a row in the reason dialog is tapped, and the submit handler refuses to
	 * send while it is empty.
	 */
	private String tuiReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Android requires window features to be requested before setContentView; requesting one
		 // afterwards throws.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.tui_su_resson);
		requestQueue=NoHttp.newRequestQueue();
		context=this;
		// initView must run first, because initTitle, initData and initListener all use the views
		// it looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in onCreate before the activity is torn down.
		requestQueue.stop();
		super.onDestroy();
	}

	private void initTitle() {
		title_text.setText("退宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		hotle_holiday_stay_xuehao = (TextView) findViewById(R.id.hotle_holiday_stay_xuehao);
		hotle_holiday_stay_name = (TextView) findViewById(R.id.hotle_holiday_stay_name);
		hotle_tui_su = (LinearLayout) findViewById(R.id.hotle_tui_su);
		hotle_tui_su_reason = (TextView) findViewById(R.id.hotle_tui_su_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
		title_back=(LinearLayout) findViewById(R.id.title_back);
		rl_tui_su=(RelativeLayout) findViewById(R.id.rl_tui_su);
		
	}

	private void initListener() {
		title_back.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_tui_su.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showP();
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true for both null and "", so a tap before any reason is
				// chosen only shows a prompt toast.
				if (TextUtils.isEmpty(tuiReason)) {
					ToastUtils.toast(context, "请选择退宿原因");
				}else {
					tuiSuMethod();
				}
			}
		});
	}

	/**
	 *  申请退宿
	 */
	private void tuiSuMethod() {
		// The user id is read from SpUtils under the key USERID and sent to the server as
		// student_id.
		String sp = SpUtils.getSp(context, "USERID");
		 String tuisuURL = Urls.APPLICATION_TUISU;
		 Log.i("tuisu", "tuisuURL:"+tuisuURL);
		 Request<String> stringRequest = NoHttp.createStringRequest(tuisuURL, RequestMethod.POST);
		 stringRequest.add("student_id", sp);
		 stringRequest.add("outReason", tuiReason);
		 // Callbacks arrive as onStart, then onSucceed or onFailed, then onFinish; 0 is the
		 // request id passed back as what.
		 requestQueue.add(0, stringRequest, new OnResponseListener<String>() {

			// Each request's listener owns its own progress dialog, created in onStart, so every
			// callback after it can dismiss it.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				try {
					// The body must be a JSON object holding an int errorCode and a string
					// errorMessage. A missing key or non-JSON text throws JSONException, which is
					// only printed, so no toast appears.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// Both branches toast the same server-supplied message, so the user sees the
					// server's text whether the request succeeded or failed.
					if (1==errorCode) {
						ToastUtils.toast(context, message);
					}else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				dialog.dismiss();
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * 自定义单项选择的弹窗
	 */
	private void showP(){
		 // Fixed list of six reasons; the tapped row's position indexes straight into this array.
		 final String[] reasons={"退学","休学","毕业","留学","校外交流","其他"};
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
		// Reuses the ban_ji_list layout only as a container for the ListView with id ban_ji_lis.
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView reasonList = (ListView) view.findViewById(R.id.ban_ji_lis);
		reasonList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, reasons));
		reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is built over this same array, so position maps one-to-one to the
				// text shown in the row.
				hotle_tui_su_reason.setText(reasons[position]);
				tuiReason = reasons[position];
				reasonDialog.dismiss();
			}
		});
		 // reasonDialog is assigned before any row can be tapped, so the item handler can dismiss it
		 // through the field.
		 reasonDialog = dialogBuilder.create();
		reasonDialog.show();
		// The window is sized after show(). For a 1080×1920 display it becomes
		// (int)(1080×0.66)=712 wide and (int)(1920×0.55)=1056 high.
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int width=dm.widthPixels;
		int height=dm.heightPixels;
		WindowManager.LayoutParams params = reasonDialog.getWindow().getAttributes();
		params.width = (int) (width*0.66);
		params.height = (int) (height*0.55);
		reasonDialog.setCanceledOnTouchOutside(true);
		reasonDialog.getWindow().setAttributes(params);
		// The builder was given no view, so the inflated list is installed as the dialog's content
		// only after the window has been sized.
		reasonDialog.setContentView(view);
		
	}
	/**
	 * This shows a dropdown list under parent and copies the tapped entry into reasonText before
	 * closing.
	 */
	protected void showPop(LinearLayout parent, final TextView reasonText){
		final View popuview = View.inflate(context,R.layout.popuwindow, null);//获取一个view
		final String[] objects={"dsf","deer","ww","dsdf","d"};
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.popwindow_item, R.id.pop_item_tv, objects);
		
		// The final true makes the popup focusable, so it receives key events such as back while
		// it is open.
		final PopupWindow pw = new PopupWindow(popuview, WindowManager.LayoutParams.WRAP_CONTENT,
		        WindowManager.LayoutParams.WRAP_CONTENT , true);
		pw.setTouchable(true);// 设置popupwindow可点击
		pw.setTouchInterceptor(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return false;// 这里如果返回true的话，touch事件将被拦截
		        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
		    }
		});
		 listview = (ListView) popuview.findViewById(R.id.pop_lv);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				reasonText.setText(objects[position]);
				pw.dismiss();
			}
		});
		pw.setBackgroundDrawable(getResources().getDrawable(// 需要设置背景色不然获取不到焦点，和外部无法dismiss
		        R.drawable.popwindow_bac));
		// Anchors the popup directly below parent.
		pw.showAsDropDown(parent);

	}
	/**
	 * Fills the header from values SpUtils stored under studentName and studentxuehao; no network
	 * call happens here.
	 */
	private void initData() {
		String studentNumber = SpUtils.getSp(context, "studentxuehao");
		String studentName = SpUtils.getSp(context, "studentName");
		hotle_holiday_stay_name.setText(studentName);
		hotle_holiday_stay_xuehao.setText(studentNumber);
	}
	
	
	
}
