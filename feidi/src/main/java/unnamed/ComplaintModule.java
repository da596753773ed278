/*
 * Gives Dagger the complaint types screen's complaintContract view, passed to the constructor, and
 * its model, a ComplaintModel that Dagger builds.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.complaintContract;
import com.fenmevan.orderlib.mvp.model.ComplaintModel;

import dagger.Module;
import dagger.Provides;

/** The complaint types screen's view and model. */
@Module
public class ComplaintModule {
    private final complaintContract.View view;

    public ComplaintModule(complaintContract.View view) {
        this.view = view;
    }

    @Provides
    complaintContract.View view() {
        return view;
    }

    @Provides
    complaintContract.Model model(ComplaintModel model) {
        return model;
    }
}
