/*
 * Shows a payment-choice screen with four option rows. Tapping a row marks it as chosen by showing
 * its check image and hiding the other three. The activity itself is the click listener for those
 * rows, wired in initView, and the switch in onClick picks which image to show. A separate button
 * opens a dialog whose single entry closes the dialog, starts FaPingjiaActivity and finishes this
 * screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

public class ApplyActivity extends Activity implements View.OnClickListener{
    /**
     * Kept so the anonymous listeners can build the dialog and the intent.
     */
    private Context context;

    //头布局
    private LinearLayout title_back;
    private TextView title_text;

    private Button common_btn;//评论

    /**
     * Held in a field so the popup's inner listener can dismiss it. That listener is attached
     * before create() assigns this field, but it is only read on a click, after the dialog is
     * shown.
     */
    AlertDialog dialog;//弹出对话框

    /**
     * Check images, one per option row; at most one is visible after any row tap.
     */
    private ImageView iv_wei;
    private ImageView iv_bao;
    private ImageView iv_onecard;
    private ImageView iv_bank;

    private RelativeLayout rell_wei;
    private RelativeLayout rell_paybao;
    private RelativeLayout rell_onecard;
    private RelativeLayout rell_bank;

    private LinearLayout ll1;
    LinearLayout ll_xiadan;
    private LinearLayout llo_shangjia;
    LinearLayout llout_new_pinglun;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //绑定页面
        setContentView(R.layout.activity_apply);
        context=ApplyActivity.this;

        //初始化控件
        initView ( );
        //标题栏
        initTitle ( );
        initData ( );
        //控件监听
        initListener();

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        common_btn = (Button) findViewById(R.id.common_btn);

        rell_wei=(RelativeLayout)findViewById(R.id.rell_wei);
        rell_paybao=(RelativeLayout)findViewById(R.id.rell_paybao);
        rell_onecard=(RelativeLayout)findViewById(R.id.rell_onecard);
        rell_bank=(RelativeLayout)findViewById(R.id.rell_bank);

        iv_wei=(ImageView)findViewById(R.id.iv_wei);
        iv_bao=(ImageView)findViewById(R.id.iv_bao);
        iv_onecard=(ImageView)findViewById(R.id.iv_onecard);
        iv_bank=(ImageView)findViewById(R.id.iv_bank);

        // Routes all four option rows to this activity's onClick.
        rell_wei.setOnClickListener(this);
        rell_paybao.setOnClickListener(this);
        rell_onecard.setOnClickListener(this);
        rell_bank.setOnClickListener(this);

    }

    private void initTitle() {
        title_text.setText("美食");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty; nothing is loaded for this screen.
     */
    private void initData() {

    }
    private void initListener() {
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View viewpop= View.inflate(context, R.layout.alert_pop_apply, null);

                builder.setView(viewpop);
                // Looked up in the popup layout, not in the activity's layout.
                LinearLayout llo_shangjia=(LinearLayout)viewpop.findViewById(R.id.llo_shangjia);

                llo_shangjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time of a click this holds the instance created below.
                        dialog.dismiss();
                        Intent intent=new Intent();
                        intent.setClass(context,FaPingjiaActivity.class);
                        startActivity(intent);
                        // Finishing means Back from the new screen does not return here.
                        finish();
                    }
                });

                dialog = builder.create();
                dialog.show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the four option rows are registered with this listener, so any other id changes
        // nothing.
        switch (v.getId()){
            case R.id.rell_wei:
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_paybao:
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_onecard:
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_bank:
                iv_bank.setVisibility(View.VISIBLE);
                iv_onecard.setVisibility(View.GONE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
                break;
        }
    }
}
