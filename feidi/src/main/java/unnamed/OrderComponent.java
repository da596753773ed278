/*
 * A Dagger graph for DispatchActivity that combines DispatchModule with the common service and
 * title bar holder from OrderScreenModule. OrderScreenModule has only static methods, so the
 * Builder needs no setter for it; only appComponent and dispatchModule are passed before build().
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.DispatchActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The dispatch screen's objects (Dagger writes DaggerOrderComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {DispatchModule.class, OrderScreenModule.class})
public interface OrderComponent {
    void inject(DispatchActivity target);

    static Builder builder() {
        return DaggerOrderComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder dispatchModule(DispatchModule module);

        OrderComponent build();
    }
}
