/*
 * Stand-in for the app's HTTP backend (part: home tab, service tiles and inbox). Written from
 * the app's callers: FirstFragment / ServiceFragment / ApproveCenterActivity (SHOU_YE_DATA into
 * DongTaiBean, routed by exact tile name), WatingDealActivity / WatingYiDealActivity (DEALBAN /
 * YIDEAOBAN into List<DealBanBean>), FirstFragment and LookPublicNoticMoreActivity (news and
 * notices into FirstNewsBean, "?pageNum=N&pageSize=10&userId=") and LunBoBean (banners).
 *
 * Tables: "serviceTiles" ({list, name, code, group}; a user sees the tiles of the groups in its
 * "tileGroups"), "news", "notices", "banners". The inbox rows are counters of the groups "todo"
 * and "done"; the defaults below count states of the tables "repairs", "checkins" and
 * "lostItems", and the module that owns those records may replace them with server.counter(..).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeEndpoints {

    /** The six lists of DongTaiBean, each sent even when empty (the grids call size() on them). */
    static final String[] TILE_LISTS = {"listservice", "listCheck", "listwork", "listToDo", "listCheckService", "listSchool"};

    static void register(BackendServer server) {
        server.counter("todo", "需要办理入住的", stateCounter(server.store, "checkins", "待办理"));
        server.counter("todo", "需要派工的", stateCounter(server.store, "repairs", "待派工"));
        server.counter("todo", "需要报修审核", stateCounter(server.store, "repairs", "待审核"));
        server.counter("todo", "需要完工的报修", stateCounter(server.store, "repairs", "待完工"));
        server.counter("todo", "需要回访的", stateCounter(server.store, "repairs", "待回访"));
        server.counter("todo", "需要报失审核的数据", stateCounter(server.store, "lostItems", "待审核"));
        server.counter("done", "已派工的报修", stateCounter(server.store, "repairs", "已派工"));
        server.counter("done", "已审核的报修", stateCounter(server.store, "repairs", "已审核"));
        server.counter("done", "已经完工的报修", stateCounter(server.store, "repairs", "已完工"));
        server.counter("done", "报修已回访", stateCounter(server.store, "repairs", "已回访"));
        server.counter("done", "报失已审核", stateCounter(server.store, "lostItems", "已审核"));

        // SHOU_YE_DATA: userId (query or form) -> {listservice, listCheck, listwork, listToDo,
        // listCheckService, listSchool}, each [{name, code}].
        server.on(BackendServer.DATADEPOT + "findAllservice", call -> {
            Map<String, Object> user = AccountEndpoints.user(call.store, call.param("userId"));
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            for (String list : TILE_LISTS) {
                reply.put(list, new ArrayList<Object>());
            }
            if (user == null) {
                reply.putAll(BackendServer.fail("用户不存在"));
                return reply;
            }
            List<String> groups = Store.strs(user, "tileGroups");
            for (Map<String, Object> tile : call.store.table("serviceTiles")) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) reply.get(Store.str(tile, "list"));
                if (list != null && groups.contains(Store.str(tile, "group"))) {
                    list.add(BackendServer.map("name", Store.str(tile, "name"), "code", tile.get("code")));
                }
            }
            return reply;
        });

        // DEALBAN / YIDEAOBAN: userId -> [{id, name, data}] with data the count as text; staff
        // only (students and unknown ids get an empty list).
        server.on(BackendServer.DATADEPOT + "todoList", call -> inbox(call, "todo"));
        server.on(BackendServer.DATADEPOT + "doOverList", call -> inbox(call, "done"));

        // BASR_NEWS_URL / BASR_PUBLIC_NEWS_URL: pageNum, pageSize (10 when missing), newest first.
        server.on(BackendServer.HALL + "getHallNews", call -> articles(call, "news", "newsPage"));
        server.on(BackendServer.HALL + "getHallNotices", call -> articles(call, "notices", "noticePage"));
        // The page each row's url points at (LookPMoreDetailActivity loads it in a WebView);
        // every view counts one click.
        server.on(BackendServer.HALL + "newsPage", call -> page(call, "news"));
        server.on(BackendServer.HALL + "noticePage", call -> page(call, "notices"));

        // BASR_NEWS_TU: the banners switched on; ONLINE_TUPIAN: all banners. [{id, title, imgUrl}].
        server.on(BackendServer.HALL + "findBanner", call -> banners(call, true));
        server.on(BackendServer.HALL + "findAllBanner", call -> banners(call, false));
    }

    /** Counts the records of a table whose "state" is the given one. */
    public static BackendServer.Counter stateCounter(final Store store, final String table, final String state) {
        return user -> store.where(table, "state", state).size();
    }

    private static Object inbox(Call call, String group) {
        List<Object> rows = new ArrayList<Object>();
        Map<String, Object> user = AccountEndpoints.staff(call.store, call.param("userId"));
        if (user == null) {
            return rows;
        }
        int id = 1;
        for (Map.Entry<String, BackendServer.Counter> row : call.server.counters(group).entrySet()) {
            rows.add(BackendServer.map(
                    "id", String.valueOf(id++),
                    "name", row.getKey(),
                    "data", String.valueOf(row.getValue().count(user))));
        }
        return rows;
    }

    private static Object articles(Call call, String table, String page) {
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = call.intParam("pageSize", 10);
        List<Map<String, Object>> all = call.store.filter(table, row -> true);
        all.sort((a, b) -> String.valueOf(Store.str(b, "createDate")).compareTo(String.valueOf(Store.str(a, "createDate"))));
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> article : Store.page(all, pageNum, pageSize)) {
            Map<String, Object> row = BackendServer.map(
                    "id", Store.str(article, "id"),
                    "title", Store.str(article, "title"),
                    "keyword", Store.str(article, "keyword"),
                    "author", Store.str(article, "author"),
                    "source", Store.str(article, "source"),
                    "createDate", Store.str(article, "createDate"),
                    "content", Store.str(article, "content"),
                    "click", String.valueOf(clicks(article)),
                    "imgUrl", call.server.fileUrl(Store.str(article, "img")),
                    "url", call.server.baseUrl() + BackendServer.HALL + page + "?id=" + Store.str(article, "id"));
            rows.add(row);
        }
        return BackendServer.map(
                "total", all.size(),
                "totPage", Store.pageCount(all.size(), pageSize),
                "currentpageNo", pageNum,
                "rows", rows);
    }

    private static Object page(Call call, String table) {
        Map<String, Object> article = call.store.get(table, call.param("id"));
        if (article == null) {
            return Reply.status(404, "Not Found");
        }
        article.put("click", clicks(article) + 1);
        String img = call.server.fileUrl(Store.str(article, "img"));
        return Reply.html("<html><head><meta charset=\"UTF-8\"><title>" + escape(Store.str(article, "title"))
                + "</title></head><body><h3>" + escape(Store.str(article, "title")) + "</h3><p>"
                + escape(Store.str(article, "author")) + " " + escape(Store.str(article, "createDate")) + "</p>"
                + (img == null ? "" : "<img src=\"" + escape(img) + "\" style=\"max-width:100%\"/>")
                + "<p>" + escape(Store.str(article, "content")) + "</p></body></html>");
    }

    private static Object banners(Call call, boolean onlyEnabled) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> banner : call.store.table("banners")) {
            if (!onlyEnabled || !"false".equals(Store.str(banner, "enabled"))) {
                rows.add(BackendServer.map(
                        "id", Store.str(banner, "id"),
                        "title", Store.str(banner, "title"),
                        "imgUrl", call.server.fileUrl(Store.str(banner, "img"))));
            }
        }
        return rows;
    }

    private static int clicks(Map<String, Object> article) {
        try {
            return Integer.parseInt(String.valueOf(Store.str(article, "click")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
