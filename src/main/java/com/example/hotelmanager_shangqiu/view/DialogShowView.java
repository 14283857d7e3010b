/*
 * Shows a picture loaded by Glide from a URL inside a MyDialog. Its window is sized to the full
 * screen width and 55% of the screen height, and only a tap on the picture closes it.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;

public class DialogShowView {

    //初始化dialog
    public static void getDialoigShow(Context context,String imageUrl){
        final MyDialog dialog = new MyDialog(context);
        View view = View.inflate(context, R.layout.dialog_show_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        Glide.with(context).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        // The window attributes are read and set after show(), and the content view is set last.
        dialog.show();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int screenWidth  = d.widthPixels;   // 宽度
        int screenHeight = d.heightPixels;  // 高度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int)(1 * screenWidth);
        lp.height = (int)(0.55 * screenHeight);
        // With cancelable off, the back key and outside touches do not close it, so the click
        // listener above is the only way out.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);

    }
}
