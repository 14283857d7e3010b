/*
 * Shows the details of one review. initUI reads the "frId" extra and creates a NoHttp queue,
 * initView binds the widgets of activity_details_comment, and initData posts frId to the
 * review-details URL. Gson parses the JSON reply into DetailsOfComments, whose fields fill three
 * star ratings, the restaurant, window, floor and dish texts, the date, the remark and a food
 * picture. initView and the setters need the layout set in initUI, and the callbacks write into
 * fields that initView assigned, so this setup order matters.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.DetailsOfComments;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RatingBar;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 点评详情
 *
 */
public class DetailsOfCommentsActivity extends BaseActivity {

	private Context context;
	private LinearLayout back;/* 左上返回按钮 */
	private TextView title_text;/* 中间文字 */
	/**
	 * Review id from the launching Intent's "frId" extra, or null if the extra is absent; it is
	 * the only parameter of the details request.
	 */
	private String frId;
	private RequestQueue queue;// 请求队列对象

	private ImageView iv_img;// 美食
	private RatingBar ratingBar1;// 口味
	private RatingBar ratingBar2;// 服务
	private RatingBar ratingBar3;// 价格
	private TextView tv_canting_name;// 餐厅名
	private TextView tv_window_number;// 窗口号
    private TextView tv_window_feilei;// 菜品分类
	private TextView tv_food_ceng;// 几楼
	private TextView tv_window_name;// 窗口名
	private TextView tv_food_names;// 菜品名
	private TextView tv_pingjia_time;// 时间
	private TextView tv_pingjia_content;// 评价内容
	
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_details_comment);
		context=this;
		frId = getIntent().getStringExtra("frId");
		// Each opening of this screen builds its own queue, and it must exist before initData adds
		// the request to it.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue this activity owns, as part of tearing the screen down.
		queue.stop();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		tv_canting_name = (TextView) findViewById(R.id.tv_canting_name);
		tv_window_number = (TextView) findViewById(R.id.tv_window_number);
		tv_window_feilei = (TextView) findViewById(R.id.tv_window_feilei);
		tv_food_ceng = (TextView) findViewById(R.id.tv_food_ceng);
		tv_window_name = (TextView) findViewById(R.id.tv_window_name);
		tv_food_names = (TextView) findViewById(R.id.tv_food_names);
		tv_pingjia_time = (TextView) findViewById(R.id.tv_pingjia_time);
		tv_pingjia_content = (TextView) findViewById(R.id.tv_pingjia_content);
	}

	@Override
	public void initTitle() {
		title_text.setText("点评详情");
		back.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		//点评详情
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.DETAILSOF_COMMENTS, RequestMethod.POST);
		request.add("frId", frId);
	    // 1 is the tag NoHttp hands back as what to each callback; none of them reads it.
	    queue.add(1, request, new OnResponseListener<JSONObject>() {
            
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                //点评详情
                String jsonObject = response.get().toString();
                Gson gson = new Gson();
                DetailsOfComments detailsOfComments = gson.fromJson(jsonObject, DetailsOfComments.class);
                // The three scores go to the custom RatingBar's setStar, in the order taste,
                // service, price.
                ratingBar1.setStar(detailsOfComments.frTaste);//口味
                ratingBar2.setStar(detailsOfComments.frDeal);//服务
                ratingBar3.setStar(detailsOfComments.frPrice);//价格
                
                tv_canting_name.setText(detailsOfComments.drName);//餐厅名
                // The window number gets a suffix, so 3 is shown as "3号窗口".
                tv_window_number.setText(detailsOfComments.wNum+"号窗口");//窗口号
                tv_window_feilei.setText(detailsOfComments.ftTypeName);//菜品分类
                // The floor gets a suffix in the same way, so 2 is shown as "2层".
                tv_food_ceng.setText(detailsOfComments.drFloorNum+"层");//楼层
                tv_window_name.setText(detailsOfComments.wName);//窗口名
                tv_food_names.setText(detailsOfComments.ftName);//菜品名
                tv_pingjia_time.setText(detailsOfComments.frDate);//时间
                tv_pingjia_content.setText(detailsOfComments.frRemark);//评价内容
                // The image URL and the target ImageView are passed to
                // SetPicImage.setListZhiPicImage to show the dish picture.
                SetPicImage.setListZhiPicImage(detailsOfComments.fmImageUrl, iv_img);//美食
            }
            
            @Override
            public void onStart(int what) {
                
            }
            
            @Override
            public void onFinish(int what) {
                
            }
            
            // On failure the views keep their layout defaults and a short message is shown.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }
        });
	}

	/**
	 * Nothing extra is wired here; the back button already gets its listener in initTitle.
	 */
	@Override
	public void initListener() {
		
	}
}
