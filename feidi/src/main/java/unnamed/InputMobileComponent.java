/*
 * Activity-scoped Dagger component that fills InputMobileActivity from AppComponent and
 * InputMobileModule; builder() returns the generated builder, which needs both set before build().
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.activity.InputMobileActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the mobile entry screen (Dagger writes DaggerInputMobileComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InputMobileModule.class)
public interface InputMobileComponent {
    /**
     * Fills the activity's injected fields, so call it before any of them is read.
     */
    void inject(InputMobileActivity activity);

    static Builder builder() {
        return DaggerInputMobileComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder inputMobileModule(InputMobileModule module);

        InputMobileComponent build();
    }
}
