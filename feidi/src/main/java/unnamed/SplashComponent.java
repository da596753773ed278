/*
 * Dagger component that injects SplashActivity within activity scope. The builder binds the view
 * straight into the graph, and the nested module binds the model contract to SplashModel. There is
 * no static builder() here, so callers start from DaggerSplashComponent.builder().
 */
package unnamed;

import com.fenmevan.splash.mvp.contract.SplashContract;
import com.fenmevan.splash.mvp.model.SplashModel;
import com.fenmevan.splash.mvp.ui.activity.SplashActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The splash's objects: its presenter over SplashModel (Dagger writes DaggerSplashComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SplashComponent.Bindings.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance puts the view into the graph without a module instance; build() fails if
         * it or appComponent is missing.
         */
        @BindsInstance
        Builder view(SplashContract.View view);

        Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract SplashContract.Model model(SplashModel model);
    }
}
