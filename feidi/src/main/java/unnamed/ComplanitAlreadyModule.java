/*
 * Gives Dagger the already complained screen's contract types. The view is the one captured at
 * construction, and the model is a ComplanitAlreadyModel that Dagger makes.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.ComplanitAlreadyContract;
import com.fenmevan.orderlib.mvp.model.ComplanitAlreadyModel;

import dagger.Module;
import dagger.Provides;

/** The already complained screen's view and model. */
@Module
public class ComplanitAlreadyModule {
    private final ComplanitAlreadyContract.View view;

    public ComplanitAlreadyModule(ComplanitAlreadyContract.View view) {
        this.view = view;
    }

    @Provides
    ComplanitAlreadyContract.View view() {
        return view;
    }

    /**
     * Binds the contract's model interface to the concrete class that Dagger supplies.
     */
    @Provides
    ComplanitAlreadyContract.Model model(ComplanitAlreadyModel model) {
        return model;
    }
}
