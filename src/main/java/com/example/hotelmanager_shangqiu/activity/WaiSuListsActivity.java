/*
 * Lists the applications handed over in the launching intent, without any network fetch, and opens
 * the detail screen for a tapped one. initUI reads the serialized list, which the adapter set in
 * initData then shows as rows of state, start and end time, reason and time. A tap passes that
 * row's Id and Type, the two extras WaiSuDetailsActivity reads.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.List;

public class WaiSuListsActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private RequestQueue queue;
    private List<MyFaQiBean.Wais> wais;
    /**
     * Set in initUI to this activity; the adapter inflates its rows with it.
     */
    private Context context;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        Intent intent = getIntent();
        // Unchecked cast: the extra must be a serializable list of MyFaQiBean.Wais, or reading an
        // element fails later.
        wais = (List<MyFaQiBean.Wais>) intent.getSerializableExtra("wais");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void initTitle() {
        title_text.setText("外宿申请");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter reads wais directly, so it relies on initUI having loaded the list.
        elsetion_list.setAdapter(new MyAdapter());
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes wais directly, since the adapter maps rows one to one
                // onto the list.
                MyFaQiBean.Wais wai = wais.get(position);

                Intent intent = new Intent();
                intent.setClass(context, WaiSuDetailsActivity.class);
                intent.putExtra("Id", wai.getId());
                intent.putExtra("Type", wai.getType());
                startActivity(intent);
            }
        });

    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the list from the intent; nothing refreshes it while the
            // screen is open.
            return wais.size();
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
            // Row views are inflated once per recycled row and reached through the holder
            // afterwards.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waisusqlist, null);
                holder = new ViewHolder();
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_str_time = (TextView) convertView.findViewById(R.id.tv_str_time);
                holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
                holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind fills all five texts again, so a recycled row shows nothing of its
            // previous item.
            MyFaQiBean.Wais wai = wais.get(position);
            holder.tv_state.setText(wai.getState());
            holder.tv_str_time.setText(wai.startTime);
            holder.tv_end_time.setText(wai.endTime);
            holder.tv_reason.setText(wai.reason);
            holder.tv_time.setText(wai.getTime());
            return convertView;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_str_time;
            public TextView tv_end_time;
            public TextView tv_reason;
            public TextView tv_time;
        }
    }
}
