/*
 * Lists the applications passed in through the "xuanf" intent extra and opens the details screen
 * for the row that is tapped. initUI sets the layout and reads the list. initView and initTitle
 * bind the header, and initData attaches an adapter that reads the same list. The item click
 * handler sends the chosen entry's id and type to XuanRoomDetailsActivity as "Id" and "Type".
 * Because the adapter and the click handler share the list field, a row's position equals its
 * index in that list.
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

/*网上选房申请
 */
public class XuanRoomListsActivity extends BaseActivity {
    private Context context;
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * Both the adapter and the click handler index into this list, so the intent must carry it
     * before initData attaches the adapter.
     */
    private List<MyFaQiBean.Xuanf> xuanf;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        // Unchecked cast: the serializable extra is expected to be a List of MyFaQiBean.Xuanf
        // entries.
        xuanf =(List<MyFaQiBean.Xuanf>) getIntent().getSerializableExtra("xuanf");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that initUI created once the screen is destroyed.
        queue.stop();
    }

    @Override
    public void initView() {
        // These lookups search the layout that initUI set, so initUI must run first.
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void initTitle() {
        title_text.setText("网上选房申请");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        elsetion_list.setAdapter(new MyAdapter());
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can index xuanf directly because getCount and getView read the same
                // list in the same order.
                MyFaQiBean.Xuanf xuanf_bean = xuanf.get(position);
                Intent intent = new Intent();
                intent.setClass(context,XuanRoomDetailsActivity.class);
                // The keys must match those that XuanRoomDetailsActivity reads: "Id" and "Type".
                intent.putExtra("Id",xuanf_bean.getId());
                intent.putExtra("Type",xuanf_bean.getType());
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return xuanf.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry, so code that needs the bean reads xuanf
            // itself, as the click handler does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // With no recycled row, a new one is inflated and its views are cached in a ViewHolder
            // stored as the row's tag. Recycled rows take that holder back and skip the lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_xflist, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                viewHolder.tv_bed_address = (TextView) convertView.findViewById(R.id.tv_bed_address);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyFaQiBean.Xuanf xuanf_bean = xuanf.get(position);
            // Each field is set again for every position, because a recycled row still shows the
            // text of the entry it last displayed.
            viewHolder.tv_state.setText(xuanf_bean.getState());
            viewHolder.tv_tag.setText(xuanf_bean.getTag());
            // The bed text is read straight from the frontBed field rather than through a getter.
            viewHolder.tv_bed_address.setText(xuanf_bean.frontBed);
            viewHolder.tv_time.setText(xuanf_bean.getTime());
            return convertView;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_tag;
            public TextView tv_bed_address;
            public TextView tv_time;
            public TextView tv_reason;
        }
    }
}
