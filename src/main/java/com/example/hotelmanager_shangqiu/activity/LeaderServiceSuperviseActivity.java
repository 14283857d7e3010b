/*
 * Shows a supervisor's list of service-supervision entries fetched from the server. Two radio
 * buttons filter the list by state, and a category picked from a dialog can narrow it further.
 * initData and getShaixuan both POST userId and state to the same endpoint, and getShaixuan also
 * sends the chosen type. Each replaces replyBeanlist, which MyAdapter draws and the row click
 * handler reads by position. getleibieWorking loads categories into leibieBean before
 * showAgendaialog lists them. A title popup opens other screens, a button sends a bulk reminder
 * request, and all requests share one NoHttp queue created in onCreate and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class LeaderServiceSuperviseActivity extends FragmentActivity {
	private Context context;
	private String userid;
	private ImageView more_select;
	private ListView elsetion_list;
	private Button register_method;
	private LinearLayout back;
	/**
	 * Category picker built by showAgendaialog; its own item click handler dismisses it, which
	 * works because the field is assigned before the dialog is shown.
	 */
	private AlertDialog dialog; 
	private RequestQueue queue;
	/**
	 * Null until the first list load succeeds; getShaixuan checks this to decide between creating
	 * an adapter and notifying the existing one.
	 */
	private MyAdapter adapter;
	private TitlePopup titlePopup;
	
	/**
	 * Categories loaded by getleibieWorking; the picker adapter and the picker's click handler
	 * both index into this list, so a row position maps straight to its entry.
	 */
	private List<RepairTypeBean> leibieBean;
	/**
	 * Id of the last category picked in the dialog; only getShaixuan sends it, so a reload through
	 * initData is not narrowed by category.
	 */
	private String type;
	/**
	 * Current rows, replaced as a whole by initData or getShaixuan; MyAdapter and the row click
	 * handler read this same field, so a clicked position matches the drawn row.
	 */
	private List<ReplyPersonBean> replyBeanlist;
	private RadioButton mDialUp; //待审核
	private RadioButton mContacts; //待回复
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private RadioGroup mSelect;
	/**
	 * Literal state text sent as the state request parameter; initView sets it before onCreate's
	 * first initData call, and the radio listener changes it.
	 */
	private String state;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_super_visors);
		context = this;
		 userid = SpUtils.getSp(this, "USERID");
		 // The queue has to exist before initData runs below, since every request in this screen
		 // goes through it.
		 queue = NoHttp.newRequestQueue();
		inint();//初始化popupWindows的内容
		initView();
		initTitle();
		initData();
		initListener();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate and again whenever the user returns from a
		// screen opened here, so the list is refetched with the current state each time.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops outstanding requests and stops the queue that onCreate created.
		queue.cancelAll();
		queue.stop();
	}
	 
	public void showPop(View view) {
			// The popup is anchored to the view with id more, not to the view passed in.
			titlePopup.show(findViewById(R.id.more));
	       
	   }

	private void inint() {
        titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 给标题栏弹窗添加子类
        titlePopup.setItemOnClickListener(onitemClick);
        // The order of these addAction calls fixes the positions 0, 1 and 2 that onitemClick
        // switches on; inserting or reordering an action means updating that switch.
        titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabu));
        titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wode));
        titlePopup.addAction(new ActionItem(context, "消息", R.drawable.thress_dian));

    }
	
	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
        	Intent intent = new Intent();
            // position is the index given by the addAction order in inint; any other value starts
            // nothing.
            switch (position) {
                case 0:// 发布
                	intent.setClass(context, ServiceSuperviseWriteActivity.class);
					startActivity(intent);
                    break;
                case 1:// 我的
                	intent.setClass(context, MyPublishActivity.class);
					startActivity(intent);
                    break;
                case 2:// 消息
                	intent.setClass(context, ServiceSuperviceInformationActivity.class);
					startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

	private void initView() {
		more_select = (ImageView)findViewById(R.id.more_select);//更多筛选
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		register_method = (Button) findViewById(R.id.register_method);
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
	    mSelect = (RadioGroup) findViewById(R.id.select);
	    mDialUp.setText("未审核");
		mContacts.setText("未回复");
		// Default filter, which must be set before initData first runs in onCreate so the first
		// request carries a state.
		state = "未审核";
		mSelect.setOnCheckedChangeListener(listener);
		
	}

	

	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		String url = Urls.LEDER_PERSON;
		Log.i("督导人未审核", url);
		// POSTs userId and the current state but no type, so this load covers every category even
		// after one was picked in the dialog.
		Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", state);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onFailed(int what, String failedUrl, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure, a toast is shown, the loading dialog is closed, and the list keeps
				// its previous contents.
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson =new Gson();
				// Parses the body as a JSON array of ReplyPersonBean; the list is replaced, not
				// merged with earlier rows.
				replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>(){}.getType());
				// getShaixuan creates the adapter too if this has not succeeded yet.
				adapter = new MyAdapter();
				// A fresh adapter is set on every success, which redraws the list after a state
				// change or a return to this screen.
				elsetion_list.setAdapter(adapter);
				
			}
		});
	}

	private void initListener() {
		more_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getleibieWorking();
				
				
			}

			
		});
			
		register_method.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oneKeyDucu();
				
				
			}
		});
		
		
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Looks up the clicked row in the same list MyAdapter draws from and copies its
				// fields into string extras for the detail screen.
				ReplyPersonBean replyBean = replyBeanlist.get(position);
				String postName = replyBean.postName;
				String createDate = replyBean.createDate;
				String content = replyBean.content;
				String checkType = replyBean.checkType;
				String beanId = replyBean.id;
				Intent intent =new Intent();
				intent.setClass(context, OneKeypushActivity.class);
				intent.putExtra("postName", postName);
				intent.putExtra("createDate", createDate);
				intent.putExtra("content", content);
				intent.putExtra("checkType", checkType);
				intent.putExtra("id", beanId);
				startActivity(intent);
				
			}
		});
	}
	//一键督促
	
	protected void oneKeyDucu() {
		// Sends only userId, with no state or type, and shows no loading dialog; the success toast
		// appears for any successful response without reading the body.
		String url = Urls.ALL_DUCU;
		Log.i("一键督促全部url", url);
		Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		queue.add(222, request, new OnResponseListener<String>() {

			@Override
			public void onFailed(int what, String failedUrl, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				
			}

			@Override
			public void onFinish(int what) {
				
				
			}

			@Override
			public void onStart(int what) {
				
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context, "一键督促成功");
				
			}
		});
	}

