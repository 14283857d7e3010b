/*
 * Hosts two work-log tabs in one screen. initView creates a WorkDayMyShouFragment and a
 * WorkDayMyFaFragment once, stores them in a list and puts the first into fl_content. A
 * radio-group listener then swaps the chosen instance into the same container on every tab change.
 * FaqiAdapter and ViewHolder describe list rows built from the work_day_log_list layout.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.fragments.WorkDayMyFaFragment;
import com.example.hotelmanager_shangqiu.fragments.WorkDayMyShouFragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 工作日志
 */

public class WorkDayLogActivity extends FragmentActivity {
	private LinearLayout title_back, ll_work_write;
	private TextView title_text;
	private RadioGroup rgTab;
	private RadioButton dialUp, zhongjian;
	/**
	 * Index 0 is the dialUp tab and index 1 is zhongjian; the same two instances are reused on
	 * every switch.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_day_log_activity);
		context = this;
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initTitle() {
		title_text.setText("工作日志");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rgTab = (RadioGroup) findViewById(R.id.select);
		dialUp = (RadioButton) findViewById(R.id.dialUp);
		zhongjian = (RadioButton) findViewById(R.id.zhongjian);
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new WorkDayMyShouFragment());
		fragments.add(new WorkDayMyFaFragment());
		FragmentTransaction transaction = fm.beginTransaction();
		// Shows the first tab right away, so the screen has content before any radio button
		// changes.
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
		// Attached after the first commit, so only later tab changes swap fragments.
		rgTab.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
	}

	private void initData() {

	}

	private void initListener() {

	}

	private final class OnCheckedChangeListenerImplementation implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Defaults to 0, so any checked id other than zhongjian shows the first fragment.
			int index = 0;
			if (checkedId == R.id.dialUp) {
				index = 0;
			} else if (checkedId == R.id.zhongjian) {
				index = 1;
			}

			// Pops every back-stack entry; the replace below is not added to the back stack, so
			// Back leaves the screen instead of returning to the other tab.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction transaction = fm.beginTransaction();
			// replace removes whatever fragment is in fl_content and adds the chosen one.
			transaction.replace(R.id.fl_content, fragments.get(index))
					.commit();

		}
	}

	/**
	 * Row adapter that recycles rows through a ViewHolder tag, inflating work_day_log_list only
	 * when no row is passed in.
	 */
	class FaqiAdapter extends DefaultListBaseAdapter {
		public FaqiAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// With no recycled row, the three text views are looked up once and cached on the new
			// row.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.work_day_log_list, null);
				holder = new ViewHolder();
				holder.text_1 = (TextView) convertView
						.findViewById(R.id.work_list_1);
				holder.text_2 = (TextView) convertView
						.findViewById(R.id.work_list_2);
				holder.text_3 = (TextView) convertView
						.findViewById(R.id.work_list_3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_1.setText("后勤整体规划");
			holder.text_2.setText("2017-8-4 15:30");
			holder.text_3.setText("2/10");
			return convertView;
		}
	}

	/**
	 * The three row text views cached as a tag by FaqiAdapter.
	 */
	class ViewHolder {
		TextView text_1, text_2, text_3;
	}
}
