/*
 * Shows two pagers, ComeWeiDealPager and ComeYiDealPager, inside a ViewPager whose tabs come from
 * a TabPageIndicator labelled by the resource array. onCreate binds the views and the back button,
 * reads the "banji" and "time" extras, then builds the pagers. onStart calls initData again, so on
 * first launch the list is built twice, and it is rebuilt on every later return to the screen.
 * Each rebuild makes fresh pager objects and a new MyAdapter. The adapter calls each pager's
 * initView and then its initData whenever the ViewPager creates that page.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.indicator.TabPageIndicator;
import com.example.hotelmanager_shangqiu.pager.BasePager;
import com.example.hotelmanager_shangqiu.pager.ComeWeiDealPager;
import com.example.hotelmanager_shangqiu.pager.ComeYiDealPager;

import java.util.ArrayList;
import java.util.List;

public class ComeDealActivity extends Activity{
	private List<BasePager> pagers;
	/**
	 * Tab titles, read by position in getPageTitle, so there must be at least as many entries as
	 * pagers; initData adds two, one per entry.
	 */
	private String[]  resource={"未处理","已处理",};
	private Context context;
	private TextView title_text;
	private ImageView firstpage_menu;
	private TabPageIndicator indicator;
	private ViewPager repair_list_viewpager;
	private LinearLayout back;
	private String banjiId,time;            //班级id     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.come_deal_activity);
		context=this;
		initView();
		initTitle();
		pagers=new ArrayList<BasePager>();
		// The extras are read before initData because the pagers take them in their constructors;
		// getStringExtra gives null when the caller did not supply one.
		banjiId = getIntent().getStringExtra("banji");   
		time = getIntent().getStringExtra("time");   
		initData();
	}

	private void initTitle() {
		firstpage_menu.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_text.setText("归寝处理");
	}

	private void initView() {
		back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		firstpage_menu=(ImageView) findViewById(R.id.firstpage_menu);
		indicator =(TabPageIndicator) findViewById(R.id.repair_list_indicator);
		repair_list_viewpager =(ViewPager) findViewById(R.id.repair_list_viewpager);
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void initData() {
		// The clear keeps the list at two entries. Without it, the second call (onCreate then
		// onStart) would append to the first pair and give four pages against two titles.
		if (pagers!=null) {
			pagers.clear();
		}
		//第一个页面对象
		pagers.add(new ComeWeiDealPager(context,banjiId,time));
		//第二个页面对象
		pagers.add(new ComeYiDealPager(context,time));
		//Viewpager适配
		MyAdapter adapter =new MyAdapter();
		// A new adapter makes the ViewPager drop its old page views and ask for new ones from the
		// rebuilt pager list.
		repair_list_viewpager.setAdapter(adapter);
		// The indicator is bound again after the adapter changes so its tabs match the new
		// adapter's count and titles.
		indicator.setViewPager(repair_list_viewpager);
		
	}

	public class MyAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return pagers.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their root view, because instantiateItem returns the view itself
			// as the page object.
			return view==object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//1.获取pager的初始化视图
			BasePager pager=pagers.get(position);
			//2.最终要将pager的视图添加到viewpaper的容器中显示
			View view=pager.initView();
			// Data is loaded after initView so the pager's widgets exist; this runs again each
			// time the ViewPager re-creates the page.
			pager.initData();
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		//返回每个页码的标题
		@Override
		public CharSequence getPageTitle(int position) {
			return resource[position];
		}
	}
}
