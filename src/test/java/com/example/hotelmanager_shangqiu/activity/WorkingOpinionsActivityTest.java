/*
 * Drives the working-opinions screen under Robolectric as account T1008. An empty submit must only
 * raise the prompt toast; then an opinion with one photo is submitted, and the test waits for the
 * success toast. The opinion must then appear as the first row of the list with its author, and
 * opening it must show its text and exactly one photo.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class WorkingOpinionsActivityTest extends ListScreenTest {

    @Test
    public void writesAnOpinionWithAPhotoAndOpensIt() throws Exception {
        login("T1008");
        WorkingOpinionsActivity activity = Robolectric.buildActivity(WorkingOpinionsActivity.class).setup().get();
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        String opinion = title("建议食堂增加夜宵窗口");
        ((EditText) activity.findViewById(R.id.ed_content)).setText(opinion);
        pickPhoto(activity);
        activity.findViewById(R.id.bt_submit).performClick();
        // Submitting finishes asynchronously, so the test polls for the toast instead of asserting
        // at once.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.rb_look_options).performClick();
        ListView list = shownList(activity, null);
        assertEquals(opinion, text(row(list, 0), R.id.tv_content));
        assertEquals("冯老师", text(row(list, 0), R.id.tv_name));
        click(list, 0);
        // Robolectric only records the started intent, so the detail screen is then built from it
        // by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("冯老师", opened.getStringExtra("name"));

        LookOptionsDetaisActivity detail = Robolectric.buildActivity(LookOptionsDetaisActivity.class, opened).setup().get();
        waitUntil(() -> opinion.equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
        // One grid item, matching the single photo picked before submitting.
        assertEquals(1, ((GridView) detail.findViewById(R.id.service_all_service)).getAdapter().getCount());
        // A student reads only the opinions they wrote.
        assertNull(record("buildsx/api/workopionList", "f_content", opinion, "userId", "1"));
    }
}
