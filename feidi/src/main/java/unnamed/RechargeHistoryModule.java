/*
 * Supplies the top-up history screen's view, its model and one list of top-up items. Because the
 * list is activity-scoped, the screen and its presenter receive the same list object.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.RechargeHistoryContract;
import com.fenmevan.mywallet.mvp.model.RechargeHistoryModel;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;
import com.jess.arms.di.scope.ActivityScope;
import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

/** The view and model of RechargeHistoryActivity, and the list the screen and its presenter share. */
@Module
public class RechargeHistoryModule {
    private final RechargeHistoryContract.View view;

    public RechargeHistoryModule(RechargeHistoryContract.View view) {
        this.view = view;
    }

    @Provides
    RechargeHistoryContract.View view() {
        return view;
    }

    @Provides
    RechargeHistoryContract.Model model(RechargeHistoryModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    List<MyselfRechargeItem> data() {
        return new ArrayList<>();
    }
}
