/*
 * Drives the app's home page: a news list that switches between two feeds through a radio group, a
 * grid of service entries loaded per user, and a scan button whose result opens either an asset
 * page or a room-check page. Every request goes through the one NoHttp queue that onCreateView
 * creates and onDestroyView stops, and each request clears its own cancel sign in its callbacks.
 * onResume reloads the service grid and whichever feed currentId selects. The network callbacks
 * fill the shared fields rows and dongtaiBean, which the list and grid adapters and their click
 * listeners then read by position. A grid click routes on the item's name and on the stored
 * errorCode, and three entries first ask the server which screen to open.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.ActivityRemoteUnlockingActivity;
import com.example.hotelmanager_shangqiu.activity.ApartmentWindowsActivity;
import com.example.hotelmanager_shangqiu.activity.ApproveCenterActivity;
import com.example.hotelmanager_shangqiu.activity.BreakManageActivity;
import com.example.hotelmanager_shangqiu.activity.ClassWriteActivity;
import com.example.hotelmanager_shangqiu.activity.DoubleBedRoomActivity;
import com.example.hotelmanager_shangqiu.activity.EightBedRoomActivity;
import com.example.hotelmanager_shangqiu.activity.FixedAssetsActivity;
import com.example.hotelmanager_shangqiu.activity.FourBedRoomActivity;
import com.example.hotelmanager_shangqiu.activity.HotleDelayActivity;
import com.example.hotelmanager_shangqiu.activity.HotleMessageMethodActivity;
import com.example.hotelmanager_shangqiu.activity.LeavingSchoolModularActivity;
import com.example.hotelmanager_shangqiu.activity.LookMoreActivity;
import com.example.hotelmanager_shangqiu.activity.LookPMoreDetailActivity;
import com.example.hotelmanager_shangqiu.activity.LoseLingActivity;
import com.example.hotelmanager_shangqiu.activity.MyLeaveActivity;
import com.example.hotelmanager_shangqiu.activity.NewApartmentBigGoodsActivity;
import com.example.hotelmanager_shangqiu.activity.NewComeRegisterActivity;
import com.example.hotelmanager_shangqiu.activity.NewFacultiesWindowActivity;
import com.example.hotelmanager_shangqiu.activity.NewHealthPerformanceActivtiy;
import com.example.hotelmanager_shangqiu.activity.NewLeaderServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.NewResponsibleServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.NewSanitationCheckAndHistoryActivity;
import com.example.hotelmanager_shangqiu.activity.NewServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.OneCardPayMentActivity;
import com.example.hotelmanager_shangqiu.activity.RepairOnline1Activity;
import com.example.hotelmanager_shangqiu.activity.RepairPaiActivity;
import com.example.hotelmanager_shangqiu.activity.RepairShenHeActivity;
import com.example.hotelmanager_shangqiu.activity.RespondingtoHumanInterfaceActivity;
import com.example.hotelmanager_shangqiu.activity.RevisionStatisticsActivity;
import com.example.hotelmanager_shangqiu.activity.SelectFacultyWindowActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomDoubleBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomFourBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomSixBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomTuActivity;
import com.example.hotelmanager_shangqiu.activity.SixBedRoomActivity;
import com.example.hotelmanager_shangqiu.activity.TiaoRoomCheckActivity;
import com.example.hotelmanager_shangqiu.info.DongTaiBean;
import com.example.hotelmanager_shangqiu.info.FirstNewsBean;
import com.example.hotelmanager_shangqiu.info.IntRoomBean;
import com.example.hotelmanager_shangqiu.info.SelectPanDuan;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点动fragment
 */
