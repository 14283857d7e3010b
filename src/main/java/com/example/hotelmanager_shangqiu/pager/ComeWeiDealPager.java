/*
 * Shows a searchable list of student records for one class and time, fetched from the server, and
 * opens a detail screen when a row is tapped. initView inflates the layout and finds the list,
 * search button and name box; initData then fetches at once and wires the handlers, so it must run
 * after initView. getWoring puts classId and time in the URL and sends the typed name as a form
 * field, then replaces comeweiDetailBean with the parsed JSON array and attaches a fresh MyAdapter
 * that reads that list for every row. The search button reruns the same request with the current
 * name.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.StudentsMessage1Activity;
import com.example.hotelmanager_shangqiu.info.ComeWeiDetailBean;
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

public class ComeWeiDealPager extends BasePager
{
    private ListView listview;
    /**
     * Class id sent as classId in every request; fixed for the pager's life.
     */
    private String banji;
    //最有一个返回的bean类型的数据，就是包含数据的数组。所以，用list集合来存储
    private List<ComeWeiDetailBean> comeweiDetailBean;//网络来访-未处理信息详情
    private MyAdapter adapter;
    private TextView election_query;
    private EditText election_flower_room;
    /**
     * Student name filter; null until the search button is first tapped, then the trimmed text of
     * the name box.
     */
    private String name;
    private String tim;

    /**
     * banji and tim are stored as given and reused unchanged in every request, including each
     * search.
     */
    public ComeWeiDealPager(Context context, String banji, String tim)
    {
        super(context);
        this.banji = banji;
        this.tim = tim;
    }

    @Override
    public View initView()
    {
        //显示的列表
        View view = View.inflate(context, R.layout.list_gouout, null);
        listview = (ListView) view.findViewById(R.id.go_listview);
        election_query = (TextView) view.findViewById(R.id.election_query);
        election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
        return view;
    }

    @Override
    public void initData()
    {
        //请求服务器
        getWoring();

        // 查询
        election_query.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the name before refetching, so the request sends what is in the box now;
                // trimming means a box of only spaces sends an empty name.
                name = election_flower_room.getText().toString().trim();
                getWoring();
            }
        });

        //点击跳转到详细信息里面
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {//listview 注册点击事件,与列表页面绑定
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                Intent intent = new Intent(context, StudentsMessage1Activity.class);
                // Position indexes straight into the list the adapter was built from, which
                // onSucceed replaces together with the adapter, so rows and data stay in step.
                intent.putExtra("id", comeweiDetailBean.get(position).id);
                intent.putExtra("type", comeweiDetailBean.get(position).state);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds the URL from banji and tim, e.g. classId 3 and time 2 give Sleep_EVER_QUERY +
     * "?classId=3&time=2", and sends name as the stuName POST parameter.
     */
    protected void getWoring()
    {
        Log.i("a", "banji:" + banji);
        Log.i("a", "tim:" + tim);
        String url = Urls.Sleep_EVER_QUERY + "?classId=" + banji + "&time=" + tim;
        Log.i("comeweiurl", "comeweiurl:" + url);

        Log.i("name", "name:" + name);
        // A new queue is made per call and stopped in onFinish, so each search runs on its own
        // queue.
        final RequestQueue mqueue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("stuName", name);
        mqueue.add(0, request, new OnResponseListener<String>() {//第一个参数，作为请求标签，标签相同，可以取消
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                //不需要自己定义请求任务什么时候开始，请求任务开始的时候，他会自己回调onstart
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                //解析外层
                Gson gson = new Gson();
                // Expects the body to be a JSON array of ComeWeiDetailBean objects; the whole list
                // is replaced, not appended to.
                comeweiDetailBean =gson.fromJson(response.get(),new TypeToken<List<ComeWeiDetailBean>>(){}.getType());//得到json数据

                // A new adapter is attached on each response so the ListView re-reads the replaced
                // list from the start.
                MyAdapter adapter = new MyAdapter();
                listview.setAdapter(adapter);//得到的数据和适配器绑定起来
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                // After a success this is where the dialog closes, since onSucceed does not close
                // it; it also stops this call's queue.
                dialog.dismiss();
                mqueue.stop();
            }
        });
    }

    /**
     * Adapter over comeweiDetailBean; it is only attached after that list has been assigned, so
     * getCount sees a parsed list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comeweiDetailBean.size() ;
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
            // Recycled rows reuse the ViewHolder stored in their tag; only new rows inflate the
            // layout and look up views.
            if (convertView ==null){
                convertView = View.inflate(context, R.layout.come_wei_delay_item, null);
                holder = new ViewHolder();

                holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
                holder.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
                holder.election_name = (TextView) convertView.findViewById(R.id.election_name);
                holder.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
                holder.election_apartment = (TextView) convertView.findViewById(R.id.election_apartment);
                holder.come_type = (TextView) convertView.findViewById(R.id.come_type);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is rebound on each call, because a recycled row still holds the previous
            // student's values.
            ComeWeiDetailBean weiDetailBean =  comeweiDetailBean.get(position);
            holder.election_xuehao.setText(weiDetailBean.studentCode);
            holder.election_name.setText(weiDetailBean.studentName);
            holder.election_classify.setText(weiDetailBean.schoolInfo);
            holder.election_apartment.setText(weiDetailBean.bedName);
            holder.come_type.setText(weiDetailBean.state);

            // Shows i_loading while the image loads and i_error when imgUrl is empty, keeps images
            // in memory, decodes to RGB_565 and rounds corners with a radius of 20.
            DisplayImageOptions options = new DisplayImageOptions.Builder()// 创建配置过得DisplayImageOption对象
                    .showImageOnLoading(R.drawable.i_loading)//显示正在请求
                    .showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                    .build();// 创建配置过得DisplayImageOption对象

            ImageLoader.getInstance().displayImage(weiDetailBean.imgUrl, holder.election_image,options);


            return convertView;
        }
    }
    /**
     * Row views looked up once per inflated row and kept in the row's tag.
     */
    class ViewHolder
    {
        /**
         * 用来显示头像
         */
        ImageView election_image;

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

        /**
         * 显示返校类型
         */
        TextView come_type;
    }

}
