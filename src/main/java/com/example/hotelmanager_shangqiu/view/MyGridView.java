/*
 * A GridView that measures itself at the full height of all its items instead of a bounded,
 * scrolling height. This lets it sit inside a scrolling parent with wrap_content.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public MyGridView(Context context) {
        super(context);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //使GridView重写父类的测量高度方法,从而在XML文件中可以用warp_content
        //重点是利用  Integer.MAX_VALUE >> 2, int.MIN_VALUE这两个值来实现该功能
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
