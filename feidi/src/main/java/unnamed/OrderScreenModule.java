package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import dagger.Module;
import dagger.Provides;

/** What the order screens get besides their view and model: the app's common service and a title bar holder. */
@Module
public class OrderScreenModule {
    @Provides
    static CommonService commonService() {
        return ARouter.getInstance().navigation(CommonService.class);
    }

    @Provides
    static HeaderHolder headerHolder() {
        return new HeaderHolder();
    }
}
