/*
 * Gathers the server addresses the app calls into public static strings on one holder class. When
 * the class is first initialized, a root address is read from the backend.url system property, or
 * the built-in default is used. A few prefix fields then add a service path to that root, and most
 * endpoint fields add a method name to one of those prefixes. Initialization runs top to bottom,
 * so a field can only build on fields declared above it, and each string is fixed at that moment.
 * Some addresses end in a query key or a bare '?' and expect the caller to append the value.
 */
package com.example.hotelmanager_shangqiu.util;

/**
 * Has no methods; callers read the fields directly. None of the fields is final, so they are not
 * compile-time constants, and reading any of them triggers class initialization, which is when
 * backend.url is read. The property therefore has to be set before the first read of any field
 * here; setting it afterwards changes nothing. Reassigning B_Url or a prefix at run time also
 * leaves every derived field as it was, because each concatenation already ran once during
 * initialization.
 */
public class Urls {
    // The backend address; the system property "backend.url" points the app at another server.
    public static String B_Url=System.getProperty("backend.url", "http://logistics.example:89/");
    /**
     * Root plus 'api/', with no service segment, so the root must end in '/'. A root ending in
     * ':89' without the slash would give '...:89api/' here and equally broken addresses in every
     * field built from it. The dormitory-record, class and public-area scoring endpoints near the
     * end of the class build on this prefix.
     */
    public static String BASE_HEALTH_RECORD=B_Url+"api/";    //宿舍健康档案
    /**
     * Prefix for the 'service' backend, used by the repair and work-order endpoints and by
     * PWS_NUMBER. Several of those endpoints (WORKER, NOT_SEND, NOT_HANG, NOT_PRESS,
     * WORKER_FINISH) end in a query key that the caller completes with a value.
     */
    public static String BASE_URL=B_Url +"service/api/";
    /**
     * Prefix for the 'Hall' backend, shared by login, news and notices, banners, personal details,
     * lost-and-found, schedules, timetable, version check and the second-hand market. Endpoints on
     * it resolve to root + 'Hall/api/' + method name; for example, LOGIN becomes root +
     * 'Hall/api/loginVerify'.
     */
    public static String BASE_TING_URL=B_Url +"Hall/api/";
    /**
     * Unlike the other prefixes, this one is relative and does not include B_Url. Each catering
     * endpoint at the end of the class therefore writes B_Url + FOOD_BEVERAGE + name; for example,
     * Evaluation_Preservation becomes root + 'catering/api/save'. Appending a method to
     * FOOD_BEVERAGE alone would produce a path with no host.
     */
    public static String FOOD_BEVERAGE="catering/api/";  //餐饮服务
    /**
     * Used only by the five graduation-season lookups near the end (ALL_LANDBYCONDITION through
     * ALL_BYROOMS), which resolve to root + 'byxenvironment/api/' + method name.
     */
    public static String BYX_ENVIRONMENT=B_Url+"byxenvironment/api/"; //毕业季宿舍环境管理
    /**
     * Prefix for the 'supervision' backend: service-report posting, review, urging, the knowledge
     * base, replies and the feed lists at the end. LOGIN_SERV calls 'findRole' here, while
     * LOGIN_REPAIR calls a method of the same name on BASE_URL, so the two role lookups reach
     * different services.
     */
    public static String BASE_SUPERVISE=B_Url +"supervision/api/";
    /**
     * Prefix for the 'buildsx' backend, the most used one here: leave, room selection and
     * exchange, check-out, visitors, hygiene checks, keys, discipline, work logs and graduation
     * inventory all append to it. MEFAQI_DETAILS spells the same prefix out from B_Url instead of
     * using this field, so editing this line alone would not move that address.
     */
    public static String BASE_APARTMENT_URL=B_Url +"buildsx/api/";
    /**
     * Uses the same service path as the prefix above, but without '/api/' and without a trailing
     * slash. FIND_SENDER_HEAD copies this value, so anything a caller appends is joined directly
     * after 'buildsx', and an appended path needs its own leading '/'.
     */
    public static String BASE_SENDER_URL=B_Url +"buildsx";
    /**
     * Only SHOU_YE_DATA builds on this field. WITHME, MEFAQI, DEALBAN and YIDEAOBAN write
     * 'datadepot/api/' after B_Url themselves, so they reach the same service but would not follow
     * a change made on this line.
     */
    public static String BASE_DATADEPOT_URL=B_Url +"datadepot/api/";
    /**
     * Resolves to root + 'datadepot/api/findAllservice'.
     */
    public static String SHOU_YE_DATA=BASE_DATADEPOT_URL+"findAllservice";
    /**
     * Resolves to root + 'Hall/api/loginVerify'. The login log is a separate Hall method, kept in
     * SAVE_LOG further down.
     */
    public static String LOGIN=BASE_TING_URL+"loginVerify";
    /**
     * Ends in '?pageNum=', so the caller appends only the page value: appending 2 gives root +
     * 'Hall/api/getHallNews?pageNum=2'. Any further parameter needs a leading '&', since the '?'
     * is already present.
     */
    public static String BASR_NEWS_URL=BASE_TING_URL+"getHallNews?pageNum=";
    /**
     * Uses the same paging form as the news address: appending 1 gives root +
     * 'Hall/api/getHallNotices?pageNum=1'.
     */
    public static String BASR_PUBLIC_NEWS_URL=BASE_TING_URL+"getHallNotices?pageNum=";
    //轮播图片
    public static String BASR_NEWS_TU=BASE_TING_URL+"findBanner";
    //得到个人信息
    public static String GET_PEOPLE=BASE_TING_URL+"getPersonInformation";  //老师

    /**
     * Student counterpart of GET_PEOPLE, also on the Hall service. STU_OR_TEA further down asks
     * the same service whether the user is a student.
     */
    public static String GET_STU=BASE_TING_URL+"getStudentIofo";
    /**
     * The old-password check sits on the service backend (BASE_URL), while PASSWORD on the next
     * line saves the new one on the Hall backend. The two steps of a password change therefore
     * reach different services.
     */
    public static String PWS_NUMBER =BASE_URL+ "validPasswordForPerson";//校验原密码
    public static String PASSWORD=BASE_TING_URL+"updatePasswordForPerson";//保存密码


