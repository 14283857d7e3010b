/*
 * Lists the service-supervision posts the current user has published and lets them be filtered by
 * category. Each time the activity starts, initData posts userId to Urls.GET_SERVICE_lits, parses
 * the JSON array into xingmBean and shows it through MyAdapter; tapping a row opens
 * AdvisoryReplyActivity for that post. The screen button fetches the category list into leibieBean
 * and only then opens a grid dialog. A tap in that dialog updates rbtn_state and type, then
 * getShaixuan reloads xingmBean with the chosen category. xingmBean, leibieBean, rbtn_state, type
 * and adapter are shared fields read by the adapters and the listeners, and one RequestQueue
 * carries all requests until onDestroy stops it.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.info.ServiceSuperviceListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

import java.util.Arrays;
import java.util.List;

/**
 * @描述 我发布的
 */
public class MyPublishActivity extends Activity {
    /**
     * Holds this activity so the anonymous listeners below can pass it to dialogs, toasts and
     * intents.
     */
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private LinearLayout llout_query;//查询
    private LinearLayout llout_screen;//筛选

    private String userId;
    private RequestQueue queue;
    private MyAdapter adapter;
    private MyAlerAdapter aleradapter;
    /**
     * Replaced as a whole by every successful list response; MyAdapter and the row click listener
     * both index into it by position.
     */
    private List<ServiceSuperviceListBean> xingmBean;
    /**
     * Set by getWorkingLeibie before showAgendaialog builds MyAlerAdapter, which reads its size
     * and entries.
     */
    private List<RepairTypeBean> leibieBean;//类别列表
    /**
     * One selection flag per category, indexed by grid position; the array starts with five
     * entries and grows to match the category list. After a tap selects an item, at most one flag is true.
     */
    boolean[] rbtn_state = {false, false, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_supervice_mypublish);

        context = this;
        // Read once, when the activity is created; every list request sends this value as the
        // userId parameter.
        userId = SpUtils.getSp(this, "USERID");
        // A single queue serves the list, category and filter requests; it is stopped in onDestroy
        // so no request outlives the screen.
        queue = NoHttp.newRequestQueue();

