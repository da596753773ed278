/*
 * Dagger wires the already complained screen from the app-wide component and
 * ComplanitAlreadyModule, in activity scope. Callers start from
 * DaggerComplanitAlreadyComponent.builder(), supply both parts, build, and inject the activity.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.ComplanitAlreadyActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The already complained screen's objects (Dagger writes DaggerComplanitAlreadyComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ComplanitAlreadyModule.class)
public interface ComplanitAlreadyComponent {
    void inject(ComplanitAlreadyActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complanitAlreadyModule(ComplanitAlreadyModule module);

        /**
         * Dagger's build() rejects a missing required part.
         */
        ComplanitAlreadyComponent build();
    }
}
