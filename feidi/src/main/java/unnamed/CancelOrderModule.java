/*
 * Gives Dagger the cancel screen's contract types: the view is captured when the module is made,
 * and the model is whatever CancelOrderModel Dagger builds and passes in.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.CancelOrderContract;
import com.fenmevan.orderlib.mvp.model.CancelOrderModel;

import dagger.Module;
import dagger.Provides;

/** The cancel screen's view and model. */
@Module
public class CancelOrderModule {
    private final CancelOrderContract.View view;

    public CancelOrderModule(CancelOrderContract.View view) {
        this.view = view;
    }

    @Provides
    CancelOrderContract.View view() {
        return view;
    }

    /**
     * Dagger must be able to build CancelOrderModel on its own for this binding to resolve.
     */
    @Provides
    CancelOrderContract.Model model(CancelOrderModel model) {
        return model;
    }
}
