/*
 * Shows the journal entries of one repair request to a reviewer and offers the review actions.
 * onCreate builds the views, initData queues a GET for the address in the "hang" extra plus the
 * stored user id, and initListener wires the buttons, which read the repair id and address that
 * initData stored. On success the JSON array becomes a list of repairShenHeBean, and MyAdapter
 * renders one row per entry, choosing each row's wording from its type string. Rows with photos
 * fill a nested grid through one of the two grid adapters at the end. The approve and reject
 * buttons hand the same id and address to their own screens and close this one.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HangDetailsBean;
import com.example.hotelmanager_shangqiu.info.repairShenHeBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.DialogShowView;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class RepairShenHeDetailactivity extends Activity {
	private LinearLayout title_back, repir_pingjia, repair_all;
	private TextView title_text;
	private ListView repair_journal_listview;
	/**
	 * Created in onCreate before initData puts the journal request on it, and stopped in
	 * onDestroy.
	 */
	private RequestQueue queue;
	/**
	 * Assigned only by a successful response. MyAdapter reads it for its count and for every row,
	 * so the list has no adapter until this exists.
	 */
	private List<repairShenHeBean> journalDetails;
	private TextView journal_name, journal_time, journal_content;
	private Context context;
	/**
	 * A value of 0 shows the repair_all action bar and any other value hides it. It is read from
	 * the "selectNum" extra with 0 as the default, so a caller that omits the extra gets the
	 * actions.
	 */
	private int selectNum;
	private HangDetailsBean hangbean;
	private LinearLayout repair_my_1, repair_my_2, repair_my_3;
	private ImageView repair_setback_pic;
	/**
	 * Read from the "reparId" extra. It is passed on under "lrepairId" to the rating screen and
	 * under "reapirId" to the approve and reject screens.
	 */
	private String reapirId;
	/**
	 * The journal address with "&userId=" and the stored id appended. The approve and reject
	 * screens get it whole; the rating screen gets it cut back at that suffix.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.repair_pai_detail_activity);
		queue = NoHttp.newRequestQueue();
		context = this;
		initView();
		// Only queues the request. The list stays empty until the response arrives, which may be
		// after initListener has run.
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so the queue created for this screen does not outlive it.
		queue.stop();
		super.onDestroy();
	}

	private void initView() {
		repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);// 评价

		repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
		repair_my_2 = (LinearLayout) findViewById(R.id.repair_my_2);
		repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
		repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
		repair_all = (LinearLayout) findViewById(R.id.repair_all);

		// initData reads the same extra again, and both reads give the same value.
		selectNum = getIntent().getIntExtra("selectNum", 0);
		Log.i("selectNum", "selectNum:" + selectNum);
		// For example, a list screen that passes selectNum 0 gets the approve and reject bar,
		// while a caller that passes 1 sees only the journal.
		if (selectNum == 0) {
			repair_all.setVisibility(View.VISIBLE);
		} else {
			repair_all.setVisibility(View.GONE);
		}

		TextView repair_text_1 = (TextView) findViewById(R.id.repair_text_1);
		TextView repair_text_2 = (TextView) findViewById(R.id.repair_text_2);

		// The first two action buttons are relabelled approve and reject. The third, whose click
		// only shows a toast, is hidden.
		repair_text_1.setText("审核");
		repair_text_2.setText("驳回");
		repair_my_3.setVisibility(View.GONE);

	}

	private void initListener() {
		title_text.setText("报修审核");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		repir_pingjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RatedActivity.class);
				// RatedActivity saves the rating for this repair and, on back, shows its journal: the
				// timeline address without the staff user's "&userId=" added here.
				intent.putExtra("lrepairId", reapirId);
				// For an address "…?id=5&userId=9" this passes "…?id=5". indexOf finds the first
				// "&userId=", which is the one initData appended unless the incoming address
				// already contains one.
				intent.putExtra("repairJournal", url.substring(0, url.indexOf("&userId=")));
				startActivity(intent);
			}
		});
		repair_my_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RepairShenHeMessActivity.class);
				intent.putExtra("reapirId", reapirId);
				intent.putExtra("hang", url);
				startActivity(intent);
				// finish() closes this screen once the approve screen is started, so Back from
				// there does not land here.
				finish();
			}
		});
		repair_my_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RepairShenHeBoHuiMessActivity.class);
				intent.putExtra("reapirId", reapirId);
				intent.putExtra("hang", url);
				startActivity(intent);
				// Same hand-off as approve, but to the reject screen, with the full address
				// including the user id.
				finish();
			}
		});
		repair_my_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only shows a toast. initView hides this button, so the toast appears only if
				// that visibility is changed.
				ToastUtils.toast(context, "转单 ");

			}
		});

	}

	private void initData() {
		// The staff id kept in shared preferences under "USERID"; it is appended to the journal
		// address.
		String userId = SpUtils.getSp(context, "USERID");
		Intent intent = getIntent();
		selectNum = intent.getIntExtra("selectNum", 0);
		Log.i("selectNum", "selectNum:" + selectNum);
		reapirId = intent.getStringExtra("reparId");
		// The address is joined with "&", so the passed address must already carry a query part.
		// For example, "…/journal?id=12" and user "3" become "…/journal?id=12&userId=3".
		url = intent.getStringExtra("hang") + "&userId=" + userId;
		Log.i("journal", "journal:" + url);
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The value 0 tags this request in the callbacks, which ignore it.
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> successResponse) {
				Gson gson = new Gson();
				String json = successResponse.get();
				// The TypeToken keeps the generic element type, so Gson builds repairShenHeBean
				// objects rather than generic maps.
				journalDetails = gson.fromJson(json, new TypeToken<List<repairShenHeBean>>() {
				}.getType());
				Log.i("a", "journalDetails:" + journalDetails.get(0).id);
				// The adapter is set only after journalDetails is assigned, because MyAdapter
				// reads that field directly instead of holding its own copy.
				repair_journal_listview.setAdapter(new MyAdapter());
			}

			// A failed request leaves the list without an adapter, so the screen shows no rows and
			// a message.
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

	/**
	 * getItem and getItemId return placeholders. Nothing in this class relies on them; rows are
	 * looked up by position in journalDetails.
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * The entry of the row being bound. It is overwritten on every getView call, so it is
		 * meaningful only inside that call.
		 */
		private repairShenHeBean repairBean;

		@Override
		public int getCount() {
			return journalDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Set to the row position at the start of each getView and read later in the same call for
		 * the finished-work photos, so there it always equals the current position.
		 */
		private int clickNumber;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when the list has none to recycle; otherwise the cached
			// holder is reused from the view's tag.
			if (convertView == null) {
				convertView = View.inflate(RepairShenHeDetailactivity.this, R.layout.listview_reapir_journal, null);
				viewHolder = new ViewHolder();
				viewHolder.vh_tv_1 = (TextView) convertView.findViewById(R.id.rev_tv_1);
				viewHolder.vh_tv_2 = (TextView) convertView.findViewById(R.id.rev_tv_2);
				viewHolder.vh_tv_3 = (TextView) convertView.findViewById(R.id.rev_tv_3);
				viewHolder.vh_tv_4 = (TextView) convertView.findViewById(R.id.rev_tv_4);
				viewHolder.vh_tv_5 = (TextView) convertView.findViewById(R.id.rev_tv_5);
				viewHolder.vh_tv_6 = (TextView) convertView.findViewById(R.id.rev_tv_6);
				viewHolder.vh_tv_7 = (TextView) convertView.findViewById(R.id.rev_tv_7);
				viewHolder.vh_tv_8 = (TextView) convertView.findViewById(R.id.rev_tv_8);
				viewHolder.repair_iamge_2 = (ImageView) convertView.findViewById(R.id.repair_iamge_2);
				viewHolder.repair_iamge_1 = (ImageView) convertView.findViewById(R.id.repair_iamge_1);
				viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				viewHolder.myGridView_1 = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			repairBean = journalDetails.get(position);
			clickNumber = position;
			// Captured as final so a grid tap reads the row this grid was bound for, not whichever
			// row was bound last.
			final int rowPosition = position;
			viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Opens the tapped image from entry 0's repairQ, whatever row this grid
					// belongs to. Only the 未审核 branch shows this grid, and it fills the grid from
					// the same list.
					DialogShowView.getDialoigShow(context, journalDetails.get(0).repairQ.get(position).imgUrl);
				}
			});
			viewHolder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					DialogShowView.getDialoigShow(context,
							journalDetails.get(rowPosition).repairH.get(position).imgUrl);
				}
			});
			// Each row shows its own tpUrl image, including recycled rows.
			SetPicImage.setListZhiPicImage(repairBean.tpUrl, viewHolder.repair_iamge_2);
			// The first row gets the start marker and every later row gets the plain timeline dot.
			// Both cases set the drawable because a recycled row may carry either one.
			if (position == 0) {
				viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
			} else {
				viewHolder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
			}

			/**
			 * 报修的Type 未审核 第一条
			 */
			if (repairBean.type.equals("未审核")) {
				// Each branch sets the visibility of vh_tv_3 through vh_tv_8 and both grids,
				// because a recycled row may still show the views of another type. vh_tv_1 and
				// vh_tv_2 are never hidden.
				viewHolder.vh_tv_1.setText("申报");
				viewHolder.vh_tv_2.setText("来源：" + repairBean.bxSource);
				viewHolder.vh_tv_3.setText("申报人 ：" + repairBean.applyPerson);
				viewHolder.vh_tv_4.setText("类型：" + repairBean.itemName);
				viewHolder.vh_tv_5.setText("报修内容：" + repairBean.description_img);
				viewHolder.vh_tv_6.setText("报修地址 ：" + repairBean.areaName + "-" + repairBean.buildingName + "-"
						+ repairBean.address);
				viewHolder.vh_tv_7.setText("申报时间：" + repairBean.date);

				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_7.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_6.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.VISIBLE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
				// The grid is filled from entry 0's photos, matching its click handler above.
				MyGridViewAdaper myAdapter = new MyGridViewAdaper(journalDetails.get(0).repairQ);
				viewHolder.myGridView.setAdapter(myAdapter);

			} else if (repairBean.type.equals("已审核")) {
				// The review, dispatch, completion, follow-up, transfer and reject steps share one
				// layout: title, date, person and one summary line. Photos appear only for
				// completion.
				viewHolder.vh_tv_1.setText("已审核");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("审核人：" + repairBean.person);
				// The response field is shown as minutes. For example, response 15 and person A
				// give "用时【15分钟】，【A】进行审核操作。".
				viewHolder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.person + "】进行审核操作。");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);

			} else if (repairBean.type.equals("已派工")) {
				viewHolder.vh_tv_1.setText("已派工");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("派工人：" + repairBean.person);
				viewHolder.vh_tv_4
						.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.person + "】指派维修工【"
								+ repairBean.workerName + "】承修。");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已完工")) {
				viewHolder.vh_tv_1.setText("已完工");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("维修工：" + repairBean.person);
				viewHolder.vh_tv_4
						.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.workerName + "】进行维修完成操作。");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.VISIBLE);
				// clickNumber equals position here, so the grid gets the current row's repairH,
				// the same list its click handler reads through rowPosition.
				MyGridViewAdaper1 myAdapter1 = new MyGridViewAdaper1(journalDetails.get(clickNumber).repairH);
				viewHolder.myGridView_1.setAdapter(myAdapter1);
			} else if (repairBean.type.equals("已回访")) {
				viewHolder.vh_tv_1.setText("已回访");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("回访人：" + repairBean.person);
				viewHolder.vh_tv_4.setText(
						"管理员【" + repairBean.person + "】进行回访，并提出了回访意见【" + repairBean.reson + "】");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已转单")) {
				viewHolder.vh_tv_1.setText("已转单");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("转单人：" + repairBean.person);
				viewHolder.vh_tv_4.setText("转单原因：" + repairBean.reson);
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("驳回")) {
				viewHolder.vh_tv_1.setText("已驳回");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("驳回人：" + repairBean.person);
				viewHolder.vh_tv_4.setText("驳回原因：" + repairBean.reson);
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已催促")) {
				viewHolder.vh_tv_1.setText("已催促");
				viewHolder.vh_tv_2.setText(repairBean.date);
				// Unlike the other steps, this one names workerName in both lines instead of
				// person.
				viewHolder.vh_tv_3.setText("维修工：" + repairBean.workerName);
				viewHolder.vh_tv_4.setText("对【" + repairBean.workerName + "】进行催促");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_5.setVisibility(View.GONE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			} else {
				// Any type not matched above is shown as a rating. Its text goes in vh_tv_5, so
				// vh_tv_4 is hidden and vh_tv_5 is shown instead.
				viewHolder.vh_tv_1.setText("已评价");
				viewHolder.vh_tv_2.setText(repairBean.date);
				viewHolder.vh_tv_3.setText("评价人：" + repairBean.applyPerson);
				viewHolder.vh_tv_5.setText("用户【" + repairBean.applyPerson + "】给出了【" + repairBean.reson + "】的评价");
				viewHolder.vh_tv_3.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_4.setVisibility(View.GONE);
				viewHolder.vh_tv_5.setVisibility(View.VISIBLE);
				viewHolder.vh_tv_6.setVisibility(View.GONE);
				viewHolder.vh_tv_7.setVisibility(View.GONE);
				viewHolder.vh_tv_8.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.myGridView_1.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Caches one row's views in that row's tag, so getView looks them up only when it inflates a
	 * new row.
	 */
	public class ViewHolder {
		private TextView vh_tv_1, vh_tv_2, vh_tv_3, vh_tv_4, vh_tv_5, vh_tv_6, vh_tv_7, vh_tv_8;
		ImageView repair_iamge_2, repair_iamge_1;
		MyGridView myGridView;

		MyGridView myGridView_1;
	}

	/**
	 * Grid of the reporter's photos. getView loads images from entry 0's repairQ, not from the
	 * list given to the constructor, so the two lists must be the same.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter {

		public MyGridViewAdaper(List items) {
			super(items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler item = null;
			View view;
			if (convertView == null) {
				item = new GridViewHoler();
				view = View.inflate(context, R.layout.grid_adapter_list, null);
				item.image = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(item);
			} else {
				view = convertView;
				item = (GridViewHoler) view.getTag();
			}
			// 显示图片的配置
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error)// 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0)) 
					.build();// 构建完成
			List<repairShenHeBean.Repairq> imageUri = journalDetails.get(0).repairQ;
			// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 200×200 image takes
			// 80,000 bytes instead of 160,000. RoundedBitmapDisplayer(0) leaves the corners
			// square.
			ImageLoader.getInstance().displayImage(imageUri.get(position).imgUrl, item.image, options);

			return view;

		}

	}

	/**
	 * Grid of the finished-work photos. Unlike MyGridViewAdaper, it keeps the list it was built
	 * with and loads from that list, so each row's grid shows that row's own photos.
	 */
	public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
		private List<repairShenHeBean.Repairh> repairH;

		public MyGridViewAdaper1(List items) {
			super(items);
			// The raw List is stored without a check. A list whose elements are not Repairh fails
			// only when getView reads an element as Repairh.
			repairH = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler item = null;
			View view;
			if (convertView == null) {
				item = new GridViewHoler();
				view = View.inflate(context, R.layout.grid_adapter_list, null);
				item.image = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(item);
			} else {
				view = convertView;
				item = (GridViewHoler) view.getTag();
			}
			// 显示图片的配置
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error)// 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0))
					.build();// 构建完成
			List<repairShenHeBean.Repairh> imageUri = repairH;
			// The position indexes repairH directly, so it must be less than that list's size.
			ImageLoader.getInstance().displayImage(imageUri.get(position).imgUrl, item.image, options);

			return view;

		}
	}

	/**
	 * Per-cell holder used by both grid adapters and stored in the cell view's tag, so recycled
	 * cells skip findViewById.
	 */
	class GridViewHoler {
		ImageView image;
	}
}
