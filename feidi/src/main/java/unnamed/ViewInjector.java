package unnamed;

import android.app.Activity;

import butterknife.ButterKnife;

/** Binds a screen's annotated views (again, after its content changed). */
public class ViewInjector {
    public static void inject(Activity activity) {
        ButterKnife.bind(activity);
    }
}
