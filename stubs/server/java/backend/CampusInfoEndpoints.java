/*
 * Stand-in for the app's HTTP backend (part: campus information). Written from the app's
 * callers: OneCardPayMentActivity and ShoppingHistoryActivity / SaleHistoryActivity (ONE_CARD:
 * date + stuInfo into OneCardBean, errorCode "2" with the list, "1" no synced data for that
 * card, "0" bad request) and FindStusentActivity (findScoreList: Sid into List<FindStudenrBean>).
 *
 * Tables: "yktTransactions" (one-card records of a card number: FROMNAME, TONAME, TRANAMT,
 * tranType 消费 / 充值; the seeded ones give "daysAgo" and "time", dated from the day the
 * stand-in starts, so the card shows today's and recent days' records) and "freshmanScores"
 * (studentId, name, point, startdate, enddate of the seeded students).
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampusInfoEndpoints {

    static void register(BackendServer server) {
        for (Map<String, Object> record : server.store.table("yktTransactions")) {
            Object daysAgo = record.remove("daysAgo");
            if (daysAgo != null) {
                record.put("JDATETIME", LocalDate.now().minusDays(Long.parseLong(String.valueOf(daysAgo)))
                        + " " + Store.str(record, "time"));
                record.remove("time");
            }
        }

        // ONE_CARD: date (yyyy-MM-dd), stuInfo (student / job number), optional tranType
        // 消费 / 充值 -> that day's records of the card, newest first.
        server.on(BackendServer.HALL + "findYktInfo", call -> {
            String date = call.param("date");
            String tranType = call.param("tranType");
            if (Call.empty(date)) {
                return BackendServer.fail("请选择日期");
            }
            if (call.store.first("users", "number", call.param("stuInfo")) == null) {
                return BackendServer.map("errorCode", "1", "errorMessage", "同步数据不存在");
            }
            List<Map<String, Object>> records = call.store.filter("yktTransactions", row ->
                    String.valueOf(Store.str(row, "number")).equals(call.param("stuInfo"))
                            && String.valueOf(Store.str(row, "JDATETIME")).startsWith(date.trim())
                            && (tranType == null || tranType.equals(Store.str(row, "tranType"))));
            records.sort((a, b) -> Store.str(b, "JDATETIME").compareTo(Store.str(a, "JDATETIME")));
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> record : records) {
                list.add(BackendServer.map(
                        "FROMNAME", Store.str(record, "FROMNAME"),
                        "TONAME", Store.str(record, "TONAME"),
                        "TRANAMT", Store.str(record, "TRANAMT"),
                        "JDATETIME", Store.str(record, "JDATETIME")));
            }
            return BackendServer.map("errorCode", "2", "errorMessage", "查询成功", "list", list);
        });

        // findScoreList: Sid (student number) -> the student's freshman scores; an unknown
        // number has none.
        server.on(BackendServer.BUILDSX + "findScoreList", call -> {
            List<Object> rows = new ArrayList<Object>();
            Map<String, Object> user = call.store.first("users", "number", call.param("Sid"));
            if (user == null || !"2".equals(Store.str(user, "errorCode"))) {
                return rows;
            }
            for (Map<String, Object> score : call.store.where("freshmanScores", "studentId", Store.str(user, "id"))) {
                rows.add(BackendServer.map(
                        "name", Store.str(score, "name"),
                        "point", score.get("point"),
                        "startdate", Store.str(score, "startdate"),
                        "enddate", Store.str(score, "enddate")));
            }
            return rows;
        });
    }
}
