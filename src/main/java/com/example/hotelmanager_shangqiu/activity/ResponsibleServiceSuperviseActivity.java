package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
 * Lists the entries returned by Urls.SHOULI_PERSON for the stored user. A 未审核/已审核 toggle splits
 * them, and a tapped entry opens its audit page only while the 未审核 tab is active.
 */
public class ResponsibleServiceSuperviseActivity extends FragmentActivity{

	private LinearLayout back;
	private ImageView more_select;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private ListView elsetion_list;
	private Context context;
	private String userid;
	private List<RepairTypeBean> leibieBean;
	private String id;
	private String name;//员工维修类别名字
	private List<ReplyPersonBean> replyBeanlist;
	private String itemid;
	private String state;
	private MyAdapter adapter;
	private TitlePopup titlePopup;
	private RequestQueue queue;
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_healthy_totals);
		context = this;
		userid = SpUtils.getSp(this, "USERID");
		queue = NoHttp.newRequestQueue();
		inint();
		initView();
		initTitle();
		// The category list must load first. At startup, initData runs only from this request's
		// success callback, because the list query sends the 投诉 category id that the callback
		// finds.
		getleibieWorking();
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
		getleibieWorking();
	}

	protected void getleibieWorking() {
		Request<String> request = NoHttp.createStringRequest(Urls.GET_SERVICE_LEIBIE,RequestMethod.GET);
		// The list request in initData uses the same what value of 1; neither listener reads it.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				leibieBean = gson.fromJson(response.get(), new TypeToken<List<RepairTypeBean>>(){}.getType());
				// The loop keeps the id of the last category named 投诉. If none matches, type keeps
				// its previous value, which is null on the first load. Afterwards name and id hold
				// the last element's values.
				for(int i=0;i<leibieBean.size();i++){
					name = leibieBean.get(i).name;
					id = leibieBean.get(i).id;
					if("投诉".equals(name)){
						type = id;
					}
				}
				Log.i("投诉id",type);
				//初始化数据
				initData();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				// onFinish dismisses the dialog too, so it closes after both success and failure.
				LoadDialog.dismiss(context);
			}
		});
	}

	//右上角点击弹出选择框
	public void showPop(View v){
		// The popup anchors to R.id.more, not to the tapped view v.
		titlePopup.show(findViewById(R.id.more));
	}
	
	private void inint() {
		// 实例化标题栏弹窗
		titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		// 给标题栏弹窗添加子类
		titlePopup.setItemOnClickListener(onitemClick);
		// The order of these addAction calls sets positions 0–2, which the onItemClick switch
		// relies on. Reordering them changes which screen each item opens.
		titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabu));
		titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wode));
		titlePopup.addAction(new ActionItem(context, "消息", R.drawable.thress_dian));
	}
	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		
		@Override
		public void onItemClick(ActionItem item, int position) {
			Intent intent = new Intent();
			switch (position) {
			case 0:
				intent.setClass(context, ServiceSuperviseWriteActivity.class);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(context, MyPublishActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(context, ServiceSuperviceInformationActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	private void initView() {
		more_select = (ImageView) findViewById(R.id.more_select);
		more_select.setVisibility(View.GONE);
		
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp); 
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup)findViewById(R.id.select);
		mDialUp.setText("未审核");
		mContacts.setText("已审核");
		// Matches the dialUp label. initData sends this value before any radio change happens.
		state = "未审核";
		mSelect.setOnCheckedChangeListener(listener);
	}
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.dialUp:
				state = "未审核";
				initData();
				break;
			case R.id.contacts:
				state = "已审核";
				initData();
				break;

			// Any unexpected id falls back to the 未审核 tab.
			default:
				state = "未审核";
				initData();
				break;
			}
		}
	};
	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到上一个页面
				ResponsibleServiceSuperviseActivity.this.finish();
			}
		});
	}

	private void initData() {
		String url = Urls.SHOULI_PERSON;
		Log.i("受理人未审核",url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		// userId comes from the "USERID" shared preference. type is the 投诉 category id set in
		// getleibieWorking.
		request.add("userId", userid);
		request.add("state", state);
		request.add("type", type);

		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>(){}.getType());
				// A new adapter is built for each response. It reads replyBeanlist directly, so
				// the field must not be replaced without resetting the adapter.
				adapter = new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
		
	}
	
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// position indexes replyBeanlist directly, which holds only while the list has no
				// header views.
				ReplyPersonBean bean = replyBeanlist.get(position);
				itemid = bean.id;
				Log.i("未审核条目id",itemid);
				// On the 已审核 tab a tap records itemid and logs it, but opens nothing.
				if("未审核".equals(state)){
					Intent intent = new Intent();
					intent.setClass(context, AuditDetailsActivity.class);
					intent.putExtra("id", itemid);
					startActivity(intent);
				}
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return replyBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean; callers get the data from replyBeanlist.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				convertView = View.inflate(context, R.layout.servcie_supervise_leader_item, null);
				holder = new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.rell_ducu = (RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_ducu = (TextView) convertView.findViewById(R.id.tv_ducu);
				//找到背景图控件
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The status label follows the current tab, not the item. Rows redrawn after a switch
			// show the new label.
			if("未审核".equals(state)){
				holder.tv_ducu.setText("未审核");
			}else{
				holder.tv_ducu.setText("已审核");
			}
			ReplyPersonBean replyperson = replyBeanlist.get(position);
			holder.tv_name.setText(replyperson.postName);
			holder.tv_time.setText(replyperson.createDate);
			holder.tv_content.setText(replyperson.content);
			holder.tv_type.setText(replyperson.checkType);
			// Rows whose checkType matches none of these four keep the background left from the
			// recycled view.
			if("表扬".equals(replyperson.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			}else if("投诉".equals(replyperson.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			}else if("咨询".equals(replyperson.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			}else if("建议".equals(replyperson.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			}
			return convertView;
		}
		/**
		 * Holds the view lookups, stored on each row through setTag so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder{
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public TextView tv_type;
			public RelativeLayout rell_ducu;
			public TextView tv_ducu;
			public LinearLayout llout_bg;
		}
		
	}

}
