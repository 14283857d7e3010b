/*
 * Stand-in for the app's HTTP backend (part: login and account). Written from the app's callers:
 * MainActivity (SAVE_LOG, GET_PEOPLE1, GET_PEOPLE), AboutUsFragment and the other profile readers
 * (GET_STU / GET_PEOPLE into PeopleMaterialStuBean / PeopleMaterialBean), PhoneNumberActivity
 * (PHONE_NUMBER / PHONE_NUMBER1, JSONObject errorCode 1 = saved), util/version
 * (VERSION_CODE: errorCode "1" + appmanage) and the prefs a login screen must write (LOGIN).
 * The seed publishes no version; tests publish one with standin/appVersion (its appUrl, e.g.
 * "/upload/update.apk", is the APK file served for download).
 *
 * Tables: "users" (students errorCode "2", staff errorCode "1"; number = student / job number,
 * used to log in), "loginLogs", "appVersions"; a student's place comes from "beds" (studentId)
 * -> "rooms" -> "floors" -> "buildings" -> "areas", the class from "classes" -> "majors" ->
 * "faculties" and "grades".
 */
package backend;

import java.util.List;
import java.util.Map;

public class AccountEndpoints {

    static void register(BackendServer server) {
        // LOGIN: userName (student / job number) + password. The reply carries what the login
        // screen stores: userId -> prefs USERID, errorCode "1" staff / "2" student, jurisdiction,
        // number; "0" with errorMessage when refused.
        server.on(BackendServer.HALL + "loginVerify", call -> {
            String userName = call.param("userName");
            String password = call.param("password");
            if (Call.empty(userName) || Call.empty(password)) {
                return BackendServer.fail("用户名和密码不能为空");
            }
            Map<String, Object> user = call.store.first("users", "number", userName.trim());
            if (user == null || !password.equals(Store.str(user, "password"))) {
                return BackendServer.fail("用户名或密码错误");
            }
            String jurisdiction = Store.str(user, "jurisdiction");
            return BackendServer.map(
                    "errorCode", Store.str(user, "errorCode"),
                    "errorMessage", "登录成功",
                    "userId", Store.str(user, "id"),
                    "number", Store.str(user, "number"),
                    "name", Store.str(user, "name"),
                    "jurisdiction", jurisdiction == null ? "" : jurisdiction);
        });

        // SAVE_LOG: loginType, appVersion, deviceCode, userId (MainActivity ignores the reply).
        server.on(BackendServer.HALL + "saveLoginLog", call -> {
            String userId = call.param("userId");
            if (user(call.store, userId) == null) {
                return BackendServer.fail("用户不存在");
            }
            call.store.insert("loginLogs", Store.record(
                    "userId", userId,
                    "loginType", call.param("loginType"),
                    "appVersion", call.param("appVersion"),
                    "deviceCode", call.param("deviceCode"),
                    "loginTime", BackendServer.now()));
            return BackendServer.ok("保存成功");
        });

        // GET_PEOPLE: ?userId= -> PeopleMaterialBean of a staff member.
        server.on(BackendServer.HALL + "getPersonInformation", call -> {
            Map<String, Object> user = staff(call.store, call.param("userId"));
            return user == null ? BackendServer.fail("用户不存在") : staffProfile(call.server, user);
        });

        // GET_STU: ?studentId= (WithMeItemActivity posts it) -> PeopleMaterialStuBean.
        server.on(BackendServer.HALL + "getStudentIofo", call -> {
            Map<String, Object> user = student(call.store, call.param("studentId", "userId"));
            return user == null ? BackendServer.fail("学生不存在") : studentProfile(call.server, user);
        });

        // GET_PEOPLE1: ?studentId= -> the same student bean; MainActivity caches s_id, s_name,
        // id, bName, mobile, areaName, buildName and repairAddress from it.
        server.on(BackendServer.SERVICE + "getRepairAddress", call -> {
            Map<String, Object> user = student(call.store, call.param("studentId", "userId"));
            return user == null ? BackendServer.fail("学生不存在") : studentProfile(call.server, user);
        });

        // PWS_NUMBER: userId + password (the current one) -> errorCode "1" when it matches.
        server.on(BackendServer.SERVICE + "validPasswordForPerson", call -> {
            Map<String, Object> user = staff(call.store, call.param("userId"));
            String password = call.param("password");
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (Call.empty(password) || !password.equals(Store.str(user, "password"))) {
                return BackendServer.fail("原密码错误");
            }
            return BackendServer.ok("原密码正确");
        });

        // PASSWORD: userId + password (the new one), after PWS_NUMBER checked the old one.
        server.on(BackendServer.HALL + "updatePasswordForPerson", call -> {
            Map<String, Object> user = staff(call.store, call.param("userId"));
            String password = call.param("password");
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (Call.empty(password)) {
                return BackendServer.fail("新密码不能为空");
            }
            user.put("password", password);
            return BackendServer.ok("修改成功");
        });

        // PASSSTUWORD: userId (or studentId) + oldPassword + password (the new one); students
        // have no separate check, so the old password is checked here.
        server.on(BackendServer.HALL + "updatePassword", call -> {
            Map<String, Object> user = student(call.store, call.param("userId", "studentId"));
            String oldPassword = call.param("oldPassword");
            String password = call.param("password");
            if (user == null) {
                return BackendServer.fail("学生不存在");
            }
            if (Call.empty(oldPassword) || !oldPassword.equals(Store.str(user, "password"))) {
                return BackendServer.fail("原密码错误");
            }
            if (Call.empty(password)) {
                return BackendServer.fail("新密码不能为空");
            }
            user.put("password", password);
            return BackendServer.ok("修改成功");
        });

        // PHONE_NUMBER (staff) / PHONE_NUMBER1 (student): userId + mobile; the profile
        // endpoints return the new mobile afterwards.
        server.on(BackendServer.HALL + "updatePhoneForPerson", call ->
                updatePhone(staff(call.store, call.param("userId")), call.param("mobile")));
        server.on(BackendServer.HALL + "updatePhone", call ->
                updatePhone(student(call.store, call.param("userId", "studentId")), call.param("mobile")));

        // VERSION_CODE: the newest record of "appVersions" as appmanage (the app compares
        // version_code with its own); with none published, errorCode "0" = nothing newer.
        server.on(BackendServer.HALL + "checkVersion", call -> {
            List<Map<String, Object>> versions = call.store.table("appVersions");
            if (versions.isEmpty()) {
                return BackendServer.fail("已是最新版本");
            }
            Map<String, Object> latest = versions.get(versions.size() - 1);
            Map<String, Object> reply = BackendServer.ok("发现新版本");
            reply.put("appmanage", BackendServer.map(
                    "version_code", Store.str(latest, "version_code"),
                    "title", Store.str(latest, "title"),
                    "content", Store.str(latest, "content"),
                    "appUrl", call.server.fileUrl(Store.str(latest, "appUrl"))));
            return reply;
        });
        // For tests: the posted fields (version_code, title, content, appUrl) become the newest version.
        server.on("standin/appVersion", call -> {
            call.store.insert("appVersions", call.fields());
            return BackendServer.ok("published");
        });
    }

