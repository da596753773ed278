// Stand-in for the Baidu navigation SDK (not served): its string helper.
package com.baidu.navisdk.util.common;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
