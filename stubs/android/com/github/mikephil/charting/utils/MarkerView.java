/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): the view a chart shows at a highlighted value. It inflates the given layout into
 * itself and measures itself, so its size is known for setOffsets. The stand-in chart keeps the
 * marker; it has no touch highlighting that would show it.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

    private float xOffset;
    private float yOffset;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Shows the given entry of the data set with the given index. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    /** Where the marker is drawn relative to the highlighted point, in pixels. */
    public void setOffsets(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
