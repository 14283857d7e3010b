/*
 * Main tabbed screen. It creates three fragments once and swaps them into one container as the
 * user checks the matching radio button. Before each swap it clears the back stack. It also writes
 * an "isFirst" flag to the "first" preferences on every creation, and forwards resume and pause to
 * JPush.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.AboutUsFragment;
import com.example.hotelmanager_shangqiu.fragments.FirstFragment;
import com.example.hotelmanager_shangqiu.fragments.ServiceFragment;

import java.util.ArrayList;

public class HotleManagerActivity extends FragmentActivity 
{
	@SuppressWarnings("unused")
	private RadioButton rb_firstpage, rb_service, rb_aboutus;
	private RadioGroup rgTab;
	private FragmentManager fm;// 碎片管理器
	private ArrayList<Fragment> fragments;// 装载的就是fragment；
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.maic);
		// 获取当前窗体的上下文
		context = HotleManagerActivity.this;
		// The flag is written as true on each creation of this screen; commit writes it
		// synchronously.
		SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
		preferences.edit().putBoolean("isFirst", true).commit();
		// 找控件
		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_firstpage = (RadioButton) findViewById(R.id.rb_firstpage);
		rb_service = (RadioButton) findViewById(R.id.rb_service);
		rb_aboutus = (RadioButton) findViewById(R.id.rb_aboutus);
		// fragment的集合 
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		// The list order must match the positions 0, 1 and 2 chosen in the tab listener.
		fragments.add(new FirstFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new AboutUsFragment());
		// 提交事务
		FragmentTransaction transaction = fm.beginTransaction();
		// The first tab's fragment is shown before any radio button is touched.
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
		
		rgTab.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Paired with the JPush onPause call below, so JPush sees each resume and pause of this
		// screen.
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause(){
		super.onPause();
		JPushInterface.onPause(this);
	}
	private final class OnCheckedChangeListenerImplementation implements RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			int position = 0;
			
			switch(checkedId){
			case R.id.rb_firstpage:
				position=0;
				break;
			case R.id.rb_service:
				position=1;
				break;
			case R.id.rb_aboutus:
				position=2;
				break;
			// An unmatched id leaves position at 0, which shows the first page.
			default:
				break;
			}
			
			//清空回退栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();
		}
	}
	
}