    /**
     * Calls the Hall method 'updatePassword', which is distinct from 'updatePasswordForPerson'
     * above. The phone pair below follows the same person/plain split.
     */
    public static String PASSSTUWORD=BASE_TING_URL+"updatePassword";//保存学生密码

    public static String PHONE_NUMBER=BASE_TING_URL+"updatePhoneForPerson";//保存用户电话号码
    /**
     * Shares the comment of PHONE_NUMBER but is a different address: 'updatePhone' rather than
     * 'updatePhoneForPerson'.
     */
    public static String PHONE_NUMBER1=BASE_TING_URL+"updatePhone";//保存用户电话号码
    /**
     * The long-absence report, leave request and leave-type lookup all sit on the buildsx prefix.
     */
    public static String MESSAGE_METHOD=BASE_APARTMENT_URL+"infosubSave";//长时间不回宿舍信息上报
    public static String Leave_METHOD=BASE_APARTMENT_URL+"leaveSave";//请假申请
    public static String HOALAY_CLASSIFY=BASE_APARTMENT_URL+"leaveReason";//获得假期类别
    /**
     * Posting, single urging, batch urging and the urge list all append to BASE_SUPERVISE; this
     * one resolves to root + 'supervision/api/wantPost'.
     */
    public static String GET_SERVICE_BAO =BASE_SUPERVISE+ "wantPost";//发布报单
    public static String SINGLE_DU =BASE_SUPERVISE+ "goPressSave";//单个督促
    public static String ALL_DUCU =BASE_SUPERVISE+ "batcPress";//全部督促
    public static String DUCU_LIST =BASE_SUPERVISE+ "findPressList";//督促列表

    public static String GET_SERVICE_SHENHE=BASE_SUPERVISE+ "postCheck";//审核
    /**
     * Resolves to root + 'supervision/api/postDetail', exactly the value GET_SERVICE_LEIBIE_DETAIL
     * holds further down. The two fields are built separately, so changing the method name in one
     * leaves the other pointing at the old address.
     */
    public static String FA_SERVICE_DETAILS=BASE_SUPERVISE+ "postDetail";//项目明细
    public static String GET_SERVICE_xingm=BASE_SUPERVISE+ "findItemByType"; //根据type获取schoolId,服务项目名
    public static String GET_SERVICE_LEIxing=BASE_SUPERVISE+ "findServiceType"; //服务类型

    public static String GET_SERVICE_LEIBIE =BASE_SUPERVISE+ "findCheckType";//评价类别
    public static String SERVICE_UNIT =BASE_SUPERVISE+ "findServiceUnit";//服务单位
    public static String ADD_KNOWLEDGE_BASE =BASE_SUPERVISE+ "knowledgeSave";//保存知识库
    /**
     * Paired with ADD_KNOWLEDGE_BASE on the line above; both resolve under root +
     * 'supervision/api/'.
     */
    public static String USE_KNOWLEDGE_BASE =BASE_SUPERVISE+ "useKnowledge";//查询知识库
    public static String GET_SERVICE_lits =BASE_SUPERVISE+ "postList";//报单列表
    public static String MY_DOPE =BASE_SUPERVISE+ "messageList";//我的督促列表

    public static String GET_SERVICE_LEIBIE_BAOCUN =BASE_SUPERVISE+ "saveThread";//保存报单
    /**
     * Holds the same address as FA_SERVICE_DETAILS.
     */
    public static String GET_SERVICE_LEIBIE_DETAIL =BASE_SUPERVISE+ "postDetail";//获取报单明细

    public static String NOT_REVIEWED_THE_DETAILS=BASE_SUPERVISE+ "checkDetail";//报单审核单个明细
    public static String GET_SERVICE_LEIBIE_PINGJIAL =BASE_SUPERVISE+ "evelateSave";//评价保存
    public static String REPLY_PERSON=BASE_SUPERVISE+ "goReplyData";//回复人列表
    /**
     * Equals SERCICE_DUCU at the end of the class: both are root + 'supervision/api/goLederData',
     * despite their different comments. Each is its own string.
     */
    public static String LEDER_PERSON=BASE_SUPERVISE+ "goLederData";//回复上级领导人列表
    public static String SHOULI_PERSON=BASE_SUPERVISE+ "goCheckData";//受理人
    public static String DOCUMENT_PRESERVATION=BASE_SUPERVISE+ "slipSave";//单据保存

    /**
     * The four delayed-check-out fields here use the buildsx prefix. STUDENT_MESSAGE is repeated
     * verbatim later as STUDENT_MESSAGES.
     */
    public static String DELAY_TUISU_TYPE_DAY=BASE_APARTMENT_URL+ "findYhtsDate";//获得类别的天数
    public static String STUDENT_MESSAGE=BASE_APARTMENT_URL+ "getStudentInfomation"; //学生信息
    public static String DELAY_TUISU_TYPE=BASE_APARTMENT_URL+ "findYhtsType"; //延退类别
    public static String DELAY_TUISU=BASE_APARTMENT_URL+ "delayapplySave"; //延退申请

