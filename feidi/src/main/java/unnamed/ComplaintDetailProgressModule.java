/*
 * Gives Dagger the progress screen's types under ComplaintDetailProgressActivityContract. The view
 * is the one passed to the constructor, and the model is a ComplaintDetailProgressActivityModel
 * that Dagger builds and exposes as the contract's Model interface.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.ComplaintDetailProgressActivityContract;
import com.fenmevan.orderlib.mvp.model.ComplaintDetailProgressActivityModel;

import dagger.Module;
import dagger.Provides;

/** The complaints' progress screen's view and model. */
@Module
public class ComplaintDetailProgressModule {
    private final ComplaintDetailProgressActivityContract.View view;

    public ComplaintDetailProgressModule(ComplaintDetailProgressActivityContract.View view) {
        this.view = view;
    }

    @Provides
    ComplaintDetailProgressActivityContract.View view() {
        return view;
    }

    /**
     * Dagger must be able to construct ComplaintDetailProgressActivityModel for this binding to
     * resolve.
     */
    @Provides
    ComplaintDetailProgressActivityContract.Model model(ComplaintDetailProgressActivityModel model) {
        return model;
    }
}
