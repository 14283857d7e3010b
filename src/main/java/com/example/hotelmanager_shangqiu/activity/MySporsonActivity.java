/*
 * Shows the current student's submitted applications grouped by kind. onCreate posts the USERID
 * value read through SpUtils to Urls.MEFAQI, and Gson turns the reply into a MyFaQiBean whose
 * eight lists are copied into fields. Eight rows all route to onClick, which opens the list
 * activity for the tapped kind with that list as a Serializable extra, or shows a toast when the
 * list is null or empty. A tap before the reply arrives finds null lists and only shows the toast.
 * The request queue is created in onCreate and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 我发起的申请
 */
public class MySporsonActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate before initData queues the only request, and stopped in onDestroy.
	 */
	private RequestQueue queue;
	private Context context;
	private TextView title_text;
	private LinearLayout back;
	private RelativeLayout rell_onlinebx,rell_jqliuxiao,rell_qingjiasq,rell_tiaosusq,rell_waisusq,rell_tuisusq,rell_xshizhang,rell_onlineroom;
	private MyFaQiBean mefaqiBean;
	/**
	 * These eight lists stay null until onSucceed assigns them; onClick treats null exactly like
	 * an empty list.
	 */
	private List<MyFaQiBean.Baox>baox;//报修
	private List<MyFaQiBean.Qingjsq> qingjsq;//请假申请
	private List<MyFaQiBean.Tiaos> tiaosu;//调宿
	private List<MyFaQiBean.Tuis> tuis;//退宿
	private List<MyFaQiBean.Xuansz> xuansz;//选室长
	private List<MyFaQiBean.Wais>wais;//外宿
	private List<MyFaQiBean.Jiaqlx>jiaqlx;//假期留校
	private List<MyFaQiBean.Xuanf>xuanf;//选房


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		setContentView(R.layout.my_sporson_activity);
		queue = NoHttp.newRequestQueue();
		// initView has to run first, since initTitle and initListener dereference the views it
		// looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initTitle() {
		title_text.setText("我发起的");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}
	private void initData() {
		// The student id is posted as the form field "studentId" of a POST request rather than
		// placed in the URL.
		final String stduentId = SpUtils.getSp(context, "USERID");
		final String url = Urls.MEFAQI;
		Log.i("小明，我发起的url=========",url);
		Log.i("小明，我发起的id=========",stduentId);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("studentId",stduentId);
		// The what code 122 only tags the request; this listener never checks it.
		queue.add(122, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog opened here is dismissed in onSucceed, in onFailed and again
				// in onFinish, so it closes whichever way the request ends.
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("小明，我发起的======",response.get());
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// Each kind is replaced by whatever getter result the parsed bean returns, so a
				// reload would overwrite all eight fields at once.
				mefaqiBean = gson.fromJson(response.get(), MyFaQiBean.class);
				baox = mefaqiBean.getBaox();//报修
				Log.i("baox================",String.valueOf(baox));
				qingjsq=mefaqiBean.getQingjsq();//请假申请
				Log.i("qingjsq================",String.valueOf(qingjsq));
				tiaosu=mefaqiBean.getTiaos();//调宿
				Log.i("tiaos================",String.valueOf(tiaosu));
				tuis=mefaqiBean.getTuis();//退宿
				Log.i("tuis================",String.valueOf(tuis));
				xuansz=mefaqiBean.getXuansz();//选室长
				wais=mefaqiBean.getWais();//外宿
				jiaqlx=mefaqiBean.getJiaqlx();//假期留校
				xuanf=mefaqiBean.getXuanf();//选房

			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				// onFinish runs after success or failure, so this dismiss is the one that holds on
				// every path.
				LoadDialog.dismiss(context);
			}
		});
	}
	private void initView() {
		//标题栏
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		//网上报修
		rell_onlinebx=(RelativeLayout)findViewById(R.id.rell_onlinebx);
		//假期留校
		rell_jqliuxiao=(RelativeLayout)findViewById(R.id.rell_jqliuxiao);
		//请假申请
		rell_qingjiasq=(RelativeLayout)findViewById(R.id.rell_qingjiasq);
		//调宿申请
		rell_tiaosusq=(RelativeLayout)findViewById(R.id.rell_tiaosusq);
		//外宿申请
		rell_waisusq=(RelativeLayout)findViewById(R.id.rell_waisusq);
		//退宿申请
		rell_tuisusq=(RelativeLayout)findViewById(R.id.rell_tuisusq);
		//选室长
		rell_xshizhang=(RelativeLayout)findViewById(R.id.rell_xshizhang);
		//网上选房
		rell_onlineroom=(RelativeLayout)findViewById(R.id.rell_onlineroom);
	}

	/**
	 * All eight rows share this activity as listener, and onClick tells them apart by view id.
	 */
	private void initListener() {
		rell_onlinebx.setOnClickListener(this);
		rell_jqliuxiao.setOnClickListener(this);
		rell_qingjiasq.setOnClickListener(this);
		rell_waisusq.setOnClickListener(this);
		rell_tiaosusq.setOnClickListener(this);
		rell_tuisusq.setOnClickListener(this);
		rell_xshizhang.setOnClickListener(this);
		rell_onlineroom.setOnClickListener(this);
	}

	/**
	 * The positive button has a null listener, so pressing it only closes the dialog.
	 */
	public static void ShowMsg(String msg, Context context) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		dlg.setTitle("提示");
		dlg.setMessage(msg);
		dlg.setPositiveButton("确定", null);
		dlg.show();
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click; its target class and extras are set only inside the
		// branch whose list is non-empty.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.rell_onlinebx://报修
				// For example, with three repair entries OnlineBoxActivity starts with those three
				// under the key "baox"; with zero entries or a null list the toast appears
				// instead.
				if(baox!=null && baox.size()!=0){
					intent.setClass(context,OnlineBoxActivity.class);
					Bundle bundle = new Bundle();
					// The cast works only when the runtime list implements Serializable, as the
					// ArrayList Gson creates for a List field does; the receiver must read it with
					// the same key.
					bundle.putSerializable("baox", (Serializable)baox);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起报修申请");
				}
				break;
			case R.id.rell_qingjiasq://请假申请
				if(qingjsq!=null && qingjsq.size()!=0){
					intent.setClass(context,QingJiaSqListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("qingjsq", (Serializable)qingjsq);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起请假申请");
				}
				break;
			case R.id.rell_tiaosusq://调宿申请
				if(tiaosu!=null && tiaosu.size()!=0){
					intent.setClass(context,TiaoSuSqListsActivity.class);
					Bundle bundle = new Bundle();
					// The key here is "tiaosusq", not the field name tiaosu, so the receiving
					// activity must use this spelling.
					bundle.putSerializable("tiaosusq", (Serializable)tiaosu);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起调宿申请");
				}
				break;
			case R.id.rell_tuisusq://退宿申请
				if(tuis!=null && tuis.size()!=0){
					intent.setClass(context,TuiSuListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("tuis", (Serializable)tuis);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起退宿申请");
				}
				break;
			case R.id.rell_waisusq://外宿申请
				if(wais!=null && wais.size()!=0){
					intent.setClass(context,WaiSuListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("wais", (Serializable)wais);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起外宿申请");
				}
				break;
			case R.id.rell_xshizhang://选室长
				if(xuansz!=null && xuansz.size()!=0){
					intent.setClass(context,XuanShizListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("xuansz", (Serializable)xuansz);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起选室长申请");
				}
				break;
			case R.id.rell_jqliuxiao://假期留校
				if(jiaqlx!=null && jiaqlx.size()!=0){
					intent.setClass(context,JiaQilxListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("jiaqlx", (Serializable)jiaqlx);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起假期留校申请");
				}
				break;
			// The remaining kinds repeat the same guard, key and target pattern with their own
			// list and activity.
			case R.id.rell_onlineroom://选房申请
				if(xuanf!=null && xuanf.size()!=0){
					intent.setClass(context,XuanRoomListsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("xuanf", (Serializable)xuanf);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}else{

					ToastUtils.toast(context,"您没有发起网上选房申请");
				}
				break;
		}
	}

}
