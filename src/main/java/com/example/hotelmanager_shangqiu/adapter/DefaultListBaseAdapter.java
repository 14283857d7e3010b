package com.example.hotelmanager_shangqiu.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for list adapters over a List: subclasses only write getView and read rows from data.
 */
public abstract class DefaultListBaseAdapter<T> extends BaseAdapter {

    protected List<T> data;

    public DefaultListBaseAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
