// Stand-in for XPopup's attached popup (the library is not served): the content sits in a rounded
// container in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public abstract class AttachPopupView extends BasePopupView {
    private static final int DARK = 0xFF333333;
    private static final int LIGHT = 0xFFFFFFFF;

    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected ViewGroup getContentContainer() {
        return attachPopupContainer;
    }

    @Override
    protected void applyDarkTheme() {
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(DARK, popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(LIGHT, popupInfo.borderRadius));
    }
}
