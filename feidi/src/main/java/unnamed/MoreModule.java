package unnamed;

import android.support.v4.app.FragmentActivity;

import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

/** The More screens' objects: besides the screen's view and model (ActivityModule), its header and what its presenter keeps. */
@Module
public class MoreModule extends ActivityModule {

    public MoreModule(Object view) {
        super(view);
    }

    @Provides
    HeaderHolder header() {
        return new HeaderHolder();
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
