/*
 * Dagger graph for the coupon package page, resting on AppComponent: set the page as view, add
 * AppComponent, build, then inject(activity) to fill its fields.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.CouponWebContract;
import com.fenmevan.mywallet.mvp.model.CouponWebModel;
import com.fenmevan.mywallet.mvp.ui.activity.CouponWebActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The coupon package page's objects: its presenter over CouponWebModel (Dagger writes DaggerCouponWebComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CouponWebComponent.Bindings.class)
public interface CouponWebComponent {
    void inject(CouponWebActivity target);

    static Builder builder() {
        return DaggerCouponWebComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The given page becomes CouponWebContract.View; build() throws IllegalStateException when
         * it is missing.
         */
        @BindsInstance
        Builder view(CouponWebContract.View view);

        Builder appComponent(AppComponent appComponent);

        CouponWebComponent build();
    }

    @Module
    abstract class Bindings {
        /**
         * Any request for CouponWebContract.Model is met by CouponWebModel, with no provider
         * method.
         */
        @Binds
        abstract CouponWebContract.Model model(CouponWebModel model);
    }
}
