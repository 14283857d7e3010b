/*
 * Shows one posted advisory record and lets staff act on it. The detail request fills the header
 * text, the official reply, the attached images and the follow-up replies. Four buttons send a
 * reply, transfer the record to a service unit, save the official reply to a knowledge base, or
 * pick a stored solution into the reply box. All requests go through the one NoHttp queue created
 * in onCreate and stopped in onDestroy, and their callbacks update views and fields directly.
 * Fields such as title, listGt and listMsg are only set once a detail load succeeds, and both
 * picker dialogs map list positions straight into parsed bean lists.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.AdvisoryReplyBean;
import com.example.hotelmanager_shangqiu.info.ServiceUnitBean;
import com.example.hotelmanager_shangqiu.info.Useknowledgebase;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvisoryReplyDetailsActivity extends Activity {
	private LinearLayout title_back;
	private TextView title_text;
	private GridView gridview;
	private MyListView elsetion_list;
	private ScrollView mScrollView;
	/**
	 * Image URLs split out of listMsg on each detail load; a tap on grid cell N reads urls[N].
	 */
	private String[] urls;// 现版用gridview来显示图片
	private MylistAdapter mylistAdapter;
	/**
	 * Follow-up replies from the detail response; MylistAdapter reads this list, so it must be set
	 * before that adapter is attached.
	 */
	private List<AdvisoryReplyBean.Listgt> listGt;
	/**
	 * Attached image entries from the detail response, read by MyAdapter and by the URL join in
	 * initData.
	 */
	private List<AdvisoryReplyBean.Listmsg> listMsg;
	private RoundImageView img_iv;
	private TextView tv_replydate;// 官方回复日期
	private TextView tv_content, tv_title, tv_reply, tv_count;
	/**
	 * Record id from the intent extra "id"; sent as id, postId and recordId in the detail, reply
	 * and transfer requests.
	 */
	private String serid;
	/**
	 * Service type id from the intent; both knowledge base requests send it as serviceId.
	 */
	private String serviceTypeId;
	private String ftName;
	private TextView tv_name, tv_time, tv_type;
	private EditText election_content;
	private LinearLayout election_send, ll_use, ll_zhuandan, ll_add, llout_bg;
	private TextView tv_look;
	private TextView tv_official_reply;
	/**
	 * Trimmed reply text captured by the send click handler just before getWorking reads it.
	 */
	private String txtContent;
	/**
	 * Holds whichever picker dialog was built last; both item-click handlers dismiss it.
	 */
	private AlertDialog pickerDialog;
	private RequestQueue queue;
	private Context context;
	private ImageView iv_gfimg;// 官方回复图片
	/**
	 * Parsed service units; unitlists holds their names in the same order, so a dialog row
	 * position indexes this list.
	 */
	private List<ServiceUnitBean> ServiceUnitLists;
	/**
	 * Parsed knowledge base entries; useknows holds their solution texts in the same order.
	 */
	private List<Useknowledgebase> Useknowledgebases;
	private ArrayList<String> useknows = new ArrayList<String>();// 使用知识库返回的内容
	/**
	 * Chosen service unit id, set by the dialog tap right before slipSave sends it as slipUnitId.
	 */
	private String serunitid;
	/**
	 * Becomes true after the server accepts a knowledge base add, and false when the add is
	 * refused because there is no official reply yet.
	 */
	public boolean select = false;
	/**
	 * title stays null until a detail load succeeds and is then sent with knowledge base adds;
	 * userid comes from SharedPreferences key USERID.
	 */
	private String title, userid, time;

	private ArrayList<String> unitlists = new ArrayList<String>();// 放入服务单位的名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advisiry_reply);
		context = this;
		Intent intent = getIntent();
		serid = intent.getStringExtra("id");
		ftName = intent.getStringExtra("posterName");
		serviceTypeId = intent.getStringExtra("serviceTypeId");
		userid = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		gridview = (GridView) findViewById(R.id.grid_imgs);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		mScrollView = (ScrollView) findViewById(R.id.scoll);
		llout_bg = (LinearLayout) findViewById(R.id.llout_bg);
		img_iv = (RoundImageView) findViewById(R.id.img_iv);
		tv_replydate = (TextView) findViewById(R.id.tv_replydate);
		iv_gfimg = (ImageView) findViewById(R.id.iv_gfimg);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		tv_look = (TextView) findViewById(R.id.tv_look);
		tv_content = (TextView) findViewById(R.id.tv_content);
		election_content = (EditText) findViewById(R.id.election_content);
		election_send = (LinearLayout) findViewById(R.id.election_send);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_official_reply = (TextView) findViewById(R.id.tv_official_reply);
		ll_zhuandan = (LinearLayout) findViewById(R.id.ll_zhuandan);// 转单
		ll_add = (LinearLayout) findViewById(R.id.ll_add);// 保存到知识库
		ll_use = (LinearLayout) findViewById(R.id.ll_use);// 使用知识库
	}

	private void initTitle() {
		title_text.setText("详情");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Loads the record with request code 1, posting serid as id. The loading dialog opens in
	 * onStart and is dismissed on success, failure and finish. getWorking calls this again after a
	 * reply is sent, so every view and adapter below is rebuilt from fresh data.
	 */
	private void initData() {
		String url = Urls.FA_SERVICE_DETAILS;
		Log.i("发帖详情url", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("id", serid);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				String results = response.get();
				Gson gson = new Gson();
				AdvisoryReplyBean mAdvisoryReplyBean = gson.fromJson(results,
						AdvisoryReplyBean.class);
				listGt = mAdvisoryReplyBean.listGt;
				listMsg = mAdvisoryReplyBean.listMsg;
				tv_name.setText(ftName);
				tv_time.setText(mAdvisoryReplyBean.createDate);
				tv_title.setText(mAdvisoryReplyBean.title);
				title = mAdvisoryReplyBean.title;
				tv_content.setText(mAdvisoryReplyBean.content);
				tv_reply.setText(mAdvisoryReplyBean.thread_rate);
				tv_look.setText(mAdvisoryReplyBean.click_rate);
				tv_type.setText(mAdvisoryReplyBean.checkType);
				tv_replydate.setText(mAdvisoryReplyBean.replyDate);

				// An empty reply date means no official reply yet, so the official-reply icon is
				// hidden.
				if (TextUtils.isEmpty(mAdvisoryReplyBean.replyDate)) {
					iv_gfimg.setVisibility(View.GONE);

				} else {
					iv_gfimg.setVisibility(View.VISIBLE);
				}

				SetPicImage.setPicBitmap(context, img_iv,
						mAdvisoryReplyBean.portrait_url);

				// The category label picks the frame and text color: one of the four known labels
				// gets the red frame and red text, and the other three get blue. Any other label
				// leaves the layout's defaults.
				if ("建议".equals(mAdvisoryReplyBean.checkType)) {
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
				} else if ("投诉".equals(mAdvisoryReplyBean.checkType)) {
					llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
					tv_type.setTextColor(Color.parseColor("#EE3C3C"));
				} else if ("咨询".equals(mAdvisoryReplyBean.checkType)) {
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
				} else if ("表扬".equals(mAdvisoryReplyBean.checkType)) {
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
				}
				// 官方回复
				if (TextUtils.isEmpty(mAdvisoryReplyBean.replyContent)) {

					// addknowledgebase compares the shown text against this exact placeholder, so
					// the two strings must change together.
					tv_official_reply.setText("请耐心等待官方回复");

				}

				else {
					tv_official_reply.setText(mAdvisoryReplyBean.replyContent);
				}

				// Joins every imgUrl with a trailing comma and splits again. For example, "a.jpg"
				// and "b.jpg" become "a.jpg,b.jpg,", and split drops the trailing empty piece,
				// giving ["a.jpg","b.jpg"].
				String iconurl = "";
				for (int i = 0; i < listMsg.size(); i++) {
					iconurl = iconurl + listMsg.get(i).imgUrl + ",";
				}
				urls = iconurl.split(",");

				if (urls.length > 0) {
					gridview.setVisibility(View.VISIBLE);
					gridview.setAdapter(new DynamicGridAdapter(urls, context));
					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Only the tapped URL is handed to the viewer.
							imageBrower(position, urls[position]);
						}
					});
				} else {
					gridview.setVisibility(View.GONE);
				}
				// This replaces the DynamicGridAdapter set above, so the grid cells are drawn from
				// listMsg by MyAdapter while the click listener still reads urls.
				MyAdapter myAdapter = new MyAdapter();
				gridview.setAdapter(myAdapter);

				// A new adapter is built on each load so the list shows the freshly parsed listGt.
				mylistAdapter = new MylistAdapter();
				elsetion_list.setAdapter(mylistAdapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Wraps the single URL in a one-element array and opens the pager at index 0, so the viewer
	 * shows only that image.
	 */
	private void imageBrower(int position, String urls) {
		String[] urlss = new String[1];
		urlss[0] = urls;
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urlss);
		intent.putExtra("image_index", 0);
		context.startActivity(intent);
	}

	private void initListener() {
		// 发送回复内容
		election_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text after trimming only shows a toast and sends nothing.
				txtContent = election_content.getText().toString().trim();

				if (TextUtils.isEmpty(txtContent)) {
					ToastUtils.toast(context, "请输入评论内容");

				} else {
					getWorking();
				}
			}
		});

		// 转单
		ll_zhuandan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 转单
				getZhuandan();

			}
		});

		// 保存到知识库
		ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addknowledgebase();
			}
		});

		// 使用知识库
		ll_use.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				useknowledgebase();

			}
		});

	}

	/**
	 * Fetches stored solutions for serviceTypeId with request code 5, copies each solution into
	 * useknows, then opens the picker. A failure only shows a toast.
	 */
	protected void useknowledgebase() {
		Request<JSONArray> request = NoHttp.createJsonArrayRequest(
				Urls.USE_KNOWLEDGE_BASE, RequestMethod.POST);
		request.add("serviceId", serviceTypeId);
		queue.add(5, request, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("使用知识库", response.get().toString());
				Gson gson = new Gson();
				Useknowledgebases = gson.fromJson(response.get().toString(),
						new TypeToken<List<Useknowledgebase>>() {
						}.getType());
				// Cleared first so repeated taps do not pile up duplicate rows.
				useknows.clear();
				for (int i = 0; i < Useknowledgebases.size(); i++) {
					useknows.add(Useknowledgebases.get(i).solution);// 加入solution
				}
				popUseKnow();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Builds the solution picker. A tapped row overwrites the reply box with that solution instead
	 * of appending to it.
	 */
	protected void popUseKnow() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lists = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, useknows);
		lists.setAdapter(adapter);
		lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				election_content.setText(useknows.get(position));
				// pickerDialog is shared with showAgendaialog. This dismisses the dialog created most
				// recently.
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();// 必须放在setconentview前面,否则下面的会为null
		// 得到当前显示设备的宽度和高度，单位是像素
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Window dialogWindow = pickerDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog takes 66% of the screen width and 55% of its height; on a 1080x1920 screen
		// that is (int)712.8 = 712 by 1056 pixels.
		lp.width = (int) (width * 0.66); // 新宽度
		lp.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(lp);
		pickerDialog.setContentView(view);
	}

	/**
	 * Saves the official reply currently shown, with the record title, to the knowledge base using
	 * request code 4. If the text is empty or is the waiting placeholder, no request is made and
	 * the button is kept clickable.
	 */
	protected void addknowledgebase() {
		String content = tv_official_reply.getText().toString().trim();
		// 未回复时显示的是等待提示，不能当作回复内容保存
		if (TextUtils.isEmpty(content) || "请耐心等待官方回复".equals(content)) {
			ToastUtils.toast(context, "请先进行官方回复,才能存储回复内容");
			select = false;
			ll_add.setClickable(true);

		} else {
			Request<JSONObject> request = NoHttp.createJsonObjectRequest(
					Urls.ADD_KNOWLEDGE_BASE, RequestMethod.POST);
			request.add("serviceId", serviceTypeId);
			request.add("title", title);
			request.add("solution", content);
			request.add("userId", userid);
			queue.add(4, request, new OnResponseListener<JSONObject>() {

				@Override
				public void onStart(int what) {

				}

				@Override
				public void onSucceed(int what, Response<JSONObject> response) {
					Log.i("加入知识库", response.get().toString());
					// Success is judged only by whether the response text contains the character
					// 1. The button is then disabled so the same reply cannot be added twice from
					// this screen.
					if (response.get().toString().contains("1")) {
						ToastUtils.toast(context, "成功加入知识库,不能重复添加");
						select = true;
						ll_add.setClickable(false);
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");

				}

				@Override
				public void onFinish(int what) {

				}
			});

		}

	}

	// 服务单位
	protected void getZhuandan() {
		// Loads all service units with request code 2 and no parameters, fills unitlists, then
		// shows the transfer picker.
		Request<JSONArray> request = NoHttp.createJsonArrayRequest(
				Urls.SERVICE_UNIT, RequestMethod.POST);
		queue.add(2, request, new OnResponseListener<JSONArray>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONArray> response) {
				Log.i("onSucceed服务单位", response.get().toString());
				Gson gson = new Gson();

				ServiceUnitLists = gson.fromJson(response.get().toString(),
						new TypeToken<List<ServiceUnitBean>>() {
						}.getType());
				unitlists.clear();
				for (int i = 0; i < ServiceUnitLists.size(); i++) {
					unitlists.add(ServiceUnitLists.get(i).service_name);// 加入服务单位的名字
				}

				showAgendaialog();// 显示
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Builds the transfer picker over unitlists. Tapping row N takes ServiceUnitLists[N].id and
	 * immediately sends the transfer.
	 */
	protected void showAgendaialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView lists = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				unitlists);
		lists.setAdapter(adapter);
		lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				serunitid = ServiceUnitLists.get(position).id;
				slipSave();
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();// 必须放在setconentview前面,否则下面的会为null
		// 得到当前显示设备的宽度和高度，单位是像素
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Window dialogWindow = pickerDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (width * 0.66); // 新宽度
		lp.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(lp);
		pickerDialog.setContentView(view);
	}

	// 转单保存
	protected void slipSave() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				Urls.DOCUMENT_PRESERVATION, RequestMethod.POST);
		request.add("recordId", serid);
		request.add("slipUnitId", serunitid);
		queue.add(3, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("转单保存", response.get().toString());
				if (response.get().toString().contains("1")) {
					ToastUtils.toast(context, "转单成功");
					finish();
				} else {
					ToastUtils.toast(context, "转单失败");
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	// 发送回复内容
	protected void getWorking() {

		// The local userid shadows the field but is read from the same SharedPreferences key.
		String userid = SpUtils.getSp(context, "USERID");

		String urls = Urls.GET_SERVICE_LEIBIE_BAOCUN;
		Log.i("跟帖回复url---", urls);
		Request<String> request = NoHttp.createStringRequest(urls,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("postId", serid);
		request.add("theardcontent", txtContent);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context, "发送成功");
				election_content.setText("");
				initData();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.cancelAll();
		queue.stop();
	}

	// 回复内容
	class MylistAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listGt.size();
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
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored in their tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_reply_item,
						null);
				holder = new ViewHolder();
				holder.img_iv = (ImageView) convertView
						.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AdvisoryReplyBean.Listgt listGts = listGt.get(position);
			holder.tv_name.setText(listGts.studentName);
			holder.tv_time.setText(listGts.theardtime);
			holder.tv_content.setText(listGts.theardcontent);
			return convertView;
		}

		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
		}
	}

	/**
	 * Renders one grid cell per listMsg entry, loading each imgUrl through Universal Image Loader.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listMsg.size();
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
			ImageViewHolder holder = null;

			if (convertView == null) {

				holder = new ImageViewHolder();

				convertView = View
						.inflate(
								context,
								R.layout.sanitstion_check_history_image_listview,
								null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.grid_list);
				convertView.setTag(holder);

			} else {

				holder = (ImageViewHolder) convertView.getTag();

			}

			// Options are rebuilt on every getView call. They show placeholders while loading and
			// for empty URIs, cache bitmaps in memory, use RGB_565 (half the bytes per pixel of
			// ARGB_8888), and round the corners with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.i_loading)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.i_error)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10)).build();// 创建配置过得DisplayImageOption对象
			String imgUrl = listMsg.get(position).imgUrl;
			Log.i("ingUrl----------", imgUrl);
			ImageLoader.getInstance().displayImage(imgUrl, holder.imageView,
					options);

			return convertView;
		}

		class ImageViewHolder {
			ImageView imageView;
		}
	}

}