// 种类进行筛选
	protected void getleibieWorking() {
		String leibieUrl = Urls.GET_SERVICE_LEIBIE;
		Log.i("aa", "leibieUrl:"+leibieUrl);
		// A GET with no parameters; the picker opens only from onSucceed, so leibieBean is filled
		// before MyLEIBIEAdapter first reads it.
		Request request =NoHttp.createStringRequest(leibieUrl, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onFailed(int what, String failedUrl, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				leibieBean = gson.fromJson(response.get(), new TypeToken<List<RepairTypeBean>>(){}.getType());
				showAgendaialog();
				
			}
		});
	}
	


	protected void showAgendaialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new MyLEIBIEAdapter());
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Stores the chosen category id, reloads with it plus the current state, then
				// closes the picker.
				type = leibieBean.get(position).id;
				
				getShaixuan();
				dialog.dismiss();

				
			}

		});
		dialog = builder.create();
		dialog.show();
		// The dialog is sized from the screen; for example, a 1080 by 1920 pixel screen gives 1080
		// × 0.66 = 712.8 and 1920 × 0.55 = 1056, truncated by the int cast to 712 by 1056.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  
		int displayWidth = dm.widthPixels;  
		int displayHeight = dm.heightPixels;  
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
	    p.width = (int) (displayWidth * 0.66);    //宽度设置为屏幕的0.66  
		p.height = (int) (displayHeight * 0.55);  
	    dialog.setCanceledOnTouchOutside(true);  
		dialog.getWindow().setAttributes(p);
		dialog.setContentView(view);
	}
	

	



	/**
	 * 筛选选择性条目
	 */
	protected void getShaixuan() {
		// Same endpoint and parameters as initData plus the chosen type, so the result is narrowed
		// by both state and category.
		Request request =NoHttp.createStringRequest(Urls.LEDER_PERSON, RequestMethod.POST);
		request.add("userId", userid);
		request.add("type", type);
		request.add("state", state);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onFailed(int what, String failedUrl, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>(){}.getType());
				// Reuses the adapter when one exists; notifyDataSetChanged makes it re-read
				// replyBeanlist, which was just replaced.
				if (adapter == null) {
					adapter = new MyAdapter();
					elsetion_list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				
			}
		});
	}
	/**
	 * Draws replyBeanlist rows; it reads the field on every call, so replacing the list and then
	 * notifying is enough to refresh the view.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return replyBeanlist.size();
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
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.servcie_supervise_leader_item, null);
				holder = new ViewHolder();
				holder.img_iv=(ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.rell_ducu=(RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
				holder.llout_bg=(LinearLayout) convertView.findViewById(R.id.llout_bg);
				// Captured before any coloured background is applied, so it is the layout's own
				// background; without it, a recycled row that once showed a coloured type would
				// keep that colour.
				holder.defaultBg = holder.llout_bg.getBackground();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ReplyPersonBean replyBeans = replyBeanlist.get(position);
			holder.tv_name.setText(replyBeans.postName);
			holder.tv_time.setText(replyBeans.createDate);
			holder.tv_content.setText(replyBeans.content);
			holder.tv_type.setText(replyBeans.checkType);
			// The background colour depends on checkType. Any other value restores the row's
			// original background.
			if ("表扬".equals(replyBeans.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
				
			} else if("投诉".equals(replyBeans.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
				
			}else if("咨询".equals(replyBeans.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			}else if("建议".equals(replyBeans.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			}else{
				holder.llout_bg.setBackgroundDrawable(holder.defaultBg);
			}
			return convertView;
		}
		
		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public RelativeLayout rell_ducu;
			public TextView tv_type;
			public LinearLayout llout_bg;
			public Drawable defaultBg;
		}
	}
	
	/**
	 * 类别的适配器
	 */
	public class  MyLEIBIEAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Count follows leibieBean, which is filled before showAgendaialog creates this
			// adapter.
			return leibieBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeibieView leibieViews;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.service_supervice_write_leibie_item, null);
				leibieViews = new LeibieView();
				leibieViews.bg_morning =(TextView) convertView.findViewById(R.id.bg_morning);
				convertView.setTag(leibieViews);
				
			} else {
				leibieViews = (LeibieView) convertView.getTag();
			}
			// Shows each category's name; the position matches leibieBean, so the picker's click
			// handler receives the same entry.
			leibieViews.bg_morning.setText(leibieBean.get(position).name);
			
			return convertView;
		}
		
	}
	/**
	 * Row holder for the category picker, caching the single text view so recycled rows skip
	 * findViewById.
	 */
	class LeibieView {
		TextView bg_morning;
		
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		 @Override  
		    public void onCheckedChanged(RadioGroup group, int checkedId) {  
		        // A tab change reloads through initData, which sends the new state but not type,
		        // so a category picked earlier is not applied to this load.
		        switch (checkedId) {  
		            case R.id.contacts:  
		            	 state="未回复";  //待回复
		            	 initData();
		                break;  
		            case R.id.dialUp:  
		            // dialUp shares the default branch, so any unexpected id also selects 未审核.
		            default:  
		            	state="未审核";  //待审核
		            	initData();
		                break;  
		      }  
		    }  
		    };   
}
