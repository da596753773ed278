/*
 * Dagger component for GalleryPriceActivity at activity scope, declared as an ActivityComponent so
 * it can be handled through that type. Its builder binds the contract view and takes AppComponent,
 * and Bindings maps the contract Model to GalleryPriceModel.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.main_lib.mvp.model.GalleryPriceModel;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** GalleryPriceActivity's objects: its presenter over GalleryPriceModel (Dagger writes DaggerGalleryPriceComponent; callers start from ActivityComponent.builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = GalleryPriceComponent.Bindings.class)
public interface GalleryPriceComponent extends ActivityComponent {
    /**
     * Restates ActivityComponent's inject for GalleryPriceActivity, so this component does the
     * injection.
     */
    @Override
    void inject(GalleryPriceActivity target);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(GalleryPriceContract.View view);

        Builder appComponent(AppComponent appComponent);

        GalleryPriceComponent build();
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract GalleryPriceContract.Model model(GalleryPriceModel model);
    }
}
