/*
 * Declares the Dagger component that injects AccessibleCommActivity. The caller supplies the
 * activity as the contract's view, plus the app-wide AppComponent, and Bindings makes
 * AccessibleCommModel serve wherever the contract's Model is asked for. ActivityScope keeps one
 * scoped instance per built component.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.AccessibleCommContract;
import com.fenmevan.main_lib.mvp.model.AccessibleCommModel;
import com.fenmevan.main_lib.mvp.ui.activity.AccessibleCommActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** AccessibleCommActivity's objects: its presenter over AccessibleCommModel (Dagger writes DaggerAccessibleCommComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = AccessibleCommComponent.Bindings.class)
public interface AccessibleCommComponent {
    void inject(AccessibleCommActivity target);

    /**
     * DaggerAccessibleCommComponent is generated at compile time from this interface. Its build
     * step needs both view and appComponent set.
     */
    static Builder builder() {
        return DaggerAccessibleCommComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AccessibleCommContract.View view);

        Builder appComponent(AppComponent appComponent);

        AccessibleCommComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract AccessibleCommContract.Model model(AccessibleCommModel model);
    }
}
