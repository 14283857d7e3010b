/*
 * Fetches DishesListBean records for the user number stored in preferences from
 * Urls.WANT_EVALUATE, with tag "1", and lists them. Tapping a row opens DetailsOfCommentsActivity
 * for that record's frId. onCreate reads the number and builds the queue. Each onCreateView then
 * finds the list view, posts one JSON-array request and installs the click listener. MyAdapter and
 * the click listener both index DishesListBeans by position, so they stay aligned with the rows
 * shown.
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
import com.example.hotelmanager_shangqiu.activity.DetailsOfCommentsActivity;
import com.example.hotelmanager_shangqiu.info.DishesListBean;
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

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class FoodAlreadyCommentFragment extends Fragment {
    private ListView elsetion_list;
    private View view;
    /**
     * Created in onCreate and stopped in onDestroy, so one queue serves every view this fragment
     * instance creates.
     */
    private RequestQueue queue;
    /**
     * Read from preferences under the key "number" and sent as the userInfo parameter.
     */
    private String number;
    /**
     * Null until the first successful response assigns it. It is replaced wholesale by each later
     * response.
     */
    private List<DishesListBean> DishesListBeans ;
    private Context context ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity() ;
        // Read once per fragment instance, so a changed preference takes effect only in a new
        // instance.
        number = SpUtils.getSp(context, "number") ;
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always assigns the queue before onDestroy can run, so it is non-null here.
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout parameters are not applied to the
        // root.
        view = inflater.inflate(R.layout.activity_food_alreday, null) ;
        // Must run first, because initData and initListener both use elsetion_list, which it
        // assigns.
        initView() ;
        initData() ;
        initListener() ;
        return view;
    }


    private void initView() {
        elsetion_list = view.findViewById(R.id.elsetion_list);
    }
    private void initData() {
        // NoHttp delivers the body as a JSONArray. onSucceed turns it back into text for Gson.
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.WANT_EVALUATE, RequestMethod.POST);
        request.add("userInfo", number);
        // A fixed "1" is sent as the tag parameter on every request.
        request.add("tag", "1");
        // Request id 1. The start and finish callbacks do nothing.
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<DishesListBean>>() {
                }.getType();
                // Round trip from JSONArray to string to typed beans. The anonymous TypeToken
                // keeps the element type as DishesListBean.
                DishesListBeans = gson.fromJson(response.get().toString(), type);
                // The adapter is only installed after the list is assigned, so getCount never sees
                // the initial null.
                MyAdapter myAdapter = new MyAdapter();
                elsetion_list.setAdapter(myAdapter);
            }

            // Failures are ignored: no adapter is set, and the list keeps whatever it showed
            // before.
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
                // Looks up the same list and position the adapter rendered, so the tapped row and
                // the bean match.
                DishesListBean dishesListBean = DishesListBeans.get(position);
                Intent intent = new Intent(context,DetailsOfCommentsActivity.class);
                // Passes the record's frId under the extra key "frId" to the details screen.
                intent.putExtra("frId",dishesListBean.frId);
                startActivity(intent);
            }
        });
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return DishesListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the bean. Callers that need data read
            // DishesListBeans directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycles rows: the layout is inflated and looked up only for a fresh view, and the
            // holder is stored in its tag.
            if (view == null) {
                view = View.inflate(context, R.layout.list_item_already_comment, null);
                holder = new ViewHolder();
                holder.iv_img = view.findViewById(R.id.iv_img);
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.tv_food_name = view.findViewById(R.id.tv_food_name);
                holder.tv_food_ceng = view.findViewById(R.id.tv_food_ceng);
                holder.tv_window_number = view.findViewById(R.id.tv_window_number);
                holder.tv_window_name = view.findViewById(R.id.tv_window_name);
                holder.tv_pingjia_time = view.findViewById(R.id.tv_pingjia_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            DishesListBean dishesListBean = DishesListBeans.get(i);
            holder.tv_title.setText(dishesListBean.fmName);
            holder.tv_food_name.setText(dishesListBean.drName);
            // Appends fixed unit text. For example, wFloorNum 3 shows "3层", and wNum 5 below shows
            // "5号窗口".
            holder.tv_food_ceng.setText(dishesListBean.wFloorNum+"层");
            holder.tv_window_number.setText(dishesListBean.wNum+"号窗口");
            holder.tv_window_name.setText(dishesListBean.wName);
            holder.tv_pingjia_time.setText(dishesListBean.frDate);
            // Loads the image from fmImageUrl into the recycled ImageView through SetPicImage on
            // every bind.
            SetPicImage.setListZhiPicImage(dishesListBean.fmImageUrl, holder.iv_img);
            return view;
        }

        /**
         * Caches the row's views so that recycled rows skip findViewById. Every field is assigned
         * when the row is inflated.
         */
        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_title;
            public TextView tv_food_name;
            public TextView tv_food_ceng;
            public TextView tv_window_number;
            public TextView tv_window_name;
            public TextView tv_pingjia_time;
        }
    }
}
