/*
 * Reuses the audited tab's list and detail screen, swapping only the state to "驳回".
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 二手市场-已驳回列表，点击进入审核详情
 */
public class MarketHasbeenRejectedFragment extends MarketHasbeenAuditedFragment {

    @Override
    protected String state() {
        return "驳回";
    }
}
