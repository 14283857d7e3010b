/*
 * Lets the current user approve or reject pending room-transfer applications, loaded with state 1.
 * getWorking posts the stored USERID to Urls.TIAO_ROOM_CHECK_LIST, parses the JSON reply into
 * weiBeans and installs a new Myadapter. Each row's two buttons call rejectMethodWorking or
 * agreeMethodWorking with that row's id. When the server replies with errorCode 1, or with a body
 * that is not valid JSON, the list is fetched again, so the screen follows the server's state. The
 * queue created in onCreateView carries all three request types and is cancelled and stopped in
 * onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：调宿审批
 *
 */
public class TiaoRoomCheckFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private List<TiaoRoomCheckFragmentBean> weiBeans;
    private RequestQueue queue;
    /**
     * Filled by getWorking and later sent by agreeMethodWorking. Agreeing therefore relies on
     * getWorking having run first, which initData does before any row can be clicked.
     */
    private String userId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate, ahead of onCreateView, because inflation, dialogs and toasts all use
        // it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        //请求队列的实例化
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            // Pending list, reject and agree requests are cancelled before the queue stops.
            queue.cancelAll();
            queue.stop();
        }
    }
    private void initData() {
        getWorking();
    }
    /**
     * 拒绝申请方法（跟新服务器数据）
     */
    protected void rejectMethodWorking(String applyId) {
        //拿到请求的对象
        Request request = NoHttp.createStringRequest(Urls.TIAO_ROOM_CHECK_REJECT_LIST, RequestMethod.POST);
        // Only the application id is posted, without the user id that the agree request adds.
        request.add("id", applyId);
        // The what value 1 separates this request from the list load (0) and agree (2) on the
        // shared queue, though the callbacks do not read it.
        queue.add(1, request, new OnResponseListener<String>() {
            // A new ProgressDialog is made for each request in onStart. The dismiss calls below
            // act on that same instance.
            private ProgressDialog dialog;

            @Override
            public void onStart(int i) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response.get());
                    int errorCode = jsonObject1.getInt("errorCode");
                    String message = jsonObject1.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // errorCode 1 shows the server message and reloads the list, so the handled
                    // application drops out if the server no longer returns it. Any other code
                    // shows the message and keeps the list unchanged.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        getWorking();
                    } else {
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(context, "提交失败");
                    getWorking();
                }

            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                // Repeats the dismiss from onSucceed or onFailed, so the dialog closes on either
                // path.
                dialog.dismiss();
            }
        });

    }


    /**
     * 同意申请方法（跟新服务器数据）
     */
    protected void agreeMethodWorking(String applyId) {
        //拿到请求的对象
        Request request = NoHttp.createStringRequest(Urls.TIAO_ROOM_CHECK_AGREE_LIST, RequestMethod.POST);
        // The agree request carries both the application id and the user id that getWorking
        // stored.
        request.add("id", applyId);
        request.add("userId", userId);
        // The what value 2 marks this as the agree request. Its callbacks handle the dialog, the
        // toasts and the reload the same way as the reject request.
        queue.add(2, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int i) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response.get());
                    int errorCode = jsonObject1.getInt("errorCode");
                    String message = jsonObject1.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // On errorCode 1 the list is fetched again. For example, with two pending
                    // rows, agreeing to one reloads the list from the server.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        getWorking();
                    } else {
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed still triggers a reload, so the list is not
                    // left showing stale rows.
                    e.printStackTrace();
                    ToastUtils.toast(context, "提交失败");
                    getWorking();
                }

            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Binds weiBeans into tiao_room_check_fragment_listview and gives each row its reject and
     * agree handlers.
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

            // Views are looked up only when a row is first inflated. A recycled row reuses the
            // holder kept in its tag.
            if (view == null) {
                view = View.inflate(context, R.layout.tiao_room_check_fragment_listview, null);
                holder = new ViewHolder();
                holder.text_name = (TextView) view.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) view.findViewById(R.id.text2);
                holder.text3 = (TextView) view.findViewById(R.id.text3);
                holder.text_target_bed = (TextView) view.findViewById(R.id.text4);
                holder.text_current_bed = (TextView) view.findViewById(R.id.text5);
                holder.text6 = (TextView) view.findViewById(R.id.text6);
                holder.text_xuehao = (TextView) view.findViewById(R.id.text_xuehao);
                holder.ll_leave1 = (LinearLayout) view.findViewById(R.id.ll_leave1);
                holder.ll_leave2 = (LinearLayout) view.findViewById(R.id.ll_leave2);
                holder.ll_leave3 = (LinearLayout) view.findViewById(R.id.ll_leave3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // These fields are overwritten on every bind and only hold the last bound row. The
            // click handlers use the captured position instead.
            number = position;
            bean = weiBeans.get(position);
            holder.text_name.setText("姓名：" + bean.applyName);
            holder.text_xuehao.setText("学号：" + bean.sId);
            holder.text_apply_time.setText(bean.applyTime);
            holder.text_target_bed.setText(bean.ytBed);
            holder.text_current_bed.setText(bean.dqBed);


            // Handlers are replaced on every bind, so a recycled row never keeps a handler for the
            // row it showed before.
            holder.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from weiBeans when the button is clicked, not at bind time,
                    // so it comes from whichever list is current then.
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });
            /**
             * 同意申请方法
             */
            holder.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agree uses the same position-based lookup as reject, for the row this view
                    // was last bound to.
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });

            return view;
        }

    }

    /**
     * Holds the looked-up views for one row. The two button layouts are the click targets set in
     * getView.
     */
    class ViewHolder {
        TextView text_name, text_apply_time, text3,text_target_bed,text_current_bed, text6, text_xuehao;
        LinearLayout ll_leave1,ll_leave2,ll_leave3;
    }
    /**
     * 获得调宿申请信息
     */
    private void getWorking() {
        // Re-read from preferences on every load, which refreshes the field that
        // agreeMethodWorking sends.
        userId = SpUtils.getSp(context, "USERID");
        String head_approveURL = Urls.TIAO_ROOM_CHECK_LIST;

        Log.i("leave_chech", "head_approveURL:" + head_approveURL);
        Log.i("leave_chech", "userId:" + userId);
        //拿到请求的对象
        Request request = NoHttp.createStringRequest(head_approveURL, RequestMethod.POST);
        request.add("userId", userId);
        // State 1 selects this list. The sibling fragments send 2 and 0 to the same URL.
        request.add("state", 1);
        // The what value 0 marks the list load. The reload after an approve or reject goes through
        // this same path.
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
                    // Malformed JSON is caught here, shows a toast and returns, which leaves the
                    // previous adapter in place.
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<TiaoRoomCheckFragmentBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }



                // A new adapter is built on each load instead of updating the old one, so rows
                // always match the freshly parsed weiBeans.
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
                // Also dismisses after a parse failure, which returns early from onSucceed.
                LoadDialog.dismiss(context);

            }
        });


    }
}
