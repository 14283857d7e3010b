/*
 * Fetches, for the user id stored in preferences, the Urls.DELAY_TUI_SU_LIST records whose state
 * is 已驳回 (rejected), and shows them in a list. When the view is created, it builds a NoHttp queue
 * and sends one GET request. The callback parses the JSON array with Gson into weiBeans and
 * installs a Myadapter, which binds each bean into a recycled row. The queue is created in
 * onCreateView and stopped in onDestroyView, so its requests stop with the view.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.DelayTuiSuCheckFragmentBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.lang.reflect.Type;
import java.util.List;

public class DelayTuiSuCheckRejectFragment extends Fragment {
    /**
     * The hosting activity, captured in onCreate. It is used for inflation, the load dialog and
     * toasts, so it is null until onCreate has run.
     */
    private Context context;
    /**
     * Holds the most recently parsed response. Myadapter.getView reads this field directly, so it
     * must be the same list that was handed to the adapter.
     */
    private List<DelayTuiSuCheckFragmentBean> weiBeans;
    private ListView elsetion_list;
    /**
     * Created anew in each onCreateView and stopped in onDestroyView, so one queue serves one view
     * instance.
     */
    private RequestQueue queue ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, because the inflation in onCreateView and the network
        // callbacks both depend on it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null parent, so the layout's root layout parameters from the container
        // are not applied.
        View view = View.inflate(context, R.layout.tui_su_check_fragment, null);

        queue = NoHttp.newRequestQueue();
        elsetion_list = view.findViewById(R.id.elsetion_list);
        // Runs on every view creation, so the list is fetched again each time the view is rebuilt.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the stop call in case the queue was never assigned.
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getWorking();
    }


    /**
     * 获取数据
     */
    private void getWorking() {
        // Read from shared preferences under the key "USERID" and sent unchanged as the userId
        // parameter.
        String userId = SpUtils.getSp(context, "USERID");
        String TuiSuCheckRejectUrl = Urls.DELAY_TUI_SU_LIST;
        Log.i("tuisuLi", "tuisuListUrl:"+TuiSuCheckRejectUrl);
        Log.i("tuisuLi", "userId:"+userId);
        // A plain string request: the body is parsed by hand with Gson in onSucceed.
        final Request request = NoHttp.createStringRequest(TuiSuCheckRejectUrl, RequestMethod.GET);

        request.add("userId",userId);
        // Restricts the server's results to the rejected state. getView therefore writes the same
        // fixed status text on every row.
        request.add("state","已驳回");

        // Request id 0. The load dialog opens in onStart and is dismissed in onSucceed or
        // onFailed, and again in onFinish, which follows either of them.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context) ;
            }

            @Override
            public void onSucceed(int what, Response<String>response) {
                LoadDialog.dismiss(context) ;
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DelayTuiSuCheckFragmentBean objects rather than maps.
                Type type = new TypeToken<List<DelayTuiSuCheckFragmentBean>>() {
                }.getType();
                try {
                    weiBeans = gson.fromJson(response.get(), type);
                } catch (JsonSyntaxException e) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }
                // A new adapter is installed for each successful response, wrapping the list that
                // was just parsed.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context) ;
                // Shown for any transport failure, after the dialog is dismissed.
                ToastUtils.toast(context, "联网失败") ;
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context) ;
            }
        });
    }

    /**
     * Adapter赋值
     */
    class Myadapter extends DefaultListBaseAdapter {
        /**
         * Overwritten with the position of the row most recently bound in getView.
         */
        private int number;

        /**
         * The raw list goes to DefaultListBaseAdapter, while getView reads rows from weiBeans.
         */
        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are recycled: the layout is inflated and its views looked up only when
            // there is no convertView, and the holder is cached in the view's tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.delay_tuisu_check_agree_fragment_listview, null);
                holder = new ViewHolder();
                holder.text_name = (TextView) convertView.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
                holder.text_bed = (TextView) convertView.findViewById(R.id.text5);
                holder.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                holder.text_yx = (TextView) convertView.findViewById(R.id.text_yx);
                holder.text_type = (TextView) convertView.findViewById(R.id.text_type);
                holder.text_start_time = (TextView) convertView.findViewById(R.id.text_start_time);
                holder.text_end_time = (TextView) convertView.findViewById(R.id.text_end_time);
                holder.text_reason = (TextView) convertView.findViewById(R.id.text_reason);
                holder.text_state = (TextView) convertView.findViewById(R.id.text_state);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            number = position;

            // The position indexes weiBeans directly, so it must match the list the adapter was
            // built with.
            DelayTuiSuCheckFragmentBean bean = weiBeans.get(position);
            holder.text_name.setText("姓名："+bean.studentName);
            // text_apply_time and text_start_time both show applyTime.
            holder.text_apply_time.setText(bean.applyTime);
            // Joins the location with dashes. For example, building "A", room "101" and bed "2"
            // give "A-101-2".
            holder.text_bed.setText(bean.buildingName+"-"+bean.roomName+"-"+bean.bedName);
            holder.text_xuehao.setText("学号："+bean.sId);
            holder.text_yx.setText("院系信息："+bean.yxName);
            holder.text_type.setText(bean.yhtsTypeName);
            holder.text_start_time.setText(bean.applyTime);
            holder.text_end_time.setText(bean.yhzDate);
            holder.text_reason.setText(bean.delayReason);
            holder.text_state.setText("已驳回");
            // The color is set on every bind, so a recycled row always shows the same status
            // color.
            holder.text_state.setTextColor(Color.parseColor("#17C295" ));
            return convertView;
        }
    }


    /**
     * Caches the row's TextViews so that recycled rows skip repeated findViewById lookups. Fields
     * that getView does not assign remain null.
     */
    class ViewHolder {
        //姓 名
        TextView text_name;
        TextView text_apply_time;
        TextView text_xuehao;
        TextView text_yx;
        TextView text_type;
        TextView text3;
        //时 间
        TextView text_start_time;
        TextView text_end_time;
        //理由
        TextView text_reason;

        TextView text4;
        TextView text_bed;
        TextView text6;
        //状 态
        TextView text_state;
        LinearLayout ll_leave1,ll_leave2;
    }
}
