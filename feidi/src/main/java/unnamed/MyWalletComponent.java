/*
 * A Dagger graph for the wallet activity. The view arrives through the Builder as a bound
 * instance, Bindings maps the model interface to MyMvpWalletActivityModel, and AppComponent
 * supplies the rest. Call view and appComponent before build(), then inject.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.MyMvpWalletActivityContract;
import com.fenmevan.mywallet.mvp.model.MyMvpWalletActivityModel;
import com.fenmevan.mywallet.mvp.ui.activity.MyMvpWalletActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The wallet's objects: its presenter over MyMvpWalletActivityModel (Dagger writes DaggerMyWalletComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MyWalletComponent.Bindings.class)
public interface MyWalletComponent {
    void inject(MyMvpWalletActivity target);

    static Builder builder() {
        // Hides the generated class name; DaggerMyWalletComponent exists only once annotation
        // processing has run.
        return DaggerMyWalletComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyMvpWalletActivityContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyWalletComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract MyMvpWalletActivityContract.Model model(MyMvpWalletActivityModel model);
    }
}
