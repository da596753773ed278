/*
 * One Dagger graph serves both trip activities, so OrderDetailModule must supply the bindings both
 * of them need. OrderScreenModule has only static methods and needs no setter. The module holds a
 * constructor argument, so build() fails unless activityModule was called.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.fenmevan.orderlib.mvp.ui.activity.TaxiOrderDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** A trip screen's objects, taxi or rent (Dagger writes DaggerOrderDetailComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {OrderDetailModule.class, OrderScreenModule.class})
public interface OrderDetailComponent {
    void inject(RentOrderDetailActivity target);

    void inject(TaxiOrderDetailActivity target);

    static Builder builder() {
        return DaggerOrderDetailComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder activityModule(OrderDetailModule module);

        OrderDetailComponent build();
    }
}
