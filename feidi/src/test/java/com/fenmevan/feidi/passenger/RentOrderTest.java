/*
 * Drives the ride-hailing tab of the main screen against the stub backend: prices per car type,
 * the fare screens, charter package terms, and the deposit step of a booked charter. Each test
 * changes settings on backend.main before logging in, and a finally block resets them, so later
 * tests see the defaults even after a failure. Prices are read from the form's text views once the
 * price row becomes visible. Opened fare screens are built from the intents the form starts and
 * are destroyed again before the form is used further.
 */
package com.fenmevan.feidi.passenger;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.FuturePriceActivity;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.adapter.CarTypeViewPagerAdapter;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ride-hailing form: car types priced over the route, fares per type, charter packages and the deposit of a booked ride. */
public class RentOrderTest extends MainScreenCase {

    @Test
    public void carTypesArePricedOverTheRouteAndTheRideIsSent() throws Exception {
        // A coupon of 3 comes off every shown price and appears in the coupon line as "3".
        backend.main.coupon = 3;
        try {
            logIn();
            MainActivity activity = openMain();
            View form = openTab("网约车").getView();
            click(form.findViewById(R.id.tv_end_addr));
            pickPlace(activity, "成都东站");
            waitFor(() -> form.findViewById(R.id.ll_price).getVisibility() == View.VISIBLE);
            // The economy price serves as the baseline from which the route length is worked out
            // below.
            double economy = Double.parseDouble(text(form, R.id.tv_price));
            assertEquals("3", text(form, R.id.tv_coupon_used));

            // another car type is priced again, by its own tariff over the same route (at 30 km/h):
            // economy 10 + 2.6 a km, comfortable 12 + 3.3 a km, less the coupon
            ViewPager pager = form.findViewById(R.id.vp_rent);
            pager.setCurrentItem(1);
            // The test waits for the price to differ from economy, or it could read the old price
            // before the new one arrives.
            waitFor(() -> form.findViewById(R.id.ll_price).getVisibility() == View.VISIBLE
                    && Double.parseDouble(text(form, R.id.tv_price)) != economy);
            // The economy price equals 10 + 2.6 × km − 3, so km = (economy + 3 − 10) / 2.6. If
            // economy were 23, km = 16 / 2.6 ≈ 6.15 and comfortable = 12 + 3.3 × 6.15 − 3 ≈ 29.31.
            // The tolerance of 0.05 absorbs the rounding of the shown price.
            double km = (economy + 3 - 10) / 2.6;
            assertEquals(12 + 3.3 * km - 3, Double.parseDouble(text(form, R.id.tv_price)), 0.05);

            // the car opens its fares, one per car type
            click(((CarTypeViewPagerAdapter) pager.getAdapter()).getPrimaryView());
            Intent open = started(activity, GalleryPriceActivity.class.getName());
            ActivityController<GalleryPriceActivity> fares = Robolectric.buildActivity(GalleryPriceActivity.class, open).setup();
            waitFor(() -> text(fares.get().getWindow().getDecorView(), R.id.tv_total_real).length() > 0);
            // The total on the fare screen must match the price shown on the form.
            assertEquals(text(form, R.id.tv_price), text(fares.get().getWindow().getDecorView(), R.id.tv_total_real));
            // The test expects exactly three rows in the payment detail.
            assertEquals(3, ((LinearLayout) fares.get().findViewById(R.id.ll_payment_detail)).getChildCount());
            fares.pause().stop().destroy();

            // the accessible car's breakdown
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            // Besides the visible price row, the test waits for the row's tag to be set before
            // tapping the car.
            waitFor(() -> form.findViewById(R.id.ll_price).getVisibility() == View.VISIBLE && form.findViewById(R.id.ll_price).getTag() != null);
            click(((CarTypeViewPagerAdapter) pager.getAdapter()).getPrimaryView());
            open = started(activity, FuturePriceActivity.class.getName());
            ActivityController<FuturePriceActivity> breakdown = Robolectric.buildActivity(FuturePriceActivity.class, open).setup();
            // The breakdown screen shows the same price as the form, prefixed with "约".
            assertEquals("约" + text(form, R.id.tv_price), text(breakdown.get().getWindow().getDecorView(), R.id.furture_price));
            breakdown.pause().stop().destroy();

            // The test goes back to page 1 before sending, which is why the order that is sent has
            // car type 1.
            pager.setCurrentItem(1);
            settle();
            click(form.findViewById(R.id.btn_sendorder));
            FeidiBackend.Order sent = sentToDispatch(activity);
            // A ride sent from this form has order type 8.
            assertEquals(8, sent.orderType);
            assertEquals(1, sent.carType);
            assertEquals("成都东站", sent.endAddr);
        } finally {
            backend.main.coupon = 0;
        }
    }

    @Test
    public void charterPackageShowsItsTermsAndItsBookingWaitsForTheDeposit() throws Exception {
        // City "028" gets two packages: the first has one line of terms and the second has two.
        // Picking item 1 below therefore shows both lines joined by a newline.
        backend.main.rentPops.put("028", new String[][]{{"含4小时50公里"}, {"含8小时100公里", "超出按里程计费"}});
        // With a proportion of 0.2, the price of 480 gives the deposit of 96.0 checked below.
        backend.main.depositProportion = 0.2;
        try {
            logIn();
            MainActivity activity = openMain();
            View form = openTab("网约车").getView();
            click(form.findViewById(R.id.rb_chartered));
            click(form.findViewById(R.id.ll_choose_rent_type_layout));
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            settle();
            click(form.findViewById(R.id.iv_choose_rent_type_question));
            PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(terms.isShowing());
            assertEquals("含8小时100公里\n超出按里程计费", text(terms.getContentView(), R.id.tv_pop_content));

            click(form.findViewById(R.id.ll_choose_time_layout));
            // A time five hours ahead makes this a booking, which leads to the deposit step
            // instead of dispatch.
            pickTime(System.currentTimeMillis() + 5 * 3600 * 1000);
            click(form.findViewById(R.id.tv_end_addr));
            pickPlace(activity, "宽窄巷子");
            waitFor(() -> "480".equals(text(form, R.id.tv_price)));

            // a booking asks for its deposit first, on the pay screen
            click(form.findViewById(R.id.btn_sendorder));
            // A booking opens the pay screen as its next screen instead of going to dispatch.
            Intent pay = nextScreen(activity);
            OtherScreens.assertRoute("/pay/RentPayActivity", pay);
            FeidiBackend.Order booked = newestOrder();
            assertEquals("96.0", pay.getStringExtra("money"));
            assertEquals(booked.id, pay.getStringExtra("id"));
            assertTrue(pay.getBooleanExtra("subscription", false));
            // The charter booking is sent with order type 7, and the second package is sent as
            // rent type 3.
            assertEquals(7, booked.orderType);
            assertEquals(3, booked.rentType);

            // paid on the pay screen, which hands the deposit back, the booking goes to dispatch
            backend.wallet.paidDeposits.add(booked.id);
            // The backend already counts the deposit as paid, and the result hands back the
            // booking's id, as the pay screen would. The same order is then expected at dispatch.
            shadowOf(activity).receiveResult(pay, android.app.Activity.RESULT_OK, new Intent().putExtra("deposit_id", booked.id));
            assertEquals(booked, sentToDispatch(activity));
        } finally {
            // Both settings are reset in finally, so a failed check doesn't leave packages or a
            // deposit proportion for later tests.
            backend.main.rentPops.clear();
            backend.main.depositProportion = 0;
        }
    }
}
