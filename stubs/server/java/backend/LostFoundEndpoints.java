/*
 * Stand-in for the app's HTTP backend (part: lost and found). Written from the app's callers:
 * LoseIssueActivity (PUT_LOSE_CLASSIFY into LoseClassifyBean, PUT_LOSE_ISSUSE), LoseFindingActivity
 * (also PUT_LOSE_ADDRESSY into LoseFingBean, PUT_LOSE_SAVE), LoseGoodsListActivity and
 * LoseFindingGoodsListActivity (PUT_LOSE_ISSUSE_LIst into LoseGoodsListBean), ApproveFindingActivity
 * (PUT_LOSE_Check_LIST into ApproveFindingBean, PUT_LOSE_Check_LIST_MORE) and
 * ApproveFindingDetailActivity (STU_OR_TEA into StuOrTea, PUT_LOSE_Check_LIST_METHOD); the save and
 * audit replies are {errorCode "1" done / "0" refused, errorMessage}.
 *
 * Tables: "lostGoodTypes", "receivePlaces" (where found items are kept: name, principal,
 * telephone) and "lostItems" (type 报失 = lost report / 招领 = found notice, title, goodsType,
 * place, goodsDescription, contactPerson, contactPhone, contactAddress, lostUserId = poster,
 * imgList = picture paths, state 待审核 -> 已审核 | 驳回; HomeEndpoints counts these states).
 * Only approved posts are listed publicly.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LostFoundEndpoints {

    static final String PENDING = "待审核";
    static final String APPROVED = "已审核";
    static final String REJECTED = "驳回";

    static void register(BackendServer server) {
        server.on(BackendServer.HALL + "findGoodType", call -> call.store.table("lostGoodTypes"));
        server.on(BackendServer.HALL + "findReceviePlace", call -> call.store.table("receivePlaces"));

        // PUT_LOSE_ISSUSE: userId, title, goodsType, place (where it was lost), goodsDescription,
        // contactPerson, contactPhone, contactAddress, pictures f_file[]1..
        server.on(BackendServer.HALL + "lostSave", call -> {
            if (Call.empty(call.param("contactPerson")) || Call.empty(call.param("contactPhone"))) {
                return BackendServer.fail("请填写联系人和联系电话");
            }
            return save(call, "报失", call.param("contactPerson"), call.param("contactPhone"),
                    call.param("contactAddress"));
        });

        // PUT_LOSE_SAVE: userId, title, goodsType, place (where it was found), goodsDescription,
        // receivePlaceId, pictures f_file[]1..; the owner asks at that place, so its principal is the contact.
        server.on(BackendServer.HALL + "foundSave", call -> {
            Map<String, Object> where = call.store.get("receivePlaces", call.param("receivePlaceId"));
            if (where == null) {
                return BackendServer.fail("请选择领取地点");
            }
            return save(call, "招领", Store.str(where, "principal"), Store.str(where, "telephone"),
                    Store.str(where, "name"));
        });

        // PUT_LOSE_ISSUSE_LIst: type 报失 / 招领 -> the approved posts, newest first, with their
        // pictures as [{imgUrl}].
        server.on(BackendServer.HALL + "findAllLost", call -> {
            String type = call.param("type");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> item : list(call.store, APPROVED, type)) {
                Map<String, Object> row = row(item);
                List<Object> images = new ArrayList<Object>();
                for (String path : Store.strs(item, "imgList")) {
                    images.add(BackendServer.map("imgUrl", call.server.fileUrl(path)));
                }
                row.put("imgList", images);
                rows.add(row);
            }
            return rows;
        });

        // PUT_LOSE_Check_LIST: the posts waiting for the audit, with the poster and first picture.
        server.on(BackendServer.HALL + "lostUncheckList", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> item : list(call.store, PENDING, null)) {
                Map<String, Object> row = row(item);
                List<String> paths = Store.strs(item, "imgList");
                row.put("imgUrl", paths.isEmpty() ? null : call.server.fileUrl(paths.get(0)));
                row.put("lostUserId", Store.str(item, "lostUserId"));
                rows.add(row);
            }
            return rows;
        });

        // PUT_LOSE_Check_LIST_MORE: state 已审核 / 驳回, lostIdBatch "'7','9'".
        server.on(BackendServer.HALL + "lostCheckBatch", call ->
                audit(call, call.ids("lostIdBatch"), call.param("state"), null));

        // PUT_LOSE_Check_LIST_METHOD: state 已审核 / 驳回, checkOption, lostId.
        server.on(BackendServer.HALL + "lostCheck", call ->
                audit(call, call.ids("lostId"), call.param("state"), call.param("checkOption")));

        // STU_OR_TEA: lostUserId -> errorCode "2" student, "1" staff, "0" unknown.
        server.on(BackendServer.HALL + "isStudent", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("lostUserId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            boolean student = "2".equals(Store.str(user, "errorCode"));
            return BackendServer.map("errorCode", student ? "2" : "1", "errorMessage", student ? "学生" : "教职工");
        });
    }

    private static Object save(Call call, String type, String person, String phone, String address) {
        Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        if (Call.empty(call.param("title"))) {
            return BackendServer.fail("请输入物品名称");
        }
        if (call.store.first("lostGoodTypes", "name", call.param("goodsType")) == null) {
            return BackendServer.fail("请选择物品类别");
        }
        if (Call.empty(call.param("place"))) {
            return BackendServer.fail("报失".equals(type) ? "请输入丢失地点" : "请输入拾取地点");
        }
        call.store.insert("lostItems", Store.record(
                "type", type,
                "title", call.param("title").trim(),
                "goodsType", call.param("goodsType"),
                "place", call.param("place").trim(),
                "goodsDescription", call.param("goodsDescription"),
                "contactPerson", person,
                "contactPhone", phone,
                "contactAddress", address,
                "lostUserId", Store.str(user, "id"),
                "imgList", call.uploadPaths(),
                "state", PENDING,
                "createDate", BackendServer.now()));
        return BackendServer.ok("提交成功，请等待审核");
    }

    private static List<Map<String, Object>> list(Store store, String state, String type) {
        List<Map<String, Object>> items = store.filter("lostItems", row ->
                state.equals(Store.str(row, "state")) && (type == null || type.equals(Store.str(row, "type"))));
        Store.newestFirst(items);
        return items;
    }

    private static Map<String, Object> row(Map<String, Object> item) {
        Map<String, Object> row = BackendServer.map();
        for (String key : new String[] {"id", "type", "title", "goodsType", "place", "goodsDescription",
                "contactPerson", "contactPhone", "contactAddress", "createDate", "state"}) {
            row.put(key, Store.str(item, key));
        }
        return row;
    }

    private static Object audit(Call call, List<String> ids, String state, String opinion) {
        if (!APPROVED.equals(state) && !REJECTED.equals(state)) {
            return BackendServer.fail("审核状态不正确");
        }
        if (ids.isEmpty()) {
            return BackendServer.fail("请选择要审核的信息");
        }
        List<Map<String, Object>> items = call.store.inState("lostItems", ids, PENDING);
        if (items == null) {
            return BackendServer.fail("信息不存在或已审核");
        }
        for (Map<String, Object> item : items) {
            item.put("state", state);
            item.put("audit_opinion", opinion);
            item.put("auditDate", BackendServer.now());
        }
        return BackendServer.ok(APPROVED.equals(state) ? "审核成功" : "驳回成功");
    }
}
