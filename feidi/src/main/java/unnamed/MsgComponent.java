/*
 * A Dagger graph for the message list screen. The view is bound as an instance through the
 * Builder, and Bindings maps the model interface to MsgModel, which Dagger must be able to
 * construct.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.MsgContract;
import com.fenmevan.main_lib.mvp.model.MsgModel;
import com.fenmevan.main_lib.mvp.ui.activity.MsgActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** MsgActivity's objects: its presenter over MsgModel (Dagger writes DaggerMsgComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MsgComponent.Bindings.class)
public interface MsgComponent {
    void inject(MsgActivity target);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MsgContract.View view);

        Builder appComponent(AppComponent appComponent);

        MsgComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract MsgContract.Model model(MsgModel model);
    }
}