        initView();
        initTitle();
        initListener();
    }

    private void initView() {

        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        llout_query = (LinearLayout) findViewById(R.id.llout_query);
        llout_screen = (LinearLayout) findViewById(R.id.llout_screen);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again after coming back from the query or
        // reply screens. This request sends no type, so it returns the unfiltered list even if a
        // category is still marked in rbtn_state.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void initTitle() {
        title_text.setText("我发布的");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String url = Urls.GET_SERVICE_lits;
        Log.i("服务监督列表url---", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // Request id 1; the category request also uses 1 and the filter request 2, but none of the
        // callbacks branch on the id.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Gson turns the body, expected to be a JSON array, into a list of
                // ServiceSuperviceListBean; a fresh MyAdapter is attached each time.
                xingmBean = gson.fromJson(response.get(),
                        new TypeToken<List<ServiceSuperviceListBean>>() {
                        }.getType());
                adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after either success or failure, so the dialog is dismissed here
                // as well as in the two branches above.
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initListener() {
        llout_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转查询
                Intent intent = new Intent();
                intent.setClass(context, ServiceSuperviceQuerry.class);
                startActivity(intent);
            }
        });

        llout_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选
                //工作类别
                getWorkingLeibie();
            }
        });
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表条目点击事件
                ServiceSuperviceListBean serviceSuperviceListBean = xingmBean.get(position);
                String itemId = serviceSuperviceListBean.id;
                String createDate = serviceSuperviceListBean.createDate;
                String ftName = serviceSuperviceListBean.ftName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                // The reply screen receives the post id, its creation date under the key "time",
                // and ftName.
                intent.putExtra("id", itemId);
                intent.putExtra("time", createDate);
                intent.putExtra("ftName", ftName);
                startActivity(intent);
            }
        });
    }

    /** 筛选类别列表*/
    protected void getWorkingLeibie() {
        String leibieUrl = Urls.GET_SERVICE_LEIBIE;
        Log.i("aa", "leibieUrl:" + leibieUrl);
        // A GET with no parameters; onStart and onFailed are empty, so no loading dialog appears
        // and a failed request shows nothing.
        Request<String> request = NoHttp.createStringRequest(leibieUrl, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("aa", "leibie内容:" + response.get());
                Gson gson = new Gson();
                leibieBean = gson.fromJson(response.get(),
                        new TypeToken<List<RepairTypeBean>>() {
                        }.getType());
                // The flags only grow. For example, seven categories turn the five-entry array
                // into seven, with the two new entries false. With fewer categories the extra
                // entries stay, and the clearing loop in the grid listener still walks them.
                if (leibieBean.size() > rbtn_state.length) {
                    rbtn_state = Arrays.copyOf(rbtn_state, leibieBean.size());
                }
                // The dialog is built only after the categories have arrived, because its adapter
                // reads leibieBean.
                showAgendaialog();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Holds the most recently created category dialog so the grid listener can close it.
     */
    private AlertDialog dialog;
    /**
     * Id of the selected category, or null when none is selected; the grid listener writes it and
     * getShaixuan reads it.
     */
    private String type;

    /**
     * 类别筛选弹窗
     */
    protected void showAgendaialog() {
        // A new dialog and a new MyAlerAdapter are built on every tap of the screen button; the
        // flags in rbtn_state carry over between them.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_shaixuan, null);
        builder.setView(view);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        aleradapter = new MyAlerAdapter();
        gridview.setAdapter(aleradapter);

        //gridview条目的点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将点击的条目的状态变成true，其他条目变为false
                if (rbtn_state[position]) {
                    rbtn_state[position] = false;
                    type = null;
                } else {
                    rbtn_state[position] = true;
                    //根据index获取类别id
                    RepairTypeBean repairTypeBean = leibieBean.get(position);
                    type = repairTypeBean.id;
                    Log.i("筛选类别--", type);

                    for (int i = 0; i < rbtn_state.length; i++) {
                        if (i == position) {
                            continue;
                        }
                        if (rbtn_state[i]) {
                            rbtn_state[i] = false;
                        }
                    }
                }

                //条目点击后，重新绘制条目
                aleradapter.notifyDataSetChanged();
                //根据选项进行 筛选
                getShaixuan();
                //让弹窗消失
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 根据 类别 筛选
     */
    protected void getShaixuan() {
        // Same endpoint as initData, plus the selected category id in type when one is selected.
        Request<String> request = NoHttp.createStringRequest(Urls.GET_SERVICE_lits, RequestMethod.POST);
        request.add("userId", userId);
        if (type != null) {
            request.add("type", type);//类别id
        }
        // Request id 2; the loading dialog handling mirrors initData.
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                xingmBean = gson.fromJson(response.get(),
                        new TypeToken<List<ServiceSuperviceListBean>>() {
                        }.getType());
                // Reuses the adapter from initData when there is one. It reads xingmBean on each
                // call, so notifying is enough to show the new list.
                if (adapter == null) {
                    adapter = new MyAdapter();
                    elsetion_list.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * 类别 筛选适配器
     */
    class MyAlerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // This adapter is created only after leibieBean is parsed, so the count is the number
            // of categories returned.
            return leibieBean.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; callers index leibieBean directly with
            // the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewAlerHolder holder = null;
            // Recycled cells reuse the holder stored in their tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_class_selection_item, null);
                holder = new ViewAlerHolder();
                holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewAlerHolder) convertView.getTag();
            }
            RepairTypeBean repairTypeBean = leibieBean.get(position);
            holder.tv_txt.setText(repairTypeBean.name);
            return convertView;
        }
    }

    /**
     * Caches the views of one category cell between getView calls.
     */
    class ViewAlerHolder {
        public TextView tv_txt;
        public LinearLayout llout_bg;
    }

    /**
     * 列表条目数据
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter is attached only after xingmBean has been parsed from a response, so the
            // count is the length of the last list received.
            return xingmBean.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.servcie_supervise_acty_item, null);
                holder = new ViewHolder();
                holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_gentie_count = (TextView) convertView.findViewById(R.id.tv_gentie_count);
                holder.tv_dianji_count = (TextView) convertView.findViewById(R.id.tv_dianji_count);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);

                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bean field is written to its view on every bind, so a recycled row never shows
            // text from its previous item.
            ServiceSuperviceListBean serviceSuperviceListBean = xingmBean.get(position);
            holder.tv_name.setText(serviceSuperviceListBean.ftName);
            holder.tv_time.setText(serviceSuperviceListBean.createDate);
            holder.tv_content.setText(serviceSuperviceListBean.content);
            holder.tv_gentie_count.setText(serviceSuperviceListBean.thread_rate);
            holder.tv_dianji_count.setText(serviceSuperviceListBean.click_rate);
            holder.tv_type.setText(serviceSuperviceListBean.checkType);
            //根据类型设置不同的背景图
            if ("表扬".equals(serviceSuperviceListBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
            } else if ("投诉".equals(serviceSuperviceListBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
            } else if ("咨询".equals(serviceSuperviceListBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
            } else if ("建议".equals(serviceSuperviceListBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
            }
            return convertView;
        }

        /**
         * Caches the views of one post row so recycled rows skip the lookups in getView.
         */
        class ViewHolder {
            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public TextView tv_gentie_count;
            public TextView tv_dianji_count;
            public TextView tv_type;
            public LinearLayout llout_bg;
        }
    }

}
