/*
 * Shows leave requests sent with state 未审核 and lets the user approve or reject each one.
 * onCreateView inflates the layout, creates a NoHttp request queue and calls getWorking.
 * getWorking's reply is parsed by Gson into weiBeans and handed to a new Myadapter. Each row has
 * two LinearLayouts that post the row's id to the reject or agree endpoint, and a reply with
 * errorCode 1 calls getWorking again so the list reloads. The queue and weiBeans are shared by all
 * of these callbacks, and onDestroyView cancels pending requests and stops the queue.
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
import com.example.hotelmanager_shangqiu.info.LeaveCheckApproveBean;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveCheckFragment extends Fragment {
    /**
     * Host activity, captured in onCreate so it is set before onCreateView uses it to inflate
     * views, show dialogs and toast messages.
     */
    private Context context;
    private ListView elsetion_list;
    /**
     * Created anew in each onCreateView and shared by the list fetch and by the approve and reject
     * posts; onDestroyView cancels and stops it.
     */
    private RequestQueue queue;
    /*******************返回过来的实体**********************************/
    private List<LeaveCheckApproveBean> weiBeans;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment returns the view itself rather than attaching
        // it to container.
        View view = View.inflate(context, R.layout.leave_check_fragmnet, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        // The queue must exist before initData, because getWorking adds its request to it straight
        // away.
        queue = NoHttp.newRequestQueue();
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the queue is stopped, so their listeners are not
        // left to update a list view that is being destroyed.
        queue.cancelAll();
        queue.stop();
        super.onDestroyView();
    }


    private  void initData(){
        getWorking();
    }

    /**
     * 列表
     */
    private void getWorking(){
        String  url = Urls.LEAVE_CHECK_LIST;
        Log.i("leave_chech", "leave_chechURL" + ":" +url);
        // Posts state=未审核 to LEAVE_CHECK_LIST. The what value 0 tags this request, while reject
        // posts use 1 and approve posts use 2.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("state", "未审核");
        queue.add(0,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed--",response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body must be a JSON array of LeaveCheckApproveBean objects. A new adapter is
                // built on every load rather than refreshing the old one, so after an approve or
                // reject the whole list is replaced.
                weiBeans  = gson.fromJson(response.get(),new TypeToken<List<LeaveCheckApproveBean>>(){}.getType());
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The loader is dismissed on this path as well as in onFinish; a failed load shows
                // a toast and leaves the list as it was.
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
     * Passes the list to DefaultListBaseAdapter, but getView reads rows from weiBeans. These are
     * the same object when the adapter is built in getWorking.
     */
    class Myadapter   extends   DefaultListBaseAdapter{
        /**
         * bean and number are overwritten on every getView call, so they only ever hold the row
         * bound most recently.
         */
        private LeaveCheckApproveBean bean;
        private  int number;
        public  Myadapter(List list){
            super(list);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row is inflated and its views are looked up once, then stored in the tag. A
            // recycled row reuses the ViewHolder from its tag.
            if (convertView ==null){
                convertView = View.inflate(context,R.layout.leave_check_fragment_listview,null);
                holder = new ViewHolder();
                holder.text_name =  (TextView) convertView.findViewById(R.id.text1);
                holder.text_leave_date =  (TextView) convertView.findViewById(R.id.text2);
                holder.text_sid =  (TextView) convertView.findViewById(R.id.text3);
                holder.text_class =  (TextView) convertView.findViewById(R.id.text4);
                holder.text_days =  (TextView) convertView.findViewById(R.id.text5);
                holder.text_reason =  (TextView) convertView.findViewById(R.id.text6);
                holder.text_starttime =  (TextView) convertView.findViewById(R.id.text_starttime);
                holder.text_endtime =  (TextView) convertView.findViewById(R.id.text_endtime);
                holder.ll_leave1 =  (LinearLayout) convertView.findViewById(R.id.ll_leave1);
                holder.ll_leave2 =  (LinearLayout) convertView.findViewById(R.id.ll_leave2);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            number = position;
             bean = weiBeans.get(position);

            holder.text_name.setText("姓名"+"："+ bean.studentName);
            holder.text_leave_date.setText(bean.leaveDate);
            holder.text_sid.setText(bean.sId);
            holder.text_class.setText( bean.class_name);
            // fordays is shown with a unit suffix, so a value of 3 displays as "3  天".
            holder.text_days.setText(bean.fordays + "  天");
            holder.text_reason.setText("请假事由："+bean.reason);
            // Both the start-time field and text_leave_date show bean.leaveDate; only the end
            // field uses endDate.
            holder.text_starttime.setText(bean.leaveDate);
            holder.text_endtime.setText(bean.endDate);


            // Listeners are attached again on each bind because a recycled row may now stand for
            // another position. The final position is captured, and the id is read from weiBeans
            // when the click happens.
            holder.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });

            holder.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });


            return convertView;
        }



    }

    /**
     * Holds a row's views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder{
        TextView text_name;//==name
        TextView text_leave_date;// ---请假时间
        TextView text_sid;// ----编号
        TextView text_class;//----班级
        TextView text_days;//-----天数
        TextView text_reason;//-----请假事由

        TextView text_starttime;//开始时间
        TextView text_endtime;//结束时间

        /**
         * Tap targets: ll_leave1 rejects the row's request and ll_leave2 approves it.
         */
        LinearLayout  ll_leave1;
        LinearLayout  ll_leave2;
    }


    /**
     * 通过
     * @param id
     */
    protected void agreeMethodWorking(String id) {
        String  url = Urls.LEAVE_CHECK_AGREE_LIST;
        // Posts only the row's id to LEAVE_CHECK_AGREE_LIST, with what 2.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        request.add("id", id);
        queue.add(2,request,new OnResponseListener<String>() {
            // Each call gets its own listener and ProgressDialog, created in onStart, so two
            // submits in flight do not share a dialog.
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
                    // The reply must be a JSON object with errorCode and errorMessage. Code 1
                    // counts as success: it shows the message and reloads the pending list. Any
                    // other code only shows the message.
                    JSONObject json = new JSONObject(response.get());
                    int errorCode = json.getInt("errorCode");
                    String message = json.getString("errorMessage");
                    Log.i("errorCode", "errorCode" + ":" + errorCode);
                    Log.i("message", "message" + ":" + message);
                    if (1 == errorCode){
                        ToastUtils.toast(context, message);
                        getWorking();
                    }else {
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    // A malformed reply or a missing key ends here. It is only logged, so the user
                    // sees no toast and the list is not reloaded.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish dismisses the dialog again after success or failure.
                dialog.dismiss();
            }
        });
    }

    /**
     * 驳回
     * @param id
     */
    protected void rejectMethodWorking(String id) {
        String  url = Urls.LEAVE_CHECK_DIS_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The reject reason is always sent as a single space; the id is the only value that
        // changes from row to row.
        request.add("rejectReason" , " ");
        request.add("id", id);
        // Uses what 1 and handles the reply exactly like agreeMethodWorking: it reloads on
        // errorCode 1 and otherwise only shows the message.
        queue.add(1,request,new OnResponseListener<String>() {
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
                    JSONObject json = new JSONObject(response.get());
                    int errorCode = json.getInt("errorCode");
                    String message = json.getString("errorMessage");
                    Log.i("errorCode", "errorCode" + ":" + errorCode);
                    Log.i("message", "message" + ":" + message);
                    if (1 == errorCode){
                        ToastUtils.toast(context, message);
                        getWorking();
                    }else {
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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


}
