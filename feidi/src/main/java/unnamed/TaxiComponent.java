/*
 * Dagger component that injects TaxiFragment within fragment scope. The builder binds the
 * fragment's view straight into the graph, and the nested module binds the contract model to
 * TaxiModel. App-wide objects come from AppComponent.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.TaxiContract;
import com.fenmevan.main_lib.mvp.model.TaxiModel;
import com.fenmevan.main_lib.mvp.ui.fragment.TaxiFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** TaxiFragment's objects: its presenter over TaxiModel (Dagger writes DaggerTaxiComponent; callers start from builder()). */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TaxiComponent.Bindings.class)
public interface TaxiComponent {
    void inject(TaxiFragment target);

    static Builder builder() {
        // Both builder setters must be called before build(), or Dagger's build() throws.
        return DaggerTaxiComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the view injectable without a module to hold it.
         */
        @BindsInstance
        Builder view(TaxiContract.View view);

        Builder appComponent(AppComponent appComponent);

        TaxiComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract TaxiContract.Model model(TaxiModel model);
    }
}
