/*
 * Dagger component for EditMobileActivity at activity scope. Its builder binds the screen's
 * contract view and takes AppComponent, and the Bindings module maps the contract Model to
 * EditMobileModel, so inject can fill the activity's fields.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.EditMobileContract;
import com.fenmevan.main_lib.mvp.model.EditMobileModel;
import com.fenmevan.main_lib.mvp.ui.activity.EditMobileActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** EditMobileActivity's objects: its presenter over EditMobileModel (Dagger writes DaggerEditMobileComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditMobileComponent.Bindings.class)
public interface EditMobileComponent {
    void inject(EditMobileActivity target);

    /**
     * Static shortcut to the generated builder, so callers need not name the Dagger class.
     */
    static Builder builder() {
        return DaggerEditMobileComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Although named activity, this binds the contract View; whatever instance is passed
         * becomes the injected view.
         */
        @BindsInstance
        Builder activity(EditMobileContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditMobileComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract EditMobileContract.Model model(EditMobileModel model);
    }
}
