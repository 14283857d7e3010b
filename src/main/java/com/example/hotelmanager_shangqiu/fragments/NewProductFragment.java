/*
 * Builds a product screen with a horizontal strip of category labels above a grid of food cells.
 * onCreateView inflates the layout, then runs initView, initData and initListener in that order:
 * the adapters need the views found first, and the click listener needs the adapter that initData
 * creates. The strip's adapter and its click listener share the rbtn_state array; the listener
 * updates it and the adapter reads it when it redraws labels.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.HorizontalListView;
import com.example.hotelmanager_shangqiu.view.MyGridView;

public class NewProductFragment extends Fragment {


    /**
     * Set in onCreate from getActivity and used for every inflate, so onCreateView and both
     * adapters rely on onCreate having run first.
     */
    private Context context;
    private View view;

    private HorizontalListView horizon_listview;
    private MyGridView service_all_service;
    private Myadapter myadapter;
    /**
     * Category labels. Its length sets the strip's item count and must not exceed rbtn_state's
     * length, because getView and the click listener index both arrays by the same position.
     */
    private String arrlists[];

    // 保存rbtn按钮的状态
    boolean rbtn_state[] = {true, false, false, false, false, false, false, false, false, false};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.fragment_new_products, null);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        horizon_listview = (HorizontalListView) view.findViewById(R.id.horizon_listview);
        service_all_service = (MyGridView) view.findViewById(R.id.service_all_service);
    }

    private void initData() {

        // Ten labels, one for each rbtn_state slot. The first one starts selected because
        // rbtn_state[0] is the only true slot at start.
        arrlists = new String[]{"全部", "小笼包", "豆浆", "油条", "葱油饼", "肉夹馍", "红烧排骨", "韭菜鸡蛋饺子", "叉烧饭", "糖醋鱼"};

        myadapter = new Myadapter();
        horizon_listview.setAdapter(myadapter);

        FoodAdapter foodAdapter = new FoodAdapter();
        service_all_service.setAdapter(foodAdapter);

    }



    private void initListener() {


        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the selected label clears it and leaves no label selected. Tapping any
                // other label selects it and clears every other slot, so at most one slot is true.
                // Example: state {true,false,...}, tap position 3, then slot 3 is true and slot 0
                // is false.
                if (rbtn_state[position]) {
                    rbtn_state[position] = false;
                } else {
                    rbtn_state[position] = true;
                    for (int i = 0; i < rbtn_state.length; i++) {
                        if (i != position && rbtn_state[i]) {
                            rbtn_state[i] = false;
                        }
                    }
                }

                // Redraws the strip so getView recolours every label from the updated state.
                myadapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Adapter for the category strip. Items and ids are plain positions into arrlists.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrlists.length;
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

            ViewHolder viewHolder = null;

            // A recycled row brings its ViewHolder through the tag, so findViewById runs only once
            // for each inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_products, null);
                viewHolder = new ViewHolder();

                viewHolder.ll_contentlist = (LinearLayout) convertView.findViewById(R.id.ll_contentlist);
                viewHolder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_txt.setText(arrlists[position] + "  ");

            if ("全部".equals(arrlists[position])) {
                viewHolder.tv_txt.setTextColor(Color.parseColor("#20A9F2"));
            } else {
                viewHolder.tv_txt.setTextColor(Color.parseColor("#666666"));
            }

            // This selection check runs after the check on the first label, so its colour is the
            // one each label ends up showing.
            if (rbtn_state[position]) {
                viewHolder.tv_txt.setTextColor(Color.parseColor("#68BEF7"));
            } else {
                viewHolder.tv_txt.setTextColor(Color.parseColor("#676767"));
            }

            return convertView;
        }


        class ViewHolder {
            public LinearLayout ll_contentlist;
            public TextView tv_txt;
        }
    }


    /**
     * Grid adapter with a fixed count of six cells. Each cell view is inflated once and keeps its
     * holder in the view tag.
     */
    class FoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 6;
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

            ViewfoodsHolder foodsHolder = null;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_foods, null);
                foodsHolder = new ViewfoodsHolder();

                foodsHolder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
                foodsHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                foodsHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                foodsHolder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);

                convertView.setTag(foodsHolder);
            } else {
                foodsHolder = (ViewfoodsHolder) convertView.getTag();
            }

            return convertView;
        }


        class ViewfoodsHolder {
            public ImageView imgview;
            public TextView tv_name;
            public TextView tv_money;
            public ImageView iv_jia;
        }
    }

}
