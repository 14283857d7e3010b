/*
 * Shows a review screen where a three-button RadioGroup chooses which of three fragments fills the
 * R.id.fl_content container. onCreate drops the window title, sets the layout, then initView finds
 * the views, builds the fragment list and shows the first fragment. initTitle then sets the header
 * text and makes the back button finish the activity. When a radio button is checked, the listener
 * maps its id to an index in the fragment list, clears the back stack and swaps that fragment in.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.TiaoRoomCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.TiaoRoomCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.TiaoRoomCheckRejectFragment;

import java.util.ArrayList;

public class TiaoRoomCheckActivity extends FragmentActivity {
    /**
     * Index order matters: position 0, 1 and 2 in the listener pick the fragments added in that
     * order in initView. The three instances are created once and reused on every switch.
     */
    private ArrayList<Fragment> fragments;
    private RadioGroup mSelect;
    private RadioButton rbt_check,rbt_deal,rbt_yi_deal;
    private LinearLayout back;
    private TextView title_text;
    private FragmentManager fm;
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int position = 0;

            // An unrecognised id keeps position at 0, so the first fragment is shown. For example,
            // checking rbt_deal gives position 1, which is TiaoRoomCheckAgreeFragment.
            switch (checkedId) {

                case R.id.rbt_check:
                    position = 0;
                    break;
                case R.id.rbt_deal:
                    position = 1;
                    break;
                case R.id.rbt_yi_deal:
                    position = 2;
                    break;
                default:
                    break;
            }
            // 清掉回退栈
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // replace removes whatever fragment is in fl_content before adding the chosen one;
            // commit is applied asynchronously.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        // initView must come first because initTitle uses title_text and back, which are looked up
        // there.
        initView();
        initTitle();
    }

    private void initTitle() {
        title_text.setText("调宿审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
        rbt_check = findViewById(R.id.rbt_check);
        rbt_deal = findViewById(R.id.rbt_deal);
        rbt_yi_deal = findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);

        rbt_check.setText("待审核");
        rbt_deal.setText("已批准");
        rbt_yi_deal.setText("已驳回");
        // 搞三个fragment给用户使用
        // 1获取fragment管理者
        fm = getSupportFragmentManager();
        // 2创建一个集合用来存放fragment
        fragments = new ArrayList<Fragment>();
        fragments.add(new TiaoRoomCheckFragment());
        fragments.add(new TiaoRoomCheckAgreeFragment());
        fragments.add(new TiaoRoomCheckRejectFragment());
        //默认加载ArrayList中fragments.get(0)位置的fragment
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        // 给RadioGroup设置监听
        mSelect.setOnCheckedChangeListener(listener);
    }
}
