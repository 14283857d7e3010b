/*
 * Walks the dorm check-out form as staff T1009 and confirms the result on the server. The form's
 * steps are choosing a room through four cascading pickers, ticking public assets, confirming one
 * member in a detail screen opened for a result, attaching a photo, writing a remark and
 * submitting. Before that, it ticks an asset in one room and then switches to another room, so a
 * tick made before a room change must not be sent. After submitting, it posts to
 * leaveschool/api/stuFlow for student 1 and expects the third step, belonging to 宿管, to read 已办理.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GraduatingAndLodgingActivityTest extends BackendTest {

    /** Taps a grid cell the way a finger does (the click listeners read the cell's views). */
    private static void tap(GridView grid, int position) {
        // getView builds a fresh cell for the position and passes it as the clicked view, so the
        // listener finds the cell's child views. The id passed is the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Area, building, floor and room are chosen in that order, one dialog each. chooseInDialog is
     * polled until the name appears, because each list may fill only after its reply arrives.
     */
    private static void pickRoom101(GraduatingAndLodgingActivity activity, String building) throws InterruptedException {
        activity.findViewById(R.id.sanitation_quyu_ll).performClick();
        waitUntil(() -> chooseInDialog("东区"));
        activity.findViewById(R.id.sanitation_louyu_ll).performClick();
        waitUntil(() -> chooseInDialog(building));
        activity.findViewById(R.id.sanitation_louceng_ll).performClick();
        waitUntil(() -> chooseInDialog("1"));
        activity.findViewById(R.id.sanitation_check_ll).performClick();
        waitUntil(() -> chooseInDialog("101"));
    }

    @Test
    public void inventoriesRoomWithPhoto() throws Exception {
        login("T1009");
        GraduatingAndLodgingActivity activity = Robolectric.buildActivity(GraduatingAndLodgingActivity.class).setup().get();
        GridView assets = (GridView) activity.findViewById(R.id.elsetion_gg_goods);
        GridView members = (GridView) activity.findViewById(R.id.elsetion_bed_per);
        // An asset ticked in room 101 of 2号楼 (two public assets) is not sent with the room chosen after it.
        pickRoom101(activity, "2号楼");
        // Room 101 of 2号楼 offers two public assets. Waiting for that count makes sure the tap
        // lands on this room's grid.
        waitUntil(() -> assets.getAdapter() != null && assets.getAdapter().getCount() == 2);
        tap(assets, 0);
        pickRoom101(activity, "1号楼");
        // A count of three tells the 1号楼 room's assets apart from the two shown before. The member
        // grid must also have its adapter before it is read.
        waitUntil(() -> assets.getAdapter() != null && assets.getAdapter().getCount() == 3 && members.getAdapter() != null);
        assertEquals(3, members.getAdapter().getCount());
        tap(assets, 0);
        tap(assets, 1);
        tap(members, 0);
        // Tapping a member starts DormitoryMembersDetailsActivity for a result. Its intent is
        // replayed to build that screen here.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        DormitoryMembersDetailsActivity member = Robolectric.buildActivity(DormitoryMembersDetailsActivity.class, started).setup().get();
        ListView personal = (ListView) member.findViewById(R.id.listview);
        waitUntil(() -> personal.getAdapter() != null);
        // Ticks rows 0 and 2 of the member's list. After ll_yes, the result is delivered to the
        // form by hand with receiveResult.
        personal.performItemClick(null, 0, 0);
        personal.performItemClick(null, 2, 2);
        member.findViewById(R.id.ll_yes).performClick();
        shadowOf(activity).receiveResult(started, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());

        activity.findViewById(R.id.mine_repair_pic).performClick();
        // pickPictures comes from BackendTest and attaches one picture through the photo cell just
        // tapped.
        pickPictures(activity, 1);
        ((EditText) activity.findViewById(R.id.repair_description)).setText("物品完好，钥匙已交回");
        activity.findViewById(R.id.common_btn).performClick();
        // A successful submit finishes the screen. Only after that is the 提交成功 toast read.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Index 2 is the third step of student 1's flow.
        JSONObject dormStep = new JSONArray(post("leaveschool/api/stuFlow", "studentId", "1")).getJSONObject(2);
        assertEquals("宿管", dormStep.getString("roleName"));
        assertEquals("已办理", dormStep.getString("state"));
    }
}
