package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.fenmevan.orderlib.mvp.ui.activity.TaxiOrderDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** A trip screen's objects, taxi or rent (Dagger writes DaggerActivityComponentBuilder2; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule2.class, OrderScreenModule.class})
public interface ActivityComponentBuilder2 {
    void inject(RentOrderDetailActivity target);

    void inject(TaxiOrderDetailActivity target);

    static Builder builder() {
        return DaggerActivityComponentBuilder2.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder activityModule(ActivityModule2 module);

        /** The taxi screen's name for {@link #activityModule}. */
        default Builder activityModule2(ActivityModule2 module) {
            return activityModule(module);
        }

        ActivityComponentBuilder2 build();
    }
}
