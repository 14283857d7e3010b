/*
 * Checks the password change screens for staff and students against the backend. A form is built,
 * its three password fields are filled and the common button is clicked. The outcome is read from
 * toasts, from whether the screen finishes, and from the errorCode the login endpoint returns for
 * the old and new passwords. Tests that change a password restore it in a finally block through a
 * direct update call, so later logins with the original still work.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordModifyActivityTest extends BackendTest {

    /**
     * PasswordStuModifyActivity extends PasswordModifyActivity, so the same field ids and button
     * serve both kinds of form.
     */
    private static <T extends PasswordModifyActivity> T submit(Class<T> screen, String old, String password, String again) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_new_password2)).setText(again);
        activity.findViewById(R.id.common_btn).performClick();
        return activity;
    }

    private static String loginCode(String number, String password) throws Exception {
        // In these tests the reply's errorCode is 1 after a staff login with the current password,
        // 2 after a student login, and 0 when the login is refused.
        return new JSONObject(post("Hall/api/loginVerify", "userName", number, "password", password)).getString("errorCode");
    }

    @Test
    public void staffPasswordChangesOnlyAfterTheOldOneChecks() throws Exception {
        String userId = login("T1005").getString("userId");
        try {
            PasswordModifyActivity wrong = submit(PasswordModifyActivity.class, "654321", "abc12345", "abc12345");
            // The wrong old password is reported asynchronously, so the toast is waited for;
            // afterwards the original password must still log in.
            waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(wrong.isFinishing());
            assertEquals("1", loginCode("T1005", "123456"));

            PasswordModifyActivity right = submit(PasswordModifyActivity.class, "123456", "abc12345", "abc12345");
            waitUntil(right::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("1", loginCode("T1005", "abc12345"));
            assertEquals("0", loginCode("T1005", "123456"));
        } finally {
            // This reset takes no old password, so it works whether or not the change above went
            // through.
            post("Hall/api/updatePasswordForPerson", "userId", userId, "password", "123456");
        }
    }

    @Test
    public void studentPasswordChangesInOneStep() throws Exception {
        String userId = login("20180202").getString("userId");
        try {
            PasswordStuModifyActivity activity = submit(PasswordStuModifyActivity.class, "123456", "xyz98765", "xyz98765");
            waitUntil(activity::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("2", loginCode("20180202", "xyz98765"));
        } finally {
            // The student reset needs the old password, which here is the one this test set.
            post("Hall/api/updatePassword", "userId", userId, "oldPassword", "xyz98765", "password", "123456");
        }
    }

    @Test
    public void refusesEmptyOrDifferingNewPasswordsWithoutAsking() throws Exception {
        login("T1005");
        PasswordModifyActivity differ = submit(PasswordModifyActivity.class, "123456", "abc12345", "abc12346");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch is caught before any request: the toast is read at once and the new-password
        // field is cleared.
        assertEquals("", ((EditText) differ.findViewById(R.id.et_new_password)).getText().toString());
        PasswordModifyActivity empty = submit(PasswordModifyActivity.class, "", "abc12345", "abc12345");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(differ.isFinishing() || empty.isFinishing());
        // The stored password is unchanged because neither refused submit reached the backend.
        assertEquals("1", loginCode("T1005", "123456"));
    }
}
