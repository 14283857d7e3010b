/*
 * A dialog that takes its theme and content layout when built and, by default, stays open when the
 * user touches outside it.
 */
package com.example.hotelmanager_shangqiu.util.version;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    BaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
