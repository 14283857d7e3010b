/*
 * Shows finished work orders from a static list that the constructor resets and setMessage
 * replaces. initView inflates the layout and builds the adapter, and initData posts message 1. The
 * handler posts that message again while the list is empty and attaches the adapter once rows
 * exist. Tapping a row passes the row's url and document_number to WorkerFinishDetailsActivity.
 * This pager leaves its rows in place after the launch.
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
import com.example.hotelmanager_shangqiu.activity.WorkerFinishDetailsActivity;
import com.example.hotelmanager_shangqiu.info.WorkerFinishBean;

import java.util.ArrayList;

/**
 * 完成的frameworklistview
 */
public class WorkerFinishPager extends BasePager{

    /**
     * Created in initView and attached to the list view only by the handler once rows exist.
     */
    private MyAdapter adapter;
    private ListView listview;
    /**
     * Null until a pager is made or setMessage runs. getCount and the handler both dereference it.
     */
    private static ArrayList<WorkerFinishBean> fbeans ;

    /**
     * 资源文件的用
     *
     * @param context
     */
    public WorkerFinishPager(Context context) {
        super(context);
        // Emptied when the list screen makes its pagers, before it asks for the rows, so a reply
        // that comes before the page is laid out is kept.
        fbeans = new ArrayList<>();
    }

    @Override
    public View initView() {
        // Uses the same layout and list view id as the returned-orders pager.
        View inflate = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) inflate.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // Follows the listview and adapter assignments, which the handler needs when it finds
        // rows.
        initData();
        initListener();
        return inflate;
    }

    /**
     * 初始化用
     */
    @Override
    public void initData() {
        // The message is queued, so the first check runs after initView returns. A setMessage call
        // made before then is seen on that first check.
        handler.sendEmptyMessage(1);
    }

    public void initListener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WorkerFinishDetailsActivity.class);
                // The url travels under the key "finish". Rows are not cleared after the launch,
                // unlike in the other pagers here, so the same rows still show on return.
                intent.putExtra("finish",fbeans.get(position).url);
                intent.putExtra("document_number",fbeans.get(position).document_number);
                context.startActivity(intent);
            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field each time, so a later setMessage changes the count on the
            // next refresh.
            return fbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data comes from fbeans by position in getView and the click listener, not from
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
            // Reads the bean once and uses it for all four fields.
            WorkerFinishBean fbean = fbeans.get(position);
            replaceViewHolder.vh_tv_type.setTextSize(13);
            replaceViewHolder.vh_tv_type.setText(fbean.description);
            replaceViewHolder.vh_tv_state.setText(fbean.state);
            // Every row uses the same state color whatever its state text.
            replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            replaceViewHolder.vh_tv_worker.setText("报修人:"+fbean.name);
            replaceViewHolder.vh_tv_time.setText(fbean.createDate);
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }

    public static void setMessage(ArrayList<WorkerFinishBean> beans){
        // Replaces the shared list by reference without notifying the adapter. A later pager
        // constructor replaces it again with an empty list.
        fbeans = beans;
    }

    /**
     * Bound to the Looper of the thread that constructs the pager. An empty list makes it post
     * message 1 again with no delay, so it keeps checking on every pass of the queue until rows
     * arrive.
     */
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (fbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                // Drops pending copies of message 1 so the loop stops and the adapter is attached
                // once.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
                // Logged only on the pass that attaches the adapter.
                Log.i("sd", "finishssssssssssssss");
            }
        };
    };
}