    /**
     * The lost-and-found addresses sit on the Hall prefix, while the room-selection ones starting
     * at REQUEST_SELECT_ROOM switch back to buildsx.
     */
    public static String PUT_LOSE_CLASSIFY=BASE_TING_URL+ "findGoodType"; //物品类别
    public static String PUT_LOSE_ISSUSE=BASE_TING_URL+ "lostSave";//物品丢失
    public static String PUT_LOSE_ADDRESSY=BASE_TING_URL+ "findReceviePlace"; //领取地点
    public static String PUT_LOSE_SAVE=BASE_TING_URL+ "foundSave"; //拾取物品
    public static String PUT_LOSE_ISSUSE_LIst=BASE_TING_URL+ "findAllLost"; //丢失物品列表
    /**
     * This appeal check and the five room-selection fields after it all resolve under root +
     * 'buildsx/api/' and differ only in the method name.
     */
    public static String REQUEST_SELECT_ROOM=BASE_APARTMENT_URL+ "checkSelectbedApplyBoo"; //选房申诉
    public static String REQUEST_SELECT_LOU=BASE_APARTMENT_URL+ "selectbedApplyBuilding"; //选房楼号
    public static String REQUEST_SELECT_CEnG=BASE_APARTMENT_URL+ "selectbedApplyFloor"; //选房楼层
    public static String REQUEST_SELECT_FANGJIAN=BASE_APARTMENT_URL+ "selectbedApplyRoom"; //选房房间
    public static String REQUEST_SELECT_LIKE=BASE_APARTMENT_URL+ "mySelectBedRoom2"; //选择宿舍
    public static String REQUEST_SUBMIT_LIKE=BASE_APARTMENT_URL+ "saveSelectbedApply"; //保存选择宿舍



    //维修
    public static String MINE_REPAIR_TYPE=BASE_URL+ "getAllServiceType"; //维修类别
    /**
     * Calls 'getAllArea' on the service prefix. GET_APartment further down calls a method of the
     * same name on the buildsx prefix, so the two area lists come from different backends.
     */
    public static String MINE_REPAIR_AREA=BASE_URL+ "getAllArea"; //维修区域
    public static String MINE_COMMON_REPAIR=BASE_URL+ "getCommonrepair"; //常用地址
    /**
     * Resolves to root + 'service/api/repairSave'.
     */
    public static String MINE_REPAIR_UPLOAD=BASE_URL+ "repairSave"; //提交报修
    /**
     * The count endpoints further down (notOverCount, overCount, evaluationCount) use this same
     * service prefix.
     */
    public static String MY_REPAIR_CON=BASE_URL+ "myRepairCount"; //报修统计页
    public static String REPAIR_JUORNAL=BASE_URL+ "repairList"; //报修日志
    public static String RATE_SUGG=BASE_URL+ "saveEvaluate"; //评价提交
    public static String MINE_REPAIR_PROGECT=BASE_URL+ "getItemByType"; //获取维修类别对应的项目
    /**
     * Not a variant of GET_PEOPLE despite the name: it targets the service backend
     * ('getRepairAddress') rather than the Hall one.
     */
    public static String GET_PEOPLE1=BASE_URL+ "getRepairAddress"; //短住地址信息获取
    //获取与我相关
    public static String WITHME=B_Url +"datadepot/api/relateToMe";
    //我发起
    public static String MEFAQI=B_Url +"datadepot/api/iLaunchedIt";
    //我发起明细
    public static String MEFAQI_DETAILS=B_Url +"buildsx/api/myapplyDetail";

