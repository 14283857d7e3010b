/*
 * Lists approved market posts of one kind. initUI reads the Type extra, and that value sets both
 * the title and the filter. Loading the list and handling row clicks are delegated to
 * MarketListAdapter.showPosts, which is given ShoppingDetailsActivity as the screen for a row.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.MarketListAdapter;

/**
 * 求购列表 / 出售列表：审核通过的信息，按 "Type"（求购 | 出售）区分，点击进入详情
 */
public class PurchaseListActivity extends BaseActivity {

    private String type;
    private LinearLayout back;
    private TextView title_text;
    private ListView lv_purchase;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_purchase_list);
        // Read before the layout's views are used, because initTitle and initData both depend on
        // it. A missing extra would make the title read null列表.
        type = getIntent().getStringExtra("Type");
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        lv_purchase = (ListView) findViewById(R.id.lv_purchase);
        // tv_empty shows in place of the list while the adapter has no rows.
        lv_purchase.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    public void initTitle() {
        title_text.setText(type + "列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Filters by the "type" key with this screen's Type value.
        MarketListAdapter.showPosts(lv_purchase, "type", type, ShoppingDetailsActivity.class);
    }

    @Override
    public void initListener() {
    }
}
