package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.ComplaintActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * The complaint types screen's objects (Dagger writes DaggerComplaintComponent); builder() starts the
 * complaint form's component, which the form reaches under this name.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ComplaintModule.class)
public interface ComplaintComponent {
    void inject(ComplaintActivity target);

    static ComplaintDetailComponent.Builder builder() {
        return DaggerComplaintDetailComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complaintModule(ComplaintModule module);

        ComplaintComponent build();
    }
}
