/*
 * A Dagger graph for TaxiPayActivity. builder() leads to a Builder that takes the
 * PayActivityModule, which holds the view, and the AppComponent; build() fails if either is
 * missing, and then inject fills the activity.
 */
package unnamed;

import com.fenmevan.paylib.mvp.ui.activity.TaxiPayActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The taxi pay screen's objects (Dagger writes DaggerPayActivityComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayActivityModule.class)
public interface PayActivityComponent {
    void inject(TaxiPayActivity target);

    static Builder builder() {
        return DaggerPayActivityComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder payActivityModule(PayActivityModule module);

        Builder appComponent(AppComponent appComponent);

        PayActivityComponent build();
    }
}
