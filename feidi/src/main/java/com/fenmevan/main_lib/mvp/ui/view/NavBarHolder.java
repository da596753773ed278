package com.fenmevan.main_lib.mvp.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;
import com.fenmevan.main_lib.mvp.ui.activity.CityListExtendsActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.fragment.MeetAirportFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.RentFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.TaxiFragment;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.CarType;
import com.jess.arms.mvp.IView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityNameFormatter;
import unnamed.LocationManager;

/**
 * The main screen's top: the title bar (the pick-up address, which opens the city list; the menu
 * button, which opens the drawer of a logged-in passenger; the ads button) and the tabs, whose forms it hands to the
 * listener. While a route is confirmed the title is "selected": its left button goes back, which
 * clears it. It also keeps the drawer up to date.
 */
public class NavBarHolder {

    public interface NavigationListener {
        void onNavigationDismissed();

        void onFragmentSelected(BaseMvpFragment fragment, boolean showUnderline);

        /** The airport tab was chosen: its trip screen opens. */
        void onNavigationShown();
    }

    private final MainContract.View view;
    private final FragmentActivity activity;
    private final TitleWidget title;
    private final MyNavBarWidget navBar;
    private final SlideLeftHolder slideLeft;
    private final List<NavItem> items = new ArrayList<>();
    private final List<ADBean> ads = new ArrayList<>();
    private NavigationListener listener;
    private String checkedTag = TaxiFragment.class.getSimpleName();

    public NavBarHolder(IView iView, FragmentActivity activity) {
        this.view = (MainContract.View) iView;
        this.activity = activity;
        title = new TitleWidget(activity, "");
        slideLeft = new SlideLeftHolder(iView, activity);
        navBar = (MyNavBarWidget) activity.findViewById(R.id.nav_bar);
        title.setListener(new TitleWidget.TitleListener() {
            @Override
            public void onTitleClick(View v) {
                if (!isTitleSelected()) openCityList();
            }

            @Override
            public void onRightClick(View v) {
                showAds();
            }

            @Override
            public void onBackClick(View v) {
                // the drawer is the passenger's: without one, the login screen opens instead
                if (CityNameFormatter.checkLogin(activity)) slideLeft.toggleDrawer();
            }

            @Override
            public void onLeftClick(View v) {
                onNavigationCleared();
            }
        });
        navBar.setMyNavBarDelegate(new MyNavBarWidget.MyNavBarDelegate() {
            @Override
            public void onItemClicked(View v) {
            }

            @Override
            public void onItemSelected(View v, String tag) {
                selectTab(tag);
            }

            @Override
            public void onItemChecked(View v, boolean fromRecreate) {
                // a tap's change of tab is reported as selected; only a tab checked as the bar is set up is chosen here
                if (fromRecreate && v != null && v.getTag() != null) selectTab(String.valueOf(v.getTag()));
            }
        });
    }

    public void setNavigationListener(NavigationListener listener) {
        this.listener = listener;
    }

    /** One tab per item, the checked item (or the first) chosen. */
    public void populateNavItems(Context context, List<NavItem> navItems) {
        items.clear();
        items.addAll(navItems);
        List<View> buttons = new ArrayList<>();
        int checkIndex = -1;
        for (int i = 0; i < navItems.size(); i++) {
            NavItem item = navItems.get(i);
            RadioButton button = new RadioButton(context);
            button.setButtonDrawable(null);
            button.setGravity(android.view.Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTag(item.getTag());
            button.setEnabled(item.isEnabled());
            buttons.add(button);
            if (item.isCheck()) checkIndex = i;
        }
        navBar.setNavItems(buttons, checkIndex);
    }

    private void selectTab(String tag) {
        checkedTag = tag;
        BaseMvpFragment fragment;
        if (MeetAirportFragment.class.getSimpleName().equals(tag)) {
            fragment = MeetAirportFragment.newInstance();
        } else if (RentFragment.class.getSimpleName().equals(tag)) {
            fragment = new RentFragment();
        } else {
            fragment = TaxiFragment.newInstance();
        }
        boolean showUnderline = true;
        for (NavItem item : items) {
            if (item.getTag().equals(tag)) showUnderline = item.isShowUnderline();
        }
        if (listener != null) listener.onFragmentSelected(fragment, showUnderline);
        // the airport tab's trips are planned on their own screen
        if (listener != null && fragment instanceof MeetAirportFragment) listener.onNavigationShown();
    }

    public String getCheckedTag() {
        return checkedTag;
    }

    /** The device types of the checked tab's cars. */
    public String getCurrentDeviceType() {
        return RentFragment.class.getSimpleName().equals(checkedTag) ? CarType.RENTDEVICETYPE : CarType.TAXIDEVICETYPE;
    }

    public int getNavBarHeight() {
        return title.getHeaderHeight() + navBar.getHeight();
    }

    public void setTitle(String text) {
        title.setTitle(text);
    }

    public boolean isTitleSelected() {
        return title.getMode() == 1;
    }

    /** A route is shown: the title turns into a back button and the tabs step aside. */
    public void showConfirmCallButton() {
        title.setMode(1);
        navBar.setVisibility(View.GONE);
    }

    /** Back from the route: the title and tabs as before. */
    public void onNavigationCleared() {
        title.setMode(0);
        navBar.setVisibility(View.VISIBLE);
        if (listener != null) listener.onNavigationDismissed();
    }

    public void hideTitleRight() {
        if (ads.isEmpty()) title.hideRightButton();
    }

    /** The city's title-bar ads (nav ads and car-type ads), behind the title's right button. */
    public void updateAdLists(List<ADBean> navAds, List<ADBean> carTypeAds) {
        ads.clear();
        ads.addAll(navAds);
        ads.addAll(carTypeAds);
        if (ads.isEmpty()) title.hideRightButton();
        else title.showRightButton();
    }

    /** With hide, the title-bar ads go away. */
    public void resetNavigation(boolean hide) {
        if (hide) {
            ads.clear();
            title.hideRightButton();
        }
    }

    private void showAds() {
        String[] names = new String[ads.size()];
        for (int i = 0; i < names.length; i++) names[i] = ads.get(i).getTitle();
        new AlertDialog.Builder(activity).setItems(names, (d, which) ->
                ARouter.getInstance().build("/provider/WebActivity").withString("title", ads.get(which).getTitle())
                        .withString("url", ads.get(which).getUrl()).navigation(activity))
                .show();
    }

    private void openCityList() {
        Intent intent = new Intent(activity, CityListExtendsActivity.class);
        intent.putExtra("city_id", LocationManager.getInstance().getCityId());
        intent.putExtra("set", CityNameFormatter.toSet(view.getAppConfig()));
        activity.startActivityForResult(intent, MainActivity.TRANSFERPASSENGERCODE);
    }

    /** The menu button and the drawer's message entry show whether a message is unread. */
    public void updateUnreadBadge() {
        long unread = 0;
        try {
            unread = Msg.getDaoConfig().getDao().queryBuilder().where().eq("read", false).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.findViewById(R.id.left_btn_pao).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        slideLeft.setMsgIcon(unread > 0);
    }

    /** The passenger's details in the drawer again. */
    public void toggleSlideLeft() {
        slideLeft.refreshUser();
    }

    /** The drawer's card picture again. */
    public void showSlideLeft() {
        slideLeft.reloadCard();
    }

    /** Closes the drawer; false when it was not open. */
    public boolean closeDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerVisible(GravityCompat.START)) return false;
        drawer.closeDrawers();
        return true;
    }

    public void hideSlideLeft() {
        slideLeft.closeLeft(true);
    }
}
