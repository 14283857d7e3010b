/*
 * Shows the review history of one repair request and lets the reviewer approve or reject it. The
 * `ReviewBean` in the launching intent supplies the detail URL and the repair id. A GET request
 * fills the shared `details` list, which `MyAdapter` renders one row per record, with each row's
 * repair images in a nested grid. Either button copies the opinion text into `disagreeReson`, then
 * posts the repair id, the stored user id and that text to one of two endpoints. On success it
 * reopens `RepairlistActivity` and finishes; `initView` must run before the other init steps
 * because they use the views, the intent and the queue it sets up.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ReviewBean;
import com.example.hotelmanager_shangqiu.info.ReviewDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairReviewDetailActivity extends Activity{

	private LinearLayout back;
	private TextView title_text;
	private Context context;
	private Intent intent = null;
	private TextView repair_num;
	private ListView listview;
	/**
	 * Replaced wholesale by the Gson result in `initData`; `MyAdapter` reads this field on every
	 * call, so it sees the new list without being rebuilt.
	 */
	private ArrayList<ReviewDetailsBean> details = new ArrayList<ReviewDetailsBean>();
	private ReviewBean review_bean;
	private RequestQueue queue;
	private MyAdapter adapter;
	private LinearLayout review_option_lin;
	private LinearLayout review_btns_lin;
	private EditText review_option;
	private Button review_btn_agree;
	private Button review_btn_disagree;
	boolean isCheck=false;
	boolean isDisAgress=false;
	/**
	 * Filled from the opinion box by both buttons, not only the reject one, and read later when
	 * Volley calls `getParams`.
	 */
	private String disagreeReson;
	/**
	 * `id` and `userid2` are set by `agree`, `userid` by `disagree`; each `getParams` reads them
	 * after its method has returned.
	 */
	private String id;
	private String userid2;
	private String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before `setContentView`, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		context=this;
		initView();
		initTitle();
		initData();
	}

	private void initTitle() {
		title_text.setText("报修流程");
	
		// Returns by starting `RepairlistActivity` explicitly and finishing this screen, instead
		// of relying on the back stack.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, RepairlistActivity.class);
	    		startActivity(intent);
	    		finish();	
			}
		});
		
		review_btn_agree.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The trimmed text is sent even when empty, as an empty `shenhereson` value.
				disagreeReson=review_option.getText().toString().trim();
				agree();
			}
		});
		
		review_btn_disagree.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				disagreeReson=review_option.getText().toString().trim();
				disagree();
			}
		});
	}
	
	public void initView() {
		back = (LinearLayout)findViewById(R.id.back);
		title_text = (TextView) findViewById(R.id.title_text);	
		listview=(ListView)findViewById(R.id.pager_repairlist_listview);
		repair_num=(TextView)findViewById(R.id.repair_details);
		review_option_lin=(LinearLayout)findViewById(R.id.review_option_lin);
		review_btns_lin=(LinearLayout)findViewById(R.id.review_btns_lin);
		review_option=(EditText)findViewById(R.id.review_option);
		review_btn_agree=(Button)findViewById(R.id.review_btn_agree);
		review_btn_disagree=(Button)findViewById(R.id.review_btn_disagree);
		// The screen-level opinion box and buttons are shown here, while `getView` hides the
		// copies inside each row.
		review_option_lin.setVisibility(View.VISIBLE);
		review_btns_lin.setVisibility(View.VISIBLE);
		intent=getIntent();
		// `getStringExtra` returns null when the extra is absent, and string concatenation then
		// shows the text "null".
		String doc_number=intent.getStringExtra("document_number");
		repair_num.setText("报修编号："+doc_number);
		// The queue belongs to this activity and is stopped in `onDestroy`; both submit methods
		// reuse it.
		queue=Volley.newRequestQueue(this);
		adapter=new MyAdapter();
	}

	/**
	 * Runs only after initView, which sets the intent field this reads. The list adapter is
	 * attached only when the server returns at least one record. An empty array leaves the list
	 * without an adapter and shows nothing.
	 */
	public void initData() {
		review_bean = (ReviewBean)intent.getSerializableExtra("review");
		Log.i("review_bean.url", "review_bean.url:"+review_bean.url);
		// With no method argument, Volley's `StringRequest` issues a GET to the URL carried by the
		// review bean.
		StringRequest request = new StringRequest(review_bean.url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson=new Gson();
						// The anonymous `TypeToken` subclass keeps the generic element type, so
						// Gson builds a list of `ReviewDetailsBean` from a JSON array.
						details=gson.fromJson(response, new TypeToken<List<ReviewDetailsBean>>(){}.getType());	
						if(details.size()>0){							
							listview.setAdapter(adapter);
							
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only a toast appears; `details` stays empty and no adapter is
						// attached.
						ToastUtils.toast(RepairReviewDetailActivity.this, "获取网络失败");
					}
				});
		queue.add(request);
	}

	/**
	 * The count comes from the activity's `details` field; rows read records by position directly,
	 * so `getItem` and `getItemId` return fixed placeholders.
	 */
	public class MyAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		private ViewHolder mholder;
		/**
		 * Each inflated row keeps its ViewHolder in the view tag, so a recycled row skips the
		 * findViewById calls. Each row fills its fields from the record at its position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView==null){
				convertView=View.inflate(RepairReviewDetailActivity.this, R.layout.review_details_item, null);
			    holder =new ViewHolder();
			    holder.vh_tv_1=(TextView)convertView.findViewById(R.id.rev_tv_1);
			    holder.vh_tv_2=(TextView)convertView.findViewById(R.id.rev_tv_2);
			    holder.vh_tv_3=(TextView)convertView.findViewById(R.id.rev_tv_3);
			    holder.vh_tv_4=(TextView)convertView.findViewById(R.id.rev_tv_4);
			    holder.vh_tv_5=(TextView)convertView.findViewById(R.id.rev_tv_5);
			    holder.vh_tv_6=(TextView)convertView.findViewById(R.id.rev_tv_6);		    
			    holder.rev_tv_lou=(TextView)convertView.findViewById(R.id.rev_tv_lou);		    
			    holder.myGridView=(MyGridView)convertView.findViewById(R.id.hotle_stay_dormitory);
			    
			    holder.vh_review_option_Lin=(LinearLayout)convertView.findViewById(R.id.review_option_lin);		    
			    holder.vh_review_btns_Lin=(LinearLayout)convertView.findViewById(R.id.review_btns_lin);		    
			    holder.vh_review_option=(EditText)convertView.findViewById(R.id.review_option);		    
			    holder.review_btn_disagree=(Button)convertView.findViewById(R.id.review_btn_disagree);		    
			    holder.review_btn_agree=(Button)convertView.findViewById(R.id.review_btn_agree);
			    convertView.setTag(holder);
			  }else{
			     holder=(ViewHolder)convertView.getTag();
			  }	
			  getViewHolder(holder);
			    
			 // The first line is a fixed label and the second is the record's date.
			 holder.vh_tv_1.setText("申报");
			 holder.vh_tv_2.setText(details.get(position).date);
			 holder.vh_tv_3.setText("报修人："+details.get(position).applyPerson);
			 holder.vh_tv_4.setText("报修区域："+details.get(position).areaName);
			 holder.vh_tv_5.setText("报修地址："+details.get(position).address);
			 // The content line shows the record's `description_img` field as text.
			 holder.vh_tv_6.setText("报修内容："+details.get(position).description_img);
			 holder.rev_tv_lou.setText("报修楼宇："+details.get(position).buildingName);
			 
			 // Visibility is set on every bind because a recycled row keeps whatever state its
			 // previous position left.
			 holder.vh_tv_2.setVisibility(View.VISIBLE);
			 holder.vh_tv_3.setVisibility(View.VISIBLE);
			 holder.vh_tv_4.setVisibility(View.VISIBLE);
			 holder.vh_tv_5.setVisibility(View.VISIBLE);
			 holder.vh_tv_6.setVisibility(View.VISIBLE);
			 holder.rev_tv_lou.setVisibility(View.VISIBLE);
			 // The review controls inside the row layout are hidden, so only the screen-level box
			 // and buttons take input.
			 holder.vh_review_option_Lin.setVisibility(View.GONE);
			 holder.vh_review_btns_Lin.setVisibility(View.GONE);
			 
			 //以图片形式显示房晚问题
			 MyGridViewAdaper adaper=new MyGridViewAdaper(details.get(position).repairQ);
			 // A new grid adapter is built on each bind over that record's `repairQ` list, so a
			 // recycled row never shows another record's images.
			 holder.myGridView.setAdapter(adaper);
			
			 return convertView;
	}

		private void getViewHolder(ViewHolder mholder) {
			this.mholder=mholder;
		}
	}
	public class ViewHolder{
		private TextView vh_tv_1;
		private TextView vh_tv_2;
		private TextView vh_tv_3;
		private TextView vh_tv_4;
		private TextView vh_tv_5;
		private TextView vh_tv_6;
		private TextView rev_tv_lou;

		MyGridView myGridView;
		
		private LinearLayout vh_review_option_Lin;
		private LinearLayout vh_review_btns_Lin;
		private EditText vh_review_option;
		private Button review_btn_disagree;
		private Button review_btn_agree;
	}
	
	/**
	 * Takes the image list through `DefaultListBaseAdapter` and reads it back from the inherited
	 * `data` field in `getView`.
	 */
	public class MyGridViewAdaper  extends DefaultListBaseAdapter {
        public MyGridViewAdaper(List list) {

            super(list);
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler holer = null;
			if (convertView == null) {
				holer = new GridViewHoler();
				convertView = View.inflate(context, R.layout.grid_adapter_list, null);
				holer.image = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(holer);
			} else {
				holer = (GridViewHoler) convertView.getTag();
			}
			
			// Options are rebuilt per cell: a loading placeholder, an error image for an empty
			// URI, memory caching, and rounded corners of radius 20. `RGB_565` decodes at 2 bytes
			// per pixel instead of 4.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)// 加载图片的显示
			.showImageForEmptyUri(R.drawable.i_error)//加载失败的显示
			.cacheInMemory(true)//是否缓存到内存中
			.bitmapConfig(Bitmap.Config.RGB_565)//图像解码设置
			.displayer(new RoundedBitmapDisplayer(20))//加载图像的显示配置，有圆角bitmap的显示
			.build();
			
			// The position indexes the repair image list the grid adapter was built from.
			List<ReviewDetailsBean.Repairq> datas=data;
            // `displayImage` loads asynchronously; the placeholder shows until the bitmap arrives.
            ImageLoader.getInstance().displayImage(datas.get(position).imgUrl,holer.image, options);

			return convertView;
		}
    }
	
     class GridViewHoler {
		ImageView image;
	}

    
	/**
	 * Reads the user id under key `USERID` from the `userid` preferences, defaulting to null. It
	 * copies the repair id from the review bean and posts both to `Urls.PASS_REPAIR`.
	 */
	private void agree(){
		SharedPreferences sp = getSharedPreferences("userid", Context.MODE_PRIVATE);
		userid2 = sp.getString("USERID",null);
		id=review_bean.id;
		
		String agressUrl=Urls.PASS_REPAIR;
		
		// For a POST, Volley calls `getParams` when it builds the body and form-encodes the
		// returned map.
		StringRequest  request = new StringRequest(Request.Method.POST,Urls.PASS_REPAIR, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
			    // Any successful HTTP response counts as success: the response body is not
			    // inspected before the screen moves back to the list.
			    ToastUtils.toast(context, "成功");
				Intent in=new Intent(context,RepairlistActivity.class);
				context.startActivity(in);
				finish();
					
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();				
				Log.i("转单提交", "转单提交联网失败");
				ToastUtils.toast(context, "联网失败");
			}
		}){
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params=new HashMap<String, String>();
				params.put("lrepairid",id);
				params.put("userId", userid2);
				params.put("shenhereson", disagreeReson);
				Log.i("lrepairid", "lrepairid:"+id);
				Log.i("userId", "userId:"+userid2);
				Log.i("depart", "returnReason:"+disagreeReson);
				return params;
			}
		};
		queue.add(request);		
	}
	
	/**
	 * Mirrors `agree` but posts to `Urls.NOT_Agree_REPAIR` and reads the repair id straight from
	 * `review_bean` inside `getParams`.
	 */
	private void disagree(){
		SharedPreferences sp = getSharedPreferences("userid", Context.MODE_PRIVATE);
		userid = sp.getString("USERID",null);
		// The concatenated URL is only logged; the request below posts to the bare constant and
		// carries the same values in the body.
		String agressUrl=Urls.NOT_Agree_REPAIR+userid+"&lrepairid="+review_bean.id+"&shenhereson="+disagreeReson;
		Log.i("url", "agressUrl:"+agressUrl);
		
		StringRequest  request = new StringRequest(Request.Method.POST,Urls.NOT_Agree_REPAIR, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
			    ToastUtils.toast(context, "成功");
				Intent in=new Intent(context,RepairlistActivity.class);
				context.startActivity(in);
				finish();
					
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();				
				Log.i("转单提交", "转单提交联网失败");
				ToastUtils.toast(context, "联网失败");
			}
		}){
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params=new HashMap<String, String>();
				params.put("lrepairid",review_bean.id);
				params.put("userId", userid);
				params.put("shenhereson", disagreeReson);
				Log.i("lrepairid", "lrepairid:"+review_bean.id);
				Log.i("userId", "userId:"+userid);
				Log.i("depart", "returnReason:"+disagreeReson);
				return params;
			}
		};
		queue.add(request);		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so that no further queued requests run for a finished
		// screen.
		queue.stop();
	}

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Only the back key is intercepted. It mirrors the title-bar back button, and the
	    	// superclass result is still returned for every key.
	    	switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
					Intent intent=new Intent(context,RepairlistActivity.class);
					startActivity(intent);
					finish();
					break;

			}
	    	return super.onKeyDown(keyCode, event);
	    }	

}
