package com.example.hotelmanager_shangqiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the tests that run screens against the backend stand-in: the server starts before
 * util.Urls is loaded, so the app's addresses point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    static {
        BackendServer.startOnce();
    }

    /** Every test starts from the stand-in's seed records. */
    @Before
    public void resetBackend() throws Exception {
        post("standin/reset");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in with the backend's LOGIN and stores the reply the way the login screen does. */
    protected static JSONObject login(String number) throws Exception {
        JSONObject reply = new JSONObject(post("Hall/api/loginVerify", "userName", number, "password", "123456"));
        context().getSharedPreferences("userid", Context.MODE_PRIVATE).edit()
                .putString("USERID", reply.getString("userId"))
                .putString("errorCode", reply.getString("errorCode"))
                .putString("jurisdiction", reply.optString("jurisdiction"))
                .putString("number", reply.optString("number"))
                .putString("name", reply.optString("name"))
                .commit();
        return reply;
    }

    /** Runs the main looper until the condition holds (background HTTP replies arrive there). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        RuntimeException notYet = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // A view or list the condition reads may not be there yet.
                notYet = e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time", notYet);
    }

    /** Drags a finger dy pixels down (negative: up) across the pull-to-refresh view. */
    protected static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The first row of the list whose view shows the text (in any TextView), or -1. */
    protected static int rowOf(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row at the position: the listener gets the row's view, as on a device. */
    protected static void clickRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Posts a form to the backend stand-in directly, to see what it holds. */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.startOnce() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Taps the row showing this text in the list (R.id.ban_ji_lis) of the newest picker dialog
     * showing; false when no such row shows yet (use with waitUntil).
     */
    protected static boolean chooseInDialog(String label) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int d = dialogs.size() - 1; d >= 0; d--) {
            ListView list = dialogs.get(d).isShowing() ? (ListView) dialogs.get(d).findViewById(R.id.ban_ji_lis) : null;
            int row = list == null ? -1 : rowOf(list, label);
            if (row >= 0) {
                clickRow(list, row);
                return true;
            }
        }
        return false;
    }

    /**
     * Puts small PNGs (picture1.png ...) in the Pictures folder, ticks them in the image picker
     * the host has just started for a result, taps 完成 and hands the picker's result back to the host.
     */
    protected static void pickPictures(Activity host, int count) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 1; i <= count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "picture" + i + ".png"))) {
                out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT));
            }
        }
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        for (int i = 1; i <= count; i++) {
            int row = rowOf(files, "picture" + i + ".png");
            files.performItemClick(null, row, row);
        }
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits until each of the count cells (image grid_list) of the grid shows a downloaded picture, not a placeholder. */
    protected static void waitForPictures(AdapterView<?> grid, int count) throws InterruptedException {
        assertEquals(count, grid.getAdapter().getCount());
        List<ImageView> cells = new ArrayList<ImageView>();
        for (int i = 0; i < count; i++) {
            cells.add((ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_list));
        }
        waitUntil(() -> cells.stream().allMatch(cell -> cell.getDrawable() != null
                && shadowOf(cell.getDrawable()).getCreatedFromResId() == -1));
    }
}
