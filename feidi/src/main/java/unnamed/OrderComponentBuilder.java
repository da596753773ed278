/*
 * A FragmentScope Dagger graph that injects four order fragments from FragmentModule and
 * AppComponent. It has no static builder(), so callers reach the Builder through the generated
 * class. Objects scoped to FragmentScope are shared only among fragments injected by the same
 * built instance.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.fragment.OrderCancelFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderEvaluateFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderInfoFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderPlayAnimFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Component;

/** The objects of a trip screen's bottom parts (Dagger writes DaggerOrderComponentBuilder). */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface OrderComponentBuilder {
    void inject(OrderInfoFragment target);

    void inject(OrderCancelFragment target);

    void inject(OrderEvaluateFragment target);

    void inject(OrderPlayAnimFragment target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder fragmentModule(FragmentModule module);

        OrderComponentBuilder build();
    }
}
