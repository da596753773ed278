package unnamed;

import android.support.v4.app.FragmentActivity;

import com.fenmevan.morelib.mvp.contract.AboutUsContract;
import com.fenmevan.morelib.mvp.contract.AddUrgencyContactContract;
import com.fenmevan.morelib.mvp.contract.CommonAddressActivityContract;
import com.fenmevan.morelib.mvp.contract.FeedBackContract;
import com.fenmevan.morelib.mvp.contract.MoreActivityContract;
import com.fenmevan.morelib.mvp.model.AboutUsModel;
import com.fenmevan.morelib.mvp.model.AddUrgencyContactModel;
import com.fenmevan.morelib.mvp.model.CommonAddressActivityModel;
import com.fenmevan.morelib.mvp.model.FeedBackModel;
import com.fenmevan.morelib.mvp.model.MoreActivityModel;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

/** The More screens' objects: the screen as its contract's view, its model, its header and what its presenter keeps. */
@Module
public class MoreModule {
    private final Object view;

    public MoreModule(Object view) {
        this.view = view;
    }

    @Provides
    HeaderHolder header() {
        return new HeaderHolder();
    }

    @Provides
    MoreActivityContract.View moreView() {
        return (MoreActivityContract.View) view;
    }

    @Provides
    MoreActivityContract.Model moreModel(MoreActivityModel model) {
        return model;
    }

    @Provides
    AboutUsContract.View aboutView() {
        return (AboutUsContract.View) view;
    }

    @Provides
    AboutUsContract.Model aboutModel(AboutUsModel model) {
        return model;
    }

    @Provides
    CommonAddressActivityContract.View addressView() {
        return (CommonAddressActivityContract.View) view;
    }

    @Provides
    CommonAddressActivityContract.Model addressModel(CommonAddressActivityModel model) {
        return model;
    }

    @Provides
    AddUrgencyContactContract.View contactView() {
        return (AddUrgencyContactContract.View) view;
    }

    @Provides
    AddUrgencyContactContract.Model contactModel(AddUrgencyContactModel model) {
        return model;
    }

    @Provides
    FeedBackContract.View feedbackView() {
        return (FeedBackContract.View) view;
    }

    @Provides
    FeedBackContract.Model feedbackModel(FeedBackModel model) {
        return model;
    }

    @Provides
    RxPermissions permissions() {
        return new RxPermissions((FragmentActivity) view);
    }

    @ActivityScope
    @Provides
    List<Urgencyp> contacts() {
        return new ArrayList<>();
    }
}
