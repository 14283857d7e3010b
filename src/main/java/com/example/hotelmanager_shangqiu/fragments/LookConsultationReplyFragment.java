/*
 * Shows the current user's consultations with their replies and opens a detail screen for the one
 * tapped. init, initView, initData, initListener and setLayoutResourceID override BaseFragment
 * hooks. init must set userid from SpUtils before initData posts it with tag 1 to ZX_LIST. Gson
 * parses the reply into ZxBeanLists, and both Myadapter and the item-click handler index that list
 * by position. A click copies the chosen bean's fields and image list into an Intent for
 * AdvisoryReplyDetails.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.AdvisoryReplyDetails;
import com.example.hotelmanager_shangqiu.info.ZxBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 查看咨询的回复
 */
public class LookConsultationReplyFragment extends BaseFragment {

    private ListView elsetion_list;
    /**
     * Null until the first successful reply. The adapter and the click handler both read it by
     * position.
     */
    private List<ZxBean> ZxBeanLists;
    /**
     * Read from SpUtils under the key USERID in init and sent as userId with the list request.
     */
    private String userid;

    @Override
    protected void init() {
        super.init();
        userid = SpUtils.getSp(getActivity(),"USERID");
    }

    @Override
    protected void initView() {
        elsetion_list = (ListView) getContentView().findViewById(R.id.elsetion_list);
    }

    @Override
    protected void initData() {
        // A new queue is created for each load and stopped in onFinish once its single request
        // ends. It is declared final so the listener can reach it.
        final RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(Urls.ZX_LIST,RequestMethod.POST);
        request.add("userId",userid);
        // Sends tag "1" along with the user id; no other tag value is sent from this fragment.
        request.add("tag","1");
        queue.add(1,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(getActivity());
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("后勤列表onSucceed", response.get());
                LoadDialog.dismiss(getActivity());
                Gson gson = new Gson();
                // The body must be a JSON array of ZxBean objects. A new adapter is set on each
                // successful load.
                ZxBeanLists = gson.fromJson(response.get(),new TypeToken<List<ZxBean>>(){}.getType());
                Myadapter myadapter = new Myadapter();
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a toast is shown here; the loader is closed in onFinish, which also runs on
                // this path.
                ToastUtils.toast(getActivity(),"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(getActivity());
                // Stopping the queue here ends its life after one request, so each initData call
                // needs the fresh queue it creates.
                queue.stop();
            }
        });
    }

    @Override
    protected void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used to index ZxBeanLists directly, so the list must be the one
                // the current adapter is drawing.
                ZxBean zxBean = ZxBeanLists.get(position);
                Intent intent = new Intent();
                intent.setClass(getMContext(), AdvisoryReplyDetails.class);
                intent.putExtra("title",zxBean.title);
                intent.putExtra("type",zxBean.contype);
                intent.putExtra("sId",zxBean.sId);
                intent.putExtra("dxUserId",zxBean.dxUserId);
                intent.putExtra("s_name",zxBean.s_name);
                intent.putExtra("inputTime",zxBean.inputTime);
                intent.putExtra("zcontent",zxBean.zcontent);
                intent.putExtra("imgUrl",zxBean.imgUrl);
                Bundle bundle = new Bundle();
                // listImgUrl is cast to Serializable so it can be put in a Bundle. The cast throws
                // at runtime if the list's class is not Serializable.
                bundle.putSerializable("list",(Serializable)zxBean.listImgUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_look_consult;
    }



    /**
     * Reads ZxBeanLists on every call, so it is only set on the list after that field has been
     * filled.
     */
    class  Myadapter extends  BaseAdapter{

        @Override
        public int getCount() {
            return ZxBeanLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; callers needing the bean index
            // ZxBeanLists, as the click handler does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The row views are looked up once per inflated row and kept in the tag for reuse.
            if (convertView == null){
                convertView = View.inflate(getMContext(),R.layout.list_item_look_consults,null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
                viewHolder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ZxBean zxBean = ZxBeanLists.get(position);
            viewHolder.tv_name.setText(zxBean.s_name);
            viewHolder.tv_time.setText(zxBean.inputTime);
            viewHolder.tv_content.setText(zxBean.zcontent);
            // The reply field is filled from the bean's contype, the same value sent to the detail
            // screen as "type".
            viewHolder.tv_reply.setText(zxBean.contype);
            // Loads the bean's imgUrl into the row's round image view.
            SetPicImage.setListPicImage(zxBean.imgUrl,viewHolder.img_iv);
            return convertView;
        }


        /**
         * Holds the four text views and the avatar of one consultation row.
         */
        class  ViewHolder{
            public  TextView tv_name;// 姓名
            public TextView tv_time;// 咨询时间
            public TextView tv_content;// 咨询内容
            public   TextView tv_reply;
            public RoundImageView img_iv;
        }
    }

}
