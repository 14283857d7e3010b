/*
 * Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib, not served by any
 * registry): builds the dialog shown when a newer version is offered.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
