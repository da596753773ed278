/*
 * Dagger component for the forgotten-password SMS code screen at activity scope. Unlike the
 * builder-bound components, it takes a ForgetPasswordModule instance, which carries the view, plus
 * AppComponent.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.ForgetPasswordSMSVerificationActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the forgotten password's code screen (Dagger writes DaggerForgetPasswordComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ForgetPasswordModule.class)
public interface ForgetPasswordComponent {
    void inject(ForgetPasswordSMSVerificationActivity activity);

    static Builder builder() {
        return DaggerForgetPasswordComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * The module has no no-argument constructor, so it must be passed here or build fails.
         */
        Builder forgetPasswordModule(ForgetPasswordModule module);

        ForgetPasswordComponent build();
    }
}
