/*
 * Dagger module that returns the screen given at construction as its contract view and passes the
 * Dagger-built BreakRuleModel on as the contract model.
 */
package unnamed;

import com.fenmevan.orderlib.mvp.contract.BreakRuleContract;
import com.fenmevan.orderlib.mvp.model.BreakRuleModel;

import dagger.Module;
import dagger.Provides;

/** The no-show rules screen's view and model. */
@Module
public class BreakRuleModule {
    private final BreakRuleContract.View view;

    public BreakRuleModule(BreakRuleContract.View view) {
        this.view = view;
    }

    @Provides
    BreakRuleContract.View view() {
        return view;
    }

    @Provides
    BreakRuleContract.Model model(BreakRuleModel model) {
        return model;
    }
}
