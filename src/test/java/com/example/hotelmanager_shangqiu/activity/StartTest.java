/*
 * Drives the app's start-up screens under Robolectric against the backend: the splash screen with
 * its intro pager and permission request, login, the main screen's update dialog, leaving with two
 * back presses, tab switching and logout. The launch helper grants four runtime permissions and
 * builds the splash activity from the package's launcher intent. Tests then follow each screen
 * change by reading the next started intent from the activity's shadow and building that activity
 * from it. The "first" and "userid" preference files carry state between steps, so within a test
 * the later launches depend on what the earlier steps stored.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.FirstFragment;
import com.example.hotelmanager_shangqiu.fragments.ServiceFragment;
import com.example.hotelmanager_shangqiu.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The start: intro pages, login, the main screen and its update prompt, leaving it and logging out. */
public class StartTest extends BackendTest {

    /** Starts the app from its launcher, the user granting the permissions it asks for. */
    private static Activity launch() {
        // The permissions are granted before the activity is built, so the splash screen already
        // holds them when it checks. The permission test builds the splash screen without this
        // grant to cover the other path.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // This is the intent the system would use to start the app from the launcher, so the
        // splash screen receives the same intent as on a real start.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup() runs create, start, post-create, resume and visible. Anything the splash screen
        // does while starting, including starting the next screen, has already happened when the
        // activity is returned.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Fills in the number and password fields, taps the login button and returns the same
     * activity. A call can therefore be chained on a freshly built screen, as the first test does,
     * or repeated on one screen.
     */
    private static LoginActivity logIn(LoginActivity login, String number, String password) {
        ((EditText) login.findViewById(R.id.et_user_number)).setText(number);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The next screen the activity starts, once one is started. */
    static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out each started intent once, so the lambda stores the
        // value that ended the poll instead of asking again after the wait. The one-element array
        // is the holder the lambda may write to.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void freshInstallShowsIntroThenLoginThenMain() throws Exception {
        // With no stored preferences, the splash screen stays open and shows its intro pager.
        Activity splash = launch();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // The intro has three pages. setCurrentItem(2, false) moves to the last one without
        // animation before the start button is tapped.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        splash.findViewById(R.id.btn_start).performClick();
        Intent toLogin = next(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Tapping start stores isSplash=true in the "first" preferences. The second launch at the
        // end of this test relies on that value.
        assertTrue(context().getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("isSplash", false));

        // The login screen is built from the intent the splash screen started, then logs in with
        // account 20170101 and password 123456.
        LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), "20170101", "123456");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // After this successful login, the "userid" preferences hold errorCode "2" and USERID "1"
        // for this account.
        assertEquals("2", context().getSharedPreferences("userid", Context.MODE_PRIVATE).getString("errorCode", null));
        assertEquals("1", context().getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null));

        // The next start skips the intro and, with a user stored, goes straight to the main screen.
        Activity again = launch();
        // With isSplash and USERID both stored, the splash screen finishes at once and starts the
        // main screen instead of showing the pager.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantingThePermissionsAskedForMakesTheAppFolder() throws Exception {
        // The app folder is the "download" directory under the external files dir. Deleting it
        // first shows that the grant path created it, rather than an earlier test.
        File download = new File(context().getExternalFilesDir(null), "download");
        download.delete();
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // Nothing is granted here, so the splash screen has to request the permissions and must
        // not create the folder yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        assertFalse(download.exists());

