/*
 * Shows a roster of students that narrows by area, building, floor and room through a chain of
 * picker dialogs, each filled from a POST request. onCreate loads the area names. Each lower row
 * gets its click listener from a tap on the row above it, and it ignores taps until the level
 * above holds a value. Each pick stores its value in checkId, checkId1, checkId2 or room_id,
 * clears the values below it, and posts the chosen levels to Urls.ROOM_NUMBER to refill the
 * roster. The query button sends the typed text as s_id together with any levels already set, and
 * a roster row opens StudentMessageActivity with that student's s_id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ElectionFolwerBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
 * 电子花名册
 */
public class ElectionFlowerActivity extends Activity {


    /**
     * Each selector row (area, building, floor, room) is a LinearLayout paired with a TextView
     * that shows the chosen name; the TextViews below a level are blanked whenever that level is
     * picked again.
     */
    private LinearLayout elect_flower_area_ll;
    private TextView elect_flower_area_tv;
    private LinearLayout elect_flower_ceng_ll;
    private TextView elect_flower_ceng_tv;
    private LinearLayout elect_flower_fangjian_ll;
    private TextView elect_flower_fangjian_tv;
    private AlertDialog pickerDialog;
    /**
     * Set by the area row's click handler just before select1 runs, and select1 reads it to decide
     * whether to attach the building row listener.
     */
    private boolean quyuPickerOpened = false;
    private boolean louyuPickerOpened = false;
    private TextView election_query;
    private EditText election_flower_room;
    private TextView title_text;
    private ImageView firstpage_menu;
    /**
     * Area display names, filled by initData in the same order as quyuBean, so a picker position
     * indexes both lists.
     */
    private List<String> quyuList = new ArrayList<String>();
    /**
     * Building names, rebuilt from louyuBean on each building reply so that popLY can index
     * louyuBean by the clicked position.
     */
    private List<String> louyuList=new ArrayList<String>();
    private List<QuYuBean> quyuBean;
    private List<LouyuBean> louyuBean;
    private LinearLayout elect_flower_lou_ll;
    private TextView elect_flower_lou_tv;
    private ListView elsetion_list;
    private MyAdapter adapter;
    /**
     * Current roster rows. MyAdapter.getView reads this field, and the roster item click looks up
     * s_id in it by position.
     */
    private List<ElectionFolwerBean> electionBeans;
    private String userid;
    private int posit;
    private Context context;
    /**
     * Id of the chosen area, sent as areaId. It is null until an area is picked, and the building
     * row returns early while it is null.
     */
    private String checkId;
    /**
     * Id of the chosen building, sent as buildingId. A new area pick resets it to null, and the
     * floor row ignores taps while it is null.
     */
    private String checkId1;
    private List<LouCengBean> loucengBean;
    /**
     * Floor names. The floor row's click handler clears this list before getWorking2, whose reply
     * only appends, so it stays aligned with loucengBean.
     */
    private List<String> louCengList = new ArrayList<String>();
    /**
     * Holds the chosen floor's name rather than an id, and it is sent as floorNum both in the room
     * URL and in roster queries. A new area or building pick resets it.
     */
    private String checkId2;
    private List<RoomNumberBean> roomNumberBean;
    /**
     * Room names, cleared by the room row's click handler before getWoring3 appends the reply in
     * roomNumberBean order.
     */
    private List<String> roomList = new ArrayList<String>();
    /**
     * Id of the chosen room, sent as roomId. Any pick at a higher level sets it back to null.
     */
    private String room_id;
    private String roomNumber;
    private Button check_method;
    private boolean isSelect = false;
    /**
     * One queue shared by every request on this screen. Each request carries a what code (0, 2, 3
     * or 11) that the listeners receive but never branch on.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.election_flower_activity);

        context = this;
        // The queue must exist before initData, which enqueues the first request.
        requestQueue = NoHttp.newRequestQueue();
        // Every request, including the first one in initData, sends this value as userId, so it is
        // read before any request is built.
        userid = SpUtils.getSp(context, "USERID");

        // initView must come first, because initTitle and initListener use the views it looks up.
        initView();

        initTitle();

        // initData only fills quyuList. If the area row is tapped before the reply arrives, the
        // picker opens empty.
        initData();

        initListener();


    }

    private void initView() {
        //标题
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        title_text = (TextView) findViewById(R.id.title_text);
        //电子花名册查询
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_query = (TextView) findViewById(R.id.election_ids_query);
        //条件框
        elect_flower_area_ll = (LinearLayout) findViewById(R.id.elect_flower_area_ll);
        elect_flower_lou_ll = (LinearLayout) findViewById(R.id.elect_flower_lou_ll);
        elect_flower_ceng_ll = (LinearLayout) findViewById(R.id.elect_flower_ceng_ll);
        elect_flower_fangjian_ll = (LinearLayout) findViewById(R.id.elect_flower_fangjian_ll);
        //文字框
        elect_flower_area_tv = (TextView) findViewById(R.id.elect_flower_area_tv);
        elect_flower_lou_tv = (TextView) findViewById(R.id.elect_flower_lou_tv);
        elect_flower_ceng_tv = (TextView) findViewById(R.id.elect_flower_ceng_tv);
        elect_flower_fangjian_tv = (TextView) findViewById(R.id.elect_flower_fangjian_tv);
        //列表
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        // setOnClickListener makes a view clickable again. So the area row becomes tappable in
        // initListener, and each lower row becomes tappable only once select1, select2 or select3
        // attaches its listener.
        elect_flower_area_ll.setClickable(false);
        elect_flower_lou_ll.setClickable(false);
        elect_flower_ceng_ll.setClickable(false);
        elect_flower_fangjian_ll.setClickable(false);
    }

    private void initTitle() {
        title_text.setText("电子花名册");
        // The title bar's menu icon is replaced by a back arrow, and the surrounding title_back
        // area finishes the activity.
        firstpage_menu.setImageResource(R.drawable.back);

        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * popQY calls this again after every area pick. Since a view keeps only one click or
     * item-click listener, each call just replaces these three listeners with equivalent ones.
     */
    private void initListener() {

        elect_flower_area_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quyuPickerOpened = true;
                // The dialog lists whatever quyuList holds at this moment, and it stays empty
                // until initData's reply has arrived.
                popQY();//弹出区域列表
                select1();
            }
        });


        election_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据学号,房间号，直接查询
                Method();
            }
        });

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转页面，传入学号,查看详情
                Intent intent = new Intent();
                intent.setClass(context, StudentMessageActivity.class);
                // The position indexes electionBeans because the adapter currently on the list was
                // built from that same list.
                intent.putExtra("s_ID", electionBeans.get(position).s_id);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Free-text query: the trimmed text of election_flower_room is sent as s_id, alongside every
     * selector value. Levels not yet picked are passed as their current null fields.
     */
    protected void Method() {
        roomNumber = election_flower_room.getText().toString().trim();
        String queryUrl = Urls.ROOM_NUMBER;
        //请求数据
        Log.i("cha", "queryUrl:" + queryUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(queryUrl, RequestMethod.POST);
        // 添加参数

        request.add("s_id", roomNumber);
        request.add("userId", userid);
        request.add("areaId", checkId);
        request.add("buildingId", checkId1);
        request.add("floorNum", checkId2);
        request.add("roomId", room_id);
        // The loading dialog is shown in onStart, and it is dismissed in each completion callback.
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                // Gson returns null for an empty body. In that case the previous list and adapter
                // stay; otherwise both are replaced with a new adapter over the reply.
                List<ElectionFolwerBean> beans = gson.fromJson(response.get(), new TypeToken<List<ElectionFolwerBean>>() {
                }.getType());
                if (beans != null) {
                    electionBeans = beans;
                    adapter = new MyAdapter(electionBeans);
                    elsetion_list.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网 失败");
                LoadDialog.dismiss(context);
            }

            // onFinish dismisses the loading dialog as well, so the dialog closes whichever of
            // onSucceed or onFailed ran.
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * Does nothing unless quyuPickerOpened is true. Each area row tap calls it again and swaps in
     * an equivalent building row listener.
     */
    protected void select1() {
        if (quyuPickerOpened) {
            // quyuPickerOpened is set just before this call, so the building row gets its listener on the
            // first tap of the area row, whether or not an area is then picked.
            elect_flower_lou_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkId == null) {
                        return;
                    }
                    louyuPickerOpened = true;
                    // selectGetWoring1 opens the building picker only when its reply arrives.
                    // select2 arms the floor row at once, but that row still waits for checkId1.
                    selectGetWoring1();// 联网请求数据

                    select2();
                }
            });


        }
    }

    //请求楼宇数据
    protected void selectGetWoring1() {
        // The area id goes in the query string, while userId is a POST parameter. For example,
        // area id 7 gives Urls.GET_BUild + "?areaId=7".
        String urlgetBUild = Urls.GET_BUild + "?areaId="+checkId;
        Log.i("楼宇", "louyuuurl:" + urlgetBUild);


        // 创建请求
        Request<String> request = NoHttp.createStringRequest(urlgetBUild, RequestMethod.POST);
        // 添加参数
        request.add("userId", userid);
        requestQueue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                try {
                    louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // Malformed JSON drops the reply without a message. The loading dialog was
                    // already dismissed above, so no picker opens and the screen stays usable.
                    return;
                }
                if (louyuBean == null) {
                    return;
                }
                // Clearing before refilling keeps louyuList aligned index for index with
                // louyuBean, which popLY's click handler relies on.
                louyuList.clear();
                for (int i=0;i<louyuBean.size();i++)
                {
                    louyuList.add(louyuBean.get(i).name);
                }
                popLY();



            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });


    }

    //下拉楼层的监听和联网操作
    protected void select2() {
        // Called on each building row tap, this replaces the floor row listener. The guard below
        // keeps the row inert until a building has been picked.
        elect_flower_ceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkId1 == null) {
                    return;
                }

                // The floor list is cleared here because getWorking2's reply only appends. Without
                // this, each tap would add the floors again and the names would drift away from
                // the loucengBean positions.
                louCengList.clear();
                getWorking2();
                // select3 arms the room row on every floor row tap, and that row ignores taps
                // until checkId2 holds a floor.
                select3();

            }
        });
    }

    //下拉房间的监听和联网操作
    protected void select3() {
        elect_flower_fangjian_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkId2 == null) {
                    return;
                }

                // As with floors, the room list is cleared before the request because getWoring3's
                // reply appends to it.
                roomList.clear();
                getWoring3();

            }
        });
    }

    protected void getWoring3() {
        // The floor name is sent as floorNum. For example, building id 4 and floor 3 give
        // Urls.GET_Room + "?buildingId=4&floorNum=3".
        String updataUrl=Urls.GET_Room+"?buildingId="+checkId1+"&floorNum="+checkId2;
        Log.i("楼cc", "roomurl:" + updataUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(updataUrl,RequestMethod.POST);
        // 添加参数
        request.add("userId", userid);
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
                }.getType());
                // A null or empty reply opens no dialog, so a floor without rooms leaves the room
                // row blank and room_id unchanged.
                if (roomNumberBean != null && roomNumberBean.size() != 0) {
                    for (int i = 0; i < roomNumberBean.size(); i++) {
                            roomList.add(roomNumberBean.get(i).name);
                    }
                    //弹出房间列表
                    checkPop3(elect_flower_fangjian_ll,elect_flower_fangjian_tv);

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Shows the room picker over roomList and writes the chosen name into t. The chosen id goes
     * into room_id before roomMethod sends it.
     */
    protected void checkPop3(final LinearLayout l, final TextView t) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lis = (ListView) v.findViewById(R.id.ban_ji_lis);
        lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList));
        lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes roomNumberBean because roomList was refilled from it, in
                // order, after being cleared.
                t.setText(roomNumberBean.get(position).name);
                room_id = roomNumberBean.get(position).id;
                Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
                Log.i("aaa", "roomNumberId:" + room_id);
                // The dialog is dismissed before the roster request starts, so only the loading
                // dialog remains on screen.
                pickerDialog.dismiss();
                roomMethod();
            }
        });

        // pickerDialog is one field shared by all four pickers, and each picker's item click dismisses
        // the one created most recently.
        pickerDialog = builder.create();
        pickerDialog.show();
        // Sizing happens after show(), at 66% of the screen width and 55% of its height. On a
        // 1080x1920 screen that is (int)712.8 = 712 by 1056 pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes();
        p.width = (int) (width * 0.66);
        p.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(p);
        // The builder was given no view, so the inflated list becomes the dialog's content only
        // here, after showing and sizing.
        pickerDialog.setContentView(v);

    }

    /**
     * Roster for one room: sends area, building, floor and room. Unlike Method it sends no s_id,
     * so any typed text is left out.
     */
    protected void roomMethod() {
        String queryUrl = Urls.ROOM_NUMBER;
        //请求数据
        Log.i("cha", "queryUrl:" + queryUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(queryUrl, RequestMethod.POST);
        // 添加参数
        request.add("userId", userid);
        request.add("areaId", checkId);
        request.add("buildingId", checkId1);
        request.add("floorNum", checkId2);
        request.add("roomId", room_id);
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                electionBeans = gson.fromJson(response.get(), new TypeToken<List<ElectionFolwerBean>>() {
                }.getType());
                if (electionBeans != null) {
                    adapter = new MyAdapter(electionBeans);
                    elsetion_list.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网 失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    //请求楼层数据
    protected void getWorking2() {
        // For example, building id 4 gives Urls.GET_Ceng + "?buildingId=4", with userId sent as a
        // POST parameter.
        String updataUrl=Urls.GET_Ceng+"?buildingId="+checkId1;
        Log.i("楼cc", "louccurl:" + updataUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(updataUrl,RequestMethod.POST);
        // 添加参数
        request.add("userId", userid);
        // This request shares the loading-dialog handling of the others. A JsonSyntaxException or
        // null reply returns before any picker is shown.
        requestQueue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                try {
                    loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (loucengBean == null) {
                    return;
                }
                // Only appends. select2's click handler cleared louCengList before this request,
                // so after the loop it again lines up with loucengBean.
                for (int i=0;i<loucengBean.size();i++)
                {
                    louCengList.add(loucengBean.get(i).name);
                }
                //跳出去展示楼层数据
                popLC();


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    private void popLC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lis = (ListView) v.findViewById(R.id.ban_ji_lis);
        lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList));
        lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The floor name serves as the value: it is shown with the 层 suffix and stored
                // bare in checkId2, which later goes out as floorNum.
                elect_flower_ceng_tv.setText(loucengBean.get(position).name + "层");
                checkId2 = loucengBean.get(position).name;
                // A new floor invalidates the chosen room, so room_id and its text are cleared
                // before loucengMethod queries by floor.
                room_id = null;
                elect_flower_fangjian_tv.setText("");
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + checkId2);
                pickerDialog.dismiss();
                loucengMethod();

            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes();
        p.width = (int) (width * 0.66);
        p.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(p);
        pickerDialog.setContentView(v);
    }


    /**
     * Roster for the chosen floor: sends areaId, buildingId and floorNum, without roomId.
     */
    protected void loucengMethod() {
        String queryUrl = Urls.ROOM_NUMBER;
        //请求数据
        Log.i("cha", "queryUrl:" + queryUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(queryUrl, RequestMethod.POST);
        // 添加参数

        request.add("userId", userid);
        request.add("areaId", checkId);
        request.add("buildingId", checkId1);
        request.add("floorNum", checkId2);
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                electionBeans = gson.fromJson(response.get(), new TypeToken<List<ElectionFolwerBean>>() {
                }.getType());
                if (electionBeans != null) {
                    adapter = new MyAdapter(electionBeans);
                    elsetion_list.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网 失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * Shows the building picker over louyuList, with positions indexing louyuBean because both
     * were rebuilt together in selectGetWoring1.
     */
    private void popLY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lis = (ListView) v.findViewById(R.id.ban_ji_lis);
        lis.setAdapter(new ArrayAdapter<String>(context,  android.R.layout.simple_list_item_1, android.R.id.text1, louyuList));
        lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_lou_tv.setText(louyuBean.get(position).name);
                // The building id is stored, and checkId2 and room_id are nulled, so later
                // requests never pair the new building with an old floor or room.
                checkId1=louyuBean.get(position).id;//存入楼宇id
                checkId2 = null;
                room_id = null;
                elect_flower_ceng_tv.setText("");
                elect_flower_fangjian_tv.setText("");
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + checkId1);
                pickerDialog.dismiss();
                louyuMethod();



            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes();
        p.width = (int) (width * 0.66);
        p.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(p);
        pickerDialog.setContentView(v);
    }

    /**
     * Roster for the chosen building, sent with areaId and buildingId only.
     */
    protected void louyuMethod() {
        String queryUrl = Urls.ROOM_NUMBER;
        //请求数据
        Log.i("cha", "queryUrl:" + queryUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(queryUrl, RequestMethod.POST);
        // 添加参数

        request.add("userId", userid);
        request.add("areaId", checkId);
        request.add("buildingId", checkId1);
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                electionBeans = gson.fromJson(response.get(), new TypeToken<List<ElectionFolwerBean>>() {
                }.getType());
                if (electionBeans != null) {
                    adapter = new MyAdapter(electionBeans);
                    elsetion_list.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网 失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Shows the area picker over quyuList. Positions index quyuBean because initData fills both
     * lists in the same order.
     */
    private void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.ban_ji_list, null);
        ListView lis = (ListView) v.findViewById(R.id.ban_ji_lis);
        lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList));
        lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_area_tv.setText(quyuBean.get(position).name);
                // Picking an area resets every lower level to null, so later requests never carry
                // a building, floor or room from another area.
                checkId=quyuBean.get(position).id;//存入请求参数
                checkId1 = null;
                checkId2 = null;
                room_id = null;
                elect_flower_lou_tv.setText("");
                elect_flower_ceng_tv.setText("");
                elect_flower_fangjian_tv.setText("");
                Log.i("aaa", "beack:" + quyuBean.get(position).name);
                Log.i("aaa", "checkId:" + checkId);
                pickerDialog.dismiss();
                // The roster request is sent before the listeners are refreshed. Nothing that
                // follows waits for its reply.
                quyuMethod();
                isSelect = true;
                Log.i("aaa", "isSelect:" + isSelect);
                // Re-registers the area, query and roster listeners. The building row keeps the
                // listener that select1 attached on the area row tap.
                initListener();

            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes();
        p.width = (int) (width * 0.66);
        p.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(p);
        pickerDialog.setContentView(v);
    }


    /**
     * Roster for the chosen area, sent with userId and areaId only.
     */
    protected void quyuMethod() {
        String queryUrl = Urls.ROOM_NUMBER;
        //请求数据
        Log.i("cha", "queryUrl:" + queryUrl);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(queryUrl, RequestMethod.POST);
        // 添加参数

        request.add("userId", userid);
        request.add("areaId", checkId);
        requestQueue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                electionBeans = gson.fromJson(response.get(), new TypeToken<List<ElectionFolwerBean>>() {
                }.getType());
                if (electionBeans != null) {

                    adapter = new MyAdapter(electionBeans);
                    elsetion_list.setAdapter(adapter);
                }




            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网 失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }


    /**
     * Fetches the areas once at start-up and shows no loading dialog. The reply only fills
     * quyuBean and quyuList, which popQY reads when the area row is tapped.
     */
    private void initData() {
        String url = Urls.GET_APartment;
        //请求数据
        Log.i("url", "electionUrl:" +url);
        // 创建请求
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // 添加参数
        request.add("userId", userid);
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                try {
                    quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // Malformed JSON or a null result leaves quyuList as it was, which is empty on
                    // first load, so the area picker then opens with no rows.
                    return;
                }
                if (quyuBean == null) {
                    return;
                }
                    // quyuList is cleared before the names are appended, so it matches quyuBean
                    // index for index.
                    quyuList.clear();
                    for (int i = 0; i < quyuBean.size(); i++) {
                        quyuList.add(quyuBean.get(i).name);//获取需要展示的区域数据
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failure only shows a toast. initData runs just once from onCreate, so the area
                // list stays empty for this activity instance.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });


    }

    /**
     * Roster adapter. The list is handed to DefaultListBaseAdapter, but getView reads the
     * activity's electionBeans field, which every caller sets to that same list just before
     * creating the adapter.
     */
    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            ViewHoder hoder;
            // view is null only for a newly created row. A recycled row already carries its
            // ViewHoder in its tag, so the lookups below run once per row view.
            if (view == null) {
                view = View.inflate(context, R.layout.election_folwer_list_item, null);
                hoder = new ViewHoder();

                hoder.election_image = (ImageView) view.findViewById(R.id.election_image);
                hoder.election_xuehao = (TextView) view.findViewById(R.id.election_xuehao);
                hoder.election_name = (TextView) view.findViewById(R.id.election_name);
                hoder.election_classify = (TextView) view.findViewById(R.id.election_classify);
                hoder.election_apartment = (TextView) view.findViewById(R.id.election_apartment);

                view.setTag(hoder);
            } else {
                hoder = (ViewHoder) view.getTag();
            }

            // Every field is rewritten on each call, because a recycled row still shows the texts
            // of the student it displayed before.
            hoder.election_xuehao.setText(electionBeans.get(i).s_id);
            hoder.election_name.setText(electionBeans.get(i).s_name);
            hoder.election_classify.setText(electionBeans.get(i).classinfo);
            hoder.election_apartment.setText(electionBeans.get(i).bedinfo);


            // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error) //设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.i_error)//设置图片Uri为空的时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .displayer(new RoundedBitmapDisplayer(20))// 设置成圆角图片
                    .build();
            // The options above are rebuilt for every row. i_error shows while loading or when
            // img_url is empty, and decoded photos use RGB_565 with corners rounded at radius 20.
            ImageLoader.getInstance().displayImage(electionBeans.get(i).img_url, hoder.election_image, options);
            return view;
        }


    }

    /**
     * Holds a row's five views so that a recycled row can be refilled without searching its layout
     * again.
     */
    static class ViewHoder {
        ImageView election_image;
        TextView election_xuehao;
        TextView election_name;
        TextView election_classify;
        TextView election_apartment;
    }

    @Override
    protected void onDestroy() {
        //清除缓存
        ImageLoader.getInstance().clearMemoryCache();
        // Empties the image loader's shared memory cache, which includes the roster photos kept
        // there through cacheInMemory(true).
        Log.e("wj", "Clear MemoryCache Sucess!");
        // cancelAll drops the outstanding requests and stop halts the queue created in onCreate,
        // both before super.onDestroy.
        requestQueue.cancelAll();
        requestQueue.stop();
        super.onDestroy();

    }
}
