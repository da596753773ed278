/*
 * Gives Dagger the complaint sent screen's contract types. The view comes from the module's
 * constructor, and the model comes from a ComplaintCompleteModel that Dagger constructs.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.ComplaintCompleteContract;
import com.fenmevan.orderlib.mvp.model.ComplaintCompleteModel;

import dagger.Module;
import dagger.Provides;

/** The complaint sent screen's view and model. */
@Module
public class ComplaintCompleteModule {
    private final ComplaintCompleteContract.View view;

    public ComplaintCompleteModule(ComplaintCompleteContract.View view) {
        this.view = view;
    }

    @Provides
    ComplaintCompleteContract.View view() {
        return view;
    }

    /**
     * Binds the contract's model interface to the concrete class that Dagger supplies.
     */
    @Provides
    ComplaintCompleteContract.Model model(ComplaintCompleteModel model) {
        return model;
    }
}
