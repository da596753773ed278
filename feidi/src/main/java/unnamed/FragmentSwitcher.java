package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenmevan.provider.baseActivity.BaseMvpFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the main screen's tab forms one at a time in their container: a tab's fragment is added
 * once (tagged by its class name) and shown again later, the others hidden. The map keeps room
 * below for the form that is shown.
 */
public class FragmentSwitcher {
    private static final FragmentSwitcher INSTANCE = new FragmentSwitcher();
    private final Map<String, BaseMvpFragment> shown = new HashMap<>();
    private BaseMvpFragment current;
    /** The screen's fragment manager the kept forms belong to. */
    private FragmentManager manager;

    public static FragmentSwitcher getInstance() {
        return INSTANCE;
    }

    /** Removes the forms a recreated screen got back from its saved state. */
    public static void clearFragments(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BaseMvpFragment) transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        INSTANCE.clear();
    }

    public void switchFragment(int containerId, boolean showUnderline, BaseMvpFragment fragment, FragmentManager manager) {
        // forms kept for another main screen (one not destroyed yet) are not this one's
        if (this.manager != manager) {
            clear();
            this.manager = manager;
        }
        String tag = fragment.getClass().getSimpleName();
        BaseMvpFragment target = shown.get(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (target == null) {
            target = fragment;
            shown.put(tag, target);
            transaction.add(containerId, target, tag);
        }
        for (BaseMvpFragment other : shown.values()) {
            if (other != target) transaction.hide(other);
        }
        transaction.show(target).commitAllowingStateLoss();
        current = target;
    }

    /** The height the tab's form (by its tag) takes under the map, 0 while it is not laid out. */
    public int getMapPadding(String deviceType, String tag) {
        BaseMvpFragment fragment = tag == null ? current : shown.get(tag);
        View view = fragment == null ? null : fragment.getView();
        return view == null ? 0 : view.getHeight();
    }

    public void clear() {
        shown.clear();
        current = null;
    }
}
