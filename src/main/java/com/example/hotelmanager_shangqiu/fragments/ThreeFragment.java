/*
 * Shows the last guide page; its start button records that the guide was seen and moves to the
 * login screen.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.LoginActivity;

/**
 * 引导页最后一页：点击“立即体验”后不再显示引导页，进入登录
 */
public class ThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_three, container, false);
        view.findViewById(R.id.btn_start).setOnClickListener(v -> {
            // Stores isSplash=true in the "first" preferences with apply, which writes in the
            // background; the flag is set before the screen changes.
            getActivity().getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                    .putBoolean("isSplash", true).apply();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishing removes the guide screen, so Back from login does not return to it.
            getActivity().finish();
        });
        return view;
    }
}
