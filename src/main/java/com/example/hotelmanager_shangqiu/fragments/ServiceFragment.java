/*
 * Builds a services screen of three MyGridView grids whose cells come from one POST to
 * Urls.SHOU_YE_DATA with the stored USERID, parsed by Gson into DongTaiBean and kept as listToDo,
 * listwork and listSchool. Each grid has its own BaseAdapter that turns an item's name into an
 * icon and label, and a click listener that matches the same name to open an activity, show a
 * toast, or send a further request whose reply picks the activity. The stored errorCode, read once
 * when the view is built, splits every click listener into a "2" branch and an everything-else
 * branch, so one name can lead to different screens. All requests go through the one queue made in
 * onCreateView, each kind tagged with its own sign field, and onDestroyView cancels and stops that
 * queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.ApartmentWindowsActivity;
import com.example.hotelmanager_shangqiu.activity.BorrowRepayActivity;
import com.example.hotelmanager_shangqiu.activity.BreakManageActivity;
import com.example.hotelmanager_shangqiu.activity.CETQuerryActivity;
import com.example.hotelmanager_shangqiu.activity.CanteenPopularityActivity;
import com.example.hotelmanager_shangqiu.activity.CheckInManagerActivity;
import com.example.hotelmanager_shangqiu.activity.ClassWriteActivity;
import com.example.hotelmanager_shangqiu.activity.CommunalHygieneAndHistoryActivity;
import com.example.hotelmanager_shangqiu.activity.ConsultingLogisticsActivity;
import com.example.hotelmanager_shangqiu.activity.ConsultingLogisticsTeaActivity;
import com.example.hotelmanager_shangqiu.activity.DianfeiPaymentActivity;
import com.example.hotelmanager_shangqiu.activity.ElectionFlowerActivity;
import com.example.hotelmanager_shangqiu.activity.ElectricityInquiryActivity;
import com.example.hotelmanager_shangqiu.activity.EnvironmentalSupervisionActivity;
import com.example.hotelmanager_shangqiu.activity.FindStusentActivity;
import com.example.hotelmanager_shangqiu.activity.FreshmanGuideActivity;
import com.example.hotelmanager_shangqiu.activity.GraduatingAndLodgingActivity;
import com.example.hotelmanager_shangqiu.activity.HeadCheckActivity;
import com.example.hotelmanager_shangqiu.activity.HealthBulletinActivity;
import com.example.hotelmanager_shangqiu.activity.HotleChangeActivity;
import com.example.hotelmanager_shangqiu.activity.HotleOutApplyActivity;
import com.example.hotelmanager_shangqiu.activity.HotleSelectHeadActivity;
import com.example.hotelmanager_shangqiu.activity.HotleStaySchoolActivity;
import com.example.hotelmanager_shangqiu.activity.HotleTuiSuActivity;
import com.example.hotelmanager_shangqiu.activity.HrWebViewActivity;
import com.example.hotelmanager_shangqiu.activity.KitchenAndBrightKitchenActivity;
import com.example.hotelmanager_shangqiu.activity.LeaveCheckComeActivity;
import com.example.hotelmanager_shangqiu.activity.LoseLingActivity;
import com.example.hotelmanager_shangqiu.activity.MorningOutNightComeActivity;
import com.example.hotelmanager_shangqiu.activity.MyLeaveActivity;
import com.example.hotelmanager_shangqiu.activity.MySporsonActivity;
import com.example.hotelmanager_shangqiu.activity.NewApartmentBigGoodsActivity;
import com.example.hotelmanager_shangqiu.activity.NewBreakManageActivity;
import com.example.hotelmanager_shangqiu.activity.NewComeRegisterActivity;
import com.example.hotelmanager_shangqiu.activity.NewFacultiesWindowActivity;
import com.example.hotelmanager_shangqiu.activity.NewHealthPerformanceActivtiy;
import com.example.hotelmanager_shangqiu.activity.NewLeaderServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.NewResponsibleServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.NewSanitationCheckAndHistoryActivity;
import com.example.hotelmanager_shangqiu.activity.NewServiceSuperviseActivity;
import com.example.hotelmanager_shangqiu.activity.OneCardPayMentActivity;
import com.example.hotelmanager_shangqiu.activity.OnlineRestaurantFirstActivity;
import com.example.hotelmanager_shangqiu.activity.RepairOnline1Activity;
import com.example.hotelmanager_shangqiu.activity.RepairPaiActivity;
import com.example.hotelmanager_shangqiu.activity.RepairPingJiaActivity;
import com.example.hotelmanager_shangqiu.activity.RepairRetuenActivity;
import com.example.hotelmanager_shangqiu.activity.RepairShenHeActivity;
import com.example.hotelmanager_shangqiu.activity.RepairWeiActivity;
import com.example.hotelmanager_shangqiu.activity.RespondingtoHumanInterfaceActivity;
import com.example.hotelmanager_shangqiu.activity.RevisionStatisticsActivity;
import com.example.hotelmanager_shangqiu.activity.SchoolLeaderManagerActivity;
import com.example.hotelmanager_shangqiu.activity.SchoolTimeActivity;
import com.example.hotelmanager_shangqiu.activity.SecondhandMarketActivity;
import com.example.hotelmanager_shangqiu.activity.SelectFacultyWindowActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomCheckActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomDoubleBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomFourBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomSixBedActivity;
import com.example.hotelmanager_shangqiu.activity.SelectRoomTuActivity;
import com.example.hotelmanager_shangqiu.activity.SleepManagementActivity;
import com.example.hotelmanager_shangqiu.activity.StuSleepManagementActivity;
import com.example.hotelmanager_shangqiu.activity.SupervisorOfDormManagementActivity;
import com.example.hotelmanager_shangqiu.activity.TeaEnvironmentalSupervisionActivity;
import com.example.hotelmanager_shangqiu.activity.TiaoRoomCheckActivity;
import com.example.hotelmanager_shangqiu.activity.TimeTableActivity;
import com.example.hotelmanager_shangqiu.activity.TuiSuCheckActivity;
import com.example.hotelmanager_shangqiu.activity.WatingDealActivity;
import com.example.hotelmanager_shangqiu.activity.WatingYiDealActivity;
import com.example.hotelmanager_shangqiu.activity.WithMyActivity;
import com.example.hotelmanager_shangqiu.activity.WorkDayLogActivity;
import com.example.hotelmanager_shangqiu.activity.WorkingOpinionsActivity;
import com.example.hotelmanager_shangqiu.activity.XuefeiPaymentActivity;
import com.example.hotelmanager_shangqiu.info.DongTaiBean;
import com.example.hotelmanager_shangqiu.info.GqRole;
import com.example.hotelmanager_shangqiu.info.SelectPanDuan;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreate stores the host activity as context, onCreateView then
 * reads preferences through it and wires the grids, and the network callbacks, adapters and
 * listeners all use that same context and the fields set in between.
 */
