/*
 * Base for screens that build themselves through five abstract hooks, which onCreate calls in a
 * fixed order after hiding the title bar. It also offers helpers that start another screen with
 * optional extras, optionally finishing the current one, and a guard against repeated clicks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends Activity {

    protected Activity context;
    public static final int CLICK_TIME = 500; // 限制按钮快速点击的时间
    private long lastClickTime;


    protected <T extends View> T findView(int resID) {
        return (T) super.findViewById(resID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, since a window feature has to be requested before a subclass
        // sets its content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        initUI();
        initView();
        initTitle();
        initData();
        initListener();
    }

    /**
     * 绑定布局文件
     */
    public abstract void initUI();

    /**
     * 初始化控件
     */
    public abstract void initView();

    public abstract void initTitle();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initListener();

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityAndCloseThis(Class<?> clazz) {
        openActivity(clazz);
        this.finish();
    }

    public void openActivityAndCloseThis(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
        this.finish();
    }

    /**
     * 验证点击时间间隔
     */
    public boolean verifyClickTime() {
        // A click within 500 ms of the last accepted one is refused and does not move
        // lastClickTime; e.g. accepted at 1000, a click at 1400 is refused, and one at 1600 is
        // accepted and becomes the new mark.
        if ((System.currentTimeMillis() - lastClickTime) <= CLICK_TIME) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