public class FirstFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the same value, -1, as Activity.RESULT_OK. onActivityResult compares the scanner's
     * resultCode against it.
     */
    public static final int RESULT_OK = -1;
    private MyListView first_listview;
    private MyGridView first_my_service;
    /**
     * Root of the inflated layout, set in onCreateView. initView looks up every widget through it,
     * so initView must run after the inflate call.
     */
    private View inflate;
    /**
     * Set from getActivity() in onCreate and used for intents, toasts and preferences. Every
     * callback here relies on it being non-null, which holds once onCreate has run.
     */
    private Context context;
    //轮播页
    private ViewPager first_view_pager;
    private ArrayList<ImageView> imageViewList;
    /**
     * Each request method adds to this queue, so none of them may be called before onCreateView
     * has assigned it.
     */
    private RequestQueue queue;
    private int[] imageResIDs;
    /**
     * Read by initTuBiao from the "userid" preference file. It is null when the key "jurisdiction"
     * is absent.
     */
    private String jurisdiction;
    private PackageManager pm;
    private FragmentManager manager;
    // 定义上一次获得焦点的view, 初始位置是第0个
    private int previousPointPosition = 0;
    // 定义一个轮播开关
    private boolean isStop = false;
    //单选按钮
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;
    /**
     * 0 selects the school feed (getData) and 1 the public feed (getPublicData). Its default of 0
     * means the school feed is loaded first. onResume and the news row click listener read it.
     */
    int currentId;
    private FirstNewsBean firstNewsBean;
    /**
     * The rows currently bound to the news list. Each successful feed response replaces them, and
     * both MyListViewAdapter and OnMyItemClickListener index this same list, so a row position
     * always refers to the displayed data.
     */
    private List<FirstNewsBean.Rows> rows;
    /**
     * Underline views under the two tabs. The tab listener shows exactly one of them.
     */
    private View vi1, vi2;

    /**
     * A tab change sets currentId, swaps the underlines and text colours, then fetches that tab's
     * feed at once. Any other checked id only resets currentId to 0 and fetches nothing.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.dialUp:
                    currentId = 0;
                    vi1.setVisibility(View.VISIBLE);
                    vi2.setVisibility(View.GONE);
                    // The selected tab gets the blue value "#20a8f2" and the other tab gets the
                    // grey "#999999". The contacts case applies the same pair in reverse.
                    mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#999999"));
                    getData();
                    break;
                case R.id.contacts:
                    currentId = 1;
                    vi1.setVisibility(View.GONE);
                    vi2.setVisibility(View.VISIBLE);
                    mDialUp.setTextColor(Color.parseColor("#999999"));
                    mContacts.setTextColor(Color.parseColor("#20a8f2"));
                    getPublicData();
                    break;
                default:
                    currentId = 0;
                    break;
            }
        }
    };
    /**
     * Parsed service list from getNetWoking. AllAdapter and the grid click listener both index
     * listservice by the same position, so one list drives both the drawn cell and its action.
     */
    private DongTaiBean dongtaiBean;
    private LinearLayout ll_sao;
    /**
     * The raw scan text. It is kept as a field because CheckRoom's callback later reads it for the
     * "id" extra, so a new scan before the response arrives changes the id that is sent.
     */
    private String sturoomid;
    /**
     * Read once in initView. The value "2" selects the first name table in the grid click handler.
     * Any other value, including null, selects the second table.
     */
    private String errorCode;
    /**
     * Cancel signs per request: checkRoomSign for CheckRoom, publicNewsSign for public news,
     * schoolNewsSign for school news, serviceSign for the service grid and sign for initRole. Each
     * holds its own value, so cancelBySign with one of them reaches only requests tagged with it.
     */
    int checkRoomSign = 1;
    int publicNewsSign = 3;
    int schoolNewsSign = 4;
    int serviceSign = 2;
    /**
     * Used both as the cancel sign and as the "what" id in initRole.
     */
    private int sign = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Capturing the activity here means context is ready before onCreateView runs initView and
        // the preference reads.
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout parameters from XML are not
        // applied.
        inflate = inflater.inflate(R.layout.fragment_firstpage, null);
        manager = getFragmentManager();
        // A new queue is made each time the view is created. onDestroyView cancels and
        // stops it.
        queue = NoHttp.newRequestQueue();
        // The order matters. initView finds the widgets and reads errorCode, and only after that
        // can initAdapter and initListener attach listeners to those widgets. No data is requested
        // here; onResume does that.
        initView();
        Log.i("a","onCreateView");
        initTuBiao();
        initAdapter();
        initListener();
        return inflate;
    }

    //查询角色
    public void findRole() {
        // POSTs the stored user id to the role endpoint and opens a faculty window screen chosen
        // from the plain-text reply. A null body and a failed request both do nothing.
        String userId = SpUtils.getSp(context, "USERID");
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.YUANXI_FIND_ROLE, RequestMethod.POST);
        stringRequest.add("userId", userId);
        // The "what" id 3 is shared with requestSelect, and neither request sets a cancel sign.
        queue.add(3, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.get() != null) {
                    String res = response.get();
                    // The "0" check runs first and matches a zero anywhere in the reply. A reply
                    // holding both a zero and a role name therefore only shows the toast.
                    if(res.contains("0")) {
                        ToastUtils.toast(context,"角色不合法");
                        return;
                    }
                    Intent intent = new Intent();
                    // Both role strings lead to SelectFacultyWindowActivity, and any other reply
                    // leads to NewFacultiesWindowActivity. For example, a reply of "校领导" with no
                    // zero in it opens SelectFacultyWindowActivity.
                    if(res.contains("学校督查")) {
                        intent.setClass(context,SelectFacultyWindowActivity.class);
                        startActivity(intent);
                    } else if (res.contains("校领导")) {
                        intent.setClass(context,SelectFacultyWindowActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(context, NewFacultiesWindowActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //网上选房
    public void requestSelect() {
        String userId = SpUtils.getSp(context, "USERID");
        // The user id goes into the query string as "userid", in lowercase, unlike the "userId"
        // used by the other requests.
        String urls = Urls.REQUEST_SELECT_ROOM + "?userid=" + userId;
        Log.i("ss", "selectrrooUrl:" + urls);
        Request<String> stringRequest = NoHttp.createStringRequest(urls, RequestMethod.GET);
        queue.add(3, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The reply's errorCode decides the outcome. A value of 1 opens the plain room
                // picker, 2 opens a picker chosen by room type, and anything else toasts
                // errorMessage.
                SelectPanDuan selectPanDuan = new Gson().fromJson(response.get(), SelectPanDuan.class);
                if (1 == selectPanDuan.errorCode) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectRoomActivity.class);
                    startActivity(intent);
                } else if (2 == selectPanDuan.errorCode) {
                    // This asks whether the literal ends with roomType, so a roomType equal to the
                    // literal or to one of its trailing substrings matches. The checks run in
                    // order: 八人间, then 六人间, then 四人间, with everything else falling to the
                    // double-bed picker. Each branch passes roomId as "id" and roomInfo as
                    // "roomInfo".
                    if ("八人间".endsWith(selectPanDuan.roomType)) {
                        Intent intent = new Intent(context, SelectRoomTuActivity.class);
                        intent.putExtra("id", selectPanDuan.roomId);
                        intent.putExtra("roomInfo", selectPanDuan.roomInfo);
                        startActivity(intent);
                    } else if ("六人间".endsWith(selectPanDuan.roomType)) {
                        Intent intent = new Intent(context, SelectRoomSixBedActivity.class);
                        intent.putExtra("id", selectPanDuan.roomId);
                        intent.putExtra("roomInfo", selectPanDuan.roomInfo);
                        startActivity(intent);
                    } else if ("四人间".endsWith(selectPanDuan.roomType)) {
                        Intent intent = new Intent(context, SelectRoomFourBedActivity.class);
                        intent.putExtra("id", selectPanDuan.roomId);
                        intent.putExtra("roomInfo", selectPanDuan.roomInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SelectRoomDoubleBedActivity.class);
                        intent.putExtra("id", selectPanDuan.roomId);
                        intent.putExtra("roomInfo", selectPanDuan.roomInfo);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.toast(context, selectPanDuan.errorMessage);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a failed request toasts here. An unparseable success body is handed to Gson
                // as is.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initView() {
        //扫描
        ll_sao = inflate.findViewById(R.id.ll_sao);
        //新闻列表
        first_listview = inflate.findViewById(R.id.first_listview);
        //单选按钮
        mDialUp = inflate.findViewById(R.id.dialUp);
        mContacts = inflate.findViewById(R.id.contacts);
        mSelect = inflate.findViewById(R.id.select);
        //底部图标
        first_my_service = inflate.findViewById(R.id.first_my_service);
        //横线
        vi1 = inflate.findViewById(R.id.vi1);
        vi2 = inflate.findViewById(R.id.vi2);
        // errorCode is read from preferences only when the view is created, so a change to the
        // stored value takes effect on the next onCreateView.
        errorCode = SpUtils.getSp(context, "errorCode");
        // The listener fires only when the checked state changes. The initial feed is not loaded
        // here but by onResume.
        mSelect.setOnCheckedChangeListener(listener);
    }

    //检查地址能否连接
    public static Boolean isTrueUrl(String url) {
        // Opens a real connection and blocks until the response stream is available, so this must
        // not run on the main thread, where Android throws NetworkOnMainThreadException. It
        // returns true whenever the stream opens, and closes it. Any exception, such as a malformed
        // URL or an HTTP error, yields false.
        try {
            URL parsedUrl = new URL(url);
            // openConnection only builds the connection object; the network round trip happens in
            // getInputStream.
            URLConnection connection = parsedUrl.openConnection();
            InputStream in = connection.getInputStream();
            in.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field keeps referring to the stopped queue until the next onCreateView replaces it,
        // so no request should be added between these two points.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStop = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initListener() {
        //底部监听
        first_my_service.setOnItemClickListener(new OnDongItemClickListenerImplementation());
        //扫描
        ll_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CaptureActivity.class);
                // Request code 0. onActivityResult checks only resultCode, not this code.
                startActivityForResult(intent, 0);
            }
        });
    }

    //查寝
    protected void CheckRoom() {
        // POSTs the scanned room id and opens the bed-layout screen that matches the returned
        // roomSta, passing the same id on as "id".
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.INT_ROOM_INFO, RequestMethod.POST);
        stringRequest.add("roomId", sturoomid);
        stringRequest.setCancelSign(checkRoomSign);
        // The "what" id 1 is shared with getPublicData. The two are told apart only by their
        // cancel signs.
        queue.add(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A null body opens nothing. Unlike requestSelect, these checks use exact equals:
                // 六人间, 八人间 and 四人间 each open their own screen, and any other roomSta, including
                // null, opens DoubleBedRoomActivity.
                if (response.get() != null) {
                    Gson gson = new Gson();
                    IntRoomBean intRoomBean = gson.fromJson(response.get(), IntRoomBean.class);
                    if ("六人间".equals(intRoomBean.roomSta)) {
                        Intent intent = new Intent(context, SixBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else if ("八人间".equals(intRoomBean.roomSta)) {
                        Intent intent = new Intent(context, EightBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else if ("四人间".equals(intRoomBean.roomSta)) {
                        Intent intent = new Intent(context, FourBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DoubleBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    }
                }
                // Every callback clears checkRoomSign, so nothing tagged with it stays queued once this
                // request ends.
                queue.cancelBySign(checkRoomSign);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
                // A failure shows a toast and also clears the sign. onFinish clears it once more,
                // so each exit path clears it.
                queue.cancelBySign(checkRoomSign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(checkRoomSign);
            }
        });
    }

    //查看结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scans are handled here. Cancelled captures return a different resultCode and are
        // skipped, so data is dereferenced only on RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The capture activity puts its decoded text under the "result" key.
            sturoomid = bundle.getString("result");
            // Text holding "@asset" is treated as an asset code, and the id is everything before
            // the first "@". For example, "1024@asset" gives indexOf 4 and substring "1024". Text
            // without it is treated as a room id and goes to CheckRoom.
            if (sturoomid.contains("@asset")) {
                int start = sturoomid.indexOf("@");
                String substring = sturoomid.substring(0, start);
                Intent intent = new Intent();
                intent.setClass(context, FixedAssetsActivity.class);
                intent.putExtra("id", substring);
                startActivity(intent);
            } else {
                CheckRoom();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this fragment, including coming back from any screen it opened,
        // so the grid and the chosen feed are fetched again each time. The queue exists by now
        // because onCreateView runs before the first onResume.
        super.onResume();
        Log.i("a","onResume");
        // The grid is requested before the feed. Each request has its own cancel sign, so the two
        // do not cancel each other.
        getNetWoking();
        if (currentId == 0) {
            getData();
        } else {
            getPublicData();
        }
    }

    //初始化图标
    private void initTuBiao() {
        // Reads the private preference file named "userid", not SpUtils. jurisdiction is null when
        // no value was saved.
        String userid = "userid";
        SharedPreferences prefs_userid = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
        jurisdiction = prefs_userid.getString("jurisdiction", null);
    }

    //公共新闻数据
    private void getPublicData() {
        String userId = SpUtils.getSp(context, "USERID");
        // Builds the public feed URL by appending the page number 1, then pageSize=10 and the user
        // id, to the base URL. Only the first page is ever requested.
        String netWorkUrl = Urls.BASR_PUBLIC_NEWS_URL + 1 + "&pageSize=10" + "&userId=" + userId;
        Log.i("新闻动态url", netWorkUrl);
        Request<String> stringRequest = NoHttp.createStringRequest(netWorkUrl, RequestMethod.GET);
        // Tagged with publicNewsSign, so clearing it leaves the school-feed and grid requests
        // untouched.
        stringRequest.setCancelSign(publicNewsSign);
        queue.add(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The body is parsed straight into FirstNewsBean, and its rows become the list's
                // data through a fresh adapter.
                firstNewsBean = gson.fromJson(response.get(), FirstNewsBean.class);
                // A null bean is skipped. An empty rows list replaces the list with an empty
                // adapter, unlike getData.
                if (firstNewsBean != null) {
                    rows = firstNewsBean.rows;
                    Log.i("firstNewsBean", "rows:" + rows.size());
                    Log.i("新闻动态", response.get());
                    // A new adapter is set rather than notifying the old one, so the list rebinds
                    // to the rows just assigned.
                    first_listview.setAdapter(new MyListViewAdapter());
                }
                queue.cancelBySign(publicNewsSign);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                queue.cancelBySign(publicNewsSign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(publicNewsSign);
            }
        });
    }

    //请求新闻数据
    private void getData() {
        String userId = SpUtils.getSp(context, "USERID");
        // Same layout as the public feed URL but on the school-news base: page 1, 10 per page,
        // then the user id.
        String netWorkUrl = Urls.BASR_NEWS_URL + 1 + "&pageSize=10" + "&userId=" + userId;
        Log.i("新闻动态url", netWorkUrl);
        Request<String> stringRequest = NoHttp.createStringRequest(netWorkUrl, RequestMethod.GET);
        stringRequest.setCancelSign(schoolNewsSign);
        // The "what" id 0 belongs only to this request. Its cancel sign is schoolNewsSign.
        queue.add(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                firstNewsBean = gson.fromJson(response.get(), FirstNewsBean.class);
                if (firstNewsBean != null) {
                    // An empty page changes nothing here, so the list keeps its previous adapter
                    // and rows remains whatever the last successful feed set.
                    if (firstNewsBean.rows.size() > 0) {
                        rows = firstNewsBean.rows;
                        first_listview.setAdapter(new MyListViewAdapter());
                    }
                }
                queue.cancelBySign(schoolNewsSign);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                queue.cancelBySign(schoolNewsSign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(schoolNewsSign);

            }
        });

    }

    //获取数据（底部图标数据）
    private void getNetWoking() {
        String userId = SpUtils.getSp(context, "USERID");
        // GETs the home-page service list for the stored user id. Until the first success the grid
        // has no adapter, so it shows no cells and takes no clicks.
        String netWorkUrl = Urls.SHOU_YE_DATA + "?userId=" + userId;
        Request<String> stringRequest = NoHttp.createStringRequest(netWorkUrl, RequestMethod.GET);
        stringRequest.setCancelSign(serviceSign);
        queue.add(2, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //解析数据
                Gson gson = new Gson();
                // Replaces dongtaiBean before the new adapter is built, so AllAdapter's getCount
                // and getView read the fresh list.
                dongtaiBean = gson.fromJson(response.get(), DongTaiBean.class);
                AllAdapter allAdapter = new AllAdapter();
                first_my_service.setAdapter(allAdapter);
                queue.cancelBySign(serviceSign);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failure leaves the grid with its previous adapter and data, and shows no
                // toast.
                queue.cancelBySign(serviceSign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(serviceSign);
            }
        });
    }

    private void initAdapter() {
        // Only the click listener is attached here. The news adapter is set later by the feed
        // callbacks.
        first_listview.setOnItemClickListener(new OnMyItemClickListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void initRole() {
        // POSTs to the login service with the user id in the query string and opens a supervision
        // screen according to the role returned in errorMessage.
        String userId = SpUtils.getSp(context, "USERID");
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.LOGIN_SERV + "?userId=" + userId, RequestMethod.POST);
        stringRequest.setCancelSign(sign);
        queue.add(sign, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                    // getString throws JSONException when the key is missing. The catch below then
                    // prints it and opens nothing, and onFinish still clears the sign.
                    String errorMessage = jsonObject.getString("errorMessage");
                    Intent intent = new Intent();
                    // The matches are exact: three role names open their own screens, and any
                    // other message opens NewServiceSuperviseActivity.
                    if (errorMessage.equals("回复人")) {
                        intent.setClass(context, RespondingtoHumanInterfaceActivity.class);
                        startActivity(intent);
                    } else if (errorMessage.equals("督促人")) {
                        intent.setClass(context, NewLeaderServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if (errorMessage.equals("受理人")) {
                        intent.setClass(context, NewResponsibleServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(context, NewServiceSuperviseActivity.class);
                        startActivity(intent);
                    }
                    queue.cancelBySign(sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
                queue.cancelBySign(sign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(sign);
            }
        });
    }

    /**
     * Opens the detail screen for a tapped news row, reading the row from rows at the tapped
     * position. The adapter caps its count at 15 and never goes past rows.size(), so a tapped
     * position is always a valid index.
     */
    private final class OnMyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String content = rows.get(position).content;
            String keyword = rows.get(position).keyword;
            String createDate = rows.get(position).createDate;
            String title = rows.get(position).title;
            String author = rows.get(position).author;
            String url = rows.get(position).url;
            // Both currentId branches send the same extras to the same activity, so the tab does
            // not change where a row opens. Receivers read content under "detailUrl", keyword
            // under "keyWork" and createDate under "time".
            if (currentId == 0) {
                Intent intent = new Intent(context, LookPMoreDetailActivity.class);
                intent.putExtra("detailUrl", content);
                intent.putExtra("keyWork", keyword);
                intent.putExtra("time", createDate);
                intent.putExtra("title", title);
                intent.putExtra("author", author);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, LookPMoreDetailActivity.class);
                intent.putExtra("detailUrl", content);
                intent.putExtra("keyWork", keyword);
                intent.putExtra("time", createDate);
                intent.putExtra("title", title);
                intent.putExtra("author", author);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the outer rows field each time it is called, so it always shows whatever list the last
     * feed callback assigned.
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows at most 15 rows. With 10 rows getCount returns 10; with 20 it returns 15.
            // Since the requests ask for 10 per page, the server's row count usually sets the
            // length.
            if (rows.size() < 15) {
                return rows.size();
            } else {
                return 15;
            }
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0, so the click listener looks rows up by
            // position itself rather than through the adapter.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyNewsHolder holder = null;
            // A null view means a new row. It is inflated, its child views are looked up once, and
            // the holder is stored as the tag. A recycled view returns its holder from the tag
            // instead.
            if (view == null) {
                view = View.inflate(context, R.layout.listview_item_news, null);
                holder = new MyNewsHolder();
                holder.iv_img = view.findViewById(R.id.iv_img);
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.tv_comment_count = view.findViewById(R.id.tv_comment_count);
                holder.click_num = view.findViewById(R.id.click_num);
                holder.click_num_1 = view.findViewById(R.id.click_num_1);
                holder.shou_more = view.findViewById(R.id.shou_more);
                view.setTag(holder);
            } else {
                holder = (MyNewsHolder) view.getTag();
            }
            FirstNewsBean.Rows row = rows.get(i);
            holder.tv_title.setText(row.title);
            // click_num_1 shows isRead, tv_comment_count shows createDate, and click_num shows
            // click.
            holder.click_num_1.setText(row.isRead);
            holder.tv_comment_count.setText(row.createDate);
            holder.click_num.setText(row.click);

            //创建显示单元
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zwtp_03)
                    .showImageForEmptyUri(R.drawable.zwtp_03)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // ImageLoader must have been initialised with a configuration before displayImage is
            // called; this class never calls init itself.
            ImageLoader.getInstance().displayImage(rows.get(i).imgUrl, holder.iv_img, options);
            return view;
        }
    }

    /**
     * Caches the row's views so that getView finds them only once per inflated row.
     */
    class MyNewsHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_comment_count;
        TextView click_num;
        TextView click_num_1;
        TextView shou_more;
    }

    private final class OnDongItemClickListenerImplementation implements AdapterView.OnItemClickListener {
        /**
         * Routes a grid tap by the name at that position in dongtaiBean.listservice, which is the
         * same name AllAdapter drew in that cell. A name missing from the chosen table does
         * nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The user id is read again on every tap, so a login after the view was created is
            // picked up here. Only the repair entries use it.
            String userId = SpUtils.getSp(context, "USERID");
            //根据不同的角色设置不通过的处理信息
            if ("2".equals(errorCode)) {
                Intent intent = new Intent();
                if ("信息上报".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, HotleMessageMethodActivity.class);
                    startActivity(intent);
                } else if ("请假申请".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, MyLeaveActivity.class);
                    startActivity(intent);
                } else if ("服务监督".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, NewServiceSuperviseActivity.class);
                    startActivity(intent);
                } else if ("空教室查询".equals(dongtaiBean.listservice.get(i).name)) {
                    ToastUtils.toast(context, "此功能暂未开通");
                } else if ("新闻中心".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, LookMoreActivity.class);
                    startActivity(intent);
                } else if ("延缓退宿".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, HotleDelayActivity.class);
                    startActivity(intent);
                } else if ("网上选房".equals(dongtaiBean.listservice.get(i).name)) {
                    requestSelect();
                } else if ("一卡通".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, OneCardPayMentActivity.class);
                    startActivity(intent);
                } else if ("失物招领".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, LoseLingActivity.class);
                    startActivity(intent);
                } else if ("卫生成绩查询".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, NewHealthPerformanceActivtiy.class);
                    startActivity(intent);
                } else if ("课程表".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, ClassWriteActivity.class);
                    startActivity(intent);
                } else if ("网上报修".equals(dongtaiBean.listservice.get(i).name)) {
                    // Only a stored id equal to a single space counts as not logged in. Any other
                    // value opens the repair screen.
                    if (" ".equals(userId)) {
                        ToastUtils.toast(context, "请先登录");
                    } else {
                        intent.setClass(getActivity(), RepairOnline1Activity.class);
                        startActivity(intent);
                    }
                } else if ("餐厅拥挤度".equals(dongtaiBean.listservice.get(i).name)) {
                    ToastUtils.toast(context, "此功能暂未开通");
                } else if ("远程开锁".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, ActivityRemoteUnlockingActivity.class);
                    startActivity(intent);
                } else if ("毕业离校".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, LeavingSchoolModularActivity.class);
                    startActivity(intent);

                }
            } else {
                //处理其他
                Intent intent = new Intent();
                if ("新闻中心".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, LookMoreActivity.class);
                    startActivity(intent);
                } else if ("报修审核".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, RepairShenHeActivity.class);
                    startActivity(intent);
                } else if ("违章检查".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, BreakManageActivity.class);
                    startActivity(intent);
                } else if ("网上报修".equals(dongtaiBean.listservice.get(i).name)) {
                    if (" ".equals(userId)) {
                        ToastUtils.toast(context, "请先登录");
                    } else {
                        intent.setClass(getActivity(), RepairOnline1Activity.class);
                        startActivity(intent);
                    }
                } else if ("调宿管理".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, TiaoRoomCheckActivity.class);
                    startActivity(intent);
                } else if ("报修派工".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, RepairPaiActivity.class);
                    startActivity(intent);
                } else if ("信息上报".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, HotleMessageMethodActivity.class);
                    startActivity(intent);
                } else if ("服务监督".equals(dongtaiBean.listservice.get(i).name)) {
                    initRole();
                } else if ("访客登记".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, NewComeRegisterActivity.class);
                    startActivity(intent);
                } else if ("大件物品登记".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, NewApartmentBigGoodsActivity.class);
                    startActivity(intent);
                } else if ("审批中心".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, ApproveCenterActivity.class);
                    startActivity(intent);
                } else if ("宿舍卫生".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, NewSanitationCheckAndHistoryActivity.class);
                    startActivity(intent);
                } else if ("失物招领".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, LoseLingActivity.class);
                    startActivity(intent);
                } else if ("报修统计".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, RevisionStatisticsActivity.class);
                    startActivity(intent);
                } else if ("院系视窗".equals(dongtaiBean.listservice.get(i).name)) {
                    findRole();
                } else if ("公寓视窗".equals(dongtaiBean.listservice.get(i).name)) {
                    intent.setClass(context, ApartmentWindowsActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Holds the grid cell's image and text views, set once per inflated cell in AllAdapter. Only
     * img and text are assigned.
     */
    public class ViewHolder {
        private ImageView img;
        private TextView text;
        private TextView tv_navsort;
        private ImageView iv_navsort;

    }

    /**
     * Draws one cell per entry in dongtaiBean.listservice, so it must only be set after
     * dongtaiBean has been parsed, as getNetWoking does.
     */
    class AllAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes straight from the parsed list, so the grid shows exactly as many
            // cells as the server returned.
            return dongtaiBean.listservice.size();
        }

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
            // A recycled cell keeps its holder in the tag. A new cell is inflated from
            // service_my_list, and its two views are looked up once.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.service_my_list, null);
                holder = new ViewHolder();
                holder.img = view.findViewById(R.id.gv_image);
                holder.text = view.findViewById(R.id.gv_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each known name sets a drawable background and a label. A name that matches none of
            // these leaves the cell's image and text as they were.
            if ("信息上报".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.service10);
                holder.text.setText("信息上报");
            } else if ("服务监督".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice29);
                holder.text.setText("服务监督");
            } else if ("新闻中心".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.news_1);
                holder.text.setText("新闻中心");
            } else if ("失物招领".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice13);
                holder.text.setText("失物招领");
            } else if ("课程表".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice38);
                holder.text.setText("课程表");
            } else if ("网上报修".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.cl);
                holder.text.setText("网上报修");
            } else if ("报修审核".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservicesh);
                holder.text.setText("报修审核");
            } else if ("违章检查".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice5);
                holder.text.setText("违章检查");
            } else if ("调宿管理".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice9);
                holder.text.setText("调宿管理");
            } else if ("报修派工".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice19);
                holder.text.setText("报修派工");
            } else if ("访客登记".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice7);
                holder.text.setText("访客登记");
            } else if ("大件物品登记".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice8);
                holder.text.setText("大件物品登记");
            } else if ("审批中心".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.approve_center);
                holder.text.setText("审批中心");
            } else if ("宿舍卫生".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice6);
                holder.text.setText("宿舍卫生");
            } else if ("请假申请".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuserviceqj);
                holder.text.setText("请假申请");
            } else if ("空教室查询".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_kong_classroom);
                holder.text.setText("空教室查询");
                // 0xffb3b3b3 is an opaque grey (full alpha ff, equal b3 channels). It is applied
                // to the two entries whose tap only shows a toast.
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("延缓退宿".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.first_6);
                holder.text.setText("延缓退宿");
            } else if ("网上选房".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice19);
                holder.text.setText("网上选房");
            } else if ("一卡通".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice36);
                holder.text.setText("一卡通");
            } else if ("卫生成绩查询".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩查询");
            } else if ("餐厅拥挤度".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_food);
                holder.text.setText("餐厅拥挤度");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("院系视窗".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_yuanxi_window);
                holder.text.setText("院系视窗");
            } else if ("公寓视窗".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_gongyu_window);
                holder.text.setText("公寓视窗");
            } else if ("报修统计".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("报修统计");
            }else if ("远程开锁".equals(dongtaiBean.listservice.get(i).name)) {
                // 远程开锁 uses the same drawable as 报修统计.
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("远程开锁");
            }else if ("毕业离校".equals(dongtaiBean.listservice.get(i).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_by);
                holder.text.setText("毕业离校");
            }
            return view;
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        // onDestroyView also cancels and stops the queue. cancelAll drops pending
        // requests and stop ends its dispatching. The null guard covers the time before
        // onCreateView.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroyOptionsMenu();
    }
}
