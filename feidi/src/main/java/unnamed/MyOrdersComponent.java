/*
 * A Dagger graph for MyOrdersActivity. The caller supplies AppComponent and a MyOrdersModule that
 * holds the view; because that module has a constructor argument, build() fails unless
 * myOrdersModule was set.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.ui.activity.MyOrdersActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The orders screen's objects (Dagger writes DaggerMyOrdersComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MyOrdersModule.class)
public interface MyOrdersComponent {
    void inject(MyOrdersActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder myOrdersModule(MyOrdersModule module);

        MyOrdersComponent build();
    }
}
