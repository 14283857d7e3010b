/*
 * Shows returned repair orders from a static list that other code fills through setMessage.
 * initView inflates the layout, builds the adapter and one reusable Intent, and initData then
 * posts message 1 to the handler. The handler posts that message again while the list is empty,
 * and attaches the adapter once rows exist. Tapping a row sends that ReturnBean and its
 * document_number to RepairReturnDetailActivity. It then swaps in an empty list, so no rows show
 * until setMessage supplies new ones and the view is refreshed.
 */
package com.example.hotelmanager_shangqiu.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.RepairReturnDetailActivity;
import com.example.hotelmanager_shangqiu.info.ReturnBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 撤单的framework listview
 */
public class RepairlistReturnPager extends BasePager {

    /**
     * Built in initView, but only the handler attaches it to the list view, and only once rows are
     * present.
     */
    private MyAdapter adapter;

    private ListView listview;
    /**
     * Static, so every instance of this pager and the caller of setMessage share one list. The
     * adapter reads this field on each call, so replacing it changes what the next refresh shows.
     */
    private static ArrayList<ReturnBean> returnbeans = new ArrayList<>();

    /**
     * One Intent is reused for every click; each click sets its class again and overwrites the
     * same two extras.
     */
    private Intent intent = null;

    /**
     * 资源文件的用
     */
    public RepairlistReturnPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View inflate = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) inflate.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        intent = new Intent();
        // Runs after listview and adapter are assigned, because the handler uses both when it
        // finds rows.
        initData();
        initListener();
        return inflate;
    }

    /**
     * 初始化用
     */
    @Override
    public void initData() {
        // The message is queued, not handled inline, so the first check of the list runs after
        // initView has returned its view.
        handler.sendEmptyMessage(1);
    }

    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.setClass(context, RepairReturnDetailActivity.class);

                // The cast needs ReturnBean to implement Serializable; the whole bean is passed,
                // not just its fields.
                intent.putExtra("return", (Serializable) returnbeans.get(position));


                intent.putExtra("document_number", returnbeans.get(position).document_number);
                context.startActivity(intent);
                // Replaces the field instead of clearing it, so the list given to setMessage keeps
                // its rows. It comes after the extras because position indexes the old list.
                returnbeans = new ArrayList<>();
                // getCount now returns 0, so the list view drops every row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field each time, so it follows whatever list setMessage or a click
            // last installed.
            return returnbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from returnbeans by position in getView and in the click listener, not
            // through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder replaceViewHolder = null;
            // Inflates the row and looks up its four TextViews only when the list view offers no
            // recycled row; recycled rows carry their ViewHolder in the tag.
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
            replaceViewHolder.vh_tv_type.setText(returnbeans.get(position).description);
            replaceViewHolder.vh_tv_type.setTextSize(13);
            replaceViewHolder.vh_tv_state.setText(returnbeans.get(position).state);
            // A state equal to "未审核" gets one color and every other state gets the second color;
            // state must not be null here.
            if (returnbeans.get(position).state.equals("未审核")) {
                replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#ea8010"));
            } else {
                replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            }
            replaceViewHolder.vh_tv_worker.setText("报修人" + returnbeans.get(position).name);
            replaceViewHolder.vh_tv_time.setText(returnbeans.get(position).createDate);
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }


    /**
     * Swaps the shared list by reference without notifying the adapter. Rows appear when the
     * handler next runs or the adapter is refreshed.
     */
    public static void setMessage(ArrayList<ReturnBean> beans) {
        returnbeans = beans;
    }

    /**
     * Bound to the Looper of the thread that builds the pager. While the list is empty it posts
     * message 1 again with no delay, so it checks on every pass of the queue until setMessage
     * installs rows.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (returnbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                listview.setAdapter(adapter);
                // Drops any queued copy of message 1, for example from a second initData call, so
                // the adapter is not attached again.
                handler.removeMessages(1);
            }
        }
    };

}
