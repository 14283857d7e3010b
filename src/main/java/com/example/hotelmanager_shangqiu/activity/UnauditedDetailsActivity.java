/*
 * Shows the details of one submitted service-supervision post and lets the user approve or reject
 * it. The post id and poster name arrive as intent extras. initData posts the id to the detail URL
 * and fills the header, type tag and image grid from the parsed AdvisoryReplyBean. The two buttons
 * call JieSuanMethod with the chosen state and the typed opinion, and the screen closes when the
 * server answers errorCode "1". Both requests go through the one NoHttp queue that initUI creates
 * and onDestroy stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.AdvisoryReplyBean;
import com.example.hotelmanager_shangqiu.info.MessageBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 未审核详情
 * 
 */
public class UnauditedDetailsActivity extends BaseActivity {

	private LinearLayout back;
	private TextView title_text;
	private GridView gridview;
	private RequestQueue queue;
	private String userid;

	private RoundImageView img_iv;
	private TextView tv_name;
	private TextView tv_stateup;
	private TextView tv_time;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_type;
	private EditText repair_description;
	/**
	 * Message entries from the detail response. MyAdapter reads this list directly for its count
	 * and image urls, so it is only valid once the detail request has succeeded.
	 */
	private List<AdvisoryReplyBean.Listmsg> listMsg;
	/**
	 * Record id from the launching intent's "id" extra. It keys the detail request as "id" and the
	 * audit submission as "ids".
	 */
	private String serid;
	private Context context;
	/**
	 * Image urls split out of listMsg. The grid click handler indexes into this array by the
	 * clicked position.
	 */
	private String[] urls;
	private LinearLayout llout_bg;
	private TextView tv_reply;
	private TextView tv_look;
	/**
	 * Poster name from the "posterName" extra. It is shown in tv_name instead of any name field of
	 * the detail response.
	 */
	private String ftName;
	private Button common_adopt;
	private Button bt_bohui;
	private LinearLayout ll_xiab;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_unaudit_details);
		context=this;
		// One queue serves both requests here, told apart by the what codes 1 (details) and 2
		// (audit submission).
		queue = NoHttp.newRequestQueue();
		userid = SpUtils.getSp(context, "USERID");
		Intent intent = getIntent();
		serid = intent.getStringExtra("id");
		ftName = intent.getStringExtra("posterName");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initUI when the screen is torn down.
		queue.stop();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		ll_xiab=(LinearLayout) findViewById(R.id.ll_xiab);
		// The ll_xiab block is hidden from the start, and nothing in this class makes it visible
		// again.
		ll_xiab.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		gridview = (GridView) findViewById(R.id.grid_imgs);
		
		img_iv = (RoundImageView) findViewById(R.id.img_iv);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_stateup = (TextView) findViewById(R.id.tv_stateup);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		llout_bg = (LinearLayout) findViewById(R.id.llout_bg);
		tv_content = (TextView) findViewById(R.id.tv_content);
		repair_description = (EditText) findViewById(R.id.repair_description);
		common_adopt=(Button) findViewById(R.id.common_adopt);
		bt_bohui=(Button) findViewById(R.id.bt_bohui);
	}

	@Override
	public void initTitle() {
		title_text.setText("服务监督");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnauditedDetailsActivity.this.finish();
			}

		});
	}

	@Override
	public void initData() {
		String path =Urls.FA_SERVICE_DETAILS;
		Log.i("发帖详情url", path);
		// The detail lookup is a POST whose only parameter is the record id.
		Request<String> stringRequest = NoHttp.createStringRequest(path, RequestMethod.POST);
		stringRequest.add("id", serid);
		queue.add(1, stringRequest, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("发帖详情", response.get());
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// The raw response body is parsed as AdvisoryReplyBean. Its listMsg is kept for
				// the image grid and MyAdapter.
				AdvisoryReplyBean detailsBean = gson.fromJson(response.get(), AdvisoryReplyBean.class);
				listMsg = detailsBean.listMsg;
				tv_name.setText(ftName);
				tv_time.setText(detailsBean.createDate);
				tv_title.setText(detailsBean.title);
				tv_content.setText(detailsBean.content);
				tv_type.setText(detailsBean.checkType);
				SetPicImage.setPicBitmap(context, img_iv, detailsBean.portrait_url);
				// 设置标签
				if("建议".equals(detailsBean.checkType)){
					// Complaints (投诉) get the red frame and red text. Suggestions, inquiries and
					// praise share the blue frame and blue text. Any other checkType keeps the
					// layout's default styling.
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
				}else if("投诉".equals(detailsBean.checkType)){
					llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
					tv_type.setTextColor(Color.parseColor("#EE3C3C"));
					
				}else if("咨询".equals(detailsBean.checkType)){
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
					
				}else if("表扬".equals(detailsBean.checkType)){
					llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
					tv_type.setTextColor(Color.parseColor("#20A9F2"));
				}

				// Joins every imgUrl with a trailing comma, then splits on commas. For example,
				// two entries "a.jpg" and "b.jpg" give "a.jpg,b.jpg,", which splits to the
				// two-element array {"a.jpg", "b.jpg"} because split drops trailing empty strings.
				String str = "";
				for (int i = 0; i < listMsg.size(); i++) {

					str += listMsg.get(i).imgUrl + ",";

				}
				urls = str.split(",");
				if(urls.length>0){
					gridview.setVisibility(View.VISIBLE);
					gridview.setAdapter(new DynamicGridAdapter(urls, context));
					// The click listener survives the adapter swap below. It opens urls[position],
					// which matches the MyAdapter row because both follow listMsg order.
					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// 页面跳转到查看大图页面
							imageBrower(position, urls[position]);
						}
					});
				}else{
					gridview.setVisibility(View.GONE);
				}
				
				// This replaces the DynamicGridAdapter set just above, so the grid ends up drawn
				// by MyAdapter from listMsg.
				MyAdapter adapter = new MyAdapter();
				gridview.setAdapter(adapter);

			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On a network failure the dialog is closed and the fields stay empty.
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);

			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);

			}

		});
	}
	
	private void imageBrower(int position, String imgurl) {
        // Only the one tapped url is sent to ImagePagerActivity, so the pager always opens at
        // index 0 of a one-image array.
        String[] urls1={imgurl};
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls1);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);

    }

	@Override
	public void initListener() {
		common_adopt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons share JieSuanMethod. Only the state string differs: 通过 for approve
				// and 驳回 for reject.
				JieSuanMethod("通过");
			}

		});
		bt_bohui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 JieSuanMethod("驳回");
			}

		});
		
	}

	/**
	 * 提交审核结果
	 */
	protected void JieSuanMethod(String value) {
		// The opinion text is trimmed and sent as auditOpinion. It may be empty, because nothing
		// here checks it.
		String reason=repair_description.getText().toString().trim();
		// Sends the record id, the stored USERID, the chosen state and the opinion as POST
		// parameters.
		Request<JSONObject> jsonObjectRequest2 = NoHttp.createJsonObjectRequest(Urls.SERCICE_TGBH, RequestMethod.POST);
		jsonObjectRequest2.add("ids", serid);
		jsonObjectRequest2.add("userId", userid);
		jsonObjectRequest2.add("state",value );
		jsonObjectRequest2.add("auditOpinion",reason );
		queue.add(2, jsonObjectRequest2, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				Log.i("详情通过驳回返回---------", response.get().toString());
				Gson gson = new Gson();
				MessageBean messageBean = gson.fromJson(response.get().toString(), MessageBean.class);
				// errorCode "1" counts as success: the server's message is shown and the screen
				// closes. Any other code shows the message and keeps the screen open so the user
				// can try again.
				if ("1".equals(messageBean.errorCode)) {
					ToastUtils.toast(context, messageBean.errorMessage);
				    finish();
					
					} else {
					ToastUtils.toast(context, messageBean.errorMessage);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});

	}

	
	/**
	 * Grid adapter with one cell per listMsg entry. Each cell loads that entry's imgUrl as a
	 * rounded image.
	 */
	class MyAdapter extends BaseAdapter {

		class ViewHh {
			ImageView imageView;
		}

		@Override
		public int getCount() {
			// This count reads listMsg without a null check, so the adapter is only attached after
			// listMsg has been assigned in onSucceed.
			return listMsg.size();

		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position itself, not the message object.
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh viewhh;
			View view;
			// Recycled cells reuse the ImageView stored in the tag. Only a new cell inflates the
			// layout and looks the view up.
			if (convertView == null) {
				viewhh = new ViewHh();
				view = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);

				viewhh.imageView = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(viewhh);// 缓存控件，避免重复查找
			} else {
				view = convertView;
				viewhh = (ViewHh) view.getTag();
			}

			// The display options are rebuilt on every getView call. They use a loading
			// placeholder, an error image for empty urls, memory caching, RGB_565 bitmaps and
			// 10-pixel rounded corners.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
					.build();

			// Log.i is given this url directly, so each listMsg entry is expected to carry a
			// non-null imgUrl.
			String ingUrl = listMsg.get(position).imgUrl;
			Log.i("ingUrl----------", ingUrl);
			ImageLoader.getInstance().displayImage(ingUrl, viewhh.imageView, defaultOptions);
			return view;
		}

	}
}
