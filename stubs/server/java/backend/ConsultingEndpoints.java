/*
 * Stand-in for the app's HTTP backend (part: consulting logistics 咨询后勤 and work opinions
 * 工作意见). Written from the app's callers: PublishingConsultationFragment (ZX_TEA_SAVE with
 * photos f_file[]1.., ZX_TEA_SAVE2 without), LookConsultationReplyFragment and
 * ConsultingLogisticsTeaActivity (ZX_LIST into ZxBean, tag 1 student / 0 staff),
 * AdvisoryReplyDetails (ZX_HUIFU into ZxHuiFuDetails, ZX_REPLY into HuiFuSuccedBean),
 * WriteOPtionsFragment (GZ_TIJIAO / GZ_TIJIAO2), LookOPtionsFragment (GZ_YJLIST into GzLookYjBean)
 * and LookOptionsDetaisActivity (GZ_YJLIST_DETAILS into GzListDetailsBean).
 *
 * Tables: "consultations" (a student's question), "consultationReplies" (replies between the
 * student and the logistics staff, sId = the question, dxUserId = whom it answers) and
 * "workOpinions". Staff read every question and opinion; a student reads their own.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsultingEndpoints {

    static void register(BackendServer server) {
        // ZX_TEA_SAVE (with photos) / ZX_TEA_SAVE2: userId (a student), title, contype, zcontent.
        server.on(BackendServer.BUILDSX + "consultingLogisticsSave", ConsultingEndpoints::saveConsultation);
        server.on(BackendServer.BUILDSX + "consultingLogisticsSave2", ConsultingEndpoints::saveConsultation);

        // ZX_LIST: userId, tag "1" = the student's own questions, "0" = every question (staff).
        // dxUserId is whom the reader's reply goes to: the asker for staff, the last staff member
        // who answered for the student (empty while nobody has); name is that staff member.
        server.on(BackendServer.BUILDSX + "consultingLogisticsList", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            boolean staff = "0".equals(call.param("tag"));
            List<Object> rows = new ArrayList<Object>();
            if (user == null || staff != "1".equals(Store.str(user, "errorCode"))) {
                return rows;
            }
            List<Map<String, Object>> questions = staff ? call.store.filter("consultations", q -> true)
                    : call.store.where("consultations", "userId", Store.str(user, "id"));
            questions.sort(Store.newestFirst("inputTime"));
            for (Map<String, Object> question : questions) {
                Map<String, Object> asker = call.store.get("users", Store.str(question, "userId"));
                Map<String, Object> answerer = null;
                for (Map<String, Object> reply : call.store.where("consultationReplies", "sId", Store.str(question, "id"))) {
                    if (!Store.str(asker, "id").equals(Store.str(reply, "replyUserId"))) {
                        answerer = call.store.get("users", Store.str(reply, "replyUserId"));
                    }
                }
                rows.add(BackendServer.map(
                        "sId", Store.str(question, "id"),
                        "title", Store.str(question, "title"),
                        "contype", Store.str(question, "contype"),
                        "zcontent", Store.str(question, "zcontent"),
                        "inputTime", Store.str(question, "inputTime"),
                        "s_name", Store.str(asker, "name"),
                        "imgUrl", call.server.fileUrl(Store.str(asker, "portrait")),
                        "name", answerer == null ? "" : Store.str(answerer, "name"),
                        "dxUserId", staff ? Store.str(asker, "id") : answerer == null ? "" : Store.str(answerer, "id"),
                        "listImgUrl", urls(call, question, "imgs")));
            }
            return rows;
        });

        // ZX_HUIFU: title, type -> the questions with that title and type, each followed by its
        // replies: tag "0" = the student's words (s_name, zcontent), "1" = staff (name,
        // replyContent).
        server.on(BackendServer.BUILDSX + "consultingLogisticsConback", call -> {
            final String title = call.param("title");
            final String type = call.param("type");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> question : call.store.filter("consultations",
                    q -> Store.str(q, "title").equals(title) && Store.str(q, "contype").equals(type))) {
                Map<String, Object> asker = call.store.get("users", Store.str(question, "userId"));
                rows.add(entry(call, question, asker, "0", Store.str(question, "zcontent"), Store.str(question, "inputTime")));
                for (Map<String, Object> reply : call.store.where("consultationReplies", "sId", Store.str(question, "id"))) {
                    Map<String, Object> writer = call.store.get("users", Store.str(reply, "replyUserId"));
                    String tag = Store.str(asker, "id").equals(Store.str(writer, "id")) ? "0" : "1";
                    rows.add(entry(call, question, writer, tag, Store.str(reply, "replyContent"), Store.str(reply, "inputTime")));
                }
            }
            return rows;
        });

        // ZX_REPLY: replyContent, replyUserId, contype, sId (the question), title, dxUserId. Staff
        // answer the asker; the asker answers a staff member.
        server.on(BackendServer.BUILDSX + "consultingLogisticsReply", call -> {
            Map<String, Object> question = call.store.get("consultations", call.param("sId"));
            Map<String, Object> writer = AccountEndpoints.user(call.store, call.param("replyUserId"));
            Map<String, Object> target = AccountEndpoints.user(call.store, call.param("dxUserId"));
            String text = call.param("replyContent");
            if (question == null || writer == null) {
                return BackendServer.fail("咨询不存在");
            }
            if (Call.empty(text)) {
                return BackendServer.fail("请输入回复内容");
            }
            String askerId = Store.str(question, "userId");
            boolean fromAsker = askerId.equals(Store.str(writer, "id"));
            boolean fromStaff = "1".equals(Store.str(writer, "errorCode"));
            if (target == null || (fromAsker ? !"1".equals(Store.str(target, "errorCode"))
                    : !fromStaff || !askerId.equals(Store.str(target, "id")))) {
                return BackendServer.fail("回复对象不正确");
            }
            call.store.insert("consultationReplies", Store.record(
                    "sId", Store.str(question, "id"),
                    "replyUserId", Store.str(writer, "id"),
                    "dxUserId", Store.str(target, "id"),
                    "replyContent", text.trim(),
                    "inputTime", BackendServer.now()));
            return BackendServer.ok("发表成功");
        });

        // GZ_TIJIAO (with photos) / GZ_TIJIAO2: userId, f_content.
        server.on(BackendServer.BUILDSX + "workopionSave", ConsultingEndpoints::saveOpinion);
        server.on(BackendServer.BUILDSX + "workopionSave2", ConsultingEndpoints::saveOpinion);

        // GZ_YJLIST: userId -> every opinion for staff, the student's own for a student; newest first.
        server.on(BackendServer.BUILDSX + "workopionList", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            List<Object> rows = new ArrayList<Object>();
            if (user == null) {
                return rows;
            }
            List<Map<String, Object>> opinions = "1".equals(Store.str(user, "errorCode"))
                    ? call.store.filter("workOpinions", o -> true)
                    : call.store.where("workOpinions", "userId", Store.str(user, "id"));
            opinions.sort(Store.newestFirst("f_inputtime"));
            for (Map<String, Object> opinion : opinions) {
                rows.add(BackendServer.map(
                        "f_id", Store.str(opinion, "id"),
                        "f_content", Store.str(opinion, "f_content"),
                        "f_inputtime", Store.str(opinion, "f_inputtime"),
                        "sendUserName", Store.str(call.store.get("users", Store.str(opinion, "userId")), "name")));
            }
            return rows;
        });

        // GZ_YJLIST_DETAILS: workopionId -> the opinion with its photos and the writer's portrait.
        server.on(BackendServer.BUILDSX + "workopionDetail", call -> {
            Map<String, Object> opinion = call.store.get("workOpinions", call.param("workopionId"));
            if (opinion == null) {
                return Reply.status(404, "Not Found");
            }
            Map<String, Object> writer = call.store.get("users", Store.str(opinion, "userId"));
            return BackendServer.map(
                    "f_id", Long.parseLong(Store.str(opinion, "id")),
                    "f_user_id", Store.str(opinion, "userId"),
                    "f_content", Store.str(opinion, "f_content"),
                    "f_inputtime", Store.str(opinion, "f_inputtime"),
                    "f_imgurl", call.server.fileUrl(Store.str(writer, "portrait")),
                    "listImgUrl", urls(call, opinion, "imgs"));
        });
    }

    private static Object saveConsultation(Call call) {
        Map<String, Object> user = AccountEndpoints.student(call.store, call.param("userId"));
        if (user == null) {
            return BackendServer.fail("只有学生可以咨询");
        }
        if (Call.empty(call.param("title")) || Call.empty(call.param("contype")) || Call.empty(call.param("zcontent"))) {
            return BackendServer.fail("请填写标题、类型和内容");
        }
        call.store.insert("consultations", Store.record(
                "userId", Store.str(user, "id"),
                "title", call.param("title").trim(),
                "contype", call.param("contype"),
                "zcontent", call.param("zcontent").trim(),
                "imgs", call.uploadPaths(),
                "inputTime", BackendServer.now()));
        return BackendServer.ok("提交成功");
    }

    private static Object saveOpinion(Call call) {
        Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        if (Call.empty(call.param("f_content"))) {
            return BackendServer.fail("请输入意见内容");
        }
        call.store.insert("workOpinions", Store.record(
                "userId", Store.str(user, "id"),
                "f_content", call.param("f_content").trim(),
                "imgs", call.uploadPaths(),
                "f_inputtime", BackendServer.now()));
        return BackendServer.ok("提交成功");
    }

    /** One ZxHuiFuDetails row: the student's words (tag "0") or a staff reply (tag "1"). */
    private static Map<String, Object> entry(Call call, Map<String, Object> question, Map<String, Object> writer,
                                             String tag, String text, String time) {
        Map<String, Object> row = BackendServer.map(
                "sId", Store.str(question, "id"),
                "title", Store.str(question, "title"),
                "contype", Store.str(question, "contype"),
                "userId", Store.str(writer, "id"),
                "tag", tag,
                "inputTime", time,
                "imgUrl", call.server.fileUrl(Store.str(writer, "portrait")));
        if ("0".equals(tag)) {
            row.put("s_name", Store.str(writer, "name"));
            row.put("zcontent", text);
        } else {
            row.put("name", Store.str(writer, "name"));
            row.put("replyContent", text);
        }
        return row;
    }

    private static List<String> urls(Call call, Map<String, Object> record, String key) {
        List<String> urls = new ArrayList<String>();
        for (String path : Store.strs(record, key)) {
            urls.add(call.server.fileUrl(path));
        }
        return urls;
    }
}
