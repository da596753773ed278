/*
 * Supplies the mobile entry screen's view, fixed when the module is made, and its model, which
 * Dagger builds as InputMobileModel.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.InputMobileContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.InputMobileModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the mobile entry screen. */
@Module
public class InputMobileModule {
    private final InputMobileContract.View view;

    /**
     * With no no-argument constructor, Dagger cannot make this module, so the caller passes it to
     * the builder.
     */
    public InputMobileModule(InputMobileContract.View view) {
        this.view = view;
    }

    @Provides
    InputMobileContract.View view() {
        return view;
    }

    @Provides
    InputMobileContract.Model model(InputMobileModel model) {
        return model;
    }
}