    //申请退宿
    public static String APPLICATION_TUISU=BASE_APARTMENT_URL +"RoomOut";
    //未通过
    public static String NOT_PASS_REPAIR=BASE_URL +"getToenroll";
    //不同意
    public static String NOT_Agree_REPAIR=BASE_URL +"rejectReview";
    //获取普通工人信息
    public static String WORKER=BASE_URL +"getWorkerBydw?dwId=";
    //获取维修单位
    public static String REPAIR_DANWEI=BASE_URL +"findCxdw";
    //通过
    public static String PASS_REPAIR=BASE_URL +"passReview";
    //未处理
    public static String NOT_SEND=BASE_URL +"receivingRepairPageJson?userId=";
    //将工单转挂起
    public static String WORKER_Hang=BASE_URL +"receivingGuaqi";
    //将工单转派工
    public static String WORKER_Pai=BASE_URL +"receivingPaigong";
    //将工单转派转派单
    public static String WORKER_SEND=BASE_URL +"receivingZhuandan";
    //登录角色
    public static String LOGIN_REPAIR=BASE_URL +"findRole";
    //服务报销登录角色
    public static String LOGIN_SERV=BASE_SUPERVISE +"findRole";
    //请假审批列表
    public static String LEAVE_CHECK_LIST=BASE_APARTMENT_URL +"leavecheckList";
    //请假审批不通过
    public static String LEAVE_CHECK_DIS_LIST=BASE_APARTMENT_URL +"leaveRejectApply";
    //请假审批同意
    public static String LEAVE_CHECK_AGREE_LIST=BASE_APARTMENT_URL +"leavePassApply";
    //调层申请申请
    public static String IS_CHANGE_CENG_SUBMIT_HOTLE=BASE_APARTMENT_URL +"exchangeBed";
    //调层申请申请
    public static String IS_CHANGE_CENG_STUENT_HOTLE=BASE_APARTMENT_URL +"findRoomDetail";
    //调层申请申请
    public static String IS_CHANGE_CENG_ROOM_HOTLE=BASE_APARTMENT_URL +"findExchangeRoom";
    //调层申请申请
    public static String IS_CHANGE_CENG_HOTLE=BASE_APARTMENT_URL +"findExchangeFloor";
    //筹划内申请
    public static String IS_CHANGE_HOTLE=BASE_APARTMENT_URL +"isinPlan";
    //未申请外宿列表
    public static String OUT_APPLY_ROOM_CHECK_LIST=BASE_APARTMENT_URL +"wssqCheckList";
    //未申请外宿同意列表
    public static String OUT_APPLY_ROOM_CHECK_AGREE_LIST=BASE_APARTMENT_URL +"wssqPpassApply";
    //未申请外宿不同意列表
    public static String OUT_APPLY_ROOM_CHECK_REJECT_LIST=BASE_APARTMENT_URL +"wssqRejectApply";
    //申请退宿列表
    public static String TUI_SU_LIST=BASE_APARTMENT_URL +"tsCheckList";
    //申请退宿不同意列表
    public static String TUI_SU_DIS_LIST=BASE_APARTMENT_URL +"tsRejectApply";
    //申请退宿同意列表
    public static String TUI_SU_AGREE_LIST=BASE_APARTMENT_URL +"tsPassApply";
    //宿舍长列表
    public static String HEAD_CHECK_LIST=BASE_APARTMENT_URL +"xszCheckList";
    //宿舍长不同意列表
    public static String HEAD_CHECK_REJECT_LIST=BASE_APARTMENT_URL +"xszRejectApplyNew";
    //宿舍长同意列表
    public static String HEAD_CHECK_AGREE_LIST=BASE_APARTMENT_URL +"xszPassApplyNew";
    //调宿申请列表
    public static String TIAO_ROOM_CHECK_LIST=BASE_APARTMENT_URL +"tssqCheckList";
    //调宿申请不同意列表
    public static String TIAO_ROOM_CHECK_REJECT_LIST=BASE_APARTMENT_URL +"tssqRejectApply";
    //调宿申请同意列表
    public static String TIAO_ROOM_CHECK_AGREE_LIST=BASE_APARTMENT_URL +"tssqPassApply";
    //选房列表
    public static String SELECT_ROOM_CHECK_LIST=BASE_APARTMENT_URL +"wsxfCheckList";
    //选房不同意列表
    public static String SELECT_ROOM_CHECK_REJECT_LIST=BASE_APARTMENT_URL +"wsxfRejectApply";
    //选房同意列表
    public static String SELECT_ROOM_CHECK_AGREE_LIST=BASE_APARTMENT_URL +"wsxfPassApply";
    //延退列表
    public static String DELAY_TUI_SU_LIST=BASE_APARTMENT_URL +"yhtsCheckList";
    //延退不同意列表
    public static String DELAY_TUI_SU_REJECT_LIST=BASE_APARTMENT_URL +"yhtsRejectApply";
    //延退同意列表
    public static String DELAY_TUI_SU_AGREE_LIST=BASE_APARTMENT_URL +"yhtsPassApply";
    //待审信息
    public static String PUT_LOSE_Check_LIST=BASE_TING_URL +"lostUncheckList";
    //批量审核
    public static String PUT_LOSE_Check_LIST_MORE=BASE_TING_URL +"lostCheckBatch";
    //单独审核
    public static String PUT_LOSE_Check_LIST_METHOD=BASE_TING_URL +"lostCheck";
    //外宿申请
    public static String OUT_APPLY=BASE_APARTMENT_URL +"sleepOutSave";
    //申请休假
    public static String REQUEST_STAY=BASE_APARTMENT_URL +"checkHolidayApplyBoo";
    //休假类别
    public static String SELECT_HODLAY=BASE_APARTMENT_URL +"getHolidayApplyType";
    //保存休假申请
    public static String SELECT_METHOD=BASE_APARTMENT_URL +"saveHolidayApply";
    //保存选房宿舍长
    public static String SELECT_HEAD=BASE_APARTMENT_URL +"saveChooseRoomLeader";
    //违纪查询
    public static String BREAK_check=BASE_APARTMENT_URL +"getPeccancyList";
    //上报违纪
    public static String SAVE_CHECK=BASE_APARTMENT_URL +"savePeccancy";
    //上报违纪
    public static String SAVE_CHECK2=BASE_APARTMENT_URL +"savePeccancy2";
    //获取用电类别
    public static String SAVE_ELETRICA_TYPE=BASE_APARTMENT_URL +"findEletricType";
    //违规用电未处理
    public static String WEI_DEYLAY=BASE_APARTMENT_URL +"electricalUnCheckList";
    //违规用电详情
    public static String WEI_DEYLAY_DETAIL=BASE_APARTMENT_URL +"electricalCheckDetail";
    //违规用电处理
    public static String WEI_DEYLAY_Hander=BASE_APARTMENT_URL +"electricalHander";
    /**
     * A separate method, 'electricalHander2', not a parameter of the handling address above. The
     * same numbered-pair pattern recurs in SAVE_CHECK2, SAVE_WEISHENG2, GG_WEISHENG2,
     * WORKER_Yi_Pai_JieSuan2, GZ_TIJIAO2 and ZX_TEA_SAVE2.
     */
    public static String WEI_DEYLAY_Hander2=BASE_APARTMENT_URL +"electricalHander2";
    //违规用电已处理
    public static String Yi_DEYLAY=BASE_APARTMENT_URL +"electricalCheckList";
    //批次
    public static String GET_BESCH=BASE_APARTMENT_URL +"findBatch";
    //卫生
    public static String SANITTION_CHECKt=BASE_APARTMENT_URL +"studentHealthCheckList";
    //成绩查询
    public static String findScoreList=BASE_APARTMENT_URL +"findScoreList";
    //访客登记
    public static String COME_WRITE=BASE_APARTMENT_URL +"addVisit";
    //外来人员登记
    public static String OUT_WRITE=BASE_APARTMENT_URL +"outsidersSave";
    //到访类别
    public static String COME_CLASSIFY=BASE_APARTMENT_URL +"visittype";
    //进出物品
    public static String PUT_GOODS=BASE_APARTMENT_URL +"goodsInOut";
    //大件物品保存
    public static String OUT_GOODS=BASE_APARTMENT_URL +"bigGoodsSave";
    //卫生保存条目
    public static String SAVE_WEISHENG=BASE_APARTMENT_URL +"cdsaveCheck";
    //卫生保存得分
    public static String SAVE_WEISHENG2=BASE_APARTMENT_URL +"cdsaveCheck2";
    //公寓公共卫生保存
    public static String GG_WEISHENG=BASE_APARTMENT_URL +"publiclareahealthSave";
    //公寓公共卫生保存2
    public static String GG_WEISHENG2=BASE_APARTMENT_URL +"publiclareahealthSave2";
    //卫生检查历史
    public static String Sanitation_History=BASE_APARTMENT_URL +"healthCheckList";
    //卫生检查历史明细
    public static String Sanitation_History_Detail=BASE_APARTMENT_URL +"healthCheckDetail";
    //楼号
    public static String GET_BUild=BASE_APARTMENT_URL +"getAllBuildingByArea";
    //层号
    public static String GET_Ceng=BASE_APARTMENT_URL +"getAllFloor";
    //房间号
    public static String GET_Room=BASE_APARTMENT_URL +"getAllRoomByFloor";
    /**
     * Batch form of the room lookup above. Java names are case-sensitive, so GET_Room above and
     * GET_ROOM below are two fields with two different addresses ('getAllRoomByFloor' and
     * 'cdgetAllRoomByFloorBatche').
     */
    public static String GET_Room_WEI=BASE_APARTMENT_URL +"getAllRoomByFloorBatche";

