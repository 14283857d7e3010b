/*
 * Stand-in for the app's HTTP backend (part: catering supervision and canteen statistics).
 * Written from the app's callers: KitchenListActivity / KitchenHierarchyListActivity /
 * RestaurantWindowListActivity (open-kitchen photos: KitchenListBean, KitchenHierarchyBean,
 * RestaurantWindow), WantEvaluateFragment / HaveBeenEvaluatedFragment / SubmitTheEvaluationActivity /
 * DetailsHaveBeenEvaluatedActivity (dining-hall evaluations: WantEvaluateBean, DetailsofEvaluation,
 * success = a reply containing "0000"), FoodCommentFragment / FoodAlreadyCommentFragment /
 * EvaluationOfDishesActivity / DetailsOfCommentsActivity (dish reviews: FoodComment, CartingCeng,
 * WindowDataBean, ClassificationDishes, DishesListBean, DetailsOfComments),
 * RestaurantEvaluationStatisticsActivity (RestaurantEvaluation), RestaurantPopularityStatisticsActivity
 * (RestaurantPopularity) and CanteenPopularityActivity (StBean, period "tag" 本年/本月/本周/本日).
 *
 * Tables: "diningRooms" {name, address, principal, img}, "diningFloors" {diningRoomId, num, name,
 * img}, "diningWindows" {diningRoomId, floorId, num, name, img (the open-kitchen photo)},
 * "foodTypes" {name}, "dishes" {windowId, typeId, num, name, price, recommended ("0" = 推荐), sort,
 * img}, and the stored "diningEvaluations" (six ratings 1-5 of a dining hall) and "dishReviews"
 * (three ratings of a dish). Dates are "yyyy-MM-dd HH:mm:ss"; a date range is compared by day.
 * The ranking averages the evaluations of the range; popularity counts evaluations and dish
 * reviews of each dining hall in the range (or period).
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

public class CateringEndpoints {

    static final String[] RATINGS = {"rrSafetyHealth", "rrDeal", "rrTaste", "rrPrice", "rrServiceImage", "rrComprehensiveEvaluation"};
    static final String[] DISH_RATINGS = {"frTaste", "frDeal", "frPrice"};
    /** The "0000" the evaluation screens look for in a saved reply. */
    static final String SAVED = "0000";

    static void register(BackendServer server) {
        // Kitchen_List: every dining hall [{drId, drName, drImageUrl}]; Food_Comment: [{drId, drName}].
        server.on(BackendServer.CATERING + "publicKitchenlist", call -> each(call.store.table("diningRooms"),
                room -> BackendServer.map("drId", Store.str(room, "id"), "drName", Store.str(room, "name"),
                        "drImageUrl", call.server.fileUrl(Store.str(room, "img")))));
        server.on(BackendServer.CATERING + "diningroomlist", call -> each(call.store.table("diningRooms"),
                room -> BackendServer.map("drId", Store.str(room, "id"), "drName", Store.str(room, "name"))));

        // Kitchen_Hierarchy: drId -> the floors [{drId, drName, drImageUrl, wFloorNum}];
        // Carting_Ceng: drId -> [{drId, floorName, floorId}].
        server.on(BackendServer.CATERING + "publicKitchenfloorlist", call -> floors(call,
                (room, floor) -> BackendServer.map("drId", Store.str(room, "id"), "drName", Store.str(room, "name"),
                        "drImageUrl", call.server.fileUrl(Store.str(floor, "img")), "wFloorNum", Store.str(floor, "num"))));
        server.on(BackendServer.CATERING + "diningroomfloorlist", call -> floors(call,
                (room, floor) -> BackendServer.map("drId", Store.str(room, "id"), "floorName", Store.str(floor, "name"),
                        "floorId", Store.str(floor, "id"))));

        // Restaurant_Window: drId + wFloorNum -> the windows with their kitchen photos
        // [{drId, drName, wName, wImageUrl}]; Window_Data: drId + floorId -> [{wId, wName, wNum}].
        server.on(BackendServer.CATERING + "publicKitchenwindowlist", call -> windows(call, "num", call.param("wFloorNum"),
                (room, window) -> BackendServer.map("drId", Store.str(room, "id"), "drName", Store.str(room, "name"),
                        "wName", Store.str(window, "name"), "wImageUrl", call.server.fileUrl(Store.str(window, "img")))));
        server.on(BackendServer.CATERING + "windowlist", call -> windows(call, "id", call.param("floorId"),
                (room, window) -> BackendServer.map("wId", Store.str(window, "id"), "wName", Store.str(window, "name"),
                        "wNum", Store.str(window, "num"))));

        // Classification_Dishes: [{ftId, ftName}].
        server.on(BackendServer.CATERING + "foodtypelist", call -> each(call.store.table("foodTypes"),
                type -> BackendServer.map("ftId", Store.str(type, "id"), "ftName", Store.str(type, "name"))));

        server.on(BackendServer.CATERING + "evaluatelist", CateringEndpoints::evaluateList);
        server.on(BackendServer.CATERING + "save", CateringEndpoints::saveEvaluation);
        // Details_Evaluation: userInfo + rrId -> DetailsofEvaluation of the user's own evaluation.
        server.on(BackendServer.CATERING + "evaluatedetails", call -> {
            Map<String, Object> evaluation = call.store.get("diningEvaluations", call.param("rrId"));
            if (evaluation == null || !Store.str(evaluation, "rrNum").equals(call.param("userInfo"))) {
                return BackendServer.fail("评价不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>(evaluation);
            reply.put("rrId", Store.str(evaluation, "id"));
            return reply;
        });
        server.on(BackendServer.CATERING + "evaluatefoodlist", CateringEndpoints::dishList);
        server.on(BackendServer.CATERING + "savefood", CateringEndpoints::saveDishReview);
        // DETAILSOF_COMMENTS: frId -> DetailsOfComments with the dish photo.
        server.on(BackendServer.CATERING + "evaluatefooddetails", call -> {
            Map<String, Object> review = call.store.get("dishReviews", call.param("frId"));
            if (review == null) {
                return BackendServer.fail("点评不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>(review);
            reply.put("frId", Store.str(review, "id"));
            reply.put("fmImageUrl", call.server.fileUrl(Store.str(call.store.get("dishes", Store.str(review, "dishId")), "img")));
            return reply;
        });
        server.on(BackendServer.CATERING + "ranklist", CateringEndpoints::ranking);

        // RESTAURANT_POPULARITY: startDate, endDate -> [{label, value, sort}], most popular first.
        server.on(BackendServer.CATERING + "diningroompopularitylist", call -> {
            String[] range = range(call);
            if (range == null) {
                return BackendServer.fail("结束时间不能早于开始时间");
            }
            List<Object> rows = new ArrayList<Object>();
            for (Object[] row : popularity(call.store, range[0], range[1])) {
                rows.add(BackendServer.map("label", row[0], "value", row[1], "sort", String.valueOf(rows.size() + 1)));
            }
            return rows;
        });

        // ST_PERS: tag 本年 / 本月 / 本周 / 本日 (up to today) -> {errorCode "1", list [{stName, total}]}.
        server.on(BackendServer.HALL + "canteenPopularity", call -> {
            String from = periodStart(call.param("tag"));
            if (from == null) {
                return BackendServer.fail("请选择时间段");
            }
            List<Object> list = new ArrayList<Object>();
            for (Object[] row : popularity(call.store, from, day(new Date()))) {
                list.add(BackendServer.map("stName", row[0], "total", String.valueOf(row[1])));
            }
            return BackendServer.map("errorCode", "1", "list", list);
        });
    }

    /** Each record as the reply row the function makes of it. */
    private static List<Object> each(List<Map<String, Object>> records, Function<Map<String, Object>, Object> row) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> record : records) {
            rows.add(row.apply(record));
        }
        return rows;
    }

    /** The floors of the dining hall drId, each as a row of (hall, floor); an error reply for an unknown hall. */
    private static Object floors(Call call, BiFunction<Map<String, Object>, Map<String, Object>, Object> row) {
        Map<String, Object> room = call.store.get("diningRooms", call.param("drId"));
        if (room == null) {
            return BackendServer.fail("餐厅不存在");
        }
        return each(call.store.where("diningFloors", "diningRoomId", Store.str(room, "id")), floor -> row.apply(room, floor));
    }

    /**
     * The windows of the floor of dining hall drId whose field (num or id) has the value, each as a
     * row of (hall, window); an error reply when the hall or the floor is unknown.
     */
    private static Object windows(Call call, String field, String value, BiFunction<Map<String, Object>, Map<String, Object>, Object> row) {
        Map<String, Object> room = call.store.get("diningRooms", call.param("drId"));
        Map<String, Object> floor = null;
        for (Map<String, Object> candidate : call.store.where("diningFloors", "diningRoomId", Store.str(room, "id"))) {
            if (value != null && value.equals(Store.str(candidate, field))) {
                floor = candidate;
            }
        }
        if (room == null || floor == null) {
            return BackendServer.fail("楼层不存在");
        }
        return each(call.store.where("diningWindows", "floorId", Store.str(floor, "id")), window -> row.apply(room, window));
    }

    /**
     * Want_Evaluate: userInfo (number), tag "0" = the dining halls to evaluate, "1" = the user's own
     * evaluations (newest first, with rrId and rrDate); drName narrows both by name.
     */
    private static Object evaluateList(Call call) {
        String number = call.param("userInfo");
        if (user(call.store, number) == null) {
            return BackendServer.fail("用户不存在");
        }
        String name = call.param("drName");
        List<Object> rows = new ArrayList<Object>();
        if ("1".equals(call.param("tag"))) {
            for (Map<String, Object> evaluation : newestFirst(call.store.where("diningEvaluations", "rrNum", number), "rrDate")) {
                Map<String, Object> room = call.store.get("diningRooms", Store.str(evaluation, "diningRoomId"));
                if (matches(Store.str(room, "name"), name)) {
                    Map<String, Object> row = hall(call, room);
                    row.put("rrId", Store.str(evaluation, "id"));
                    row.put("rrDate", Store.str(evaluation, "rrDate"));
                    rows.add(row);
                }
            }
        } else {
            for (Map<String, Object> room : call.store.table("diningRooms")) {
                if (matches(Store.str(room, "name"), name)) {
                    rows.add(hall(call, room));
                }
            }
        }
        return rows;
    }

    private static Map<String, Object> hall(Call call, Map<String, Object> room) {
        return BackendServer.map("drName", Store.str(room, "name"), "drAddress", Store.str(room, "address"),
                "drImageUrl", call.server.fileUrl(Store.str(room, "img")), "drPrincipalName", Store.str(room, "principal"));
    }

    /** Evaluation_Preservation: rrNum, rrName, drName, the six ratings (1-5) and rrRemark. */
    private static Object saveEvaluation(Call call) {
        Map<String, Object> user = user(call.store, call.param("rrNum"));
        Map<String, Object> room = call.store.first("diningRooms", "name", call.param("drName"));
        String problem = user == null ? "用户不存在" : room == null ? "餐厅不存在" : ratingProblem(call, RATINGS, "rrRemark");
        if (problem != null) {
            return BackendServer.fail(problem);
        }
        Map<String, Object> record = Store.record("rrNum", Store.str(user, "number"),
                "rrName", nameOf(call.param("rrName"), user), "diningRoomId", Store.str(room, "id"),
                "drName", Store.str(room, "name"));
        for (String rating : RATINGS) {
            record.put(rating, (long) call.intParam(rating, 0));
        }
        record.put("rrRemark", call.param("rrRemark").trim());
        record.put("rrDate", BackendServer.now());
        call.store.insert("diningEvaluations", record);
        return BackendServer.map("errorCode", SAVED, "errorMessage", "保存成功");
    }

    /**
     * WANT_EVALUATE: userInfo, tag "0" = the dishes to review, narrowed by drId, floorId, wId, ftId
     * and drName (a dining hall or dish name); "1" = the user's dish reviews, newest first.
     */
    private static Object dishList(Call call) {
        String number = call.param("userInfo");
        if (user(call.store, number) == null) {
            return BackendServer.fail("用户不存在");
        }
        List<Object> rows = new ArrayList<Object>();
        if ("1".equals(call.param("tag"))) {
            for (Map<String, Object> review : newestFirst(call.store.where("dishReviews", "frNum", number), "frDate")) {
                Map<String, Object> row = dishRow(call, call.store.get("dishes", Store.str(review, "dishId")));
                row.put("frId", Store.str(review, "id"));
                row.put("frDate", Store.str(review, "frDate"));
                rows.add(row);
            }
            return rows;
        }
        String name = call.param("drName");
        for (Map<String, Object> dish : call.store.table("dishes")) {
            Map<String, Object> window = call.store.get("diningWindows", Store.str(dish, "windowId"));
            Map<String, Object> room = call.store.get("diningRooms", Store.str(window, "diningRoomId"));
            if (same(call.param("drId"), Store.str(room, "id")) && same(call.param("floorId"), Store.str(window, "floorId"))
                    && same(call.param("wId"), Store.str(window, "id")) && same(call.param("ftId"), Store.str(dish, "typeId"))
                    && (matches(Store.str(room, "name"), name) || matches(Store.str(dish, "name"), name))) {
                rows.add(dishRow(call, dish));
            }
        }
        return rows;
    }

    /** A dish as DishesListBean: the dish with its window, floor, dining hall and type. */
    private static Map<String, Object> dishRow(Call call, Map<String, Object> dish) {
        Map<String, Object> window = call.store.get("diningWindows", Store.str(dish, "windowId"));
        return BackendServer.map("fmImageUrl", call.server.fileUrl(Store.str(dish, "img")),
                "fmName", Store.str(dish, "name"), "fmPrice", Store.str(dish, "price"),
                "fmIsRecommended", Store.str(dish, "recommended"),
                "fTypeName", Store.str(call.store.get("foodTypes", Store.str(dish, "typeId")), "name"),
                "drName", Store.str(call.store.get("diningRooms", Store.str(window, "diningRoomId")), "name"),
                "wFloorNum", Store.str(call.store.get("diningFloors", Store.str(window, "floorId")), "num"),
                "fmNum", Store.str(dish, "num"), "fmSort", Store.str(dish, "sort"),
                "wNum", Store.str(window, "num"), "wName", Store.str(window, "name"));
    }

    /** FOODREVIEWS_SUBMISSION: frNum, frName, the dish (ftNum and its names), three ratings, frRemark, frAnonymity. */
    private static Object saveDishReview(Call call) {
        Map<String, Object> user = user(call.store, call.param("frNum"));
        Map<String, Object> dish = call.store.first("dishes", "num", call.param("ftNum"));
        String problem = user == null ? "用户不存在" : dish == null ? "菜品不存在" : ratingProblem(call, DISH_RATINGS, "frRemark");
        if (problem != null) {
            return BackendServer.fail(problem);
        }
        Map<String, Object> row = dishRow(call, dish);
        Map<String, Object> record = Store.record("frNum", Store.str(user, "number"),
                "frName", nameOf(call.param("frName"), user), "dishId", Store.str(dish, "id"),
                "diningRoomId", Store.str(call.store.get("diningWindows", Store.str(dish, "windowId")), "diningRoomId"),
                "drName", row.get("drName"), "drFloorNum", row.get("wFloorNum"), "wNum", row.get("wNum"),
                "wName", row.get("wName"), "ftName", row.get("fmName"), "ftNum", row.get("fmNum"),
                "ftSort", row.get("fmSort"), "ftTypeName", row.get("fTypeName"));
        for (String rating : DISH_RATINGS) {
            record.put(rating, (long) call.intParam(rating, 0));
        }
        record.put("frRemark", call.param("frRemark").trim());
        record.put("frAnonymity", "0".equals(call.param("frAnonymity")) ? "0" : "1");
        record.put("frDate", BackendServer.now());
        call.store.insert("dishReviews", record);
        return BackendServer.map("errorCode", SAVED, "errorMessage", "保存成功");
    }

    /** Why the ratings or the remark are refused, or null when each rating is 1-5 and the remark is given. */
    private static String ratingProblem(Call call, String[] ratings, String remarkField) {
        for (String rating : ratings) {
            int value = call.intParam(rating, 0);
            if (value < 1 || value > 5) {
                return "请完善评价信息";
            }
        }
        return Call.empty(call.param(remarkField)) ? "请填写评价内容" : null;
    }

    /**
     * PINGJIA_TONGJI: startDate, endDate -> the dining halls evaluated in the range, best first:
     * the six averages, countValue, ultimatelyValue (their mean) and sort (the place).
     */
    private static Object ranking(Call call) {
        String[] range = range(call);
        if (range == null) {
            return BackendServer.fail("结束时间不能早于开始时间");
        }
        String[] averages = {"safetyHealthAvg", "dealAvg", "tasteAvg", "priceAvg", "serviceImageAvg", "comprehensiveEvaluationAvg"};
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> room : call.store.table("diningRooms")) {
            List<Map<String, Object>> evaluations = call.store.filter("diningEvaluations",
                    inRange(Store.str(room, "id"), "rrDate", range));
            if (evaluations.isEmpty()) {
                continue;
            }
            Map<String, Object> row = BackendServer.map("drName", Store.str(room, "name"),
                    "drImageUrl", call.server.fileUrl(Store.str(room, "img")), "countValue", String.valueOf(evaluations.size()));
            double all = 0;
            for (int i = 0; i < RATINGS.length; i++) {
                double sum = 0;
                for (Map<String, Object> evaluation : evaluations) {
                    sum += Double.parseDouble(Store.str(evaluation, RATINGS[i]));
                }
                row.put(averages[i], sum / evaluations.size());
                all += sum / evaluations.size();
            }
            row.put("ultimatelyValue", all / RATINGS.length);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare((Double) b.get("ultimatelyValue"), (Double) a.get("ultimatelyValue")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("sort", String.valueOf(i + 1));
        }
        return rows;
    }

    /**
     * Each dining hall with its evaluations and dish reviews dated from..to (days, either null
     * = open), as {name, count}, most first; halls without any are left out.
     */
    static List<Object[]> popularity(Store store, String from, String to) {
        String[] range = {from, to};
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> room : store.table("diningRooms")) {
            int count = store.count("diningEvaluations", inRange(Store.str(room, "id"), "rrDate", range))
                    + store.count("dishReviews", inRange(Store.str(room, "id"), "frDate", range));
            if (count > 0) {
                rows.add(new Object[]{Store.str(room, "name"), count});
            }
        }
        rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        return rows;
    }

    /** Records of the dining hall whose date field falls in the range of days (bounds may be null). */
    private static Predicate<Map<String, Object>> inRange(String roomId, String dateField, String[] range) {
        return row -> {
            String date = Store.str(row, dateField);
            String day = date == null || date.length() < 10 ? "" : date.substring(0, 10);
            return roomId.equals(Store.str(row, "diningRoomId"))
                    && (range[0] == null || day.compareTo(range[0]) >= 0)
                    && (range[1] == null || day.compareTo(range[1]) <= 0);
        };
    }

    /** {start, end} days from startDate / endDate (a missing or unreadable one is open); null when end < start. */
    private static String[] range(Call call) {
        String start = day(call.param("startDate"));
        String end = day(call.param("endDate"));
        return start != null && end != null && end.compareTo(start) < 0 ? null : new String[]{start, end};
    }

    /** "yyyy-MM-dd" of a date text (extra spaces allowed), or null when it is none. */
    private static String day(String text) {
        if (text == null || !text.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return day(format.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The first day of the period 本年 / 本月 / 本周 (from Monday) / 本日, or null for another tag. */
    static String periodStart(String tag) {
        Calendar calendar = Calendar.getInstance();
        if ("本年".equals(tag)) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else if ("本月".equals(tag)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if ("本周".equals(tag)) {
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (!"本日".equals(tag)) {
            return null;
        }
        return day(calendar.getTime());
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String dateField) {
        rows.sort((a, b) -> String.valueOf(Store.str(b, dateField)).compareTo(String.valueOf(Store.str(a, dateField))));
        return rows;
    }

    /** True when the filter is empty or the name contains it. */
    private static boolean matches(String name, String filter) {
        return Call.empty(filter) || (name != null && name.contains(filter.trim()));
    }

    /** True when the id filter is empty or equals the value. */
    private static boolean same(String filter, String value) {
        return Call.empty(filter) || filter.equals(value);
    }

    private static Map<String, Object> user(Store store, String number) {
        return store.first("users", "number", number);
    }

    private static String nameOf(String given, Map<String, Object> user) {
        return Call.empty(given) ? Store.str(user, "name") : given;
    }
}
