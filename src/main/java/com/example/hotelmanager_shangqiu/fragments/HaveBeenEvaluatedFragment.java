/*
 * Lists the dining halls the user has evaluated and opens an evaluation's detail on tap. onCreate
 * makes the request queue and reads the stored number. Each onCreateView then posts that number
 * with tag 1 to Want_Evaluate, parses the JSON array into evaluatedBeans with Gson and installs a
 * new adapter. The click listener and the adapter both index evaluatedBeans, so a row's position
 * matches the bean it shows. The queue lasts from onCreate to onDestroy, across view recreations.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.DetailsHaveBeenEvaluatedActivity;
import com.example.hotelmanager_shangqiu.info.WantEvaluateBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;

/**
 * 已经评价: the dining halls the user has evaluated (Want_Evaluate with tag 1), newest first.
 * Tapping one opens its detail with the evaluation's rrId.
 */
public class HaveBeenEvaluatedFragment extends Fragment {
    private View view;
    private Context context;
    private ListView elsetion_list;
    private TextView tv_empty;
    /**
     * The value stored under "number", sent as userInfo.
     */
    private String number;
    private RequestQueue queue;
    /**
     * Null until the first successful reply. The adapter is set only after that reply, so getCount
     * never sees null.
     */
    private List<WantEvaluateBean> evaluatedBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created once per fragment instance and reused by every load.
        queue = NoHttp.newRequestQueue();
        number = SpUtils.getSp(context, "number");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue made in onCreate; views recreated in between reuse it.
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root; the returned view is the fragment's root.
        view = inflater.inflate(R.layout.fragment_have_pingjia, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // With an empty reply the adapter has no rows, so tv_empty shows instead.
        elsetion_list.setEmptyView(tv_empty);
        // Loaded on every view creation, so an evaluation just submitted on the other tab shows
        // when this tab is opened again.
        initData();
        initListener();
        return view;
    }

    private void initData() {
        // The body is expected to be a JSON array, one element for each evaluated hall.
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Want_Evaluate, RequestMethod.POST);
        request.add("userInfo", number);
        request.add("tag", "1");
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                // The anonymous TypeToken subclass keeps the List<WantEvaluateBean> element type,
                // so Gson builds beans rather than maps.
                evaluatedBeans = new Gson().fromJson(response.get().toString(), new TypeToken<List<WantEvaluateBean>>() {
                }.getType());
                // A new adapter for each reply, over the list just parsed.
                elsetion_list.setAdapter(new Myadapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the list keeps whatever it showed before, or stays empty.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DetailsHaveBeenEvaluatedActivity.class);
                // Only rrId is passed; the detail screen starts from that id.
                intent.putExtra("rrId", evaluatedBeans.get(position).rrId);
                startActivity(intent);
            }
        });
    }

    /**
     * Rows over evaluatedBeans; getItem returns the position, not the bean.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return evaluatedBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each inflated row's child views are found once and stored in its tag; recycled rows
            // take them from there.
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_pingjia, null);
                holder = new ViewHolder();
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WantEvaluateBean bean = evaluatedBeans.get(position);
            holder.tv_title.setText(bean.drName);
            // tv_name holds the evaluation time, not a name.
            holder.tv_name.setText("评价时间：" + bean.rrDate);
            holder.tv_address.setText(bean.drAddress);
            // The hall's picture is loaded into the row from drImageUrl.
            SetPicImage.setListZhiPicImage(bean.drImageUrl, holder.iv_img);
            return convertView;
        }

        /**
         * Holds the four child views of one row.
         */
        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_title;
            public TextView tv_name;
            public TextView tv_address;
        }
    }
}