    //卫生房间号
    public static String GET_ROOM=BASE_APARTMENT_URL +"cdgetAllRoomByFloorBatche";
    //扣分卫生检查项
    public static String GET_ROOM_KOU=BASE_APARTMENT_URL +"cdgetCheckItem";
    //获取卫生分数项
    public static String GET_KOU_LIST=BASE_APARTMENT_URL +"cdfindSubitme";

    //获取卫生分数项
    public static String GET_LABLE=BASE_APARTMENT_URL +"findSubitme";
    /**
     * Calls 'findpersonSubitme' on the same prefix as GET_LABLE's 'findSubitme'.
     */
    public static String GET_PERSON_LABLE=BASE_APARTMENT_URL +"findpersonSubitme";
    //卫生床位信息
    public static String GET_BED_INFO=BASE_APARTMENT_URL +"getBedByRoom";
    //电子登记
    public static String ROOM_NUMBER=BASE_APARTMENT_URL +"getElectronicRegister";
    //卫生检查类别
    public static String GET_CHECK_CLASS=BASE_APARTMENT_URL +"getCheckItem";
    //卫生公寓
    public static String GET_APartment=BASE_APARTMENT_URL +"getAllArea";

    //卫生检查记录
    public static String SANITATION_CHECK_CLASS=BASE_APARTMENT_URL +"healthCheckList";
    //卫生检查记录
    public static String SANITATION_CHECK_JILU=BASE_APARTMENT_URL +"cdhealthCheckList";
    /**
     * The list form next to GG_WEISHENG (save) and SANITATION_PUB_DETAILS (detail). Of the record
     * lists around here, Sanitation_History and SANITATION_CHECK_CLASS both resolve to root +
     * 'buildsx/api/healthCheckList'.
     */
    public static String PUBLIC_WEISHENG=BASE_APARTMENT_URL +"publiclareahealthList";
    //卫生检查记录明细
    public static String SANITATION_JILU_DETAILS=BASE_APARTMENT_URL +"cdhealthCheckDetail";
    //公共卫生检查记录明细
    public static String SANITATION_PUB_DETAILS=BASE_APARTMENT_URL +"publiclareahealthDetail";
    /**
     * The key detail, key return, key list, return list and registration addresses all share the
     * buildsx prefix.
     */
    public static String KET_DETAIL=BASE_APARTMENT_URL +"keyDetail";
    public static String KET_Back_METHOD=BASE_APARTMENT_URL +"keyBack";
    //借钥匙列表
    public static String BORROW_KEY_LIST=BASE_APARTMENT_URL +"keyList";
    //归还钥匙列表
    public static String BORROW_GUIHUAN_LIST=BASE_APARTMENT_URL +"keyBackList";
    //借钥匙登记
    public static String BORROW_KEY_WRITE=BASE_APARTMENT_URL +"keyRegister";
    //警告学生详情
    public static String WARNING_STUDENT=BASE_APARTMENT_URL +"warnDetail";

    /**
     * Exactly the same address as STUDENT_MESSAGE: root + 'buildsx/api/getStudentInfomation'. Each
     * field holds its own string, so renaming the method means editing both.
     */
    public static String STUDENT_MESSAGES=BASE_APARTMENT_URL +"getStudentInfomation";

    //处理办理
    public static String HOALAY_BANLI=BASE_APARTMENT_URL +"stuCheckIn";
    public static String DEALBAN=B_Url +"datadepot/api/todoList";
    /**
     * Built the same way as DEALBAN on the line above.
     */
    public static String YIDEAOBAN=B_Url +"datadepot/api/doOverList";
    //得到院系
    public static String  GET_YUANXIS=BASE_APARTMENT_URL +"findFacultyClass";
    //归宿率
    public static String Sleep_QUERY=BASE_APARTMENT_URL +"goSleepRate";
    //警告信息
    public static String WARNING_List=BASE_APARTMENT_URL +"warnList";
    //详情方式
    public static String Sleep_EVER_STUDENT_QUERY_METHOD=BASE_APARTMENT_URL +"Problemsolve";
    //详情未解决
    public static String Sleep_EVER_STUDENT_QUERY=BASE_APARTMENT_URL +"goSleepDetail";
    //未解决
    public static String Sleep_EVER_QUERY=BASE_APARTMENT_URL +"goSleepList";
    //获得年级
    public static String GET_NIANJIS=BASE_APARTMENT_URL +"findAllGrade";
    //已解决
    public static String Sleep_YI_QUERY=BASE_APARTMENT_URL +"goSleepLIstOver";
    //进出宿舍保存
    public static String MORNING_NIGHT=BASE_APARTMENT_URL +"inoutdormitorySave";
    //进出宿舍列表
    public static String MORNING_LIST=BASE_APARTMENT_URL +"inoutdormitoryList";
    //获得校区
    public static String FIND_XIAOQU=BASE_APARTMENT_URL +"findAllCampus";
    //处理办理列表
    public static String PUT_BANLI=BASE_APARTMENT_URL +"getCheckInStudentListNew";




