/*
 * Shows the details of one purchase request ("求购详情") named by the "id" intent extra. It implements
 * the BaseActivity hooks: initUI sets the layout, the request queue and the id, initView finds the
 * views, initTitle sets the title and back button, and initData posts the id and fills the views
 * from the JSON reply. The image list from that reply is kept in imgList, and ImagAdapter reads it
 * to draw the image grid.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ShoppingDetails;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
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

public class ShoppingDetailsActivity extends BaseActivity {

    private String id;
    private ImageView img_iv;
    private TextView tv_price;
    private TextView title_text;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_classification;
    private TextView tv_phone;
    private TextView tv_contacts;
    private TextView tv_content;
    private LinearLayout back;
    private MyGridView gridview;
    private Context context;
    private RequestQueue queue;
    /**
     * Set from the detail response; ImagAdapter reads it for both its count and its URLs.
     */
    private List<ShoppingDetails.Imglist> imgList;

    @Override
    public void initUI() {
        // initData uses the queue and id set here, so this hook must run before initData.
        setContentView(R.layout.activity_shopping_details);
        context = this;
        queue = NoHttp.newRequestQueue();
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI.
        queue.stop();
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        img_iv = (ImageView) findViewById(R.id.img_iv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_classification = (TextView) findViewById(R.id.tv_classification);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gridview = (MyGridView) findViewById(R.id.gridview);
    }

    @Override
    public void initTitle() {
        title_text.setText("求购详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String url = Urls.QIUGOU_DETAILS;
        // The id is sent as a POST form field, not in the query string.
        Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id",id);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed详情", response.get());
                Gson gson = new Gson();
                ShoppingDetails shoppingDetails = gson.fromJson(response.get(), ShoppingDetails.class);
                // The poster's image goes into img_iv through SetPicImage rather than through
                // ImageLoader.
                SetPicImage.setPicBitmap(context,img_iv,shoppingDetails.userImg);
                tv_name.setText(shoppingDetails.people);
                tv_time.setText(shoppingDetails.createDate);
                tv_price.setText(shoppingDetails.price);
                tv_classification.setText(shoppingDetails.goodsType);
                tv_phone.setText(shoppingDetails.phone);
                tv_content.setText(shoppingDetails.goods);
                imgList = shoppingDetails.imgList;
                // An adapter is attached only when the response lists at least one image; with
                // zero images the grid is left without an adapter.
                if (imgList.size()>0){
                    gridview.setAdapter(new ImagAdapter());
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

    @Override
    public void initListener() {


    }

    /**
     * Draws the purchase-request images. It has no list of its own and works from the outer
     * imgList.
     */
    class ImagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, rather than the image entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh viewhh = null;
            // A new cell is inflated only when there is no recycled view; otherwise the tagged
            // holder is reused.
            if (convertView == null){
                viewhh = new ViewHh();
                convertView = View.inflate(context,R.layout.sanitstion_check_history_image_listview,null);
                viewhh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(viewhh);

            }else{
                viewhh = (ViewHh)convertView.getTag();
            }
            // The same options as the service detail grid: 2-byte RGB_565 pixels, corner radius
            // 10, i_loading while loading and i_error for a null or empty URL.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)
                    .showImageForEmptyUri(R.drawable.i_error)

                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();

            // Indexes imgList by grid position; its size set getCount, so the position is in
            // range.
            String  imgUrl = imgList.get(position).imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, viewhh.imagee, options);

            return convertView;
        }

        /**
         * Caches the cell's image view so reused cells skip findViewById.
         */
        class ViewHh {
            ImageView imagee;
        }
    }
}
