/*
 * Lets the user switch between writing a consultation and viewing replies, using a RadioGroup over
 * the fllout container. onCreate fetches the fragment manager, then initView builds both
 * fragments, shows the first and attaches the tab listener. On each tab change the listener clears
 * the back stack and replaces the container's content with the fragment for that tab.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.LookConsultationReplyFragment;
import com.example.hotelmanager_shangqiu.fragments.PublishingConsultationFragment;

import java.util.ArrayList;

/**
 * @Description 咨询后勤
 * 
 */
public class ConsultingLogisticsActivity extends FragmentActivity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private FrameLayout fllout;
	private ArrayList<Fragment> arrayList;
	private RadioButton rb_write_options,rb_look_options;  //tab切换
	private FragmentManager manager;
	private RadioGroup rgTab;
	
	/*
	 * 标签切换监视器
	 */
	RadioGroup.OnCheckedChangeListener listener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int position =0;
			// Only rb_look_options maps to index 1; any other checked id shows the writing
			// fragment at index 0.
			if(checkedId ==R.id.rb_look_options){
				position =1;
			}
			//Fragment回退栈 
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// Popping with a null name and INCLUSIVE empties the whole back stack. None of these
			// transactions call addToBackStack, so the back stack is normally already empty.
			manager.beginTransaction().replace(R.id.fllout, arrayList.get(position)).commit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consult_logsitis);
		
		context = this;
		// Fetched before initView, which uses it to check and fill the container.
		manager = getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initLisener();
	}

	/**
	  * 描述：初始化view
	  */
	
	private void initView() {
		fllout =(FrameLayout) findViewById(R.id.fllout);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text =(TextView) findViewById(R.id.title_text);
		rgTab =(RadioGroup) findViewById(R.id.rg_tab);
		rb_write_options = (RadioButton) findViewById(R.id.rb_write_options);   //切换tab    我要填写
		rb_look_options = (RadioButton) findViewById(R.id.rb_look_options);  //查看回复
		arrayList = new ArrayList<Fragment>();  //获取fragment集合 
		arrayList.add(new PublishingConsultationFragment());   //我要填写
		arrayList.add(new LookConsultationReplyFragment());   //查看回复
		// After a recreation the fragment manager restores whatever fragment was in fllout. Adding
		// only when the container is empty avoids putting a second fragment on top of the restored
		// one.
		if (manager.findFragmentById(R.id.fllout) == null) {
			manager.beginTransaction().add(R.id.fllout, arrayList.get(0)).commit();   //默认我要填写
		}
		// The listener is attached after the first fragment is added, so that initial add does not
		// go through it.
		rgTab.setOnCheckedChangeListener(listener);
		
	}

	private void initTitle() {
		title_text.setText("咨询后勤");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	

	private void initData() {
		
	}

	private void initLisener() {
		
	}
}
