/*
 * A Dagger graph for PasswordChangeActivity. Callers pass appComponent and a PasswordChangeModule
 * built around the activity, call build(), then inject. The module has a constructor argument, so
 * build() throws if passwordChangeModule was not set.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordChangeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the password change screen (Dagger writes DaggerPasswordChangeComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PasswordChangeModule.class)
public interface PasswordChangeComponent {
    void inject(PasswordChangeActivity activity);

    static Builder builder() {
        return DaggerPasswordChangeComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder passwordChangeModule(PasswordChangeModule module);

        PasswordChangeComponent build();
    }
}
