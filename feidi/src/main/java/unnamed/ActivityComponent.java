package unnamed;

import com.fenmevan.invoice_lib.mvp.ui.activity.MakeInvoiceActivity;
import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * The component of a screen that starts from builder(): the fare gallery (activity(view)) gets
 * GalleryPriceComponent, the invoice form (activityModule(module)) ActivityComponentBuilder.
 */
public interface ActivityComponent {
    default void inject(GalleryPriceActivity target) {
        throw new UnsupportedOperationException();
    }

    default void inject(MakeInvoiceActivity target) {
        throw new UnsupportedOperationException();
    }

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private AppComponent appComponent;
        private GalleryPriceContract.View view;
        private ActivityModule module;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activity(GalleryPriceContract.View view) {
            this.view = view;
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            this.module = module;
            return this;
        }

        public ActivityComponent build() {
            if (module != null) {
                return DaggerActivityComponentBuilder.builder().appComponent(appComponent).activityModule(module).build();
            }
            return DaggerGalleryPriceComponent.builder().appComponent(appComponent).activity(view).build();
        }
    }
}
