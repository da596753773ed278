package com.fenmevan.provider.baseActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.fenmevan.provider.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

/** The app's screens: an MVPArms activity that is its presenter's view; self is the screen. */
public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity<P> implements IView {
    protected FragmentActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
        View header = findViewById(R.id.header_layout);
        if (header != null && useShadowHeaderBg() != 0) {
            header.setBackgroundResource(useShadowHeaderBg());
        }
    }

    /** The title bar's background, drawn with its shadow; 0 keeps the layout's own. */
    public int useShadowHeaderBg() {
        return 0;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }
}
