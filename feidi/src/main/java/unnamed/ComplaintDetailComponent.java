/*
 * Dagger wires the complaint form from the app-wide component and ComplaintDetailModule, in
 * activity scope. ComplaintComponent.builder() also returns this component's Builder, so the form
 * can be built under either name.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.ComplaintDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The complaint form's objects (Dagger writes DaggerComplaintDetailComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ComplaintDetailModule.class)
public interface ComplaintDetailComponent {
    void inject(ComplaintDetailActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complaintDetailModule(ComplaintDetailModule module);

        ComplaintDetailComponent build();
    }
}
