/*
 * Dagger wires the complaints' progress screen from the app-wide component and
 * ComplaintDetailProgressModule, in activity scope. Callers get
 * DaggerComplaintDetailProgressComponent.builder(), set the app component and the module, build,
 * and inject the activity.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.ComplaintDetailProgressActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The complaints' progress screen's objects (Dagger writes DaggerComplaintDetailProgressComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ComplaintDetailProgressModule.class)
public interface ComplaintDetailProgressComponent {
    void inject(ComplaintDetailProgressActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complaintDetailProgressModule(ComplaintDetailProgressModule module);

        ComplaintDetailProgressComponent build();
    }
}