    //工单完工
    public static String WORKER_Yi_Pai_JieSuan=BASE_URL +"wangong";
    /**
     * The second completion method, 'wangong2', next to 'wangong' above; both are on the service
     * prefix.
     */
    public static String WORKER_Yi_Pai_JieSuan2=BASE_URL +"wangong2";
    //工单派转单
    public static String WORKER_Pai_Zhuan=BASE_URL +"workerZhuandan";
    //转单返回
    public static String NOT_Return_REPAIR=BASE_URL +"passRepay";
    //未完工单数量
    public static String WORKER_UNFINISH =BASE_URL +"todoForWorker";
    //普通工人未返单
    public static String NOT_RETURN_REPAIR=BASE_URL +"getRepay";
    //挂起
    public static String NOT_HANG=BASE_URL +"hangupPageJson?userId=";
    /**
     * Like NOT_HANG above, ends in '?userId=' for the caller to finish: a user id of 7 gives root
     * + 'service/api/pressPageJson?userId=7'. WORKER_FINISH has the same form. WORKER_Cui_Cu ends
     * in a bare '?', so its caller must supply the whole query string, key included, while
     * BAO_CUICU later names the same method with no '?'.
     */
    public static String NOT_PRESS=BASE_URL +"pressPageJson?userId=";
    //完工
    public static String WORKER_FINISH =BASE_URL +"doneForWorker?userId=";
    //催工单
    public static String WORKER_Cui_Cu =BASE_URL +"receivingCuicu?";
    //日程工作
    //新增个人日程
    public static String SCHEDULE_DAY =BASE_TING_URL +"addSchedule";
    //查看个人日程
    public static String SCHEDULE_LOOK_DAY =BASE_TING_URL +"scheduleList";
    //删除个人日程
    public static String SCHEDULE_DELETE_DAY =BASE_TING_URL +"deleteSchedule";
    //修改个人日程
    public static String SCHEDULE_MODIFIES_DAY =BASE_TING_URL +"updateSchedule";
    //查询课程表
    public static String QUERY_CLASSY =BASE_TING_URL +"queryClassSchedule";
    //写课程表
    public static String Write_CLASSY =BASE_TING_URL +"addClassSchedule";
    //日志
    //提交日志
    public static String PUT_RIZHI =BASE_APARTMENT_URL +"saveWorklog";
    //发出的日志
    public static String WITHME_FA_RIZHI =BASE_APARTMENT_URL +"findSendWorklog";

    //收到的日志
    public static String WITHME_SHOU_RIZHI =BASE_APARTMENT_URL +"findReceiveWorklog";

    //查看日志详情
     public static String FIND_RIZHI_DETAILS =BASE_APARTMENT_URL +"findWorklogById";
    //发送人
     public static String FIND_SENDER =BASE_APARTMENT_URL +"findSender";
    //发送人
     public static String FIND_SX =BASE_APARTMENT_URL +"findSenderUser";
    //日志点评
     public static String DIANP_RIZHI =BASE_APARTMENT_URL +"saveWlogComment";
    //找头像
     public static String FIND_SENDER_HEAD =BASE_SENDER_URL ;
     //HR网页
    public static String HR_WEBVIEW="http://www.hr-portal.example";


     //院系
     //院系窗口
     public static String YUANXI_QUEER=BASE_APARTMENT_URL +"yxWindow";
     //用户角色
     public static String YUANXI_FIND_ROLE=BASE_APARTMENT_URL +"findUserRole";
     //是否隔区
    public static String GQ_FIND_ROLE=BASE_APARTMENT_URL +"findUserRoleTags";
     //模糊查询
     public static String YUANXI_MOHU_QUEER=BASE_APARTMENT_URL +"judgmentType";
    /**
     * Calls 'judgmentTypeBuild' on the same prefix as YUANXI_MOHU_QUEER's 'judgmentType'.
     */
    public static String GY_MOHU_QUEER=BASE_APARTMENT_URL +"judgmentTypeBuild";
    //院系专业查询
    public static String YUANXI_ZHUANYE=BASE_APARTMENT_URL +"userMajor";
    //院系班级查询
    public static String YUANXI_CLASS=BASE_APARTMENT_URL +"userClass";
    /**
     * Sits on buildsx next to the major and class lookups above.
     */
    public static String YUANXI_TYPE=BASE_APARTMENT_URL +"stuType";
    //版本号更新
    public static String VERSION_CODE=BASE_TING_URL +"checkVersion";
    //一卡通查询
    public static String ONE_CARD=BASE_TING_URL +"findYktInfo";
    //违规列表
    public static String GUI_DEALWITH=BASE_APARTMENT_URL +"illegalList";
    //违规处理保存
    public static String GUI_DEAL_SAVE=BASE_APARTMENT_URL +"problemSolve";
    //违规明细 看是否解决了
    public static String YI_DEAL_DETAILS=BASE_APARTMENT_URL +"illDetail";
    //全校学院
    public static String ALL_YUANXI=BASE_APARTMENT_URL +"findDepartments";
    //班级信息、
    public static String ALL_CLASS_INFO=BASE_APARTMENT_URL +"findSleepingByFaculty";
    //班级信息、
    public static String SINGLE_CLASS_INFO=BASE_APARTMENT_URL +"findSleepingByGrade";
    //未归列表
    public static String ERROR_LIST=BASE_APARTMENT_URL +"findNobackList";
    //学生预警明细
    public static String ERROR_LIST_DETAILS=BASE_APARTMENT_URL +"findStudentWarning";
    /**
     * Shares the Hall prefix with LOGIN, so both move together if the BASE_TING_URL line is
     * edited.
     */
    public static String SAVE_LOG=BASE_TING_URL +"saveLoginLog";
    //学生住宿明细
    public static String SINGLE_QUERY_DETAILS=BASE_APARTMENT_URL +"findStudentSleeping";
    //用户所属院系
    public static String GUI_REEOE=BASE_APARTMENT_URL +"findUserFaculty";
    //宿管员院系查询
    public static String WIND_FACULTY=BASE_APARTMENT_URL +"cdyxWindow";
    //宿管员院系列表
    public static String YX_LIST=BASE_APARTMENT_URL +"cdUserFacullty";
    //宿管员专业列表
    public static String WIND_ZY=BASE_APARTMENT_URL +"cdzyWindow";
    //宿管员班级列表
    public static String WIND_BJSTU=BASE_APARTMENT_URL +"cdbjWindow";
    //楼宇
    public static String GY_LOUY=BASE_APARTMENT_URL +"cdlyWindow";
    //楼层
    public static String GY_LOUC=BASE_APARTMENT_URL +"cdlcWindow";
    //楼层房间
    public static String GY_NULL_CW=BASE_APARTMENT_URL +"cdlcfjWindow";
    //公寓学生
    public static String GY_STU_INFO=BASE_APARTMENT_URL +"cdxsWindow";
    //调宿保存
    public static String TS_SAVE=BASE_APARTMENT_URL +"cdSaveBedExchange";
    //对调床位保存
    public static String TD_SAVE=BASE_APARTMENT_URL +"cdDuiTiaoBedExchange";
    //分配宿舍
    public static String FP_BED=BASE_APARTMENT_URL +"emptyBedCheckin";
    //退宿
    public static String BED_TUISU=BASE_APARTMENT_URL +"checkinOut";
    //待办报修
    public static String BAO_NOFINISH=BASE_URL +"notOverCount";
    //已完成报修
    public static String BAO_FINISH=BASE_URL +"overCount";

