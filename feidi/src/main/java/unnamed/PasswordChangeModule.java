/*
 * Returns the view handed in by the activity and binds the model interface to PasswordChangeModel,
 * which Dagger constructs. These providers add no scope of their own.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordChangeContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.PasswordChangeModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the password change screen. */
@Module
public class PasswordChangeModule {
    private final PasswordChangeContract.View view;

    public PasswordChangeModule(PasswordChangeContract.View view) {
        this.view = view;
    }

    @Provides
    PasswordChangeContract.View view() {
        return view;
    }

    @Provides
    PasswordChangeContract.Model model(PasswordChangeModel model) {
        return model;
    }
}
