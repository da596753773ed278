/*
 * Dagger component that injects BindFailedActivity: the builder takes the screen as its contract
 * view plus the AppComponent, and the contract model is bound to BindFailedModel.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.BindFailedContract;
import com.fenmevan.main_lib.mvp.model.BindFailedModel;
import com.fenmevan.main_lib.mvp.ui.activity.BindFailedActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** BindFailedActivity's objects: its presenter over BindFailedModel (Dagger writes DaggerBindFailedComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = BindFailedComponent.Bindings.class)
public interface BindFailedComponent {
    void inject(BindFailedActivity target);

    static Builder builder() {
        return DaggerBindFailedComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BindFailedContract.View view);

        Builder appComponent(AppComponent appComponent);

        BindFailedComponent build();
    }

    @Module
    abstract class Bindings {
        /**
         * This is an alias only, so Dagger itself must be able to construct BindFailedModel.
         */
        @Binds
        abstract BindFailedContract.Model model(BindFailedModel model);
    }
}
