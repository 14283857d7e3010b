/*
 * Shows a list of PressBean repair orders that setMessage stores in a static list. As in
 * HangPager, initData posts message 1 and the handler re-posts it until the list is non-empty;
 * here it then copies the list into the adapter's own shown list before attaching it. Taps read
 * from that copy, open the press detail screen with url, id and document number, and then clear
 * the static list.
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
import com.example.hotelmanager_shangqiu.activity.PressDetailActivity;
import com.example.hotelmanager_shangqiu.info.PressBean;

import java.util.ArrayList;

/**
 * 已经督办pager
 */
public class PressPager extends BasePager
{
    /**
     * Static and package-visible, shared by every PressPager; holds the very list passed to
     * setMessage.
     */
    static ArrayList<PressBean> pressBeans = new ArrayList<>();

    private  ListView listview;

    private MyAdapter adapter;

    public PressPager(Context context)
    {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        initData();
        initListener();
        return view;
    }


    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Keeps the last tapped bean; it is overwritten on each tap.
            private PressBean pressBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's copy, so the row stays valid even though the static
                // list is cleared after each tap.
                pressBean = (PressBean) adapter.getItem(position);
                Intent intent = new Intent(context,PressDetailActivity.class);
                intent.putExtra("press",pressBean.url);
                intent.putExtra("pressId",pressBean.id);
                intent.putExtra("document_number",pressBean.document_number);//报修单
                Log.i("press","press："+pressBean.url);
                context.startActivity(intent);
                // Empties the same list object setMessage stored, so the caller's list is emptied
                // too; the rows on screen come from the copy and remain.
                pressBeans.clear();
            }
        });
    }

    @Override
    public void initData() {
        handler.sendEmptyMessage(1);
    }

    public Handler handler = new Handler(){
        public void handleMessage(Message msg){
            // While empty the message is re-posted with no delay, so the check repeats on every
            // turn of the message loop.
            if (pressBeans.size()==0){
                handler.sendEmptyMessage(1);
            }else {
                handler.removeMessages(1);
                // A snapshot: later changes to pressBeans, such as the clear on tap, do not change
                // the rows shown.
                adapter.shown = new ArrayList<>(pressBeans);
                listview.setAdapter(adapter);
            }
        }
    };

    public static void setMessage(ArrayList<PressBean> pressBeans) {
        PressPager.pressBeans = pressBeans;
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Rows actually displayed; empty until the handler copies pressBeans in, so getCount is 0
         * before then.
         */
        private ArrayList<PressBean> shown = new ArrayList<>();

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holderpress = null;
            if (convertView==null){
                convertView = View.inflate(context,R.layout.listview_item,null);
                holderpress = new ViewHolder();
                holderpress.vh_tv_type = (TextView) convertView.findViewById(R.id.repair_type);
                holderpress.vh_tv_state = (TextView) convertView.findViewById(R.id.repair_state);
                holderpress.vh_tv_worker = (TextView) convertView.findViewById(R.id.repair_worker);
                holderpress.vh_tv_time = (TextView) convertView.findViewById(R.id.repair_time);
                convertView.setTag(holderpress);
            }else {
                holderpress= (ViewHolder) convertView.getTag();
            }
            holderpress.vh_tv_type.setTextSize(13);
            holderpress.vh_tv_type.setText(shown.get(position).description_img);
            // The state text is always 催促 with colour #00bb9c, whatever the record holds.
            holderpress.vh_tv_state.setText("催促");
            holderpress.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            holderpress.vh_tv_worker.setText("报修人:"+shown.get(position).applyPerson);
            holderpress.vh_tv_time.setText(shown.get(position).createDate);
            return convertView;
        }
    }


    public class  ViewHolder{
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }
}
