/*
 * Walks the passenger's login, registration and password screens under Robolectric against the
 * stub login routes, then checks the static UserSession and the backend's passenger records.
 * Screens are reached by tapping or by ARouter navigation, picked up with started or nextScreen,
 * and built by open. until waits for asynchronous results and fails with the latest toast in its
 * message. The session is cleared before and after each test. The static helpers are shared:
 * InvoiceTest imports loggedIn.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmevan.feidi.logionregisterlib.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.ForgetPasswordSMSVerificationActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.InputMobileActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordLoginActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordSetActivity;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.SMSVerificationActivity;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        // Each test starts logged out, with the new-user flag set and OperationPersonManager
        // emptied, so no state from an earlier test carries over.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setNewUser(true);
        OperationPersonManager.getInstance().clear();
    }

    @After
    public void forgetSession() {
        // The session is static, so it is cleared after each test too.
        UserSession.getInstance().clearUser();
    }

    @Test
    public void newPassengerRegistersBySmsCodeFromTheMainScreenAndSetsAPassword() throws Exception {
        Activity main = open(nextScreen(launchSplash()));
        // the drawer is the passenger's: the title's left button opens the login screen
        tap(main.findViewById(com.fenmevan.main_lib.R.id.left_btn));
        // The login screen may be started from the main screen or from the application; started
        // checks both.
        Activity input = open(started(main));
        assertTrue(input instanceof InputMobileActivity);
        Activity sms = open(askCode(input, "13800001111", true));
        assertTrue(sms instanceof SMSVerificationActivity);
        TextView resend = sms.findViewById(R.id.tv_get_verification_code);
        // The resend button shows a countdown: digits followed by the wait text.
        assertTrue(resend.getText().toString().matches("\\d+" + sms.getString(R.string.wait_get_verification_code)));

        // The code typed is the one the stub backend recorded for this mobile; no tap follows the
        // typing.
        typeCode(sms, backend.login.codeSentTo("13800001111"));
        until(sms::isFinishing);
        // Logging in closes both the code screen and the mobile screen, and the session then holds
        // the mobile and the backend passenger's id.
        assertTrue(input.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("13800001111", UserSession.getInstance().getMobile());
        FeidiLoginRoutes.Passenger p = backend.login.byMobile("13800001111");
        assertEquals(p.id, UserSession.getInstance().getUserId());

        // a new passenger without a password is offered one
        Activity set = open(started(sms));
        assertTrue(set instanceof PasswordSetActivity);
        ((TextView) set.findViewById(R.id.rioet_password)).setText("abc12345");
        tap(set.findViewById(R.id.tv_operation));
        until(set::isFinishing);
        // The password is stored on the backend's passenger record, and the session notes that one
        // is set.
        assertEquals("abc12345", p.pwd);
        assertTrue(UserSession.getInstance().hasPassword());
    }

    @Test
    public void passengerWithAPasswordLogsInWithItAndResetsAForgottenOne() throws Exception {
        FeidiLoginRoutes.Passenger p = registered("13800002222", "abc12345");
        Activity input = loginScreen();
        // A passenger with a password is offered password login through the code screen's
        // right-hand link.
        Activity sms = open(askCode(input, p.mobile, true));
        TextView byPassword = sms.findViewById(R.id.tv_right_operation);
        assertTrue(byPassword.isShown());
        tap(byPassword);
        Activity login = open(started(sms));
        assertTrue(login instanceof PasswordLoginActivity);
        TextView password = login.findViewById(R.id.rioet_password);
        password.setText("abc12399");
        tap(login.findViewById(R.id.tv_operation));
        // A wrong password is refused with a wrong mobile-or-password toast and the screen stays;
        // the right one then logs in and also closes the mobile screen.
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("abc12345");
        tap(login.findViewById(R.id.tv_operation));
        until(login::isFinishing);
        assertTrue(input.isFinishing());
        assertEquals(p.id, UserSession.getInstance().getUserId());

        // forgotten: a code to the mobile, then a new password, which logs in
        UserSession.getInstance().clearUser();
        login = open(PasswordLoginActivity.getIntent(RuntimeEnvironment.getApplication(), p.mobile));
        tap(login.findViewById(R.id.tv_left_operation));
        Activity forget = open(nextScreen(login));
        assertTrue(forget instanceof ForgetPasswordSMSVerificationActivity);
        ((TextView) forget.findViewById(R.id.iet_verification_code)).setText(backend.login.codeSentTo(p.mobile));
        // Typing the code alone moves on, so nextScreen right after the typing picks up the
        // new-password screen.
        Activity set = open(nextScreen(forget));
        ((TextView) set.findViewById(R.id.rioet_password)).setText("xyz98765");
        tap(set.findViewById(R.id.tv_operation));
        until(set::isFinishing);
        // The new password replaces the old one on the backend and leaves the passenger logged in.
        assertEquals("xyz98765", p.pwd);
        assertEquals(p.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void passengerChangesOrAddsAPasswordFromMore() throws Exception {
        FeidiLoginRoutes.Passenger p = loggedIn("13800003333", "abc12345");
        // Opens the screen as the More screen would; addPwd is true here because loggedIn recorded
        // a password.
        Activity change = open(passwordChangeAsMoreOpensIt());
        TextView old = change.findViewById(R.id.rioet_password);
        old.setText("abc00000");
        tap(change.findViewById(R.id.tv_operation));
        // A wrong old password is refused with a toast; only the right one reveals the
        // new-password fields.
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        old.setText("abc12345");
        tap(change.findViewById(R.id.tv_operation));
        until(() -> change.findViewById(R.id.ll_input_new_password).isShown());
        ((TextView) change.findViewById(R.id.rioet_new_password)).setText("new12345");
        ((TextView) change.findViewById(R.id.rioet_confirm_new_password)).setText("new12346");
        tap(change.findViewById(R.id.tv_operation));
        // The mismatch toast is already there right after the tap, so the test asserts it without
        // waiting.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        settle();
        ((TextView) change.findViewById(R.id.rioet_confirm_new_password)).setText("new12345");
        tap(change.findViewById(R.id.tv_operation));
        until(change::isFinishing);
        assertEquals("new12345", p.pwd);

        // a passenger without a password adds one
        p.pwd = null;
        // The password is cleared on both the backend record and the session, so the screen opens
        // with addPwd false and hides the old-password field.
        UserSession.getInstance().setPasswordSet(false);
        Activity add = open(passwordChangeAsMoreOpensIt());
        assertFalse(add.findViewById(R.id.ll_input_old_password).isShown());
        ((TextView) add.findViewById(R.id.rioet_new_password)).setText("add12345");
        ((TextView) add.findViewById(R.id.rioet_confirm_new_password)).setText("add12345");
        tap(add.findViewById(R.id.tv_operation));
        until(add::isFinishing);
        assertEquals("add12345", p.pwd);
        assertTrue(UserSession.getInstance().hasPassword());
    }

    @Test
    public void weChatLoginNeedsTheAgreementAndWeChatAndBindsAMobileBySmsCode() throws Exception {
        Activity input = loginScreen();
        ((CheckBox) input.findViewById(R.id.cb_agree)).setChecked(false);
        // With the agreement unticked, the WeChat button only shows a toast asking to agree first;
        // once ticked, it reports that WeChat isn't installed.
        tap(input.findViewById(R.id.iv_wx_login));
        assertEquals("请先同意畅行打车服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) input.findViewById(R.id.cb_agree)).setChecked(true);
        tap(input.findViewById(R.id.iv_wx_login));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // an openid without a passenger binds a mobile: the screen InputMobileActivity opens for it
        Activity bind = open(new Intent(input, InputMobileActivity.class)
                .putExtra("isThird", true).putExtra("thirdId", "oWx-1").putExtra("type", "wx"));
        // Binding a third-party id hides the agreement, and the code login then records the openid
        // under wx for that mobile's passenger.
        assertFalse(bind.findViewById(R.id.llAgreement).isShown());
        Activity sms = open(askCode(bind, "13800005555", true));
        typeCode(sms, backend.login.codeSentTo("13800005555"));
        until(sms::isFinishing);
        assertEquals("oWx-1", backend.login.byMobile("13800005555").thirdIds.get("wx"));
        assertEquals("13800005555", UserSession.getInstance().getMobile());
    }

    @Test
    public void loginRefusesAMalformedMobileAnUntickedAgreementAWrongOrExpiredCodeAndAWeakPassword() throws Exception {
        Activity input = loginScreen();
        // A mobile starting with 2 opens no screen, so askCode returns null, and a toast asks for
        // a correct mobile.
        assertEquals(null, askCode(input, "23800006666", true));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) input.findViewById(R.id.rioet_mobile)).setText("13800006666");
        ((CheckBox) input.findViewById(R.id.cb_agree)).setChecked(false);
        // An unticked agreement disables the button even when the mobile is valid.
        assertFalse(input.findViewById(R.id.tv_operation).isEnabled());

        Activity sms = open(askCode(input, "13800006666", true));
        String code = backend.login.codeSentTo("13800006666");
        // Types a code that is sure to differ from the real one: 111111 if the real one is 000000,
        // and 000000 otherwise.
        typeCode(sms, code.equals("000000") ? "111111" : "000000");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code clears the input field.
        assertEquals("", ((TextView) sms.findViewById(R.id.et_verification_code)).getText().toString());
        // Setting expires to 0 makes the stored code expired, so typing the right code brings the
        // expired toast and no login.
        backend.login.codes.get("13800006666").expires = 0;
        typeCode(sms, code);
        until(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLogin());

        // once the countdown ends a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView resend = sms.findViewById(R.id.tv_get_verification_code);
        assertEquals(sms.getString(R.string.repeat_get_verification_code), resend.getText().toString());
        tap(resend);
        // Waits until the backend has stored a different code before typing it.
        until(() -> !code.equals(backend.login.codeSentTo("13800006666")));
        typeCode(sms, backend.login.codeSentTo("13800006666"));
        until(sms::isFinishing);

        // a password needs 8 to 16 characters with a letter and a digit
        Activity set = open(started(sms));
        TextView password = set.findViewById(R.id.rioet_password);
        // A password of letters only keeps the button disabled; a five-character one is toasted as
        // the wrong length and leaves the backend password null.
        password.setText("abcdefgh");
        assertFalse(set.findViewById(R.id.tv_operation).isEnabled());
        password.setText("abc12");
        tap(set.findViewById(R.id.tv_operation));
        assertEquals("密码需为8-16位", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(null, backend.login.byMobile("13800006666").pwd);
    }

    static Activity loginScreen() throws Exception {
        // Navigating with the application context records the start on the application, which is
        // where started(null) reads it.
        ARouter.getInstance().build("/loginregist/InputMobileActivity").navigation(RuntimeEnvironment.getApplication());
        return open(started(null));
    }

    /** As MoreActivity opens it: addPwd says whether the passenger has a password. */
    static Intent passwordChangeAsMoreOpensIt() {
        // addPwd takes the session's password flag as it stands when this is called.
        ARouter.getInstance().build("/loginregist/PasswordChangeActivity")
                .withBoolean("addPwd", UserSession.getInstance().hasPassword()).navigation(RuntimeEnvironment.getApplication());
        return started(null);
    }

    static FeidiLoginRoutes.Passenger registered(String mobile, String password) {
        FeidiLoginRoutes.Passenger p = new FeidiLoginRoutes.Passenger();
        // Ids count up from 9000 by list size: with three passengers already there, the next one
        // gets 9003, and ids stay unique as long as passengers are only added.
        p.id = 9000 + backend.login.passengers.size();
        p.mobile = mobile;
        p.pwd = password;
        backend.login.passengers.add(p);
        return p;
    }

    /** A passenger whose session the app keeps, as after a login; the token is under their mobile. */
    static FeidiLoginRoutes.Passenger loggedIn(String mobile, String password) {
        FeidiLoginRoutes.Passenger p = registered(mobile, password);
        // The token is "token-" plus the mobile; the backend maps it to the passenger's id, and
        // the session's login_token matches it.
        backend.tokens.put("token-" + mobile, p.id);
        UserSession session = UserSession.getInstance();
        session.put("id", p.id);
        session.put("mobile", mobile);
        session.put("login_token", "token-" + mobile);
        // The password flag follows whether a password was given, so a null password means the
        // passenger has none.
        session.setPasswordSet(password != null);
        return p;
    }

    /** Types the mobile, ticks the agreement as asked, taps the button; the screen it opens. */
    static Intent askCode(Activity input, String mobile, boolean agree) throws Exception {
        ((TextView) input.findViewById(R.id.rioet_mobile)).setText(mobile);
        ((CheckBox) input.findViewById(R.id.cb_agree)).setChecked(agree);
        // Taps the action button; the result is null when no screen opens, as with a malformed
        // mobile.
        tap(input.findViewById(R.id.tv_operation));
        return nextScreen(input);
    }

    /** A tap; the app's click handlers take one tap at a time, each after the main thread's queue has run. */
    static void typeCode(Activity sms, String code) {
        ((TextView) sms.findViewById(R.id.et_verification_code)).setText(code);
    }

    static Activity open(Intent intent) throws Exception {
        assertNotNull("a screen opens", intent);
        // The activity class is loaded by the intent's component name, so the intent has to name
        // one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // settle lets the main thread run what setup posted before the test looks at the screen.
        settle();
        return activity;
    }

    /** The screen the activity (or the app, without an activity) started last. */
    static Intent started(Activity activity) {
        // The activity's own next start comes first; if there is none, or no activity was given,
        // the application's queue is read, where starts made from the application context land.
        Intent next = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        settleUntil(condition);
        // The condition is checked once more after settleUntil, so a condition that is still false
        // fails here with the latest toast in the message.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }
}
