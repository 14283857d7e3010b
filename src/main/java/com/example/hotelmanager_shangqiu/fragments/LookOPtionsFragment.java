/*
 * Lists the current user's work opinions from the server and opens a detail screen for the one
 * tapped. initData posts the stored user id to GZ_YJLIST on a queue the fragment owns. Gson parses
 * the reply into the opinions field, which MyAdapter shows. The item click reads that same field
 * by position to build the intent. The queue is created only when the field is null, and
 * onDestroyView stops and drops it, so a later initData makes a fresh one.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.LookOptionsDetaisActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.GzLookYjBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 查看意见: the work opinions (GZ_YJLIST) with their writer and time; a tap opens
 * LookOptionsDetaisActivity with the opinion's id ("fid") and writer ("name").
 */
public class LookOPtionsFragment extends BaseFragment {

    /**
     * Bound in initView; the adapter is attached only after a reply arrives, so the list has no
     * rows until then.
     */
    private ListView elsetion_list;
    /**
     * Set only when a reply is parsed; row positions index into this list because MyAdapter is
     * built from the same object.
     */
    private List<GzLookYjBean> opinions;
    /**
     * Created on the first load and stopped in onDestroyView; it is null outside that span, which
     * initData checks before reuse.
     */
    private RequestQueue requestQueue;

    @Override
    protected void initView() {
        elsetion_list = (ListView) getContentView().findViewById(R.id.elsetion_list);
    }

    @Override
    protected void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.GZ_YJLIST, RequestMethod.POST);
        // Sends the value stored under "USERID" as the form field userId.
        request.add("userId", SpUtils.getSp(getMContext(), "USERID"));
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        // What code 1 tags this request in the callbacks below, which ignore it.
        requestQueue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body must be a bare JSON array of opinions; the TypeToken carries the
                // generic List type, which List.class alone could not.
                opinions = new Gson().fromJson(response.get(), new TypeToken<List<GzLookYjBean>>() {
                }.getType());
                // A new adapter on each reply replaces any earlier rows instead of appending to
                // them.
                elsetion_list.setAdapter(new MyAdapter(opinions));
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure, opinions and the adapter are left unchanged, so a list shown earlier
                // stays on screen.
                ToastUtils.toast(getMContext(), "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    protected void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getMContext(), LookOptionsDetaisActivity.class);
                // Rows exist only after a reply has set opinions, so opinions is never unset when
                // a row can be tapped.
                intent.putExtra("fid", opinions.get(position).f_id);
                intent.putExtra("name", opinions.get(position).sendUserName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Stopping ends this queue's work along with the view; nulling it makes a recreated
            // view build a new queue instead of reusing the stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_look_options;
    }

    class MyAdapter extends DefaultListBaseAdapter<GzLookYjBean> {

        MyAdapter(List<GzLookYjBean> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is offered, and all three texts
            // are reset on every call so a reused row never shows stale values.
            if (convertView == null) {
                convertView = View.inflate(getMContext(), R.layout.list_item_look_options, null);
            }
            GzLookYjBean opinion = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(opinion.sendUserName);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(opinion.f_inputtime);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(opinion.f_content);
            return convertView;
        }
    }
}
