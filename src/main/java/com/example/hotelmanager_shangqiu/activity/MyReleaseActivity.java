/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh, a category filter,
 * and links to a detail page and a search page. onCreate builds the views and reads the user id,
 * then initData posts a page-1 request whose Gson-parsed reply becomes NewServDatalist and a new
 * MyAdapter. A footer pull runs initMore, which asks for the next page and appends to that list,
 * while a header pull or a picked category reruns initData. The fields userid, checkTypeId and
 * pageNum are shared by both request builders, so a chosen filter applies to every later page.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.info.WodeFabu;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

//我的发布
public class MyReleaseActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    private LinearLayout iv_seach;
    private View view;
    private Context context;
    private LinearLayout more;
    private LinearLayout back;
    private TextView title_text;
    private String userid;
    private RequestQueue queue;
    private MyListView elsetion_list;
    /**
     * Current rows in display order; null until the first load succeeds, replaced wholesale by
     * initData and grown in place by initMore.
     */
    private List<WodeFabu> NewServDatalist;
    private MyAdapter adapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Page last requested: set to 1 by initData, incremented by initMore before sending and
     * decremented again if that request fails.
     */
    private int pageNum;
    /**
     * Kept in a field so the category list's item listener can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Categories from the last getleibieWorking reply; read by MyLEIBIEAdapter and by the dialog
     * click handler.
     */
    private List<RepairTypeBean> leibieBean;
    /**
     * Category id sent as checkTypeId with every list request; it starts unset and changes only
     * when an entry in the category dialog is picked.
     */
    String checkTypeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, so it comes ahead of the rest of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        context = this;

        // The layout is inflated by hand so its views can be looked up and wired before
        // setContentView at the end of onCreate.
        view = View.inflate(this, R.layout.activity_my_release, null);

        queue = NoHttp.newRequestQueue();
        // Read before initData because the first request already carries userId.
        userid = SpUtils.getSp(context, "USERID");
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        initView();
        initTitle();
        initData();
        initListener();

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding list and category requests before the queue is stopped, since every
        // listener here writes into this activity's views.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        back = (LinearLayout) view.findViewById(R.id.title_back);
        title_text = (TextView) view.findViewById(R.id.title_text);
        elsetion_list = (MyListView) view.findViewById(R.id.elsetion_list);
        more = (LinearLayout) view.findViewById(R.id.more);
        iv_seach = (LinearLayout) view.findViewById(R.id.iv_seach);
    }

    //顶部条的数据
    private void initTitle() {
        title_text.setText("我的发布");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //联网请求数据
    private void initData() {
        // Resetting to page 1 is what makes a header pull or a new category start the list over;
        // the reply replaces NewServDatalist rather than appending to it.
        pageNum=1;
        Request<JSONArray> BANJI_LIST_URL = NoHttp.createJsonArrayRequest(Urls.SERCICE_WODE_FB, RequestMethod.POST);
        BANJI_LIST_URL.add("pageNumber",pageNum);
        BANJI_LIST_URL.add("pageSize","10");
        BANJI_LIST_URL.add("userId",userid);//用户id
        BANJI_LIST_URL.add("checkTypeId",checkTypeId);//类别

        // All requests in this class use what=1; each carries its own listener, and none of the
        // listeners reads what.
        queue.add(1, BANJI_LIST_URL, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) { }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();

                // Parses the JSON array text into WodeFabu rows; a new adapter is set each time so
                // the list redraws from the new data.
                NewServDatalist = gson.fromJson(response.get().toString(),new TypeToken<List<WodeFabu>>(){}.getType());
                adapter = new MyAdapter(NewServDatalist);
                elsetion_list.setAdapter(adapter);
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the previous list and adapter stay as they were.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) { }
        });
    }
    //上拉加载更多数据
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay the footer is closed and the next page is requested; the view
        // argument is not used, the field is.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                initMore();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Same one-second delay, then the header shows the refresh time and the list is reloaded
        // from page 1 with the current category.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"+ Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);
    }
    /**
     * Row adapter for the posts; getView reads the outer NewServDatalist directly, so rows follow
     * whatever list initData or initMore last produced.
     */
    class MyAdapter extends DefaultListBaseAdapter{
        public MyAdapter(List mDatas) {
            super(mDatas);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // First use of this row view: look up the children once and record the inflated
            // background and type colour, so later binds can restore them.
            if (view == null) {
                holder=new ViewHolder();
                view = View.inflate(context, R.layout.list_item_newest, null);
                holder.img_iv = (RoundImageView) view.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                holder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
                holder.tv_look = (TextView) view.findViewById(R.id.tv_look);
                holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                holder.tv_stateup = (TextView) view.findViewById(R.id.tv_stateup);
                holder.llout_bg = (LinearLayout) view.findViewById(R.id.llout_bg);
                holder.grid_imgs = (GridView) view.findViewById(R.id.grid_imgs);
                // Captured before any setBackgroundResource call, so it is the layout's own
                // background; without it a recycled row that once showed a coloured frame would
                // keep it for a row whose checkType matches none of the four values.
                holder.defaultBg = holder.llout_bg.getBackground();
                holder.defaultTypeColor = holder.tv_type.getTextColors();
                view.setTag(holder);
            }else{
                holder=(ViewHolder) view.getTag();

            }
            // Bound by position i; the status label is hidden on every bind because a recycled
            // view may come from any row, and the image grid gets a new MyImgAdapter over this
            // row's imglist, which may be null.
            WodeFabu serverDataListBean = NewServDatalist.get(i);
            holder.tv_stateup.setVisibility(View.GONE);//默认为不显示

            SetPicImage.setPicBitmap(context,holder.img_iv,serverDataListBean.portrait_url);//头像
            holder.tv_name.setText(serverDataListBean.posterName);
            holder.tv_time.setText(serverDataListBean.createDate);

            holder.tv_title.setText(serverDataListBean.title);
            holder.tv_content.setText(serverDataListBean.content);
            holder.tv_reply.setText(serverDataListBean.thread_rate);
            holder.tv_look.setText(serverDataListBean.click_rate);

            // A checkType other than these four gets the row's original background and text
            // colour.
            holder.tv_type.setText(serverDataListBean.checkType);
            // Three of the four known types get the same frame and colour; only the second branch
            // uses the other drawable and colour.
            if ("建议".equals(serverDataListBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);//圆框蓝
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }else if("投诉".equals(serverDataListBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);//红
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
            }else if("咨询".equals(serverDataListBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);//蓝
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }else if("表扬".equals(serverDataListBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);//蓝
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }else{
                holder.llout_bg.setBackgroundDrawable(holder.defaultBg);
                holder.tv_type.setTextColor(holder.defaultTypeColor);
            }
            //九宫图
            holder.grid_imgs.setAdapter(new MyImgAdapter(serverDataListBean.imglist));
            return view;
        }


        /**
         * Holds one row's child views plus its original background and type colour, stored as the
         * row view's tag.
         */
        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name,tv_time,tv_title,tv_content,tv_reply,tv_look,tv_type,tv_stateup;
            public LinearLayout llout_bg;
            public GridView grid_imgs;
            public Drawable defaultBg;
            public ColorStateList defaultTypeColor;
        }
    }
    /**
     * Grid adapter for one post's images; a null imglist gives an empty grid instead of an error.
     */
    class MyImgAdapter extends BaseAdapter {
        List<WodeFabu.Imglist> imglist;

        public MyImgAdapter(List<WodeFabu.Imglist> imglist) {
            this.imglist = imglist;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (imglist == null) {
                count = 0;
            } else {
                count = imglist.size();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the image entry.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImgViewHolder holder;
            if (view == null) {
                holder = new ImgViewHolder();
                view = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) view.findViewById(R.id.grid_list);
                // 图片
                view.setTag(holder);
            } else {
                holder = (ImgViewHolder) view.getTag();
            }
            final WodeFabu.Imglist imgInfo = imglist.get(i);
            // Glide loads imgUrl into the cell; because cell views are reused, the new load
            // targets the same ImageView the old image was in.
            Glide.with(context).load(imgInfo.imgUrl).into(holder.imagee);//图片
            return view;
        }

        class ImgViewHolder {
            ImageView imagee;
        }
    }
    protected void initMore() {
        // If no first page has been parsed yet there is nothing to append to, so a pull-up does a
        // fresh page-1 load instead.
        if (NewServDatalist == null) {
            initData();
            return;
        }
        // Example: after the first load pageNum is 1 and a footer pull sends 2; if that request
        // fails, onFailed sets it back to 1, so the next pull asks for page 2 again.
        pageNum++;

        Request<JSONArray> BANJI_LIST_URL = NoHttp.createJsonArrayRequest(Urls.SERCICE_WODE_FB, RequestMethod.POST);
        BANJI_LIST_URL.add("pageNumber",pageNum);
        BANJI_LIST_URL.add("pageSize","10");
        BANJI_LIST_URL.add("userId",userid);//用户id
        BANJI_LIST_URL.add("checkTypeId",checkTypeId);//类别

        queue.add(1, BANJI_LIST_URL, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) { }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Log.i("刷新服务监督最新数据", response.get().toString());
                Gson gson = new Gson();
                List<WodeFabu> rows = gson.fromJson(response.get().toString(),new TypeToken<List<WodeFabu>>(){}.getType());
                // Appends in arrival order to the same list object that MyAdapter.getView reads,
                // then notifies the adapter so the new rows appear below the old ones.
                NewServDatalist.addAll(rows);
                Log.i("NewServDatalist", "rowsassssssssssssssssss:"+NewServDatalist.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                pageNum--;
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) { }
        });
    }
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes NewServDatalist directly; the post id and poster
                // name go to AdvisoryReplyActivity as the extras id and posterName.
                String postprojectId = NewServDatalist.get(position).id;
                String posterName = NewServDatalist.get(position).posterName;//发帖人姓名
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                intent.putExtra("id",postprojectId);
                intent.putExtra("posterName",posterName);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories are fetched again on every tap, and the dialog only opens once they
                // arrive.
                getleibieWorking();//获取类别
            }
        });
        iv_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ServiceSuperviceQuerry.class);
                startActivity(intent);
            }
        });
    }
    //获取服务监督类别
    protected void getleibieWorking() {
        String url =Urls.GET_SERVICE_LEIBIE;
        Log.i("aa", "leibieUrl:"+url);
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) { }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Stored before showAgendaialog runs, because both its adapter and its click
                // handler read leibieBean.
                leibieBean = gson.fromJson(response.get(),new TypeToken<List<RepairTypeBean>>(){}.getType());
                showAgendaialog();
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) { }
        });
    }
    //弹窗选择服务类别
    protected void showAgendaialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.ban_ji_list,null);
        ListView ban_ji_list = (ListView) inflate.findViewById(R.id.ban_ji_lis);
        ban_ji_list.setAdapter(new MyLEIBIEAdapter());

        ban_ji_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String classType = leibieBean.get(position).name;
                // Only the id is kept; the next initData picks it up and restarts paging at page 1
                // with the new filter.
                checkTypeId = leibieBean.get(position).id;
                dialog.dismiss();
                initData(); //刷新页面
            }
        });
        // The dialog is shown first and then sized and filled: width and height become 55% and 44%
        // of the screen, so a 1080 by 1920 px display gives 594 by 844 px, the cast dropping the
        // fraction of 844.8.
        dialog = builder.create();
        dialog.show();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (width*0.55);
        attributes.height = (int) (height*0.44);
        dialog.setCanceledOnTouchOutside(true);//设定为可以点边页取消
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(inflate);
    }
    /**
     * Lists the category names from leibieBean, reusing each row view through a LeibieView tag.
     */
    public class MyLEIBIEAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return leibieBean.size();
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
            LeibieView view;
            if (convertView == null) {
                view = new LeibieView();
                convertView = View.inflate(context, R.layout.service_supervice_write_leibie_item, null);
                view.bg_morning = (TextView) convertView.findViewById(R.id.bg_morning);
                convertView.setTag(view);
            } else {
                view = (LeibieView) convertView.getTag();
            }
            view.bg_morning.setText(leibieBean.get(position).name);
            return convertView;
        }
    }
    /**
     * Tag object holding the single name view of a category row.
     */
    class LeibieView {
        TextView bg_morning;
    }
}
