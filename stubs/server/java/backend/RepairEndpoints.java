/*
 * Stand-in for the app's HTTP backend (part: repairs). Written from the app's callers: the
 * request form RepairOnline1Activity (area, type, item and common-repair lists, REPAIR_UPLOAD
 * multipart with f_file[]N), the requester lists RepairMyActivity / RepairJournalActivity /
 * RepairPingJiaActivity (REPAIR_JUORNAL into RepairSetbackBean, MY_REPAIR_CON into
 * ReapirContentBean), RatedActivity (RATE_SUGG), the workflow screens RepairShenHe*, RepairPai*,
 * RepairWei*, RepairRetuen* / RepairReturnMessagectivity and the inbox lists (Needs*, Already*,
 * Wait*), whose lists parse List<RepairZongBean> or RepairHangBean and whose detail screens GET
 * the row's url and parse a List<...DetailBean> or HangDetailsBean / WorkerUnfinishDetailsBean;
 * also the role-tabbed list RepairlistActivity, whose tabs ask without a state (a plain array of
 * the tab's category: 待审核 / 待回访 for the 管理员, 待派工 / 已挂起 / 催促 for the 受理人, 待完工 /
 * 已完工 for the 维修工), and its detail screens (Repair*DetailActivity, PressDetailActivity,
 * Worker*DetailsActivity).
 *
 * Tables: "repairUnits" ({id, name, acceptorId, workerIds, typeIds}: a 承修单位 with its 受理人,
 * its 维修工 and the service types an audit hands to it), "repairTypes", "repairItems"
 * ({typeId, name}), "commonRepairs" ({title, content, typeId, itemId}), "repairMaterials"
 * ({name, outPrice, stock}), "repairHours" ({name, price}) and "repairs".
 *
 * A repair keeps the form (userId = requester, name, telephone, title, content, areaId,
 * buildingId, room, typeId, itemId, booking_time, photos), its state, unitId, workerId and
 * "history": the timeline, one step per action {type, date, personId, person, reson, response
 * (minutes since the step before), ...}. States, as the screens name them: 未审核 -> 已审核 (the
 * audit hands it to the unit of its type) or 驳回; 已审核 / 已转单 / 挂起 -> 已派工, or 已转单
 * to another unit; 已审核 / 已转单 -> 挂起; 已派工 -> 已完工 (photos optional) or 已转单 (the worker
 * sends it back); 已完工 -> 已回访; 已完工 / 已回访 -> 已评价. A step's type is the state it led
 * to; an urge (已催促) is a step that leaves the state, and the 催促 category holds the open
 * repairs someone urged.
 *
 * Lists and counts pick repairs by a category (the tab names the app sends, see inCategory)
 * seen from a Scope: everything, the requester's own, the 管理员's, a 受理人's units, a 维修工's
 * jobs. Categories naming a step (已审核, 已派工, 已转单, 已完工, 已回访) hold the repairs where
 * that staff user took such a step, so they keep them after the state moves on. The inbox rows
 * (todo / done counters) count the same way. Other repair screens can build on the helpers:
 * select / count (lists and counts), row, timeline and handle (replies), act / move (actions).
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RepairEndpoints {

    public enum Scope { ALL, REQUESTER, ADMIN, ACCEPTOR, WORKER }

    public static final String REPAIRS = "repairs";
    static final String S = BackendServer.SERVICE;
    /** Detail addresses put in the rows: a list of timeline entries, or the HangDetailsBean object. */
    static final String PROCESS = "repairProcess";
    static final String HANDLE = "repairHandle";
    static final int PAGE_SIZE = 10;
    static final List<String> STEP_CATEGORIES = Arrays.asList("已审核", "已派工", "已转单", "已完工", "已回访");
    /** The states of a repair not yet repaired. */
    static final List<String> OPEN = Arrays.asList("未审核", "已审核", "已派工", "已转单", "挂起");

    /** One workflow action on a repair the acting user may touch in its current state. */
    interface Action {
        Object apply(Call call, Map<String, Object> repair, Map<String, Object> user) throws Exception;
    }

    static void register(BackendServer server) {
        counter(server, "todo", "需要派工的", Scope.ACCEPTOR, "待派工");
        counter(server, "todo", "需要报修审核", Scope.ADMIN, "待审核");
        counter(server, "todo", "需要完工的报修", Scope.WORKER, "待完工");
        counter(server, "todo", "需要回访的", Scope.ADMIN, "待回访");
        counter(server, "done", "已派工的报修", Scope.ACCEPTOR, "已派工");
        counter(server, "done", "已审核的报修", Scope.ADMIN, "已审核");
        counter(server, "done", "已经完工的报修", Scope.WORKER, "已完工");
        counter(server, "done", "报修已回访", Scope.ADMIN, "已回访");

        // MINE_REPAIR_AREA: areas with their buildings (RepairAreaBean.lbuilding).
        server.on(S + "getAllArea", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> area : call.store.table("areas")) {
                List<Object> buildings = new ArrayList<Object>();
                for (Map<String, Object> b : call.store.where("buildings", "areaId", Store.str(area, "id"))) {
                    buildings.add(BackendServer.map("id", Store.str(b, "id"), "name", Store.str(b, "name"),
                            "lservice_areas_id", Store.str(area, "id")));
                }
                rows.add(BackendServer.map("id", Store.str(area, "id"), "name", Store.str(area, "name"),
                        "remarks", Store.str(area, "campus"), "lbuilding", buildings));
            }
            return rows;
        });
        // MINE_REPAIR_TYPE: [{id, name}]; MINE_REPAIR_PROGECT: ?typeId= -> the type's items.
        server.on(S + "getAllServiceType", call -> pick(call.store.table("repairTypes"), "id", "name"));
        server.on(S + "getItemByType", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> item : call.store.where("repairItems", "typeId", call.param("typeId"))) {
                rows.add(BackendServer.map("id", Store.str(item, "id"), "name", Store.str(item, "name"),
                        "lservice_type_id", Store.str(item, "typeId"), "items_no", Store.str(item, "items_no")));
            }
            return rows;
        });
        // MINE_COMMON_REPAIR: CommonRepair, type and item joined in.
        server.on(S + "getCommonrepair", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> c : call.store.table("commonRepairs")) {
                rows.add(BackendServer.map("id", Store.str(c, "id"), "title", Store.str(c, "title"),
                        "content", Store.str(c, "content"),
                        "lserviceTypeId", Store.str(c, "typeId"), "typeName", name(call.store, "repairTypes", Store.str(c, "typeId")),
                        "lserviceItemId", Store.str(c, "itemId"), "itemName", name(call.store, "repairItems", Store.str(c, "itemId"))));
            }
            return rows;
        });
        server.on(S + "repairSave", RepairEndpoints::save);

        // REPAIR_JUORNAL: userId (the requester's own; none = the public board), state = a
        // category, pageNum -> RepairSetbackBean.
        server.on(S + "repairList", call -> {
            boolean own = !Call.empty(call.param("userId"));
            return paged(call, own ? Scope.REQUESTER : Scope.ALL, PROCESS);
        });
        // MY_REPAIR_CON: ?userId=&tag=0 counts the user's own requests, tag=1 the staff user's
        // work (each count in the scope of the screen that shows it).
        server.on(S + "myRepairCount", call -> {
            String userId = call.param("userId");
            boolean own = !"1".equals(call.param("tag"));
            Store store = call.store;
            return BackendServer.map(
                    "dshCount", count(store, own ? Scope.REQUESTER : Scope.ADMIN, "待审核", userId),
                    "yshCount", count(store, own ? Scope.REQUESTER : Scope.ADMIN, "已审核", userId),
                    "ybhCount", count(store, own ? Scope.REQUESTER : Scope.ADMIN, "已驳回", userId),
                    "dpgCount", count(store, own ? Scope.REQUESTER : Scope.ACCEPTOR, "待派工", userId),
                    "ypgCount", count(store, own ? Scope.REQUESTER : Scope.ACCEPTOR, "已派工", userId),
                    "yzdCount", count(store, own ? Scope.REQUESTER : Scope.ACCEPTOR, "已转单", userId),
                    "ygqCount", count(store, own ? Scope.REQUESTER : Scope.ACCEPTOR, "已挂起", userId),
                    "dwgCount", count(store, own ? Scope.REQUESTER : Scope.WORKER, "待完工", userId),
                    "ywgCount", count(store, own ? Scope.REQUESTER : Scope.WORKER, "已完工", userId),
                    "dwxCount", count(store, Scope.REQUESTER, "待维修", userId),
                    "dpjCount", count(store, Scope.REQUESTER, "待评价", userId),
                    "ypjCount", count(store, Scope.REQUESTER, "已评价", userId));
        });
        // The rows' detail addresses: ?id=, the staff screens add &userId=. PROCESS is the
        // timeline; HANDLE (rows of the 受理人 / 维修工 lists) adds what they handle it with, for
        // the staff user - asked without one (RatedActivity's way back to the journal screen),
        // it is the timeline too.
        server.on(S + PROCESS, call -> timeline(call.server, call.store.get(REPAIRS, call.param("id")), false));
        server.on(S + HANDLE, call -> Call.empty(call.param("userId"))
                ? timeline(call.server, call.store.get(REPAIRS, call.param("id")), false)
                : handle(call.server, call.store.get(REPAIRS, call.param("id"))));

        // NOT_PASS_REPAIR (管理员): ?userId=, state = 待审核 / 已审核 / 已驳回 / 已挂起 / 待回访 / 已回访;
        // asked bare (the role-tabbed list's 待审核 tab): every repair awaiting its audit.
        server.on(S + "getToenroll", call -> rows(call, adminScope(call), "待审核", PROCESS));
        // NOT_RETURN_REPAIR (the role-tabbed list's 待回访 tab, asked bare): the finished repairs.
        server.on(S + "getRepay", call -> rows(call, adminScope(call), "待回访", PROCESS));
        // PASS_REPAIR / NOT_Agree_REPAIR: userId, lrepairid, shenhereson (opinion / reason).
        server.on(S + "passReview", call -> act(call, Scope.ADMIN, null, null, (c, repair, user) -> {
            Map<String, Object> unit = null;
            for (Map<String, Object> u : c.store.table("repairUnits")) {
                if (unit == null && Store.strs(u, "typeIds").contains(Store.str(repair, "typeId"))) {
                    unit = u;
                }
            }
            if (unit == null) {
                return BackendServer.fail("没有承修单位受理此类报修");
            }
            repair.put("unitId", Store.str(unit, "id"));
            Map<String, Object> step = move(repair, "已审核", user, c.param("shenhereson"));
            step.put("unitName", Store.str(unit, "name"));
            step.put("applyPerson", name(c.store, "users", Store.str(unit, "acceptorId")));
            return BackendServer.ok("审核通过");
        }, "未审核"));
        server.on(S + "rejectReview", call -> transition(call, Scope.ADMIN, "shenhereson", "请填写驳回原因", "驳回", "已驳回", "未审核"));

        // REPAIR_DANWEI: [{id, name}]; WORKER: ?dwId= a unit, or a staff user (his unit's workers).
        server.on(S + "findCxdw", call -> pick(call.store.table("repairUnits"), "id", "name"));
        server.on(S + "getWorkerBydw", call -> {
            String id = call.param("dwId");
            Map<String, Object> unit = call.store.get("repairUnits", id);
            if (unit == null) {
                unit = unitOf(call.store, id);
            }
            List<Object> rows = new ArrayList<Object>();
            for (String workerId : Store.strs(unit, "workerIds")) {
                Map<String, Object> w = AccountEndpoints.user(call.store, workerId);
                if (w != null) {
                    rows.add(BackendServer.map("id", workerId, "name", Store.str(w, "name"),
                            "code", Store.str(w, "number"), "telephone", Store.str(w, "mobile"),
                            "sex", Store.str(w, "sex"), "title", Store.str(w, "jurisdiction"),
                            "Lservice_management_id", Store.str(unit, "id"), "company", Store.str(unit, "name"),
                            "repair_time", String.valueOf(call.store.count(REPAIRS, r -> workerId.equals(Store.str(r, "workerId"))
                                    && "已派工".equals(Store.str(r, "state"))))));
                }
            }
            return rows;
        });
        // LOGIN_REPAIR: ?teacherId= -> errorMessage = the repair role (受理人 / 维修工 open screens).
        server.on(S + "findRole", call -> {
            Map<String, Object> user = AccountEndpoints.staff(call.store, call.param("teacherId", "userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            String role = Store.str(user, "jurisdiction");
            return BackendServer.map("errorCode", "1", "errorMessage", role == null ? "" : role);
        });

        // NOT_SEND (受理人): ?userId=, state = 待派工 / 已派工 / 已转单 / 已挂起 (none: 待派工).
        server.on(S + "receivingRepairPageJson", call -> rows(call, Scope.ACCEPTOR, "待派工", HANDLE));
        // NOT_HANG / NOT_PRESS (the 受理人's 挂起 and 催促 tabs): ?userId=.
        server.on(S + "hangupPageJson", call -> rows(call, Scope.ACCEPTOR, "已挂起", HANDLE));
        server.on(S + "pressPageJson", call -> rows(call, Scope.ACCEPTOR, "催促", PROCESS));
        // WORKER_Pai: userId, lrepairid, workerId.
        server.on(S + "receivingPaigong", call -> act(call, Scope.ACCEPTOR, "workerId", "请选择维修工", (c, repair, user) -> {
            Map<String, Object> worker = AccountEndpoints.staff(c.store, c.param("workerId"));
            if (worker == null || unitOf(c.store, Store.str(worker, "id")) == null) {
                return BackendServer.fail("维修工不存在");
            }
            repair.put("workerId", Store.str(worker, "id"));
            Map<String, Object> step = move(repair, "已派工", user, null);
            step.put("workerId", Store.str(worker, "id"));
            step.put("workerName", Store.str(worker, "name"));
            step.put("telephone", Store.str(worker, "mobile"));
            step.put("applyPerson", Store.str(user, "name"));
            return BackendServer.ok("派工成功");
        }, "已审核", "已转单", "挂起"));
        // WORKER_Hang: userId, lrepairid, completion (the reason).
        server.on(S + "receivingGuaqi", call -> transition(call, Scope.ACCEPTOR, "completion", "请填写挂起原因", "挂起", "挂起成功", "已审核", "已转单"));
        // WORKER_SEND: userId, lrepairid, completion (the reason), depart (the unit taking it).
        server.on(S + "receivingZhuandan", call -> act(call, Scope.ACCEPTOR, "completion", "请填写转单原因", (c, repair, user) -> {
            Map<String, Object> unit = c.store.get("repairUnits", c.param("depart"));
            if (unit == null || Store.str(unit, "id").equals(Store.str(repair, "unitId"))) {
                return BackendServer.fail("请选择其他承修单位");
            }
            repair.put("unitId", Store.str(unit, "id"));
            move(repair, "已转单", user, c.param("completion")).put("unitName", Store.str(unit, "name"));
            return BackendServer.ok("转单成功");
        }, "已审核", "已转单", "挂起"));

        // WORKER_UNFINISH (维修工): userId, state = 待完工 / 已完工, pageNum -> RepairHangBean;
        // asked with userId only (the role-tabbed list's 待完工 tab): the plain list of open jobs.
        server.on(S + "todoForWorker", call -> call.param("state") == null
                ? rows(call, Scope.WORKER, "待完工", HANDLE) : paged(call, Scope.WORKER, HANDLE));
        // WORKER_FINISH: ?userId= -> the jobs the worker completed.
        server.on(S + "doneForWorker", call -> rows(call, Scope.WORKER, "已完工", PROCESS));
        // WORKER_Pai_Zhuan: userId, lrepairid, completion: the worker sends the job back to the
        // unit's 受理人 (it leaves his list: the repair no longer names him).
        server.on(S + "workerZhuandan", call -> act(call, Scope.WORKER, "completion", "请填写转单原因", (c, repair, user) -> {
            repair.remove("workerId");
            move(repair, "已转单", user, c.param("completion"));
            return BackendServer.ok("转单成功");
        }, "已派工"));
        // WORKER_Yi_Pai_JieSuan: lrepairid, ids + count (materials, comma-joined), completion,
        // wxTime (hours), f_file[]N (photos); sent without userId, so the repair's worker acts.
        server.on(S + "wangong", call -> act(call, Scope.WORKER, "completion", "请输入完工内容",
                (c, repair, worker) -> complete(c, repair, worker, true), "已派工"));
        // WORKER_Yi_Pai_JieSuan2: the same report sent without photos.
        server.on(S + "wangong2", call -> act(call, Scope.WORKER, "completion", "请输入完工内容",
                (c, repair, worker) -> complete(c, repair, worker, false), "已派工"));
        // WORKER_Cui_Cu / BAO_CUICU: ?userId=&lrepairid= - a 管理员 or the unit's 受理人 urges an open
        // repair (a step 已催促 naming its worker; the state stays). Replies the bare text "1".
        server.on(S + "receivingCuicu", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            Scope scope = "管理员".equals(Store.str(user, "jurisdiction")) ? Scope.ADMIN : Scope.ACCEPTOR;
            return act(call, scope, null, null, (c, repair, urger) -> {
                step(repair, "已催促", urger, null).put("workerName", name(c.store, "users", Store.str(repair, "workerId")));
                return Reply.text("1");
            }, OPEN.toArray(new String[0]));
        });

        // NOT_Return_REPAIR: userId, lrepairid, huifangreson.
        server.on(S + "passRepay", call -> transition(call, Scope.ADMIN, "huifangreson", "请填写回访意见", "已回访", "回访成功", "已完工"));
        // RATE_SUGG: lrepairId, lsatisfaction, completion (comment); the requester rates.
        server.on(S + "saveEvaluate", call -> act(call, Scope.REQUESTER, "lsatisfaction", "请选择满意度", (c, repair, user) -> {
            String comment = c.param("completion");
            repair.put("satisfaction", c.param("lsatisfaction"));
            move(repair, "已评价", user, c.param("lsatisfaction") + (Call.empty(comment) ? "" : "，" + comment));
            return BackendServer.ok("评价成功");
        }, "已完工", "已回访"));
    }

    private static Object save(Call call) throws Exception {
        Store store = call.store;
        Map<String, Object> user = AccountEndpoints.user(store, call.param("userId"));
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        for (String key : new String[]{"title", "content", "name", "telephone", "room", "booking_time",
                "Lservice_areas_id", "Lservice_buildings_id", "Lservice_type_id", "Lservice_item_id"}) {
            if (Call.empty(call.param(key))) {
                return BackendServer.fail("请完善报修信息");
            }
        }
        Map<String, Object> building = store.get("buildings", call.param("Lservice_buildings_id"));
        Map<String, Object> item = store.get("repairItems", call.param("Lservice_item_id"));
        if (building == null || !Store.str(building, "areaId").equals(call.param("Lservice_areas_id"))
                || item == null || !Store.str(item, "typeId").equals(call.param("Lservice_type_id"))) {
            return BackendServer.fail("报修地址或类型不存在");
        }
        String now = BackendServer.now();
        Map<String, Object> repair = store.insert(REPAIRS, Store.record(
                "userId", Store.str(user, "id"), "name", call.param("name").trim(),
                "telephone", call.param("telephone").trim(), "title", call.param("title").trim(),
                "content", call.param("content").trim(), "areaId", Store.str(building, "areaId"),
                "buildingId", Store.str(building, "id"), "room", call.param("room").trim(),
                "typeId", Store.str(item, "typeId"), "itemId", Store.str(item, "id"),
                "booking_time", call.param("booking_time"), "bxSource", "手机APP", "photos", call.uploadPaths(),
                "createDate", now, "history", new ArrayList<Object>()));
        repair.put("document_number", "BX" + now.replaceAll("\\D", "").substring(0, 8) + Store.str(repair, "id"));
        move(repair, "未审核", user, null).put("applyPerson", Store.str(user, "name"));
        return BackendServer.ok("提交成功");
    }

    /** The completion report: materials are taken from stock, the photos (if required) kept on the step. */
    private static Object complete(Call call, Map<String, Object> repair, Map<String, Object> worker, boolean photos) {
        List<Call.Upload> uploads = call.uploads();
        if (photos && uploads.isEmpty()) {
            return BackendServer.fail("请上传图片");
        }
        List<String> ids = split(call.param("ids"));
        List<String> counts = split(call.param("count"));
        if (ids.size() != counts.size()) {
            return BackendServer.fail("维修用料有误");
        }
        List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
        StringBuilder used = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> m = call.store.get("repairMaterials", ids.get(i));
            int n = number(counts.get(i), -1);
            if (m == null || n < 0) {
                return BackendServer.fail("维修用料有误");
            }
            if (n > number(Store.str(m, "stock"), 0)) {
                return BackendServer.fail(Store.str(m, "name") + "库存不足");
            }
            materials.add(m);
            used.append(used.length() == 0 ? "" : "，").append(Store.str(m, "name")).append("×").append(n);
        }
        for (int i = 0; i < materials.size(); i++) {
            Map<String, Object> m = materials.get(i);
            m.put("stock", (long) (number(Store.str(m, "stock"), 0) - number(counts.get(i), 0)));
        }
        List<Object> taken = new ArrayList<Object>();
        for (Call.Upload upload : uploads) {
            taken.add(upload.path);
        }
        Map<String, Object> step = move(repair, "已完工", worker, call.param("completion"));
        step.put("workerName", Store.str(worker, "name"));
        step.put("wuliao", used.toString());
        step.put("gongshi", String.valueOf(Math.max(0, number(call.param("wxTime"), 0))));
        step.put("photos", taken);
        repair.put("completeDate", step.get("date"));
        return BackendServer.ok("提交成功");
    }

    /**
     * Runs the action when "lrepairid" names a repair in one of the states, the user has the
     * scope's right to it (the 管理员; the 受理人 of its unit; its 维修工 - who is taken as the
     * actor when no userId is sent; the requester, always the actor) and the required field is
     * filled; otherwise the fail reply the screens toast.
     */
    static Object act(Call call, Scope scope, String required, String missing, Action action, String... states) throws Exception {
        Map<String, Object> repair = call.store.get(REPAIRS, call.param("lrepairid", "lrepairId"));
        if (repair == null) {
            return BackendServer.fail("报修单不存在");
        }
        Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
        if (scope == Scope.REQUESTER || (scope == Scope.WORKER && user == null)) {
            user = AccountEndpoints.user(call.store, Store.str(repair, scope == Scope.WORKER ? "workerId" : "userId"));
        }
        if (user == null || !inScope(call.store, repair, scope, Store.str(user, "id"), false)) {
            return BackendServer.fail("无权处理此报修单");
        }
        if (!Arrays.asList(states).contains(Store.str(repair, "state"))) {
            return BackendServer.fail("报修单当前为" + Store.str(repair, "state") + "，不能办理");
        }
        if (required != null && Call.empty(call.param(required))) {
            return BackendServer.fail(missing);
        }
        return action.apply(call, repair, user);
    }

    /** Moves the repair to the state and appends the step the user took; returns the step. */
    public static Map<String, Object> move(Map<String, Object> repair, String state, Map<String, Object> user, String reason) {
        Map<String, Object> step = step(repair, state, user, reason);
        repair.put("state", state);
        return step;
    }

    /** Appends a step of the type the user took, leaving the state; returns the step. */
    public static Map<String, Object> step(Map<String, Object> repair, String type, Map<String, Object> user, String reason) {
        List<Object> history = history(repair);
        String now = BackendServer.now();
        long minutes = 0;
        if (!history.isEmpty()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> last = (Map<String, Object>) history.get(history.size() - 1);
            minutes = minutesBetween(Store.str(last, "date"), now);
        }
        Map<String, Object> step = Store.record("type", type, "date", now, "personId", Store.str(user, "id"),
                "person", Store.str(user, "name"), "reson", reason == null ? null : reason.trim(),
                "response", String.valueOf(minutes));
        history.add(step);
        return step;
    }

    /** An action that only moves the repair to the state, the required field as the step's reason. */
    static Object transition(Call call, Scope scope, String reasonKey, String missing, String state, String message,
                             String... states) throws Exception {
        return act(call, scope, reasonKey, missing, (c, repair, user) -> {
            move(repair, state, user, c.param(reasonKey));
            return BackendServer.ok(message);
        }, states);
    }

    @SuppressWarnings("unchecked")
    public static List<Object> history(Map<String, Object> repair) {
        Object history = repair.get("history");
        if (!(history instanceof List)) {
            history = new ArrayList<Object>();
            repair.put("history", history);
        }
        return (List<Object>) history;
    }

    /**
     * Whether the repair falls in the category (a tab name the app sends; empty = every state)
     * as seen from the scope by the user.
     */
    public static boolean inCategory(Store store, Map<String, Object> repair, String category, Scope scope, String userId) {
        String state = Store.str(repair, "state");
        boolean stepCategory = STEP_CATEGORIES.contains(category);
        if (!inScope(store, repair, scope, userId, stepCategory)) {
            return false;
        }
        if (Call.empty(category)) {
            return true;
        }
        if (stepCategory) {
            boolean staff = scope == Scope.ADMIN || scope == Scope.ACCEPTOR || scope == Scope.WORKER;
            for (Object o : history(repair)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> step = (Map<String, Object>) o;
                if (category.equals(Store.str(step, "type")) && (!staff || String.valueOf(userId).equals(Store.str(step, "personId")))) {
                    return true;
                }
            }
            return false;
        }
        switch (category) {
            case "待审核":
                return "未审核".equals(state);
            case "已驳回":
                return "驳回".equals(state);
            case "已挂起":
                return "挂起".equals(state);
            case "待派工":
                return "已审核".equals(state) || "已转单".equals(state);
            case "待完工":
                return "已派工".equals(state);
            case "待回访":
                return "已完工".equals(state);
            case "待评价":
                return "已完工".equals(state) || "已回访".equals(state);
            case "待维修":
                return OPEN.contains(state);
            case "催促":
                return OPEN.contains(state) && urged(repair);
            default:
                return category.equals(state);
        }
    }

    /**
     * The user's right to see or act on the repair: the requester for his own, a 管理员 for all,
     * the 受理人 of the repair's unit, the repair's 维修工; for a category of steps taken the
     * step itself is checked instead, so any staff user of the role passes.
     */
    static boolean inScope(Store store, Map<String, Object> repair, Scope scope, String userId, boolean stepCategory) {
        Map<String, Object> user = AccountEndpoints.user(store, userId);
        String id = user == null ? null : Store.str(user, "id");
        switch (scope) {
            case ALL:
                return true;
            case REQUESTER:
                return id != null && id.equals(Store.str(repair, "userId"));
            case ADMIN:
                return "管理员".equals(Store.str(user, "jurisdiction"));
            case ACCEPTOR:
                return id != null && (stepCategory ? "受理人".equals(Store.str(user, "jurisdiction"))
                        : id.equals(Store.str(store.get("repairUnits", Store.str(repair, "unitId")), "acceptorId")));
            default:
                return id != null && (stepCategory ? "维修工".equals(Store.str(user, "jurisdiction"))
                        : id.equals(Store.str(repair, "workerId")));
        }
    }

    /** The repairs of a category in a scope, newest first. */
    public static List<Map<String, Object>> select(Store store, Scope scope, String category, String userId) {
        List<Map<String, Object>> rows = store.filter(REPAIRS, r -> inCategory(store, r, category, scope, userId));
        Collections.reverse(rows);
        return rows;
    }

    public static int count(Store store, Scope scope, String category, String userId) {
        return select(store, scope, category, userId).size();
    }

    static void counter(BackendServer server, String group, String name, Scope scope, String category) {
        server.counter(group, name, user -> count(server.store, scope, category, Store.str(user, "id")));
    }

    /** Whether someone urged the repair (a step 已催促). */
    static boolean urged(Map<String, Object> repair) {
        for (Object o : history(repair)) {
            if (o instanceof Map && "已催促".equals(((Map<?, ?>) o).get("type"))) {
                return true;
            }
        }
        return false;
    }

    /** The 管理员's lists are asked bare by the role-tabbed list: then every repair is in view. */
    private static Scope adminScope(Call call) {
        return Call.empty(call.param("userId")) ? Scope.ALL : Scope.ADMIN;
    }

    /** userId + state (the category; when none is sent, the given one) -> [row], each row pointing at the detail. */
    static Object rows(Call call, Scope scope, String category, String detail) {
        String state = call.param("state");
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> repair : select(call.store, scope, state == null ? category : state, call.param("userId"))) {
            rows.add(row(call.server, repair, detail));
        }
        return rows;
    }

    /** The same with pageNum: {total, currentpageNo, totPage, rows}. */
    static Object paged(Call call, Scope scope, String detail) {
        List<Map<String, Object>> all = select(call.store, scope, call.param("state"), call.param("userId"));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> repair : Store.page(all, pageNum, PAGE_SIZE)) {
            rows.add(row(call.server, repair, detail));
        }
        return BackendServer.map("total", all.size(), "currentpageNo", pageNum,
                "totPage", Store.pageCount(all.size(), PAGE_SIZE), "rows", rows);
    }

    /** A list row under every name the row beans use (RepairSetbackBean, RepairZongBean, RepairHangBean). */
    public static Map<String, Object> row(BackendServer server, Map<String, Object> repair, String detail) {
        Store store = server.store;
        List<String> photos = Store.strs(repair, "photos");
        String area = name(store, "areas", Store.str(repair, "areaId"));
        String building = name(store, "buildings", Store.str(repair, "buildingId"));
        String type = name(store, "repairTypes", Store.str(repair, "typeId"));
        String item = name(store, "repairItems", Store.str(repair, "itemId"));
        String unit = name(store, "repairUnits", Store.str(repair, "unitId"));
        String worker = name(store, "users", Store.str(repair, "workerId"));
        return BackendServer.map(
                "id", Store.str(repair, "id"), "document_number", Store.str(repair, "document_number"),
                "title", Store.str(repair, "title"), "description", Store.str(repair, "title"),
                "repairContent", Store.str(repair, "content"), "description_img", Store.str(repair, "content"),
                "createDate", Store.str(repair, "createDate"), "state", Store.str(repair, "state"),
                "applyPerson", Store.str(repair, "name"), "name", Store.str(repair, "name"),
                "telephone", Store.str(repair, "telephone"),
                "areaName", area, "aname", area, "buildingName", building, "bname", building,
                "address", Store.str(repair, "room"), "typeName", type, "tname", type, "itemName", item, "iname", item,
                "manageName", unit, "managementName", unit, "workerName", worker, "wokerName", worker,
                "completion_input_time", Store.str(repair, "completeDate"),
                "imgUrl", photos.isEmpty() ? null : server.fileUrl(photos.get(0)),
                "url", server.baseUrl() + S + detail + "?id=" + Store.str(repair, "id"));
    }

    /**
     * The timeline as the detail screens draw it, one entry per step, the submission first.
     * Entry fields follow RepairJournalDetailBean / repairShenHeBean / HangDetailsBean.Repair /
     * WorkerUnfinishDetailsBean.RepairList; repairQ (the request's photos) is on every entry,
     * repairH holds a completion's photos. The staff screens (forStaff) dial the submission's
     * applyPerson ("联系电话为空" when empty), so there it is the contact telephone.
     */
    public static List<Object> timeline(BackendServer server, Map<String, Object> repair, boolean forStaff) {
        List<Object> entries = new ArrayList<Object>();
        if (repair == null) {
            return entries;
        }
        Store store = server.store;
        Map<String, Object> row = row(server, repair, PROCESS);
        List<Object> asked = images(server, Store.strs(repair, "photos"));
        for (Object o : history(repair)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> step = (Map<String, Object>) o;
            String type = Store.str(step, "type");
            String applyPerson = Store.str(step, "applyPerson");
            if ("未审核".equals(type) && forStaff) {
                applyPerson = Store.str(repair, "telephone");
            }
            Map<String, Object> person = AccountEndpoints.user(store, Store.str(step, "personId"));
            String avatar = person == null ? null : server.fileUrl(Store.str(person, "portrait"));
            String unit = Store.str(step, "unitName") != null ? Store.str(step, "unitName") : (String) row.get("manageName");
            entries.add(BackendServer.map(
                    "id", Store.str(repair, "id"), "lrepair", Store.str(repair, "id"), "type", type,
                    "date", Store.str(step, "date"), "person", Store.str(step, "person"),
                    "response", Store.str(step, "response"), "reson", Store.str(step, "reson"),
                    "audit_opinion", "已审核".equals(type) ? Store.str(step, "reson") : null,
                    "applyPerson", applyPerson == null ? Store.str(repair, "name") : applyPerson,
                    "workerId", Store.str(step, "workerId"), "workerName", Store.str(step, "workerName"),
                    "telephone", Store.str(step, "telephone") != null ? Store.str(step, "telephone") : Store.str(repair, "telephone"),
                    "stutelphone", Store.str(repair, "telephone"),
                    "tpUrl", avatar, "imgUrl", avatar, "bxSource", Store.str(repair, "bxSource"),
                    "bxResource", Store.str(repair, "bxSource"), "itemName", row.get("itemName"),
                    "description", Store.str(repair, "title"), "description_img", Store.str(repair, "content"),
                    "areaName", row.get("areaName"), "buildingName", row.get("buildingName"),
                    "address", Store.str(repair, "room"), "cxdwName", unit, "managementName", unit,
                    "slrName", name(store, "users", Store.str(store.get("repairUnits", Store.str(repair, "unitId")), "acceptorId")),
                    "wuliao", Store.str(step, "wuliao"), "gongshi", Store.str(step, "gongshi"),
                    "repairQ", asked, "repairH", images(server, Store.strs(step, "photos"))));
        }
        return entries;
    }

    /** HangDetailsBean / WorkerUnfinishDetailsBean: the timeline, the units to dispatch to or
     *  pass the order to, the materials and the hour items. A material's remainNum is the count
     *  the materials screen starts from and sends back (1 while in stock; changed with + / -). */
    static Object handle(BackendServer server, Map<String, Object> repair) {
        Store store = server.store;
        List<Object> pai = new ArrayList<Object>();
        List<Object> zhuan = new ArrayList<Object>();
        for (Map<String, Object> u : store.table("repairUnits")) {
            Map<String, Object> unit = BackendServer.map("id", Store.str(u, "id"), "name", Store.str(u, "name"),
                    "management_no", Store.str(u, "id"), "ismaintenance", "1");
            pai.add(unit);
            if (repair != null && !Store.str(u, "id").equals(Store.str(repair, "unitId"))) {
                zhuan.add(unit);
            }
        }
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> m : store.table("repairMaterials")) {
            goods.add(BackendServer.map("id", Store.str(m, "id"), "goodsId", Store.str(m, "id"), "name", Store.str(m, "name"),
                    "outPrice", Store.str(m, "outPrice"), "remainNum", number(Store.str(m, "stock"), 0) > 0 ? 1 : 0));
        }
        return BackendServer.map("repairList", timeline(server, repair, true), "paiList", pai, "zhuanList", zhuan,
                "goodsList", goods, "hourList", pick(store.table("repairHours"), "name", "price"));
    }

    /** The unit a staff user accepts for or works in, or null. */
    static Map<String, Object> unitOf(Store store, String userId) {
        for (Map<String, Object> u : store.table("repairUnits")) {
            if (userId != null && (userId.equals(Store.str(u, "acceptorId")) || Store.strs(u, "workerIds").contains(userId))) {
                return u;
            }
        }
        return null;
    }

    private static List<Object> images(BackendServer server, List<String> paths) {
        List<Object> images = new ArrayList<Object>();
        for (String path : paths) {
            images.add(BackendServer.map("imgUrl", server.fileUrl(path)));
        }
        return images;
    }

    private static List<Object> pick(List<Map<String, Object>> records, String... keys) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> r : records) {
            Map<String, Object> row = BackendServer.map();
            for (String key : keys) {
                row.put(key, Store.str(r, key));
            }
            rows.add(row);
        }
        return rows;
    }

    static String name(Store store, String table, String id) {
        return Store.str(store.get(table, id), "name");
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<String>();
        if (!Call.empty(text)) {
            for (String part : text.split(",")) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static int number(String text, int def) {
        try {
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long minutesBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return Math.max(0, (format.parse(to).getTime() - format.parse(from).getTime()) / 60000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
