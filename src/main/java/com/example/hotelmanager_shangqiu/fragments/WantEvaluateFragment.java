/*
 * Shows a searchable list of entries from the Want_Evaluate endpoint and opens
 * SubmitTheEvaluationActivity for the one tapped. onCreate prepares the request queue and reads
 * the stored number once, and onCreateView binds the views, runs the first query and wires the
 * listeners. Each query posts number, tag 0 and the current content as drName. The first query
 * sends content while it is still null, and a tap on the search icon stores the trimmed field text
 * and runs the same query again. Each successful reply replaces WantEvaluateBeans and installs a
 * new Myadapter, which reads that field directly, so the list and the click handler index the same
 * data.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.SubmitTheEvaluationActivity;
import com.example.hotelmanager_shangqiu.info.WantEvaluateBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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
 * 我想评价
 */
public class WantEvaluateFragment extends Fragment {
    private View view;
    private Context context;
    private ListView elsetion_list;
    private EditText et_querry;
    private ImageView iv_img;
    /**
     * Search text sent as drName. It is null until the search icon is first tapped, and an empty
     * string if the field is blank at that point.
     */
    String content;
    private String number;
    private RequestQueue queue;
    private List<WantEvaluateBean> WantEvaluateBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created in onCreate and stopped in onDestroy, so a single queue serves every view this
        // fragment builds.
        queue = NoHttp.newRequestQueue();
        // Read once per fragment instance and sent as userInfo with every query.
        number = SpUtils.getSp(context, "number");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_want_pingjia, null);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        et_querry = (EditText) view.findViewById(R.id.et_querry);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
    }

    private void initData() {

        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Want_Evaluate, RequestMethod.POST);
        request.add("userInfo", number);
        request.add("tag", "0");
        request.add("drName", content);
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Log.i("onSucceed", response.get().toString());
                Gson gson = new Gson();
                WantEvaluateBeans = gson.fromJson(response.get().toString(), new TypeToken<List<WantEvaluateBean>>() {
                }.getType());
                // Setting a new adapter makes the ListView redraw from the replaced field.
                elsetion_list.setAdapter(new Myadapter());
            }

            // Failures are ignored, so the list keeps whatever the last successful query showed.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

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
                // Reads the row from the field at click time and passes on only drName, under the
                // key drName.
                WantEvaluateBean evaluateBean = WantEvaluateBeans.get(position);
                Intent intent = new Intent();
                intent.setClass(context, SubmitTheEvaluationActivity.class);
                intent.putExtra("drName", evaluateBean.drName);
                startActivity(intent);
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryContent();
            }
        });
    }

    protected void queryContent() {
        // trim() removes surrounding spaces, so a field of only spaces sends an empty drName.
        content = et_querry.getText().toString().trim();
        initData();
    }

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the current field, and getView reads the same list by position.
            return WantEvaluateBeans.size();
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
            ViewHolder holder = null;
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

            WantEvaluateBean bean = WantEvaluateBeans.get(position);
            holder.tv_title.setText(bean.drName);
            holder.tv_name.setText(bean.drPrincipalName);
            holder.tv_address.setText(bean.drAddress);
            // Image loading is handed to SetPicImage with the bean's drImageUrl.
            SetPicImage.setListZhiPicImage(bean.drImageUrl, holder.iv_img);

            return convertView;
        }

        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_title;
            public TextView tv_name;
            public TextView tv_address;
        }
    }
}
