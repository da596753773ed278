/*
 * Dagger wires the cancel screen from the app-wide component and two modules, in activity scope.
 * OrderScreenModule has no setter on the Builder, so Dagger must be able to create it by itself.
 * Callers go through builder(), set both parts, build, then inject.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.CancelOrderActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The cancel screen's objects (Dagger writes DaggerCancelOrderComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {CancelOrderModule.class, OrderScreenModule.class})
public interface CancelOrderComponent {
    void inject(CancelOrderActivity target);

    // Hands back the builder of the class that Dagger generates for this interface.
    static Builder builder() {
        return DaggerCancelOrderComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder cancelOrderModule(CancelOrderModule module);

        CancelOrderComponent build();
    }
}
