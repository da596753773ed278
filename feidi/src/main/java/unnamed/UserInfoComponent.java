/*
 * Gives the profile screen its objects: shared ones come from AppComponent, and its view and model
 * come from UserInfoModule; inject fills the activity's fields.
 */
package unnamed;

import com.fenmevan.main_lib.mvp.ui.activity.UserInfoActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/** The profile screen's objects (Dagger writes DaggerUserInfoComponent). */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserInfoModule.class)
public interface UserInfoComponent {
    void inject(UserInfoActivity activity);
}
