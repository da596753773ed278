/*
 * Gives Dagger the view handed in by the trip activity and binds the model interface to an
 * injected OrderDetailModel. The view is stored once and returned on every request.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.model.OrderDetailModel;

import dagger.Module;
import dagger.Provides;

/** A trip screen's view and model (taxi or rent). */
@Module
public class OrderDetailModule {
    private final OrderDetailContract.View view;

    public OrderDetailModule(OrderDetailContract.View view) {
        this.view = view;
    }

    @Provides
    OrderDetailContract.View view() {
        return view;
    }

    @Provides
    OrderDetailContract.Model model(OrderDetailModel model) {
        return model;
    }
}
