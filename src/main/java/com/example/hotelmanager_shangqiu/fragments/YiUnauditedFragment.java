/*
 * Loads the current user's service records in the audited state from the server and shows them in
 * a ListView, with each row carrying its own grid of images. onCreate reads the user id and
 * creates a request queue, and onDestroy stops that queue. onCreateView inflates the layout, finds
 * the list, sends a POST request and sets the click listener. When the JSON array arrives, Gson
 * turns it into replyBeanlist, which both the row adapter and the click handler read by position.
 * Tapping a row opens AdvisoryReplyActivity with that record's id and poster name.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.AdvisoryReplyActivity;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.NewSerciveHuif;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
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
 * 已审核的服务记录列表
 */
public class YiUnauditedFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks up the list inside it, so it must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * Stays null until onSucceed; a list with no adapter has no rows, so no item click can reach
     * this field before the data is set.
     */
    private List<NewSerciveHuif> replyBeanlist;
	private ListView elsetion_list;
    private Context context;
    /**
     * Read once in onCreate and sent as the userId request parameter.
     */
    private String userid;
    /**
     * Created in onCreate and stopped in onDestroy, so its life matches the fragment's.
     */
    private RequestQueue queue;
    private List<NewSerciveHuif.Imglist> imglist;
    private MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Reads the stored USERID preference, which initData later posts to the server.
        userid= SpUtils.getSp(context,"USERID");
        queue= NoHttp.newRequestQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, ending this fragment's request handling when it is
        // destroyed.
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_yiunaudted, null);
        // initView must come first, because initData and initListener both use elsetion_list.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
    }

    private void initData() {
        // The response body is expected to be a JSON array of records, one element per list row.
        Request<JSONArray> mRequest = NoHttp.createJsonArrayRequest(Urls.SERCICE_SHOULI, RequestMethod.POST);
        mRequest.add("userId",userid);
        // This fixed state value limits the server's reply to audited records only.
        mRequest.add("state","已审核");
        // The what value 1 tags this request; the callbacks receive it but do not branch on it.
        queue.add(1, mRequest, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Log.i("onSucceed已审核数据",response.get().toString());
                Gson gson=new Gson();
                // The TypeToken keeps the generic List element type, which erasure would otherwise
                // lose, so each array element is mapped onto a NewSerciveHuif by field name.
                replyBeanlist = gson.fromJson(response.get().toString(),new TypeToken<List<NewSerciveHuif>>(){}.getType());
                // Each successful response builds a new adapter over the new list and replaces any
                // earlier one.
                adapter=new MyAdapter(replyBeanlist);
                elsetion_list.setAdapter(adapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure no adapter is set, so the list stays empty and shows no rows.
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

                // The position indexes replyBeanlist directly, which matches the row order because
                // the adapter was built from the same list.
                String postId = replyBeanlist.get(position).id;
                String title = replyBeanlist.get(position).postName;
                Intent intent=new Intent();
                intent.setClass(context,AdvisoryReplyActivity.class);
                // The id and poster name are passed under the keys id and posterName.
                intent.putExtra("id",postId);
                intent.putExtra("posterName",title);
                startActivity(intent);
            }
        });
    }
    /**
     * Binds one record per row; getView reads replyBeanlist, the same list object handed to the
     * constructor in onSucceed.
     */
    class MyAdapter extends DefaultListBaseAdapter
    {
        private NewSerciveHuif replyPersonBean;

        public MyAdapter(List src) {
            super(src);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // saved in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate( context,R.layout.list_item_newest, null);
                holder.img_iv= (RoundImageView) view.findViewById(R.id.img_iv);
                holder.tv_name= (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time= (TextView) view.findViewById(R.id.tv_time);
                holder.tv_title= (TextView) view.findViewById(R.id.tv_title);
                holder.tv_content= (TextView) view.findViewById(R.id.tv_content);
                holder.tv_type= (TextView) view.findViewById(R.id.tv_type);
                holder.tv_stateup= (TextView) view.findViewById(R.id.tv_stateup);
                holder.llout_bg= (LinearLayout) view.findViewById(R.id.llout_bg);//单条目背景
                holder.ll_xiab=(LinearLayout)view.findViewById(R.id.ll_xiab);
                holder.grid_imgs= (GridView) view.findViewById(R.id.grid_imgs);
                // Storing the holder lets recycled rows skip the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            replyPersonBean = replyBeanlist.get(position);
            imglist=replyPersonBean.imglist;
            // The lower section ll_xiab is hidden on every row in this list.
            holder.ll_xiab.setVisibility(View.GONE);
            holder.tv_stateup.setText(replyPersonBean.state);
            holder.tv_stateup.setTextColor(Color.parseColor("#20A9F2"));
            SetPicImage.setPicBitmap(context,holder.img_iv,replyPersonBean.portrait_url);
            holder.tv_name.setText(replyPersonBean.postName);
            holder.tv_time.setText(replyPersonBean.createtime);
            holder.tv_title.setText(replyPersonBean.title);
            holder.tv_content.setText(replyPersonBean.content);
            holder.tv_type.setText(replyPersonBean.checkType);
            // The record's type chooses the frame and label colour: complaint (投诉) gets the red
            // frame and red text, while suggestion, inquiry and praise get blue. Any other value
            // sets neither, so a recycled row keeps the look of the record it showed last.
            if ("建议".equals( replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));

            } else if ("投诉".equals( replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));

            } else if ("咨询".equals( replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));

            }else if ("表扬".equals( replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }


            // A fresh image adapter is made on every bind from this record's own list, so the grid
            // shows this record's pictures even in a recycled row.
            MyImgAdapter adapterImg=new MyImgAdapter(replyPersonBean.imglist);
            holder.grid_imgs.setAdapter(adapterImg);
            return view;
        }
        class ViewHolder {
		public LinearLayout llout_bg;
		//圆形头像
		public RoundImageView img_iv;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_type;
            public GridView grid_imgs;
		public LinearLayout ll_xiab;
		public TextView tv_stateup;
	}
    }
    /**
     * Feeds one record's images to the row's GridView, one cell per image.
     */
    class MyImgAdapter extends BaseAdapter
    {
        // 每个条目自己的图片列表，避免共用外部字段导致图片错乱
        private List<NewSerciveHuif.Imglist> images;

        MyImgAdapter(List<NewSerciveHuif.Imglist> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The cell count equals the number of images in the record, so an empty list gives an
            // empty grid.
            return images.size();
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
            View view=null;
            ViewHh holder;
            if (convertView==null)
            {
                holder=new ViewHh();

                // Each cell is inflated from lose_grid_view_image_item, and its ImageView is kept
                // in a ViewHh holder.
                view= View.inflate(context,R.layout.lose_grid_view_image_item,null);
                holder.imagee= (ImageView) view.findViewById(R.id.grid_list);
                view.setTag(holder);

            }else
            {
                view=convertView;
                holder=(ViewHh) view.getTag();
            }
            NewSerciveHuif.Imglist image = images.get(position);

            // Glide loads the URL in the background; calling into() on a reused ImageView replaces
            // its earlier load, so a recycled cell ends up with the new image.
            Glide.with(context).load(image.imgUrl).into(holder.imagee);

            return view;
        }

        class ViewHh
        {
            ImageView imagee;
        }


    }

	
}
