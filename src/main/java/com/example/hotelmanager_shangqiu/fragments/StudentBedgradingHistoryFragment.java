/*
 * Lets a user pick a batch and an area → building → floor → room chain from server-fed list
 * dialogs, then posts the chosen ids to load sanitation check history and shows each record with
 * its per-item star ratings and photos. onCreateView inflates the layout, creates a NoHttp request
 * queue, and starts the batch and area list requests before wiring click listeners. Each picker
 * reads a name list filled by a network callback and writes the chosen id into a shared field.
 * Choosing a higher level clears the lower ids, and each lower row's listener is attached only
 * when the row above it is tapped. The query button sends whatever ids are set, and MyCheckAdapter
 * renders the results, nesting MyAdapter for the rated items and MyGridAdapter for the images of
 * each record.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckHostoryBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

/**
 * 卫生检查历史记录
 */
public class StudentBedgradingHistoryFragment extends Fragment {

    /**
     * Shows the chosen batch name; the query button copies its text into beachid, while the
     * request itself sends checkBeachId.
     */
    private TextView election_flower_room;//选择班级
    private TextView election_ids_query;//查询
    /**
     * Bound to the layout's elsetion_list view in initView, and given a new MyCheckAdapter after
     * each successful history query.
     */
    private ListView elsetion_list2;//记录列表

    /**
     * Set by the batch picker from the tapped bean and sent as the batchId form field; it stays
     * null until a batch is picked.
     */
    private String checkBeachId;//id
    private Context context;
    private TextView check_batch_tv;//选择班级
    private TextView check_time_tv;//选择时间
    private RelativeLayout check_batch_ll;
    private RelativeLayout check_time_ll;
    private String beachid;

    private PopupWindow pop;
    private LinearLayout sanitation_quyu_ll;
    private LinearLayout sanitation_check_ll;
    private LinearLayout sanitation_louceng_ll;
    private LinearLayout sanitation_louyu_ll;
    //三级联动展示的内容
    private TextView sanitation_quyu_tv;
    private TextView sanitation_louyu_tv;
    private TextView sanitation_louceng_tv;
    private TextView sanitation_check_tv;

    /**
     * Holds the floor's name rather than a separate id, because popLC copies the bean's name here;
     * it is sent as both floor and floorNum.
     */
    private String loucengId;//楼层ID

    private int posit;
    /**
     * Cleared to null whenever a new area, building or floor is picked, so a room from an earlier
     * chain is not sent.
     */
    private String roomNumberId;//房间Id
    /**
     * Set by popLY and cleared by popQY; the floor and room URLs concatenate it, so an unset value
     * reaches them as the text "null".
     */
    private String louyuId;//楼宇Id
    private String qyName;//区域名称
    private String lyName;//楼宇名称
    private String lcName;//楼层名称
    private String fjName;//房间名称

    /**
     * Always the most recently created picker dialog; the item listeners read this field at click
     * time to dismiss it.
     */
    private AlertDialog pickerDialog;
    private List<CheckBeackBean> beackBean;
    private List<SanitationCheckBean> checkBean;
    private String checkItemuRL;
    //区域
    private List<QuYuBean> quyuBean;//区域的实体类
    /**
     * Set by popQY and used both in the building URL and as the areaId query parameter.
     */
    private String quyuId;//区域Id
    /**
     * Filled only by the area callback in initData; popQY's adapter is built over it, so an index
     * here matches the same index in quyuBean.
     */
    private List<String> quyuList = new ArrayList<String>();//存放区域的集合
    //楼宇
    private List<LouyuBean> louyuBean;
    /**
     * Cleared on each building-row tap before the request, so repeated taps do not append the same
     * buildings twice.
     */
    private List<String> louyuList = new ArrayList<String>();//存放楼宇的集合
    //楼层
    private List<LouCengBean> loucengBean;
    private List<String> louCengList = new ArrayList<String>();//存放楼层的集合

