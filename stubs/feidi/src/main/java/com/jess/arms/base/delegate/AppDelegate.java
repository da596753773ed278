// Stand-in for MVPArms' AppDelegate (me.jessyan:arms, not served).
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads each ConfigModule that the manifest names in a meta-data whose value is "ConfigModule", lets
 * them set the options and hooks, builds the AppComponent from those options and starts the activity and
 * fragment lifecycles.
 */
public class AppDelegate implements App, AppLifecycles {
    private static final String MODULE_VALUE = "ConfigModule";

    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;
    private ActivityLifecycle mActivityLifecycle;

    public AppDelegate(@NonNull Context context) {
        mModules = parseModules(context);
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        GlobalConfigModule.Builder options = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, options);
        }
        // MVPArms also injects the delegate from the component and puts the ConfigModule list into
        // the extras, where its ActivityLifecycle reads it to gather fragment callbacks; this stub
        // hands those callbacks to ActivityLifecycle directly.
        mAppComponent = DaggerAppComponent.builder()
                .application(application)
                .globalConfigModule(options.build())
                .build();
        for (ConfigModule module : mModules) {
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        mActivityLifecycle = new ActivityLifecycle(mAppComponent, mFragmentLifecycles);
        // MVPArms also registers a callback for RxLifecycle and component callbacks for low memory
        // here; this stub registers neither.
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        // Null until onCreate has run; MVPArms checks for that and throws.
        return mAppComponent;
    }

    private static List<ConfigModule> parseModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) return modules;
            for (String key : metaData.keySet()) {
                if (MODULE_VALUE.equals(metaData.get(key))) {
                    modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new RuntimeException("Unable to read the ConfigModules in the manifest", e);
        }
        return modules;
    }
}
