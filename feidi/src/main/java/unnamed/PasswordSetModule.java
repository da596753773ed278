/*
 * Returns the setting screen's view given at construction and binds the model interface to an
 * injected PasswordSetModel. These providers add no scope.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordSetContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.PasswordSetModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the password setting screen. */
@Module
public class PasswordSetModule {
    private final PasswordSetContract.View view;

    public PasswordSetModule(PasswordSetContract.View view) {
        this.view = view;
    }

    @Provides
    PasswordSetContract.View view() {
        return view;
    }

    @Provides
    PasswordSetContract.Model model(PasswordSetModel model) {
        return model;
    }
}
