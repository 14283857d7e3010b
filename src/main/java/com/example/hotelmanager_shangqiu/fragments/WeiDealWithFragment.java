/*
 * Loads pending records (state "0") from Urls.GUI_DEALWITH into the shared weideals list and shows
 * them through MyAdapter, which reads that field on every call. Tapping a row opens
 * SleepingDealActivity with that record's fields. The query header swaps llout_ll's content for a
 * search form, and confirming the search swaps in a second copy of this layout whose list,
 * partview, shows the results of a "stuinfo" search. The date header opens a date-picker dialog
 * that writes the chosen day into sb before getShaiXuanContent posts it. All requests go through
 * one queue built in onCreateView and stopped in onDestroyView.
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
import com.example.hotelmanager_shangqiu.activity.SleepingDealActivity;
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

public class WeiDealWithFragment extends Fragment {

    /**
     * Root of the inflated layout; initView looks up its children, so it must be set before
     * initView runs.
     */
    private View parentView;
    /**
     * Hosting activity captured in onCreate; used for inflation, toasts, LoadDialog and building
     * intents.
     */
    private Context context;

    private ListView elsetion_list;
    /**
     * Latest parsed response. MyAdapter and both item-click listeners index into it by position,
     * so each request replaces it and the visible rows follow.
     */
    private List<GuiDealWithBean> weideals;
    /**
     * One adapter shared by elsetion_list and partview; the search and date handlers reuse it
     * instead of creating another.
     */
    private MyAdapter myAdapter;
    /**
     * Request queue for this view, created in onCreateView and cancelled and stopped in
     * onDestroyView.
     */
    private RequestQueue queue;
    /**
     * Used by the cancel button to put a fresh instance of this fragment into R.id.fl_content.
     */
    private FragmentManager manager;

    private TextView tv_query;
    private TextView tv_cancel;
    /**
     * Search box of the query form; getSousuo reads its trimmed text even after the form has been
     * removed from llout_ll.
     */
    private EditText check_rname;
    /**
     * Date dialog; the ok and no handlers close it through this field, so it is assigned before
     * either can be tapped.
     */
    private Dialog dialog;
    /**
     * Chosen date as year-month-day with zero-padded month and day, followed by two spaces; set by
     * the ok handler just before getShaiXuanContent reads it.
     */
    private StringBuffer sb;
    /**
     * Header buttons; the query handler repoints these fields to the headers of the newly inflated
     * copy of the layout.
     */
    private LinearLayout llout_query;
    private LinearLayout llout_screen;
    /**
     * List inside the layout inflated by the query handler; stays null until the first search is
     * confirmed.
     */
    private ListView partview;
    /**
     * Container whose children getQuery and the query handler replace; elsetion_list still refers
     * to the first list after it has been removed from here.
     */
    private LinearLayout llout_ll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; this view is returned as the fragment's root.
        parentView=View.inflate(context, R.layout.fragment_weideal,null);
        //创建自己的getfragmentmanager对象
        manager=getFragmentManager();
        //获取请求队列
        queue= NoHttp.newRequestQueue();

        // Order matters: initData and initListener use the views found by initView, and initData
        // also needs queue.
        initView();
        initData();
        initListener();

        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests and stops the queue when the view is torn down; a later
        // onCreateView builds a new one.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    private void initView() {
        elsetion_list= (ListView) parentView.findViewById(R.id.elsetion_list);
        llout_ll= (LinearLayout) parentView.findViewById(R.id.llout_ll);
        llout_query= (LinearLayout) parentView.findViewById(R.id.llout_query);
        llout_screen= (LinearLayout) parentView.findViewById(R.id.llout_screen);
    }

    private void initData() {
        //未处理界面数据
        String path= Urls.GUI_DEALWITH;
        Request<String> request= NoHttp.createStringRequest(path, RequestMethod.POST);
        // Only the state filter is sent here; getSousuo adds "stuinfo" and getShaiXuanContent adds
        // "date" to the same request.
        request.add("state","0");
        // What code 11 is shared by all three requests in this class, and none of the callbacks
        // branch on it.
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Shown on start and dismissed in onSucceed or onFailed, then again in onFinish,
                // so the dialog closes however the request ends.
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // A new adapter is created on every initial load and bound to elsetion_list, and
                // getSousuo and getShaiXuanContent later reuse it.
                weideals = gson.fromJson(response.get(),new TypeToken<List<GuiDealWithBean>>(){}.getType());
                myAdapter = new MyAdapter();
                if (myAdapter!=null) {
                    elsetion_list.setAdapter(myAdapter);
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

    private void initListener() {
        //跳转处理页面
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes weideals directly, since getCount is weideals.size() and
                // the list has no header rows.
                GuiDealWithBean guiDealWithBean = weideals.get(position);
                String s_id = guiDealWithBean.s_id;
                String typeName = guiDealWithBean.typeName;
                String passTime = guiDealWithBean.passTime;
                String studentId = guiDealWithBean.studentId;
                Intent intent=new Intent();
                // s_id travels under the key "xuehao" and the other values under their own names;
                // the receiving activity has to use these keys.
                intent.putExtra("xuehao",s_id);
                intent.putExtra("typeName",typeName);
                intent.putExtra("passTime",passTime);
                intent.putExtra("studentId",studentId);
                intent.putExtra("recordId",guiDealWithBean.recordId);
                intent.setClass(context,SleepingDealActivity.class);
                startActivity(intent);
            }
        });
        llout_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQuery();
            }
        });
        llout_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按时间筛选，弹出窗口
                getShaiXuanTime();
            }
        });

    }

    /****************************          查询           ***************************************************************/
    protected void getQuery() {
        //把lou_ll中的内容清空为了放置查询页面的界面
        llout_ll.removeAllViews();

        // First swap: the list area is replaced by the search form.
        View view = View.inflate(context, R.layout.activity_deal_query, null);
        //然后把view添加至llout_ll当中去
        llout_ll.addView(view);
        //查询的监听事件
        tv_query = (TextView) view.findViewById(R.id.tv_query);
        // check_rname and check_cont are looked up by the same id, so the watcher below is
        // attached to the same box getSousuo reads.
        check_rname = (EditText) view.findViewById(R.id.check_rname);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        //添加edittext的监听时间
        EditText check_cont=(EditText)view.findViewById(R.id.check_rname);
        // Any edit shows tv_query and hides tv_cancel, so cancel can only be tapped before the
        // user types.
        check_cont.addTextChangedListener(textWatcher);
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second swap: the form is replaced by another copy of fragment_weideal. The
                // header fields are repointed to this copy and get new listeners, because its
                // views have none of their own.
                llout_ll.removeAllViews();
                View view = View.inflate(context, R.layout.fragment_weideal, null);
                //然后把view添加至llout_ll当中去
                llout_ll.addView(view);
                // partview is the new copy's list; elsetion_list still points at the original
                // list, which is no longer attached.
                partview=(ListView)view.findViewById(R.id.elsetion_list);
                llout_query = (LinearLayout) view.findViewById(R.id.llout_query);
                llout_screen = (LinearLayout) view.findViewById(R.id.llout_screen);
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
                //做adapter之后点击事件
                partview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads weideals, which getSousuo replaces with the search results, so
                        // positions match the rows shown in partview.
                        GuiDealWithBean guiDealWithBean = weideals.get(position);
                        String s_id = guiDealWithBean.s_id;
                        String typeName = guiDealWithBean.typeName;
                        String passTime = guiDealWithBean.passTime;
                        String studentId = guiDealWithBean.studentId;
                        Intent intent=new Intent();
                        intent.putExtra("xuehao",s_id);
                        intent.putExtra("typeName",typeName);
                        intent.putExtra("passTime",passTime);
                        intent.putExtra("studentId",studentId);
                        intent.putExtra("recordId",guiDealWithBean.recordId);
                        intent.setClass(context,SleepingDealActivity.class);
                        startActivity(intent);
                    }
                });
                // The search runs after the layout swap, so partview exists when its success
                // callback sets the adapter.
                getSousuo();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the page from scratch: the new instance runs onCreateView again,
                // including the unfiltered initial load.
                WeiDealWithFragment fragment = new WeiDealWithFragment();
                manager.beginTransaction().replace(R.id.fl_content,fragment).commit();
            }
        });

    }

    //监听编辑框的变化，出现相应的控件隐藏和现实
    private TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including deleting text, so the query button stays visible
            // once the box has been edited.
            tv_query.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
    };

    private void getSousuo() {
        //清空集合，放置数据混乱
        if (weideals != null) {
            // Empties the list and refreshes right away so the old rows disappear while the search
            // is running.
            weideals.clear();
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
        }
        // Trimmed input; an empty string is still sent as "stuinfo".
        String checkcont = check_rname.getText().toString().trim();

        String path= Urls.GUI_DEALWITH;
        Request<String> request= NoHttp.createStringRequest(path, RequestMethod.POST);
        request.add("state", "0");
        request.add("stuinfo", checkcont);
        Log.i("查询checkcont----", checkcont);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // partview gets the adapter, which reads the newly assigned weideals. It is built
                // here if the first load never created it.
                weideals = gson.fromJson(response.get(),new TypeToken<List<GuiDealWithBean>>(){}.getType());
                if (myAdapter==null) {
                    myAdapter = new MyAdapter();
                }
                // setAdapter is called on every search because partview may be a newly inflated
                // list that has no adapter yet.
                partview.setAdapter(myAdapter);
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

    /***************************************               按时间筛选的功能                 ***********************************************************************/
    protected void getShaiXuanContent() {
        String path= Urls.GUI_DEALWITH;
        Request<String> request= NoHttp.createStringRequest(path, RequestMethod.POST);
        request.add("state", "0");
        // sb is null until the ok handler in getShaiXuanTime has run, so this method is only
        // called from that handler.
        request.add("date", sb.toString());
        Log.i("date--", sb.toString());
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // MyAdapter reads the field on every call, so notifying shows the new list. The
                // adapter is built and attached here if the first load never created it.
                weideals = gson.fromJson(response.get(),new TypeToken<List<GuiDealWithBean>>(){}.getType());
                if (myAdapter==null) {
                    myAdapter = new MyAdapter();
                    elsetion_list.setAdapter(myAdapter);
                    if (partview != null) {
                        partview.setAdapter(myAdapter);
                    }
                }
                // With the adapter attached, notifying refreshes whichever list it is bound to
                // against the new weideals.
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

    protected void getShaiXuanTime() {
        // The dialog is created without a view; the picker layout is attached after show below.
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        //设置dialog的布局
        View view=View.inflate(context, R.layout.work_datepicker_layout,null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        //datepicker中确定和取消按钮
        LinearLayout ok_ll = (LinearLayout) view.findViewById(R.id.ll_ok);
        LinearLayout no_ll= (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar instance = Calendar.getInstance();
        //设置当前的时间
        instance.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH and DatePicker both count months from zero, so the current month is
        // passed through unchanged. No change listener is set; the date is read when ok is tapped.
        datePicker.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE), null);
        //点击dialog触发的事件
        ok_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new buffer on each confirm. Month is +1 because getMonth is zero-based: the
                // third month gives 2, which is written as "03".
                sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                        (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                sb.append("  ");
                // The dialog closes before the request starts, so the loading dialog is not shown
                // beneath it.
                dialog.cancel();
                getShaiXuanContent();
            }
        });
        //直接关闭dialog
        no_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击时间之后弹出的对话框
        dialog=builder.create();
        dialog.show();
        //获取屏幕的宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width and height are fractions of the screen in pixels; on a 1080x1920 display this
        // gives 712x1056.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置dialog的宽高
        params.width= (int) (width*0.66);
        params.height= (int) (height*0.55);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
        // The picker layout becomes the dialog's whole content, replacing the builder's empty
        // body.
        dialog.setContentView(view);
    }

    /**
     * Reads the weideals field on each call rather than holding a copy, so reassigning the field
     * and then notifying is enough to show new data.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list (an empty response body) shows no rows.
            return weideals == null ? 0 : weideals.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the click listeners fetch beans from
            // weideals themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            ViewHolder viewHolder;
            // Only a new row inflates the layout and caches its child views in a ViewHolder tag;
            // recycled rows reuse the tag.
            if(convertView == null){
                viewHolder=new ViewHolder();
                view=View.inflate(context, R.layout.list_weideal_item,null);
                viewHolder.election_image=(ImageView)view.findViewById(R.id.election_image);
                viewHolder.tv_xuehao=(TextView)view.findViewById(R.id.tv_xuehao);
                viewHolder.election_name=(TextView)view.findViewById(R.id.election_name);
                viewHolder.election_class=(TextView)view.findViewById(R.id.election_class);
                viewHolder.election_sushe=(TextView)view.findViewById(R.id.election_sushe);
                viewHolder.tv_state=(TextView)view.findViewById(R.id.tv_state);
                view.setTag(viewHolder);
            }else{
                view=convertView;
                viewHolder=(ViewHolder)view.getTag();
            }
            //赋值
            GuiDealWithBean guiDealWithBean = weideals.get(position);
            String s_id = guiDealWithBean.s_id;
            String s_name = guiDealWithBean.s_name;
            String bjName = guiDealWithBean.bjName;
            String bedinfo = guiDealWithBean.bedinfo;
            String typeName = guiDealWithBean.typeName;
            viewHolder.tv_xuehao.setText(s_id);
            viewHolder.election_name.setText(s_name);
            viewHolder.election_class.setText(bjName);
            viewHolder.election_sushe.setText(bedinfo);
            viewHolder.tv_state.setText(typeName);
            return view;
        }

        class ViewHolder{
            public ImageView election_image;
            public TextView tv_xuehao;
            public TextView election_name;
            public TextView election_class;
            public TextView election_sushe;
            public TextView tv_state;
        }
    }

}
