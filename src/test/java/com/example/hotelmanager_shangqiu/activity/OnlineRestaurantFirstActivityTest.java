/*
 * Drives the online restaurant screens under Robolectric, starting from the entry screen. It
 * checks that each tile starts the expected activity and that the menu's drink category and the
 * cart total show fixed values. It also checks that the address, payment and review forms refuse
 * incomplete input. The helpers tap and next read the Intent that the previous screen started,
 * assert its target class and build that activity from the same Intent, so each step runs on the
 * screen the last one launched. The helper shown idles the main looper before it asks the fragment
 * manager which fragment fills a container.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.BeverageFragment;
import com.example.hotelmanager_shangqiu.fragments.MyorderforgoodsListsFragment;
import com.example.hotelmanager_shangqiu.view.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 网上餐厅, from the screen its tile opens. Its screens keep static sample data and call no server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRestaurantFirstActivityTest {

    /** Taps the view and starts the screen it asks for (which must be of this class). */
    private static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
        // The click must come first: getNextStartedActivity returns the Intent the click queued,
        // and it returns null if nothing was started, which would fail at getComponent.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started Intent hands its extras to the new screen, and setup takes
        // that screen through creation to a resumed, visible state.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static OnlineRestaurantFirstActivity entry() {
        return Robolectric.buildActivity(OnlineRestaurantFirstActivity.class).setup().get();
    }

    private static Fragment shown(FragmentActivity host, int containerId) {
        // Fragment transactions committed by a click run on the main looper, so idling it first
        // applies them; without this, findFragmentById could return the earlier fragment or null.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void entryOpensEachPartOfTheRestaurant() {
        OnlineRestaurantFirstActivity entry = entry();
        assertEquals("网上餐厅", ((TextView) entry.findViewById(R.id.title_text)).getText().toString());
        // Each tap consumes the next started Intent, so these five taps on one entry screen check
        // five separate launches in order.
        tap(entry, R.id.ll_meishi, BeautifulyFoodActivity.class);
        tap(entry, R.id.ll_sousuo, FoodQuerryActivity.class);
        tap(entry, R.id.ll_gouwuche, ShoppingTrolleyActivity.class);
        tap(entry, R.id.ll_dingdan, MyOrdersActivity.class);
        tap(entry, R.id.ll_pingjia, WaitingEvaluateActivity.class);
    }

    @Test
    public void menuCategoryAndCartTotal() {
        BeautifulyFoodActivity food = tap(entry(), R.id.ll_meishi, BeautifulyFoodActivity.class);
        AdapterView<?> foods = (AdapterView<?>) food.findViewById(R.id.elsetion_list);
        // performItemClick with a null view and position 0 fires the list's item listener for the
        // first row without needing that row to be laid out.
        foods.performItemClick(null, 0, 0);
        PlaceAndorderActivity place = (PlaceAndorderActivity) next(food, PlaceAndorderActivity.class);
        ((AdapterView<?>) place.findViewById(R.id.elsetion_list)).performItemClick(null, 0, 0);
        BusinessFoodActivity menu = (BusinessFoodActivity) next(place, BusinessFoodActivity.class);
        ((AdapterView<?>) menu.findViewById(R.id.elsetion_list)).performItemClick(null, 4, 4);
        Fragment drinks = shown(menu, R.id.fallout);
        assertTrue(drinks instanceof BeverageFragment);
        GridView grid = (GridView) drinks.getView().findViewById(R.id.service_all_service);
        // The drink grid holds four items, and the third one (index 2) must show ￥2; its row is
        // built directly through the adapter rather than read from the laid-out grid.
        assertEquals(4, grid.getAdapter().getCount());
        TextView price = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_money);
        assertEquals("￥2", price.getText().toString());

        ShoppingTrolleyActivity cart = tap(menu, R.id.election_ids_query, ShoppingTrolleyActivity.class);
        // The whole text is compared, so the label, the currency sign and the amount 27 must all
        // match.
        assertEquals("合计：￥27", ((TextView) cart.findViewById(R.id.tv_total)).getText().toString());
    }

    /**
     * Same check as tap, but without a click: it is used after an item click or a dialog button
     * has already started the next screen.
     */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void orderWithAddressPaymentAndReview() {
        ShoppingTrolleyActivity cart = tap(entry(), R.id.ll_gouwuche, ShoppingTrolleyActivity.class);
        FirmOrderActivity order = tap(cart, R.id.llout_jiesuan, FirmOrderActivity.class);
        AddAddressActivity address = tap(order, R.id.rell_address, AddAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_phone)).setText("13800000001");
        address.findViewById(R.id.common_btn).performClick();
        // With a name and phone but no address, the save is refused by a toast.
        assertEquals("请完善地址信息", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the form open, so the address can still be added below.
        assertFalse(address.isFinishing());
        // Opening the address management screen does not close this form; the code below fills the
        // address on the same form.
        tap(address, R.id.ll_guanli, GuanliAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_address)).setText("东区1号楼101");
        address.findViewById(R.id.common_btn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the form.
        assertTrue(address.isFinishing());

        // Payment is started from the order screen built earlier.
        ApplyActivity pay = tap(order, R.id.llout_yes, ApplyActivity.class);
        pay.findViewById(R.id.rell_onecard).performClick();
        pay.findViewById(R.id.common_btn).performClick();
        // Choosing the card option and confirming opens a dialog, and clicking a view inside the
        // latest dialog is what starts the review screen that next reads.
        ShadowDialog.getLatestDialog().findViewById(R.id.llo_shangjia).performClick();
        FaPingjiaActivity review = (FaPingjiaActivity) next(pay, FaPingjiaActivity.class);
        // Publishing the review starts the published-orders screen and shows a success toast.
        tap(review, R.id.fabu, MyFabuDingdanActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersTabsAndReviewOfAnOrder() {
        MyOrdersActivity orders = tap(entry(), R.id.ll_dingdan, MyOrdersActivity.class);
        Fragment first = shown(orders, R.id.frallout);
        assertTrue(first instanceof MyorderforgoodsListsFragment);
        orders.findViewById(R.id.rab_fukuan).performClick();
        Fragment paying = shown(orders, R.id.frallout);
        // The fragment of the first tab was kept so that this check can tell that the second tab
        // brings a different instance of the same class.
        assertTrue(paying instanceof MyorderforgoodsListsFragment && paying != first);

        // Nested taps go from a fresh entry screen to the waiting-review list, then from its first
        // block to the rating form.
        OrdersPingjiaActivity rate = tap(tap(entry(), R.id.ll_pingjia, WaitingEvaluateActivity.class), R.id.llout1,
                OrdersPingjiaActivity.class);
        ((EditText) rate.findViewById(R.id.et_content)).setText("很好吃");
        rate.findViewById(R.id.common_btn).performClick();
        // Text alone is refused; a rating must also be set.
        assertEquals("请完善评价信息", ShadowToast.getTextOfLatestToast());
        RatingBar stars = (RatingBar) rate.findViewById(R.id.ratingBar1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x=200, halfway down the bar, timed with uptimeMillis as
        // MotionEvent expects, is enough for the custom RatingBar to take a rating, as the
        // successful submit below shows.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, stars.getHeight() / 2f, 0));
        rate.findViewById(R.id.common_btn).performClick();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
    }
}
