/*
 * Shows the current user's unreplied supervision items, fetched from Urls.LEDER_PERSON by userId
 * and state, with each row's background chosen by its checkType. Tapping a row opens
 * OneKeypushActivity with that item's fields and id. A button posts the user id to Urls.ALL_DUCU
 * and reports the result in a toast. The user id is read from SpUtils under "USERID", and one
 * request queue per view is created in onCreateView and stopped in onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.OneKeypushActivity;
import com.example.hotelmanager_shangqiu.info.ReplyPersonBean;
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

import java.util.List;

public class WeireplyFragment extends Fragment {

    private View view;
    private Context context;
    private Button register_method;   //一键督促
    private ListView elsetion_list;
    /**
     * Set only by a successful load; the adapter and the item-click listener both index into it by
     * position.
     */
    private List<ReplyPersonBean> replyBeanlist;
    /**
     * Read once in onCreate; oneKeyDucu sends it, while initData reads the same key again.
     */
    private String userid;
    /**
     * Queue for this view's requests, rebuilt on every onCreateView.
     */
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        userid= SpUtils.getSp(context,"USERID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in the field view so initView can find children.
        view=View.inflate(context, R.layout.fragment_leader_noreply,null);
        queue= NoHttp.newRequestQueue();
        // initView must run first because initData and initListener use the list and button it
        // looks up.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            queue.cancelAll();
            // Pending requests are cancelled and the queue is stopped when the view goes away.
            queue.stop();
        }
    }

    private void initView() {
        elsetion_list= (ListView) view.findViewById(R.id.elsetion_list);
        register_method= (Button) view.findViewById(R.id.register_method);
    }

    private void initData() {
        //取出sp里面的用户id值
        String userString= SpUtils.getSp(context,"USERID");
        //领导未回复的界面数据
        String path = Urls.LEDER_PERSON;
        Log.i("督导人未回复url",path);
        Request<String> request= NoHttp.createStringRequest(path, RequestMethod.POST);
        request.add("userId",userString);
        // The state filter is sent as a literal string value.
        request.add("state","未回复");
        // What code 1 is not examined by any callback.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                replyBeanlist = gson.fromJson(response.get(),new TypeToken<List<ReplyPersonBean>>(){}.getType());
                // A new adapter is bound on each success; it reads replyBeanlist directly.
                MyAdapter myAdapter = new MyAdapter();
                elsetion_list.setAdapter(myAdapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initListener() {
        //条目点击事件
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes replyBeanlist directly because the list has no header rows.
                ReplyPersonBean replyPersonBean = replyBeanlist.get(position);
                String postName = replyPersonBean.postName;
                String createDate = replyPersonBean.createDate;
                String content = replyPersonBean.content;
                String checkType = replyPersonBean.checkType;
                String reviewId = replyPersonBean.id;
                Intent intent=new Intent();
                intent.setClass(context,OneKeypushActivity.class);
                intent.putExtra("postName", postName);
                intent.putExtra("createDate", createDate);
                intent.putExtra("content", content);
                intent.putExtra("checkType", checkType);
                // The item's id is passed under the key "id"; the other extras use their field
                // names.
                intent.putExtra("id",reviewId);
                startActivity(intent);
            }
        });

        //一键督促===总的
        register_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneKeyDucu();
            }
        });
    }


    /**
     * 一键督促
     */
    protected void oneKeyDucu() {
        // Only the user id is sent, not the id of any row.
        String path=Urls.ALL_DUCU;
        Log.i("一键督促全部url",path);
        Request<String> request=NoHttp.createStringRequest(path, RequestMethod.POST);
        request.add("userId",userid);
        // No loading dialog here. Success and failure each show a toast.
        queue.add(222, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Shown for any successful response; the response body is not inspected.
                ToastUtils.toast(context,"一键督促成功");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Row count follows replyBeanlist, which initData sets before it attaches this
            // adapter.
            return replyBeanlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position; the click listener reads beans from replyBeanlist instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // New rows inflate and cache their views in a tag; recycled rows reuse the cached
            // holder.
            if (convertView==null){
                view = View.inflate(context,R.layout.servcie_supervise_leader_item,null);
                holder = new ViewHolder();
                holder.img_iv= (ImageView) view.findViewById(R.id.img_iv);
                holder.tv_name= (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time= (TextView) view.findViewById(R.id.tv_time);
                holder.tv_content= (TextView) view.findViewById(R.id.tv_content);
                holder.rell_ducu= (RelativeLayout) view.findViewById(R.id.rell_ducu);
                holder.tv_type= (TextView) view.findViewById(R.id.tv_type);
                holder.llout_bg= (LinearLayout) view.findViewById(R.id.llout_bg);
                view.setTag(holder);
            }else {
                view=convertView;
                holder = (ViewHolder) view.getTag();
            }
            //给控件赋值
            ReplyPersonBean replyPersonBean = replyBeanlist.get(position);
            String postName = replyPersonBean.postName;   //名字
            String createDate = replyPersonBean.createDate;     //时间
            String content = replyPersonBean.content; //内容
            String checkType = replyPersonBean.checkType; //类型
            holder.tv_name.setText(postName);
            holder.tv_time.setText(createDate);
            holder.tv_content.setText(content);
            holder.tv_type.setText(checkType);
            //选择背景颜色
            if ("表扬".equals(checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
            }else  if ("投诉".equals(checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
            }else if ("咨询".equals(checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
            }else if ("建议".equals(checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
            }
            return view;
        }

        /**
         * Child views looked up once per inflated row and stored as the row's tag.
         */
        class ViewHolder{
            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public RelativeLayout rell_ducu;
            public TextView tv_type;
            public LinearLayout llout_bg;
        }
    }
}
