/*
 * Lists the user's items in the 未审核 state and lets the user approve or reject a chosen set of them
 * in one request. onCreateView reads the stored USERID, creates a request queue and posts the
 * first query. The success handler fills replyBeanlist, sizes selectedIds to match and installs
 * MyAdapter. Three structures stay indexed by row position: replyBeanlist, selectedIds (the id of
 * each ticked row, or null) and mSelectState (the ticked positions), and the row checkboxes, the
 * header box and doCheckAll all write to them. The two buttons call JieSuanMethod, which turns the
 * selection into the comma-joined ids string and passes it to submitMethod with the chosen state.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.NewResponsibleServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.UnauditedDetailsActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.MessageBean;
import com.example.hotelmanager_shangqiu.info.NewSerciveHuif;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未审核
 */
public class UnauditedFragment extends Fragment {

	private View view;
	private Context context;
	private String userid;
	private RequestQueue queue;
	private List<NewSerciveHuif> replyBeanlist;
	private List<NewSerciveHuif.Imglist> imglist;

	private ListView elsetion_list;
	private Button common_adopt;
	private Button bt_bohui;
	/**
	 * Comma-joined ids of the rows to submit, each followed by a comma, or null when nothing is
	 * gathered. Because it is static, one value is shared by every instance of this class.
	 */
	public static String ids;
	private CheckBox cb_call_select;
	/**
	 * Indexed by row position: it holds the row's id while its box is ticked and null otherwise.
	 * It stays null until the first list response arrives.
	 */
	private String[] selectedIds;
	/**
	 * Positions that are currently ticked. An unticked position is removed rather than stored as
	 * false, so size() counts the ticked rows.
	 */
	private SparseArray<Boolean> mSelectState = new SparseArray<>();
	private MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the host activity. It is used for inflating rows, toasts and intents, and
		// submitMethod later casts it to Activity to finish it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unaudted, null);

		userid = SpUtils.getSp(context, "USERID");
		// A fresh queue is created for each view, and onDestroyView stops it, so each queue
		// belongs to one view.
		queue = NoHttp.newRequestQueue();

