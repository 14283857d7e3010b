/*
 * Electricity settlement screen. onCreate drops the title bar, sets activity_balance and binds the
 * back and settle buttons. Pressing settle opens a dialog built from dialogpay with three payment
 * rows. Tapping a row shows that row's check image and hides the other two, so after a tap only
 * one row appears selected. Nothing here reads that choice or sends a payment.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 电费结算
 *
 */
public class DianfeiBalabceActivity extends Activity implements View.OnClickListener{
	private Context context;
	private LinearLayout back;/*左上返回按钮*/
	private TextView title_text;/*中间文字*/
	private Button common_btn;//结算
	private ImageView iv_wei;//微信
	private ImageView iv_bao;//支付宝
	private ImageView iv_onecard;//一卡通
	/**
	 * Replaced each time the dialog is built, so it holds only the most recent one.
	 */
	private AlertDialog dlg;//微信/支付宝Dialog
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_balance);
		context = this;
		initView();
		initTitle();
		initListener();
	}
	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		common_btn = (Button) findViewById(R.id.common_btn);
	}
	private void initTitle() {
		title_text.setText("电费结算");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initListener() {
		common_btn.setOnClickListener(this);
	}
	
	/**
	 * 显示支付宝微信
	 */
	private void showAgendaialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Inflated with a null parent; builder.setView then supplies the dialog's container.
		View view = getLayoutInflater().inflate(R.layout.dialogpay, null);
		builder.setView(view);
		RelativeLayout rell_wei = (RelativeLayout) view.findViewById(R.id.rell_wei);
		RelativeLayout rell_paybao = (RelativeLayout) view.findViewById(R.id.rell_paybao);
		RelativeLayout rell_onecard =  (RelativeLayout) view.findViewById(R.id.rell_onecard);
		// The three check images are fields reassigned on every showing, so the row listeners,
		// which read the fields, act on the most recently built dialog.
		iv_wei = (ImageView) view.findViewById(R.id.iv_wei);
		iv_bao = (ImageView) view.findViewById(R.id.iv_bao);
		iv_onecard = (ImageView) view.findViewById(R.id.iv_onecard);
		
		//微信
		rell_wei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_wei.setVisibility(View.VISIBLE);
				iv_bao.setVisibility(View.GONE);
				iv_onecard.setVisibility(View.GONE);
			}
		});
		//支付宝
		rell_paybao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_bao.setVisibility(View.VISIBLE);
				iv_wei.setVisibility(View.GONE);
				iv_onecard.setVisibility(View.GONE);
			}
		});
		//一卡通
		rell_onecard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_onecard.setVisibility(View.VISIBLE);
				iv_wei.setVisibility(View.GONE);
				iv_bao.setVisibility(View.GONE);
			}
		});
		dlg = builder.create();
		dlg .show();
		
	}
	@Override
	public void onClick(View v) {
		// Only the settle button is routed here, and any other id falls through without effect.
		switch (v.getId()) {
		case R.id.common_btn:
			showAgendaialog();
			break;
		}
	}
}
