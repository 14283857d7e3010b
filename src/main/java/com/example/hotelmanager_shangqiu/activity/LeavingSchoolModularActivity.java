/*
 * Posts the stored student id to the graduation endpoint, parses the reply as a JSON array of
 * steps and shows them through StepAdapter. The list's empty view takes the list's place while
 * there are no rows. initUI creates the queue that initData uses, and onDestroy cancels pending
 * requests and stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.LeaveSchool;
import com.example.hotelmanager_shangqiu.util.ReplyListener;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 毕业离校: the logged-in student's leaving-school procedure, one row per office that has to
 * sign it off, with its state and the time it was done.
 */
public class LeavingSchoolModularActivity extends BaseActivity {
    private ListView leave_list;
    private TextView leave_empty;
    private RequestQueue queue;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_leaving_school);
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        leave_list = (ListView) findViewById(R.id.leave_list);
        leave_empty = (TextView) findViewById(R.id.leave_empty);
        // Android shows this view while the list has no adapter or an empty one, so it also shows
        // before the reply arrives.
        leave_list.setEmptyView(leave_empty);
    }

    @Override
    public void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText("毕业离校");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.BIYE_SCHOOL, RequestMethod.POST);
        request.add("studentId", SpUtils.getSp(context, "USERID"));
        queue.add(0, request, new ReplyListener(context, true) {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // A TypeToken is needed because a plain List class carries no element type for
                // Gson to fill in LeaveSchool objects.
                List<LeaveSchool> steps = new Gson().fromJson(response.get(), new TypeToken<List<LeaveSchool>>() {}.getType());
                // A fresh adapter is set for each reply rather than refreshing an old one.
                leave_list.setAdapter(new StepAdapter(steps));
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.cancelAll();
        queue.stop();
    }

    class StepAdapter extends DefaultListBaseAdapter<LeaveSchool> {
        StepAdapter(List<LeaveSchool> steps) {
            super(steps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when there is none to recycle.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.leaving_school_item, null);
            }
            // data is the list that DefaultListBaseAdapter holds; it is the same list passed to
            // the constructor.
            LeaveSchool step = data.get(position);
            ((TextView) convertView.findViewById(R.id.leave_role)).setText(step.roleName);
            ((TextView) convertView.findViewById(R.id.leave_state)).setText(step.state);
            ((TextView) convertView.findViewById(R.id.leave_time)).setText(step.checkTime);
            // All three text fields are set on every call, so a recycled row keeps no values from
            // its previous step.
            return convertView;
        }
    }
}
