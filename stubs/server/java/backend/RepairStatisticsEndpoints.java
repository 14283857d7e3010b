/*
 * Stand-in for the app's HTTP backend (part: repair statistics). Written from the app's callers:
 * UnfinishedRepairStatisticsActivity (BAO_NOFINISH into BaoXcountBean), TimeoutReminding
 * (BAO_OUTTIME: tag into List<TimeoutBean>), FinishedRepairStatisticsActivity (BAO_FINISH into
 * BaoFinishBean), MaintenanceEvaluation (BAO_PINGJIA into PingjiaBean), RevisionEvaluation
 * (BAO_PINGJIA_LIST: tag) and GoodAndBadDetailsActivity (GANDB_DETAILS: id into
 * List<GodAndBadDetailsBean>). Everything is counted from the "repairs" of RepairEndpoints.
 *
 * Unfinished repairs (the states before 已完工) fall in the buckets of their age since they were
 * asked for, in whole days: 1-2 (tag "2", littleCount), 3-4 (tag "1", centerCount), 5 and more
 * (tag "0", bigCount); the total (wwcCount) also holds the ones asked today. Finished repairs
 * (已完工 / 已回访 / 已评价) are counted per repair type. A rating 满意 or 非常满意 is good, 不满意
 * bad (tags "0" / "1"); 一般 only counts in the total.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RepairStatisticsEndpoints {

    static final String S = BackendServer.SERVICE;
    static final List<String> FINISHED = Arrays.asList("已完工", "已回访", "已评价");
    static final List<String> GOOD = Arrays.asList("满意", "非常满意");
    static final List<String> BAD = Arrays.asList("不满意");

    static void register(BackendServer server) {
        server.on(S + "notOverCount", call -> BackendServer.map(
                "wwcCount", overdue(call.store, null).size(),
                "littleCount", overdue(call.store, "2").size(),
                "centerCount", overdue(call.store, "1").size(),
                "bigCount", overdue(call.store, "0").size()));
        server.on(S + "notOverList", call -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> repair : overdue(call.store, call.param("tag"))) {
                Map<String, Object> row = RepairEndpoints.row(call.server, repair, RepairEndpoints.PROCESS);
                rows.add(BackendServer.map("id", row.get("id"), "title", row.get("title"), "content", row.get("repairContent"),
                        "imgUrl", row.get("imgUrl"), "applyPerson", row.get("applyPerson"), "giveDate", row.get("createDate")));
            }
            return rows;
        });
        server.on(S + "overCount", call -> {
            List<Map<String, Object>> finished = call.store.filter(RepairEndpoints.REPAIRS,
                    r -> FINISHED.contains(Store.str(r, "state")));
            List<Map<String, Object>> perType = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> type : call.store.table("repairTypes")) {
                long total = finished.stream().filter(r -> Store.str(type, "id").equals(Store.str(r, "typeId"))).count();
                if (total > 0) {
                    perType.add(BackendServer.map("total", total, "name", Store.str(type, "name")));
                }
            }
            perType.sort((a, b) -> Long.compare((Long) b.get("total"), (Long) a.get("total")));
            return BackendServer.map("overCount", finished.size(), "overList", perType);
        });
        server.on(S + "evaluationCount", call -> BackendServer.map(
                "pjCount", rated(call.store, null).size(),
                "goodCount", rated(call.store, GOOD).size(),
                "badCounnt", rated(call.store, BAD).size()));
        // tag "0" the good, "1" the bad ratings, newest first: the repair's row with the rating.
        server.on(S + "evaluationList", call -> {
            List<Object> rows = new ArrayList<Object>();
            List<String> wanted = "0".equals(call.param("tag")) ? GOOD : "1".equals(call.param("tag")) ? BAD : null;
            for (Map<String, Object> repair : wanted == null ? new ArrayList<Map<String, Object>>() : rated(call.store, wanted)) {
                Map<String, Object> row = RepairEndpoints.row(call.server, repair, RepairEndpoints.PROCESS);
                Map<String, Object> rating = lastStep(repair, "已评价");
                row.put("satisfaction", Store.str(repair, "satisfaction"));
                row.put("evaluation", Store.str(rating, "reson"));
                row.put("evaluateDate", Store.str(rating, "date"));
                rows.add(row);
            }
            return rows;
        });
        server.on(S + "getRepairDetail", call ->
                RepairEndpoints.timeline(call.server, call.store.get(RepairEndpoints.REPAIRS, call.param("id")), false));
    }

    /** The unfinished repairs of the age bucket of the tag (null: all of them), newest first. */
    static List<Map<String, Object>> overdue(Store store, String tag) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        String now = BackendServer.now();
        for (Map<String, Object> repair : RepairEndpoints.select(store, RepairEndpoints.Scope.ALL, "待维修", null)) {
            long days = RepairEndpoints.minutesBetween(Store.str(repair, "createDate"), now) / (24 * 60);
            String bucket = days >= 5 ? "0" : days >= 3 ? "1" : days >= 1 ? "2" : null;
            if (tag == null || tag.equals(bucket)) {
                rows.add(repair);
            }
        }
        return rows;
    }

    /** The rated repairs whose rating is one of the names (null: any), newest first. */
    static List<Map<String, Object>> rated(Store store, List<String> names) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> repair : RepairEndpoints.select(store, RepairEndpoints.Scope.ALL, "已评价", null)) {
            if (names == null || names.contains(Store.str(repair, "satisfaction"))) {
                rows.add(repair);
            }
        }
        return rows;
    }

    private static Map<String, Object> lastStep(Map<String, Object> repair, String type) {
        Map<String, Object> found = null;
        for (Object o : RepairEndpoints.history(repair)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> step = (Map<String, Object>) o;
            if (type.equals(Store.str(step, "type"))) {
                found = step;
            }
        }
        return found;
    }
}
