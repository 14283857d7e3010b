/*
 * Tests the dormitory screens against the seeded backend, logged in as supervisor T1009. One test
 * browses from the area through buildings and floors down to rooms and beds. The others assign,
 * check out, move and swap beds. Each changing test reads the affected students with student()
 * first and drives the screens. A finally block then puts their beds back through direct post
 * calls, so the seed stays the same for other tests. The helpers build activities with the same
 * intent extras their parent screens send, and waitUntil covers every asynchronous load.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ApartmentWindowTest extends WindowSteps {

    /**
     * userId sent with the bed-restoring calls made straight to the backend.
     */
    private static final String SUPERVISOR = "19";
    /** 刘敏 and 陈静 live in 2号楼 room 101 (id 5) of the seed, which other modules' tests leave alone. */
    private static final String BUILDING = "2";
    /**
     * The room id of that 101 room, as getBedByRoom expects it.
     */
    private static final String ROOM = "5";

    /**
     * ApartmentWindowsActivity, LouCengApartmentWindowsActivity and VacantBedActivity all use this
     * same view id for their list.
     */
    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    /** The beds of a floor as VacantBedActivity is opened for them from the floor list. */
    private static VacantBedActivity floor(String buildId, String roomLc) throws InterruptedException {
        // roomLc carries the floor number. The callers pass a student's floorNum here.
        Intent intent = new Intent().putExtra("buildId", buildId).putExtra("roomLc", roomLc);
        VacantBedActivity beds = Robolectric.buildActivity(VacantBedActivity.class, intent).setup().get();
        // The adapter is null until the floor's rooms arrive, so waiting for it means the rows can
        // be read.
        waitUntil(() -> list(beds).getAdapter() != null);
        return beds;
    }

    /** Taps the bed with that name in the room whose heading starts with the room name. */
    private static void tapBed(VacantBedActivity beds, String room, String bed) {
        ListView rooms = list(beds);
        for (int r = 0; r < rooms.getAdapter().getCount(); r++) {
            View row = rooms.getAdapter().getView(r, null, rooms);
            // Headings look like "101室（四人间）". Matching the prefix "101室" avoids hitting room 1010,
            // whose heading starts "1010室".
            if (((TextView) row.findViewById(R.id.tv_address)).getText().toString().startsWith(room + "室")) {
                GridView grid = (GridView) row.findViewById(R.id.service_all_per);
                for (int b = 0; b < grid.getAdapter().getCount(); b++) {
                    View cell = grid.getAdapter().getView(b, null, grid);
                    if (bed.equals(((TextView) cell.findViewById(R.id.gv_text)).getText().toString())) {
                        // The cell is a fresh view from getView, not a child on screen.
                        // performItemClick still fires the grid's item listener with that
                        // position, the same as a tap would.
                        grid.performItemClick(cell, b, b);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no bed " + room + " " + bed);
    }

    /** The details screen of a student's bed, as VacantBedActivity opens it. */
    private static StuLouyuWindowsDetailsActivity occupant(JSONObject student) throws Exception {
        // These are the extras VacantBedActivity passes. Waiting for the student's s_name in the
        // name field shows that the details request has finished.
        Intent intent = new Intent().putExtra("bedId", student.getString("bedId")).putExtra("studentId", student.getString("studentId"));
        StuLouyuWindowsDetailsActivity details = Robolectric.buildActivity(StuLouyuWindowsDetailsActivity.class, intent).setup().get();
        waitUntil(() -> student.optString("s_name").equals(text(details, R.id.student_message_name)));
        return details;
    }

    private static void move(String fromBed, String toBed) throws Exception {
        // Puts a student back after a test by exchanging beds through the API, bypassing the UI.
        post("buildsx/api/cdSaveBedExchange", "bedIdNow", fromBed, "bedIdGo", toBed, "reason", "恢复", "userId", SUPERVISOR);
    }

    /** The name of the first vacant bed of the room. */
    private static String vacantBed(String roomId) throws Exception {
        // Beds come back in API order. The first one whose isuse is "0" is taken as vacant.
        JSONArray beds = new JSONArray(post("buildsx/api/getBedByRoom", "roomId", roomId));
        for (int i = 0; i < beds.length(); i++) {
            if ("0".equals(beds.getJSONObject(i).getString("isuse"))) {
                return beds.getJSONObject(i).getString("name");
            }
        }
        throw new AssertionError("no vacant bed in room " + roomId);
    }

    @Test
    public void supervisorBrowsesHisBuildingsFloorsAndRooms() throws Exception {
        login("T1009");
        ApartmentWindowsActivity window = Robolectric.buildActivity(ApartmentWindowsActivity.class).setup().get();
        // The area name appears only once the buildings have loaded. tv_dong then holds the
        // building count, and the list holds one row per building.
        waitUntil(() -> "东区".equals(text(window, R.id.tv_quyu)));
        assertEquals("2", text(window, R.id.tv_dong));
        assertEquals(2, list(window).getAdapter().getCount());
        tapRow(list(window), "1号楼");
        // The floor screen is built before the search filters the building list. Its own load is
        // only checked afterwards, once the filter has gone through.
        LouCengApartmentWindowsActivity floors = next(window, LouCengApartmentWindowsActivity.class);
        type(window, R.id.election_flower_room, "2号");
        window.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> list(window).getAdapter().getCount() == 1);
        assertEquals(0, rowOf(list(window), "2号楼"));

        waitUntil(() -> "1号楼".equals(text(floors, R.id.tv_louyu)));
        // Expected seed figure shown for 1号楼 on the floor screen.
        assertEquals("20", text(floors, R.id.tv_stu_count));
        tapRow(list(floors), "1层");
        VacantBedActivity beds = next(floors, VacantBedActivity.class);
        waitUntil(() -> list(beds).getAdapter() != null);
        assertEquals(2, list(beds).getAdapter().getCount());
        assertEquals(0, rowOf(list(beds), "101室（四人间）"));
        type(beds, R.id.election_flower_room, "102");
        // The search keeps only rooms matching "102", so one row is left.
        beds.findViewById(R.id.election_query).performClick();
        waitUntil(() -> list(beds).getAdapter().getCount() == 1);
        assertEquals(0, rowOf(list(beds), "102室（六人间）"));
    }

    @Test
    public void eachRoomOfAFloorShowsItsOwnBeds() throws Exception {
        login("T1009");
        VacantBedActivity beds = floor("1", "1");
        ListView rooms = list(beds);
        View first = rooms.getAdapter().getView(0, null, rooms);
        // The second row is built after the first, and the assertions then read the first row.
        // This checks that building another row leaves the first row's heading and its four-bed
        // grid unchanged.
        rooms.getAdapter().getView(1, null, rooms);
        assertEquals("101室（四人间）", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(4, ((GridView) first.findViewById(R.id.service_all_per)).getAdapter().getCount());
    }

    @Test
    public void aVacantBedIsGivenToAStudentWithoutOne() throws Exception {
        login("T1009");
        JSONObject chen = student("20180202");
        // Frees student 20180202's bed first, so the tap below hits a vacant bed and opens the
        // assign dialog rather than the details screen.
        post("buildsx/api/checkinOut", "studentId", chen.getString("studentId"), "userId", SUPERVISOR);
        try {
            VacantBedActivity beds = floor(BUILDING, chen.getString("floorNum"));
            tapBed(beds, chen.getString("roomName"), chen.getString("bedName"));
            // The dialog is found through one of its views, and getRootView gives its whole view
            // tree, which holds the other fields.
            View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_feipei).getRootView();
            ((TextView) dialog.findViewById(R.id.et_xuehao)).setText("20180201");
            waitUntil(() -> "刘敏".equals(((TextView) dialog.findViewById(R.id.et_name)).getText().toString()));
            dialog.findViewById(R.id.ll_feipei).performClick();
            waitUntil(() -> "分配失败".equals(ShadowToast.getTextOfLatestToast()));

            ((TextView) dialog.findViewById(R.id.et_xuehao)).setText("20180202");
            waitUntil(() -> "陈静".equals(((TextView) dialog.findViewById(R.id.et_name)).getText().toString()));
            dialog.findViewById(R.id.ll_feipei).performClick();
            waitUntil(() -> "分配成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Checks the student back in only when the UI assignment did not happen. A failure
            // midway therefore still leaves the seed as it was, and the assertion after the block
            // confirms the bed.
            if (!student("20180202").has("bedId")) {
                post("buildsx/api/emptyBedCheckin", "studentId", chen.getString("studentId"), "bedId", chen.getString("bedId"));
            }
        }
        assertEquals(chen.getString("bedId"), student("20180202").getString("bedId"));
    }

    @Test
    public void anOccupantIsCheckedOutFromHisBed() throws Exception {
        login("T1009");
        JSONObject liu = student("20180201");
        try {
            VacantBedActivity beds = floor(BUILDING, liu.getString("floorNum"));
            tapBed(beds, liu.getString("roomName"), liu.getString("bedName"));
            StuLouyuWindowsDetailsActivity details = next(beds, StuLouyuWindowsDetailsActivity.class);
            waitUntil(() -> "刘敏".equals(text(details, R.id.student_message_name)));
            details.findViewById(R.id.bt_tuisu).performClick();
            // Confirms in the alert. The activity finishes only after the check-out succeeds.
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
            waitUntil(details::isFinishing);
            assertEquals("退宿成功", ShadowToast.getTextOfLatestToast());
            assertFalse(student("20180201").has("bedId"));
        } finally {
            // Always checks the student back into the original bed, whether or not the check-out
            // went through.
            post("buildsx/api/emptyBedCheckin", "studentId", liu.getString("studentId"), "bedId", liu.getString("bedId"));
        }
    }

    @Test
    public void anOccupantMovesOnlyToAVacantBed() throws Exception {
        login("T1009");
        JSONObject liu = student("20180201");
        try {
            StuLouyuWindowsDetailsActivity details = occupant(liu);
            details.findViewById(R.id.bt_tiaosu).performClick();
            AdjustablePlacesActivity adjust = next(details, AdjustablePlacesActivity.class);
            pick(adjust, R.id.ll_check_quyu, "东区");
            pick(adjust, R.id.ll_check_louyu, "2号楼");
            pick(adjust, R.id.ll_check_louceng, "1");
            pick(adjust, R.id.ll_check_room, "101");
            pick(adjust, R.id.ll_check_bed, student("20180202").getString("bedName"));
            // The reason is still empty, so the screen rejects the form locally, and the toast is
            // already there without waiting.
            adjust.findViewById(R.id.bt_confirm).performClick();
            assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
            type(adjust, R.id.register_reason, "宿舍调整");
            adjust.findViewById(R.id.bt_confirm).performClick();
            // The chosen bed belongs to student 20180202, so the backend refuses the move.
            waitUntil(() -> "调宿失败".equals(ShadowToast.getTextOfLatestToast()));

            String vacant = vacantBed(ROOM);
            pick(adjust, R.id.ll_check_bed, vacant);
            // Changing the building leaves the floor, room and bed incomplete, so the form is
            // rejected again. All of them are then picked anew.
            pick(adjust, R.id.ll_check_louyu, "1号楼");
            adjust.findViewById(R.id.bt_confirm).performClick();
            assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
            pick(adjust, R.id.ll_check_louyu, "2号楼");
            pick(adjust, R.id.ll_check_louceng, "1");
            pick(adjust, R.id.ll_check_room, "101");
            pick(adjust, R.id.ll_check_bed, vacant);
            adjust.findViewById(R.id.bt_confirm).performClick();
            waitUntil(details::isFinishing);
            assertEquals("调宿成功", ShadowToast.getTextOfLatestToast());
            assertEquals(vacant, student("20180201").getString("bedName"));
        } finally {
            // Moves the student from wherever they now are back to the original bed, which also
            // covers a move that failed.
            move(student("20180201").getString("bedId"), liu.getString("bedId"));
        }
    }

    @Test
    public void twoStudentsSwapBeds() throws Exception {
        login("T1009");
        JSONObject liu = student("20180201");
        JSONObject chen = student("20180202");
        try {
            StuLouyuWindowsDetailsActivity details = occupant(liu);
            details.findViewById(R.id.bt_duidiao).performClick();
            BedsideActivity bedside = next(details, BedsideActivity.class);
            type(bedside, R.id.register_reason, "同学互换");
            type(bedside, R.id.ed_student_message_xuehao, "20180202");
            waitUntil(() -> "陈静".equals(text(bedside, R.id.ed_student_message_name)));
            // An unknown student number clears the name, and confirming then fails on the backend.
            type(bedside, R.id.ed_student_message_xuehao, "20990909");
            waitUntil(() -> text(bedside, R.id.ed_student_message_name).isEmpty());
            bedside.findViewById(R.id.bt_confirm).performClick();
            waitUntil(() -> "对调失败".equals(ShadowToast.getTextOfLatestToast()));

            type(bedside, R.id.ed_student_message_xuehao, "20180202");
            waitUntil(() -> "陈静".equals(text(bedside, R.id.ed_student_message_name)));
            bedside.findViewById(R.id.bt_confirm).performClick();
            waitUntil(details::isFinishing);
            assertEquals("对调成功", ShadowToast.getTextOfLatestToast());
            assertEquals(chen.getString("bedId"), student("20180201").getString("bedId"));
            assertEquals(liu.getString("bedId"), student("20180202").getString("bedId"));
        } finally {
            // Swaps back only if the first student's bed changed. The assertion after the block
            // checks that the seed was restored.
            if (!liu.getString("bedId").equals(student("20180201").getString("bedId"))) {
                post("buildsx/api/cdDuiTiaoBedExchange", "bedIdNow", liu.getString("bedId"), "bedIdGo", chen.getString("bedId"),
                        "reason", "恢复", "userId", SUPERVISOR);
            }
        }
        assertEquals(liu.getString("bedId"), student("20180201").getString("bedId"));
    }
}
