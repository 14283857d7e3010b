/*
 * Lists consultation entries for the user whose id is stored under "USERID". initUI sets the
 * layout, creates a NoHttp request queue and reads the id. initData posts the id with tag "0" to
 * Urls.ZX_LIST, parses the JSON array into ZxBean objects with Gson and sets a Myadapter on the
 * list. Tapping a row opens AdvisoryReplyDetails with that entry's fields as extras, including its
 * image list in a Bundle. onDestroy cancels pending requests and stops the queue, and initData
 * depends on the queue and id set in initUI.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ZxBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

public class ConsultingLogisticsTeaActivity extends BaseActivity {
    private LinearLayout title_back;    //返回键
    private TextView title_text;        //标题
    private ListView elsetion_list;
    private String userid;
    /**
     * Created in initUI and stopped in onDestroy; the null check there covers a destroy that
     * happens before initUI has run.
     */
    private  RequestQueue queue;
    /**
     * Stays null until a successful response is parsed; both the adapter and the row click handler
     * index into it.
     */
    private List<ZxBean> ZxBeanLists;        
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onDestroy() {
		// Cancelling first drops any request still waiting, so its callbacks do not fire against a
		// finished activity; stop then ends the queue's work.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	public void initUI() {
		setContentView(R.layout.activity_tea_consultings);
		queue = NoHttp.newRequestQueue();
		userid = SpUtils.getSp(context, "USERID");
		Log.i("老师咨询后期列表userid---", userid);
	}
	
	public void initView() {
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text =(TextView) findView(R.id.title_text);
		elsetion_list =(ListView) findView(R.id.elsetion_list);
	}

	public void initTitle() {
		title_text.setText("咨询后勤");
		title_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initData() {
		// This request runs on the activity's queue, created in initUI.
		String url =Urls.ZX_LIST;
		Log.i("老师咨询后期列表url---", url);
		// A POST request, so the fields added below are sent as form parameters.
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("userId", userid);
		request.add("tag", "0");
		
		// The what value 1 is passed back to each callback to identify the request; a single
		// request is in flight here.
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				// The dialog is dismissed in onSucceed and again in onFinish. onFinish runs after
				// both success and failure, so the failure path also closes it.
				LoadDialog.show(context);
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("后勤列表onSucceed", response.get());
				LoadDialog.dismiss(context);
				Gson json =new Gson();
				// The anonymous TypeToken subclass keeps the List<ZxBean> generic type, so Gson
				// builds ZxBean elements; a top-level JSON value that is not an array makes
				// fromJson throw.
				ZxBeanLists =json.fromJson(response.get(), new TypeToken<List<ZxBean>>(){}.getType());  
				
				Myadapter  myadapter =new Myadapter();
				// A new adapter is set on each successful response, so the list always reflects
				// the latest parsed array.
				elsetion_list.setAdapter(myadapter);
				
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				
			}
		});
	}

	//Listernner
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//后期列表中的每一项----------  实体对象
				ZxBean zxBean = ZxBeanLists.get(position);
				Intent intent =new Intent();
				intent.setClass(context, AdvisoryReplyDetails.class);
				intent.putExtra("title", zxBean.title);
				intent.putExtra("type", zxBean.contype);
				intent.putExtra("sId", zxBean.sId);
				intent.putExtra("dxUserId", zxBean.dxUserId);
				intent.putExtra("s_name", zxBean.s_name);
				intent.putExtra("inputTime", zxBean.inputTime);
				intent.putExtra("zcontent", zxBean.zcontent);
				intent.putExtra("imgUrl", zxBean.imgUrl);
				
				Bundle Bundle =new Bundle();
				// listImgUrl is cast to Serializable to go into the Bundle under "list"; the cast
				// throws if the list's runtime class is not Serializable.
				Bundle.putSerializable("list",(Serializable)zxBean.listImgUrl);
				intent.putExtras(Bundle);
				startActivity(intent);
			}
		});
	}
	
	class Myadapter extends BaseAdapter{
		@Override
		public int getCount() {
			return ZxBeanLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the ZxBean; code that calls getItem gets an
			// Integer.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			// A new row is inflated and its child views are looked up only when there is no
			// recycled view; recycled rows reuse the ViewHolder stored in their tag.
			if(convertView ==null){
				convertView = View.inflate(context, R.layout.list_item_look_consults, null);
				holder =new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_reply =(TextView) convertView.findViewById(R.id.tv_reply);
				//圆角图片
				holder.img_iv =(RoundImageView) convertView.findViewById(R.id.img_iv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			//用实体类完成
			ZxBean zxBeans =ZxBeanLists.get(position);
			holder.tv_name.setText(zxBeans.s_name);
			holder.tv_time.setText(zxBeans.inputTime);
			holder.tv_content.setText(zxBeans.zcontent);
			// The reply field shows the entry's contype value.
			holder.tv_reply.setText(zxBeans.contype);
			//加载图片
			Glide.with(context).load(zxBeans.imgUrl).into(holder.img_iv); 
			return convertView;
		}

		class ViewHolder{
			public TextView tv_name,tv_time,tv_content,tv_reply;
            public RoundImageView img_iv;
		}
		
	}
}
