/*
 * Dagger component for EditUserInfoActivity at activity scope. Its builder binds the screen's
 * contract view and takes AppComponent, and the Bindings module maps the contract Model to
 * EditUserInfoModel, so inject can fill the activity's fields.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.EditUserInfoContract;
import com.fenmevan.main_lib.mvp.model.EditUserInfoModel;
import com.fenmevan.main_lib.mvp.ui.activity.EditUserInfoActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** EditUserInfoActivity's objects: its presenter over EditUserInfoModel (Dagger writes DaggerEditUserInfoComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditUserInfoComponent.Bindings.class)
public interface EditUserInfoComponent {
    void inject(EditUserInfoActivity target);

    /**
     * Static shortcut to the generated builder, so callers need not name the Dagger class.
     */
    static Builder builder() {
        return DaggerEditUserInfoComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Although named activity, this binds the contract View; whatever instance is passed
         * becomes the injected view, and build fails without it.
         */
        @BindsInstance
        Builder activity(EditUserInfoContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditUserInfoComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract EditUserInfoContract.Model model(EditUserInfoModel model);
    }
}