    //报修评价
    public static String BAO_PINGJIA=BASE_URL +"evaluationCount";
    //报修评价列表
    public static String BAO_PINGJIA_LIST=BASE_URL +"evaluationList";
    //超时报修
    public static String BAO_OUTTIME=BASE_URL +"notOverList";
    //获取报修明细
    public static String GANDB_DETAILS=BASE_URL +"getRepairDetail";
    //催报
    public static String BAO_CUICU=BASE_URL +"receivingCuicu";
    //工作意见提交
    public static String GZ_TIJIAO=BASE_APARTMENT_URL +"workopionSave";
    /**
     * 'workopionSave2' is a separate method from 'workopionSave' above; both are on buildsx.
     */
    public static String GZ_TIJIAO2=BASE_APARTMENT_URL +"workopionSave2";
    //工作意见列表
    public static String GZ_YJLIST=BASE_APARTMENT_URL +"workopionList";
    //工作意见列表明细
    public static String GZ_YJLIST_DETAILS=BASE_APARTMENT_URL +"workopionDetail";
    //后勤中心咨询列表
    public static String ZX_LIST=BASE_APARTMENT_URL +"consultingLogisticsList";
    //后勤中心保存
    public static String ZX_TEA_SAVE=BASE_APARTMENT_URL +"consultingLogisticsSave";
    /**
     * Follows the same pairing as GZ_TIJIAO2: 'consultingLogisticsSave2' next to
     * 'consultingLogisticsSave'.
     */
    public static String ZX_TEA_SAVE2=BASE_APARTMENT_URL +"consultingLogisticsSave2";
    //后勤中心回复保存
    public static String ZX_HUIFU=BASE_APARTMENT_URL +"consultingLogisticsConback";
    //后勤中心回复保存
    public static String ZX_REPLY=BASE_APARTMENT_URL +"consultingLogisticsReply";
    //食堂人气
    public static String ST_PERS= BASE_TING_URL +"canteenPopularity";
    //宿管员得到学生列表
    public static String STU_INFO= BASE_APARTMENT_URL +"cdyxxsWindow";
    //得到房间信息
    public static String INT_ROOM_INFO= BASE_APARTMENT_URL +"findRuInfoByRoomId";
    //是否学生
    public static String STU_OR_TEA=BASE_TING_URL+"isStudent";
    /**
     * Calls 'findAllBanner' on the Hall service, a different method from the 'findBanner' behind
     * BASR_NEWS_TU near the top.
     */
    public static String ONLINE_TUPIAN=BASE_TING_URL+"findAllBanner";
    //个人住宿
    public static String PERS_SLEEP=BASE_APARTMENT_URL+"getStuBackMsg";
    //上交处理详情
    public static String DEAL_TIJ=BASE_APARTMENT_URL+"updateStuBackMsg";
    //监管列表
    public static String SUGUAN_LY=BASE_APARTMENT_URL+"getDormResponsibleHouse";
    //楼宇数据详情
    public static String SUGUAN_LY_DETAILS=BASE_APARTMENT_URL+"getBuildingDataInfo";
    //获取监管楼宇预警信息、管理旬报、院系预警信息
    public static String SUG_WARNING=BASE_APARTMENT_URL+"getBuildingWarning";
    //领导院系预警
    public static String LEADER_YX=BASE_APARTMENT_URL+"getSdeptWarning";
    //默认院系得到
    public static String GET_MOREN_YX=BASE_APARTMENT_URL+"getCoachMajor";
    //根据宿舍id获得假期区间
    public static String GET_TIME_QUANTUM=BASE_APARTMENT_URL+"findHolidayArea";
    //根据房间获得住宿学生
    public static String GET_PUBLIC_PER=BASE_APARTMENT_URL+"findPubStuByRoomId";
    //查询个人资产
    public static String QUERRY_PER_INFO=BASE_APARTMENT_URL+"findPerAssetsByStuId";
    //毕业盘点保存
    public static String SAVE_BIYE=BASE_APARTMENT_URL+"saveInventory";
    //毕业季保存住宿公共卫生
    public static String SAVE_HEALTH=BASE_APARTMENT_URL+"healthpublicSave";
    /**
     * Pairs with SAVE_HEALTH above. From here on, the fields leave the single-prefix pattern.
     * BIYE_SCHOOL and FIXED_ASSETS write their own service paths after B_Url. The catering group
     * adds B_Url to the relative FOOD_BEVERAGE, and the scoring group uses BASE_HEALTH_RECORD.
     * HR_WEBVIEW, further up, is a fixed absolute address that the backend.url property does not
     * affect.
     */
    public static String QUERY_RECORD_DETAILS=BASE_APARTMENT_URL+"healthpublicRecord";
     //毕业季离校手续
    public static String BIYE_SCHOOL=B_Url+"leaveschool/api/stuFlow";
    //评价列表
    public static String Want_Evaluate=B_Url+FOOD_BEVERAGE+"evaluatelist";
    //提交保存
    public static String Evaluation_Preservation=B_Url+FOOD_BEVERAGE+"save";
    //评价明细
    public static String Details_Evaluation=B_Url+FOOD_BEVERAGE+"evaluatedetails";
    //获取食堂列表
    public static String Kitchen_List=B_Url+FOOD_BEVERAGE+"publicKitchenlist";
    //获取食堂层级
    public static String  Kitchen_Hierarchy=B_Url+FOOD_BEVERAGE+"publicKitchenfloorlist";
    //获取食堂窗口
    public static String Restaurant_Window=B_Url+FOOD_BEVERAGE+"publicKitchenwindowlist";
    //获取餐厅
    public static String Food_Comment=B_Url+FOOD_BEVERAGE+"diningroomlist";
    //获取层级
    public static String Carting_Ceng=B_Url+FOOD_BEVERAGE+"diningroomfloorlist";
    //获取层级餐厅窗口
    public static String Window_Data=B_Url+FOOD_BEVERAGE+"windowlist";
    //类别菜名
    public static String Classification_Dishes=B_Url+FOOD_BEVERAGE+"foodtypelist";
    //菜品评价列表
    public static String WANT_EVALUATE=B_Url+FOOD_BEVERAGE+"evaluatefoodlist";
    //菜品评论提交
    public static String FOODREVIEWS_SUBMISSION=B_Url+FOOD_BEVERAGE+"savefood";
    //评论详情
     public static String       DETAILSOF_COMMENTS=B_Url+FOOD_BEVERAGE+"evaluatefooddetails";
    //评价餐厅统计
     public static String PINGJIA_TONGJI=B_Url+FOOD_BEVERAGE+"ranklist";
    //餐厅人气
     public static String RESTAURANT_POPULARITY=B_Url+FOOD_BEVERAGE+"diningroompopularitylist";
    //二手商品列表
    public static String QIUGOU=BASE_TING_URL+"findAllSecondhand";
    //二手商品列表明细
    public static String QIUGOU_DETAILS=BASE_TING_URL+"findAllSecondhandDetail";
    //获得二手商品类别
    public static String  ERSHOU_SX=BASE_TING_URL+"goodTypes";
    //保存二手商品
    public static String  ERSHOU_SAVE=BASE_TING_URL+"secondhandSave";
    //老师待审二手商品
    public static String  ERSHOU_TEA_DETAILS=BASE_TING_URL+"findAllSecondhandUncheckDetail";
    //二手商品是否通过
    public static String  ERSHOU_YESORNO=BASE_TING_URL+"secondhandCheck";
    //二手商品批量通过
    public static String  ERSHOU_PILIANG=BASE_TING_URL+"secondhandCheckBatch";
    //二手商品明细
    public static String  ERSHOU_DETAILS=BASE_TING_URL+"findSecondhandDetail";
    //固定资产
    public static String FIXED_ASSETS=B_Url+"asset/api/assetinfo";
    //应届生人数统计
     public static String ALL_ORGANIZATION=BASE_HEALTH_RECORD+"allOrganization";
    //应届生人数明细
    public static String ALL_MAJORBYCONDITION=BASE_HEALTH_RECORD+"allmajorByCondition";
    //应届生班级人数明细
    public static String ALL_CLASSBYCONDITION=BASE_HEALTH_RECORD+"allClassByCondition";
    //应届生宿舍人数明细
    public static String SELET_CTBYORG=BASE_HEALTH_RECORD+"selectByOrg";
    //毕业季获得园区
    public static String ALL_LANDBYCONDITION=BYX_ENVIRONMENT+"allLandByCondition";
    //毕业季获得宿舍区
    public static String ALL_AREABYCONDITION=BYX_ENVIRONMENT+"allAreaByCondition";
    //毕业季获得楼栋
    public static String ALL_BYCONDITIONS=BYX_ENVIRONMENT+"allByConditions";
    //毕业季获得楼层
    public static String ALL_FLOOR=BYX_ENVIRONMENT+"allfloor";
    //毕业季获得房间
    public static String ALL_BYROOMS=BYX_ENVIRONMENT+"allByRooms";
    //宿舍环境管理获得区域
    public static String ALL_PUBLICAREABY_CONDITION=BASE_HEALTH_RECORD+"allPublicAreaByCondition";
    //宿舍环境管理获得区域被评价记录
    public static String SELECT_PUBLIC=BASE_HEALTH_RECORD+"selectPublic";
    //宿舍环境管理获得扣分细节
    public static String ALL_CHECKITEM=BASE_HEALTH_RECORD+"allCheckItem";
    //查询宿舍得分
    public static String SELECT_DORMITORY=BASE_HEALTH_RECORD+"selectDormitory";
    //查询宿舍扣分详情
    public static String ALL_MINUTECHECKITEM=BASE_HEALTH_RECORD+"allMinuteCheckItem";
    //信用分组成
    public static String GET_SCORE=BASE_HEALTH_RECORD+"getScore";
    //宿舍评分
    public static String INSERT_DORMITORY=BASE_HEALTH_RECORD+"insertDormitory";
    //班级详情
    public static String DETAIL_DORMITORY=BASE_HEALTH_RECORD+"detailClass";
  //班级评分
    public static String INSERT_CLASS=BASE_HEALTH_RECORD+"insertClass";
    //查询班级扣分
    public static String SELECT_CLASS=BASE_HEALTH_RECORD+"selectClass";
    //公共区域评分
    public static String INSERT_PUBLIC=BASE_HEALTH_RECORD+"insertPublic";
    //报修显示最新信息
    public static String SERCICE_NEW_DATA=BASE_SUPERVISE+"newDataList";
    //报修显示最热信息
    public static String SERCICE_HOST=BASE_SUPERVISE+"hotDataList";
    //报修最多评论
    public static String SERCICE_MORE=BASE_SUPERVISE+"moreDataList";
    //报修我的发布
    public static String SERCICE_WODE_FB=BASE_SUPERVISE+"myPostData";
    //我的信息
    public static String SERCICE_WODE_XX=BASE_SUPERVISE+"myMesageData";
    //我的回复
    public static String SERCICE_HUIFU=BASE_SUPERVISE+"myReplyData";
    //督促列表
    public static String SERCICE_DUCU=BASE_SUPERVISE+"goLederData";
    //受理列表
    public static String SERCICE_SHOULI=BASE_SUPERVISE+"checkData";
    //通过或退回
    public static String SERCICE_TGBH=BASE_SUPERVISE+"batchCheck";

}
