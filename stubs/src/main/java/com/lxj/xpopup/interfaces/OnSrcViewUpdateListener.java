// Stand-in for XPopup's image-viewer page-change hook (the library is not served).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    /** The viewer turned to the image at position. */
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
