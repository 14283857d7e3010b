/*
 * Stand-in for the app's HTTP backend (part: dorm gate and dorm affairs). Written from the app's
 * callers: the student look-up (STUDENT_MESSAGE into StudentMessageBean, by student number s_id);
 * visitor registration (StudentComeRegisterFragment: COME_CLASSIFY into ComeRegisterBean,
 * COME_WRITE; MigrantsComeRegisterFragment: OUT_WRITE), big goods (StudentBidGoodsFragment:
 * PUT_GOODS; MigrantsBigGoodsFragent: OUT_GOODS), early-out / late-return (MorningNightFragment:
 * MORNING_NIGHT; MorningNightListFragment / MorningOutFragment: MORNING_LIST into
 * MorningNightListBean), key lending (BorrowKeyWriteFragment, BorrowKeyNoFragment,
 * BorrowKeyYesFragment, BorrowKeyActivity, BorrowKeyGuiHaiActivity: KeyGoOutBean, ComeBean,
 * KeyDetailBean), violations (BreakManageActivity's tabs, BreakDelayActivity,
 * BreakDelaYiActivity, NewBreakManageActivity: BreakCheckBean, ElectricTypeBean,
 * BreakDelayWeiBean / BreakDelayYiBean, BreakDeailBean), the graduation move-out inventory
 * (GraduatingAndLodgingActivity, DormitoryMembersDetailsActivity: QuYuBean, LouyuBean,
 * LouCengBean, RoomNumberBean, PubAndPer, PerDetaisInfo) and the leaving-school procedure
 * (LeavingSchoolModularActivity: LeaveSchool).
 *
 * Several screens count a save as done when the reply text merely contains "1", so the failure
 * messages here hold no digit.
 *
 * Tables: "visitTypes", "visits" (kind 学生 / 外来人员), "bigGoods" (kind 学生 / 外来人员),
 * "inoutRecords" (type 早出 / 晚归), "keyLoans" (state 未归还 -> 已归还), "peccancyTypes",
 * "electricTypes", "peccancies" (state 未处理 -> 已处理), "roomAssets" (with roomId; a personal one
 * also has studentId), "inventories", "leaveSchoolSteps" (per graduating student; the 宿管 step
 * is done by a move-out inventory that names the student).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DormAffairsEndpoints {

    static void register(BackendServer server) {
        registerGate(server);
        registerKeys(server);
        registerViolations(server);
        registerGraduation(server);
    }

    /** Visitors, big goods and early-out / late-return records. */
    private static void registerGate(BackendServer server) {
        // COME_CLASSIFY -> [{id, name}]
        server.on(BackendServer.BUILDSX + "visittype", call -> BackendServer.idNames(call.store.table("visitTypes")));

        // COME_WRITE ?userId= : s_id, type (a visit type id), visitPerson, visitMobile,
        // visitIdcard, visitDate, visitendDate, visitCount, remarks, name / count (goods and
        // their counts, ", "-separated and paired by position).
        server.on(BackendServer.BUILDSX + "addVisit", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
            if (student == null) {
                return BackendServer.fail("学号不存在");
            }
            Map<String, Object> type = call.store.get("visitTypes", call.param("type"));
            if (type == null) {
                return BackendServer.fail("请选择来访类别");
            }
            String problem = visitorProblem(call);
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            Map<String, Object> visit = visit(call, "学生", Store.str(type, "name"));
            visit.put("studentId", Store.str(student, "id"));
            call.store.insert("visits", visit);
            return BackendServer.ok("保存成功");
        });

        // OUT_WRITE: userId, type (保洁 / 维修 / 其他), vistPlace and the visitor fields above.
        server.on(BackendServer.BUILDSX + "outsidersSave", call -> {
            String problem = Call.empty(call.param("type")) || Call.empty(call.param("vistPlace"))
                    ? "请完善相关信息" : visitorProblem(call);
            if (problem != null) {
                return BackendServer.fail(problem);
            }
            Map<String, Object> visit = visit(call, "外来人员", call.param("type"));
            visit.put("vistPlace", call.param("vistPlace"));
            call.store.insert("visits", visit);
            return BackendServer.ok("保存成功");
        });

        // PUT_GOODS ?userId= : s_id, name (the goods), state (带出 / 带入), times, remarks.
        server.on(BackendServer.BUILDSX + "goodsInOut", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
            if (student == null) {
                return BackendServer.fail("学号不存在");
            }
            return saveGoods(call, "学生", Store.record(
                    "studentId", Store.str(student, "id"),
                    "goodsName", call.param("name"),
                    "state", call.param("state"),
                    "inputTime", call.param("times"),
                    "remark", call.param("remarks"),
                    "userId", call.param("userId")));
        });

        // OUT_GOODS: personName, mobile, idCard, goodsName, state, inputTime, remark.
        server.on(BackendServer.BUILDSX + "bigGoodsSave", call -> {
            if (Call.empty(call.param("personName")) || Call.empty(call.param("idCard"))) {
                return BackendServer.fail("请完善信息");
            }
            Map<String, Object> goods = call.fields();
            return saveGoods(call, "外来人员", goods);
        });

        // MORNING_NIGHT: studentNo, type (早出 / 晚归), time, reamrk (the remark, spelt so).
        server.on(BackendServer.BUILDSX + "inoutdormitorySave", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("studentNo"));
            if (student == null) {
                return BackendServer.fail("学号不存在");
            }
            String type = call.param("type");
            if (!"早出".equals(type) && !"晚归".equals(type)) {
                return BackendServer.fail("请选择早出或晚归");
            }
            if (Call.empty(call.param("time"))) {
                return BackendServer.fail("请填写时间");
            }
            call.store.insert("inoutRecords", Store.record(
                    "studentId", Store.str(student, "id"),
                    "type", type,
                    "inoutDate", call.param("time"),
                    "remarks", call.param("reamrk", "remarks"),
                    "createDate", BackendServer.now()));
            return BackendServer.ok("登记成功");
        });

        // MORNING_LIST: type, campusId (an area id; none = every area), stuName (part of the
        // name) -> [MorningNightListBean], newest first.
        server.on(BackendServer.BUILDSX + "inoutdormitoryList", call -> {
            String type = call.param("type");
            String campusId = call.param("campusId");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> record : newestFirst(call.store, "inoutRecords")) {
                Map<String, Object> row = withStudent(call, record, call.param("stuName"));
                if (row != null && (type == null || type.equals(Store.str(record, "type")))
                        && (campusId == null || campusId.equals(Store.str(row, "areaId")))) {
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    /** Key lending: lent keys are 未归还 until their return is recorded. */
    private static void registerKeys(BackendServer server) {
        // BORROW_KEY_WRITE ?userId= : s_id, keyDate, remarks.
        server.on(BackendServer.BUILDSX + "keyRegister", call -> {
            Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
            if (student == null) {
                return BackendServer.fail("学号不存在");
            }
            if (Call.empty(call.param("keyDate"))) {
                return BackendServer.fail("请填写借出时间");
            }
            String studentId = Store.str(student, "id");
            if (!call.store.filter("keyLoans", k -> studentId.equals(Store.str(k, "studentId"))
                    && "未归还".equals(Store.str(k, "state"))).isEmpty()) {
                return BackendServer.fail("该学生还有未归还的钥匙");
            }
            call.store.insert("keyLoans", Store.record(
                    "studentId", studentId,
                    "keyDate", call.param("keyDate"),
                    "remarks", call.param("remarks"),
                    "state", "未归还",
                    "addPerson", call.param("userId"),
                    "createDate", BackendServer.now()));
            return BackendServer.ok("登记成功");
        });

        // BORROW_KEY_LIST / BORROW_GUIHUAN_LIST: stuName, userId -> [KeyGoOutBean] / [ComeBean].
        server.on(BackendServer.BUILDSX + "keyList", call -> listByState(call, "keyLoans", "未归还"));
        server.on(BackendServer.BUILDSX + "keyBackList", call -> listByState(call, "keyLoans", "已归还"));

        // KET_DETAIL ?id= -> KeyDetailBean.
        server.on(BackendServer.BUILDSX + "keyDetail", call -> {
            Map<String, Object> loan = call.store.get("keyLoans", call.param("id"));
            return loan == null ? BackendServer.fail("记录不存在") : withStudent(call, loan, null);
        });

        // KET_Back_METHOD ?userId=&id= : backDate.
        server.on(BackendServer.BUILDSX + "keyBack", call -> {
            Map<String, Object> loan = call.store.get("keyLoans", call.param("id"));
            if (loan == null) {
                return BackendServer.fail("记录不存在");
            }
            if (!"未归还".equals(Store.str(loan, "state"))) {
                return BackendServer.fail("钥匙已归还");
            }
            if (Call.empty(call.param("backDate"))) {
                return BackendServer.fail("请填写归还时间");
            }
            loan.put("backDate", call.param("backDate"));
            loan.put("state", "已归还");
            loan.put("updatePerson", call.param("userId"));
            loan.put("modifyDate", BackendServer.now());
            return BackendServer.ok("归还成功");
        });
    }

    /** Violations: reported 未处理, handled 已处理 (then in the bulletin). */
    private static void registerViolations(BackendServer server) {
        // BREAK_check -> [BreakCheckBean]; SAVE_ELETRICA_TYPE -> [ElectricTypeBean].
        server.on(BackendServer.BUILDSX + "getPeccancyList", call -> BackendServer.idNames(call.store.table("peccancyTypes")));
        server.on(BackendServer.BUILDSX + "findEletricType", call -> BackendServer.idNames(call.store.table("electricTypes")));

        // SAVE_CHECK (with photos f_file[]N) / SAVE_CHECK2 (without): userId, s_id, peccancyId,
        // eletricTypeId, brand, model, power, remarks.
        server.on(BackendServer.BUILDSX + "savePeccancy", DormAffairsEndpoints::savePeccancy);
        server.on(BackendServer.BUILDSX + "savePeccancy2", DormAffairsEndpoints::savePeccancy);

        // WEI_DEYLAY / Yi_DEYLAY: stuName -> [BreakDelayWeiBean] / [BreakDelayYiBean].
        server.on(BackendServer.BUILDSX + "electricalUnCheckList", call -> listByState(call, "peccancies", "未处理"));
        server.on(BackendServer.BUILDSX + "electricalCheckList", call -> listByState(call, "peccancies", "已处理"));

        // WEI_DEYLAY_DETAIL ?id= -> BreakDeailBean.
        server.on(BackendServer.BUILDSX + "electricalCheckDetail", call -> {
            Map<String, Object> peccancy = call.store.get("peccancies", call.param("id"));
            return peccancy == null ? BackendServer.fail("记录不存在") : withStudent(call, peccancy, null);
        });

        // WEI_DEYLAY_Hander (with photos) / WEI_DEYLAY_Hander2 (without): id, userId, handler
        // (the measure), handleroption (the opinion).
        server.on(BackendServer.BUILDSX + "electricalHander", DormAffairsEndpoints::handlePeccancy);
        server.on(BackendServer.BUILDSX + "electricalHander2", DormAffairsEndpoints::handlePeccancy);
    }

    private static Object savePeccancy(Call call) {
        Map<String, Object> student = AccountEndpoints.studentByNumber(call.store, call.param("s_id"));
        if (student == null) {
            return BackendServer.fail("学号不存在");
        }
        Map<String, Object> type = call.store.get("peccancyTypes", call.param("peccancyId"));
        if (type == null) {
            return BackendServer.fail("请选择违章类型");
        }
        Map<String, Object> electric = call.store.get("electricTypes", call.param("eletricTypeId"));
        Map<String, Object> checker = AccountEndpoints.staff(call.store, call.param("userId"));
        call.store.insert("peccancies", Store.record(
                "studentId", Store.str(student, "id"),
                "peccancyId", Store.str(type, "id"),
                "peccancyName", Store.str(type, "name"),
                "purpose", Store.str(electric, "name"),
                "brand", call.param("brand"),
                "model", call.param("model"),
                "power", call.param("power"),
                "remarks", call.param("remarks"),
                "forensics", call.uploadPaths(),
                "state", "未处理",
                "addPerson", call.param("userId"),
                "reporter", Store.str(checker, "name"),
                "createDate", BackendServer.now()));
        return BackendServer.ok("上报成功");
    }

    private static Object handlePeccancy(Call call) {
        Map<String, Object> peccancy = call.store.get("peccancies", call.param("id"));
        if (peccancy == null) {
            return BackendServer.fail("记录不存在");
        }
        if (!"未处理".equals(Store.str(peccancy, "state"))) {
            return BackendServer.fail("该违章已处理");
        }
        if (Call.empty(call.param("handler")) || Call.empty(call.param("handleroption"))) {
            return BackendServer.fail("请填写处理措施和处理意见");
        }
        Map<String, Object> handler = AccountEndpoints.staff(call.store, call.param("userId"));
        peccancy.put("handler", call.param("handler"));
        peccancy.put("handleroption", call.param("handleroption"));
        peccancy.put("handling", call.uploadPaths());
        peccancy.put("checkPerson", Store.str(handler, "name"));
        peccancy.put("updatePerson", call.param("userId"));
        peccancy.put("checkDate", BackendServer.now());
        peccancy.put("state", "已处理");
        return BackendServer.ok("处理成功");
    }

    /** Areas, buildings, floors and rooms to pick a room; its assets and members; the inventory. */
    private static void registerGraduation(BackendServer server) {
        // GET_APartment -> [{id, name}]; GET_BUild ?areaId=; GET_Ceng ?buildingId=.
        // GET_ROOM: buildingId, floorNum (the floor's name) -> [RoomNumberBean].
        server.on(BackendServer.BUILDSX + "cdgetAllRoomByFloorBatche", call -> {
            String buildingId = call.param("buildingId");
            String floorNum = call.param("floorNum");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> floor : call.store.where("floors", "buildingId", buildingId)) {
                if (floorNum != null && floorNum.equals(Store.str(floor, "name"))) {
                    for (Map<String, Object> room : call.store.where("rooms", "floorId", Store.str(floor, "id"))) {
                        rows.add(BackendServer.map(
                                "id", Store.str(room, "id"),
                                "name", Store.str(room, "name"),
                                "roomNo", Store.str(room, "name"),
                                "roomType", Store.str(room, "roomType"),
                                "floorNum", floorNum,
                                "bId", buildingId));
                    }
                }
            }
            return rows;
        });

        // GET_PUBLIC_PER: roomId -> {listStu [{stuName, id}], listAssets [{assetsId, assetsName}]}.
        server.on(BackendServer.BUILDSX + "findPubStuByRoomId", call -> {
            String roomId = call.param("roomId");
            List<Object> students = new ArrayList<Object>();
            for (Map<String, Object> bed : call.store.where("beds", "roomId", roomId)) {
                Map<String, Object> student = AccountEndpoints.student(call.store, Store.str(bed, "studentId"));
                if (student != null) {
                    students.add(BackendServer.map("stuName", Store.str(student, "name"), "id", Store.str(student, "id")));
                }
            }
            return BackendServer.map("listStu", students,
                    "listAssets", assets(call.store.filter("roomAssets", a -> roomId != null
                            && roomId.equals(Store.str(a, "roomId")) && a.get("studentId") == null)));
        });

        // QUERRY_PER_INFO: stuId -> [PerDetaisInfo], the student's personal assets.
        server.on(BackendServer.BUILDSX + "findPerAssetsByStuId", call ->
                assets(call.store.where("roomAssets", "studentId", call.param("stuId"))));

        // SAVE_BIYE: roomId, publicId ("12,15,": the public assets checked), personalId
        // ("stuId#assetId#assetId,...": each member's checked assets), mark, inputUser and the
        // photos f_file[]N.
        server.on(BackendServer.BUILDSX + "saveInventory", DormAffairsEndpoints::saveInventory);

        // BIYE_SCHOOL: studentId -> [LeaveSchool {roleName, state, checkTime}], the steps of the
        // student's leaving procedure in order (none for a student who is not graduating).
        server.on("leaveschool/api/stuFlow", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> step : call.store.where("leaveSchoolSteps", "studentId", call.param("studentId"))) {
                rows.add(BackendServer.map(
                        "roleName", Store.str(step, "roleName"),
                        "state", Store.str(step, "state"),
                        "checkTime", Store.str(step, "checkTime")));
            }
            return rows;
        });
    }

    private static Object saveInventory(Call call) {
        String roomId = call.param("roomId");
        if (call.store.get("rooms", roomId) == null) {
            return BackendServer.fail("请选择房间");
        }
        if (Call.empty(call.param("mark"))) {
            return BackendServer.fail("请填写备注");
        }
        List<String> publicIds = split(call.param("publicId"), ",");
        for (String id : publicIds) {
            Map<String, Object> asset = call.store.get("roomAssets", id);
            if (asset == null || !roomId.equals(Store.str(asset, "roomId")) || asset.get("studentId") != null) {
                return BackendServer.fail("公共物品不属于该房间");
            }
        }
        List<Object> personal = new ArrayList<Object>();
        List<String> studentIds = new ArrayList<String>();
        for (String entry : split(call.param("personalId"), ",")) {
            List<String> ids = split(entry, "#");
            String studentId = ids.get(0);
            Map<String, Object> bed = call.store.first("beds", "studentId", studentId);
            if (bed == null || !roomId.equals(Store.str(bed, "roomId"))) {
                return BackendServer.fail("该学生不在此房间");
            }
            for (String assetId : ids.subList(1, ids.size())) {
                if (!studentId.equals(Store.str(call.store.get("roomAssets", assetId), "studentId"))) {
                    return BackendServer.fail("个人物品不属于该学生");
                }
            }
            studentIds.add(studentId);
            personal.add(BackendServer.map("studentId", studentId, "assetIds", ids.subList(1, ids.size())));
        }
        if (publicIds.isEmpty() || personal.isEmpty()) {
            return BackendServer.fail("请完善信息");
        }
        String now = BackendServer.now();
        call.store.insert("inventories", Store.record(
                "roomId", roomId,
                "publicAssetIds", publicIds,
                "personal", personal,
                "mark", call.param("mark"),
                "inputUser", call.param("inputUser"),
                "images", call.uploadPaths(),
                "createDate", now));
        for (Map<String, Object> step : call.store.where("leaveSchoolSteps", "roleName", "宿管")) {
            if (studentIds.contains(Store.str(step, "studentId"))) {
                step.put("state", "已办理");
                step.put("checkTime", now);
            }
        }
        return BackendServer.ok("提交成功");
    }

    /** What is wrong with the visitor fields of a visit, or null when nothing is. */
    private static String visitorProblem(Call call) {
        String count = call.param("visitCount");
        if (Call.empty(call.param("visitPerson")) || Call.empty(call.param("visitMobile"))
                || Call.empty(call.param("visitIdcard")) || Call.empty(call.param("visitDate"))
                || Call.empty(call.param("visitendDate")) || Call.empty(count)) {
            return "请完善相关信息";
        }
        if (!count.trim().matches("\\d{1,2}")) {
            return "同行人数不能大于等于一百";
        }
        if (split(call.param("name"), ",").size() != split(call.param("count"), ",").size()) {
            return "物品与数量列表要保持一致";
        }
        return null;
    }

    /** A visit record from the visitor fields and the goods paired with their counts. */
    private static Map<String, Object> visit(Call call, String kind, String type) {
        List<String> goods = split(call.param("name"), ",");
        List<String> counts = split(call.param("count"), ",");
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < goods.size(); i++) {
            items.add(BackendServer.map("name", goods.get(i), "count", counts.get(i)));
        }
        return Store.record(
                "kind", kind,
                "type", type,
                "visitPerson", call.param("visitPerson"),
                "visitMobile", call.param("visitMobile"),
                "visitIdcard", call.param("visitIdcard"),
                "visitDate", call.param("visitDate"),
                "visitendDate", call.param("visitendDate"),
                "visitCount", call.param("visitCount").trim(),
                "goods", items,
                "remarks", call.param("remarks"),
                "userId", call.param("userId"),
                "createDate", BackendServer.now());
    }

    private static Object saveGoods(Call call, String kind, Map<String, Object> goods) {
        String state = Store.str(goods, "state");
        if (Call.empty(Store.str(goods, "goodsName")) || Call.empty(Store.str(goods, "inputTime"))) {
            return BackendServer.fail("请完善相关信息");
        }
        if (!"带出".equals(state) && !"带入".equals(state)) {
            return BackendServer.fail("请选择带出或带入");
        }
        goods.put("kind", kind);
        goods.put("createDate", BackendServer.now());
        call.store.insert("bigGoods", goods);
        return BackendServer.ok("提交成功");
    }

    /** The records of a table in a state whose student's name holds stuName, newest first. */
    private static List<Object> listByState(Call call, String table, String state) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> record : newestFirst(call.store, table)) {
            Map<String, Object> row = withStudent(call, record, call.param("stuName"));
            if (row != null && state.equals(Store.str(record, "state"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A copy of the record with its student's fields and its photos as full addresses; null
     * when the student's name does not hold the name filter.
     */
    private static Map<String, Object> withStudent(Call call, Map<String, Object> record, String nameFilter) {
        Map<String, Object> student = AccountEndpoints.student(call.store, Store.str(record, "studentId"));
        String name = Store.str(student, "name");
        if (!Call.empty(nameFilter) && (name == null || !name.contains(nameFilter.trim()))) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(record);
        if (student != null) {
            row.putAll(studentFields(call.server, student));
        }
        if (record.containsKey("forensics")) {
            row.put("forensicsSrc", urls(call.server, Store.strs(record, "forensics")));
            row.put("handerSrc", urls(call.server, Store.strs(record, "handling")));
        }
        return row;
    }

    /** The student's identity, class and bed in the field names the app's beans use. */
    static Map<String, Object> studentFields(BackendServer server, Map<String, Object> student) {
        Map<String, Object> profile = AccountEndpoints.studentProfile(server, student);
        Map<String, Object> fields = BackendServer.map(
                "studentId", Store.str(student, "id"),
                "s_id", Store.str(student, "number"),
                "sId", Store.str(student, "number"),
                "studentCode", Store.str(student, "number"),
                "s_name", Store.str(student, "name"),
                "studentName", Store.str(student, "name"),
                "studentMobile", Store.str(student, "mobile"),
                "className", Store.str(profile, "className"),
                "classinfo", profile.get("className") == null ? null
                        : Store.str(profile, "facultyName") + " " + Store.str(profile, "className"),
                "imgUrl", Store.str(profile, "imgUrl"));
        Map<String, Object> bed = server.store.first("beds", "studentId", Store.str(student, "id"));
        Map<String, Object> room = server.store.get("rooms", Store.str(bed, "roomId"));
        if (profile.get("areaName") != null) {
            String building = Store.str(profile, "buildName");
            String floor = Store.str(server.store.get("floors", Store.str(room, "floorId")), "name");
            fields.put("areaId", Store.str(profile, "areaId"));
            fields.put("areaName", Store.str(profile, "areaName"));
            fields.put("buildName", building);
            fields.put("buildingName", building);
            fields.put("floorName", floor);
            fields.put("floorNum", floor);
            fields.put("roomName", Store.str(room, "name"));
            fields.put("bedName", Store.str(bed, "name"));
            fields.put("bedId", Store.str(bed, "id"));
            fields.put("bedinformation", Store.str(profile, "bedInfor"));
            fields.put("bedinfo", Store.str(profile, "areaName") + "-" + building + "-" + Store.str(room, "name")
                    + "-" + Store.str(bed, "name"));
        }
        return fields;
    }

    private static List<Object> assets(List<Map<String, Object>> records) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> asset : records) {
            rows.add(BackendServer.map("assetsId", Store.str(asset, "id"), "assetsName", Store.str(asset, "name"),
                    "isChecked", false));
        }
        return rows;
    }

    private static List<Map<String, Object>> newestFirst(Store store, String table) {
        List<Map<String, Object>> rows = store.filter(table, row -> true);
        Collections.reverse(rows);
        return rows;
    }

    /** Full addresses joined by ","; "" when there are none. */
    private static String urls(BackendServer server, List<String> paths) {
        List<String> urls = new ArrayList<String>();
        for (String path : paths) {
            urls.add(server.fileUrl(path));
        }
        return String.join(",", urls);
    }

    /** The trimmed non-empty pieces of the text. */
    private static List<String> split(String text, String separator) {
        List<String> pieces = new ArrayList<String>();
        if (text != null) {
            for (String piece : text.split(separator)) {
                if (!piece.trim().isEmpty()) {
                    pieces.add(piece.trim());
                }
            }
        }
        return pieces;
    }
}
