/*
 * Dagger component that injects the alarm screen and the invoice form, taking shared objects from
 * AppComponent and each screen's view and model from ActivityModule.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.MakeInvoiceActivity;
import com.fenmevan.morelib.mvp.ui.activity.SOSActivityActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The alarm's and the invoice form's objects (Dagger writes DaggerActivityComponentBuilder; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponentBuilder extends ActivityComponent {
    void inject(SOSActivityActivity target);

    @Override
    void inject(MakeInvoiceActivity target);

    static Builder builder() {
        return DaggerActivityComponentBuilder.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Required: ActivityModule takes the screen in its constructor, so Dagger cannot create it
         * and build() throws when it is unset; pass a module that wraps the screen you inject.
         */
        Builder activityModule(ActivityModule module);

        ActivityComponentBuilder build();
    }
}
