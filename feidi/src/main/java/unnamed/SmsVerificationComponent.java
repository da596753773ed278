/*
 * Dagger component that injects SMSVerificationActivity within activity scope. It takes app-wide
 * objects from AppComponent and screen objects from SmsVerificationModule.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.SMSVerificationActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the SMS code screen (Dagger writes DaggerSmsVerificationComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SmsVerificationModule.class)
public interface SmsVerificationComponent {
    void inject(SMSVerificationActivity activity);

    static Builder builder() {
        // build() fails unless both setters were called; the module holds the view and has no
        // no-argument constructor, so Dagger cannot create it.
        return DaggerSmsVerificationComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder smsVerificationModule(SmsVerificationModule module);

        SmsVerificationComponent build();
    }
}
