/*
 * Dagger component for FuturePriceActivity at activity scope. Its builder binds the screen's
 * contract view and takes AppComponent, and the Bindings module maps the contract Model to
 * FuturePriceModel, so inject can fill the activity's fields.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.FuturePriceContract;
import com.fenmevan.main_lib.mvp.model.FuturePriceModel;
import com.fenmevan.main_lib.mvp.ui.activity.FuturePriceActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** FuturePriceActivity's objects: its presenter over FuturePriceModel (Dagger writes DaggerFuturePriceComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = FuturePriceComponent.Bindings.class)
public interface FuturePriceComponent {
    void inject(FuturePriceActivity target);

    static Builder builder() {
        // Static shortcut to the generated builder, so callers need not name the Dagger class.
        return DaggerFuturePriceComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Although named activity, this binds the contract View; whatever instance is passed
         * becomes the injected view, and build fails without it.
         */
        @BindsInstance
        Builder activity(FuturePriceContract.View view);

        Builder appComponent(AppComponent appComponent);

        FuturePriceComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract FuturePriceContract.Model model(FuturePriceModel model);
    }
}
