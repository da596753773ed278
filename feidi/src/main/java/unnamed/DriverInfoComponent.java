/*
 * Dagger component for DriverInfoActivity at activity scope. The builder binds the screen's
 * contract view and takes the app-wide AppComponent, and the Bindings module maps the contract
 * Model to DriverInfoModel; inject then fills the activity from these.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.DriverInfoContract;
import com.fenmevan.orderlib.mvp.model.DriverInfoModel;
import com.fenmevan.orderlib.mvp.ui.activity.DriverInfoActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The driver screen's objects: its presenter over DriverInfoModel (Dagger writes DaggerDriverInfoComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DriverInfoComponent.Bindings.class)
public interface DriverInfoComponent {
    void inject(DriverInfoActivity target);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as given, with no module around it; build fails if view or
         * appComponent was never set.
         */
        @BindsInstance
        Builder view(DriverInfoContract.View view);

        Builder appComponent(AppComponent appComponent);

        DriverInfoComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract DriverInfoContract.Model model(DriverInfoModel model);
    }
}
