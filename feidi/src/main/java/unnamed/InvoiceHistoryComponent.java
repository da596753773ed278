package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceHistoryActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the screen of the invoices issued (Dagger writes DaggerInvoiceHistoryComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvoiceHistoryModule.class)
public interface InvoiceHistoryComponent {
    void inject(InvoiceHistoryActivity target);
}
