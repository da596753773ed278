/*
 * Checks the SOS screen with permissions granted and a known location set before each test.
 * placeThePhone gives the location client a Chengdu position, starts LocationManager and waits for
 * it to report a location, so the screen's address label and the uploaded alarm carry known
 * values. One test seeds an emergency contact and follows the alarm button through the text
 * message, the call and the location upload, then opens the explanation page. The other logs in
 * with no contacts and checks the screen offers to add one.
 */
package com.fenmevan.feidi.passenger;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.ui.activity.AddUrgencyContactActivity;
import com.fenmevan.morelib.mvp.ui.activity.SOSActivityActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.talrivan.stubs.feidi.FeidiMoreRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.LocationManager;

import static com.fenmevan.feidi.passenger.LoginTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm, as the trip and the order tabs open it. */
public class SosTest extends AppTest {
    private Application app;

    @Before
    public void placeThePhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Recording, texting, location and calling are granted up front, since the alarm test
        // expects all four to happen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.6574);
        here.setLongitude(104.0658);
        here.setCityCode("028");
        here.setCity("成都市");
        here.setAddress("人民南路一段86号");
        // The position is handed to the client before LocationManager starts.
        AMapLocationClient.setLocation(here);
        LocationManager.getInstance().start(app, true);
        // The tests begin only once LocationManager reports a location.
        settleUntil(() -> LocationManager.getInstance().hasLocation());
    }

    @Test
    public void theAlarmRecordsTextsTheContactsAndSendsWhereThePassengerIs() throws Exception {
        // The returned user's id keys the contact list below.
        long me = loggedIn("13800000010", null).id;
        FeidiMoreRoutes.Contact mum = new FeidiMoreRoutes.Contact();
        mum.id = "c10";
        mum.name = "妈妈";
        mum.mobile = "13900000010";
        backend.more.contacts.put(me, new ArrayList<>(List.of(mum)));
        // The trip intent carries order id, driver name and plate, and an empty last argument.
        Intent fromTrip = SOSActivityActivity.getIntent(app, "o-10", "王师傅", "川A12345", "");
        SOSActivityActivity sos = Robolectric.buildActivity(SOSActivityActivity.class, fromTrip).setup().get();
        settleUntil(() -> "正在进行录音".equals(text(sos, R.id.tv_top)));
        assertEquals("正在进行录音", text(sos, R.id.tv_top));
        assertEquals("王师傅，川A12345", text(sos, R.id.tv_driver_info));
        assertEquals("人民南路一段86号", text(sos, R.id.tv_location));
        // With a contact on file the add-helper prompt stays hidden.
        assertEquals(View.GONE, sos.findViewById(R.id.tv_add_helper).getVisibility());

        tap(sos.findViewById(R.id.btn_alarm));
        // The message to the contact is read as a multipart message; its parts are joined before
        // the address is searched, so a split address still matches.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900000010", sms.getDestinationAddress());
        assertTrue(String.join("", sms.getParts()).contains("人民南路一段86号"));
        assertTrue(((CheckBox) sos.findViewById(R.id.cb_center)).isChecked());
        // Besides the text, the alarm starts an intent that dials 110.
        assertEquals("tel:110", shadowOf(sos).getNextStartedActivity().getDataString());
        settleUntil(() -> "已将实时位置上传".equals(text(sos, R.id.tv_bottom)));
        assertEquals("已将实时位置上传", text(sos, R.id.tv_bottom));
        // The last alarm in the backend's list is the one just raised; its latitude must equal the
        // 30.6574 set in placeThePhone within 1e-6.
        FeidiMoreRoutes.Alarm alarm = backend.more.alarms.get(backend.more.alarms.size() - 1);
        assertEquals("o-10", alarm.orderId);
        assertEquals(30.6574, alarm.lat, 1e-6);

        tap(sos.findViewById(com.fenmevan.provider.R.id.right_text_btn));
        Intent explanation = shadowOf(sos).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), explanation.getComponent().getClassName());
        // The explanation page's URL is AppConfig.apiUrl followed by a fixed page path.
        assertEquals(AppConfig.apiUrl + "page/ycerUrgencyExplain", explanation.getStringExtra("url"));
    }

    @Test
    public void withoutContactsTheAlarmOffersToAddOne() throws Exception {
        loggedIn("13800000011", null);
        // This intent carries no trip details, unlike the one in the first test.
        SOSActivityActivity sos = Robolectric.buildActivity(SOSActivityActivity.class, SOSActivityActivity.getIntent(app)).setup().get();
        View addHelper = sos.findViewById(R.id.tv_add_helper);
        settleUntil(() -> addHelper.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sos.findViewById(R.id.rl_top).getVisibility());
        tap(addHelper);
        assertEquals(AddUrgencyContactActivity.class.getName(), shadowOf(sos).getNextStartedActivity().getComponent().getClassName());
    }
}
