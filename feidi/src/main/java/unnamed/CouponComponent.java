/*
 * Wires the coupon list screen with Dagger on top of AppComponent: a caller sets the view and the
 * AppComponent on the builder, calls build(), then inject(activity) fills the activity's injected
 * fields.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.CouponContract;
import com.fenmevan.mywallet.mvp.model.CouponModel;
import com.fenmevan.mywallet.mvp.ui.activity.CouponActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The coupon list's objects: its presenter over CouponModel (Dagger writes DaggerCouponComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CouponComponent.Bindings.class)
public interface CouponComponent {
    void inject(CouponActivity target);

    static Builder builder() {
        return DaggerCouponComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The screen itself is bound as the contract's View; build() throws if view(...) was not
         * called.
         */
        @BindsInstance
        Builder view(CouponContract.View view);

        Builder appComponent(AppComponent appComponent);

        CouponComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract CouponContract.Model model(CouponModel model);
    }
}
