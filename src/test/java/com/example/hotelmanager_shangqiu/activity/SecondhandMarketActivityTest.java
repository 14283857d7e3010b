/*
 * Tests the second-hand market screens against posts held by the backend. A post is published from
 * the release screen, which is reached through the market grid. Posts are then listed on the
 * poster's own tab and on the public sale list, and their details are opened. openTile,
 * releaseScreen, saleList and details each build the next screen from the intent the previous one
 * started. They wait for that screen's data before returning, so the tests can act at once.
 * Backend queries through find confirm the stored state. A new post shows on the public list only
 * after it is approved through secondhandCheckBatch.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SecondhandMarketActivityTest extends BackendTest {

    /** Taps a tile of the market grid and returns the screen it starts. */
    private Intent openTile(String tile) {
        SecondhandMarketActivity market = Robolectric.buildActivity(SecondhandMarketActivity.class).setup().get();
        GridView grid = (GridView) market.findViewById(R.id.first_my_service);
        clickRow(grid, rowOf(grid, tile));
        return shadowOf(market).getNextStartedActivity();
    }

    /**
     * The release screen is built with the tile's own intent. The goods-type spinner loads
     * asynchronously, so the test waits for it to fill; callers later select index 1.
     */
    private MeGoingReleaseActivity releaseScreen() throws Exception {
        Intent intent = openTile("我要发布");
        assertEquals(MeGoingReleaseActivity.class.getName(), intent.getComponent().getClassName());
        final MeGoingReleaseActivity activity = Robolectric.buildActivity(MeGoingReleaseActivity.class, intent).setup().get();
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.sp_goods_type)).getCount() > 0);
        return activity;
    }

    private static void type(MeGoingReleaseActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A linear search by title that returns the first match, or null if there is none. The null
     * result is what lets the test assert a post is absent.
     */
    private static JSONObject find(JSONArray posts, String title) throws Exception {
        for (int i = 0; i < posts.length(); i++) {
            if (title.equals(posts.getJSONObject(i).getString("title"))) {
                return posts.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void studentPublishesAPostThatWaitsForTheAudit() throws Exception {
        String userId = login("20170103").getString("userId");
        MeGoingReleaseActivity activity = releaseScreen();
        ((RadioButton) activity.findViewById(R.id.rb_buy)).setChecked(true);
        type(activity, R.id.et_title, "求购二手显示器");
        ((Spinner) activity.findViewById(R.id.sp_goods_type)).setSelection(1);
        type(activity, R.id.et_price, "300");
        type(activity, R.id.et_phone, "13800000003");
        type(activity, R.id.et_goods, "24寸即可");
        activity.findViewById(R.id.btn_release).performClick();
        // A successful release finishes the activity, and the toast is read only after that.
        waitUntil(activity::isFinishing);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // The poster's own list already has the post, marked 未审核. The public 求购 list lacks it
        // because it has not been approved.
        JSONObject mine = find(new JSONArray(post("Hall/api/findAllSecondhand", "userId", userId)), "求购二手显示器");
        assertEquals("未审核", mine.getString("state"));
        assertEquals("求购", mine.getString("type"));
        assertEquals("数码产品", mine.getString("goodsType"));
        assertEquals(null, find(new JSONArray(post("Hall/api/findAllSecondhand", "type", "求购")), "求购二手显示器"));
    }

    @Test
    public void publishingNeedsTitlePriceAndPhone() throws Exception {
        login("20170103");
        MeGoingReleaseActivity activity = releaseScreen();
        // The checks run in order: title, then price, then phone. Each submit stops at the first
        // field that is missing, and the screen stays open throughout.
        activity.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_title, "旧台灯");
        activity.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_price, "10");
        activity.findViewById(R.id.btn_release).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stand-in refuses a price that is not an amount.
        JSONObject refused = new JSONObject(post("Hall/api/secondhandSave", "userId", "3", "type", "出售",
                "title", "旧台灯", "goodsType", "生活用品", "price", "十元", "phone", "13800000003"));
        // A price that is not a number is refused by the backend, which returns errorCode "0".
        assertEquals("0", refused.getString("errorCode"));
    }

    @Test
    public void myPostsTabListsMyOwnPostsOfEachType() throws Exception {
        login("20170102");
        final MeGoingReleaseActivity activity = releaseScreen();
        activity.findViewById(R.id.rb_mine).performClick();
        // my_listview may not exist until the mine tab is shown, so the view is checked for null
        // before its adapter.
        waitUntil(() -> activity.findViewById(R.id.my_listview) != null
                && ((ListView) activity.findViewById(R.id.my_listview)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(R.id.my_listview);
        // The own list has this student's bike post and not another student's textbook request.
        assertTrue(rowOf(list, "骑了一年的山地车，车况良好，毕业转让。") >= 0);
        assertEquals(-1, rowOf(list, "同济第七版上下册，笔记少的优先。"));

        // zhongjian reloads my_listview with a different type of the student's posts. The wait
        // ends when the bike post is no longer listed.
        activity.findViewById(R.id.zhongjian).performClick();
        waitUntil(() -> rowOf((ListView) activity.findViewById(R.id.my_listview), "骑了一年的山地车，车况良好，毕业转让。") == -1);
    }

    /** Opens 出售列表 from the market's grid, once it has loaded. */
    private ListView saleList() throws Exception {
        // The sale tile passes the extra "Type" as 出售, and the list screen takes its title 出售列表
        // from it.
        Intent intent = openTile("出售列表");
        assertEquals("出售", intent.getStringExtra("Type"));
        final PurchaseListActivity activity = Robolectric.buildActivity(PurchaseListActivity.class, intent).setup().get();
        assertEquals("出售列表", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.lv_purchase);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row of the list and opens the details it starts, once they show the price. */
    private static ShoppingDetailsActivity details(ListView list, String row, String price) throws Exception {
        // The list's context is the activity that hosts it, so its next started intent is the
        // details screen for the tapped row. The test waits for the expected price as the sign
        // that the details have loaded.
        clickRow(list, rowOf(list, row));
        Intent details = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), details.getComponent().getClassName());
        final ShoppingDetailsActivity detail = Robolectric.buildActivity(ShoppingDetailsActivity.class, details).setup().get();
        waitUntil(() -> price.equals(((TextView) detail.findViewById(R.id.tv_price)).getText().toString()));
        return detail;
    }

    @Test
    public void saleListShowsApprovedPostsOnlyAndOpensTheDetails() throws Exception {
        login("20170101");
        ListView list = saleList();
        // Posts that are not approved and 求购 posts are absent from the sale list.
        assertEquals(-1, rowOf(list, "护眼台灯"));
        assertEquals(-1, rowOf(list, "小电饭煲"));
        assertEquals(-1, rowOf(list, "求购高等数学教材"));

        ShoppingDetailsActivity detail = details(list, "九成新自行车", "150");
        assertEquals("交通工具", ((TextView) detail.findViewById(R.id.tv_classification)).getText().toString());
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPostPublishedWithTwoPicturesShowsBothInItsDetailsOnceApproved() throws Exception {
        String userId = login("20170101").getString("userId");
        MeGoingReleaseActivity activity = releaseScreen();
        type(activity, R.id.et_title, "二手台式风扇");
        ((Spinner) activity.findViewById(R.id.sp_goods_type)).setSelection(1);
        type(activity, R.id.et_price, "45");
        type(activity, R.id.et_phone, "13800000001");
        // bt_add_image opens the picker, and pickPictures feeds back two images, which the grid
        // then shows as two entries.
        activity.findViewById(R.id.bt_add_image).performClick();
        pickPictures(activity, 2);
        assertEquals(2, ((GridView) activity.findViewById(R.id.grid_images)).getAdapter().getCount());
        activity.findViewById(R.id.btn_release).performClick();
        waitUntil(activity::isFinishing);
        // The new post's id is looked up by title and approved in a batch call, so that it can
        // appear on the public sale list.
        String id = find(new JSONArray(post("Hall/api/findAllSecondhand", "userId", userId)), "二手台式风扇").getString("id");
        post("Hall/api/secondhandCheckBatch", "state", "通过", "secondHandIdBatch", id);

        ShoppingDetailsActivity detail = details(saleList(), "二手台式风扇", "45");
        GridView pictures = (GridView) detail.findViewById(R.id.gridview);
        waitUntil(() -> pictures.getAdapter() != null);
        // The details grid must load both pictures uploaded with the post.
        waitForPictures(pictures, 2);
    }
}
