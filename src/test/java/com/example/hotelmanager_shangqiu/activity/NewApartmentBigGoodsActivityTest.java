/*
 * Drives the large-goods registration screen through Robolectric against the backend that
 * BackendTest provides. One test looks a student up by number and the other has an outsider typed
 * in by hand. Each test logs in as a staff account, fills the form through type and fillGoods,
 * presses the common button and waits for the resulting toast. fillGoods runs after the person's
 * own fields and ends by waiting for the time field, which the screen fills in itself.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewApartmentBigGoodsActivityTest extends BackendTest {

    /**
     * Sets the text directly and returns. The cast requires the id to name an EditText; any other
     * view type throws ClassCastException.
     */
    private static void type(NewApartmentBigGoodsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the goods, picks the direction and waits for the clock to fill the time. */
    private static void fillGoods(NewApartmentBigGoodsActivity activity) throws Exception {
        type(activity, R.id.hotle_big_goods, "电脑桌");
        type(activity, R.id.hotle_big_beizhu, "毕业搬出");
        // Clicking the direction row opens a choice dialog. Waiting on chooseInDialog covers the
        // dialog showing up after the click.
        activity.findViewById(R.id.rl_hotle_big).performClick();
        waitUntil(() -> chooseInDialog("带出"));
        TextView time = (TextView) activity.findViewById(R.id.hotle_big_time_tv);
        waitUntil(() -> time.getText().length() > 0);
    }

    @Test
    public void registersStudentGoodsAndRefusesUnknownNumber() throws Exception {
        login("T1009");
        NewApartmentBigGoodsActivity activity = Robolectric.buildActivity(NewApartmentBigGoodsActivity.class).setup().get();
        // This student number is not known to the backend, so the first submission is expected to
        // end in the failure toast.
        type(activity, R.id.hotle_big_goods_xuehao, "20179999");
        fillGoods(activity);
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));

        // Typing a known number makes the screen look up the student. The test waits for the name
        // to appear before submitting again.
        type(activity, R.id.hotle_big_goods_xuehao, "20170103");
        TextView name = (TextView) activity.findViewById(R.id.hotle_big_name);
        waitUntil(() -> "王五".equals(name.getText().toString()));
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submission clears the goods field, so the next entry starts blank.
        assertEquals("", ((EditText) activity.findViewById(R.id.hotle_big_goods)).getText().toString());
    }

    @Test
    public void registersOutsiderCarryingGoods() throws Exception {
        login("T1009");
        NewApartmentBigGoodsActivity activity = Robolectric.buildActivity(NewApartmentBigGoodsActivity.class).setup().get();
        // Switching the category to outsider brings in the ID-card field. The wait below makes
        // sure that field exists before anything is typed into it.
        activity.findViewById(R.id.rell_fenlei).performClick();
        waitUntil(() -> chooseInDialog("外来人员"));
        waitUntil(() -> activity.findViewById(R.id.hotle_big_idcard) != null);
        type(activity, R.id.hotle_big_name, "孙师傅");
        // The comma makes the phone number invalid. Because the toast is asserted at once, without
        // waiting, the check must happen on the screen itself.
        type(activity, R.id.hotle_big_phone, "1,312345678");
        type(activity, R.id.hotle_big_idcard, "410101198001011234");
        fillGoods(activity);
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("联系方式输入有误", ShadowToast.getTextOfLatestToast());

        // An eleven-digit number passes the check, and the same filled form then saves.
        type(activity, R.id.hotle_big_phone, "13712345678");
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
