/*
 * Template base for fragments: onCreateView inflates the layout that setLayoutResourceID names
 * into the container without attaching it, and caches the activity as context. It then calls init,
 * initView, initData and initListener in that order. Subclasses reach the root view and context
 * through the two getters, which return null until onCreateView has run.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment的基类
 */

abstract public class  BaseFragment extends Fragment {
    private View mContentView;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView=inflater.inflate(setLayoutResourceID(),container,false);
        mContext =getActivity();
        init();
        initView();
        initData();
        initListener();
        return mContentView;
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getMContext() {
        return mContext;
    }

    protected void init(){}

    protected abstract void initView();
    protected abstract void initData();
    protected abstract void initListener();
    protected abstract int setLayoutResourceID();
}
