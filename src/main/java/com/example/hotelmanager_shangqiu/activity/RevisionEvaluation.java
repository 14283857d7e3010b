/*
 * Lists the repairs rated either good or bad. initUI reads the tag extra, and initData POSTs that
 * tag to BAO_PINGJIA_LIST. The JSON array in the reply is parsed with Gson into Evaluation
 * objects, which MyAdapter draws. The adapter and the row click handler share the evaluations
 * field, so a clicked position indexes the same list that produced the row. A loading dialog opens
 * when the request starts and closes when it ends. The queue is cancelled and stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The rated repairs of one kind, from MaintenanceEvaluation: the "tag" extra "0" lists the good
 * ratings (好评), "1" the bad ones (差评). A row opens GoodAndBadDetailsActivity with its "id".
 */
public class RevisionEvaluation extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private RequestQueue queue;
    private String tag;
    /**
     * Starts empty so the adapter and click handler have a list before any reply; each reply
     * replaces it with a new list.
     */
    private List<Evaluation> evaluations = new ArrayList<Evaluation>();

    /** One rated repair as BAO_PINGJIA_LIST lists it. */
    static class Evaluation {
        /**
         * Gson fills these fields by name, so they must match the reply's JSON keys.
         */
        String id;
        String title;
        String name;
        String evaluation;
        String evaluateDate;
    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_timeout_remind);
        queue = NoHttp.newRequestQueue();
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        // Any tag other than "0", including a missing one, titles the screen 差评.
        title_text.setText("0".equals(tag) ? "好评" : "差评");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.BAO_PINGJIA_LIST, RequestMethod.POST);
        // The tag string is sent as received, so the reply decides which ratings are listed.
        request.add("tag", tag);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                // The TypeToken keeps the generic element type, so Gson builds Evaluation objects
                // rather than maps.
                evaluations = new Gson().fromJson(response.get(), new TypeToken<List<Evaluation>>() {
                }.getType());
                // A new adapter is set after each reply so the list reads the replaced
                // evaluations.
                elsetion_list.setAdapter(new MyAdapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Also dismissed here so the dialog closes on failure as well as on success.
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodAndBadDetailsActivity.class);
                // position indexes evaluations, the same list the adapter shows, and the row's id
                // is passed on as the "id" extra.
                intent.putExtra("id", evaluations.get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initUI never created the queue.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return evaluations.size();
        }

        @Override
        public Object getItem(int position) {
            return evaluations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder reuse: a recycled row keeps its found views in its tag, so only new rows are
            // inflated and searched.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_revision_evaluation, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Evaluation bean = evaluations.get(position);
            holder.tv_title.setText(bean.title);
            holder.tv_content.setText("评价：" + bean.evaluation);
            holder.tv_name.setText("报修人：" + bean.name);
            holder.tv_time.setText(bean.evaluateDate);
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_name;
            TextView tv_time;
        }
    }
}
