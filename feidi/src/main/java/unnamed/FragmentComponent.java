/*
 * Dagger component for RentFragment at fragment scope. Its builder binds the fragment's
 * RentContract view and takes AppComponent, and the Bindings module maps the contract Model to
 * RentModel, so inject can fill the fragment.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.RentContract;
import com.fenmevan.main_lib.mvp.model.RentModel;
import com.fenmevan.main_lib.mvp.ui.fragment.RentFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** RentFragment's objects: its presenter over RentModel (Dagger writes DaggerFragmentComponent; callers start from builder()). */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentComponent.Bindings.class)
public interface FragmentComponent {
    void inject(RentFragment target);

    static Builder builder() {
        // Static shortcut to the generated builder, so callers need not name the Dagger class.
        return DaggerFragmentComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Although named fragment, this binds the contract View; whatever instance is passed
         * becomes the injected view.
         */
        @BindsInstance
        Builder fragment(RentContract.View view);

        Builder appComponent(AppComponent appComponent);

        FragmentComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract RentContract.Model model(RentModel model);
    }
}
