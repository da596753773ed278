package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The objects of the screen of an invoice (Dagger writes DaggerInvoiceDetailComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvoiceDetailModule.class)
public interface InvoiceDetailComponent {
    void inject(InvoiceDetailActivity target);
}
