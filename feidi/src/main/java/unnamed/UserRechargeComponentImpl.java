/*
 * Gives the top-up screen its objects: the view is bound while building, the app component
 * supplies shared objects, and the contract model resolves to UserRechargeModel.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.UserRechargeContract;
import com.fenmevan.mywallet.mvp.model.UserRechargeModel;
import com.fenmevan.mywallet.mvp.ui.activity.UserRechargeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The top-up screen's objects: its presenter over UserRechargeModel (Dagger writes DaggerUserRechargeComponentImpl; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserRechargeComponentImpl.Bindings.class)
public interface UserRechargeComponentImpl {
    void inject(UserRechargeActivity target);

    static Builder builder() {
        return DaggerUserRechargeComponentImpl.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance rather than held by a module, so Dagger's build() fails
         * unless it was set first.
         */
        @BindsInstance
        Builder view(UserRechargeContract.View view);

        Builder appComponent(AppComponent appComponent);

        UserRechargeComponentImpl build();
    }

    @Module
    abstract class Bindings {
        /**
         * Aliases the contract model to UserRechargeModel without writing a provider method.
         */
        @Binds
        abstract UserRechargeContract.Model model(UserRechargeModel model);
    }
}
