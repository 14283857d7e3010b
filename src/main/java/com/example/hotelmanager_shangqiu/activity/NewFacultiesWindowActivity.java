/*
 * Shows a faculty summary screen. It posts the saved user id and an optional major name to the
 * faculty endpoint, fills the six header labels from the first record of the returned JSON list,
 * and lists that record's majors below. Tapping a major opens ZyFacultiesWindow with its zyId. The
 * search box posts its text to a fuzzy-query endpoint, and the returned errorCode and type decide
 * the next step: reload this screen filtered by major, open the class window, or open the student
 * details window. Both requests share one NoHttp queue, and windYxBean is shared by the response
 * handler, the adapter and the click listener.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MohuQueryBean;
import com.example.hotelmanager_shangqiu.info.WindYxBean;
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

/**
 * 院系视窗
 */
public class NewFacultiesWindowActivity extends BaseActivity {
    /**
     * Header labels for the faculty name and its major, class, student, checked-in and
     * not-checked-in counts, all set from windYxBean in initData.
     */
    private TextView tv_yuanxi;
    private TextView tv_zy_count;
    private TextView tv_bj_count;
    private TextView tv_stu_count;
    private TextView tv_stu_yrzcount;
    private TextView tv_stu_wrzcount;
    /**
     * List of the current faculty record's majors, rendered by Myadapter.
     */
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    /**
     * Search input read by QuerryMethd; its trimmed text becomes zyName.
     */
    private EditText election_flower_room;
    private LinearLayout election_ids_query;

