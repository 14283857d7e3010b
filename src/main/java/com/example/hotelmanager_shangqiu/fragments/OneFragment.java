/*
 * Shows the first guide page as a static layout with no behaviour, inflated with attachToRoot
 * false because the fragment manager adds the returned view itself.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hotelmanager_shangqiu.R;

/**
 * 引导页第一页
 */
public class OneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_one, container, false);
    }
}
