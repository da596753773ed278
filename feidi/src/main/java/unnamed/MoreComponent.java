/*
 * A Dagger graph shared by the More screen and the screens it opens. Each inject overload fills
 * one activity's injected fields from MoreModule and from the bindings AppComponent exposes. Build
 * one graph per activity: call builder(), then appComponent and moreModule, then build(), then the
 * inject overload that matches the activity.
 */
package unnamed;

import com.fenmevan.morelib.mvp.ui.activity.AboutUsActivity;
import com.fenmevan.morelib.mvp.ui.activity.AddUrgencyContactActivity;
import com.fenmevan.morelib.mvp.ui.activity.CommonAddressActivity;
import com.fenmevan.morelib.mvp.ui.activity.FeedBackActivity;
import com.fenmevan.morelib.mvp.ui.activity.MoreActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The More screen's objects and those of the screens it opens (Dagger writes DaggerMoreComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MoreModule.class)
public interface MoreComponent {
    void inject(MoreActivity target);

    void inject(AboutUsActivity target);

    void inject(CommonAddressActivity target);

    void inject(AddUrgencyContactActivity target);

    void inject(FeedBackActivity target);

    static Builder builder() {
        return DaggerMoreComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * MoreModule takes the view in its constructor, so Dagger cannot create it itself, and
         * build() throws unless this setter was called.
         */
        Builder moreModule(MoreModule module);

        MoreComponent build();
    }
}