public class ServiceFragment extends Fragment {

    /**
     * Root view built in onCreateView and returned to the framework; initView finds the three
     * grids inside it, so it must be assigned before initView runs.
     */
    private View inflate;
    private Context context;
    /**
     * Last parsed home-data reply. It is set to null when Gson throws, and afterwards only its
     * three lists are read from it.
     */
    private DongTaiBean fragmentBean;
    /**
     * Snapshot of the stored errorCode taken in onCreateView. Every click listener compares it
     * with "2" to pick its branch, so a value stored later is not seen until the view is built
     * again.
     */
    private String errorCode;
    /**
     * These three lists stay null until a home-data reply passes the null checks in onSucceed. The
     * adapters and click listeners both index them by grid position, so a cell's position is its
     * index in the matching list.
     */
    private List<DongTaiBean.ListToDo> listToDo;
    private List<DongTaiBean.Listwork> listwork;
    private List<DongTaiBean.ListSchool> listSchool;
    /**
     * gridview_first shows listToDo, service_my_service shows listwork and service_all_service
     * shows listSchool; the adapters and the click listeners use the same pairing.
     */
    private MyGridView gridview_first;
    private MyGridView service_my_service;
    private MyGridView service_all_service;
    /**
     * One queue shared by every request in this fragment; it is replaced in each onCreateView and
     * cancelled and stopped in onDestroyView.
     */
    private RequestQueue queue;
    /**
     * Each sign is used both as the what code and as the cancel sign of one request kind: sign for
     * room selection, sign1 for the holiday-stay check, sign2 for the completion role, sign3 for
     * the service-supervision role, sign4 for the faculty-window role, sign5 for the dorm-return
     * role and sign6 for the home data. A leading zero makes these octal literals; 000 to 006
     * equal 0 to 6, but a new value written as 008 or 009 would not compile.
     */
    private int sign=000;
    private int sign1 = 001;
    private int sign2 = 002;
    private int sign3 = 003;
    private int sign4 = 004;
    private int sign5=005;
    private int sign6=006;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored here so context is set before onCreateView reads preferences and before any
        // adapter, listener or network callback uses it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent is passed and the layout's root parameters are
        // not resolved against the container at this point; the fragment framework attaches the
        // returned view itself.
        inflate = inflater.inflate(R.layout.fragment_service, null);
        // A fresh queue is built every time the view is created. onDestroyView stops it, so
        // a stopped queue is never reused.
        queue = NoHttp.newRequestQueue();
        // Read before initListener attaches the click handlers, which all branch on this value.
        errorCode = SpUtils.getSp(context, "errorCode");
        // Order matters: initView finds the grids, initData starts the asynchronous load, and
        // initListener attaches the click handlers. Adapters are only set when the load succeeds,
        // so until then the grids have no cells and no click can reach the still-null lists.
        initView();
        initData();
        initListener();
        return inflate;
    }

//    控件初始化
    private void initView() {
        // These ids must exist in R.layout.fragment_service; a missing id leaves the field null
        // and the later setAdapter or setOnItemClickListener call throws.
        gridview_first = (MyGridView) inflate.findViewById(R.id.gridview_first);
        service_my_service = (MyGridView) inflate.findViewById(R.id.service_my_service);
        service_all_service = (MyGridView) inflate.findViewById(R.id.service_all_service);
    }
//    数据初始化
    private void initData() {
        // USERID is sent as the userId form field of the POST; whatever SpUtils returns for it is
        // passed on unchanged.
        String userid = SpUtils.getSp(context, "USERID");
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.SHOU_YE_DATA, RequestMethod.POST);
        stringRequest.add("userId", userid);
        // Using sign6 as both the cancel sign and the what code lets every callback below drop
        // this request kind with cancelBySign(sign6).
        stringRequest.setCancelSign(sign6);
        queue.add(sign6, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The adapters call size() on all three lists. A body that does not parse, or
                // lacks one of listToDo, listwork and listSchool, shows a load failure instead.
                try {
                    fragmentBean = gson.fromJson(response.get(), DongTaiBean.class);
                } catch (JsonSyntaxException e) {
                    // Setting the field to null lets the single check below treat a parse error
                    // the same way as a reply that parsed to nothing.
                    fragmentBean = null;
                }
                if (fragmentBean == null || fragmentBean.listToDo == null || fragmentBean.listwork == null
                        || fragmentBean.listSchool == null) {
                    ToastUtils.toast(context, "加载失败");
                    return;
                }
                // The three lists are copied into the fields the adapters and listeners read, and
                // only then are the adapters created, so getCount never sees a null list.
                listToDo = fragmentBean.listToDo;
                listwork = fragmentBean.listwork;
                listSchool = fragmentBean.listSchool;
                initAdapter();
                // Cancelling by sign after the reply is handled also drops any other home-data
                // request still queued under sign6, so a later duplicate does not rebuild the
                // adapters again.
                queue.cancelBySign(sign6);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed load shows no toast; the grids stay without adapters and the three
                // lists stay null, so the screen simply stays empty.
                queue.cancelBySign(sign6);
            }

            @Override
            public void onFinish(int what) {
                // onFinish cancels sign6 as well, repeating the calls made in onSucceed and
                // onFailed.
                queue.cancelBySign(sign6);
            }
        });

    }
