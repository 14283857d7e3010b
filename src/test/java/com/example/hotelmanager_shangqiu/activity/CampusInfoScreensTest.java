/*
 * Opens each screen with Robolectric and checks only what it does locally. This covers the fixed
 * bill list and the detail a row starts, the two payment flows up to the payment-method dialog,
 * the URLs the two web screens load, and the titles of two fixed pages. No test signs in. Where a
 * screen starts another, the Intent captured from the shadow is passed to buildActivity to create
 * the next one. title() reads the title_text view these screens share.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The campus-information screens that call no backend: fixed pages, web pages and payments. */
public class CampusInfoScreensTest extends BackendTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void electricityAndWaterBillsOpenTheirDetails() throws Exception {
        ElectricityInquiryActivity activity = Robolectric.buildActivity(ElectricityInquiryActivity.class).setup().get();
        activity.findViewById(R.id.contacts).performClick();
        waitUntil(() -> activity.findViewById(R.id.elsetion_list) != null);
        ListView bills = (ListView) activity.findViewById(R.id.elsetion_list);
        // Six fixed bills are counted with no wait, because no request is involved.
        assertEquals(6, bills.getAdapter().getCount());
        clickRow(bills, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("电费详情", title(Robolectric.buildActivity(PowerAndWaterDetailsActivity.class, intent).setup().get()));
    }

    /** Opens a payment screen, goes on to the settlement and picks the one-card in the dialog. */
    private static void pay(Class<? extends Activity> screen, Class<? extends Activity> settlement, String title) {
        // Each payment screen's button must start the given settlement screen, whose title must
        // match before the method dialog is used.
        Activity payment = Robolectric.buildActivity(screen).setup().get();
        payment.findViewById(R.id.common_btn).performClick();
        Intent intent = shadowOf(payment).getNextStartedActivity();
        assertEquals(settlement.getName(), intent.getComponent().getClassName());
        Activity balance = Robolectric.buildActivity(settlement, intent).setup().get();
        assertEquals(title, title(balance));
        balance.findViewById(R.id.common_btn).performClick();
        // The most recent dialog is the payment-method chooser that the settlement button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks rell_wei and then rell_onecard, so the checks below show that a second pick hides
        // the first tick and keeps the third hidden.
        dialog.findViewById(R.id.rell_wei).performClick();
        dialog.findViewById(R.id.rell_onecard).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_onecard).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_wei).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_bao).getVisibility());
    }

    @Test
    public void electricityAndTuitionPaymentsLetThePayerPickOneMethod() {
        pay(DianfeiPaymentActivity.class, DianfeiBalabceActivity.class, "电费结算");
        pay(XuefeiPaymentActivity.class, XuefeiBalabceActivity.class, "学费结算");
    }

    @Test
    public void cetAndHrPortalsAreGivenTheirPages() {
        CETQuerryActivity cet = Robolectric.buildActivity(CETQuerryActivity.class).setup().get();
        // The CET screen loads a fixed address, while the HR screen loads the Urls.HR_WEBVIEW
        // constant.
        assertEquals("http://www.chsi.com.cn/cet/", shadowOf((WebView) cet.findViewById(R.id.webview)).getLastLoadedUrl());
        HrWebViewActivity hr = Robolectric.buildActivity(HrWebViewActivity.class).setup().get();
        assertEquals(Urls.HR_WEBVIEW, shadowOf((WebView) hr.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void busTimetableAndFreshmanGuideShowTheirPages() {
        assertEquals("校车班车", title(Robolectric.buildActivity(SchoolTimeActivity.class).setup().get()));
        assertEquals("新生指南", title(Robolectric.buildActivity(FreshmanGuideActivity.class).setup().get()));
    }
}
