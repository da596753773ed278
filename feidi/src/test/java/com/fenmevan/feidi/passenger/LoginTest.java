package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.InputMobileActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordSetActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.SMSVerificationActivity;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.OperationPersonManager;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and registering from the screens the app opens, and the rules they rest on. */
public class LoginTest extends AppTest {

    @Before
    public void loggedOut() {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setNewUser(true);
        OperationPersonManager.getInstance().clear();
    }

    @After
    public void forgetSession() {
        UserSession.getInstance().clearUser();
    }

    @Test
    public void newPassengerRegistersBySmsCodeFromTheMainScreenAndSetsAPassword() throws Exception {
        Activity main = open(nextScreen(launchSplash()));
        // the drawer is the passenger's: the title's left button opens the login screen
        main.findViewById(com.fenmevan.main_lib.R.id.left_btn).performClick();
        Activity input = open(started(main));
        assertTrue(input instanceof InputMobileActivity);
        Activity sms = open(askCode(input, "13800001111", true));
        assertTrue(sms instanceof SMSVerificationActivity);
        TextView resend = sms.findViewById(R.id.tv_get_verification_code);
        assertTrue(resend.getText().toString().matches("\\d+" + sms.getString(R.string.wait_get_verification_code)));

        typeCode(sms, backend.login.codeSentTo("13800001111"));
        until(sms::isFinishing);
        assertTrue(input.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("13800001111", UserSession.getInstance().getMobile());
        FeidiLoginRoutes.Passenger p = backend.login.byMobile("13800001111");
        assertEquals(p.id, UserSession.getInstance().getUserId());

        // a new passenger without a password is offered one
        Activity set = open(started(sms));
        assertTrue(set instanceof PasswordSetActivity);
        ((TextView) set.findViewById(R.id.rioet_password)).setText("abc12345");
        set.findViewById(R.id.tv_operation).performClick();
        until(set::isFinishing);
        assertEquals("abc12345", p.pwd);
        assertTrue(UserSession.getInstance().hasPassword());
    }

    /** Types the mobile, ticks the agreement as asked, taps the button; the screen it opens. */
    static Intent askCode(Activity input, String mobile, boolean agree) throws Exception {
        ((TextView) input.findViewById(R.id.rioet_mobile)).setText(mobile);
        ((CheckBox) input.findViewById(R.id.cb_agree)).setChecked(agree);
        TextView operation = input.findViewById(R.id.tv_operation);
        assertEquals(agree, operation.isEnabled());
        operation.performClick();
        return nextScreen(input);
    }

    static void typeCode(Activity sms, String code) {
        ((TextView) sms.findViewById(R.id.et_verification_code)).setText(code);
    }

    static Activity open(Intent intent) throws Exception {
        assertNotNull("a screen opens", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the activity (or the app, without an activity) started last. */
    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) settle();
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }
}
