/*
 * Lists the stored user's move-out applications fetched with state 1 and lets the user approve or
 * reject each one. getWorking POSTs userId and state 1, stores the parsed array in weiBeans and
 * sets a new Myadapter. Each row's two controls call rejectMethodWorking or agreeMethodWorking
 * with that row's id. Those methods send the decision on the same queue and show a ProgressDialog
 * while the request runs. On errorCode 1 they call getWorking again, so the list reloads. The
 * queue is created in onCreateView and stopped in onDestroyView.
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

import org.json.JSONException;
import org.json.JSONObject;

public class TuiSuCheckFragment extends Fragment{
    private ListView elsetion_list;
    private Context context;
    private RequestQueue queue;
    private List<TuiSuCheckFragmentBean> weiBeans;
    /**
     * Set by getWorking and later sent by agreeMethodWorking. The rows that call that method exist
     * only after getWorking has run, so it is already assigned when sent.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs before onCreateView, because inflating views, toasts and
        // both dialog types all need it.
        context = getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.tui_su_check_fragment,null);

        // The list load, the approvals and the rejections all share this one queue.
        queue = NoHttp.newRequestQueue();
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue is always assigned in onCreateView, which runs before this method.
        queue.stop();
    }

    private void initData() {
        getWorking();
    }

    /**
     * Also serves as the reload step after an approval or rejection. It rereads USERID, POSTs
     * again, and replaces both weiBeans and the adapter with the server's current answer for state
     * 1.
     */
    private void getWorking() {
        userId = SpUtils.getSp(context,"USERID");

        Request<String> tuiSuListRequest = NoHttp.createStringRequest(Urls.TUI_SU_LIST, RequestMethod.POST);

        tuiSuListRequest.add("userId",userId);
        tuiSuListRequest.add("state",1);

        // The what code 0 comes back to each callback unread. LoadDialog is dismissed in
        // onSucceed, onFailed and onFinish alike.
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
                // A fresh adapter per response makes the list show only the latest result.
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

    class Myadapter extends DefaultListBaseAdapter {
        private int number;
        /**
         * Holds the bean of the most recently bound row. The click listeners do not use it and
         * look the item up again by position.
         */
        private TuiSuCheckFragmentBean weiBean;

        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are looked up only when a row is inflated. A recycled row takes its ViewHolder
            // back from the tag.
            if (convertView == null){

                convertView = View.inflate(context, R.layout.tui_su_check_fragment_listview,null);
                holder = new ViewHolder();


                holder.text_name = (TextView) convertView.findViewById(R.id.text1);
                holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);
                holder.text_reason = (TextView) convertView.findViewById(R.id.text3);
                holder.text_dorm = (TextView) convertView.findViewById(R.id.text4);
                holder.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                // ll_leave1 triggers rejection and ll_leave2 triggers approval, per the listeners
                // set below.
                holder.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
                holder.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            number = position;

            weiBean = weiBeans.get(position);

            holder.text_name.setText("姓名：" + weiBean.studentName);
            holder.text_xuehao.setText("学号：" + weiBean.sId);
            holder.text_apply_time.setText(weiBean.applyTime);
            holder.text_reason.setText("退宿原因：" + weiBean.outResource);
            // Joins building, room and bed with hyphens; for example, A, 101 and 3 give A-101-3.
            holder.text_dorm.setText(weiBean.buildingName + "-" + weiBean.roomName + "-" + weiBean.bedName);

            // Listeners are set on every bind and replace those from the row's earlier position,
            // so a recycled row acts on its current position. The id is read from weiBeans at
            // click time, not at bind time. After a reload, a tap therefore reaches whatever item
            // now sits at that position.
            holder.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不同意
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });
            holder.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });


            return convertView;
        }
    }

    /**
     * POSTs the application id and the userId field with what code 1. The reply is read as a JSON
     * object with errorCode and errorMessage.
     */
    protected void agreeMethodWorking(String id) {
        Request<String> tuiSuAgreeRequest = NoHttp.createStringRequest(Urls.TUI_SU_AGREE_LIST, RequestMethod.POST);

        tuiSuAgreeRequest.add("id", id);
        tuiSuAgreeRequest.add("userId",userId);

        queue.add(1, tuiSuAgreeRequest, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {

                // Each request gets a new dialog held in this listener's own field. Two
                // overlapping submissions therefore each close their own dialog in onSucceed,
                // onFailed and onFinish.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");

                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    // Only errorCode 1 reloads the list; any other code just shows the server's
                    // message. A body that is not JSON or lacks errorCode or errorMessage shows
                    // 提交失败 and reloads the list.
                    if (1 == errorCode){
                        ToastUtils.toast(context,message);
                        getWorking();
                    }else {
                        ToastUtils.toast(context,message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(context, "提交失败");
                    getWorking();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });

    }

    /**
     * POSTs only the application id, without userId, with what code 2. The reply is handled
     * exactly as in agreeMethodWorking.
     */
    protected void rejectMethodWorking(String id) {
        String tuiSuDisagreeListUrl = Urls.TUI_SU_DIS_LIST;
        Log.i("a","id:"+id);

        Request<String> tuiSuListRequest = NoHttp.createStringRequest(tuiSuDisagreeListUrl, RequestMethod.POST);

        tuiSuListRequest.add("id",id);
        queue.add(2, tuiSuListRequest, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");

                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    // For example, errorCode 1 with errorMessage "ok" toasts "ok" and reloads the
                    // list. errorCode 0 toasts its message and leaves the rows as they are.
                    if (1 == errorCode){
                        ToastUtils.toast(context,message);
                        getWorking();
                    }else {
                        ToastUtils.toast(context,message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(context, "提交失败");
                    getWorking();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Caches one row's looked-up views so that rebinding skips findViewById. Only the fields
     * assigned in getView are filled.
     */
    class ViewHolder{
        TextView text_name;
        TextView text_apply_time;
        TextView text_reason;
        TextView text_dorm;

        TextView text_xuehao;
        LinearLayout ll_leave1;
        LinearLayout ll_leave2;
        TextView text5;
        TextView text6;
    }
}
