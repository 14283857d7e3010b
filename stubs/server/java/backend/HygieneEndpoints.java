/*
 * Stand-in for the app's HTTP backend (part: sanitation scoring, hygiene scores and the hygiene
 * publicity). Written from the app's callers: the scoring tabs NewSanitationCheckFragment,
 * TeaSanitationCheckFragment, CommunalHygieneFragment and the pickers SmallKoufenListActivity
 * (AllCheckItemBean, AllMinuteCheckItem, GetScoreBean, InsertDormitory), the histories and score
 * queries NewSanitationCheckHistoryFragment, TeaSanitationCheckHistoryFragment,
 * TeachersHealthAchievementsActivity (SelectDormitory), HealthAchievementsDormitoriesActivity
 * (AllOrganization, AllmajorByCondition, AllClassByCondition, SelectByOrg),
 * PublicHealthAchievementsActivity (AllPublicAreaByCondition, SelectPublicBean),
 * RecorddetailsActivity / PublicRecorddetailsActivity (DetailDormitory, PublicDetailDormitory),
 * NewHealthPerformanceActivtiy (QuYuBean, LouyuBean, LouCengBean, RoomNumberBean, DaFenJiLuBean),
 * NewCommunalCheckHistoryFragment / PubRecorddetailsActivity (JiLuGgBean, PubFenDetails), and
 * HealthPublicityFragment / PublicRecordFragment (RecordsDetsils).
 *
 * Places: a dorm room (core tables rooms, floors, buildings, areas), a classroom or office
 * ("hygieneTeachRooms" in "hygieneTeachBuildings") or a public area ("hygienePublicAreas", in a
 * dorm building). An area belongs to the campus ("hygieneCampuses") named by its "campus". Each
 * type (宿舍, 教室, 公共区域) has its check items ("hygieneCheckItems", full score each) with
 * deductions ("hygieneMinuteItems", points each). A score ("hygieneScores") keeps the place,
 * the checker, the picked deductions and the photos; its total is the sum over the type's check
 * items of the full score less that item's picked deductions, never below 0.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HygieneEndpoints {

    static final String DORM = "宿舍";
    static final String CLASSROOM = "教室";
    static final String PUBLIC = "公共区域";
    static final String SCORES = "hygieneScores";

    static void register(BackendServer server) {
        Store store = server.store;

        // Campus pickers of the score screens (byxenvironment): campus -> area -> building ->
        // floor -> room. Buildings hold the dorm buildings and the teaching buildings of the area
        // (the scoring tabs narrow them by "type").
        server.on(BackendServer.BYX + "allLandByCondition", call -> list(rows(store.table("hygieneCampuses"), "lId", "id", "lName", "name")));
        server.on(BackendServer.BYX + "allAreaByCondition", call ->
                list(rows(areasOf(store, call.param("landNo")), "fId", "id", "fAreaname", "name")));
        server.on(BackendServer.BYX + "allByConditions", call -> {
            String type = call.param("type");
            List<Map<String, Object>> buildings = new ArrayList<Map<String, Object>>();
            if (!CLASSROOM.equals(type)) {
                buildings.addAll(store.where("buildings", "areaId", call.param("areaId")));
            }
            if (!DORM.equals(type)) {
                buildings.addAll(store.where("hygieneTeachBuildings", "areaId", call.param("areaId")));
            }
            return list(rows(buildings, "hbId", "id", "hbHousbuildingname", "name"));
        });
        // A bare array of {id, name}; a teaching building's floors are those of its rooms.
        server.on(BackendServer.BYX + "allfloor", call -> {
            String building = call.param("buildId");
            List<Map<String, Object>> floors = rows(store.where("floors", "buildingId", building), "id", "id", "name", "name");
            Set<String> teachFloors = new LinkedHashSet<String>();
            for (Map<String, Object> room : store.where("hygieneTeachRooms", "buildingId", building)) {
                teachFloors.add(Store.str(room, "floor"));
            }
            for (String floor : teachFloors) {
                floors.add(BackendServer.map("id", floor, "name", floor));
            }
            return floors;
        });
        // floor is the floor's name as the picker shows it.
        server.on(BackendServer.BYX + "allByRooms", call -> {
            List<Object> rooms = new ArrayList<Object>();
            for (Map<String, Object> room : dormRooms(store, call.param("buildId"), call.param("floor"))) {
                rooms.add(BackendServer.map("hrId", Store.str(room, "id"), "hrStandardId", Store.str(room, "roomType"),
                        "hrRoomname", Store.str(room, "name"), "state", "0"));
            }
            for (Map<String, Object> room : store.filter("hygieneTeachRooms", r -> same(r, "buildingId", call.param("buildId"))
                    && same(r, "floor", call.param("floor")))) {
                rooms.add(BackendServer.map("hrId", Store.str(room, "id"), "hrStandardId", CLASSROOM,
                        "hrRoomname", Store.str(room, "name"), "state", "0"));
            }
            return list(rooms);
        });

        // The check items of a type, and the deductions of one check item.
        server.on(BackendServer.HEALTH + "allCheckItem", call -> {
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> item : store.where("hygieneCheckItems", "type", call.param("type"))) {
                items.add(BackendServer.map("ciId", Store.str(item, "id"), "ciItemType", Store.str(item, "type"),
                        "ciCheckItem", Store.str(item, "name"), "ciFullScore", Store.str(item, "fullScore"),
                        "ciGrading", Store.str(item, "grading")));
            }
            return list(items);
        });
        server.on(BackendServer.HEALTH + "allMinuteCheckItem", call -> {
            Map<String, Object> item = store.get("hygieneCheckItems", call.param("itemId"));
            List<Object> minutes = new ArrayList<Object>();
            for (Map<String, Object> minute : store.where("hygieneMinuteItems", "itemId", call.param("itemId"))) {
                minutes.add(BackendServer.map("imId", Store.str(minute, "id"), "imItemId", Store.str(item, "id"),
                        "imItemName", Store.str(item, "name"), "imName", Store.str(minute, "name"),
                        "imScore", Store.str(minute, "score"), "state", "0"));
            }
            return minutes;
        });
        // The total the picked deductions (aiMid, comma-separated) give; unknown ids count nothing.
        server.on(BackendServer.HEALTH + "getScore", call ->
                BackendServer.map("SUM", score(store, call.param("type"), minutes(store, call.param("type"), ids(call.param("aiMid"))))));

        // Scoring: the place (room / areaid), userId of a staff member, remarks, aiMid and photos.
        server.on(BackendServer.HEALTH + "insertDormitory", call -> insert(call, DORM, "room", "请选择房间"));
        server.on(BackendServer.HEALTH + "insertClass", call -> insert(call, CLASSROOM, "room", "请选择教室"));
        server.on(BackendServer.HEALTH + "insertPublic", call -> insert(call, PUBLIC, "areaid", "请选择公共区域"));

        // Score lists of the new screens; each given parameter narrows the list, roomName matches
        // part of the room's name.
        server.on(BackendServer.HEALTH + "selectDormitory", call -> roomScores(call, DORM));
        server.on(BackendServer.HEALTH + "selectClass", call -> roomScores(call, CLASSROOM));
        server.on(BackendServer.HEALTH + "allPublicAreaByCondition", call -> {
            List<Object> areas = new ArrayList<Object>();
            for (Map<String, Object> area : store.table("hygienePublicAreas")) {
                Map<String, Object> place = place(store, PUBLIC, Store.str(area, "id"));
                if (same(place, "schoolId", call.param("landNo"))) {
                    areas.add(BackendServer.map("fId", Store.str(area, "id"), "fAreaname", Store.str(area, "name"), "state", "0"));
                }
            }
            return list(areas);
        });
        server.on(BackendServer.HEALTH + "selectPublic", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> score : scores(call, PUBLIC, "schoolid", "schoolId", "areaid", "placeId")) {
                rows.add(publicRow(call, score, false));
            }
            return list(rows);
        });
        // One record, with its check items as lines; type 公共区域 in PublicDetailDormitory's names.
        server.on(BackendServer.HEALTH + "detailClass", call -> {
            Map<String, Object> score = store.get(SCORES, call.param("id"));
            if (score == null || !same(score, "type", call.param("type"))) {
                return BackendServer.map("rescode", "404", "resmsg", "记录不存在", "success", false);
            }
            Object data = PUBLIC.equals(Store.str(score, "type")) ? publicRow(call, score, true) : roomRow(call, score, true);
            return BackendServer.map("rescode", "200", "resmsg", "操作成功", "success", true, "data", data);
        });

        // Dorm scores of the rooms where the students of a class (or major, or faculty) live.
        server.on(BackendServer.HEALTH + "allOrganization", call -> rows(store.table("faculties"), "orgId", "id", "orgName", "name"));
        server.on(BackendServer.HEALTH + "allmajorByCondition", call ->
                rows(store.where("majors", "facultyId", call.param("orgId")), "depId", "id", "depName", "name", "orgId", "facultyId"));
        server.on(BackendServer.HEALTH + "allClassByCondition", call ->
                rows(store.where("classes", "majorId", call.param("depId")), "depId", "id", "depName", "name", "depParentid", "majorId"));
        server.on(BackendServer.HEALTH + "selectByOrg", call -> {
            Set<String> rooms = roomsOfClasses(store, call.param("orgid"), call.param("magorid"), call.param("classid"));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> score : scores(call, DORM)) {
                if (rooms.contains(Store.str(score, "placeId"))) {
                    rows.add(roomRow(call, score, false));
                }
            }
            return list(rows);
        });

        // Dorm scores by area / building / floor name / room, or by part of a room's number.
        server.on(BackendServer.BUILDSX + "cdhealthCheckList", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> score : scores(call, DORM, "areaId", "regionId", "buildingId", "buildingId",
                    "floor", "floor", "roomId", "placeId")) {
                if (contains(score, "placeName", call.param("roomNo"))) {
                    rows.add(BackendServer.map("checkId", Store.str(score, "id"), "checkDate", Store.str(score, "checkTime"),
                            "totalPoint", Store.str(score, "score"), "roomNo", Store.str(score, "placeName"), "roomInfor", address(score)));
                }
            }
            return rows;
        });
        // Public-area scores by part of the place's name (address), or by area / building / floor.
        server.on(BackendServer.BUILDSX + "publiclareahealthList", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> score : scores(call, PUBLIC, "areaId", "regionId", "buildId", "buildingId", "floornum", "floor")) {
                if (contains(score, "placeName", call.param("address"))) {
                    rows.add(BackendServer.map("pubLId", Store.str(score, "id"), "f_address", Store.str(score, "placeName"),
                            "f_total_point", Store.str(score, "score"), "f_input_time", Store.str(score, "checkTime"), "allinfo", address(score)));
                }
            }
            return rows;
        });
        server.on(BackendServer.BUILDSX + "publiclareahealthDetail", call -> {
            Map<String, Object> score = store.get(SCORES, call.param("pubLId"));
            if (score == null || !PUBLIC.equals(Store.str(score, "type"))) {
                return BackendServer.fail("记录不存在");
            }
            return BackendServer.map("f_address", Store.str(score, "placeName"), "f_floornum", Store.str(score, "floor"),
                    "f_total_point", Store.str(score, "score"), "f_input_time", Store.str(score, "checkTime"),
                    "f_remark", Store.str(score, "remarks"), "f_dock_content", String.join("；", lines(store, score)),
                    "f_img_url", String.join(",", urls(call, score)), "listPicture", urls(call, score), "allinfo", address(score));
        });

        // Hygiene publicity: a staff member posts a theme, a text (mark) and photos; listed by day.
        server.on(BackendServer.BUILDSX + "healthpublicSave", call -> {
            Map<String, Object> user = AccountEndpoints.staff(store, call.param("userId"));
            if (user == null) {
                return BackendServer.fail("请以教职工身份登录");
            }
            if (Call.empty(call.param("theme"))) {
                return BackendServer.fail("请输入公示主题");
            }
            store.insert("hygienePublicity", Store.record("theme", call.param("theme").trim(), "mark", call.param("mark"),
                    "userId", Store.str(user, "id"), "uploaduser", Store.str(user, "name"), "createdate", BackendServer.now(),
                    "images", call.uploadPaths()));
            return BackendServer.ok("提交成功");
        });
        server.on(BackendServer.BUILDSX + "healthpublicRecord", call -> {
            List<Object> rows = new ArrayList<Object>();
            String day = call.param("createDate");
            for (Map<String, Object> post : newestFirst(store.table("hygienePublicity"))) {
                if (day == null || Store.str(post, "createdate").startsWith(day.trim())) {
                    List<String> urls = urls(call, post);
                    rows.add(BackendServer.map("id", Store.str(post, "id"), "theme", Store.str(post, "theme"),
                            "mark", Store.str(post, "mark"), "createdate", Store.str(post, "createdate"),
                            "uploaduser", Store.str(post, "uploaduser"), "uploadimg", String.join(",", urls), "listImg", urls));
                }
            }
            return rows;
        });
    }

    /** Stores a score of the place given by placeParam; InsertDormitory's reply. */
    private static Map<String, Object> insert(Call call, String type, String placeParam, String noPlace) {
        Store store = call.store;
        Map<String, Object> user = AccountEndpoints.staff(store, call.param("userId"));
        if (user == null) {
            return result(false, "请以检查人员身份登录", null);
        }
        Map<String, Object> place = place(store, type, call.param(placeParam));
        if (place == null) {
            return result(false, noPlace, null);
        }
        List<String> ids = ids(call.param("aiMid"));
        List<Map<String, Object>> picked = minutes(store, type, ids);
        if (picked.size() != ids.size()) {
            return result(false, "扣分项不存在", null);
        }
        Map<String, Object> score = Store.record("type", type);
        score.putAll(place);
        score.put("userId", Store.str(user, "id"));
        score.put("number", Store.str(user, "number"));
        score.put("checkTime", BackendServer.now());
        score.put("score", score(store, type, picked));
        score.put("remarks", call.param("remarks") == null ? "" : call.param("remarks"));
        score.put("deductions", new ArrayList<Object>(ids));
        score.put("images", call.uploadPaths());
        store.insert(SCORES, score);
        return result(true, "打分成功", Store.str(score, "id"));
    }

    private static Map<String, Object> result(boolean success, String message, String data) {
        return BackendServer.map("rescode", success ? "200" : "400", "resmsg", message, "data", data, "success", String.valueOf(success));
    }

    /**
     * Where a place of the type is: placeId, placeName, schoolId, schoolName, regionId,
     * regionName, buildingId, buildingName, floor (its name), manager; null for an unknown place.
     */
    static Map<String, Object> place(Store store, String type, String id) {
        Map<String, Object> building;
        String floor;
        Map<String, Object> item;
        if (DORM.equals(type)) {
            item = store.get("rooms", id);
            Map<String, Object> floorRecord = item == null ? null : store.get("floors", Store.str(item, "floorId"));
            building = floorRecord == null ? null : store.get("buildings", Store.str(floorRecord, "buildingId"));
            floor = Store.str(floorRecord, "name");
        } else if (CLASSROOM.equals(type)) {
            item = store.get("hygieneTeachRooms", id);
            building = item == null ? null : store.get("hygieneTeachBuildings", Store.str(item, "buildingId"));
            floor = Store.str(item, "floor");
        } else {
            item = PUBLIC.equals(type) ? store.get("hygienePublicAreas", id) : null;
            building = item == null ? null : store.get("buildings", Store.str(item, "buildingId"));
            floor = Store.str(item, "floor");
        }
        Map<String, Object> area = building == null ? null : store.get("areas", Store.str(building, "areaId"));
        if (area == null) {
            return null;
        }
        Map<String, Object> campus = store.first("hygieneCampuses", "name", Store.str(area, "campus"));
        return Store.record("placeId", Store.str(item, "id"), "placeName", Store.str(item, "name"),
                "schoolId", Store.str(campus, "id"), "schoolName", Store.str(area, "campus"),
                "regionId", Store.str(area, "id"), "regionName", Store.str(area, "name"),
                "buildingId", Store.str(building, "id"), "buildingName", Store.str(building, "name"),
                "floor", floor, "manager", Store.str(item, "manager"));
    }

    /** The scores of a type, newest first, narrowed by (parameter, field) pairs sent in the call. */
    private static List<Map<String, Object>> scores(Call call, String type, String... paramFieldPairs) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> score : newestFirst(call.store.where(SCORES, "type", type))) {
            boolean keep = true;
            for (int i = 0; i + 1 < paramFieldPairs.length; i += 2) {
                String wanted = call.param(paramFieldPairs[i]);
                keep &= wanted == null || wanted.trim().equals(Store.str(score, paramFieldPairs[i + 1]));
            }
            if (keep) {
                result.add(score);
            }
        }
        return result;
    }

    private static Map<String, Object> roomScores(Call call, String type) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> score : scores(call, type, "school", "schoolId", "region", "regionId",
                "building", "buildingId", "floor", "floor", "room", "placeId")) {
            if (contains(score, "placeName", call.param("roomName"))) {
                rows.add(roomRow(call, score, false));
            }
        }
        return list(rows);
    }

    /** A room score in SelectDormitory's / DetailDormitory's names (detail: list of item lines). */
    private static Map<String, Object> roomRow(Call call, Map<String, Object> score, boolean detail) {
        return BackendServer.map("drId", Store.str(score, "id"), "drType", Store.str(score, "type"),
                "drSchoolId", Store.str(score, "schoolId"), "drSchoolName", Store.str(score, "schoolName"),
                "drRegionId", Store.str(score, "regionId"), "drRegionName", Store.str(score, "regionName"),
                "drBuildingId", Store.str(score, "buildingId"), "drBuildingName", Store.str(score, "buildingName"),
                "drFloor", Store.str(score, "floor"), "drRoomid", Store.str(score, "placeId"), "drRoom", Store.str(score, "placeName"),
                "drScore", Store.str(score, "score"), "drCheckTime", Store.str(score, "checkTime"), "drNumber", Store.str(score, "number"),
                "cdRemarks", Store.str(score, "remarks"), "cdIage", String.join(",", urls(call, score)),
                "list", detail ? lines(call.store, score) : deductionRows(call.store, score, "aiMid", "hidCid", "hidScore", "hidDid", "hidNumber"));
    }

    /** A public-area score in SelectPublicBean's / PublicDetailDormitory's names. */
    private static Map<String, Object> publicRow(Call call, Map<String, Object> score, boolean detail) {
        Map<String, Object> row = BackendServer.map("paId", Store.str(score, "id"), "drType", PUBLIC,
                "paSchoolId", Store.str(score, "schoolId"), "paSchool", Store.str(score, "schoolName"),
                "paArea", Store.str(score, "placeId"), "paAreaName", Store.str(score, "placeName"),
                "paAreaMan", Store.str(score, "manager"), "paScore", Store.str(score, "score"),
                "paCheckTime", Store.str(score, "checkTime"), "paNumber", Store.str(score, "number"),
                "paRemarks", Store.str(score, "remarks"), "paImage", String.join(",", urls(call, score)));
        if (detail) {
            row.put("list1", lines(call.store, score));
        } else {
            row.put("list", deductionRows(call.store, score, "aiMid", "ciId", "pcScore", "pcId", "aiNumber"));
        }
        return row;
    }

    /** One row per picked deduction under the given names: minute id, item id, points, score id, checker. */
    private static List<Object> deductionRows(Store store, Map<String, Object> score, String... names) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> minute : minutes(store, Store.str(score, "type"), Store.strs(score, "deductions"))) {
            rows.add(BackendServer.map(names[0], Store.str(minute, "id"), names[1], Store.str(minute, "itemId"),
                    names[2], Store.str(minute, "score"), names[3], Store.str(score, "id"), names[4], Store.str(score, "number")));
        }
        return rows;
    }

    /** Each check item of the score's type: "name got/full分", then its picked deductions. */
    static List<String> lines(Store store, Map<String, Object> score) {
        List<Map<String, Object>> picked = minutes(store, Store.str(score, "type"), Store.strs(score, "deductions"));
        List<String> lines = new ArrayList<String>();
        for (Map<String, Object> item : store.where("hygieneCheckItems", "type", Store.str(score, "type"))) {
            StringBuilder line = new StringBuilder(Store.str(item, "name") + " " + got(item, picked) + "/" + number(item, "fullScore") + "分");
            String sep = "，扣分：";
            for (Map<String, Object> minute : picked) {
                if (same(minute, "itemId", Store.str(item, "id"))) {
                    line.append(sep).append(Store.str(minute, "name")).append("-").append(Store.str(minute, "score"));
                    sep = "、";
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The sum over the type's check items of what each keeps of its full score. */
    static long score(Store store, String type, List<Map<String, Object>> picked) {
        long total = 0;
        for (Map<String, Object> item : store.where("hygieneCheckItems", "type", type)) {
            total += got(item, picked);
        }
        return total;
    }

    /** A check item's full score less the picked deductions that belong to it, at least 0. */
    private static long got(Map<String, Object> item, List<Map<String, Object>> picked) {
        long left = number(item, "fullScore");
        for (Map<String, Object> minute : picked) {
            if (same(minute, "itemId", Store.str(item, "id"))) {
                left -= number(minute, "score");
            }
        }
        return Math.max(0, left);
    }

    /** The deductions with these ids that belong to a check item of the type (unknown ids left out). */
    static List<Map<String, Object>> minutes(Store store, String type, List<String> ids) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            Map<String, Object> minute = store.get("hygieneMinuteItems", id);
            Map<String, Object> item = minute == null ? null : store.get("hygieneCheckItems", Store.str(minute, "itemId"));
            if (item != null && same(item, "type", type)) {
                result.add(minute);
            }
        }
        return result;
    }

    private static List<String> ids(String commaSeparated) {
        Set<String> ids = new LinkedHashSet<String>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return new ArrayList<String>(ids);
    }

    /** The dorm rooms on the floor (by name) of a building. */
    private static List<Map<String, Object>> dormRooms(Store store, String buildingId, String floorName) {
        List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> floor : store.where("floors", "buildingId", buildingId)) {
            if (same(floor, "name", floorName)) {
                rooms.addAll(store.where("rooms", "floorId", Store.str(floor, "id")));
            }
        }
        return rooms;
    }

    private static List<Map<String, Object>> areasOf(Store store, String campusId) {
        Map<String, Object> campus = store.get("hygieneCampuses", campusId);
        return campus == null ? new ArrayList<Map<String, Object>>() : store.where("areas", "campus", Store.str(campus, "name"));
    }

    /** Room ids of the students of a class; without a class of a major; without one, of a faculty (all when none is given). */
    private static Set<String> roomsOfClasses(Store store, String facultyId, String majorId, String classId) {
        Set<String> classes = new LinkedHashSet<String>();
        for (Map<String, Object> clazz : store.table("classes")) {
            Map<String, Object> major = store.get("majors", Store.str(clazz, "majorId"));
            if ((Call.empty(classId) || same(clazz, "id", classId)) && (Call.empty(majorId) || same(clazz, "majorId", majorId))
                    && (Call.empty(facultyId) || same(major, "facultyId", facultyId))) {
                classes.add(Store.str(clazz, "id"));
            }
        }
        Set<String> rooms = new LinkedHashSet<String>();
        for (Map<String, Object> bed : store.table("beds")) {
            Map<String, Object> student = AccountEndpoints.student(store, Store.str(bed, "studentId"));
            if (student != null && classes.contains(Store.str(student, "classId"))) {
                rooms.add(Store.str(bed, "roomId"));
            }
        }
        return rooms;
    }

    /** "campus-area-building-floor层-place". */
    private static String address(Map<String, Object> score) {
        return Store.str(score, "schoolName") + "-" + Store.str(score, "regionName") + "-" + Store.str(score, "buildingName")
                + "-" + Store.str(score, "floor") + "层-" + Store.str(score, "placeName");
    }

    private static List<String> urls(Call call, Map<String, Object> record) {
        List<String> urls = new ArrayList<String>();
        for (String path : Store.strs(record, "images")) {
            urls.add(call.server.fileUrl(path));
        }
        return urls;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>(records);
        Collections.reverse(copy);
        return copy;
    }

    /** {code 0, msg, count, data}: the list reply of the api / byxenvironment screens. */
    private static Map<String, Object> list(List<?> data) {
        return BackendServer.map("code", 0, "msg", "操作成功", "count", data.size(), "data", data);
    }

    /** Each record as a new map of (name, field) pairs. */
    private static List<Map<String, Object>> rows(List<Map<String, Object>> records, String... nameFieldPairs) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : records) {
            Map<String, Object> row = Store.record();
            for (int i = 0; i + 1 < nameFieldPairs.length; i += 2) {
                row.put(nameFieldPairs[i], Store.str(record, nameFieldPairs[i + 1]));
            }
            rows.add(row);
        }
        return rows;
    }

    private static boolean same(Map<String, Object> record, String field, String value) {
        return value != null && value.trim().equals(Store.str(record, field));
    }

    private static boolean contains(Map<String, Object> record, String field, String part) {
        String value = Store.str(record, field);
        return Call.empty(part) || (value != null && value.contains(part.trim()));
    }

    private static long number(Map<String, Object> record, String field) {
        try {
            return Math.round(Double.parseDouble(Store.str(record, field)));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