    private static Map<String, Object> updatePhone(Map<String, Object> user, String mobile) {
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        if (Call.empty(mobile)) {
            return BackendServer.fail("手机号不能为空");
        }
        user.put("mobile", mobile.trim());
        return BackendServer.ok("修改成功");
    }

    /** Any user by id, or null. */
    public static Map<String, Object> user(Store store, String id) {
        return Call.empty(id) ? null : store.get("users", id.trim());
    }

    /** A staff user (errorCode "1") by id, or null. */
    public static Map<String, Object> staff(Store store, String id) {
        Map<String, Object> user = user(store, id);
        return user != null && "1".equals(Store.str(user, "errorCode")) ? user : null;
    }

    /** A student (errorCode "2") by id, or null. */
    public static Map<String, Object> student(Store store, String id) {
        Map<String, Object> user = user(store, id);
        return user != null && "2".equals(Store.str(user, "errorCode")) ? user : null;
    }

    /** A student (errorCode "2") by his student number, or null. */
    public static Map<String, Object> studentByNumber(Store store, String number) {
        Map<String, Object> user = Call.empty(number) ? null : store.first("users", "number", number.trim());
        return user != null && "2".equals(Store.str(user, "errorCode")) ? user : null;
    }

    /** The staff profile in PeopleMaterialBean's field names. */
    public static Map<String, Object> staffProfile(BackendServer server, Map<String, Object> user) {
        Map<String, Object> bean = BackendServer.map(
                "id", Store.str(user, "id"),
                "name", Store.str(user, "name"),
                "code", Store.str(user, "number"),
                "mobile", Store.str(user, "mobile"));
        copy(user, bean, "sex", "email", "organizeName", "organize_id", "zwName", "duties",
                "technical", "education", "entry_date", "birthday");
        portrait(server, user, bean);
        return bean;
    }