    /**
     * Parallel to beackBean by index, so a tapped dialog position can be mapped back to the bean's
     * id.
     */
    private List<String> checkBeachList = new ArrayList<String>();//班级名称集合

    //房间
    private List<RoomNumberBean> roomNumberBean;//房间集合
    private List<String> roomList = new ArrayList<String>();//房间名称集合
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;

    private MyListView elsetion_list;//全部信息的listview列表
    private MyGridView hotle_stay_dormitory;
    private TextView look_more;
    private TextView more;
    private int floor_number;
    private int bed_number;
    private int glass_number;

    /**
     * Replaced on each successful history query; MyCheckAdapter reads its rows from this field.
     */
    private List<SanitationCheckHostoryBean> checkhistoryBean;//卫生检查历史记录的集合
    private static final int msgKey1 = 1;
    private View parentView;

    /**
     * Set by the area row's click handler; select1 attaches the building listener only when it is
     * true.
     */
    private boolean quyuPickerOpened = false;
    private boolean louyuPickerOpened = false;
    private ImageView firstpage_menu;
    private String bedId;
    private int countNumber;
    private String time;
    private String follerId;
    /**
     * Created in onCreateView and stopped in onDestroyView; every request in this fragment goes
     * through it.
     */
    private RequestQueue queue;
    public static Bitmap bimap;
    private String boliId;
    private String reason;


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Captured once in onCreate and used for every dialog, inflation and toast in this
        // fragment.
        context = getActivity();

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // Inflated without a parent, so the layout is not attached to the container here; the
        // fragment manager adds the returned view.
        parentView = View.inflate( context, R.layout.stu_check_history_activity, null );
        // A fresh queue per view, matching the stop in onDestroyView, so a recreated view gets a
        // working queue.
        queue = NoHttp.newRequestQueue(  );
        // initView must run first, because the loads and listeners below use the views it looks
        // up.
        initView( parentView );
        // The batch and area loads are asynchronous; if a picker opens before its response
        // arrives, the dialog shows an empty list.
        getBeachWorking();
        initData();
        initListener();
        return parentView;
    }

    private void initView( View parentView ) {
        this.election_flower_room = ( TextView ) parentView.findViewById( R.id.election_flower_room );//选择班级
        this.election_ids_query = ( TextView ) parentView.findViewById( R.id.election_ids_query );//查询
        this.elsetion_list2 = ( ListView ) parentView.findViewById( R.id.elsetion_list );//查询列表

        this.sanitation_quyu_ll = ( LinearLayout ) parentView.findViewById( R.id.sanitation_quyu_ll );
        this.sanitation_louyu_ll = ( LinearLayout ) parentView.findViewById( R.id.sanitation_louyu_ll );
        this.sanitation_louceng_ll = ( LinearLayout ) parentView.findViewById( R.id.sanitation_louceng_ll );
        this.sanitation_check_ll = ( LinearLayout ) parentView.findViewById( R.id.sanitation_check_ll );
        //三级联动的集合
        this.sanitation_quyu_tv = ( TextView ) parentView.findViewById( R.id.sanitation_quyu_tv );
        this.sanitation_louyu_tv = ( TextView ) parentView.findViewById( R.id.sanitation_louyu_tv );
        this.sanitation_louceng_tv = ( TextView ) parentView.findViewById( R.id.sanitation_louceng_tv );
        this.sanitation_check_tv = ( TextView ) parentView.findViewById( R.id.sanitation_check_tv );
    }

    //获取班级的数据
    private void getBeachWorking() {
        // Requests the batch list with request code 4; the response is parsed in onSucceed below.
        Request request = NoHttp.createStringRequest( Urls.GET_BESCH, RequestMethod.GET );
        queue.add( 4, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                // The response body is parsed as a JSON array of batch beans; the loop then copies
                // each name into checkBeachList in the same order.
                beackBean = gson.fromJson( response.get(), new TypeToken<List<CheckBeackBean>>() {
                }.getType() );
                for (int i = 0; i < beackBean.size(); i++) {
                    checkBeachList.add( beackBean.get( i ).name );
                }

            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                // On failure only a toast is shown, and checkBeachList stays empty, so the batch
                // dialog opens with no rows.
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {

            }
        } );
    }

    private void initListener() {

        // The batch row opens the batch picker; it has no dependency on the area chain.
        this.election_flower_room.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                beachPOP();
            }
        } );

        this.sanitation_quyu_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Tapping the area row once sets quyuPickerOpened, and select1 then attaches the building
                // row's listener. Until then the building row does nothing, which keeps the area →
                // building → floor → room order.
                quyuPickerOpened = true;//实现了第一次点击
                popQY();
                select1();
            }
        } );

        // The query can be sent at any time; ids that were never picked or were cleared go out as
        // null.
        this.election_ids_query.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                 beachid = election_flower_room.getText().toString().trim();

                getNetWorking();
            }
        } );

    }

    @Override
    public void onDestroy() {
        // Frees the bitmaps that MyGridAdapter keeps in memory through cacheInMemory(true) when
        // the fragment is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        Log.e( "wj", "Clear MemoryCache Sucess!" );
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue that belongs to the destroyed view; the next onCreateView makes a new
        // one.
        queue.stop();
    }

    //弹出查询的pop
    protected void beachPOP() {
        // Builds a list dialog from the shared ban_ji_list layout; popQY, popLY, popLC and
        // checkPop3 follow the same pattern with other lists.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View view = View.inflate( context, R.layout.ban_ji_list, null );
        builder.setView( view );
        ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
        // The adapter shows checkBeachList, so the clicked position is also an index into
        // beackBean.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                election_flower_room.setText( beackBean.get( position ).name );
                checkBeachId = beackBean.get( position ).id;
                Log.i( "beack", "beackId:" + checkBeachId );
                // pickerDialog always holds the most recently created selection dialog. Only one of
                // these dialogs is shown at a time, so this dismisses the one being tapped.
                pickerDialog.dismiss();
            }
        } );
        // Assigned after the listener is set; this works because the listener reads pickerDialog
        // only when an item is tapped.
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    //查询网络的接口
    protected void getNetWorking() {
        // Posts the five selection ids as form fields; the server filters the history by them.
        String url = Urls.SANITATION_CHECK_CLASS;//传参数
        Request request = NoHttp.createStringRequest( url, RequestMethod.POST );
        request.add( "areaId", quyuId );
        request.add( "buildingId", louyuId );
        request.add( "floor", loucengId );
        request.add( "roomId", roomNumberId );
        request.add( "batchId", checkBeachId );

        Log.i( "url", "hostoryUrl:" + url );
        // Request code 5; the progress dialog lives only for this one request.
        queue.add( 5, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart( int what ) {
                // Created in onStart, so the dialog field is set before onSucceed, onFailed or
                // onFinish can dismiss it.
                dialog = new ProgressDialog( context );
                dialog.setTitle( "正在查询" );
                dialog.show();
            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                dialog.dismiss();
                Gson gson = new Gson();
                // Replaces the previous results, and a new adapter is bound each time, so the list
                // shows only the latest query.
                checkhistoryBean = gson.fromJson( response.get(), new TypeToken<List<SanitationCheckHostoryBean>>() {
                }.getType() );
                MyCheckAdapter adapter = new MyCheckAdapter( checkhistoryBean );
                elsetion_list2.setAdapter( adapter );
            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                // On failure the dialog closes, and the list keeps whatever results it showed
                // before.
                dialog.dismiss();
            }

            @Override
            public void onFinish( int what ) {
                // onFinish dismisses again, so the dialog closes on either the success or the
                // failure path.
                dialog.dismiss();
            }
        } );
    }

    //弹出区域的POPwindow
    protected void popQY() {
        // Area picker over quyuList; picking an area resets every level below it.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View view = View.inflate( context, R.layout.ban_ji_list, null );
        builder.setView( view );
        ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                sanitation_quyu_tv.setText( quyuBean.get( position ).name );
                quyuId = quyuBean.get( position ).id;
                // Clears the building, floor and room ids so a chain from another area is not
                // sent. For example, if area A, building B and room R were chosen and the user
                // switches to area C, only areaId = C stays set.
                louyuId = null;
                loucengId = null;
                roomNumberId = null;
                // Restores the placeholder labels of the three lower rows to match the cleared
                // ids.
                sanitation_louyu_tv.setText( "卫生楼宇" );
                sanitation_louceng_tv.setText( "卫生楼层" );
                sanitation_check_tv.setText( "卫生检查" );
                qyName = quyuBean.get( position ).name;
                Log.i( "mingc", "banjiminng:" + quyuBean.get( position ).name );
                Log.i( "mingc", "banjiid:" + quyuId );
                pickerDialog.dismiss();
            }
        } );
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void select1() {
        // Because the area click sets the flag before calling here, this check passes on every
        // call; each call replaces the building row's previous listener.
        if (quyuPickerOpened) {
            sanitation_louyu_ll.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Clearing before the request keeps the building list to one copy;
                    // selectGetWoring1 refills it, and select2 arms the floor row.
                    louyuPickerOpened = true;
                    louyuList.clear();
                    selectGetWoring1();
                    select2();
                }
            } );
        }
    }

    protected void selectGetWoring1() {
        // The area id is appended to the URL as a query string; an unset quyuId is sent as the
        // text "null".
        String url = Urls.GET_BUild + "?areaId=" + quyuId;
        Log.i( "楼宇", "louyuuurl:" + url );
        Request request = NoHttp.createStringRequest( url, RequestMethod.GET );
        // Request code 11; the dialog is opened from the callback so it shows the filled list.
        queue.add( 11, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                louyuBean = gson.fromJson( response.get(), new TypeToken<List<LouyuBean>>() {
                }.getType() );
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add( louyuBean.get( i ).name );
                }
                // popLY runs only after louyuList is filled, so its adapter already has the rows.
                popLY();
            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {
            }
        } );
    }

    protected void popLY() {
        // Building picker over louyuList; picking a building resets the floor and room.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View view = View.inflate( context, R.layout.ban_ji_list, null );
        builder.setView( view );
        ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                sanitation_louyu_tv.setText( louyuBean.get( position ).name );
                louyuId = louyuBean.get( position ).id;
                // Clears the floor and room below the new building and resets their labels.
                loucengId = null;
                roomNumberId = null;
                sanitation_louceng_tv.setText( "卫生楼层" );
                sanitation_check_tv.setText( "卫生检查" );
                Log.i( "aaa", "beack:" + louyuBean.get( position ).name );
                Log.i( "aaa", "checkId:" + louyuId );
                lyName = louyuBean.get( position ).name;
                pickerDialog.dismiss();
            }
        } );
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void select2() {
        // Attached or replaced each time the building row is tapped; before that, the floor row
        // does nothing.
        sanitation_louceng_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Clears the floor names, requests the new ones for the current louyuId, and arms
                // the room row.
                louCengList.clear();
                getWorking2();
                select3();
            }
        } );
    }

    protected void select3() {
        // Attached or replaced each time the floor row is tapped; before that, the room row does
        // nothing.
        sanitation_check_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Cleared first so the room dialog lists only the rooms returned for the current
                // floor.
                roomList.clear();//重置集合的长度
                getWoring3();
            }
        } );
    }

    //房间
    protected void getWoring3() {
        // Builds the query from the building id and the floor name held in loucengId.
        String url = Urls.GET_Room + "?buildingId=" + louyuId + "&floorNum=" + loucengId;
        Log.i( "楼cc", "roomurl:" + url );
        Request request = NoHttp.createStringRequest( url, RequestMethod.GET );
        queue.add( 3, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                roomNumberBean = gson.fromJson( response.get(), new TypeToken<List<RoomNumberBean>>() {
                }.getType() );
                // The null and empty checks keep the dialog from opening when there are no rooms;
                // in that case the row label stays unchanged.
                if (roomNumberBean != null && roomNumberBean.size() != 0) {
                    for (int i = 0; i < roomNumberBean.size(); i++) {
                        roomList.add( roomNumberBean.get( i ).name );
                    }
                    // Passes the room row and its label, so the picked room name is written to
                    // sanitation_check_tv.
                    checkPop3( sanitation_check_ll, sanitation_check_tv );
                }

            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {

            }
        } );
    }

    protected void checkPop3( final LinearLayout ll3, final TextView tv3 ) {
        // Room picker over roomList; the chosen room is the lowest level of the chain.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View view = View.inflate( context, R.layout.ban_ji_list, null );
        builder.setView( view );
        ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Keeps the picked index, and the name and id below are read from roomNumberBean
                // at that same index.
                posit = position;
                tv3.setText( roomNumberBean.get( position ).name );
                roomNumberId = roomNumberBean.get( position ).id;
                Log.i( "aaa", "beack:" + roomNumberBean.get( position ).name );
                Log.i( "aaa", "roomNumberId:" + roomNumberId );
                fjName = roomNumberBean.get( position ).name;
                Log.i( "CheckItemuRL", "CheckItemuRL:" + checkItemuRL );
                pickerDialog.dismiss();
            }
        } );
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void getWoringCheck() {

        // Requests the check items of the chosen room; a successful response is handed to
        // initAdapter.
        String url = Urls.GET_CHECK_CLASS + "?roomId=" + roomNumberId;
        Log.i( "url", "classUrl:" + url );
        Request request = NoHttp.createStringRequest( url, RequestMethod.GET );
        queue.add( 4, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                checkBean = gson.fromJson( response.get(), new TypeToken<List<SanitationCheckBean>>() {
                }.getType() );
                // Called from the callback, so checkBean is already parsed when the adapter is
                // built.
                initAdapter();
            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {

            }
        } );
    }

    //楼层

    protected void getWorking2() {
        // Loads the floors of the chosen building with request code 2, then opens popLC from the
        // callback.
        String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
        Log.i( "楼cc", "louccurl:" + url );
        Request request = NoHttp.createStringRequest( url, RequestMethod.GET );
        queue.add( 2, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                loucengBean = gson.fromJson( response.get(), new TypeToken<List<LouCengBean>>() {
                }.getType() );
                // Copies each floor name in response order, so a dialog position matches the same
                // index in loucengBean.
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add( loucengBean.get( i ).name );
                }
                popLC();
            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {

            }
        } );
    }

    protected void popLC() {
        // Floor picker over louCengList; picking a floor resets only the room.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View view = View.inflate( context, R.layout.ban_ji_list, null );
        builder.setView( view );
        ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The label adds the suffix "层", while loucengId keeps the raw name. For example,
                // a floor named "3" shows "3层", and "3" is what gets sent.
                sanitation_louceng_tv.setText( loucengBean.get( position ).name + "层" );
                loucengId = loucengBean.get( position ).name;
                roomNumberId = null;
                sanitation_check_tv.setText( "卫生检查" );
                Log.i( "aaa", "beack:" + loucengBean.get( position ).name );
                Log.i( "aaa", "loucengId:" + loucengId );
                lcName = loucengBean.get( position ).name;
                pickerDialog.dismiss();
            }
        } );
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Loads the area list with request code 0 into quyuBean and quyuList, which popQY reads later.
     */
    private void initData() {
        //获取区域的数据
        Request request = NoHttp.createStringRequest( Urls.GET_APartment, RequestMethod.GET );
        queue.add( 0, request, new OnResponseListener<String>() {
            @Override
            public void onStart( int what ) {

            }

            @Override
            public void onSucceed( int what, Response<String> response ) {
                Gson gson = new Gson();
                quyuBean = gson.fromJson( response.get(), new TypeToken<List<QuYuBean>>() {
                }.getType() );
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add( quyuBean.get( i ).name );
                }
            }

            @Override
            public void onFailed( int what, String url, Object tag, Exception exception, int responseCode, long networkMillis ) {
                ToastUtils.toast( context, "联网失败" );
            }

            @Override
            public void onFinish( int what ) {

            }
        } );
    }

    //填充适配器的类：全部项检查项
    private void initAdapter() {
        // The guard skips binding when no check items came back, but it requires checkBean to be
        // non-null.
        if (!checkBean.isEmpty()) {
            MyAdapter adapter = new MyAdapter( checkBean );
            elsetion_list.setAdapter( adapter );
        }
    }

    class MyAdapter extends DefaultListBaseAdapter {
        /**
         * The list passed in is stored by DefaultListBaseAdapter; getView reads each item from it
         * through data.
         */
        public MyAdapter( List list ) {
            super( list );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewH holder;
            // A new row is inflated only when there is no view to recycle; a reused view carries
            // its holder in the tag, so findViewById is not repeated.
            if (convertView == null) {
                convertView = View.inflate( context, R.layout.sanitation_check_hostory_jilu_listview, null );
                holder = new ViewH();
                holder.name_tv = ( TextView ) convertView.findViewById( R.id.text1 );
                holder.rating = ( RatingBar ) convertView.findViewById( R.id.floor_rating_bar );

                convertView.setTag( holder );
            } else {
                holder = ( ViewH ) convertView.getTag();
            }
            // Rows are taken from the list given to the constructor: the record's itemPoint.
            SanitationCheckHostoryBean.Itempoint item = ( SanitationCheckHostoryBean.Itempoint ) data.get( position );
            // The item's maximum is mapped onto five stars. For example, total "100" gives
            // pointsPerStar = 20, and point "80" then shows 4.0 stars; total "10" gives
            // pointsPerStar = 2, and point "7" shows 3.5.
            // Both strings must parse as numbers, or parseInt/parseFloat throws
            // NumberFormatException.
            float pointsPerStar = Integer.parseInt( item.total ) / 5f;
            holder.name_tv.setText( item.name );
            holder.rating.setRating( Float.parseFloat( item.point ) / pointsPerStar );
            return convertView;
        }

        /**
         * Batch picker that writes the chosen name to check_batch_tv and its id to checkBeachId,
         * using the same list and index mapping as beachPOP.
         */
        private void popCheck() {
            AlertDialog.Builder builder = new AlertDialog.Builder( context );
            View view = View.inflate( context, R.layout.ban_ji_list, null );
            builder.setView( view );
            ListView list = ( ListView ) view.findViewById( R.id.ban_ji_lis );
            ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList );
            list.setAdapter( adapter );
            list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                    check_batch_tv.setText( beackBean.get( position ).name );
                    checkBeachId = beackBean.get( position ).id;
                    Log.i( "beack", "beackId:" + checkBeachId );
                    pickerDialog.dismiss();
                }
            } );
            pickerDialog = builder.create();
            pickerDialog.show();
        }

        /**
         * Caches the name text and rating bar of one check-item row.
         */
        class ViewH {
            TextView name_tv;
            RatingBar rating;
        }
    }

    //历史记录的页面
    class MyCheckAdapter extends DefaultListBaseAdapter {
        /**
         * Renders one history record per row; the list given here is the same checkhistoryBean
         * that getView indexes.
         */
        public MyCheckAdapter( List list ) {
            super( list );
        }


        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewcheckHolder holder;
            // Reused rows keep their holder in the tag, so the seven child views are looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = View.inflate( context, R.layout.sanitation_check_hostory_listview, null );
                holder = new ViewcheckHolder();
                holder.room_tv = ( TextView ) convertView.findViewById( R.id.text1 );//宿舍
                holder.batch_tv = ( TextView ) convertView.findViewById( R.id.text2 );//班级
                holder.date_tv = ( TextView ) convertView.findViewById( R.id.text3 );//检查时间
                holder.score_tv = ( TextView ) convertView.findViewById( R.id.text4 );//评分
                holder.remarks_tv = ( TextView ) convertView.findViewById( R.id.text5 );//备注
                holder.myGridview = ( MyGridView ) convertView.findViewById( R.id.hotle_stay_dormitory );
                holder.myListview = ( MyListView ) convertView.findViewById( R.id.elsetion_list );
                convertView.setTag( holder );
            } else {
                holder = ( ViewcheckHolder ) convertView.getTag();
            }
            // Read from the fragment field rather than from data; both refer to the list passed in
            // by getNetWorking.
            SanitationCheckHostoryBean record = checkhistoryBean.get( position );
            holder.room_tv.setText( record.roomInfor );//房间信息
            holder.batch_tv.setText( record.batchCode );//班级
            holder.date_tv.setText( record.createDate );//时间
            // Appending an empty string makes the grade a CharSequence, so a numeric grade is
            // shown as text rather than going to setText(int), which expects a resource id.
            holder.score_tv.setText( record.grade + "" );//评分
            holder.remarks_tv.setText( record.remarks );//备注

            // Each call builds new nested adapters, so a recycled row shows the items and photos
            // of the record at this position.
            MyAdapter adapter = new MyAdapter( record.itemPoint );
            holder.myListview.setAdapter( adapter );

            MyGridAdapter gridAdapter = new MyGridAdapter( record.newImageUrl );
            holder.myGridview.setAdapter( gridAdapter );
            return convertView;
        }
    }

    /**
     * Caches the five text views and the two nested lists of one history row.
     */
    class ViewcheckHolder {
        TextView room_tv;
        TextView batch_tv;
        TextView date_tv;
        TextView score_tv;
        TextView remarks_tv;
        MyListView myListview;
        MyGridView myGridview;
    }

    /**
     * Shows the photos of the list given to the constructor, loaded asynchronously by the shared
     * ImageLoader.
     */
    class MyGridAdapter extends DefaultListBaseAdapter {

        /**
         * The list passed in holds image entries; getView casts each one to read its imgUrl.
         */
        public MyGridAdapter( List list ) {
            super( list );

        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHh holder;
            // The view holder is created before inflation and stored in the tag, so a recycled
            // cell reuses its ImageView.
            if (convertView == null) {
                holder = new ViewHh();
                convertView = View.inflate( context, R.layout.sanitstion_check_history_image_listview, null );
                holder.imagee = ( ImageView ) convertView.findViewById( R.id.grid_list );
                convertView.setTag( holder );
            } else {
                holder = ( ViewHh ) convertView.getTag();
            }//设置使用异步线程完成的功能:使用三方框架

            // Built on every getView call. It shows a loading drawable while fetching and an error
            // drawable for an empty URL, keeps bitmaps in memory, decodes as RGB_565 (2 bytes per
            // pixel instead of 4 for ARGB_8888), and rounds corners with a radius of 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading( R.drawable.i_loading )
                    .showImageForEmptyUri( R.drawable.i_error )
                    .cacheInMemory( true )//内存缓存
                    .bitmapConfig( Bitmap.Config.RGB_565 )//设置图片的格式
                    .displayer( new RoundedBitmapDisplayer( 10 ) )//设置圆角
                    .build();
            //获取图片地址
            String img = ( ( SanitationCheckHostoryBean.Newimageurl ) data.get( position ) ).imgUrl;
            // Loading runs off the main thread through the ImageLoader singleton, which onDestroy
            // clears from memory.
            ImageLoader.getInstance().displayImage( img, holder.imagee, options );
            return convertView;
        }


    }

    /**
     * Holds the single ImageView of a photo cell.
     */
    class ViewHh {
        ImageView imagee;
    }
}
