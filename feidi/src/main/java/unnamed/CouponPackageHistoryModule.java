/*
 * Supplies CouponPackageHistoryComponent with the screen the module was made with, the model, and
 * one shared list.
 */
package unnamed;

import com.fenmevan.mywallet.mvp.contract.CouponPackageHistoryContract;
import com.fenmevan.mywallet.mvp.model.CouponPackageHistoryModel;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.jess.arms.di.scope.ActivityScope;
import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

/** The view and model of CouponPackageHistoryActivity, and the list the screen and its presenter share. */
@Module
public class CouponPackageHistoryModule {
    private final CouponPackageHistoryContract.View view;

    public CouponPackageHistoryModule(CouponPackageHistoryContract.View view) {
        this.view = view;
    }

    @Provides
    CouponPackageHistoryContract.View view() {
        return view;
    }

    /**
     * Returning the argument as is hands the contract's Model to a CouponPackageHistoryModel that
     * Dagger itself constructs.
     */
    @Provides
    CouponPackageHistoryContract.Model model(CouponPackageHistoryModel model) {
        return model;
    }

    /**
     * Scoped, so each component makes this list once and every injection of it gets that same
     * object.
     */
    @ActivityScope
    @Provides
    ArrayList<CouponPackage> list() {
        return new ArrayList<>();
    }
}
