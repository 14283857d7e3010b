/*
 * Stand-in for the app's HTTP backend (part: service supervision, 服务监督). Written from the
 * app's callers: ServiceFragment / FirstFragment (LOGIN_SERV, role in errorMessage),
 * NewestFragment / HottestFragment / MoreFragment (lists into NewServData), AdvisoryReplyActivity
 * and AdvisoryReplyDetailsActivity (postDetail into AdvisoryReplyBean, saveThread, slipSave,
 * knowledgeSave / useKnowledge, findServiceUnit), MyReleaseActivity / ServiceSuperviceQuerry
 * (myPostData into WodeFabu), ServiceSuperviceInformationActivity (myMesageData into WodeXxBean),
 * RespondingtoHumanInterfaceActivity (myReplyData), NoDucuFragment / YiDucuFragment (goLederData,
 * goPressSave, batcPress), UnauditedFragment / YiUnauditedFragment / UnauditedDetailsActivity
 * (checkData, batchCheck into MessageBean) and ServiceSuperviseWriteActivity (wantPost with the
 * findCheckType / findServiceType / findItemByType pickers).
 *
 * Tables: "superviseCheckTypes" and "superviseServiceTypes" ({id, name}), "superviseUnits"
 * ({id, service_name, serviceTypeId}), "supervisePosts", "superviseThreads" (follow-up comments)
 * and "superviseKnowledge". A post moves 未审核 -> 已审核 (受理人 passes it) or 已驳回 (returned);
 * an accepted post may be urged once (pressState 已督促) and is answered by a 回复人 of its unit
 * (state 已回复). A staff user's supervision role is the users' "supervisionRole"; a 回复人
 * answers the posts of the unit whose service_name is the user's organizeName.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SupervisionEndpoints {

    static final String POSTS = "supervisePosts";
    static final String THREADS = "superviseThreads";
    static final String UNITS = "superviseUnits";

    static void register(BackendServer server) {
        // LOGIN_SERV: ?userId= -> errorMessage is the role the tile routes on (回复人 / 督促人 /
        // 受理人), "普通用户" for everyone else.
        server.on(BackendServer.SUPERVISION + "findRole", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            String role = Store.str(user, "supervisionRole");
            return BackendServer.ok(role == null ? "普通用户" : role);
        });

        // The pickers: [{id, name}]; findItemByType (?type = service type id) gives its units.
        server.on(BackendServer.SUPERVISION + "findCheckType", call -> names(call.store.table("superviseCheckTypes"), "name"));
        server.on(BackendServer.SUPERVISION + "findServiceType", call -> names(call.store.table("superviseServiceTypes"), "name"));
        server.on(BackendServer.SUPERVISION + "findItemByType", call ->
                names(call.store.where(UNITS, "serviceTypeId", call.param("type")), "service_name"));
        // SERVICE_UNIT: every unit a post can be transferred to, [{id, service_name}].
        server.on(BackendServer.SUPERVISION + "findServiceUnit", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> unit : call.store.table(UNITS)) {
                rows.add(BackendServer.map("id", Store.str(unit, "id"), "service_name", Store.str(unit, "service_name")));
            }
            return rows;
        });

        // GET_SERVICE_BAO: userId, checkTypeId, serviceTypeId, itemId (the unit), title, content
        // and the photos f_file[]1.. -> a new post waiting for the 受理人.
        server.on(BackendServer.SUPERVISION + "wantPost", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            Map<String, Object> unit = call.store.get(UNITS, call.param("itemId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (call.store.get("superviseCheckTypes", call.param("checkTypeId")) == null) {
                return BackendServer.fail("请选择类别");
            }
            if (unit == null || !Store.str(unit, "serviceTypeId").equals(call.param("serviceTypeId"))) {
                return BackendServer.fail("请选择服务单位");
            }
            if (Call.empty(call.param("title")) || Call.empty(call.param("content"))) {
                return BackendServer.fail("请输入标题和内容");
            }
            call.store.insert(POSTS, Store.record(
                    "userId", Store.str(user, "id"),
                    "title", call.param("title").trim(),
                    "content", call.param("content").trim(),
                    "checkTypeId", call.param("checkTypeId"),
                    "serviceTypeId", call.param("serviceTypeId"),
                    "unitId", Store.str(unit, "id"),
                    "imgs", call.uploadPaths(),
                    "state", "未审核",
                    "pressState", "未督促",
                    "click", 0L,
                    "createDate", BackendServer.now()));
            return BackendServer.ok("发布成功");
        });

        // SERCICE_NEW_DATA / SERCICE_HOST: the posts the 受理人 passed (已审核, 已回复), newest
        // first / most viewed first; pageNumber, pageSize.
        server.on(BackendServer.SUPERVISION + "newDataList", call -> rows(call, published(call.store, null, null), "发帖时间"));
        server.on(BackendServer.SUPERVISION + "hotDataList", call -> rows(call, published(call.store, null, null), "浏览量"));
        // SERCICE_MORE: MoreFragment sends the check type picked from findCheckType as
        // servieceTypeId and the service type picked from findServiceType as itemType; defaultType
        // is the sort label (发帖时间 / 浏览量 / 跟帖量). Its load-more sends no filters.
        server.on(BackendServer.SUPERVISION + "moreDataList", call ->
                rows(call, published(call.store, call.param("servieceTypeId"), call.param("itemType")), call.param("defaultType")));

        // FA_SERVICE_DETAILS: id -> AdvisoryReplyBean with the follow-ups (listGt) and photos
        // (listMsg); every view counts one click.
        server.on(BackendServer.SUPERVISION + "postDetail", call -> {
            Map<String, Object> post = call.store.get(POSTS, call.param("id"));
            if (post == null) {
                return Reply.status(404, "Not Found");
            }
            post.put("click", clicks(post) + 1);
            Map<String, Object> poster = call.store.get("users", Store.str(post, "userId"));
            Map<String, Object> detail = row(call, post);
            detail.put("studentName", Store.str(poster, "name"));
            detail.put("ftUserName", Store.str(poster, "name"));
            detail.put("replyContent", Store.str(post, "replyContent"));
            detail.put("replyDate", Store.str(post, "replyDate"));
            List<Object> listGt = new ArrayList<Object>();
            for (Map<String, Object> thread : call.store.where(THREADS, "postId", Store.str(post, "id"))) {
                Map<String, Object> writer = call.store.get("users", Store.str(thread, "userId"));
                listGt.add(BackendServer.map(
                        "studentName", Store.str(writer, "name"),
                        "threadname", Store.str(writer, "name"),
                        "portrait_url", call.server.fileUrl(Store.str(writer, "portrait")),
                        "theardcontent", Store.str(thread, "theardcontent"),
                        "theardtime", Store.str(thread, "theardtime")));
            }
            List<Object> listMsg = new ArrayList<Object>();
            for (String img : Store.strs(post, "imgs")) {
                listMsg.add(BackendServer.map("imgUrl", call.server.fileUrl(img)));
            }
            detail.put("listGt", listGt);
            detail.put("listMsg", listMsg);
            return detail;
        });

        // GET_SERVICE_LEIBIE_BAOCUN: userId, postId, theardcontent. From the 回复人 of the post's
        // unit on an accepted post it is the official reply (state 已回复); otherwise a follow-up.
        server.on(BackendServer.SUPERVISION + "saveThread", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            Map<String, Object> post = call.store.get(POSTS, call.param("postId"));
            String text = call.param("theardcontent");
            if (user == null || post == null) {
                return BackendServer.fail("帖子不存在");
            }
            if (Call.empty(text)) {
                return BackendServer.fail("请输入评论内容");
            }
            if ("已审核".equals(Store.str(post, "state")) && replies(call.store, user, post)) {
                post.put("state", "已回复");
                post.put("replyUserId", Store.str(user, "id"));
                post.put("replyContent", text.trim());
                post.put("replyDate", BackendServer.now());
                return BackendServer.ok("回复成功");
            }
            call.store.insert(THREADS, Store.record(
                    "postId", Store.str(post, "id"),
                    "userId", Store.str(user, "id"),
                    "theardcontent", text.trim(),
                    "theardtime", BackendServer.now()));
            return BackendServer.ok("发送成功");
        });

        // SERCICE_WODE_FB: the user's own posts in any state; checkTypeId and a title search
        // narrow them.
        server.on(BackendServer.SUPERVISION + "myPostData", call -> {
            final String userId = call.param("userId");
            final String checkTypeId = call.param("checkTypeId");
            final String title = call.param("title");
            return rows(call, call.store.filter(POSTS, post -> Store.str(post, "userId").equals(userId)
                    && (checkTypeId == null || checkTypeId.equals(Store.str(post, "checkTypeId")))
                    && (title == null || Store.str(post, "title").contains(title.trim()))), "发帖时间");
        });

        // SERCICE_WODE_XX: the user's posts someone answered (official reply, another user's
        // follow-up, or the 受理人's return), latest answer first; replyName is who answered last.
        server.on(BackendServer.SUPERVISION + "myMesageData", call -> {
            final String userId = call.param("userId");
            List<String[]> answered = new ArrayList<String[]>();
            for (Map<String, Object> post : call.store.where(POSTS, "userId", userId)) {
                String[] last = lastAnswer(call.store, post, userId);
                if (last != null) {
                    answered.add(new String[]{Store.str(post, "id"), last[0], last[1]});
                }
            }
            answered.sort(Comparator.comparing((String[] a) -> a[2]).thenComparing(a -> Long.parseLong(a[0])).reversed());
            List<Object> rows = new ArrayList<Object>();
            for (String[] item : page(call, answered)) {
                Map<String, Object> row = row(call, call.store.get(POSTS, item[0]));
                Map<String, Object> answerer = call.store.get("users", item[1]);
                row.put("replyName", Store.str(answerer, "name"));
                row.put("reply_portrait_url", call.server.fileUrl(Store.str(answerer, "portrait")));
                rows.add(row);
            }
            return rows;
        });

        // SERCICE_HUIFU: a 回复人's posts (those of the unit named like the user's organizeName);
        // state 未回复 = accepted and waiting (已审核), 已回复 = answered.
        server.on(BackendServer.SUPERVISION + "myReplyData", call -> {
            final Map<String, Object> user = AccountEndpoints.staff(call.store, call.param("userId"));
            final String state = "已回复".equals(call.param("state")) ? "已回复" : "已审核";
            if (user == null) {
                return new ArrayList<Object>();
            }
            return rows(call, call.store.filter(POSTS, post -> state.equals(Store.str(post, "state"))
                    && replies(call.store, user, post)), "发帖时间");
        });

        // SERCICE_DUCU: accepted posts still waiting for their answer, state 未督促 (not urged
        // yet) or 已督促.
        server.on(BackendServer.SUPERVISION + "goLederData", call -> {
            final boolean urged = "已督促".equals(call.param("state"));
            return rows(call, call.store.filter(POSTS, post -> urgeable(post)
                    && urged == "已督促".equals(Store.str(post, "pressState"))), "发帖时间");
        });

        // SINGLE_DU: id, userId (a 督促人) -> that post is urged.
        server.on(BackendServer.SUPERVISION + "goPressSave", call -> {
            Map<String, Object> user = role(call, "督促人");
            Map<String, Object> post = call.store.get(POSTS, call.param("id"));
            if (user == null) {
                return BackendServer.fail("没有督促权限");
            }
            if (post == null || !urgeable(post) || "已督促".equals(Store.str(post, "pressState"))) {
                return BackendServer.fail("该帖子无需督促");
            }
            press(post, user);
            return BackendServer.ok("督促成功");
        });

        // ALL_DUCU: userId (a 督促人) -> every accepted, unanswered post not urged yet is urged.
        server.on(BackendServer.SUPERVISION + "batcPress", call -> {
            Map<String, Object> user = role(call, "督促人");
            if (user == null) {
                return BackendServer.fail("没有督促权限");
            }
            List<Map<String, Object>> posts = call.store.filter(POSTS, post -> urgeable(post)
                    && !"已督促".equals(Store.str(post, "pressState")));
            for (Map<String, Object> post : posts) {
                press(post, user);
            }
            return BackendServer.ok("一键督促成功，共" + posts.size() + "条");
        });

        // SERCICE_SHOULI: userId (a 受理人), state 未审核 = waiting posts, 已审核 = the ones
        // already decided (passed, answered or returned).
        server.on(BackendServer.SUPERVISION + "checkData", call -> {
            final boolean pending = !"已审核".equals(call.param("state"));
            if (role(call, "受理人") == null) {
                return new ArrayList<Object>();
            }
            return rows(call, call.store.filter(POSTS, post -> pending == "未审核".equals(Store.str(post, "state"))), "发帖时间");
        });

        // SERCICE_TGBH: ids ("3,5," from the list, or one id), userId (a 受理人), state 通过 /
        // 驳回, auditOpinion (the detail screen's opinion). All or none of the posts change.
        server.on(BackendServer.SUPERVISION + "batchCheck", call -> {
            Map<String, Object> user = role(call, "受理人");
            String decision = call.param("state");
            String ids = call.param("ids");
            if (user == null) {
                return BackendServer.fail("没有审核权限");
            }
            if (!"通过".equals(decision) && !"驳回".equals(decision)) {
                return BackendServer.fail("审核结果不正确");
            }
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            for (String id : (ids == null ? "" : ids).split(",")) {
                Map<String, Object> post = call.store.get(POSTS, id.trim());
                if (post != null && "未审核".equals(Store.str(post, "state"))) {
                    posts.add(post);
                } else if (!id.trim().isEmpty()) {
                    return BackendServer.fail("帖子不存在或已审核");
                }
            }
            if (posts.isEmpty()) {
                return BackendServer.fail("请选择要审核的帖子");
            }
            for (Map<String, Object> post : posts) {
                post.put("state", "通过".equals(decision) ? "已审核" : "已驳回");
                post.put("auditUserId", Store.str(user, "id"));
                post.put("auditOpinion", call.param("auditOpinion") == null ? "" : call.param("auditOpinion"));
                post.put("checkDate", BackendServer.now());
            }
            return BackendServer.ok("通过".equals(decision) ? "审核通过" : "已退回");
        });

        // DOCUMENT_PRESERVATION: recordId (an accepted post), slipUnitId -> the post goes to that
        // unit (and its service type), i.e. to that unit's 回复人.
        server.on(BackendServer.SUPERVISION + "slipSave", call -> {
            Map<String, Object> post = call.store.get(POSTS, call.param("recordId"));
            Map<String, Object> unit = call.store.get(UNITS, call.param("slipUnitId"));
            if (post == null || unit == null || !"已审核".equals(Store.str(post, "state"))
                    || Store.str(unit, "id").equals(Store.str(post, "unitId"))) {
                return BackendServer.fail("转单失败");
            }
            post.put("unitId", Store.str(unit, "id"));
            post.put("serviceTypeId", Store.str(unit, "serviceTypeId"));
            return BackendServer.ok("转单成功");
        });

        // ADD_KNOWLEDGE_BASE: serviceId (service type), title, solution, userId. The app reads
        // any "1" in the reply as saved, so the refusals carry no digit.
        server.on(BackendServer.SUPERVISION + "knowledgeSave", call -> {
            final String serviceId = call.param("serviceId");
            final String solution = call.param("solution");
            if (call.store.get("superviseServiceTypes", serviceId) == null || Call.empty(solution)) {
                return BackendServer.fail("请先进行官方回复");
            }
            if (call.store.count("superviseKnowledge", k -> serviceId.equals(Store.str(k, "serviceId"))
                    && solution.trim().equals(Store.str(k, "solution"))) > 0) {
                return BackendServer.fail("知识库中已有该回复");
            }
            call.store.insert("superviseKnowledge", Store.record(
                    "serviceId", serviceId,
                    "title", call.param("title") == null ? "" : call.param("title"),
                    "solution", solution.trim(),
                    "userId", call.param("userId"),
                    "createDate", BackendServer.now()));
            return BackendServer.ok("保存成功");
        });

        // USE_KNOWLEDGE_BASE: serviceId -> the saved solutions of that service type, [{id, solution}].
        server.on(BackendServer.SUPERVISION + "useKnowledge", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> k : call.store.where("superviseKnowledge", "serviceId", call.param("serviceId"))) {
                rows.add(BackendServer.map("id", Store.str(k, "id"), "solution", Store.str(k, "solution")));
            }
            return rows;
        });
    }

    /** Records as [{id, name}] with the name taken from the given field. */
    private static List<Object> names(List<Map<String, Object>> records, String nameField) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> record : records) {
            rows.add(BackendServer.map("id", Store.str(record, "id"), "name", Store.str(record, nameField)));
        }
        return rows;
    }

    /** Posts open to everyone (passed by the 受理人), optionally of one check type / service type. */
    private static List<Map<String, Object>> published(Store store, final String checkTypeId, final String serviceTypeId) {
        return store.filter(POSTS, post -> Arrays.asList("已审核", "已回复").contains(Store.str(post, "state"))
                && (checkTypeId == null || checkTypeId.equals(Store.str(post, "checkTypeId")))
                && (serviceTypeId == null || serviceTypeId.equals(Store.str(post, "serviceTypeId"))));
    }

    /** Accepted and not answered yet: the posts a 督促人 may urge. */
    private static boolean urgeable(Map<String, Object> post) {
        return "已审核".equals(Store.str(post, "state"));
    }

    private static void press(Map<String, Object> post, Map<String, Object> user) {
        post.put("pressState", "已督促");
        post.put("pressUserId", Store.str(user, "id"));
        post.put("pressDate", BackendServer.now());
    }

    /** True when the user is the 回复人 of the post's unit. */
    private static boolean replies(Store store, Map<String, Object> user, Map<String, Object> post) {
        Map<String, Object> unit = store.get(UNITS, Store.str(post, "unitId"));
        return "回复人".equals(Store.str(user, "supervisionRole")) && unit != null
                && Store.str(unit, "service_name").equals(Store.str(user, "organizeName"));
    }

    /** The calling user (userId) when their supervision role is the given one, else null. */
    private static Map<String, Object> role(Call call, String role) {
        Map<String, Object> user = AccountEndpoints.staff(call.store, call.param("userId"));
        return user != null && role.equals(Store.str(user, "supervisionRole")) ? user : null;
    }

    /** {answerer id, time} of the latest answer to the author's post by someone else, or null. */
    private static String[] lastAnswer(Store store, Map<String, Object> post, String authorId) {
        String[] last = null;
        if (Store.str(post, "replyDate") != null) {
            last = new String[]{Store.str(post, "replyUserId"), Store.str(post, "replyDate")};
        }
        if ("已驳回".equals(Store.str(post, "state"))) {
            last = new String[]{Store.str(post, "auditUserId"), Store.str(post, "checkDate")};
        }
        for (Map<String, Object> thread : store.where(THREADS, "postId", Store.str(post, "id"))) {
            String time = Store.str(thread, "theardtime");
            if (!authorId.equals(Store.str(thread, "userId")) && (last == null || time.compareTo(last[1]) >= 0)) {
                last = new String[]{Store.str(thread, "userId"), time};
            }
        }
        return last;
    }

    /** One page (pageNumber, pageSize) of the posts as list rows, in the order of the sort label. */
    private static List<Object> rows(Call call, List<Map<String, Object>> posts, String sort) {
        final Store store = call.store;
        Comparator<Map<String, Object>> newest = Store.newestFirst("createDate");
        if ("浏览量".equals(sort)) {
            posts.sort(Comparator.comparingInt((Map<String, Object> p) -> -clicks(p)).thenComparing(newest));
        } else if ("跟帖量".equals(sort)) {
            posts.sort(Comparator.comparingInt((Map<String, Object> p) -> -threads(store, p)).thenComparing(newest));
        } else {
            posts.sort(newest);
        }
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> post : page(call, posts)) {
            rows.add(row(call, post));
        }
        return rows;
    }

    private static <T> List<T> page(Call call, List<T> rows) {
        return Store.page(rows, call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }

    /** A post in the field names of the list beans (NewServData, WodeFabu, NewSerciveHuif). */
    private static Map<String, Object> row(Call call, Map<String, Object> post) {
        Store store = call.store;
        Map<String, Object> poster = store.get("users", Store.str(post, "userId"));
        Map<String, Object> unit = store.get(UNITS, Store.str(post, "unitId"));
        Map<String, Object> checkType = store.get("superviseCheckTypes", Store.str(post, "checkTypeId"));
        List<Object> imgs = new ArrayList<Object>();
        List<String> paths = Store.strs(post, "imgs");
        for (int i = 0; i < paths.size(); i++) {
            imgs.add(BackendServer.map("id", String.valueOf(i + 1), "checkId", Store.str(post, "id"),
                    "imgUrl", call.server.fileUrl(paths.get(i))));
        }
        return BackendServer.map(
                "id", Store.str(post, "id"),
                "issuer_id", Store.str(post, "userId"),
                "posterName", Store.str(poster, "name"),
                "postName", Store.str(poster, "name"),
                "portrait_url", call.server.fileUrl(Store.str(poster, "portrait")),
                "title", Store.str(post, "title"),
                "content", Store.str(post, "content"),
                "createDate", Store.str(post, "createDate"),
                "createtime", Store.str(post, "createDate"),
                "checkType", Store.str(checkType, "name"),
                "serviceTypeId", Store.str(post, "serviceTypeId"),
                "service_name", Store.str(unit, "service_name"),
                "state", Store.str(post, "state"),
                "click_rate", String.valueOf(clicks(post)),
                "thread_rate", String.valueOf(threads(store, post)),
                "conmentImg", imgs,
                "imglist", imgs);
    }

    private static int clicks(Map<String, Object> post) {
        return Integer.parseInt(Store.str(post, "click"));
    }

    private static int threads(Store store, Map<String, Object> post) {
        return store.where(THREADS, "postId", Store.str(post, "id")).size();
    }
}
