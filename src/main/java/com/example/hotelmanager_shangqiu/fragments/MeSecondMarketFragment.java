/*
 * Shows the current user's market posts in a list and switches between two post types through a
 * radio group. Each time the view is created or the selection changes, initData posts the selected
 * type and the stored user id to Urls.QIUGOU. It parses the JSON reply with Gson into
 * PurchaseListBeans and installs a fresh MyAdapter. MyAdapter renders one row per bean and gives
 * each row a grid of images through ImagAdapter, which takes the comma-split image URLs that the
 * row being bound has just left in arrimgs. Tapping a row opens ShoppingDetailsActivity with that
 * bean's id.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.ShoppingDetailsActivity;
import com.example.hotelmanager_shangqiu.info.PurchaseListBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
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

public class MeSecondMarketFragment extends Fragment {

    private View view;
    private Context context;
    private RadioButton contacts;
    private RadioButton dialUp;
    private RadioButton zhongjian;
    private MyListView my_listview;
    /**
     * Replaced as a whole on each accepted response, and null until the first one arrives; both
     * adapters and the item click listener read it by position.
     */
    private List<PurchaseListBean> PurchaseListBeans;

    /**
     * Created in onCreate and stopped in onDestroy, so it survives view recreation but not the
     * fragment itself.
     */
    private RequestQueue queue;
    /**
     * Scratch array written by MyAdapter.getView just before it builds an ImagAdapter, which
     * copies the reference when it is constructed.
     */
    private String[] arrimgs;
    private String userid;
    /**
     * The type sent with every request, changed by the radio listener just before it reloads.
     */
    private String state;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        queue = NoHttp.newRequestQueue();
        // Read once here; every request sends this value as userId.
        userid = SpUtils.getSp(context, "USERID");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because it looks up the views and sets state; initData then
        // needs state, and initListener needs my_listview.
        view = inflater.inflate(R.layout.fragment_second_market, null);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        RadioGroup select = (RadioGroup) view.findViewById(R.id.select);
        dialUp = (RadioButton) view.findViewById(R.id.dialUp);
        zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
        my_listview = (MyListView) view.findViewById(R.id.my_listview);
        // Set before initData runs from onCreateView, so the first request never sends a null
        // type.
        state = "出售";
        select.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch highlights the chosen button in blue, greys the other, sets state and
            // reloads; any other id leaves everything unchanged.
            switch (checkedId) {
                case R.id.dialUp:
                    dialUp.setTextColor(Color.parseColor("#20a8f2"));
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    state = "出售";
                    initData();
                    break;
                case R.id.zhongjian:
                    dialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    zhongjian.setTextColor(Color.parseColor("#20a8f2"));
                    state = "求购";
                    initData();
                    break;
            }
        }
    };


    private void initData() {
        // Every call builds a new request and earlier ones are not cancelled, so quick toggling
        // can leave several in flight.
        Request<String> request = NoHttp.createStringRequest(Urls.QIUGOU, RequestMethod.POST);
        request.add("type", state);
        request.add("userId", userid);
        // All requests use what = 1, so responses cannot be told apart by it; a response sets
        // the list only if its type is still the selected one.
        final String requestedState = state;
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed-----", response.get());
                // Example: the user loads the first type, switches to the second before the reply
                // comes, and then the first reply arrives; requestedState no longer equals state,
                // so the reply is dropped and the list waits for the second one.
                if (!requestedState.equals(state)) {
                    return;
                }
                Gson gson = new Gson();
                // Expects the body to be a JSON array of PurchaseListBean objects; malformed JSON
                // makes Gson throw JsonSyntaxException here.
                PurchaseListBeans = gson.fromJson(response.get(), new TypeToken<List<PurchaseListBean>>() {
                }.getType());
                // A new adapter is set each time instead of notifying the old one, because the
                // list object itself has been replaced.
                my_listview.setAdapter(new MyAdapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failure only shows a toast; the previous list and adapter stay on screen.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current PurchaseListBeans directly, which matches how
                // MyAdapter lays out its rows.
                PurchaseListBean purchaseListBean = PurchaseListBeans.get(position);
                Intent intent = new Intent();
                intent.setClass(context, ShoppingDetailsActivity.class);
                // ShoppingDetailsActivity receives only the bean id, under the key id.
                intent.putExtra("id", purchaseListBean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Rows for PurchaseListBeans, recycled through ViewHolder tags so that findViewById runs only
     * when a new row is inflated.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PurchaseListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; the code here reads beans from
            // PurchaseListBeans directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_purchase, null);
                viewHolder = new ViewHolder();
                viewHolder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.gridview = (MyGridView) convertView.findViewById(R.id.gridview);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Every field is set again on each bind, so a recycled row never keeps the previous
            // bean's text or images.
            PurchaseListBean purchaseListBean = PurchaseListBeans.get(position);
            viewHolder.tv_name.setText(purchaseListBean.people);
            viewHolder.tv_time.setText(purchaseListBean.createDate);
            viewHolder.tv_state.setText(purchaseListBean.state);
            viewHolder.tv_content.setText(purchaseListBean.goods);
            String imgUrl = purchaseListBean.imgUrl;
            // The main image goes through SetPicImage, while the grid images go through
            // ImageLoader inside ImagAdapter.
            SetPicImage.setListPicImage(imgUrl, viewHolder.img_iv);
            String imgList = purchaseListBean.imgList;
            // Example: an imgList of a.jpg,b.jpg gives two entries and so two grid cells;
            // String.split drops trailing empty pieces, so a.jpg,b.jpg, with a trailing comma also
            // gives two.
            arrimgs = imgList.split(",");
            // ImagAdapter keeps its own reference to the URLs taken from arrimgs when it is
            // created.
            viewHolder.gridview.setAdapter(new ImagAdapter());
            return convertView;
        }

        class ViewHolder {
            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_state;
            public TextView tv_content;
            public MyGridView gridview;

        }
    }

    /**
     * One grid cell per entry of arrimgs as it was when the adapter was created; position indexes
     * that array directly.
     */
    class ImagAdapter extends BaseAdapter {

        /**
         * Captured once, so later rows that overwrite arrimgs do not change this grid's cells.
         */
        private final String[] imgs = arrimgs;

        @Override
        public int getCount() {
            return imgs.length;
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
            View mView;
            final ViewHh ViewHh;
            if (convertView == null) {
                ViewHh = new ViewHh();
                mView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                ViewHh.imagee = (ImageView) mView.findViewById(R.id.grid_list);

                mView.setTag(ViewHh);
            } else {
                mView = convertView;
                ViewHh = (ViewHh) convertView.getTag();
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10)) // 是否设置为圆角，弧度为多少
                    .build(); // 创建配置过得DisplayImageOption对象
            // Loads the URL at this position into the possibly recycled ImageView;
            // ImageLoader.getInstance() needs a prior init with a configuration before
            // displayImage can run.
            ImageLoader.getInstance().displayImage(imgs[position], ViewHh.imagee, options);
            return mView;
        }

        class ViewHh {
            ImageView imagee;
        }
    }
}
