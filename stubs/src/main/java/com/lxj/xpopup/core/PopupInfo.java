// Stand-in for XPopup's popup settings (the library is not served): what the popup's look follows.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDarkTheme;
    /** Corner radius in pixels; BasePopupView sets 15dp. */
    public float borderRadius;
}
