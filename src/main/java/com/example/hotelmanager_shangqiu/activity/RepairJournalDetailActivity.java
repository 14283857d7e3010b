/*
 * Shows the step-by-step log of one repair work order in a list. onCreate sets up the shared image
 * loader and a NoHttp request queue, then reads the request URL, work-order id and two selection
 * flags from the launching Intent. It fires a GET request and parses the JSON reply into a list of
 * RepairJournalDetailBean. If the list is non-empty it is handed to MyAdapter, which lays out each
 * row according to the entry's type string. Tapping an image grid opens ImagePagerActivity, and
 * the evaluation bar hands the id and URL on to RatedActivity. The parsed list and the two
 * image-URL arrays are fields shared between the network callback, the adapter and the click
 * listeners.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.RepairJournalDetailBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen reached from other screens through an Intent carrying "repairJournal", "lrepairId",
 * "selectNum" and "selectNum1"; it has no refresh, so the list reflects a single GET made at
 * creation.
 */
public class RepairJournalDetailActivity extends Activity {
    private ListView repair_journal_listview;
    private LinearLayout title_back ;
    private TextView title_text;
    /**
     * datas is rebuilt on every successful response with the image URLs of the first log entry;
     * smalldatas is only reset there.
     */
    private ArrayList<String> datas,smalldatas;
    /**
     * Parsed server reply; stays null until the response arrives, and is set to null again when
     * parsing fails, so the adapter is only attached after a non-empty parse.
     */
    private List<RepairJournalDetailBean> journalDetails;
    private RequestQueue queue;
    /**
     * Launch flags read in initData (default 0); together they decide the title text and whether
     * the evaluation bar is shown.
     */
    private int selectNum,selectNum1;
    private LinearLayout repir_pingjia;
    private String url;//具体请求的接口
    private Context context;
    private String lrepairId;//工单id
    /**
     * Static, so it is replaced each time an instance runs initImageLoader and is also used as the
     * loader's default display options.
     */
    public static DisplayImageOptions mNormalImageOptions;
    /**
     * Computed once when the class loads, from the external storage root; IMAGES_FOLDER below is
     * the disk cache directory passed to UnlimitedDiscCache.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;
    private TextView journal_time;
    private TextView journal_name;
    private TextView journal_content;
    private ImageView repair_setback_pic;
    /**
     * Image URL arrays most recently built by getView for the "未审核" row (urls) and the "已完工" row
     * (urlstwos).
     */
    private String[] urls;
    private String[] urlstwos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView must run before initData, because the response
        // callback uses the ListView. initData must run before initListener, because initListener
        // reads selectNum and selectNum1, which initData sets.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_journal_activity);
        initImageLoader(this);
        // Creates a new queue for this screen; onDestroy cancels and stops it.
        queue = NoHttp.newRequestQueue();
        context=RepairJournalDetailActivity.this;
        initView();
        initData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue stops, so no response callback runs
        // against views of a destroyed activity.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * Configures the process-wide ImageLoader singleton with a memory cache sized at one fifth of
     * the maximum heap. For example, a 256 MB heap gives about 51 MB, cast down to int bytes.
     */
    private void initImageLoader(Context context) {
        final int threadPoolSize = 3;
        //设置图片缓存用内存的多少
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
        MemoryCache memoryCache;
        // On API 9 and above the plain LruMemoryCache is used; older versions get
        // LRULimitedMemoryCache with the same size limit.
        if (Build.VERSION.SDK_INT >= 9) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
        // resetViewBeforeLoading clears a recycled ImageView so it does not show the previous
        // row's picture while loading.
        mNormalImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();

        // The disc cache has no size limit and writes into IMAGES_FOLDER. LIFO makes the most
        // recently requested image load first, which favours rows currently on screen while
        // scrolling.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(mNormalImageOptions)
                .denyCacheImageMultipleSizesInMemory() //防止缓存多套尺寸图片
                .discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))//本地缓存
                .memoryCache(memoryCache)
                .tasksProcessingOrder(QueueProcessingType.LIFO)//任务池执行顺序
                .threadPriority(3)//线程优先级  范围 (Thread.MIN_PRIORITY ：Thread.MAX_PRIORITY)  3
                .threadPoolSize(threadPoolSize)       //线程池内加载的数量  3
                .build();
        //初始化图片加载器
        ImageLoader.getInstance().init(config);
    }
    /**
     * Looks up the views that the other init methods and the response callback use.
     */
    private void initView() {
        repair_journal_listview= (ListView) findViewById(R.id.repair_journal_listview);
        title_back= (LinearLayout) findViewById(R.id.title_back);
        title_text= (TextView) findViewById(R.id.title_text);
        repir_pingjia= (LinearLayout) findViewById(R.id.repir_pingjia);
    }

    private void initListener() {
        // Only selectNum == 0 together with selectNum1 != 0 shows the evaluation title and bar.
        // For example, (0, 1) gives "报修评价" with the bar visible, while (0, 0) or (2, anything)
        // gives "报修流程" with the bar hidden.
        if(selectNum==0){
            if(selectNum1==0){
                title_text.setText("报修流程");
                repir_pingjia.setVisibility(View.GONE);
            }else {
                title_text.setText("报修评价");
                repir_pingjia.setVisibility(View.VISIBLE);
            }
        }else {
            title_text.setText("报修流程");
            repir_pingjia.setVisibility(View.GONE);
        }

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluation screen receives the same work-order id and request URL this
                // screen was opened with. This screen finishes afterwards, so going back from
                // RatedActivity skips it.
                Intent intent = new Intent(RepairJournalDetailActivity.this, RatedActivity.class);
                intent.putExtra("lrepairId", lrepairId);
                intent.putExtra("repairJournal", url);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Reads the launch extras; missing int extras default to 0. It then queues the only request
     * this screen makes, with what = 0, and fills the list from its response on success.
     */
    private void initData() {
        Intent intent = getIntent();
        url=intent.getStringExtra("repairJournal");
        lrepairId=intent.getStringExtra("lrepairId");
        selectNum= intent.getIntExtra("selectNum",0);
        selectNum1= intent.getIntExtra("selectNum1",0);
        Log.i("journal","journal:" + url);
        Log.i("selectNum","selectNum:" + selectNum);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // The request runs asynchronously; the listener methods are called later, after onCreate
        // has returned.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed报修流程-----",response.get());
                Gson gson = new Gson();
                try {
                    // A TypeToken keeps the generic List<RepairJournalDetailBean> type so Gson
                    // builds bean objects rather than maps. Malformed JSON is caught and treated
                    // like an empty reply, so nothing is shown and no message appears.
                    journalDetails = gson.fromJson(response.get(), new TypeToken<List<RepairJournalDetailBean>>() {}.getType());
                } catch (JsonParseException e) {
                    journalDetails = null;
                }
                datas=new ArrayList<>();
                smalldatas=new ArrayList<>();
                // The adapter is attached only for a non-empty list, which is what lets getCount
                // read journalDetails.size() directly.
                if(journalDetails != null && journalDetails.size()!=0) {
                    repair_journal_listview.setAdapter(new MyAdapter());
                    // Collects the image URLs attached to the first log entry only, in the order
                    // the server returned them.
                    List<RepairJournalDetailBean.Repairq> repairs = journalDetails.get(0).repairQ;
                    for (int i = 0; i < repairs.size(); i++) {
                        String imgUrl = repairs.get(i).imgUrl;
                        datas.add(imgUrl);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Reports network failure with a toast; the list stays empty.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Opens the image pager with a one-element array holding only the tapped URL, so the pager
     * shows that single picture at index 0.
     */
    private void imageBrower(int position, String urls) {
        String[] urls_new = new String[]{urls};
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls_new);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }
    /**
     * Same single-image pager launch, used by the grid of the "已完工" row.
     */
    private void imageBrower1(int position, String urls) {
        String[] urls_new = new String[]{urls};
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls_new);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }
    /**
     * Builds one row per log entry; the row's layout depends on that entry's type string.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Set to the position currently being bound in getView; the "已完工" branch reads its repairH
         * list through it, which equals i at that moment.
         */
        private int clickNumber;

        @Override
        public int getCount() {
            // Safe to read without a null check only because the adapter is set after a non-empty
            // parse.
            return journalDetails.size();
        }

        /**
         * Rows are read straight from journalDetails by position, so getItem and getItemId are not
         * used for binding.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated and its views are looked up once; the holder is stored in the
            // view's tag so recycled rows skip findViewById.
            if (view == null) {
                view = View.inflate(RepairJournalDetailActivity.this, R.layout.listview_reapir_journal, null);
                holder = new ViewHolder();
                holder.vh_tv_1 = (TextView) view.findViewById(R.id.rev_tv_1);
                holder.vh_tv_2 = (TextView) view.findViewById(R.id.rev_tv_2);
                holder.vh_tv_3 = (TextView) view.findViewById(R.id.rev_tv_3);
                holder.vh_tv_4 = (TextView) view.findViewById(R.id.rev_tv_4);
                holder.vh_tv_5 = (TextView) view.findViewById(R.id.rev_tv_5);
                holder.vh_tv_6 = (TextView) view.findViewById(R.id.rev_tv_6);
                holder.vh_tv_7 = (TextView) view.findViewById(R.id.rev_tv_7);
                holder.vh_tv_8 = (TextView) view.findViewById(R.id.rev_tv_8);
                holder.repair_iamge_2 = (ImageView) view.findViewById(R.id.repair_iamge_2);
                holder.repair_iamge_1 = (ImageView) view.findViewById(R.id.repair_iamge_1);
                holder.myGridView = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
                holder.myGridView_1 = (MyGridView) view.findViewById(R.id.hotle_stay_dormitory1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            clickNumber = i;
            // The status picture in repair_iamge_2 is set from tpUrl for every row, before the
            // type check.
            SetPicImage.setListZhiPicImage(journalDetails.get(i).tpUrl, holder.repair_iamge_2);
            RepairJournalDetailBean detailBean = journalDetails.get(i);
            // The first row gets the repair_7 marker and all later rows get time_point, drawing
            // the start of the timeline.
            if(i==0){
                holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            }else {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }

            // The "未审核" row is the submission itself: source, reporter, category, description,
            // address as area-building-address, and submission time.
            if (journalDetails.get(i).type.equals("未审核")) {
                holder.vh_tv_1.setText("申报");
                holder.vh_tv_2.setText("来源：" + journalDetails.get(i).bxSource);
                holder.vh_tv_3.setText("报修人 ：" + journalDetails.get(i).applyPerson);
                holder.vh_tv_4.setText("类型：" + journalDetails.get(i).itemName);
                holder.vh_tv_5.setText("报修内容：" + journalDetails.get(i).description_img);
                holder.vh_tv_6.setText("报修地址 ：" + detailBean.areaName+"-" + detailBean.buildingName+"-"
                        +detailBean.address);
                holder.vh_tv_7.setText("申报时间：" + journalDetails.get(i).date);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.vh_tv_7.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.VISIBLE);
                holder.myGridView_1.setVisibility(View.GONE);
                String biaoshi = "";
                // Images always come from entry 0's repairQ, whatever row this is. The URLs are
                // joined with commas and split again. For example, ["a.jpg","b.jpg"] becomes
                // "a.jpg,b.jpg," and then ["a.jpg","b.jpg"], because split drops the trailing
                // empty piece. An empty list gives "" and an empty array, so the grid is hidden.
                List<RepairJournalDetailBean.Repairq> beans=journalDetails.get(0).repairQ;
                for (int j = 0; j < beans.size(); j++) {
                    biaoshi+=beans.get(j).imgUrl+",";
                }
                urls = biaoshi.isEmpty() ? new String[0] : biaoshi.split(",");
                if (urls.length > 0) {
                    holder.myGridView.setVisibility(View.VISIBLE);
                    holder.myGridView.setAdapter(new DynamicGridAdapter(urls,context));
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the field urls when tapped, so it uses the array from the most
                            // recent bind of a "未审核" row.
                            imageBrower(position,urls[position]);
                        }
                    });
                } else
                    holder.myGridView.setVisibility(View.GONE);
                return view;
            }
            // Review step: reviewer name plus the response time in minutes.
            if (journalDetails.get(i).type.equals("已审核")) {
                holder.vh_tv_1.setText("已审核");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("审核人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText("用时【" + journalDetails.get(i).response + "分钟】，" + "【" + journalDetails.get(i).person + "】进行审核操作。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }
            // Dispatch step: the handler, and the assigned worker's name and phone joined by a
            // colon, plus the response minutes.
            if (journalDetails.get(i).type.equals("已派工")) {
                holder.vh_tv_1.setText("已派工");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("派工人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText("用时【" + journalDetails.get(i).response
                        + "分钟】，受理人【" + journalDetails.get(i).person + "】指派维修工【"
                        + journalDetails.get(i).workerName + ":"+journalDetails.get(i).telephone+"】承修。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }
            // Completion step: the worker, the minutes taken, and a second grid with the
            // completion photos from this entry's repairH.
            if (journalDetails.get(i).type.equals("已完工")) {
                holder.vh_tv_1.setText("已完工");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("维修工：" + journalDetails.get(i).workerName);
                holder.vh_tv_4.setText("用时【" + journalDetails.get(i).response + "分钟】，【"
                        + journalDetails.get(i).workerName + "】进行维修完成操作。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.VISIBLE);
                String str = "";
                List<RepairJournalDetailBean.Repairh> beans1=journalDetails.get(clickNumber).repairH;
                for (int j = 0; j < beans1.size(); j++) {
                    str+=beans1.get(j).imgUrl+",";
                }
                // Same comma join-and-split as in the "未审核" branch. The result is copied into the
                // final local rowUrls, so each row's click listener keeps its own array even after
                // urlstwos is reassigned for another row.
                urlstwos = str.isEmpty() ? new String[0] : str.split(",");
                final String[] rowUrls = urlstwos;
                if (urlstwos.length > 0) {
                    holder.myGridView_1.setVisibility(View.VISIBLE);
                    holder.myGridView_1.setAdapter(new DynamicGridAdapter(urlstwos,context));
                    holder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            imageBrower1(position,rowUrls[position]);
                        }
                    });
                } else
                    holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }

            // Follow-up step: the visitor and the follow-up remark taken from reson.
            if (journalDetails.get(i).type.equals("已回访")) {
                holder.vh_tv_1.setText("已回访");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("回访人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText("管理员【" + journalDetails.get(i).person + "】进行回访，并提出了回访意见【" +
                        journalDetails.get(i).reson + "】");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }

            // The transfer, rejection and suspension rows share one pattern: the person in vh_tv_3
            // and the reason from reson in vh_tv_4.
            if (journalDetails.get(i).type.equals("已转单")) {
                holder.vh_tv_1.setText("已转单");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("转单人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText("转单原因：" + journalDetails.get(i).reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }

            if (journalDetails.get(i).type.equals("驳回")) {
                holder.vh_tv_1.setText("已驳回");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("驳回人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText("驳回原因：" + journalDetails.get(i).reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }

            if (journalDetails.get(i).type.equals("挂起")) {
                holder.vh_tv_1.setText("已挂起");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("挂起人：" + journalDetails.get(i).person);
                holder.vh_tv_4.setText(journalDetails.get(i).reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }

            // Reminder step: names the worker who was urged; no reason text.
            if (journalDetails.get(i).type.equals("已催促")) {
                holder.vh_tv_1.setText("已催促");
                holder.vh_tv_2.setText(journalDetails.get(i).date);
                holder.vh_tv_3.setText("维修工：" + journalDetails.get(i).workerName);
                holder.vh_tv_4.setText("对【" + journalDetails.get(i).workerName + "】进行催促");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
                return view;
            }
            // Fallback for every other type, treated as the user's evaluation. Unlike the other
            // steps it hides vh_tv_4 and puts the rating text from reson in vh_tv_5.
            holder.vh_tv_1.setText("已评价");
            holder.vh_tv_2.setText(journalDetails.get(i).date);
            holder.vh_tv_3.setText("评价人：" + journalDetails.get(i).applyPerson);
            holder.vh_tv_5.setText("用户【" + journalDetails.get(i).applyPerson + "】给出了【"+journalDetails.get(i).reson+"】的评价");

            holder.vh_tv_3.setVisibility(View.VISIBLE);
            holder.vh_tv_4.setVisibility(View.GONE);
            holder.vh_tv_5.setVisibility(View.VISIBLE);
            holder.vh_tv_6.setVisibility(View.GONE);
            holder.vh_tv_7.setVisibility(View.GONE);
            holder.vh_tv_8.setVisibility(View.GONE);
            holder.myGridView.setVisibility(View.GONE);
            holder.myGridView_1.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * Holds the views of one inflated row so getView can rebind a recycled row without looking
     * them up again.
     */
    public class ViewHolder {
        ImageView repair_iamge_2;
        ImageView repair_iamge_1;
        private TextView vh_tv_1;
        private TextView vh_tv_2;
        private TextView vh_tv_3;
        private TextView vh_tv_4;
        private TextView vh_tv_5;
        private TextView vh_tv_6;
        private TextView vh_tv_7;
        private TextView vh_tv_8;
        public MyGridView myGridView;
        public MyGridView myGridView_1;
    }

    class GridViewHoler{
        ImageView image;
    }
}
