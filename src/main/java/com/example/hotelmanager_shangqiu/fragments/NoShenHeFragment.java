package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.OneKeypushActivity;
import com.example.hotelmanager_shangqiu.info.ReplyPersonBean;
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

/**
 * 未审核
 */
public class NoShenHeFragment extends Fragment {

	private ListView elsetion_list;
	private Button register_method;
	private Context context;
	private RequestQueue queue;
	private View view;
	private List<ReplyPersonBean> replyBeanlist;
	private String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		userid=SpUtils.getSp(context, "USERID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=View.inflate(context, R.layout.fragment_leader_noreply, null);
		queue= NoHttp.newRequestQueue();
		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		register_method = (Button) view.findViewById(R.id.register_method);
	}
	
	private void initData() {
		String url= Urls.LEDER_PERSON;
		Log.i("督导人未审核", url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", "未审核");
		queue.add(1,request,new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson=new Gson();
					replyBeanlist=gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>(){}.getType());
					MyAdapter adapter = new MyAdapter();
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ReplyPersonBean bean=replyBeanlist.get(position);
				String name=bean.postName;
				String time=bean.createDate;
				String content=bean.content;
				String type=bean.checkType;
				String postId=bean.id;
				Intent intent=new Intent();
				intent.setClass(context,OneKeypushActivity.class);
				intent.putExtra("postName", name);
				intent.putExtra("createDate", time);
				intent.putExtra("content", content);
				intent.putExtra("checkType",type);
				intent.putExtra("id",postId);
				startActivity(intent);			
			}
		});
		register_method.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oneKeyDucu();
			}
		});
	}
	protected void oneKeyDucu() {
		String url=Urls.ALL_DUCU;
		Log.i("一键督促全部url", url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		queue.add(222, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context, "一键督促成功");
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}
			
			@Override
			public void onFinish(int what) {
			}
		});
	}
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
			ViewHolder holder=null;
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.servcie_supervise_leader_item, null);
				holder=new ViewHolder();
				holder.img_iv=(ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.rell_ducu=(RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
				holder.llout_bg=(LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			ReplyPersonBean bean=replyBeanlist.get(position);
			holder.tv_name.setText(bean.postName);
			holder.tv_time.setText(bean.createDate);
			holder.tv_content.setText(bean.content);
			holder.tv_type.setText(bean.checkType);
			if ("表扬".equals(bean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			}else if("投诉".equals(bean.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			}else if("咨询".equals(bean.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			}else if("建议".equals(bean.checkType)){
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			}
			return convertView;
		}
		class ViewHolder{
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public RelativeLayout rell_ducu;
			public TextView tv_type;
			public LinearLayout llout_bg;
		}
	}
}
