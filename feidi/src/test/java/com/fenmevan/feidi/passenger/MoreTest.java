/*
 * Drives the More screen and each screen it opens, as a logged-in passenger would, under
 * Robolectric. Every screen is built with the intent fromDrawer makes, views are pressed with the
 * inherited tap helper, and results are read from the intents the screen started, from UserSession
 * values, from toasts and from what the backend recorded (calls, contacts, feedback). Work that
 * waits on a server reply is given time with settleUntil before it is asserted. The UserSession
 * singleton and the backend records are shared with AppTest, so each test first sets the session
 * values it depends on.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordChangeActivity;
import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.ui.activity.AboutUsActivity;
import com.fenmevan.morelib.mvp.ui.activity.AddUrgencyContactActivity;
import com.fenmevan.morelib.mvp.ui.activity.CommonAddressActivity;
import com.fenmevan.morelib.mvp.ui.activity.FeedBackActivity;
import com.fenmevan.morelib.mvp.ui.activity.MoreActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import unnamed.AppConfig;
import unnamed.SoundSetting;
import unnamed.UserSession;

import static com.fenmevan.feidi.passenger.LoginTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More, as the drawer opens it (with the cities of the app's config as "set"), and the screens it opens. */
public class MoreTest extends AppTest {

    /**
     * Builds an explicit intent for the screen's class inside the app's package and puts a HashSet
     * holding the one city code "028" under "set". The address test checks that this set reaches
     * the address picker unchanged.
     */
    private static Intent fromDrawer(Class<? extends Activity> screen) {
        HashSet<String> cities = new HashSet<>();
        cities.add("028");
        return new Intent().setClassName("com.fenmevan.feidi.passenger", screen.getName()).putExtra("set", cities);
    }

    @Test
    public void moreKeepsTheVoiceSwitchOpensItsPagesAndLogsOut() throws Exception {
        // Logs in a passenger with a mobile number used by no other test here, so the session and
        // backend records do not overlap.
        loggedIn("13800000007", null);
        // With "sound" at 0 the voice switch must show as on. Tapping it must turn SoundSetting
        // off.
        UserSession.getInstance().put("sound", 0);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, fromDrawer(MoreActivity.class)).setup().get();
        SwitchButton voice = more.findViewById(R.id.btn_switch);
        assertTrue(voice.isChecked());
        tap(voice);
        assertFalse(SoundSetting.isEnabled());
        // A second, newly built More screen also shows the switch off. This proves the setting is
        // stored and not only held by the first screen's view.
        assertFalse(Robolectric.buildActivity(MoreActivity.class, fromDrawer(MoreActivity.class)).setup().get()
                .<SwitchButton>findViewById(R.id.btn_switch).isChecked());

        // Each row pairs a view id with the activity class its tap must start. Both help and the
        // agreement open WebActivity, so the help URL is checked on its own after the loop.
        Object[][] rows = {{R.id.tv_eg_contacts, AddUrgencyContactActivity.class}, {R.id.tv_about, AboutUsActivity.class},
                {R.id.tv_feedback, FeedBackActivity.class}, {R.id.tv_help, WebActivity.class}, {R.id.tv_agreenment, WebActivity.class}};
        for (Object[] row : rows) {
            tap(more.findViewById((Integer) row[0]));
            // getNextStartedActivity removes the intent it returns. Each assertion therefore sees
            // only the screen started by the tap just made.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
        // Help is tapped again because the loop already used up its intent. This time its "url"
        // extra must equal AppConfig.passengerHelpUrl.
        tap(more.findViewById(R.id.tv_help));
        assertEquals(AppConfig.passengerHelpUrl, shadowOf(more).getNextStartedActivity().getStringExtra("url"));

        tap(more.findViewById(R.id.tv_update));
        // The version check runs in the background. The test waits until the backend has recorded
        // /checkVersion, and the assertion after it makes a timeout fail the test.
        settleUntil(() -> backend.calls.contains("/checkVersion"));
        assertTrue(backend.calls.contains("/checkVersion"));

        // With "haspwd" set to 1, the password screen must open with the "addPwd" extra true.
        UserSession.getInstance().put("haspwd", 1);
        tap(more.findViewById(R.id.tv_change_pwd));
        Intent password = shadowOf(more).getNextStartedActivity();
        assertEquals(PasswordChangeActivity.class.getName(), password.getComponent().getClassName());
        assertTrue(password.getBooleanExtra("addPwd", false));

        // The exit button only shows a confirmation dialog. The session stays logged in until that
        // dialog's positive button is tapped.
        tap(more.findViewById(R.id.btn_login_exit));
        assertTrue(UserSession.getInstance().isLogin());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void commonAddressesAreSetThroughTheAddressPicker() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, fromDrawer(MoreActivity.class)).setup().get();
        tap(more.findViewById(R.id.tv_common_address));
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(CommonAddressActivity.class.getName(), opened.getComponent().getClassName());

