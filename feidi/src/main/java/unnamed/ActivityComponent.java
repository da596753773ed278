/*
 * Chooses at build time which generated Dagger component serves a screen, all behind one
 * interface. The invoice form is recognised by its module, the fare breakdown by its view type,
 * and any other view is taken to be the fare gallery. The default inject methods throw unless the
 * chosen component overrides them, so injecting a screen into the wrong component fails at run
 * time.
 */
package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.MakeInvoiceActivity;
import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.fenmevan.paylib.mvp.contract.PayDetailContract;
import com.fenmevan.paylib.mvp.ui.activity.PayDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;

/**
 * The component of a screen that starts from builder(): the screens that hand themselves in with
 * activity(view) get their own, the fare gallery GalleryPriceComponent and the fare breakdown
 * PayDetailComponent; the invoice form (activityModule(module)) ActivityComponentBuilder.
 */
public interface ActivityComponent {
    default void inject(GalleryPriceActivity target) {
        throw new UnsupportedOperationException();
    }

    default void inject(MakeInvoiceActivity target) {
        throw new UnsupportedOperationException();
    }

    default void inject(PayDetailActivity target) {
        throw new UnsupportedOperationException();
    }

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private AppComponent appComponent;
        private IView view;
        /**
         * A module, once set, decides the path in build ahead of any view.
         */
        private ActivityModule module;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activity(IView view) {
            this.view = view;
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            this.module = module;
            return this;
        }

        public ActivityComponent build() {
            // The module is checked first, so a builder given both a module and a view builds
            // ActivityComponentBuilder and ignores the view.
            if (module != null) {
                return DaggerActivityComponentBuilder.builder().appComponent(appComponent).activityModule(module).build();
            }
            if (view instanceof PayDetailContract.View) {
                return DaggerPayDetailComponent.builder().appComponent(appComponent).activity((PayDetailContract.View) view).build();
            }
            // Every other view is cast to GalleryPriceContract.View. A view of any other type
            // throws ClassCastException here.
            return DaggerGalleryPriceComponent.builder().appComponent(appComponent).activity((GalleryPriceContract.View) view).build();
        }
    }
}
