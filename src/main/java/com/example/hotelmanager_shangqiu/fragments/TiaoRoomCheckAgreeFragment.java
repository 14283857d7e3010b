/*
 * Shows a read-only list of room-transfer applications loaded with state 2. onCreateView inflates
 * the list layout, creates a NoHttp queue and calls initData, which runs getWorking to post the
 * stored USERID and the state to Urls.TIAO_ROOM_CHECK_LIST. On success the JSON array is parsed
 * with Gson into weiBeans and wrapped in a new Myadapter, whose getView fills recycled rows with a
 * fixed status label. onDestroyView cancels and stops the queue, so requests can only be made
 * between view creation and view destruction.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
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
import com.example.hotelmanager_shangqiu.info.TiaoRoomCheckFragmentBean;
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

public class TiaoRoomCheckAgreeFragment extends Fragment {
    /**
     * Set in onCreate, which runs before onCreateView, so inflation and every request callback can
     * use it.
     */
    private Context context;
    private ListView elsetion_list;
    /**
     * Replaced as a whole by each successful load. getView indexes it directly, so it must be the
     * list the current adapter was built from.
     */
    private List<TiaoRoomCheckFragmentBean> weiBeans;
    /**
     * Created in onCreateView and released in onDestroyView. getWorking adds to it at once, so it
     * must not run outside that window.
     */
    private RequestQueue queue;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        //请求队列的实例化
        queue = NoHttp.newRequestQueue();
        // Runs only after the queue line above, because getWorking needs a live queue.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            // Pending requests are cancelled before the queue is stopped, and the field is cleared
            // so the null check skips a repeat teardown.
            queue.cancelAll();
            queue.stop();
            queue = null;
        }
    }
    private void initData() {
        getWorking();
    }
    /**
     * Reads the fragment's weiBeans rather than the constructor's list. Both are the same object
     * when the adapter is built in onSucceed.
     */
    class Myadapter extends DefaultListBaseAdapter {
        private int number;
        private TiaoRoomCheckFragmentBean bean;

        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // Only a freshly inflated row looks up its views. A recycled row takes the holder
            // stored in its tag.
            if (view == null) {
                view = View.inflate(context, R.layout.tiao_room_check_agree_listview, null);
                holder = new ViewHolder();
                holder.text_name = (TextView) view.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) view.findViewById(R.id.text2);
                holder.text3 = (TextView) view.findViewById(R.id.text3);
                holder.text_target_bed = (TextView) view.findViewById(R.id.text4);
                holder.text_current_bed = (TextView) view.findViewById(R.id.text5);
                holder.text_state = (TextView) view.findViewById(R.id.text6);
                holder.text_xuehao = (TextView) view.findViewById(R.id.text_xuehao);
                holder.ll_leave3 = (LinearLayout) view.findViewById(R.id.ll_leave3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            number = position;
            bean = weiBeans.get(position);
            holder.text_name.setText("姓名：" + bean.applyName);
            holder.text_xuehao.setText("学号：" + bean.sId);
            holder.text_apply_time.setText(bean.applyTime);
            holder.text_target_bed.setText(bean.ytBed);
            holder.text_current_bed.setText(bean.dqBed);
            // Every row gets the same status text instead of a value from the bean.
            holder.text_state.setText("已办理调宿");


            return view;
        }

    }

    /**
     * Caches the row's views so rebinding a recycled row skips findViewById. Only the fields this
     * layout uses are filled.
     */
    class ViewHolder {
        TextView text_name, text_apply_time, text3,text_target_bed,text_current_bed, text_state, text_xuehao;
        LinearLayout ll_leave1,ll_leave2,ll_leave3;
    }
    /**
     * 获得调宿申请信息
     */
    private void getWorking() {
        String userId = SpUtils.getSp(context, "USERID");
        String head_approveURL = Urls.TIAO_ROOM_CHECK_LIST;

        Log.i("leave_chech", "head_approveURL:" + head_approveURL);
        Log.i("leave_chech", "userId:" + userId);
        //拿到请求的对象
        Request request = NoHttp.createStringRequest(head_approveURL, RequestMethod.POST);
        request.add("userId", userId);
        // The three transfer fragments post to the same URL and differ only in this value: 2 here,
        // 1 in TiaoRoomCheckFragment and 0 in TiaoRoomCheckRejectFragment.
        request.add("state", 2);
        // The leading 0 is the request's what value, handed back to each callback as i. These
        // callbacks ignore it.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                try {
                    // Malformed JSON throws JsonSyntaxException. The toast then shows and the
                    // return leaves any earlier adapter on screen.
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<TiaoRoomCheckFragmentBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }



                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);


            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");

            }

            @Override
            public void onFinish(int i) {
                // Dismisses again after onSucceed or onFailed has already done so, which covers
                // both paths, including the early return on a parse failure.
                LoadDialog.dismiss(context);

            }
        });


    }
}
