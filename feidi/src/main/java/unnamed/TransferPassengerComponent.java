/*
 * Dagger component that injects TransferPassengerActivity within activity scope. The builder binds
 * the screen's view straight into the graph, and the nested module binds the contract model to
 * TransferPassengerModel. App-wide objects come from the AppComponent that is passed in.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.TransferPassengerContract;
import com.fenmevan.main_lib.mvp.model.TransferPassengerModel;
import com.fenmevan.main_lib.mvp.ui.activity.TransferPassengerActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** TransferPassengerActivity's objects: its presenter over TransferPassengerModel (Dagger writes DaggerTransferPassengerComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = TransferPassengerComponent.Bindings.class)
public interface TransferPassengerComponent {
    void inject(TransferPassengerActivity target);

    static Builder builder() {
        // Both view and appComponent must be set before build(), or the generated builder throws.
        return DaggerTransferPassengerComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance puts the view into the graph, so the presenter can receive it without a
         * module to hold it.
         */
        @BindsInstance
        Builder view(TransferPassengerContract.View view);

        Builder appComponent(AppComponent appComponent);

        TransferPassengerComponent build();
    }

    @Module
    abstract class Bindings {
        /**
         * Binds needs no method body: Dagger constructs TransferPassengerModel through its
         * injectable constructor and hands it out wherever the contract model is asked for.
         */
        @Binds
        abstract TransferPassengerContract.Model model(TransferPassengerModel model);
    }
}
