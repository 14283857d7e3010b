package com.example.hotelmanager_shangqiu.popwinddow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu under the title bar's "more" button: a vertical list of ActionItems (icon and title)
 * in a PopupWindow. Tapping an entry closes the popup and reports the item and its position (the
 * order of addAction).
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context mContext;
    private final LinearLayout mList;
    private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList);
        setFocusable(true);
        setTouchable(true);
        // A background is needed for taps outside the popup to close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xEE333333));
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        final int position = mActionItems.size();
        mActionItems.add(action);

        float density = mContext.getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (12 * density);
        TextView row = new TextView(mContext);
        row.setText(action.mTitle);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padH, padV, padH * 2, padV);
        row.setCompoundDrawablePadding((int) (10 * density));
        row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        mList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    /** Shows the popup just below the anchor, its right edge lined up with the anchor's. */
    public void show(View anchor) {
        mList.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = getWidth() > 0 ? getWidth() : mList.getMeasuredWidth();
        showAsDropDown(anchor, anchor.getWidth() - popupWidth, 0);
    }
}