    /**
     * Single queue for both the faculty load (what = 1) and the fuzzy search (what = 2); created
     * in initUI, cancelled and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Read from shared preferences under the key USERID and sent as userId with every faculty
     * load.
     */
    private String userid;
    /**
     * First element of windyxLists; Myadapter and the item click listener both read its listZy, so
     * both follow the latest non-empty load.
     */
    private WindYxBean windYxBean;
    private List<WindYxBean> windyxLists;
    /**
     * Major filter sent with the faculty load; it stays unset until a search runs, and QuerryMethd
     * overwrites it with the trimmed search text before any reload.
     */
    private String zyName;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_new_facultwindow);
        // The queue must exist before initData or QuerryMethd add requests to it.
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
        Log.i("userid",userid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll drops requests still pending or running before stop halts the queue, so a late
        // response is not delivered to this finished screen.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    @Override
    public void initView() {
        // These lookups need the layout set in initUI, so this must run after it.
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        tv_yuanxi = (TextView) findViewById(R.id.tv_yuanxi);
        tv_zy_count = (TextView) findViewById(R.id.tv_zy_count);
        tv_bj_count = (TextView) findViewById(R.id.tv_bj_count);
        tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
        tv_stu_yrzcount = (TextView) findViewById(R.id.tv_stu_yrzcount);
        tv_stu_wrzcount = (TextView) findViewById(R.id.tv_stu_wrzcount);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);

    }

    @Override
    public void initTitle() {
        title_text.setText("院系视窗");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String url = Urls.WIND_FACULTY;
        Log.i("url-------",url);
        // userId comes from preferences; zyName narrows the result to one major once a search has
        // set it.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("zyName", zyName);
        //读取超时时间
        request.setReadTimeout(60*1000);
        // what = 1 tags this request as the faculty load within the shared queue.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog opened here is dismissed both on success and in onFinish, so it also
                // closes when the request fails.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("院系视窗(院系-专业)------", response.get());
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // The body must be a JSON array of WindYxBean records; only the first is shown,
                // e.g. a list of two faculties displays just the first one.
                windyxLists=gson.fromJson(response.get(), new TypeToken<List<WindYxBean>>(){}.getType());
                // An empty list leaves the header and the list showing the previous load's data.
                if(windyxLists.size()!=0){
                    windYxBean=windyxLists.get(0);
                    tv_yuanxi.setText(windYxBean.yxName);
                    tv_zy_count.setText(windYxBean.zyCount);
                    tv_bj_count.setText(windYxBean.bjCount);
                    tv_stu_count.setText(windYxBean.stuCount);
                    tv_stu_yrzcount.setText(windYxBean.stuYrzCount);
                    tv_stu_wrzcount.setText(windYxBean.stuWrzCount);
                    // A new adapter for each load makes the list re-read listZy from the new
                    // record.
                    Myadapter myadapter=new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a toast is shown; the header and list keep their previous contents.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }


    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes windYxBean.listZy directly because Myadapter renders that
                // same list in the same order.
                WindYxBean.Listzy listzy=windYxBean.listZy.get(position);
                Intent intent=new Intent();
                intent.setClass(context,ZyFacultiesWindow.class);
                intent.putExtra("zyId",listzy.zyId);
                startActivity(intent);
            }
        });

        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              QuerryMethd();
            }
        });
    }

    /**
     * Runs the fuzzy search. Blank input, e.g. three spaces trimmed to an empty string, only shows
     * a toast and sends nothing. Otherwise the text is posted as judgmentName and the reply
     * chooses what happens next.
     */
    protected void QuerryMethd() {
        zyName = election_flower_room.getText().toString().trim();
        if(TextUtils.isEmpty(zyName)){
            ToastUtils.toast(context,"查询内容不能为空");
        }else {
            Request<String> request = NoHttp.createStringRequest(Urls.YUANXI_MOHU_QUEER, RequestMethod.POST);
            request.add("judgmentName", zyName);
            // what = 2 tags the search within the shared queue.
            queue.add(2, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("查询内容onSucceed",response.get());
                    if(response.get()!=null){
                        Gson gson=new Gson();
                        // The reply is a single MohuQueryBean. A branch runs only when both its
                        // errorCode and its type match.
                        MohuQueryBean mohuQueryBean=gson.fromJson(response.get(),MohuQueryBean.class);
                        // errorCode 0 with type 专业: the text names a major, so the faculty screen
                        // reloads with zyName as the filter.
                        if("0".equals(mohuQueryBean.errorCode)
                                &&"专业".equals(mohuQueryBean.type)){
                            initData();
                        }else if("1".equals(mohuQueryBean.errorCode)
                                &&"班级".equals(mohuQueryBean.type)){
                            // errorCode 1 with type 班级: pushId goes to ZyFacultiesWindow as zyId,
                            // and the search text goes as bjName.
                            Intent intent=new Intent();
                            intent.setClass(context,ZyFacultiesWindow.class);
                            intent.putExtra("zyId",mohuQueryBean.pushId);
                            intent.putExtra("bjName",zyName);
                            startActivity(intent);
                        }else if("2".equals(mohuQueryBean.errorCode)
                                &&"学生".equals(mohuQueryBean.type)) {
                            // errorCode 2 with type 学生: pushId is passed as bjId and the search
                            // text as stuName to the student details screen.
                            Intent intent=new Intent();
                            intent.setClass(context, ClassFaultWindowDetailsActivity.class);
                            intent.putExtra("bjId",mohuQueryBean.pushId);
                            intent.putExtra("stuName",zyName);
                            startActivity(intent);

                        }else {
                            // Any other pairing, e.g. errorCode 1 with type 学生, is treated as no
                            // data.
                            ToastUtils.toast(context,"没有数据");
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }

    /**
     * Renders windYxBean.listZy and reads the field on every call, so it must only be attached
     * once windYxBean is set, as initData does.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return windYxBean.listZy.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record; code that needs the record indexes listZy
            // instead, as the click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null; otherwise the cached holder is reused, so every field is
            // set again below for each position.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_new_faults, null);
                holder = new ViewHolder();
                holder.tv_zhuanye= (TextView) convertView.findViewById(R.id.tv_zhuanye);
                holder.tv_class_count= (TextView) convertView.findViewById(R.id.tv_class_count);
                holder.tv_stu_count= (TextView) convertView.findViewById(R.id.tv_stu_count);
                holder.tv_yi_room= (TextView) convertView.findViewById(R.id.tv_yi_room);
                holder.tv_no_room= (TextView) convertView.findViewById(R.id.tv_no_room);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WindYxBean.Listzy listzy=windYxBean.listZy.get(position);
            holder.tv_zhuanye.setText(listzy.zyName);
            holder.tv_class_count.setText(listzy.zyXbjCount);
            holder.tv_stu_count.setText(listzy.zyXstuCount);
            holder.tv_yi_room.setText(listzy.zyXyrzCount);
            holder.tv_no_room.setText(listzy.zyXwrzCount);
            return convertView;
        }

        /**
         * Caches the five row views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView tv_zhuanye;
            public TextView tv_class_count;
            public TextView tv_stu_count;
            public TextView tv_yi_room;
            public TextView tv_no_room;
        }

    }

}
