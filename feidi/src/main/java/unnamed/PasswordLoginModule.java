/*
 * Gives Dagger the login view passed in at construction and binds the model interface to an
 * injected PasswordLoginModel. Neither provider adds a scope of its own.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordLoginContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.PasswordLoginModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the password login screen. */
@Module
public class PasswordLoginModule {
    private final PasswordLoginContract.View view;

    public PasswordLoginModule(PasswordLoginContract.View view) {
        this.view = view;
    }

    @Provides
    PasswordLoginContract.View view() {
        return view;
    }

    @Provides
    PasswordLoginContract.Model model(PasswordLoginModel model) {
        return model;
    }
}
