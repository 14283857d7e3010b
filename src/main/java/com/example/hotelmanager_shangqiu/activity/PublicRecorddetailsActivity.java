/*
 * Shows one scoring record, identified by the drId and type extras, which
 * PublicHealthAchievementsActivity fills with a record's paId and a public-area marker. initUI
 * reads the extras and creates the queue. initData posts them to the detail endpoint and fills the
 * header fields from the response. It also builds an image grid from the comma-separated paImage
 * string and lists the list1 titles. Tapping an image opens ImagePagerActivity with just that
 * image.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.JiLuDetailsBean;
import com.example.hotelmanager_shangqiu.info.PublicDetailDormitory;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONObject;

public class PublicRecorddetailsActivity extends BaseActivity{

	private String drId;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView text_roomcount;
	private TextView tv_time;
	private MyListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Parsed detail response; Myadapter reads its list1 at draw time, so the adapter is set only
	 * after this is assigned.
	 */
	private PublicDetailDormitory detailDormitory;
	private TextView text_fen;
	private TextView text_address;
	/**
	 * Image URLs split from paImage; the grid click handler indexes this array by grid position.
	 */
	private String[] urls;
	private MyGridView gridview;
	private List<JiLuDetailsBean.Listkfitem> listKfItem;
	private List<JiLuDetailsBean.Listkfitem.Listlittleitem> listLittleItem;
	private JiLuDetailsBean.Listkfitem listkfitembean;
	private String type;
	private JiLuDetailsBean jiLuDetailsBean;

	@Override
	public void initUI() {
		setContentView(R.layout.actvity_newrecord_details);
		// The caller's extras are read before any request is built; initData sends both unchanged.
		drId = getIntent().getStringExtra("drId");
		type = getIntent().getStringExtra("type");
		queue=NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		gridview = (MyGridView) findViewById(R.id.grid_all_img);
		text_roomcount = (TextView) findViewById(R.id.text_roomcount);
		tv_time = (TextView) findViewById(R.id.tv_time);
		text_fen = (TextView) findViewById(R.id.text_fen);
		text_address = (TextView) findViewById(R.id.text_address);
	}

	@Override
	public void initTitle() {
		title_text.setText("记录详情");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublicRecorddetailsActivity.this.finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.DETAIL_DORMITORY, RequestMethod.POST);
		// The record id and its type are posted as id and type.
		request.add("id", drId);
		request.add("type", type);
		queue.add(1, request, new OnResponseListener<JSONObject>() {
			
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("公共打分记录详情", response.get().toString());
				Gson gson = new Gson();
				detailDormitory = gson.fromJson(response.get().toString(), PublicDetailDormitory.class);
				text_roomcount.setText(detailDormitory.data.paSchool+"-"+detailDormitory.data.paAreaName);//院校名称
				tv_time.setText(detailDormitory.data.paCheckTime);
				text_fen.setText(detailDormitory.data.paScore);
				text_address.setText(detailDormitory.data.paRemarks);
				
				String paImage = detailDormitory.data.paImage;
				// Splitting an empty paImage yields one empty element, so urls.length > 0 holds
				// even then. The paImage length check is what sends an empty value to the GONE
				// branch, while "a.jpg,b.jpg" gives two grid cells.
				urls = paImage.split(",");
		        if(paImage.length()>0 && urls.length>0){
		           	gridview.setVisibility(View.VISIBLE);
		    		// The grid adapter is built from urls in order, so cell positions line up with
		    		// array indexes.
		    		gridview.setAdapter(new DynamicGridAdapter(urls,context));
		    		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							// position is the grid position and matches the index into urls that the
							// grid adapter was built from.
							imageBrower(position,urls[position]);
						}
					});
		    	}else{
		    		gridview.setVisibility(View.GONE);
		    	}
				
		        //设置模块和详细项
				 Myadapter myadapter=new Myadapter();
				 elsetion_list.setAdapter(myadapter);
		    	// Disabling the list makes the item section display-only.
		    	elsetion_list.setEnabled(false);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
			
			@Override
			public void onFinish(int what) {
			}
		});
	}
	/**
	 * 打开图片查看器
	 */
	private void imageBrower(int position, String urls2) {
		// The viewer receives a one-element array with index 0, so it opens on the tapped image
		// alone rather than paging through all of urls.
		String[] path = { urls2 };
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", path);
		intent.putExtra("image_index", 0);
		context.startActivity(intent);
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onDestroy() {
		// The queue created in initUI is cancelled and stopped here.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	/**
	 * Lists each string of detailDormitory.data.list1 as a title row, reusing rows through a
	 * ViewHolder kept in the view tag.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return detailDormitory.data.list1.size();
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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.list_item_koufmx, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.listmxs = (MyListView) convertView.findViewById(R.id.listmxs);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String string = detailDormitory.data.list1.get(position);
			holder.tv_title.setText(string);
			
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_title;
			public MyListView listmxs;
		}
	}
	
	/**
	 * Grid adapter over jiLuDetailsBean.listPicture that loads each entry's imgUrl into a recycled
	 * ImageView.
	 */
	class MyImgAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return jiLuDetailsBean.listPicture.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler holder;
			if(convertView==null){
				holder=new GridViewHoler();
				convertView=View.inflate(context, R.layout.grid_adapter_list, null);
				holder.image=(ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(holder);
			}else{
				holder=(GridViewHoler) convertView.getTag();
			}
			String img = jiLuDetailsBean.listPicture.get(position).imgUrl;
			// Glide loads the URL asynchronously into the holder's ImageView, so a recycled cell
			// is retargeted to the new image.
			Glide.with(context).load(img).into(holder.image);
			return convertView;
		}
		
		class GridViewHoler{
			ImageView image;
		}
	}
}
