/*
 * Supplies the trips screen's view, given when the module is made, and its model, which Dagger
 * constructs and hands out as the contract's Model.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.InvoiceJourneyOrderContract;
import com.fenmevan.invoice_lib.mvp.model.InvoiceJourneyOrderModel;

import dagger.Module;
import dagger.Provides;

/** The screen of an invoice's trips: its view and model. */
@Module
public class InvoiceJourneyOrderModule {
    private final InvoiceJourneyOrderContract.View view;

    /**
     * Dagger cannot create this module itself, so it must be passed in before the component is
     * built.
     */
    public InvoiceJourneyOrderModule(InvoiceJourneyOrderContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceJourneyOrderContract.View view() {
        return view;
    }

    @Provides
    InvoiceJourneyOrderContract.Model model(InvoiceJourneyOrderModel model) {
        return model;
    }
}
