/*
 * Declares the Dagger component for PayDetailActivity. The caller's builder hands it the screen as
 * the contract's View. Its Bindings module answers any request for the contract's Model with
 * PayDetailModel, which Dagger builds itself.
 */
package unnamed;

import com.fenmevan.paylib.mvp.contract.PayDetailContract;
import com.fenmevan.paylib.mvp.model.PayDetailModel;
import com.fenmevan.paylib.mvp.ui.activity.PayDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** PayDetailActivity's objects: its presenter over PayDetailModel (Dagger writes DaggerPayDetailComponent; callers start from ActivityComponent.builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayDetailComponent.Bindings.class)
public interface PayDetailComponent extends ActivityComponent {
    @Override
    void inject(PayDetailActivity target);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(PayDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        PayDetailComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract PayDetailContract.Model model(PayDetailModel model);
    }
}
