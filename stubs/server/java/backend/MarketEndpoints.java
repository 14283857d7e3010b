/*
 * Stand-in for the app's HTTP backend (part: second-hand market). Written from the app's
 * callers: MeGoingReleaseActivity (ERSHOU_SX into RrshouSxBean, ERSHOU_SAVE), PurchaseListActivity,
 * MeSecondMarketFragment, SecondaryAuditedFragment and the two audited lists (QIUGOU into
 * PurchaseListBean), ShoppingDetailsActivity (QIUGOU_DETAILS into ShoppingDetails),
 * DetailsTobeAuditedActivity (ERSHOU_TEA_DETAILS into TobeAuditedBean, ERSHOU_YESORNO),
 * SecondaryAuditedFragment (ERSHOU_PILIANG) and RejectedExaminedDetailsActivity (ERSHOU_DETAILS
 * into RejectedExaminedBean).
 *
 * Tables: "marketGoodTypes" (categories) and "secondhand" (posts: userid, type 求购/出售, title,
 * goodsType, price, phone, qq, goods = description, imgList = picture paths, state 未审核 ->
 * 已审核 | 驳回, auditopinion, auditdate). Only approved posts are listed to everyone; a user's
 * own posts are listed in every state.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketEndpoints {

    static final String PENDING = "未审核";
    static final String APPROVED = "已审核";
    static final String REJECTED = "驳回";

    static void register(BackendServer server) {
        // ERSHOU_SX: the categories a post can take.
        server.on(BackendServer.HALL + "goodTypes", call -> call.store.table("marketGoodTypes"));

        // ERSHOU_SAVE: userId, type, title, goodsType, price, phone, qq, goods, pictures
        // f_file[]1..; a new post waits for the audit.
        server.on(BackendServer.HALL + "secondhandSave", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            String type = call.param("type");
            String price = call.param("price");
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (!"求购".equals(type) && !"出售".equals(type)) {
                return BackendServer.fail("请选择求购或出售");
            }
            if (Call.empty(call.param("title"))) {
                return BackendServer.fail("请输入标题");
            }
            if (call.store.first("marketGoodTypes", "name", call.param("goodsType")) == null) {
                return BackendServer.fail("请选择物品类别");
            }
            if (Call.empty(price) || !price.trim().matches("\\d+(\\.\\d{1,2})?")) {
                return BackendServer.fail("请输入正确的价格");
            }
            if (Call.empty(call.param("phone"))) {
                return BackendServer.fail("请输入联系电话");
            }
            String now = BackendServer.now();
            call.store.insert("secondhand", Store.record(
                    "userid", Store.str(user, "id"),
                    "people", Store.str(user, "name"),
                    "release_source", "2".equals(Store.str(user, "errorCode")) ? "2" : "0",
                    "type", type,
                    "title", call.param("title").trim(),
                    "goodsType", call.param("goodsType"),
                    "price", price.trim(),
                    "phone", call.param("phone").trim(),
                    "qq", call.param("qq"),
                    "goods", call.param("goods"),
                    "imgList", call.uploadPaths(),
                    "state", PENDING,
                    "del_flag", "0",
                    "click", "0",
                    "createDate", now,
                    "modifyDate", now));
            return BackendServer.ok("发布成功，请等待审核");
        });

        // QIUGOU: type, userId (my posts, any state), state; with neither userId nor state only
        // approved posts. Newest first.
        server.on(BackendServer.HALL + "findAllSecondhand", call -> {
            String type = call.param("type");
            String userId = call.param("userId");
            String state = call.param("state");
            String wanted = state == null && userId == null ? APPROVED : state;
            List<Map<String, Object>> posts = call.store.filter("secondhand", row ->
                    (type == null || type.equals(Store.str(row, "type")))
                            && (userId == null || userId.equals(Store.str(row, "userid")))
                            && (wanted == null || wanted.equals(Store.str(row, "state"))));
            Store.newestFirst(posts);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> post : posts) {
                rows.add(row(call, post));
            }
            return rows;
        });

        // QIUGOU_DETAILS: id -> the post with its pictures as [{imgUrl, url}] and the poster's
        // portrait as userImg.
        server.on(BackendServer.HALL + "findAllSecondhandDetail", call -> {
            Map<String, Object> post = call.store.get("secondhand", call.param("id"));
            if (post == null) {
                return BackendServer.fail("信息不存在");
            }
            Map<String, Object> detail = row(call, post);
            List<Object> images = new ArrayList<Object>();
            for (String path : Store.strs(post, "imgList")) {
                String url = call.server.fileUrl(path);
                images.add(BackendServer.map("imgUrl", url, "url", url));
            }
            detail.put("imgList", images);
            detail.put("userImg", detail.get("imgUrl"));
            return detail;
        });

        // ERSHOU_TEA_DETAILS / ERSHOU_DETAILS: id -> the post (pending / audited) as one record,
        // imgList the address of its first picture (RejectedExaminedDetailsActivity shows one).
        server.on(BackendServer.HALL + "findAllSecondhandUncheckDetail", MarketEndpoints::detail);
        server.on(BackendServer.HALL + "findSecondhandDetail", MarketEndpoints::detail);

        // ERSHOU_YESORNO: state 通过/驳回, checkOption, secondHandId. DetailsTobeAuditedActivity
        // reads a reply holding "1" as approved and one holding "0" as rejected; anything else
        // is a failure, so failures carry errorCode "2".
        server.on(BackendServer.HALL + "secondhandCheck", call -> {
            String state = call.param("state");
            String refused = audit(call, call.ids("secondHandId"), state, call.param("checkOption"));
            if (refused != null) {
                return BackendServer.map("errorCode", "2", "errorMessage", refused);
            }
            return "通过".equals(state) ? BackendServer.ok("审核成功")
                    : BackendServer.map("errorCode", "0", "errorMessage", "驳回成功");
        });

        // ERSHOU_PILIANG: state 通过/驳回, secondHandIdBatch "3,7". SecondaryAuditedFragment reads
        // a reply holding "0" as approved and one holding "2" as rejected; failures carry "1".
        server.on(BackendServer.HALL + "secondhandCheckBatch", call -> {
            String state = call.param("state");
            String refused = audit(call, call.ids("secondHandIdBatch"), state, null);
            if (refused != null) {
                return BackendServer.map("errorCode", "1", "errorMessage", refused);
            }
            return BackendServer.map("errorCode", "通过".equals(state) ? "0" : "2",
                    "errorMessage", "通过".equals(state) ? "审核成功" : "驳回成功");
        });
    }

    /** Moves the pending posts to approved / rejected; the reason it refuses, or null when done. */
    private static String audit(Call call, List<String> ids, String state, String opinion) {
        if (!"通过".equals(state) && !"驳回".equals(state)) {
            return "审核状态不正确";
        }
        if (ids.isEmpty()) {
            return "请选择要审核的信息";
        }
        List<Map<String, Object>> posts = call.store.inState("secondhand", ids, PENDING);
        if (posts == null) {
            return "信息不存在或已审核";
        }
        String now = BackendServer.now();
        for (Map<String, Object> post : posts) {
            post.put("state", "通过".equals(state) ? APPROVED : REJECTED);
            post.put("auditopinion", opinion == null ? state : opinion);
            post.put("auditdate", now);
            post.put("modifyDate", now);
        }
        return null;
    }

    private static Object detail(Call call) {
        Map<String, Object> post = call.store.get("secondhand", call.param("id"));
        if (post == null) {
            return BackendServer.fail("信息不存在");
        }
        List<String> paths = Store.strs(post, "imgList");
        Map<String, Object> row = row(call, post);
        row.put("imgList", paths.isEmpty() ? "" : call.server.fileUrl(paths.get(0)));
        return row;
    }

    /** A post in the beans' field names: imgUrl the poster's portrait, imgList the pictures joined by ",". */
    private static Map<String, Object> row(Call call, Map<String, Object> post) {
        Map<String, Object> user = AccountEndpoints.user(call.store, Store.str(post, "userid"));
        List<String> urls = new ArrayList<String>();
        for (String path : Store.strs(post, "imgList")) {
            urls.add(call.server.fileUrl(path));
        }
        Map<String, Object> row = BackendServer.map("imgUrl", call.server.fileUrl(Store.str(user, "portrait")),
                "imgList", String.join(",", urls));
        for (String key : new String[] {"id", "userid", "people", "release_source", "type", "title", "goodsType",
                "price", "phone", "qq", "goods", "state", "del_flag", "click", "createDate", "modifyDate",
                "auditopinion", "auditdate", "auditpeople"}) {
            row.put(key, Store.str(post, key));
        }
        return row;
    }
}
