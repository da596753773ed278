/*
 * Dagger module that supplies the view given to its constructor and, for the contract Model,
 * ForgetPasswordSMSVerificationModel, which Dagger constructs.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.ForgetPasswordSMSVerificationContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.ForgetPasswordSMSVerificationModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the forgotten password's code screen. */
@Module
public class ForgetPasswordModule {
    private final ForgetPasswordSMSVerificationContract.View view;

    public ForgetPasswordModule(ForgetPasswordSMSVerificationContract.View view) {
        this.view = view;
    }

    @Provides
    ForgetPasswordSMSVerificationContract.View view() {
        return view;
    }

    @Provides
    ForgetPasswordSMSVerificationContract.Model model(ForgetPasswordSMSVerificationModel model) {
        // The parameter is built by Dagger and returned as the contract type.
        return model;
    }
}
