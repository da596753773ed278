/*
 * Builds the bought packages screen's graph from AppComponent and a CouponPackageHistoryModule
 * instance, then inject(activity) fills the activity's fields.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageHistoryActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The bought packages' objects (Dagger writes DaggerCouponPackageHistoryComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CouponPackageHistoryModule.class)
public interface CouponPackageHistoryComponent {
    void inject(CouponPackageHistoryActivity target);

    static Builder builder() {
        return DaggerCouponPackageHistoryComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder couponPackageHistoryModule(CouponPackageHistoryModule module);

        Builder appComponent(AppComponent appComponent);

        CouponPackageHistoryComponent build();
    }
}
