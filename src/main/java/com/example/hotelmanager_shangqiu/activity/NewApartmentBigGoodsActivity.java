/*
 * Lets the user register large items for one of two groups, each handled by its own fragment in
 * fl_content. initView creates both fragments once and adds the first. Tapping the category row
 * opens a list dialog; picking an entry writes its label into tv_classify, dismisses the dialog
 * and replaces the content with the matching fragment. The same two fragment instances are reused
 * on every switch.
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
import com.example.hotelmanager_shangqiu.fragments.MigrantsBigGoodsFragent;
import com.example.hotelmanager_shangqiu.fragments.StudentBidGoodsFragment;

import java.util.ArrayList;

/**
 * 大件物品登记
 */
public class NewApartmentBigGoodsActivity extends FragmentActivity {
    private Context         context;
    private LinearLayout    title_back;
    private TextView        title_text;
    private RelativeLayout  rell_fenlei;
    private FrameLayout     fl_content;
    /**
     * Index 0 is the student fragment and index 1 the other group's; this order must match the
     * labels array in showClassify.
     */
    private ArrayList<Fragment> fragments;
    private TextView            tv_classify;
    private FragmentManager    manager;
    /**
     * Rebuilt on each showClassify call and dismissed by the item click.
     */
    private AlertDialog        pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_biggoods);
        context = this;
        // Must be set before initView, which uses it to add the first fragment.
        manager = getSupportFragmentManager();
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_back  = (LinearLayout)findViewById(R.id.title_back);
        title_text  = (TextView)findViewById(R.id.title_text);
        rell_fenlei = (RelativeLayout)findViewById(R.id.rell_fenlei);
        tv_classify  = (TextView)findViewById(R.id.tv_classify);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        fragments = new ArrayList<>();
        fragments.add(new StudentBidGoodsFragment());
        fragments.add(new MigrantsBigGoodsFragent());
        // Only the first fragment is added; the second enters only through replace when picked.
        manager.beginTransaction().add(R.id.fl_content, fragments.get(0)).commit();

    }

    private void initTitle() {
        title_text.setText("大件物品登记");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initListener() {
        rell_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassify();
            }
        });
    }

    /**
     * Builds a new dialog on each call, with a list of two labels.
     */
    protected void showClassify() {
        final String[] labels = {"学生","外来人员"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
         View contentView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lisbanji = (ListView) contentView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter adapterbanji = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, labels);
        lisbanji.setAdapter(adapterbanji);
        lisbanji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                tv_classify.setText(labels[position]);
                // pickerDialog is assigned just below, before the dialog is shown, so it is always set
                // by the time an item can be tapped.
                pickerDialog.dismiss();
                // Branches on the label just written: the first label selects fragment 0 and any
                // other selects fragment 1.
                String string = tv_classify.getText().toString().trim();
                if("学生".equals(string)){
                    manager.beginTransaction().replace(R.id.fl_content, fragments.get(0)).commit();
                }else {
                    manager.beginTransaction().replace(R.id.fl_content, fragments.get(1)).commit();
                }
            }
        });

         // The dialog is shown before it is sized, and its window attributes are set afterwards.
         pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        // Sized from the screen: 66% of the width and 55% of the height, e.g. 1080×1920 gives
        // 712×1056 pixels after truncation.
        params.width= (int) (widthPixels*0.66);
        params.height= (int) (heightPixels*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        // The builder was given no content, so the list view is set as the dialog's content here,
        // after it is shown.
        pickerDialog.setContentView(contentView);
    }
}
