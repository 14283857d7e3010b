/*
 * Shows one menu category as a horizontal strip of names above a grid of priced food cells, both
 * built from the subclass's foods() and prices(). onCreateView copies the foods into a strip array
 * with 全部 in front, then gives the strip and the foods to two adapters. A strip tap only moves the
 * highlight index and redraws the strip; the grid is never filtered. The grid reads prices() at
 * each food position, so prices() needs at least as many entries as foods().
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.HorizontalListView;
import com.example.hotelmanager_shangqiu.view.MyGridView;

/**
 * One menu category of BusinessFoodActivity, the shape of NewProductFragment: a strip of the
 * category's foods ("全部" first, at most one highlighted) above a grid of food cells with their
 * prices. The foods are the menu's static sample data, given by each category.
 */
public abstract class FoodCategoryFragment extends Fragment {

    private Context context;
    private View view;
    private HorizontalListView horizon_listview;
    private MyGridView service_all_service;
    private StripAdapter stripAdapter;
    private String[] strip;
    /** The highlighted strip entry, -1 for none; "全部" starts highlighted. */
    private int selected = 0;

    /** The food names of this category. */
    protected abstract String[] foods();

    /** The prices of foods(), in the same order. */
    protected abstract String[] prices();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, because every inflate in this class uses it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view becomes the fragment's root.
        view = View.inflate(context, R.layout.fragment_new_products, null);
        horizon_listview = (HorizontalListView) view.findViewById(R.id.horizon_listview);
        service_all_service = (MyGridView) view.findViewById(R.id.service_all_service);
        // The strip is one entry longer than the foods. For example, three foods give four
        // entries: index 0 is 全部 and indices 1 to 3 are the foods. A strip position is therefore
        // the food position plus one.
        strip = new String[foods().length + 1];
        strip[0] = "全部";
        // foods() is called three times in these lines, so the copy lines up only if each call
        // returns the same contents.
        System.arraycopy(foods(), 0, strip, 1, foods().length);
        stripAdapter = new StripAdapter();
        horizon_listview.setAdapter(stripAdapter);
        service_all_service.setAdapter(new FoodAdapter());
        // The listener changes only the highlight state; neither adapter's data changes.
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the highlighted entry clears it; another entry takes the highlight.
                selected = selected == position ? -1 : position;
                // Redraws the strip so that each visible cell is recoloured against the new
                // selected value.
                stripAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Strip cells, one for each strip entry; getItem and getItemId both return the position
     * itself.
     */
    class StripAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strip.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells keep their old text and colour, so both are set again below on
                // every call.
                convertView = View.inflate(context, R.layout.list_item_products, null);
            }
            TextView tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
            // The two trailing spaces keep neighbouring entries apart in the strip.
            tv_txt.setText(strip[position] + "  ");
            // When selected is -1, no position matches and every entry is grey.
            tv_txt.setTextColor(Color.parseColor(position == selected ? "#68BEF7" : "#676767"));
            return convertView;
        }
    }

    /**
     * Grid cells, one for each food, whatever the strip highlight is.
     */
    class FoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return foods().length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The name and price are set again on every call, so recycled cells show the
                // current food.
                convertView = View.inflate(context, R.layout.list_item_foods, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(foods()[position]);
            ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + prices()[position]);
            return convertView;
        }
    }
}
