/*
 * Collects a receiver, a phone number and an address, and only checks that none of them is blank.
 * On success it shows 保存成功 and closes; the values are neither stored nor sent anywhere. onCreate
 * has to call initView before initTitle and initListener, because those two use the views that
 * initView finds. The 管理地址 row opens the address list on top of this screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;

/**
 * 新增地址 for the order confirmation: receiver, phone and address; 管理地址 opens the address list
 * (GuanliAddressActivity). Like the other online-restaurant screens it keeps nothing on a server.
 */
public class AddAddressActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	private Button common_btn;
	private LinearLayout ll_guanli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_address);
		context = this;
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		common_btn = (Button) findViewById(R.id.common_btn);
		ll_guanli = (LinearLayout) findViewById(R.id.ll_guanli);
	}

	private void initTitle() {
		title_text.setText("新增地址");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Thanks to trim, input that is only spaces counts as empty. The phone number gets
				// no format check.
				if (TextUtils.isEmpty(et_name.getText().toString().trim())
						|| TextUtils.isEmpty(et_phone.getText().toString().trim())
						|| TextUtils.isEmpty(et_address.getText().toString().trim())) {
					ToastUtils.toast(context, "请完善地址信息");
				} else {
					ToastUtils.toast(context, "保存成功");
					// Closes without setting a result, so the caller receives none of the entered
					// values.
					finish();
				}
			}
		});
		ll_guanli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen stays underneath, so coming back from the list returns here with the
				// fields as they were.
				startActivity(new Intent(context, GuanliAddressActivity.class));
			}
		});
	}
}
