package unnamed;

import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.model.OrderInfoFragmentModel;

import dagger.Module;
import dagger.Provides;

/** The view and model of a trip screen's bottom part (info, cancel, evaluate, animation). */
@Module
public class FragmentModule {
    private final OrderFragmentContract.View view;

    public FragmentModule(OrderFragmentContract.View view) {
        this.view = view;
    }

    @Provides
    OrderFragmentContract.View view() {
        return view;
    }

    @Provides
    OrderFragmentContract.Model model(OrderInfoFragmentModel model) {
        return model;
    }
}
