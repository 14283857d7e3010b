/*
 * Shows posts in the state "已督促" as a list, each row with its own grid of images. A request queue
 * is built in onCreate and stopped in onDestroy. The layout is inflated in onCreateView, which
 * posts the state to Urls.SERCICE_DUCU as a JSON array request and hands the Gson-parsed
 * replyBeanlist to MyAdapter. MyAdapter builds a fresh MyImgAdapter from each row's imglist, and
 * Glide loads each image URL. Tapping a row opens AdvisoryReplyActivity with that post's id and
 * poster name.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 已督促的fragment
 */

public class YiDucuFragment extends Fragment {


    /**
     * Root view inflated in onCreateView; initView looks up the list from it.
     */
    private View view;
    private Context context;
    private String userid;
    /**
     * Created in onCreate and stopped in onDestroy, so it lives as long as the fragment and not
     * just its view.
     */
    private RequestQueue queue;
    /**
     * Posts from the last successful response; both the row views and the click handler index into
     * it by position.
     */
    private List<NewSerciveHuif> replyBeanlist;
    private MyAdapter adapter;
    private ListView elsetion_list;
    /**
     * Overwritten by each getView call with that row's images; each row keeps its own list through
     * the MyImgAdapter built for it.
     */
    private List<NewSerciveHuif.Imglist> imglist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        // The user id stored in preferences under "USERID".
        userid=SpUtils.getSp(context,"USERID");
        queue = NoHttp.newRequestQueue();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_yiunaudted,null);

        initView();
        initData();
        initListener();

        return view;
    }

    private void initView() {
        elsetion_list=(ListView)view.findViewById(R.id.elsetion_list);
    }

    private void initData() {
        //已督促 state
        Request<JSONArray> jsonArrayRequest = NoHttp.createJsonArrayRequest(Urls.SERCICE_DUCU, RequestMethod.POST);
        // The state is sent as its text value, which the server uses to select the posts.
        jsonArrayRequest.add("state","已督促");
        queue.add(1, jsonArrayRequest, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {

                Gson gson = new Gson();
                // The response arrives as a JSONArray and is turned back into text so that Gson
                // can map it with the TypeToken's element type.
                replyBeanlist = gson.fromJson(response.get().toString(), new TypeToken<List<NewSerciveHuif>>() {}.getType());
                // A new adapter is built on every success, so each load starts from the fresh
                // list.
                adapter = new MyAdapter(replyBeanlist);
                elsetion_list.setAdapter(adapter);


            }

            // On failure nothing is shown, and the list keeps its earlier content, or stays empty
            // if nothing has loaded.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    private void initListener() {
        //item跳转
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes replyBeanlist directly.
                String postId = replyBeanlist.get(position).id;
                String name = replyBeanlist.get(position).postName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                intent.putExtra("id",postId);
                intent.putExtra("posterName",name);
                startActivity(intent);
            }

        });
    }

    class MyAdapter extends DefaultListBaseAdapter{

        private NewSerciveHuif replyPersonBean;


        /**
         * The list goes to DefaultListBaseAdapter; getView reads the outer replyBeanlist field by
         * index.
         */
        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_newest, null);
                holder.img_iv = (RoundImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
                holder.tv_stateup=(TextView)convertView.findViewById(R.id.tv_stateup);
                holder.llout_bg=(LinearLayout)convertView.findViewById(R.id.llout_bg);
                holder.ll_xiab=(LinearLayout)convertView.findViewById(R.id.ll_xiab);
                holder.grid_imgs=(GridView)convertView.findViewById(R.id.grid_imgs);
                convertView.setTag(holder);

            } else {

                holder=(ViewHolder) convertView.getTag();
            }

            NewSerciveHuif replyPersonBean = replyBeanlist.get(i);

            imglist = replyPersonBean.imglist;

            // The lower section of the item layout is hidden in every row.
            holder.ll_xiab.setVisibility(View.GONE);
            //根据状态设置文字
            if ("已审核".equals(replyPersonBean.state)) {
                holder.tv_stateup.setText("已督促");
            }

            SetPicImage.setPicBitmap(context, holder.img_iv, replyPersonBean.portrait_url);
            holder.tv_name.setText(replyPersonBean.postName);
            holder.tv_time.setText(replyPersonBean.createDate);
            holder.tv_title.setText(replyPersonBean.title);
            holder.tv_content.setText(replyPersonBean.content);
            holder.tv_type.setText(replyPersonBean.checkType);
            //根据类型背景框颜色不同；
            if ("建议".equals(replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }else if ("投诉".equals(replyPersonBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
            }else if ("咨询".equals(replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("表扬".equals(replyPersonBean.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }
            //imgs 多张
            MyImgAdapter adapter=new MyImgAdapter(imglist);

            holder.grid_imgs.setAdapter(adapter);
            return convertView;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_title;
            public TextView tv_content;
            public TextView tv_type;
            public TextView tv_stateup;
            public LinearLayout llout_bg;
            public LinearLayout ll_xiab;
            public GridView grid_imgs;

        }
    }

    class MyImgAdapter extends BaseAdapter{

        //每行自己的图片列表
        private List<NewSerciveHuif.Imglist> rowImgs;

        public MyImgAdapter(List<NewSerciveHuif.Imglist> rowImgs) {
            this.rowImgs = rowImgs;
        }

        @Override
        public int getCount() {
            // The count is the size of the row's image list, one grid cell per image.
            return rowImgs.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the image entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                holder=new ImageViewHolder();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);

            } else {

                holder=(ImageViewHolder) convertView.getTag();
            }

            NewSerciveHuif.Imglist imgurl = rowImgs.get(position);
            // Glide ties the load to the context; loading into a recycled ImageView replaces any
            // earlier request on it.
            Glide.with(context).load(imgurl.imgUrl).
                    into(holder.imagee);
            return convertView;
        }

        class ImageViewHolder {
            ImageView imagee;
        }
    }
}
