/*
 * Lists the sources that can trigger a map move. The static checks classify a source by whether it
 * needs a reverse lookup prompt, whether it needs more zoom, and whether it is a touch move. A
 * null source makes every check return false.
 */
package com.fenmevan.main_lib.mvp.model.entity;

public enum MoveFrom {
    FROM_RESULT_DISPATCH, FROM_LOCATION, FROM_START_ADDRESS_HIDE_DIST, FROM_START_ADDRESS,
    FROM_START_ADDRESS_WITH_SAME_CITY, FROM_START_ADDRESS_NEAR, FROM_TOUCH_MOVE, FROM_CHANGE_CITY,
    FROM_FIRST_LOCATION, FROM_CLICK_MARKER, FROM_INIT_CACHE, FROM_MAP_DOUBLE_CLICK, FROM_ZOOM_TO_SPAN, FROM_DIST;

    // 是否需要反查 弹框
    public static boolean needReverse(MoveFrom from) {
        // FROM_START_ADDRESS returns true, but its hidden-distance, same-city and near variants
        // return false.
        return from == FROM_INIT_CACHE || from == FROM_FIRST_LOCATION
                || from == FROM_CHANGE_CITY
                || from == FROM_TOUCH_MOVE
                || from == FROM_START_ADDRESS || from == FROM_LOCATION ;
    }


    // 是否需要增大 zoom
    public static boolean needPlusZoom(MoveFrom from) {
        // FROM_START_ADDRESS_HIDE_DIST gets extra zoom but no reverse lookup, while
        // FROM_START_ADDRESS gets the reverse.
        return from == FROM_LOCATION || from == FROM_FIRST_LOCATION
                || from == FROM_INIT_CACHE
                || from == FROM_START_ADDRESS_HIDE_DIST;
    }

    public static boolean isTouchMove(MoveFrom from) {
        return from == FROM_TOUCH_MOVE;
    }

}