        // The user grants them in the system prompt.
        shadowOf((android.app.Application) context()).grantPermissions(asked);
        // The callback is invoked by hand with the last request's code and one GRANTED entry for
        // each of the four asked permissions, in the same order as asked.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(download.isDirectory());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // An empty password is refused on the spot: the toast can be read right after the click,
        // with no wait.
        LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "T1001", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password is checked against the backend, so its toast is awaited rather than
        // read at once.
        logIn(login, "T1001", "654321");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no screen is started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginScreenOpensTheRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The registration screen is started inside the click, so its intent is read once without
        // waiting.
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegistrationOfnewUsersActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the main screen and returns the update prompt it shows (another than before). */
    private static Dialog updatePrompt(Dialog before) throws InterruptedException {
        // Building the main screen begins its version check, and the dialog appears later.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait needs a dialog that is not the previous one and contains the version dialog's
        // commit button. This ignores another kind of dialog shown first, as well as the old
        // prompt still being the latest. Passing null accepts any such dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePromptIsDeclinedOrDownloadsTheApk() throws Exception {
        // Seeds the version record the main screen checks, with version_code "2" and appUrl
        // /upload/update.apk.
        post("standin/appVersion", "version_code", "2", "title", "发现新版本", "content", "修复已知问题", "appUrl", "/upload/update.apk");
        login("20170101");
        Dialog prompt = updatePrompt(null);
        assertEquals("立即更新", ((Button) prompt.findViewById(R.id.versionchecklib_version_dialog_commit)).getText().toString());
        Button cancel = prompt.findViewById(R.id.versionchecklib_version_dialog_cancel);
        assertEquals("以后再说", cancel.getText().toString());
        cancel.performClick();
        assertFalse(prompt.isShowing());

        // The next start offers it again: 立即更新 closes the prompt and downloads the APK.
        prompt = updatePrompt(prompt);
        prompt.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertFalse(prompt.isShowing());
        // The download is written to FileUtil.getFilePath() under the name <package name>.apk.
        File apk = new File(FileUtil.getFilePath(), context().getPackageName() + ".apk");
        // Fetches the same file from the backend. The wait ends when the written file reaches the
        // served length, and the bytes are then compared.
        String served = post("upload/update.apk");
        waitUntil(() -> apk.length() == served.length());
        assertEquals(served, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updatePromptOffersMinorVersionTenOverNine() throws Exception {
        // The installed versionName is "1.9" and the backend offers "1.10". Compared part by part,
        // the minor 10 is greater than 9, so an update exists. Compared as a decimal (1.10 = 1.1)
        // or as a string ('1' < '9'), 1.10 would rank below 1.9. The prompt appears only under the
        // part-by-part reading.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.9";
        post("standin/appVersion", "version_code", "1.10", "title", "发现新版本", "content", "修复已知问题", "appUrl", "/upload/update.apk");
        login("20170101");
        assertEquals("发现新版本", ((TextView) updatePrompt(null).findViewById(R.id.tv_version_update_title)).getText().toString());
    }

    @Test
    public void backTwiceLeavesTheMainScreen() throws Exception {
        login("20170101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press with no time passing in between finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabScreenOpensOnTheFirstPageAndSwitchesToService() throws Exception {
        login("20170101");
        HotleManagerActivity tabs = Robolectric.buildActivity(HotleManagerActivity.class).setup().get();
        // The first-page fragment sits in the content frame right after setup.
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof FirstFragment);
        tabs.findViewById(R.id.rb_service).performClick();
        // The swap to the service fragment is awaited rather than asserted at once.
        waitUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ServiceFragment);
    }

    @Test
    public void leavingTheServiceTabStopsItsRequestQueue() throws Exception {
        login("T1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the posted work first, so the baseline count already
        // includes any queue threads the first page started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long before = queueThreads();
        // Three round trips to the service tab and back. A queue left running on each visit would
        // raise the thread count above the baseline by up to three.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.rb_service).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            main.findViewById(R.id.rb_firstpage).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The test passes once the queue threads are back at or below the baseline.
        waitUntil(() -> queueThreads() <= before);
    }

    private static long queueThreads() {
        // Counts every live thread in the JVM named NoHttp-RequestQueue, taken from the keys of
        // getAllStackTraces.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "NoHttp-RequestQueue".equals(t.getName())).count();
    }

    @Test
    public void logoutReturnsToTheLogin() throws Exception {
        login("T1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_aboutus).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The about-us tab shows the logged-in user's name on its btn_login button once the
        // profile has loaded.
        waitUntil(() -> "王受理".equals(((Button) main.findViewById(R.id.btn_login)).getText().toString()));
        // The common button opens a confirmation dialog, and tapping its affirm view performs the
        // logout.
        main.findViewById(R.id.common_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // Logout stores a single space as USERID, not null or an empty string.
        assertEquals(" ", context().getSharedPreferences("userid", Context.MODE_PRIVATE).getString("USERID", null));

        // The user, past the intro pages long ago, starts the app again: the login screen opens.
        context().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("isSplash", true).commit();
        assertEquals(LoginActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
    }
}
