package unnamed;

import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.MainModel;
import com.fenmevan.main_lib.mvp.model.entity.AddressOrderForm;
import com.fenmevan.main_lib.mvp.ui.view.MainHolder;
import com.fenmevan.map_lib.smooth.SmoothMoveMarkerUtils;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/** The main screen's objects: its view and model, the map holder, the car markers and the order form. */
@Module
public class MainModule {
    private final MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    @Provides
    MainContract.View view() {
        return view;
    }

    @Provides
    MainContract.Model model(MainModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    MainHolder mainHolder() {
        return new MainHolder(view);
    }

    /** Made only once the map exists (the screen asks for it lazily). */
    @ActivityScope
    @Provides
    SmoothMoveMarkerUtils smoothMoveMarkerUtils() {
        return new SmoothMoveMarkerUtils(view.getContext(), view.getMap());
    }

    @ActivityScope
    @Provides
    AddressOrderForm addressOrderForm() {
        return new AddressOrderForm();
    }

    @Provides
    ReverseLocationModel reverseLocationModel() {
        return new ReverseLocationModel();
    }
}
