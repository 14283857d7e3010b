/*
 * Shows second-hand market posts for one audit state, with a placeholder when there are none.
 * MarketListAdapter.showPosts handles loading and the tap target. Subclasses change only state()
 * to list another tab.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.RejectedExaminedDetailsActivity;
import com.example.hotelmanager_shangqiu.adapter.MarketListAdapter;

/**
 * 二手市场-已审核列表，点击进入审核详情
 */
public class MarketHasbeenAuditedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_audited, null);
        ListView elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // ListView shows this view while it has no adapter or the adapter is empty, which includes
        // the time before posts arrive.
        elsetion_list.setEmptyView(view.findViewById(R.id.tv_empty));
        // Rows open RejectedExaminedDetailsActivity for both this tab and its subclass.
        MarketListAdapter.showPosts(elsetion_list, "state", state(), RejectedExaminedDetailsActivity.class);
        return view;
    }

    /** The audit state this tab lists. */
    protected String state() {
        return "已审核";
    }
}
