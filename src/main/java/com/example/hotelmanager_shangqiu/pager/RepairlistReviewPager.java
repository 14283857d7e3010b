/*
 * Shows repair orders awaiting review from a static list that other code fills through setMessage.
 * initView inflates the layout, builds the adapter and one reusable Intent, and initData posts
 * message 1. The handler posts that message again while the list is empty, and attaches the
 * adapter once rows exist. Tapping a row sends that ReviewBean and its document_number to
 * RepairReviewDetailActivity. It then clears the shared list in place, so the list view shows no
 * rows until setMessage supplies more and the view is refreshed.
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
import com.example.hotelmanager_shangqiu.activity.RepairReviewDetailActivity;
import com.example.hotelmanager_shangqiu.info.ReviewBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报修单的framework listview
 */
public class RepairlistReviewPager extends BasePager {

    /**
     * Created in initView and attached to the list view only by the handler, after the list has
     * rows.
     */
    private MyAdapter adapter;

    private ListView listview;
    /**
     * Static, so all instances and the caller of setMessage share one list object. The click
     * listener empties that same object in place.
     */
    private static ArrayList<ReviewBean> reviewbeans = new ArrayList<>();
    /**
     * Reused across clicks; setClass and the two putExtra calls overwrite the previous values each
     * time.
     */
    private Intent intent = null;

    /**
     * 资源文件的用
     */
    public RepairlistReviewPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View inflate = View.inflate(context, R.layout.pager_repairlist_revirew, null);
        listview = (ListView) inflate.findViewById(R.id.pager_repairlist_review_listview);
        adapter = new MyAdapter();
        intent = new Intent();
        // Must follow the listview and adapter assignments, since the handler uses both when rows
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
        // Queued rather than handled inline, so the first check of the list runs after initView
        // returns.
        handler.sendEmptyMessage(1);
    }

    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.setClass(context, RepairReviewDetailActivity.class);
                // The cast needs ReviewBean to implement Serializable.
                intent.putExtra("review", (Serializable) reviewbeans.get(position));
                intent.putExtra("document_number", reviewbeans.get(position).document_number);
                context.startActivity(intent);
                // clear() empties the very list passed to setMessage, so any other holder of that
                // list sees it empty too. It comes after the extras because position indexes this
                // list.
                reviewbeans.clear();
                // getCount now returns 0, so every row is removed from the list view.
                adapter.notifyDataSetChanged();

            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field each time, so a setMessage call changes the count on the next
            // refresh.
            return reviewbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data comes from reviewbeans by position in getView and the click listener, not
            // from this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder replaceViewHolder = null;
            // Inflates and caches the four TextViews only when no recycled row is offered;
            // otherwise the ViewHolder comes back from the tag.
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
            replaceViewHolder.vh_tv_type.setText(reviewbeans.get(position).description);
            replaceViewHolder.vh_tv_state.setText(reviewbeans.get(position).state);
            // A state equal to "未审核" gets the first color and any other state the second; state
            // must not be null here.
            if (reviewbeans.get(position).state.equals("未审核")) {
                replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#ea8010"));
            } else {
                replaceViewHolder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            }
            // The label uses a full-width colon before the name.
            replaceViewHolder.vh_tv_worker.setText("报修人：" + reviewbeans.get(position).name);
            replaceViewHolder.vh_tv_time.setText(reviewbeans.get(position).createDate);
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }

    public static void setMessage(ArrayList<ReviewBean> beans) {
        // Replaces the shared list by reference and does not notify the adapter.
        reviewbeans = beans;
    }

    /**
     * Bound to the Looper of the thread that constructs the pager. An empty list makes it post
     * message 1 again at once, so it keeps checking until rows arrive. A non-empty list makes it
     * attach the adapter and stop.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Logs on every pass, including each empty-list repeat.
            Log.i("aaaaaaa", "wwwwwwwwwwwwwwwwwwwwpager");
            if (reviewbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                Log.i("aaaaaaa", "sssssssssssssssssssspager");
                listview.setAdapter(adapter);
                // Removes any pending copy of message 1 so no further pass attaches the adapter
                // again.
                handler.removeMessages(1);
            }
        }
    };

}
