/*
 * Has staff T1009 publish a hygiene notice. An empty theme first gets the 请输入公示主题 toast. With
 * theme, content and one photo filled in, the submit must toast 提交成功 and clear the theme field.
 * The test then switches to the list tab, confirms the date dialog, and checks the first row's
 * title, the uploader 陈宿管 and that the row's grid holds exactly one picture.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HealthBulletinActivityTest extends HygieneScreens {

    @Test
    public void staffPublishesHygieneNoticeAndRecordsListItForToday() throws Exception {
        login("T1009");
        HealthBulletinActivity host = Robolectric.buildActivity(HealthBulletinActivity.class).setup().get();
        host.findViewById(R.id.common_btn).performClick();
        assertEquals("请输入公示主题", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.et_theme)).setText("六月卫生检查结果");
        ((EditText) host.findViewById(R.id.et_content)).setText("1号楼102宿舍90分");
        addPhoto(host);
        host.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cleared theme field shows the form was reset after the server accepted it.
        assertEquals("", text(host, R.id.et_theme));

        host.findViewById(R.id.contacts).performClick();
        // The date row is looked up until it exists, since the list tab's views are not there
        // right after the tab is tapped.
        waitUntil(() -> host.findViewById(R.id.seleep_select_time) != null);
        host.findViewById(R.id.seleep_select_time).performClick();
        // The picker is confirmed unchanged, so the list is asked for the date the dialog opens
        // on.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        ListView list = (ListView) host.findViewById(R.id.elsetion_list);
        assertEquals("六月卫生检查结果", text(row(list, 0), R.id.tv_title));
        assertEquals("陈宿管", text(row(list, 0), R.id.tv_upload_per));
        assertEquals(1, ((GridView) row(list, 0).findViewById(R.id.service_my_service)).getAdapter().getCount());
    }
}
