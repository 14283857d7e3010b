/*
 * Tests screens from the home tab that take a scanned code as the extra "id": a six-bed room and a
 * fixed asset. It also tests the remote unlock screen, which works from the logged-in user alone.
 * The helpers build each screen through its full start-up with setup. Loaded data is then read
 * from text views, list adapters and background resources, after waiting because the data arrives
 * asynchronously.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.IntRoomBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens the home tab opens from a scanned code (extra "id") and from the 远程开锁 tile. */
public class ScanAndUnlockTest extends BackendTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The scanned code reaches the screen only as the "id" extra. setup runs the activity's
     * start-up before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String id) {
        return Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("id", id)).setup().get();
    }

    /**
     * Returns the drawable resource a view's background was created from. This lets tests tell an
     * occupied bed from a free one by resource rather than by colour.
     */
    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void sixBedRoomShowsEveryBedAndMarksTheOccupiedOne() throws Exception {
        SixBedRoomActivity activity = open(SixBedRoomActivity.class, "2");
        ListView beds = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> beds.getAdapter() != null);
        assertEquals("东区1号楼102室", text(activity, R.id.select_address));
        // The list has one row for each of the six beds, whether occupied or not.
        assertEquals(6, beds.getAdapter().getCount());
        IntRoomBean.StuRoomlist first = (IntRoomBean.StuRoomlist) beds.getAdapter().getItem(0);
        assertEquals("赵六", first.studentName);
        assertEquals("网络工程1701", first.organizeName);
        // Row 0 is built through the adapter to read its label, which joins the bed number and the
        // occupied state.
        assertEquals("1号床位-已入住", ((TextView) beds.getAdapter().getView(0, null, beds).findViewById(R.id.select_bed_number)).getText().toString());
        // Bed 1 is occupied and uses addres_red; bed 2 is free and uses plain addres.
        assertEquals(R.drawable.addres_red, background(activity, R.id.bed_1));
        assertEquals(R.drawable.addres, background(activity, R.id.bed_2));
    }

    @Test
    public void unknownRoomShowsNothing() throws Exception {
        // For an unknown room, the adapter is still set but holds no rows, and the address stays
        // empty.
        SixBedRoomActivity activity = open(SixBedRoomActivity.class, "999");
        ListView beds = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> beds.getAdapter() != null);
        assertEquals(0, beds.getAdapter().getCount());
        assertEquals("", text(activity, R.id.select_address));
    }

    @Test
    public void scannedAssetShowsItsRecord() throws Exception {
        FixedAssetsActivity activity = open(FixedAssetsActivity.class, "A1002");
        // The test waits on the asset name as the sign that the record has loaded, then reads the
        // other fields without further waiting.
        waitUntil(() -> "热水器".equals(text(activity, R.id.tv_asset_name)));
        assertEquals("GZ-2019-0002", text(activity, R.id.tv_asset_number));
        assertEquals("东区2号楼101室", text(activity, R.id.tv_place_of_storage));
        assertEquals("维修中", text(activity, R.id.tv_state));
    }

    @Test
    public void studentOpensTheDoorOfTheirOwnRoom() throws Exception {
        login("20170103");
        // No extra is passed: the room shown comes from the logged-in student.
        ActivityRemoteUnlockingActivity activity = Robolectric.buildActivity(ActivityRemoteUnlockingActivity.class).setup().get();
        waitUntil(() -> "东区1号楼101室3号床位".equals(text(activity, R.id.tv_room)));
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "东区1号楼101室门锁已打开".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unlockIsRefusedToSomeoneWithoutARoom() throws Exception {
        login("T1009");
        ActivityRemoteUnlockingActivity activity = Robolectric.buildActivity(ActivityRemoteUnlockingActivity.class).setup().get();
        // A user without a room sees 未分配宿舍, but the button still sends the request and gets the
        // reply 学生不存在 as a toast.
        waitUntil(() -> "未分配宿舍".equals(text(activity, R.id.tv_room)));
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "学生不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
