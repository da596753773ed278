/*
 * A Dagger graph for PasswordSetActivity. The module holds the view as a constructor argument, so
 * build() throws unless passwordSetModule and appComponent were both set; then inject fills the
 * activity.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordSetActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the password setting screen (Dagger writes DaggerPasswordSetComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PasswordSetModule.class)
public interface PasswordSetComponent {
    void inject(PasswordSetActivity activity);

    static Builder builder() {
        return DaggerPasswordSetComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder passwordSetModule(PasswordSetModule module);

        PasswordSetComponent build();
    }
}
