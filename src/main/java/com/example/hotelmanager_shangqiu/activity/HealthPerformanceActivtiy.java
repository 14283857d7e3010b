/*
 * Shows sanitation check results for a room chosen through a chain of list dialogs. onCreate
 * fetches the batch list and the area list into parallel name and bean lists. Tapping the area row
 * opens the area picker and arms the building row. A building tap fetches buildings for the chosen
 * area and arms the floor row, and a floor tap fetches floors and arms the room row. Each pick
 * stores an id field and clears the levels below it, and every picker shares pickerDialog; the
 * query button posts the stored ids and shows the returned history records, each with its summed
 * item points and a photo grid.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.BedInfoBean;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckHostoryBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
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

import java.util.ArrayList;
import java.util.List;

public class HealthPerformanceActivtiy extends Activity {
    private static final int msgKey1 = 1;
    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list2;
    private Context context;
    private TextView election_flower_room;
    private TextView election_ids_query;
    private AlertDialog pickerDialog;
    /**
     * Batch beans as parsed from the server; checkBeachList holds their names in the same order,
     * so a dialog row index picks the matching bean.
     */
    private List<CheckBeackBean> beackBean;
    private List<String> checkBeachList = new ArrayList<>();
    private String beachid;
    private String checkBeachId;
    private RequestQueue queue;
    private RelativeLayout check_batch_ll;
    private TextView check_batch_tv;
    private RelativeLayout check_time_ll;
    private TextView check_time_tv;
    private LinearLayout sanitation_quyu_ll;
    private LinearLayout sanitation_louyu_ll;
    private LinearLayout sanitation_louceng_ll;
    private LinearLayout sanitation_check_ll;
    /**
     * quyuPickerOpened gates select1's registration of the building row listener; both flags are
     * set when their row is tapped.
     */
    private boolean quyuPickerOpened = false;
    private boolean louyuPickerOpened = false;
    /**
     * Each bean list is index-aligned with its name list below, because both are filled in the
     * same loop in response order.
     */
    private List<QuYuBean> quyuBean;
    private List<LouyuBean> louyuBean;
    private List<LouCengBean> loucengBean;
    private List<SanitationCheckBean> checkBean;
    private List<String> quyuList = new ArrayList<>();
    private List<String> louyuList = new ArrayList<>();
    private List<String> louCengList = new ArrayList<>();
    private TextView sanitation_quyu_tv;
    private TextView sanitation_louyu_tv;
    private TextView sanitation_louceng_tv;
    private TextView sanitation_check_tv;
    /**
     * Ids from the pickers, read when the network requests are built; loucengId holds a floor
     * name, set in popLC.
     */
    private String quyuId;
    private String louyuId;
    private String loucengId;
    private String checkItemuRL;
    private List<RoomNumberBean> roomNumberBean;
    private String roomNumberId;
    private String qyName;
    private String lyName;
    private String lcName;
    private List<String> roomList = new ArrayList<>();
    private String fjName;
    private List<SanitationCheckHostoryBean> checkhistoryBean;
    private MyListView elsetion_list;
    private TextView more;
    private TextView look_more;
    /**
     * An int field, so it starts at 0; MyAdapter reads item points from the history entry at this
     * index.
     */
    private int nowPosition;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private String reason;
    private PopupWindow pop;
    private ImageView firstpage_menu;
    public static Bitmap bimap;
    private View parentView;
    private List<SanitationCheckHostoryBean.Newimageurl> newImageUrls;
    private MyGridView hotle_stay_dormitory;
    private String time;
    private String bedId;
    private int countNumber;
    private String boliId;
    private int glass_number;
    private int floor_number;
    private int bed_number;
    private String bed_id;
    private List<BedInfoBean> bedinfolist;
    /**
     * Scratch for the last point parsed in MyCheckAdapter.getView; each item overwrites it, so it
     * holds no running total.
     */
    double parseDouble;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The request queue must exist before getBeachWorking and initData add to it, and initView
        // must run before initTitle and initListener touch the views. The batch and area requests
        // run side by side and fill their lists when they answer; a picker opened before then
        // shows the list as it stands, empty if its response has not arrived.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_health_performance_activity);
        context = HealthPerformanceActivtiy.this;
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        getBeachWorking();
        initData();
        initListener();
    }

    /**
     * Sets the title text and makes the back area close the screen.
     */
    private void initTitle() {
        title_text.setText("卫生成绩");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        election_flower_room = (TextView) findViewById(R.id.election_flower_room);
        election_ids_query = (TextView) findViewById(R.id.election_ids_query);
        // This plain ListView is where the query results are shown.
        elsetion_list2 = (ListView) findViewById(R.id.elsetion_list);

        sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
        sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
        sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
        sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);

        sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
        sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
        sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
        sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);


    }

    /**
     * Fetches the inspection batches with GET, parses the JSON array into beackBean and copies
     * each name into checkBeachList in order, so beachPOP's row index maps back to a bean. The
     * name list is cleared first so a repeated call does not append a second copy; on failure only
     * a toast is shown and the list stays as cleared.
     */
    private void getBeachWorking() {
        checkBeachList.clear();
        String checkBeachUrl = Urls.GET_BESCH;
        Request<String> request = NoHttp.createStringRequest(checkBeachUrl, RequestMethod.GET);
        // The what value 4 is only handed back to these callbacks; each request has its own
        // listener, so it does not route the response.
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                beackBean = gson.fromJson(data, new TypeToken<List<CheckBeackBean>>() {
                }.getType());
                for (int i = 0; i < beackBean.size(); i++) {
                    checkBeachList.add(beackBean.get(i).name);
                }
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

    /**
     * Only the batch label, the area row and the query button get listeners here; the building,
     * floor and room rows are armed later by the picker chain.
     */
    private void initListener() {
        election_flower_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击弹出检查批次选择列表
                beachPOP();
            }
        });

        sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popQY only shows the dialog and returns, so select1 runs right away and the
                // building row is armed even if the area dialog is closed without a pick.
                quyuPickerOpened = true;
                popQY();
                select1();
            }
        });
        election_ids_query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The label text goes into beachid, while the request itself sends checkBeachId,
                // which is set when a batch row is picked.
                beachid = election_flower_room.getText().toString().trim();
                getNetWorking();
            }
        });
    }

    /**
     * Builds a new dialog on each tap over the current checkBeachList, so the rows are whatever
     * names getBeachWorking has added by now.
     */
    protected void beachPOP() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The shown name and the id later sent by getNetWorking both come from beackBean
                // at the tapped row.
                election_flower_room.setText(beackBean.get(i).name);
                checkBeachId = beackBean.get(i).id;
                Log.i("beack", "beackId:" + checkBeachId);
                // pickerDialog is shared by every picker. Each picker assigns it just before showing,
                // so this dismisses the dialog this listener belongs to, provided only one picker
                // is open at a time.
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Posts the five ids chosen so far and shows the returned history in elsetion_list2. Ids that
     * were never picked are still null when added. The loading dialog opens in onStart and is
     * dismissed on success, on failure and in onFinish, so it closes whichever way the request
     * ends.
     */
    protected void getNetWorking() {
        String hostoryUrl = Urls.SANITATION_CHECK_CLASS;
        Request<String> request = NoHttp.createStringRequest(hostoryUrl, RequestMethod.POST);
        request.add("areaId", quyuId);
        request.add("buildingId", louyuId);
        request.add("floor", loucengId);
        request.add("roomId", roomNumberId);
        request.add("batchId", checkBeachId);
        Log.i("url", "hostoryUrl:" + hostoryUrl);
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                String data = response.get();
                // Kept in a field because MyCheckAdapter.getView reads each row straight from
                // checkhistoryBean rather than from the adapter's own list.
                checkhistoryBean = gson.fromJson(data, new TypeToken<List<SanitationCheckHostoryBean>>() {
                }.getType());
                MyCheckAdapter myAdapter = new MyCheckAdapter(checkhistoryBean);
                elsetion_list2.setAdapter(myAdapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                // Dropping the adapter removes the rows of an earlier query, so a failed query
                // leaves no old results on screen.
                elsetion_list2.setAdapter(null);
                ToastUtils.toast(context, "联网失败");
            }


            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }


    /**
     * Binds one history record per row: room, batch code, date, summed item points and remarks,
     * plus a nested grid of photos.
     */
    class MyCheckAdapter extends DefaultListBaseAdapter {
        public MyCheckAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row inflates the layout and caches its views in a
            // ViewcheckHolder tag, and a reused row reads them back from the tag instead of
            // looking them up again.
            ViewcheckHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.sanitation_check_hostory_listview, null);
                holder = new ViewcheckHolder();
                holder.roomText = (TextView) convertView.findViewById(R.id.text1);
                holder.batchText = (TextView) convertView.findViewById(R.id.text2);
                holder.dateText = (TextView) convertView.findViewById(R.id.text3);
                holder.totalText = (TextView) convertView.findViewById(R.id.text4);
                holder.remarksText = (TextView) convertView.findViewById(R.id.text5);
                holder.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                convertView.setTag(holder);
            } else {
                holder = (ViewcheckHolder) convertView.getTag();
            }
            final SanitationCheckHostoryBean bean = checkhistoryBean.get(position);
            List<SanitationCheckHostoryBean.Itempoint> itemPoint = bean.itemPoint;
            // Adds every item point as a double. Example: points "8" and "9.5" give 17.5, while
            // points "8" and "9" give 17.0, shown as "17.0" because the double is turned into text
            // with + "". A record with no items shows "0.0". Each point has to be a numeric
            // string, or Double.parseDouble throws NumberFormatException.
            double sum = 0;
            for (int i = 0; i < itemPoint.size(); i++) {
                String point = itemPoint.get(i).point;
                parseDouble = Double.parseDouble(point);
                sum += parseDouble;
                Log.i("总分------", sum + "");
            }
            holder.roomText.setText(bean.roomInfor);
            holder.batchText.setText(bean.batchCode);
            holder.dateText.setText(bean.createDate);
            holder.totalText.setText(sum + "");
            // TextUtils.isEmpty covers both null and "", so a record without remarks shows "无".
            if (TextUtils.isEmpty(bean.remarks)) {
                holder.remarksText.setText("无");
            } else {
                holder.remarksText.setText(bean.remarks);
            }

            // Each bind gives the grid a new adapter: with no photos MyImagAdapter supplies one
            // bare cell, otherwise MyGridAdapter shows one cell per URL. newImageUrls is a field,
            // so after binding it refers to the list of the row drawn last.
            newImageUrls = bean.newImageUrl;
            if (newImageUrls.size() == 0) {
                MyImagAdapter mAdapter = new MyImagAdapter();
                holder.myGridview.setAdapter(mAdapter);
            } else {
                MyGridAdapter mAdapter = new MyGridAdapter(newImageUrls);
                holder.myGridview.setAdapter(mAdapter);
            }

            return convertView;
        }
    }

    /**
     * Shows one image per Newimageurl entry through the Universal Image Loader singleton, which
     * has to be initialised before displayImage is called.
     */
    class MyGridAdapter extends DefaultListBaseAdapter<SanitationCheckHostoryBean.Newimageurl> {
        public MyGridAdapter(List<SanitationCheckHostoryBean.Newimageurl> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh holder = null;
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }
            // The loading drawable shows while fetching, the error drawable when the URL is null
            // or empty, decoded bitmaps go to the memory cache, RGB_565 stores two bytes per pixel
            // instead of four, and corners are rounded with radius 10. The options object is
            // rebuilt on every call.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_loading).showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
            SanitationCheckHostoryBean.Newimageurl newimageurl = data.get(position);
            String imgUrl = newimageurl.imgUrl;
            Log.i("ingUrl----------", "" + imgUrl);
            // ImageLoader loads in the background into the given ImageView; on a recycled cell the
            // newer request for that view takes the place of the earlier one.
            ImageLoader.getInstance().displayImage(imgUrl, holder.imagee, options);
            return convertView;
        }
    }

    /**
     * Holder for the single ImageView of a grid cell, used by both grid adapters.
     */
    class ViewHh {
        ImageView imagee;
    }

    class ViewcheckHolder {
        TextView roomText;
        TextView batchText;
        TextView dateText;
        TextView totalText;
        TextView remarksText;
        MyGridView myGridview;
    }

    /**
     * Grid adapter for records without photos: it reports exactly one cell and loads no image into
     * it, so the cell shows only what its layout defines.
     */
    class MyImagAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh holder = null;
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                holder.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHh) convertView.getTag();
            }
            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        // The memory cache belongs to the ImageLoader singleton, so clearing it empties it for
        // every screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
        Log.e("wj", "Clear MemoryCache Sucess!");
        // Cancels queued requests and stops the queue created in onCreate before the activity
        // itself is torn down by super.onDestroy.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * Shows the area names from quyuList. Picking one sets quyuId, nulls the building, floor and
     * room ids, blanks their labels and resets the room label to "卫生检查", so the lower levels do
     * not keep values from an earlier area.
     */
    protected void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                sanitation_quyu_tv.setText(quyuBean.get(i).name);
                quyuId = quyuBean.get(i).id;
                louyuId = null;
                loucengId = null;
                roomNumberId = null;
                sanitation_louyu_tv.setText("");
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("卫生检查");
                qyName = quyuBean.get(i).name;
                Log.i("mingc", "banjiminng:" + quyuBean.get(i).name);
                Log.i("mingc", "banjiid:" + quyuId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * The building picker gets a click listener only after the area row has been tapped, so the
     * pickers open in order: area, then building, then floor, then room. quyuPickerOpened was set true just
     * before this call, so the check always passes here.
     */
    protected void select1() {
        if (quyuPickerOpened) {
            sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    louyuPickerOpened = true;
                    // selectGetWoring1 appends to louyuList, so clearing it first keeps names from
                    // earlier taps from piling up.
                    louyuList.clear();
                    selectGetWoring1();
                    // select2 arms the floor row while the building request is still running, so a
                    // floor tap uses whatever louyuId holds at that moment.
                    select2();
                }
            });
        }
    }

    /**
     * Fetches the buildings of quyuId, appends their names to louyuList and then opens popLY, so
     * the dialog appears only after the response. The id is joined into the query string as text;
     * a null quyuId becomes the word "null".
     */
    protected void selectGetWoring1() {
        String louyuUrl = Urls.GET_BUild;
        louyuUrl = louyuUrl + "?areaId=" + quyuId;
        Log.i("楼宇", "louyuuurl:" + louyuUrl);
        Request<String> request = NoHttp.createStringRequest(louyuUrl, RequestMethod.GET);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                louyuBean = gson.fromJson(data, new TypeToken<List<LouyuBean>>() {
                }.getType());
                for (int j = 0; j < louyuBean.size(); j++) {
                    louyuList.add(louyuBean.get(j).name);
                }
                popLY();
            }

            @Override
            public void onFailed(int i, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Picking a building stores its id and name, nulls the floor and room ids, blanks the floor
     * label and resets the room label.
     */
    protected void popLY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                sanitation_louyu_tv.setText(louyuBean.get(i).name);
                louyuId = louyuBean.get(i).id;
                loucengId = null;
                roomNumberId = null;
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("卫生检查");
                Log.i("aaa", "beack:" + louyuBean.get(i).name);
                Log.i("aaa", "checkId:" + louyuId);
                lyName = louyuBean.get(i).name;
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Arms the floor row; each tap clears louCengList, fetches floors for the current louyuId and
     * arms the room row through select3. setOnClickListener replaces any earlier listener, so
     * repeated taps do not stack handlers.
     */
    protected void select2() {
        sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                louCengList.clear();
                getWorking2();
                select3();
            }
        });

    }

    /**
     * Arms the room row; each tap clears roomList and fetches rooms for the current building and
     * floor.
     */
    protected void select3() {
        sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomList.clear();
                getWoring3();
            }
        });
    }

    /**
     * Queries rooms by building id and floor name. Example: louyuId "12" and floor "3" append
     * ?buildingId=12&floorNum=3. An empty or null result opens no dialog and shows no message.
     */
    protected void getWoring3() {
        String roomUrl = Urls.GET_Room;
        roomUrl = roomUrl + "?buildingId=" + louyuId + "&floorNum=" + loucengId;
        Log.i("楼cc", "roomurl:" + roomUrl);
        Request<String> request = NoHttp.createStringRequest(roomUrl, RequestMethod.GET);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                roomNumberBean = gson.fromJson(data, new TypeToken<List<RoomNumberBean>>() {
                }.getType());
                if (roomNumberBean != null && roomNumberBean.size() != 0) {
                    for (int k = 0; k < roomNumberBean.size(); k++) {
                        roomList.add(roomNumberBean.get(k).name);
                    }
                    // checkPop3 only shows the dialog and returns at once. The bed request is
                    // sent from the dialog once the user picks a room.
                    checkPop3(sanitation_check_ll, sanitation_check_tv);
                }

            }

            @Override
            public void onFailed(int i, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 选择床位
     */
    protected void selectBed() {

        // Posts the room id and stores the parsed beds in bedinfolist, which BedAdapter reads for
        // its count and rows. A failed request runs the empty onFailed, so bedinfolist keeps its
        // previous value.
        String bedInforUrl = Urls.GET_BED_INFO;
        Log.i("onSucceed床位信息url", bedInforUrl);
        Request<String> request = NoHttp.createStringRequest(bedInforUrl, RequestMethod.POST);
        // This sends the room last picked in checkPop3.
        request.add("roomId", roomNumberId);
        queue.add(222, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                String bedinfo = response.get();
                Gson gson = new Gson();
                bedinfolist = gson.fromJson(response.get(), new TypeToken<List<BedInfoBean>>() {}.getType());
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {

            }

            @Override
            public void onFinish(int i) {

            }
        });

    }

    /**
     * Lists the room names; a pick writes the name into the label passed in, stores roomNumberId
     * and sends the bed request.
     */
    protected void checkPop3(LinearLayout sanitation_check_ll, final TextView sanitation_check_tv2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                sanitation_check_tv2.setText(roomNumberBean.get(i).name);
                // roomNumberId has to be set before selectBed, which reads it when building its
                // request; fjName is stored afterwards.
                roomNumberId = roomNumberBean.get(i).id;
                Log.i("aaa", "beack:" + roomNumberBean.get(i).name);
                Log.i("aaa", "roomNumberId:" + roomNumberId);
                //选择床位信息
                selectBed();
                fjName = roomNumberBean.get(i).name;
                Log.i("CheckItemuRL", "CheckItemuRL:" + checkItemuRL);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Fetches the check items of roomNumberId into checkBean and hands them to initAdapter, which
     * binds them only when the list is non-empty.
     */
    protected void getWoringCheck() {

        String checkUrl = Urls.GET_CHECK_CLASS;
        checkUrl = checkUrl + "?roomId=" + roomNumberId;
        Log.i("url", "classUrl:" + checkUrl);
        Request<String> request = NoHttp.createStringRequest(checkUrl, RequestMethod.GET);
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                checkBean = gson.fromJson(data, new TypeToken<List<SanitationCheckBean>>() {
                }.getType());
                initAdapter();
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

    /**
     * Fetches the floors of louyuId, appends their names to louCengList, which the floor row tap
     * has just cleared, and then opens popLC.
     */
    protected void getWorking2() {
        String loucengUrl = Urls.GET_Ceng;
        loucengUrl = loucengUrl + "?buildingId=" + louyuId;
        Log.i("楼cc", "louccurl:" + loucengUrl);
        Request<String> request = NoHttp.createStringRequest(loucengUrl, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                loucengBean = gson.fromJson(data, new TypeToken<List<LouCengBean>>() {
                }.getType());
                for (int k = 0; k < loucengBean.size(); k++) {
                    louCengList.add(loucengBean.get(k).name);
                }
                popLC();
            }

            @Override
            public void onFailed(int i, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    protected void popLC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(view);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                sanitation_louceng_tv.setText(loucengBean.get(i).name+"层");
                // The floor's name, not an id, is kept as loucengId; it is sent as floorNum in the
                // room query and as floor in the history query. Example: a floor named "3" shows
                // as "3层" and is sent as 3.
                loucengId = loucengBean.get(i).name;
                roomNumberId = null;
                sanitation_check_tv.setText("卫生检查");
                Log.i("aaa", "beack:" + loucengBean.get(i).name);
                Log.i("aaa", "loucengId:" + loucengId);
                lcName = loucengBean.get(i).name;
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Fetches the areas at start and fills quyuList in response order, so popQY's row index
     * matches quyuBean; the list is cleared first like the batch list.
     */
    private void initData() {
        quyuList.clear();
        String quyuUrl = Urls.GET_APartment;
        Request<String> request = NoHttp.createStringRequest(quyuUrl, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                String data = response.get();
                quyuBean = gson.fromJson(data, new TypeToken<List<QuYuBean>>() {
                }.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }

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

    private void initAdapter() {
        // An empty checkBean leaves elsetion_list with whatever adapter it had before.
        if (!checkBean.isEmpty()) {
            MyAdapter myAdapter = new MyAdapter(checkBean);
            elsetion_list.setAdapter(myAdapter);
        }
    }

    /**
     * Rows show an item name and a star rating. Values come from
     * checkhistoryBean.get(nowPosition).itemPoint by position, not from the list passed to the
     * constructor, so that history entry needs at least as many items as rows.
     */
    class MyAdapter extends DefaultListBaseAdapter {
        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.sanitation_check_hostory_jilu_listview, null);
                holder = new ViewH();
                holder.nameText = (TextView) convertView.findViewById(R.id.text1);
                holder.rating = (RatingBar) convertView.findViewById(R.id.floor_rating_bar);
                convertView.setTag(holder);
            } else {
                holder = (ViewH) convertView.getTag();
            }
            SanitationCheckHostoryBean.Itempoint itempoint = checkhistoryBean.get(nowPosition).itemPoint.get(position);
            // The item total is scaled to a five-star bar with integer division: a total of "20"
            // gives 4, so a point of "12" shows 3.0 stars; a total of "10" gives 2, and a point of
            // "7" shows 3.5. A total below 5 gives a divisor of 0, and the float division then
            // yields Infinity, or NaN for a point of 0.
            int total = Integer.parseInt(itempoint.total) / 5;
            holder.nameText.setText(itempoint.name);
            holder.rating.setRating(Float.parseFloat(itempoint.point) / total);
            return convertView;
        }


        /**
         * Batch picker built like beachPOP, but it writes the chosen name into check_batch_tv; it
         * also sets checkBeachId, the batch id getNetWorking sends.
         */
        private void popCheck() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.ban_ji_list, null);
            builder.setView(view);
            ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList);
            ban_ji_lis.setAdapter(adapter);
            ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    check_batch_tv.setText(beackBean.get(i).name);
                    checkBeachId = beackBean.get(i).id;
                    Log.i("beack", "beackId:" + checkBeachId);
                    pickerDialog.dismiss();
                }
            });
            pickerDialog = builder.create();
            pickerDialog.show();
        }

        class ViewH {
            TextView nameText;
            RatingBar rating;
        }

    }

    /**
     * Lists the name of each bed in bedinfolist. getCount reads the list's size, so selectBed has
     * to have filled bedinfolist before this adapter is attached.
     */
    class BedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bedinfolist.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_bed_info, null);
                holder = new ViewHolder();
                holder.bt_bedinfo = (TextView) convertView.findViewById(R.id.bt_bedinfo);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            BedInfoBean bedInfoBean = bedinfolist.get(position);
            holder.bt_bedinfo.setText(bedInfoBean.name);

            return convertView;
        }

        class ViewHolder {
            public TextView bt_bedinfo;
        }
    }
}
