// Stand-in for XPopup's entry point (the library is not served): builds the popups the app shows.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Only the dark theme and the image viewer can be set in this stub, while the XPopup library's
 * builder offers many more popup kinds and options.
 */
public class XPopup {
    /** Collects the settings, then makes the popup they describe. */
    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDarkTheme(boolean isDarkTheme) {
            popupInfo.isDarkTheme = isDarkTheme;
            return this;
        }

        /** A full-screen viewer of urls, opened at position; see ImageViewerPopupView. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<?> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder,
                                                  int placeholderColor, int placeholderStroke,
                                                  int placeholderRadius, boolean isShowSaveBtn,
                                                  int bgColor,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader,
                                                  OnImageViewerLongPressListener longPressListener) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context, srcView, position, urls,
                    isInfinite, isShowPlaceHolder, placeholderColor, placeholderStroke,
                    placeholderRadius, isShowSaveBtn, bgColor, srcViewUpdateListener, imageLoader,
                    longPressListener);
            popupInfo.borderRadius = popup.popupInfo.borderRadius;
            popup.popupInfo = popupInfo;
            return popup;
        }
    }
}
