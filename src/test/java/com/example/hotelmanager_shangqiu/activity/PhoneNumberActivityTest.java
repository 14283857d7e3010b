/*
 * Checks the phone number form, whose two fields must hold the same number. A matching pair is
 * saved on the backend and then read back through the student info endpoint; a mismatched pair is
 * refused on the device.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PhoneNumberActivityTest extends BackendTest {

    private PhoneNumberActivity save(String first, String second) {
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_news_number1)).setText(first);
        ((EditText) activity.findViewById(R.id.phone_news_number2)).setText(second);
        ((Button) activity.findViewById(R.id.common_btn)).performClick();
        return activity;
    }

    @Test
    public void studentChangesPhoneAndProfileShowsIt() throws Exception {
        // The userId from login picks whose profile is fetched afterwards to confirm the stored
        // mobile.
        String userId = login("20170102").getString("userId");
        PhoneNumberActivity activity = save("13912345678", "13912345678");
        waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject profile = new JSONObject(post("Hall/api/getStudentIofo", "studentId", userId));
        assertEquals("13912345678", profile.getString("mobile"));
    }

    @Test
    public void refusesTwoDifferentNumbers() throws Exception {
        login("20170102");
        PhoneNumberActivity activity = save("13912345678", "13912345679");
        // The mismatch toast is read at once, without waiting, because no request is made.
        assertEquals("两次手机号输入以一致，请重新输入!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The first field is emptied so the number can be typed again.
        assertTrue(((EditText) activity.findViewById(R.id.phone_news_number1)).getText().toString().trim().isEmpty());
    }
}