//    加载适配器
    private void initAdapter() {
        // Each call makes new adapter instances, so a second successful load replaces all three
        // adapters instead of notifying the old ones.
        gridview_first.setAdapter(new MyFirstAdapter());
        service_my_service.setAdapter(new MyAdapter());
        service_all_service.setAdapter(new AllAdapter());
    }


//    条目监听以及界面跳转
    private void initListener() {
            // Targets are chosen by the item's name, never by its position. With errorCode "2",
            // 我发起的, 日程 and 与我相关 open activities and 信息 shows a not-open toast; otherwise 待办, 已办,
            // 工作日志 and 日程 open activities. A name that is not listed in the active branch does
            // nothing on click.
            gridview_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("2".equals(errorCode)){
                        // A fresh Intent per click; setClass fills in the target only inside a
                        // matching branch, so for an unmatched name it is never started.
                        Intent intent = new Intent();
                        if ("信息".equals(listToDo.get(position).name)){
                            ToastUtils.toast(context, "此功能暂未开通");
                        }else if ("我发起的".equals(listToDo.get(position).name)){
                            intent.setClass(context, MySporsonActivity.class);
                            startActivity(intent);
                        }else if ("日程".equals(listToDo.get(position).name)){
                            intent.setClass(context, TimeTableActivity.class);
                            startActivity(intent);
                        }else if ("与我相关".equals(listToDo.get(position).name)){
                            intent.setClass(context, WithMyActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent();
                        // Only 日程 appears in both branches, and it opens TimeTableActivity either
                        // way.
                        if ("待办".equals(listToDo.get(position).name)) {
                            intent.setClass(context, WatingDealActivity.class);
                            startActivity(intent);
                        }else if ("已办".equals(listToDo.get(position).name)){
                            intent.setClass(context,WatingYiDealActivity.class);
                            startActivity(intent);
                        }else if ("工作日志".equals(listToDo.get(position).name)){
                            intent.setClass(context,WorkDayLogActivity.class);
                            startActivity(intent);
                        }else if ("日程".equals(listToDo.get(position).name)){
                            intent.setClass(context, TimeTableActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Same name-matching pattern for listwork. Most names open one activity directly and
            // some show a toast, but a few start a request whose reply chooses the screen: 网上选房
            // and 假期留校 in the "2" branch, 完工提交, 归寝管理, 服务监督 and 院系视窗 in the other. Those clicks
            // open nothing until the reply arrives.
            service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // USERID is read at click time here, unlike errorCode, which was fixed when
                    // the view was built.
                    String userid = SpUtils.getSp(context, "USERID");
                    if ("2".equals(errorCode)) {
                        Intent intent = new Intent();
                        if ("报修审核".equals(listwork.get(position).name)) {
                            ToastUtils.CiGongNengToast(context);
                        } else if ("报修派工".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("报修回访".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("请假申请".equals(listwork.get(position).name)) {
                            intent.setClass(context, MyLeaveActivity.class);
                            startActivity(intent);
                        } else if ("网上选房".equals(listwork.get(position).name)) {
                            // requestSelect asks the server which room-selection screen applies
                            // before any activity starts.
                            requestSelect();
                        } else if ("网上报修".equals(listwork.get(position).name)) {
                            // Only a stored USERID of exactly one space blocks the repair form
                            // with the login toast; any other value goes on to
                            // RepairOnline1Activity.
                            if (" ".equals(userid)) {
                                ToastUtils.toast(context, "请先登录");
                            } else {
                                intent.setClass(context, RepairOnline1Activity.class);
                                startActivity(intent);
                            }
                        } else if ("网上餐厅".equals(listwork.get(position).name)) {
                            intent.setClass(context, OnlineRestaurantFirstActivity.class);
                            startActivity(intent);
                        } else if ("餐饮监督".equals(listwork.get(position).name)) {
                            intent.setClass(context, KitchenAndBrightKitchenActivity.class);
                            startActivity(intent);
                        } else if ("退宿申请".equals(listwork.get(position).name)) {
                            intent.setClass(context, HotleTuiSuActivity.class);
                            startActivity(intent);
                        } else if ("报修评价".equals(listwork.get(position).name)) {
                            intent.setClass(context, RepairPingJiaActivity.class);
                            startActivity(intent);
                        } else if ("失物招领".equals(listwork.get(position).name)) {
                            intent.setClass(context, LoseLingActivity.class);
                            startActivity(intent);
                        } else if ("调宿申请".equals(listwork.get(position).name) || "网上调宿".equals(listwork.get(position).name)) {
                            intent.setClass(context, HotleChangeActivity.class);
                            startActivity(intent);
                        } else if ("生日提醒".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("外宿申请".equals(listwork.get(position).name)) {
                            intent.setClass(context, HotleOutApplyActivity.class);
                            startActivity(intent);
                        } else if ("服务监督".equals(listwork.get(position).name)) {
                            // In this branch 服务监督 opens NewServiceSuperviseActivity directly; in
                            // the other branch the same name goes through initRole, which can pick
                            // a different screen.
                            intent.setClass(context, NewServiceSuperviseActivity.class);
                            startActivity(intent);
                        } else if ("阳光体育".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("晚归提醒".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("假期留校".equals(listwork.get(position).name)) {
                            // staySchool sends no user id; the server reply alone decides whether
                            // HotleStaySchoolActivity opens.
                            staySchool();
                        } else if ("选室长".equals(listwork.get(position).name)) {
                            intent.setClass(context, HotleSelectHeadActivity.class);
                            startActivity(intent);
                        } else if ("归寝管理".equals(listwork.get(position).name)) {
                            // In this branch 归寝管理 opens StuSleepManagementActivity at once; the
                            // other branch calls findGuiRole and lets the reply choose.
                            intent.setClass(context, StuSleepManagementActivity.class);
                            startActivity(intent);
                        } else if ("二手市场".equals(listwork.get(position).name)) {
                            intent.setClass(context, SecondhandMarketActivity.class);
                            startActivity(intent);
                        } else if ("环境监督".equals(listwork.get(position).name)) {
                            // 环境监督 opens TeaEnvironmentalSupervisionActivity here and
                            // EnvironmentalSupervisionActivity in the other branch.
                            intent.setClass(context, TeaEnvironmentalSupervisionActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Branch for every stored errorCode other than "2", null included, since
                        // "2".equals(null) is false.
                        Intent intent = new Intent();
                        if ("违章检查".equals(listwork.get(position).name)) {
                            intent.setClass(context, BreakManageActivity.class);
                            startActivity(intent);
                        } else if ("宿舍卫生".equals(listwork.get(position).name)) {
                            intent.setClass(context, NewSanitationCheckAndHistoryActivity.class);
                            startActivity(intent);
                        } else if ("公共卫生".equals(listwork.get(position).name)) {
                            intent.setClass(context, CommunalHygieneAndHistoryActivity.class);
                            startActivity(intent);
                        } else if ("访客登记".equals(listwork.get(position).name)) {
                            intent.setClass(context, NewComeRegisterActivity.class);
                            startActivity(intent);
                        } else if ("报修审核".equals(listwork.get(position).name)) {
                            intent.setClass(context, RepairShenHeActivity.class);
                            startActivity(intent);
                        } else if ("报修派工".equals(listwork.get(position).name)) {
                            intent.setClass(context, RepairPaiActivity.class);
                            startActivity(intent);
                        } else if ("报修评价".equals(listwork.get(position).name)) {
                            intent.setClass(context, RepairPingJiaActivity.class);
                            startActivity(intent);
                        } else if ("报修回访".equals(listwork.get(position).name)) {
                            intent.setClass(context, RepairRetuenActivity.class);
                            startActivity(intent);
                        } else if ("完工提交".equals(listwork.get(position).name)) {
                            // 完工提交 calls getNetWoring, which opens RepairPaiActivity or
                            // RepairWeiActivity depending on the role in the reply.
                            getNetWoring();
                        } else if ("大件物品登记".equals(listwork.get(position).name)) {
                            intent.setClass(context, NewApartmentBigGoodsActivity.class);
                            startActivity(intent);
                        } else if ("调宿管理".equals(listwork.get(position).name)) {
                            intent.setClass(context, TiaoRoomCheckActivity.class);
                            startActivity(intent);
                        } else if ("退宿管理".equals(listwork.get(position).name)) {
                            intent.setClass(context, TuiSuCheckActivity.class);
                            startActivity(intent);
                        } else if ("选室长审批".equals(listwork.get(position).name)) {
                            intent.setClass(context, HeadCheckActivity.class);
                            startActivity(intent);
                        } else if ("借钥匙登记".equals(listwork.get(position).name)) {
                            intent.setClass(context, BorrowRepayActivity.class);
                            startActivity(intent);
                        } else if ("电子花名册".equals(listwork.get(position).name)) {
                            intent.setClass(context, ElectionFlowerActivity.class);
                            startActivity(intent);
                        } else if ("归寝管理".equals(listwork.get(position).name)) {
                            // 归寝管理 here defers to findGuiRole, whose role_tags value picks one of
                            // three management screens.
                            findGuiRole();
                        } else if ("网上选房审核".equals(listwork.get(position).name)) {
                            intent.setClass(context, SelectRoomCheckActivity.class);
                            startActivity(intent);
                        } else if ("早出晚归登记".equals(listwork.get(position).name)) {
                            intent.setClass(context, MorningOutNightComeActivity.class);
                            startActivity(intent);
                        } else if ("考勤".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("入住办理".equals(listwork.get(position).name)) {
                            intent.setClass(context, CheckInManagerActivity.class);
                            startActivity(intent);
                        } else if ("日程".equals(listwork.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("请假管理".equals(listwork.get(position).name)) {
                            intent.setClass(context, LeaveCheckComeActivity.class);
                            startActivity(intent);
                        } else if ("失物招领".equals(listwork.get(position).name)) {
                            intent.setClass(context, LoseLingActivity.class);
                            startActivity(intent);
                        } else if ("服务监督".equals(listwork.get(position).name)) {
                            // 服务监督 here calls initRole, whose errorMessage value picks one of four
                            // supervision screens.
                            initRole();
                        } else if ("院系视窗".equals(listwork.get(position).name)) {
                            // 院系视窗 calls findRole, which reads the reply as plain text to choose
                            // between two window screens.
                            findRole();
                        } else if ("报修统计".equals(listwork.get(position).name)) {
                            intent.setClass(context, RevisionStatisticsActivity.class);
                            startActivity(intent);
                        } else if ("公寓视窗".equals(listwork.get(position).name)) {
                            intent.setClass(context, ApartmentWindowsActivity.class);
                            startActivity(intent);
                        } else if ("违章通报".equals(listwork.get(position).name)) {
                            intent.setClass(context, NewBreakManageActivity.class);
                            startActivity(intent);
                        } else if ("卫生成绩".equals(listwork.get(position).name)) {
                            intent.setClass(context, NewHealthPerformanceActivtiy.class);
                            startActivity(intent);
                        } else if ("毕业退宿".equals(listwork.get(position).name)) {
                            intent.setClass(context, GraduatingAndLodgingActivity.class);
                            startActivity(intent);
                        } else if ("环境监督".equals(listwork.get(position).name)) {
                            intent.setClass(context, EnvironmentalSupervisionActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Third grid. Most names open the same activity in both branches, but 咨询后勤 opens
            // ConsultingLogisticsActivity here and ConsultingLogisticsTeaActivity in the other
            // branch. Some names appear in one branch only: CET查询, 新生指南, 餐厅拥挤度, 电费缴费 and 学费缴费 only
            // here, 网上餐厅 and 卫生公告 only in the other.
            service_all_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("2".equals(errorCode)) {
                        Intent intent = new Intent();
                        if ("班车管理".equals(listSchool.get(position).name)) {
                            intent.setClass(context, SchoolTimeActivity.class);
                            startActivity(intent);
                        } else if ("成绩查询".equals(listSchool.get(position).name)) {
                            intent.setClass(context, FindStusentActivity.class);
                            startActivity(intent);
                        } else if ("课程表".equals(listSchool.get(position).name)) {
                            intent.setClass(context, ClassWriteActivity.class);
                            startActivity(intent);
                        } else if ("餐厅拥挤度".equals(listSchool.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("CET查询".equals(listSchool.get(position).name)) {
                            intent.setClass(context, CETQuerryActivity.class);
                            startActivity(intent);
                        } else if ("一卡通信息".equals(listSchool.get(position).name)) {
                            intent.setClass(context, OneCardPayMentActivity.class);
                            startActivity(intent);
                        } else if ("卫生成绩".equals(listSchool.get(position).name)) {
                            intent.setClass(context, NewHealthPerformanceActivtiy.class);
                            startActivity(intent);
                        } else if ("空教室查询".equals(listSchool.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("新生指南".equals(listSchool.get(position).name)) {
                            intent.setClass(context, FreshmanGuideActivity.class);
                            startActivity(intent);
                        } else if ("电费查询".equals(listSchool.get(position).name)) {
                            intent.setClass(context, ElectricityInquiryActivity.class);
                            startActivity(intent);
                        } else if ("阳光厨房".equals(listSchool.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("电费缴费".equals(listSchool.get(position).name)) {
                            intent.setClass(context, DianfeiPaymentActivity.class);
                            startActivity(intent);
                        } else if ("学费缴费".equals(listSchool.get(position).name)) {
                            intent.setClass(context, XuefeiPaymentActivity.class);
                            startActivity(intent);
                        } else if ("人力资源".equals(listSchool.get(position).name)) {
                            intent.setClass(context, HrWebViewActivity.class);
                            startActivity(intent);
                        } else if ("咨询后勤".equals(listSchool.get(position).name)) {
                            intent.setClass(context, ConsultingLogisticsActivity.class);
                            startActivity(intent);
                        } else if ("食堂人气".equals(listSchool.get(position).name)) {
                            intent.setClass(context, CanteenPopularityActivity.class);
                            startActivity(intent);
                        } else if ("工作意见".equals(listSchool.get(position).name)) {
                            intent.setClass(context, WorkingOpinionsActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        if ("班车管理".equals(listSchool.get(position).name)) {
                            intent.setClass(context, SchoolTimeActivity.class);
                            startActivity(intent);
                        } else if ("成绩查询".equals(listSchool.get(position).name)) {
                            intent.setClass(context, FindStusentActivity.class);
                            startActivity(intent);
                        } else if ("课程表".equals(listSchool.get(position).name)) {
                            intent.setClass(context, ClassWriteActivity.class);
                            startActivity(intent);
                        } else if ("网上餐厅".equals(listSchool.get(position).name)) {
                            intent.setClass(context, OnlineRestaurantFirstActivity.class);
                            startActivity(intent);
                        }else if ("一卡通信息".equals(listSchool.get(position).name)) {
                            intent.setClass(context, OneCardPayMentActivity.class);
                            startActivity(intent);
                        } else if ("卫生成绩".equals(listSchool.get(position).name)) {
                            intent.setClass(context, NewHealthPerformanceActivtiy.class);
                            startActivity(intent);
                        } else if ("空教室查询".equals(listSchool.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("电费查询".equals(listSchool.get(position).name)) {
                            intent.setClass(context, ElectricityInquiryActivity.class);
                            startActivity(intent);
                        } else if ("阳光厨房".equals(listSchool.get(position).name)) {
                            ToastUtils.toast(context, "此功能暂未开通");
                        } else if ("人力资源".equals(listSchool.get(position).name)) {
                            intent.setClass(context, HrWebViewActivity.class);
                            startActivity(intent);
                        } else if ("食堂人气".equals(listSchool.get(position).name)) {
                            intent.setClass(context, CanteenPopularityActivity.class);
                            startActivity(intent);
                        } else if ("工作意见".equals(listSchool.get(position).name)) {
                            intent.setClass(context, WorkingOpinionsActivity.class);
                            startActivity(intent);
                        } else if ("咨询后勤".equals(listSchool.get(position).name)) {
                            // This is the branch-specific target for 咨询后勤; the "2" branch above
                            // opens ConsultingLogisticsActivity for the same name.
                            intent.setClass(context, ConsultingLogisticsTeaActivity.class);
                            startActivity(intent);
                        }else if ("卫生公告".equals(listSchool.get(position).name)) {
                            intent.setClass(context, HealthBulletinActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
    }

/*
 * 判断归寝管理角色
 * */
    protected void findGuiRole() {
        // USERID is sent as the userId form field, the same way as the home-data request.
        String userid = SpUtils.getSp(context, "USERID");
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.GQ_FIND_ROLE, RequestMethod.POST);
        stringRequest.add("userId", userid);
        stringRequest.setCancelSign(sign5);
        queue.add(sign5, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Gson maps the reply into GqRole and its role_tags string picks the screen: "1"
                // opens SchoolLeaderManagerActivity, "2" and "3" both open
                // SleepManagementActivity, "4" opens SupervisorOfDormManagementActivity, and any
                // other value shows the 角色不合法 toast. An empty body makes Gson return null, and
                // then nothing opens and nothing is shown.
                GqRole gqRole = new Gson().fromJson(response.get(), GqRole.class);
                if (gqRole != null) {
                    Intent intent = new Intent();
                    if ("1".equals(gqRole.role_tags)) {
                        //                        校领导
                        intent.setClass(context, SchoolLeaderManagerActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(gqRole.role_tags)) {
                        intent.setClass(context, SleepManagementActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(gqRole.role_tags)) {
                        intent.setClass(context, SleepManagementActivity.class);
                        startActivity(intent);
                    } else if ("4".equals(gqRole.role_tags)) {
                        intent.setClass(context, SupervisorOfDormManagementActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.toast(context, "角色不合法");
                    }
                }
                // sign5 is cancelled on every path out of this callback, and again in onFailed and
                // onFinish, so no other dorm-return request stays queued.
                queue.cancelBySign(sign5);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
                queue.cancelBySign(sign5);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(sign5);
            }
        });
    }

    /*
     * 判断院系视窗角色
     * */
    protected void findRole() {
        String userid = SpUtils.getSp(context, "USERID");
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.YUANXI_FIND_ROLE, RequestMethod.POST);
        stringRequest.add("userId", userid);
        stringRequest.setCancelSign(sign4);
        queue.add(sign4, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is not parsed; it is searched as text. A body containing the character
                // 0 anywhere shows 角色不合法 first, so that check wins over the role labels. Otherwise
                // 学校督查 or 校领导 anywhere in the body opens SelectFacultyWindowActivity, and any
                // other text opens NewFacultiesWindowActivity. Example: a body holding 校领导 and no
                // 0 opens SelectFacultyWindowActivity.
                if (response.get() != null) {
                    if (response.get().contains("0")) {
                        ToastUtils.toast(context, "角色不合法");
                    } else {
                        Intent intent = new Intent();
                        if (response.get().contains("学校督查")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else if (response.get().contains("校领导")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(context, NewFacultiesWindowActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                queue.cancelBySign(sign4);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed request shows no toast here, unlike findGuiRole and initRole.
                queue.cancelBySign(sign4);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(sign4);
            }
        });
    }

//    判断服务监督角色
    protected void initRole() {
        String userid = SpUtils.getSp(context, "USERID");
        // The user id is placed in the URL query string rather than added as a form field, even
        // though the method is POST; no fields are added to the request.
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.LOGIN_SERV + "?userId=" + userid, RequestMethod.POST);
        stringRequest.setCancelSign(sign3);
        queue.add(sign3, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The JSON field errorMessage names the role: 回复人, 督促人 and 受理人 each open their
                    // own screen, and any other string falls back to NewServiceSuperviseActivity.
                    // A body that is not JSON, or one without errorMessage, throws JSONException,
                    // which is caught, so no screen opens.
                    JSONObject jsonObject = new JSONObject(response.get());
                    String errorMessage = jsonObject.getString("errorMessage");
                    Intent intent = new Intent();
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queue.cancelBySign(sign3);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The failure toast is the only feedback; onFinish does nothing for this request.
                ToastUtils.toast(context, "请求数据失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

//    判断报修完工角色
    protected void getNetWoring() {
        String userid = SpUtils.getSp(context, "USERID");
        // The id is sent as teacherId in the query string, a different parameter name from the
        // userId used by the other role requests.
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.LOGIN_REPAIR + "?teacherId=" + userid, RequestMethod.POST);
        stringRequest.setCancelSign(sign2);
        queue.add(sign2, stringRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    try {
                        // errorMessage 受理人 opens RepairPaiActivity and 维修工 opens
                        // RepairWeiActivity; any other value opens nothing and shows nothing, and
                        // a missing key throws JSONException, which is caught.
                        JSONObject jsonObject = new JSONObject(response.get());
                        String errorMessage = jsonObject.getString("errorMessage");
                        Intent intent = new Intent();
                        if (errorMessage.equals("受理人")) {
                            intent.setClass(context, RepairPaiActivity.class);
                            startActivity(intent);
                        } else if (errorMessage.equals("维修工")) {
                            intent.setClass(context, RepairWeiActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    queue.cancelBySign(sign2);
            }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                }

                @Override
                public void onFinish(int what) {
                }
        });
    }

    /*
     * 判断能否申请假期留校
     * */
    private void staySchool() {
        // A plain GET with no parameters, so the answer does not depend on the logged-in user.
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.REQUEST_STAY, RequestMethod.GET);
        stringRequest.setCancelSign(sign1);
        queue.add(sign1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // This local int shadows the errorCode field only inside this callback; the
                    // field keeps its stored value. A value of 1 opens HotleStaySchoolActivity and
                    // any other value shows the server's errorMessage as the toast. Both keys are
                    // read before the test, so a reply lacking either one throws JSONException and
                    // nothing is shown.
                    int errorCode = jsonObject.getInt("errorCode");
                    String errorMessage = jsonObject.getString("errorMessage");
                    if (1 == errorCode) {
                        Intent intent = new Intent();
                        intent.setClass(context, HotleStaySchoolActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.toast(context, errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queue.cancelBySign(sign1);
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

    /*
         * 判断网上选房
         * */
    protected void requestSelect() {
        String userid = SpUtils.getSp(context, "USERID");
        // Here the id goes in the query string under the lower-case name userid, in a GET.
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.REQUEST_SELECT_ROOM + "?userid=" + userid, RequestMethod.GET);
        stringRequest.setCancelSign(sign);
        queue.add(sign, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Gson maps the reply into SelectPanDuan. errorCode 1 opens SelectRoomActivity;
                // errorCode 2 opens a screen chosen by roomType and passes roomId as the "id"
                // extra and roomInfo as the "roomInfo" extra; any other value shows the reply's
                // errorMessage as a toast.
                SelectPanDuan selectBean = gson.fromJson(response.get(), SelectPanDuan.class);
                if (1 == selectBean.errorCode) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectRoomActivity.class);
                    startActivity(intent);
                } else if (2 == selectBean.errorCode) {
                    // roomType is tested against 八人间, then 六人间, then 四人间, and the first passing
                    // test wins; anything that passes none of them opens
                    // SelectRoomDoubleBedActivity.
                    if ("八人间".endsWith(selectBean.roomType)) {
                        Intent intent = new Intent(context, SelectRoomTuActivity.class);
                        intent.putExtra("id", selectBean.roomId);
                        intent.putExtra("roomInfo", selectBean.roomInfo);
                        startActivity(intent);
                    } else if ("六人间".endsWith(selectBean.roomType)) {
                        Intent intent = new Intent(context, SelectRoomSixBedActivity.class);
                        intent.putExtra("id", selectBean.roomId);
                        intent.putExtra("roomInfo", selectBean.roomInfo);
                        startActivity(intent);
                    } else if ("四人间".endsWith(selectBean.roomType)) {
                        Intent intent = new Intent(context, SelectRoomFourBedActivity.class);
                        intent.putExtra("id", selectBean.roomId);
                        intent.putExtra("roomInfo", selectBean.roomInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SelectRoomDoubleBedActivity.class);
                        intent.putExtra("id", selectBean.roomId);
                        intent.putExtra("roomInfo", selectBean.roomInfo);
                        startActivity(intent);
                    }
                    queue.cancelBySign(sign);
                } else {
                    ToastUtils.toast(context, selectBean.errorMessage);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                // Failure shows 联网失败 and drops any other room-selection request queued under sign.
                queue.cancelBySign(sign);
            }

            @Override
            public void onFinish(int what) {
                queue.cancelBySign(sign);
            }
        });
    }

//关闭请求
    @Override
    public void onDestroyView() {
        // queue is null only when onCreateView never ran for this fragment instance.
        if (queue != null){
            // cancelAll drops queued and running requests before stop shuts the queue down; the
            // next onCreateView builds a new queue.
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroyView();
    }

//    第二、三组数据适配器共用的条目控件
    public class ViewHolder {
        /**
         * Holds one recycled cell's icon and label so getView skips findViewById when a cell is
         * reused. MyAdapter and AllAdapter use this class; MyFirstAdapter declares its own nested
         * ViewHolder, which hides this one inside that adapter.
         */
        private ImageView img;
        private TextView text;
    }

//    自定义适配器,加载第一组item数据
    class MyFirstAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count equals the listToDo size, and getView and the click listener index the same
            // list, so positions match. This is only called after the adapter is set, by which
            // time listToDo is non-null.
            return listToDo.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself and getItemId the same number; the click
            // listener ignores both and reads listToDo directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Uses R.layout.service_my_list, a different cell layout from the select_gv_tiem
                // used by the other two grids; all three rely on the ids gv_image and gv_text.
                convertView = View.inflate(getActivity(), R.layout.service_my_list, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
                holder.text = (TextView) convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            } else {
                // A recycled cell already carries its holder as a tag, set in the branch above
                // when it was first inflated.
                holder = (ViewHolder) convertView.getTag();
            }
            // Icon and label come from a fixed table of seven names, and the label is set from the
            // literal rather than from the server value; the first matching branch wins.
            if ("信息".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice3);
                holder.text.setText("信息");
            } else if ("我发起的".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice1);
                holder.text.setText("我发起的");
            } else if ("与我相关".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice2);
                holder.text.setText("与我相关");
            } else if ("日程".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice4);
                holder.text.setText("日程");
            } else if ("待办".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservice1);
                holder.text.setText("待办");
            } else if ("已办".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservice2);
                holder.text.setText("已办");
            } else if ("工作日志".equals(listToDo.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservice4);
                holder.text.setText("工作日志");
            }

            return convertView;
        }

        /**
         * Inside MyFirstAdapter this nested class hides the outer ViewHolder, so both the tag set
         * and the tag read in getView refer to this class and the cast matches.
         */
        public class ViewHolder {
            private ImageView img;
            private TextView text;
        }
    }

//第二组数据适配器
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count equals the listwork size; getView and the service_my_service click listener
            // index the same list by position.
            return listwork.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId 0 for every position; the click listener ignores
            // both and indexes listwork by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Same cell layout as AllAdapter, and both hold their views in the outer
                // ViewHolder class.
                convertView = View.inflate(getActivity(), R.layout.select_gv_tiem, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
                holder.text = (TextView) convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //                第二组数据信息
            if ("网上餐厅".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice11);
                holder.text.setText("网上餐厅");
            } else if ("餐饮监督".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.service_food_jiandu);
                holder.text.setText("餐饮监督");

            } else if ("退宿申请".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservicets);
                holder.text.setText("退宿申请");
            } else if ("报修评价".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice12);
                holder.text.setText("报修评价");
            } else if ("失物招领".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice13);
                holder.text.setText("失物招领");
            } else if ("网上选房".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice19);
                holder.text.setText("网上选房");
            } else if ("调宿申请".equals(listwork.get(position).name) || "网上调宿".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice7);
                holder.text.setText("网上调宿");
                // The label is set twice; the second call shows the server's own name, so 调宿申请 and
                // 网上调宿 share the icon zzstuservice7 while keeping their own text.
                holder.text.setText(listwork.get(position).name);
            } else if ("生日提醒".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_sr_tixing);
                holder.text.setText("生日提醒");
                // 0xffb3b3b3 is an opaque grey in ARGB form (alpha ff, each colour channel b3). It
                // marks a cell whose click in this grid only shows a not-open toast; 阳光体育, 晚归提醒,
                // 考勤 and 日程 below get the same colour with their no_open icons.
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("外宿申请".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice9);
                holder.text.setText("外宿申请");
            } else if ("请假申请".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuserviceqj);
                holder.text.setText("请假申请");
            } else if ("服务监督".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice29);
                holder.text.setText("服务监督");
            } else if ("阳光体育".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_yong_tiyu);
                holder.text.setText("阳光体育");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("网上报修".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.cl);
                holder.text.setText("网上报修");
            } else if ("晚归提醒".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_wangui_tixing);
                holder.text.setText("晚归提醒");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("假期留校".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice10);
                holder.text.setText("假期留校");
            } else if ("选室长".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice6);
                holder.text.setText("选室长");
            } else if ("报修审核".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservicesh);
                holder.text.setText("报修审核");
            } else if ("报修派工".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice19);
                holder.text.setText("报修派工");
            } else if ("报修回访".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservicehf);
                holder.text.setText("报修回访");
            } else if ("二手市场".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice_shichang);
                holder.text.setText("二手市场");
            } else if ("违章检查".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice5);
                holder.text.setText("违章检查");
            } else if ("宿舍卫生".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice6);
                holder.text.setText("宿舍卫生");
            } else if ("访客登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice7);
                holder.text.setText("访客登记");
            } else if ("报修评价".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice12);
                holder.text.setText("报修评价");
            } else if ("完工提交".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservicewg);
                holder.text.setText("完工提交");
            } else if ("大件物品登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice8);
                holder.text.setText("大件物品登记");
            } else if ("请假管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice17);
                holder.text.setText("请假管理");
            } else if ("调宿管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice9);
                holder.text.setText("调宿管理");
            } else if ("退宿管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice10);
                holder.text.setText("退宿管理");
            } else if ("选室长审批".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservicexsz);
                holder.text.setText("选室长审批");
            } else if ("借钥匙登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice12);
                holder.text.setText("借钥匙登记");
            } else if ("电子花名册".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice13);
                holder.text.setText("电子花名册");
            } else if ("归寝管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice14);
                holder.text.setText("归寝管理");
            } else if ("网上选房审核".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice15);
                holder.text.setText("网上选房审核");
            } else if ("早出晚归登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice16);
                holder.text.setText("早出晚归登记");
            } else if ("考勤".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_kaoqin);
                holder.text.setText("考勤");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("入住办理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice26);
                holder.text.setText("入住办理");
            } else if ("日程".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_richeng);
                holder.text.setText("日程");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("院系视窗".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_yuanxi_window);
                holder.text.setText("院系视窗");
            } else if ("报修统计".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("报修统计");
            } else if ("公寓视窗".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_gongyu_window);
                holder.text.setText("公寓视窗");
            } else if ("公共卫生".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_gg);
                holder.text.setText("公共卫生");
            } else if ("违章通报".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_wztb);
                holder.text.setText("违章通报");
            } else if ("卫生成绩".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩");
            } else if ("毕业退宿".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice_ts);
                holder.text.setText("毕业退宿");
            } else if ("环境监督".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice_jd);
                holder.text.setText("环境监督");
            } else if ("完工确认".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.finish_confirm);
                holder.text.setText("完工确认");
            }

            return convertView;
        }
    }

    /**
     * Adapter for listSchool; it shares the outer ViewHolder and the select_gv_tiem cell with
     * MyAdapter.
     */
    class AllAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count equals the listSchool size, matching the indexes the service_all_service click
            // listener uses.
            return listSchool.size();
        }

        @Override
        public Object getItem(int position) {
            // Like MyAdapter, getItem returns null and getItemId 0; the click listener reads
            // listSchool by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.select_gv_tiem, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
                holder.text = (TextView) convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The server's name is shown first, so a name missing from the table below still gets
            // its label; a matching branch then sets the icon and writes the same text again.
            holder.text.setText(listSchool.get(position).name);
            if ("班车管理".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice24);
                holder.text.setText("班车管理");
            } else if ("成绩查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice20);
                holder.text.setText("成绩查询");

            } else if ("课程表".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice38);
                holder.text.setText("课程表");
            } else if ("餐厅拥挤度".equals(listSchool.get(position).name)) {
                // 餐厅拥挤度, 空教室查询 and 阳光厨房 get no_open icons and the grey text colour, matching the
                // not-open toasts the listener shows for them.
                holder.img.setBackgroundResource(R.drawable.no_open_food);
                holder.text.setText("餐厅拥挤度");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("CET查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.cet);
                holder.text.setText("CET查询");
            } else if ("一卡通信息".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice25);
                holder.text.setText("一卡通信息");
            } else if ("卫生成绩".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩");
            } else if ("空教室查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_kong_classroom);
                holder.text.setText("空教室查询");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("新生指南".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice30);
                holder.text.setText("新生指南");
            } else if ("电费查询".equals(listSchool.get(position).name)) {
                // 电费查询 reuses zzstuservice20, the icon also used by 成绩查询 above.
                holder.img.setBackgroundResource(R.drawable.zzstuservice20);
                holder.text.setText("电费查询");
            } else if ("阳光厨房".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_yong_chuf);
                holder.text.setText("阳光厨房");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("网上餐厅".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice11);
                holder.text.setText("网上餐厅");
            } else if ("电费缴费".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice_dianfei);
                holder.text.setText("电费缴费");
            } else if ("学费缴费".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice_xuefei);
                holder.text.setText("学费缴费");
            } else if ("人力资源".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_hr);
                holder.text.setText("人力资源");
            } else if ("食堂人气".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_strq);
                holder.text.setText("食堂人气");
            } else if ("工作意见".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_work);
                holder.text.setText("工作意见");
            } else if ("咨询后勤".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_zixun);
                holder.text.setText("咨询后勤");
            } else if ("卫生公告".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_ggao);
                holder.text.setText("卫生公告");
            }
            return convertView;
        }

    }

}
