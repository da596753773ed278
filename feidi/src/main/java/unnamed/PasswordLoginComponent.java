/*
 * A Dagger graph for PasswordLoginActivity. Set both appComponent and passwordLoginModule before
 * build(), because the module carries the view in its constructor and Dagger cannot create it;
 * then call inject with the activity.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.PasswordLoginActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the password login screen (Dagger writes DaggerPasswordLoginComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PasswordLoginModule.class)
public interface PasswordLoginComponent {
    void inject(PasswordLoginActivity activity);

    static Builder builder() {
        return DaggerPasswordLoginComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder passwordLoginModule(PasswordLoginModule module);

        PasswordLoginComponent build();
    }
}
