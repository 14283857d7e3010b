/*
 * Shows repair orders for dispatch from a static list that other code fills through setMessage.
 * initView inflates the layout and builds the adapter, and initData posts message 1. The handler
 * posts that message again while the list is empty and attaches the adapter once rows exist.
 * Tapping a row passes the row's url, id and document_number to RepairSendDetailsActivity. It then
 * clears the shared list in place, so the list view empties until setMessage supplies new rows and
 * the view is refreshed.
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
import com.example.hotelmanager_shangqiu.activity.RepairSendDetailsActivity;
import com.example.hotelmanager_shangqiu.info.RepairSendBean;

import java.util.ArrayList;

/**
 * 派单的framework listview
 */
public class SendPager extends BasePager{

    /**
     * Created in initView; the handler attaches it to the list view once the list has rows.
     */
    private MyAdapter adapter;

    private ListView listview;
    /**
     * Holds the most recently tapped row; only the click listener sets and reads it.
     */
    private RepairSendBean sendbean;
    /**
     * Static, so every instance and the caller of setMessage share one list object, which the
     * click listener clears in place.
     */
    private static ArrayList<RepairSendBean> sendbeans = new ArrayList<>();

    /**
     * Replaced with a new Intent on every click.
     */
    Intent intent = null;
    /**
     * 资源文件的用
     *
     * @param context
     */
    public SendPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Uses the same layout and list view id as the returned-orders pager.
        View inflate = View.inflate(context, R.layout.pager_repairlist_return, null);
       listview = (ListView) inflate.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // Runs after listview and adapter are set, because the handler needs both when rows are
        // found.
        initData();
        initListener();
        return inflate;
    }

    /**
     *    初始化用
     */
    @Override
    public void initData() {
        // Queued, so the first check of the list happens after initView has returned.
        handler.sendEmptyMessage(1);
    }


    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is taken before the list is cleared below, so its fields stay readable
                // for the extras.
                sendbean = sendbeans.get(position);
                 intent = new Intent(context, RepairSendDetailsActivity.class);
                // Only the url, id and document_number travel, under the keys "send", "reparId"
                // and "document_number".
                intent.putExtra("send",sendbean.url);
                intent.putExtra("reparId",sendbean.id);
                intent.putExtra("document_number",sendbean.document_number);
                Log.i("log","sendbean.url:"+sendbean.url);
                context.startActivity(intent);
                // Empties the list object given to setMessage, not a copy, so any other holder of
                // it sees it empty.
                sendbeans.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field each time, so it reflects the latest setMessage call or
            // clear.
            return sendbeans.size();
        }

        @Override
        public Object getItem(int position) {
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
            replaceViewHolder.vh_tv_type.setText(sendbeans.get(position).description);
            replaceViewHolder.vh_tv_state.setText(sendbeans.get(position).state);
            // Every row uses the same state color whatever its state text.
            replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            replaceViewHolder.vh_tv_worker.setText("报修人:"+sendbeans.get(position).name);
            replaceViewHolder.vh_tv_time.setText(sendbeans.get(position).createDate);
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }

    public static void setMessage(ArrayList<RepairSendBean> beans){
        // Replaces the shared list by reference without notifying the adapter.
        sendbeans = beans;
    }

    /**
     * Bound to the Looper of the thread that builds the pager. An empty list makes it post message
     * 1 again with no delay, so it keeps checking until setMessage installs rows. A non-empty list
     * makes it drop pending copies and attach the adapter.
     */
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (sendbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                // Both calls run on the same thread in one pass, so removing the pending messages
                // first cannot let a copy run in between.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
            }
        };
    };
}
