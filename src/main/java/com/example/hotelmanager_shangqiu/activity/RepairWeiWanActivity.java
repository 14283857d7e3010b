/*
 * Lets a repair worker file a completion report for one repair order, with its process history,
 * chosen materials, work hours and photos. On create it fetches the order details from the URL
 * passed in the "hang" extra and keeps the parsed bean in ufbeans. It also pushes that bean into
 * RepairBalanceActivity and RepairTimeActivity through their static setters. Those two screens are
 * started for result (request codes 3 and 4), and their choices are read back from their static
 * fields, not from the result Intent. Photos from the camera or album collect in the shared static
 * list Bimp.tempSelectBitmap, shown in a grid capped at nine cells. Upload checks the description
 * and photo count, then posts the fields and every photo file in one multipart request.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishDetailsBean;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;
import com.example.hotelmanager_shangqiu.phone.Bimp;
import com.example.hotelmanager_shangqiu.phone.FileUtils;
import com.example.hotelmanager_shangqiu.phone.GalleryActivity;
import com.example.hotelmanager_shangqiu.phone.ImageItem;
import com.example.hotelmanager_shangqiu.phone.Res;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完工填报Activity
 */

public class RepairWeiWanActivity extends Activity {
	/**
	 * Shared by selectMethod and zhaunMethod; the list item click in selectMethod dismisses
	 * whichever of the two dialogs was created last.
	 */
	private AlertDialog currentDialog;
	private LinearLayout select_department; //选择部门
	private LinearLayout select_ll;
	private TextView hang_reason2; //转单的部门
	private EditText hang_reason; //转单需要填写的原因

	private EditText repair_description; //完工描述
	private MyListView listview;
	private MyListView balabceList;
	private LinearLayout back;
	private TextView title;
	private Button zhuandanBtn;//转单
	/**
	 * Parallel to pinJieCounts: BalanceAdapter reads index i from both, so both are rebuilt
	 * together from comma-separated strings in onActivityResult case 3.
	 */
	private List<String> wuNames; //物料名称
	private String[] pinJieCounts; //物料拼接数量
	private String reapirId;
	/**
	 * The "hang" extra: initData appends the user id to it to fetch the details, and both back
	 * paths pass it on to the detail screen unchanged.
	 */
	private String url1; //挂起过去的地址
	private ImageView more; //更多的点击效果
	private TextView title_text;
	private String ids;
	private String userid;
	public MyAdapter myAdapter;
	private RequestQueue queue;
	private ViewHolder mHolder;
	/**
	 * A one-element array so the local text watcher inside MyAdapter can write to it; it holds the
	 * last non-empty text typed into any row's edit field.
	 */
	String[] mesReason = new String[1];
	private WorkerUnfinishDetailsBean ufbeans;
	private String finishReason;
	private String lrepairid;
	private Context context;
	/**
	 * Comma-separated material counts copied from RepairBalanceActivity.PinjieCount, for example
	 * "2,1" for two materials.
	 */
	private String pinJieCount; //物料拼接数量
	private Button upload_btn;
	/**
	 * Copied from RepairTimeActivity.pCount when that screen returns (request code 4); it stays 0
	 * if the hours screen is never opened, and it is sent as "wxTime".
	 */
	private int counts_time; //时间总和

	private LinearLayout repair_wan_time_ll; //完工用时布局显示
	private TextView repair_wan_time; //完成的的维修项目名 ，用时时间

	private MyGridView noScrollgridview;
	private GridAdapter grideAdapter;//gride的适配器
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	public static Bitmap bimap ; //加号
	private File f1;
	private View parentView;
	/**
	 * Request code shared by the camera Intent and AlbumActivity; onActivityResult treats both
	 * results in the same branch.
	 */
	public static final int TAKE_PICTUR = 2;
	private Button alert_position;

