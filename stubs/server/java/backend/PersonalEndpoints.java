/*
 * Stand-in for the app's HTTP backend (part: room and asset scans, door unlock, schedule, class
 * timetable and work log). Written from the app's callers: FirstFragment and the
 * Double/Four/Six/EightBedRoomActivity screens (INT_ROOM_INFO roomId into IntRoomBean),
 * FixedAssetsActivity (FIXED_ASSETS id into FixedBean), ActivityRemoteUnlockingActivity (it also
 * stands in for the dormitory door lock, a device that is not rebuilt: nothing in the app names
 * its address, so "buildsx/api/openDoorLock" with studentId is this stand-in's own; "opening" the
 * lock of the student's room records the unlock), TimeTableActivity (SCHEDULE_* into
 * ScheduleLookBean), ClassWriteActivity (QUERY_CLASSY / Write_CLASSY into ClassWriteBean),
 * WorkDayWriteActivity, SelectSenderActivity, WorkDayMyFaFragment, WorkDayMyShouFragment and
 * WorkDayDetailActivity (work log endpoints into AllSendPerson, WithMeFaRiZhi and RizhiDetails;
 * their ErrorCode "0" means success).
 *
 * Tables: "assets" (FixedBean fields, id = aId), "doorUnlocks", "schedules" (userId, date
 * yyyy-MM-dd, time HH:mm, title, content), "classSchedules" (studentId, week 星期一..星期五,
 * classnum 第一节..第五节, classname, jiaoshi, starttime, endtime), "worklogs" (adminId, title,
 * sendText, sendTime), "worklogReceivers" (worklogId, userId, readStatic "0" unread / "1" read),
 * "worklogComments" (worklogId, adminId, commentInfo, commentTime).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalEndpoints {

    static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五"};
    static final String[] PERIODS = {"第一节", "第二节", "第三节", "第四节", "第五节"};

    static void register(BackendServer server) {
        // INT_ROOM_INFO: roomId -> the room with every bed (occupied or not) as list.
        server.on(BackendServer.BUILDSX + "findRuInfoByRoomId", call -> {
            Map<String, Object> room = call.store.get("rooms", call.param("roomId"));
            if (room == null) {
                Map<String, Object> reply = BackendServer.fail("房间不存在");
                reply.put("list", new ArrayList<Object>());
                return reply;
            }
            return roomInfo(call, room);
        });

        // FIXED_ASSETS: id -> the asset in FixedBean's field names.
        server.on("asset/api/assetinfo", call -> {
            Map<String, Object> asset = call.store.get("assets", call.param("id"));
            if (asset == null) {
                return BackendServer.fail("资产不存在");
            }
            Map<String, Object> reply = BackendServer.map("aId", Store.str(asset, "id"));
            for (Map.Entry<String, Object> field : asset.entrySet()) {
                if (!"id".equals(field.getKey())) {
                    reply.put(field.getKey(), Store.str(asset, field.getKey()));
                }
            }
            return reply;
        });

        // The door lock of the student's own room: opens it and records who opened it.
        server.on(BackendServer.BUILDSX + "openDoorLock", call -> {
            Map<String, Object> student = AccountEndpoints.student(call.store, call.param("studentId"));
            if (student == null) {
                return BackendServer.fail("学生不存在");
            }
            Map<String, Object> bed = call.store.first("beds", "studentId", Store.str(student, "id"));
            Map<String, Object> room = bed == null ? null : call.store.get("rooms", Store.str(bed, "roomId"));
            if (room == null) {
                return BackendServer.fail("未分配宿舍，无法开锁");
            }
            call.store.insert("doorUnlocks", Store.record("studentId", Store.str(student, "id"),
                    "roomId", Store.str(room, "id"), "time", BackendServer.now()));
            return BackendServer.ok(Store.str(roomInfo(call, room), "roomInfo") + "门锁已打开");
        });

        registerSchedules(server);
        registerClassSchedules(server);
        registerWorklogs(server);
    }

    /** IntRoomBean: the room's place and its beds sorted by name, with the occupants' details. */
    private static Map<String, Object> roomInfo(Call call, Map<String, Object> room) {
        Store store = call.store;
        Map<String, Object> floor = store.get("floors", Store.str(room, "floorId"));
        Map<String, Object> building = store.get("buildings", Store.str(floor, "buildingId"));
        Map<String, Object> area = store.get("areas", Store.str(building, "areaId"));
        String info = Store.str(area, "name") + Store.str(building, "name") + Store.str(room, "name") + "室";
        List<Map<String, Object>> beds = store.where("beds", "roomId", Store.str(room, "id"));
        beds.sort((a, b) -> Store.str(a, "name").compareTo(Store.str(b, "name")));
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> bed : beds) {
            Map<String, Object> row = BackendServer.map("id", Store.str(bed, "id"),
                    "bedName", Store.str(bed, "name"), "state", Store.str(bed, "state"),
                    "roomName", Store.str(room, "name"), "areaName", Store.str(area, "name"),
                    "buildName", Store.str(building, "name"), "floorNum", Store.str(floor, "name"),
                    "roomInfo", info);
            Map<String, Object> student = AccountEndpoints.student(store, Store.str(bed, "studentId"));
            if (student != null) {
                Map<String, Object> profile = AccountEndpoints.studentProfile(call.server, student);
                row.put("studentName", Store.str(profile, "s_name"));
                row.put("s_id", Store.str(profile, "s_id"));
                row.put("organizeName", Store.str(profile, "className"));
                row.put("img_url", Store.str(profile, "imgUrl"));
            }
            list.add(row);
        }
        return BackendServer.map("areaName", Store.str(area, "name"), "buildName", Store.str(building, "name"),
                "floorNum", Store.str(floor, "name"), "roomName", Store.str(room, "name"),
                "roomSta", Store.str(room, "roomType"), "roomInfo", info, "list", list);
    }

    private static void registerSchedules(BackendServer server) {
        // SCHEDULE_LOOK_DAY: studentId (the user id of either role) + time (a date such as
        // 2020-3-5) -> that day's schedules by time.
        server.on(BackendServer.HALL + "scheduleList", call -> {
            String date = date(call.param("time"));
            final String userId = call.param("studentId");
            List<Map<String, Object>> rows = call.store.filter("schedules",
                    row -> date != null && date.equals(Store.str(row, "date")) && Store.str(row, "userId").equals(userId));
            rows.sort((a, b) -> Store.str(a, "time").compareTo(Store.str(b, "time")));
            return rows;
        });

        // SCHEDULE_DAY: studentId, time (yyyy-MM-dd HH:mm), title, content.
        server.on(BackendServer.HALL + "addSchedule", call -> {
            if (AccountEndpoints.user(call.store, call.param("studentId")) == null) {
                return BackendServer.fail("用户不存在");
            }
            Map<String, Object> schedule = Store.record("userId", call.param("studentId"));
            String error = fillSchedule(call, schedule);
            if (error != null) {
                return BackendServer.fail(error);
            }
            call.store.insert("schedules", schedule);
            return BackendServer.ok("添加成功");
        });

        // SCHEDULE_MODIFIES_DAY: scheduleId, time, title, content.
        server.on(BackendServer.HALL + "updateSchedule", call -> {
            Map<String, Object> schedule = call.store.get("schedules", call.param("scheduleId"));
            if (schedule == null) {
                return BackendServer.fail("日程不存在");
            }
            Map<String, Object> changed = Store.record();
            String error = fillSchedule(call, changed);
            if (error != null) {
                return BackendServer.fail(error);
            }
            schedule.putAll(changed);
            return BackendServer.ok("修改成功");
        });

        // SCHEDULE_DELETE_DAY: scheduleId.
        server.on(BackendServer.HALL + "deleteSchedule", call ->
                call.store.remove("schedules", call.param("scheduleId"))
                        ? BackendServer.ok("删除成功") : BackendServer.fail("日程不存在"));
    }

    /** Copies time (split into date and time), title and content; the error text, or null. */
    private static String fillSchedule(Call call, Map<String, Object> schedule) {
        String title = call.param("title");
        String content = call.param("content");
        int[] parts = numbers(call.param("time"), 5);
        if (Call.empty(title) || Call.empty(content) || parts == null) {
            return "请完善相关信息";
        }
        schedule.put("date", String.format("%04d-%02d-%02d", parts[0], parts[1], parts[2]));
        schedule.put("time", String.format("%02d:%02d", parts[3], parts[4]));
        schedule.put("title", title.trim());
        schedule.put("content", content.trim());
        return null;
    }

    private static void registerClassSchedules(BackendServer server) {
        // QUERY_CLASSY: studentId + week (星期一..星期五) -> that day's classes.
        server.on(BackendServer.HALL + "queryClassSchedule", call -> {
            final String userId = call.param("studentId");
            final String week = call.param("week");
            return call.store.filter("classSchedules",
                    row -> Store.str(row, "studentId").equals(userId) && Store.str(row, "week").equals(week));
        });

        // Write_CLASSY: studentId + cla, five "*"-ended pieces "name,time,teacher,_D_P" (D the
        // weekday 1..5, P the period 1..5; time "8:0-9:0"; 上课/下课 in front
        // of the times are dropped); empty pieces are free periods. The classes of each day sent replace that day's.
        server.on(BackendServer.HALL + "addClassSchedule", call -> {
            String userId = call.param("studentId");
            if (AccountEndpoints.user(call.store, userId) == null) {
                return BackendServer.fail("用户不存在");
            }
            List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
            for (String piece : String.valueOf(call.param("cla")).split("\\*")) {
                String[] fields = piece.split(",");
                Matcher tag = Pattern.compile("_([1-5])_([1-5])").matcher(fields[fields.length - 1]);
                if (fields.length != 4 || !tag.matches()) {
                    continue;
                }
                String[] times = fields[1].replace("上课", "").replace("下课", "").split("-");
                classes.add(Store.record("studentId", userId,
                        "week", WEEKDAYS[Integer.parseInt(tag.group(1)) - 1],
                        "classnum", PERIODS[Integer.parseInt(tag.group(2)) - 1],
                        "classname", fields[0], "jiaoshi", fields[2],
                        "starttime", times[0], "endtime", times.length > 1 ? times[1] : ""));
            }
            if (classes.isEmpty()) {
                return BackendServer.fail("请填写课程");
            }
            for (Map<String, Object> added : classes) {
                for (Map<String, Object> old : call.store.filter("classSchedules", row -> userId.equals(Store.str(row, "studentId"))
                        && Store.str(added, "week").equals(Store.str(row, "week")))) {
                    call.store.remove("classSchedules", Store.str(old, "id"));
                }
            }
            for (Map<String, Object> added : classes) {
                call.store.insert("classSchedules", added);
            }
            return BackendServer.ok("提交成功");
        });
    }

    private static void registerWorklogs(BackendServer server) {
        // FIND_SENDER: the staff who can receive a log; code (job number) narrows it.
        server.on(BackendServer.BUILDSX + "findSender", call -> {
            String code = call.param("code");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> user : call.store.where("users", "errorCode", "1")) {
                if (code == null || code.trim().equalsIgnoreCase(Store.str(user, "number"))) {
                    rows.add(BackendServer.map("id", Store.str(user, "id"), "personnelName", Store.str(user, "name"),
                            "personnelId", Store.str(user, "number"), "code", Store.str(user, "number"),
                            "sex", Store.str(user, "sex"), "portrait_url", Store.str(user, "portrait")));
                }
            }
            return rows;
        });

        // PUT_RIZHI: title, sendText, userId (the sender), ids ("12, 13": the receivers).
        server.on(BackendServer.BUILDSX + "saveWorklog", call -> {
            Map<String, Object> sender = AccountEndpoints.staff(call.store, call.param("userId"));
            String title = call.param("title");
            String text = call.param("sendText");
            List<String> receivers = new ArrayList<String>();
            for (String id : String.valueOf(call.param("ids")).split(",")) {
                if (AccountEndpoints.staff(call.store, id.trim()) != null && !receivers.contains(id.trim())) {
                    receivers.add(id.trim());
                }
            }
            if (sender == null || Call.empty(title) || Call.empty(text) || receivers.isEmpty()) {
                return BackendServer.fail("请完善相关信息");
            }
            Map<String, Object> log = call.store.insert("worklogs", Store.record("adminId", Store.str(sender, "id"),
                    "title", title.trim(), "sendText", text.trim(), "sendTime", BackendServer.now()));
            for (String receiver : receivers) {
                call.store.insert("worklogReceivers", Store.record("worklogId", Store.str(log, "id"),
                        "userId", receiver, "readStatic", "0"));
            }
            return BackendServer.ok("提交成功");
        });

        // WITHME_FA_RIZHI: userId [+ send_startTime, send_endTime (yyyy-MM-dd), send_title].
        server.on(BackendServer.BUILDSX + "findSendWorklog", call -> {
            if (AccountEndpoints.staff(call.store, call.param("userId")) == null) {
                return worklogReply("1", "用户不存在", new ArrayList<Object>());
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> log : newest(call.store.where("worklogs", "adminId", call.param("userId")))) {
                if (matches(log, call.param("send_startTime"), call.param("send_endTime"), call.param("send_title"))) {
                    rows.add(worklogRow(call, log, ""));
                }
            }
            return worklogReply("0", "成功", rows);
        });

        // WITHME_SHOU_RIZHI: userId [+ receive_startTime, receive_endTime, receive_title,
        // receive_name / receive_jobNumber (the sender), receive_checkState "0" unread / "1" read].
        server.on(BackendServer.BUILDSX + "findReceiveWorklog", call -> {
            String userId = call.param("userId");
            if (AccountEndpoints.staff(call.store, userId) == null) {
                return worklogReply("1", "用户不存在", new ArrayList<Object>());
            }
            String name = call.param("receive_name");
            String number = call.param("receive_jobNumber");
            String state = call.param("receive_checkState");
            List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> receiver : call.store.where("worklogReceivers", "userId", userId)) {
                Map<String, Object> log = call.store.get("worklogs", Store.str(receiver, "worklogId"));
                Map<String, Object> sender = AccountEndpoints.user(call.store, Store.str(log, "adminId"));
                if (matches(log, call.param("receive_startTime"), call.param("receive_endTime"), call.param("receive_title"))
                        && (name == null || Store.str(sender, "name").contains(name.trim()))
                        && (number == null || number.trim().equalsIgnoreCase(Store.str(sender, "number")))
                        && (state == null || state.equals(Store.str(receiver, "readStatic")))) {
                    logs.add(log);
                }
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> log : newest(logs)) {
                rows.add(worklogRow(call, log, Store.str(receiver(call.store, log, userId), "readStatic")));
            }
            return worklogReply("0", "成功", rows);
        });

        // FIND_RIZHI_DETAILS: userId + workId -> the log with its comments; a receiver reading it
        // marks it read. Only the sender and the receivers may read it.
        server.on(BackendServer.BUILDSX + "findWorklogById", call -> {
            String userId = call.param("userId");
            Map<String, Object> log = call.store.get("worklogs", call.param("workId"));
            if (!involved(call.store, log, userId)) {
                return worklogReply("1", "日志不存在", null);
            }
            Map<String, Object> receiver = receiver(call.store, log, userId);
            if (receiver != null) {
                receiver.put("readStatic", "1");
            }
            List<Object> comments = new ArrayList<Object>();
            for (Map<String, Object> comment : call.store.where("worklogComments", "worklogId", Store.str(log, "id"))) {
                Map<String, Object> author = AccountEndpoints.user(call.store, Store.str(comment, "adminId"));
                comments.add(BackendServer.map("id", Store.str(comment, "id"),
                        "commentWorklogId", Store.str(log, "id"), "commentAdminId", Store.str(comment, "adminId"),
                        "userName", Store.str(author, "name"), "portrait_url", call.server.fileUrl(Store.str(author, "portrait")),
                        "commentInfo", Store.str(comment, "commentInfo"), "commentTime", Store.str(comment, "commentTime")));
            }
            Map<String, Object> data = worklogRow(call, log, receiver == null ? "" : "1");
            data.put("comList", comments);
            return worklogReply("0", "成功", data);
        });

        // DIANP_RIZHI: userId, worklogId, commentInfo; by the sender or a receiver.
        server.on(BackendServer.BUILDSX + "saveWlogComment", call -> {
            String userId = call.param("userId");
            Map<String, Object> log = call.store.get("worklogs", call.param("worklogId"));
            String info = call.param("commentInfo");
            if (!involved(call.store, log, userId)) {
                return BackendServer.fail("日志不存在");
            }
            if (Call.empty(info)) {
                return BackendServer.fail("请输入点评内容");
            }
            call.store.insert("worklogComments", Store.record("worklogId", Store.str(log, "id"), "adminId", userId,
                    "commentInfo", info.trim(), "commentTime", BackendServer.now()));
            return BackendServer.ok("发表成功");
        });
    }

    private static Map<String, Object> worklogReply(String code, String message, Object data) {
        return BackendServer.map("ErrorCode", code, "ErrorMessage", message, "Data", data);
    }

    /** One log as WithMeFaRiZhi.Datas: the sender's name and portrait, read count of all receivers. */
    private static Map<String, Object> worklogRow(Call call, Map<String, Object> log, String readStatic) {
        Map<String, Object> sender = AccountEndpoints.user(call.store, Store.str(log, "adminId"));
        List<Map<String, Object>> receivers = call.store.where("worklogReceivers", "worklogId", Store.str(log, "id"));
        int read = 0;
        for (Map<String, Object> receiver : receivers) {
            read += "1".equals(Store.str(receiver, "readStatic")) ? 1 : 0;
        }
        return BackendServer.map("id", Store.str(log, "id"), "adminId", Store.str(log, "adminId"),
                "userName", Store.str(sender, "name"), "portrait_url", call.server.fileUrl(Store.str(sender, "portrait")),
                "title", Store.str(log, "title"), "sendText", Store.str(log, "sendText"),
                "sendTime", Store.str(log, "sendTime"), "readStatic", readStatic,
                "readNum", String.valueOf(read), "countNum", String.valueOf(receivers.size()),
                "sendInfo", read + "/" + receivers.size());
    }

    /** Whether the user sent the log or is one of its receivers. */
    private static boolean involved(Store store, Map<String, Object> log, String userId) {
        return log != null && (Store.str(log, "adminId").equals(userId) || receiver(store, log, userId) != null);
    }

    private static Map<String, Object> receiver(Store store, Map<String, Object> log, String userId) {
        for (Map<String, Object> receiver : store.where("worklogReceivers", "worklogId", Store.str(log, "id"))) {
            if (Store.str(receiver, "userId").equals(userId)) {
                return receiver;
            }
        }
        return null;
    }

    /** Sent between the two dates (inclusive, either may be missing) with the title containing the text. */
    private static boolean matches(Map<String, Object> log, String from, String to, String title) {
        String day = Store.str(log, "sendTime").substring(0, 10);
        return (date(from) == null || day.compareTo(date(from)) >= 0)
                && (date(to) == null || day.compareTo(date(to)) <= 0)
                && (title == null || Store.str(log, "title").contains(title.trim()));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> logs) {
        logs.sort((a, b) -> Store.str(b, "sendTime").compareTo(Store.str(a, "sendTime")));
        return logs;
    }

    /** The date in the text ("2020-3-5", "2020-03-05 08:30") as yyyy-MM-dd, or null. */
    static String date(String text) {
        int[] parts = numbers(text, 3);
        return parts == null ? null : String.format("%04d-%02d-%02d", parts[0], parts[1], parts[2]);
    }

    /** The first n numbers in the text, or null when it holds fewer. */
    private static int[] numbers(String text, int n) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(text);
        int[] parts = new int[n];
        for (int i = 0; i < n; i++) {
            if (!m.find()) {
                return null;
            }
            parts[i] = Integer.parseInt(m.group());
        }
        return parts;
    }
}
