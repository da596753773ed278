/*
 * Supplies the rent pay screen's graph: the view that was passed in, the contract's Model, and a
 * title bar holder.
 */
package unnamed;

import com.fenmevan.paylib.mvp.contract.RentPayContract;
import com.fenmevan.paylib.mvp.model.RentPayModel;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import dagger.Module;
import dagger.Provides;

/** The view and model of RentPayActivity, and its title bar. */
@Module
public class PayModule {
    private final RentPayContract.View view;

    public PayModule(RentPayContract.View view) {
        this.view = view;
    }

    @Provides
    RentPayContract.View view() {
        return view;
    }

    /**
     * Dagger constructs the RentPayModel argument and passes it back out as the contract's Model.
     */
    @Provides
    RentPayContract.Model model(RentPayModel model) {
        return model;
    }

    /**
     * Unscoped, so each injection of HeaderHolder gets a new instance.
     */
    @Provides
    HeaderHolder headerHolder() {
        return new HeaderHolder();
    }
}
