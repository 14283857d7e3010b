/*
 * Stand-in for the app's HTTP backend (part: faculty and apartment windows, bed administration
 * and return-to-dorm monitoring). Written from the app's callers:
 * - roles: the 归寝管理 tile and SleepManagementActivity (GQ_FIND_ROLE into GqRole: role_tags 1
 *   校领导, 2 院系领导, 3 辅导员, 4 宿管), the 院系视窗 tile (YUANXI_FIND_ROLE: the bare role name,
 *   "0" when the user has none);
 * - faculty window: NewFacultiesWindowActivity / SelectFacultyWindowActivity (YX_LIST,
 *   WIND_FACULTY into [WindYxBean], YUANXI_MOHU_QUEER into MohuQueryBean: "0" 专业 / "1" 班级
 *   (pushId its major) / "2" 学生 (pushId his class)), ZyFacultiesWindow (WIND_ZY into
 *   [WindZyBean]), ClassFaultWindowDetailsActivity (WIND_BJSTU into [WindStuBjBean], state 是/否
 *   checked in), StudentSingleInfoActivity (STU_INFO into BjStuInfo);
 * - apartment window: ApartmentWindowsActivity (GY_LOUY into [GyWindQu], GY_MOHU_QUEER "0" 楼宇 /
 *   "1" 房间), LouCengApartmentWindowsActivity (GY_LOUC into [GyWindLouc]), VacantBedActivity
 *   (GY_NULL_CW into [KongBedBean], STUDENT_MESSAGE, FP_BED), StuLouyuWindowsDetailsActivity
 *   (GY_STU_INFO into KBedStuInfo, BED_TUISU), AdjustablePlacesActivity (GET_APartment, GET_BUild,
 *   GET_Ceng, GET_Room_WEI, GET_BED_INFO, TS_SAVE), BedsideActivity (STUDENT_MESSAGE, TD_SAVE).
 *   The bed calls are judged by "the reply contains 1", so their refusals carry no digit 1;
 * - return to the dorm: the statistics screens (GET_MOREN_YX into YxInfoBean, ALL_CLASS_INFO
 *   into YuanxiDetailsBean, SINGLE_CLASS_INFO into ClassGuiInfo, ERROR_LIST into [ReeorListBean],
 *   ERROR_LIST_DETAILS into ErrorListDetails, SINGLE_QUERY_DETAILS into SingleQueryBean,
 *   LEADER_YX / SUG_WARNING into SugWarningDetails, SUGUAN_LY into SugLyInfo, SUGUAN_LY_DETAILS
 *   into SuguanSleepDetails), the cases (GUI_DEALWITH into [GuiDealWithBean], GUI_DEAL_SAVE,
 *   YI_DEAL_DETAILS into WeiDealDetails) and the student's own records (PERS_SLEEP into
 *   StuManagerDeal, DEAL_TIJ).
 *
 * Tables read: the campus tables and "users" (staff: roleTags, roleName, userRole, facultyId,
 * buildingIds). Beds: {id, roomId, name, studentId, state} with state 已入住 or 空置 (no
 * studentId); other states belong to room selection and are counted as 意向 here. Tables of this
 * module: "dormReturns" (one record per student and night: studentId, type 正常 / 晚归 / 未归 /
 * 请假 / 早出, date, passTime; the seeded ones give "daysAgo" and "time", dated from the day the
 * stand-in starts; a 晚归 or 未归 record is a case: state "0" unhandled, "1" handled with
 * solveContent, solveUserId, solveTime; the student's explanation is "explanation"), and
 * "bedChanges" (moves and swaps with their reason). Faculty statistics are split per grade under
 * the id "facultyId.gradeId", so ERROR_LIST takes a faculty or one of its grades.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class WindowEndpoints {

    static final String RETURNS = "dormReturns";
    static final String CHECKED_IN = "已入住";
    static final String EMPTY = "空置";
    static final String NORMAL = "正常";
    static final String LATE = "晚归";
    static final String ABSENT = "未归";
    static final String LEAVE = "请假";
    static final String EARLY = "早出";

    static void register(BackendServer server) {
        for (Map<String, Object> record : server.store.table(RETURNS)) {
            Object daysAgo = record.remove("daysAgo");
            if (daysAgo != null) {
                LocalDate date = LocalDate.now().minusDays(Long.parseLong(String.valueOf(daysAgo)));
                record.put("date", date.toString());
                Object clock = record.remove("time");
                record.put("passTime", clock == null ? date.toString() : date + " " + clock);
                Object solved = record.remove("solveClock");
                if (solved != null) {
                    record.put("solveTime", date.plusDays(1) + " " + solved);
                }
            }
        }
        registerRoles(server);
        registerFacultyWindow(server);
        registerApartmentWindow(server);
        registerBeds(server);
        registerReturnStatistics(server);
        registerReturnCases(server);
    }

    private static void registerRoles(BackendServer server) {
        // GQ_FIND_ROLE: userId -> {errorCode "1", roleName, role_tags}; no tag: errorCode "0".
        server.on(BackendServer.BUILDSX + "findUserRoleTags", call -> {
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("userId"));
            if (staff == null || staff.get("roleTags") == null) {
                return BackendServer.fail("角色不合法");
            }
            return BackendServer.map("errorCode", "1", "roleName", Store.str(staff, "roleName"),
                    "role_tags", Store.str(staff, "roleTags"));
        });
        // YUANXI_FIND_ROLE: userId -> the role name as text, "0" for a user without one.
        server.on(BackendServer.BUILDSX + "findUserRole", call -> {
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("userId"));
            String role = Store.str(staff, "userRole");
            return Reply.text(role == null ? "0" : role);
        });
    }

    private static void registerFacultyWindow(BackendServer server) {
        // WIND_FACULTY: yxId (a picked faculty) or userId (his own faculty), zyName (majors whose
        // name holds it) -> [WindYxBean] of that faculty.
        server.on(BackendServer.BUILDSX + "cdyxWindow", call -> {
            Store store = call.store;
            String facultyId = call.param("yxId") != null ? call.param("yxId")
                    : Store.str(AccountEndpoints.staff(store, call.param("userId")), "facultyId");
            Map<String, Object> faculty = store.get("faculties", facultyId);
            List<Object> reply = new ArrayList<Object>();
            if (faculty == null) {
                return reply;
            }
            String zyName = call.param("zyName");
            List<Map<String, Object>> majors = store.where("majors", "facultyId", facultyId);
            List<Object> listZy = new ArrayList<Object>();
            for (Map<String, Object> major : majors) {
                if (zyName == null || Store.str(major, "name").contains(zyName.trim())) {
                    int[] counts = residents(store, studentsOf(store, "majorId", Store.str(major, "id")));
                    listZy.add(BackendServer.map("zyId", Store.str(major, "id"), "zyName", Store.str(major, "name"),
                            "zyXbjCount", String.valueOf(store.where("classes", "majorId", Store.str(major, "id")).size()),
                            "zyXstuCount", String.valueOf(counts[0]), "zyXyrzCount", String.valueOf(counts[1]),
                            "zyXwrzCount", String.valueOf(counts[0] - counts[1])));
                }
            }
            int[] counts = residents(store, studentsOf(store, "facultyId", facultyId));
            int classes = store.count("classes", c -> facultyId.equals(Store.str(store.get("majors", Store.str(c, "majorId")), "facultyId")));
            reply.add(BackendServer.map("yxId", facultyId, "yxName", Store.str(faculty, "name"),
                    "zyCount", String.valueOf(majors.size()), "bjCount", String.valueOf(classes),
                    "stuCount", String.valueOf(counts[0]), "stuYrzCount", String.valueOf(counts[1]),
                    "stuWrzCount", String.valueOf(counts[0] - counts[1]), "listZy", listZy));
            return reply;
        });
        // YUANXI_MOHU_QUEER: judgmentName -> the first kind it names: a major, a class or a student.
        server.on(BackendServer.BUILDSX + "judgmentType", call -> {
            String name = call.param("judgmentName");
            List<Map<String, Object>> students = students(call.store, s -> name != null
                    && (Store.str(s, "name").contains(name.trim()) || name.trim().equals(Store.str(s, "number"))));
            return judgment(new Object[] {"0", "专业", firstNamed(call.store, "majors", name), "id"},
                    new Object[] {"1", "班级", firstNamed(call.store, "classes", name), "majorId"},
                    new Object[] {"2", "学生", students.isEmpty() ? null : students.get(0), "classId"});
        });
        // WIND_ZY: zyId, bjName (classes whose name holds it) -> [WindZyBean] of the major.
        server.on(BackendServer.BUILDSX + "cdzyWindow", call -> {
            Store store = call.store;
            Map<String, Object> major = store.get("majors", call.param("zyId"));
            List<Object> reply = new ArrayList<Object>();
            if (major == null) {
                return reply;
            }
            String bjName = call.param("bjName");
            List<Map<String, Object>> classes = store.where("classes", "majorId", Store.str(major, "id"));
            List<Object> listBj = new ArrayList<Object>();
            for (Map<String, Object> cls : classes) {
                if (bjName == null || Store.str(cls, "name").contains(bjName.trim())) {
                    int[] counts = residents(store, store.where("users", "classId", Store.str(cls, "id")));
                    listBj.add(BackendServer.map("bjId", Store.str(cls, "id"), "bjName", Store.str(cls, "name"),
                            "bjXstuCount", String.valueOf(counts[0]), "bjXyrzCount", String.valueOf(counts[1]),
                            "bjXwrzCount", String.valueOf(counts[0] - counts[1])));
                }
            }
            int[] counts = residents(store, studentsOf(store, "majorId", Store.str(major, "id")));
            reply.add(BackendServer.map("zyId", Store.str(major, "id"), "zyName", Store.str(major, "name"),
                    "bjCount", String.valueOf(classes.size()), "stuCount", String.valueOf(counts[0]),
                    "stuYrzCount", String.valueOf(counts[1]), "stuWrzCount", String.valueOf(counts[0] - counts[1]),
                    "listBj", listBj));
            return reply;
        });
        // WIND_BJSTU: bjId, stuName (students whose name holds it) -> [WindStuBjBean].
        server.on(BackendServer.BUILDSX + "cdbjWindow", call -> {
            Store store = call.store;
            Map<String, Object> cls = store.get("classes", call.param("bjId"));
            String stuName = call.param("stuName");
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> student : cls == null ? new ArrayList<Map<String, Object>>()
                    : store.where("users", "classId", Store.str(cls, "id"))) {
                if (stuName == null || Store.str(student, "name").contains(stuName.trim())) {
                    Map<String, Object> bed = bedOf(store, student);
                    boolean in = bed != null && CHECKED_IN.equals(Store.str(bed, "state"));
                    reply.add(BackendServer.map("studentId", Store.str(student, "id"), "s_name", Store.str(student, "name"),
                            "bjName", Store.str(cls, "name"), "state", in ? "是" : "否", "bedInfo", bedText(store, bed)));
                }
            }
            return reply;
        });
        // STU_INFO: studentId -> BjStuInfo.
        server.on(BackendServer.BUILDSX + "cdyxxsWindow", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            return student == null ? BackendServer.fail("学生不存在") : stuInfo(call.server, student);
        });
    }

    private static void registerApartmentWindow(BackendServer server) {
        // GY_LOUY: userId (a dorm supervisor sees his buildings), buildName (buildings whose name
        // holds it) -> [GyWindQu] per area with its buildings' beds.
        server.on(BackendServer.BUILDSX + "cdlyWindow", call -> {
            Store store = call.store;
            String buildName = call.param("buildName");
            List<Map<String, Object>> buildings = buildingsOf(store, call.param("userId"));
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> area : store.table("areas")) {
                List<Object> listLy = new ArrayList<Object>();
                List<Map<String, Object>> areaBeds = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> building : buildings) {
                    if (Store.str(area, "id").equals(Store.str(building, "areaId"))
                            && (buildName == null || Store.str(building, "name").contains(buildName.trim()))) {
                        List<Map<String, Object>> beds = beds(store, Store.str(building, "id"), null);
                        int[] counts = occupancy(beds);
                        areaBeds.addAll(beds);
                        listLy.add(BackendServer.map("buildId", Store.str(building, "id"), "buildName", Store.str(building, "name"),
                                "lyXcwCount", String.valueOf(counts[0]), "lyXyrzCount", String.valueOf(counts[1]),
                                "lyXwrzCount", String.valueOf(counts[2]), "lyXyxCount", String.valueOf(counts[3])));
                    }
                }
                if (!listLy.isEmpty()) {
                    int[] counts = occupancy(areaBeds);
                    reply.add(BackendServer.map("areaId", Store.str(area, "id"), "areaName", Store.str(area, "name"),
                            "lyCount", String.valueOf(listLy.size()), "cwCount", String.valueOf(counts[0]),
                            "stuYrzCount", String.valueOf(counts[1]), "stuWrzCount", String.valueOf(counts[2]),
                            "yxCount", String.valueOf(counts[3]), "listLy", listLy));
                }
            }
            return reply;
        });
        // GY_MOHU_QUEER: judgmentName -> "0" 楼宇 when a building's name holds it, "1" 房间 for a room.
        server.on(BackendServer.BUILDSX + "judgmentTypeBuild", call -> judgment(
                new Object[] {"0", "楼宇", firstNamed(call.store, "buildings", call.param("judgmentName")), "id"},
                new Object[] {"1", "房间", firstNamed(call.store, "rooms", call.param("judgmentName")), "id"}));
        // GY_LOUC: buildId, roomLc (a floor's name) -> [GyWindLouc] with the floors' beds.
        server.on(BackendServer.BUILDSX + "cdlcWindow", call -> {
            Store store = call.store;
            Map<String, Object> building = store.get("buildings", call.param("buildId"));
            List<Object> reply = new ArrayList<Object>();
            if (building == null) {
                return reply;
            }
            String roomLc = call.param("roomLc");
            List<Object> listLc = new ArrayList<Object>();
            for (Map<String, Object> floor : store.where("floors", "buildingId", Store.str(building, "id"))) {
                if (roomLc == null || roomLc.trim().equals(Store.str(floor, "name"))) {
                    int[] counts = occupancy(beds(store, Store.str(building, "id"), Store.str(floor, "name")));
                    listLc.add(BackendServer.map("floorNum", Store.str(floor, "name"),
                            "lcXyrzCount", String.valueOf(counts[1]), "lcXwrzCount", String.valueOf(counts[2])));
                }
            }
            int[] counts = occupancy(beds(store, Store.str(building, "id"), null));
            reply.add(BackendServer.map("buildId", Store.str(building, "id"), "buildName", Store.str(building, "name"),
                    "lyXcwCount", String.valueOf(counts[0]), "lyXyrzCount", String.valueOf(counts[1]),
                    "lyXwrzCount", String.valueOf(counts[2]), "lyXyxCount", String.valueOf(counts[3]), "listLc", listLc));
            return reply;
        });
        // GY_NULL_CW: buildId, roomLc (the floor's name), roomName (rooms whose name holds it)
        // -> [KongBedBean]: each room with its beds, their state and occupant.
        server.on(BackendServer.BUILDSX + "cdlcfjWindow", call -> {
            Store store = call.store;
            String roomName = call.param("roomName");
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> room : rooms(store, call.param("buildId"), call.param("roomLc"))) {
                if (roomName != null && !Store.str(room, "name").contains(roomName.trim())) {
                    continue;
                }
                List<Object> bedList = new ArrayList<Object>();
                for (Map<String, Object> bed : store.where("beds", "roomId", Store.str(room, "id"))) {
                    Map<String, Object> student = AccountEndpoints.student(store, Store.str(bed, "studentId"));
                    bedList.add(BackendServer.map("bedId", Store.str(bed, "id"), "bedName", Store.str(bed, "name"),
                            "state", Store.str(bed, "state"), "studentId", Store.str(student, "id"),
                            "imgUrl", call.server.fileUrl(Store.str(student, "portrait"))));
                }
                reply.add(BackendServer.map("roomId", Store.str(room, "id"), "bedList", bedList,
                        "roomInfo", Store.str(room, "name") + "室（" + Store.str(room, "roomType") + "）"));
            }
            return reply;
        });
        // GY_STU_INFO: bedId -> KBedStuInfo of its occupant.
        server.on(BackendServer.BUILDSX + "cdxsWindow", call -> {
            Map<String, Object> bed = call.store.get("beds", call.param("bedId"));
            Map<String, Object> student = AccountEndpoints.student(call.store, Store.str(bed, "studentId"));
            return student == null ? BackendServer.fail("该床位没有学生") : stuInfo(call.server, student);
        });
    }

    private static void registerBeds(BackendServer server) {
        // GET_Room_WEI: buildingId, floorNum (the floor's name) -> [RoomNumberBean].
        server.on(BackendServer.BUILDSX + "getAllRoomByFloorBatche", call -> {
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> room : rooms(call.store, call.param("buildingId"), call.param("floorNum"))) {
                reply.add(BackendServer.map("id", Store.str(room, "id"), "name", Store.str(room, "name"),
                        "roomNo", Store.str(room, "name"), "roomType", Store.str(room, "roomType"),
                        "floorNum", call.param("floorNum"), "bId", call.param("buildingId")));
            }
            return reply;
        });
        // GET_BED_INFO: roomId -> [BedInfoBean]: state the bed's state, isuse "1" when taken.
        server.on(BackendServer.BUILDSX + "getBedByRoom", call -> {
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> bed : call.store.where("beds", "roomId", call.param("roomId"))) {
                reply.add(BackendServer.map("id", Store.str(bed, "id"), "name", Store.str(bed, "name"),
                        "rid", Store.str(bed, "roomId"), "state", Store.str(bed, "state"),
                        "isuse", EMPTY.equals(Store.str(bed, "state")) ? "0" : "1"));
            }
            return reply;
        });
        server.on(BackendServer.BUILDSX + "emptyBedCheckin", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            Map<String, Object> bed = call.store.get("beds", call.param("bedId"));
            if (student == null || bed == null) {
                return BackendServer.fail("学生或床位不存在");
            }
            if (!EMPTY.equals(Store.str(bed, "state"))) {
                return BackendServer.fail("该床位不是空床");
            }
            if (bedOf(call.store, student) != null) {
                return BackendServer.fail("该学生已有床位");
            }
            occupy(bed, Store.str(student, "id"));
            return BackendServer.ok("分配成功");
        });
        // BED_TUISU: studentId, userId (staff) -> his bed is vacant again.
        server.on(BackendServer.BUILDSX + "checkinOut", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            Map<String, Object> bed = bedOf(call.store, student);
            if (AccountEndpoints.staff(call.store, call.param("userId")) == null) {
                return BackendServer.fail("无权办理退宿");
            }
            if (bed == null) {
                return BackendServer.fail("该学生没有床位");
            }
            vacate(bed);
            call.store.insert("bedChanges", Store.record("type", "退宿", "studentId", Store.str(student, "id"),
                    "fromBedId", Store.str(bed, "id"), "userId", call.param("userId"), "time", BackendServer.now()));
            return BackendServer.ok("退宿成功");
        });
        // TS_SAVE: bedIdNow (occupied), bedIdGo (vacant), reason, userId -> the occupant moves.
        server.on(BackendServer.BUILDSX + "cdSaveBedExchange", call -> exchange(call, "调宿", EMPTY, "目标床位不是空床"));
        // TD_SAVE: bedIdNow, bedIdGo (both occupied), reason, userId -> the occupants swap beds.
        server.on(BackendServer.BUILDSX + "cdDuiTiaoBedExchange", call -> exchange(call, "对调", CHECKED_IN, "对方没有入住床位"));
    }

    private static void registerReturnStatistics(BackendServer server) {
        // GET_MOREN_YX: user_id -> YxInfoBean, data {sdept_id, sdept_name} his faculty (data is
        // always sent: the screens read it unchecked).
        server.on(BackendServer.BUILDSX + "getCoachMajor", call -> {
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("user_id"));
            Map<String, Object> faculty = call.store.get("faculties", Store.str(staff, "facultyId"));
            Map<String, Object> reply = faculty == null ? BackendServer.fail("没有所属院系") : BackendServer.ok("查询成功");
            reply.put("data", BackendServer.map("sdept_id", Store.str(faculty, "id"), "sdept_name", Store.str(faculty, "name")));
            return reply;
        });
        // ALL_CLASS_INFO: id (faculty), time (yesterday when absent) -> YuanxiDetailsBean with
        // one gradeList row per grade of the faculty (gradeId "facultyId.gradeId").
        server.on(BackendServer.BUILDSX + "findSleepingByFaculty", call -> {
            Store store = call.store;
            String facultyId = call.param("id");
            String date = day(call.param("time"));
            List<Object> gradeList = new ArrayList<Object>();
            for (Map<String, Object> grade : store.table("grades")) {
                String id = facultyId + "." + Store.str(grade, "id");
                List<Map<String, Object>> students = group(store, id);
                if (!students.isEmpty()) {
                    Map<String, Object> row = dayCounts(store, students, date);
                    row.put("gradeId", id);
                    row.put("gradeName", Store.str(grade, "name"));
                    gradeList.add(row);
                }
            }
            return BackendServer.map("departDataNum", dayCounts(store, group(store, facultyId), date), "gradeList", gradeList);
        });
        // SINGLE_CLASS_INFO: id ("facultyId.gradeId"), time -> ClassGuiInfo: its counts and its
        // students' 晚归 / 未归 records of that night.
        server.on(BackendServer.BUILDSX + "findSleepingByGrade", call -> {
            Store store = call.store;
            List<Map<String, Object>> students = group(store, call.param("id"));
            String date = day(call.param("time"));
            List<Object> studentList = new ArrayList<Object>();
            for (Map<String, Object> record : cases(store, students, date)) {
                Map<String, Object> student = AccountEndpoints.student(store, Store.str(record, "studentId"));
                Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
                studentList.add(BackendServer.map("recordId", Store.str(record, "id"), "studentId", Store.str(student, "id"),
                        "s_id", Store.str(student, "number"), "studentName", Store.str(student, "name"),
                        "bjId", Store.str(cls, "id"), "zyId", Store.str(cls, "majorId"), "class_code", Store.str(cls, "code"),
                        "imgUrl", call.server.fileUrl(Store.str(student, "portrait")), "passType", Store.str(record, "type"),
                        "passTime", Store.str(record, "passTime"), "alleyName", alley(store, student),
                        "breakMark", "1".equals(Store.str(record, "state")) ? "已处理" : "未处理"));
            }
            return BackendServer.map("dataNum", dayCounts(store, students, date), "studentList", studentList);
        });
        // ERROR_LIST: id (a faculty or "facultyId.gradeId"), time -> [ReeorListBean] of its
        // 晚归 / 未归 records that night.
        server.on(BackendServer.BUILDSX + "findNobackList", call -> {
            Store store = call.store;
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> record : cases(store, group(store, call.param("id")), day(call.param("time")))) {
                Map<String, Object> student = AccountEndpoints.student(store, Store.str(record, "studentId"));
                reply.add(BackendServer.map("studentId", Store.str(student, "id"), "studentSId", Store.str(student, "number"),
                        "studentName", Store.str(student, "name"),
                        "bjName", Store.str(store.get("classes", Store.str(student, "classId")), "name"),
                        "noBackState", Store.str(record, "type"), "nobackTime", Store.str(record, "passTime"),
                        "imgUrl", call.server.fileUrl(Store.str(student, "portrait"))));
            }
            return reply;
        });
        // ERROR_LIST_DETAILS: id (studentId), time -> ErrorListDetails.
        server.on(BackendServer.BUILDSX + "findStudentWarning", call -> {
            Store store = call.store;
            Map<String, Object> student = AccountEndpoints.student(store, call.param("id"));
            if (student == null) {
                return BackendServer.fail("学生不存在");
            }
            Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
            Map<String, Object> reply = BackendServer.map("studentId", Store.str(student, "id"),
                    "studentName", Store.str(student, "name"), "studentNo", Store.str(student, "number"),
                    "studentSex", "0".equals(Store.str(student, "sex")) ? "女" : "男",
                    "studentGrade", Store.str(store.get("grades", Store.str(cls, "gradeId")), "name"),
                    "classinfo", classInfo(store, student), "bedinfo", bedText(store, bedOf(store, student)),
                    "mobile", Store.str(student, "mobile"), "img_url", call.server.fileUrl(Store.str(student, "portrait")));
            for (String key : new String[] {"home_address", "birthday", "origin", "admission_time", "education"}) {
                reply.put(key, Store.str(student, key));
            }
            return reply;
        });
        // SINGLE_QUERY_DETAILS: id (student number), time -> SingleQueryBean: his nights of that
        // month up to the day (nobackNum = 晚归 + 未归).
        server.on(BackendServer.BUILDSX + "findStudentSleeping", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("id"));
            String date = day(call.param("time"));
            List<Map<String, Object>> nights = call.store.filter(RETURNS, r -> student != null
                    && Store.str(student, "id").equals(Store.str(r, "studentId"))
                    && Store.str(r, "date").compareTo(date.substring(0, 8) + "01") >= 0 && Store.str(r, "date").compareTo(date) <= 0);
            int[] types = typeCounts(nights);
            Map<String, Object> reply = student == null ? BackendServer.fail("学号不存在") : BackendServer.ok("查询成功");
            reply.putAll(BackendServer.map("studentId", Store.str(student, "id"), "studentName", Store.str(student, "name"),
                    "normalNum", String.valueOf(types[0]), "nightNum", String.valueOf(types[1]),
                    "notReturnNum", String.valueOf(types[2]), "earlyNum", String.valueOf(types[4]),
                    "nobackNum", String.valueOf(types[1] + types[2])));
            return reply;
        });
        // LEADER_YX: user_id, check_time -> SugWarningDetails with one row per faculty.
        server.on(BackendServer.BUILDSX + "getSdeptWarning", call -> {
            List<String[]> dims = new ArrayList<String[]>();
            for (Map<String, Object> faculty : call.store.table("faculties")) {
                dims.add(new String[] {Store.str(faculty, "id"), Store.str(faculty, "name")});
            }
            return warnings(call, dims, false);
        });
        // SUG_WARNING: user_id, check_time -> SugWarningDetails with one row per building he sees.
        server.on(BackendServer.BUILDSX + "getBuildingWarning", call -> {
            List<String[]> dims = new ArrayList<String[]>();
            for (Map<String, Object> building : buildingsOf(call.store, call.param("user_id"))) {
                dims.add(new String[] {Store.str(building, "id"), Store.str(building, "name")});
            }
            return warnings(call, dims, true);
        });
        // SUGUAN_LY: user_id -> SugLyInfo, data [{id, name}] the buildings he looks after.
        server.on(BackendServer.BUILDSX + "getDormResponsibleHouse", call -> {
            boolean staff = AccountEndpoints.staff(call.store, call.param("user_id")) != null;
            Map<String, Object> reply = staff ? BackendServer.ok("查询成功") : BackendServer.fail("用户不合法");
            reply.put("data", staff ? BackendServer.idNames(buildingsOf(call.store, call.param("user_id"))) : new ArrayList<Object>());
            return reply;
        });
        // SUGUAN_LY_DETAILS: build_id, check_time -> SuguanSleepDetails of the building's residents.
        server.on(BackendServer.BUILDSX + "getBuildingDataInfo", call -> {
            Store store = call.store;
            String date = day(call.param("check_time"));
            List<Map<String, Object>> students = residentsOf(store, call.param("build_id"));
            Map<String, Object> counts = dayCounts(store, students, date);
            List<Object> noBackList = new ArrayList<Object>();
            for (Map<String, Object> record : cases(store, students, date)) {
                Map<String, Object> student = AccountEndpoints.student(store, Store.str(record, "studentId"));
                noBackList.add(BackendServer.map("stu_no", Store.str(student, "number"), "s_name", Store.str(student, "name"),
                        "img_url", call.server.fileUrl(Store.str(student, "portrait")), "pass_time", Store.str(record, "passTime")));
            }
            return BackendServer.map("code", "1", "message", "查询成功", "data", BackendServer.map(
                    "stu_count", String.valueOf(students.size()), "no_back", String.valueOf(counts.get("notReturnNum")),
                    "late_back", String.valueOf(counts.get("nightNum")), "warning_num", String.valueOf(counts.get("nobackNum")),
                    "normal_scale", rate(counts), "no_back_list", noBackList));
        });
    }

    private static void registerReturnCases(BackendServer server) {
        // GUI_DEALWITH: state "0" unhandled / "1" handled, stuinfo (name or number holds it),
        // date -> [GuiDealWithBean] of the 晚归 / 未归 records, newest first.
        server.on(BackendServer.BUILDSX + "illegalList", call -> {
            Store store = call.store;
            String state = call.param("state");
            String text = call.param("stuinfo");
            String date = call.param("date");
            List<Object> reply = new ArrayList<Object>();
            for (Map<String, Object> record : newest(store.filter(RETURNS, r -> isCase(r)
                    && String.valueOf(state).equals(Store.str(r, "state"))
                    && (Call.empty(date) || date.trim().equals(Store.str(r, "date")))))) {
                Map<String, Object> student = AccountEndpoints.student(store, Store.str(record, "studentId"));
                if (!Call.empty(text) && !Store.str(student, "name").contains(text.trim()) && !Store.str(student, "number").contains(text.trim())) {
                    continue;
                }
                reply.add(BackendServer.map("recordId", Store.str(record, "id"), "studentId", Store.str(student, "id"),
                        "s_id", Store.str(student, "number"), "s_name", Store.str(student, "name"),
                        "bjName", Store.str(store.get("classes", Store.str(student, "classId")), "name"),
                        "bedinfo", bedText(store, bedOf(store, student)), "typeName", Store.str(record, "type"),
                        "passTime", Store.str(record, "passTime")));
            }
            return reply;
        });
        // GUI_DEAL_SAVE: recordId, userId (staff), solveContent -> the case is handled.
        server.on(BackendServer.BUILDSX + "problemSolve", call -> {
            Map<String, Object> record = call.store.get(RETURNS, call.param("recordId"));
            Map<String, Object> staff = AccountEndpoints.staff(call.store, call.param("userId"));
            String content = call.param("solveContent");
            if (record == null || !isCase(record)) {
                return BackendServer.fail("记录不存在");
            }
            if (staff == null) {
                return BackendServer.fail("无权处理");
            }
            if (!"0".equals(Store.str(record, "state"))) {
                return BackendServer.fail("该记录已处理");
            }
            if (Call.empty(content)) {
                return BackendServer.fail("处理意见不能为空");
            }
            record.put("state", "1");
            record.put("solveContent", content.trim());
            record.put("solveUserId", Store.str(staff, "id"));
            record.put("solveTime", BackendServer.now());
            return BackendServer.ok("处理成功");
        });
        // YI_DEAL_DETAILS: studentId, passTime -> WeiDealDetails of that case.
        server.on(BackendServer.BUILDSX + "illDetail", call -> {
            String studentId = call.param("studentId");
            String passTime = call.param("passTime");
            List<Map<String, Object>> found = call.store.filter(RETURNS, r -> isCase(r)
                    && Store.str(r, "studentId").equals(studentId) && Store.str(r, "passTime").equals(passTime));
            if (found.isEmpty()) {
                return BackendServer.fail("记录不存在");
            }
            Map<String, Object> student = AccountEndpoints.student(call.store, studentId);
            return BackendServer.map("s_id", Store.str(student, "number"), "s_name", Store.str(student, "name"),
                    "solveContent", Store.str(found.get(0), "solveContent"),
                    "username", Store.str(call.store.get("users", Store.str(found.get(0), "solveUserId")), "name"));
        });
        // PERS_SLEEP: studentId, state "0" / "1" -> StuManagerDeal of his own cases.
        server.on(BackendServer.BUILDSX + "getStuBackMsg", call -> {
            Store store = call.store;
            Map<String, Object> student = AccountEndpoints.student(store, call.param("studentId"));
            List<Object> data = new ArrayList<Object>();
            if (student == null) {
                return BackendServer.map("code", "0", "message", "学生不存在", "data", data);
            }
            String state = call.param("state");
            for (Map<String, Object> record : newest(store.filter(RETURNS, r -> isCase(r)
                    && Store.str(student, "id").equals(Store.str(r, "studentId")) && String.valueOf(state).equals(Store.str(r, "state"))))) {
                data.add(BackendServer.map("id", Store.str(record, "id"), "stu_no", Store.str(student, "number"),
                        "stu_name", Store.str(student, "name"), "break_type", Store.str(record, "type"),
                        "pass_time", Store.str(record, "passTime"), "break_self_criticism", Store.str(record, "explanation"),
                        "break_idea", Store.str(record, "solveContent"), "break_optime", Store.str(record, "solveTime"),
                        "break_admin", Store.str(store.get("users", Store.str(record, "solveUserId")), "name")));
            }
            return BackendServer.map("code", "1", "message", "查询成功", "data", data);
        });
        // DEAL_TIJ: id (his unhandled case), studentId, break_self_criticism -> explanation saved.
        server.on(BackendServer.BUILDSX + "updateStuBackMsg", call -> {
            Map<String, Object> record = call.store.get(RETURNS, call.param("id"));
            String text = call.param("break_self_criticism");
            if (record == null || !isCase(record) || !Store.str(record, "studentId").equals(call.param("studentId"))) {
                return BackendServer.fail("记录不存在");
            }
            if (!"0".equals(Store.str(record, "state"))) {
                return BackendServer.fail("该记录已处理");
            }
            if (Call.empty(text)) {
                return BackendServer.fail("情况说明不能为空");
            }
            record.put("explanation", text.trim());
            return BackendServer.ok("提交成功");
        });
    }

    /** The warning summary of SugWarningDetails over the dimensions (faculties or buildings). */
    private static Map<String, Object> warnings(Call call, List<String[]> dims, boolean buildings) {
        Store store = call.store;
        String date = day(call.param("check_time"));
        List<Object> rows = new ArrayList<Object>();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (String[] dim : dims) {
            List<Map<String, Object>> students = buildings ? residentsOf(store, dim[0]) : group(store, dim[0]);
            all.addAll(students);
            Map<String, Object> counts = dayCounts(store, students, date);
            rows.add(BackendServer.map("dim_id", dim[0], "dim_name", dim[1], "headcount", String.valueOf(students.size()),
                    "day_noback_count", String.valueOf(counts.get("notReturnNum")),
                    "day_lateback_count", String.valueOf(counts.get("nightNum")),
                    "day_warning_count", String.valueOf(counts.get("nobackNum")),
                    "day_earlyout_count", String.valueOf(counts.get("earlyNum"))));
        }
        Map<String, Object> counts = dayCounts(store, all, date);
        Map<String, Object> user = AccountEndpoints.user(store, call.param("user_id"));
        return BackendServer.map("errorCode", "1", "errorMessage", "查询成功", "data", BackendServer.map(
                "user_name", Store.str(user, "name"), "allStudent_num", String.valueOf(all.size()),
                "noBack_num", String.valueOf(counts.get("notReturnNum")), "lateBack_num", String.valueOf(counts.get("nightNum")),
                "warningBack_num", String.valueOf(counts.get("nobackNum")), "tolay_rate", String.valueOf(rate(counts)),
                "build_list", rows));
    }

    /** The counts of one night over the students (ClassGuiInfo.Datanum's names), as numbers. */
    private static Map<String, Object> dayCounts(Store store, List<Map<String, Object>> students, String date) {
        List<Map<String, Object>> nights = store.filter(RETURNS, r -> date.equals(Store.str(r, "date")) && among(students, r));
        int[] types = typeCounts(nights);
        return BackendServer.map("total", students.size(), "normalNum", types[0], "nightNum", types[1],
                "notReturnNum", types[2], "leave", types[3], "earlyNum", types[4], "nobackNum", types[1] + types[2],
                "notBrushNum", students.size() - nights.size());
    }

    /** Counts of 正常, 晚归, 未归, 请假, 早出 among the records. */
    private static int[] typeCounts(List<Map<String, Object>> records) {
        String[] types = {NORMAL, LATE, ABSENT, LEAVE, EARLY};
        int[] counts = new int[types.length];
        for (Map<String, Object> record : records) {
            for (int i = 0; i < types.length; i++) {
                if (types[i].equals(Store.str(record, "type"))) {
                    counts[i]++;
                }
            }
        }
        return counts;
    }

    /** The share of normal returns among those not on leave, two decimals (0 when none). */
    private static float rate(Map<String, Object> counts) {
        int base = (Integer) counts.get("total") - (Integer) counts.get("leave");
        return base <= 0 ? 0f : Math.round(100f * (Integer) counts.get("normalNum") / base) / 100f;
    }

    /** The 晚归 / 未归 records of the students that night. */
    private static List<Map<String, Object>> cases(Store store, List<Map<String, Object>> students, String date) {
        return store.filter(RETURNS, r -> isCase(r) && date.equals(Store.str(r, "date")) && among(students, r));
    }

    private static boolean isCase(Map<String, Object> record) {
        return LATE.equals(Store.str(record, "type")) || ABSENT.equals(Store.str(record, "type"));
    }

    private static boolean among(List<Map<String, Object>> students, Map<String, Object> record) {
        for (Map<String, Object> student : students) {
            if (Store.str(student, "id").equals(Store.str(record, "studentId"))) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> records) {
        records.sort((a, b) -> String.valueOf(Store.str(b, "passTime")).compareTo(String.valueOf(Store.str(a, "passTime"))));
        return records;
    }

    /** The day sent as "yyyy-MM-dd" (padded with blanks by the pickers), yesterday when absent. */
    private static String day(String text) {
        return Call.empty(text) ? LocalDate.now().minusDays(1).toString() : text.trim();
    }

    /** The students of a faculty ("3") or of one grade of it ("3.1"). */
    private static List<Map<String, Object>> group(Store store, String id) {
        if (id == null) {
            return new ArrayList<Map<String, Object>>();
        }
        String[] parts = id.split("\\.");
        List<Map<String, Object>> students = studentsOf(store, "facultyId", parts[0]);
        if (parts.length > 1) {
            students.removeIf(s -> !parts[1].equals(Store.str(store.get("classes", Store.str(s, "classId")), "gradeId")));
        }
        return students;
    }

    /** Students whose class belongs to the major ("majorId") or faculty ("facultyId") of that id. */
    private static List<Map<String, Object>> studentsOf(Store store, String level, String id) {
        return students(store, s -> {
            Map<String, Object> cls = store.get("classes", Store.str(s, "classId"));
            Map<String, Object> major = cls == null ? null : store.get("majors", Store.str(cls, "majorId"));
            return String.valueOf(id).equals("majorId".equals(level) ? Store.str(major, "id") : Store.str(major, "facultyId"));
        });
    }

    /** The students living in the building. */
    private static List<Map<String, Object>> residentsOf(Store store, String buildingId) {
        List<Map<String, Object>> residents = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> bed : beds(store, buildingId, null)) {
            Map<String, Object> student = AccountEndpoints.student(store, Store.str(bed, "studentId"));
            if (student != null) {
                residents.add(student);
            }
        }
        return residents;
    }

    private static List<Map<String, Object>> students(Store store, Predicate<Map<String, Object>> test) {
        return store.filter("users", u -> "2".equals(Store.str(u, "errorCode")) && test.test(u));
    }

    /** {students, checked in} among the students. */
    private static int[] residents(Store store, List<Map<String, Object>> students) {
        int in = 0;
        for (Map<String, Object> student : students) {
            Map<String, Object> bed = bedOf(store, student);
            if (bed != null && CHECKED_IN.equals(Store.str(bed, "state"))) {
                in++;
            }
        }
        return new int[] {students.size(), in};
    }

    /** {beds, 已入住, 空置, other (意向)} among the beds. */
    private static int[] occupancy(List<Map<String, Object>> beds) {
        int[] counts = {beds.size(), 0, 0, 0};
        for (Map<String, Object> bed : beds) {
            String state = Store.str(bed, "state");
            counts[CHECKED_IN.equals(state) ? 1 : EMPTY.equals(state) ? 2 : 3]++;
        }
        return counts;
    }

    /** The buildings a staff member looks after ("buildingIds"), every building for the others. */
    private static List<Map<String, Object>> buildingsOf(Store store, String userId) {
        List<String> ids = Store.strs(AccountEndpoints.staff(store, userId), "buildingIds");
        return store.filter("buildings", b -> ids.isEmpty() || ids.contains(Store.str(b, "id")));
    }

    /** The rooms of the building's floor with that name. */
    private static List<Map<String, Object>> rooms(Store store, String buildingId, String floorName) {
        return store.filter("rooms", room -> {
            Map<String, Object> floor = store.get("floors", Store.str(room, "floorId"));
            return floor != null && Store.str(floor, "buildingId").equals(buildingId)
                    && (floorName == null || floorName.trim().equals(Store.str(floor, "name")));
        });
    }

    /** The beds of the building (of one floor when floorName is given). */
    private static List<Map<String, Object>> beds(Store store, String buildingId, String floorName) {
        List<Map<String, Object>> beds = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> room : rooms(store, buildingId, floorName)) {
            beds.addAll(store.where("beds", "roomId", Store.str(room, "id")));
        }
        return beds;
    }

    private static Map<String, Object> bedOf(Store store, Map<String, Object> student) {
        return student == null ? null : store.first("beds", "studentId", Store.str(student, "id"));
    }

    private static void occupy(Map<String, Object> bed, String studentId) {
        bed.put("studentId", studentId);
        bed.put("state", CHECKED_IN);
    }

    private static void vacate(Map<String, Object> bed) {
        bed.remove("studentId");
        bed.put("state", EMPTY);
    }

    /**
     * Moves the occupant of bedIdNow to bedIdGo, which must be in the target state: a vacant bed
     * (调宿), or an occupied one whose occupant takes bedIdNow (对调). Logged in "bedChanges".
     */
    private static Map<String, Object> exchange(Call call, String type, String targetState, String refusal) {
        Map<String, Object> from = call.store.get("beds", call.param("bedIdNow"));
        Map<String, Object> to = call.store.get("beds", call.param("bedIdGo"));
        String problem = null;
        if (AccountEndpoints.staff(call.store, call.param("userId")) == null) {
            problem = "无权调整床位";
        } else if (from == null || to == null || from == to) {
            problem = "请选择另一个床位";
        } else if (!CHECKED_IN.equals(Store.str(from, "state"))) {
            problem = "当前床位没有入住学生";
        } else if (!targetState.equals(Store.str(to, "state"))) {
            problem = refusal;
        } else if (Call.empty(call.param("reason"))) {
            problem = "请填写原因";
        }
        if (problem != null) {
            return BackendServer.fail(problem);
        }
        String studentId = Store.str(from, "studentId");
        if (EMPTY.equals(targetState)) {
            vacate(from);
        } else {
            occupy(from, Store.str(to, "studentId"));
        }
        occupy(to, studentId);
        call.store.insert("bedChanges", Store.record("type", type, "studentId", studentId, "fromBedId", Store.str(from, "id"),
                "toBedId", Store.str(to, "id"), "reason", call.param("reason").trim(), "userId", call.param("userId"),
                "time", BackendServer.now()));
        return BackendServer.ok(type + "成功");
    }

    /** BjStuInfo / KBedStuInfo of a student. */
    private static Map<String, Object> stuInfo(BackendServer server, Map<String, Object> student) {
        Store store = server.store;
        Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
        return BackendServer.map("s_name", Store.str(student, "name"), "stuNo", Store.str(student, "number"),
                "s_sex", "0".equals(Store.str(student, "sex")) ? "女" : "男", "mobile", Store.str(student, "mobile"),
                "grade", Store.str(store.get("grades", Store.str(cls, "gradeId")), "name"), "classInfo", classInfo(store, student),
                "xlName", Store.str(student, "education") == null ? "本科" : Store.str(student, "education"),
                "id_card", Store.str(student, "id_card"), "rxTime", Store.str(student, "admission_time"),
                "bedInfo", bedText(store, bedOf(store, student)), "imgUrl", server.fileUrl(Store.str(student, "portrait")));
    }

    private static String classInfo(Store store, Map<String, Object> student) {
        Map<String, Object> cls = store.get("classes", Store.str(student, "classId"));
        Map<String, Object> major = cls == null ? null : store.get("majors", Store.str(cls, "majorId"));
        Map<String, Object> faculty = major == null ? null : store.get("faculties", Store.str(major, "facultyId"));
        return faculty == null ? null : Store.str(faculty, "name") + " " + Store.str(cls, "name");
    }

    /** {room, floor, building, area} of a bed (nulls past a missing link). */
    private static List<Map<String, Object>> place(Store store, Map<String, Object> bed) {
        List<Map<String, Object>> place = new ArrayList<Map<String, Object>>();
        place.add(bed == null ? null : store.get("rooms", Store.str(bed, "roomId")));
        place.add(place.get(0) == null ? null : store.get("floors", Store.str(place.get(0), "floorId")));
        place.add(place.get(1) == null ? null : store.get("buildings", Store.str(place.get(1), "buildingId")));
        place.add(place.get(2) == null ? null : store.get("areas", Store.str(place.get(2), "areaId")));
        return place;
    }

    /** "东区1号楼101室1号床", null for no bed. */
    private static String bedText(Store store, Map<String, Object> bed) {
        List<Map<String, Object>> place = place(store, bed);
        return place.get(3) == null ? null : Store.str(place.get(3), "name") + Store.str(place.get(2), "name")
                + Store.str(place.get(0), "name") + "室" + Store.str(bed, "name");
    }

    /** The gate of the student's building, "1号楼门禁". */
    private static String alley(Store store, Map<String, Object> student) {
        Map<String, Object> building = place(store, bedOf(store, student)).get(2);
        return building == null ? null : Store.str(building, "name") + "门禁";
    }

    /** The first record of the table whose name holds the text, or null. */
    private static Map<String, Object> firstNamed(Store store, String table, String text) {
        List<Map<String, Object>> found = store.filter(table, r -> text != null && Store.str(r, "name").contains(text.trim()));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * MohuQueryBean of the first hit among {errorCode, type, record or null, the record's field
     * sent as pushId}; none: "没有数据".
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> judgment(Object[]... hits) {
        for (Object[] hit : hits) {
            if (hit[2] != null) {
                return BackendServer.map("errorCode", hit[0], "type", hit[1], "pushId", Store.str((Map<String, Object>) hit[2], (String) hit[3]));
            }
        }
        return BackendServer.fail("没有数据");
    }
}
