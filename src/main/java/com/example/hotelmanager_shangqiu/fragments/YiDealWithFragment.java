/*
 * Lists the records fetched with state "1" from Urls.GUI_DEALWITH and lets the user narrow them by
 * a text query or by a picked date. All three requests go to the same URL with what code 11 on one
 * queue. Each request parses its JSON with Gson into the shared weideals field, and MyAdapter
 * reads that field on every call, so replacing the field is enough for the next redraw. The query
 * bar and the result list are inflated into llout_ll in place of its content. Cancelling swaps in
 * a new instance of this fragment.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.YiDealComitActivity;
import com.example.hotelmanager_shangqiu.info.GuiDealWithBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 *  已处理记录查询
 */
public class YiDealWithFragment extends Fragment {


    /**
     * Root view inflated in onCreateView; initView looks up its children from it.
     */
    private View parentView;
    /**
     * Used only by the cancel button, which replaces the fl_content container with a fresh
     * instance of this fragment.
     */
    private FragmentManager manager;
    /**
     * List from the first layout; the first load and the date filter set the adapter on it, while
     * a text search uses partview instead.
     */
    private ListView elsetion_list;
    private LinearLayout llout_ll;
    private LinearLayout llout_screen;
    /**
     * Tap targets for the query bar and the date filter; the query button in getQuery repoints
     * both fields to the copies inside the newly inflated result layout.
     */
    private LinearLayout llout_query;
    private TextView tv_query;
    private TextView tv_cancel;
    /**
     * Set only once getQuery has built the query bar; getSousuo reads its text, so getSousuo can
     * run only after getQuery.
     */
    private EditText check_rname;

