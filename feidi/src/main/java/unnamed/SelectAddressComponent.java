/*
 * Dagger component that injects SelectAddressActivity within activity scope. It takes app-wide
 * objects from AppComponent and screen objects from SelectAddressModule.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The address picker's objects (Dagger writes DaggerSelectAddressComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SelectAddressModule.class)
public interface SelectAddressComponent {
    void inject(SelectAddressActivity activity);

    static Builder builder() {
        // build() fails unless both setters were called: the module carries the view and has no
        // no-argument constructor, so Dagger cannot make it itself.
        return DaggerSelectAddressComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder selectAddressModule(SelectAddressModule module);

        SelectAddressComponent build();
    }
}