		// Order matters: initView must bind the widgets before initData and initListener use them.
		// The list reply comes later, so until then replyBeanlist and selectedIds are null.
		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		queue.stop();
		super.onDestroyView();
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		cb_call_select = (CheckBox) view.findViewById(R.id.cb_call_select);
		common_adopt = (Button) view.findViewById(R.id.common_adopt);
		bt_bohui = (Button) view.findViewById(R.id.bt_bohui);

	}

	private void initData() {
		// Posts userId and the 未审核 state, and the reply is a JSON array mapped to NewSerciveHuif
		// rows. Request code 1 marks this list query and code 2 marks the submit.
		Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.SERCICE_SHOULI, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", "未审核");
		queue.add(1, request, new OnResponseListener<JSONArray>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Gson gson = new Gson();
				// Replaces the whole list, so the row handlers that read replyBeanlist by position
				// see the new data from here on.
				replyBeanlist = gson.fromJson(response.get().toString(),
						new TypeToken<List<NewSerciveHuif>>() {
						}.getType());

				// Sized to the new list so that a row position indexes replyBeanlist, selectedIds and
				// mSelectState alike. A reload starts every slot at null.
				selectedIds = new String[replyBeanlist.size()];
				adapter = new MyAdapter(replyBeanlist);
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	private void initListener() {
		// onClick runs after the box has toggled, so doCheckAll reads the new checked state.
		cb_call_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCheckAll();
			}
		});
		common_adopt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JieSuanMethod("通过");
			}
		});
		bt_bohui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JieSuanMethod("驳回");
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the tapped row from the current list and passes its id and poster name
				// under the keys id and posterName.
				String postId = replyBeanlist.get(position).id;
				String postName = replyBeanlist.get(position).postName;

				Intent intent = new Intent(context, UnauditedDetailsActivity.class);
				intent.putExtra("id", postId);
				intent.putExtra("posterName", postName);
				startActivity(intent);
			}
		});
	}


	/**
	 * Select-all box handler. When checked, it marks every row and rebuilds ids from the whole
	 * list. When unchecked, it clears ids, every selectedIds slot and the row states.
	 */
	protected void doCheckAll() {
		// Before the first response there is nothing to select, so the header box is reset and
		// nothing else changes.
		if (replyBeanlist == null) {
			cb_call_select.setChecked(false);
			return;
		}
		if (cb_call_select.isChecked()) {
			mSelectState.clear();
			int size = replyBeanlist.size();
			// With no rows it returns before touching ids or selectedIds, so both keep their
			// previous values.
			if (size == 0)
				return;
			for (int i = 0; i < size; i++) {
				mSelectState.put(i, true);
			}
			// Redraws the rows so that each checkbox picks up its new state from mSelectState in
			// getView.
			adapter.notifyDataSetChanged();
			ids = null;
			// Example: rows with ids a, b and c give selectedIds {a, b, c} and ids "a,b,c,",
			// trailing comma included.
			for (int i = 0; i < replyBeanlist.size(); i++) {
				selectedIds[i] = null;
				selectedIds[i] = replyBeanlist.get(i).id;
				if (ids == null) {
					ids = replyBeanlist.get(i).id + ",";
				} else {
					ids += replyBeanlist.get(i).id + ",";
				}
			}
		} else {
			ids = null;
			mSelectState.clear();
			for (int i = 0; i < replyBeanlist.size(); i++) {
				selectedIds[i] = null;
			}
			adapter.notifyDataSetChanged();
		}
	}

	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_item_unaudit, null);

				holder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_stateup = (TextView) convertView.findViewById(R.id.tv_stateup);
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
				holder.ll_xiab = (LinearLayout) convertView.findViewById(R.id.ll_xiab);
				holder.cb = (CheckBox) convertView.findViewById(R.id.pro_checkbox);
				holder.grid_imgs = (GridView) convertView.findViewById(R.id.grid_imgs);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// imglist is a fragment field that holds only the row most recently drawn, so it is
			// handed to the grid adapter straight away.
			imglist = replyBeanlist.get(position).imglist;
			holder.ll_xiab.setVisibility(View.GONE);
			// Every row shows the same grey pending badge and hides the ll_xiab section.
			holder.tv_stateup.setText("待审核");
			holder.tv_stateup.setTextColor(Color.parseColor("#9A9A9A"));
			SetPicImage.setPicBitmap(context, holder.img_iv, replyBeanlist.get(position).portrait_url);
			holder.tv_name.setText(replyBeanlist.get(position).postName);
			holder.tv_time.setText(replyBeanlist.get(position).createtime);
			holder.tv_title.setText(replyBeanlist.get(position).title);
			holder.tv_content.setText(replyBeanlist.get(position).content);
			holder.tv_type.setText(replyBeanlist.get(position).checkType);
			// The frame and the type text colour follow checkType: 投诉 gets the red frame and red
			// text, and 建议, 咨询 and 表扬 get blue.
			if ("建议".equals(replyBeanlist.get(position).checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("投诉".equals(replyBeanlist.get(position).checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));

			} else if ("咨询".equals(replyBeanlist.get(position).checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			} else if ("表扬".equals(replyBeanlist.get(position).checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
				holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
			}
			// each row's grid keeps its own image list
			holder.grid_imgs.setAdapter(new MyImgAdapter(imglist));
			// The listener is attached before the box is synced below. Syncing a recycled box
			// therefore runs this row's listener with this row's position and writes the same
			// state back, instead of touching the row the view last showed.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						selectedIds[position] = null;
						selectedIds[position] = replyBeanlist.get(position).id;
						mSelectState.put(position, true);
					} else {
						selectedIds[position] = null;
						mSelectState.delete(position);
					}
					// Keeps the header in step with the rows. With 3 rows, ticking the third makes
					// the size 3 and checks the header, and unticking any one makes it 2 and
					// clears it. setChecked does not fire the header's click listener, so
					// doCheckAll does not run here.
					if (mSelectState.size() == data.size()) {
						cb_call_select.setChecked(true);
					} else {
						cb_call_select.setChecked(false);
					}
				}
			});
			// get with a default of false treats positions missing from mSelectState as unticked.
			if (mSelectState.get(position, false)) {
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);
			}
			return convertView;
		}

		class ViewHolder {
			public RoundImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_type;
			public LinearLayout llout_bg;
			public TextView tv_stateup;
			public GridView grid_imgs;
			public LinearLayout ll_xiab;
			public CheckBox cb;
		}
	}

	class MyImgAdapter extends BaseAdapter {
		private List<NewSerciveHuif.Imglist> imgs;

		MyImgAdapter(List<NewSerciveHuif.Imglist> imgs) {
			this.imgs = imgs;
		}

		@Override
		public int getCount() {
			// The cell count comes straight from the list given to the constructor. Each cell's
			// imgUrl is loaded by Glide into that cell's recycled ImageView.
			return imgs.size();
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
			ViewHh holder;
			if (convertView == null) {
				holder = new ViewHh();
				convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
				holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHh) convertView.getTag();
			}
			NewSerciveHuif.Imglist image = imgs.get(position);
			Glide.with(context).load(image.imgUrl).into(holder.imagee);
			return convertView;
		}

		class ViewHh {
			ImageView imagee;
		}
	}

	/**
	 * Builds ids and submits them with the given state. If the header box is checked (every row
	 * is, ticked at once or by hand), doCheckAll rebuilds ids from the whole list. Otherwise the
	 * non-null selectedIds slots are joined in row order: checking rows 0 and 2 gives "id0,id2,". With
	 * nothing checked, ids stays null and the request is still sent.
	 */
	protected void JieSuanMethod(String tongguo) {
		if (cb_call_select.isChecked()) {
			doCheckAll();
		} else {
			ids = null;
			// The null check covers a button press before the first list reply, and in that case
			// ids is left null.
			for (int i = 0; selectedIds != null && i < selectedIds.length; i++) {
				if (selectedIds[i] == null) {
					ids = ids;
				} else {
					if (ids == null) {
						ids = selectedIds[i] + ",";
					} else {
						ids = ids + selectedIds[i] + ",";
					}
				}
			}
		}
		submitMethod(tongguo);
	}

	private void submitMethod(final String Tongguo) {
		// Sends ids, userId and the chosen state (通过 or 驳回 from the two buttons) to one endpoint
		// as request 2.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.SERCICE_TGBH, RequestMethod.POST);
		request.add("ids", ids);
		request.add("userId", userid);
		request.add("state", Tongguo);
		queue.add(2, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Gson gson = new Gson();
				MessageBean messageBean = gson.fromJson(response.get().toString(), MessageBean.class);
				// errorCode "1" is the success case. After the toast it opens
				// NewResponsibleServiceSuperviseActivity and finishes the host activity, while any
				// other code only shows the server's message.
				if ("1".equals(messageBean.errorCode)) {
					ToastUtils.toast(context, messageBean.errorMessage);
					Intent intent = new Intent(context, NewResponsibleServiceSuperviseActivity.class);
					startActivity(intent);
					((Activity) context).finish();

				} else {
					ToastUtils.toast(context, messageBean.errorMessage);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// A network failure shows a toast and leaves the list and the selection as they
				// were.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

}
