package com.example.hotelmanager_shangqiu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Reading list screens and the stand-in's lists in the supervision / consulting tests. */
abstract class ListScreenTest extends BackendTest {

    /** The row view at the position, as the list's adapter draws it. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose text view shows the text, or -1. */
    protected static int find(AdapterView<?> list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row, the way the user does. */
    protected static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The first record of a stand-in list whose field has the value, or null. */
    protected static JSONObject record(String path, String field, String value, String... params) throws Exception {
        JSONArray rows = new JSONArray(post(path, params));
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(field))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** Posts a supervision post for the user (check type, service type, unit) and returns its id. */
    protected static String publish(String userId, String title, String checkTypeId, String serviceTypeId, String unitId) throws Exception {
        post("supervision/api/wantPost", "userId", userId, "title", title, "content", title + "的内容",
                "checkTypeId", checkTypeId, "serviceTypeId", serviceTypeId, "itemId", unitId);
        return record("supervision/api/myPostData", "title", title, "userId", userId, "pageSize", "0").getString("id");
    }

    /** The 受理人 (T1001, id 11) passes the posts. */
    protected static void accept(String ids) throws Exception {
        post("supervision/api/batchCheck", "ids", ids, "userId", "11", "state", "通过");
    }

    /** Taps the screen's "添加图片" and returns one new photo from the picker; gives the picker's intent. */
    protected static Intent pickPhoto(Activity activity) throws Exception {
        activity.findViewById(R.id.bt_add_image).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return picker;
    }

    /** Picks the entry of the list dialog (ban_ji_list) the screen opened. */
    protected static void choose(String entry) throws Exception {
        waitUntil(() -> chooseInDialog(entry));
    }

    /** The screen's list (elsetion_list) once it is another than before (a new tab) and has loaded. */
    protected static ListView shownList(Activity activity, ListView before) throws Exception {
        waitUntil(() -> {
            ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
            return list != null && list != before && list.getAdapter() != null;
        });
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    /** A new unique title. */
    protected static String title(String prefix) {
        return prefix + System.nanoTime();
    }
}
