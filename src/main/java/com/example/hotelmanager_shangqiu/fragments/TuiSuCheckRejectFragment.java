/*
 * Fetches the stored user's move-out applications with state 0 by GET and lists them read-only,
 * labelling each row 已驳回. onCreate keeps the activity as context. onCreateView inflates the
 * layout, finds the list, creates a request queue and calls initData, which calls getWorking.
 * onDestroyView stops the queue and clears it. Each response replaces weiBeans and installs a new
 * Myadapter, whose getView reads rows from that same field by position.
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
import com.example.hotelmanager_shangqiu.info.TuiSuCheckFragmentBean;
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

import java.util.List;

public class TuiSuCheckRejectFragment extends Fragment{
    private ListView elsetion_list;
    private Context context;
    private List<String> list;
    private RequestQueue queue;
    /**
     * Holds the last parsed response. It must match the list the current adapter was built with,
     * because getView indexes into this field.
     */
    private List<TuiSuCheckFragmentBean> weiBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs before onCreateView, so view inflation and the callbacks
        // can use it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.tui_su_check_fragment,null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // The queue must exist before initData, because getWorking adds its request to it straight
        // away.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null after stopping means a repeated call finds nothing to stop.
        // onCreateView assigns a fresh queue when the view is recreated.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    private void initData() {
        getWorking();
    }

    /**
     * Sends userId and state 0. The what code 0 is returned to each callback unread. LoadDialog
     * opens in onStart and is dismissed in onSucceed, onFailed and onFinish alike.
     */
    private void getWorking() {
        String userId = SpUtils.getSp(context,"USERID");

        String tuiSuListUrl = Urls.TUI_SU_LIST;

        Log.i("tuisuLi", "tuisuListUrl:" + tuiSuListUrl);
        Log.i("tuisuLi", "userId:" + userId);
        Request<String> tuiSuListRequest = NoHttp.createStringRequest(tuiSuListUrl, RequestMethod.GET);

        tuiSuListRequest.add("userId",userId);
        tuiSuListRequest.add("state",0);

        queue.add(0, tuiSuListRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body must be a JSON array of TuiSuCheckFragmentBean. Other JSON shows a load
                // failure and keeps the list, and an empty body yields null.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<TuiSuCheckFragmentBean>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }
                // A new adapter per response shows only the latest result.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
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
     * Binds one row per bean. The list goes to DefaultListBaseAdapter, while getView reads from
     * the fragment's weiBeans field.
     */
    class Myadapter extends DefaultListBaseAdapter {
        private int number;

        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Only a fresh row is inflated and has its views looked up. A recycled row reuses the
            // ViewHolder from its tag.
            if (convertView == null){

                convertView = View.inflate(context, R.layout.tui_su_check_agree_fragment,null);
                holder = new ViewHolder();

                holder.text_name = (TextView) convertView.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
                holder.text_reason = (TextView) convertView.findViewById(R.id.text3);
                holder.text_dorm = (TextView) convertView.findViewById(R.id.text4);
                holder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
                holder.text_pz = (TextView) convertView.findViewById(R.id.text_pz);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            number = position;
            TuiSuCheckFragmentBean weiBean = weiBeans.get(position);
            holder.text_name.setText("姓名：" + weiBean.studentName);
            holder.tv_xuehao.setText("学号："+weiBean.sId);
            holder.text_apply_time.setText(weiBean.applyTime);
            holder.text_reason.setText("退宿原因："+weiBean.outResource);
            // Joins building, room and bed with hyphens; for example, A, 101 and 3 give A-101-3.
            holder.text_dorm.setText(weiBean.buildingName + "-" + weiBean.roomName + "-" +weiBean.bedName);
            // Every row gets this fixed label, since all of them come from the state 0 query.
            holder.text_pz.setText("已驳回");
            holder.text_pz.setTextColor(Color.parseColor("#17C295"));

            return convertView;        }
    }

    /**
     * Caches one row's looked-up views for reuse when it is recycled. getView assigns and uses
     * only six of these fields.
     */
    class ViewHolder{
        TextView text_name;
        TextView text_apply_time;
        TextView text_reason;
        TextView text_dorm;
        TextView text_pz;
        TextView tv_xuehao;
        LinearLayout ll_leave1;
        LinearLayout ll_leave2;
        TextView text5;
        TextView text6;
    }

}
