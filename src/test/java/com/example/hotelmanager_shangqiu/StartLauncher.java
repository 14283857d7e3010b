/*
 * Drives the app under Robolectric as a user would, from the launcher activity to the main screen,
 * and records what each screen shows. The static initializer calls BackendServer.startOnce before
 * the test runs. The test then opens the launcher activity from the package's launch intent and
 * steps through the intro ViewPager if there is one. If Start put a user number into the system
 * properties, it fills the login form and waits for the next activity. Every step uses the same
 * three helpers: open builds and sets up an activity, idle runs queued main-thread work, and show
 * prints the visible text and writes a screenshot.
 */
package com.example.hotelmanager_shangqiu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The host's part of the start (run by {@link Start}, not by surefire): launches the app's
 * launcher activity as a device would, walks a fresh install's intro pages, logs in through the
 * login screen when a user is given, then prints what each screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    /**
     * System property keys that Start's main sets from its first two arguments, and only when both
     * are given. Without them the test stops at the login screen.
     */
    static final String USER = "start.user";
    static final String PASSWORD = "start.password";

    static {
        BackendServer.startOnce();
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + System.getProperty("backend.url"));
        Application app = RuntimeEnvironment.getApplication();
        // The user grants the permissions the start asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // The package manager resolves the manifest's launcher activity, as a device home screen
        // would. open needs the intent's component to be set.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        show(screen, "start");
        ViewPager intro = screen.findViewById(R.id.viewpager);
        // Without an intro pager, the first screen is taken to be the login screen, and the login
        // fields are looked up on it directly.
        if (intro != null) {
            // Page 0 was already captured as "start", so the loop begins at 1. With three pages it
            // captures intro-2 and intro-3.
            for (int page = 1; page < intro.getAdapter().getCount(); page++) {
                // Passing false skips the smooth scroll, so the page change is complete before
                // idle and show run.
                intro.setCurrentItem(page, false);
                idle();
                show(screen, "intro-" + (page + 1));
            }
            screen.findViewById(R.id.btn_start).performClick();
            // Robolectric only records the activity that the click asks to start. open has to
            // build it from the recorded intent.
            screen = open(shadowOf(screen).getNextStartedActivity());
            show(screen, "login");
        }
        String user = System.getProperty(USER);
        if (user == null) {
            return;
        }
        ((EditText) screen.findViewById(R.id.et_user_number)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty(PASSWORD, ""));
        screen.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        // The login answer comes back asynchronously. The loop keeps running the looper for up to
        // 10 seconds until the login screen starts another activity. If none starts by then, the
        // login is reported as refused.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            show(screen, "login-refused");
            return;
        }
        screen = open(next);
        // Gives the main screen about 3 seconds of looper runs, so its own loading can fill its
        // views before the screenshot.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            idle();
        }
        show(screen, "main");
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible. A launch intent
        // without a component would fail one line earlier, on getComponent().
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs everything posted to the main looper. The 20 ms sleep gives background work time to
        // post its results for the next call. On interruption the interrupt flag is restored
        // rather than lost.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Prints the screen's visible texts and writes its screenshot to target/screen-NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720×1280 px is 360dp×640dp at xhdpi's 2.0 density, which matches @Config. The decor view
        // is measured and laid out by hand because nothing lays it out here before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Skips a hidden view together with its whole subtree, and also skips views that fall
        // outside the visible screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead. The hint may be null, which is
            // checked next.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.append("\n   ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
