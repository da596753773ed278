/*
 * Activity-scoped Dagger component that fills MainActivity from AppComponent and MainModule.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The main screen's objects (Dagger writes DaggerMainComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
    /**
     * Call this before the activity reads its injected fields.
     */
    void inject(MainActivity activity);
}
