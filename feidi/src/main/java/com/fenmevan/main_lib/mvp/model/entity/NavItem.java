package com.fenmevan.main_lib.mvp.model.entity;

/** A tab of the main screen's nav bar: its order, the fragment it shows (by simple name) and its title. */
public class NavItem {
    private final int index;
    private final boolean showUnderline;
    private final boolean enabled;
    private final String tag;
    private final String title;
    private boolean check;

    public NavItem(int index, boolean showUnderline, boolean enabled, String tag, String title) {
        this.index = index;
        this.showUnderline = showUnderline;
        this.enabled = enabled;
        this.tag = tag;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
