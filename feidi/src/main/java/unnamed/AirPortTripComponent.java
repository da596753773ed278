/*
 * Dagger component for the airport trip screen: the screen enters through the builder as its
 * contract view, the contract model resolves to AirPortTripModel, and AppComponent supplies shared
 * objects.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.AirPortTripContract;
import com.fenmevan.main_lib.mvp.model.AirPortTripModel;
import com.fenmevan.main_lib.mvp.ui.activity.AirPortTripActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** AirPortTripActivity's objects: its presenter over AirPortTripModel (Dagger writes DaggerAirPortTripComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = AirPortTripComponent.Bindings.class)
public interface AirPortTripComponent {
    void inject(AirPortTripActivity target);

    static Builder builder() {
        return DaggerAirPortTripComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Both this and appComponent must be called before build(), which otherwise throws
         * IllegalStateException.
         */
        @BindsInstance
        Builder activity(AirPortTripContract.View view);

        Builder appComponent(AppComponent appComponent);

        AirPortTripComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract AirPortTripContract.Model model(AirPortTripModel model);
    }
}
