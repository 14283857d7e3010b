/*
 * Shows the list of found-item posts. On creation it binds the title bar, then posts type "招领" to
 * the lost-and-found list URL through a NoHttp queue kept in a field. A successful response is
 * parsed by Gson into LoseGoodsListBean objects, and MyAdapter draws each one as a row. Each row
 * passes its images to a nested MyGridAdapter inside the row's MyGridView. Row data reaches that
 * grid adapter through the shared bean field, so the field has to be set before the grid adapter
 * is built. onDestroy cancels and stops the queue and hides the loading dialog.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.LoseGoodsListBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class LoseFindingGoodsListActivity extends Activity {
    private LinearLayout llout_search, back;
    private TextView title_text;
    private Context context;
    private ListView elsetion_list;
    /**
     * Set only by a successful parse. MyAdapter reads rows from this field by position, not from
     * the list it was built with, so the two must stay the same list.
     */
    private List<LoseGoodsListBean> woekDayWxamineBeans;
    /**
     * Scratch slot that MyAdapter.getView writes for each row just before it builds that row's
     * MyGridAdapter, whose field initializer copies it. It holds only the row bound most recently.
     */
    private LoseGoodsListBean bean;
    private int nowPosition;
    /**
     * Kept as a field so onDestroy can cancel and stop it. It stays null until initData runs.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lose_goods_list_activity);
        context = this;
        // initView runs first because initTitle and both adapters use the views it looks up. Only
        // after that does initData start the request.
        initView();
        initTitle();
        initData();
        initListener();

    }

    public void initTitle() {
        title_text.setText("招领列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    public void initData() {
        String url = Urls.PUT_LOSE_ISSUSE_LIst;
        Log.i("ss", "Url:" + url);
        requestQueue = NoHttp.newRequestQueue();
        final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The type form field is the only request difference from LoseGoodsListActivity, which
        // posts "报失" to the same URL.
        request.add("type", "招领");
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Malformed JSON is caught and treated like a null result. Gson also returns null
                // for a null or empty body, so in all three cases the method returns before any
                // adapter is set.
                try {
                    woekDayWxamineBeans = gson.fromJson(response.get(), new TypeToken<List<LoseGoodsListBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    woekDayWxamineBeans = null;
                }
                if (woekDayWxamineBeans == null) {
                    return;
                }
                Log.i("woekDayWxamineBeans", "woekDayWxamineBeanssss:" + woekDayWxamineBeans.size());
                // An empty JSON array passes the null check and yields an adapter with no rows.
                MyAdapter myAdapter = new MyAdapter(woekDayWxamineBeans);
                elsetion_list.setAdapter(myAdapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a toast is shown. The list keeps whatever adapter it already had, which on
                // first load is none.
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData created the queue. Pending
        // requests are cancelled before the queue is stopped, and the dialog is dismissed in case
        // the request was still running.
        if (requestQueue != null) {
            requestQueue.cancelAll();
            requestQueue.stop();
        }
        LoadDialog.dismiss(context);
        super.onDestroy();
    }

    /**
     * Draws one post per row with the view-holder pattern: a new row inflates
     * work_day_examine_list1 and caches its six text views and grid in a ViewH tag, while a
     * recycled row reuses that tag.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List dataSource) {
            super(dataSource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH viewH = null;
            View view = null;
            if (convertView == null) {
                viewH = new ViewH();
                view = View.inflate(context, R.layout.work_day_examine_list1, null);
                viewH.text1 = (TextView) view.findViewById(R.id.text1);
                viewH.text2 = (TextView) view.findViewById(R.id.text2);
                viewH.text3 = (TextView) view.findViewById(R.id.text3);
                viewH.text4 = (TextView) view.findViewById(R.id.text4);
                viewH.text5 = (TextView) view.findViewById(R.id.text5);
                viewH.text6 = (TextView) view.findViewById(R.id.text6);
                viewH.myGridview = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
                view.setTag(viewH);
            } else {
                view = convertView;
                viewH = (ViewH) view.getTag();
            }
            // bean must be assigned before MyGridAdapter is constructed below, because that
            // adapter's itemBean initializer reads this field during construction. For example,
            // binding row 3 sets bean to item 3, so the grid created next keeps item 3 even after
            // later rows overwrite bean.
            bean = woekDayWxamineBeans.get(position);
            viewH.text1.setText(bean.title);
            viewH.text2.setText(bean.place);
            viewH.text3.setText(bean.createDate);
            viewH.text4.setText(bean.goodsDescription);
            viewH.text5.setText(bean.contactPerson);
            viewH.text6.setText(bean.contactPhone);
            // A fresh grid adapter is set on every bind, including recycled rows, so a reused row
            // takes the current item's images rather than the previous item's.
            MyGridAdapter myGridAdapter = new MyGridAdapter(bean.imgList);
            viewH.myGridview.setAdapter(myGridAdapter);
            return view;
        }
    }

    class ViewH {
        TextView text1, text2, text3, text4, text5, text6;
        MyGridView myGridview;

    }

    /**
     * Shows one rounded image for each entry of a post's imgList. When MyAdapter builds it, the
     * data source passed in and itemBean.imgList are the same list.
     */
    class MyGridAdapter extends DefaultListBaseAdapter {
        // the row's bean at the time this grid adapter was created
        private final LoseGoodsListBean itemBean = bean;

        public MyGridAdapter(List dataSource) {
            super(dataSource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh viewHh = null;
            View view = null;
            if (convertView == null) {
                viewHh = new ViewHh();
                view = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                viewHh.imagee = (ImageView) view.findViewById(R.id.grid_list);
                view.setTag(viewHh);
            } else {
                view = convertView;
                viewHh = (ViewHh) view.getTag();
            }
            // These options are rebuilt for every cell. RGB_565 stores two bytes per pixel instead
            // of four, but gives up transparency.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zwtp_03)//设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zwtp_03)//设置图片Uri为空的时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)//缓存格式
                    .displayer(new RoundedBitmapDisplayer(10))//是否设置为圆角，弧度为多少
                    .build();//构建完成
            // The size check keeps get(position) from running on an empty list. Otherwise the cell
            // at position 2 loads imgList.get(2).imgUrl.
            if (itemBean.imgList.size() != 0) {
                String imgUrl=itemBean.imgList.get(position).imgUrl;
                ImageLoader.getInstance().displayImage(imgUrl,viewHh.imagee,options);
            }
            return view;
        }
    }

    class ViewHh {
        ImageView imagee;
    }
}