    /** The student profile in PeopleMaterialStuBean's field names, with class and bed joined in. */
    public static Map<String, Object> studentProfile(BackendServer server, Map<String, Object> user) {
        Store store = server.store;
        Map<String, Object> bean = BackendServer.map(
                "id", Store.str(user, "id"),
                "s_id", Store.str(user, "number"),
                "s_name", Store.str(user, "name"),
                "s_sex", Store.str(user, "sex"),
                "mobile", Store.str(user, "mobile"));
        copy(user, bean, "email", "birthday", "origin", "nationals", "home_address",
                "admission_time", "political_status");
        Map<String, Object> cls = store.get("classes", Store.str(user, "classId"));
        if (cls != null) {
            Map<String, Object> major = store.get("majors", Store.str(cls, "majorId"));
            Map<String, Object> faculty = major == null ? null : store.get("faculties", Store.str(major, "facultyId"));
            Map<String, Object> grade = store.get("grades", Store.str(cls, "gradeId"));
            bean.put("className", Store.str(cls, "name"));
            bean.put("bName", Store.str(cls, "name"));
            bean.put("class_code", Store.str(cls, "code"));
            bean.put("zName", Store.str(major, "name"));
            bean.put("yName", Store.str(faculty, "name"));
            bean.put("facultyName", Store.str(faculty, "name"));
            bean.put("grade", Store.str(grade, "name"));
        }
        Map<String, Object> bed = store.first("beds", "studentId", Store.str(user, "id"));
        Map<String, Object> room = bed == null ? null : store.get("rooms", Store.str(bed, "roomId"));
        Map<String, Object> floor = room == null ? null : store.get("floors", Store.str(room, "floorId"));
        Map<String, Object> building = floor == null ? null : store.get("buildings", Store.str(floor, "buildingId"));
        Map<String, Object> area = building == null ? null : store.get("areas", Store.str(building, "areaId"));
        if (area != null) {
            bean.put("areaId", Store.str(area, "id"));
            bean.put("areaName", Store.str(area, "name"));
            bean.put("buildId", Store.str(building, "id"));
            bean.put("buildName", Store.str(building, "name"));
            bean.put("bedName", Store.str(bed, "name"));
            bean.put("bedInfor", Store.str(area, "name") + Store.str(building, "name")
                    + Store.str(room, "name") + "室" + Store.str(bed, "name"));
            // RepairOnline1Activity splits this on "-" and takes parts 3 and 4 (floor-room).
            bean.put("repairAddress", Store.str(area, "name") + "-" + Store.str(building, "name")
                    + "-" + Store.str(floor, "name") + "-" + Store.str(room, "name"));
        }
        portrait(server, user, bean);
        return bean;
    }

    /** imgUrl is loaded as is by the app, so it is the full address; portrait_url keeps the path. */
    private static void portrait(BackendServer server, Map<String, Object> user, Map<String, Object> bean) {
        String portrait = Store.str(user, "portrait");
        if (portrait != null) {
            bean.put("imgUrl", server.fileUrl(portrait));
            bean.put("portrait_url", portrait);
        }
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            if (from.get(key) != null) {
                to.put(key, Store.str(from, key));
            }
        }
    }
}
