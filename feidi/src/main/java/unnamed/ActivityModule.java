/*
 * Dagger module that holds one screen object and hands it out under whichever contract view the
 * injecting component asks for, while each model provider just returns the model that Dagger
 * builds and passes in. A component calls only the providers its screen's injections need, so the
 * held object has to implement just those views.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.contract.MakeInvoiceContract;
import com.fenmevan.invoice_lib.mvp.model.MakeInvoiceModel;
import com.fenmevan.morelib.mvp.contract.AboutUsContract;
import com.fenmevan.morelib.mvp.contract.AddUrgencyContactContract;
import com.fenmevan.morelib.mvp.contract.CommonAddressActivityContract;
import com.fenmevan.morelib.mvp.contract.FeedBackContract;
import com.fenmevan.morelib.mvp.contract.MoreActivityContract;
import com.fenmevan.morelib.mvp.contract.SOSActivityContract;
import com.fenmevan.morelib.mvp.model.AboutUsModel;
import com.fenmevan.morelib.mvp.model.AddUrgencyContactModel;
import com.fenmevan.morelib.mvp.model.CommonAddressActivityModel;
import com.fenmevan.morelib.mvp.model.FeedBackModel;
import com.fenmevan.morelib.mvp.model.MoreActivityModel;
import com.fenmevan.morelib.mvp.model.SOSActivityModel;

import dagger.Module;
import dagger.Provides;

/**
 * A screen's view (the screen itself, as its contract's view) and model: the alarm's, the invoice
 * form's (ActivityComponentBuilder) and, through MoreModule, those of More and the screens it opens.
 */
@Module
public class ActivityModule {
    /**
     * Kept as Object so one module class can serve several screens; a view provider's cast runs
     * only when Dagger asks for that view, and it throws ClassCastException if the screen does not
     * implement that contract.
     */
    protected final Object view;

    public ActivityModule(Object view) {
        this.view = view;
    }

    @Provides
    SOSActivityContract.View sosView() {
        return (SOSActivityContract.View) view;
    }

    /**
     * Model providers take the concrete model as a parameter, so Dagger must be able to construct
     * it; each returns it under its contract type.
     */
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

    @Provides
    MoreActivityContract.View moreView() {
        return (MoreActivityContract.View) view;
    }

    @Provides
    MoreActivityContract.Model moreModel(MoreActivityModel model) {
        return model;
    }

    @Provides
    AboutUsContract.View aboutView() {
        return (AboutUsContract.View) view;
    }

    @Provides
    AboutUsContract.Model aboutModel(AboutUsModel model) {
        return model;
    }

    @Provides
    CommonAddressActivityContract.View addressView() {
        return (CommonAddressActivityContract.View) view;
    }

    @Provides
    CommonAddressActivityContract.Model addressModel(CommonAddressActivityModel model) {
        return model;
    }

    @Provides
    AddUrgencyContactContract.View contactView() {
        return (AddUrgencyContactContract.View) view;
    }

    @Provides
    AddUrgencyContactContract.Model contactModel(AddUrgencyContactModel model) {
        return model;
    }

    @Provides
    FeedBackContract.View feedbackView() {
        return (FeedBackContract.View) view;
    }

    @Provides
    FeedBackContract.Model feedbackModel(FeedBackModel model) {
        return model;
    }
}
