/*
 * Supplies the issued-invoices screen's view, fixed at construction, and its model, which Dagger
 * makes as InvoiceHistoryModel.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.InvoiceHistoryContract;
import com.fenmevan.invoice_lib.mvp.model.InvoiceHistoryModel;

import dagger.Module;
import dagger.Provides;

/** The screen of the invoices issued: its view and model. */
@Module
public class InvoiceHistoryModule {
    private final InvoiceHistoryContract.View view;

    /**
     * Lacking a no-argument constructor, this module is built by the caller and handed to the
     * component.
     */
    public InvoiceHistoryModule(InvoiceHistoryContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceHistoryContract.View view() {
        return view;
    }

    @Provides
    InvoiceHistoryContract.Model model(InvoiceHistoryModel model) {
        return model;
    }
}
