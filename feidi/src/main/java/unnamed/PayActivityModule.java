/*
 * Returns the view passed in by the activity and binds the model interface to the injected
 * TaxiPayModel. It makes a new HeaderHolder on every request, because that provider is unscoped.
 */
package unnamed;

import com.fenmevan.paylib.mvp.contract.TaxiPayContract;
import com.fenmevan.paylib.mvp.model.TaxiPayModel;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import dagger.Module;
import dagger.Provides;

/** The view and model of TaxiPayActivity, and its title bar. */
@Module
public class PayActivityModule {
    private final TaxiPayContract.View view;

    public PayActivityModule(TaxiPayContract.View view) {
        this.view = view;
    }

    @Provides
    TaxiPayContract.View view() {
        return view;
    }

    @Provides
    TaxiPayContract.Model model(TaxiPayModel model) {
        return model;
    }

    @Provides
    HeaderHolder headerHolder() {
        return new HeaderHolder();
    }
}
