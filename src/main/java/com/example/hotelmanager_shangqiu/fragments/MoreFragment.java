/*
 * Shows a paged list of posts fetched by POST from Urls.SERCICE_MORE and filtered by three
 * selections: a service type id, an item type id and a sort label. onCreate creates the request
 * queue and empty filters, and onCreateView wires the views and loads page 1. Pulling down reloads
 * page 1 and replaces the list and adapter; pulling up fetches the next page and appends it. Each
 * filter pop-up stores its choice and reloads page 1, and tapping a row opens
 * AdvisoryReplyActivity. Each row embeds an image grid through MyImgAdapter, which receives its
 * image list through the shared conmentImg field that MyAdapter.getView sets.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.example.hotelmanager_shangqiu.info.NewServData;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MoreFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Holds whichever picker dialog was created most recently by showAgendaialog, xxlxpop or
     * NormalPx; their item listeners dismiss through this field.
     */
    private AlertDialog pickerDialog;
    /**
     * Created in onCreate and stopped in onDestroy; every request in this fragment goes through
     * it.
     */
    private RequestQueue queue;
    private Context context;
    private View view;
    private PullToRefreshView mPullToRefreshView;
    private MyListView elsetion_list;
    /**
     * Null until the first page-1 response succeeds. initData replaces it, initMore appends to it,
     * and row clicks and MyAdapter.getView index into it by position.
     */
    private List<NewServData> NewServDatalist;
    private MyAdapter adapter;
    private LinearLayout elect_flower_area_ll;
    private TextView elect_flower_area_tv;
    private LinearLayout elect_flower_lou_ll;
    private TextView elect_flower_lou_tv;
    private LinearLayout elect_flower_ceng_ll;
    private TextView elect_flower_ceng_tv;
    /**
     * Kept parallel with fwlxList: name i in fwlxList comes from leibieBean.get(i), so a tapped
     * position maps straight back to its id.
     */
    private List<RepairTypeBean> leibieBean;
    /**
     * Kept parallel with xxlxList in the same way, so a tapped position in that pop-up maps to
     * xxleixinglists.get(position).id.
     */
    private List<RepairTypeBean> xxleixinglists;
    private List<String> fwlxList = new ArrayList<>();
    private List<String> xxlxList = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * One-based page number sent to the server: initData resets it to 1, initMore increments it
     * and rolls it back on failure.
     */
    private int pageNum;
    /**
     * fwlxid, xxlxid and strpx are sent with every page request; they start as empty strings in
     * onCreate until the user picks a value.
     */
    private String fwlxid;
    private String xxlxid;
    private String strpx;
    /**
     * Hand-off field: MyAdapter.getView writes the current row's image list here, and each new
     * MyImgAdapter copies it when constructed.
     */
    private List<NewServData.Conmentimg> conmentImg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is kept as context for dialogs, inflation and toasts. The filters start as
        // empty strings so the first request sends empty values rather than null.
        super.onCreate(savedInstanceState);
        context = getActivity();
        queue = NoHttp.newRequestQueue();
        fwlxid = "";
        xxlxid = "";
        strpx = "";
    }

    @Override
    public void onDestroy() {
        // Stops the queue created in onCreate; this is the only place it is stopped.
        super.onDestroy();
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData and initListener, because both read the view fields
        // that it assigns.
        view = inflater.inflate(R.layout.fragment_more, null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        initView();
        initData();
        initListener();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the pull-to-refresh header with the current time before any refresh has happened.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        return view;
    }

    private void initView() {
        elsetion_list = (MyListView) view.findViewById(R.id.elsetion_list);
        elect_flower_area_ll = (LinearLayout) view.findViewById(R.id.elect_flower_area_ll);
        elect_flower_area_tv = (TextView) view.findViewById(R.id.elect_flower_area_tv);
        elect_flower_lou_ll = (LinearLayout) view.findViewById(R.id.elect_flower_lou_ll);
        elect_flower_lou_tv = (TextView) view.findViewById(R.id.elect_flower_lou_tv);
        elect_flower_ceng_ll = (LinearLayout) view.findViewById(R.id.elect_flower_ceng_ll);
        elect_flower_ceng_tv = (TextView) view.findViewById(R.id.elect_flower_ceng_tv);
    }

    private void initData() {
        // Always requests page 1 with the current filters. On success it swaps in a new list and a
        // new adapter, which is why pull-down refresh and every filter choice call it.
        pageNum = 1;
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.SERCICE_MORE, RequestMethod.POST);
        request.add("pageNumber", pageNum);
        request.add("pageSize", "10");
        request.add("servieceTypeId", fwlxid);
        request.add("itemType", xxlxid);
        request.add("defaultType", strpx);
        // The failure callback is empty, so on a failed load the list already on screen stays as
        // it was.
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                // Gson turns the array's JSON text into NewServData objects; the anonymous
                // TypeToken carries the generic element type that a plain Class could not.
                NewServDatalist = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>() {
                }.getType());

                // Attaching a new adapter, rather than notifying the old one, makes the list show
                // exactly this page's rows from the top.
                adapter = new MyAdapter(NewServDatalist);
                elsetion_list.setAdapter(adapter);
            }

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
                // The position indexes NewServDatalist directly, which matches the rows because
                // MyAdapter.getView reads rows from the same field.
                String postId = NewServDatalist.get(position).id;
                String posterName=NewServDatalist.get(position).posterName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                // Passes the post id and poster name under the extra keys "id" and "posterName".
                intent.putExtra("id", postId);
                intent.putExtra("posterName",posterName);
                startActivity(intent);
            }
        });
        elect_flower_area_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first two filter areas fetch their option lists from the server on every tap
                // before showing a pop-up; the third shows fixed labels without a request.
                getleibieWorking();
            }
        });
        elect_flower_lou_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceType();
            }
        });
        elect_flower_ceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalPx();
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the footer is marked complete first, and then the next page is
        // requested, so the spinner ends before the data arrives.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 刷新完成
                mPullToRefreshView.onFooterRefreshComplete();
                // 加载下一页数据
                initMore();
            }

        }, 1000);

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the header is completed twice, once with a timestamp label and
        // once without, and then page 1 is reloaded with the current filters.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 刷新完成
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                // 刷新完成
                mPullToRefreshView.onHeaderRefreshComplete();
                // 执行下拉刷新完成后的业务操作,改变TextUI的值,重新获取后台数据
                initData();
            }

        }, 1000);
    }

    //加载更多数据的数据
    protected void initMore() {
        // If no page has loaded yet, for example because the first request failed, this loads page
        // 1 instead of asking for page 2 of nothing.
        if (NewServDatalist == null) {
            initData();
            return;
        }
        // Example: after page 1 is shown, pageNum is 1 and this sends 2. If that request fails,
        // onFailed sets it back to 1, so the next pull asks for 2 again.
        pageNum++;
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.SERCICE_MORE, RequestMethod.POST);
        request.add("pageNumber", pageNum);
        request.add("pageSize", "10");
        request.add("servieceTypeId", fwlxid);
        request.add("itemType", xxlxid);
        request.add("defaultType", strpx);
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                List<NewServData> moreList = gson.fromJson(response.get().toString(), new TypeToken<List<NewServData>>() {
                }.getType());

                // Appends to the list that MyAdapter.getView reads from and then notifies the
                // adapter. An empty page adds nothing but leaves pageNum advanced, so after an
                // empty page 3 the next pull asks for 4.
                NewServDatalist.addAll(moreList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                pageNum--;
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //获取服务类型的数据
    protected void getleibieWorking() {
        // Fetches the service-type options as a string with GET, rebuilds the name list in server
        // order and only then opens the pop-up, so the dialog always shows fresh options.
        Request<String> request = NoHttp.createStringRequest(Urls.GET_SERVICE_LEIBIE, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                leibieBean = gson.fromJson(response.get(), new TypeToken<List<RepairTypeBean>>() {
                }.getType());
                // Clearing first keeps repeated taps from stacking duplicate names into the shared
                // list.
                fwlxList.clear();
                for (int i = 0; i < leibieBean.size(); i++) {
                    fwlxList.add(leibieBean.get(i).name);
                }

                showAgendaialog();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    //服务类型弹出列表
    protected void showAgendaialog() {
        // Builds the service-type pop-up from fwlxList. A tap stores the matching id, updates the
        // label, closes the dialog and reloads page 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, fwlxList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_area_tv.setText(fwlxList.get(position));
                fwlxid = leibieBean.get(position).id;
                // pickerDialog is shared by all three pop-ups, and this listener dismisses whichever
                // dialog was assigned to it last.
                pickerDialog.dismiss();
                // Reloading from page 1 makes the new filter apply to the whole list, not only to
                // pages loaded after the change.
                initData();
            }
        });
        // The dialog is shown before its window attributes are changed. setContentView then puts
        // the inflated list in place of whatever content the builder would have supplied.
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); //得到手机的状态，宽高等信息，存入dm中
        int width = dm.widthPixels; //得到宽度，像素为单位
        int height = dm.heightPixels;//得到高度，像素为单位
        WindowManager.LayoutParams windowLayoutParams = pickerDialog.getWindow().getAttributes(); //设置window属性
        // Example: on a 1080 by 1920 screen the dialog becomes 594 pixels wide (1080 × 0.55) and
        // 844 high (1920 × 0.44 = 844.8, truncated by the int cast).
        windowLayoutParams.width = (int) (width * 0.55); //宽度为屏幕0.55
        windowLayoutParams.height = (int) (height * 0.44);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(windowLayoutParams);
        pickerDialog.setContentView(view);
    }

    //服务选项的类型
    protected void ServiceType() {
        // Uses request id 2 and a JSON-array POST, unlike the GET string request for service
        // types. Its failure callback is empty, so a failed fetch opens no pop-up and shows no
        // message.
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.GET_SERVICE_LEIxing, RequestMethod.POST);
        queue.add(2, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                xxleixinglists = gson.fromJson(response.get().toString(), new TypeToken<List<RepairTypeBean>>() {
                }.getType());

                // Cleared before refilling for the same reason as fwlxList, so names and
                // xxleixinglists positions stay aligned.
                xxlxList.clear();
                for (int i = 0; i < xxleixinglists.size(); i++) {
                    xxlxList.add(xxleixinglists.get(i).name);
                }
                xxlxpop();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //服务选项类型弹出框
    protected void xxlxpop() {
        // Same layout and sizing as showAgendaialog, but it writes the item-type label and xxlxid.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, xxlxList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_lou_tv.setText(xxlxList.get(position));
                xxlxid = xxleixinglists.get(position).id;
                pickerDialog.dismiss();
                initData();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); //得到手机的状态，宽高等信息，存入dm中
        int width = dm.widthPixels; //得到宽度，像素为单位
        int height = dm.heightPixels;//得到高度，像素为单位
        WindowManager.LayoutParams windowLayoutParams = pickerDialog.getWindow().getAttributes(); //设置window属性
        windowLayoutParams.width = (int) (width * 0.55); //宽度为屏幕0.55
        windowLayoutParams.height = (int) (height * 0.44);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(windowLayoutParams);
        pickerDialog.setContentView(view);
    }

    //默认排序弹出框
    protected void NormalPx() {
        // The three sort choices are fixed labels, and the chosen label's text itself is what gets
        // sent as defaultType.
        final String[] mrpxList = {"发帖时间", "浏览量", "跟帖量"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, mrpxList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // strpx holds the label text, not an index, so the server receives one of these
                // three strings.
                strpx = mrpxList[position];
                elect_flower_ceng_tv.setText(strpx);
                pickerDialog.dismiss();
                initData();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); //得到手机的状态，宽高等信息，存入dm中
        int width = dm.widthPixels; //得到宽度，像素为单位
        int height = dm.heightPixels;//得到高度，像素为单位
        WindowManager.LayoutParams windowLayoutParams = pickerDialog.getWindow().getAttributes(); //设置window属性
        windowLayoutParams.width = (int) (width * 0.55); //宽度为屏幕0.55
        windowLayoutParams.height = (int) (height * 0.44);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(windowLayoutParams);
        pickerDialog.setContentView(view);
    }

    /**
     * Binds one post per row using the ViewHolder pattern. Rows are read from NewServDatalist by
     * position, and newServData holds only the row currently being bound.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        private NewServData newServData;

        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View basicView;
            // Without a recycled view, the row layout is inflated and its child views are looked
            // up once; a recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                basicView = View.inflate(context, R.layout.list_item_newest, null);
                holder.img_iv = (RoundImageView) basicView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) basicView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) basicView.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) basicView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) basicView.findViewById(R.id.tv_content);
                holder.tv_reply = (TextView) basicView.findViewById(R.id.tv_reply);
                holder.tv_look = (TextView) basicView.findViewById(R.id.tv_look);
                holder.tv_type = (TextView) basicView.findViewById(R.id.tv_type);
                holder.tv_stateup = (TextView) basicView.findViewById(R.id.tv_stateup);
                holder.llout_bg = (LinearLayout) basicView.findViewById(R.id.llout_bg);
                holder.grid_imgs = (GridView) basicView.findViewById(R.id.grid_imgs);
                // 将视图缓存在视图持有者中
                basicView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                basicView = convertView;
            }
            // Each bind overwrites the newServData field, so it is only meaningful inside this
            // call.
            newServData = NewServDatalist.get(position);
            // MyImgAdapter keeps the value of this conmentImg field from when it is created, so
            // it must be assigned before the grid adapter is attached at the end of this method.
            conmentImg = newServData.conmentImg;

            SetPicImage.setPicBitmap(context, holder.img_iv, newServData.portrait_url);
            // The state label is hidden for every row in this list.
            holder.tv_stateup.setVisibility(View.GONE);
            holder.tv_name.setText(newServData.posterName);
            holder.tv_time.setText(newServData.createDate);
            holder.tv_title.setText(newServData.title);
            holder.tv_content.setText(newServData.content);
            holder.tv_reply.setText(newServData.thread_rate);
            holder.tv_look.setText(newServData.click_rate);
            holder.tv_type.setText(newServData.checkType);

            // checkType selects the border drawable and text color. The second label gets its own
            // drawable and color, and the other three share one. Any other value sets neither, so
            // a recycled row keeps the look of its previous row.
            if ("建议".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("投诉".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_red_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#EE3C3C"));
            } else if ("咨询".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            } else if ("表扬".equals(newServData.checkType)) {
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue_kuang);
                holder.tv_type.setTextColor(Color.parseColor("#20A9F2"));
            }
            // A new grid adapter is built on every bind, so it copies the conmentImg value set a
            // few lines above for this row.
            holder.grid_imgs.setAdapter(new MyImgAdapter());
            return basicView;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_title;
            public TextView tv_content;
            public LinearLayout llout_bg;
            public TextView tv_type;
            public TextView tv_reply;
            public TextView tv_look;
            public TextView tv_stateup;
            public GridView grid_imgs;

        }
    }

    /**
     * Supplies the image grid inside one post row, one Glide-loaded ImageView per entry of the
     * image list it copied when created.
     */
    class MyImgAdapter extends BaseAdapter {

        /**
         * The field initializer copies the outer reference once at construction, so later writes
         * to MoreFragment.conmentImg by other rows do not affect this adapter.
         */
        private final List<NewServData.Conmentimg> conmentImg = MoreFragment.this.conmentImg;

        @Override
        public int getCount() {
            // The count comes from the conmentImg list captured when this adapter was created,
            // which is the image list of the row it was created for in MyAdapter.getView.
            return conmentImg.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position, not the image entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh holder = null;
            // Cells are recycled through the ViewHh tag the same way MyAdapter recycles rows.
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }
            NewServData.Conmentimg conmentimg = conmentImg.get(position);
            // Glide loads imgUrl asynchronously into the cell's ImageView, tied to the fragment's
            // context.
            Glide.with(context).load(conmentimg.imgUrl).into(holder.imagee);

            return convertView;
        }

        class ViewHh {
            ImageView imagee;
        }
    }

}
