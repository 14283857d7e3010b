/*
 * Shows one of two fragments in a FrameLayout, switched by two clickable tab bars. initView builds
 * the fragment list and shows entry 0. initListener makes each bar recolour both tabs and swap the
 * matching fragment in. The selected tab gets a blue background and white text, and the other gets
 * white with grey text. The fragment manager is fetched before initView, because initView already
 * commits the first transaction.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.FoodAlreadyCommentFragment;
import com.example.hotelmanager_shangqiu.fragments.FoodCommentFragment;

import java.util.ArrayList;

public class CommentsOnDishesActivity extends FragmentActivity{
	private Context context;
    private LinearLayout back;   //返回键
    private FragmentManager manager;
    private TextView title_text;  //标题
    private LinearLayout ll_pingjia, ll_yipingjia;      //获取控件
	private TextView tv_pingjia, tv_yipingjia;          //设置 文字信息
	private FrameLayout framelayout;
	private ArrayList<Fragment> arrayList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_restaurant);
		context = this;
		// Must be assigned before initView, which uses it to show the first fragment.
		manager=getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	
	
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);  //标题控件
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);  //未评价
		ll_yipingjia = (LinearLayout) findViewById(R.id.ll_yipingjia);   //已评价
		tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
		tv_yipingjia = (TextView) findViewById(R.id.tv_yipingjia);
			
		
		//通过fragment把界面加载出来
		arrayList=new ArrayList<Fragment>();
		// List order sets the tab mapping: index 0 goes with ll_pingjia and index 1 with
		// ll_yipingjia, as used in the click handlers below.
		arrayList.add(new FoodCommentFragment());      //我要评价界面
		arrayList.add(new FoodAlreadyCommentFragment());  //查看评论界面
		//开启事务
		manager.beginTransaction().replace(R.id.framelayout, arrayList.get(0)).commit();
	}
	

	public void initTitle() {
		title_text.setText("菜品点评");  //设置标题
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initData() {

	}

	public void initListener() {
		
		ll_pingjia.setOnClickListener(new View.OnClickListener() {   //未评价
			@Override
			public void onClick(View v) {
				// The selected tab is filled with the accent colour and white text, and the other
				// tab is set back to white with grey text; the second handler does the reverse.
				ll_pingjia.setBackgroundColor(Color.parseColor("#1EA3EA"));
				tv_pingjia.setTextColor(Color.parseColor("#FFFFFF"));
				
				ll_yipingjia.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_yipingjia.setTextColor(Color.parseColor("#888888"));
				
				// Replace reuses the same fragment instance kept in arrayList, so switching back
				// shows that object again rather than a new one. The transaction is not added to
				// the back stack, so the back key leaves the activity instead of undoing a tab
				// switch.
				manager.beginTransaction().replace(R.id.framelayout, arrayList.get(0)).commit();
			}
		});
		
		ll_yipingjia.setOnClickListener(new View.OnClickListener() {   //已评价
			@Override
			public void onClick(View v) {
				ll_pingjia.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_pingjia.setTextColor(Color.parseColor("#888888"));
				
				ll_yipingjia.setBackgroundColor(Color.parseColor("#1EA3EA"));
				tv_yipingjia.setTextColor(Color.parseColor("#FFFFFF"));
				
				// Shows the second fragment; this mirrors the first handler with the indexes and
				// colours swapped.
				manager.beginTransaction().replace(R.id.framelayout, arrayList.get(1)).commit();
			}
		});
		
	}
}
