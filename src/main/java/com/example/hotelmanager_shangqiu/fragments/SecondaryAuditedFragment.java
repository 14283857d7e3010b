/*
 * Shows second-hand market entries in the pending state, fetched by POST once the view is built,
 * and lets the user tick rows and approve or reject them in one batch request. Row checkboxes, the
 * header select-all box and doCheckAll keep two parallel records in step: mSelectState (position
 * to ticked) drives what each row displays, and selectedIds (position to id or null) drives what
 * is sent. JieSuanMethod joins the ticked ids into the static ids string, and submitMethod posts
 * it. On a recognised reply the host activity is finished and started again so the list reloads.
 * Tapping a row opens the detail screen for that row's id.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.ApprovingSecondHandMarketActivity;
import com.example.hotelmanager_shangqiu.activity.DetailsTobeAuditedActivity;
import com.example.hotelmanager_shangqiu.info.PurchaseListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 *
 * 二手市场-未审核列表，可批量通过或驳回
 *
 */
public class SecondaryAuditedFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView finds every child widget inside it.
     */
    private View view;
    /**
     * Shared by every instance of this fragment because it is static. It holds the row ids sent
     * for approval, joined by commas. doCheckAll fills it with every row, and JieSuanMethod
     * rebuilds it from selectedIds.
     */
    public static String ids;//提交的id串，逗号分隔
    /**
     * Holds one slot per list row and is sized when the list loads. A slot holds that row's id
     * while the row is ticked and null otherwise, so its indices match adapter positions.
     */
    private String[] selectedIds;//不全选，选中项id
    private ListView elsetion_list;
    /**
     * Assigned only by the reply to the first request, so it stays null until that reply arrives.
     */
    private List<PurchaseListBean> PurchaseListBeans;
    private MyAdapter adapter;
    private Context context;
    private RequestQueue queue;
    private String userid;
    private LinearLayout llout_adopt,llout_reject;
    private CheckBox cb_call_select;
    // 对于GridView和ListView等需要复用convertView的地方,用一个SparseArray来让其回显
    // 保存item的选择状态的集合
    private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();

    /**
     * Sets up the context, the request queue and the user id before onCreateView needs them; the
     * queue lives until onDestroy stops it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue that onCreate created, once per fragment instance.
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_second_audit,null);

        // initView must run first because initData and initListener use the views it finds.
        // initData only queues the request, so the adapter is set later, when the reply arrives.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        elsetion_list = view.findViewById(R.id.elsetion_list);
        llout_adopt = view.findViewById(R.id.llout_adopt);
        llout_reject = view.findViewById(R.id.llout_reject);
        cb_call_select = view.findViewById(R.id.cb_call_select);
    }

    private void initData() {
        // Asks for every entry in the pending state; the reply is parsed as a JSON array of
        // PurchaseListBean.
        Request<String> request = NoHttp.createStringRequest(Urls.QIUGOU, RequestMethod.POST);
        request.add("state", "未审核");//待审核
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed-----", response.get());
                Gson gson = new Gson();
                PurchaseListBeans = gson.fromJson(response.get(), new TypeToken<List<PurchaseListBean>>() {}.getType());
                // Recreated at the size of the list so each row position has its own slot, all
                // null at first, which means nothing is ticked.
                selectedIds = new String[PurchaseListBeans.size()];
                adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean by position straight from the list, because the adapter's getItem
                // returns nothing.
                PurchaseListBean PurchaseListBean = PurchaseListBeans.get(position);
                Intent intent = new Intent();
                intent.setClass(context, DetailsTobeAuditedActivity.class);
                intent.putExtra("id",PurchaseListBean.id);
                startActivity(intent);
            }
        });

        // This is a click listener, not a checked-change listener, so the setChecked calls made
        // from the row checkboxes do not start doCheckAll; only a user tap does.
        cb_call_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckAll();
            }
        });
        llout_adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuanMethod("通过");
            }
        });
        llout_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuanMethod("驳回");
            }
        });

    }

    /**
     * 全选和反选
     */
    protected void doCheckAll() {
        // isChecked already shows the state after the tap, so a tap that ticks the box selects
        // every row and a tap that clears it deselects all.
        if(cb_call_select.isChecked()){
            // 全选
            if (PurchaseListBeans != null) {
                // 1.清空所有内容
                mSelectState.clear();
                int count = PurchaseListBeans.size();
                // An empty list returns from the whole method before ids or the adapter are
                // touched, so ids keeps its previous value.
                if (count == 0)
                    return;
                // 2.再进行所有item的状态设置
                for (int i = 0; i< count; ++i){
                    mSelectState.put(i, true);
                }
                // 3.通知适配器中的数据源集合发生改变了
                adapter.notifyDataSetChanged();
            }
            // Rebuilds ids from every row in list order, so ids "3" and "7" give "3,7". Each
            // selectedIds slot is also filled, so unticking one row later leaves the rest selected.
            ids = null;
            //遍历所有item，赋值ids
            for (int i = 0; i < PurchaseListBeans.size(); i++) {
                selectedIds[i] = null;
                selectedIds[i] = PurchaseListBeans.get(i).id;
                if (ids == null) {
                    ids = PurchaseListBeans.get(i).id;
                } else {
                    ids = ids + "," + PurchaseListBeans.get(i).id;//拼装
                }
            }
            Log.i("ids", "ids全选的：" + ids);
        }else{
            // Unticking the header empties ids, mSelectState and every selectedIds slot, so a
            // later submit starts with nothing ticked.
            ids =null;
            // 反选
            mSelectState.clear();
            for (int i = 0; i < PurchaseListBeans.size(); i++) {
                selectedIds[i] = null;
            }
            adapter.notifyDataSetChanged();
            Log.i("ids", "ids不全选的：" + ids);
        }
    }

    /**
     * 全选或者单选提交
     */
    protected void JieSuanMethod(String per) {
        // When the header box is not checked, ids is rebuilt only from checked slots, skipping
        // nulls. For example, selectedIds {"5", null, "9"} gives "5,9".
        if (!cb_call_select.isChecked()) {//判断cb是否全选
            ids = null;
            for (int i = 0; i < selectedIds.length; i++) {
                if (selectedIds[i] == null) {
                    ids = ids;
                } else if (ids == null) {
                    ids = selectedIds[i];
                } else {
                    ids = ids + "," + selectedIds[i];
                }
            }
        } else {
            // With the header box checked, ids keeps its current value, whichever was last
            // assigned here or in doCheckAll.
            ids =ids;
        }
        Log.i("最终ids------------------", "ids:" + ids);
        // per is the state value posted with the batch; the adopt and reject buttons each pass
        // their own literal.
        submitMethod(per);
    }

    private void submitMethod(String state) {
        // Posts the chosen state together with the comma-joined ids, so one call approves or
        // rejects every selected entry.
        Request<String> request = NoHttp.createStringRequest(Urls.ERSHOU_PILIANG, RequestMethod.POST);//待审核页面，批量审核
        request.add("state", state);
        request.add("secondHandIdBatch", ids);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The reply body is only searched for these characters. A body containing "0"
                // takes this branch even if it also contains "2", because this test comes first.
                if(response.get().contains("0")){
                    ToastUtils.toast(context, "审核成功");
                    ApprovingSecondHandMarketActivity.instance.finish();//这里关闭封装主页面的activity，主页面会回到之前的activity
                    Intent intent = new Intent(context, ApprovingSecondHandMarketActivity.class);//这行和下面一行是进行界面刷新，不然审核过的还会显示在当前界面
                    startActivity(intent);
                }else if (response.get().contains("2")){
                    ToastUtils.toast(context, "驳回成功");
                    ApprovingSecondHandMarketActivity.instance.finish();//这里关闭封装主页面的activity，主页面会回到之前的activity
                    Intent intent = new Intent(context, ApprovingSecondHandMarketActivity.class);//这行和下面一行是进行界面刷新，不然审核过的还会显示在当前界面
                    startActivity(intent);
                }else{
                    // Any other reply shows a network-failure toast and leaves the screen
                    // unchanged.
                    ToastUtils.toast(context, "联网失败");
                }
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
     * Binds each PurchaseListBean to a row and keeps the row's checkbox in step with mSelectState
     * while rows are recycled during scrolling.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return PurchaseListBeans.size();
        }

        /**
         * Returns no item, and getItemId returns 0 for every row; code in this file reads
         * PurchaseListBeans directly by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views are cached in a ViewHolder stored as the
            // tag; recycled rows reuse those lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_adaasfkag, null);
                holder = new ViewHolder();
                holder.img_iv = convertView.findViewById(R.id.img_iv);
                holder.iv_check = convertView.findViewById(R.id.iv_check);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_state = convertView.findViewById(R.id.tv_state);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PurchaseListBean PurchaseListBean = PurchaseListBeans.get(position);
            holder.tv_name.setText(PurchaseListBean.people);
            holder.tv_time.setText(PurchaseListBean.createDate);
            holder.tv_state.setText(PurchaseListBean.state);
            holder.tv_content.setText(PurchaseListBean.goods);
            SetPicImage.setListPicImage(PurchaseListBean.imgUrl, holder.img_iv);

            // The listener is replaced on every bind, before the checkbox state is set below, so
            // that setChecked fires it for this position rather than the row's old one. For
            // example, a reused row ticked for position 2 and now bound to unticked position 7
            // clears slot 7 and removes 7 from mSelectState.
            holder.iv_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedIds[position] = null;
                        selectedIds[position] = PurchaseListBeans.get(position).id;
                        mSelectState.put(position, true);
                    } else {
                        selectedIds[position] = null;
                        mSelectState.delete(position);
                    }
                    // 如果所有单选框都被选中,那么 全选按钮就要变成选中状态
                    if (mSelectState.size() == PurchaseListBeans.size()) {
                        cb_call_select.setChecked(true);
                    } else {
                        cb_call_select.setChecked(false);
                    }
                }
            });

            // 每次加载getView()方法的时候都更新一次勾选状态,避免复用的convertView显示错误状态
            Boolean state = mSelectState.get(position, false);
            if (state)
                holder.iv_check.setChecked(true);
            else
                holder.iv_check.setChecked(false);

            return convertView;
        }

        class ViewHolder {
            public ImageView img_iv;//二手市场图片
            public CheckBox iv_check;
            public TextView tv_name,tv_time,tv_state,tv_content;//姓名，时间，状态，内容
        }
    }
}
