/*
 * Lists the entries for the stored USERID whose state is "已通过" (approved), with no row actions.
 * onCreateView builds the queue and sends one GET to Urls.DELAY_TUI_SU_LIST. The JSON array reply
 * fills weiBeans, and Myadapter draws each entry with a fixed approved label. The queue is stopped
 * when the view is destroyed, and a recreated view loads the list again.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class DelayTuiSuCheckAgreeFragment extends Fragment {
	private ListView elsetion_list;
	private Context context;
	private RequestQueue queue;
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
		// The load starts only after the queue and the list view exist, because the success
		// callback writes into elsetion_list.
		initData();

		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (queue != null) {
			queue.stop();
		}
	}

	private void initData() {
		getWorking();

	}

	private void getWorking() {
		// The id read through SpUtils under the key USERID is sent with the request.
		String userId = SpUtils.getSp(context, "USERID");
		String tuisuListUrl = Urls.DELAY_TUI_SU_LIST;
		Log.i("tuisuLi", "tuisuListUrl:" + tuisuListUrl);
		Log.i("tuisuLi", "userId:" + userId);
		// This is a GET, so userId and state travel as query parameters. The state value limits
		// the list to entries that are already approved.
		Request<String> rb = NoHttp.createStringRequest(tuisuListUrl, RequestMethod.GET);
		rb.add("userId", userId);
		rb.add("state", "已通过");
		queue.add(0, rb, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				try {
					// A body that is not a JSON array of these beans shows a load-failed toast and
					// returns before the adapter is touched, so any earlier list stays on screen.
					weiBeans = gson.fromJson(response.get(),
							new TypeToken<List<DelayTuiSuCheckFragmentBean>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					ToastUtils.toast(context, "加载失败");
					return;
				}

				// Each successful load builds a new adapter over the freshly parsed list.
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
				// Dismissing again here closes the dialog after a success, a parse failure or a
				// network failure alike.
				LoadDialog.dismiss(context);
			}
		});

	}

	// 适配器
	class Myadapter extends DefaultListBaseAdapter {
		private int number;

		public Myadapter(List beans) {
			super(beans);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated once and cached in a ViewHolder through setTag; recycled rows
			// reuse the cached views.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.delay_tuisu_check_agree_fragment_listview,
						null);
				holder = new ViewHolder();
				holder.text_name = (TextView) convertView.findViewById(R.id.text1);
				holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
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
				holder.text_state = (TextView) convertView
						.findViewById(R.id.text_state);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			this.number = position;

			// The position indexes weiBeans, the list this adapter was built from.
			DelayTuiSuCheckFragmentBean bean = weiBeans.get(position);

			holder.text_name.setText("姓名：" + bean.studentName);
			holder.text_apply_time.setText(bean.applyTime);
			// The bed location joins three fields with dashes: building "3", room "201" and bed
			// "2" become "3-201-2".
			holder.text_bed.setText(bean.buildingName + "-" + bean.roomName + "-"
					+ bean.bedName);

			holder.text_xuehao.setText("学号：" + bean.sId);
			holder.text_yx.setText("院系信息：" + bean.yxName);
			holder.text_type.setText(bean.yhtsTypeName);
			// applyTime fills both text_apply_time and the start column, while the end column
			// shows yhzDate.
			holder.text_start_time.setText(bean.applyTime);
			holder.text_end_time.setText(bean.yhzDate);
			holder.text_reason.setText(bean.delayReason);
			// Every row gets the same approved label and color, because the request asked only for
			// the state 已通过.
			holder.text_state.setText("已批准");
			holder.text_state.setTextColor(Color.parseColor("#17C295"));
			return convertView;
		}

	}

	/**
	 * getView assigns only the fields it looks up; the rest stay null.
	 */
	class ViewHolder {
		TextView text_name, text_apply_time, text3, text4, text_bed, text6;
		TextView text_xuehao, text_yx, text_type, text_start_time,
				text_end_time, text_reason, text_state;
		LinearLayout ll_leave1, ll_leave2;
	}
}
