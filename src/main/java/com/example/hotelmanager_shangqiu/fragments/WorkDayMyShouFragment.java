package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.WorkDayDetailActivity;
import com.example.hotelmanager_shangqiu.activity.WorkDayWriteActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.WithMeFaRiZhi;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * Lists the entries returned by Urls.WITHME_SHOU_RIZHI for the stored USERID. The first tab
 * narrows them to state "0", the second opens a filter form, and tapping a row opens its detail by
 * id.
 */
public class WorkDayMyShouFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
	private Context context;
	private View view;
	private LinearLayout back;
	private View list_v;
	private TextView tv_1;
	private TextView tv_2;
	private RequestQueue queue;
	private ListView elsetion_list;
	private MyAdapter adapter;
	private View partview;
	private TextView tv_start_time;
	private Button common_btn;
	private FrameLayout fl_content;
	int mYear;
	int mMonth;
	int mDay;
	final int DATE_DIALOG = 1;
	private List<WithMeFaRiZhi.Datas> listRizhi;
	private FragmentManager manager;
	private EditText et_title;
	private EditText et_gonghao;
	private EditText et_name;
	private TextView tv_yidu;
	private Dialog dialog;
	private String yidu;
	private EditText et_1;
	private TextView tv_endtime;
	private String usid;
	private LinearLayout ll_work_write;
	private View list_v1;
	private List<String> list;
	/**
	 * One static flag serves both tabs and every instance: 0 means the plain list is showing, 1
	 * means a tab's alternate view is up. Tapping either tab while it is 1 goes back to the full
	 * list, whichever tab opened the alternate view.
	 */
	public static int flag=0;
	private TextView title_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is kept as the Context for all views, dialogs, toasts and requests
		// below.
		context = getActivity();
		manager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.work_day_my_show_activity, null);
		flag=0;
		queue = NoHttp.newRequestQueue();
		// Every request sends this value as userId.
		usid = SpUtils.getSp(context, "USERID");
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		initView();
		initTitle();
		initData();
		initListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		queue.stop();
	}

	private void initView() {
		fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		list_v = View.inflate(context, R.layout.list_view, null);
		fl_content.addView(list_v);
		elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
		ll_work_write = (LinearLayout) list_v.findViewById(R.id.ll_work_write);
	}
	
	private void initListener() {
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		ll_work_write.setOnClickListener(this);
		elsetion_list.setOnItemClickListener(new OnMyItemClickListener());
	}
	
	private void initTitle() {
	}
	
	private void initData() {
		String url = Urls.WITHME_SHOU_RIZHI;
		Log.i("我接受日志url-----", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// With only userId set, this asks for the unfiltered list.
		request.add("userId",usid);
		// The what value is handed back to the listener, and getWeiRead uses the same one.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// The loading dialog is dismissed here and again in onFinish. onFinish is the one
				// that covers the failure path.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
				// Only ErrorCode "0" counts as success. Any other code leaves the current list as
				// it is and shows no message.
				if ("0".equals(withMeFaRiZhi.ErrorCode)) {
					listRizhi = withMeFaRiZhi.Data;
					Log.i("我发出日志listRizhi-----", listRizhi.toString());
					if (listRizhi.size() != 0) {
						adapter = new MyAdapter(listRizhi);
						elsetion_list.setAdapter(adapter);
					}else{
						ToastUtils.toast(context, "暂无数据");
					}
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				// This runs after success or failure, so the loading dialog never stays up.
				LoadDialog.dismiss(context);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_1:
			tv_1.setTextColor(Color.parseColor("#20a8f2"));
			tv_2.setTextColor(Color.parseColor("#6f6f6f"));
			if(flag==0){
				tv_1.setTextColor(Color.parseColor("#20a8f2"));
				// This swaps in a freshly inflated list view before asking the server for only the
				// entries with receive_checkState "0".
				fl_content.removeAllViews();
				list_v = View.inflate(context, R.layout.list_view, null);
				fl_content.addView(list_v);
				ll_work_write = (LinearLayout) list_v.findViewById(R.id.ll_work_write);
				ll_work_write.setOnClickListener(this);
				getWeiRead();
				flag=1;
			}else{
				tv_1.setTextColor(Color.parseColor("#6f6f6f"));
				flag=0;
				fl_content.removeAllViews();
				fl_content.addView(list_v);
				// list_v may have been replaced by the tv_1 branch, so elsetion_list is found
				// again before reloading into it.
				elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				initData();
				// This attaches the item click listener to the ListView found above.
				initListener();
			}
			break;
		case R.id.tv_2:
			tv_1.setTextColor(Color.parseColor("#6f6f6f"));
			tv_2.setTextColor(Color.parseColor("#20a8f2"));
			if(flag==0){
				tv_2.setTextColor(Color.parseColor("#20a8f2"));
				fl_content.removeAllViews();
				partview = View.inflate(context, R.layout.work_search_shou, null);
				fl_content.addView(partview);
				et_title = (EditText) partview.findViewById(R.id.et_title);
				et_gonghao = (EditText) partview.findViewById(R.id.et_gonghao);
				et_name = (EditText) partview.findViewById(R.id.et_name);
				RelativeLayout el_start_time = (RelativeLayout) partview.findViewById(R.id.el_start_time);
				tv_start_time = (TextView) partview.findViewById(R.id.tv_start_time);
				RelativeLayout el_end_time = (RelativeLayout) partview.findViewById(R.id.el_end_time);
				tv_endtime = (TextView) partview.findViewById(R.id.tv_endtime);
				RelativeLayout el_yes_or_no = (RelativeLayout) partview.findViewById(R.id.el_yes_or_no);
				tv_yidu = (TextView) partview.findViewById(R.id.tv_yidu);
				// The form reuses the shared button layout, so its label is set in code.
				common_btn = (Button) partview.findViewById(R.id.common_btn);
				common_btn.setText("查询");
				el_start_time.setOnTouchListener(this);
				el_end_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getEndtime();
					}
				});
				el_yes_or_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						View view = View.inflate(context, R.layout.ban_ji_list, null);
						ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
						ban_ji_lis.setAdapter(new ArrayAdapter<String>(context,
								android.R.layout.simple_list_item_1, android.R.id.text1, arrLists));
						ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The label is shown as it is; getShuaiXuan turns it into a code
								// when the filter is sent.
								tv_yidu.setText(arrLists[position]);
								dialog.dismiss();
							}
						});
						// The dialog field is shared by all three dialogs, so the item click
						// closes the one opened last.
						dialog = builder.create();
						dialog = builder.show();
						// Sizing is applied once the dialog is showing. On a 1080 × 1920 px screen
						// this gives 712 × 1056 px, because the cast drops the fractions.
						DisplayMetrics d = context.getResources().getDisplayMetrics();
						int x = d.widthPixels;
						int y = d.heightPixels;
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						lp.width = (int) (x * 0.66); // 宽度为屏幕的0.66
						lp.height = (int) (y * 0.55);
				        dialog.setCanceledOnTouchOutside(true);// 触摸窗口外可取消
						dialog.getWindow().setAttributes(lp);
						// The inflated layout replaces the builder's content after the dialog is
						// shown, so the sizing above applies to this view.
						dialog.setContentView(view);

					}
				});
				common_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getShuaiXuan();
					}
				});
				flag=1;
			}else{
				flag=0;
				tv_2.setTextColor(Color.parseColor("#6f6f6f"));
				fl_content.removeAllViews();
				fl_content.addView(list_v);
				elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
				initData();
				initListener();
			}
			break;
		case R.id.ll_work_write:
			Intent write = new Intent(context, WorkDayWriteActivity.class);
			startActivity(write);
			break;
		}
	}
	
	protected void getShuaiXuan() {
		String tv_Stime = tv_start_time.getText().toString().trim();
		String tv_Etime = tv_endtime.getText().toString().trim();
		String title = et_title.getText().toString().trim();
		String gonghao = et_gonghao.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		yidu = tv_yidu.getText().toString().trim();
		// The filter sends "1" for 已读 and "0" for 未读. Any other non-empty text in tv_yidu is sent
		// as it is.
		if ("已读".equals(yidu)) {
			yidu = "1";
		}
		if ("未读".equals(yidu)) {
			yidu = "0";
		}
		// All six fields must be non-empty, or nothing is sent. The date texts end in two spaces,
		// which the trims above remove, so a picked date counts as filled.
		if (!TextUtils.isEmpty(tv_Stime) && !TextUtils.isEmpty(tv_Etime) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(gonghao) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(yidu)) {
			String url = Urls.WITHME_SHOU_RIZHI;
			Log.i("我收到日志筛选url-----", url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId", usid);
			request.add("receive_startTime", tv_Stime);
			request.add("receive_endTime", tv_Etime);
			request.add("receive_title", title);
			request.add("receive_name", name);
			request.add("receive_jobNumber", gonghao);
			request.add("receive_checkState", yidu);
			queue.add(222, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
					Log.i("我收到日志筛选istRizhi-----", String.valueOf(listRizhi));
					if ("0".equals(withMeFaRiZhi.ErrorCode)) {
						listRizhi = withMeFaRiZhi.Data;
						if (listRizhi.size() != 0) {
							// A non-empty filter result puts the list view back in place of the
							// form.
							fl_content.removeAllViews();
							fl_content.addView(list_v);
							elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
							adapter = new MyAdapter(listRizhi);
							elsetion_list.setAdapter(adapter);
							tv_2.setTextColor(Color.parseColor("#6f6f6f"));
						}else{
							ToastUtils.toast(context, "暂无数据");
						}
					}else{
						ToastUtils.toast(context, "暂无数据");
					}
				}
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}else{
			ToastUtils.toast(context, "请完善信息");
		}
	}

	protected void getEndtime() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The picker starts on today's date and has no change listener. The date is only read when
		// OK is pressed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
			ll_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months start at 0, hence the +1. Month index 0 is written as
					// "01", and day 5 as "05".
					sb.append(String.format("%d-%02d-%02d",
							datePicker.getYear(),
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth())).
					append("  ");
					tv_endtime.setText(sb);
					// This closes whatever dialog the shared dialog field holds, which is the one
					// most recently opened by this fragment.
					dialog.cancel();
				}
			});
			ll_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			dialog.show();
			DisplayMetrics d = context.getResources().getDisplayMetrics();
			int x = d.widthPixels;
			int y = d.heightPixels;
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = (int) (x * 0.66); // 宽度为屏幕的0.66
			lp.height = (int) (y * 0.55);
			dialog.setCanceledOnTouchOutside(true);// 触摸窗口外可取消
			dialog.getWindow().setAttributes(lp);
			dialog.setContentView(view);
	}

	private final class OnMyItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// The row is read from the adapter, so it is the entry drawn at that position.
			WithMeFaRiZhi.Datas datas = (WithMeFaRiZhi.Datas) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, WorkDayDetailActivity.class);
			intent.putExtra("id", datas.id);
			startActivity(intent);
		}

	}

	class ViewHolder {
		private TextView work_state;
		private TextView work_name;
		private TextView work_time;
		private TextView work_title;
		private TextView work_content;
		private ImageView iv_tou;
	}

	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.work_day_my_shou_activity_list, null);
				holder = new ViewHolder();
				holder.work_name = (TextView) convertView.findViewById(R.id.work_name);
				holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
				holder.work_title = (TextView) convertView.findViewById(R.id.work_title);
				holder.work_content = (TextView) convertView.findViewById(R.id.work_content);
				holder.work_state = (TextView) convertView.findViewById(R.id.work_state);
				holder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are read from the list given to the constructor, so a response that replaces
			// listRizhi does not change what this adapter shows.
			WithMeFaRiZhi.Datas datas = (WithMeFaRiZhi.Datas) data.get(position);
			holder.work_name.setText(datas.userName);
			holder.work_time.setText(datas.sendTime);
			holder.work_title.setText(datas.title);
			holder.work_content.setText(datas.sendText);
			SetPicImage.setListPicImage(datas.portrait_url, holder.iv_tou);
			// A readStatic other than "0" or "1" leaves work_state unchanged, so a recycled row
			// keeps the text it had before.
			if ("0".equals(datas.readStatic)) {
				holder.work_state.setText("未读");
			}
			if ("1".equals(datas.readStatic)) {
				holder.work_state.setText("已读");
			}
			return convertView;
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens the picker, so the move and up events of the same touch do not
		// open more dialogs. Returning true consumes every event, so the row gets no click.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View view = View.inflate(context, R.layout.work_datepicker_layout, null);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
			LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
			LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
				ll_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d",
								datePicker.getYear(),
								datePicker.getMonth() + 1,
								datePicker.getDayOfMonth())).
						append("  ");
						tv_start_time.setText(sb);
						dialog.cancel();
					}
				});
				ll_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog = builder.create();
				dialog.show();
				DisplayMetrics d = context.getResources().getDisplayMetrics();
				int x = d.widthPixels;
				int y = d.heightPixels;
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (x * 0.66); // 宽度为屏幕的0.66
				lp.height = (int) (y * 0.55);
				dialog.setCanceledOnTouchOutside(true);// 触摸窗口外可取消
				dialog.getWindow().setAttributes(lp);
				dialog.setContentView(view);
		}
		return true;
	}
	
	/**
	 * The order and spelling must stay in step with getShuaiXuan, which maps exactly these two
	 * labels to "1" and "0".
	 */
	private String[] arrLists = { "已读", "未读" };

	private void getWeiRead() {
		String url = Urls.WITHME_SHOU_RIZHI;
		Log.i("未读日志url-----", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", usid);
		// This requests only the entries with state "0", the same value the filter form sends for
		// 未读.
		request.add("receive_checkState", "0");
		queue.add(2, request, new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						LoadDialog.dismiss(context);
						Gson gson = new Gson();
						WithMeFaRiZhi withMeFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
						Log.i("未读日志日志listRizhi-----", String.valueOf(listRizhi));
						if ("0".equals(withMeFaRiZhi.ErrorCode)) {
							listRizhi = withMeFaRiZhi.Data;
							if (listRizhi.size() != 0) {
								elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
								adapter = new MyAdapter(listRizhi);
								elsetion_list.setAdapter(adapter);
								elsetion_list.setOnItemClickListener(new OnMyItemClickListener());
							}else{
								// An empty result still binds an adapter over the empty list
								// before the toast, so no earlier rows stay visible.
								fl_content.removeAllViews();
								fl_content.addView(list_v);
								elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
								MyAdapter adapter = new MyAdapter(listRizhi);
								elsetion_list.setAdapter(adapter);
								ToastUtils.toast(context, "暂无数据");
							}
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

}
