/*
 * Hosts a visitor-registration screen that switches the `fl_content` container between a student
 * form and an outside-visitor form. `onCreate` gets the `FragmentManager` first, then runs
 * `initView`, `initTitle`, `initData` and `initListener` in that order. `initView` builds both
 * fragments once, and `showClassify` swaps between them with `replace` transactions. Tapping
 * `rell_fenlei` opens a small list dialog, and the chosen label both updates `tv_classify` and
 * decides which fragment is shown.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.MigrantsComeRegisterFragment;
import com.example.hotelmanager_shangqiu.fragments.StudentComeRegisterFragment;

import java.util.ArrayList;

public class NewComeRegisterActivity extends FragmentActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private RelativeLayout rell_fenlei;
	private TextView tv_classify;
	private AlertDialog pickerDialog;
	private Context context;
	private FrameLayout fl_content;
	private FragmentManager manager;
	/**
	 * Index 0 holds the student fragment and index 1 the visitor fragment; `showClassify` relies
	 * on that order.
	 */
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_new_comregis);
		context = this;
		// This has to be set before `initView`, which uses the manager to add the first fragment.
		manager = getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initListener();

	}
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rell_fenlei = (RelativeLayout) findViewById(R.id.rell_fenlei);
		tv_classify = (TextView) findViewById(R.id.tv_classify);
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		fragments = new ArrayList<>();
		fragments.add(new StudentComeRegisterFragment());
		fragments.add(new MigrantsComeRegisterFragment());
		// After the activity is recreated, the `FragmentManager` has already restored a fragment
		// into the container. Skipping the add then avoids stacking a second fragment on top of
		// it.
		if (manager.findFragmentById(R.id.fl_content) == null)
			manager.beginTransaction().add(R.id.fl_content,fragments.get(0)).commit();
	}
	private void initTitle() {
		title_text.setText("访客登记");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	private void initListener() {
		rell_fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClassify();
			}
		});
	}
	protected void showClassify() {
		// The dialog lists these two labels, and the tapped one is written into `tv_classify`.
		final String[] objects = { "学生", "外来人员" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, objects);
		ban_ji_lis.setAdapter(arrayAdapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				tv_classify.setText(objects[position]);
				// pickerDialog is assigned further down, before the dialog is shown, so it is set by
				// the time a click arrives.
				pickerDialog.dismiss();
				// The choice is read back from the label just set, not from `position`. "学生" picks
				// index 0, and any other text picks index 1.
				if("学生".equals(tv_classify.getText().toString().trim()))
					manager.beginTransaction().replace(R.id.fl_content,fragments.get(0)).commit();
				else
					manager.beginTransaction().replace(R.id.fl_content,fragments.get(1)).commit();
			}
		});
		// The dialog is shown first and sized afterwards. On a 1080×1920 screen it becomes 712 px
		// wide (1080×0.66 truncated) and 1056 px tall (1920×0.55).
		pickerDialog = builder.create();
		pickerDialog.show();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		int width = d.widthPixels; // 宽度
		int height = d.heightPixels; // 高度
		WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (width * 0.66);
		p.height = (int) (height * 0.55);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.getWindow().setAttributes(p);
		// The list view is attached directly to the dialog after it is shown, not through the
		// builder, so the dialog's whole content is the inflated `ban_ji_list` layout.
		pickerDialog.setContentView(view);
	}
	/**
	 * Has no body; `onCreate` still calls it between `initTitle` and `initListener`.
	 */
	private void initData() {

	}
}
