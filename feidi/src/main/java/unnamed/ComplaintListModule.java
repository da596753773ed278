/*
 * Gives Dagger a complaints list tab's contract types. The view is the one passed to the
 * constructor, and the model is the ComplaintListModel that Dagger creates.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.ComplaintListContract;
import com.fenmevan.orderlib.mvp.model.ComplaintListModel;

import dagger.Module;
import dagger.Provides;

/** A complaints list tab's view and model. */
@Module
public class ComplaintListModule {
    private final ComplaintListContract.View view;

    public ComplaintListModule(ComplaintListContract.View view) {
        this.view = view;
    }

    @Provides
    ComplaintListContract.View view() {
        return view;
    }

    @Provides
    ComplaintListContract.Model model(ComplaintListModel model) {
        return model;
    }
}
