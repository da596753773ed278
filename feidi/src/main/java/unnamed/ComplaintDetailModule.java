/*
 * Gives Dagger the complaint form's contract types. The view is captured at construction, and the
 * model is the ComplaintDetailModel that Dagger creates and passes in.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.ComplaintDetailContract;
import com.fenmevan.orderlib.mvp.model.ComplaintDetailModel;

import dagger.Module;
import dagger.Provides;

/** The complaint form's view and model. */
@Module
public class ComplaintDetailModule {
    private final ComplaintDetailContract.View view;

    public ComplaintDetailModule(ComplaintDetailContract.View view) {
        this.view = view;
    }

    @Provides
    ComplaintDetailContract.View view() {
        return view;
    }

    @Provides
    ComplaintDetailContract.Model model(ComplaintDetailModel model) {
        return model;
    }
}
