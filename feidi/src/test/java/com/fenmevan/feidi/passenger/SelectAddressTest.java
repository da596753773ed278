/*
 * Drives the destination picker of the ride-hailing form against the backend's address and city
 * tables. Each test seeds backend tables, opens the main screen and the form tab, then opens the
 * picker through destinationPicker. destinationPicker stores the picker's starting intent in the
 * shared field opened, which returnResult later needs to hand the picker's result back to the main
 * screen. List contents are read through names and position, which walk the adapter row by row and
 * keep only the expected item type. Each test undoes its seeding in a finally block, so the tables
 * do not carry into other tests.
 */
package com.fenmevan.feidi.passenger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.evrenix.selectcitylibrary.AlphaListBean;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.CityListExtendsActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiMainRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The address picker: saved and common addresses, home set and used, an address deleted, and another city. */
public class SelectAddressTest extends MainScreenCase {

    @Test
    public void savedAddressesHomeAndDeletion() throws Exception {
        // logIn runs before the seeding, which keys the saved address by passenger.id.
        logIn();
        FeidiMainRoutes.Place saved = new FeidiMainRoutes.Place("宽窄巷子", "青羊区长顺街附近", "028", 30.6637, 104.0555);
        saved.id = 501;
        // The list is wrapped in an ArrayList so it can be changed, because List.of returns an
        // immutable list and the deletion below empties this entry.
        backend.main.addresses.put(passenger.id, new ArrayList<>(List.of(saved)));
        FeidiMainRoutes.Place common = new FeidiMainRoutes.Place("IFS国际金融中心", "红星路三段1号", "028", 30.6551, 104.0836);
        backend.main.commonPlaces.add(common);
        try {
            MainActivity activity = openMain();
            View form = openTab("网约车").getView();
            ActivityController<SelectAddressActivity> picker = destinationPicker(form);
            ListView history = picker.get().findViewById(R.id.lv_address_history);
            // The expected order puts the saved address before the common place.
            waitFor(() -> names(history).equals(List.of("宽窄巷子", "IFS国际金融中心")));

            // a long press deletes the saved address
            history.getOnItemLongClickListener().onItemLongClick(history, null, 1, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Both checks are needed: the row leaving the adapter shows the screen updated, and
            // the empty backend list shows the delete reached the backend.
            waitFor(() -> names(history).equals(List.of("IFS国际金融中心")));
            assertTrue(backend.main.addresses.get(passenger.id).isEmpty());

            // home is set from a picker of its own, and taken at once
            click(picker.get(), R.id.home_btn);
            // Here pickPlace gets only the picker, for the home screen the picker opens; the
            // four-argument form below is also given the main activity, the recorded intent and
            // the picker.
            pickPlace(picker.get(), "春熙路");
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            // The picker's result goes back to the main activity through opened, the intent
            // recorded when destinationPicker opened this picker.
            returnResult(activity, opened, picker);
            waitFor(() -> "春熙路".equals(text(form, R.id.tv_end_addr)));

            // next time home is one tap away, and a place searched in history is saved
            picker = destinationPicker(form);
            // text takes a View, so the picker's window root is passed to reach the home label.
            assertEquals("春熙路", text(picker.get().getWindow().getDecorView(), R.id.home_name));
            pickPlace(activity, opened, picker, "成都东站");
            waitFor(() -> "成都东站".equals(text(form, R.id.tv_end_addr)));
            // The history save is awaited on its own rather than asserted right after the form's
            // label changes.
            waitFor(() -> !backend.main.addresses.get(passenger.id).isEmpty());
            assertEquals("成都东站", backend.main.addresses.get(passenger.id).get(0).name);
        } finally {
            // Both tables are cleared rather than restored, so later tests start with no saved or
            // common places.
            backend.main.addresses.clear();
            backend.main.commonPlaces.clear();
        }
    }

    @Test
    public void anotherCityIsChosenForTheSearchAndForTheMap() throws Exception {
        // Beijing, code 010, offers only the rent service.
        FeidiBackend.City beijing = new FeidiBackend.City("010", "北京市", 39.9087, 116.3975, "rent");
        backend.cities.add(beijing);
        // cityListVersion goes from 1 to 2 together with the added city and is set back to 1 in
        // finally.
        backend.cityListVersion = 2;
        // The place carries city code 010, matching the added city, so the search under Beijing is
        // expected to return exactly this one row.
        Places.add(new Places.Place("王府井", "东城区王府井大街", "北京市", "010", "东城区", "110101", new LatLonPoint(39.9149, 116.4103)));
        try {
            MainActivity activity = openMain();
            View form = openTab("网约车").getView();
            ActivityController<SelectAddressActivity> picker = destinationPicker(form);
            click(picker.get(), R.id.tv_city);
            chooseCity(picker.get(), "北京市");
            assertEquals("北京", text(picker.get().getWindow().getDecorView(), R.id.tv_city));
            Thread.sleep(300);
            ((EditText) picker.get().findViewById(R.id.et_search)).setText("王府井");
            ListView found = picker.get().findViewById(R.id.lv_address);
            // Both the adapter's presence and a count of exactly one are checked, since the
            // adapter may be set after typing.
            waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
            found.performItemClick(null, 0, 0);
            returnResult(activity, opened, picker);
            waitFor(() -> "王府井".equals(text(form, R.id.tv_end_addr)));
            // The end-address view's tag holds the chosen place as a BaseGeoPointLable; its city
            // id 010 shows the place came from the Beijing search.
            assertEquals("010", ((BaseGeoPointLable) form.findViewById(R.id.tv_end_addr).getTag()).getCity_id());

            // back from the route, the title's city list moves the map to the city chosen
            activity.onBackPressed();
            main.get().findViewById(R.id.title).performClick();
            chooseCity(activity, "北京市");
            // The camera target is compared with Beijing's latitude 39.9087 within 1e-4 degrees,
            // since it is a double reached by moving the map.
            waitFor(() -> Math.abs(activity.getMap().getCameraPosition().target.latitude - 39.9087) < 1e-4);
        } finally {
            backend.cities.remove(beijing);
            backend.cityListVersion = 1;
        }
    }

    /** How the last picker was opened. */
    private Intent opened;

    /** The destination's picker, as the form opens it. */
    private ActivityController<SelectAddressActivity> destinationPicker(View form) throws InterruptedException {
        // The form starts the picker by intent; started reads that intent back from main.get(),
        // and it is kept in opened before the picker is built so returnResult can use it later.
        click(form.findViewById(R.id.tv_end_addr));
        opened = started(main.get(), SelectAddressActivity.class.getName());
        return Robolectric.buildActivity(SelectAddressActivity.class, opened).setup();
    }

    /** Runs the city list the screen opened and hands the city chosen back. */
    private static void chooseCity(android.app.Activity from, String name) throws InterruptedException {
        Intent open = started(from, CityListExtendsActivity.class.getName());
        ActivityController<CityListExtendsActivity> cities = Robolectric.buildActivity(CityListExtendsActivity.class, open).setup();
        // The list is found by walking the window's view tree instead of by id.
        ListView list = findList((ViewGroup) cities.get().getWindow().getDecorView());
        // position is evaluated on every check until the city appears; -1 means it is not in the
        // list yet.
        waitFor(() -> position(list, name) >= 0);
        list.performItemClick(null, position(list, name), 0);
        returnResult(from, open, cities);
    }

    /**
     * Returns the index of the first AlphaListBean row whose city name equals name, skipping rows
     * of other types; with no adapter the loop does not run and the result is -1.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AlphaListBean && name.equals(((AlphaListBean) item).getCity_name())) return i;
        }
        return -1;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) return findList((ViewGroup) child);
        }
        return null;
    }

    /**
     * Collects getName of each BaseGeoPointLable row in list order; other rows are skipped, and a
     * list without an adapter gives an empty result.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof BaseGeoPointLable) names.add(((BaseGeoPointLable) item).getName());
        }
        return names;
    }
}
