/*
 * Hands Dagger the profile screen's view, given when the module is made, and its model, both under
 * the contract types.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.UserInfoContract;
import com.fenmevan.main_lib.mvp.model.UserInfoModel;

import dagger.Module;
import dagger.Provides;

/** The profile screen's view and model. */
@Module
public class UserInfoModule {
    private final UserInfoContract.View view;

    public UserInfoModule(UserInfoContract.View view) {
        this.view = view;
    }

    @Provides
    UserInfoContract.View view() {
        return view;
    }

    /**
     * Only re-types the UserInfoModel that Dagger supplies as the contract model.
     */
    @Provides
    UserInfoContract.Model model(UserInfoModel model) {
        return model;
    }
}
