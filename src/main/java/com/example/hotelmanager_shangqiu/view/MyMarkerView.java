/*
 * A chart marker that shows the value of the highlighted entry in a TextView. The chart library
 * calls refreshContent before drawing the marker.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.Utils;

public class MyMarkerView extends MarkerView{

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // The layout passed to the superclass must contain a view with id tvContent, or this
        // lookup returns null.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {

        // Candle entries show their high value with no decimals and thousands separators; every
        // other entry shows its raw value.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            tvContent.setText("" + e.getVal());
        }
    }
}
