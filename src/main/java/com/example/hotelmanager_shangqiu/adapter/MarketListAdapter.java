/*
 * Shows second-hand market posts in a ListView, one row per PurchaseListBean with the poster's
 * picture, the title, poster, date, type and goods text. The static showPosts sends one key/value
 * filter to QIUGOU, parses the reply as a JSON list with Gson, puts a new adapter over that list
 * and makes a row tap open a details activity with the post's id. getView reuses recycled rows
 * through a ViewHolder kept as the row view's tag, so the findViewById lookups run only when a row
 * is first inflated.
 */
package com.example.hotelmanager_shangqiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PurchaseListBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 二手市场信息列表（求购/出售列表、已审核、已驳回）：发布人头像、标题、发布人和时间、类型、描述
 */
public class MarketListAdapter extends DefaultListBaseAdapter<PurchaseListBean> {

    /**
     * The list goes to DefaultListBaseAdapter; getView reads rows from its data field by position.
     */
    public MarketListAdapter(List<PurchaseListBean> data) {
        super(data);
    }

    /**
     * Loads the posts QIUGOU returns for one filter (type or state) into the list; tapping a
     * row opens the details screen with the post's "id".
     */
    public static void showPosts(final ListView listView, String key, String value, final Class<?> details) {
        // The context comes from the ListView, so the toast and the details Intent use the screen
        // that holds the list.
        final Context context = listView.getContext();
        Request<String> request = NoHttp.createStringRequest(Urls.QIUGOU, RequestMethod.POST);
        request.add(key, value);
        // Each call builds a new request queue; the listener ignores the what value 1.
        NoHttp.newRequestQueue().add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // posts is final so the click listener below reads the same list the adapter
                // shows, and a tapped position maps onto the post in that row.
                final List<PurchaseListBean> posts = new Gson().fromJson(response.get(),
                        new TypeToken<List<PurchaseListBean>>() {
                        }.getType());
                listView.setAdapter(new MarketListAdapter(posts));
                // Each successful load replaces the click listener, so taps always index into the
                // latest list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, details);
                        // The post's id goes under the extra key "id", which the details class has
                        // to read.
                        intent.putExtra("id", posts.get(position).id);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the list keeps whatever it showed before; only a toast is shown.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the ListView has no row to recycle: inflate one and cache its
        // views in a holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_market, null);
            holder = new ViewHolder();
            holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous post's
        // values.
        PurchaseListBean bean = data.get(position);
        SetPicImage.setListPicImage(bean.imgUrl, holder.img_iv);
        holder.tv_title.setText(bean.title);
        holder.tv_name.setText(bean.people);
        holder.tv_time.setText(bean.createDate);
        holder.tv_type.setText(bean.type);
        // The goods text fills the description field.
        holder.tv_content.setText(bean.goods);
        return convertView;
    }

    static class ViewHolder {
        ImageView img_iv;
        TextView tv_title, tv_name, tv_time, tv_type, tv_content;
    }
}
