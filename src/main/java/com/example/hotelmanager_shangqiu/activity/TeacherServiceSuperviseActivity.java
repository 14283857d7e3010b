/*
 * Lists the service-supervision posts for the stored user, split into unreplied ("未回复") and
 * replied ("已回复") tabs. Every list load is a NoHttp POST to REPLY_PERSON with userId and the
 * current state, parsed by Gson into replyBeanlist and shown through MyAdapter. The filter icon
 * fetches the category list, shows it in a dialog, and reloads with the chosen category id added
 * as type. A title popup opens three other screens. Tapping a row opens a reply screen chosen by
 * the current state. The fields state, type, replyBeanlist and leibieBean are shared between the
 * request callbacks and the adapters.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.info.ReplyPersonBean;
import com.example.hotelmanager_shangqiu.popwinddow.ActionItem;
import com.example.hotelmanager_shangqiu.popwinddow.TitlePopup;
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

/**
 * 服务监督
 */
public class TeacherServiceSuperviseActivity extends FragmentActivity {
	private LinearLayout back;
	private TitlePopup titlePopup;
	private ListView elsetion_list;
	private MyAdapter adapter;
	private ImageView more_select;
	/**
	 * Category list from GET_SERVICE_LEIBIE; MyLEIBIEAdapter and the category dialog's click
	 * handler both index into it.
	 */
	private List<RepairTypeBean> leibieBean;
	private AlertDialog dialog;
	/**
	 * Category id picked in the dialog; only getShaixuan sends it, so initData (tab switch or
	 * resume) reloads without it.
	 */
	private String type;
	private Context context;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	/**
	 * Current rows; it is replaced on each successful load, and MyAdapter reads it on every call.
	 */
	private List<ReplyPersonBean> replyBeanlist;
	private String userid;
	/**
	 * One queue is shared by all requests here and is stopped in onDestroy.
	 */
	private RequestQueue queue;
	/**
	 * Either "未回复" or "已回复"; it is sent as the state parameter and decides which screen a row tap
	 * opens.
	 */
	String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1.去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_healthy_totals);
		context = this;
		// The user id is read through SpUtils under the key "USERID" and is sent as userId in
		// every list request.
		userid = SpUtils.getSp(TeacherServiceSuperviseActivity.this, "USERID");
		queue = NoHttp.newRequestQueue();
		// inint needs context, which is set just above. initView must run before initTitle,
		// initData and initListener, because it finds the views they use and sets state before the
		// first request.
		inint();
		initView(); //初始化控件
		initTitle();//标题头
		// onResume also calls initData and runs after onCreate, so the list is requested twice on
		// first start.
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so replies made in the screens it opened show up
		// here.
		initData();
	}

	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			Intent intent = new Intent();
			// Positions 0, 1 and 2 follow the order of the addAction calls in inint: publish,
			// mine, messages.
			switch (position) { // 根据 item 的 position 判断点击的是哪一个

				case 0: {
					intent.setClass(context, ServiceSuperviseWriteActivity.class);
					startActivity(intent);
					break;
				}
				case 1: {
					intent.setClass(context, MyPublishActivity.class);
					startActivity(intent);
					break;
				}
				case 2: { // 消息

					intent.setClass(context, ServiceSuperviceInformationActivity.class);
					startActivity(intent);
					break;
				}
			}
		}
	};

	public void showPop(View view) {
		// The popup is anchored to the view with id more, not to the view passed in.
		titlePopup.show(findViewById(R.id.more));
	}

	private void inint() {

		titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(onitemClick);
		titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabu));
		titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wode));
		titlePopup.addAction(new ActionItem(context, "消息", R.drawable.thress_dian));
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);

		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		more_select = (ImageView) findViewById(R.id.more_select);

		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mDialUp.setText("未回复");
		mContacts.setText("已回复");
		state = "未回复";
		mSelect.setOnCheckedChangeListener(listener);
	}

	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		Request<String> stringRequest = NoHttp.createStringRequest(Urls.REPLY_PERSON, RequestMethod.POST);

		// state must be set before this call; initView sets it to "未回复".
		stringRequest.add("userId", userid);
		stringRequest.add("state", state);

		queue.add(1, stringRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("回复人onSucceed---", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Each success replaces the list and builds a new adapter, rather than notifying
				// the existing one.
				replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>() {
				}.getType());
				adapter = new MyAdapter();
				elsetion_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				// onFinish also dismisses the loading dialog, so it closes whichever of onSucceed
				// or onFailed ran.
				LoadDialog.dismiss(context);
			}
		});

	}

	private void initListener() {
		more_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getleibieWorking();

			}
		});

		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// position indexes replyBeanlist directly, the same list MyAdapter draws from.
				ReplyPersonBean replyPersonBean = replyBeanlist.get(position);
				String id = replyPersonBean.id;
				String time = replyPersonBean.createDate;
				String ftName = replyPersonBean.postName;
				String serviceTypeId = replyPersonBean.serviceTypeId;
				// Unreplied rows open AdvisoryReplyDetailsActivity and also pass serviceTypeId.
				// Replied rows open AdvisoryReplyActivity with only id, time and ftName.
				if ("未回复".equals(state)) {

					Intent intent = new Intent();
					intent.setClass(context, AdvisoryReplyDetailsActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("time", time);
					intent.putExtra("ftName", ftName);
					intent.putExtra("serviceTypeId", serviceTypeId);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, AdvisoryReplyActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("time", time);
					intent.putExtra("ftName", ftName);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Fetches the categories on every tap of the filter icon; the dialog opens only after they
	 * arrive.
	 */
	protected void getleibieWorking() {

		Request<String> stringRequest = NoHttp.createStringRequest(Urls.GET_SERVICE_LEIBIE, RequestMethod.GET);
		queue.add(1, stringRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				leibieBean = gson.fromJson(response.get(), new TypeToken<List<RepairTypeBean>>() {
				}.getType());
				showAgendaialog();

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/***********************
	 * 类别
	 ****************************/
	protected void showAgendaialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new MyLEIBIEAdapter());
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dialog is assigned in showAgendaialog before the dialog appears, so it is set by
                // the time a row can be tapped.
                type = leibieBean.get(position).id;
				getShaixuan();
				dialog.dismiss();

			}
		});
		dialog = builder.create();
		dialog.show();

		// The size is set after show(), from the screen size. For example, on a 1080×1920 screen
		// the dialog is (int)(1080×0.66)=712 wide and (int)(1920×0.55)=1056 high.
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		int screenWidth = d.widthPixels;
		int screenHeight = d.heightPixels;
		android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (int) (screenWidth * 0.66);// 设置宽度
		layoutParams.height = (int) (screenHeight * 0.55);
		dialog.setCanceledOnTouchOutside(true);//根据点空白处消失
		dialog.getWindow().setAttributes(layoutParams);
		// The builder has no view, so the category list is attached here, after show.
		dialog.setContentView(view);

	}
     //筛选
	protected void getShaixuan() {

		Request<String> stringRequest = NoHttp.createStringRequest(Urls.REPLY_PERSON, RequestMethod.POST);

		stringRequest.add("userId", userid);
		// Same request as initData plus the chosen category id; it is tagged with what=2 instead
		// of 1.
		stringRequest.add("type", type);
		stringRequest.add("state", state);
		queue.add(2, stringRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>() {
				}.getType());
			    // adapter is null only if no initData load has succeeded yet. Otherwise the
			    // existing adapter redraws from the replaced replyBeanlist.
			    if (adapter == null) {
			        adapter = new MyAdapter();
			        elsetion_list.setAdapter(adapter);
			    } else {
			        adapter.notifyDataSetChanged();
			    }
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
     //筛选类别
	public class MyLEIBIEAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return leibieBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is stored in the row's tag, so a recycled row skips inflation and the
			// findViewById call.
			LeibieView holder;
			if (convertView == null) {

				convertView = View.inflate(context, R.layout.service_supervice_write_leibie_item, null);
				holder = new LeibieView();
				holder.bg_morning = (TextView) convertView.findViewById(R.id.bg_morning);
				convertView.setTag(holder);
			} else {
				holder = (LeibieView) convertView.getTag();
			}
			holder.bg_morning.setText(leibieBean.get(position).name);
			return convertView;
		}
	}

	class LeibieView {

		TextView bg_morning;
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Any other id, such as -1 when nothing is checked, falls back to the unreplied tab,
			// the same as dialUp.
			switch (checkedId) {
				case R.id.dialUp:
					state = "未回复";
					initData();
					break;
				case R.id.contacts:

					state = "已回复";
					initData();
					break;

				default:
					state = "未回复";
					initData();
					break;
			}

		}

	};

	/**
	 * Draws one row per ReplyPersonBean. getCount and getView read replyBeanlist on each call, so
	 * replacing the list and calling notifyDataSetChanged shows the new rows.
	 */
	class MyAdapter extends BaseAdapter {

		@Override//@formatter:off
	public int getCount() {
			return  replyBeanlist.size();
		}//@formatter:on

		@Override//@formatter:off
	public Object getItem(int position) {
			// Returns the position, not the bean; callers index replyBeanlist themselves.
			return position;
		}//@formatter:on

		@Override//@formatter:off
	public long getItemId(int position) {
			return position;
		}//@formatter:on

		@Override//@formatter:off
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder	viewholder;
			if(convertView==null){
				convertView=View.inflate(context, R.layout.servcie_supervise_acty_item, null);
				viewholder =new ViewHolder();
				viewholder.img_iv=(ImageView) convertView.findViewById(R.id.img_iv);
				viewholder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				viewholder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				viewholder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				viewholder.tv_gentie_count=(TextView) convertView.findViewById(R.id.tv_gentie_count);
				viewholder.tv_dianji_count=(TextView) convertView.findViewById(R.id.tv_dianji_count);
				viewholder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
				viewholder.llout_bg=(LinearLayout) convertView.findViewById(R.id.llout_bg);
				// The layout's own background is captured once, when the row is first inflated and
				// before any colour is applied. This lets a recycled row that was coloured earlier
				// restore it.
				viewholder.defaultBg=viewholder.llout_bg.getBackground();
				convertView.setTag(viewholder);
			}else{
				viewholder=(ViewHolder) convertView.getTag();
			}
			ReplyPersonBean replyPersonBean = replyBeanlist.get(position);

			viewholder.tv_name.setText(replyPersonBean.postName);
			viewholder.tv_time.setText(replyPersonBean.createDate);


			viewholder.tv_content.setText(replyPersonBean.content);
			viewholder.tv_gentie_count.setText(replyPersonBean.thread_rate);
			viewholder.tv_dianji_count.setText(replyPersonBean.click_rate);
			// Background colour follows checkType. Any value other than the four listed restores
			// llout_bg's original background.
			String checkType = replyPersonBean.checkType;
			viewholder.tv_type.setText(checkType);
			if ("表扬".equals(checkType)) {
				viewholder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			} else if ("投诉".equals(checkType)) {
				viewholder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			} else if ("咨询".equals(checkType)) {
				viewholder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			} else if ("建议".equals(checkType)) {
				viewholder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			} else {
				viewholder.llout_bg.setBackgroundDrawable(viewholder.defaultBg);
			}

			return convertView;
		}//@formatter:on

		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_content;
			public TextView tv_time;
			public TextView tv_dianji_count;
			public TextView tv_gentie_count;
			public TextView tv_type;
			public LinearLayout llout_bg;
			public Drawable defaultBg;

		}

	}
	
}
