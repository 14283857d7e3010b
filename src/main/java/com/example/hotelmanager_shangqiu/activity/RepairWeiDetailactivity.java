/*
 * Shows the timeline of one repair order to a staff member and offers rating, completion and
 * transfer actions. onCreate runs initView, initData and initListener in that order. initData
 * reads the repair id and journal address from the intent, appends the stored user id, fetches the
 * journal with Volley, and parses it into hangbean. The response callback then attaches MyAdapter,
 * which renders each journal entry according to its type string. The two grid adapters show image
 * thumbnails from the same hangbean that MyAdapter reads. The three click handlers forward
 * reapirId and the journal address to the next screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HangDetailsBean;
import com.example.hotelmanager_shangqiu.info.RepairJournalDetailBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.DialogShowView;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报修流程
 * 
 */
public class RepairWeiDetailactivity extends Activity {

	/**
	 * Created in onCreate and stopped in onDestroy, so its dispatcher threads do not outlive the
	 * screen.
	 */
	private RequestQueue queue;
	private ListView repair_journal_listview;
	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private TextView journal_time;
	private TextView journal_name;
	private TextView journal_content;
	private List<RepairJournalDetailBean> repairBean;
	/**
	 * Stays null until the journal request succeeds; the list gets its adapter only after this is
	 * assigned, so getCount never reads it while it is null.
	 */
	private HangDetailsBean hangbean;
	private ImageView repair_setback_pic;
	private LinearLayout repir_pingjia;
	private LinearLayout repair_my_1;
	private LinearLayout repair_my_2;
	private LinearLayout repair_my_3;
	/**
	 * Read from the extra "reparId" and passed on to other screens under "reapirId", "ufinishId"
	 * and "lrepairId".
	 */
	private String reapirId;
	/**
	 * Holds the "hang" extra with "&userId=<id>" appended. The rating click strips that suffix
	 * again, while the finish and transfer clicks pass the address whole.
	 */
	private String url;
	private LinearLayout repair_all;
	/**
	 * A value of 0 (the default when the extra is absent) shows the repair_all bar; any other
	 * value, for example 2, hides it.
	 */
	private int selectNum;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_pai_detail_activity);
		queue = Volley.newRequestQueue(this);
		context = this;
		// initView must run before initData, because the response callback sets an adapter on the
		// list view that initView looks up.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initView() {

		repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);
		repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
		repair_my_2 = (LinearLayout) findViewById(R.id.repair_my_2);
		repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
		repair_all = (LinearLayout) findViewById(R.id.repair_all);
		selectNum = getIntent().getIntExtra("selectNum", 0);
		Log.i("selectNum", "selectNum:" + selectNum);
		if (selectNum == 0) {
			repair_all.setVisibility(View.VISIBLE);
		} else {
			repair_all.setVisibility(View.GONE);
		}
		// Only two bottom buttons are used: repair_my_1 becomes "完工" (finish) and repair_my_2
		// becomes "转单" (transfer), while the third is always hidden.
		repair_my_3.setVisibility(View.GONE);
		// 设置底部文字
		TextView repair_text_1 = (TextView) findViewById(R.id.repair_text_1);
		TextView repair_text_2 = (TextView) findViewById(R.id.repair_text_2);
		repair_text_1.setText("完工");
		repair_text_2.setText("转单");
	}

	private void initListener() {
		title_text.setText("报修流程");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		repir_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pingIntent = new Intent(context, RatedActivity.class);
				// RatedActivity saves the rating for this repair and, on back, shows its journal: the
				// timeline address without the staff user's "&userId=" added here.
				pingIntent.putExtra("lrepairId", reapirId);
				// Cuts the address at the first "&userId=". For example, "a?id=5&userId=9" becomes
				// "a?id=5".
				pingIntent.putExtra("repairJournal", url.substring(0, url.indexOf("&userId=")));
				startActivity(pingIntent);

			}
		});

		repair_my_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 完成页面
				Intent finishIntent = new Intent(context, RepairWeiWanActivity.class);
				finishIntent.putExtra("reapirId", reapirId);
				// RepairWeiWanActivity reads the repair id as "ufinishId" too (materials, transfer).
				finishIntent.putExtra("ufinishId", reapirId);
				finishIntent.putExtra("hang", url);
				startActivity(finishIntent);
				// Finishing after the start removes this timeline from the back stack, so Back
				// from the finish screen does not return here.
				finish();

			}
		});

		repair_my_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 转单
				Intent transferIntent = new Intent(context, RepairWeiZhuanDanMessActivity.class);
				transferIntent.putExtra("reapirId", reapirId);
				transferIntent.putExtra("hang", url);
				startActivity(transferIntent);
				finish();
			}
		});

	}

	private void initData() {

		// The user id from shared preferences is added to the request as a query parameter.
		String userId = SpUtils.getSp(context, "USERID");

		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reparId");
		url = intent.getStringExtra("hang");
		// Appends with "&" directly, so the "hang" extra must already carry a query string. For
		// example, "a?id=5" becomes "a?id=5&userId=12".
		url = url + "&userId=" + userId;

		selectNum = intent.getIntExtra("selectNum", 0);

		Log.i("journal", "journal:" + url);
		Log.i("reapirId", "reapirId:-----" + reapirId);
		Log.i("journal", "userid:" + userId);
		Log.i("selectNum", "selectNum:" + selectNum);

		// A StringRequest built with only a URL is a GET. Volley delivers both callbacks on the
		// main thread, so the listeners can touch views directly.
		StringRequest requestInviteRecord = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				Log.i("报修流程-----", result);

				Gson gson = new Gson();
				hangbean = gson.fromJson(result, HangDetailsBean.class);

				// A fresh adapter is set on each response, giving one row per repairList entry.
				repair_journal_listview.setAdapter(new MyAdapter());

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the user sees only a toast, and the list is left without an adapter.
				ToastUtils.toast(RepairWeiDetailactivity.this, "获取网络失败");

			}
		});

		queue.add(requestInviteRecord);

	}

	public void showRequestFailInviteRecord() {
	}

	/**
	 * Binds one timeline row per journal entry, choosing the texts, visible views and image grids
	 * from the entry's type.
	 */
	public class MyAdapter extends BaseAdapter {

		/**
		 * Overwritten by every getView call, so it holds whichever row was bound last. Click
		 * handlers therefore use the local itemBean instead.
		 */
		private HangDetailsBean.Repair repairBean;
		private int clickNumber;

		public int getCount() {
			return hangbean.repairList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is nothing to recycle, and keeps the looked-up views
			// in the row's tag for reuse.
			final ViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(RepairWeiDetailactivity.this, R.layout.listview_reapir_journal, null);
				vh = new ViewHolder();
				vh.vh_tv_1 = (TextView) convertView.findViewById(R.id.rev_tv_1);
				vh.vh_tv_2 = (TextView) convertView.findViewById(R.id.rev_tv_2);
				vh.vh_tv_3 = (TextView) convertView.findViewById(R.id.rev_tv_3);
				// Captures the layout's own text colours once per row, so a recycled row can undo
				// the blue set for the "未审核" type.
				vh.vh_tv_3_colors = vh.vh_tv_3.getTextColors();
				vh.vh_tv_4 = (TextView) convertView.findViewById(R.id.rev_tv_4);
				vh.vh_tv_5 = (TextView) convertView.findViewById(R.id.rev_tv_5);
				vh.vh_tv_6 = (TextView) convertView.findViewById(R.id.rev_tv_6);
				vh.vh_tv_7 = (TextView) convertView.findViewById(R.id.rev_tv_7);
				vh.vh_tv_8 = (TextView) convertView.findViewById(R.id.rev_tv_8);
				vh.repair_iamge_2 = (ImageView) convertView.findViewById(R.id.repair_iamge_2);
				vh.repair_iamge_1 = (ImageView) convertView.findViewById(R.id.repair_iamge_1);
				vh.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				vh.myGridView_1 = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory1);

				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			repairBean = hangbean.repairList.get(position);
			clickNumber = position;
			// 当前行的数据，供点击回调使用
			final HangDetailsBean.Repair itemBean = repairBean;

			// 设置监听的图片
			// 申报的图片
			vh.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The tapped index selects an image from the first entry's repairQ, the same
					// list that MyGridViewAdaper shows.
					DialogShowView.getDialoigShow(context, hangbean.repairList.get(0).repairQ.get(position).imgUrl);
				}
			});

			// 设置监听完工的图片
			vh.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DialogShowView.getDialoigShow(context, itemBean.repairH.get(position).imgUrl);
				}
			});

			// Each row's own imgUrl goes into repair_iamge_2 through SetPicImage.
			SetPicImage.setListZhiPicImage(repairBean.imgUrl, vh.repair_iamge_2);

			// The first row gets the repair_7 marker, and every later row gets the time_point dot.
			if (position == 0) {
				vh.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);

			} else {
				vh.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
			}
			// A recycled row starts from the layout colour and no tap handler on vh_tv_3.
			vh.vh_tv_3.setTextColor(vh.vh_tv_3_colors);
			vh.vh_tv_3.setOnClickListener(null);
			vh.vh_tv_3.setClickable(false);
			
			// Each branch sets the visibility of every optional view, because a recycled row keeps
			// whatever the previous type showed. Any type not matched by the listed strings falls
			// to the final "已评价" branch.
			if (repairBean.type.equals("未审核")) {
				vh.vh_tv_1.setText("申报");
				vh.vh_tv_2.setText("来源：" + repairBean.bxResource);
				vh.vh_tv_3.setText("报修人 ：" + repairBean.applyPerson);
				vh.vh_tv_4.setText("类型：" + repairBean.itemName);
				vh.vh_tv_5.setText("报修内容：" + repairBean.description_img);
				vh.vh_tv_6.setText(repairBean.areaName + "-" + repairBean.buildingName + "-" + repairBean.address);
				vh.vh_tv_7.setText("申报时间：" + repairBean.date);

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.VISIBLE);
				vh.vh_tv_6.setVisibility(View.VISIBLE);
				vh.vh_tv_7.setVisibility(View.VISIBLE);
				vh.vh_tv_6.setVisibility(View.VISIBLE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.VISIBLE);
				vh.myGridView_1.setVisibility(View.GONE);
				// The declaration grid always lists the first entry's repairQ, not this row's own
				// list.
				MyGridViewAdaper adaper = new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
				vh.myGridView.setAdapter(adaper);

				// 字体设置颜色
				vh.vh_tv_3.setTextColor(Color.parseColor("#20a8f2"));
				vh.vh_tv_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the "管理员-" prefix and dials what remains; for example "管理员-123"
						// dials "123". ACTION_CALL places the call directly and needs the
						// CALL_PHONE permission.
						String telephone = itemBean.applyPerson.replace("管理员-", "");
						if (TextUtils.isEmpty(telephone)) {
							ToastUtils.toast(context, "联系电话为空,不能拨打电话");
						} else {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
							startActivity(intent);
						}
					}
				});
			} else if (repairBean.type.equals("已审核")) {
				vh.vh_tv_1.setText("已审核");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("审核人：" + repairBean.person);
				vh.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.person + "】进行审核操作。");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已派工")) {
				vh.vh_tv_1.setText("已派工");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("派工人：" + repairBean.person);
				vh.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.person + "】指派维修工【" + repairBean.workerName + ":" + repairBean.telephone + "】承修。");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);

				// 给里面的字设置颜色

				String sendText = vh.vh_tv_4.getText().toString().trim();
				final SpannableString spannableString = new SpannableString(sendText);
				final Spannable span = spannableString;
				// The black span covers "理人" in "受理人【", found after response, so its length does
				// not move the span.
				int blackStart = sendText.indexOf("受理人【") + 1;
				span.setSpan(new ForegroundColorSpan(Color.BLACK), blackStart, blackStart + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The worker's telephone is used as a regex pattern. When it is empty the pattern
				// is "", but the loop guard stops before any find is made.
				final Pattern telephone = Pattern.compile(TextUtils.isEmpty(repairBean.telephone) ? "" : repairBean.telephone);
				final Matcher contentMat = telephone.matcher(sendText);
				// Every occurrence of the telephone in the sentence becomes a tappable span that
				// dials itemBean.telephone. For example, with telephone "123", the "123" inside
				// "【name:123】" becomes the link.
				while (!TextUtils.isEmpty(repairBean.telephone) && contentMat.find()) {
					span.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							String telephone = itemBean.telephone;
							if (TextUtils.isEmpty(telephone)) {
								ToastUtils.toast(context, "联系电话为空,不能拨打电话");
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
								startActivity(intent);
							}
						}
					}, contentMat.start(), contentMat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// These run only when at least one match exists; otherwise the plain text set
					// earlier stays. Without LinkMovementMethod the ClickableSpan would not
					// receive taps.
					vh.vh_tv_4.setText(spannableString);
					vh.vh_tv_4.setMovementMethod(LinkMovementMethod.getInstance());
				}
			} else if (repairBean.type.equals("已完工")) {
				vh.vh_tv_1.setText("已完工");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("维修工：" + repairBean.person);
				vh.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.workerName + "】进行维修完成操作。（结语：" + repairBean.reson + "）");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.VISIBLE);
				// The grid gets this row's repairH list and its position, and the adapter uses the
				// position to read back that same list.
				MyGridViewAdaper1 adaper = new MyGridViewAdaper1(hangbean.repairList.get(position).repairH, position);
				vh.myGridView_1.setAdapter(adaper);
			} else if (repairBean.type.equals("已回访")) {
				vh.vh_tv_1.setText("已回访");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("回访人：" + repairBean.person);
				vh.vh_tv_4.setText("管理员【" + repairBean.person + "】进行回访，并提出了回访意见【" + repairBean.reson + "】");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已转单")) {
				vh.vh_tv_1.setText("已转单");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("转单人：" + repairBean.person);
				vh.vh_tv_4.setText("转单原因：" + repairBean.reson);

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("驳回")) {
				vh.vh_tv_1.setText("已驳回");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("驳回人：" + repairBean.person);
				vh.vh_tv_4.setText("驳回原因：" + repairBean.reson);

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("挂起")) {
				vh.vh_tv_1.setText("已挂起");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("挂起人：" + repairBean.person);
				vh.vh_tv_4.setText(repairBean.reson);

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else if (repairBean.type.equals("已催促")) {
				vh.vh_tv_1.setText("已催促");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("维修工：" + repairBean.workerName);
				vh.vh_tv_4.setText("对【" + repairBean.workerName + "】进行催促");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.VISIBLE);
				vh.vh_tv_5.setVisibility(View.GONE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			} else {
				vh.vh_tv_1.setText("已评价");
				vh.vh_tv_2.setText(repairBean.date);
				vh.vh_tv_3.setText("评价人：" + repairBean.applyPerson);
				// A rating puts its sentence in vh_tv_5 rather than vh_tv_4, which is why vh_tv_4
				// is hidden and vh_tv_5 shown below.
				vh.vh_tv_5.setText("用户【" + repairBean.applyPerson + "】给出了【"+repairBean.reson+"】的评价");

				vh.vh_tv_3.setVisibility(View.VISIBLE);
				vh.vh_tv_4.setVisibility(View.GONE);
				vh.vh_tv_5.setVisibility(View.VISIBLE);
				vh.vh_tv_6.setVisibility(View.GONE);
				vh.vh_tv_7.setVisibility(View.GONE);
				vh.vh_tv_8.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.myGridView_1.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Row view cache stored as each list row's tag by MyAdapter.getView.
	 */
	public class ViewHolder {
		private TextView vh_tv_1;// 类型
		private TextView vh_tv_2;// 时间
		private TextView vh_tv_3;// 申报人
		private ColorStateList vh_tv_3_colors;
		private TextView vh_tv_4;// 原因
		private TextView vh_tv_5;// 报修内容
		private TextView vh_tv_6;// 地址
		private TextView vh_tv_7;// 申报时间
		private TextView vh_tv_8;
		ImageView repair_iamge_1;
		ImageView repair_iamge_2;
		MyGridView myGridView;
		MyGridView myGridView_1;
	}

	/**
	 * 配置适配器
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter<HangDetailsBean.Repair.Repairq> {

		/**
		 * Receives the first entry's repairQ, the same list that getView reads back at each
		 * position.
		 */
		public MyGridViewAdaper(List<HangDetailsBean.Repair.Repairq> mList) {
			super(mList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gridViewHoler;
			if (convertView == null) {
				gridViewHoler = new GridViewHoler();
				convertView = View.inflate(context, R.layout.grid_adapter_list, null);
				gridViewHoler.image = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(gridViewHoler);
			} else {
				gridViewHoler = (GridViewHoler) convertView.getTag();
			}
			// Shows i_error while loading and for an empty URI, and caches in memory. RGB_565 uses
			// 2 bytes per pixel instead of 4 for ARGB_8888, and a corner radius of 0 keeps square
			// corners.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0)).build();

			List<HangDetailsBean.Repair.Repairq> repairQ = hangbean.repairList.get(0).repairQ;
			ImageLoader.getInstance().displayImage(repairQ.get(position).imgUrl, gridViewHoler.image, options);
			return convertView;
		}

	}

	/**
	 * Shared by both grid adapters; it caches the single thumbnail view of a grid cell.
	 */
	class GridViewHoler {
		ImageView image;
	}

	public class MyGridViewAdaper1 extends DefaultListBaseAdapter<HangDetailsBean.Repair.Repairh> {

		/**
		 * The journal row whose completion images this grid shows.
		 */
		private int pos;

		public MyGridViewAdaper1(List<HangDetailsBean.Repair.Repairh> mList, int pos) {
			super(mList);
			this.pos = pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gridViewHoler;
			if (convertView == null) {
				gridViewHoler = new GridViewHoler();
				convertView = View.inflate(context, R.layout.grid_adapter_list, null);
				gridViewHoler.image = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(gridViewHoler);
			} else {
				gridViewHoler = (GridViewHoler) convertView.getTag();
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0)).build();

			// Uses pos to read the same repairH list given to the constructor, so positions match
			// the base adapter's items.
			List<HangDetailsBean.Repair.Repairh> repairH = hangbean.repairList.get(pos).repairH;
			ImageLoader.getInstance().displayImage(repairH.get(position).imgUrl, gridViewHoler.image, options);
			return convertView;
		}
	}
}
