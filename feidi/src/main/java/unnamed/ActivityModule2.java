package unnamed;

import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.model.OrderDetailModel;

import dagger.Module;
import dagger.Provides;

/** A trip screen's view and model (taxi or rent). */
@Module
public class ActivityModule2 {
    private final OrderDetailContract.View view;

    public ActivityModule2(OrderDetailContract.View view) {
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
