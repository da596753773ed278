/*
 * Dagger component that injects BreakRuleActivity from AppComponent's shared objects plus
 * BreakRuleModule's view and model.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.BreakRuleActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The no-show rules screen's objects (Dagger writes DaggerBreakRuleComponent; callers start from builder()). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = BreakRuleModule.class)
public interface BreakRuleComponent {
    void inject(BreakRuleActivity target);

    static Builder builder() {
        return DaggerBreakRuleComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * BreakRuleModule has a constructor argument, so Dagger cannot make it; build() throws
         * unless a module holding the screen was passed.
         */
        Builder breakRuleModule(BreakRuleModule module);

        BreakRuleComponent build();
    }
}
