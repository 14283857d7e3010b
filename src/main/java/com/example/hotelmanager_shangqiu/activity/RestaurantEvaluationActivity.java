/*
 * Shows a restaurant-rating screen with two tabs that swap two fragments in one frame container.
 * onCreate hides the window title, sets the layout, then takes the fragment manager before calling
 * initView, initTitle, initData and initListener in that order. initView builds the fragment list
 * and shows the first fragment. Each tab's click handler recolours both tabs and replaces the
 * container's content with the fragment at that tab's list index.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.HaveBeenEvaluatedFragment;
import com.example.hotelmanager_shangqiu.fragments.WantEvaluateFragment;

import java.util.ArrayList;

public class RestaurantEvaluationActivity extends FragmentActivity{

    private Context context;

    private LinearLayout back;//返回键
    private TextView title_text;//标题

    private FrameLayout framelayout;
    /**
     * Shared by initView and both tab listeners for every fragment transaction.
     */
    private FragmentManager manager;
    /**
     * Holds the two tab fragments at fixed positions, 0 for the want-to-evaluate tab and 1 for the
     * evaluated tab; the listeners use these indices.
     */
    private ArrayList<Fragment> arrayList;
    private LinearLayout ll_pingjia;
    private LinearLayout ll_yipingjia;
    private TextView tv_pingjia;
    private TextView tv_yipingjia;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android window-feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_restaurant);
        context = this;

        // Has to be assigned before initView runs, because initView commits the first fragment
        // through this field and would otherwise call it on null.
        manager = getSupportFragmentManager();

        //1、初始化View
        initView();

        //2、初始化标题内容
        initTitle();

        //3、初始化数据(填充数据)
        initData();

        //4、初始化控件点击事件
        initListener();

    }

    public void initView(){
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        ll_yipingjia = (LinearLayout) findViewById(R.id.ll_yipingjia);
        tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
        tv_yipingjia = (TextView) findViewById(R.id.tv_yipingjia);

        //初始化数据
        arrayList = new ArrayList<>();

        WantEvaluateFragment wantEvaluate = new WantEvaluateFragment();//想要评价
        HaveBeenEvaluatedFragment haveEvaluate = new HaveBeenEvaluatedFragment();//已经评价

        arrayList.add(wantEvaluate);
        // This add order fixes the indices, so index 0 is shown first.
        arrayList.add(haveEvaluate);

        //设置初始界面
        manager.beginTransaction().replace(R.id.framelayout, arrayList.get(0)).commit();
    }

    public void initTitle(){
        title_text.setText("餐厅评价");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous one in the back stack.
                finish();
              }
        });
    }

    public void initData(){

    }

    public void initListener(){
        ll_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //想要评价
                ll_pingjia.setBackgroundColor(Color.parseColor("#1EA3EA"));
                tv_pingjia.setTextColor(Color.parseColor("#FFFFFF"));
                ll_yipingjia.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_yipingjia.setTextColor(Color.parseColor("#888888"));
                // Highlights this tab in blue with white text and greys the other tab. The replace
                // uses the same stored instance each time, and it runs even when that fragment is
                // already showing.
                manager.beginTransaction().replace(R.id.framelayout, arrayList.get(0)).commit();
            }
        });
        ll_yipingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经评价
                ll_pingjia.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_pingjia.setTextColor(Color.parseColor("#888888"));
                ll_yipingjia.setBackgroundColor(Color.parseColor("#1EA3EA"));
                tv_yipingjia.setTextColor(Color.parseColor("#FFFFFF"));
                // Same as the first tab with the colours reversed, and shows the fragment at index
                // 1.
                manager.beginTransaction().replace(R.id.framelayout, arrayList.get(1)).commit();
            }
        });
    }
}
