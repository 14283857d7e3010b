/*
 * Lists the repair items passed in the baox extra and opens a detail page on tap. initUI reads the
 * list, and initData flattens each item into four strings for RowAdapter. The click listener reads
 * the same list by position to fill the extras MeFaQiBaoxDetailsActivity shows.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean.Baox;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的 → 网上报修: the repairs handed over in the "baox" extra (from MEFAQI), each with the
 * state the repair staff gave it; a tap opens it in MeFaQiBaoxDetailsActivity.
 */
public class OnlineBoxActivity extends BaseActivity {

    /**
     * Read from the Intent in initUI. initData iterates it without a null check, so the caller
     * must supply the extra.
     */
    private List<Baox> baox;
    private ListView elsetion_list;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        // Unchecked cast: the extra must be a serialized List of Baox.
        baox = (List<Baox>) getIntent().getSerializableExtra("baox");
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        DormScreenUtil.title(this, "网上报修");
    }

    @Override
    public void initData() {
        List<String[]> rows = new ArrayList<String[]>();
        for (Baox b : baox) {
            // The field order must match RowAdapter.IDS: title, state, content, time.
            rows.add(new String[]{b.title, b.getState(), b.content, b.getTime()});
        }
        elsetion_list.setAdapter(new RowAdapter(rows));
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position equals the row position because rows were built in baox order.
                Baox b = baox.get(position);
                Intent intent = new Intent(context, MeFaQiBaoxDetailsActivity.class);
                // s_id comes from the stored number preference, not from the tapped item.
                intent.putExtra("s_id", SpUtils.getSp(context, "number"));
                intent.putExtra("tag", b.title);
                intent.putExtra("state", b.getState());
                intent.putExtra("content", b.content);
                intent.putExtra("time", b.getTime());
                startActivity(intent);
            }
        });
    }

    /** Rows of item_myapply_list: title, state, content and time. */
    static class RowAdapter extends DefaultListBaseAdapter<String[]> {

        /**
         * Element i of each row array is written into the view IDS[i], so arrays need at least
         * four entries.
         */
        private static final int[] IDS = {R.id.tv_title, R.id.tv_state, R.id.tv_content, R.id.tv_time};

        RowAdapter(List<String[]> rows) {
            super(rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused. Every text is set on each call, so no earlier row's text
            // stays.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_myapply_list, null);
            }
            for (int i = 0; i < IDS.length; i++) {
                ((TextView) convertView.findViewById(IDS[i])).setText(data.get(position)[i]);
            }
            return convertView;
        }
    }
}