	private TextView repair_details;
	/**
	 * 对应的viewholder的管理
	 * @param mHolder
	 */
	public void getViewHolder(ViewHolder mHolder){
		// Keeps only the holder bound most recently by MyAdapter.getView, so it refers to
		// whichever row was drawn last.
		this.mHolder=mHolder;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Res.init(this);
		context = this;
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		// Resets the static photo state shared with the phone package, so photos picked on an
		// earlier screen do not show here and GridAdapter.loading counts up from zero.
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();// 完成上传服务器后..删除图片
		// The root view is kept because the photo popup in Init is shown anchored to it.
		parentView = getLayoutInflater().inflate(R.layout.reapir_wei_wan_activity, null);

		setContentView(parentView);
		queue = NoHttp.newRequestQueue();
		Intent intent =  getIntent();
		reapirId = intent.getStringExtra("reapirId");
		// The details request in initData appends "&userId=" to this value, so it is expected to
		// already carry a query string.
		url1 = intent.getStringExtra("hang"); //这个地址是NO成 请求网络所需要的链接

		// initView must run first, because initTitle, initListener and Init all use the views it
		// looks up; initData only queues an asynchronous request.
		initView();
		initTitle();

		initData();
		initListener();
		Init(); //创建照片的适配器
	}
	private void initTitle() {
		title_text.setText("完工填报");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The repair id goes back under the key "reparId", which is spelled differently
				// from the "reapirId" key this screen reads.
				Intent intent = new Intent(context,RepairWeiDetailactivity.class);
				intent.putExtra("hang",url1);
				intent.putExtra("reparId",reapirId);
				startActivity(intent);
				finish();
			}
		});
	}
	public void initView(){

		back = (LinearLayout)findViewById(R.id.back);
		title_text = (TextView)findViewById(R.id.title_text);
		more = (ImageView)findViewById(R.id.more);
		listview = (MyListView)findViewById(R.id.pager_repairlist_listview);
		balabceList = (MyListView)findViewById(R.id.pager_repairlist);
		repair_description = (EditText)findViewById(R.id.repair_description);
		upload_btn = (Button)findViewById(R.id.mine_repair_upload_btn);
		noScrollgridview = (MyGridView)findViewById(R.id.noScrollgridview);
		/**
		 * 完工时间  .显示时间
		 */
		repair_wan_time_ll = (LinearLayout)findViewById(R.id.repair_wan_time_ll);
		repair_wan_time = (TextView)findViewById(R.id.repair_wan_time);

		// MyAdapter.getCount reads ufbeans.repairList, and ufbeans is set only when initData's
		// request succeeds.
		adapter = new MyAdapter();
	}

	private void initListener(){

		//点击更多的效果list
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMethod();
			}
		});
		upload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unFinishMethod();
			}
		});
	}

	/**
	 * 选择完工去填报的方式
	 */
	protected void selectMethod() {
		// Item 0 opens the materials screen with request code 3, and any other item opens the
		// hours screen with request code 4; both receive the "ufinishId" extra as "jieSuanId".
		String[] datas = new String[]{"维修用料","工时"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView)view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, datas);
		ban_ji_lis.setAdapter(choiceAdapter);

		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0 ){
					Intent intent = new Intent(context,RepairBalanceActivity.class);
					intent.putExtra("jieSuanId",getIntent().getStringExtra("ufinishId"));
					startActivityForResult(intent,3);
				}else {
					Intent intent = new Intent(context,RepairTimeActivity.class);
					intent.putExtra("jieSuanId",getIntent().getStringExtra("ufinishId"));
					startActivityForResult(intent,4);
				}
				// The dialog closes right after the child screen starts; its choices arrive later
				// in onActivityResult.
				currentDialog.dismiss();
			}
		});

		currentDialog = builder.create();
		currentDialog.show();
	}

	protected void unFinishMethod() {
		// The material ids and counts are read again from RepairBalanceActivity's static fields at
		// submit time, so the values sent are whatever those fields hold now.
		String unfinish_repair_description = repair_description.getText().toString().trim();
		//拼接数量的物料
		pinJieCount = RepairBalanceActivity.PinjieCount;
		//id
		ids = RepairBalanceActivity.ids;

		String ufinishId = getIntent().getStringExtra("ufinishId");
		// Shadows the field of the same name but reads the same "reapirId" extra; this value is
		// sent as "lrepairid".
		String reapirId = getIntent().getStringExtra("reapirId");
		Log.i("aa","reapirId:" + reapirId);
		// Checks run in order: the description must be non-empty after trimming, and then at least
		// one photo must be present.
		if (TextUtils.isEmpty(unfinish_repair_description)){
			ToastUtils.toast(context,"请输入完工内容");
		}else if (Bimp.tempSelectBitmap.size() == 0 ){
			ToastUtils.toast(context,"请上传图片");
		}else if (Bimp.tempSelectBitmap.size() > 0 ){
			SharedPreferences sp = context.getSharedPreferences("userid",MODE_PRIVATE);
			userid = sp.getString("USERID", null);
			Request<String> request = NoHttp.createStringRequest(Urls.WORKER_Yi_Pai_JieSuan, RequestMethod.POST);
			request.add("lrepairid",reapirId);
			request.add("ids",ids);
			request.add("count",pinJieCount);
			request.add("completion",unfinish_repair_description);
			request.add("wxTime",counts_time);

			// One FileBinary per photo, built from the path each ImageItem recorded when it was
			// added.
			FileBinary fileBinarys[] = new FileBinary[Bimp.tempSelectBitmap.size()];
			String filePath = null;
			List<String> paths = new ArrayList<String>();
			for(int i =0;i<Bimp.tempSelectBitmap.size();i++){
				filePath = Bimp.tempSelectBitmap.get(i).getImagePath() ;  //获取图片所属的SD卡路径
				fileBinarys[i] = new FileBinary(new File(filePath));  //生成file路径
				// Keys are numbered from 1; with two photos the parts are "f_file[]1" and
				// "f_file[]2".
				request.add("f_file[]"+(i+1),fileBinarys[i]); //注意添加的格式
			}
			// Request what=0. The progress dialog is created in onStart and dismissed in onSucceed
			// or onFailed, and again in onFinish.
			queue.add(0, request, new OnResponseListener<String>() {
				private ProgressDialog dialog;

				@Override
				public void onStart(int i) {
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交...");
					dialog.show();
				}

				@Override
				public void onSucceed(int i, Response<String> response) {
					dialog.dismiss();
					ToastUtils.toast(context,"提交成功");
					// Closing the screen runs onDestroy, which clears the shared photo list and
					// stops the queue.
					finish();
				}

				@Override
				public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
					ToastUtils.toast(context,"联网失败");
					dialog.dismiss();
				}

				@Override
				public void onFinish(int i) {
					dialog.dismiss();
				}
			});
		}else {
			Request<String> request = NoHttp.createStringRequest(Urls.WORKER_Yi_Pai_JieSuan2, RequestMethod.POST);
			request.add("lrepairid",reapirId);
			request.add("ids",ids);
			request.add("count",pinJieCount);
			request.add("completion",unfinish_repair_description);
			request.add("wxTime",counts_time); //时间总和
			queue.add(1, request, new OnResponseListener<String>() {
				private ProgressDialog dialog;

				@Override
				public void onStart(int i) {
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交....");

					dialog.show();
				}

				@Override
				public void onSucceed(int i, Response<String> response) {
					dialog.dismiss();
					ToastUtils.toast(context,"提交成功");
					finish();
				}

				@Override
				public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
					ToastUtils.toast(context,"联网失败");
					dialog.dismiss();
				}

				@Override
				public void onFinish(int i) {
					dialog.dismiss();
				}
			});

		}
	}
	private void zhaunMethod() {

		// Builds the transfer dialog. The department row is always hidden, so only a reason is
		// collected.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(this, R.layout.hang_dialog, null);
		builder.setView(view);
		//转单填写的原因
		hang_reason = (EditText)view.findViewById(R.id.zhuan_reason);
		// 转单填写的部门名称
		select_department = (LinearLayout)view.findViewById(R.id.select_department);
		//获取转单的部门名称
		hang_reason2 = (TextView)view.findViewById(R.id.department_pick);
		select_department.setVisibility(View.GONE); //统一不显示转单部门
		alert_position = (Button)view.findViewById(R.id.alert_position);
		Button alert_negative = (Button)view.findViewById(R.id.alert_negative);


		alert_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentDialog.dismiss();
			}
		});
		// An empty or blank reason only shows a toast and keeps the dialog open; a non-empty one
		// goes to zhuanMethod.
		alert_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = hang_reason.getText().toString().trim();
				if (TextUtils.isEmpty(reason)){
					ToastUtils.toast(context,"请填写原因");
				}else {
					zhuanMethod(reason);
				}
			}
		});

		// currentDialog is shared with selectMethod and always refers to the most recently created
		// dialog. The cancel button above dismisses whatever it holds.
		currentDialog = builder.create();
		currentDialog.show();
	}
	public void initData(){
		SharedPreferences sp = getSharedPreferences("userid", Activity.MODE_PRIVATE);
		userid = sp.getString("USERID", null);
		// If no USERID is stored, Java string concatenation appends the literal text "null".
		String url = getIntent().getStringExtra("hang") + "&userId=" + userid;
		Log.i("url","sdfdsfurl:" +url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// Request what=2 runs without a progress dialog, so the screen shows no loading state
		// while details load.
		queue.add(2, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int i) {

			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson = new Gson();
				// Gson fills the bean from the JSON body. The next check guards the case where
				// Gson returns null, and then neither child screen receives data.
				ufbeans = gson.fromJson(response.get(),WorkerUnfinishDetailsBean.class);
				if (ufbeans != null){
					// Both child screens read their options from these static setters, so they
					// show the order's data only after this request has succeeded.
					RepairBalanceActivity.setJieSuanMessage(ufbeans); // 物料的信息
					RepairTimeActivity.setJieSuanMessage(ufbeans); //设置工时相关信息
				}
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int i) {

			}
		});
	}
	/**
	 * 父容器的Listview
	 */
	private MyAdapter adapter;
	/**
	 * The row count is one more than the number of process records; the extra last row holds the
	 * "choose materials" button. Example: 3 records give 4 rows.
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * Set to the position of the row whose edit field was last touched, read back from that
		 * field's tag.
		 */
		private Integer index =-1;

		@Override
		public int getCount() {
			return ufbeans.repairList.size() + 1;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			//声明控件定位，标记位
			if (convertView == null){//第一次加载不管是那个都为null
				viewHolder = new ViewHolder();
				// View.inflate is static, so calling it through the null convertView reference
				// still inflates the row layout.
				convertView = convertView.inflate(RepairWeiWanActivity.this, R.layout.unfinish_details_item, null);
				viewHolder.vh_tv1 = (TextView) convertView.findViewById(R.id.ufin_tv_1);
				viewHolder.vh_tv2 = (TextView) convertView.findViewById(R.id.ufin_tv_2);
				viewHolder.vh_tv3 = (TextView) convertView.findViewById(R.id.ufin_tv_3);
				viewHolder.vh_tv4 = (TextView) convertView.findViewById(R.id.ufin_tv_4);
				viewHolder.vh_tv5 = (TextView) convertView.findViewById(R.id.ufin_tv_5);
				viewHolder.vh_tv6 = (TextView) convertView.findViewById(R.id.ufin_tv_6);
				viewHolder.ufin_tv_lou = (TextView)convertView.findViewById(R.id.ufin_tv_lou);
				viewHolder.vh_btn = (Button) convertView.findViewById(R.id.ufin_btn);
				viewHolder.vh_btn_wan = (Button) convertView.findViewById(R.id.ufin_btn_wan);
				viewHolder.vh_ufin_option_lin = (LinearLayout) convertView.findViewById(R.id.ufin_option_lin);
				viewHolder.unfinish_method_ll = (LinearLayout)convertView.findViewById(R.id.unfinish_method_ll);
				viewHolder.myGridView = (MyGridView)convertView.findViewById(R.id.hotle_stay_dormitory); //九宫格图片

				viewHolder.vh_ed = (EditText) convertView.findViewById(R.id.ufin_option);
				//点击了editText
				viewHolder.vh_ed.setTag(position);
				viewHolder.vh_ed.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The index is recorded only on ACTION_UP. Returning false lets the
						// EditText still handle the touch for focus and the cursor.
						if (event.getAction() == MotionEvent.ACTION_UP){
							index = (Integer)v.getTag();
						}
						return false;
					}
				});

				class MyTextWatcher implements TextWatcher{
					private ViewHolder mHolder;

					public MyTextWatcher(ViewHolder mHolder) {
						this.mHolder = mHolder;
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Empty text is ignored, so clearing a field keeps the earlier text in
						// mesReason[0]; every row shares that single slot.
						if (s!= null && !"".equals(s.toString())){
							int postion = (Integer) mHolder.vh_ed.getTag();
							mesReason[0] = s.toString();
						}
					}
				}
				//添加文本变化
				viewHolder.vh_ed.addTextChangedListener(new MyTextWatcher(viewHolder));
				convertView.setTag(viewHolder);
			}
			else {
				//非第一次加载
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.vh_ed.setTag(position);//赋值标记位
			}
			getViewHolder(viewHolder);
			// Rows below the record count show one record each, with the layout chosen by the
			// record's type text. Any type other than the three labels checked falls to the last
			// branch.
			if (position < ufbeans.repairList.size()){ //流程记录条目；最后一条为选择用料按钮
				//未审核:报修
				if (ufbeans.repairList.get(position).type.equals("未审核")){
					viewHolder.vh_tv1.setText("申报");
					viewHolder.vh_tv2.setText(ufbeans.repairList.get(position).date);
					viewHolder.vh_tv3.setText("报修人：" + ufbeans.repairList.get(position).applyPerson);
					viewHolder.vh_tv4.setText("报修区域：" + ufbeans.repairList.get(position).areaName);
					viewHolder.vh_tv5.setText("报修地址：" + ufbeans.repairList.get(position).address);
					viewHolder.vh_tv6.setText("报修内容：" + ufbeans.repairList.get(position).description_img);
					viewHolder.ufin_tv_lou.setText("报修楼宇：" + ufbeans.repairList.get(position).buildingName);
					viewHolder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
					// Each branch sets the visibility of each view it uses, because a recycled row
					// may still show views from a record of another type.
					viewHolder.vh_tv1.setVisibility(View.VISIBLE);
					viewHolder.vh_tv2.setVisibility(View.VISIBLE);
					viewHolder.vh_tv3.setVisibility(View.VISIBLE);
					viewHolder.vh_tv4.setVisibility(View.VISIBLE);
					viewHolder.vh_tv5.setVisibility(View.VISIBLE);
					viewHolder.vh_tv6.setVisibility(View.VISIBLE);
					viewHolder.ufin_tv_lou.setVisibility(View.VISIBLE);
					viewHolder.vh_btn.setVisibility(View.GONE);
					viewHolder.vh_btn_wan.setVisibility(View.GONE);
					viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
					viewHolder.unfinish_method_ll.setVisibility(View.GONE);
					viewHolder.myGridView.setVisibility(View.VISIBLE);

					// The photo grid always uses repairQ of the first record (index 0), whatever
					// this row's position.
					MyGridViewAdaper adaper = new MyGridViewAdaper(ufbeans.repairList.get(0).repairQ);
					viewHolder.myGridView.setAdapter(adaper);

				}
				//已审核
				else if (ufbeans.repairList.get(position).type.equals("已审核")){
					viewHolder.vh_tv1.setText("审核");
					viewHolder.vh_tv2.setText(ufbeans.repairList.get(position).date);
					viewHolder.vh_tv3.setText("审核人：" +ufbeans.repairList.get(position).person);
					// A null opinion shows the bare label instead of the text "null" that
					// concatenation would produce.
					if (ufbeans.repairList.get(position).reson == null){
						viewHolder.vh_tv4.setText("审核意见：");
					}else {
						viewHolder.vh_tv4.setText("审核意见：" + ufbeans.repairList.get(position).reson);
					}
					viewHolder.vh_tv5.setText("响应时间：" + ufbeans.repairList.get(position).response);
					viewHolder.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
					viewHolder.vh_tv1.setVisibility(View.VISIBLE);
					viewHolder.vh_tv2.setVisibility(View.VISIBLE);
					viewHolder.vh_tv3.setVisibility(View.VISIBLE);
					viewHolder.vh_tv4.setVisibility(View.VISIBLE);
					viewHolder.vh_tv5.setVisibility(View.VISIBLE);
					viewHolder.vh_tv6.setVisibility(View.GONE);
					viewHolder.ufin_tv_lou.setVisibility(View.GONE);
					viewHolder.vh_btn.setVisibility(View.GONE);
					viewHolder.myGridView.setVisibility(View.GONE);
					viewHolder.vh_btn_wan.setVisibility(View.GONE);
					viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
					viewHolder.unfinish_method_ll.setVisibility(View.GONE);
				}
				//已派工
				else if (ufbeans.repairList.get(position).type.equals("已派工")){
					viewHolder.vh_tv1.setText("派工");
					viewHolder.vh_tv2.setText(ufbeans.repairList.get(position).date);
					viewHolder.vh_tv3.setText("派工人：" + ufbeans.repairList.get(position).person);
					viewHolder.vh_tv4.setText("维修工：" + ufbeans.repairList.get(position).workerName);
					viewHolder.vh_tv5.setText("维修工电话：" + ufbeans.repairList.get(position).telephone);
					viewHolder.vh_tv6.setText("响应时间：" + ufbeans.repairList.get(position).response);
					viewHolder.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
					viewHolder.vh_tv1.setVisibility(View.VISIBLE);
					viewHolder.vh_tv2.setVisibility(View.VISIBLE);
					viewHolder.vh_tv3.setVisibility(View.VISIBLE);
					viewHolder.vh_tv4.setVisibility(View.VISIBLE);
					viewHolder.vh_tv5.setVisibility(View.VISIBLE);
					viewHolder.vh_tv6.setVisibility(View.VISIBLE);
					viewHolder.vh_btn.setVisibility(View.GONE);
					viewHolder.ufin_tv_lou.setVisibility(View.GONE);
					viewHolder.vh_btn_wan.setVisibility(View.GONE);
					viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
					viewHolder.unfinish_method_ll.setVisibility(View.GONE);
					viewHolder.myGridView.setVisibility(View.GONE);
				}
				//转单
				else if (ufbeans.repairList.get(position).type.equals("已转单")){
					// A transfer record shows only the label, the date, the person and the reason.
					viewHolder.vh_tv1.setText("转单");
					viewHolder.vh_tv2.setText(ufbeans.repairList.get(position).date);
					viewHolder.vh_tv3.setText("转单人：" + ufbeans.repairList.get(position).person);
					viewHolder.vh_tv4.setText("转单原因：" + ufbeans.repairList.get(position).reson);
					viewHolder.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
					viewHolder.vh_tv1.setVisibility(View.VISIBLE);
					viewHolder.vh_tv2.setVisibility(View.VISIBLE);
					viewHolder.vh_tv3.setVisibility(View.VISIBLE);
					viewHolder.vh_tv4.setVisibility(View.VISIBLE);
					viewHolder.vh_tv5.setVisibility(View.GONE);
					viewHolder.vh_tv6.setVisibility(View.GONE);
					viewHolder.vh_btn.setVisibility(View.GONE);
					viewHolder.vh_btn_wan.setVisibility(View.GONE);
					viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
					viewHolder.unfinish_method_ll.setVisibility(View.GONE);
					viewHolder.myGridView.setVisibility(View.GONE);
				}
				//挂起
				else {
					// A hang-up record shows the same four fields as a transfer, with its own
					// labels and colour.
					viewHolder.vh_tv1.setText("挂起");
					viewHolder.vh_tv2.setText(ufbeans.repairList.get(position).date);
					viewHolder.vh_tv3.setText("挂起人：" + ufbeans.repairList.get(position).person);
					viewHolder.vh_tv4.setText("挂起原因：" + ufbeans.repairList.get(position).reson);
					viewHolder.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
					viewHolder.vh_tv1.setVisibility(View.VISIBLE);
					viewHolder.vh_tv2.setVisibility(View.VISIBLE);
					viewHolder.vh_tv3.setVisibility(View.VISIBLE);
					viewHolder.vh_tv4.setVisibility(View.VISIBLE);
					viewHolder.vh_tv5.setVisibility(View.GONE);
					viewHolder.vh_tv6.setVisibility(View.GONE);
					viewHolder.vh_btn.setVisibility(View.GONE);
					viewHolder.vh_btn_wan.setVisibility(View.GONE);
					viewHolder.ufin_tv_lou.setVisibility(View.GONE);
					viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
					viewHolder.unfinish_method_ll.setVisibility(View.GONE);
				}

			}
			else {
				//显示按钮布局
				//显示完工填写布局
				viewHolder.vh_tv1.setVisibility(View.GONE);//隐藏
				// The last row hides every record view and shows only the material button.
				viewHolder.vh_tv2.setVisibility(View.GONE);
				viewHolder.vh_tv3.setVisibility(View.GONE);
				viewHolder.vh_tv4.setVisibility(View.GONE);
				viewHolder.vh_tv5.setVisibility(View.GONE);
				viewHolder.vh_tv6.setVisibility(View.GONE);
				viewHolder.vh_btn.setVisibility(View.GONE);
				viewHolder.ufin_tv_lou.setVisibility(View.GONE);
				viewHolder.vh_btn_wan.setVisibility(View.VISIBLE);
				viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
				viewHolder.vh_ed.setVisibility(View.GONE);
				viewHolder.vh_ufin_option_lin.setVisibility(View.GONE);
				viewHolder.unfinish_method_ll.setVisibility(View.GONE);
				viewHolder.vh_ed.setVisibility(View.GONE);
				viewHolder.myGridView.setVisibility(View.GONE);
				viewHolder.vh_btn_wan.setText("请选择维修用料");
				viewHolder.vh_btn_wan.setTextSize(15);

				viewHolder.vh_btn_wan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//物料结算页面
						Intent intent = new Intent(RepairWeiWanActivity.this,RepairBalanceActivity.class);
						// Same as the first item of the "more" menu: it opens the materials screen
						// with request code 3, so its result is handled in the same branch.
						intent.putExtra("jieSuanId",getIntent().getStringExtra("ufinishId"));
						startActivityForResult(intent,3);
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * One holder type serves MyAdapter rows and BalanceAdapter rows. The material adapter uses
	 * only balance_number and balance_wuliao.
	 */
	public class ViewHolder{
		private TextView vh_tv1;
		private TextView vh_tv2;
		private TextView vh_tv3;
		private TextView vh_tv4;
		private TextView vh_tv5;
		private TextView ufin_tv_lou;
		private TextView vh_tv6;
		private TextView vh_tv7;
		private Button vh_btn;
		private Button vh_btn_wan;
		private LinearLayout vh_ufin_option_lin;
		private LinearLayout vh_ufin_option_wan;
		private EditText vh_ed;
		private LinearLayout unfinish_method_ll; //维修用料和工时选择
		MyGridView myGridView;
		ImageView vh_img;
		private TextView balance_number;
		private TextView balance_wuliao;
	}


	//自定义行转单适配的功能
	private void zhuanMethod(String reason) {
		//转单时需要传的参数
		finishReason = mesReason[0];
		Intent intent = getIntent();
		Log.i("finishReason","finishReason:" + finishReason);
		Log.i("dsfdsf","fdsfsdfdsf:" + intent.getStringExtra("ufinishId"));
		// The order id sent for a transfer comes from the "ufinishId" extra, not from "reapirId".
		lrepairid = intent.getStringExtra("ufinishId");
		// A local variable that shadows the url1 field; it is built only for logging.
		String url1 = Urls.WORKER_Pai_Zhuan + "?userId=" + userid +
				"&lrepairid=" + intent.getStringExtra("ufinishId") +
				"&completion=" + finishReason;

		Log.i("url","url1111:" +url1);
		Request<String> request = NoHttp.createStringRequest(Urls.WORKER_Pai_Zhuan, RequestMethod.POST);
		request.add("lrepairid",lrepairid);
		request.add("userId",userid);
		request.add("completion",reason);
		// Request what=3. On success the worker is taken to RepairlistActivity, and this screen
		// finishes instead of returning to the detail screen.
		queue.add(3, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在编辑....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				ToastUtils.toast(context,"成功");
				Intent intent = new Intent(context,RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
				dialog.dismiss();
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the title back button, then still passes the event
		// on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(context,RepairWeiDetailactivity.class);
			intent.putExtra("hang",url1);
			intent.putExtra("reparId",reapirId);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	//界面创建时调用
	public void Init() {
		// Clears the photo list a second time, before the grid adapter is built, so the grid
		// starts with just the add cell.
		Bimp.tempSelectBitmap.clear();   //清空缓存的原图片
		pop = new PopupWindow(context);

		View view = View.inflate(context, R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// PopupWindow needs a background drawable set for outside touches to dismiss it; an empty
		// BitmapDrawable meets that need without drawing anything visible.
		pop.setBackgroundDrawable(new BitmapDrawable());

		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);


		// A tap on the popup's root layout, outside the three buttons, also closes the popup.
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view
				.findViewById(R.id.item_popupwindows_camera);   //拍照
		Button albumButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);   //相册获取图片
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);    //取消
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cameraButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera result comes back under TAKE_PICTUR.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		albumButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AlbumActivity.class);
				// The album screen is started with the same request code as the camera.
				startActivityForResult(intent, TAKE_PICTUR); //从相册中取扣
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grideAdapter = new GridAdapter(context);
		grideAdapter.update();
		noScrollgridview.setAdapter(grideAdapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// The cell whose index equals the photo count is the add cell, so tapping it opens
				// the source popup. Example: with 2 photos, cell 2 opens the popup and cells 0 to
				// 1 open the gallery.
				if (position == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd","----------");
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					// GalleryActivity gets a "position" marker of "1" and the tapped photo's index
					// as "ID".
					Intent intent = new Intent(context,GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}


		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}


		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// One add cell follows the photos, up to nine cells in all. Example: 3 photos give 4
			// cells, and 9 photos give 9 cells with no add cell.
			if(Bimp.tempSelectBitmap.size() == 9){
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent,false);
				holder = new ViewHolder();
				holder.image =  (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell just past the last photo is the add button. When nine photos exist,
			// that cell is hidden.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
			} else {
				// Photo cells show the bitmap kept in the ImageItem, not a bitmap decoded again
				// from its file.
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ViewHolder{
			public ImageView image;
		}

		/**
		 * A background thread raises Bimp.max one step at a time until it equals the photo count,
		 * posting message 3 each time. Example: max 0 and 2 photos give steps to 1 and 2, then a
		 * final message, 3 messages in all.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						// Reaching the photo count posts one last refresh and ends the thread.
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}

	}

	//获取拍照的照片需要加入
	@Override
	protected void onRestart() {  //当Activiyt被重新打开的时候
		// Returning from the camera, album or gallery restarts the activity, so the grid is
		// refreshed to show any photos added meanwhile.
		grideAdapter.update();
		Log.i("aaaaaaaaaa","aaaaaaaaaaaaa");
		super.onRestart();
	}
	/**
	 * Created on the main thread, so the messages posted by loading's worker thread run grid
	 * updates on the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					// Message 3 only asks the grid to redraw; the adapter reads the current photo
					// list each time.
					grideAdapter.notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PICTUR:
				Log.i("dsfds","dsfdsdsfsf");
				// A photo is added only while fewer than nine are held and the camera returned
				// RESULT_OK.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == Activity.RESULT_OK) {
					String fileName = String.valueOf(System.currentTimeMillis());
					// A camera Intent started without an output URI returns a small thumbnail
					// under the "data" extra; that thumbnail is what gets saved and shown.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);

					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
					Bimp.tempSelectBitmap.add(takePhoto);
					Log.i("Bimp.tempSelectBitmap","Bimp.tempSelectBitmap:" +Bimp.tempSelectBitmap.size());
					Log.i("Bimp.tempSelectBitmap","Bimp.tempSelectBitmap:" +Bimp.tempSelectBitmap.get(0).getImagePath());
				}
				break;
			case 3:
				Log.i("unfin","unfinishaaaaaaaaaaaaaaaaaaaaaaaa");
				// Materials are read from RepairBalanceActivity's static fields. Example: names
				// "A,B" and counts "2,1" give rows A with 2 and B with 1.
				pinJieCount = RepairBalanceActivity.PinjieCount;
				ids = RepairBalanceActivity.ids;
				String name = RepairBalanceActivity.names;
				if (pinJieCount != null && name != null){
					String[] names = name.split(",");
					pinJieCounts = pinJieCount.split(",");
					wuNames = new ArrayList<String>();
					//把物料名称传递过来并且加载到listview中
					for (int i = 0; i < names.length; i++) {   //String[]数组
						wuNames.add(names[i]);
					}
					Log.i("pinJieCount","pinJieCount:" + pinJieCount);
					Log.i("ids","ids:" + ids);
					Log.i("ids","wuNames:" + wuNames.get(0));
					Log.i("ids","pinJieCounts:" + pinJieCounts[0]);
				}
				// If either string was null, wuNames keeps its earlier list, and that list is
				// shown again.
				if (wuNames != null){
					BalanceAdapter balanceAdapter = new BalanceAdapter(wuNames);
					balabceList.setAdapter(balanceAdapter);
				}

				break;
			case 4:
				Log.i("unfin","unfinishaaaaaaaaaaaaaaaaaaaaaaaa44");
				int pCot = RepairTimeActivity.pCot; //工时patiIng
				String name_time = RepairTimeActivity.names;
				// The total time is stored before the check, so it is sent on upload even when the
				// time row stays hidden.
				counts_time = RepairTimeActivity.pCount;
				// A pCot of 1 hides the time row; any other value shows the item names and the
				// total time.
				if (pCot == 1){
					repair_wan_time_ll.setVisibility(View.GONE);
				}else {
					//显示布局完成用时
					repair_wan_time_ll.setVisibility(View.VISIBLE);
					repair_wan_time.setText("维修项目：" + name_time + "         用时：" +counts_time);
				}
				Log.i("unfin","pCot" +pCot);
				Log.i("unfin","name_time" +name_time);
				Log.i("unfin","counts_time" +counts_time);

				break;
		}
	}

	//物料结算的Adapter
	class BalanceAdapter extends DefaultListBaseAdapter{

		/**
		 * Rows pair wuNames.get(i) with pinJieCounts[i], so the counts array needs at least as
		 * many entries as the names list.
		 */
		public BalanceAdapter(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			if (convertView == null){
				holder = new ViewHolder();
				// As in MyAdapter, inflate is static, so calling it on the null local view still
				// inflates the row.
				view = view.inflate(context,R.layout.balace_list,null);
				holder.balance_number = (TextView)view.findViewById(R.id.balance_number);
				holder.balance_wuliao = (TextView)view.findViewById(R.id.balance_wuliao);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			holder.balance_wuliao.setText(wuNames.get(position));
			holder.balance_number.setText(pinJieCounts[position]);
			return view;
		}
	}

	/**
	 * 拍照功能
	 */
	public void photo() {
		// No output URI is passed, so the result carries only the thumbnail that onActivityResult
		// reads from "data".
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTUR);
	}
	@Override
	protected void onPause() {
		Log.i("aaaa","aaaaaaaaaaaaaonPause");

		super.onPause();
	}
	protected void onStop() {
		Log.i("aaaa","onStop");
		// System.gc only asks the runtime to collect garbage when the activity is no longer
		// visible.
		System.gc();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Log.i("aaaa","onDestroy");
		// Clears the shared static photo list so the next screen that uses Bimp starts with no
		// photos.
		Bimp.tempSelectBitmap.clear();
		Log.i("aa","aaonDestroy" + Bimp.tempSelectBitmap.size());
		// Stops the request queue this activity created in onCreate.
		queue.stop();
		super.onDestroy();
	}
	class GridViewHoler{
		ImageView image;
	}
	/**
	 * Shows the first record's report photos. Each cell loads the imgUrl at its position in
	 * repairQ through Universal Image Loader.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter{

		public MyGridViewAdaper(List data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GridViewHoler gridViewHoler;
			View view = null;
			if (convertView == null){
				gridViewHoler = new GridViewHoler();
				view = view.inflate(context,R.layout.grid_adapter_list,null);
				gridViewHoler.image = (ImageView)view.findViewById(R.id.grid_list);
				view.setTag(gridViewHoler);
			}else {
				gridViewHoler = (GridViewHoler) convertView.getTag();
				view = convertView;
			}
			// Options are rebuilt on each getView call: placeholders for loading and empty URIs,
			// memory caching, RGB_565 bitmaps and corners rounded with radius 20.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(20))
					.build(); // 创建配置过得DisplayImageOption对象
			// The list is always taken from record 0, the same list MyAdapter passes into this
			// adapter.
			List<WorkerUnfinishDetailsBean.RepairList.Repairq> repairQ = ufbeans.repairList.get(0).repairQ;
			ImageLoader.getInstance().displayImage(repairQ.get(position).imgUrl, gridViewHoler.image, options);
			return view;
		}
	}
}
