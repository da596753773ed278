/*
 * Supplies the invoice screen's view, given to the constructor, and its model, which Dagger builds
 * and returns as the contract's Model.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.InvoiceDeatilContract;
import com.fenmevan.invoice_lib.mvp.model.InvoiceDeatilModel;

import dagger.Module;
import dagger.Provides;

/** The screen of an invoice: its view and model. */
@Module
public class InvoiceDetailModule {
    private final InvoiceDeatilContract.View view;

    public InvoiceDetailModule(InvoiceDeatilContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceDeatilContract.View view() {
        return view;
    }

    /**
     * Carries no scope, so Dagger calls it again each time the Model is needed.
     */
    @Provides
    InvoiceDeatilContract.Model model(InvoiceDeatilModel model) {
        return model;
    }
}
