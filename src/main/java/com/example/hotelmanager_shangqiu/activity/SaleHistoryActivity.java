/*
 * Reuses ShoppingHistoryActivity for top-up records by supplying its title and the tranType value
 * 充值.
 */
package com.example.hotelmanager_shangqiu.activity;

/**
 * 一卡通充值记录：按天查看
 */
public class SaleHistoryActivity extends ShoppingHistoryActivity {

    @Override
    protected String title() {
        return "充值记录";
    }

    @Override
    protected String tranType() {
        return "充值";
    }
}
