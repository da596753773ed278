/*
 * Dagger wires one complaints list tab from the app-wide component and ComplaintListModule. It is
 * in fragment scope, so scoped objects live as long as this component built for the fragment.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.fragment.ComplaintListFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Component;

/** A complaints list tab's objects (Dagger writes DaggerComplaintListComponent). */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = ComplaintListModule.class)
public interface ComplaintListComponent {
    void inject(ComplaintListFragment target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder complaintListModule(ComplaintListModule module);

        ComplaintListComponent build();
    }
}
