/*
 * A ListView that measures itself at the full height of all its rows. This lets it sit inside a
 * scrolling parent instead of scrolling within a fixed height.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {


    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);

    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //使ListView重写父类的测量高度方法,从而在XML文件中可以用warp_content
        //以AT_MOST模式给出一个较大的高度上限来实现该功能
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Given an AT_MOST bound this large, ListView measures every row and reports their total
        // height, so the list never needs to scroll itself.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
