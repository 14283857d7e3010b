/*
 * Plain Activity with no title bar that shows the search_activity layout and closes when the title
 * back area is tapped. initView must run before initListener, which attaches the listener to
 * title_back; initData is empty.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.hotelmanager_shangqiu.R;

public class SearchActivity extends Activity{
    private Context context;
    LinearLayout title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.search_activity);
        // Assigns title_back, which initListener then uses.
        initView();
        initData();
        initListener();


    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
    }

    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }
}
