/*
 * Sets up the header and shows a version line built from the app's name and the installed
 * versionName.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.contract.AboutUsContract;
import com.fenmevan.morelib.mvp.presenter.AboutUsPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import unnamed.MoreComponent;
import unnamed.MoreModule;

/** The app's name and the version that runs. */
public class AboutUsActivity extends BaseMvpActivity<AboutUsPresenter> implements AboutUsContract.View {
    @Inject
    public HeaderHolder headerHolder;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injecting here fills headerHolder, and initData relies on it already being filled.
        MoreComponent.builder().appComponent(appComponent).moreModule(new MoreModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        headerHolder.setupHeader(this, "关于我们");
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the line reads the app name followed by " V" with
            // nothing after it; with versionName "2.1" it reads the app name, then " V2.1".
            version = "";
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + version);
    }
}
