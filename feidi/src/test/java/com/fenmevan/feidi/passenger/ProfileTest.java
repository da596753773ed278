/*
 * Tests the end of the passenger's session and the editing of their profile and mobile, each
 * against the stub backend. A test logs in through the LoginTest helpers, drives real screens by
 * tapping views, and hands activity results back by hand where another screen or app would return
 * them. It then checks both the backend's passenger record and the local UserSession. The session
 * is cleared after every test, so each one starts logged out whatever the previous one did.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.feidi.logionregisterlib.mvp.activity.InputMobileActivity;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.BindFailedActivity;
import com.fenmevan.main_lib.mvp.ui.activity.EditMobileActivity;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.UserSession;

import static com.fenmevan.feidi.passenger.LoginTest.loggedIn;
import static com.fenmevan.feidi.passenger.LoginTest.open;
import static com.fenmevan.feidi.passenger.LoginTest.passwordChangeAsMoreOpensIt;
import static com.fenmevan.feidi.passenger.LoginTest.registered;
import static com.fenmevan.feidi.passenger.LoginTest.started;
import static com.fenmevan.feidi.passenger.LoginTest.tap;
import static com.fenmevan.feidi.passenger.LoginTest.typeCode;
import static com.fenmevan.feidi.passenger.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's session ending, and their profile and mobile. */
public class ProfileTest extends AppTest {

    @After
    public void forgetSession() {
        // UserSession is a singleton that outlives a test, so without this a test that fails
        // midway would leave the next one already logged in.
        UserSession.getInstance().clearUser();
    }

    @Test
    public void logoutAndAnExpiredSessionEndTheSessionAndOpenTheLoginScreen() throws Exception {
        loggedIn("13800007777", "abc12345");
        // More's confirmed logout
        ARouter.getInstance().navigation(CommonService.class).exitAccount(0);
        // No wait comes before this check, so logging out through the account service must drop
        // the session at once rather than after a reply.
        assertFalse(UserSession.getInstance().isLogin());
        // The login screen is expected to be the next activity started.
        assertEquals(InputMobileActivity.class.getName(), started(null).getComponent().getClassName());

        // the server's code 1001 on any call: here the password check of a session it ended
        loggedIn("13800008888", "abc12345");
        // The stub backend now treats this token as ended, so the next call made with it gets the
        // session-expired reply.
        backend.expire("token-13800008888");
        Activity change = open(passwordChangeAsMoreOpensIt());
        ((TextView) change.findViewById(com.fenmevan.feidi.logionregisterlib.R.id.rioet_password)).setText("abc12345");
        tap(change.findViewById(com.fenmevan.feidi.logionregisterlib.R.id.tv_operation));
        // The session is dropped only when the failed reply comes back, so the test polls rather
        // than checking at once.
        until(() -> !UserSession.getInstance().isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(InputMobileActivity.class.getName(), started(null).getComponent().getClassName());
    }

    @Test
    public void profileEditedFromTheDrawerIsSavedAndShownThere() throws Exception {
        FeidiLoginRoutes.Passenger p = loggedIn("13800009999", null);
        // The main screen is opened from the intent that the splash screen starts.
        Activity main = open(nextScreen(launchSplash()));
        // Opening the drawer first makes the user name in it tappable, and that tap starts the
        // profile screen.
        tap(main.findViewById(R.id.left_btn));
        tap(main.findViewById(R.id.tv_slide_menu_user_name));
        Activity info = open(started(main));

        // a picture from the album
        tap(info.findViewById(R.id.tv_avatar));
        // The second item of the avatar chooser is expected to start the album pick checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = started(info);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "me.png");
        // The decoded bytes are written to a real file in the cache directory, so the returned URI
        // points at something the screen can read and upload.
        Files.write(picture.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        // No album app runs here, so the pick result is delivered to the profile screen by hand.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the name, on its own screen
        tap(info.findViewById(R.id.et_name));
        Intent editName = started(info);
        Activity edit = open(editName);
        ((TextView) edit.findViewById(R.id.et_Input)).setText("张三");
        tap(edit.findViewById(R.id.right_text_btn));
        // The edit screen's own result intent is passed back to the profile screen, as the system
        // would after the edit screen finishes.
        shadowOf(info).receiveResult(editName, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // The profile screen finishes only after its save has completed, which the next line waits
        // for.
        tap(info.findViewById(R.id.right_text_btn));
        until(info::isFinishing);
        assertEquals("张三", p.name);
        // The head URL must point at an upload on the backend, and the next line takes the file
        // name after the last slash and checks that the stored file is not empty.
        assertTrue(p.head, p.head.startsWith(backend.fileUrl("upload_")));
        assertTrue(backend.files.get(p.head.substring(p.head.lastIndexOf('/') + 1)).length > 0);
        // The drawer behind the profile screen shows the new name, so the main screen refreshes
        // from the saved profile.
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_slide_menu_user_name)).getText().toString());
    }

    @Test
    public void mobileChangesBySmsCodeAndOneTakenByAnotherPassengerFails() throws Exception {
        FeidiLoginRoutes.Passenger p = loggedIn("13800010000", null);
        // A second passenger already holds this number, so binding it must fail.
        registered("13800010001", null);
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), EditMobileActivity.class));
        tap(edit.findViewById(R.id.tvEdit));
        Activity bind = open(started(edit));
        TextView mobile = bind.findViewById(R.id.rioet_mobile);
        mobile.setText("13800010001");
        tap(bind.findViewById(R.id.tv_operation));
        // A taken number leads straight to the failure screen, with no SMS step.
        assertEquals(BindFailedActivity.class.getName(), nextScreen(bind).getComponent().getClassName());

        // The same bind screen is reused with a number nobody holds.
        mobile.setText("13800010002");
        tap(bind.findViewById(R.id.tv_operation));
        Activity sms = open(nextScreen(bind));
        // The code is read from what the stub backend sent to the new number.
        typeCode(sms, backend.login.codeSentTo("13800010002"));
        until(sms::isFinishing);
        assertEquals("13800010002", p.mobile);
        assertEquals("13800010002", UserSession.getInstance().getMobile());
    }
}
