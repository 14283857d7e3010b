/*
 * Shows a maintenance worker's unfinished work orders from a static list that the constructor
 * resets and setMessage replaces. initView inflates the layout and builds the adapter, and
 * initData posts message 1. The handler posts that message again while the list is empty and
 * attaches the adapter once rows exist. Tapping a row passes its url, id and document_number to
 * WorkerUnfinishDetailsActivity and then swaps in an empty list, which empties the view.
 */
package com.example.hotelmanager_shangqiu.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.WorkerUnfinishDetailsActivity;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishBean;

import java.util.ArrayList;

/**
 * 维修工的未完成的framework listview
 */
public class WorkerUnfInishPager extends BasePager {

    /**
     * Created in initView and attached to the list view only by the handler, after rows exist.
     */
    private MyAdapter adapter;
    private ListView listview;
    /**
     * Null until a pager is made or setMessage runs. getCount and the handler dereference it
     * without a check.
     */
    private static ArrayList<WorkerUnfinishBean> ufbeans;

    /**
     * 资源文件的用
     *
     * @param context
     */
    public WorkerUnfInishPager(Context context) {
        super(context);
        // Emptied when the list screen makes its pagers, before it asks for the rows, so a reply
        // that comes before the page is laid out is kept.
        ufbeans = new ArrayList<>();
    }

    @Override
    public View initView() {
        // Uses the same layout and list view id as the returned-orders pager.
        View inflate = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) inflate.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // Comes after listview and adapter are assigned, since the handler reads both once rows
        // are present.
        initData();
        initListener();
        return inflate;
    }

    /**
     * 初始化用
     */
    @Override
    public void initData() {
        // Queued, so the first check runs after initView returns; rows set by setMessage before
        // then are found on that first check.
        handler.sendEmptyMessage(1);
    }

    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WorkerUnfinishDetailsActivity.class);
                // The url travels under the key "hang", and the id under "ufinishId".
                intent.putExtra("hang", ufbeans.get(position).url);
                // Items are read before ufbeans is replaced on the following lines.
                intent.putExtra("ufinishId", ufbeans.get(position).id);
                intent.putExtra("document_number", ufbeans.get(position).document_number);
                context.startActivity(intent);
                // Drops the rows after the launch without touching the caller's list. The pager
                // needs another setMessage call to hold rows again.
                ufbeans = new ArrayList<>();
                // getCount now reads the new empty list and returns 0, so the list view drops
                // every row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field each time, so it follows the latest setMessage call or click.
            return ufbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data comes from ufbeans by position in getView and the click listener, not from
            // this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder replaceViewHolder = null;
            // Inflates and caches the four TextViews only for a new row; recycled rows return
            // their ViewHolder from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item, null);
                replaceViewHolder = new ViewHolder();
                replaceViewHolder.vh_tv_type = (TextView) convertView.findViewById(R.id.repair_type);
                replaceViewHolder.vh_tv_state = (TextView) convertView.findViewById(R.id.repair_state);
                replaceViewHolder.vh_tv_worker = (TextView) convertView.findViewById(R.id.repair_worker);
                replaceViewHolder.vh_tv_time = (TextView) convertView.findViewById(R.id.repair_time);
                convertView.setTag(replaceViewHolder);
            } else {
                replaceViewHolder = (ViewHolder) convertView.getTag();
            }
            replaceViewHolder.vh_tv_type.setTextSize(13);
            // Reads the bean once and uses it for the three fields shown.
            WorkerUnfinishBean ufbean = ufbeans.get(position);
            replaceViewHolder.vh_tv_type.setText(ufbean.description);
            // The state column shows fixed text "待完工" instead of the bean's own state, so every
            // row reads the same.
            replaceViewHolder.vh_tv_state.setText("待完工");
            replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            replaceViewHolder.vh_tv_worker.setText("报修人:"+ufbean.name);
            replaceViewHolder.vh_tv_time.setText(ufbean.createDate);
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }

    public static void setMessage(ArrayList<WorkerUnfinishBean> beans) {
        // Replaces the shared list by reference without notifying the adapter; constructing
        // another pager resets it to an empty list.
        ufbeans = beans;
    }

    /**
     * Bound to the Looper of the thread that constructs the pager. An empty list makes it post
     * message 1 again with no delay, so it keeps polling until setMessage installs rows. Once rows
     * are present it attaches the adapter and stops.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (ufbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                 // Removes queued copies of message 1 so no later pass attaches the adapter again.
                 handler.removeMessages(1);
                listview.setAdapter(adapter);
                // Logged only on the pass that attaches the adapter.
                Log.i("sd", "unfinishssssssssssssss");

            }
        }

    };
}
