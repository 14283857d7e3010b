/*
 * Drives the visitor registration screen for two cases: a relative visiting a student looked up by
 * number, and an outside visitor with a typed address. studentVisit logs in, opens the screen,
 * enters the number, picks the visit reason from a dialog and hands over to fillVisitor.
 * fillVisitor fills the shared fields, accepts the leave-time dialog and adds one goods line
 * through the goods dialog. The tests then press the common button and check the toast, including
 * the companion-count checks that the screen answers at once.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewComeRegisterActivityTest extends BackendTest {

    /**
     * Sets the text directly. The cast requires the id to name an EditText.
     */
    private static void type(NewComeRegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the visitor's fields shared by both forms, the leave time and one item of goods. */
    private static void fillVisitor(NewComeRegisterActivity activity, String companions) throws Exception {
        type(activity, R.id.register_come_name, "张建国");
        type(activity, R.id.register_come_phone, "13912345678");
        type(activity, R.id.come_register_IDcard, "41010119700101123X");
        type(activity, R.id.same_number, companions);
        type(activity, R.id.register_reason, "看望孩子");
        // The valid-time row opens an AlertDialog, and its positive button accepts whatever time
        // the picker already shows.
        activity.findViewById(R.id.register_valid_time_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The plus button opens the goods dialog. One item name and count are entered, and the yes
        // row confirms them into the form.
        activity.findViewById(R.id.come_register_jia).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goods1)).setText("水果");
        ((EditText) goods.findViewById(R.id.number1)).setText("2");
        goods.findViewById(R.id.ll_yes).performClick();
        // The arrival time is filled in by the screen, not by the test, so the helper waits for it
        // to be non-empty before returning.
        TextView arrival = (TextView) activity.findViewById(R.id.register_come_time_tv);
        waitUntil(() -> arrival.getText().length() > 0);
    }

    private static NewComeRegisterActivity studentVisit(String number, String companions) throws Exception {
        login("T1009");
        NewComeRegisterActivity activity = Robolectric.buildActivity(NewComeRegisterActivity.class).setup().get();
        type(activity, R.id.register_xuehao, number);
        activity.findViewById(R.id.rl_come_regist).performClick();
        // The visit reason is picked after the number is typed. Waiting on chooseInDialog covers
        // the dialog opening late.
        waitUntil(() -> chooseInDialog("亲属探望"));
        fillVisitor(activity, companions);
        return activity;
    }

    @Test
    public void registersVisitorOfStudent() throws Exception {
        // A known student with two companions: the test expects the lookup to fill in the name and
        // the full room address.
        NewComeRegisterActivity activity = studentVisit("20170102", "2");
        TextView name = (TextView) activity.findViewById(R.id.register_name);
        waitUntil(() -> "李四".equals(name.getText().toString()));
        // The address is the area, building, room and bed joined into one string, as the lookup
        // returns them.
        assertEquals("东区1号楼101室2号床位", ((TextView) activity.findViewById(R.id.register_address_ad)).getText().toString());
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A saved record clears the visitor's name field.
        assertEquals("", ((EditText) activity.findViewById(R.id.register_come_name)).getText().toString());
    }

    @Test
    public void refusesHundredCompanionsAndUnknownStudent() throws Exception {
        // An unknown student with 100 companions: the limit is strictly below 100, so 100 itself
        // is refused.
        NewComeRegisterActivity activity = studentVisit("20179999", "100");
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("同行人数不能大于等于100", ShadowToast.getTextOfLatestToast());
        // This value is beyond the int range (over 2147483647). It gets the input-error message
        // rather than the too-large message.
        type(activity, R.id.same_number, "10000000000");
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("同行人数输入有误", ShadowToast.getTextOfLatestToast());
        // Three companions pass both checks, so the request goes out, and it fails on the unknown
        // number.
        type(activity, R.id.same_number, "3");
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save the form is kept, so the visitor's name is still there.
        assertEquals("张建国", ((EditText) activity.findViewById(R.id.register_come_name)).getText().toString());
    }

    @Test
    public void registersOutsideVisitor() throws Exception {
        login("T1009");
        NewComeRegisterActivity activity = Robolectric.buildActivity(NewComeRegisterActivity.class).setup().get();
        // Choosing the outsider category adds an address field. The test waits for that field to
        // exist before picking a reason and typing into it.
        activity.findViewById(R.id.rell_fenlei).performClick();
        waitUntil(() -> chooseInDialog("外来人员"));
        waitUntil(() -> activity.findViewById(R.id.come_register_address) != null);
        activity.findViewById(R.id.rl_come_regist).performClick();
        waitUntil(() -> chooseInDialog("维修"));
        type(activity, R.id.come_register_address, "1号楼水房");
        // The oversized companion count is passed on purpose, so the first submission stops at the
        // input check.
        fillVisitor(activity, "10000000000");
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("同行人数输入有误", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.same_number, "1");
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save clears the typed address as well.
        assertEquals("", ((EditText) activity.findViewById(R.id.come_register_address)).getText().toString());
    }
}
