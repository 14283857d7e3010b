package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.phone.AlbumActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Steps the hygiene screens' tests share: list pickers, photos, a score given on the server. */
abstract class HygieneScreens extends BackendTest {

    /** Opens a tile screen (EnvironmentalSupervisionActivity or TeaEnvironmentalSupervisionActivity), taps the tile and opens what it starts. */
    static <T extends Activity> T fromTile(Class<? extends Activity> tiles, int tileId, Class<T> screen) {
        Activity tileScreen = Robolectric.buildActivity(tiles).setup().get();
        tileScreen.findViewById(tileId).performClick();
        return Robolectric.buildActivity(screen, shadowOf(tileScreen).getNextStartedActivity()).setup().get();
    }

    /** Waits for a showing dialog's ban_ji_lis list to offer the name, then picks it. */
    static void pick(String name) throws Exception {
        waitUntil(() -> chooseInDialog(name));
    }

    /** Clicks a picker row (once it listens), then picks the name from the list it opens. */
    static void choose(Activity activity, int rowId, String name) throws Exception {
        waitUntil(() -> activity.findViewById(rowId).hasOnClickListeners());
        activity.findViewById(rowId).performClick();
        pick(name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list has rows, then returns the row at the position. */
    static View row(ListView list, int position) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps the first row of the screen's list; the detail screen it starts must carry the record's
     * id under idExtra. Returns that screen once it shows the score.
     */
    static <T extends Activity> T openFirst(Activity screen, Class<T> detailClass, String idExtra, String id, String score) throws Exception {
        ((ListView) screen.findViewById(R.id.elsetion_list)).performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra(idExtra));
        T record = Robolectric.buildActivity(detailClass, detail).setup().get();
        waitUntil(() -> text(record, R.id.text_fen).equals(score));
        return record;
    }

    /** The text of a row of the record's list of check items. */
    static String line(Activity record, int position) throws Exception {
        return text(row((ListView) record.findViewById(R.id.elsetion_list), position), R.id.tv_title);
    }

    /** Opens the deduction picker of a check item, ticks the rows (named in order), confirms and hands its result back. */
    static void deduct(Activity host, int item, String... names) throws Exception {
        ((ListView) host.findViewById(R.id.lv_check_items)).performItemClick(null, item, item);
        Intent koufen = shadowOf(host).getNextStartedActivityForResult().intent;
        SmallKoufenListActivity picker = Robolectric.buildActivity(SmallKoufenListActivity.class, koufen).setup().get();
        ListView minutes = (ListView) picker.findViewById(R.id.listview);
        row(minutes, 0);
        for (String name : names) {
            int i = 0;
            while (!name.equals(text(minutes.getAdapter().getView(i, null, minutes), R.id.tv_name))) {
                i++;
            }
            minutes.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.ll_yes).performClick();
        shadowOf(host).receiveResult(koufen, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Adds a picture of the Pictures folder through the form's add cell and AlbumActivity. */
    static void addPhoto(Activity host) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "scene.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = (GridView) host.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        GridView photos = find(picker.getWindow().getDecorView(), GridView.class, null);
        photos.performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        shadowOf(host).receiveResult(album, Activity.RESULT_CANCELED, null);
    }

    /** The first view of the type (with text starting so, when given) under the root. */
    static <T extends View> T find(View root, Class<T> type, String textStart) {
        if (type.isInstance(root) && (textStart == null || ((TextView) root).getText().toString().startsWith(textStart))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, textStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scores a place on the server as staff T1009 does; returns the new score's id. */
    static String score(String path, String placeParam, String placeId, String aiMid, String remarks) throws Exception {
        JSONObject reply = new JSONObject(post("api/" + path, placeParam, placeId, "userId", "19", "aiMid", aiMid, "remarks", remarks));
        return reply.getString("data");
    }
}
