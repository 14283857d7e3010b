/*
 * Lists the room-change applications handed in by the Intent extra "tiaosusq" as a serialized list
 * of MyFaQiBean.Tiaos. MyAdapter draws one row per entry, and tapping a row opens TiaoSuSqActivity
 * with that entry's id and type. The initUI, initView, initTitle, initData and initListener hooks
 * override BaseActivity, which decides when they run. initUI must set up tiaosusq and context
 * before the adapter or the click listener use them. A NoHttp queue is created in initUI and
 * stopped in onDestroy.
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

public class TiaoSuSqListsActivity extends BaseActivity {
    private Context context;
    private ListView elsetion_list;
    private List<MyFaQiBean.Tiaos> tiaosusq;
    private RequestQueue queue;
    private TextView title_text;
    private LinearLayout title_back;


    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        Intent intent = getIntent();
        // The caller must supply this extra; if it is absent the list is null, and getCount throws
        // a NullPointerException when the list is bound.
        tiaosusq = (List<MyFaQiBean.Tiaos>) intent.getSerializableExtra("tiaosusq");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI so its threads end with the activity.
        queue.stop();
    }

    @Override
    public void initView() {
        elsetion_list = findViewById(R.id.elsetion_list);
        title_back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
    }

    @Override
    public void initTitle() {
        title_text.setText("调宿申请");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    @Override
    public void initData() {
        // The adapter reads tiaosusq directly, so the rows show that list as it was received.
        elsetion_list.setAdapter(new MyAdapter());
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the list index, since no header views are
                // added to elsetion_list.
                MyFaQiBean.Tiaos bean = tiaosusq.get(position);

                Intent intent = new Intent();
                intent.setClass(context, TiaoSuSqActivity.class);
                // The keys "Id" and "Type" must match what TiaoSuSqActivity reads with
                // getStringExtra.
                intent.putExtra("Id", bean.getId());
                intent.putExtra("Type", bean.getType());
                startActivity(intent);
            }
        });
    }

    /**
     * Adapts tiaosusq into rows of R.layout.item_tiaoslist, one row per list element.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tiaosusq.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; the click listener reads beans straight
            // from tiaosusq.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when no recycled view is offered; its ViewHolder is kept
            // in the tag so later reuse skips findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_tiaoslist, null);
                holder = new ViewHolder();
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_stype = convertView.findViewById(R.id.tv_stype);
                holder.tv_into_bed = convertView.findViewById(R.id.tv_into_bed);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyFaQiBean.Tiaos bean = tiaosusq.get(position);

            // Columns map as follows: frontBed goes to tv_stype, behindBed to tv_into_bed, then
            // the state, time and reason fill the remaining views.
            holder.tv_state.setText(bean.getState());
            holder.tv_stype.setText(bean.frontBed);
            holder.tv_into_bed.setText(bean.behindBed);
            holder.tv_time.setText(bean.getTime());
            holder.tv_reason.setText(bean.reason);

            return convertView;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_stype;
            public TextView tv_into_bed;
            public TextView tv_time;
            public TextView tv_reason;
        }
    }
}
