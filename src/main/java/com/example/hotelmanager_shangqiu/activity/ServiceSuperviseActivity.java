/*
 * Lists the reviewed service-supervision entries and lets the user filter them by type, open one
 * to reply, or reach the publish, my-posts and message screens from a title popup. onCreate builds
 * the popup, finds the views and wires the listeners, and every onStart reloads the full list into
 * a new MyAdapter. The filter icon fetches the category list and shows it in a dialog. Choosing a
 * category stores its id in type, and getShaixuan then reloads entries of that type and refreshes
 * the adapter. Both adapters read the activity's list fields when they draw, so the screen changes
 * by replacing xingmBean or leibieBean and then notifying.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviceListBean;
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

import java.util.List;

public class ServiceSuperviseActivity extends Activity implements View.OnClickListener{
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	/**
	 * The entries currently shown. Both the full load and the filtered load replace it, and
	 * MyAdapter and the row click handler read it.
	 */
	private List<ServiceSuperviceListBean> xingmBean;
	private RequestQueue queue;
	private ImageView more_select;// 筛选图片
	private AlertDialog dialog;
	private List<RepairTypeBean> leibieBean;// 类型集合
	/**
	 * Kept so that a filtered load can notify the existing adapter; every full load replaces it
	 * with a new instance.
	 */
	private MyAdapter adapter;
	/**
	 * Id of the last category chosen in the dialog. Only getShaixuan sends it, so the full load in
	 * onStart ignores it.
	 */
	private String type;
	private TitlePopup titlePopup;
	private String uerid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.service_supervice_activity);
		context = this;
		uerid=SpUtils.getSp(this, "USERID");
		// All three loaders send their requests through this queue, which onDestroy stops.
		queue = NoHttp.newRequestQueue();
		inint();
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Because the fetch runs here, the unfiltered list comes back whenever the screen returns
		// to the front, for example after replying or publishing.
		initData();
	}
	public void showPop(View view) {
		titlePopup.show(findViewById(R.id.more));
	}
	private void inint() {
		//标题右侧点击事件
		titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(onitemClick);
		// onitemClick handles positions 0, 1 and 2 in the order of these addAction calls.
		titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabu));
		titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wode));
		titlePopup.addAction(new ActionItem(context, "消息", R.drawable.thress_dian));
	}
		private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		public void onItemClick(ActionItem item, int position) {
			Intent intent = new Intent();
			// Any position other than 0 to 2 starts nothing.
			switch (position) {
			case 0:// 发布
				intent.setClass(context, ServiceSuperviseWriteActivity.class);
				startActivity(intent);
				break;
			case 1:// 我的发布
				intent.setClass(context, MyPublishActivity.class);
				startActivity(intent);
				break;
			case 2:// 消息反馈
				intent.setClass(context, ServiceSuperviceInformationActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	private void initData() {
		String lidURL=Urls.GET_SERVICE_lits;
		Request<String> request = NoHttp.createStringRequest(lidURL, RequestMethod.POST);
		request.add("state", "已审核");
		// The what code 1 is only passed back to the callbacks, which ignore it; getleibieWorking
		// uses the same code.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// The TypeToken lets Gson build a typed List of ServiceSuperviceListBean rather
				// than generic maps.
				xingmBean=gson.fromJson(response.get(), new TypeToken<List<ServiceSuperviceListBean>>(){}.getType());
				// MyAdapter reads the outer xingmBean field, so it shows whatever was just parsed.
				adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// The list already shown stays on screen when the request fails.
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}

		});


	}
	private void initView() {
		more_select = (ImageView) findViewById(R.id.more_select);//筛选图片
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
	}
	private void initTitle() {
		title_text.setText("服务监督");
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Indexes the same xingmBean field that MyAdapter draws from, so the position
				// matches the tapped row.
				ServiceSuperviceListBean bean =xingmBean.get(position);
				String bianhao = bean.id;
				String time = bean.createDate;
				String ftName = bean.ftName;
				Intent intent = new Intent();
				intent.setClass(context, AdvisoryReplyActivity.class);
				// The reply screen receives the entry's id, creation time and poster name under
				// the keys id, time and ftName.
				intent.putExtra("id", bianhao);
				intent.putExtra("time", time);
				intent.putExtra("ftName", ftName);
				startActivity(intent);
			}
		});
		
		more_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap fetches the categories again instead of reusing leibieBean.
				getleibieWorking();
				
			}
		});
		
	}
		protected void getleibieWorking() {
		String leibieUrl = Urls.GET_SERVICE_LEIBIE;
		Log.i("aa", "leibieUrl:" + leibieUrl);
		Request<String> request = NoHttp.createStringRequest(leibieUrl, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog is dismissed in onSucceed and onFailed as well as in
				// onFinish, so it is closed on both paths.
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				leibieBean = gson.fromJson(response.get(),
						new TypeToken<List<RepairTypeBean>>() {
						}.getType());
				// The category dialog is built only after leibieBean is filled, because its
				// adapter takes its size from that list.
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
	protected void showAgendaialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View leibieview = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) leibieview.findViewById(R.id.ban_ji_lis);
		MyLEIBIEAdapter adapters = new MyLEIBIEAdapter();
		ban_ji_lis.setAdapter(adapters);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the chosen category's id, starts the filtered reload, and closes the
				// dialog without waiting for the response.
				type = leibieBean.get(position).id;
				getShaixuan();
				dialog.dismiss();
			}
		});
		
		dialog = builder.create();
		dialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// The dialog is sized from the screen: on a 1080 by 1920 display it becomes 712 by 1056
		// pixels, because the int casts truncate 712.8 and 1056.0.
		attributes.width = (int) (width * 0.66);
		attributes.height = (int) (height * 0.55);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(attributes);
		// After show(), the inflated list replaces the dialog's content, so the dialog shows only
		// the category list.
		dialog.setContentView(leibieview);
	}

	public class MyLEIBIEAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return leibieBean.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0; the click handler indexes leibieBean
			// by position, so neither value is used.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeibieView holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.service_supervice_write_leibie_item, null);
				holder = new LeibieView();
				holder.bg_morning = (TextView) convertView.findViewById(R.id.bg_morning);
				convertView.setTag(holder);
			}
			holder = (LeibieView) convertView.getTag();
			// Only the category name is displayed; its id is read when the row is clicked.
			holder.bg_morning.setText(leibieBean.get(position).name);
			return convertView;
		}
	}

	class LeibieView {
		TextView bg_morning;
	}
	
	class MyAdapter extends BaseAdapter {
		
		public MyAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return xingmBean.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself serves as both item and id; code in this activity indexes
			// xingmBean directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and looks up views only when no recycled row is supplied; otherwise it
			// reuses the holder from the row's tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.servcie_supervise_acty_item, null);
				holder = new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_gentie_count = (TextView) convertView.findViewById(R.id.tv_gentie_count);
				holder.tv_dianji_count = (TextView) convertView.findViewById(R.id.tv_dianji_count);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ServiceSuperviceListBean bean =xingmBean.get(position);
			holder.tv_name.setText(bean.ftName);
			holder.tv_time.setText(bean.createDate);
			holder.tv_content.setText(bean.content);
			// thread_rate and click_rate are displayed as received, with no label text added.
			holder.tv_gentie_count.setText(bean.thread_rate);
			holder.tv_dianji_count.setText(bean.click_rate);
			holder.tv_type.setText(bean.checkType);
			// Putting the literal first keeps a null checkType from throwing. A type outside these
			// four clears the background, so a recycled row does not keep that of its previous
			// entry.
			if ("表扬".equals(bean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			} else if ("投诉".equals(bean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			} else if ("咨询".equals(bean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			} else if ("建议".equals(bean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			} else {
				holder.llout_bg.setBackgroundResource(0);
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public TextView tv_gentie_count;
			public TextView tv_dianji_count;
			public TextView tv_type;
			public LinearLayout llout_bg;
		}

	}

	protected void getShaixuan() {
		String shaixuanURL=Urls.GET_SERVICE_lits;
		Request<String> request = NoHttp.createStringRequest(shaixuanURL,RequestMethod.POST);
		// Sends the chosen type together with the same state value as the full load, so only
		// reviewed entries of that type are returned.
		request.add("type",type);
		request.add("state", "已审核");
		queue.add(2,request,new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				xingmBean=gson.fromJson(response.get(), new TypeToken<List<ServiceSuperviceListBean>>(){}.getType());
				// The adapter is still null if the filter response arrives before any full load
				// has succeeded. Otherwise notifying is enough, because getCount and getView read
				// the reassigned xingmBean.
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

	@Override
	public void onClick(View v) {
		
	}
}
