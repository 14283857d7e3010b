/*
 * Base for the list pages: subclasses build their layout in initView and bind data in initData,
 * both using the constructor's context.
 */
package com.example.hotelmanager_shangqiu.pager;

import android.content.Context;
import android.view.View;

public abstract class BasePager {

    public Context context;

    public BasePager(Context context) {
        this.context = context;
    }

    public abstract View initView(); //实现不同布局
    public abstract void initData();//实现数据绑定

}
