/*
 * Builds the coupon package screen's object graph with Dagger: the builder takes the screen as its
 * view and the app's AppComponent, build() checks both were given, and inject(activity) then sets
 * the activity's injected fields from the graph.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.CouponPackageContract;
import com.fenmevan.mywallet.mvp.model.CouponPackageModel;
import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The coupon packages' objects: its presenter over CouponPackageModel (Dagger writes DaggerCouponPackageComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CouponPackageComponent.Bindings.class)
public interface CouponPackageComponent {
    void inject(CouponPackageActivity target);

    static Builder builder() {
        return DaggerCouponPackageComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CouponPackageContract.View view);

        Builder appComponent(AppComponent appComponent);

        CouponPackageComponent build();
    }

    @Module
    abstract class Bindings {
        /**
         * CouponPackageModel stands wherever CouponPackageContract.Model is asked for, with no
         * provider method to write.
         */
        @Binds
        abstract CouponPackageContract.Model model(CouponPackageModel model);
    }
}
