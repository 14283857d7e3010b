/*
 * Lists the entries for the stored user id in state "审核中" (under review) and offers reject and
 * approve actions on each row. onCreateView builds the queue and posts the list request, whose
 * reply fills weiBeans for Myadapter to draw. Each row's ll_leave1 calls rejectMethodWorking and
 * its ll_leave2 calls agreeMethodWorking, both with that row's id. Both requests use the same
 * queue, and either can end in getWorking reloading the list. getWorking stores userId in a field
 * that the approve call reuses, so the list load has to run first.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.DelayTuiSuCheckFragmentBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayTuiSuCheckFragment extends Fragment {
	private ListView elsetion_list;
	private Context context;
	private RequestQueue queue;
	/**
	 * Set on every getWorking call. Rows only exist after that call, so the field is filled before
	 * any approve click can read it.
	 */
	private String userId;
	private List<DelayTuiSuCheckFragmentBean> weiBeans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = View.inflate(context, R.layout.tui_su_check_fragment, null);
		queue = NoHttp.newRequestQueue();
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// The first load runs once the queue and list view exist; later reloads come from the
		// approve and reject callbacks.
		initData();

		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue made in onCreateView; the next onCreateView makes a fresh queue and
		// loads the list again.
		queue.stop();
	}

	private void initData() {
		getWorking();

	}

	private void getWorking() {
		// Reading the id on every load keeps the value that agreeMethodWorking sends in step with
		// what is stored.
		userId = SpUtils.getSp(context, "USERID");
		String tuisuListUrl = Urls.DELAY_TUI_SU_LIST;
		Log.i("tuisuLi", "tuisuListUrl:" + tuisuListUrl);
		Log.i("tuisuLi", "userId:" + userId);
		// This is a POST carrying userId and state. The state "审核中" limits the list to entries
		// still under review.
		Request<String> rb = NoHttp.createStringRequest(tuisuListUrl,
				RequestMethod.POST);
		rb.add("userId", userId);
		rb.add("state", "审核中");
		// what 0 marks the list load; the approve call uses 1 and the reject call uses 2 on the
		// same queue.
		queue.add(0, rb, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				LoadDialog.dismiss(context);
				Log.i("延缓退宿---", response.get());
				Gson gson = new Gson();
				try {
					// An unparseable body shows a load-failed toast and returns, so the adapter
					// already set stays in place.
					weiBeans = gson.fromJson(response.get(),
							new TypeToken<List<DelayTuiSuCheckFragmentBean>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					ToastUtils.toast(context, "加载失败");
					return;
				}

				// A new adapter is built on every load, and this is what redraws the list after an
				// approve or reject has reloaded it.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}

	// 适配器
	class Myadapter extends DefaultListBaseAdapter {
		private int number;
		/**
		 * Overwritten on every getView call, so it holds only the row bound most recently. The
		 * click handlers therefore look up weiBeans by position instead.
		 */
		private DelayTuiSuCheckFragmentBean bean;
		private String endtime;
		private String subeTime;

		public Myadapter(List beans) {
			super(beans);
		}

		/**
		 * position is final because the two click listeners below capture it.
		 */
		@Override
		public View getView( final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.delay_tuisu_check_fragment_listview, null);
				holder = new ViewHolder();
				holder.text_name = (TextView) convertView.findViewById(R.id.text1);
				holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.text_bed = (TextView) convertView.findViewById(R.id.text5);

				holder.text_xuehao = (TextView) convertView
						.findViewById(R.id.text_xuehao);
				holder.text_yx = (TextView) convertView
						.findViewById(R.id.text_yx);
				holder.text_type = (TextView) convertView
						.findViewById(R.id.text_type);
				holder.text_start_time = (TextView) convertView
						.findViewById(R.id.text_start_time);
				holder.text_end_time = (TextView) convertView
						.findViewById(R.id.text_end_time);
				holder.text_reason = (TextView) convertView
						.findViewById(R.id.text_reason);

				holder.ll_leave1 = (LinearLayout) convertView
						.findViewById(R.id.ll_leave1);
				holder.ll_leave2 = (LinearLayout) convertView
						.findViewById(R.id.ll_leave2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			number = position;

			// Indexes the fragment's weiBeans, the list this adapter was built from.
			bean = weiBeans.get(position);

			holder.text_name.setText("姓名：" + bean.studentName);
			holder.text_xuehao.setText("学号：" + bean.sId);
			holder.text_yx.setText("院系信息：" + bean.yxName);
			holder.text_type.setText(bean.yhtsTypeName);
			holder.text_start_time.setText(bean.applyTime);
			holder.text_end_time.setText(bean.yhzDate);
			holder.text_reason.setText(bean.delayReason);

			holder.text_apply_time.setText(bean.applyTime);
			// The bed location joins three fields with dashes: building "A", room "305" and bed
			// "1" become "A-305-1".
			holder.text_bed.setText(bean.buildingName + "-" + bean.roomName + "-"
					+ bean.bedName);
			// Both listeners are set again on every bind, so the buttons of a recycled row act on
			// the position it shows now, not the one it was first inflated for.
			holder.ll_leave1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//拒绝
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			holder.ll_leave2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//同意
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView text_name, text_apply_time, text3, text4, text_bed, text6;
			TextView text_xuehao, text_yx, text_type, text_start_time,
					text_end_time, text_reason;
			LinearLayout ll_leave1, ll_leave2;
		}

	}

	/**
	 * Posts the row id and the userId saved by getWorking to the approve URL. The server's
	 * errorMessage is shown in a toast whatever errorCode comes back.
	 */
	protected void agreeMethodWorking(String id) {
		Request<String> rb = NoHttp.createStringRequest(
				Urls.DELAY_TUI_SU_AGREE_LIST, RequestMethod.POST);
		rb.add("id", id);
		rb.add("userId", userId);
		// what 1 marks this request, and LoadDialog covers it the same way it covers the list
		// load.
		queue.add(1, rb, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// errorCode 1 (the action went through) and a non-JSON reply fetch the list again.
					// Any other code shows the server message and leaves the list as is.
					if (1 == errorCode) {
						ToastUtils.toast(context, message);
						getWorking();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(context, "提交失败");
					// Reloading after an unreadable reply makes the list show the server's current
					// entries even when the result of the approve call is unknown.
					getWorking();
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}

	/**
	 * Posts the row id with a blank rejectReason to the reject URL, without the userId that the
	 * approve call sends. The reply is handled the same way as in agreeMethodWorking.
	 */
	protected void rejectMethodWorking(String id) {
		Request<String> rb = NoHttp.createStringRequest(
				Urls.DELAY_TUI_SU_REJECT_LIST, RequestMethod.POST);
		rb.add("id", id);
		rb.add("rejectReason", "");
		queue.add(2, rb, new OnResponseListener<String>() {
			// Each reject request makes its own ProgressDialog in onStart and keeps it here, so
			// the later callbacks close that same instance.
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
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Same rule as the approve call: errorCode 1 and a non-JSON body reload the
					// list, and any other code only shows the message.
					if (1 == errorCode) {
						ToastUtils.toast(context, message);
						getWorking();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(context, "提交失败");
					getWorking();
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// Dismissing again here closes the dialog whichever callback ran before.
				dialog.dismiss();
			}
		});
	}
}
