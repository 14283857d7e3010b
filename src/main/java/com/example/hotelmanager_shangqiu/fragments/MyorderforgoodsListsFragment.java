package com.example.hotelmanager_shangqiu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hotelmanager_shangqiu.R;

/**
 * One tab of 我的订单 (MyOrdersActivity): the order list; the rows are the online restaurant's
 * static sample data, in the layout.
 */
public class MyorderforgoodsListsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myorder_lists, container, false);
    }
}
