package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceListActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the screen of the trips to invoice (Dagger writes DaggerInvoiceListComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvoiceListModule.class)
public interface InvoiceListComponent {
    void inject(InvoiceListActivity target);
}