        // An empty "home_name" makes the home row show the prompt "设置家庭地址" in place of a place
        // name.
        UserSession.getInstance().put("home_name", "");
        CommonAddressActivity addresses = Robolectric.buildActivity(CommonAddressActivity.class, opened).setup().get();
        TextView home = addresses.findViewById(R.id.tv_home);
        assertEquals("设置家庭地址", home.getText().toString());
        tap(home);
        Intent picker = shadowOf(addresses).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The -1 default makes the assertion fail if the picker is opened without a "mode" extra.
        assertEquals(SelectAddressActivity.MODE_SETTING_HOME_ADDRESS, picker.getIntExtra("mode", -1));
        // The city set taken from More's intent must be passed on to the picker as it was.
        assertEquals(opened.getSerializableExtra("set"), picker.getSerializableExtra("set"));

        GeoPointLable chosen = new GeoPointLable(30.66, 104.07, "锦江宾馆", "人民南路二段80号", "028");
        // Returns the picker's result as if it had finished: a GeoPointLable under "data". The
        // screen must show the place's name and store it in the session as "home_name".
        shadowOf(addresses).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
        assertEquals("锦江宾馆", home.getText().toString());
        assertEquals("锦江宾馆", UserSession.getInstance().getString("home_name", ""));
    }

    @Test
    public void emergencyContactsAreAddedEditedAndDeletedAndOnlyMobilesAccepted() throws Exception {
        // The logged-in passenger's id is the key for this passenger's contacts in the backend.
        long me = loggedIn("13800000008", null).id;
        AddUrgencyContactActivity contacts = Robolectric.buildActivity(AddUrgencyContactActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_contacts);
        EditText name = contacts.findViewById(R.id.et_name);
        EditText mobile = contacts.findViewById(R.id.et_mobile);
        name.setText("妈妈");
        // A number that is not a mobile must be refused with a toast. The passenger's contact list
        // on the backend stays empty, so the request was never sent.
        mobile.setText("0288888888");
        tap(contacts.findViewById(R.id.btn_add));
        settleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.more.contacts.get(me).isEmpty());

        mobile.setText("13900000001");
        tap(contacts.findViewById(R.id.btn_add));
        // Adding runs through the server, so the test waits until the list has one row.
        settleUntil(() -> list.getChildCount() == 1);
        assertEquals("13900000001", backend.more.contacts.get(me).get(0).mobile);
        View row = list.getChildAt(0);
        // The row shows the mobile in groups of 3-4-4: "13900000001" becomes "139 0000 0001".
        assertEquals("139 0000 0001", ((TextView) row.findViewById(R.id.txt_num)).getText().toString());

        // a contact's name changes and its number stays
        tap(row.findViewById(R.id.tv_set));
        // After the row's edit button is tapped, the add button updates that contact in place. The
        // name changes, the number stays, and the backend list still holds one entry.
        name.setText("母亲");
        tap(contacts.findViewById(R.id.btn_add));
        settleUntil(() -> "母亲".equals(backend.more.contacts.get(me).get(0).name));
        assertEquals("母亲", backend.more.contacts.get(me).get(0).name);
        assertEquals(1, backend.more.contacts.get(me).size());

        // Delete uses the same row view. The test waits until the list is empty, then checks the
        // backend no longer holds the contact.
        tap(row.findViewById(R.id.tv_delete));
        settleUntil(() -> list.getChildCount() == 0);
        assertTrue(backend.more.contacts.get(me).isEmpty());
    }

    @Test
    public void feedbackNeedsEnoughTextAndSendsItsPicturesFirst() throws Exception {
        loggedIn("13800000009", null);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.et_content);
        TextView pictures = feedback.findViewById(R.id.tv_size);
        // "太慢" is two characters, so the counter reads "2/200". Submitting is refused with a toast
        // that asks for at least five characters.
        text.setText("太慢");
        assertEquals("2/200", ((TextView) feedback.findViewById(R.id.txt_num)).getText().toString());
        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("请至少输入5个字", ShadowToast.getTextOfLatestToast());

        // Writes a real 8×8 PNG into the cache directory so the picked-content result can point to
        // a file that exists.
        File shot = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Picks the file twice. The first pick is deleted to check the counter goes back to "0/4".
        // The second pick stays for the submission, with the counter at "1/4".
        for (int i = 0; i < 2; i++) {
            tap(feedback.findViewById(R.id.iv_add));
            Intent pick = shadowOf(feedback).getNextStartedActivity();
            // The add button asks the system for content with ACTION_GET_CONTENT. The test answers
            // that request with the file URI.
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
            assertEquals("1/4", pictures.getText().toString());
            if (i == 0) {
                tap(feedback.findViewById(R.id.btn_delete));
                assertEquals("0/4", pictures.getText().toString());
            }
        }
        // Records the feedback count before submitting, so the entry at index sent is the new one.
        int sent = backend.more.feedback.size();
        text.setText("司机绕路了，请核实");
        tap(feedback.findViewById(R.id.btn_submit));
        settleUntil(() -> backend.more.feedback.size() > sent);
        String content = backend.more.feedback.get(sent).content;
        // The stored content is the text followed by "<br/>" and contains an "/files/upload" path.
        // This shows the picture was uploaded before the feedback was sent.
        assertTrue(content, content.startsWith("司机绕路了，请核实<br/>") && content.contains("/files/upload"));
        settleUntil(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }
}
