/*
 * Shows a check-in management menu with four entries. Three entries start a fixed activity
 * directly. The faculty entry first posts the stored USERID to Urls.GQ_FIND_ROLE. It then chooses
 * NewSleepFacultyQueryActivity or SleepFacultyQueryActivity from the returned role_tags.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.GqRole;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * The activity is itself the click listener for all four menu entries and tells them apart by view
 * id in onClick.
 */
public class SleepManagementActivity extends Activity implements OnClickListener{
	private LinearLayout ll_sleep_yuanxi,ll_sleep_person,ll_sleep_deal,ll_sleep_error;
	private TextView title_text;
	private ImageView firstpage_menu;
	private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sleep_manement);
        context=this;
        initView();
        initTitle();
        initData();
        initListener();
    }

   private void initView() {
	   ll_sleep_yuanxi=(LinearLayout) findViewById(R.id.ll_sleep_yuanxi);
	   ll_sleep_person=(LinearLayout) findViewById(R.id.ll_sleep_person);
	   ll_sleep_deal=(LinearLayout) findViewById(R.id.ll_sleep_deal);
	   ll_sleep_error=(LinearLayout) findViewById(R.id.ll_sleep_error);
	   title_text = (TextView) findViewById(R.id.title_text);
       firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
}

   private void initTitle() {
	   title_text.setText("归寝管理");
       firstpage_menu.setImageResource(R.drawable.back);
       ((LinearLayout) findViewById(R.id.title_back)).setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
}
/**
 * Nothing is loaded when the screen is created; the role lookup happens only when the faculty
 * entry is tapped.
 */
private void initData() {

}


	private void initListener() {
		ll_sleep_yuanxi.setOnClickListener(this);
		ll_sleep_person.setOnClickListener(this);
		ll_sleep_deal.setOnClickListener(this);
		ll_sleep_error.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the three direct branches. The faculty branch builds its own
		// Intent in the network callback, because the target is only known after the reply.
		Intent intent=new Intent();
		switch (v.getId()){
			case R.id.ll_sleep_yuanxi:
				findGuiRole();
				break;
			case R.id.ll_sleep_person:
				intent.setClass(context, PersonalQueryActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_sleep_deal:
				intent.setClass(context, DealWithActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_sleep_error:
				intent.setClass(context,GuiReeorDetailsActivity.class);
				startActivity(intent);
				break;
		}
	}

	//加载规寝老师权限
	private void findGuiRole() {
		// Each tap creates its own queue, and onFinish stops it after that single request ends.
		final RequestQueue mRequestQueue= NoHttp.newRequestQueue();
		String userId= SpUtils.getSp(context,"USERID");
		Request<String> mRequest= NoHttp.createStringRequest(Urls.GQ_FIND_ROLE, RequestMethod.POST);
		mRequest.add("userId",userId);
		// The request is tagged with what value 33; failures are ignored, so nothing opens when
		// the lookup does not succeed.
		mRequestQueue.add(33, mRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed",response.get());
				// A null result, such as Gson gives for an empty body, skips navigation entirely.
				GqRole gqRole=new Gson().fromJson(response.get(), GqRole.class);
				if (gqRole!=null){
					Intent intent=new Intent();
					// Tags "2" and "3" both open the newer query screen. Any other value,
					// including a missing role_tags, opens SleepFacultyQueryActivity, since
					// "2".equals(null) is false.
					if ("2".equals(gqRole.role_tags)){
						intent.setClass(context, NewSleepFacultyQueryActivity.class);
						startActivity(intent);
					}else if ("3".equals(gqRole.role_tags)){
						intent.setClass(context, NewSleepFacultyQueryActivity.class);
						startActivity(intent);
					} else {
						intent.setClass(context, SleepFacultyQueryActivity.class);
						startActivity(intent);
					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {
				// onFinish runs after success or failure, so the per-call queue is stopped either
				// way.
				mRequestQueue.stop();
			}
		});
	}

}
