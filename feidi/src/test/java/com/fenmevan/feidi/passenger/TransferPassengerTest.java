/*
 * Checks the rider screen the ride-hailing form opens from its other-customer label, against the
 * backend's saved riders for the passenger. openRiders stores each screen's starting intent in the
 * static riderScreen, and confirm uses it to hand the result back after checking the screen
 * finished itself. The single test picks a saved rider, adds a new one after a refused number,
 * then clears the saved list; the riders table is cleared in finally.
 */
package com.fenmevan.feidi.passenger;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.TransferPassengerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Riding for someone else: the passenger's saved riders chosen, a new one kept, all cleared, a wrong number refused. */
public class TransferPassengerTest extends MainScreenCase {

    @Test
    public void savedRidersAreChosenAddedAndCleared() throws Exception {
        logIn();
        // Each rider is a name and mobile pair.
        List<String[]> saved = new ArrayList<>();
        saved.add(new String[]{"王芳", "13700137000"});
        backend.main.riders.put(passenger.id, saved);
        try {
            MainActivity activity = openMain();
            View form = openTab("网约车").getView();

            ActivityController<TransferPassengerActivity> riders = openRiders(activity, form);
            ListView list = riders.get().findViewById(R.id.lv_contact);
            // One saved rider gives two rows, since the list also shows the passenger, who stays
            // after clearing: two saved riders give three rows below and clearing leaves one.
            waitFor(() -> list.getCount() == 2);
            // one tap turns on telling the rider, and it is kept for the order
            tap(riders.get().findViewById(R.id.btn_switch));
            // The switch is kept in UserSession under notifypassenger.
            assertTrue(UserSession.getInstance().getBoolean("notifypassenger", false));
            // Row 1 holds the saved rider, whose number fills the phone field.
            list.performItemClick(null, 1, 1);
            assertEquals("13700137000", ((EditText) riders.get().findViewById(R.id.et_phonenum)).getText().toString());
            confirm(activity, riders);
            assertEquals("王芳", text(form, R.id.tv_other_customer));
            // Choosing a rider already saved does not add a second copy.
            assertEquals(1, backend.main.riders.get(passenger.id).size());

            // a wrong number is refused, a new rider is kept for next time
            riders = openRiders(activity, form);
            ((EditText) riders.get().findViewById(R.id.et_name)).setText("张伟");
            ((EditText) riders.get().findViewById(R.id.et_phonenum)).setText("1360013");
            // 1360013 has only seven digits, so it is refused with the toast and the screen stays
            // open.
            click(riders.get(), R.id.right_text_btn);
            assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
            assertFalse(riders.get().isFinishing());
            ((EditText) riders.get().findViewById(R.id.et_phonenum)).setText("13600136000");
            confirm(activity, riders);
            // The new rider reaches the backend after the screen closes, so the count is awaited.
            waitFor(() -> backend.main.riders.get(passenger.id).size() == 2);
            assertEquals("张伟", text(form, R.id.tv_other_customer));

            // the saved riders are cleared, the passenger themself stays
            riders = openRiders(activity, form);
            ListView all = riders.get().findViewById(R.id.lv_contact);
            waitFor(() -> all.getCount() == 3);
            click(riders.get(), R.id.tv_clear);
            waitFor(() -> backend.main.riders.get(passenger.id).isEmpty());
            // Only the passenger's own row remains after clearing.
            assertEquals(1, all.getCount());
            // This screen is closed through its lifecycle, since it was not confirmed.
            riders.pause().stop().destroy();
        } finally {
            backend.main.riders.clear();
        }
    }

    private static ActivityController<TransferPassengerActivity> openRiders(MainActivity activity, View form) throws InterruptedException {
        click(form.findViewById(R.id.tv_other_customer));
        // The intent is read back after the tap and stored in riderScreen for confirm.
        Intent open = started(activity, TransferPassengerActivity.class.getName());
        riderScreen = open;
        return Robolectric.buildActivity(TransferPassengerActivity.class, open).setup();
    }

    private static void confirm(MainActivity activity, ActivityController<TransferPassengerActivity> riders) throws InterruptedException {
        click(riders.get(), R.id.right_text_btn);
        // The screen must finish itself on confirm; a refused entry fails here, before any result
        // is handed back.
        assertTrue(riders.get().isFinishing());
        returnResult(activity, riderScreen, riders);
    }

    /** How the riders' screen was last opened. */
    private static Intent riderScreen;
}
