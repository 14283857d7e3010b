/*
 * Lists the applications that arrive in the "xuansz" intent extra and opens
 * XuanShizDetailsActivity for the row that is tapped. initUI sets the layout and reads the list.
 * initView and initTitle bind the header bar, and initData attaches an adapter that renders each
 * entry. The click handler reads the same list by position and forwards that entry's id and type
 * as the "Id" and "Type" extras. The list is the only data source the adapter and the handler
 * share, so the visible row order matches its order.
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

/*网上选室长申请列表
 */
public class XuanShizListsActivity extends BaseActivity {
    private Context context;
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * The adapter and the click handler both index into this list, so it must be present in the
     * intent before initData runs.
     */
    private List<MyFaQiBean.Xuansz> xuansz;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        // Unchecked cast: the serializable extra is expected to hold MyFaQiBean.Xuansz entries.
        xuansz = (List<MyFaQiBean.Xuansz>) getIntent().getSerializableExtra("xuansz");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI when the activity is torn down.
        queue.stop();
    }

    @Override
    public void initView() {
        // These ids are looked up in the layout that initUI set, so initUI must have run first.
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void initTitle() {
        title_text.setText("选室长申请");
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
                // The position is a valid index into xuansz because the adapter takes its count
                // and rows from this same list.
                MyFaQiBean.Xuansz xuansz_bean = xuansz.get(position);
                Intent intent = new Intent();
                intent.setClass(context, XuanShizDetailsActivity.class);
                // These keys must match the extras that XuanShizDetailsActivity reads in onCreate.
                intent.putExtra("Id", xuansz_bean.getId());
                intent.putExtra("Type", xuansz_bean.getType());
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return xuansz.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean, so callers read xuansz directly for the
            // entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row is inflated from item_xszlist only when no recycled view is offered, and
            // its child views are cached in a ViewHolder kept as the tag. Recycled rows read the
            // holder back.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_xszlist, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.tv_sushe_address = (TextView) convertView.findViewById(R.id.tv_sushe_address);
                viewHolder.tv_yesorno = (TextView) convertView.findViewById(R.id.tv_yesorno);
                viewHolder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyFaQiBean.Xuansz xuansz_bean = xuansz.get(position);
            // Every shown field is reassigned on each call, since a recycled row still carries the
            // previous entry's text.
            viewHolder.tv_state.setText(xuansz_bean.getState());
            viewHolder.tv_sushe_address.setText(xuansz_bean.frontBed);
            // The haveMontitor field is read directly and shown in the tv_yesorno view.
            viewHolder.tv_yesorno.setText(xuansz_bean.haveMontitor);
            viewHolder.tv_time.setText(xuansz_bean.getTime());
            return convertView;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_sushe_address;
            public TextView tv_yesorno;
            public TextView tv_time;
            public TextView tv_reason;
        }
    }
}