    private RequestQueue queue;
    /**
     * Rows from the latest successful response, replaced rather than merged by every request; null
     * until then, and the adapter and both click handlers index into it by position.
     */
    private List<GuiDealWithBean> weideals;
    /**
     * One adapter shared by every list; whichever response comes first creates it, and later ones
     * either set it on a list again or only notify it.
     */
    private MyAdapter myAdapter;
    private View view;
    private Context context;
    /**
     * List inside the result layout inflated by the query button; getSousuo's response sets the
     * adapter on it, so it is assigned before getSousuo is called.
     */
    private ListView partview;
    /**
     * Kept as a field because the OK and cancel listeners are attached before builder.create() and
     * must read the dialog at click time.
     */
    private Dialog dialog;
    /**
     * Date text written by the OK button and read by getShaiXuanContent; each OK replaces it with
     * a new buffer.
     */
    private StringBuffer sb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that onCreateView, the adapters and the dialogs can inflate views
        // and show toasts with it.
        context=getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentView= View.inflate(context, R.layout.fragment_weideal,null);
        manager = getFragmentManager();
        queue = NoHttp.newRequestQueue();

        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
        return  parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue is created again in onCreateView, so it is stopped with the view.
        queue.cancelAll();
        queue.stop();
    }

    private void initView() {
        elsetion_list=(ListView)parentView.findViewById(R.id.elsetion_list);
        llout_ll=(LinearLayout)parentView.findViewById(R.id.llout_ll);
        llout_query=(LinearLayout)parentView.findViewById(R.id.llout_query);
        llout_screen=(LinearLayout)parentView.findViewById(R.id.llout_screen);
    }

    private void initData() {

        // First load: only the state is sent, with no text or date filter.
        Request<String> request = NoHttp.createStringRequest(Urls.GUI_DEALWITH, RequestMethod.POST);
        request.add("state","1");
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The loading dialog is dismissed in each outcome and again in onFinish.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GuiDealWithBean objects instead of maps.
                weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>() {}.getType());
                    // Only a null result gives the toast; an empty list still gets an adapter and
                    // shows no rows.
                    if(weideals!=null){
                        myAdapter = new MyAdapter();
                        elsetion_list.setAdapter(myAdapter);
                    }else {
                        ToastUtils.toast(context,"没有已处理数据");
                    }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // Zero while weideals is null, so a bound list draws no rows instead of failing.
            return weideals==null?0:weideals.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; the click handlers read weideals directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and their child views cached in a ViewHolder tag;
            // recycled views reuse that holder.
            if (convertView == null)
            {
                holder=new ViewHolder();
                convertView = View.inflate(context, R.layout.list_yideal_item, null);
                holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
                holder.tv_xuehao=(TextView)convertView.findViewById(R.id.tv_xuehao);
                holder.election_name = (TextView) convertView.findViewById(R.id.election_name);
                holder.election_class = (TextView) convertView.findViewById(R.id.election_class);
                holder.election_sushe=(TextView)convertView.findViewById(R.id.election_sushe);
                holder.tv_state=(TextView)convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);

            }else
            {
                holder=(ViewHolder) convertView.getTag();
            }
            // Row text is set on every call, so a recycled view shows the current row's values and
            // not the ones it had before.
            GuiDealWithBean guiDealWithBean = weideals.get(position);
            holder.tv_xuehao.setText(guiDealWithBean.s_id);
            holder.election_name.setText(guiDealWithBean.s_name);
            holder.election_class.setText(guiDealWithBean.bjName);
            holder.election_sushe.setText(guiDealWithBean.bedinfo);
            holder.tv_state.setText(guiDealWithBean.typeName);
            return convertView;
        }

        class ViewHolder {
            public ImageView election_image;
            public TextView tv_xuehao;
            public TextView election_name;
            public TextView election_class;
            public TextView election_sushe;
            public TextView tv_state;
        }
    }


    private void initListener() {

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //实现item点击事件，跳转新界面,把学号，和类型值传到下个界面
                GuiDealWithBean guiDealWithBean = weideals.get(position);
                // The "studentId" extra carries studentId, while the "s_id" extra carries s_id,
                // the value shown in the row's tv_xuehao.
                String s_id = guiDealWithBean.studentId;
                String passTime=guiDealWithBean.passTime;
                String type=guiDealWithBean.typeName;
                String typeid=guiDealWithBean.s_id;
                Intent intent=new Intent();
                intent.putExtra("studentId",s_id);
                intent.putExtra("passTime",passTime);
                intent.putExtra("typeName",type);
                intent.putExtra("s_id",typeid);
                intent.setClass(context, YiDealComitActivity.class);
                startActivity(intent);

            }

        });
        llout_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //在fragment内找到条目，将搜索更改试面替换, 再次点击 引出条目搜索
                getQuery();
            }
        });
        // Opens the date dialog; picking a date reloads the list filtered by that date.
        llout_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间筛选
                getShaiXuanTime();
            }
        });

    }

    /**
     * 查询
     */
    private void getQuery() {
        // Clears whatever llout_ll holds, either the original list or an earlier query bar, before
        // showing the query bar.
        llout_ll.removeAllViews();
        View view=View.inflate(context,R.layout.activity_deal_query,null);
        llout_ll.addView(view);
        tv_query=(TextView)view.findViewById(R.id.tv_query);
        tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        check_rname=(EditText)view.findViewById(R.id.check_rname);
        // Each call builds a new EditText, and the one shared watcher is added to it.
        check_rname.addTextChangedListener(textWatcher);
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llout_ll.removeAllViews();
                // The result layout is the same fragment_weideal, so it brings its own list and
                // its own query and filter buttons; the next lines rebind these to the same
                // handlers.
                View resultView=View.inflate(context,R.layout.fragment_weideal,null);
                llout_ll.addView(resultView);

                partview=(ListView)resultView.findViewById(R.id.elsetion_list);
                llout_query=(LinearLayout)resultView.findViewById(R.id.llout_query);
                llout_screen=(LinearLayout)resultView.findViewById(R.id.llout_screen);
                llout_query.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuery();
                    }
                });
                llout_screen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getShaiXuanTime();
                    }
                });
                // Same behaviour as the first list's click handler; both index into the shared
                // weideals.
                partview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //实现item点击事件，跳转新界面,把学号，和类型值传到下个界面
                        GuiDealWithBean guiDealWithBean = weideals.get(position);
                        String s_id = guiDealWithBean.studentId;
                        String passTime=guiDealWithBean.passTime;
                        String type=guiDealWithBean.typeName;
                        String typeid=guiDealWithBean.s_id;
                        Intent intent=new Intent();
                        intent.putExtra("studentId",s_id);
                        intent.putExtra("passTime",passTime);
                        intent.putExtra("typeName",type);
                        intent.putExtra("s_id",typeid);
                        intent.setClass(context, YiDealComitActivity.class);
                        startActivity(intent);
                    }
                });
                //查询事件，清空再请求
                getSousuo();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空EditText 的搜索条目，再此请求
                YiDealWithFragment dealWithFragment=new YiDealWithFragment();
                manager.beginTransaction().replace(R.id.fl_content,dealWithFragment).commit();
            }
        });


    }

    private void getSousuo() {
        // Old rows are cleared and the adapter notified before sending, so the list shows empty
        // while the search loads.
        if(weideals!=null){
            weideals.clear();
            if(myAdapter!=null){
                myAdapter.notifyDataSetChanged();
            }
        }
        // Trimmed text is sent as stuinfo even when it is empty.
        String checkcont = check_rname.getText().toString().trim();
        Request<String> request = NoHttp.createStringRequest(Urls.GUI_DEALWITH, RequestMethod.POST);
        request.add("state","1");
        request.add("stuinfo",checkcont);
        Log.i("查询checkcont----",checkcont);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>() {}.getType());

                if(weideals!=null){
                    // The existing adapter is reused; since it reads the weideals field, the new
                    // list shows once it is set on partview.
                    if(myAdapter==null){
                        myAdapter = new MyAdapter();
                    }
                    partview.setAdapter(myAdapter);
                }else {
                    ToastUtils.toast(context,"没有已处理数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
    /**
     * After any edit the query button is shown and cancel hidden. tv_query is assigned in getQuery
     * before the watcher is attached, so it is set when this runs.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            tv_query.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
    };

    protected void getShaiXuanTime() {
        //实现时间筛选，弹框设置日历选择器
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view=View.inflate(context,R.layout.work_datepicker_layout,null);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePicker);
        LinearLayout tv_ok=(LinearLayout)view.findViewById(R.id.ll_ok);
        LinearLayout tv_no=(LinearLayout)view.findViewById(R.id.ll_no);
        //获取时间控件的日历对象
        Calendar calendar = Calendar.getInstance();
        // The picker starts at today's date; no change listener is given, because the value is
        // read only when OK is tapped.
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb = new StringBuffer();
                // DatePicker months count from 0, hence the +1; with %02d a month index of 0
                // becomes 01 and a day of 7 becomes 07.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));

                // Two spaces follow the date and are sent as part of the date parameter.
                sb.append("  ");
                dialog.cancel();

                // The dialog is closed first and then the filtered request is sent.
                getShaiXuanContent();
            }

        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        // The dialog is sized from the screen in pixels; for example, a 1080 × 1920 screen gives a
        // 712 × 1056 window after the int casts truncate.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //得到当前屏幕的宽度和高度  PS：单位是像素
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams cnblogs = window.getAttributes();
        cnblogs.width = (int) (width * 0.66);  //宽度为屏幕宽度0.66倍
        cnblogs.height = (int) (height * 0.55);  //高度为屏幕高度0.55倍（在show()后面设置）
        //设置触摸Dialog之外的地方是否关闭该Dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(cnblogs);
        // The builder had no view, so the picker layout becomes the content here, after show() and
        // after the size is applied.
        dialog.setContentView(view);



    }
    /**
     * Sends the state and the picked date only, not stuinfo, so a date filter does not keep any
     * text query.
     */
    protected void getShaiXuanContent() {

        Request<String> request = NoHttp.createStringRequest(Urls.GUI_DEALWITH, RequestMethod.POST);
        request.add("state","1");
        request.add("date",sb.toString());
        Log.i("date--", sb.toString());
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The field is replaced and then the adapter is notified. It is built and put on
                // elsetion_list here if the first load never created it.
                weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>() {}.getType());

                if(myAdapter==null){
                    myAdapter = new MyAdapter();
                    elsetion_list.setAdapter(myAdapter);
                }
                // Notifying redraws every list the shared adapter is set on, including partview
                // after a search.
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }
}
