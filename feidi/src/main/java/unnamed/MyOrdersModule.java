/*
 * Hands Dagger the view given at construction, binds the model interface to MyOrdersModel, and
 * keeps one adapter per built component.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.MyOrdersContract;
import com.fenmevan.orderlib.mvp.model.MyOrdersModel;
import com.fenmevan.orderlib.mvp.ui.adapter.MyOrdersAdapter;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/** The orders screen's view and model, and the list's adapter. */
@Module
public class MyOrdersModule {
    private final MyOrdersContract.View view;

    public MyOrdersModule(MyOrdersContract.View view) {
        this.view = view;
    }

    @Provides
    MyOrdersContract.View view() {
        return view;
    }

    @Provides
    MyOrdersContract.Model model(MyOrdersModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    MyOrdersAdapter adapter() {
        // This runs when the adapter is first injected, so the view's getActivity must already
        // return a usable activity at injection time.
        return new MyOrdersAdapter(view.getActivity());
    }
}
