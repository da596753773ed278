/*
 * Declares the Dagger component that injects the top-up history screen from RechargeHistoryModule
 * and AppComponent.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.ui.activity.RechargeHistoryActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The top-up history's objects (Dagger writes DaggerRechargeHistoryComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = RechargeHistoryModule.class)
public interface RechargeHistoryComponent {
    void inject(RechargeHistoryActivity target);
}
