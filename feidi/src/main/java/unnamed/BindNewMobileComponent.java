/*
 * Dagger component that injects BindNewMobileActivity, with the screen supplied through the
 * builder as BindNewMobileContract.View, shared objects from AppComponent, and the contract model
 * bound to BindNewMobileModel.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.BindNewMobileContract;
import com.fenmevan.main_lib.mvp.model.BindNewMobileModel;
import com.fenmevan.main_lib.mvp.ui.activity.BindNewMobileActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** BindNewMobileActivity's objects: its presenter over BindNewMobileModel (Dagger writes DaggerBindNewMobileComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = BindNewMobileComponent.Bindings.class)
public interface BindNewMobileComponent {
    void inject(BindNewMobileActivity target);

    static Builder builder() {
        return DaggerBindNewMobileComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The view comes in as a bound instance, not from a module; build() throws
         * IllegalStateException unless both this and appComponent were called.
         */
        @BindsInstance
        Builder view(BindNewMobileContract.View view);

        Builder appComponent(AppComponent appComponent);

        BindNewMobileComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract BindNewMobileContract.Model model(BindNewMobileModel model);
    }
}
