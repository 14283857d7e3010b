/*
 * Shows a repair-dispatch screen with four state tabs, whose labels carry counts, above a list of
 * repair orders for the selected state. onCreate inflates the layout, wires the views and creates
 * a NoHttp request queue. Each onStart then sends two requests: request 1 fills the tab labels
 * with counts, and request 0 posts the current state name and replaces the list adapter with the
 * parsed RepairZongBean items. Switching tabs sets selectNum and reloads the list through
 * selectMethod, and tapping a row opens RepairPaiDetailactivity. onDestroy cancels and stops the
 * shared queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReapirContentBean;
import com.example.hotelmanager_shangqiu.info.RepairSetbackBean;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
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

public class RepairPaiActivity extends Activity {
	private View view;
	private Context context;
	/**
	 * Index of the selected tab, from 0 to 3 in the order 待派工, 已派工, 已转单, 已挂起. initData uses it to
	 * choose the posted state string, and it is also passed to the detail screen.
	 */
	private int selectNum=0;
	private LinearLayout llout_search,back;
	private ListView elsetion_list,repair_pai_list;
	private RadioButton mDialUp, mContacts,zhongjian,mContacts1;
	private RadioGroup mSelect;
	private MyListView gridView;
	private RequestQueue queue;
	private TextView title_text;
	private MyAdapter adapter;
	/**
	 * Rows last parsed by initData, replaced whole on each success. Both getView and the item
	 * click handler index into it by position, so it must stay the same list the current adapter
	 * was built from.
	 */
	private List<RepairZongBean> hangbeans;
	//用户ID
	private String userid,typeName,url;
	//第几页
	private int pageNum,counts;
	private List<RepairSetbackBean.Rows> rows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which runs at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		// The layout is inflated into a field so every findViewById call can go through view
		// before it is attached at the end of onCreate.
		view=View.inflate(RepairPaiActivity.this, R.layout.repair_pai_fragment, null);
		repair_pai_list=(ListView) view.findViewById(R.id.repair_pai_list);
		back=(LinearLayout) view.findViewById(R.id.title_back);
		title_text=(TextView) view.findViewById(R.id.title_text);

		initView();
		initTitle();
		// The queue must exist before onStart, which sends both requests on it.
		queue= NoHttp.newRequestQueue(); //创建请求队列
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the screen becomes visible, so the list and counts are
		// refetched, for example after coming back from the detail screen.
		initData();
		initContentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling pending requests keeps their callbacks from touching views of a destroyed
		// activity; stop then shuts the queue down.
		queue.cancelAll();
		queue.stop();
	}

	private void initTitle() {

		title_text.setText("报修派工");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {

		mDialUp = (RadioButton)view.findViewById(R.id.dialUp);
		mContacts = (RadioButton)view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton)view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton)view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup)view.findViewById(R.id.select);

		mDialUp.setText("待派工(0)");
		zhongjian.setText("已派工(0)");
		mContacts.setText("已转单(0)");
		mContacts1.setText("已挂起(0)");
	}

	private void initContentData() {

		// Counts come from a GET with tag fixed at 1 and the userid set by initData.
		String url = Urls.MY_REPAIR_CON+"?userId="+userid+"&tag="+1;
		Log.i("url", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// Request code 1 keeps this apart from the list request, which uses 0. Failures are
		// ignored, so the labels keep their earlier text, which starts as "(0)".
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed报修派工",response.get());
				Gson gson=new Gson();
				ReapirContentBean vcontentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				Log.i("a", "vcontentBean:"+vcontentBean.dpjCount);
				mDialUp.setText("待派工("+vcontentBean.dpgCount+")");
				zhongjian.setText("已派工("+vcontentBean.ypgCount+")");
				mContacts.setText("已转单("+vcontentBean.yzdCount+")");
				mContacts1.setText("已挂起("+vcontentBean.ygqCount+")");

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}
		});
	}

	/**
	 * Caches the row's child views on the row itself, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView descriptionText;
		TextView descriptionImgText;
		TextView dateText;
		TextView applicantText;
		TextView text5;
		TextView stateText;
		TextView tv_address;
		ImageView repair_setback_pic;
		LinearLayout ll_bg;
	}

	class MyAdapter extends DefaultListBaseAdapter {

		private RepairZongBean bean;

		public MyAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				holder = new ViewHolder();
				holder.descriptionText = (TextView) convertView.findViewById(R.id.text1);
				holder.descriptionImgText = (TextView) convertView.findViewById(R.id.text2);
				holder.dateText = (TextView) convertView.findViewById(R.id.text3);
				holder.applicantText = (TextView) convertView.findViewById(R.id.text4);
				holder.stateText = (TextView) convertView.findViewById(R.id.text6);
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bean = hangbeans.get(position);
			// Visibility is set on every bind because a recycled row might carry a state from an
			// earlier item; the address line is always hidden.
			holder.applicantText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(bean.description);
			holder.descriptionImgText.setText(bean.description_img);
			holder.dateText.setText(bean.createDate);
			holder.applicantText.setText(bean.applyPerson);
			holder.tv_address.setVisibility(View.GONE);
			holder.stateText.setText(bean.state);
			SetPicImage.setListZhiPicImage(bean.imgUrl, holder.repair_setback_pic);
			return convertView;
		}
	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,RepairPaiDetailactivity.class);
				// The detail screen receives the item's url under "hang", its id under "reparId",
				// and the current tab index.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}


	// 切换选择
	protected void selectMethod() {
		// Every branch calls initData, so any tab gives the same reload; the state string itself
		// is chosen inside initData.
		if (selectNum==0) {
			initData();
		} else if(selectNum==1){
			initData();
		} else if(selectNum==2){
			// yzd 
			initData();
		} else if(selectNum==3){
			// ygq
			initData();
		}
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		if (selectNum==0) {
			typeName = "待派工";
		} else if(selectNum==1){
			typeName = "已派工";
		} else if(selectNum==2){
			// yzd 
			typeName = "已转单";
		} else if(selectNum==3){
			// ygq
			typeName = "已挂起";
		}
		// The user id is appended straight to the NOT_SEND URL, and the state goes as the POST
		// parameter "state". For example, with selectNum 1 it posts state=已派工.
		url = Urls.NOT_SEND + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		// Request code 0 marks the list request.
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFinish(int what) {
			}

			/**
			 * 请求失败时调用
			 * 
			 * @param what
			 * @param url
			 * @param tag
			 * @param exception
			 *            描述错误的异常
			 * @param responseCode
			 * @param networkMillis
			 */
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast is shown; the list keeps whatever adapter it had before.
				ToastUtils.toast(context, "联网失败");
			}

			/**
			 * 成功时调用 请求成功时调用
			 * 
			 * @param what
			 * @param response
			 */
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				
				// The anonymous TypeToken subclass carries the generic List<RepairZongBean> type,
				// which a plain Class object cannot express.
				hangbeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairZongBean>>() {
				}.getType());
				// A new adapter is set on every response, so the list shows exactly the newly
				// parsed rows, and hangbeans and the adapter's list are the same object.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			
			}
		});
	}

	    /**
	     * Highlights the checked tab in #20a8f2 and greys the other three in #c7c7c7, then reloads
	     * through selectMethod. An unknown id only reloads, with selectNum unchanged.
	     */
	    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.dialUp:
					selectNum = 0;
					mDialUp.setTextColor(Color.parseColor("#20a8f2"));
					mContacts.setTextColor(Color.parseColor("#c7c7c7"));
					mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
					zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
					selectMethod();
					break;
				case R.id.zhongjian:
					selectNum = 1;
					zhongjian.setTextColor(Color.parseColor("#20a8f2"));
					mContacts.setTextColor(Color.parseColor("#c7c7c7"));
					mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
					mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
					selectMethod();
					break;
				case R.id.contacts:
					selectNum = 2;
					zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
					mContacts.setTextColor(Color.parseColor("#20a8f2"));
					mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
					mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
					selectMethod();
					break;
				case R.id.contacts1:
					selectNum = 3;
					zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
					mContacts.setTextColor(Color.parseColor("#c7c7c7"));
					mContacts1.setTextColor(Color.parseColor("#20a8f2"));
					mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
					selectMethod();
					break;
				default:
					selectMethod();
					break;
				}
			}
		};
}
