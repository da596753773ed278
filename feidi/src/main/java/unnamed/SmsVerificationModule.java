/*
 * Dagger module that hands out the SMS screen's view, given at construction, and exposes
 * SMSVerificationModel as its contract model.
 */
package unnamed;

import com.fenmevan.feidi.logionregisterlib.mvp.contract.SMSVerificationContract;
import com.fenmevan.feidi.logionregisterlib.mvp.model.SMSVerificationModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of the SMS code screen. */
@Module
public class SmsVerificationModule {
    private final SMSVerificationContract.View view;

    public SmsVerificationModule(SMSVerificationContract.View view) {
        this.view = view;
    }

    @Provides
    SMSVerificationContract.View view() {
        return view;
    }

    @Provides
    SMSVerificationContract.Model model(SMSVerificationModel model) {
        // Dagger builds SMSVerificationModel itself; this only binds it to the contract type.
        return model;
    }
}
