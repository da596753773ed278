/*
 * Dagger wires the complaint sent screen from the app-wide component and ComplaintCompleteModule,
 * in activity scope. With no static builder() here, callers start from
 * DaggerComplaintCompleteComponent.builder(), set both parts, build and inject.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.ComplaintCompleteActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The complaint sent screen's objects (Dagger writes DaggerComplaintCompleteComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ComplaintCompleteModule.class)
public interface ComplaintCompleteComponent {
    void inject(ComplaintCompleteActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complaintCompleteModule(ComplaintCompleteModule module);

        /**
         * Dagger's build() rejects a missing required part.
         */
        ComplaintCompleteComponent build();
    }
}
