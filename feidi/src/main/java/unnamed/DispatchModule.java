/*
 * Dagger module for the dispatch screen. It hands out the view given to its constructor, and
 * wherever the contract Model is asked for it serves DispatchModel, which Dagger constructs.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.DispatchContract;
import com.fenmevan.orderlib.mvp.model.DispatchModel;

import dagger.Module;
import dagger.Provides;

/** The dispatch screen's view and model. */
@Module
public class DispatchModule {
    private final DispatchContract.View view;

    public DispatchModule(DispatchContract.View view) {
        this.view = view;
    }

    @Provides
    DispatchContract.View view() {
        return view;
    }

    @Provides
    DispatchContract.Model model(DispatchModel model) {
        return model;
    }
}
