/*
 * Shows a list of suspended repair orders held in a static list that setMessage fills from
 * outside. initView builds the list and adapter, then initData posts message 1 to a Handler that
 * keeps re-posting it while the list is empty and attaches the adapter once data is present.
 * Tapping a row opens the repair detail screen with its url, id and document number.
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
import com.example.hotelmanager_shangqiu.activity.RepairHangDetailsActivity;
import com.example.hotelmanager_shangqiu.info.RepairZongBean;

import java.util.ArrayList;

/**
 * 挂起
 */

public class HangPager extends BasePager{
    public HangPager(Context context) {
        super(context);
    }

    /**
     * Static, so every HangPager shares the list; the adapter reads this field on each call rather
     * than holding its own copy.
     */
    private static ArrayList<RepairZongBean> hangbeans = new ArrayList<>();

    private MyAdapter adapter;
    private ListView listview;
    @Override
    public View initView() {
        View view_hang = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) view_hang.findViewById(R.id.pager_repairlist_return_listview);

        // listview and adapter are assigned before initData, because the handler uses both when it
        // finds data.
        adapter = new MyAdapter();
        initData();
        initListener();
        return view_hang;
    }

    @Override
    public void initData() {//等待数据传入后绑定列表
        handler.sendEmptyMessage(1);
    }
    /**
     * Uses the looper of the thread that constructs the pager, so the polling and setAdapter run
     * there.
     */
    public Handler handler = new Handler(){
        //无论发送一个什么类型的消息，都会进入这个方法
        @Override
        public void  handleMessage(Message msg){
            if (hangbeans.size() == 0){
                // Re-posts with no delay, so the check repeats on each turn of the message loop
                // until setMessage stores a non-empty list.
                handler.sendEmptyMessage(1);
            }else {
                // Drops any still-queued copy of message 1 so polling stops once the adapter is
                // attached.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
            }
        }
    };
    //点击跳转到详情界面 为了把遍历的值传递给详情界面
    public void initListener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//注册了点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,RepairHangDetailsActivity.class);
                // Extras are read from the shared list at the tapped position, before that list is
                // replaced below.
                intent.putExtra("hang",hangbeans.get(position).url);//把url传递给其他的页面
                intent.putExtra("reparId",hangbeans.get(position).id);
                intent.putExtra("document_number",hangbeans.get(position).document_number);//报修单
                // After the detail screen starts, the page drops its reference to the shared list
                // and shows no rows until setMessage supplies a list again.
                context.startActivity(intent);
                //清空数组，避免重复添加
                hangbeans = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the given list itself, not a copy. The caller's later changes reach the pager until
     * a row tap swaps in an empty list; the pager never changes the caller's list.
     */
    public static void setMessage(ArrayList<RepairZongBean> hangbeans) {//把return的所有请求的数据集合传递过来
        HangPager.hangbeans = hangbeans;
    }

    //控制listview上面的小块的内容显示的
    public class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Reads the static field each time, so the count follows whichever list setMessage or
            // a row tap stored last.
            return hangbeans.size();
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
            ViewHolder holderhang = null;
            if (convertView == null){
                convertView = View.inflate(context,R.layout.listview_item,null);
                holderhang = new ViewHolder();
                holderhang.vh_tv_type= (TextView) convertView.findViewById(R.id.repair_type);
                holderhang.vh_tv_state  = (TextView) convertView.findViewById(R.id.repair_state);
                holderhang.vh_tv_worker = (TextView) convertView.findViewById(R.id.repair_worker);
                holderhang.vh_tv_time = (TextView) convertView.findViewById(R.id.repair_time);
                convertView.setTag(holderhang);
            }else {
                holderhang = (ViewHolder) convertView.getTag();
            }
            // Size 13 in sp; the row always shows 已挂起 as its state with colour #00bb9c, whatever
            // the record holds.
            holderhang.vh_tv_type.setTextSize(13);
            holderhang.vh_tv_type.setText(hangbeans.get(position).description_img);//小块中故障类型显示的东西
            holderhang.vh_tv_state.setText("已挂起");
            holderhang.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            holderhang.vh_tv_worker.setText("报修人:"+hangbeans.get(position).applyPerson);
            holderhang.vh_tv_time.setText(hangbeans.get(position).createDate);
            return convertView;
        }
    }

    /**
     * Row views looked up once per inflated row and kept in its tag.
     */
    public class ViewHolder{
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }
}
