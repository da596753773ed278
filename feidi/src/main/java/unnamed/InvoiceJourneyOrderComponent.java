package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceJourneyOrderActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the screen of an invoice's trips (Dagger writes DaggerInvoiceJourneyOrderComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvoiceJourneyOrderModule.class)
public interface InvoiceJourneyOrderComponent {
    void inject(InvoiceJourneyOrderActivity target);
}
