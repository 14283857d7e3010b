package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;
import com.example.hotelmanager_shangqiu.phone.Bimp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import backend.BackendServer;

/** Screens and records of the repair workflow, shared by the repair tests. */
public abstract class RepairTestBase extends BackendTest {

    static final String STUDENT = "20170101", ACCEPTOR = "T1001", WORKER = "T1002", ADMIN = "T1003";
    static final String SERVICE = "service/api/";
    /** An 8x8 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4scAGK2IYWhIAKi9pAXvb6WcAAAAASUVORK5CYII=");

    /** Opens the screen as the program does, with the extras of the intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context(), screen));
    }

    /** The next screen the app started, which must be of the class; opened with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** The next intent the app started for the class (earlier ones of other screens are passed over). */
    static Intent started(Activity from, Class<?> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Waits until the list shows a row with the text (laid out on screen) and taps it. */
    static void tapRow(AdapterView<?> list, String text) throws InterruptedException {
        await(list, text);
        int position = indexOf(list, text);
        list.performItemClick(row(list, text), position, list.getItemIdAtPosition(position));
    }

    /** The row view of the item showing the text, as the list's adapter makes it. */
    static View row(AdapterView<?> list, String text) {
        int position = indexOf(list, text);
        return position < 0 ? null : list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The position of the first item whose row has a TextView containing the text, or -1. */
    static int indexOf(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (contains(list.getAdapter().getView(i, null, (ViewGroup) list), text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the list shows a row with the text. */
    static void await(AdapterView<?> list, String text) throws InterruptedException {
        waitUntil(() -> row(list, text) != null);
    }

    /** Whether the list shows a row with the text now. */
    static boolean shows(AdapterView<?> list, String text) {
        return indexOf(list, text) >= 0;
    }

    /** Taps the entry with the text in the list of a picker dialog showing. */
    static void pick(String text) throws InterruptedException {
        waitUntil(() -> chooseInDialog(text));
    }

    /**
     * Opens the list screen, switches to the tab (null: the one it opens on), taps the row of the
     * repair with the title and returns the detail screen once its timeline shows.
     */
    static <T extends Activity> T detail(Class<? extends Activity> list, int listId, Integer tab, String title,
                                         Class<T> detail) throws Exception {
        Activity screen = open(list);
        if (tab != null) {
            screen.findViewById(tab).performClick();
        }
        tapRow((ListView) screen.findViewById(listId), title);
        T opened = follow(screen, detail);
        ListView steps = (ListView) opened.findViewById(R.id.repair_journal_listview);
        waitUntil(() -> steps.getChildCount() > 0);
        return opened;
    }

    /** Waits until the list screen shows the repair with the title under the tab. */
    static void listed(Class<? extends Activity> list, int listId, int tab, String title) throws Exception {
        Activity screen = open(list);
        screen.findViewById(tab).performClick();
        await((ListView) screen.findViewById(listId), title);
    }

    /** Types the text into the message screen's box and taps its submit view. */
    static void submit(Activity screen, String text, int submitId) {
        ((EditText) screen.findViewById(R.id.repair_description)).setText(text);
        screen.findViewById(submitId).performClick();
    }

    /** Taps the detail screen's action and sends the text from the message screen it opens. */
    static void send(Activity detail, int action, Class<? extends Activity> screen, String text, int submitId)
            throws Exception {
        detail.findViewById(action).performClick();
        Activity message = follow(detail, screen);
        submit(message, text, submitId);
        waitUntil(message::isFinishing);
    }

    /** The first view under root showing text that starts with the prefix. */
    static TextView text(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts a picture into the device's Pictures folder (where both photo pickers look). */
    static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    /**
     * Adds the form's first photo the way the worker does: the add cell opens the popup, 相册
     * opens the album, which adds the ticked photo to Bimp and finishes; the form redraws its
     * grid on restart.
     */
    static void album(ActivityController<? extends Activity> report, String name) throws Exception {
        picture(name);
        Activity form = report.get();
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        waitUntil(() -> grid.getChildCount() == 1);
        shadowOf(grid).performItemClick(0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.item_popupwindows_Photo).performClick();
        report.pause().stop();
        AlbumActivity album = follow(form, AlbumActivity.class);
        GridView photos = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitUntil(() -> photos.getChildCount() > 0);
        shadowOf(photos).performItemClick(0);
        text(album.getWindow().getDecorView(), "完成").performClick();
        assertTrue(album.isFinishing());
        assertEquals(1, Bimp.tempSelectBitmap.size());
        shadowOf(form).receiveResult(new Intent(form, AlbumActivity.class),
                shadowOf(album).getResultCode(), null);
        report.restart().resume();
        waitUntil(() -> grid.getChildCount() == 2);
    }

    /** The repair of the user (by login number) with the title, as repairList shows it to him. */
    static JSONObject mine(String number, String title) throws Exception {
        String userId = login(number).getString("userId");
        JSONArray rows = new JSONObject(post(SERVICE + "repairList", "userId", userId, "state", "", "pageNum", "1"))
                .getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            if (title.equals(rows.getJSONObject(i).getString("title"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no repair " + title);
    }

    /** The repair's timeline as the journal screen gets it. */
    static JSONArray timeline(String id) throws Exception {
        return new JSONArray(post(SERVICE + "repairProcess", "id", id));
    }

    /**
     * A request of the student (room 1-101, 照明电路 / 灯管) taken by the stand-in up to the
     * state (未审核, 已审核, 已派工 or 已完工); returns its id. Logs in the student last.
     */
    static String repairIn(String title, String state) throws Exception {
        String student = login(STUDENT).getString("userId");
        ok(post(SERVICE + "repairSave", "userId", student, "title", title, "content", "灯管坏了", "name", "张三",
                "telephone", "13800000001", "room", "1-101", "booking_time", "2020-07-01 09:00",
                "Lservice_areas_id", "1", "Lservice_buildings_id", "1", "Lservice_type_id", "2", "Lservice_item_id", "3"));
        String id = mine(STUDENT, title).getString("id");
        if (!"未审核".equals(state)) {
            ok(post(SERVICE + "passReview", "userId", "13", "lrepairid", id, "shenhereson", "同意"));
        }
        if ("已派工".equals(state) || "已完工".equals(state)) {
            ok(post(SERVICE + "receivingPaigong", "userId", "11", "lrepairid", id, "workerId", "12"));
        }
        if ("已完工".equals(state)) {
            ok(multipart(SERVICE + "wangong", PNG, "lrepairid", id, "completion", "已更换", "wxTime", "1"));
        }
        login(STUDENT);
        return id;
    }

    static void ok(String reply) throws Exception {
        assertEquals(reply, "1", new JSONObject(reply).getString("errorCode"));
    }

    /** Posts the fields with one photo part (f_file[]1, none when photo is null) to the stand-in. */
    static String multipart(String path, byte[] photo, String... keyValues) throws Exception {
        String boundary = "----repairtest";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + keyValues[i] + "\"\r\n\r\n"
                    + keyValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (photo != null) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"f_file[]1\"; filename=\"p.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(photo);
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.startOnce() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        return new String(get(c), StandardCharsets.UTF_8);
    }

    /** The bytes the stand-in serves at the address (e.g. a photo). */
    static byte[] get(String url) throws Exception {
        assertNotNull(url);
        return get((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] get(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
