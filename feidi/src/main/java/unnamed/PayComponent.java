/*
 * Declares the Dagger component that injects RentPayActivity from PayModule and the app-wide
 * AppComponent. Callers start from builder(), and must supply both payModule and appComponent
 * before build().
 */
package unnamed;

import com.fenmevan.paylib.mvp.ui.activity.RentPayActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The rent pay screen's objects (Dagger writes DaggerPayComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayModule.class)
public interface PayComponent {
    void inject(RentPayActivity target);

    /**
     * Dagger generates DaggerPayComponent from this interface, so the name only resolves after
     * annotation processing.
     */
    static Builder builder() {
        return DaggerPayComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder payModule(PayModule module);

        Builder appComponent(AppComponent appComponent);

        PayComponent build();
    }
}
