/*
 * Tests the messages screen and WebActivity. Messages are saved straight to the Msg DAO and
 * announced with a local "msg_change" broadcast, which the open list reloads on. The list is then
 * opened, a message is followed, and all messages are cleared. The web test builds its intent with
 * WebActivity.getTargetIntent and passes URLs straight to the page's WebViewClient to check what
 * each kind of link does.
 */
package com.fenmevan.feidi.passenger;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.fenmevan.main_lib.mvp.ui.activity.MsgActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages the drawer opens, and the web page they and the other screens open. */
public class MsgWebTest extends AppTest {

    /**
     * Parses the JSON into a Msg with a plain Gson, saves it through the DAO, and sends
     * "msg_change" on the application's LocalBroadcastManager so a list that is already open
     * reloads.
     */
    private static void receive(String json) {
        Msg.getDaoConfig().save(new Gson().fromJson(json, Msg.class));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("msg_change"));
    }

    @Test
    public void messagesAreListedReloadedOpenedAndDeleted() throws Exception {
        // Deletes every stored message so the row counts start from zero.
        Msg.getDaoConfig().getDao().deleteBuilder().delete();
        receive("{\"msg_type\":3,\"title\":\"周末出行\",\"content\":\"快车八折\",\"url\":\"http://example.com/offer\"}");
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        PullToRefreshListView list = messages.findViewById(R.id.lv_content);
        settleUntil(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        receive("{\"msg_type\":3,\"title\":\"系统通知\",\"content\":\"新版本上线\"}");
        settleUntil(() -> rows(list) == 2);
        assertEquals(2, rows(list));

        ListView rows = list.getRefreshableView();
        // The item position includes the list's header views. Header count + 1 picks the second
        // row, which opens the first message received (the one with a url). This shows the newest
        // message is listed first.
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/offer", page.getStringExtra("url"));

        // Clearing asks for confirmation first. After the positive button, the list, the DAO and
        // the empty view must all reflect that no messages remain.
        tap(messages.findViewById(com.fenmevan.provider.R.id.right_text_btn));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, rows(list));
        assertEquals(0, Msg.getDaoConfig().getDao().countOf());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void thePageCarriesTheCityAndHandsItsLinksOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Besides the title, URL and flag taken by getTargetIntent, "controller" true must make
        // the control bar visible, and "city_id" must be added to the loaded URL.
        Intent intent = WebActivity.getTargetIntent(RuntimeEnvironment.getApplication(), "邀请好友", "http://example.com/invite", true)
                .putExtra("controller", true).putExtra("city_id", "028");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        settle();
        WebView page = web.findViewById(com.fenmevan.provider.R.id.more_webview);
        assertEquals("http://example.com/invite?city_id=028", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(com.fenmevan.provider.R.id.more_controller).getVisibility());

        // A tel: link is taken over by the screen: true is returned, and an activity is started
        // with the same link as its data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000"));
        assertEquals("tel:4000000000", shadowOf(web).getNextStartedActivity().getDataString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "fd://app_share?{\"type\":0,\"title\":\"飞的出行\",\"content\":\"一起出行\",\"url\":\"http://example.com/s\"}");
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("http://example.com/s"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://ytk_finish");
        assertTrue(web.isFinishing());
    }
}
