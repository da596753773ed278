package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.MakeInvoiceContract;
import com.fenmevan.invoice_lib.mvp.model.MakeInvoiceModel;
import com.fenmevan.morelib.mvp.contract.SOSActivityContract;
import com.fenmevan.morelib.mvp.model.SOSActivityModel;

import dagger.Module;
import dagger.Provides;

/** The alarm's or the invoice form's view and model (ActivityComponentBuilder's and ActivityComponent's module). */
@Module
public class ActivityModule {
    private final Object view;

    public ActivityModule(SOSActivityContract.View view) {
        this.view = view;
    }

    public ActivityModule(MakeInvoiceContract.View view) {
        this.view = view;
    }

    @Provides
    SOSActivityContract.View sosView() {
        return (SOSActivityContract.View) view;
    }

    @Provides
    SOSActivityContract.Model sosModel(SOSActivityModel model) {
        return model;
    }

    @Provides
    MakeInvoiceContract.View invoiceView() {
        return (MakeInvoiceContract.View) view;
    }

    @Provides
    MakeInvoiceContract.Model invoiceModel(MakeInvoiceModel model) {
        return model;
    }
}
