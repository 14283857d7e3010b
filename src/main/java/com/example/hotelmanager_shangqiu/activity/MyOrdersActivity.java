/*
 * Shows the current user's order list under five tabs: a RadioGroup of buttons sits above a
 * FrameLayout that holds one MyorderforgoodsListsFragment. onCreate hides the window title,
 * inflates the layout and keeps the FragmentManager. initView then binds the views, places the
 * first fragment and registers the tab listener, and initTitle sets the header text and makes the
 * back area close the screen. Each tab change swaps a new fragment into the frame and moves the
 * visible indicator view and the highlight text color to the checked button.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.MyorderforgoodsListsFragment;

/**
 * 我的订单
 *
 */
public class MyOrdersActivity extends FragmentActivity {
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private RadioGroup select;
    private RadioButton rab_quanbu;
    private RadioButton rab_fukuan;
    private RadioButton rab_fahuo;
    private RadioButton rab_shouhuo;
    private RadioButton rab_pingjia;
    private FrameLayout frallout;
    /**
     * Fetched in onCreate before initView runs, because initView and the tab listener both open
     * transactions on it.
     */
    private FragmentManager manager;
    /**
     * Indicator views, one under each tab; every branch of the tab listener makes one of them
     * VISIBLE and sets the other four to GONE.
     */
    private View vi_quanbu;
    private View vi_fukuan;
    private View vi_fahuo;
    private View vi_shouhuo;
    private View vi_pingjia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myorders);
        context = this;
        // Must be set before initView, which queries and adds fragments through it as soon as the
        // views are bound.
        manager = getSupportFragmentManager();

        // Views must be bound first, because initTitle writes to title_text and title_back.
        initView();
        initTitle();
        initData();
        initListeter();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        select = (RadioGroup) findViewById(R.id.select);
        rab_quanbu = (RadioButton) findViewById(R.id.rab_quanbu);
        rab_fukuan = (RadioButton) findViewById(R.id.rab_fukuan);
        rab_fahuo = (RadioButton) findViewById(R.id.rab_fahuo);
        rab_shouhuo = (RadioButton) findViewById(R.id.rab_shouhuo);
        rab_pingjia = (RadioButton) findViewById(R.id.rab_pingjia);
        frallout = (FrameLayout) findViewById(R.id.frallout);
        vi_quanbu = findViewById(R.id.vi_quanbu);
        vi_fukuan = findViewById(R.id.vi_fukuan);
        vi_fahuo = findViewById(R.id.vi_fahuo);
        vi_shouhuo = findViewById(R.id.vi_shouhuo);
        vi_pingjia = findViewById(R.id.vi_pingjia);


        // After a recreation such as a rotation, the FragmentManager restores the fragment it
        // already holds in frallout, so one is added only when the frame is empty; without the
        // check a second list would stack on top of the restored one.
        if (manager.findFragmentById(R.id.frallout) == null) {
            MyorderforgoodsListsFragment listFragment = new MyorderforgoodsListsFragment();
            manager.beginTransaction().add(R.id.frallout, listFragment).commit();
        }
        // The listener field is initialized when the activity object is constructed, before
        // onCreate runs, so it is already non-null here.
        select.setOnCheckedChangeListener(listener); // 注册监听
    }
    /**
     * Each case runs the same three steps for its own button. For example, checking rab_fahuo
     * makes vi_fahuo visible and hides the other four views, sets rab_fahuo's text to #20a8f2 and
     * the other four to #999999, and then replaces the fragment in frallout.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        // 当选中状态发生改变的时候处理
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //开启fragment管理
            FragmentTransaction transaction = manager.beginTransaction();
            // If checkedId matches no case, for example -1 after the group is cleared, the
            // transaction opened above is never committed and the screen stays as it was.
            switch (checkedId) {
                case R.id.rab_quanbu:
                    vi_quanbu.setVisibility(View.VISIBLE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);
                    rab_quanbu.setTextColor(Color.parseColor("#20a8f2"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    // A new instance with no arguments is built on every check; replace removes
                    // whatever fragment is in frallout, and without addToBackStack the Back key
                    // does not return to the previous tab.
                    MyorderforgoodsListsFragment quanbuFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout, quanbuFragment).commit();
                    break;
                case R.id.rab_fukuan:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.VISIBLE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);
                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#20a8f2"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    MyorderforgoodsListsFragment fukuanFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout, fukuanFragment).commit();
                    break;

                case R.id.rab_fahuo:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.VISIBLE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);
                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#20a8f2"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    MyorderforgoodsListsFragment fahuoFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout, fahuoFragment).commit();
                    break;

                case R.id.rab_shouhuo:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.VISIBLE);
                    vi_pingjia.setVisibility(View.GONE);
                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#20a8f2"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    MyorderforgoodsListsFragment shouhuoFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout, shouhuoFragment).commit();
                    break;
                case R.id.rab_pingjia:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.VISIBLE);
                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#20a8f2"));
                    MyorderforgoodsListsFragment pingjiaFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout, pingjiaFragment).commit();
                    break;

            }
        }
    };
    /**
     * The header text is fixed here rather than in the layout, and the back area simply finishes
     * the activity, returning to whatever screen started it.
     */
    private void initTitle() {
        title_text.setText("我的订单");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListeter() {
    }
}
