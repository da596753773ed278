package unnamed;

import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.main_lib.mvp.model.GalleryPriceModel;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.fenmevan.paylib.mvp.contract.PayDetailContract;
import com.fenmevan.paylib.mvp.model.PayDetailModel;
import com.fenmevan.paylib.mvp.ui.activity.PayDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.IView;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import dagger.Provides;

/**
 * The objects of the screens that hand themselves in with activity(this): GalleryPriceActivity's
 * presenter over GalleryPriceModel, PayDetailActivity's over PayDetailModel; each screen is the view
 * of its own contract (Dagger writes DaggerActivityComponent; callers start from builder()).
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityComponent.Bindings.class)
public interface ActivityComponent {
    void inject(GalleryPriceActivity target);

    void inject(PayDetailActivity target);

    static Builder builder() {
        return DaggerActivityComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(IView view);

        Builder appComponent(AppComponent appComponent);

        ActivityComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract GalleryPriceContract.Model model(GalleryPriceModel model);

        @Provides
        static GalleryPriceContract.View galleryPrice(IView view) {
            return (GalleryPriceContract.View) view;
        }

        @Binds
        abstract PayDetailContract.Model payDetailModel(PayDetailModel model);

        @Provides
        static PayDetailContract.View payDetail(IView view) {
            return (PayDetailContract.View) view;
        }
    }
}
