/*
 * Checks the profile screens. The staff and student screens load their fields from the backend for
 * the logged-in user, and the about screen shows a fixed version. Each test waits until the name
 * field is filled by the asynchronous load before it compares the rest. The staff test also
 * changes the phone through the screen that the profile opens, then confirms that the profile
 * shows the new number once it is resumed.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileScreensTest extends BackendTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void staffProfileShowsTheRecordAndFollowsAPhoneChange() throws Exception {
        login("T1004");
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<PeopleMaterialActivity> controller = Robolectric.buildActivity(PeopleMaterialActivity.class).setup();
        PeopleMaterialActivity activity = controller.get();
        // Waiting on the name ensures the load has filled the fields before they are compared.
        waitUntil(() -> "孙回复".equals(text(activity, R.id.peraonal_name)));
        assertEquals("T1004", text(activity, R.id.personal_code));
        assertEquals("饮食服务中心", text(activity, R.id.personal_department));
        assertEquals("主任", text(activity, R.id.personal_duty));

        activity.findViewById(R.id.update_tel_rl).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started Intent, so any extras the profile passes reach the phone form.
        PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.phone_news_number1)).setText("13712345678");
        ((EditText) phone.findViewById(R.id.phone_news_number2)).setText("13712345678");
        phone.findViewById(R.id.common_btn).performClick();
        waitUntil(phone::isFinishing);

        // Nothing else reloads the profile here, so the check below relies on the screen fetching
        // its data again when it resumes.
        controller.pause().resume();
        waitUntil(() -> "13712345678".equals(text(activity, R.id.personal_tel)));
    }

    @Test
    public void studentProfileShowsClassAndBed() throws Exception {
        login("20170101");
        StuPeopleMaterialActivity activity = Robolectric.buildActivity(StuPeopleMaterialActivity.class).setup().get();
        waitUntil(() -> "张三".equals(text(activity, R.id.peraonal_name)));
        assertEquals("20170101", text(activity, R.id.personal_sdid));
        assertEquals("软件工程1701", text(activity, R.id.personal_class));
        // The bed line ends with a newline, so the expected string includes it.
        assertEquals("东区1号楼101室1号床位\n", text(activity, R.id.personal_preffional1));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheProductPage() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0", text(activity, R.id.tv_version));
        activity.findViewById(R.id.ll_product).performClick();
        assertEquals(ChanPingJIeShaoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
