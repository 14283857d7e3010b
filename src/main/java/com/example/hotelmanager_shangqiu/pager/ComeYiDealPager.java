/*
 * Lists handled student records for one time value and opens a detail screen with a row's data on
 * tap. initData first starts the GET request, then wires the item click; rows can only be tapped
 * once onSucceed has parsed the response and attached an adapter, so comeweiDetailBean is set by
 * then. Unlike ComeWeiDealPager there is no search box or class filter: the URL carries only the
 * time. Each row shows code, name, class, bed and the solveContent text.
 */
package com.example.hotelmanager_shangqiu.pager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.StudentsMessage2Activity;
import com.example.hotelmanager_shangqiu.info.ComeYiDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

public class ComeYiDealPager extends BasePager
{

    /**
     * Time value sent as the only query parameter.
     */
    private String tim;

    /**
     * Stores tim for getWorking; the pager takes no class id.
     */
    public ComeYiDealPager(Context context, String tim)
    {
        super(context);
        this.tim = tim;
    }

    private ListView listview;
    private List<ComeYiDetailBean> comeweiDetailBean;//未归生详细
    private MyAdapter adapter;

    @Override
    public View initView()
    {

        TextView textview = new TextView(context);
        textview.setText("已处理");
        // The returned view is this inflated layout; listview must be found here before initData
        // wires its click handler.
        View view_li = View.inflate(context, R.layout.come_yi_delay_list, null);
        listview = (ListView) view_li.findViewById(R.id.go_listview);
        adapter = new MyAdapter();


        return view_li;
    }

    @Override
    public void initData()
    {
        // The request runs asynchronously, so listener attaches the click handler before any row
        // exists.
        getWorking();
        listener();
    }

    /**
     * 监听
     */
    private void listener()
    {

        //点击跳转到详细信息里面
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listview 注册点击事件,与列表页面绑定
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the row's displayed fields plus solveContent and imgUrl as extras rather
                // than an id.
                Intent intent = new Intent(context,StudentsMessage2Activity.class);
                intent.putExtra("username",comeweiDetailBean.get(position).studentName);
                intent.putExtra("studentCode",comeweiDetailBean.get(position).studentCode);
                intent.putExtra("bedName",comeweiDetailBean.get(position).bedName);
                intent.putExtra("schoolInfo",comeweiDetailBean.get(position).schoolInfo);
                intent.putExtra("solveContent",comeweiDetailBean.get(position).solveContent);
                intent.putExtra("imgUrl",comeweiDetailBean.get(position).imgUrl);
                context.startActivity(intent);
            }
        });
    }

    private void getWorking()
    {

        // A fresh queue per call, stopped again in onFinish.
        final RequestQueue mqueue = NoHttp.newRequestQueue();

        // E.g. tim "2" gives Sleep_YI_QUERY + "?time=2", fetched with GET and no body.
        String mineurl = Urls.Sleep_YI_QUERY + "?time=" + tim;
        Log.i("a","yiurl:"+mineurl);
        Request<String> mrequest = NoHttp.createStringRequest(mineurl, RequestMethod.GET);
        mqueue.add(0, mrequest, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int i) {

                // Created in onStart and held by the listener so the later callbacks can close the
                // same dialog.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int i, Response<String> response) {

                // The dialog is closed as soon as data arrives; onFinish closes it too.
                dialog.dismiss();
                Gson gson = new Gson();

                // Parses the body as a JSON array of ComeYiDetailBean and replaces the list; the
                // adapter built next reads this list.
                comeweiDetailBean = gson.fromJson(response.get(),new TypeToken<List<ComeYiDetailBean>>(){}.getType());
                MyAdapter adapter = new MyAdapter();
                listview.setAdapter(adapter);
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                dialog.dismiss();

                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int i) {
                dialog.dismiss();
                // Stopping ends this call's queue; the next getWorking makes its own.
                mqueue.stop();
            }
        });
    }

    /**
     * Adapter over comeweiDetailBean; only attached after that list is parsed, so getCount never
     * sees it unassigned.
     */
    class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return comeweiDetailBean.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // New rows inflate come_yi_delay_item and cache their views in a ViewHolder tag;
            // recycled rows take the holder from the tag.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.come_yi_delay_item, null);
                holder = new ViewHolder();

                holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
                holder.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
                holder.election_name = (TextView) convertView.findViewById(R.id.election_name);
                holder.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
                holder.election_apartment = (TextView) convertView.findViewById(R.id.election_apartment);
                holder.dian_ji_look = (ImageView) convertView.findViewById(R.id.dian_ji_look);
                holder.yijian = (TextView) convertView.findViewById(R.id.election_yijian);

                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All texts are set again for each position because recycled rows still show the
            // previous record.
            ComeYiDetailBean WeiDetailBean =comeweiDetailBean.get(position);
            holder.election_xuehao.setText(WeiDetailBean.studentCode);
            holder.election_name.setText(WeiDetailBean.studentName);
            holder.election_classify.setText(WeiDetailBean.schoolInfo);
            holder.election_apartment.setText(WeiDetailBean.bedName);
            // The handling text shown in the row; the same value travels to the detail screen as
            // solveContent.
            holder.yijian.setText(WeiDetailBean.solveContent);


            // Loading shows i_loading, an empty imgUrl shows i_error, images are cached in memory,
            // decoded as RGB_565 and drawn with a corner radius of 20.
            DisplayImageOptions options = new DisplayImageOptions.Builder()// 创建配置过得DisplayImageOption对象
                    .showImageOnLoading(R.drawable.i_loading)//显示正在请求
                    .showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                    .build();// 创建配置过得DisplayImageOption对象

            ImageLoader.getInstance().displayImage(WeiDetailBean.imgUrl, holder.election_image,options);

            return convertView;
        }
    }
    /**
     * Views of one row, looked up once on inflate and reused through the row's tag.
     */
    class ViewHolder
    {
        /**
         * 用来显示头像
         */
        ImageView election_image;

        /**
         * 用来显示点击查收
         */
        ImageView dian_ji_look;
        /**
         * 显示意见
         */
        TextView yijian;

        /**
         * 显示学号
         */
        TextView election_xuehao;

        /**
         * 显示姓名
         */
        TextView election_name;

        /**
         * 显示班级
         */
        TextView election_classify;

        /**
         * 显示公寓
         */
        TextView election_apartment;
    }
}
