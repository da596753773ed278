/*
 * Sets up the screen listing a coupon's uses with Dagger: the builder receives the screen and
 * AppComponent, build() yields the component, and inject(activity) fills the activity's fields;
 * scoped objects live as long as this component.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.CouponSerialContract;
import com.fenmevan.mywallet.mvp.model.CouponSerialModel;
import com.fenmevan.mywallet.mvp.ui.activity.CouponSerialActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** A coupon's uses' objects: its presenter over CouponSerialModel (Dagger writes DaggerCouponSerialComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CouponSerialComponent.Bindings.class)
public interface CouponSerialComponent {
    void inject(CouponSerialActivity target);

    static Builder builder() {
        return DaggerCouponSerialComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed screen as CouponSerialContract.View; leaving view(...) out makes
         * build() throw.
         */
        @BindsInstance
        Builder view(CouponSerialContract.View view);

        Builder appComponent(AppComponent appComponent);

        CouponSerialComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract CouponSerialContract.Model model(CouponSerialModel model);
    }
}
