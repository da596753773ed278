/*
 * Supplies the screen's view, held from the constructor, and its model, which Dagger builds as
 * InvoiceListModel.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.InvoiceListContract;
import com.fenmevan.invoice_lib.mvp.model.InvoiceListModel;

import dagger.Module;
import dagger.Provides;

/** The screen of the trips to invoice: its view and model. */
@Module
public class InvoiceListModule {
    private final InvoiceListContract.View view;

    /**
     * Needs the view, so the caller makes this module and hands it to the component.
     */
    public InvoiceListModule(InvoiceListContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceListContract.View view() {
        return view;
    }

    @Provides
    InvoiceListContract.Model model(InvoiceListModel model) {
        return model;
    }
}
