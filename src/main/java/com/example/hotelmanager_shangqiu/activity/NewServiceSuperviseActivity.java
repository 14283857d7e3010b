/*
 * Shows a service-supervision screen with a title bar, a three-button tab strip that swaps
 * fragments into one frame, and a popup menu that opens other screens. onCreate sets the context,
 * builds the popup, looks up the views and creates the fragment list, and only then sets the title
 * and back button. The radio listener and the popup click handler both depend on state set up
 * there: fm, fragments and context. The three fragments are created once and reused, so each tab
 * switch puts the same instance back into the frame.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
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
import com.example.hotelmanager_shangqiu.fragments.HottestFragment;
import com.example.hotelmanager_shangqiu.fragments.MoreFragment;
import com.example.hotelmanager_shangqiu.fragments.NewestFragment;
import com.example.hotelmanager_shangqiu.popwinddow.ActionItem;
import com.example.hotelmanager_shangqiu.popwinddow.TitlePopup;

import java.util.ArrayList;

/**
 * 描述:     新版服务监督
 */
public class NewServiceSuperviseActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title_text;
    /**
     * Built in inint with three actions; the order they are added in fixes the positions 0 to 2
     * that onitemClick switches on.
     */
    private TitlePopup titlePopup;
    private Context context;

    private RadioGroup mSelect;
    private RadioButton rbt_newest;
    private RadioButton rbt_hottest;
    private RadioButton rbt_more;
    private FragmentManager fm;
    /**
     * The index matches the tab position computed in listener: 0 for rbt_newest, 1 for
     * rbt_hottest, 2 for rbt_more.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_services);
        context = this;
        // Must run after context is assigned, because the popup and each ActionItem are built with
        // it; onitemClick is a field initializer, so it already exists here.
        inint();
        //初始化控件
        initView();
        //初始化标题
        initTitle();
        //初始化数据
        initData();
        //初始化监听器
        initListener();
    }
    /**
     * Takes a View, the signature used for handlers named in a layout's onClick attribute; the
     * popup is anchored to the view with id more, not to the view passed in.
     */
    public void showPop(View v){
        titlePopup.show(findViewById(R.id.more));
    }

    private void inint() {
        titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onitemClick);
        titlePopup.addAction(new ActionItem(context, "发布", R.drawable.fabuplus));
        titlePopup.addAction(new ActionItem(context, "我的", R.drawable.wodeplus));
        titlePopup.addAction(new ActionItem(context, "消息", R.drawable.xxplus));
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_newest = (RadioButton) findViewById(R.id.rbt_newest);
        rbt_hottest = (RadioButton) findViewById(R.id.rbt_hottest);
        rbt_more = (RadioButton) findViewById(R.id.rbt_more);
        rbt_newest.setText("最新");
        rbt_hottest.setText("最热");
        rbt_more.setText("更多");
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
        //碎片管理者
        fm = getSupportFragmentManager();
        //避免多次创建碎片，每次都使用同一个碎片
        fragments = new ArrayList<>();
        fragments.add(new NewestFragment());
        fragments.add(new HottestFragment());
        fragments.add(new MoreFragment());
        //新建第一个碎片并将它替换掉帧布局上面显示的内容
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_content, fragments.get(0));//将碎片替换到帧布局
        //获取fragmentTransaction管理者执行替换，一旦替换或移除的时候，应该马上提交
        transaction.commit();//提交事物
        mSelect.setOnCheckedChangeListener(listener);
    }

    //初始化标题
    public void initTitle() {
        title_text.setText("服务监督");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    //弹出菜单的item点击事件
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // One Intent is reused and only its target class changes per case; positions follow
            // the addAction order in inint, so the first action opens
            // ServiceSuperviseWriteActivity and the third opens
            // ServiceSuperviceInformationActivity.
            Intent intent = new Intent();
            switch (position) {
                case 0:
                    intent.setClass(context, ServiceSuperviseWriteActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(context, MyReleaseActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(context, ServiceSuperviceInformationActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Maps the checked button id to a fragment index; an id matching none of the cases keeps
     * position 0 and shows the first fragment.
     */
    private final RadioGroup.OnCheckedChangeListener listener = (radioGroup, i) -> {
        int position = 0;
        switch (i) {
            case R.id.rbt_newest:
                position = 0;
                break;
            case R.id.rbt_hottest:
                position = 1;
                break;
            case R.id.rbt_more:
                position = 2;
                break;
        }
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);//清空退栈
        // The replace is not added to the back stack, so Back leaves the activity instead of
        // stepping through earlier tabs.
        fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();
    };

}
