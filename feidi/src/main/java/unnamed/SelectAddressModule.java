/*
 * Dagger module for the address picker. It hands out the view it was built with and exposes
 * SelectAddressModel as the contract model. It also makes the two lists once per activity scope,
 * so every injection point within one component shares the same instances.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.main_lib.mvp.model.SelectAddressModel;
import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/** The address picker's objects: its view and model, and the history and search lists the screen and presenter share. */
@Module
public class SelectAddressModule {
    private final SelectAddressContract.View view;

    public SelectAddressModule(SelectAddressContract.View view) {
        this.view = view;
    }

    @Provides
    SelectAddressContract.View view() {
        return view;
    }

    @Provides
    SelectAddressContract.Model model(SelectAddressModel model) {
        // Dagger constructs SelectAddressModel through its injectable constructor; this method
        // only exposes it as the contract type.
        return model;
    }

    /**
     * Because of the scope, the screen and the presenter get the same history list, so items added
     * by one are seen by the other.
     */
    @ActivityScope
    @Provides
    @Named("history")
    ArrayList<BaseGeoPointLable> history() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    @Named("result")
    ArrayList<GeoPointLable> result() {
        return new ArrayList<>();
    }
}
