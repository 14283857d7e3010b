/*
 * Robolectric tests of the student's logistics-consulting screen, run against the backend through
 * ListScreenTest's login, post, record and waitUntil helpers. The first test drives the submit
 * form through its validation toasts in order, attaches a photo and then reads the stored question
 * back from the list endpoint. The second seeds a question and a staff reply over HTTP, follows
 * the list row into AdvisoryReplyDetails and posts an answer back. Each test logs in before
 * building the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class ConsultingLogisticsActivityTest extends ListScreenTest {

    @Test
    public void studentAsksAQuestionWithAPhoto() throws Exception {
        // The record lookup below filters on userId "2", so this test expects this login to be the
        // account with userId 2.
        login("20170102");
        ConsultingLogisticsActivity activity = Robolectric.buildActivity(ConsultingLogisticsActivity.class).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.ed_title);
        EditText content = (EditText) activity.findViewById(R.id.ed_content);
        // The first click has every field empty and must stop at the title check. Each later click
        // fills one more field and expects the next message, so the checks run in the order title,
        // type, content.
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        String question = title("宿舍可以装空调吗");
        title.setText(question);
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择咨询类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.rb_type_zixun)).setChecked(true);
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
        content.setText("夏天太热了");

        // pickPhoto attaches one image, and the listImgUrl array checked below must hold exactly
        // that one.
        pickPhoto(activity);
        activity.findViewById(R.id.bt_submit).performClick();
        // Saving runs asynchronously, so the test polls for the success toast instead of asserting
        // right after the click. The emptied title field shows that the form was reset afterwards.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", title.getText().toString());

        // Finds the saved question by its title, user and tag "1" to confirm what the screen sent.
        JSONObject asked = record("buildsx/api/consultingLogisticsList", "title", question, "userId", "2", "tag", "1");
        assertEquals("咨询", asked.getString("contype"));
        assertEquals("夏天太热了", asked.getString("zcontent"));
        assertEquals(1, asked.getJSONArray("listImgUrl").length());
    }

    @Test
    public void studentReadsTheReplyAndRepliesBack() throws Exception {
        // Seeds data straight into the backend. It saves a question for user "2", reads its sId
        // back from the list, then adds a reply from user "13" aimed at user "2", so the screen
        // has a replied question to show.
        String question = title("食堂几点关门");
        post("buildsx/api/consultingLogisticsSave2", "userId", "2", "title", question, "contype", "咨询", "zcontent", "周末几点关门？");
        String sId = record("buildsx/api/consultingLogisticsList", "title", question, "userId", "2", "tag", "1").getString("sId");
        post("buildsx/api/consultingLogisticsReply", "sId", sId, "replyUserId", "13", "dxUserId", "2",
                "replyContent", "周末晚上七点关门", "contype", "咨询", "title", question);
        login("20170102");
        ConsultingLogisticsActivity activity = Robolectric.buildActivity(ConsultingLogisticsActivity.class).setup().get();
        // Switches the screen to the view of submitted questions before the list is read.
        activity.findViewById(R.id.rb_look_options).performClick();
        ListView list = shownList(activity, null);
        // Clicking the row with the question's content must start the detail screen with dxUserId
        // set to the replier "13", the person who receives the student's answer.
        click(list, find(list, R.id.tv_content, "周末几点关门？"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("13", opened.getStringExtra("dxUserId"));

        // The detail screen is built from the captured intent, so it gets the same extras that the
        // list put in.
        AdvisoryReplyDetails detail = Robolectric.buildActivity(AdvisoryReplyDetails.class, opened).setup().get();
        ListView replies = (ListView) detail.findViewById(R.id.elsetion_list);
        // The replies load asynchronously, and a non-null adapter marks the first load. Row 1 is
        // expected to hold the staff reply.
        waitUntil(() -> replies.getAdapter() != null);
        assertEquals("钱管理", text(row(replies, 1), R.id.tv_name));
        assertEquals("周末晚上七点关门", text(row(replies, 1), R.id.tv_content));
        ((EditText) detail.findViewById(R.id.ed_content)).setText("谢谢老师");
        // check_method sends the text and the list reloads. A count of 3 means the student's
        // answer was added as row 2 after the two earlier rows.
        detail.findViewById(R.id.check_method).performClick();
        waitUntil(() -> replies.getAdapter().getCount() == 3);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", text(row(replies, 2), R.id.tv_name));
        assertEquals("谢谢老师", text(row(replies, 2), R.id.tv_content));
    }
}
