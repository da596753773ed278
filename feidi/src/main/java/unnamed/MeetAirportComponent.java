/*
 * Fragment-scoped Dagger component for MeetAirportFragment: the builder binds the view straight
 * into the graph, and the nested abstract module maps the contract's Model to MeetAirportModel.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.MeetAirportContract;
import com.fenmevan.main_lib.mvp.model.MeetAirportModel;
import com.fenmevan.main_lib.mvp.ui.fragment.MeetAirportFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** MeetAirportFragment's objects: its presenter over MeetAirportModel (Dagger writes DaggerMeetAirportComponent). */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = MeetAirportComponent.Bindings.class)
public interface MeetAirportComponent {
    void inject(MeetAirportFragment target);

    @Component.Builder
    interface Builder {
        /**
         * The view and the AppComponent must both be set before build().
         */
        @BindsInstance
        Builder view(MeetAirportContract.View view);

        Builder appComponent(AppComponent appComponent);

        MeetAirportComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract MeetAirportContract.Model model(MeetAirportModel model);
    }
}
