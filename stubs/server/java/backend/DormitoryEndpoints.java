/*
 * Stand-in for the app's HTTP backend (part: dormitory applications, room selection, their
 * approvals, check-in, the electronic roster and a student's own applications). Written from the
 * app's callers:
 * - student forms: MyLeaveActivity (HOALAY_CLASSIFY, Leave_METHOD), HotleMessageMethodActivity
 *   (MESSAGE_METHOD), HotleOutApplyActivity (OUT_APPLY), HotleTuiSuActivity (APPLICATION_TUISU),
 *   HotleDelayActivity (DELAY_TUISU_TYPE, DELAY_TUISU_TYPE_DAY {"name": max days}, DELAY_TUISU),
 *   HotleStaySchoolActivity (REQUEST_STAY, SELECT_HODLAY into HoalayStaySchoolBean,
 *   GET_TIME_QUANTUM into TimeQuanTum, SELECT_METHOD), HotleSelectHeadActivity (SELECT_HEAD);
 * - room change: HotleChangeActivity (IS_CHANGE_HOTLE into HotleChangeActivityBean, empty = not in
 *   the plan), HotleChangeCengActivity (IS_CHANGE_CENG_HOTLE, IS_CHANGE_CENG_ROOM_HOTLE into
 *   SelectRoomCengFangjianBean), the bed screens (IS_CHANGE_CENG_STUENT_HOTLE into SelectRoomTuBean:
 *   occupied beds "已入住" can be asked for, a bed in a pending change is refused;
 *   IS_CHANGE_CENG_SUBMIT_HOTLE asks to swap beds with that bed's student);
 * - online room selection: the gate REQUEST_SELECT_ROOM (SelectPanDuan: 1 choose, 2 a held
 *   room, else the message), SelectRoomActivity / SelectRoomCengActivity (REQUEST_SELECT_LOU,
 *   _CEnG, _FANGJIAN), the bed screens (REQUEST_SELECT_LIKE: free beds "网上选房", taken ones
 *   "审核中" / "待入住" / "已入住"; REQUEST_SUBMIT_LIKE);
 * - the staff's approval tabs (pending / approved / rejected as state 1 / 2 / 0, or as the texts
 *   未审核 or 审核中 / 已通过 / 已驳回) and their pass / reject calls;
 * - check-in: CheckInManagerActivity (YX_LIST, GET_YUANXIS, GET_NIANJIS), CheckInStudentListActivity
 *   and DealStayinStudentInfoActivity (PUT_BANLI into CheckInManagerBean, HOALAY_BANLI state
 *   0 = not checked in, 1 = checked in); the roster ElectionFlowerActivity (GET_APartment,
 *   GET_BUild, GET_Ceng, GET_Room, ROOM_NUMBER into ElectionFolwerBean) and StudentMessageActivity
 *   (STUDENT_MESSAGES into StudentMessageBean);
 * - the student's own lists: MySporsonActivity (MEFAQI into MyFaQiBean), the *Details screens
 *   (MEFAQI_DETAILS with applyId "id,type"), WithMyActivity (WITHME into WithMeBean).
 *
 * Tables read: the campus tables (areas, buildings, floors, rooms, beds, classes, majors,
 * faculties, grades), "users", and "repairs" (the repair module's records: userId, state, title,
 * content, createDate) for the student's repairs. A bed record is {id, roomId, name, studentId,
 * state}: state 已入住 (checked in), 待入住 (given to a student who has not checked in) or 空置
 * with no studentId. Tables of this module: "leaveTypes", "delayTypes", "delayRules" (maxDays),
 * "holidays" (applyOpen), "exchangePlans" (gradeIds, buildingIds), "selectPlans" (gradeIds,
 * roomIds); applications "leaveApplies", "exchangeApplies", "moveOutApplies", "outApplies",
 * "roomHeadApplies", "holidayApplies", "selectApplies", "delayApplies" (state 审核中 -> 已通过 /
 * 已驳回), "absenceReports", "checkInLogs".
 * Beds change when a room change is approved (the two students swap beds), when a room choice is
 * approved (the old bed is emptied, the chosen one is 待入住) and at check-in (待入住 <-> 已入住).
 * A move-out approval leaves the bed to the check-out in the apartment window.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DormitoryEndpoints {

    static final String PENDING = "审核中";
    static final String PASSED = "已通过";
    static final String REJECTED = "已驳回";
    static final String CHECKED_IN = "已入住";
    static final String AWAITING = "待入住";
    static final String EMPTY = "空置";

    static final String LEAVES = "leaveApplies";
    static final String EXCHANGES = "exchangeApplies";
    static final String MOVE_OUTS = "moveOutApplies";
    static final String OUTS = "outApplies";
    static final String HEADS = "roomHeadApplies";
    static final String HOLIDAYS = "holidayApplies";
    static final String SELECTS = "selectApplies";
    static final String DELAYS = "delayApplies";

    /** The "type" of each kind in MEFAQI and MEFAQI_DETAILS ("id,type"): its table. */
    static final Map<String, String> TYPES = new LinkedHashMap<String, String>();

    static {
        TYPES.put("2", LEAVES);
        TYPES.put("3", MOVE_OUTS);
        TYPES.put("4", EXCHANGES);
        TYPES.put("5", OUTS);
        TYPES.put("6", HEADS);
        TYPES.put("7", HOLIDAYS);
        TYPES.put("8", SELECTS);
        TYPES.put("9", DELAYS);
    }

    /** Checks a pending application before it is approved and applies its effect; a text refuses. */
    interface Approval {
        String approve(Store store, Map<String, Object> apply);
    }

    static void register(BackendServer server) {
        registerForms(server);
        registerExchange(server);
        registerSelection(server);
        registerApprovals(server);
        registerCheckIn(server);
        registerMine(server);
        server.counter("todo", "需要办理入住的", user -> server.store.where("beds", "state", AWAITING).size());
    }

    /** The student's application forms. */
    private static void registerForms(BackendServer server) {
        // HOALAY_CLASSIFY -> [{id, name}] leave types.
        server.on(BackendServer.BUILDSX + "leaveReason", call -> BackendServer.idNames(call.store.table("leaveTypes")));

        // Leave_METHOD: studentId, askType (a leave type id), leaveDate, endDate, reason.
        server.on(BackendServer.BUILDSX + "leaveSave", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            Map<String, Object> type = call.store.get("leaveTypes", call.param("askType"));
            String problem = student == null ? "学生不存在" : type == null ? "请选择请假类型"
                    : dateProblem(call.param("leaveDate"), call.param("endDate"));
            if (problem == null && Call.empty(call.param("reason"))) {
                problem = "请填写请假事由";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            long days = days(call.param("leaveDate"), call.param("endDate")) + 1;
            return submit(call.store, LEAVES, student, "askType", Store.str(type, "name"),
                    "leaveDate", call.param("leaveDate"), "endDate", call.param("endDate"),
                    "fordays", days, "reason", call.param("reason").trim());
        });

        // MESSAGE_METHOD: userId (who reports), s_id (the absent student's number), startTime
        // (since when), reason.
        server.on(BackendServer.BUILDSX + "infosubSave", call -> {
            Map<String, Object> reporter = AccountEndpoints.user(call.store, call.param("userId"));
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
            String problem = reporter == null ? "用户不存在" : student == null ? "学号不存在"
                    : dateProblem(call.param("startTime"), BackendServer.now().substring(0, 10));
            if (problem == null && Call.empty(call.param("reason"))) {
                problem = "请填写情况说明";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            call.store.insert("absenceReports", Store.record("userId", Store.str(reporter, "id"),
                    "studentId", Store.str(student, "id"), "startTime", call.param("startTime"),
                    "reason", call.param("reason").trim(), "time", BackendServer.now()));
            return BackendServer.ok("上报成功");
        });

        // OUT_APPLY: studentId, outTime, endTime, reason.
        server.on(BackendServer.BUILDSX + "sleepOutSave", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            String problem = student == null ? "学生不存在" : dateProblem(call.param("outTime"), call.param("endTime"));
            if (problem == null && Call.empty(call.param("reason"))) {
                problem = "请填写外宿原因";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            return submit(call.store, OUTS, student, "outTime", call.param("outTime"),
                    "endTime", call.param("endTime"), "reason", call.param("reason").trim());
        });

        // APPLICATION_TUISU: student_id, outReason (one of the screen's reasons).
        server.on(BackendServer.BUILDSX + "RoomOut", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("student_id"));
            Map<String, Object> bed = student == null ? null : call.store.first("beds", "studentId", Store.str(student, "id"));
            String problem = student == null ? "学生不存在" : bed == null ? "你当前没有床位，无需退宿"
                    : Call.empty(call.param("outReason")) ? "请选择退宿原因"
                    : open(call.store, MOVE_OUTS, student) ? "你已提交过退宿申请，请等待审核" : null;
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            return submit(call.store, MOVE_OUTS, student, "outResource", call.param("outReason"));
        });

        // DELAY_TUISU_TYPE -> [{id, name}]; DELAY_TUISU_TYPE_DAY -> {"name": the most days allowed}.
        server.on(BackendServer.BUILDSX + "findYhtsType", call -> BackendServer.idNames(call.store.table("delayTypes")));
        server.on(BackendServer.BUILDSX + "findYhtsDate", call -> BackendServer.map("errorCode", "1", "name", maxDelayDays(call.store)));

        // STUDENT_MESSAGE(S): s_id (student number) -> StudentMessageBean.
        server.on(BackendServer.BUILDSX + "getStudentInfomation", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
            if (student == null) {
                return BackendServer.fail("学号不存在");
            }
            Map<String, Object> bean = studentMessage(call.server, student);
            bean.putAll(DormAffairsEndpoints.studentFields(call.server, student));
            return bean;
        });

        // DELAY_TUISU: studentId, yhtsTypeId, applyTime (from), yhzDate (until), delayReason.
        server.on(BackendServer.BUILDSX + "delayapplySave", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            Map<String, Object> type = call.store.get("delayTypes", call.param("yhtsTypeId"));
            String problem = student == null ? "学生不存在" : type == null ? "请选择延退类别"
                    : dateProblem(call.param("applyTime"), call.param("yhzDate"));
            if (problem == null && days(call.param("applyTime"), call.param("yhzDate")) >= maxDelayDays(call.store)) {
                problem = "所选日期超过最大天数";
            }
            if (problem == null && Call.empty(call.param("delayReason"))) {
                problem = "请填写延退原因";
            }
            if (problem == null && open(call.store, DELAYS, student)) {
                problem = "你已提交过延缓退宿申请，请等待审核";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            return submit(call.store, DELAYS, student, "yhtsType", Store.str(type, "id"),
                    "yhtsTypeName", Store.str(type, "name"), "applyTime", call.param("applyTime"),
                    "yhzDate", call.param("yhzDate"), "delayReason", call.param("delayReason").trim());
        });

        // REQUEST_STAY: errorCode 1 while a holiday takes applications.
        server.on(BackendServer.BUILDSX + "checkHolidayApplyBoo", call -> openHolidays(call.store).isEmpty()
                ? BackendServer.fail("假期留校申请暂未开放") : BackendServer.ok("可以申请"));
        // SELECT_HODLAY -> [HoalayStaySchoolBean] of the open holidays (dates yyyy-MM-dd).
        server.on(BackendServer.BUILDSX + "getHolidayApplyType", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> holiday : openHolidays(call.store)) {
                rows.add(BackendServer.map("id", Store.str(holiday, "id"), "name", Store.str(holiday, "name"),
                        "startDate", Store.str(holiday, "startDate"), "endDate", Store.str(holiday, "endDate")));
            }
            return rows;
        });
        // GET_TIME_QUANTUM: holiday_id -> {errorCode, data {startDate, endDate}}.
        server.on(BackendServer.BUILDSX + "findHolidayArea", call -> {
            Map<String, Object> holiday = call.store.get("holidays", call.param("holiday_id"));
            if (holiday == null) {
                return BackendServer.fail("假期不存在");
            }
            Map<String, Object> reply = BackendServer.ok("查询成功");
            reply.put("data", BackendServer.map("startDate", Store.str(holiday, "startDate"), "endDate", Store.str(holiday, "endDate")));
            return reply;
        });
        // SELECT_METHOD: student_id, holidayId, startTime, endTime, applyResource, enterCard (是/否).
        server.on(BackendServer.BUILDSX + "saveHolidayApply", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("student_id"));
            Map<String, Object> holiday = call.store.get("holidays", call.param("holidayId"));
            String start = trim(call.param("startTime"));
            String end = trim(call.param("endTime"));
            String problem = student == null ? "学生不存在"
                    : holiday == null || !openHolidays(call.store).contains(holiday) ? "请选择开放申请的假期"
                    : dateProblem(start, end);
            if (problem == null && (days(Store.str(holiday, "startDate"), start) < 0 || days(end, Store.str(holiday, "endDate")) < 0)) {
                problem = "请选择假期时间段内时间";
            }
            if (problem == null && (Call.empty(call.param("applyResource")) || Call.empty(call.param("enterCard")))) {
                problem = "请完善相关信息";
            }
            if (problem == null && !call.store.filter(HOLIDAYS, a -> Store.str(student, "id").equals(Store.str(a, "studentId"))
                    && Store.str(holiday, "id").equals(Store.str(a, "holidayId")) && !REJECTED.equals(Store.str(a, "state"))).isEmpty()) {
                problem = "你已申请过该假期留校";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            return submit(call.store, HOLIDAYS, student, "holidayId", Store.str(holiday, "id"), "name", Store.str(holiday, "name"),
                    "startTime", start, "endTime", end, "applyResource", call.param("applyResource").trim(),
                    "enterCard", call.param("enterCard"));
        });

        // SELECT_HEAD: student_id, reason. One open (or granted) application per student; a room
        // whose head is already granted takes no more.
        server.on(BackendServer.BUILDSX + "saveChooseRoomLeader", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("student_id"));
            Map<String, Object> bed = student == null ? null : call.store.first("beds", "studentId", Store.str(student, "id"));
            String problem = student == null ? "学生不存在" : bed == null ? "你当前没有宿舍"
                    : Call.empty(call.param("reason")) ? "请填写申请理由" : null;
            if (problem == null && !call.store.filter(HEADS, a -> Store.str(student, "id").equals(Store.str(a, "studentId"))
                    && !REJECTED.equals(Store.str(a, "state"))).isEmpty()) {
                problem = "你已提交过，不能重复提交";
            }
            if (problem == null && roomHead(call.store, Store.str(bed, "roomId")) != null) {
                problem = "该宿舍已有室长";
            }
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            return submit(call.store, HEADS, student, "reason", call.param("reason").trim());
        });
    }

    /** Room change within the plan: the student asks to swap beds with another student. */
    private static void registerExchange(BackendServer server) {
        // IS_CHANGE_HOTLE ?studentId= -> the plan's buildings for the student's grade; [] = not in a plan.
        server.on(BackendServer.BUILDSX + "isinPlan", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> building : exchangeBuildings(call.store, call.param("studentId"))) {
                rows.add(buildingRow(call.store, building, roomsOf(call.store, building, null)));
            }
            return rows;
        });
        // IS_CHANGE_CENG_HOTLE ?studentId=&buildId= -> [{id, name}] floors.
        server.on(BackendServer.BUILDSX + "findExchangeFloor", call -> {
            Map<String, Object> building = call.store.get("buildings", call.param("buildId"));
            if (building == null || !exchangeBuildings(call.store, call.param("studentId")).contains(building)) {
                return new ArrayList<Object>();
            }
            return BackendServer.idNames(call.store.where("floors", "buildingId", Store.str(building, "id")));
        });
        // IS_CHANGE_CENG_ROOM_HOTLE ?studentId=&floorId= -> rooms that have students to swap with.
        server.on(BackendServer.BUILDSX + "findExchangeRoom", call -> {
            Map<String, Object> floor = call.store.get("floors", call.param("floorId"));
            Map<String, Object> building = floor == null ? null : call.store.get("buildings", Store.str(floor, "buildingId"));
            List<Object> rows = new ArrayList<Object>();
            if (building != null && exchangeBuildings(call.store, call.param("studentId")).contains(building)) {
                for (Map<String, Object> room : call.store.where("rooms", "floorId", Store.str(floor, "id"))) {
                    if (!call.store.filter("beds", b -> Store.str(room, "id").equals(Store.str(b, "roomId"))
                            && CHECKED_IN.equals(Store.str(b, "state"))).isEmpty()) {
                        rows.add(roomRow(call.store, room));
                    }
                }
            }
            return rows;
        });
        // IS_CHANGE_CENG_STUENT_HOTLE ?roomId= -> the room's occupied beds: 已入住 can be asked
        // for, 审核中 when a pending change already names the bed, 待入住 not yet moved in.
        server.on(BackendServer.BUILDSX + "findRoomDetail", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> bed : call.store.where("beds", "roomId", call.param("roomId"))) {
                if (!Call.empty(Store.str(bed, "studentId"))) {
                    String state = inPendingExchange(call.store, Store.str(bed, "id")) ? PENDING : Store.str(bed, "state");
                    rows.add(bedRow(call.server, bed, state));
                }
            }
            return rows;
        });
        // IS_CHANGE_CENG_SUBMIT_HOTLE ?studentId=&bedId= -> a pending swap with that bed's student.
        server.on(BackendServer.BUILDSX + "exchangeBed", call -> {
            Store store = call.store;
            Map<String, Object> student = AccountEndpoints.student(store, call.param("studentId"));
            Map<String, Object> mine = student == null ? null : store.first("beds", "studentId", Store.str(student, "id"));
            Map<String, Object> wanted = store.get("beds", call.param("bedId"));
            Map<String, Object> room = wanted == null ? null : store.get("rooms", Store.str(wanted, "roomId"));
            Map<String, Object> floor = room == null ? null : store.get("floors", Store.str(room, "floorId"));
            String problem = student == null ? "学生不存在" : mine == null ? "你当前没有床位"
                    : wanted == null || !CHECKED_IN.equals(Store.str(wanted, "state")) ? "该床位不能调换"
                    : mine == wanted ? "不能与自己的床位调换"
                    : !exchangeBuildings(store, Store.str(student, "id")).contains(store.get("buildings", Store.str(floor, "buildingId"))) ? "不在调宿范围内"
                    : open(store, EXCHANGES, student) ? "你已提交过调宿申请，请等待审核"
                    : inPendingExchange(store, Store.str(mine, "id")) || inPendingExchange(store, Store.str(wanted, "id")) ? "该床位现在已有人选" : null;
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            Map<String, Object> other = store.get("users", Store.str(wanted, "studentId"));
            return submit(store, EXCHANGES, student, "applyBedId", Store.str(mine, "id"), "dqBed", bedText(store, mine),
                    "exchangeBedId", Store.str(wanted, "id"), "ytBed", bedText(store, wanted),
                    "exchangeId", Store.str(other, "id"), "exchName", Store.str(other, "name"), "exchCode", Store.str(other, "number"),
                    "reason", "申请与" + Store.str(other, "name") + "调换床位");
        });
    }

    /** Online room selection in the rooms a plan opens to the student's grade. */
    private static void registerSelection(BackendServer server) {
        // REQUEST_SELECT_ROOM ?userid= -> 2 with the room of a pending choice, 1 may choose, 0 not.
        server.on(BackendServer.BUILDSX + "checkSelectbedApplyBoo", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("userid"));
            if (student == null) {
                return BackendServer.fail("只有学生可以网上选房");
            }
            Map<String, Object> held = openApply(call.store, SELECTS, student);
            if (held != null) {
                Map<String, Object> bed = call.store.get("beds", Store.str(held, "bedId"));
                Map<String, Object> room = call.store.get("rooms", Store.str(bed, "roomId"));
                return BackendServer.map("errorCode", 2, "errorMessage", "你已选房，等待审核", "roomId", Store.str(room, "id"),
                        "roomInfo", roomText(call.store, room), "roomType", Store.str(room, "roomType"));
            }
            return selectPlan(call.store, student) == null ? BackendServer.fail("不在网上选房范围内") : BackendServer.ok("可以选房");
        });
        // REQUEST_SELECT_LOU ?userid= -> [SelectRoomBean] buildings with open rooms; design = free
        // beds, implement = beds.
        server.on(BackendServer.BUILDSX + "selectbedApplyBuilding", call -> {
            List<Object> rows = new ArrayList<Object>();
            List<Map<String, Object>> open = openRooms(call.store, call.param("userid"));
            for (Map<String, Object> building : call.store.table("buildings")) {
                List<Map<String, Object>> rooms = roomsOf(call.store, building, open);
                if (!rooms.isEmpty()) {
                    rows.add(buildingRow(call.store, building, rooms));
                }
            }
            return rows;
        });
        // REQUEST_SELECT_CEnG ?userid=&id=buildingId -> floors with open rooms.
        server.on(BackendServer.BUILDSX + "selectbedApplyFloor", call -> {
            List<Map<String, Object>> open = openRooms(call.store, call.param("userid"));
            List<Map<String, Object>> floors = call.store.filter("floors", f -> Store.str(f, "buildingId").equals(call.param("id"))
                    && open.stream().anyMatch(r -> Store.str(f, "id").equals(Store.str(r, "floorId"))));
            return BackendServer.idNames(floors);
        });
        // REQUEST_SELECT_FANGJIAN ?userid=&id=floorId -> open rooms with their beds.
        server.on(BackendServer.BUILDSX + "selectbedApplyRoom", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> room : openRooms(call.store, call.param("userid"))) {
                if (Store.str(room, "floorId").equals(call.param("id"))) {
                    rows.add(roomRow(call.store, room));
                }
            }
            return rows;
        });
        // REQUEST_SELECT_LIKE ?id=roomId&loginid= -> every bed of the room with its state.
        server.on(BackendServer.BUILDSX + "mySelectBedRoom2", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> bed : call.store.where("beds", "roomId", call.param("id"))) {
                Map<String, Object> chosen = openApplyOfBed(call.store, Store.str(bed, "id"));
                if (chosen != null) {
                    Map<String, Object> row = bedRow(call.server, bed, PENDING);
                    row.putAll(personFields(call.server, call.store.get("users", Store.str(chosen, "studentId"))));
                    rows.add(row);
                } else {
                    rows.add(bedRow(call.server, bed, Call.empty(Store.str(bed, "studentId")) ? "网上选房" : Store.str(bed, "state")));
                }
            }
            return rows;
        });
        // REQUEST_SUBMIT_LIKE ?loginid=&bedid= -> a pending choice; a second choice while one is
        // pending moves it to the new bed.
        server.on(BackendServer.BUILDSX + "saveSelectbedApply", call -> {
            Store store = call.store;
            Map<String, Object> student = AccountEndpoints.student(store, call.param("loginid"));
            Map<String, Object> bed = store.get("beds", call.param("bedid"));
            Map<String, Object> room = bed == null ? null : store.get("rooms", Store.str(bed, "roomId"));
            String problem = student == null ? "只有学生可以网上选房" : selectPlan(store, student) == null ? "不在网上选房范围内"
                    : room == null || !openRooms(store, Store.str(student, "id")).contains(room) ? "该床位不在选房范围内"
                    : !Call.empty(Store.str(bed, "studentId")) || openApplyOfBed(store, Store.str(bed, "id")) != null ? "该床位现在已有人选" : null;
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            Map<String, Object> held = openApply(store, SELECTS, student);
            if (held == null) {
                Map<String, Object> mine = store.first("beds", "studentId", Store.str(student, "id"));
                submit(store, SELECTS, student, "frontBed", mine == null ? null : bedText(store, mine),
                        "tag", Store.str(selectPlan(store, student), "name"));
                held = openApply(store, SELECTS, student);
            }
            // the chosen bed's place replaces the student's own in the record
            held.putAll(placeFields(store, bed));
            held.put("bedText", bedText(store, bed));
            held.put("applyTime", BackendServer.now());
            return BackendServer.ok("选房成功，等待审核");
        });
    }

    /** The staff's three tabs and decisions per kind. */
    private static void registerApprovals(BackendServer server) {
        // Leave: LEAVE_CHECK_LIST (state 未审核 / 已通过 / 已驳回, for every staff member).
        approvals(server, LEAVES, "leavecheckList", "leavePassApply", "leaveRejectApply", null);
        // Room change: agreeing swaps the two students' beds.
        approvals(server, EXCHANGES, "tssqCheckList", "tssqPassApply", "tssqRejectApply", (store, apply) -> {
            Map<String, Object> mine = store.get("beds", Store.str(apply, "applyBedId"));
            Map<String, Object> other = store.get("beds", Store.str(apply, "exchangeBedId"));
            if (mine == null || other == null || !Store.str(apply, "studentId").equals(Store.str(mine, "studentId"))
                    || !Store.str(apply, "exchangeId").equals(Store.str(other, "studentId"))) {
                return "床位已变动，无法调换";
            }
            mine.put("studentId", Store.str(apply, "exchangeId"));
            other.put("studentId", Store.str(apply, "studentId"));
            String state = Store.str(mine, "state");
            mine.put("state", Store.str(other, "state"));
            other.put("state", state);
            return null;
        });
        // Move-out: the application is decided here; the bed is emptied by the check-out.
        approvals(server, MOVE_OUTS, "tsCheckList", "tsPassApply", "tsRejectApply", null);
        // Room head: one head per room.
        approvals(server, HEADS, "xszCheckList", "xszPassApplyNew", "xszRejectApplyNew", (store, apply) ->
                roomHead(store, Store.str(apply, "roomId")) != null ? "该宿舍已有室长" : null);
        // Room choice: the student leaves his bed and is given the chosen one (待入住).
        approvals(server, SELECTS, "wsxfCheckList", "wsxfPassApply", "wsxfRejectApply", (store, apply) -> {
            Map<String, Object> bed = store.get("beds", Store.str(apply, "bedId"));
            if (bed == null || !Call.empty(Store.str(bed, "studentId"))) {
                return "该床位已有人入住";
            }
            Map<String, Object> old = store.first("beds", "studentId", Store.str(apply, "studentId"));
            if (old != null) {
                old.remove("studentId");
                old.put("state", EMPTY);
            }
            bed.put("studentId", Store.str(apply, "studentId"));
            bed.put("state", AWAITING);
            return null;
        });
        // Delayed move-out (state 审核中 / 已通过 / 已驳回).
        approvals(server, DELAYS, "yhtsCheckList", "yhtsPassApply", "yhtsRejectApply", null);
        // Stay-out.
        approvals(server, OUTS, "wssqCheckList", "wssqPpassApply", "wssqRejectApply", null);
    }

    /** Registers the list, pass and reject endpoints of one kind of application. */
    private static void approvals(BackendServer server, String table, String list, String pass, String reject,
                                  Approval approval) {
        // list: userId (the staff member; rows limited to the students he looks after), state.
        server.on(BackendServer.BUILDSX + list, call -> {
            String state = state(call.param("state"));
            String userId = call.param("userId");
            Map<String, Object> staff = AccountEndpoints.staff(call.store, userId);
            List<Object> rows = new ArrayList<Object>();
            if (userId != null && staff == null) {
                return rows;
            }
            List<Map<String, Object>> applies = call.store.filter(table, a -> Store.str(a, "state").equals(state)
                    && (staff == null || looksAfter(call.store, staff, call.store.get("users", Store.str(a, "studentId")))));
            applies.sort((a, b) -> String.valueOf(Store.str(b, "applyTime")).compareTo(String.valueOf(Store.str(a, "applyTime"))));
            for (Map<String, Object> apply : applies) {
                rows.add(applyRow(call.store, apply));
            }
            return rows;
        });
        server.on(BackendServer.BUILDSX + pass, call -> decide(call, table, true, approval));
        server.on(BackendServer.BUILDSX + reject, call -> decide(call, table, false, null));
    }

    /** Passes or rejects the pending application "id"; userId (when sent) must be staff. */
    private static Object decide(Call call, String table, boolean pass, Approval approval) {
        Map<String, Object> apply = call.store.get(table, call.param("id"));
        String userId = call.param("userId");
        Map<String, Object> staff = AccountEndpoints.staff(call.store, userId);
        if (apply == null) {
            return BackendServer.fail("申请不存在");
        }
        if (userId != null && staff == null) {
            return BackendServer.fail("无权审批");
        }
        if (!PENDING.equals(Store.str(apply, "state"))) {
            return BackendServer.fail("该申请已处理");
        }
        String problem = pass && approval != null ? approval.approve(call.store, apply) : null;
        if (problem != null) {
            return BackendServer.fail(problem);
        }
        apply.put("state", pass ? PASSED : REJECTED);
        apply.put("isapply", pass ? PASSED : REJECTED);
        apply.put("passTime", BackendServer.now());
        apply.put("checkMan", staff == null ? null : Store.str(staff, "name"));
        if (!pass) {
            apply.put("rejectReason", trim(call.param("rejectReason")));
        }
        return BackendServer.ok(pass ? "审批通过" : "已驳回");
    }

    /** Check-in, its pickers and the electronic roster. */
    private static void registerCheckIn(BackendServer server) {
        // YX_LIST: userId -> {errorCode 1, list [{yxId, yxName}]} the faculties he looks after.
        server.on(BackendServer.BUILDSX + "cdUserFacullty", call -> {
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("userId"));
            if (staff == null) {
                return BackendServer.map("errorCode", 0, "errorMessage", "用户不合法", "list", new ArrayList<Object>());
            }
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> faculty : call.store.table("faculties")) {
                if (call.store.filter("users", u -> "2".equals(Store.str(u, "errorCode"))
                        && Store.str(faculty, "id").equals(Store.str(facultyOf(call.store, u), "id"))
                        && looksAfter(call.store, staff, u)).size() > 0) {
                    list.add(BackendServer.map("yxId", Store.str(faculty, "id"), "yxName", Store.str(faculty, "name")));
                }
            }
            return BackendServer.map("errorCode", 1, "list", list);
        });
        // GET_YUANXIS ?facultyId= -> [{id, name}] its classes; GET_NIANJIS -> [{id, name}] grades.
        server.on(BackendServer.BUILDSX + "findFacultyClass", call -> BackendServer.idNames(call.store.filter("classes",
                c -> Store.str(call.store.get("majors", Store.str(c, "majorId")), "facultyId").equals(call.param("facultyId")))));
        server.on(BackendServer.BUILDSX + "findAllGrade", call -> BackendServer.idNames(call.store.table("grades")));

        // PUT_BANLI: facuId, lassId (class), grade (its name), sId -> [CheckInManagerBean] of
        // the students with a bed that match; with no filter at all, those awaiting check-in.
        server.on(BackendServer.BUILDSX + "getCheckInStudentListNew", call -> {
            String faculty = call.param("facuId");
            String cls = call.param("lassId");
            String grade = call.param("grade");
            String number = call.param("sId");
            boolean all = faculty == null && cls == null && grade == null && number == null;
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> bed : call.store.table("beds")) {
                Map<String, Object> student = AccountEndpoints.student(call.store, Store.str(bed, "studentId"));
                Map<String, Object> c = student == null ? null : call.store.get("classes", Store.str(student, "classId"));
                if (student == null || (all && !AWAITING.equals(Store.str(bed, "state")))
                        || (faculty != null && !faculty.equals(Store.str(facultyOf(call.store, student), "id")))
                        || (cls != null && !cls.equals(Store.str(c, "id")))
                        || (grade != null && !grade.equals(Store.str(call.store.get("grades", Store.str(c, "gradeId")), "name")))
                        || (number != null && !number.equals(Store.str(student, "number")))) {
                    continue;
                }
                Map<String, Object> row = placeFields(call.store, bed);
                row.putAll(BackendServer.map("id", Store.str(student, "id"), "s_id", Store.str(student, "number"),
                        "s_name", Store.str(student, "name"), "className", Store.str(c, "name"),
                        "majorName", Store.str(call.store.get("majors", Store.str(c, "majorId")), "name"),
                        "facultyName", Store.str(facultyOf(call.store, student), "name"),
                        "bedInfo", bedText(call.store, bed), "checkinState", CHECKED_IN.equals(Store.str(bed, "state")) ? "1" : "0"));
                rows.add(row);
            }
            return rows;
        });
        // HOALAY_BANLI: studentId, state (1 checked in, 0 not), inputUser.
        server.on(BackendServer.BUILDSX + "stuCheckIn", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            Map<String, Object> bed = student == null ? null : call.store.first("beds", "studentId", Store.str(student, "id"));
            String state = call.param("state");
            if (AccountEndpoints.staff(call.store, call.param("inputUser")) == null) {
                return BackendServer.fail("无权办理入住");
            }
            if (bed == null) {
                return BackendServer.fail("该学生没有床位");
            }
            if (!"0".equals(state) && !"1".equals(state)) {
                return BackendServer.fail("入住状态错误");
            }
            bed.put("state", "1".equals(state) ? CHECKED_IN : AWAITING);
            call.store.insert("checkInLogs", Store.record("studentId", Store.str(student, "id"), "bedId", Store.str(bed, "id"),
                    "state", state, "inputUser", call.param("inputUser"), "time", BackendServer.now()));
            return BackendServer.ok("1".equals(state) ? "已办理入住" : "已标记未入住");
        });

        // GET_APartment -> [{id, name}] areas; GET_BUild ?areaId=; GET_Ceng ?buildingId=;
        // GET_Room ?buildingId=&floorNum= (the floor's name) -> [RoomNumberBean].
        server.on(BackendServer.BUILDSX + "getAllArea", call -> BackendServer.idNames(call.store.table("areas")));
        server.on(BackendServer.BUILDSX + "getAllBuildingByArea", call -> BackendServer.idNames(call.store.where("buildings", "areaId", call.param("areaId"))));
        server.on(BackendServer.BUILDSX + "getAllFloor", call -> BackendServer.idNames(call.store.where("floors", "buildingId", call.param("buildingId"))));
        server.on(BackendServer.BUILDSX + "getAllRoomByFloor", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> room : call.store.table("rooms")) {
                Map<String, Object> floor = call.store.get("floors", Store.str(room, "floorId"));
                if (Store.str(floor, "buildingId").equals(call.param("buildingId")) && Store.str(floor, "name").equals(call.param("floorNum"))) {
                    Map<String, Object> row = roomRow(call.store, room);
                    row.putAll(BackendServer.map("roomNo", Store.str(room, "name"), "roomType", Store.str(room, "roomType"),
                            "floorNum", Store.str(floor, "name"), "bId", Store.str(floor, "buildingId")));
                    rows.add(row);
                }
            }
            return rows;
        });
        // ROOM_NUMBER: userId (staff: the residents he looks after), s_id (a typed student number or room number), areaId, buildingId,
        // floorNum, roomId -> [ElectionFolwerBean] of the residents that match.
        server.on(BackendServer.BUILDSX + "getElectronicRegister", call -> {
            String text = call.param("s_id");
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("userId"));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> bed : staff == null ? new ArrayList<Map<String, Object>>() : call.store.table("beds")) {
                Map<String, Object> student = AccountEndpoints.student(call.store, Store.str(bed, "studentId"));
                Map<String, Object> place = placeFields(call.store, bed);
                if (student == null || !looksAfter(call.store, staff, student) || !matches(call.param("areaId"), place.get("areaId")) || !matches(call.param("buildingId"), place.get("buildingId"))
                        || !matches(call.param("floorNum"), place.get("floorNum")) || !matches(call.param("roomId"), place.get("roomId"))
                        || (text != null && !text.equals(Store.str(student, "number")) && !text.equals(place.get("roomName")))) {
                    continue;
                }
                Map<String, Object> message = studentMessage(call.server, student);
                rows.add(BackendServer.map("s_id", message.get("s_id"), "s_name", message.get("s_name"),
                        "classinfo", message.get("classinfo"), "bedinfo", message.get("bedinfo"),
                        "portrait_url", message.get("portrait_url"), "img_url", message.get("imgUrl")));
            }
            return rows;
        });
    }

    /** A student's own applications. */
    private static void registerMine(BackendServer server) {
        // MEFAQI: studentId -> MyFaQiBean, every list sent (empty when none), newest first.
        server.on(BackendServer.DATADEPOT + "iLaunchedIt", call -> {
            Store store = call.store;
            String id = call.param("studentId");
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            List<Object> baox = new ArrayList<Object>();
            for (Map<String, Object> repair : newest(store.where("repairs", "userId", id), "createDate")) {
                baox.add(BackendServer.map("id", Store.str(repair, "id"), "type", "1", "state", Store.str(repair, "state"),
                        "time", Store.str(repair, "createDate"), "title", Store.str(repair, "title"), "content", Store.str(repair, "content")));
            }
            reply.put("baox", baox);
            reply.put("qingjsq", mine(store, LEAVES, id, "askType", "askType", "leaveDate", "leaveDate", "endDate", "endDate",
                    "fordays", "fordays", "reason", "reason"));
            reply.put("tiaos", mine(store, EXCHANGES, id, "frontBed", "dqBed", "behindBed", "ytBed", "reason", "reason"));
            reply.put("tuis", mine(store, MOVE_OUTS, id, "sId", "sId", "frontBed", "bedText", "reason", "outResource"));
            reply.put("xuansz", mine(store, HEADS, id, "frontBed", "roomText", "haveMontitor", "haveMontitor"));
            reply.put("wais", mine(store, OUTS, id, "startTime", "outTime", "endTime", "endTime", "reason", "reason"));
            reply.put("jiaqlx", mine(store, HOLIDAYS, id, "name", "name", "startTime", "startTime", "endTime", "endTime"));
            reply.put("xuanf", mine(store, SELECTS, id, "frontBed", "bedText", "tag", "tag"));
            return reply;
        });
        // MEFAQI_DETAILS: applyId "id,type" -> MeFaQiDetailsBean and the kind's detail bean.
        server.on(BackendServer.BUILDSX + "myapplyDetail", call -> {
            String[] parts = String.valueOf(call.param("applyId")).split(",");
            String table = parts.length == 2 ? TYPES.get(parts[1].trim()) : null;
            Map<String, Object> apply = table == null ? null : call.store.get(table, parts[0].trim());
            if (apply == null) {
                return BackendServer.fail("申请不存在");
            }
            Map<String, Object> student = call.store.get("users", Store.str(apply, "studentId"));
            Map<String, Object> detail = applyRow(call.store, apply);
            detail.putAll(studentMessage(call.server, student));
            Map<String, Object> other = call.store.get("users", Store.str(apply, "exchangeId"));
            detail.putAll(BackendServer.map("stuId", Store.str(student, "id"), "applyState", Store.str(apply, "state"),
                    "classInfo", detail.get("classinfo"), "roomInfo", detail.get("roomText"), "bedInfo", detail.get("bedText"),
                    "applyName", Store.str(student, "name"), "applyCode", Store.str(student, "number"), "applySid", Store.str(student, "id"),
                    "applyBed", apply.get("dqBed"), "exchangeBed", apply.get("ytBed"), "exReason", apply.get("reason"),
                    "stuimgUrl", detail.get("imgUrl"), "imageUrl", call.server.fileUrl(Store.str(other, "portrait"))));
            return detail;
        });
        // WITHME: studentId -> [WithMeBean] the repairs he reported (tag = the repair title).
        server.on(BackendServer.DATADEPOT + "relateToMe", call -> {
            List<Object> rows = new ArrayList<Object>();
            Map<String, Object> student = call.store.get("users", call.param("studentId"));
            for (Map<String, Object> repair : newest(call.store.where("repairs", "userId", call.param("studentId")), "createDate")) {
                rows.add(BackendServer.map("id", Store.str(repair, "id"), "type", "报修", "tag", Store.str(repair, "title"),
                        "state", Store.str(repair, "state"), "content", Store.str(repair, "content"),
                        "time", Store.str(repair, "createDate"), "studentname", Store.str(student, "name")));
            }
            return rows;
        });
    }

    // ---- helpers ----

    /** Stores a pending application of the student with the given fields and his place now. */
    private static Map<String, Object> submit(Store store, String table, Map<String, Object> student, Object... fields) {
        Map<String, Object> apply = Store.record(fields);
        Map<String, Object> bed = store.first("beds", "studentId", Store.str(student, "id"));
        if (bed != null) {
            Map<String, Object> place = placeFields(store, bed);
            for (Map.Entry<String, Object> e : place.entrySet()) {
                apply.putIfAbsent(e.getKey(), e.getValue());
            }
            apply.putIfAbsent("bedText", bedText(store, bed));
            apply.put("roomText", roomText(store, store.get("rooms", Store.str(bed, "roomId"))));
        }
        apply.put("studentId", Store.str(student, "id"));
        apply.put("sId", Store.str(student, "number"));
        apply.put("state", PENDING);
        apply.put("isapply", PENDING);
        apply.putIfAbsent("applyTime", BackendServer.now());
        store.insert(table, apply);
        return BackendServer.ok("提交成功，等待审核");
    }

    /** An application row for the staff's lists and the details: the record with the student's fields. */
    private static Map<String, Object> applyRow(Store store, Map<String, Object> apply) {
        Map<String, Object> student = store.get("users", Store.str(apply, "studentId"));
        Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
        Map<String, Object> major = cls == null ? null : store.get("majors", Store.str(cls, "majorId"));
        Map<String, Object> faculty = facultyOf(store, student);
        Map<String, Object> row = BackendServer.map("studentName", Store.str(student, "name"), "sName", Store.str(student, "name"),
                "applyName", Store.str(student, "name"), "sex", Store.str(student, "sex"), "class_name", Store.str(cls, "name"),
                "majorName", Store.str(major, "name"), "facultName", Store.str(faculty, "name"),
                "yxName", Store.str(faculty, "name") + " " + Store.str(cls, "name"),
                "grade", Store.str(store.get("grades", Store.str(cls, "gradeId")), "name"));
        row.putAll(apply);
        row.put("haveMontitor", roomHead(store, Store.str(apply, "roomId")) == null ? "否" : "是");
        return row;
    }

    /** The student's applications of one kind for MyFaQiBean: id, type, state, time and named fields (bean key, record key). */
    private static List<Object> mine(Store store, String table, String studentId, String... fields) {
        String type = null;
        for (Map.Entry<String, String> e : TYPES.entrySet()) {
            if (e.getValue().equals(table)) {
                type = e.getKey();
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> record : newest(store.where(table, "studentId", studentId), "applyTime")) {
            Map<String, Object> apply = applyRow(store, record);
            Map<String, Object> row = BackendServer.map("id", Store.str(apply, "id"), "type", type,
                    "state", Store.str(apply, "state"), "time", Store.str(apply, "applyTime"));
            for (int i = 0; i + 1 < fields.length; i += 2) {
                row.put(fields[i], apply.get(fields[i + 1]));
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String timeKey) {
        rows.sort((a, b) -> String.valueOf(Store.str(b, timeKey)).compareTo(String.valueOf(Store.str(a, timeKey))));
        return rows;
    }

    /** The list state sent by the tabs: 1 / 未审核 / 审核中 pending, 2 / 已通过 approved, 0 / 已驳回 rejected. */
    private static String state(String state) {
        if ("2".equals(state) || PASSED.equals(state)) {
            return PASSED;
        }
        if ("0".equals(state) || REJECTED.equals(state)) {
            return REJECTED;
        }
        return PENDING;
    }

    private static boolean open(Store store, String table, Map<String, Object> student) {
        return openApply(store, table, student) != null;
    }

    private static Map<String, Object> openApply(Store store, String table, Map<String, Object> student) {
        for (Map<String, Object> apply : store.where(table, "studentId", Store.str(student, "id"))) {
            if (PENDING.equals(Store.str(apply, "state"))) {
                return apply;
            }
        }
        return null;
    }

    private static Map<String, Object> openApplyOfBed(Store store, String bedId) {
        for (Map<String, Object> apply : store.where(SELECTS, "bedId", bedId)) {
            if (PENDING.equals(Store.str(apply, "state"))) {
                return apply;
            }
        }
        return null;
    }

    private static boolean inPendingExchange(Store store, String bedId) {
        return !store.filter(EXCHANGES, a -> PENDING.equals(Store.str(a, "state"))
                && (bedId.equals(Store.str(a, "applyBedId")) || bedId.equals(Store.str(a, "exchangeBedId")))).isEmpty();
    }

    /** The student granted head of the room, or null. */
    private static Map<String, Object> roomHead(Store store, String roomId) {
        for (Map<String, Object> apply : store.where(HEADS, "roomId", roomId)) {
            if (PASSED.equals(Store.str(apply, "state"))) {
                return apply;
            }
        }
        return null;
    }

    /** Whether the staff member looks after the student: his classes, else his faculty, else his buildings, else all. */
    private static boolean looksAfter(Store store, Map<String, Object> staff, Map<String, Object> student) {
        if (student == null) {
            return false;
        }
        if (!Store.strs(staff, "classIds").isEmpty()) {
            return Store.strs(staff, "classIds").contains(Store.str(student, "classId"));
        }
        if (staff.get("facultyId") != null) {
            return Store.str(staff, "facultyId").equals(Store.str(facultyOf(store, student), "id"));
        }
        if (!Store.strs(staff, "buildingIds").isEmpty()) {
            Map<String, Object> bed = store.first("beds", "studentId", Store.str(student, "id"));
            return bed != null && Store.strs(staff, "buildingIds").contains(placeFields(store, bed).get("buildingId"));
        }
        return true;
    }

    private static Map<String, Object> facultyOf(Store store, Map<String, Object> student) {
        Map<String, Object> cls = student == null ? null : store.get("classes", Store.str(student, "classId"));
        Map<String, Object> major = cls == null ? null : store.get("majors", Store.str(cls, "majorId"));
        return major == null ? null : store.get("faculties", Store.str(major, "facultyId"));
    }

    /** The buildings of the exchange plans that take the student's grade. */
    private static List<Map<String, Object>> exchangeBuildings(Store store, String studentId) {
        Map<String, Object> student = AccountEndpoints.student(store, studentId);
        List<Map<String, Object>> buildings = new ArrayList<Map<String, Object>>();
        if (student == null) {
            return buildings;
        }
        String grade = Store.str(store.get("classes", Store.str(student, "classId")), "gradeId");
        for (Map<String, Object> plan : store.table("exchangePlans")) {
            if (Store.strs(plan, "gradeIds").contains(grade)) {
                for (String id : Store.strs(plan, "buildingIds")) {
                    Map<String, Object> building = store.get("buildings", id);
                    if (building != null && !buildings.contains(building)) {
                        buildings.add(building);
                    }
                }
            }
        }
        return buildings;
    }

    private static Map<String, Object> selectPlan(Store store, Map<String, Object> student) {
        String grade = Store.str(store.get("classes", Store.str(student, "classId")), "gradeId");
        for (Map<String, Object> plan : store.table("selectPlans")) {
            if (Store.strs(plan, "gradeIds").contains(grade)) {
                return plan;
            }
        }
        return null;
    }

    /** The rooms the student's selection plan opens. */
    private static List<Map<String, Object>> openRooms(Store store, String studentId) {
        Map<String, Object> student = AccountEndpoints.student(store, studentId);
        Map<String, Object> plan = student == null ? null : selectPlan(store, student);
        List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
        for (String id : Store.strs(plan, "roomIds")) {
            if (store.get("rooms", id) != null) {
                rooms.add(store.get("rooms", id));
            }
        }
        return rooms;
    }

    /** The building's rooms (only those in the list when one is given). */
    private static List<Map<String, Object>> roomsOf(Store store, Map<String, Object> building, List<Map<String, Object>> only) {
        List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> floor : store.where("floors", "buildingId", Store.str(building, "id"))) {
            for (Map<String, Object> room : store.where("rooms", "floorId", Store.str(floor, "id"))) {
                if (only == null || only.contains(room)) {
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    /** A building for the grids: design = free beds, implement (delFlag) = beds of the rooms counted. */
    private static Map<String, Object> buildingRow(Store store, Map<String, Object> building, List<Map<String, Object>> rooms) {
        int beds = 0;
        int free = 0;
        for (Map<String, Object> room : rooms) {
            for (Map<String, Object> bed : store.where("beds", "roomId", Store.str(room, "id"))) {
                beds++;
                free += Call.empty(Store.str(bed, "studentId")) ? 1 : 0;
            }
        }
        return BackendServer.map("id", Store.str(building, "id"), "name", Store.str(building, "name"),
                "sex", Store.str(building, "sex"), "aId", Store.str(building, "areaId"),
                "design", "空床" + free, "implement", "床位" + beds, "delFlag", "床位" + beds);
    }

    /** A room with its beds, as SelectRoomCengFangjianBean. */
    private static Map<String, Object> roomRow(Store store, Map<String, Object> room) {
        List<Object> beds = new ArrayList<Object>();
        for (Map<String, Object> bed : store.where("beds", "roomId", Store.str(room, "id"))) {
            beds.add(BackendServer.map("id", Store.str(bed, "id"), "name", bedName(bed)));
        }
        return BackendServer.map("id", Store.str(room, "id"), "name", Store.str(room, "name"),
                "roomStandard", Store.str(room, "roomType"), "bedInfo", beds);
    }

    /** A bed as SelectRoomTuBean: its id, "N号床位", the state and its student. */
    private static Map<String, Object> bedRow(BackendServer server, Map<String, Object> bed, String state) {
        Map<String, Object> row = BackendServer.map("id", Store.str(bed, "id"), "bedName", bedName(bed), "state", state,
                "roomName", Store.str(server.store.get("rooms", Store.str(bed, "roomId")), "name"),
                "roomInfor", roomText(server.store, server.store.get("rooms", Store.str(bed, "roomId"))));
        row.putAll(personFields(server, server.store.get("users", Store.str(bed, "studentId"))));
        return row;
    }

    private static Map<String, Object> personFields(BackendServer server, Map<String, Object> student) {
        if (student == null) {
            return new LinkedHashMap<String, Object>();
        }
        return BackendServer.map("studentName", Store.str(student, "name"), "s_id", Store.str(student, "number"),
                "organizeName", Store.str(server.store.get("classes", Store.str(student, "classId")), "name"),
                "hobby", Store.str(student, "hobby"), "img_url", server.fileUrl(Store.str(student, "portrait")));
    }

    /** "N号床位" from the bed's name (the bed screens map exactly these names to their pictures). */
    private static String bedName(Map<String, Object> bed) {
        String digits = String.valueOf(Store.str(bed, "name")).replaceAll("\\D", "");
        return digits.isEmpty() ? Store.str(bed, "name") : digits + "号床位";
    }

    /** Area, building, floor and room of a bed, in the field names the beans use. */
    private static Map<String, Object> placeFields(Store store, Map<String, Object> bed) {
        Map<String, Object> room = store.get("rooms", Store.str(bed, "roomId"));
        Map<String, Object> floor = room == null ? null : store.get("floors", Store.str(room, "floorId"));
        Map<String, Object> building = floor == null ? null : store.get("buildings", Store.str(floor, "buildingId"));
        Map<String, Object> area = building == null ? null : store.get("areas", Store.str(building, "areaId"));
        return BackendServer.map("bedId", Store.str(bed, "id"), "bedName", Store.str(bed, "name"),
                "roomId", Store.str(room, "id"), "roomName", Store.str(room, "name"), "floorNum", Store.str(floor, "name"),
                "buildingId", Store.str(building, "id"), "buildingName", Store.str(building, "name"),
                "areaId", Store.str(area, "id"), "campusName", Store.str(area, "name"), "campusNames", Store.str(area, "campus"));
    }

    private static String roomText(Store store, Map<String, Object> room) {
        Map<String, Object> floor = room == null ? null : store.get("floors", Store.str(room, "floorId"));
        Map<String, Object> building = floor == null ? null : store.get("buildings", Store.str(floor, "buildingId"));
        Map<String, Object> area = building == null ? null : store.get("areas", Store.str(building, "areaId"));
        return area == null ? null : Store.str(area, "name") + "-" + Store.str(building, "name") + "-" + Store.str(room, "name");
    }

    private static String bedText(Store store, Map<String, Object> bed) {
        return roomText(store, store.get("rooms", Store.str(bed, "roomId"))) + "-" + Store.str(bed, "name");
    }

    /** StudentMessageBean of a student, with his class and bed. */
    private static Map<String, Object> studentMessage(BackendServer server, Map<String, Object> student) {
        Store store = server.store;
        Map<String, Object> bean = AccountEndpoints.studentProfile(server, student);
        Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
        Map<String, Object> bed = store.first("beds", "studentId", Store.str(student, "id"));
        bean.put("studentId", Store.str(student, "id"));
        bean.put("classinfo", Store.str(facultyOf(store, student), "name") + " " + Store.str(cls, "name"));
        bean.put("education", Store.str(student, "education"));
        bean.put("id_card", Store.str(student, "id_card"));
        if (bed != null) {
            bean.putAll(placeFields(store, bed));
            bean.put("bedinformation", bedText(store, bed));
            bean.put("bedinfo", bedText(store, bed));
        }
        return bean;
    }

    private static List<Map<String, Object>> openHolidays(Store store) {
        return store.filter("holidays", h -> Boolean.TRUE.equals(h.get("applyOpen")));
    }

    private static int maxDelayDays(Store store) {
        List<Map<String, Object>> rules = store.table("delayRules");
        return rules.isEmpty() ? 0 : Integer.parseInt(Store.str(rules.get(0), "maxDays"));
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.equals(value);
    }

    private static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /** Null when both are dates "yyyy-MM-dd" and the first is not after the second; else the problem. */
    private static String dateProblem(String from, String to) {
        if (parse(from) == null || parse(to) == null) {
            return "请选择日期";
        }
        return days(from, to) < 0 ? "结束时间不能早于开始时间" : null;
    }

    /** Whole days from the first date to the second. */
    private static long days(String from, String to) {
        return Math.round((parse(to).getTime() - parse(from).getTime()) / (24.0 * 60 * 60 * 1000));
    }

    private static java.util.Date parse(String date) {
        if (Call.empty(date)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
