/*
 * Shows a screen with one button that opens a payment-method dialog. initView binds the title bar
 * and the button, initTitle makes the back area finish the activity, and initListener registers
 * the activity as the button's click handler. The dialog has three rows, and tapping a row shows
 * that row's image and hides the other two, so after any tap exactly one of the three is visible.
 * Nothing else in the class reads which row was chosen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/*学费结算
 */
public class XuefeiBalabceActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title_text;
    private Context context;
    /**
     * Refers to the dialog built most recently; each button press creates a new dialog and
     * replaces this reference.
     */
    private AlertDialog dlg;
    private Button common_btn;
    /**
     * These three images are reassigned from each newly inflated dialog layout, so the row
     * listeners act on the dialog now on screen.
     */
    private ImageView iv_wei;
    private ImageView iv_bao;
    private ImageView iv_onecard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_balance);
        context = this;
        initView();
        initTitle();
        // initListener must follow initView because it registers on common_btn, which initView
        // assigns.
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn = (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        title_text.setText("学费结算");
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

    private void showAgendaialog() {
        // The activity itself serves as the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(XuefeiBalabceActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent, and the builder then sets it as the dialog's
        // content.
        View layout = inflater.inflate(R.layout.dialogpay, null);
        builder.setView(layout);
        RelativeLayout rell_wei = (RelativeLayout) layout.findViewById(R.id.rell_wei);
        RelativeLayout rell_paybao = (RelativeLayout) layout.findViewById(R.id.rell_paybao);
        RelativeLayout rell_onecard = (RelativeLayout) layout.findViewById(R.id.rell_onecard);
        iv_wei = (ImageView) layout.findViewById(R.id.iv_wei);
        iv_bao = (ImageView) layout.findViewById(R.id.iv_bao);
        iv_onecard = (ImageView) layout.findViewById(R.id.iv_onecard);
        // Each of the three row listeners sets its own image to VISIBLE and the other two to GONE,
        // so the rows behave as a single choice.
        rell_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        rell_paybao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        rell_onecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
            }
        });
        dlg = builder.create();
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        // Only common_btn is registered with this listener, so the switch has one case and any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.common_btn:
                showAgendaialog();
                break;
        }
    }
}
